package com.jalrevan.superclean.model.clean.db;

/** A row of the recycle-bin table: a file moved to the recycle bin, by its original path. */
public class TbFileRubbishEntity {
    /** 1 images, 2 videos. */
    public int rubbishType;
    /** When it went to the recycle bin. */
    public long recycleTime;
    public String filePath;
    public String fileName;
    public String fileTypeName;
    public long fileSizeBytes;
    public String fileSuffix;
    public int coverImageResId;
    public long dataAddTime;
    public long lastModifiedTime;
    public String belongAppName;
    /** Comma-separated. */
    public String belongGroupList;
    public long playDuration;
    public String thumbailsImagePath;
    public String thumbailsQuerySelect;
    /** Comma-separated. */
    public String thumbailsQueryCols;
    public String thumbailsQueryUri;
}
