/*
 * Track description from a music listing plus download and playback state. The download path is
 * derived from musicCode inside the app's songs directory, and isDownloaded checks that file on
 * disk. selected, playing and downloadingPercent are plain mutable fields.
 */
package com.seldeno.picent.mvp.model.entity;

import com.seldeno.picent.app.AlbumApplication;
import com.seldeno.picent.app.utils.FileUtils2;

import java.io.File;
import java.io.Serializable;

/**
 * 描述：在线音乐。下载到音乐目录，文件名为 musicCode
 */
public class OnlineMusicEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private String musicCode;
    private String name;
    private String singer;
    private String audioUrl;
    private String albumCoverUrl;

    private boolean selected;
    private boolean playing;
    private int downloadingPercent;

    public String getMusicCode() {
        return musicCode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSinger() {
        return singer;
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    public String getAlbumCoverUrl() {
        return albumCoverUrl;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }

    public int getDownloadingPercent() {
        return downloadingPercent;
    }

    public void setDownloadingPercent(int downloadingPercent) {
        this.downloadingPercent = downloadingPercent;
    }

    public File getDownloadedFile() {
        // String.valueOf turns a null musicCode into the text 'null', so this still returns a path
        // when there is no code, which is why isDownloaded checks musicCode first.
        return new File(FileUtils2.getSongsDir(AlbumApplication.getInstance()), String.valueOf(musicCode));
    }

    public boolean isDownloaded() {
        // Checks the file system on each call, so the result reflects the disk at that moment
        // rather than any cached state.
        return musicCode != null && getDownloadedFile().exists();
    }

    private String id;

    public String getId() {
        return id;
    }
}
