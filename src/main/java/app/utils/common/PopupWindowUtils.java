/*
 * Null-tolerant show and dismiss for a PopupWindow. Showing a window that is already showing is
 * skipped, so its position is not moved.
 */
package app.utils.common;

import android.view.View;
import android.widget.PopupWindow;

public class PopupWindowUtils {

    /**
     * xoff and yoff are pixel offsets from the anchor's bottom-left corner.
     */
    public static void showAsDropDown(PopupWindow popupWindow, View anchor, int xoff, int yoff) {
        if (popupWindow != null && !popupWindow.isShowing()) {
            popupWindow.showAsDropDown(anchor, xoff, yoff);
        }
    }

    public static void dismiss(PopupWindow popupWindow) {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }
}
