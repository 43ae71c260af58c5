/*
 * Loads the image file with Glide into a plain ImageView, which scales it to fit inside the page
 * while keeping its aspect ratio.
 */
package com.jalrevan.superclean.view.fragment.preview;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.jalrevan.superclean.model.clean.CleanObject;

import java.io.File;

/** Shows the image. */
public class ImageFilePreviewFragment extends BaseFilePreviewFragment {
    public ImageFilePreviewFragment(CleanObject cleanObject, int position) {
        super(cleanObject, position);
    }

    @Override
    protected View createContentView(Context context) {
        ImageView view = new ImageView(context);
        view.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Glide.with(this) ties the load to this fragment's lifecycle.
        Glide.with(this).load(new File(cleanObject.filePath)).into(view);
        return view;
    }
}
