/*
 * Reads sizes of the primary external storage from a new StatFs on each call, as raw bytes or
 * whole kilobytes, and formats a used/total pair.
 */
package app.clean.core.util;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.text.format.Formatter;

/** Size of the external (shared) storage. */
public class StorageUtil {

    private static StatFs statFs() {
        return new StatFs(Environment.getExternalStorageDirectory().getPath());
    }

    /** {used, total} in bytes. */
    public static long[] getStorageSizes(Context context) {
        StatFs fs = statFs();
        // Used is total minus the bytes available to apps, so it includes any reserved space.
        return new long[]{fs.getTotalBytes() - fs.getAvailableBytes(), fs.getTotalBytes()};
    }

    /** "used/total", e.g. "48.00 GB/64.00 GB". */
    public static String formatStorageText(Context context, long used, long total) {
        // Formatter picks units and decimals for the context's locale.
        return Formatter.formatFileSize(context, used) + "/" + Formatter.formatFileSize(context, total);
    }

    /** In KB. */
    public static long getTotalStorage() {
        // Integer division drops the remainder, e.g. 1,536 bytes give 1 KB.
        return statFs().getTotalBytes() / 1024;
    }

    /** In KB. */
    public static long getAvailableStorage() {
        return statFs().getAvailableBytes() / 1024;
    }
}
