/*
 * Mutable description of one audio track: media fields (id, title, album, artist, duration, size,
 * url) plus two flags, selected and used. Every field has a getter and a setter with no checks, so
 * values are exactly what the caller stored.
 */
package com.seldeno.picent.mvp.model.entity;

import java.io.Serializable;

/**
 * 描述：本机的音乐文件（来自媒体库）
 */
public class LocalMusicEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private long id;
    private String title;
    private String album;
    private String artist;
    /**
     * duration is an int while size is a long, so duration cannot hold values beyond the int
     * range.
     */
    private int duration;
    private long size;
    private String url;

    /**
     * selected and used are not transient, so they are kept along with the media fields when the
     * object is serialized.
     */
    private boolean selected;
    private boolean used;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAlbum() {
        return album;
    }

    public void setAlbum(String album) {
        this.album = album;
    }

    public String getArtist() {
        return artist;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isUsed() {
        return used;
    }

    public void setUsed(boolean used) {
        this.used = used;
    }
}
