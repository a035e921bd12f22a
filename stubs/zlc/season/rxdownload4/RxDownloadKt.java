// Stand-in for RxDownload4 1.x: zlc.season.rxdownload4.RxDownloadKt, the Task extension functions
// download(task) and delete(task).
package zlc.season.rxdownload4;

import io.reactivex.Flowable;
import zlc.season.rxdownload4.task.Task;

public final class RxDownloadKt {

    private RxDownloadKt() {
    }

    public static Flowable<Progress> download(Task task) {
        return Downloader.download(task.url, task.savePath, task.saveName)
                .map(p -> new Progress(p[0], p[1]));
    }

    public static void delete(Task task) {
        Downloader.delete(task.savePath, task.saveName);
    }
}
