/*
 * Backs a ViewPager with a fragment list and a title list matched by index. The page count comes
 * from the fragment list alone. Both lists are held by reference, so changing either needs
 * notifyDataSetChanged on this adapter.
 */
package com.jalrevan.superclean.view.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * One page per fragment; the tab titles come from the title list by position.
 */
public class TabLayoutFragmentAdapter extends FragmentPagerAdapter {
    /**
     * The wildcard lets subclasses pass a list of a Fragment subtype, as
     * FileCleanerTabViewPagerAdapter does.
     */
    private final List<? extends Fragment> fragments;
    private final List<String> titles;

    public TabLayoutFragmentAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible page's fragment is moved up
        // to the resumed state.
        this(fm, fragments, titles, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    protected TabLayoutFragmentAdapter(FragmentManager fm, List<? extends Fragment> fragments, List<String> titles, int behavior) {
        super(fm, behavior);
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
        // A title list shorter than the fragment list gives the extra pages a null title; for
        // example, with 3 fragments and 2 titles, page 2 has none.
        return position < titles.size() ? titles.get(position) : null;
    }
}
