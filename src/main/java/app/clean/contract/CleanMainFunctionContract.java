/*
 * Pairs a presenter that loads function data with a view that redraws from three int states:
 * boost, cool and virus.
 */
package app.clean.contract;

import app.base.mvp.MvpPresenter;
import app.base.mvp.MvpView;

public interface CleanMainFunctionContract {

    public interface View extends MvpView {

        void refreshView(int boostState, int coolState, int virusState);
    }

    public interface Presenter extends MvpPresenter<View> {
        void loadFunctionData();
    }
}
