/*
 * Shows a short toast through the application context, from a string or from a string resource id.
 */
package app.clean.core.util;

import android.widget.Toast;

import com.jalrevan.superclean.App;

public class ToastUtils {

    public static void show(String msg) {
        Toast.makeText(App.getApp(), msg, Toast.LENGTH_SHORT).show();
    }

    public static void show(int resId) {
        show(App.getApp().getString(resId));
    }
}
