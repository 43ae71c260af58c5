/*
 * Implements the update-check contract with a loadUpdateCheck that does nothing.
 */
package app.clean.presenter;

import app.clean.base.mvp.BasePresenter;
import app.clean.contract.UpdateCheckContract;

public class EmptyPresenter extends BasePresenter<UpdateCheckContract.View> implements UpdateCheckContract.Presenter {

    @Override
    public void loadUpdateCheck() {
    }
}
