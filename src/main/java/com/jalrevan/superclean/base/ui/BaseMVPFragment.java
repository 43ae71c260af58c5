/*
 * Adds a presenter to BaseFragment: createPresenter builds it in onCreate and it is attached to
 * this view, then detached in onDestroy after the base cleanup; errors and notices are shown as
 * short toasts.
 */
package com.jalrevan.superclean.base.ui;

import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.Nullable;

import app.clean.base.mvp.BasePresenter;
import app.base.mvp.MvpView;

public abstract class BaseMVPFragment<P extends BasePresenter> extends BaseFragment implements MvpView {
    public P mPresenter;// presenter

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = createPresenter();
        if (mPresenter != null) {
            mPresenter.attachView(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.detachView();
        }
    }

    @Override
    public void showError(int errorCode, String msg) {
        // Error code 401 pops the fragment instead of showing a toast; because of BaseFragment's
        // guard, a second 401 does nothing.
        if (errorCode == 401) {
            pop();
        } else {
            Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void showNotice(String msg) {
        Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 初始化 presenter
     */
    public abstract P createPresenter();
}
