/*
 * Pairs a view with no methods with a presenter that refreshes a single function chosen by its int
 * id.
 */
package app.clean.contract;

import app.base.mvp.MvpPresenter;
import app.base.mvp.MvpView;

public interface CleanFunctionFileCleanContract {

    public interface View extends MvpView {
    }

    public interface Presenter extends MvpPresenter<View> {
        void refreshFunction(int functionId);
    }
}
