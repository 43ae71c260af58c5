/*
 * Adds a coloured gap below RecyclerView rows: getItemOffsets reserves height pixels under each
 * row except the adapter's last item, and onDraw paints that gap with paint. The two setters
 * return this so they chain, and setDividerHeight must run before layout, since height starts at 0
 * and then no gap is reserved or drawn.
 */
package com.jalrevan.superclean.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Divider of a given height (dp) and colour below every row but the last.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private int height;
    private final Paint paint = new Paint();

    public SpaceItemDecoration setDividerHeight(Context context, int dp) {
        // Converts dp to pixels and truncates, so 1 dp at density 2.75 gives 2 pixels.
        height = (int) (dp * context.getResources().getDisplayMetrics().density);
        return this;
    }

    public SpaceItemDecoration setColor(int color) {
        paint.setColor(color);
        return this;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (parent.getChildAdapterPosition(view) < state.getItemCount() - 1) outRect.bottom = height;
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount() - 1; i++) {
            View child = parent.getChildAt(i);
            c.drawRect(parent.getPaddingLeft(), child.getBottom(), parent.getWidth() - parent.getPaddingRight(), child.getBottom() + height, paint);
        }
    }
}
