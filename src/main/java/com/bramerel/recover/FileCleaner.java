/*
 * Holds scanned file entries in three lists guarded by the instance lock. pendingItems collects
 * new entries from addItem and addItems, and commitPending moves them into allItems (the full set)
 * and scannedItems (the visible set). filterItems rebuilds scannedItems from allItems by age and
 * size. Check state lives on each FileItem, while checkedCount mirrors how many visible items are
 * checked; the selection methods keep that counter in step, and filterItems resets both. The
 * removal methods drop items from allItems and scannedItems together, and deleteChecked also
 * deletes the files from disk.
 */
package com.bramerel.recover;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class FileCleaner {

    /**
     * Time filter codes passed to filterItems; any other value matches no item.
     */
    public static final int TIME_ALL         = 1;
    public static final int TIME_WITHIN_WEEK = 2;
    public static final int TIME_WITHIN_MONTH = 3;
    public static final int TIME_OLDER        = 4;

    /**
     * Size filter codes for filterItems, compared against a byte count with 1KB = 1024 bytes; any
     * other value matches no item.
     */
    public static final int SIZE_ALL    = 1;
    public static final int SIZE_SMALL  = 2;  // <= 100KB
    public static final int SIZE_MEDIUM = 3;  // 100KB-500KB
    public static final int SIZE_LARGE  = 4;  // 500KB-500MB

    /**
     * Visible subset of allItems after the last filter or commit; indexes given to toggleItem
     * refer to this list.
     */
    private List<FileItem> scannedItems;
    /**
     * Every committed item, the source that filterItems draws from.
     */
    private List<FileItem> allItems;
    /**
     * Items added but not visible until commitPending runs.
     */
    private List<FileItem> pendingItems;
    /**
     * Paths of every item ever added; no removal method takes paths out, so containsPath stays
     * true for a removed item.
     */
    private Set<String> filePaths;
    /**
     * Number of checked items in scannedItems, adjusted step by step by the selection and removal
     * methods rather than recounted.
     */
    private int checkedCount;

    /**
     * Milliseconds in one day; 30 days of it overflows int, which is why filterItems widens with
     * 30L.
     */
    public static final int ONE_DAY_MILLIS = 86400000;

    public FileCleaner() {
        scannedItems = new ArrayList();
        allItems = new ArrayList();
        pendingItems = new ArrayList();
        filePaths = new HashSet();
    }

    public void addItem(FileItem item) {
        synchronized (this) {
            pendingItems.add(item);
            filePaths.add(item.filePath);
        }
    }

    public void addItems(List<FileItem> items) {
        synchronized (this) {
            pendingItems.addAll(items);
            for (FileItem i : items) {
                filePaths.add(i.filePath);
            }
        }
    }

    /**
     * Sets the flag on every visible item and sets checkedCount directly; items in allItems that
     * are filtered out keep their flags.
     */
    public void checkAll(boolean state) {
        synchronized (this) {
            for (FileItem item : scannedItems) {
                item.checked = state;
            }
            if (state) {
                checkedCount = scannedItems.size();
            } else {
                checkedCount = 0;
            }
        }
    }

    /**
     * Flips one visible item and moves checkedCount by one; an index outside scannedItems throws
     * IndexOutOfBoundsException. The returned state is read after the lock is released.
     */
    public boolean toggleItem(int index) {
        FileItem item;
        synchronized (this) {
            item = scannedItems.get(index);
            item.checked = item.checked == false;
            if (item.checked) {
                checkedCount++;
            } else {
                checkedCount--;
            }
        }
        return item.checked;
    }

    public void removeChecked() {
        synchronized (this) {
            int i = 0;
            // i advances only when nothing is removed, since a removal shifts the next item into
            // slot i; with [A checked, B checked, C], both A and B are read at index 0.
            while (i < scannedItems.size()) {
                FileItem item = scannedItems.get(i);
                if (item.checked) {
                    allItems.remove(item);
                    scannedItems.remove(item);
                    checkedCount--;
                } else {
                    i++;
                }
            }
        }
    }

    /**
     * Drops visible items whose path matches a deleted entry. A non-media entry matches on path
     * alone; a media entry must also have getTimestamp equal to the item's byteSize and getLength
     * equal to its modifiedTime.
     */
    public void removeDeleted(List<SaveProgressDialog.MediaItem> deletedItems) {
        synchronized (this) {
            int i = 0;
            while (i < scannedItems.size()) {
                FileItem item = scannedItems.get(i);
                boolean found = false;
                for (int j = 0; j < deletedItems.size(); j++) {
                    SaveProgressDialog.MediaItem d = deletedItems.get(j);
                    d.getFilePath();
                    if (item.getFilePath().equals(d.getFilePath())) {
                        if (!d.isMediaFile()) {
                            allItems.remove(item);
                            scannedItems.remove(item);
                            found = true;
                            break;
                        } else if (d.getTimestamp() == item.byteSize &&
                                d.getLength() == item.modifiedTime) {
                            allItems.remove(item);
                            scannedItems.remove(item);
                            found = true;
                            break;
                        }
                    }
                }
                // A removed item that was checked lowers checkedCount; otherwise the loop moves
                // on, because a removal has already shifted the list.
                if (!found) i++; else if (item.checked) checkedCount--;
            }
        }
    }

    /**
     * Reads the size without taking the lock.
     */
    public int getCount() {
        return scannedItems.size();
    }

    /**
     * Same walk as removeChecked, but it also deletes each file and ignores the result.
     * checkedCount drops by one per removed item.
     */
    public void deleteChecked() {
        synchronized (this) {
            int i = 0;
            while (i < scannedItems.size()) {
                FileItem item = scannedItems.get(i);
                if (item.checked) {
                    allItems.remove(item);
                    scannedItems.remove(item);
                    checkedCount--;
                    new File(item.filePath).delete();
                } else {
                    i++;
                }
            }
        }
    }

    /**
     * Rebuilds scannedItems from allItems, clearing every item's check flag and resetting
     * checkedCount to 0.
     */
    public void filterItems(int timeRange, int sizeRange) {
        synchronized (this) {
            long now = System.currentTimeMillis();
            scannedItems.clear();
            for (FileItem item : allItems) {
                item.checked = false;
                File file = new File(item.filePath);
                long fileSize;
                // Bitmap-backed items are sized by their thumbnail's byte count and others by the
                // file length, which File.length reports as 0 for a missing file.
                if (item.fromBitmap) {
                    fileSize = item.thumbnail.getByteCount();
                } else {
                    fileSize = file.length();
                }

                boolean timeMatch;
                if (timeRange == TIME_ALL) {
                    timeMatch = true;
                } else if (timeRange == TIME_WITHIN_WEEK) {
                    // Age always comes from the file's lastModified, even for bitmap items; a
                    // missing file reports 0 and so counts as older than 30 days. Seven days is
                    // 604,800,000 ms, which fits in an int.
                    timeMatch = now - file.lastModified() <= 7 * ONE_DAY_MILLIS;
                } else if (timeRange == TIME_WITHIN_MONTH) {
                    // 30L keeps the product in long: 30 * 86,400,000 = 2,592,000,000 exceeds
                    // Integer.MAX_VALUE.
                    timeMatch = now - file.lastModified() <= 30L * ONE_DAY_MILLIS;
                } else if (timeRange == TIME_OLDER) {
                    timeMatch = now - file.lastModified() > 30L * ONE_DAY_MILLIS;
                } else {
                    timeMatch = false;
                }

                boolean sizeMatch;
                if (sizeRange == SIZE_ALL) {
                    sizeMatch = true;
                } else if (sizeRange == SIZE_SMALL) {
                    // Bounds: small is up to 102,400 bytes, medium is 102,401 to 512,000, and
                    // large is 512,001 to 524,287,999; anything of 500MB or more matches only
                    // SIZE_ALL.
                    sizeMatch = fileSize <= 100 * 1024;
                } else if (sizeRange == SIZE_MEDIUM) {
                    sizeMatch = fileSize > 100 * 1024 && fileSize <= 500 * 1024;
                } else if (sizeRange == SIZE_LARGE) {
                    sizeMatch = fileSize > 500 * 1024 && fileSize < 500 * 1024 * 1024;
                } else {
                    sizeMatch = false;
                }

                if (timeMatch && sizeMatch) {
                    scannedItems.add(item);
                }
            }
            checkedCount = 0;
        }
    }

    /**
     * Returns the internal list itself, without locking.
     */
    public List<FileItem> getPendingItems() {
        return pendingItems;
    }

    /**
     * Builds a new list under the lock, so callers can keep it after later changes.
     */
    public List<FileItem> getCheckedItems() {
        List<FileItem> result = new ArrayList();
        synchronized (this) {
            for (FileItem item : scannedItems) {
                if (item.checked) {
                    result.add(item);
                }
            }
        }
        return result;
    }

    /**
     * Returns the internal visible list itself, without locking.
     */
    public List<FileItem> getItems() {
        return scannedItems;
    }

    public int getCheckedCount() {
        return checkedCount;
    }

    /**
     * Returns true for an empty visible list.
     */
    public boolean isAllChecked() {
        synchronized (this) {
            for (FileItem item : scannedItems) {
                if (item.checked == false) return false;
            }
            return true;
        }
    }

    public boolean containsPath(String path) {
        synchronized (this) {
            return filePaths.contains(path);
        }
    }

    /**
     * Pending items become visible without passing through the current filter, and the pending
     * list is emptied afterwards.
     */
    public void commitPending() {
        synchronized (this) {
            scannedItems.addAll(pendingItems);
            allItems.addAll(pendingItems);
            pendingItems.clear();
        }
    }
}
