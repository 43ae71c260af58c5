/*
 * Declares a view and presenter pair with no methods beyond the base MVP interfaces.
 */
package app.clean.contract;

import app.base.mvp.MvpPresenter;
import app.base.mvp.MvpView;

public class BlankContract {
    public interface View extends MvpView {

    }

    public interface Presenter extends MvpPresenter<BlankContract.View> {
    }
}
