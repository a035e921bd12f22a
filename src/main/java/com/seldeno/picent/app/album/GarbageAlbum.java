/*
 * Finds image files on external storage that are missing from the media index and shows them as an
 * album that fills while the scan runs. GarbageScanner walks the directory tree on one producer
 * thread, skipping any path containing dcim or tencent. Directories pass through a small blocking
 * queue to several consumer threads, which test each file and report hits to the listeners. The
 * album's listener adds each hit and pushes the album to live subscribers, and at the end it sets
 * the ratio to 100. loadAsync starts the scan for the first subscriber only, blocking that
 * subscriber's thread until the scan ends.
 */
package com.seldeno.picent.app.album;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Environment;

import com.seldeno.picent.app.AlbumApplication;
import com.seldeno.picent.app.utils.AlbumUtils;
import com.seldeno.picent.app.utils.FileTypeUtils;

import com.seldeno.picent.mvp.model.entity.PhotoEntity;

import lib.log.core.Logger;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class GarbageAlbum extends AlbumExt implements Serializable {


    /**
     * Created by the first loadAsync call and shared by later ones. This field and the two below
     * are transient, so they are not serialized. This class's initializers and constructor do not
     * run on deserialization, so the fields come back null.
     */
    transient Observable<AlbumExt> observable;

    transient GarbageScanner scanner = new GarbageScanner();
    /**
     * Holds one entry per subscription. Entries are only ever added, and disposed ones are skipped
     * when pushing.
     */
    transient ArrayList<ObservableEmitter<AlbumExt>> emitters = new ArrayList<>();

    public GarbageAlbum() {
        setTitle("垃圾图片");
        scanner.addListener(new GarbageScanner.ScanListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onPhoto(PhotoEntity photo) {
                addPhoto(photo);
                Iterator<ObservableEmitter<AlbumExt>> iterator = emitters.iterator();
                ObservableEmitter<AlbumExt> emitter;
                while (iterator.hasNext()){
                    emitter = iterator.next();
                    if(!emitter.isDisposed()) {
                        emitter.onNext(GarbageAlbum.this);
                    }
                }
            }

            @Override
            public void onEnd() {
                Logger.debug("[GarbageAlbum] [onEnd]");
                // Marks the scan complete before subscribers receive the album one last time.
                setRatio(100.0);
                Iterator<ObservableEmitter<AlbumExt>> iterator = emitters.iterator();
                ObservableEmitter<AlbumExt> emitter;
                while (iterator.hasNext()){
                    emitter = iterator.next();
                    if(!emitter.isDisposed()) {
                        emitter.onNext(GarbageAlbum.this);
                    }
                }
            }
        });
    }

    @Override
    public void loadPhotos(Context context) {

    }

    @Override
    public void loadTotalCount(Context context) {

    }

    @Override
    public void loadCachedPhotos(Context context) {

    }

    /**
     * Reads the bundled asset as one entry per line. On an IOException the error is only printed,
     * and the lines read so far, possibly none, are returned.
     */
    public static List<String> loadGarbagePaths(Context context) {
        List<String> result = new ArrayList<>();
        AssetManager assetManager = context.getAssets();
        try {
            InputStream is = assetManager.open("garbage_image_path.txt");
            BufferedReader br = new BufferedReader(new InputStreamReader(is));
            String line;
            while ((line = br.readLine()) != null) {
                result.add(line);
            }
            return result;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Reads the asset again on every call; nothing is cached.
     */
    public static List<String> getGarbagePaths(Context context) {
        return loadGarbagePaths(context);
    }

    public static class GarbageScanner{

        /**
         * Each scan submits one producer and consumerCount consumers, so with the default of 4
         * there are five tasks at once.
         */
        ExecutorService executor = Executors.newCachedThreadPool();
        /**
         * At most 5 directories wait here. put blocks the producer while the consumers lag, which
         * keeps memory bounded however deep the tree is.
         */
        ArrayBlockingQueue<File> fileQueue = new ArrayBlockingQueue<>(5);
        List<PhotoEntity> results = Collections.synchronizedList(new CopyOnWriteArrayList<PhotoEntity>());
        public ArrayList<ScanListener> listeners = new ArrayList<>();
        /**
         * Replaced at the start of each scan. emitPhoto skips any file whose absolute path is in
         * this list exactly.
         */
        public List<String> indexedPaths = new ArrayList<>();
        /**
         * Read for the latch size, the number of consumers and the number of poison pills, so it
         * must not change while a scan runs.
         */
        public int consumerCount = 4;


        public interface ScanListener {
            void onStart();
            void onPhoto(PhotoEntity photo);
            void onEnd();
        }

        public void addListener(ScanListener listener){
            listeners.add(listener);
        }

        public void removeListener(ScanListener listener){
            listeners.remove(listener);
        }

        /**
         * Consumers compare by identity, so only this shared object stops them. A real directory
         * named POISON_PILL is a different File and is scanned normally.
         */
        public static File poisonPill = new File("POISON_PILL");

        /**
         * Replaced on each scan. Every consumer counts it down once when it exits, whether it
         * ended normally or by an exception.
         */
        public CountDownLatch latch;
        public GarbageScanner(){

        }

        /**
         * 扫描硬盘
         */
        public void scan(){
            Logger.debug("[GarbageScan] [scan] start");
            indexedPaths = AlbumUtils.getImagePaths(AlbumApplication.getInstance());
            Logger.debug("[GarbageScan] [scan] 获取系统数据完成");
            latch = new CountDownLatch(consumerCount);
            executor.submit(new Producer());
            for(int i = 0; i < consumerCount; i ++){
                executor.submit(new Consumer(String.format("消费者%s",i)));
            }

            try {
                latch.await();
            } catch (InterruptedException e) {
                e.printStackTrace();
                Logger.error(e);
            }
            notifyEnd();
            Logger.debug("[GarbageScan] [scan] end");
        }

        /**
         * 扫描结束
         */
        public void notifyEnd(){
            Iterator<ScanListener> iterator = listeners.iterator();
            ScanListener l;
            while (iterator.hasNext()){
                l = iterator.next();
                l.onEnd();
            }
        }

        /**
         * 扫描到一个照片
         */
        public void notifyFound(PhotoEntity photo){
            Iterator<ScanListener> iterator = listeners.iterator();
            ScanListener l;
            while (iterator.hasNext()){
                l = iterator.next();
                l.onPhoto(photo);
            }
        }

        public class Producer implements Runnable {

            /**
             * 获取系统除dcim和tencent以外的所有目录及子目录放入队列
             * @throws InterruptedException 消费者队列阻塞异常
             */
            public void walkDirectories(File root) throws InterruptedException {
                if(root==null){
                    return;
                }

                if(!root.exists()){
                    return;
                }

                if(!root.isDirectory()){
                    return;
                }

                if(root.getAbsolutePath().toLowerCase().indexOf("dcim")!=-1){
                    return;
                }

                if(root.getAbsolutePath().toLowerCase().indexOf("tencent")!=-1){
                    return;
                }

                fileQueue.put(root);
                Logger.info("[GarbageScan] [Producer] 新增产品:%s",root.getAbsolutePath());

                File[] files = root.listFiles();
                if(files!=null) {
                    for (File f : files) {
                        if (f.isDirectory()) {
                            walkDirectories(f);
                        }
                    }
                }
            }

            @Override
            public void run() {
                String rootPath = Environment.getExternalStorageDirectory().getAbsolutePath();
                File rootDir = new File(rootPath);
                try {
                    walkDirectories(rootDir);
                    // One pill per consumer, queued after the whole walk, so every real directory
                    // leaves the FIFO queue before the first pill.
                    for(int i = 0; i < consumerCount; i ++){
                        fileQueue.put(poisonPill);
                        Logger.info("[GarbageScan] [Producer] 新增毒丸:%s",(i+1));
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }

        public class Consumer implements Runnable {

            private String name;

            public Consumer(){
            }

            public Consumer(String name){
                this.name = name;
            }

            /**
             * Builds the entity from the file itself: size in bytes, absolute path as the URL, and
             * last-modified time in milliseconds as the taken timestamp.
             */
            public void emitPhoto(File file){
                String absolutePath = file.getAbsolutePath();
                if(indexedPaths.contains(absolutePath)){
                    return;
                }

                PhotoEntity entity = new PhotoEntity();
                entity.setSize(file.length());
                entity.setUrl(absolutePath);
                entity.setTakenTimestamp(file.lastModified());

                Logger.info("[GarbageScan] [Consumer] 消费者 %s 已添加 : %s",name,absolutePath);

                notifyFound(entity);
            }

            @Override
            public void run() {
                Logger.info("[GarbageScan] [Consumer] 消费者 %s start",name);
                try {
                    for(;;){
                        File dir = fileQueue.take();
                        if(dir==null) {
                            break;
                        }
                        if(dir==poisonPill){
                            Logger.info("[GarbageScan] [Consumer] 消费者 %s 吃到毒丸,退出",name);
                            break;
                        }
                        // Only the directory's direct entries are checked here. Its subdirectories
                        // arrive as separate queue items from the producer.
                        File[] children = dir.listFiles();
                        if(children==null){
                            continue;
                        }
                        for(File file : children){
                            if(!(file.exists() && !file.isDirectory())){
                                continue;
                            }

                            String path = file.getAbsolutePath();
                            if(path==null){
                                continue;
                            }

                            if(AlbumUtils.isImageFile(path)) {
                                // Images over 512000 bytes (500 × 1024) are skipped. Files without
                                // an extension are tested by FileTypeUtils.isImage (their header)
                                // with no size limit.
                                if(file.length()>500*1024){
                                    continue;
                                }
                                emitPhoto(file);
                            }else if(file.getName().lastIndexOf(".")==-1){
                                Logger.info("[GarbageScan] [Consumer] 无后缀文件: %s",path);
                                if(FileTypeUtils.isImage(path)){
                                    emitPhoto(file);
                                    Logger.info("[GarbageScan] [Consumer] 无后缀图片: %s",path);
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    Logger.exception("[GarbageScan] [Consumer] ",e);
                }
                // Sits outside the try, so the latch is counted down even when the loop ends by an
                // exception; otherwise scan would wait forever.
                latch.countDown();
                Logger.info("[GarbageScan] [Consumer] 消费者 %s end",name);
            }
        }



    }


    @Override
    public Observable<AlbumExt> loadAsync(Context context) {
        // The same Observable is returned on every call, and its subscribe body runs once for each
        // subscriber.
        if(observable==null) {
            observable = Observable.create(emitter -> {
                if(!emitters.contains(emitter)){
                    emitters.add(emitter);
                }
                // The size is checked after adding, so only the first subscription starts scan, on
                // that subscriber's thread. Later subscribers get the album's current state at
                // once and further updates as the scan continues.
                if(emitters.size()==1){
                    scanner.scan();
                }else{
                    emitter.onNext(GarbageAlbum.this);
                }
            });

        }
        return observable;
    }
}
