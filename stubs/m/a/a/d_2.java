// Stand-in for RxDownload4 1.x: the Task extension functions (RxDownloadKt) under the app's minified
// name m.a.a.d_2: l(task) = download, delete(task) = delete.
package m.a.a;

import io.reactivex.Flowable;
import zlc.season.rxdownload4.Progress;
import zlc.season.rxdownload4.task.Task;
import zlc.season.rxdownload4.Downloader;

public final class d_2 {

    private d_2() {
    }

    public static Flowable<Progress> l(Task task) {
        return Downloader.download(task.url, task.savePath, task.saveName)
                .map(p -> new Progress(p[0], p[1]));
    }

    public static void delete(Task task) {
        Downloader.delete(task.savePath, task.saveName);
    }
}
