package app.clean.utils.scan;

import java.util.ArrayList;
import java.util.List;

/** One junk category of the junk scan with its path entries. */
public class ScanGroup {
    private final int nameResId;
    private final List<ScanPath> paths = new ArrayList<>();

    public ScanGroup(int nameResId) {
        this.nameResId = nameResId;
    }

    public int getNameResId() { return nameResId; }
    public List<ScanPath> getPaths() { return paths; }

    public long getSize() {
        long size = 0;
        for (ScanPath path : paths) {
            size += path.size;
        }
        return size;
    }

    /** One source (app or system) of a category: the folders searched and the files found in them. */
    public static class ScanPath {
        private final int nameResId;
        private final List<String> dirs;
        private final List<String> paths = new ArrayList<>();
        private long size;

        public ScanPath(int nameResId, List<String> dirs) {
            this.nameResId = nameResId;
            this.dirs = dirs;
        }

        public int getNameResId() { return nameResId; }
        public List<String> getDirs() { return dirs; }
        /** The files found. */
        public List<String> getPaths() { return paths; }
        public long getSize() { return size; }

        public void add(String path, long length) {
            paths.add(path);
            size += length;
        }
    }
}
