/*
 * Application entry point that keeps a static reference to itself and counts started activities
 * through lifecycle callbacks. On launch it loads configuration and starts ad statistics.
 */
package com.jalrevan.superclean;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.jalrevan.superclean.model.UserData;
import com.jalrevan.superclean.model.config.ConfigHelper;
import com.jalrevan.superclean.model.statistic.AdStatisticsHelper;

import app.clean.core.util.ConnectivityUtils;
import common.module.app.util.ChannelUtils;

/**
 * The application: counts the activities in the foreground, loads the config that there is and,
 * once the user has agreed before, starts the ad library.
 */
public class App extends Application implements Application.ActivityLifecycleCallbacks {
    /**
     * Null until onCreate runs.
     */
    private static App app;
    /**
     * Incremented on each start and decremented on each stop; lifecycle callbacks arrive on the
     * main thread.
     */
    private int activityCount;

    public static App getApp() {
        return app;
    }

    /**
     * Returns the same instance as getApp.
     */
    public static App getApplication() {
        return app;
    }

    /** Activities started and not yet stopped: 0 while the app is in the background. */
    public int getActivityCount() {
        return activityCount;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first so code called during the rest of onCreate can reach the static instance.
        app = this;
        // Registered before any activity starts, so the count begins at zero and stays balanced.
        registerActivityLifecycleCallbacks(this);
        String version = ConnectivityUtils.getAppVersionName(this);
        ConfigHelper.getInstance().init(this, null, version);
        ConfigHelper.getInstance().initEcpmConfig(this, null, version);
        // Ad statistics start only when UserData reports completed permission; otherwise this
        // launch skips them, and this class never starts them later.
        if (UserData.isPermissionCompleted(this)) {
            AdStatisticsHelper.init(this, ChannelUtils.getChannel(this), version, null);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // For example, opening activity B over A: B starts (count 2) before A stops (count 1), so
        // the count does not touch zero during the switch.
        activityCount++;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        activityCount--;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
