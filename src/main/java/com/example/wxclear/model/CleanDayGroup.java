/*
 * Groups file entries under one day count as a list row. The item type defaults to 11 for a
 * multi-type adapter and can be overridden. The file list is a synchronized wrapper, so single
 * calls from different threads are serialized, but iterating it still needs a lock on the list
 * itself. toString reports only the day count.
 */
package com.example.wxclear.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CleanDayGroup implements MultiItemEntity {

    private int itemType = 11;
    private List<CleanFileInfo> files = Collections.synchronizedList(new ArrayList<CleanFileInfo>());
    private int days;

    public CleanDayGroup() {
    }

    public int getDays() {
        return days;
    }

    public List<CleanFileInfo> getFiles() {
        return files;
    }

    public void setDays(int days) {
        this.days = days;
    }

    public void setItemType(int pItemType) {
        itemType = pItemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("CleanWxItemInfo{")
                .append(", Days=").append(days)
                .append("}");
        return sb.toString();
    }
}
