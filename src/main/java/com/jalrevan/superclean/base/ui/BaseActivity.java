/*
 * Base for screens: onCreate applies the entry animation, an optional secure-window flag and the
 * orientation, then sets the layout, binds views and calls the subclass hooks initViews and
 * onCreated in that order, and can register with EventBus. onDestroy undoes the EventBus
 * registration and clears every Disposable collected through setDisposable.
 */
package com.jalrevan.superclean.base.ui;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import butterknife.ButterKnife;

import com.jalrevan.superclean.jdql.R;

import app.clean.core.util.ConnectivityUtils;
import common.module.app.util.ChannelUtils;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;

import me.yokeyword.fragmentation.SupportActivity;

public abstract class BaseActivity extends SupportActivity {
    public Context mContext;
    public boolean setShowWhenLocked = false;
    public CompositeDisposable disposable;
    public boolean isConnected = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The pending transition is overridden before super.onCreate so the entry slide applies to
        // this launch; a subclass returning false from useTransitionAnim keeps the default
        // transition.
        if (useTransitionAnim()) {
            overridePendingTransition(R.anim.slide_right_in, R.anim.no_slide);
        }
        super.onCreate(savedInstanceState);
        // When the channel disallows capture, FLAG_SECURE keeps the window out of screenshots and
        // screen recordings.
        if (!ChannelUtils.isScreenCaptureAllowed(getApplicationContext())) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
        mContext = this;
        // Connectivity is read once at creation; this class does not refresh the field later.
        isConnected = ConnectivityUtils.isConnected(this);
        // android8.0 上不固定屏幕方向，其他版本固定竖屏
        if (isPoppupActivity()) {
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }
        //初始化布局
        if (getLayoutId() != 0) {
            setContentView(getLayoutId());
        }

        ButterKnife.bind(this);
        initViews();
        onCreated();
        // isRegisterEvent must return the same value here and in onDestroy, or the unregister call
        // won't match this registration.
        if (isRegisterEvent()) {
            org.greenrobot.eventbus.EventBus.getDefault().register(this);
        }
    }

    /**
     * Called once the layout is bound and initViews has run.
     */
    public void onCreated() {
    }

    public boolean useTransitionAnim() {
        return true;
    }


    @Override
    public void onDestroy() {
        if (isRegisterEvent()) {
            org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        }
        if (disposable != null) {
            disposable.clear();
        }
        super.onDestroy();
    }

    /**
     * 判断是否需要注册事件
     */
    public boolean isRegisterEvent() {
        return false;
    }


    /**
     * The composite is created on first use; clear in onDestroy disposes everything added so far.
     */
    public void setDisposable(Disposable disposable) {
        if (this.disposable == null) {
            this.disposable = new CompositeDisposable();
        }
        this.disposable.add(disposable);
    }


    /**
     * 是否为弹窗页面
     */
    public boolean isPoppupActivity() {
        return false;
    }

    public abstract int getLayoutId();

    public abstract void initViews();
}
