/*
 * Holds a deep-clean group of BaseItems for the adapter. The constructor copies the list reference
 * by reference into a new ArrayList, so later adds or removes on the caller's list do not show
 * here, while the items themselves are shared. Name, tip, size text and the "N个文件" count text are
 * fixed at construction; only the check flag can change.
 */
package com.jalrevan.superclean.model.clean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.jalrevan.superclean.model.BaseItem;
import com.jalrevan.superclean.view.adapter.CleanCustomAdapter;

import java.util.ArrayList;
import java.util.List;

/** A WeChat/QQ deep-clean group; its JSON reads back as a CleanFileEntity. */
public class DeepCleanEntity implements MultiItemEntity {
    private ArrayList<BaseItem> imageList;
    private String fileName;
    private String fileTip;
    private String fileSize;
    private String fileCount;
    private boolean ischeck;

    public DeepCleanEntity(List<BaseItem> items, String name, String tip, String sizeText) {
        imageList = new ArrayList<>(items);
        fileName = name;
        fileTip = tip;
        fileSize = sizeText;
        fileCount = items.size() + "个文件";
    }

    public ArrayList<BaseItem> getImageList() { return imageList; }
    public String getFileName() { return fileName; }
    public String getFileTip() { return fileTip; }
    public String getFileSize() { return fileSize; }
    public String getFileCount() { return fileCount; }
    public boolean isIscheck() { return ischeck; }
    public void setIscheck(boolean ischeck) { this.ischeck = ischeck; }

    @Override
    public int getItemType() {
        return CleanCustomAdapter.TYPE_DEEPCLEAN_ITEM;
    }
}
