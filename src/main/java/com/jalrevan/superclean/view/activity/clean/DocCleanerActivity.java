/*
 * Document screen built on the base file cleaner: list display off, rubbish type 0, a documents
 * title and an empty group-binding hook. On destroy it posts an interstitial ad event with false
 * before the base teardown runs.
 */
package com.jalrevan.superclean.view.activity.clean;

import com.jalrevan.superclean.jdql.R;
import com.jalrevan.superclean.model.config.AdType;
import com.jalrevan.superclean.model.events.PureAdEvent;
import com.jalrevan.superclean.model.files.ListGroupItemForRubbish;
import com.jalrevan.superclean.view.fragment.clean.FileCleanerFragment;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class DocCleanerActivity extends BaseFileCleanerActivity {
    @Override
    public boolean shouldDisplayAsList() {
        return false;
    }

    @Override
    public int getRubbishType() {
        // Type 0 makes the delete dialog use the image recycle-bin label, as any type other than 2
        // does.
        return 0;
    }

    @Override
    public String getTitleName() {
        return getString(R.string.string_documents);
    }

    @Override
    public void bindFileGroups(HashMap<String, ListGroupItemForRubbish> hashMap, List<FileCleanerFragment> lstFragments) {

    }

    @Override
    public void onDestroy() {
        //通知插屏广告事件
        EventBus.getDefault().post(new PureAdEvent(AdType.AD_TYPE_INTERACTION.name(), false));
        super.onDestroy();
    }
}
