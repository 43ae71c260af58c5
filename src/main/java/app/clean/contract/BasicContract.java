/*
 * Pairs an empty view with a presenter typed to it; neither adds any methods.
 */
package app.clean.contract;

import app.base.mvp.MvpPresenter;
import app.base.mvp.MvpView;

public class BasicContract {
    public interface View extends MvpView {

    }

    public interface Presenter extends MvpPresenter<BasicContract.View> {
    }
}
