/*
 * Checks that two shared UI pieces pass user actions on to their listeners: the delete-tips
 * dialog's buttons and its dismissal, and two sort popups built on the same layout whose four
 * entries map to different callbacks. Each listener appends a word to calls, so the final string
 * shows which callbacks ran and in what order.
 */
package lib.common.core.ui;

import android.app.Activity;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.jalrevan.superclean.jdql.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import lib.common.core.ui.dialog.tips.DeleteTipsDialog;
import lib.common.core.ui.popup.sort.SortPopupWindow;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SharedUiTest {
    /**
     * Field initializers run again for each test, since JUnit makes a new instance per test, so
     * each test gets its own activity and an empty calls.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final StringBuilder calls = new StringBuilder();

    @Test
    public void deleteTipsButtonsAndClosingReachTheListener() {
        DeleteTipsDialog dialog = new DeleteTipsDialog(activity, "提示", "删除?", "取消", "删除");
        dialog.setListener(new DeleteTipsDialog.OnActionListener() {
            public void onCancel() { calls.append("cancel,"); }
            public void onConfirm() { calls.append("confirm,"); }
            public void onDismiss() { calls.append("dismiss"); }
        });
        // The ok button maps to onConfirm and the cancel button to onCancel; dismissal reaches
        // onDismiss through a message on the main looper, so the looper is idled before checking,
        // and onDismiss appears once at the end.
        dialog.show();
        dialog.findViewById(R.id.tv_dialog_ok).performClick();
        dialog.findViewById(R.id.tv_dialog_cancel).performClick();
        dialog.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("confirm,cancel,dismiss", calls.toString());
    }

    @Test
    public void sortEntriesCallTheMethodOfTheirPosition() {
        // Each popup wraps its own separately inflated copy of the same layout.
        View files = LayoutInflater.from(activity).inflate(R.layout.view_popup_sort_layout, null);
        new SortPopupWindow(files).setOnSortSelectedListener(new SortPopupWindow.OnSortSelectedListener() {
            public void onSortByName() { calls.append("name,"); }
            public void onSortByDate() { calls.append("date,"); }
            public void onSortBySize() { calls.append("size,"); }
            public void onSortByType() { calls.append("type;"); }
        });
        View apps = LayoutInflater.from(activity).inflate(R.layout.view_popup_sort_layout, null);
        new core.module.app.ui.dialog.SortPopupWindow(apps).setSortListener(new core.module.app.ui.dialog.SortPopupWindow.SortListener() {
            public void onSortByTime() { calls.append("time,"); }
            public void onSortByDefault() { calls.append("default,"); }
            public void onSortBySize() { calls.append("size,"); }
            public void onSortByName() { calls.append("name"); }
        });
        // Clicks entries 1 to 4 of the files popup, then of the apps popup; the ; marks where the
        // first listener's calls end, and entry 3 is size in both.
        for (View root : new View[]{files, apps}) {
            for (int id : new int[]{R.id.tv_sort_1, R.id.tv_sort_2, R.id.tv_sort_3, R.id.tv_sort_4}) {
                root.findViewById(id).performClick();
            }
        }
        assertEquals("name,date,size,type;time,default,size,name", calls.toString());
        // The apps popup relabels its first entry with the by-time text.
        assertEquals("按时间", ((TextView) apps.findViewById(R.id.tv_sort_1)).getText().toString());
    }
}
