/*
 * Turns fixed relative folder names into absolute paths under the external storage root and groups
 * them by app or purpose. Every getter builds a new list on each call, so callers may change the
 * result freely, and the root is read again each time.
 */
package app.util.scan;

import android.os.Environment;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Well-known WeChat, QQ, short-video and cache folders on external storage (absolute paths). */
public class CachePathStore {
    /**
     * The class has no other fields, so the singleton only gives callers a shared entry point.
     */
    private static final CachePathStore INSTANCE = new CachePathStore();

    public static CachePathStore getInstance() {
        return INSTANCE;
    }

    /**
     * Joins each argument to the storage root with a slash and keeps the argument order. With root
     * /storage/emulated/0, "DCIM/.thumbnails" becomes /storage/emulated/0/DCIM/.thumbnails. No
     * arguments give an empty list, and nothing checks that the folders exist.
     */
    public static List<String> abs(String... relative) {
        List<String> list = new ArrayList<>();
        String root = Environment.getExternalStorageDirectory().getAbsolutePath();
        for (String path : relative) {
            list.add(root + "/" + path);
        }
        return list;
    }

    public List<String> getWxScanPaths() {
        return abs("tencent/MicroMsg", "Android/data/com.tencent.mm");
    }

    public List<String> getQqScanPaths() {
        return abs("tencent/QQfile_recv", "tencent/MobileQQ", "Android/data/com.tencent.mobileqq");
    }

    public List<String> getWxCachePaths() {
        // Each entry lies inside one of the two getWxScanPaths roots.
        return abs("tencent/MicroMsg/Download", "tencent/MicroMsg/WeiXin", "tencent/MicroMsg/xlog",
                "Android/data/com.tencent.mm/cache", "Android/data/com.tencent.mm/MicroMsg");
    }

    /**
     * tencent/QQfile_recv is also a root in getQqScanPaths; the rest lie inside that method's
     * roots.
     */
    public List<String> getQqCachePaths() {
        return abs("tencent/QQfile_recv", "tencent/MobileQQ/log", "tencent/MobileQQ/diskcache",
                "Android/data/com.tencent.mobileqq/cache", "Android/data/com.tencent.mobileqq/Tencent");
    }

    /** The short-video apps and their folders. */
    public Map<String, List<String>> getShortVideoPaths() {
        // LinkedHashMap keeps insertion order, so iteration sees the four apps in the order
        // listed; keys are display names.
        Map<String, List<String>> map = new LinkedHashMap<>();
        map.put("抖音", abs("Android/data/com.ss.android.ugc.aweme"));
        map.put("快手", abs("Android/data/com.smile.gifmaker"));
        map.put("火山小视频", abs("Android/data/com.ss.android.ugc.live"));
        map.put("西瓜视频", abs("Android/data/com.ss.android.article.video"));
        return map;
    }

    /** The short-video folders. */
    public List<String> getAllShortVideoPaths() {
        List<String> list = new ArrayList<>();
        // Flattens the map's values in that same order.
        for (List<String> dirs : getShortVideoPaths().values()) {
            list.addAll(dirs);
        }
        return list;
    }

    /** The app cache folders. */
    public List<String> getCachePaths() {
        // Mixes per-app cache folders with the shared DCIM/.thumbnails folder.
        return abs("Android/data/com.tencent.mm/cache", "Android/data/com.tencent.mobileqq/cache",
                "Android/data/com.ss.android.ugc.aweme/cache", "Android/data/com.smile.gifmaker/cache", "DCIM/.thumbnails");
    }
}
