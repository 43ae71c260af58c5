/*
 * Formats epoch milliseconds as a date with year plus a time, following the device's locale and
 * 12/24-hour setting.
 */
package lib.common.core.util;

import android.content.Context;
import android.text.format.DateUtils;

public class TimeFormatter {

    /** Date and time in the device's format. */
    public static String formatTime(Context context, long timeMillis) {
        return DateUtils.formatDateTime(context, timeMillis, DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_SHOW_TIME);
    }
}
