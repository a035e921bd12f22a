// Stand-in for RxDownload4 1.x: zlc.season.rxdownload4.Progress under the app's minified name l.a.a.b.
// b() = downloadSize, c() = totalSize (-1 when unknown), e() = getPercent() = percent (0..100).
package l.a.a;

public class b {
    private final long downloadSize;
    private final long totalSize;

    public b(long downloadSize, long totalSize) {
        this.downloadSize = downloadSize;
        this.totalSize = totalSize;
    }

    public long b() {
        return downloadSize;
    }

    public long c() {
        return totalSize;
    }

    public double e() {
        return getPercent();
    }

    /** Plain name of e(), the one most callers use. */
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
