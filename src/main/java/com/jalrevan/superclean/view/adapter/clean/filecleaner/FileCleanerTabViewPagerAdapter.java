package com.jalrevan.superclean.view.adapter.clean.filecleaner;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.jalrevan.superclean.view.fragment.clean.FileCleanerFragment;

import java.util.List;

/** One page per file group; the tab titles are read from the list on every refresh. */
public class FileCleanerTabViewPagerAdapter extends FragmentPagerAdapter {
    private final List<FileCleanerFragment> fragments;
    private final List<String> titles;

    public FileCleanerTabViewPagerAdapter(FragmentManager fm, List<FileCleanerFragment> fragments, List<String> titles, boolean resumeOnlyCurrent) {
        super(fm, resumeOnlyCurrent ? BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT : BEHAVIOR_SET_USER_VISIBLE_HINT);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
