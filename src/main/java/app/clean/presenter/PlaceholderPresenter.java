package app.clean.presenter;

import app.clean.base.mvp.BasePresenter;
import app.clean.contract.BlankContractC;

/**
 * Binds BlankContractC's view type to BasePresenter and adds no behaviour.
 */
public class PlaceholderPresenter extends BasePresenter<BlankContractC.View2> implements BlankContractC.Presenter {
}
