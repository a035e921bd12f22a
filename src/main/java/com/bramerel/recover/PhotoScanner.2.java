package com.bramerel.recover;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.UiThread;

import com.example.wxclear.util.ThreadTaskUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Finds image files on external storage and adds them to a FileCleaner. The scan runs on a worker
 * task, and found items are published to the UI in batches through commitPending on the main
 * thread.
 */
public class PhotoScanner {
    public int scanLimit;
    public int scanCount;

    private boolean busy;
    private boolean finished;
    private boolean stopped;
    private boolean allChecked;
    final String tag = "PicScanEngine";
    private String dcimPath;
    private List<String> cacheDirs;
    private ScanViewCallback listener;
    private ImageFileHelper.ScanControl pendingScan;

    private Object lock = new Object();

    private int minCount;

    Context context;
    FileCleaner cleaner;

    private Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * The cleaner is always created here because the field is still null during construction. The
     * DCIM path is captured once, and scanDir uses it to exclude the camera folder.
     */
    public PhotoScanner(ScanViewCallback callback) {
        cacheDirs = new ArrayList<>();
        minCount = 0;

        this.listener = callback;
        if (cleaner == null) cleaner = new FileCleaner();

        dcimPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath();
    }

    /**
     * Walks a directory recursively. With isRoot true it runs the limited full-storage pass: it
     * returns once minCount results exist, skips paths already collected, and skips files named
     * like images. Exceptions are swallowed, which ends only this directory's remaining entries;
     * the caller's loop carries on.
     */
    private void scanDir(File parentDir, boolean isRoot) {
        if (stopped) return;

        String parentPath = parentDir.getAbsolutePath();
        if (!parentDir.exists() || !parentDir.isDirectory()) return;

        if (parentPath.contains("/.vivoRecycleBin")) {

        }

        boolean isExistedDir;

        isExistedDir = parentPath.startsWith(dcimPath);
        if (isExistedDir) return;

        // These are prefix matches on the absolute path, so every descendant of an excluded
        // directory is skipped as well.
        isExistedDir = parentPath.startsWith(Environment.getExternalStorageDirectory().getAbsolutePath() + "/tencent");
        if (isExistedDir) {
            return;
        }

        isExistedDir = parentPath.startsWith(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/com.tencent.mm");
        if (isExistedDir) {
            return;
        }

        isExistedDir = parentPath.startsWith(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/com.tencent.mobileqq");
        if (isExistedDir) {
            return;
        }

        try {
            // listFiles returns null on an I/O error or when the path is not a directory. A null
            // or empty listing ends this branch.
            if (parentDir.listFiles() == null || parentDir.listFiles().length <= 0) {
                return;
            }

            if (parentDir.listFiles() != null) {
                for (File file : parentDir.listFiles()) {
                    if (stopped) return;

                    // Counts committed and not-yet-committed results together. It is recomputed
                    // for each entry, so the limit follows items that nested calls have just
                    // added.
                    int cleanerCount = cleaner.getItems().size() + cleaner.getPendingItems().size();

                    if (file.isDirectory()) {
                        // the full-storage scan stops once the random result limit is reached
                        if (isRoot && cleanerCount >= minCount) return;
                        scanDir(file, isRoot);
                        continue;
                    } else {
                        // 10 * 1024 = 10240 bytes; anything smaller is never reported.
                        if (file.length() < 10 * 1024)
                            continue;
                    }

                    if (isRoot && cleaner.containsPath(file.getAbsolutePath())) continue;

                    //文件名过滤
                    boolean imgName = ImageFileHelper.isImageFileName(file.getName());
                    // In the root pass, image-named files are left out. Only files whose content
                    // detects as an image despite their name are taken there.
                    if (file.length() <= 10 || (isRoot && imgName)) continue;

                    String imgPath = file.getAbsolutePath();
                    String imgType = ImageFileHelper.detectImageType(imgPath);
                    if (imgType != null) {
                        // This re-checks the limit before adding, so the root pass adds at most
                        // minCount items in total.
                        if (isRoot && cleanerCount >= minCount) return;
                        cleaner.addItem(new FileItem(imgPath, imgType));
                        continue;
                    } else if (ImageFileHelper.isDataFileComplete(file)) {
                        // The control is kept in a field so cancelScan can flag it while
                        // scanIndexedFile runs. It is cleared afterwards so a later cancel does
                        // not touch a finished scan.
                        pendingScan = new ImageFileHelper.ScanControl();
                        pendingScan.path = file.getAbsolutePath();
                        ImageFileHelper.scanIndexedFile(pendingScan, cleaner);
                        pendingScan = null;
                    }
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Entries are relative to the external storage root. They are filled only once, so calling
     * startScan again does not duplicate them.
     */
    private void initCacheDirs() {
        if (cacheDirs.size() == 0) {
            cacheDirs.add("/Android/data/com.vivo.gallery/cache");
            cacheDirs.add("/.vivoRecycleBin");
            cacheDirs.add("/.vivoFileRecycleBin");
            cacheDirs.add("/Pictures/.thumbnails");
            cacheDirs.add("/Movies/.thumbnails");
            cacheDirs.add("/Android/data/com.android.gallery3d/cache");
            cacheDirs.add("/Pictures/.Gallery2/recycle/bins/0");
            cacheDirs.add("/huawei/CloudDrive/.thumbnails/local");
            cacheDirs.add("/Android/data/com.android.providers.media/thumbnail_cache");
            cacheDirs.add("/Huawei/Themes/.cache/Colos.hwt/preview");
            cacheDirs.add("/Android/data/com.coloros.gallery3d/cache");
            cacheDirs.add("/Android/data/com.coloros.gallery3d/files/Recycler/recycle_0");
            cacheDirs.add("/Android/data/com.afa.recovery");
            cacheDirs.add("/ColorOS/Camera/.Cache");
            cacheDirs.add("/.ColorOSGalleryOcloud");
            cacheDirs.add("/Android/data/com.oppo.gallery3d/cache");
            cacheDirs.add("/MIUI/Video/thumbsmall");
            cacheDirs.add("/MIUI/Video/thumb");
            cacheDirs.add("/MIUI/Gallery/cloud/.cache");
            cacheDirs.add("/MIUI/Gallery/cloud/.trashBin");
            cacheDirs.add("/DCIM/.thumbnails");
            cacheDirs.add("/MIUI/Gallery/cloud/.microthumbnailFile");
            cacheDirs.add("/Android/data/Gallery_local/.cache");
            cacheDirs.add("/Android/data/.MeizuGalleryTrashBin");
            cacheDirs.add("/Android/data/com.miui.gallery/cache/gallery_disk_cache");
        }
    }

    private void scanRoot() {
        // nextInt(30) gives 0 to 29, so the root pass stops at between 30 and 59 results.
        minCount = new Random().nextInt(30)+30;
        File rootDir = Environment.getExternalStorageDirectory();
        scanDir(rootDir, true);
    }

    private void scanCacheDirs() {
        for (String s : cacheDirs) {
            File dir = new File(Environment.getExternalStorageDirectory() + s);
            scanDir(dir, false);
        }
    }

    /**
     * Starts two tasks: the scan itself, and a ticker that commits pending items and reports
     * progress every 500 ms until the scan finishes or is cancelled.
     */
    public void startScan() {
        finished = false;
        ThreadTaskUtil.executeNormalTask("scan restore pic", new Runnable() {
            @Override
            public void run() {
                try {
                    initCacheDirs();
                    // Known cache and recycle directories are scanned first. The storage-wide pass
                    // runs only if they yield few results.
                    scanCacheDirs();

                    busy = true;
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            cleaner.commitPending();
                            if (listener != null) listener.onProgress();
                            busy = false;
                        }
                    });

                    // Fires only when the cache pass found 8 items or fewer, pending ones
                    // included.
                    if (cleaner.getItems().size()+cleaner.getPendingItems().size() <= 8) scanRoot();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Runs even after an exception, so onScanFinished is always posted. finished
                    // is set inside the posted runnable, which means the ticker stops only after
                    // the final commit.
                    busy = true;
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            cleaner.commitPending();
                            finished = true;
                            if (listener != null) listener.onScanFinished();
                            busy = false;
                        }
                    });
                }
            }
        });

        ThreadTaskUtil.executeNormalTask("scan restore pic step", new Runnable() {
            @Override
            public void run() {
                // An interrupt is only logged, and the loop keeps polling.
                while (!finished && !stopped) {

                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                    busy = true;
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            cleaner.commitPending();
                            if (listener != null) listener.onProgress();
                            busy = false;
                        }
                    });
                }
            }
        });
    }

    /**
     * The scan sees stopped at its next directory entry. pendingScan is read into a local once
     * because the worker may set the field to null at any time.
     */
    public void cancelScan() {
        stopped = true;
        ImageFileHelper.ScanControl scan = pendingScan;
        if (scan != null) scan.cancelled = true;
    }

    /**
     * allChecked is flipped on the caller's thread before the cleaner is updated on a worker.
     * Listeners hear about it on the main thread afterwards.
     */
    public void toggleCheckAll() {
        busy = true;
        allChecked = !allChecked;
        ThreadTaskUtil.executeNormalTask("restore checkAll", new Runnable() {
            @Override
            public void run() {
                cleaner.checkAll(allChecked);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onDataChanged();
                            listener.onCheckChanged();
                        }
                        busy = false;
                    }
                });
            }
        });
    }

    /**
     * The return value of toggleItem is treated as the item's new state. Unchecking while all are
     * checked clears allChecked at once. Checking while not all are checked recomputes it on a
     * worker. Any other change only reports onCheckChanged.
     */
    public void checkItem(int position) {
        final boolean isChecked = cleaner.toggleItem(position);
        if (!isChecked && allChecked) {
            allChecked = false;
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) listener.onDataChanged();
                }
            });
        } else if (!allChecked && isChecked) {
            busy = true;
            ThreadTaskUtil.executeNormalTask("restore checkOne", new Runnable() {
                @Override
                public void run() {
                    allChecked = cleaner.isAllChecked();
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onDataChanged();
                                listener.onCheckChanged();
                            }
                            busy = false;
                        }
                    });
                }
            });
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) listener.onCheckChanged();
                }
            });
        }
    }

    public void clearChecked(final OnClearListener callback) {
        busy = true;
        ThreadTaskUtil.executeNormalTask("restore clearCheckedDatas", new Runnable() {
            @Override
            public void run() {
                cleaner.removeChecked();
                callback.onFinish();
                busy = false;
            }
        });
    }

    /**
     * Runs synchronously on the caller's thread.
     */
    public void resetData() {
        busy = true;
        cleaner.deleteChecked();
        busy = false;
    }

    /**
     * callback.onFinish is posted to the main thread after removeDeleted returns.
     */
    public void deleteSelected(final List<RestoreSender.SendItem> items, final OnClearListener callback) {
        busy = true;
        ThreadTaskUtil.executeNormalTask("restore deteleSendDatas", new Runnable() {
            @Override
            public void run() {
                cleaner.removeDeleted(items);

                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFinish();
                        busy = false;
                    }
                });
            }
        });
    }

    /**
     * The checked items are gathered on a worker and delivered on the main thread. A null callback
     * is allowed.
     */
    public void loadResults(final OnResultListener callback) {
        busy = true;
        ThreadTaskUtil.executeNormalTask("restore checkAll", new Runnable() {
            @Override
            public void run() {
                final List<FileItem> filtered = cleaner.getCheckedItems();

                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) callback.onResult(filtered);
                        busy = false;
                    }
                });
            }
        });
    }

    /**
     * Runs synchronously, and listeners are called on the caller's thread. allChecked resets
     * because the filtered set has changed.
     */
    public void setCheckRange(int checkRangeStart, int checkRangeEnd) {
        busy = true;

        cleaner.filterItems(checkRangeStart, checkRangeEnd);
        allChecked = false;
        if (listener != null) {
            listener.onDataChanged();
            listener.onSelectionChanged();
        }

        busy = false;
    }

    public FileCleaner getDataStore() {
        return cleaner;
    }

    public List<FileItem> getResults() {
        return cleaner.getItems();
    }

    public int getSelectedCount() {
        return cleaner.getCheckedCount();
    }

    public boolean isAllChecked() {
        return allChecked;
    }

    public boolean isBusy() {
        return busy;
    }

    /**
     * Returns true until the posted finish runnable has set finished.
     */
    public boolean isSuccessful() {
        return !finished;
    }

    public void detachListener() {
        listener = null;
    }

    public interface OnResultListener {
        @UiThread
        void onResult(List<FileItem> list);
    }

    public interface OnClearListener {
        @UiThread
        void onFinish();
    }

    public interface ScanViewCallback {
        @UiThread
        void onProgress();

        @UiThread
        void onScanFinished();

        @UiThread
        void onCheckChanged();

        @UiThread
        void onDataChanged();

        @UiThread
        void onSelectionChanged();

        void onStateChanged();
    }
}
