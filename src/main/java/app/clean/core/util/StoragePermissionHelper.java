/*
 * Bundles two checks for one activity: the runtime storage permission, through
 * StoragePermissionRequester, and a persisted document-tree grant for Android/data on the primary
 * volume. requestFolderAccess opens the system folder picker there and, on success, persists the
 * grant, which is what hasFolderAccess later looks for.
 */
package app.clean.core.util;

import android.app.Activity;
import android.content.Intent;
import android.content.UriPermission;
import android.net.Uri;
import android.provider.DocumentsContract;

import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.FragmentActivity;

import app.clean.core.util.permission.StoragePermissionRequester;

/** Storage permission and, from Android 11, access to Android/data granted in the system folder picker. */
public class StoragePermissionHelper {
    private static final String AUTHORITY = "com.android.externalstorage.documents";
    private static final String DATA_DIR = "primary:Android/data";
    private final FragmentActivity activity;
    private final int requestCode;

    public StoragePermissionHelper(FragmentActivity activity, int requestCode) {
        this.activity = activity;
        this.requestCode = requestCode;
    }

    public boolean hasStoragePermission() {
        return StoragePermissionRequester.hasPermissions(activity, StoragePermissionRequester.STORAGE_PERMISSIONS);
    }

    public boolean hasFolderAccess() {
        Uri tree = DocumentsContract.buildTreeDocumentUri(AUTHORITY, DATA_DIR);
        // Persisted grants survive restarts and are listed here. A match needs both the exact
        // Android/data tree URI and read access, so a grant for another folder the user picked
        // does not count.
        for (UriPermission permission : activity.getContentResolver().getPersistedUriPermissions()) {
            if (permission.getUri().equals(tree) && permission.isReadPermission()) {
                return true;
            }
        }
        return false;
    }

    /** Opens the picker at Android/data and keeps the granted access. */
    public void requestFolderAccess() {
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE)
                .putExtra(DocumentsContract.EXTRA_INITIAL_URI, DocumentsContract.buildDocumentUri(AUTHORITY, DATA_DIR))
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
        // The key includes requestCode, so helpers with different codes register separate entries.
        // Registering without a LifecycleOwner is allowed at any time, even after the activity has
        // started.
        activity.getActivityResultRegistry().register("folder_access_" + requestCode, new ActivityResultContracts.StartActivityForResult(), result -> {
            Intent data = result.getData();
            if (result.getResultCode() == Activity.RESULT_OK && data != null && data.getData() != null) {
                // Persisting keeps the read and write access after a restart; only flags the
                // returned intent granted can be taken.
                activity.getContentResolver().takePersistableUriPermission(data.getData(), Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }
        }).launch(intent);
    }
}
