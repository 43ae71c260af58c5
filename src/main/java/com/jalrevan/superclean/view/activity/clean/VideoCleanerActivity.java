/*
 * Video-file screen built on BaseFileCleanerActivity: it supplies the videos title, asks for list
 * display and reports rubbish type 2, leaving the scanning and listing to the base class. When it
 * is destroyed, it posts a PureAdEvent for the interaction ad type with false before the base
 * class tears down.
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

/**
 * @description 视频垃圾清理 页面
 */
public class VideoCleanerActivity extends BaseFileCleanerActivity {
    @Override
    public String getTitleName() {
        return getResources().getString(R.string.string_videos);
    }

    @Override
    public void bindFileGroups(HashMap<String, ListGroupItemForRubbish> childItemList, List<FileCleanerFragment> mFileCleanerFragments) {

    }

    @Override
    public boolean shouldDisplayAsList() {
        return true;
    }

    @Override
    public int getRubbishType() {
        return 2;
    }

    @Override
    public void onDestroy() {
        //销毁广告
        EventBus.getDefault().post(new PureAdEvent(AdType.AD_TYPE_INTERACTION.name(), false));
        super.onDestroy();
    }
}
