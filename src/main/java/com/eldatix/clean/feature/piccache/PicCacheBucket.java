package com.eldatix.clean.feature.piccache;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * One list of found cache pictures (the engine keeps two: pre-ticked ones and the rest). Scan
 * threads add entries to a pending list; flush() publishes them into the list the screens show.
 * The shown list is the whole list or, after a filter call, the pictures of one time range;
 * selection and cleaning work on it. Deleted pictures wait in a pending-delete list until
 * flushDeleted() removes their files.
 */
public class PicCacheBucket {
    private static final long ONE_DAY_MILLIS = 24L * 60 * 60 * 1000;
    private static final int FILTER_ALL = 0;
    private static final int FILTER_WEEK = 1;
    private static final int FILTER_MONTH = 2;
    private static final int FILTER_OVER_MONTH = 3;

    /** Whether this bucket's pictures start ticked. */
    private final boolean preChecked;
    /** In background mode nothing is deleted from disk. */
    private final boolean background;
    private final List<CleanPicCacheInfo> pending = new ArrayList<>();
    private final List<CleanPicCacheInfo> items = new ArrayList<>();
    private final List<CleanPicCacheInfo> shown = new ArrayList<>();
    private final List<CleanPicCacheInfo> samples = new ArrayList<>();
    private final List<CleanPicCacheInfo> pendingDelete = new ArrayList<>();
    private int filter = FILTER_ALL;

    public PicCacheBucket(boolean preChecked, boolean background) {
        this.preChecked = preChecked;
        this.background = background;
    }

    public synchronized void addEntry(CleanPicCacheInfo info) {
        if (preChecked) {
            info.setChecked(true);
        }
        pending.add(info);
    }

    /** A sample picture written by the engine; it is listed like a found one. */
    public synchronized void addSample(CleanPicCacheInfo info) {
        samples.add(info);
        addEntry(info);
    }

    /** Publishes the pending entries. */
    public synchronized void flush() {
        for (CleanPicCacheInfo info : pending) {
            items.add(info);
            if (matches(info)) {
                shown.add(info);
            }
        }
        pending.clear();
    }

    /** Every published picture (the list itself). */
    public List<CleanPicCacheInfo> getItems() {
        return items;
    }

    /**
     * The shown pictures: live is the list itself (for an adapter), otherwise a copy in the same
     * order.
     */
    public synchronized List<CleanPicCacheInfo> getItems(boolean live) {
        return live ? shown : new ArrayList<>(shown);
    }

    /** Every published picture, whatever the filter. */
    public List<CleanPicCacheInfo> getGroups() {
        return items;
    }

    public synchronized List<CleanPicCacheInfo> getSamples() {
        return samples;
    }

    /**
     * Hands every published picture over for deletion (the engine deletes the ticked ones) and
     * drops the ticked ones from the lists.
     */
    public synchronized List<CleanPicCacheInfo> getEntries() {
        List<CleanPicCacheInfo> entries = new ArrayList<>(items);
        removeChecked(items);
        removeChecked(shown);
        return entries;
    }

    /** Bytes of all published pictures. */
    public synchronized long getSize() {
        long size = 0;
        for (CleanPicCacheInfo info : items) {
            size += info.getFileSize();
        }
        return size;
    }

    /** Bytes of the ticked pictures. */
    public synchronized long getBytes() {
        long size = 0;
        for (CleanPicCacheInfo info : items) {
            if (info.isChecked()) {
                size += info.getFileSize();
            }
        }
        return size;
    }

    public synchronized int getCheckedCount() {
        int count = 0;
        for (CleanPicCacheInfo info : items) {
            if (info.isChecked()) {
                count++;
            }
        }
        return count;
    }

    public synchronized List<CleanPicCacheInfo> getCheckedList() {
        List<CleanPicCacheInfo> checked = new ArrayList<>();
        for (CleanPicCacheInfo info : shown) {
            if (info.isChecked()) {
                checked.add(info);
            }
        }
        return checked;
    }

    public synchronized boolean isAllChecked() {
        if (shown.isEmpty()) {
            return false;
        }
        for (CleanPicCacheInfo info : shown) {
            if (!info.isChecked()) {
                return false;
            }
        }
        return true;
    }

    /** Ticks or unticks every shown picture. */
    public synchronized void setAllChecked(boolean checked) {
        for (CleanPicCacheInfo info : shown) {
            info.setChecked(checked);
        }
    }

    /** Flips the tick of the shown picture at index. */
    public synchronized void toggleChecked(int index) {
        if (index >= 0 && index < shown.size()) {
            CleanPicCacheInfo info = shown.get(index);
            info.setChecked(!info.isChecked());
        }
    }

    public synchronized void filterAll() {
        applyFilter(FILTER_ALL);
    }

    public synchronized void filterWithinWeek() {
        applyFilter(FILTER_WEEK);
    }

    public synchronized void filterWithinMonth() {
        applyFilter(FILTER_MONTH);
    }

    public synchronized void filterOverMonth() {
        applyFilter(FILTER_OVER_MONTH);
    }

    /** Moves the ticked shown pictures to the pending-delete list. */
    public synchronized void deleteChecked() {
        for (CleanPicCacheInfo info : shown) {
            if (info.isChecked()) {
                pendingDelete.add(info);
            }
        }
        removeChecked(shown);
        items.removeAll(pendingDelete);
    }

    /** Deletes the files of the pending-delete list. */
    public void flushDeleted() {
        List<CleanPicCacheInfo> toDelete;
        synchronized (this) {
            toDelete = new ArrayList<>(pendingDelete);
            pendingDelete.clear();
        }
        if (background) {
            return;
        }
        for (CleanPicCacheInfo info : toDelete) {
            File file = new File(info.getFilePath());
            if (file.exists()) {
                file.delete();
            }
        }
    }

    /** A picture was deleted elsewhere (the previewer): drops every picture whose file is gone. */
    public synchronized void onItemDeleted() {
        for (int i = items.size() - 1; i >= 0; i--) {
            if (!new File(items.get(i).getFilePath()).exists()) {
                shown.remove(items.get(i));
                items.remove(i);
            }
        }
    }

    /** Back to the unfiltered list when a screen lets the bucket go. */
    public synchronized void release() {
        applyFilter(FILTER_ALL);
    }

    public synchronized void clearData() {
        pending.clear();
        items.clear();
        shown.clear();
        samples.clear();
        pendingDelete.clear();
        filter = FILTER_ALL;
    }

    private void applyFilter(int filter) {
        this.filter = filter;
        shown.clear();
        for (CleanPicCacheInfo info : items) {
            if (matches(info)) {
                shown.add(info);
            }
        }
    }

    private boolean matches(CleanPicCacheInfo info) {
        long age = System.currentTimeMillis() - info.getLastModified();
        switch (filter) {
            case FILTER_WEEK:
                return age <= 7 * ONE_DAY_MILLIS;
            case FILTER_MONTH:
                return age <= 30 * ONE_DAY_MILLIS;
            case FILTER_OVER_MONTH:
                return age > 30 * ONE_DAY_MILLIS;
            default:
                return true;
        }
    }

    private static void removeChecked(List<CleanPicCacheInfo> list) {
        for (int i = list.size() - 1; i >= 0; i--) {
            if (list.get(i).isChecked()) {
                list.remove(i);
            }
        }
    }
}
