package app.clean.presenter;

import app.clean.base.mvp.BasePresenter;
import app.clean.contract.BlankContractA;

/**
 * Binds BlankContractA's view type to BasePresenter and adds no behaviour.
 */
public class BlankPresenter extends BasePresenter<BlankContractA.View2> implements BlankContractA.Presenter {
}
