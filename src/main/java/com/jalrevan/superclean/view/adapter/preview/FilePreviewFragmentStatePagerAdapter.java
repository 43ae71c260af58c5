/*
 * Pages through the files of one CleanObjectGroup, with one preview fragment per file. The file's
 * lower-cased suffix picks the fragment class. Created fragments are cached by position in a map.
 * Entries leave the map when the pager destroys that page, or all at once in removeIndex.
 * refreshFragmentViewData uses the same map to tell the current page it is shown and every other
 * cached page it is hidden.
 */
package com.jalrevan.superclean.view.adapter.preview;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.jalrevan.superclean.model.clean.CleanObject;
import com.jalrevan.superclean.model.clean.CleanObjectGroup;
import com.jalrevan.superclean.view.fragment.preview.ApkFilePreviewFragment;
import com.jalrevan.superclean.view.fragment.preview.AudioFilePreviewFragment;
import com.jalrevan.superclean.view.fragment.preview.BaseFilePreviewFragment;
import com.jalrevan.superclean.view.fragment.preview.ImageFilePreviewFragment;
import com.jalrevan.superclean.view.fragment.preview.TbsFilePreviewFragment;
import com.jalrevan.superclean.view.fragment.preview.VideoFilePreviewFragment;
import com.jalrevan.superclean.view.fragment.preview.ZipFilePreviewFragment;

import common.file.type.config.FileTypeConfig;

import java.util.HashMap;
import java.util.Map;

public class FilePreviewFragmentStatePagerAdapter extends FragmentStatePagerAdapter {

    private CleanObjectGroup group;

    /**
     * Holds only pages that getItem has created and the pager has not yet destroyed. It is keyed
     * by page index.
     */
    private Map<Integer, BaseFilePreviewFragment> mapFragment;

    public FilePreviewFragmentStatePagerAdapter(@NonNull FragmentManager fm, CleanObjectGroup group) {
        // With this behaviour only the current page's fragment is moved to the resumed state.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.group = group;
        mapFragment = new HashMap<>();
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Dropping the cache entry makes a later getItem for this position build a new fragment
        // instead of returning the destroyed one.
        super.destroyItem(container, position, object);
        if (mapFragment.containsKey(position)) {
            mapFragment.remove(position);
        }
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE for every object makes notifyDataSetChanged rebuild all pages.
        // removeIndex relies on this after the group changes.
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        return group.getObjectCount();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {

        // A cached fragment is returned as is, so one position keeps one fragment until it is
        // destroyed.
        if (mapFragment.containsKey(position)) {
            BaseFilePreviewFragment fragment = mapFragment.get(position);
            if (fragment != null) {
                return fragment;
            }
        }

        CleanObject cleanObject = group.getObjectList().get(position);

        BaseFilePreviewFragment fragment;
        // Suffixes are compared lower-case and with their leading dot, as the ".pdf" and ".apk"
        // checks show. For example, ".ZIP" becomes ".zip" and, if documentSuffixes holds it, gets
        // a ZipFilePreviewFragment.
        String suffix = cleanObject.suffix.toLowerCase();
        // The checks run in this order, so a suffix in basePreviewSuffixes gets the base fragment
        // even if another set also contains it.
        if (FileTypeConfig.Suffixes.basePreviewSuffixes.contains(suffix)) {
            fragment = new BaseFilePreviewFragment(cleanObject, position);
        } else if (FileTypeConfig.Suffixes.videoSuffixes.contains(suffix)) {
            fragment = new VideoFilePreviewFragment(cleanObject, position);
        } else if (FileTypeConfig.Suffixes.audioSuffixes.contains(suffix)) {
            fragment = new AudioFilePreviewFragment(cleanObject, position);
        } else if (FileTypeConfig.Suffixes.documentSuffixes.contains(suffix)) {
            // Inside the document group, ".pdf" and every document suffix other than ".zip" use
            // TbsFilePreviewFragment.
            if (suffix.equalsIgnoreCase(".pdf")) {
                fragment = new TbsFilePreviewFragment(cleanObject, position);
            } else if (suffix.equalsIgnoreCase(".zip")) {
                fragment = new ZipFilePreviewFragment(cleanObject, position);
            } else {
                fragment = new TbsFilePreviewFragment(cleanObject, position);
            }
        } else if (FileTypeConfig.Suffixes.imageSuffixes.contains(suffix)) {
            fragment = new ImageFilePreviewFragment(cleanObject, position);
        } else if (".apk".equals(suffix)) {
            fragment = new ApkFilePreviewFragment(cleanObject, position);
        } else {
            // A suffix in none of the sets, and not ".apk", falls back to the plain base preview.
            fragment = new BaseFilePreviewFragment(cleanObject, position);
        }

        mapFragment.put(position, fragment);

        return fragment;
    }

    public void refreshFragmentViewData(int currentPosition) {
        // Only cached pages are notified. Exactly the one at currentPosition gets onShow and the
        // rest get onHide.
        for (int index : mapFragment.keySet()) {
            if (index == currentPosition) {
                mapFragment.get(index).onShow();
            } else {
                mapFragment.get(index).onHide();
            }
        }
    }

    /**
     * The position argument is not used. Clearing the whole cache and notifying, with
     * POSITION_NONE above, makes every page be rebuilt against the group's current list and count.
     */
    public void removeIndex(int position) {
        mapFragment.clear();
        notifyDataSetChanged();
    }
}
