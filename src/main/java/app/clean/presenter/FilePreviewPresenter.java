/*
 * Binds the blank contract's view type to BasePresenter; its only member is a log tag constant.
 */
package app.clean.presenter;

import app.clean.base.mvp.BasePresenter;
import app.clean.contract.BlankContract;

public class FilePreviewPresenter extends BasePresenter<BlankContract.View> implements BlankContract.Presenter {

    private static final String TAG = "m";

}
