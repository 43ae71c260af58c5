/*
 * Builds a focusable, wrap-content popup from a given view that holds tv_sort_1 to tv_sort_4,
 * relabels those four entries, and routes each click to one SortListener method. A click before a
 * listener is set does nothing, and nothing here dismisses the popup after a choice.
 */
package core.module.app.ui.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jalrevan.superclean.jdql.R;

/**
 * App sort popup over view_popup_sort_layout, relabelled time, default, size, name; each entry
 * calls the listener's method of the same order.
 */
public class SortPopupWindow extends PopupWindow {

    public interface SortListener {
        void onSortByTime();

        void onSortByDefault();

        void onSortBySize();

        void onSortByName();
    }

    private SortListener listener;

    public SortPopupWindow(View contentView) {
        super(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // The transparent background together with outside-touchable lets a tap outside the popup
        // close it.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
        int[] ids = {R.id.tv_sort_1, R.id.tv_sort_2, R.id.tv_sort_3, R.id.tv_sort_4};
        int[] labels = {R.string.shared_sort_time, R.string.shared_sort_default, R.string.shared_sort_size, R.string.shared_sort_name};
        for (int i = 0; i < ids.length; i++) {
            // The loop index is copied into a final local so each click handler keeps its own
            // entry; index 3 falls to the last else, onSortByName.
            final int index = i;
            TextView item = contentView.findViewById(ids[i]);
            item.setText(labels[i]);
            item.setOnClickListener(v -> {
                if (listener == null) return;
                if (index == 0) listener.onSortByTime();
                else if (index == 1) listener.onSortByDefault();
                else if (index == 2) listener.onSortBySize();
                else listener.onSortByName();
            });
        }
    }

    public void setSortListener(SortListener listener) {
        this.listener = listener;
    }
}
