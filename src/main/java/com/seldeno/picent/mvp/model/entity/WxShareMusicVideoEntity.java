/*
 * Serializable bean of music metadata used when sharing a music video: data and play URLs, lyric
 * or intro text, singer, album, genre, issue date, duration, an identification string and a local
 * cover file path. Every field has a plain getter and setter with no checks or defaults, so unset
 * Strings read as null and numbers as 0. Nothing here builds the share request itself; the bean
 * only carries values between whoever sets them and whoever reads them.
 */
package com.seldeno.picent.mvp.model.entity;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class structure; adding, removing
 * or changing members changes it, and instances serialized before such a change then fail to
 * deserialize.
 */
public class WxShareMusicVideoEntity implements Serializable {
    private String musicDataUrl; // 第三方音乐数据连接url
    private String musicUrl; // 音乐播放url
    private String songLyric; // 歌词或者歌曲简介
    private String singerName;// 歌手名称
    private String albumName;// 专辑名称
    private String musicGenre;// 歌曲类型
    /**
     * Kept as a raw long; this class fixes no unit or format, so every setter and reader must
     * agree on one.
     */
    private long issueDate;// 发行日期
    /**
     * Plain int with no unit defined here; setDuration stores any value, including zero or
     * negative numbers.
     */
    private int duration;  // 时长
    private String identification;// 标识
    /**
     * A path on local storage rather than a URL like the two fields above, so it only points to a
     * real file on the device that wrote it.
     */
    private String hdAlbumThumbFilePath;  //音乐封面本地地址

    public String getAlbumName() {
        return albumName;
    }

    public int getDuration() {
        return duration;
    }

    public String getHdAlbumThumbFilePath() {
        return hdAlbumThumbFilePath;
    }

    public String getIdentification() {
        return identification;
    }

    public long getIssueDate() {
        return issueDate;
    }

    public String getMusicDataUrl() {
        return musicDataUrl;
    }

    public String getMusicGenre() {
        return musicGenre;
    }

    public String getMusicUrl() {
        return musicUrl;
    }

    public String getSingerName() {
        return singerName;
    }

    public String getSongLyric() {
        return songLyric;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setHdAlbumThumbFilePath(String hdAlbumThumbFilePath) {
        this.hdAlbumThumbFilePath = hdAlbumThumbFilePath;
    }

    public void setIdentification(String identification) {
        this.identification = identification;
    }

    public void setIssueDate(long issueDate) {
        this.issueDate = issueDate;
    }

    public void setMusicDataUrl(String musicDataUrl) {
        this.musicDataUrl = musicDataUrl;
    }

    public void setMusicGenre(String musicGenre) {
        this.musicGenre = musicGenre;
    }

    public void setMusicUrl(String musicUrl) {
        this.musicUrl = musicUrl;
    }

    public void setSingerName(String singerName) {
        this.singerName = singerName;
    }

    public void setSongLyric(String songLyric) {
        this.songLyric = songLyric;
    }

}
