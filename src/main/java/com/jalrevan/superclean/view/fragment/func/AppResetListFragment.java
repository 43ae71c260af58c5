package com.jalrevan.superclean.view.fragment.func;

import com.jalrevan.superclean.model.AppEntity;

import java.util.ArrayList;

/** The app manager's "重置" page: AppListFragment's list whose row button opens the app's settings. */
public class AppResetListFragment extends AppListFragment {
    public static AppResetListFragment newInstance(ArrayList<AppEntity> list, int page) {
        return withArgs(new AppResetListFragment(), list, page);
    }
}
