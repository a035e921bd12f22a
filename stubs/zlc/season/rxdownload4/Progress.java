// Stand-in for RxDownload4 1.x: zlc.season.rxdownload4.Progress.
// getDownloadSize() = downloadSize, getTotalSize() = totalSize (-1 when unknown), getPercent() = percent (0..100).
package zlc.season.rxdownload4;

public class Progress {
    private final long downloadSize;
    private final long totalSize;

    public Progress(long downloadSize, long totalSize) {
        this.downloadSize = downloadSize;
        this.totalSize = totalSize;
    }

    public long getDownloadSize() {
        return downloadSize;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public double getPercent() {
        if (totalSize <= 0) {
            return 0;
        }
        return downloadSize * 100.0 / totalSize;
    }

    @Override
    public String toString() {
        return "Progress{downloadSize=" + downloadSize + ", totalSize=" + totalSize + '}';
    }
}
