/*
 * Describes one media item, local or remote: its path or address, metadata, list selection state,
 * download flags and cut range. It is Serializable, but the cover bitmap is transient, so it is
 * null after deserialization. The three constructors fill different fields. The no-argument one
 * sets only defaults, the six-argument one sets local file metadata, and the AssetsBean one builds
 * a remote music entry.
 */
package com.seldeno.lansongvideoedit.bean;

import android.graphics.Bitmap;

import com.seldeno.lansongvideoedit.net.bean.AssetsBean;

import java.io.Serializable;

public class MediaEntityBean implements Serializable {

    /**
     * 视频地址
     */
    public String url;

    /**
     * 路径
     */
    public String path;

    /**
     * 视频名称
     */
    public String name;

    /**
     * 分辨率
     */
    public String resolution;

    /**
     * 视频大小
     */
    public long size = 0;

    /**
     * 视频修改时间
     */
    public long date = 0;

    /**
     * 持续时间
     */
    public long duration = 0;

    /**
     * 封面
     */
    public transient Bitmap bitmap;

    /**
     * 是否被选中
     */
    public boolean selected = false;

    /**
     * 选中的次序
     */
    public int selectedPosition = -1;

    /**
     * 列表中已添加
     */
    public boolean added = false;

    /**
     * 文件类型 image /   video / audio
     */
    public String type = "";

    /**
     * 网络歌曲ID
     */
    public long id;

    /**
     * 歌词作者
     */
    public String author;

    //本地是否有该资源标识
    public boolean hasLocal;

    //是否正在下载中...
    public boolean hasDownLoading;

    //是否截取过
    public boolean hasCutDuration;

    //截取的开始时间
    public float cutStartTime;

    //截取的结束时间
    public float cutEndTime;

    /**
     * A fixed serial version keeps earlier serialized forms readable after compatible field
     * changes.
     */
    private static final long serialVersionUID = 7152073094591821828L;

    /**
     * The values assigned here match Java defaults; selectedPosition stays -1 and type stays an
     * empty string from their initializers, while path, url and name remain null.
     */
    public MediaEntityBean() {
        hasLocal = false;
        hasDownLoading = false;
        hasCutDuration = false;
        cutStartTime = 0.0f;
        cutEndTime = 0;
    }

    /**
     * Skips the assignments of the no-argument constructor, but the flags and cut times it leaves
     * still default to false and 0.
     */
    public MediaEntityBean(String path, String name, String resolution, long size, long date, long duration) {
        this.path = path;
        this.name = name;
        this.resolution = resolution;
        this.size = size;
        this.date = date;
        this.duration = duration;
    }

    //网络音乐
    public MediaEntityBean(AssetsBean assetsBean) {

        // Prefers the mp3 address and falls back to the music address when it is null, empty, or
        // the literal text "null" in any letter case.
        if (assetsBean.getMp3url() == null
                || assetsBean.getMp3url().isEmpty()
                || "null".equalsIgnoreCase(assetsBean.getMp3url()))
            this.url = assetsBean.getMusicurl();
        else
            this.url = assetsBean.getMp3url();
        // Multiplies the asset duration by 1000; for example, 215 becomes 215000.
        this.duration = assetsBean.getDuration() * 1000;
        this.name = assetsBean.getText();
    }

    @Override
    public String toString() {
        return "MediaEntityBean{" +
                "url='" + url + '\'' +
                ", path='" + path + '\'' +
                ", name='" + name + '\'' +
                ", resolution='" + resolution + '\'' +
                ", size=" + size +
                ", date=" + date +
                ", duration=" + duration +
                ", bitmap=" + bitmap +
                ", selected=" + selected +
                ", selectedPosition=" + selectedPosition +
                ", added=" + added +
                ", type='" + type + '\'' +
                ", id=" + id +
                ", author='" + author + '\'' +
                ", hasLocal=" + hasLocal +
                ", hasDownLoading=" + hasDownLoading +
                ", hasCutDuration=" + hasCutDuration +
                ", cutStartTime=" + cutStartTime +
                ", cutEndTime=" + cutEndTime +
                '}';
    }
}
