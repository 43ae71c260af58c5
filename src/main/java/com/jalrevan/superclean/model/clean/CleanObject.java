package com.jalrevan.superclean.model.clean;

import android.net.Uri;

import java.io.File;
import java.util.List;

/** One file found by the media scan, with what the lists and the preview show of it. */
public class CleanObject {
    public String filePath;
    public File file;
    public String fileName;
    /** "image", "video", "audio", "doc" or "other". */
    public String fileTypeName;
    public long fileSizeBytes;
    public String friendlySize;
    /** Lower-case with the dot, e.g. ".jpg". */
    public String suffix;
    public int coverImageResId;
    public long dataAddTime;
    public long lastModifiedTime;
    public String friendlyLastModifiedTime;
    public String belongAppName;
    public List<String> lstBelongGroup;
    public long playDuration;
    public String thumbnailsImagePath;
    public String thumbailsQuerySelect;
    public String[] thumbailsQueryCols;
    public Uri thumbailsQueryUri;
}
