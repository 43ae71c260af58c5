/*
 * Sets up the base file-cleaner screen for images: the title comes from the images string, the
 * files are shown as a list, the rubbish type is 1, and no file groups are bound. When the screen
 * is destroyed, it posts an interaction-ad event with false before the base teardown runs.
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

public class ImageCleanerActivity extends BaseFileCleanerActivity {

    @Override
    public String getTitleName() {
        return getResources().getString(R.string.string_images);
    }

    @Override
    public void bindFileGroups(HashMap<String, ListGroupItemForRubbish> map, List<FileCleanerFragment> fragments) { }

    @Override
    public boolean shouldDisplayAsList() {
        return true;
    }

    @Override
    public int getRubbishType() {
        // 1 is also the value ImageRecycleActivity treats as images: it is that screen's default
        // and the branch that picks the image title.
        return 1;
    }


    @Override
    public void onDestroy() {
        EventBus.getDefault().post(new PureAdEvent(AdType.AD_TYPE_INTERACTION.name(), false));
        super.onDestroy();
    }

}
