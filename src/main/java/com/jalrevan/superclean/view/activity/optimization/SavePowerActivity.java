/*
 * Runs the power-saving screen as a short fixed flow. initViews sets the title and hooks the scan
 * view's end callback to playVideoAd. showResult, the BlankContract.View method, opens
 * CpuCoolResultNewActivity with fixed texts and three ad positions, then finishes this screen so
 * Back does not lead back to the scan.
 */
package com.jalrevan.superclean.view.activity.optimization;

import android.content.Intent;
import android.widget.TextView;

import com.jalrevan.superclean.base.ui.BaseMvpActivity;
import com.jalrevan.superclean.jdql.R;
import com.jalrevan.superclean.model.config.AdType;
import com.jalrevan.superclean.view.widget.virusview.RubbishScanView;
import com.jalrevan.superclean.view.widget.virusview.VirusScanView;

import app.clean.contract.BlankContract;
import app.clean.presenter.BlankPresenter;

/**
 * Power saving, simulated like its sibling screens: the scan animation runs, then the video ad,
 * then the common result page.
 */
public class SavePowerActivity extends BaseMvpActivity<BlankPresenter> implements BlankContract.View {

    @Override
    public BlankPresenter createPresenter() {
        // The presenter is a BlankPresenter, which only satisfies BaseMvpActivity's type
        // parameter.
        return new BlankPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_save_power;
    }

    @Override
    public void initViews() {
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.main_power_save_item_title);
        ((VirusScanView) findViewById(R.id.vs_view)).setMListener(new RubbishScanView.ScanListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onEnd() {
                // The end of the scan animation is the only trigger for the video ad, and onStart
                // is left empty, so nothing happens while the scan runs.
                playVideoAd();
            }
        });
    }

    @Override
    public void showResult() {
        Intent intent = new Intent(this, CpuCoolResultNewActivity.class);
        // The result page reads these extras by key name, so each key must match what it looks up;
        // the two Chinese texts are passed as fixed strings rather than resources.
        intent.putExtra("commontransition_title_text", getString(R.string.main_power_save_item_title));
        intent.putExtra("cpuTemp", "优化完成");
        intent.putExtra("commontransition_context", "手机更省电");
        // Ad types are passed as the names of their enum constants, as plain strings.
        intent.putExtra("ad_position_complete", AdType.AD_TYPE_INTERACTION_VIDEO.name());
        intent.putExtra("ad_position_result", AdType.AD_TYPE_NATIVE.name());
        intent.putExtra("ad_position_exit", AdType.AD_TYPE_INTERACTION.name());
        startActivity(intent);
        // Finishing after startActivity takes this screen off the back stack.
        finish();
    }
}
