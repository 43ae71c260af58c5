package app.clean.presenter;

import app.clean.base.mvp.BasePresenter;
import app.clean.contract.CleanHomeHeadContract;
import kotlin.Metadata;

@Metadata(mv = {1, 5, 1}, k = 1, d1 = {"\0\u0014\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\u0018\u00002\b\u0012\u0004\u0012\u00020\u00020\u00012\u00020\u0003B\u0005\u00a2\u0006\u0002\u0010\u0004\u00a8\u0006\u0005"}, d2 = {"Lcom/jalrevan/superclean/presenter/NewCleanActivityPresenter;", "Lcom/jalrevan/superclean/base/mvp/BasePresenter;", "Lcom/jalrevan/superclean/presenter/contract/CleanHomeHeadContract$View;", "Lcom/jalrevan/superclean/presenter/contract/CleanHomeHeadContract$Presenter;", "()V", "app_pureRelease"}, xi = 48)
public final class HeadPresenter extends BasePresenter<CleanHomeHeadContract.View> implements CleanHomeHeadContract.Presenter{

}
