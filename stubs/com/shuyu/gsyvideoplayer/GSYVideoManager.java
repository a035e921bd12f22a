package com.shuyu.gsyvideoplayer;

/**
 * Stand-in for GSYVideoManager of GSYVideoPlayer (com.shuyu.gsyvideoplayer, not served): the
 * shared player state the app calls (mute flag, pause/resume/release of the current player).
 */
public class GSYVideoManager {

    private static final GSYVideoManager INSTANCE = new GSYVideoManager();

    private boolean needMute;

    public static GSYVideoManager instance() {
        return INSTANCE;
    }

    public void setNeedMute(boolean needMute) {
        this.needMute = needMute;
        com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer current = com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer.current;
        if (current != null) current.applyMute(needMute);
    }

    public boolean isNeedMute() {
        return needMute;
    }

    public static void releaseAllVideos() {
        com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer current = com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer.current;
        if (current != null) current.release();
    }

    public static void onPause() {
        com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer current = com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer.current;
        if (current != null) current.onVideoPause();
    }

    /**
     * seek is ignored; the library's player uses it to seek back to the saved position on resume.
     */
    public static void onResume(boolean seek) {
        com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer current = com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer.current;
        if (current != null) current.onVideoResume(seek);
    }
}
