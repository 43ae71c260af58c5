package app.clean.core.presenter.contract;

import app.base.mvp.MvpPresenter;
import app.base.mvp.MvpView;

/**
 * Contract of the safety-check result and list screens; it declares no methods.
 */
public class SafetyTestContract {
    public interface View extends MvpView {
    }

    public interface Presenter extends MvpPresenter<View> {
    }
}
