/*
 * Builds a checkable group of files for a list adapter from plain BaseItems. The constructor wraps
 * each BaseItem in a new CleanFileItem, so check state lives on those copies and not on the items
 * passed in. The size text is taken as given, while the count text is fixed at construction.
 */
package com.jalrevan.superclean.model.clean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.jalrevan.superclean.model.BaseItem;
import com.jalrevan.superclean.view.adapter.CleanCustomAdapter;

import java.util.ArrayList;
import java.util.List;

/** A group of files (large-file or deep clean); JSON fields match DeepCleanEntity. */
public class CleanFileEntity implements MultiItemEntity {
    private ArrayList<CleanFileItem> imageList = new ArrayList<>();
    private String fileName;
    private String fileTip;
    private String fileSize;
    private String fileCount;
    private boolean ischeck;

    /**
     * fileCount is computed once from items.size(), for example 3 items give "3个文件". Later changes
     * to imageList do not update it, so callers must use setFileCount.
     */
    public CleanFileEntity(List<BaseItem> items, String name, String tip, String sizeText) {
        for (BaseItem item : items) {
            imageList.add(new CleanFileItem(item));
        }
        fileName = name;
        fileTip = tip;
        fileSize = sizeText;
        fileCount = items.size() + "个文件";
    }

    public ArrayList<CleanFileItem> getImageList() { return imageList; }
    public String getFileName() { return fileName; }
    public String getFileTip() { return fileTip; }
    public String getFileSize() { return fileSize; }
    public void setFileSize(String fileSize) { this.fileSize = fileSize; }
    public String getFileCount() { return fileCount; }
    public void setFileCount(String fileCount) { this.fileCount = fileCount; }
    public boolean isIscheck() { return ischeck; }
    public void setIscheck(boolean ischeck) { this.ischeck = ischeck; }

    @Override
    public int getItemType() {
        return CleanCustomAdapter.TYPE_FILE_CLEAN_ITEM;
    }
}
