/*
 * Builds a titleless dialog from a layout. Title, message, both button texts and their handlers go
 * into that layout's own views.
 */
package app.clean.core.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.TextView;

import com.jalrevan.superclean.jdql.R;

/** Two-button message dialog: title, message, a negative and a positive button. */
public class PermissionDialog extends Dialog {
    public interface OnButtonClickListener {
        void onClick();
    }

    private final TextView titleTv;
    private final TextView messageTv;

    public PermissionDialog(Context context) {
        super(context);
        // Must come before setContentView, since the platform rejects window features requested
        // after content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_permission);
        titleTv = findViewById(R.id.tv_dialog_title);
        messageTv = findViewById(R.id.tv_dialog_message);
    }

    /**
     * Writes into the layout's title view, because the window's own title bar is removed.
     */
    @Override
    public void setTitle(CharSequence title) {
        titleTv.setText(title);
    }

    public void setMessage(String message) {
        messageTv.setText(message);
    }

    public void setNegativeButton(String text, OnButtonClickListener listener) {
        setButton(R.id.btn_dialog_negative, text, listener);
    }

    public void setPositiveButton(String text, OnButtonClickListener listener) {
        setButton(R.id.btn_dialog_positive, text, listener);
    }

    private void setButton(int id, String text, OnButtonClickListener listener) {
        TextView button = findViewById(id);
        button.setText(text);
        // The listener is called without a null check, and the dialog does not close itself, so
        // the listener dismisses it when needed.
        button.setOnClickListener(v -> listener.onClick());
    }
}
