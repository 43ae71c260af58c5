/*
 * Pairs an update-check presenter with a view that has one callback for success and one for
 * failure.
 */
package app.clean.contract;

import app.base.mvp.MvpPresenter;
import app.base.mvp.MvpView;

public interface UpdateCheckContract {
    interface Presenter extends MvpPresenter<View> {
        void loadUpdateCheck();
    }

    interface View extends MvpView {
        void onCheckUpdateSuccess();
        void onCheckUpdateFaild();
    }
}
