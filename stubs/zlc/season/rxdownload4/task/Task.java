// Stand-in for RxDownload4 1.x: zlc.season.rxdownload4.task.Task: what to download (url) and where to
// (savePath/saveName).
package zlc.season.rxdownload4.task;

public class Task {
    public final String url;
    public final String taskName;
    public final String saveName;
    public final String savePath;
    public final String extraInfo;

    public Task(String url, String taskName, String saveName, String savePath, String extraInfo) {
        this.url = url;
        this.taskName = taskName;
        this.saveName = saveName;
        this.savePath = savePath;
        this.extraInfo = extraInfo;
    }

    @Override
    public String toString() {
        return "Task{url='" + url + "', saveName='" + saveName + "', savePath='" + savePath + "'}";
    }
}
