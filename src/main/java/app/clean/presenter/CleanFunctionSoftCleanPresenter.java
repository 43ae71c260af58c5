package app.clean.presenter;

import android.content.Context;

import app.clean.base.mvp.BasePresenter;
import app.clean.contract.CleanFunctionSoftCleanContract;

/**
 * Presenter of the soft-clean cards. The sizes come from the home scan (JunkScanPresenter) as
 * EventRefreshCleanFunction 104-107; the contract asks nothing more.
 */
public class CleanFunctionSoftCleanPresenter extends BasePresenter<CleanFunctionSoftCleanContract.View> implements CleanFunctionSoftCleanContract.Presenter {
    public CleanFunctionSoftCleanPresenter(Context context) {
    }
}
