package com.shuyu.gsyvideoplayer.builder;

import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

import java.io.File;

/**
 * Stand-in for GSYVideoOptionBuilder of GSYVideoPlayer (com.shuyu.gsyvideoplayer, not served):
 * collects the options the app sets and applies URL, title, looping, touch and callback to the
 * player in build(). Caching, rotation, fullscreen and tag options are kept but not acted on.
 */
public class GSYVideoOptionBuilder {

    private String url;
    private String videoTitle;
    private File cachePath;
    private boolean cacheWithPlay;
    private boolean rotateViewAuto;
    private boolean lockLand;
    private String playTag;
    private boolean showFullAnimation;
    private boolean needLockFull;
    private boolean looping;
    private int playPosition;
    private boolean autoFullWithSize;
    private boolean isTouchWiget = true;
    private GSYSampleCallBack videoAllCallBack;

    public GSYVideoOptionBuilder setIsTouchWiget(boolean isTouchWiget) {
        this.isTouchWiget = isTouchWiget;
        return this;
    }

    public GSYVideoOptionBuilder setUrl(String url) {
        this.url = url;
        return this;
    }

    public GSYVideoOptionBuilder setVideoTitle(String videoTitle) {
        this.videoTitle = videoTitle;
        return this;
    }

    public GSYVideoOptionBuilder setCachePath(File cachePath) {
        this.cachePath = cachePath;
        return this;
    }

    public GSYVideoOptionBuilder setCacheWithPlay(boolean cacheWithPlay) {
        this.cacheWithPlay = cacheWithPlay;
        return this;
    }

    public GSYVideoOptionBuilder setRotateViewAuto(boolean rotateViewAuto) {
        this.rotateViewAuto = rotateViewAuto;
        return this;
    }

    public GSYVideoOptionBuilder setLockLand(boolean lockLand) {
        this.lockLand = lockLand;
        return this;
    }

    public GSYVideoOptionBuilder setPlayTag(String playTag) {
        this.playTag = playTag;
        return this;
    }

    public GSYVideoOptionBuilder setShowFullAnimation(boolean showFullAnimation) {
        this.showFullAnimation = showFullAnimation;
        return this;
    }

    public GSYVideoOptionBuilder setNeedLockFull(boolean needLockFull) {
        this.needLockFull = needLockFull;
        return this;
    }

    public GSYVideoOptionBuilder setLooping(boolean looping) {
        this.looping = looping;
        return this;
    }

    public GSYVideoOptionBuilder setPlayPosition(int playPosition) {
        this.playPosition = playPosition;
        return this;
    }

    public GSYVideoOptionBuilder setAutoFullWithSize(boolean autoFullWithSize) {
        this.autoFullWithSize = autoFullWithSize;
        return this;
    }

    public GSYVideoOptionBuilder setVideoAllCallBack(GSYSampleCallBack videoAllCallBack) {
        this.videoAllCallBack = videoAllCallBack;
        return this;
    }

    /** Applies the options to the player. */
    public void build(GSYBaseVideoPlayer player) {
        // playPosition and autoFullWithSize are kept but never reach the player either; the
        // library's build passes every option to it.
        player.setUp(url, cacheWithPlay, videoTitle);
        player.setLooping(looping);
        player.setIsTouchWiget(isTouchWiget);
        player.setVideoAllCallBack(videoAllCallBack);
    }
}
