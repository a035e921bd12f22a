/*
 * Describes one background entry and tracks its selection and download state. An entry is built
 * from a local icon id or from a remote path, cover and title. getDownloadedFile maps the title to
 * a file in the background download folder, and isDownloaded checks that this file exists. Both
 * read the folder through LsApplication, so init must have run first.
 */
package com.seldeno.lansongvideoedit.bean;

import android.text.TextUtils;

import com.seldeno.lansongvideoedit.base.LsApplication;
import com.seldeno.lansongvideoedit.download.DownloadUtil;

import java.io.File;
import java.io.Serializable;

public class BackgroundBean implements Serializable {

    //标题
    public String title;

    //位置
    public int position;

    //背景
    public int iconID;

    //网络视频地址
    public String path;

    //网络视频封面地址
    public String cover;

    //选择
    public boolean selected = false;

    //本地资源路径
    public String resPath;

    //下载进度
    public int percent = -1;

    //本地是否有该资源标识
    public boolean hasLocal = false;

    //是否正在下载中...
    public boolean hasDownLoading = false;

    /**
     * A fixed serial version keeps serialized instances readable after compatible field changes.
     */
    private static final long serialVersionUID = 2056826128874597903L;

    public BackgroundBean() {
    }

    public BackgroundBean(int iconID, int position) {
        this.iconID = iconID;
        this.position = position;
    }

    public BackgroundBean(String path, int position) {
        this.position = position;
        this.path = path;
    }

    public BackgroundBean(String cover, String path, int position, String title) {
        this.position = position;
        this.path = path;
        // The position is appended to the title, so title "bg" at position 3 becomes "bg3", and
        // each position gets its own downloaded file name.
        this.title = title + position;
        this.cover = cover;
    }

    public int getPosition() {
        return position;
    }

    public String getPath() {
        return path;
    }

    public int getIconID() {
        return iconID;
    }

    public void setIconID(int iconID) {
        this.iconID = iconID;
    }

    public File getDownloadedFile() {
        // An empty or null title gives null instead of a path, and isDownloaded then reports
        // false.
        if (TextUtils.isEmpty(title) || title == null)
            return null;
        File videoDir = DownloadUtil.getBackgroundFolder(LsApplication.getAppApplication());
        return new File(videoDir.getAbsolutePath().concat(File.separator).concat(title));
    }

    public boolean isDownloaded() {
        File file = getDownloadedFile();
        return file != null && file.exists();
    }

    @Override
    public String toString() {
        // cover and percent are not part of this text.
        return "BackgroundBean{" +
                "title='" + title + '\'' +
                ", position=" + position +
                ", iconID=" + iconID +
                ", path='" + path + '\'' +
                ", selected=" + selected +
                ", resPath='" + resPath + '\'' +
                ", hasLocal=" + hasLocal +
                ", hasDownLoading=" + hasDownLoading +
                '}';
    }
}
