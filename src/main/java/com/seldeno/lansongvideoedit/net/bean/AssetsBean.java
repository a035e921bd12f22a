/*
 * Plain data holder for one downloadable asset as the server describes it: several URL strings,
 * integer size and duration, an id and display text. Fields are package-private behind public
 * getters and setters with no validation, so any string may be null and any number zero when the
 * server leaves it out. NetDataBean reads the URL fields to build its download list and its
 * preview address.
 */
package com.seldeno.lansongvideoedit.net.bean;

public class AssetsBean {
    int assetid;
    String bgurl;
    String colorurl;
    String coverurl;
    int duration;
    int height;
    String imageurl;
    String jsonurl;
    String maskurl;
    String mp3url;
    String musicurl;
    /**
     * Held as a String rather than a boolean; nothing in this class interprets its value.
     */
    String notPreview;
    String previewurl;
    int shot;
    String text;
    String videourl;
    int width;

    /**
     * Getters return fields as stored, so callers must handle null strings themselves, as
     * NetDataBean does by also rejecting empty text and the literal "null".
     */
    public int getAssetid() {
        return assetid;
    }

    public String getBgurl() {
        return bgurl;
    }

    public String getColorurl() {
        return colorurl;
    }

    public String getCoverurl() {
        return coverurl;
    }

    public int getDuration() {
        return duration;
    }

    public int getHeight() {
        return height;
    }

    public String getImageurl() {
        return imageurl;
    }

    public String getJsonurl() {
        return jsonurl;
    }

    public String getMaskurl() {
        return maskurl;
    }

    public String getMp3url() {
        return mp3url;
    }

    public String getMusicurl() {
        return musicurl;
    }

    public String getNotPreview() {
        return notPreview;
    }

    public String getPreviewurl() {
        return previewurl;
    }

    public int getShot() {
        return shot;
    }

    public String getText() {
        return text;
    }

    public String getVideourl() {
        return videourl;
    }

    public int getWidth() {
        return width;
    }

    /**
     * Setters store values as given with no range or null checks, so a zero or negative width or
     * height passes through unchanged.
     */
    public void setAssetid(int assetid) {
        this.assetid = assetid;
    }

    public void setBgurl(String bgurl) {
        this.bgurl = bgurl;
    }

    public void setColorurl(String colorurl) {
        this.colorurl = colorurl;
    }

    public void setCoverurl(String coverurl) {
        this.coverurl = coverurl;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setImageurl(String imageurl) {
        this.imageurl = imageurl;
    }

    public void setJsonurl(String jsonurl) {
        this.jsonurl = jsonurl;
    }

    public void setMaskurl(String maskurl) {
        this.maskurl = maskurl;
    }

    public void setMp3url(String mp3url) {
        this.mp3url = mp3url;
    }

    public void setMusicurl(String musicurl) {
        this.musicurl = musicurl;
    }

    public void setNotPreview(String notPreview) {
        this.notPreview = notPreview;
    }

    public void setPreviewurl(String previewurl) {
        this.previewurl = previewurl;
    }

    public void setShot(int shot) {
        this.shot = shot;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setVideourl(String videourl) {
        this.videourl = videourl;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    /**
     * Prints all seventeen fields, but in an order different from their declaration, so match
     * output by name rather than position.
     */
    @Override
    public String toString() {
        return "AssetsBean{" +
                "text='" + text + '\'' +
                ", mp3url='" + mp3url + '\'' +
                ", coverurl='" + coverurl + '\'' +
                ", colorurl='" + colorurl + '\'' +
                ", maskurl='" + maskurl + '\'' +
                ", imageurl='" + imageurl + '\'' +
                ", duration=" + duration +
                ", musicurl='" + musicurl + '\'' +
                ", videourl='" + videourl + '\'' +
                ", assetid=" + assetid +
                ", width=" + width +
                ", height=" + height +
                ", shot=" + shot +
                ", jsonurl='" + jsonurl + '\'' +
                ", bgurl='" + bgurl + '\'' +
                ", previewurl='" + previewurl + '\'' +
                ", notPreview='" + notPreview + '\'' +
                '}';
    }
}
