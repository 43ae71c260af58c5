package core.module.app.presenter;

import app.clean.base.mvp.BasePresenter;
import app.clean.contract.BoostResultContract;

/**
 * Presenter of the boost screen; the screen reads its suggestions itself, so it adds no behaviour.
 */
public class BoostPresenter extends BasePresenter<BoostResultContract.View> {
}
