/*
 * Builds a title-less dialog on dialog_shared_confirm whose title defaults to the shared tip text.
 * Style 1 replaces the title, message and OK text with the usage-access strings; any other style
 * keeps the layout's message and button texts. The setters attach click handlers to the OK and
 * cancel views that only call the listener, which must not be null since it is called without a
 * check.
 */
package core.module.app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.TextView;

import com.jalrevan.superclean.jdql.R;

/**
 * Yes/no dialog whose texts follow the style: style 1 asks for the usage-access permission.
 * Each button only calls its listener; the listener closes the dialog.
 */
public class ConfirmDialog extends Dialog {

    public interface YesClickListener {
        void onYesClick();
    }

    public interface NoClickListener {
        void onNoClick();
    }

    public ConfirmDialog(Context context, int style) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_shared_confirm);
        TextView title = findViewById(R.id.tv_dialog_title);
        title.setText(R.string.shared_tip);
        if (style == 1) {
            title.setText(R.string.shared_usage_title);
            ((TextView) findViewById(R.id.tv_dialog_message)).setText(R.string.shared_usage_message);
            ((TextView) findViewById(R.id.tv_dialog_ok)).setText(R.string.shared_usage_ok);
        }
    }

    public void setYesOnclickListener(YesClickListener listener) {
        findViewById(R.id.tv_dialog_ok).setOnClickListener(v -> listener.onYesClick());
    }

    public void setNoOnclickListener(NoClickListener listener) {
        findViewById(R.id.tv_dialog_cancel).setOnClickListener(v -> listener.onNoClick());
    }
}
