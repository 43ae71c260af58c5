/*
 * Null-tolerant show and dismiss that skip the call when the dialog is already in the wanted
 * state.
 */
package app.utils.common;

import android.app.Dialog;

public class DialogUtils {

    public static void showDialog(Dialog dialog) {
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    public static void dismissDialog(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
