/*
 * Final presenter that binds the home head contract's view to BasePresenter and adds no members.
 */
package app.clean.presenter;

import app.clean.base.mvp.BasePresenter;
import app.clean.contract.CleanHomeHeadContract;

public final class HeadPresenter extends BasePresenter<CleanHomeHeadContract.View> implements CleanHomeHeadContract.Presenter{

}
