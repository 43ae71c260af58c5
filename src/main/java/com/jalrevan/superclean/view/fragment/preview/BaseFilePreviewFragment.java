package com.jalrevan.superclean.view.fragment.preview;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.jalrevan.superclean.model.clean.CleanObject;

/** A preview page of one file; this plain one only names a file it cannot show. */
public class BaseFilePreviewFragment extends Fragment {
    protected final CleanObject cleanObject;
    protected final int position;

    public BaseFilePreviewFragment(CleanObject cleanObject, int position) {
        this.cleanObject = cleanObject;
        this.position = position;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return createContentView(inflater.getContext());
    }

    protected View createContentView(Context context) {
        return message(context, cleanObject.fileName + "\n暂不支持预览此类文件");
    }

    protected static TextView message(Context context, String text) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        view.setText(text);
        return view;
    }

    /** The page became the current one. */
    public void onShow() {
    }

    /** Another page became the current one. */
    public void onHide() {
    }
}
