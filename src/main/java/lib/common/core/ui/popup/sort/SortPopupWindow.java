/*
 * A focusable, wrap-content popup over a given view whose entries tv_sort_1 to tv_sort_4 call
 * onSortByName, onSortByDate, onSortBySize and onSortByType in that order. Each handler reads the
 * listener at click time, so it can be set after construction. Clicks before then are ignored, and
 * choosing an entry does not dismiss the popup.
 */
package lib.common.core.ui.popup.sort;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.jalrevan.superclean.jdql.R;

/**
 * File sort popup over view_popup_sort_layout: its four entries (name, date, size, type) call
 * the listener's method of the same order.
 */
public class SortPopupWindow extends PopupWindow {

    public interface OnSortSelectedListener {
        void onSortByName();

        void onSortByDate();

        void onSortBySize();

        void onSortByType();
    }

    private OnSortSelectedListener listener;

    public SortPopupWindow(View contentView) {
        super(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // With the transparent background, this lets a tap outside close the focusable popup.
        setOutsideTouchable(true);
        contentView.findViewById(R.id.tv_sort_1).setOnClickListener(v -> { if (listener != null) listener.onSortByName(); });
        contentView.findViewById(R.id.tv_sort_2).setOnClickListener(v -> { if (listener != null) listener.onSortByDate(); });
        contentView.findViewById(R.id.tv_sort_3).setOnClickListener(v -> { if (listener != null) listener.onSortBySize(); });
        contentView.findViewById(R.id.tv_sort_4).setOnClickListener(v -> { if (listener != null) listener.onSortByType(); });
    }

    public void setOnSortSelectedListener(OnSortSelectedListener listener) {
        this.listener = listener;
    }
}
