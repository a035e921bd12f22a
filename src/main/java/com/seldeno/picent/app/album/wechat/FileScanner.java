/*
 * Scans directory trees with one producer and several consumer threads joined by a bounded queue.
 * The producer walks every directory depth-first and puts each regular file on the queue, then one
 * poison pill per consumer; each consumer takes files until it meets a pill, asks the filter about
 * each and fires onProgress on a match. start3 runs this on a new thread, waits on a latch counted
 * down by each finished consumer, then fires onEnd.
 */
package com.seldeno.picent.app.album.wechat;

import lib.log.core.Logger;

import java.io.File;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

public class FileScanner {

  // Marker put on the queue to tell each consumer to stop
  private static File poisonPill = new File("POISON_PILL");

  public interface ScanFilter {
    boolean isScanTarget(File file);

    List<File> getScanDirectories();
  }

  public class ScanProducer implements Runnable {

    List<File> directories;

    public ScanProducer(List<File> directories) {
      this.directories = directories;
    }

    /**
     * put blocks while the five-slot queue is full, so the walk moves no faster than the
     * consumers; a directory that cannot be listed gives null and is skipped.
     */
    public void scanDirectory(File dir) throws InterruptedException {
      if (dir == null)
        return;
      if (!dir.exists())
        return;

      File[] files = dir.listFiles();
      if (files != null) {
        for (File file : files) {
          if (file.isFile()) {
            queue.put(file);
          } else if (file.isDirectory()) {
            scanDirectory(file);
          }
        }
      }
    }

    @Override
    public void run() {
      try {
        if (directories != null) {
          for (File file : directories) {
            scanDirectory(file);
          }
        }
        // Each consumer stops at the first pill it takes, so exactly consumerCount pills are
        // needed for all of them to exit and count down the latch.
        for (int i = 0; i < consumerCount; i++) {
          queue.put(poisonPill);
        }
      } catch (InterruptedException e) {
        Logger.logThrowable(e);
      }
    }

  }

  public class ScanConsumer implements Runnable {

    private String threadName;

    public ScanConsumer() {
    }

    public ScanConsumer(String threadName) {
      this.threadName = threadName;
    }

    @Override
    public void run() {
      try {
        while (true) {
          File file = queue.take();
          // Compared by identity with the shared instance, so a real file named POISON_PILL is
          // still scanned.
          if (file == null || file == poisonPill)
            break;

          if (filter != null && filter.isScanTarget(file)) {
            notifyProgress();
          }

        }
      } catch (Exception e) {
        // Ignored
      }

      // Outside the try, so a consumer ended by an exception from the filter still counts down and
      // start3 is not left waiting.
      doneLatch.countDown();
    }
  }

  public interface ScanListener<T> {

    void onStart();
    void onProgress();
    void onEnd();
  }

  private ScanFilter filter;

  private ExecutorService executor = Executors.newCachedThreadPool();

  private ArrayBlockingQueue<File> queue = new ArrayBlockingQueue<File>(5);

  private CountDownLatch doneLatch;

  private List<ScanListener> listeners = new CopyOnWriteArrayList<ScanListener>();

  private int consumerCount = 8;

  private AtomicBoolean running = new AtomicBoolean(false);

  private void notifyEnd() {
    for (ScanListener listener : listeners) {
      listener.onEnd();
    }
  }

  private void notifyStart() {
    for (ScanListener listener : listeners) {
      listener.onStart();
    }
  }

  private void notifyProgress() {
    for (ScanListener listener : listeners) {
      listener.onProgress();
    }
  }

  public void addListener(ScanListener listener) {
    listeners.add(listener);
  }

  public ScanFilter getFilter() {
    return filter;
  }

  public void removeListener(ScanListener listener) {
    listeners.remove(listener);
  }

  /**
   * Returns at once; listeners get onStart and onEnd on the new thread and onProgress on consumer
   * threads, possibly at the same time.
   */
  public synchronized void start3() {
    new Thread(new Runnable() {
      @Override
      public void run() {
        if (running.get()) return;
        running.set(true);
        // Returning here, before the try, fires no listener callbacks.
        if (filter == null) return;

        try {
          notifyStart();
          List<File> directories = filter.getScanDirectories();

          if (directories != null && !directories.isEmpty()) {
            doneLatch = new CountDownLatch(consumerCount);
            executor.submit(new ScanProducer(directories));
            for (int i = 0; i < consumerCount; i++) {
              executor.submit(new ScanConsumer(String.format("消费者%s", i)));
            }
            doneLatch.await();
          } else {
            Logger.log("[FileScanUtils] [scan] 待扫描目录为空");
          }

        } catch (Exception e) {
          running.set(false);
          Logger.logError("[FileScanUtils] [scan]", e);
        } finally {
          Logger.log("[FileScanUtils] [scan] end");
          // Runs after empty directory lists and failures too, so listeners get onEnd once onStart
          // has fired.
          notifyEnd();
        }
      }
    }).start();
  }

  public void setFilter(ScanFilter filter) {
    this.filter = filter;
  }
}
