/*
 * Builds a confirm dialog from a shared layout, with setters for the title, the message and the
 * two buttons.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.jalrevan.superclean.jdql.R;

/**
 * Confirm dialog with a title, a message and two buttons; each button calls its own listener
 * and leaves closing the dialog to it.
 */
public class DeleteConfirmDialog extends Dialog {

    public interface CancelListener {
        void onCancel();
    }

    public interface ConfirmListener {
        void onConfirm();
    }

    private final TextView tvTitle, tvMessage, tvCancel, tvOk;

    public DeleteConfirmDialog(Context context) {
        super(context);
        // Must run before setContentView; requesting a window feature after content is set throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_shared_confirm);
        tvTitle = findViewById(R.id.tv_dialog_title);
        tvMessage = findViewById(R.id.tv_dialog_message);
        tvCancel = findViewById(R.id.tv_dialog_cancel);
        tvOk = findViewById(R.id.tv_dialog_ok);
        // Default title from resources; setTitle(String) replaces it.
        tvTitle.setText(R.string.shared_tip);
    }

    /** showFirstTimeTip shows the "cannot be restored" line under the message. */
    public DeleteConfirmDialog(Context context, boolean showFirstTimeTip) {
        // The tip view is looked up here but not kept. Without this constructor, its visibility
        // stays as the layout defines it.
        this(context);
        findViewById(R.id.tv_dialog_tip).setVisibility(showFirstTimeTip ? View.VISIBLE : View.GONE);
    }

    /**
     * Overloads Dialog.setTitle only for String arguments. A CharSequence or resource id still
     * goes to Dialog's own title, which the no-title window does not show.
     */
    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    public void setMessage(String message) {
        tvMessage.setText(message);
    }

    public void setNegativeButton(String text, CancelListener listener) {
        tvCancel.setText(text);
        // The listener runs on every click and the dialog stays open until the listener dismisses
        // it; a null listener fails only when the button is clicked.
        tvCancel.setOnClickListener(v -> listener.onCancel());
    }

    public void setPositiveButton(String text, ConfirmListener listener) {
        tvOk.setText(text);
        // Same contract as the negative button: closing the dialog is left to onConfirm.
        tvOk.setOnClickListener(v -> listener.onConfirm());
    }
}
