package app.utils;

import java.util.Locale;

public class FileSizeUtils {
    private static final String[] UNITS = {"B", "KB", "MB", "GB", "TB"};

    /** {number, unit} in steps of 1024, e.g. {"1.5", "MB"}; bytes have no decimals. */
    public static String[] splitSize(long size, int decimals) {
        double value = size;
        int unit = 0;
        while (value >= 1024 && unit < UNITS.length - 1) {
            value /= 1024;
            unit++;
        }
        return new String[]{String.format(Locale.US, "%." + (unit == 0 ? 0 : decimals) + "f", value), UNITS[unit]};
    }

    /** Number and unit together, e.g. "1.5MB". */
    public static String formatSize(long size) {
        String[] parts = splitSize(size, 1);
        return parts[0] + parts[1];
    }
}
