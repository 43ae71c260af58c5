/*
 * Base for fragments: onCreateView inflates the layout, binds it with ButterKnife and hands it to
 * initViews, while onCreate and onDestroy pair an optional EventBus registration with clearing the
 * Disposables collected through setDisposable. pop is guarded so only its first call pops.
 */
package com.jalrevan.superclean.base.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.ButterKnife;

import app.clean.core.util.LogUtil;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;

import me.yokeyword.fragmentation.SupportFragment;

public abstract class BaseFragment extends SupportFragment {
    public abstract int getLayoutId();

    public abstract void initViews(View view);

    private boolean hasPop = false;
    public CompositeDisposable disposable;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This registration is matched in onDestroy only if isRegisterEvent returns the same value
        // both times.
        if (isRegisterEvent()) {
            EventBus.getDefault().register(this);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = null;
        // With a layout id of 0 no view is made and initViews is not called, so the fragment
        // returns a null view.
        if (getLayoutId() != 0) {
            view = inflater.inflate(getLayoutId(), container, false);
            ButterKnife.bind(this, view);
            initViews(view);
        }
        return view;
    }

    public void setDisposable(Disposable disposable) {
        if (this.disposable == null) {
            this.disposable = new CompositeDisposable();
        }
        this.disposable.add(disposable);
    }


    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Logs the class's simple name, a colon and the flag under the UserVisibleHint tag.
        LogUtil.tag("UserVisibleHint").log(getClass().getSimpleName() + ":" + isVisibleToUser);
    }

    @Override
    public void pop() {
        // hasPop is set and never cleared in this class, so every call after the first does
        // nothing.
        if (!hasPop) {
            super.pop();
            hasPop = true;
        }
    }

    @Override
    public void onDestroy() {
        if (isRegisterEvent()) {
            EventBus.getDefault().unregister(this);
        }
        if (disposable != null) {
            disposable.clear();
        }
        super.onDestroy();
    }

    public boolean isRegisterEvent() {
        return false;
    }


}
