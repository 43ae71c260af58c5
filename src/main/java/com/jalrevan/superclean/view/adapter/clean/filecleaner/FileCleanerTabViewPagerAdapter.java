package com.jalrevan.superclean.view.adapter.clean.filecleaner;

import androidx.fragment.app.FragmentManager;

import com.jalrevan.superclean.view.adapter.TabLayoutFragmentAdapter;
import com.jalrevan.superclean.view.fragment.clean.FileCleanerFragment;

import java.util.List;

/** One page per file group; the tab titles are read from the list on every refresh. */
public class FileCleanerTabViewPagerAdapter extends TabLayoutFragmentAdapter {

    public FileCleanerTabViewPagerAdapter(FragmentManager fm, List<FileCleanerFragment> fragments, List<String> titles, boolean resumeOnlyCurrent) {
        super(fm, fragments, titles, resumeOnlyCurrent ? BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT : BEHAVIOR_SET_USER_VISIBLE_HINT);
    }
}
