package com.jalrevan.superclean.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/** Search bar above the file tabs: shown only in search mode. */
public class SearchBarLayout extends LinearLayout {
    public SearchBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSearchMode(boolean searchMode) {
        setVisibility(searchMode ? View.VISIBLE : View.GONE);
    }
}
