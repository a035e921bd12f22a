/*
 * Holds the mutable state of one scan category: its type code, checked flag, counts, total size,
 * progress, the section list, the display items and the selected files. reset() prepares the
 * category for a new scan. It reloads the checked flag from preferences for types 1, 2 and 4 only
 * and clears every count and list in place. setScanDone(true) is the only path here that forces
 * progress to 100. Getters hand out the live lists, and setters replace them by reference.
 */
package com.example.wxclear.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.example.wxclear.util.PrefsStore;

import java.util.ArrayList;
import java.util.List;

public class CleanCategory {
    private List<MultiItemEntity> items = new ArrayList<>();
    private List<CleanSection> files = new ArrayList<>();
    private List<MultiItemEntity> displayItems = new ArrayList<>();
    private List<CleanFileInfo> selectedFiles = new ArrayList<>();

    /**
     * Starts at -1 but is always overwritten by the constructor.
     */
    private int type = -1;
    private int count = 0;
    private int progress = 0;
    private int selectedCount = 0;
    private long startTime = 0;
    private long totalSize = 0;
    private boolean checked = false;
    private boolean running = false;
    private boolean scanDone = false;

    public CleanCategory(int type, boolean pselected) {
        this.type = type;
        this.checked = pselected;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public List<MultiItemEntity> getDisplayItems() {
        return displayItems;
    }

    public List<MultiItemEntity> getItems() {
        return items;
    }

    public List<CleanFileInfo> getSelectedFiles() {
        return selectedFiles;
    }

    public int getProgress() {
        return progress;
    }

    public int getSelectedCount() {
        return selectedCount;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public int getType() {
        return type;
    }

    public List<CleanSection> getFiles() {
        return files;
    }

    public int getCount() {
        return count;
    }

    public long getStartTime() {
        return startTime;
    }

    public boolean isChecked() {
        return checked;
    }

    public boolean isScanDone() {
        return scanDone;
    }

    public boolean isRunning() {
        return running;
    }

    /**
     * progress is left untouched here. Any other type code keeps its current checked flag.
     */
    public void reset() {
        switch (type) {
            case 1:
                // A missing preference key counts as checked.
                checked = PrefsStore.getInstance().getBooleanWithDefault("clean_wx_garbage_files_checked", true);
                break;
            case 2:
                checked = PrefsStore.getInstance().getBooleanWithDefault("clean_wx_face_cache_checked", true);
                break;
            case 4:
                checked = PrefsStore.getInstance().getBooleanWithDefault("clean_wx_friends_cache_checked", true);
                break;
        }
        scanDone = false;
        running = false;
        startTime = 0;
        totalSize = 0;
        count = 0;
        selectedCount = 0;
        // Cleared in place, so callers that still hold a list from a getter see it empty. Lists
        // swapped in with a setter are the ones cleared.
        items.clear();
        files.clear();
        displayItems.clear();
        selectedFiles.clear();
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setDisplayItems(List<MultiItemEntity> displayItems) {
        this.displayItems = displayItems;
    }

    /**
     * Passing false does not lower progress.
     */
    public void setScanDone(boolean scanDone) {
        this.scanDone = scanDone;
        if (scanDone) {
            setProgress(100);
        }
    }

    public void setItems(List<MultiItemEntity> items) {
        this.items = items;
    }

    public void setRunning(boolean running) {
        this.running = running;
    }

    public void setSelectedFiles(List<CleanFileInfo> selectedFiles) {
        this.selectedFiles = selectedFiles;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setSelectedCount(int selectedCount) {
        this.selectedCount = selectedCount;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setFiles(List<CleanSection> files) {
        this.files = files;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
