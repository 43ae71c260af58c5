/*
 * Downloaded-files screen built on the base file cleaner, with list display off, rubbish type 0,
 * the downloaded-files title and an empty group-binding hook.
 */
package com.jalrevan.superclean.view.activity.clean;

import com.jalrevan.superclean.jdql.R;
import com.jalrevan.superclean.model.files.ListGroupItemForRubbish;
import com.jalrevan.superclean.view.fragment.clean.FileCleanerFragment;

import java.util.HashMap;
import java.util.List;

public class DownLoadCleanerActivity extends BaseFileCleanerActivity {
    @Override
    public boolean shouldDisplayAsList() {
        return false;
    }

    @Override
    public int getRubbishType() {
        // As for documents, type 0 makes the dialog for moving to the recycle bin use the image
        // label.
        return 0;
    }

    @Override
    public String getTitleName() {
        return getString(R.string.string_downloaded_files);
    }

    @Override
    public void bindFileGroups(HashMap<String, ListGroupItemForRubbish> hashMap, List<FileCleanerFragment> lstFragments) {

    }
}
