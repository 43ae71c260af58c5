package app.clean.core.task.cache;

import android.content.Context;

import com.jalrevan.superclean.model.TreeItemBean;
import com.jalrevan.superclean.utils.CleanManager;

import java.util.ArrayList;
import java.util.List;

import app.clean.utils.scan.ScanGroup;

/** The junk-cache clean: deletes the files of the engine's last junk scan; its finish event carries the clean time. */
public class CacheCleanTask {
    /** Starts the delete on the scan engine and returns its task id. */
    public static int start(Context context) {
        CleanManager manager = CleanManager.getInstance(context);
        List<TreeItemBean> beans = new ArrayList<>();
        for (ScanGroup group : manager.getGroups()) {
            for (ScanGroup.ScanPath path : group.getPaths()) {
                TreeItemBean bean = new TreeItemBean();
                bean.setItems(path.getPaths());
                beans.add(bean);
            }
        }
        return manager.startDeleteTask(beans);
    }

    public static class CacheCleanFinishEvent {
        public final long timeMs;

        public CacheCleanFinishEvent(long timeMs) {
            this.timeMs = timeMs;
        }
    }
}
