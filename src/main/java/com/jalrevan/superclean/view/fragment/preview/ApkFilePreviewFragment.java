/*
 * Reads the APK's package info straight from the archive file and shows its label and version with
 * its icon above the text, or shows a damaged-package message.
 */
package com.jalrevan.superclean.view.fragment.preview;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import com.jalrevan.superclean.model.clean.CleanObject;

/** Shows the app name, icon and version of the installation package. */
public class ApkFilePreviewFragment extends BaseFilePreviewFragment {
    public ApkFilePreviewFragment(CleanObject cleanObject, int position) {
        super(cleanObject, position);
    }

    @Override
    protected View createContentView(Context context) {
        PackageManager pm = context.getPackageManager();
        PackageInfo info = pm.getPackageArchiveInfo(cleanObject.filePath, 0);
        // A file that cannot be parsed as an APK yields null, and then the file name with the
        // damaged text is shown.
        if (info == null || info.applicationInfo == null) {
            return message(context, cleanObject.fileName + "\n安装包已损坏");
        }
        // Points the application info at the archive so that loadLabel and loadIcon read their
        // resources from that file.
        info.applicationInfo.sourceDir = cleanObject.filePath;
        info.applicationInfo.publicSourceDir = cleanObject.filePath;
        TextView view = message(context, info.applicationInfo.loadLabel(pm) + "\n版本 " + info.versionName);
        view.setCompoundDrawablesWithIntrinsicBounds(null, info.applicationInfo.loadIcon(pm), null, null);
        return view;
    }
}
