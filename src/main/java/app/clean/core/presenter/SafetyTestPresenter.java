package app.clean.core.presenter;

import app.clean.base.mvp.BasePresenter;
import app.clean.core.presenter.contract.SafetyTestContract;

/**
 * Binds SafetyTestContract's view type to BasePresenter and adds no behaviour.
 */
public class SafetyTestPresenter extends BasePresenter<SafetyTestContract.View> implements SafetyTestContract.Presenter {
}
