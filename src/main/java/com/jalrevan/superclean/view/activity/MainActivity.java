/*
 * The main screen: a ViewPager with the home page and the clean page, bound to a TabLayout that
 * gives each a tab. The screen also subscribes to PureAdEvent, so other screens can ask it to show
 * an ad through ConfigHelper.
 */
package com.jalrevan.superclean.view.activity;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.jalrevan.superclean.base.ui.BaseActivity;
import com.jalrevan.superclean.jdql.R;
import com.jalrevan.superclean.model.config.AdType;
import com.jalrevan.superclean.model.config.ConfigHelper;
import com.jalrevan.superclean.model.events.PureAdEvent;
import com.jalrevan.superclean.view.adapter.TabLayoutFragmentAdapter;
import com.jalrevan.superclean.view.fragment.clean.CleanFragment;
import com.jalrevan.superclean.view.fragment.home.HomeFragment;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.Arrays;

/**
 * The main screen that the splash opens: the home page and the clean page, a tab each. Shows the
 * ads that other screens ask for on exit (PureAdEvent).
 */
public class MainActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        // The layout must contain vp_main and tab_main, which initViews looks up.
        return R.layout.activity_main;
    }

    @Override
    public void initViews() {
        ViewPager pager = findViewById(R.id.vp_main);
        // Fragments and titles are matched by position: index 0 is home and index 1 is clean. Both
        // lists must stay in the same order.
        pager.setAdapter(new TabLayoutFragmentAdapter(getSupportFragmentManager(),
                Arrays.<Fragment>asList(new HomeFragment(), CleanFragment.newInstance()),
                Arrays.asList(getString(R.string.main_tab_home), getString(R.string.main_tab_clean))));
        ((TabLayout) findViewById(R.id.tab_main)).setupWithViewPager(pager);
    }

    @Override
    public boolean isRegisterEvent() {
        // Marks this screen as an EventBus subscriber for BaseActivity; onPureAdEvent depends on
        // that registration to receive events.
        return true;
    }

    /**
     * ThreadMode.MAIN runs the handler on the main thread even when the event is posted from a
     * background thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPureAdEvent(PureAdEvent event) {
        // AdType.valueOf throws IllegalArgumentException if the string isn't exactly the name of
        // an AdType constant, so senders must use those names.
        ConfigHelper.getInstance().requestAdShow(this, AdType.valueOf(event.getAdType()), null, event.isFromPopup(), null);
    }
}
