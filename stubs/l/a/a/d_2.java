// Stand-in for RxDownload4 1.x: the Task extension functions (RxDownloadKt) under the app's minified
// name l.a.a.d_2: p(task) = download, c(task) = delete.
package l.a.a;

import io.reactivex.Flowable;
import zlc.season.rxdownload4.Progress;
import zlc.season.rxdownload4.task.Task;
import zlc.season.rxdownload4.Downloader;

public final class d_2 {

    private d_2() {
    }

    public static Flowable<Progress> p(Task task) {
        return Downloader.download(task.url, task.savePath, task.saveName)
                .map(p -> new Progress(p[0], p[1]));
    }

    public static void c(Task task) {
        Downloader.delete(task.savePath, task.saveName);
    }
}
