package com.jalrevan.superclean.view.fragment.preview;

import com.jalrevan.superclean.model.clean.CleanObject;

/** Plays the audio file in the same player as videos (no picture). */
public class AudioFilePreviewFragment extends VideoFilePreviewFragment {
    public AudioFilePreviewFragment(CleanObject cleanObject, int position) {
        super(cleanObject, position);
    }
}
