/*
 * Thin facade over FileSizeUtils with one decimal place; for example, 1536 bytes gives {"1.5",
 * "KB"} and "1.5KB".
 */
package app.utils.common;

import app.utils.FileSizeUtils;

public class FileSizeFormatter {

    /** {number, unit}, e.g. {"1.5", "MB"}. */
    public static String[] format(long size) {
        return FileSizeUtils.splitSize(size, 1);
    }

    /** e.g. "1.5MB". */
    public static String formatSize(long size) {
        return FileSizeUtils.formatSize(size);
    }
}
