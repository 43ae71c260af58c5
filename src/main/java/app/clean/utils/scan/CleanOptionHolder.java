/*
 * Builds the fixed junk-scan layout: five categories, each holding per-source entries whose
 * folders come from CachePathStore.abs. It also gives the folder list of each category, the two
 * app-specific scan lists taken from CachePathStore, and the cards suggested after a boost.
 * newGroups creates new ScanGroup objects on every call, so the files and sizes a scan adds stay
 * with the list that scan was given. The per-category getters rebuild all five groups and keep
 * only their folders. Paths are resolved against external storage at call time, not when the class
 * loads.
 */
package app.clean.utils.scan;

import com.jalrevan.superclean.jdql.R;
import com.jalrevan.superclean.model.BoostResultItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.util.scan.CachePathStore;

import static app.util.scan.CachePathStore.abs;

/** The junk categories with their folders, the WeChat/QQ scan options and the boost follow-ups. */
public class CleanOptionHolder {
    /**
     * Eagerly created singleton; the class has no other fields, so sharing it shares no mutable
     * state.
     */
    private static final CleanOptionHolder INSTANCE = new CleanOptionHolder();

    public static CleanOptionHolder getInstance() {
        return INSTANCE;
    }

    /** Fresh, empty junk categories in the order cache, log, temp, ad, thumb. */
    public List<ScanGroup> newGroups() {
        // A source entry may list several folders; abs prefixes each with the external storage
        // root, so "log" becomes <root>/log.
        ScanGroup cache = new ScanGroup(R.string.scan_group_cache);
        cache.getPaths().add(new ScanGroup.ScanPath(R.string.scan_app_wechat, abs("Android/data/com.tencent.mm/cache", "tencent/MicroMsg/CheckResUpdate")));
        cache.getPaths().add(new ScanGroup.ScanPath(R.string.scan_app_qq, abs("Android/data/com.tencent.mobileqq/cache", "tencent/MobileQQ/diskcache")));
        cache.getPaths().add(new ScanGroup.ScanPath(R.string.scan_app_douyin, abs("Android/data/com.ss.android.ugc.aweme/cache")));
        cache.getPaths().add(new ScanGroup.ScanPath(R.string.scan_app_kuaishou, abs("Android/data/com.smile.gifmaker/cache")));
        ScanGroup log = new ScanGroup(R.string.scan_group_log);
        log.getPaths().add(new ScanGroup.ScanPath(R.string.scan_app_wechat, abs("tencent/MicroMsg/xlog", "Android/data/com.tencent.mm/MicroMsg/xlog")));
        log.getPaths().add(new ScanGroup.ScanPath(R.string.scan_app_qq, abs("tencent/MobileQQ/log", "Android/data/com.tencent.mobileqq/Tencent/MobileQQ/log")));
        log.getPaths().add(new ScanGroup.ScanPath(R.string.scan_app_system, abs("log", "logs")));
        ScanGroup temp = new ScanGroup(R.string.scan_group_temp);
        temp.getPaths().add(new ScanGroup.ScanPath(R.string.scan_app_wechat, abs("tencent/MicroMsg/.tmp", "Android/data/com.tencent.mm/MicroMsg/.tmp")));
        temp.getPaths().add(new ScanGroup.ScanPath(R.string.scan_app_system, abs(".tmp", "tmp", "temp")));
        ScanGroup ad = new ScanGroup(R.string.scan_group_ad);
        ad.getPaths().add(new ScanGroup.ScanPath(R.string.scan_app_douyin, abs("Android/data/com.ss.android.ugc.aweme/splashCache")));
        ad.getPaths().add(new ScanGroup.ScanPath(R.string.scan_app_kuaishou, abs("Android/data/com.smile.gifmaker/files/splash")));
        ScanGroup thumb = new ScanGroup(R.string.scan_group_thumb);
        thumb.getPaths().add(new ScanGroup.ScanPath(R.string.scan_app_system, abs("DCIM/.thumbnails", "Pictures/.thumbnails")));
        // Wrapped in a new ArrayList so callers may add or remove categories, which the fixed-size
        // Arrays.asList list would reject. This order fixes the indexes that dirsOf and the
        // getters below rely on.
        return new ArrayList<>(Arrays.asList(cache, log, temp, ad, thumb));
    }

    /**
     * Flattens the folders of every source in the category at index, where 0 is cache and 4 is
     * thumb. For example, index 1 gives six paths, two from each log source. It rebuilds all five
     * groups per call, and an index outside 0 to 4 throws IndexOutOfBoundsException.
     */
    private List<String> dirsOf(int index) {
        List<String> dirs = new ArrayList<>();
        for (ScanGroup.ScanPath path : newGroups().get(index).getPaths()) {
            dirs.addAll(path.getDirs());
        }
        return dirs;
    }

    /**
     * Each index must match the order of the list returned by newGroups; reordering that list
     * silently changes what every getter here returns.
     */
    public List<String> getCachePaths() { return dirsOf(0); }
    public List<String> getLogPaths() { return dirsOf(1); }
    public List<String> getTempPaths() { return dirsOf(2); }
    public List<String> getAdPaths() { return dirsOf(3); }
    public List<String> getThumbPaths() { return dirsOf(4); }

    /** The WeChat folders. */
    public List<String> getWxOptions() {
        // Returns a new list built from the current storage root on each call.
        return CachePathStore.getInstance().getWxScanPaths();
    }

    /** The QQ folders. */
    public List<String> getQqOptions() {
        return CachePathStore.getInstance().getQqScanPaths();
    }

    /** Follow-ups after a boost: 0 junk, 1 safety, 2 power saving, 3 CPU cooling, 4 lag. */
    public List<BoostResultItem> getBoostResultItems() {
        // Fixed-size list from Arrays.asList, so add or remove throws. The positions 0 to 4 named
        // above follow this argument order.
        return Arrays.asList(
                new BoostResultItem("清理", "发现大量垃圾文件", "占用手机空间", "立即清理", R.drawable.ic_func_boost),
                new BoostResultItem("检测", "多个应用获取了敏感权限", "存在隐私风险", "立即检测", R.drawable.ic_boost_safety),
                new BoostResultItem("省电", "多个应用正在耗电", "影响续航", "立即省电", R.drawable.fun_battery),
                new BoostResultItem("降温", "手机温度偏高", "影响使用体验", "立即降温", R.drawable.ic_func_cpu),
                new BoostResultItem("加速", "多个应用拖慢手机", "手机卡顿", "立即加速", R.drawable.ic_boost_lag));
    }
}
