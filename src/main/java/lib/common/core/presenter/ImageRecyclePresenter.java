package lib.common.core.presenter;

import app.clean.base.mvp.BasePresenter;
import app.clean.contract.BlankContract;

/** Presenter of the recycle bin screen; the screen does its work through CleanFileRubbishManager. */
public class ImageRecyclePresenter extends BasePresenter<BlankContract.View> implements BlankContract.Presenter {
}
