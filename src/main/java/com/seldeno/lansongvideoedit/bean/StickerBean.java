/*
 * Describes one sticker: cover, path, title, GIF flag and download progress. The file name of the
 * downloaded sticker comes from the title.
 */
package com.seldeno.lansongvideoedit.bean;

import com.seldeno.lansongvideoedit.base.LsApplication;
import com.seldeno.lansongvideoedit.download.DownloadUtil;

import java.io.File;
import java.io.Serializable;

public class StickerBean implements Serializable {

    private static final long serialVersionUID = 3078696129104054371L;
    //ID索引值
    public int id;

    //网络/本地地址
    public String path;

    //标题
    public String title;

    //封面
    public String cover;

    //是否为Gif贴纸
    public boolean isGif;

    //下载进度
    public int percent;

    /**
     * Both constructors start id and percent at -1.
     */
    public StickerBean() {
        id = -1;
        isGif = false;
        percent = -1;
    }

    public StickerBean(String cover, String path, String title, int isGif) {
        this.id = -1;
        this.cover = cover;
        this.path = path;
        this.title = title;
        // Only the integer 1 gives true; 0, 2 or any other value gives false.
        this.isGif = isGif == 1;
        percent = -1;
    }

    public File getDownloadedFile() {
        // GIF stickers get a .gif suffix, so title "cat" maps to cat.gif, while other stickers use
        // the bare title.
        String fName = isGif ? title + ".gif" : title;
        File videoDir = DownloadUtil.getStickerFolder(LsApplication.getAppApplication());
        return new File(videoDir.getAbsolutePath().concat(File.separator).concat(fName));
    }

    public boolean isDownloaded() {
        File file = getDownloadedFile();
        return file != null && file.exists();
    }
}
