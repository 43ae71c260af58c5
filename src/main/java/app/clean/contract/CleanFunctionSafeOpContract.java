package app.clean.contract;

import app.base.mvp.MvpPresenter;
import app.base.mvp.MvpView;
import kotlin.Metadata;

@Metadata(d1 = "\0\f\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0003\bf\u0018\u00002\u00020\u0001:\u0002\u0002\u0003\u00a8\u0006\u0004", d2 = {"Lcom/jalrevan/superclean/presenter/contract/CleanFunctionSafeOpContract;", "", "Presenter", "View", "app_pureRelease"}, k = 1, mv = {1, 5, 1}, xi = 48)
public interface CleanFunctionSafeOpContract {

    @Metadata(d1 = "\0\u0018\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u0002\n\0\n\u0002\u0010\b\n\u0002\b\u0003\bf\u0018\u00002\u00020\u0001J \u0010\u0002\u001a\u00020\u00032\u0006\u0010\u0004\u001a\u00020\u00052\u0006\u0010\u0006\u001a\u00020\u00052\u0006\u0010\u0007\u001a\u00020\u0005H&\u00a8\u0006\b", d2 = {"Lcom/jalrevan/superclean/presenter/contract/CleanFunctionSafeOpContract$View;", "Lcom/jalrevan/superclean/base/mvp/IView;", "refreshView", "", "saveState", "", "slowLagState", "safeState", "app_pureRelease"}, k = 1, mv = {1, 5, 1}, xi = 48)
    public interface View extends MvpView {

        void refreshView(int saveState, int slowLagState, int safeState);
    }

    @Metadata(d1 = "\0\u0014\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u0002\n\0\bf\u0018\u00002\b\u0012\u0004\u0012\u00020\u00020\u0001J\b\u0010\u0003\u001a\u00020\u0004H&\u00a8\u0006\u0005", d2 = {"Lcom/jalrevan/superclean/presenter/contract/CleanFunctionSafeOpContract$Presenter;", "Lcom/jalrevan/superclean/base/mvp/IPresenter;", "Lcom/jalrevan/superclean/presenter/contract/CleanFunctionSafeOpContract$View;", "getFunctionData", "", "app_pureRelease"}, k = 1, mv = {1, 5, 1}, xi = 48)
    public interface Presenter extends MvpPresenter<View> {
        void loadFunctionData();
    }
}
