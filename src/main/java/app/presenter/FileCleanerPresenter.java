/*
 * Starts a CleanManager scan and waits for the callback carrying the one file-type group this
 * screen asked for. It then hands the view that group split by parent folder. The listener removes
 * itself on the first matching group or when the scan finishes, so later scans don't reach this
 * presenter.
 */
package app.presenter;

import android.app.Activity;
import android.os.Environment;

import com.jalrevan.superclean.jdql.R;
import com.jalrevan.superclean.model.clean.CleanManager;
import com.jalrevan.superclean.model.clean.CleanObject;
import com.jalrevan.superclean.model.clean.CleanObjectGroup;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

import app.clean.base.mvp.BasePresenter;
import app.clean.contract.AppCleanGroupContract;

/**
 * Finds the files of one kind on storage (media scan) and groups them for the cleaner's tabs:
 * "all" first, then one group per folder the files lie in ("other" for the storage root).
 */
public class FileCleanerPresenter extends BasePresenter<AppCleanGroupContract.View> implements AppCleanGroupContract.Presenter {

    /** rubbishType 1 images, 2 videos; else the request code picks audio (14), documents (17) or downloads. */
    @Override
    public void loadAppCleanGroups(final Activity activity, int rubbishType, int requestCode) {
        // For example, rubbishType 0 with requestCode 17 gives "doc". rubbishType is checked
        // first, so 1 gives "image" whatever the request code is.
        final String type = rubbishType == 1 ? "image" : rubbishType == 2 ? "video"
                : requestCode == 14 ? "audio" : requestCode == 17 ? "doc" : "download";
        final CleanManager manager = CleanManager.getInstance(activity);
        manager.setOnScanListener(new CleanManager.OnScanListener() {
            @Override
            public void onScanGroup(String groupType, CleanObjectGroup group) {
                // Groups of other types are ignored, and the listener stays attached for the one
                // wanted.
                if (!type.equals(groupType)) {
                    return;
                }
                // Detached after the first match, so a repeated report or a later scan does not
                // push data again.
                manager.removeOnScanListener(this);
                // The view may have been detached while the scan ran; getView is null then, and
                // the result is dropped.
                if (getView() != null) {
                    getView().onGetAppNameCleanGroupData(groupByFolder(activity, group));
                }
            }

            @Override
            public void onScanFinish() {
                // Handles a scan that ends without a group of this type: the listener is removed
                // and the view receives nothing.
                manager.removeOnScanListener(this);
            }
        });
        manager.startScan();
    }

    /**
     * Each file is added to the "all" group and to one folder group. Folder groups are keyed only
     * by the folder's last name, so /a/Camera and /b/Camera share one tab. The LinkedHashMap keeps
     * "all" first and the folders in order of first appearance.
     */
    static Map<String, CleanObjectGroup> groupByFolder(Activity activity, CleanObjectGroup found) {
        String all = activity.getString(R.string.all_label);
        File root = Environment.getExternalStorageDirectory();
        Map<String, CleanObjectGroup> groups = new LinkedHashMap<>();
        groups.put(all, new CleanObjectGroup(all));
        for (CleanObject object : found.getObjectList()) {
            groups.get(all).addObject(object);
            File folder = new File(object.filePath).getParentFile();
            // For example, <root>/a.jpg has the storage root as parent and goes under "other",
            // while <root>/DCIM/Camera/b.jpg goes under Camera. A path with no parent also counts
            // as "other".
            String name = folder == null || folder.equals(root) ? activity.getString(R.string.owner_other) : folder.getName();
            if (!groups.containsKey(name)) {
                groups.put(name, new CleanObjectGroup(name));
            }
            groups.get(name).addObject(object);
        }
        return groups;
    }
}
