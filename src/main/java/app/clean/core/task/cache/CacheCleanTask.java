package app.clean.core.task.cache;

/** The junk-cache clean; its finish event carries the clean time. */
public class CacheCleanTask {
    public static class CacheCleanFinishEvent {
        public final long timeMs;

        public CacheCleanFinishEvent(long timeMs) {
            this.timeMs = timeMs;
        }
    }
}
