/*
 * Builds a title-less dialog on dialog_shared_confirm filled with the caller's title, message and
 * button texts. The cancel and confirm views only notify the listener and do not close the dialog.
 * Any dismissal, including one the caller makes after a button, reaches onDismiss. The listener is
 * read at each event, so it may be set after construction, and events before that are dropped.
 */
package lib.common.core.ui.dialog.tips;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrevan.superclean.jdql.R;

/**
 * Delete confirmation: icon, title, message, an optional first-time tip and cancel/confirm
 * buttons. The buttons and any other closing (back, outside tap) are reported to the listener.
 */
public class DeleteTipsDialog extends Dialog {

    public interface OnActionListener {
        void onCancel();

        void onConfirm();

        void onDismiss();
    }

    private OnActionListener listener;

    public DeleteTipsDialog(Activity activity, String title, String msg, String cancel, String ok) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_shared_confirm);
        ((TextView) findViewById(R.id.tv_dialog_title)).setText(title);
        ((TextView) findViewById(R.id.tv_dialog_message)).setText(msg);
        TextView tvCancel = findViewById(R.id.tv_dialog_cancel);
        TextView tvOk = findViewById(R.id.tv_dialog_ok);
        tvCancel.setText(cancel);
        tvOk.setText(ok);
        tvCancel.setOnClickListener(v -> {
            if (listener != null) listener.onCancel();
        });
        tvOk.setOnClickListener(v -> {
            if (listener != null) listener.onConfirm();
        });
        setOnDismissListener(d -> {
            if (listener != null) listener.onDismiss();
        });
    }

    public void setListener(OnActionListener listener) {
        this.listener = listener;
    }

    /**
     * The icon view is made visible only here, so a dialog without setIcon keeps the layout's own
     * visibility for it.
     */
    public void setIcon(int resId) {
        ImageView icon = findViewById(R.id.iv_dialog_icon);
        icon.setImageResource(resId);
        icon.setVisibility(View.VISIBLE);
    }

    public void setShowFirstTimeTip(boolean show) {
        findViewById(R.id.tv_dialog_tip).setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
