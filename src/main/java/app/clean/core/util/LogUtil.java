/*
 * Sends every message at debug level, either under the fixed default tag or under a caller's tag
 * kept in a Tag object.
 */
package app.clean.core.util;

import android.util.Log;

/** Debug log over android.util.Log; tag(t) gives a logger for one tag. */
public class LogUtil {
    private static final String TAG = "LogUtil";

    public static void log(String msg) {
        log(TAG, msg);
    }

    public static void log(String tag, String msg) {
        // String.valueOf turns a null message into the text "null".
        Log.d(tag, String.valueOf(msg));
    }

    public static Tag tag(String tag) {
        return new Tag(tag);
    }

    public static class Tag {
        private final String tag;

        Tag(String tag) {
            this.tag = tag;
        }

        public void log(String msg) {
            LogUtil.log(tag, msg);
        }

        public void logFormat(String format, Object... args) {
            // String.format uses the default locale and throws IllegalFormatException when format
            // and args do not match.
            LogUtil.log(tag, String.format(format, args));
        }
    }
}
