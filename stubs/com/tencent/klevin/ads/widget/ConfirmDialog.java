package com.tencent.klevin.ads.widget;

import android.app.Activity;
import android.app.AlertDialog;

/** Stand-in for the Klevin SDK's confirm dialog, over android.app.AlertDialog. */
public class ConfirmDialog {
    public interface OnConfirmListener { void onConfirm(); }

    public interface OnCancelListener { void onCancel(); }

    private final AlertDialog dialog;

    private ConfirmDialog(AlertDialog dialog) { this.dialog = dialog; }

    public void showDialog(Activity activity) { if (!activity.isFinishing()) dialog.show(); }

    public boolean isDialogShowing() { return dialog.isShowing(); }

    public static class Builder {
        private final AlertDialog.Builder builder;

        public Builder(Activity activity) { builder = new AlertDialog.Builder(activity).setCancelable(false); }

        public Builder setTitle(String title) { builder.setTitle(title); return this; }
        public Builder setMessage(String message) { builder.setMessage(message); return this; }
        public Builder setConfirmButton(String text, OnConfirmListener l) { builder.setPositiveButton(text, (d, w) -> l.onConfirm()); return this; }
        public Builder setCancelButton(String text, OnCancelListener l) { builder.setNegativeButton(text, (d, w) -> l.onCancel()); return this; }
        public ConfirmDialog build() { return new ConfirmDialog(builder.create()); }
    }
}
