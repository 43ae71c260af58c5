/*
 * Shows the junk-files screen. The title bar and status bar get the rubbish-scan colour and the
 * title is set. The "appEntities" intent extra is parsed as JSON into a CountEntity, and the
 * number of system apps in it is logged. The view fields are filled by the companion binding
 * class, which also routes back taps to onClick so the screen can close.
 */
package com.jalrevan.superclean.view.activity.clean;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.jalrevan.superclean.jdql.R;
import com.jalrevan.superclean.base.ui.BaseMvpActivity;
import com.jalrevan.superclean.model.AppEntity;
import com.jalrevan.superclean.model.CountEntity;
import com.jalrevan.superclean.view.widget.IncreaseLinearlayout;

import app.clean.presenter.BlankPresenter;
import app.clean.core.util.LogUtil;
import app.clean.core.util.StatusBarUtils;

import java.util.ArrayList;

/**
 * Junk-file list screen. Its title bar and status bar take the rubbish scan background colour, with
 * light mode off (white status bar icons).
 */
public class RubbishCleanListActivity  extends BaseMvpActivity<BlankPresenter> {

    @BindView(R.id.tv_title)
    public TextView tv_title;
    @BindView(R.id.iv_back)
    public ImageView iv_back;
    @BindView(R.id.top)
    public LinearLayout title_layout;
    @BindView(R.id.tv_all_data)
    public IncreaseLinearlayout tv_all_data;

    private ArrayList<AppEntity> appEntities;


    private CountEntity countEntity;
    private long allCacheSize = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_rubbish_list;
    }

    @Override
    public void initViews() {
        title_layout.setBackgroundColor(getResources().getColor(R.color.color_rubbish_scan_bg));
        StatusBarUtils.setLightStatusBar(this, false);
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.color_rubbish_scan_bg));
        tv_title.setText(R.string.junk_files);
        // The extra is expected to hold CountEntity JSON, even though its key is "appEntities".
        // The parsed object is kept in countEntity.
        String countJson = getIntent().getStringExtra("appEntities");
        countEntity = new Gson().fromJson(countJson, CountEntity.class);
        // Reads the system-app list right after parsing, only to log its size.
        LogUtil.log("appEntities=" + countEntity.getSystemApps().size());
    }

    @Override
    public boolean isShowHotSplashByRestart() {
        return true;
    }

    /**
     * Taps reach this through the binding class's debouncing listener on the back icon, and
     * finish() closes the screen.
     */
    @OnClick({R.id.iv_back})
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        }
    }

    @Override
    public BlankPresenter createPresenter() {
        return new BlankPresenter();
    }
}
