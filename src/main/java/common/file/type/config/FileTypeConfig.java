/*
 * Holds fixed sets of lower-case dotted suffixes for each file kind and maps a file name to a kind
 * name by its last suffix. Some suffixes sit in two sets (.zip in archives and documents, .log in
 * temp and plain-preview files), so typeOf's check order decides: .zip gives "archive" and .log
 * gives "tmp".
 */
package common.file.type.config;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/** Lower-case file suffixes (with the dot) per file type. */
public class FileTypeConfig {
    public static class Suffixes {
        public static final Set<String> imageSuffixes = set(".jpg", ".jpeg", ".png", ".gif", ".bmp", ".webp", ".heic");
        public static final Set<String> videoSuffixes = set(".mp4", ".3gp", ".avi", ".mkv", ".mov", ".flv", ".wmv", ".rmvb", ".m4v", ".ts", ".webm");
        public static final Set<String> audioSuffixes = set(".mp3", ".wav", ".aac", ".amr", ".flac", ".m4a", ".ogg", ".wma", ".mid");
        public static final Set<String> documentSuffixes = set(".txt", ".pdf", ".doc", ".docx", ".xls", ".xlsx", ".ppt", ".pptx", ".wps", ".csv", ".zip");
        /** Shown by the plain preview page. */
        public static final Set<String> basePreviewSuffixes = set(".html", ".htm", ".xml", ".json", ".log");
        public static final Set<String> archiveSuffixes = set(".zip", ".rar", ".7z", ".tar", ".gz");
        public static final Set<String> tmpSuffixes = set(".tmp", ".temp", ".log", ".bak", ".cache");
    }

    private static Set<String> set(String... suffixes) {
        return new HashSet<>(Arrays.asList(suffixes));
    }

    /** The type name of a file: "image", "video", "audio", "doc", "apk", "archive", "tmp" or "other". */
    public static String typeOf(String fileName) {
        int dot = fileName.lastIndexOf('.');
        // Takes the text from the last dot on and lower-cases it, so "Photo.JPG" gives ".jpg" and
        // "image", "a.tar.gz" gives ".gz" and "archive", and a name with no dot gives "" and
        // "other"; fileName must not be null.
        String suffix = dot < 0 ? "" : fileName.substring(dot).toLowerCase();
        if (Suffixes.imageSuffixes.contains(suffix)) return "image";
        if (Suffixes.videoSuffixes.contains(suffix)) return "video";
        if (Suffixes.audioSuffixes.contains(suffix)) return "audio";
        if (suffix.equals(".apk")) return "apk";
        if (Suffixes.archiveSuffixes.contains(suffix)) return "archive";
        if (Suffixes.documentSuffixes.contains(suffix)) return "doc";
        if (Suffixes.tmpSuffixes.contains(suffix)) return "tmp";
        return "other";
    }
}
