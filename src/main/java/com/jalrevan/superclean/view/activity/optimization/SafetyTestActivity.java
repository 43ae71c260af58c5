/*
 * Runs the safety scan screen: initViews starts a safety scan through CleanManager and the scan
 * animation in vs_view at the same time. The animation's end and the scan's DeepScanFinishEvent
 * can come in either order. Each sets its own flag, and whichever arrives second calls
 * virusScanComplete, which saves the test time, opens SafetyTestResultActivity and closes this
 * screen.
 */
package com.jalrevan.superclean.view.activity.optimization;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import com.jalrevan.superclean.jdql.R;
import com.jalrevan.superclean.App;
import com.jalrevan.superclean.base.ui.BaseMvpActivity;
import com.jalrevan.superclean.model.UserData;
import com.jalrevan.superclean.utils.CleanManager;
import com.jalrevan.superclean.view.widget.virusview.VirusScanView;

import app.clean.contract.BlankContract;
import app.util.scan.DeepScanFinishEvent;
import app.presenter.OptimizationPresenter;

public class SafetyTestActivity extends BaseMvpActivity<OptimizationPresenter> implements BlankContract.View {

    @BindView(R.id.toolbar)
    public LinearLayout title_layout;

    @BindView(R.id.iv_back)
    public ImageView iv_back;
    @BindView(R.id.tv_title)
    public TextView tv_title;

    @BindView(R.id.vs_view)
    public VirusScanView vs_view;

    // The result screen opens once both the animation has ended and the scan has stored its list.
    private int taskId;
    /**
     * For example, if the scan finishes first, scanDone is set and nothing opens until onEnd sets
     * animDone and finds scanDone true.
     */
    private boolean scanDone, animDone;


    @Override
    public void initViews() {
        iv_back.setVisibility(View.INVISIBLE);
        tv_title.setTextColor(getResources().getColor(R.color.white));
        tv_title.setText(getString(R.string.main_clean_safe));
        title_layout.setBackgroundResource(R.color.translucent);
        getWindow().setStatusBarColor(getResources().getColor(R.color.color_safety));
        // The scan is given the application, not this activity.
        taskId = CleanManager.getInstance(App.getApplication()).startSafetyScan(App.getApplication());
        vs_view.setMListener(new VirusScanView.VirusScanListener() {
            @Override
            public void onStart() {
                virusScanStart();
            }

            @Override
            public void onEnd() {
                animDone = true;
                // The flag is set before the check, so a later scan-finish event sees the
                // animation as done.
                if (scanDone) {
                    virusScanComplete();
                }
            }

            @Override
            public void onProgress(String progress) {
            }

            @Override
            public void onItemFound(String itemName) {
            }

            @Override
            public void onMessage(String message) {
            }
        });
    }

    @Override
    public OptimizationPresenter createPresenter() {
        return new OptimizationPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_safety_test;
    }

    @Override
    public void onBackPressedSupport() {
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed here and never reaches super.onKeyDown; other keys get the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK ) {
            return true;
        }
        return super.onKeyDown( keyCode, event );
    }

    @Override
    public boolean isRegisterEvent() {
        // Needed for onScanDone to receive DeepScanFinishEvent.
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onScanDone(DeepScanFinishEvent event) {
        // Finish events of other task ids are ignored.
        if (event.getTaskId() == taskId) {
            scanDone = true;
            if (animDone) {
                virusScanComplete();
            }
        }
    }

    public final void virusScanStart() {
    }

    public void virusScanComplete() {
        // The test time is saved before leaving, and finish removes this screen so going back does
        // not return to it.
        UserData.saveLastSafeTestTime(System.currentTimeMillis());
        Intent intent = new Intent(this, SafetyTestResultActivity.class);
        startActivity(intent);

        finish();

    }
}
