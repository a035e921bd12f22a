/*
 * Finds groups of near-duplicate photos in a list and reports them while the work runs. start()
 * hands this Runnable to the app's executor. scan() splits the list into runs of neighbouring
 * photos taken within 90 s of each other and submits one task per run to a pool of 3 or 6 threads;
 * each task compares photos through ImageHasher, with hashes and sharpness scores kept in the disk
 * cache. All tasks write into the single ScanResult in result, whose photo and group lists are
 * synchronized. After each match and each finished photo, publishProgress sorts the groups and
 * hands that same object to every listener.
 */
package com.seldeno.picent.app.album.Similarity;

import android.content.Context;
import android.graphics.Bitmap;

import com.seldeno.picent.app.AlbumApplication;
import com.seldeno.picent.app.AppConstants;
import com.seldeno.picent.app.utils.TraceTimeUtils;
import com.seldeno.picent.app.utils.UmengAnalyticsProxy;
import com.seldeno.picent.mvp.model.entity.PhotoEntity;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.DataHelper;

import lib.log.core.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

public class SimilarityScanner implements Runnable {
    Context context;
    ImageHasher hasher = new ImageHasher();
    /**
     * Copy-on-write, so listeners can be added or removed from another thread while a worker
     * iterates them.
     */
    List<ScanListener> listeners = new CopyOnWriteArrayList<>();
    boolean running = false;
    List<PhotoEntity> photos = null;
    /**
     * One ScanResult lives as long as the scanner; scan() swaps in new lists and workers change it
     * in place, so listeners receive a live object, not a snapshot.
     */
    ScanResult result = new ScanResult();
    long startTime = 0L;
    long endTime = 0L;
    /**
     * Both counters only go down: totalCount by one per photo placed in a run, remainingCount by
     * one per photo a worker finishes, so their ratio is a positive fraction. E.g. runs of 3 and 2
     * photos give −5; after 4 photos −4 / −5 = 0.8, reported as 80.
     */
    AtomicLong totalCount = new AtomicLong(0);
    AtomicLong remainingCount = new AtomicLong(0);
    // 为 true 时扫描线程池只使用 3 个线程
    private boolean lowPowerMode;

    /**
     * @param lowPowerMode 为 true 时扫描使用较少的线程
     */
    public SimilarityScanner(boolean lowPowerMode) {
        this.lowPowerMode = lowPowerMode;
    }

    /**
     * Synchronized on the scanner, so workers publish one at a time. The analytics block runs only
     * once progress reaches 100 while the device flag is unset, and then sets the flag. Its value
     * is milliseconds per photo in a similar group, e.g. 12000 ms over 60 photos gives 200; with
     * no such photos it sends 0.
     */
    private synchronized void publishProgress() {
        boolean isScanDone = result != null && result.getProgress() >= 100;
        if (isScanDone && context != null && DataHelper.getDeviceData(context, "recognize_similar_time") == null) {
            endTime = System.currentTimeMillis();
            long takenTime = endTime - startTime;
            int groupNums = result.getGroups() == null ? 0 : result.getGroups().size();
            int scannedUrlNums = result.getPhotos() == null ? 0 : result.getPhotos().size();
            int scanTime = scannedUrlNums == 0 ? 0 : (int) (takenTime / scannedUrlNums);
            Map<String, String> map = new HashMap<>();
            map.put("photos", String.valueOf(scannedUrlNums));
            map.put("group", String.valueOf(groupNums));
            map.put("time", String.valueOf(takenTime));
            UmengAnalyticsProxy.trackEventValue(context, "recognize_similar_time", map, scanTime);

            // 第一次扫描完成，标记，下次不再统计
            DataHelper.saveDeviceData(context, "recognize_similar_time", Boolean.TRUE);
        }

        // The group list comes from Collections.synchronizedList, whose lock is the list itself,
        // so holding it stops workers adding a group during the sort. Groups are ordered newest
        // first by their first photo's taken time; an empty or null group compares equal to
        // anything.
        synchronized (result.groups) {
            Collections.sort(result.groups, new Comparator<List<PhotoEntity>>() {
                @Override
                public int compare(List<PhotoEntity> o1, List<PhotoEntity> o2) {
                    PhotoEntity p1 = null;
                    PhotoEntity p2 = null;
                    if (o1 != null && o1.size() > 0) {
                        p1 = o1.get(0);
                    }
                    if (o2 != null && o2.size() > 0) {
                        p2 = o2.get(0);
                    }
                    if (p1 != null && p2 != null) {
                        long difference = p2.getTakenTimestamp() - p1.getTakenTimestamp();
                        if (difference == 0) {
                            //如果两个时间差值为0，那么按照系统默认逻辑返回0
                            return 0;
                        } else
                            return difference > 0 ? 1 : -1;
                    }
                    return 0;
                }
            });
        }
        if (listeners != null) {
            for (ScanListener l : listeners) {
                l.onScanResult(result);
            }
        }
    }

    /**
     * Ties go to origin, including when both scores are missing and read as 0.
     */
    private PhotoEntity pickSharperPhoto(PhotoEntity sample, PhotoEntity origin) {
        PhotoEntity result = null;

        double sampleHigh = getCachedDefinition(String.format("%s_definition", sample.getUrl()));
        double originHigh = getCachedDefinition(String.format("%s_definition", origin.getUrl()));
        //锐度分数高的略胜一筹
        if (sampleHigh > originHigh) {
            result = sample;
        } else {
            result = origin;
        }
        return result;
    }


    /**
     * 从一组图片中选择最清晰的
     *
     * @param p 照片组
     */
    private void markOptimalPhoto(List<PhotoEntity> p) {
        // The first photo starts as the pick and a later one takes over only with a strictly
        // higher score, so ties keep the earlier photo; the flag is moved from each old pick to
        // the new one.
        Logger.log("[SimilarityUtils] [findOptimal] start");
        if (p == null || p.size() == 0) return;
        Logger.log("[SimilarityUtils] [findOptimal] list not null");
        PhotoEntity optimized = null;
        for (PhotoEntity photoEntity : p) {
            if (optimized == null) {
                optimized = photoEntity;
                double definition = getCachedDefinition(String.format("%s_definition", photoEntity.getUrl()));
                photoEntity.setDefinition(definition);
                photoEntity.setOptimal(true);
                continue;
            }
            double shardDefinition = getCachedDefinition(String.format("%s_definition", photoEntity.getUrl()));
            photoEntity.setDefinition(shardDefinition);
            if (shardDefinition > optimized.getDefinition()) {
                optimized.setOptimal(false);
                optimized = photoEntity;
                optimized.setOptimal(true);
            }
        }
        if (optimized != null) {
            Logger.logFormat("最佳图片:%s", optimized.getUrl());
        }
    }

    private double getCachedDefinition(String key) {
        double result = 0;
        try {
            // A missing key makes the unboxing cast fail on null; that and any other cache error
            // yield 0.
            result = (double) AppConstants.diskCacheInstance.getAsObject(key);
        } catch (Exception e) {
            Logger.logError("getDefinitionCache() 获取锐度数据失败", e);
        }
        return result;
    }

    private int[] getHashForPhoto(PhotoEntity photo) {
        // Keyed by url and taken time, so a photo whose taken time changes is hashed again. On a
        // miss the thumbnail is decoded, shrunk to 16×16 (which recycles it), hashed and scored;
        // the score is cached only when it is not the Double.MIN_VALUE failure marker.
        int[] hashes = getCachedHash(String.format("%s_%s", photo.getUrl(), photo.getTakenTimestamp()));
        if (hashes != null) {
            return hashes;
        }
        int[] result = new int[64];

        Bitmap thumbnail = hasher.decodeThumbnail(photo.getUrl());
        if (thumbnail != null) {
            Bitmap scaled = hasher.scaleToHashSize(thumbnail);
            hashes = hasher.computeHash(scaled);
            double definition = hasher.computeDefinition(scaled);
            if (definition != Double.MIN_VALUE) {
                cacheDefinition(String.format("%s_definition", photo.getUrl()), definition);
            }
            cacheHash(String.format("%s_%s", photo.getUrl(), photo.getTakenTimestamp()), hashes);
        } else {
            // An undecodable photo gets 64 threes and nothing is cached, so it is retried on the
            // next lookup; against a hash of 0s and 1s all 64 positions differ, so isSimilar
            // returns false at any time gap.
            result = new int[64];
            for (int i = 0; i < result.length; i++) {
                result[i] = 3;
            }
        }
        return hashes == null ? result : hashes;
    }

    private int[] getHashForPath(String path) {
        // Keyed by the bare path, and the sharpness score is cached even when it is the failure
        // marker.
        int[] hashes = getCachedHash(path);
        if (hashes != null) {
            return hashes;
        }
        int[] result = new int[64];

        Bitmap thumbnail = hasher.decodeThumbnail(path);
        if (thumbnail != null) {
            Bitmap scaled = hasher.scaleToHashSize(thumbnail);
            hashes = hasher.computeHash(scaled);
            double definition = hasher.computeDefinition(scaled);

            cacheDefinition(String.format("%s_definition", path), definition);
            cacheHash(path, hashes);
        } else {
            for (int i = 0; i < result.length; i++) {
                result[i] = 3;
            }
        }
        return hashes == null ? result : hashes;
    }

    private int[] getCachedHash(String key) {

        int[] hash = null;
        try {
            // Null on a miss or when the stored object is not an int array; callers treat both as
            // a miss.
            hash = (int[]) AppConstants.diskCacheInstance.getAsObject(key);
        } catch (Exception e) {
            Logger.logError("getGrayArrayCache 获取灰阶错误", e);
        }
        return hash;
    }

    private boolean isTimeClose(PhotoEntity p1, PhotoEntity p2) {
        // Inclusive 90 000 ms window; the order of the two photos does not matter.
        return Math.abs(p1.getTakenTimestamp() - p2.getTakenTimestamp()) <= 90 * 1000;
    }

    private void cacheDefinition(String key, double definition) {
        try {
            // Write failures are only printed; the value is recomputed on a later lookup.
            AppConstants.diskCacheInstance.put(key, definition);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void cacheHash(String key, int[] hash) {
        try {
            AppConstants.diskCacheInstance.put(key, hash);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void addListener(ScanListener l) {
        listeners.add(l);
    }

    public List<PhotoEntity> getPhotos() {
        return photos;
    }

    public void removeListener(ScanListener l) {
        listeners.remove(l);
    }

    /**
     * Returns once tasks are queued: shutdown() lets queued tasks finish but does not wait for
     * them, so progress keeps arriving from pool threads after this returns.
     */
    public void scan() {

        TraceTimeUtils.startTrace("[SimilarityUtils] [scan] start");

        //按拍摄时间相近分出的候选组
        List<List<PhotoEntity>> groups = new ArrayList<>();

        List<List<PhotoEntity>> finalResultNewGroup
                = Collections.synchronizedList(new ArrayList<List<PhotoEntity>>());

        List<PhotoEntity> resultIndex
                = Collections.synchronizedList(new ArrayList<PhotoEntity>());

        // Each scan starts from fresh synchronized lists in the shared result, so listeners that
        // kept the old lists see no further changes.
        result.setProgress(0.0);
        result.setPhotos(resultIndex);
        result.setGroups(finalResultNewGroup);
        // A null or empty list is reported once as 100 with empty groups.
        if (photos == null || photos.size() == 0) {
            if (listeners != null) {
                result.setProgress(100.0);
                for (ScanListener l : listeners) {
                    l.onScanResult(result);
                }
            }
            return;
        }

        final List<PhotoEntity> photoEntities = photos;

        totalCount.set(0);
        remainingCount.set(0);

        TraceTimeUtils.startTrace("[SimilarityUtils] [scan] 数据初始化完毕");

        if (photoEntities != null && photoEntities.size() > 0) {

            //拍摄时间相差90秒以内的相邻图片分为一组
            List<PhotoEntity> existGroup = null;

            // Only adjacent entries are compared for time: taken times 0 s, 30 s, 200 s and 250 s
            // give runs [0, 30] and [200, 250], since 170 s separates the middle pair. A photo
            // with no close neighbour joins no run and is never hashed; a one-photo list makes no
            // run.
            for (int i = 0; i < photoEntities.size() - 1; i++) {
                PhotoEntity cur = photoEntities.get(i);
                PhotoEntity next = photoEntities.get(i + 1);

                if (!isTimeClose(cur, next)) {
                    existGroup = null;
                    continue;
                }
                if (existGroup == null) {
                    existGroup = new ArrayList<>();
                    existGroup.add(cur);
                    groups.add(existGroup);
                    totalCount.getAndDecrement();
                }
                existGroup.add(next);//添加下张图片
                totalCount.getAndDecrement();
            }
            TraceTimeUtils.startTrace(String.format("[SimilarityUtils] [scan] 按照90秒分组完成"));
            //在内存中计算相似组
            ExecutorService executorService;
            // Each run becomes one task, so a run is never split across threads.
            if (lowPowerMode == true) {
                executorService = Executors.newFixedThreadPool(3);
            } else{
                executorService = Executors.newFixedThreadPool(6);
            }
            if (groups.size() > 0) {
                for (int i = 0; i < groups.size(); i++) {
                    final List<PhotoEntity> group = groups.get(i);
                    executorService.execute(new Runnable() {
                        @Override
                        public void run() {
                            List<PhotoEntity> newGroup;
                            if (group != null && group.size() > 0) {
                                int finalRecordRelativeInner1Size = group.size();
                                PhotoEntity source, target;
                                // Each photo of the run in turn is the source; sources and targets
                                // already recorded in resultIndex are skipped, and runs do not
                                // overlap, so a photo ends in at most one group.
                                for (int i1 = 0; i1 < finalRecordRelativeInner1Size; ) {
                                    newGroup = new ArrayList<>();
                                    PhotoEntity nomalPhoto = null;
                                    long differTime;
                                    source = group.get(i1);
                                    int indexS = -1;
                                    synchronized (resultIndex) {
                                        indexS = resultIndex.indexOf(source);
                                    }
                                    // 已加入相似组的图片不再作为起点比较
                                    if (indexS == -1) {
                                        for (int i2 = i1 + 1; i2 < finalRecordRelativeInner1Size; i2++) {
                                            target = group.get(i2);
                                            int indexT = -1;
                                            synchronized (resultIndex) {
                                                indexT = resultIndex.indexOf(target);
                                            }
                                            if (indexT != -1) {
                                                continue;
                                            } else {
                                                // The sign does not matter because isSimilar uses
                                                // the absolute value.
                                                differTime = source.getTakenTimestamp() - target.getTakenTimestamp();
                                                int[] key1String;
                                                int[] key2String;

                                                TraceTimeUtils.startTrace("[SimilarityUtils] [scan] 获取 灰阶 start");

                                                key1String = getHashForPhoto(source);
                                                key2String = getHashForPhoto(target);

                                                TraceTimeUtils.startTrace("[SimilarityUtils] [scan] 获取 灰阶 end");

                                                boolean isSimilar = hasher.isSimilar(key1String, key2String, differTime);
                                                if (isSimilar) {
                                                    // The first match for this source opens a group
                                                    // holding the source and adds it to the result at
                                                    // once; later matches append to that same list, so
                                                    // listeners can see a group grow.
                                                    if (newGroup.size() == 0) {
                                                        synchronized (resultIndex) {
                                                            resultIndex.add(source);
                                                            newGroup.add(source);
                                                            //将相似组放入集合中
                                                            finalResultNewGroup.add(newGroup);
                                                            nomalPhoto = source;
                                                        }
                                                    }

                                                    TraceTimeUtils.startTrace("[SimilarityUtils] [scan] 获取 最佳 start");

                                                    // nomalPhoto carries the sharper photo seen so far
                                                    // in this group and is flagged optimal after all
                                                    // targets are compared.
                                                    nomalPhoto = pickSharperPhoto(nomalPhoto, target);

                                                    TraceTimeUtils.startTrace("[SimilarityUtils] [scan] 获取 最佳 end");

                                                    //记录已加入相似组的图片
                                                    synchronized (resultIndex) {
                                                        resultIndex.add(target);
                                                        // resultIndex is kept in PhotoEntity's natural order
                                                        // after each addition.
                                                        Collections.sort(resultIndex);
                                                    }
                                                    newGroup.add(target);
                                                    publishProgress();
                                                }

                                            }
                                        }
                                        if (nomalPhoto != null) {
                                            nomalPhoto.setOptimal(true);
                                        }
                                    }

                                    // Every source counts as done here, matched, skipped or not,
                                    // so remainingCount reaches totalCount with the last photo of
                                    // the last run and progress reaches exactly 100, which
                                    // triggers the one-off analytics in publishProgress.
                                    remainingCount.getAndDecrement();
                                    if (totalCount.get() != 0) {

                                        double progress = remainingCount.get() / (double) totalCount.get();
                                        progress = progress * 100;

                                        result.setProgress(progress);
                                        publishProgress();
                                    }
                                    i1++;
                                }
                            }
                        }
                    });

                }
            } else {
                // With no runs nothing is queued, so 100 is reported directly with empty groups.
                if (listeners != null) {
                    result.setProgress(100.0);
                    for (ScanListener l : listeners) {
                        l.onScanResult(result);
                    }
                }
            }
            executorService.shutdown();
        }
        TraceTimeUtils.startTrace("[SimilarityUtils] [scan] end");
        TraceTimeUtils.endTrace();
    }

    public void setPhotos(List<PhotoEntity> photoUrl) {
        this.photos = photoUrl;
    }

    @Override
    public void run() {
        scan();
        running = false;
    }

    public void start() {

        // A finished scan is not repeated: its stored result is republished to the current
        // listeners. While a scan is in flight, further calls do nothing.
        if (result.getProgress() == 100) {
            publishProgress();
            return;
        }
        if (running) {
            return;
        }
        // The application context is what publishProgress uses for analytics and the device flag.
        context = AlbumApplication.getInstance();
        running = true;

        startTime = System.currentTimeMillis();

        ArmsUtils.obtainAppComponentFromContext(context).executorService().submit(this);
    }

    public interface ScanListener {
        void onScanResult(ScanResult result);
    }

    /**
     * Plain holder with no locking of its own; scan() supplies synchronized lists, and the same
     * instance goes to every listener call.
     */
    public static class ScanResult {

        private List<PhotoEntity> photos;
        private List<List<PhotoEntity>> groups;
        private double progress;

        public double getProgress() {
            return progress;
        }

        public List<List<PhotoEntity>> getGroups() {
            return groups;
        }

        public List<PhotoEntity> getPhotos() {
            return photos;
        }

        public void setProgress(double p) {
            this.progress = p;
        }

        public void setGroups(List<List<PhotoEntity>> groups) {
            this.groups = groups;
        }

        public void setPhotos(List<PhotoEntity> photos) {
            this.photos = photos;
        }
    }
}
