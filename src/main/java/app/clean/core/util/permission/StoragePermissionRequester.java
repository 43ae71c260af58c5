/*
 * Checks a list of runtime permissions and requests the read and write storage pair from an
 * activity.
 */
package app.clean.core.util.permission;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/** Storage permission: check, and ask for read and write. */
public class StoragePermissionRequester {
    public static final String[] STORAGE_PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private static final int REQUEST_CODE = 1;

    /**
     * Stops at the first permission not granted, and an empty list counts as granted.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public void requestAccess(Activity activity) {
        // The answer arrives in the activity's onRequestPermissionsResult with request code 1,
        // alongside any other requests the activity handles.
        ActivityCompat.requestPermissions(activity, STORAGE_PERMISSIONS, REQUEST_CODE);
    }
}
