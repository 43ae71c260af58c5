package app.clean.contract;

import app.base.mvp.MvpPresenter;
import app.base.mvp.MvpView;
import kotlin.Metadata;

@Metadata(d1 = "\0\f\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0003\bf\u0018\u00002\u00020\u0001:\u0002\u0002\u0003\u00a8\u0006\u0004", d2 = {"Lcom/jalrevan/superclean/presenter/contract/CleanFunctionFileCleanContract;", "", "Presenter", "View", "app_pureRelease"}, k = 1, mv = {1, 5, 1}, xi = 48)
public interface CleanFunctionFileCleanContract {

    @Metadata(d1 = "\0\n\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\bf\u0018\u00002\u00020\u0001\u00a8\u0006\u0002", d2 = {"Lcom/jalrevan/superclean/presenter/contract/CleanFunctionFileCleanContract$View;", "Lcom/jalrevan/superclean/base/mvp/IView;", "app_pureRelease"}, k = 1, mv = {1, 5, 1}, xi = 48)
    public interface View extends MvpView {
    }

    @Metadata(d1 = "\0\u001a\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u0002\n\0\n\u0002\u0010\b\n\0\bf\u0018\u00002\b\u0012\u0004\u0012\u00020\u00020\u0001J\u0010\u0010\u0003\u001a\u00020\u00042\u0006\u0010\u0005\u001a\u00020\u0006H&\u00a8\u0006\u0007", d2 = {"Lcom/jalrevan/superclean/presenter/contract/CleanFunctionFileCleanContract$Presenter;", "Lcom/jalrevan/superclean/base/mvp/IPresenter;", "Lcom/jalrevan/superclean/presenter/contract/CleanFunctionFileCleanContract$View;", "getFunctionData", "", "functionId", "", "app_pureRelease"}, k = 1, mv = {1, 5, 1}, xi = 48)
    public interface Presenter extends MvpPresenter<View> {
        void refreshFunction(int functionId);
    }
}
