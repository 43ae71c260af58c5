/*
 * Pairs an empty view with a presenter typed to it; neither adds methods.
 */
package app.clean.contract;

import app.base.mvp.MvpPresenter;
import app.base.mvp.MvpView;

public interface PlainContract {
    public interface View extends MvpView {

    }

    public interface Presenter extends MvpPresenter<PlainContract.View> {
    }
}
