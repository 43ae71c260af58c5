package com.jalrevan.superclean.view.fragment.func;

import com.jalrevan.superclean.model.ApkEntity;

import java.util.ArrayList;

/**
 * The APK manager's "未安装" page and the app manager's "安装包" page: ApkInstanllListFragment's
 * list with an install button per APK.
 */
public class ApkUninstallListFragment extends ApkInstanllListFragment {
    public static ApkUninstallListFragment newInstance(ArrayList<ApkEntity> list) {
        return AppListFragment.withArgs(new ApkUninstallListFragment(), list, 1);
    }
}
