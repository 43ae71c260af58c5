/*
 * Shows an app manager with three pages (uninstall list, app reset list and APK file list) that
 * are built only after both the app list and the APK scan result have arrived over EventBus.
 * initViews starts an APK scan through CleanManager and keeps its task id, so apks() accepts only
 * that scan's FindApkMsg, while count() takes the app list from each CountEntity. After the pages
 * are built, search text and sort choices reach them as SearchMsg events with a numeric code.
 * While searching, a search box replaces the title, and the back button, back key and page changes
 * each close it and clear the text first. On open it also asks for usage-stats access and may
 * request an interaction video ad.
 */
package com.jalrevan.superclean.view.activity.optimization;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.jalrevan.superclean.App;
import com.jalrevan.superclean.base.ui.BaseMvpActivity;
import com.jalrevan.superclean.jdql.R;
import com.jalrevan.superclean.model.ApkEntity;
import com.jalrevan.superclean.model.AppEntity;
import com.jalrevan.superclean.model.CountEntity;
import com.jalrevan.superclean.model.UserData;
import com.jalrevan.superclean.model.config.AdType;
import com.jalrevan.superclean.model.config.ConfigHelper;
import com.jalrevan.superclean.model.events.FindApkMsg;
import com.jalrevan.superclean.model.events.PureAdEvent;
import com.jalrevan.superclean.model.events.SearchMsg;
import com.jalrevan.superclean.view.adapter.TabLayoutFragmentAdapter;
import com.jalrevan.superclean.view.fragment.func.ApkUninstallListFragment;
import com.jalrevan.superclean.view.fragment.func.AppListFragment;
import com.jalrevan.superclean.view.fragment.func.AppResetListFragment;

import app.clean.presenter.BlankPresenter;
import app.clean.contract.BlankContract;
import com.jalrevan.superclean.utils.CleanManager;
import app.clean.core.util.RandomUtils;
import app.clean.core.util.StatusBarUtils;
import core.module.app.ui.dialog.ConfirmDialog;
import core.module.app.ui.dialog.SortPopupWindow;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Tabbed screen for managing apps and APK files. The tabs and pages are only built once a
 * CountEntity event and this screen's FindApkMsg have arrived, and a search box can temporarily
 * replace the title.
 */
public class AppManagerActivity extends BaseMvpActivity<BlankPresenter> implements BlankContract.View {
    @BindView(R.id.title_root_view)
    public LinearLayout title_root_view;
    @BindView(R.id.tv_title)
    public TextView tv_title;
    @BindView(R.id.tabLayout)
    public TabLayout tabLayout;
    @BindView(R.id.sort)
    public ImageView sort;
    @BindView(R.id.iv_search)
    public ImageView iv_search;
    @BindView(R.id.et_search)
    public EditText et_search;
    @BindView(R.id.activity_appmanager_vp)
    public ViewPager viewPager;
    /**
     * Pages and their titles are kept index-aligned and passed together to
     * TabLayoutFragmentAdapter: index 0 uninstall, 1 app reset, 2 APK files.
     */
    private List<Fragment> listFragment = new ArrayList<>();
    private ArrayList<String> tabStr = new ArrayList<>();
    /**
     * System apps from the latest CountEntity; null until one arrives, which keeps initTabs from
     * building.
     */
    private ArrayList<AppEntity> appEntities;
    /** The APK files of the third page (apk_files), from the scan apkTaskId names. */
    private ArrayList<ApkEntity> apkEntities;
    /**
     * Id returned by startApkScan in initViews; apks() drops any FindApkMsg whose task id differs.
     */
    private int apkTaskId;
    /**
     * Tab index to select once pages exist, read from the "tab" intent extra with 0 as default.
     */
    private int tab;
    /**
     * Request code passed along with the usage-access settings screen opened from the permission
     * dialog.
     */
    private static final int MY_PERMISSIONS_REQUEST_PACKAGE_USAGE_STATS = 1101;

    /**
     * Reports whether usage-stats access is granted. mode starts at AppOpsManager.MODE_ALLOWED, so
     * at or below KITKAT this always returns true without asking AppOpsManager.
     */
    private boolean hasPermission() {
        AppOpsManager appOps = (AppOpsManager) getSystemService(Context.APP_OPS_SERVICE);
        int mode = AppOpsManager.MODE_ALLOWED;
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            mode = appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS,
                    android.os.Process.myUid(), getPackageName());
        }
        return mode == AppOpsManager.MODE_ALLOWED;
    }

    @Override
    public boolean isRegisterEvent() {
        return true;
    }

    /**
     * Rebuilds titles and pages from appEntities and apkEntities, once both are in. It runs again
     * on every CountEntity event, so both lists are cleared first to avoid duplicate pages.
     */
    private void initTabs() {
        if (appEntities == null || apkEntities == null) return;
        tabStr.clear();
        listFragment.clear();
        tabStr.add(getString(R.string.uninstall));
        tabStr.add(getString(R.string.string_app_reset));
        tabStr.add(getString(R.string.apk_files));
        for (int i = 0; i < tabStr.size(); i++) {
            tabLayout.addTab(tabLayout.newTab().setText(tabStr.get(i)));
        }

        // Both app pages get the same appEntities list and differ only in the fragment class and
        // the index passed.
        listFragment.add(AppListFragment.newInstance(appEntities, 0));
        listFragment.add(AppResetListFragment.newInstance(appEntities, 1));
        listFragment.add(ApkUninstallListFragment.newInstance(apkEntities));

        viewPager.setAdapter(new TabLayoutFragmentAdapter(getSupportFragmentManager(), listFragment, tabStr));
        // The limit equals the page count, so the ViewPager keeps all three pages alive instead of
        // recreating them when tabs change.
        viewPager.setOffscreenPageLimit(listFragment.size());
        tabLayout.setupWithViewPager(viewPager);
        // "tab" comes from the intent extra; an index past the last tab keeps the first tab.
        if (tab < tabLayout.getTabCount()) tabLayout.getTabAt(tab).select();


        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageSelected(int position) {
                // Switching pages while searching leaves search mode and posts code 2 with empty
                // text, so the pages drop the filter rather than carry an old query to the new
                // page.
                if (et_search.getVisibility() == View.VISIBLE) {
                    iv_search.setVisibility(View.VISIBLE);
                    et_search.setVisibility(View.GONE);
                    tv_title.setVisibility(View.VISIBLE);
                    et_search.setText("");
                    EventBus.getDefault().post(new SearchMsg(2, ""));
                }
            }
        });
    }

    private SortPopupWindow popWindowSort;

    /**
     * Dismisses the sort popup only if it is showing; any exception thrown by dismiss is ignored.
     */
    private void popDismiss() {
        if (popWindowSort != null && popWindowSort.isShowing()) {
            try {
                popWindowSort.dismiss();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Creates the sort popup once and wires its listener; it is only shown from the sort click.
     * Sort codes posted: name 0, default 1, time 4, size 3 (2 is the search).
     */
    private void initSortPopup() {
        if (popWindowSort == null) {
            final View contentView = LayoutInflater.from(this).inflate(R.layout.view_popup_sort_layout, null);
            popWindowSort = new SortPopupWindow(contentView);
            popWindowSort.setSortListener(new SortPopupWindow.SortListener() {
                @Override
                public void onSortByTime() {
                    EventBus.getDefault().post(new SearchMsg(4, ""));
                    popDismiss();
                }

                @Override
                public void onSortByDefault() {
                    EventBus.getDefault().post(new SearchMsg(1, ""));
                    popDismiss();
                }

                @Override
                public void onSortBySize() {
                    EventBus.getDefault().post(new SearchMsg(3, ""));
                    popDismiss();
                }

                @Override
                public void onSortByName() {
                    EventBus.getDefault().post(new SearchMsg(0, ""));
                    popDismiss();
                }
            });
        }

    }

    /**
     * Each CountEntity replaces appEntities and rebuilds the pages if the APK list is already in;
     * delivery is on the main thread because initTabs touches views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void count(CountEntity entity) {
        appEntities = entity.getSystemApps();
        initTabs();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void apks(FindApkMsg msg) {
        // A FindApkMsg from another scan is ignored; the accepted list is copied into a new
        // ArrayList before the pages are built.
        if (msg.getTaskId() != apkTaskId) return;
        apkEntities = new ArrayList<>(msg.getApkList());
        initTabs();
    }

    @Override
    public BlankPresenter createPresenter() {
        return new BlankPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_app_manager;
    }

    @Override
    public void initViews() {
        tab = getIntent().getIntExtra("tab", 0);
        StatusBarUtils.setTopPadding(mContext, title_root_view);
        StatusBarUtils.setLightStatusBar(this, false);
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.color_white));
        tv_title.setText(getString(R.string.string_app_manager));
        // The layout's APK scan overlay belongs to ApkManagerActivity only.
        findViewById(R.id.layout_scan).setVisibility(View.GONE);
        // prepare is called before startApkScan, and the id startApkScan returns is what apks()
        // compares against.
        CleanManager.getInstance(App.getApplication()).prepare(App.getApplication());
        apkTaskId = CleanManager.getInstance(App.getApplication()).startApkScan(App.getApplication());
        // Without usage-stats access a ConfirmDialog is shown; yes opens the system usage-access
        // settings for a result with code 1101, no only closes the dialog.
        if (!hasPermission()) {
            ConfirmDialog dialog = new ConfirmDialog(mContext, 1);
            dialog.setYesOnclickListener(new ConfirmDialog.YesClickListener() {
                @Override
                public void onYesClick() {
                    // 跳到权限设置页面
                    dialog.dismiss();
                    Intent intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
                    startActivityForResult(intent, MY_PERMISSIONS_REQUEST_PACKAGE_USAGE_STATS);
                }
            });
            dialog.setNoOnclickListener(new ConfirmDialog.NoClickListener() {
                @Override
                public void onNoClick() {
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit posts code 2 with the whole current text, including an empty string
                // when the box is cleared, for example by setText("") when search mode closes.
                String name = s.toString();
                EventBus.getDefault().post(new SearchMsg(2, name));
            }
        });
        // The popup is built here so the sort click can show it; onClick's null check makes an
        // earlier sort tap do nothing.
        initSortPopup();
        if (UserData.isLockAppManager()){
            // Only when the app manager is locked, an interaction video ad is requested; onAdShow
            // records the current time through saveLastAppManagerTime, and a true return value
            // shows a long toast with the wifi_scan_too_long string.
            boolean isToast =  ConfigHelper.getInstance().requestAdShow(AppManagerActivity.this, AdType.AD_TYPE_INTERACTION_VIDEO, null,false,new ConfigHelper.BaseOnAdCallback() {
                @Override
                public void onAdShow() {
                    super.onAdShow();
                    // 记录时间
                    UserData.saveLastAppManagerTime(System.currentTimeMillis());
                }
            });
            if (isToast){
                Toast.makeText(AppManagerActivity.this, getString(R.string.wifi_scan_too_long), Toast.LENGTH_LONG).show();
            }
        }
    }

    @OnClick({R.id.back, R.id.iv_search, R.id.sort})
    public void onClick(View view) {
        switch (view.getId()) {
            // The toolbar back button first closes search mode and clears the text; only when
            // search is hidden does it finish the activity.
            case R.id.back:
                if (et_search.getVisibility() == View.VISIBLE) {
                    iv_search.setVisibility(View.VISIBLE);
                    et_search.setVisibility(View.GONE);
                    tv_title.setVisibility(View.VISIBLE);
                    et_search.setText("");
                } else {
                    finish();
                }
                break;
            // Opening search swaps the icon and title for the edit box, makes it focusable and
            // focused, then shows the keyboard.
            case R.id.iv_search:
                iv_search.setVisibility(View.GONE);
                et_search.setVisibility(View.VISIBLE);
                tv_title.setVisibility(View.GONE);
                et_search.setFocusable(true);
                et_search.setFocusableInTouchMode(true);
                et_search.requestFocus();
                RandomUtils.showKeyboard(et_search, mContext);
                break;
            case R.id.sort:
                // Shown only if built and not already showing, offset left and up by the qb_px_80
                // and qb_px_6 dimensions; exceptions from showAsDropDown are ignored.
                if (popWindowSort != null && !popWindowSort.isShowing()) {
                    try {
                        popWindowSort.showAsDropDown(sort, -(int) (getResources().getDimension(R.dimen.qb_px_80)),
                                -(int) (getResources().getDimension(R.dimen.qb_px_6)));
                    } catch (Exception e) {
                    }

                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Posts PureAdEvent with the interaction ad type name and false before the base class
        // tears down.
        EventBus.getDefault().post(new PureAdEvent(AdType.AD_TYPE_INTERACTION.name(), false));
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key mirrors the toolbar back button: while searching it closes search
        // and consumes the key, otherwise the default handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && et_search.getVisibility() == View.VISIBLE) {
            iv_search.setVisibility(View.VISIBLE);
            et_search.setVisibility(View.GONE);
            tv_title.setVisibility(View.VISIBLE);
            et_search.setText("");
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }


}
