/*
 * Finds cache files and cached images on external storage and sorts them into two buckets: the
 * first gets its entries pre-checked, the second gets them unchecked. Checked entries can then be
 * deleted. startLoad first reads the MediaStore image paths, so that files in cache locations the
 * gallery already knows are skipped. It then runs scanExternalStorage, which fills the shared
 * pendingFiles list; four workers drain that list through pollPendingFile and recurse with
 * scanDirectory and checkFile. Each worker bumps finishedThreads, and the last one to finish calls
 * onFinish. startBackgroundScan walks storage on the calling thread and only stores a total count
 * and size in preferences.
 */
package com.eldatix.clean.feature.piccache;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import lib.log.core.Logger;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

public class CleanPicCacheEngine {
     /**
      * Number of entries queued in pendingFiles just before the workers are submitted.
      */
     int scanTotal;

     /**
      * Wall-clock start of the current scan; the publishing worker subtracts it to log the total
      * duration.
      */
     long scanStartTime;

     /**
      * How many workers scanExternalStorage submits. The completion check compares finishedThreads
      * with this value, so both must stay in step.
      */
     final int threadCount = 4;

     /**
      * Minimum milliseconds between onProgress calls. checkFile raises it to 2000 once either
      * bucket holds more than four items, and nothing here lowers it again.
      */
     public int updateInterval = 1000;

     /**
      * Incremented by each worker once the queue is empty. compareAndSet moves it from threadCount
      * to threadCount + 1, so exactly one worker publishes.
      */
     AtomicInteger finishedThreads = new AtomicInteger();

     /**
      * Time of the last progress report. It is also the lock object that serializes the throttle
      * check in checkFile.
      */
     AtomicLong lastUpdateTime = new AtomicLong();
     /**
      * Shared queue of entries for the workers; removals go through the synchronized
      * pollPendingFile.
      */
     final List<File> pendingFiles = new ArrayList<>();

     /**
      * Application context set by startLoad. queryMediaPaths and cacheSampleImages read it, so
      * they only work after startLoad.
      */
     Context appContext;
     /**
      * Set by release and cleared by startLoad; every scanning loop and worker checks it so it can
      * stop early.
      */
     private boolean cancelled = false;
     private ExecutorService executor;
     /**
      * MediaStore paths that scanCacheSize collects for measureDirectory to skip; the list is
      * cleared once the walk ends.
      */
     ArrayList<String> recentMediaPaths = new ArrayList<>();
     /**
      * Running byte total (with scannedCount, the file count) that measureDirectory accumulates
      * during scanCacheSize.
      */
     int scannedSize = 0;
     int scannedCount = 0;
     /**
      * Paths returned by queryMediaPaths. checkFile skips any cache-path file found in this list.
      */
     private ArrayList<String> mediaPaths;
     /**
      * Snapshot of both buckets built by collectCache; the deletion worker consumes it and clears
      * it.
      */
     private List<CleanPicCacheInfo> cacheEntries = new ArrayList<>();
     /**
      * Drawable resource ids from which cacheSampleImages picks at random.
      */
     private int[] picResIds;
     /**
      * Holds images under cache-image paths, plus the sample files; entries enter with checked set
      * to true.
      */
     private PicCacheBucket selectedCache = null;
     private PicCacheBucket scanCache = null;
     /**
      * When true, deleteFile removes nothing from disk, and each worker sleeps one second before
      * its completion check. Both buckets also receive the flag.
      */
     private boolean background;
     /**
      * Set only by the publishing worker and cleared at each scan start; release reads it to
      * decide whether to clear the data.
      */
     private boolean finished = false;

     /**
      * Built through Builder. The first bucket is constructed with true and the second with false,
      * and both share the background flag.
      */
     CleanPicCacheEngine(int[] picResIds, boolean background, ExecutorService executor) {
          this.picResIds = picResIds;
          this.background = background;
          this.selectedCache = new PicCacheBucket(true, background);
          this.scanCache = new PicCacheBucket(false, background);
          this.executor = executor;
     }

     /**
      * Returns the DATA column for every external image, newest modified first. If read permission
      * is missing or the query throws, it returns an empty list.
      */
     private ArrayList<String> queryMediaPaths(Context context) {
          ArrayList<String> mediaPaths = new ArrayList<>();
          String[] projection = new String[]{MediaStore.Images.Media.DATA};
          if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE)
                  == PackageManager.PERMISSION_GRANTED) {
               try {
                    // Queries through appContext rather than the parameter, so startLoad must have
                    // set appContext first.
                    Cursor query = appContext.getContentResolver().query(
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
                            null,
                            null,
                            MediaStore.Images.ImageColumns.DATE_MODIFIED + " desc");
                    // moveToFirst is false for an empty result, so the list stays empty.
                    if (query != null && query.moveToFirst()) {
                         int indexData = query.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                         do {
                              mediaPaths.add(query.getString(indexData));
                         } while (query.moveToNext());
                         query.close();
                    }

               } catch (Exception e) {
                    e.printStackTrace();
               }
          }
          Logger.d(Logger.isDebug,"wanghao","CleanPicCacheActivity---getPicPathListByCursor --365-- 数据库数据："+mediaPaths.size());
          return mediaPaths;
     }

     /**
      * Synchronized so that two workers never take the same entry. Workers test the size without
      * the lock, so a worker can still get null here and simply loop again.
      */
     private synchronized File pollPendingFile() {
          if (pendingFiles.size() > 0) {
               File file = pendingFiles.get(0);
               pendingFiles.remove(0);
               return file;
          }
          return null;
     }

     /**
      * Reads size and modification time from disk at call time; File.length gives 0 if the file
      * has vanished.
      */
     private CleanPicCacheInfo createCacheInfo(File file) {
          CleanPicCacheInfo info = new CleanPicCacheInfo();
          info.setFilePath(file.getAbsolutePath());
          info.setFileSize(file.length());
          info.setModifiedDate(new Date(file.lastModified()));
          info.setLastModified(file.lastModified());
          info.setFileName(file.getName());
          return info;
     }

     /**
      * Writes three PNG files, each decoded from a randomly chosen resource, and adds them to the
      * first bucket as checked samples before calling onUpdate. The same resource may be picked
      * more than once. picResIds must be non-empty, or nextInt throws; startLoad only submits this
      * when ids exist. A cancel between images returns before onUpdate.
      */
     private void cacheSampleImages(ScanListener listener) {
          Random random = new Random();
          String storageState = Environment.getExternalStorageDirectory().getAbsolutePath();
          String cachePicDirPath = storageState + "/Nimbusware/" + appContext.getPackageName() + "/cacheimage/";
          File cacheDir = new File(cachePicDirPath);
          if (!cacheDir.exists()) {
               new File(cachePicDirPath).mkdirs();
          }
          for (int i = 0; i < 3; i++) {
               int cachePicIndex = random.nextInt(picResIds.length);
               int picResId = picResIds[cachePicIndex];
               if (cancelled) {
                    return;
               }
               Bitmap bitmap = BitmapFactory.decodeResource(appContext.getResources(), picResId);
               // A UUID string has 36 characters; dropping its four hyphens leaves a 32-character
               // name with no extension.
               String generateFileName = UUID.randomUUID().toString().replace("-", "");
               File cacheFile = new File(cachePicDirPath + generateFileName);
               BufferedOutputStream out = null;
               try {
                    out = new BufferedOutputStream(new FileOutputStream(cacheFile));
                    // PNG is lossless, so Android ignores the quality value of 100.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                    out.flush();
                    // The sample is recorded only if compress and flush finished without throwing.
                    CleanPicCacheInfo info = createCacheInfo(cacheFile);
                    info.setChecked(true);
                    selectedCache.addSample(info);
               } catch (IOException e) {
                    e.printStackTrace();
               } finally {
                    // The stream is closed even when writing failed.
                    try {
                         if (out != null) {
                              out.flush();
                              out.close();
                         }

                    } catch (IOException e) {
                         e.printStackTrace();
                    }
               }
          }
          if (listener != null) {
               listener.onUpdate();
          }
     }

     /**
      * Resets the per-scan state, then splits the work. Plain files directly under the storage
      * root are checked on this thread. The children of each non-excluded top-level directory go
      * into pendingFiles for the workers.
      */
     private void scanExternalStorage(ScanListener listener) {
          finished = false;
          lastUpdateTime.set(System.currentTimeMillis());
          scanStartTime = System.currentTimeMillis();
          finishedThreads.set(0);
          pendingFiles.clear();

          String sdPath = Environment.getExternalStorageDirectory().getAbsolutePath();
          if (!TextUtils.isEmpty(sdPath)) {
               File dir = new File(sdPath);
               File[] files = dir.listFiles();
               if (files != null && files.length > 0) {
                    for (int i = 0; i < files.length; i++) {
                         try {
                              File file = files[i];
                              if (file.isDirectory()) {
                                   String path = file.getAbsolutePath();
                                   String pathLower = path.toLowerCase();
                                   // Any path containing either word, compared in lower case, is
                                   // skipped here and in both recursive walks.
                                   if (!(pathLower.contains("tencent"))
                                           && !(pathLower.contains("dcim"))) {
                                        File[] childFiles = file.listFiles();
                                        if (childFiles != null && childFiles.length > 0) {
                                             pendingFiles.addAll(Arrays.asList(file.listFiles()));
                                        }
                                   }
                              } else {
                                   checkFile(file, listener);
                              }
                         } catch (Exception e) {
                              e.printStackTrace();
                         }
                    }
                    scanTotal = pendingFiles.size();
                    // Submitted only when the root listing is non-empty. With a null or empty
                    // listing, no worker runs and onFinish is never called.
                    for (int i = 0; i < threadCount; i++) {
                         executor.execute(new Runnable() {
                              @Override
                              public void run() {
                                   // A cancelled worker returns without incrementing
                                   // finishedThreads, so results are not published after release.
                                   if (cancelled) {
                                        return;
                                   }
                                   while (pendingFiles.size() > 0) {
                                        File file = pollPendingFile();
                                        // Entries deleted since they were queued are skipped.
                                        if (file != null && file.exists()) {
                                             scanDirectory(file, listener);
                                        }
                                   }
                                   if (cancelled) {
                                        return;
                                   }
                                   finishedThreads.incrementAndGet();
                                   if (background) {
                                        try {
                                             Thread.sleep(1000);
                                        } catch (InterruptedException e) {
                                             e.printStackTrace();
                                        }
                                   }
                                   Logger.d(Logger.isDebug,"wanghao","CleanPicCacheEngine---run --353-- 线程完成数 "+finishedThreads);
                                   // The last worker to finish publishes the results
                                   if (finishedThreads.compareAndSet(threadCount, threadCount + 1)) {
                                        // Both buckets are flushed before the final count and
                                        // onFinish, matching what checkFile does before each
                                        // onProgress.
                                        selectedCache.flush();
                                        scanCache.flush();
                                        long scanUseTime = System.currentTimeMillis()-scanStartTime;
                                        Logger.d(Logger.isDebug,"wanghao","CleanPicCacheEngine---run --354-- 扫描完成，总时间："+scanUseTime+"ms");
                                        int scanTimes = getTotalCount();
                                        Logger.d(Logger.isDebug,"wanghao","CleanPicCacheEngine---run --364-- 总扫描文件个数："+scanTimes);
                                        if (scanTimes != 0){
                                             // Logs milliseconds per item; for example, 5000 ms
                                             // over 250 items logs 20.0.
                                             Logger.d(Logger.isDebug,"wanghao","CleanPicCacheEngine---run --364-- 平均时间："+scanUseTime/Float.valueOf(scanTimes+""));
                                        }
                                        finished = true;
                                        // Called on a pool thread with no null check, so startLoad
                                        // needs a non-null listener.
                                        listener.onFinish();
                                        if (mediaPaths != null){
                                             mediaPaths.clear();
                                        }

                                   }
                              }
                         });
                    }
               }

          }
     }

     /**
      * Runs on the calling thread. It applies the same acceptance rules as checkFile to the whole
      * of external storage but builds no info objects. It then writes the file count and byte
      * total to PicCachePrefs. Without read permission, nothing is written.
      */
     private void scanCacheSize(Context context) {
          scannedSize = 0;
          scannedCount = 0;
          if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE)
                  == PackageManager.PERMISSION_GRANTED) {
               try {
                    String[] projection = new String[]{MediaStore.Images.Media.DATA};

                    Cursor query = context.getContentResolver().query(
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
                            null
                            , null
                            , MediaStore.Images.ImageColumns.DATE_MODIFIED + " desc");
                    if (query != null && query.moveToFirst()) {
                         int indexData = query.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                         do {
                              // These paths let measureDirectory skip cache-path files the gallery
                              // indexes, as mediaPaths does for checkFile.
                              recentMediaPaths.add(query.getString(indexData));
                         } while (query.moveToNext());
                         query.close();
                    }
                    String sdPath = Environment.getExternalStorageDirectory().getAbsolutePath();
                    if (!TextUtils.isEmpty(sdPath)) {
                         File dir = new File(sdPath);
                         if (dir.exists()) {
                              measureDirectory(dir);
                         }
                    }
                    recentMediaPaths.clear();
                    if (background){
                         Logger.i(Logger.isDebug,"wanghao","CleanPicCacheEngine---scanPicCache ---- 595 -- 后台扫描张:"+scannedCount+"，大小："+scannedSize);
                    }
                    PicCachePrefs.getInstance(context).putLong("clean_pic_cache_size",scannedSize);
                    PicCachePrefs.getInstance(context).putInt("clean_pic_cache_count",scannedCount);
                    scannedSize = 0;
                    scannedCount = 0;
               } catch (Exception e) {
                    e.printStackTrace();
               }
          }
     }

     /**
      * Runs on the executor, deleting each checked entry of the snapshot. Clearing afterwards
      * stops a later call from deleting the same entries again. onDeleteFinished is called on the
      * pool thread.
      */
     private void deleteSelectedAsync(DeleteCallback callback) {
          executor.execute(new Runnable() {
               @Override
               public void run() {
                    if (cacheEntries.size() > 0) {
                         for (int i = 0; i < cacheEntries.size(); i++) {
                              CleanPicCacheInfo info = cacheEntries.get(i);
                              if (info != null && info.isChecked()) {
                                   deleteFile(info);
                              }
                         }
                    }
                    cacheEntries.clear();
                    callback.onDeleteFinished();
               }
          });
     }

     /**
      * A file under a cache path is skipped if MediaStore lists it; otherwise it joins the second
      * bucket unchecked when isCacheFile accepts it. Any other file joins the first bucket
      * checked, but only if it has an image name and sits under a cache-image path. A file that
      * matches neither branch still reaches the progress throttle, while the two early returns
      * bypass it.
      */
     private void checkFile(File file, ScanListener listener) {
          if (PicFileFilter.isCachePath(file.getAbsolutePath())) {
               if (cancelled) {
                    return;
               }
               if (mediaPaths.contains(file.getAbsolutePath())) {
                    return;
               }

               if (PicFileFilter.isCacheFile(file)) {
                    CleanPicCacheInfo info = createCacheInfo(file);
                    scanCache.addEntry(info);
               }
          } else {
               if (PicFileFilter.isImageName(file.getName())) {
                    if (cancelled) {
                         return;
                    }
                    if (PicFileFilter.isCacheImagePath(file.getAbsolutePath())) {
                         CleanPicCacheInfo info = createCacheInfo(file);
                         info.setChecked(true);
                         selectedCache.addEntry(info);
                    }
               }
          }
          // Report progress at most once per update interval
          synchronized (lastUpdateTime) {
               // Example: with the interval at 1000 and the last report at t=5000 ms, a file at
               // t=5800 reports nothing; one at t=6001 flushes both buckets and calls onProgress.
               if (System.currentTimeMillis() - lastUpdateTime.get() > updateInterval) {
                    selectedCache.flush();
                    scanCache.flush();
                    listener.onProgress();
                    if (selectedCache.getItems().size() > 4 || scanCache.getItems().size() > 4) {
                         updateInterval = 2000;
                    }
                    lastUpdateTime.set(System.currentTimeMillis());
               }
          }
     }

     /**
      * Appends without clearing; cacheEntries is emptied only after a deletion pass finishes.
      */
     private void collectCache() {
          cacheEntries.addAll(selectedCache.getEntries());
          cacheEntries.addAll(scanCache.getEntries());
     }

     /**
      * Depth-first walk that hands each plain file to checkFile. Cancellation is checked before
      * every child, so a release stops the walk within one entry.
      */
     private void scanDirectory(File dir, ScanListener listener) {
          if (cancelled) {
               return;
          }
          if (dir != null) {
               File[] children = dir.listFiles();
               if (children != null && children.length > 0) {
                    for (File child : children) {
                         if (cancelled)
                              return;
                         if (child != null) {
                              Logger.d(Logger.isDebug,"wanghao","CleanPhotoActivityNew---getAllFiles --1109-- 正在扫描 "+child.getPath());
                              if (child.isDirectory()) {
                                   String path = child.getAbsolutePath();
                                   String pathLower = path.toLowerCase();
                                   if (!(pathLower.contains("tencent"))
                                           && !(pathLower.contains("dcim"))) {
                                        scanDirectory(child, listener);
                                   }

                              } else {
                                   checkFile(child, listener);
                              }
                         }
                    }
               }
          }
     }

     /**
      * Mirrors scanDirectory and checkFile for counting only. It has no cancellation check and
      * makes no progress calls, and it skips against recentMediaPaths instead of mediaPaths.
      */
     private void measureDirectory(File dir) {
          if (dir != null) {
               File[] children = dir.listFiles();
               if (children != null && children.length > 0) {
                    for (File child : children) {
                         if (child != null) {
                              if (child.isDirectory()) {
                                   String path = child.getAbsolutePath();
                                   String pathLower = path.toLowerCase();
                                   if (!(pathLower.contains("tencent"))
                                           && !(pathLower.contains("dcim"))) {
                                        measureDirectory(child);
                                   }

                              } else {
                                   if (PicFileFilter.isCachePath(child.getAbsolutePath())) {
                                        if (recentMediaPaths.contains(child.getAbsolutePath())) {
                                             continue;
                                        }
                                        if (PicFileFilter.isCacheFile(child)) {
                                             scannedSize += child.length();
                                             scannedCount++;
                                        }
                                   } else {
                                        if (PicFileFilter.isImageName(child.getName())) {
                                             if (PicFileFilter.isCacheImagePath(child.getAbsolutePath())) {
                                                  scannedSize += child.length();
                                                  scannedCount++;
                                             }
                                        }
                                   }
                              }
                         }
                    }
               }
          }
     }

     /**
      * Sums getSize of both buckets, unlike getSelectedSize, which sums getBytes.
      */
     public long getTotalSize() {
          return selectedCache.getSize() + scanCache.getSize();
     }

     /**
      * Items of the second bucket: cache-path files not indexed by MediaStore.
      */
     public List<CleanPicCacheInfo> getItems2() {
          return scanCache.getItems();
     }

     public int getSelectedCount2() {
          return scanCache.getCheckedCount();
     }

     public PicCacheBucket getSecondBucket() {
          return scanCache;
     }

     /**
      * Items of the first bucket: images under cache-image paths.
      */
     public List<CleanPicCacheInfo> getItems1() {
          return selectedCache.getItems();
     }

     public int getSelectedCount1() {
          return selectedCache.getCheckedCount();
     }

     public PicCacheBucket getFirstBucket(){
          return selectedCache;
     }

     public ExecutorService getExecutor() {
          return this.executor;
     }

     /**
      * True only after the last worker has published, until the next scan resets it.
      */
     public boolean isScanFinished() {
          return this.finished;
     }

     /**
      * Stores the application context, clears the cancel flag, and submits up to two tasks to the
      * executor. The main task later submits four more workers to the same executor.
      */
     public void startLoad(final Context context, final ScanListener listener) {
          Logger.d(Logger.isDebug,"wanghao","CleanPicCacheEngine---startLoad ---- 107 -- ");
          this.appContext = context.getApplicationContext();
          this.cancelled = false;
          if (picResIds.length > 0) {
               // Writes sample images if nothing has been found after a short delay
               executor.execute(new Runnable() {
                    @Override
                    public void run() {
                         // Waits three seconds on a pool thread, then writes samples only if the
                         // scan has found nothing yet.
                         SystemClock.sleep(3000);
                         if (selectedCache.getItems().size() + selectedCache.getSamples().size() + scanCache.getItems().size() + scanCache.getItems().size() > 0) {
                              return;
                         }
                         if (cancelled) {
                              return;
                         }
                         cacheSampleImages(listener);
                    }
               });
          }
          executor.execute(new Runnable() {
               @Override
               public void run() {
                    // Empties the previous scan's path list before it is replaced.
                    if (mediaPaths != null){
                         mediaPaths.clear();
                    }
                    mediaPaths = queryMediaPaths(context);
                    Logger.d(Logger.isDebug,"wanghao","CleanPicCacheEngine---run ---- 136 -- ");
                    scanExternalStorage(listener);
                    Logger.d(Logger.isDebug,"wanghao","CleanPicCacheEngine---run ---- 138 -- ");
               }
          });

     }

     /**
      * Blocks for the whole storage walk, so it belongs off the main thread.
      */
     public void startBackgroundScan(Context context) {
          scanCacheSize(context);
     }

     /**
      * Locks the same monitor as pollPendingFile. A finished scan keeps its buckets readable after
      * release; an unfinished one is cleared.
      */
     public void release() {
          synchronized (this) {
               this.cancelled = true;
               if (!finished) {
                    this.clearAllData();
               }
               finishedThreads.set(0);
          }
     }

     public void setAllChecked2(boolean isAll) {
          this.scanCache.setAllChecked(isAll);
     }

     public void setAllChecked1(boolean isAll) {
          this.selectedCache.setAllChecked(isAll);
     }

     /**
      * Empties both buckets and the media path list; cacheEntries and pendingFiles are left as
      * they are.
      */
     public void clearAllData() {
          Logger.log("wanghao","CleanPicCacheEngine---clearAllData ---- 511 -- ");
          this.selectedCache.clearData();
          this.scanCache.clearData();
          if (mediaPaths != null){
               mediaPaths.clear();
          }
     }

     /**
      * Does nothing for a missing file, or for any file when background is set; the result of
      * delete is ignored.
      */
     public void deleteFile(CleanPicCacheInfo info) {
          File file = new File(info.getFilePath());
          if (file.exists() && !background){
               file.delete();
          }
     }

     /**
      * Takes the snapshot and calls onStart on the caller's thread before the asynchronous
      * deletion begins.
      */
     public void deleteSelected(final DeleteCallback callback) {
          collectCache();
          callback.onStart();
          deleteSelectedAsync(callback);
     }

     /**
      * Counts bucket items only; samples added by cacheSampleImages are counted separately by the
      * buckets.
      */
     public int getTotalCount() {
          return selectedCache.getItems().size() + scanCache.getItems().size();
     }

     public int getSelectedCount() {
          return this.selectedCache.getCheckedCount() + this.scanCache.getCheckedCount();
     }

     public long getSelectedSize() {
          return this.selectedCache.getBytes() + this.scanCache.getBytes();
     }

     /**
      * The checked items of both buckets, as deleteSelected would remove them.
      */
     public List<CleanPicCacheInfo> getCheckedList() {
          // Returns a new list with the first bucket's checked entries ahead of the second's.
          List<CleanPicCacheInfo> checked = new ArrayList<>(this.selectedCache.getCheckedList());
          checked.addAll(this.scanCache.getCheckedList());
          return checked;
     }

     /**
      * Defaults are no resource ids, which means no sample task, foreground mode, and a pool
      * created by build if none is given.
      */
     public static final class Builder {
          private int[] picResIds = new int[0];
          private boolean background = false;
          private ExecutorService executor;

          public Builder setPicResIds(int[] picResIds) {
               this.picResIds = picResIds;
               return Builder.this;
          }

          public Builder setExecutor(ExecutorService executor) {
               this.executor = executor;
               return this;
          }

          public CleanPicCacheEngine build() {
               if (this.executor == null) {
                    ThreadFactory factory = new ThreadFactory() {
                         public Thread newThread(@NonNull Runnable r) {
                              // Every thread of the default pool gets an empty name.
                              return new Thread(r, "");
                         }
                    };
                    BlockingQueue<Runnable> workQueue = new ArrayBlockingQueue<Runnable>(1000);
                    // ThreadPoolExecutor grows past its 10 core threads only after the 1000-slot
                    // queue is full. On 8 processors, for example, it reaches at most 80 threads;
                    // beyond that, execute throws RejectedExecutionException.
                    this.executor = new ThreadPoolExecutor(10, 10 * Runtime.getRuntime().availableProcessors(), 5, TimeUnit.SECONDS, workQueue,
                            factory);
               }
               return new CleanPicCacheEngine(picResIds, background, this.executor);
          }

          public Builder setBackground(boolean background) {
               this.background = background;
               return this;
          }
     }

     /**
      * Every callback runs on an executor thread. onUpdate fires after samples are written,
      * onProgress fires at most once per interval, and onFinish fires once, from the last worker.
      */
     public interface ScanListener {
          void onUpdate();

          void onProgress();

          void onFinish();
     }

     /**
      * onStart runs on the thread that calls deleteSelected, while onDeleteFinished runs on a pool
      * thread.
      */
     public interface DeleteCallback {
          void onStart();

          void onDeleteFinished();
     }
}
