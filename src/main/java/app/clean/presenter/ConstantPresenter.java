package app.clean.presenter;

import app.clean.base.mvp.BasePresenter;
import app.clean.contract.BlankContractB;

/**
 * Adds nothing to BasePresenter; TAG is its only member.
 */
public class ConstantPresenter extends BasePresenter<BlankContractB.View2> implements BlankContractB.Presenter {

    private static final String TAG = "m";

}
