package com.jalrevan.superclean.presenter;

import android.content.Context;

import com.jalrevan.superclean.model.clean.CleanManager;
import com.jalrevan.superclean.model.clean.CleanObject;
import com.jalrevan.superclean.model.clean.CleanObjectGroup;
import com.jalrevan.superclean.model.events.EventRefreshCleanFunction;

import org.greenrobot.eventbus.EventBus;

import app.clean.base.mvp.BasePresenter;
import app.clean.contract.CleanFunctionFileCleanContract;

/**
 * Presenter of the file-clean cards (108 video, 109 image, 110 audio, 111 doc). The home scan
 * reports the sizes; refreshFunction re-reports a card from the last media scan, counting only
 * the files still on storage, so a card follows what a cleaner screen deleted.
 */
public class CleanFunctionFileCleanPresenter extends BasePresenter<CleanFunctionFileCleanContract.View> implements CleanFunctionFileCleanContract.Presenter {
    private static final String[] GROUPS = {"video", "image", "audio", "doc"};
    private final Context context;

    public CleanFunctionFileCleanPresenter(Context context) {
        this.context = context;
    }

    @Override
    public void refreshFunction(int functionId) {
        CleanObjectGroup group = CleanManager.getInstance(context).getGroup(GROUPS[functionId - 108]);
        // No finished scan yet: the running scan reports the card itself.
        if (group == null) {
            return;
        }
        long size = 0;
        for (CleanObject object : group.getObjectList()) {
            if (object.file.exists()) {
                size += object.file.length();
            }
        }
        EventBus.getDefault().post(new EventRefreshCleanFunction(functionId, 5, size));
    }
}
