package app.clean.core.ui.dialog;

import android.app.Dialog;
import android.content.Context;

import com.jalrevan.superclean.jdql.R;

/** The free-ad guide on the clean page: a note and a button that closes it. */
public class FreeAdGuideDialog extends Dialog {
    public FreeAdGuideDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_free_ad_guide);
        findViewById(R.id.btn_free_ad_ok).setOnClickListener(v -> dismiss());
    }
}
