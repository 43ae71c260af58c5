/*
 * Pairs a presenter that loads function data with a view that redraws from three int states: save,
 * slow lag and safe.
 */
package app.clean.contract;

import app.base.mvp.MvpPresenter;
import app.base.mvp.MvpView;

public interface CleanFunctionSafeOpContract {

    public interface View extends MvpView {

        void refreshView(int saveState, int slowLagState, int safeState);
    }

    public interface Presenter extends MvpPresenter<View> {
        void loadFunctionData();
    }
}
