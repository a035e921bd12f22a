/*
 * Walks a directory tree with one producer and four consumers and emits an entity for each
 * non-empty file. The producer recursively puts every file into a bounded queue, followed by one
 * poison-pill marker per consumer. Each consumer turns files into entities until it takes a
 * marker, then counts down the latch. The subscribing thread blocks on the latch and completes
 * when all consumers have stopped. share() lets concurrent subscribers use a single walk.
 */
package com.seldeno.picent.app.album.source;

import com.seldeno.picent.mvp.model.entity.PhotoEntity;

import lib.log.core.Logger;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.io.File;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 基于文件的扫描选择器
 * 依赖于root节点，扫描范围仅属于root下的内容
 */
public abstract class FileSource implements PhotoSource {
    /**
     * Compared by identity in Consumer2, so a real file with the same name is never mistaken for
     * the marker.
     */
    private static File poisonPill = new File("POISON_PILL");

    /**
     * A cached pool, so the producer and all consumers run at the same time.
     */
    private ExecutorService executor = Executors.newCachedThreadPool(); // 提交任务
    /**
     * Capacity 100 with fair ordering. The producer blocks while the queue is full, and waiting
     * threads are served in FIFO order.
     */
    private ArrayBlockingQueue<File> queue;
    /**
     * Recreated on each subscription, so it counts only that run's consumers.
     */
    private CountDownLatch latch;

    private File rootDir;
    private int threadCount;

    public FileSource(File rootDir) {
        queue = new ArrayBlockingQueue<>(100, true);
        threadCount = 4;
        this.rootDir = rootDir;
    }


    @Override
    public Observable<PhotoEntity> scan() {
        return Observable.create(new ObservableOnSubscribe<PhotoEntity>() {
            @Override
            public void subscribe(ObservableEmitter<PhotoEntity> emitter) throws Exception {
                // 先创建计数器，消费者结束时会用到
                latch = new CountDownLatch(threadCount);
                // Consumers call onNext from several threads, and serialize makes those calls one
                // at a time as Rx requires.
                emitter = emitter.serialize();

                // 生产者
                executor.submit(new Producer(rootDir));

                // 消费者
                for(int i = 0; i < threadCount; i++){
                    executor.submit(new Consumer2(emitter));
                }

                // 等待消费者线程结束
                latch.await();
                // Reached once every consumer has counted down, whether it stopped on a marker or
                // on a caught exception.
                emitter.onComplete();
            }
        }).share();
    }


    /**
     * 不存在或为空的文件将返回null
     * @return null时，将不处理此文件，不为null时处理该文件
     */
    protected PhotoEntity fileToEntity(File file){
        // Uses the absolute path as the URL, the last-modified time as the taken timestamp and the
        // file name as the bucket display name.
        if(file.exists() && file.length() > 0){
            PhotoEntity photoEntity = new PhotoEntity();
            photoEntity.setUrl(file.getAbsolutePath());
            photoEntity.setTakenTimestamp(file.lastModified());
            photoEntity.setSize(file.length());
            photoEntity.setBucketDisplayName(file.getName());
            return photoEntity;
        }else{
            return null;
        }
    }



    public class Consumer2 implements Runnable {
        private ObservableEmitter<PhotoEntity> emitter;
        public Consumer2(ObservableEmitter<PhotoEntity> emitter) {
            this.emitter = emitter;
        }
        @Override
        public void run() {
            try {
                while (true) {
                    File file = queue.take();
                    // Anything other than a real file ends this consumer. The producer queues one
                    // marker per consumer, so each consumer stops after taking one.
                    if (file != null && file != poisonPill) {
                        PhotoEntity entity = fileToEntity(file);
                        // Files that fileToEntity rejects are skipped without emitting anything.
                        if(entity != null && emitter != null){
                            emitter.onNext(entity);
                        }
                    } else {
                        break;
                    }
                }
            } catch (Exception e) {
                Logger.logError("[FileScanUtils] [Consumer] ", e);
            }
            // 释放一个栅栏，直到所有的计数器都为空
            latch.countDown();
        }
    }

    public class Producer implements Runnable {
        File root;

        public Producer(File root) {
            this.root = root;
        }

        /**
         * Walks depth-first. A missing path or an unlistable directory adds nothing, and put
         * blocks while the queue is full.
         */
        public void walk(File path) throws InterruptedException {
            if(path == null) return;
            if (!path.exists()) {
                return;
            }

            File[] fList = path.listFiles();
            if (fList != null)
                for (File f : fList) {
                    if (f.isFile()) {
                        queue.put(f);
                    } else if (f.isDirectory()) {
                        walk(f);
                    }
                }
        }

        public void run() {
            try {
                walk(root);
                // The markers go in after the whole tree. Since the queue is FIFO, consumers take
                // every file before any marker.
                for (int i = 0; i < threadCount; i++) {
                    queue.put(poisonPill);
                }
            } catch (InterruptedException e) {
                Logger.logException(e);
            }

        }
    }
}
