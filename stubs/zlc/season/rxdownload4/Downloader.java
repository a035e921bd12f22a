// Stand-in for RxDownload4 1.x: the download engine behind RxDownloadKt.download and delete.
// Fetches a URL over HTTP(S) into savePath/saveName (through a ".download" temp file) and
// emits {downloaded, total} byte counts as it goes; a file already saved is reported as done.
package zlc.season.rxdownload4;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;

public final class Downloader {

    private static final long PROGRESS_INTERVAL_MS = 200;

    private Downloader() {
    }

    public static File file(String savePath, String saveName) {
        return new File(savePath, saveName);
    }

    private static File tempFile(String savePath, String saveName) {
        return new File(savePath, saveName + ".download");
    }

    /** Emits long[]{downloadedBytes, totalBytes (-1 when unknown)}, then completes or fails. */
    public static Flowable<long[]> download(final String url, final String savePath, final String saveName) {
        return Flowable.create(emitter -> {
            File target = file(savePath, saveName);
            File temp = tempFile(savePath, saveName);
            if (target.exists() && !temp.exists()) {
                emitter.onNext(new long[]{target.length(), target.length()});
                emitter.onComplete();
                return;
            }
            File dir = target.getParentFile();
            if (dir != null && !dir.exists() && !dir.mkdirs()) {
                throw new IOException("Cannot create " + dir);
            }
            HttpURLConnection connection = null;
            try {
                URL current = new URL(url);
                int redirects = 0;
                while (true) {
                    connection = (HttpURLConnection) current.openConnection();
                    connection.setConnectTimeout(15000);
                    connection.setReadTimeout(30000);
                    connection.setInstanceFollowRedirects(true);
                    int code = connection.getResponseCode();
                    if ((code == 301 || code == 302 || code == 303 || code == 307 || code == 308) && redirects++ < 5) {
                        String location = connection.getHeaderField("Location");
                        connection.disconnect();
                        current = new URL(current, location);
                        continue;
                    }
                    if (code < 200 || code >= 300) {
                        throw new IOException("HTTP " + code + " for " + url);
                    }
                    break;
                }
                long total = connection.getContentLengthLong();
                long downloaded = 0;
                long lastEmit = 0;
                emitter.onNext(new long[]{0, total});
                // Unlike RxDownload4, which can resume a partial download from the bytes already
                // on disk, this stub always starts over: it fetches the whole body in one request
                // and the FileOutputStream truncates any earlier ".download" file.
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(temp)) {
                    byte[] buffer = new byte[8192];
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        if (emitter.isCancelled()) {
                            return;
                        }
                        out.write(buffer, 0, read);
                        downloaded += read;
                        long now = System.currentTimeMillis();
                        if (now - lastEmit >= PROGRESS_INTERVAL_MS) {
                            lastEmit = now;
                            emitter.onNext(new long[]{downloaded, total});
                        }
                    }
                }
                if (total >= 0 && downloaded != total) {
                    throw new IOException("Incomplete download of " + url + ": " + downloaded + "/" + total);
                }
                if (target.exists() && !target.delete() || !temp.renameTo(target)) {
                    throw new IOException("Cannot move " + temp + " to " + target);
                }
                emitter.onNext(new long[]{downloaded, total < 0 ? downloaded : total});
                emitter.onComplete();
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }, BackpressureStrategy.LATEST);
    }

    /** Deletes the saved file and any partial download. */
    public static void delete(String savePath, String saveName) {
        File target = file(savePath, saveName);
        File temp = tempFile(savePath, saveName);
        if (target.exists()) {
            target.delete();
        }
        if (temp.exists()) {
            temp.delete();
        }
    }
}
