// Stand-in for RxDownload4 1.x: zlc.season.rxdownload4.task.Task under the app's minified name
// l.a.a.f.a: what to download (url) and where to (savePath/saveName).
package l.a.a.f;

public class a {
    public final String url;
    public final String taskName;
    public final String saveName;
    public final String savePath;
    public final String extraInfo;

    public a(String url, String taskName, String saveName, String savePath, String extraInfo) {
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
