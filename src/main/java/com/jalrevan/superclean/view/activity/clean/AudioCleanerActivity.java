/*
 * Sets up BaseFileCleanerActivity for audio files: list display, rubbish type 0 and the audio
 * title. bindFileGroups adds nothing to the groups map or the fragment list.
 */
package com.jalrevan.superclean.view.activity.clean;

import com.jalrevan.superclean.jdql.R;
import com.jalrevan.superclean.model.files.ListGroupItemForRubbish;
import com.jalrevan.superclean.view.fragment.clean.FileCleanerFragment;

import java.util.HashMap;
import java.util.List;

/** Audio files cleaner (request code 14): deleted for good, like documents (type 0). */
public class AudioCleanerActivity extends BaseFileCleanerActivity {
    @Override
    public boolean shouldDisplayAsList() {
        // Returning true makes the base class show the files as a list.
        return true;
    }

    @Override
    public int getRubbishType() {
        return 0;
    }

    @Override
    public String getTitleName() {
        // The title comes from the string_audios resource.
        return getString(R.string.string_audios);
    }

    @Override
    public void bindFileGroups(HashMap<String, ListGroupItemForRubbish> hashMap, List<FileCleanerFragment> lstFragments) {
    }
}
