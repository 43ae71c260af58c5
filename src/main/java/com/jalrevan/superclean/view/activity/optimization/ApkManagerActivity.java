/*
 * Scans the device for APK files and shows the scanned cache paths one by one under a Lottie
 * animation. It then splits the results into installed and not-installed lists, each on its own
 * tab. initViews starts the scan through CleanManager, keeps the returned task id and starts
 * mHandler's path ticker. count receives the matching FindApkMsg on the main thread, totals the
 * sizes of each group and builds the tabs; when both totals are zero, it moves on to
 * RubbishCleaningScanActivity after 1.5 s. Search text and sort choices are not applied here but
 * posted as SearchMsg events for the list fragments to handle.
 */
package com.jalrevan.superclean.view.activity.optimization;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.tabs.TabLayout;
import com.jalrevan.superclean.App;
import com.jalrevan.superclean.base.ui.BaseMvpActivity;
import com.jalrevan.superclean.jdql.R;
import com.jalrevan.superclean.model.ApkEntity;
import com.jalrevan.superclean.model.config.AdType;
import com.jalrevan.superclean.model.events.FindApkMsg;
import com.jalrevan.superclean.model.events.PureAdEvent;
import com.jalrevan.superclean.model.events.SearchMsg;
import com.jalrevan.superclean.utils.CleanManager;
import com.jalrevan.superclean.view.activity.clean.RubbishCleaningScanActivity;
import com.jalrevan.superclean.view.adapter.TabLayoutFragmentAdapter;
import com.jalrevan.superclean.view.fragment.func.ApkInstanllListFragment;
import com.jalrevan.superclean.view.fragment.func.ApkUninstallListFragment;

import app.presenter.OptimizationPresenter;
import app.clean.contract.BlankContract;
import app.utils.FileSizeUtils;
import app.clean.core.util.RandomUtils;
import app.clean.core.util.StatusBarUtils;
import app.util.scan.CachePathStore;
import core.module.app.ui.dialog.SortPopupWindow;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ApkManagerActivity extends BaseMvpActivity<OptimizationPresenter> implements BlankContract.View {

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

    @BindView(R.id.short_video_lottie_scan)
    public LottieAnimationView short_video_lottie_scan;

    @BindView(R.id.layout_scan)
    public View layout_scan;
    @BindView(R.id.tv_scan_path)
    public TextView tv_scan_path;

    /**
     * Tab index to select once the tabs exist, read from the launching intent's "tab" extra
     * (default 0).
     */
    private int tab;
    private List<Fragment> listFragment = new ArrayList<>();
    private SortPopupWindow popWindowSort;

    /**
     * Id of the APK scan started in initViews; -1 until then, and count ignores every result while
     * it is -1.
     */
    private int taskId = -1;
    private ArrayList<String> tabStr = new ArrayList<>();

    /**
     * Formatted byte totals of each group, appended to the tab titles in initTabs.
     */
    private String strInstallSize = "";
    private String strUninstallSize = "";

    /**
     * APKs from the scan result, split by isInstall(); these lists are handed to the two tab
     * fragments.
     */
    private ArrayList<ApkEntity> appInstall= new ArrayList<>();
    private ArrayList<ApkEntity> appUnInstall= new ArrayList<>();

    /**
     * Countdown index into cachePath for the path ticker; initViews sets it to cachePath.size().
     */
    private int cleanNum = 0;
    public List<String> cachePath = new ArrayList<>();

    /**
     * Delay in milliseconds between ticks of the path ticker.
     */
    public int mTime = 300;
    public ActivityHandler mHandler = new ActivityHandler(this);
    /**
     * Holds the activity only through a WeakReference, so a queued message does not keep a
     * finished activity reachable; handleMessage returns early once the activity has been
     * collected.
     */
    public static class ActivityHandler extends Handler {
        public WeakReference<ApkManagerActivity> activityRef;
        public ActivityHandler(ApkManagerActivity activity){
            activityRef = new WeakReference<>(activity);
        }
        @Override
        public void handleMessage(Message msg) {
            ApkManagerActivity activity = activityRef.get();
            if(activity == null)
                return;
            switch (msg.what){
                case 1:
                    break;
                case 2:
                    // Shows the scanned paths one by one, counting down from the end of the list:
                    // cleanNum starts at cachePath.size(), so the first tick shows the last path
                    // and the tick that reaches 0 shows the first. The bounds check stops a
                    // negative index.
                    activity.cleanNum--;
                    if(activity.cleanNum >= 0 && activity.cleanNum < activity.cachePath.size()){
                        activity.tv_scan_path.setText("扫描中:"+ activity.cachePath.get(activity.cleanNum));
                    }
                    // With 3 paths, cleanNum goes 3→2→1→0, showing paths 2, 1 and 0, then sends
                    // message 1, which does nothing and ends the loop; with no paths, the first
                    // tick drops to -1, shows nothing and stops at once.
                    if(activity.cleanNum <= 0){
                        sendEmptyMessageDelayed(1, activity.mTime);
                    }else {
                        sendEmptyMessageDelayed(2, activity.mTime);
                    }
                    break;
            }
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void count(FindApkMsg msg) {
        // Drops results that arrive before initViews stored a task id, and results that belong to
        // a different scan.
        if (taskId == -1 || msg.getTaskId() != taskId) return;

        long installSize=0,uninstallSize = 0;
        // Each APK goes to exactly one list, and its size is added to that list's total, e.g. an
        // installed 2 MB entry and an uninstalled 5 MB entry give totals of 2 MB and 5 MB.
        for (int i = 0; i < msg.getApkList().size(); i++) {
            if(msg.getApkList().get(i).isInstall()){
                appInstall.add(msg.getApkList().get(i));
                installSize += msg.getApkList().get(i).getApkSize();
            }else {
                appUnInstall.add(msg.getApkList().get(i));
                uninstallSize += msg.getApkList().get(i).getApkSize();
            }

        }
        strInstallSize = FileSizeUtils.formatSize(installSize);
        strUninstallSize = FileSizeUtils.formatSize(uninstallSize);
        // Both totals are zero when the list is empty or every entry has size 0; then the activity
        // skips the lists and, after the animation delay, opens the result screen.
        if(installSize == 0 && uninstallSize == 0){
            // On mHandler, whose callbacks onDestroy drops, so a screen left meanwhile opens nothing.
            mHandler.postDelayed(new Runnable(){
                public void run() {
                    short_video_lottie_scan.cancelAnimation();
                    short_video_lottie_scan.setVisibility(View.GONE);
                    getWindow().setStatusBarColor(getResources().getColor(R.color.color_white));
                    goResult();
                }
            }, 1500);
        }else {
            new Handler().postDelayed(new Runnable(){
                public void run() {
                    short_video_lottie_scan.cancelAnimation();
                    short_video_lottie_scan.setVisibility(View.GONE);
                    layout_scan.setVisibility(View.GONE);
                    getWindow().setStatusBarColor(getResources().getColor(R.color.color_white));
                }
            }, 1500);
        }


        // Runs in both branches, so the tabs are built even when the zero case later leaves for
        // the result screen.
        initTabs();

    }

    private void goResult() {
        // The reported cleaned size is a fixed zero, since this path runs only when nothing was
        // found.
        String[] sizeString = FileSizeUtils.splitSize(0L, 1);
        Intent intent = new Intent(ApkManagerActivity.this, RubbishCleaningScanActivity.class);
        intent.putExtra("commontransition_title_text",  getString(R.string.apk_files));
        intent.putExtra("commontransition_context",  "已清理安装包");
        intent.putExtra("rubbish_clean_text_size", sizeString[0] + sizeString[1]);
        intent.putExtra("junk_size", 0L);
        intent.putExtra("function_int", 8);
        startActivity(intent);
        // Finishing this screen means back from the result screen does not return here.
        finish();

    }

    private void initTabs(){

        // Cleared first, so titles and fragments are not doubled if the tabs are rebuilt.
        tabStr.clear();
        listFragment.clear();


        tabStr.add(getString(R.string.installed_by_play_services)+"("+strInstallSize+")");
        tabStr.add(getString(R.string.apk_not_installed)+"("+strUninstallSize+")");

        for (int i = 0; i < tabStr.size(); i++) {
            tabLayout.addTab(tabLayout.newTab().setText(tabStr.get(i)));
        }


        // Each fragment gets the list collected in count, so count must fill both lists before
        // this runs.
        listFragment.add(ApkInstanllListFragment.newInstance(appInstall));
        listFragment.add(ApkUninstallListFragment.newInstance(appUnInstall));

        TabLayoutFragmentAdapter fragmentAdapter = new TabLayoutFragmentAdapter(getSupportFragmentManager(), listFragment, tabStr);
        //给ViewPager设置适配器
        viewPager.setAdapter(fragmentAdapter);
        // A limit equal to the page count keeps both list fragments alive, so they can still
        // receive SearchMsg events while off screen.
        viewPager.setOffscreenPageLimit(listFragment.size());
        //将TabLayout和ViewPager关联起来。
        tabLayout.setupWithViewPager(viewPager);



        // tab comes from the launching intent. Only 0 or 1 name a tab here; any other value keeps
        // the first tab.
        if (tab < tabLayout.getTabCount()) tabLayout.getTabAt(tab).select();

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Leaving search mode on a page switch also posts an empty search, so the lists
                // drop the filter.
                if(et_search.getVisibility() == View.VISIBLE){
                    iv_search.setVisibility(View.VISIBLE);
                    et_search.setVisibility(View.GONE);
                    tv_title.setVisibility(View.VISIBLE);
                    et_search.setText("");
                    EventBus.getDefault().post(new SearchMsg(2, ""));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });


    }

    @Override
    public OptimizationPresenter createPresenter() {
        return new OptimizationPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_app_manager;
    }

    @Override
    public void initViews() {
        StatusBarUtils.setTopPadding(mContext, title_root_view);
        StatusBarUtils.setLightStatusBar(this, false);
        getWindow().setStatusBarColor(getResources().getColor(R.color.color_title));

        EventBus.getDefault().register(this);
        // Read before the scan starts, because initTabs, which uses it, runs only once results
        // arrive.
        tab = getIntent().getIntExtra("tab", 0);
        tv_title.setText(getString(R.string.apk_files));


        // EventBus registration comes first, so count is subscribed before the scan it listens for
        // is started.
        taskId = CleanManager.getInstance(App.getApplication()).startApkScan(App.getApplication());
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Fires on every edit, including the setText("") calls that close search, so
                // closing search also posts an empty filter.
                EventBus.getDefault().post(new SearchMsg(2, s.toString()));
            }
        });
        initSortPopup();




        // Copies the paths known to CachePathStore and starts the countdown from the end of that
        // list.
        cachePath.addAll(CachePathStore.getInstance().getCachePaths());
        cleanNum = cachePath.size();
        mHandler.sendEmptyMessageDelayed(2, mTime);

    }




    private void popDismiss() {
        if (popWindowSort != null && popWindowSort.isShowing()) {
            try {
                popWindowSort.dismiss();
            } catch (Exception e) {
            }
        }
    }

    private void initSortPopup() {

        // Builds the popup only once; later calls keep the existing instance.
        if (popWindowSort == null) {
            // 加载popupWindow的布局文件
            View contentView = LayoutInflater.from(this).inflate(R.layout.view_popup_sort_layout, null);
            popWindowSort = new SortPopupWindow(contentView);
            popWindowSort.setSortListener(new SortPopupWindow.SortListener() {
                // Sort codes posted in SearchMsg: onSortByName 0, onSortByDefault 1, onSortBySize
                // 3, onSortByTime 4; code 2 carries search text instead.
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

    @OnClick({R.id.back, R.id.iv_search, R.id.sort})
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.back:
                // When search is open, back only closes it, and the setText("") fires the search
                // watcher with empty text; otherwise it closes the screen.
                if(et_search.getVisibility() == View.VISIBLE){
                    iv_search.setVisibility(View.VISIBLE);
                    et_search.setVisibility(View.GONE);
                    tv_title.setVisibility(View.VISIBLE);
                    et_search.setText("");
                } else {
                    finish();
                }
                break;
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
                // Opens the popup only when it is not already showing, shifted left and up from
                // the sort icon by the two dimension values.
                if (popWindowSort != null && !popWindowSort.isShowing()) {
                    try {
                        popWindowSort.showAsDropDown(sort, -(int)getResources().getDimension(R.dimen.qb_px_80), -(int)getResources().getDimension(R.dimen.qb_px_6));
                    } catch (Exception e) {
                    }
                }
                break;
            default:
                break;
        }
    }




    @Override
    public void onDestroy() {
        // Posts the interaction ad event with false before unregistering, while this activity is
        // still subscribed.
        EventBus.getDefault().post(new PureAdEvent(AdType.AD_TYPE_INTERACTION.name(), false));
        EventBus.getDefault().unregister(this);
        // Cancels the path ticker and the delayed goResult runnable, so neither touches views or
        // starts an activity after destruction.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //监控/拦截/屏蔽返回键
        if(keyCode== KeyEvent.KEYCODE_BACK && et_search.getVisibility() == View.VISIBLE){
            iv_search.setVisibility(View.VISIBLE);
            et_search.setVisibility(View.GONE);
            tv_title.setVisibility(View.VISIBLE);
            et_search.setText("");
            return true;
        }
        return super.onKeyDown(keyCode,event);
    }

}
