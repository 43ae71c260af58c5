package app.presenter;

import app.clean.base.mvp.BasePresenter;
import app.clean.contract.BlankContract;

/**
 * Binds BlankContract's view type to BasePresenter and adds no behaviour.
 */
public class OptimizationPresenter extends BasePresenter<BlankContract.View> implements BlankContract.Presenter {
}
