package com.jalrevan.superclean.view.activity;

import com.jalrevan.superclean.base.ui.BaseActivity;
import com.jalrevan.superclean.jdql.R;

/**
 * The main screen that the splash opens.
 */
public class MainActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initViews() {
    }
}
