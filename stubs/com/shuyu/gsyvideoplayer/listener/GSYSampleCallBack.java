package com.shuyu.gsyvideoplayer.listener;

/**
 * Stand-in for GSYSampleCallBack of GSYVideoPlayer (com.shuyu.gsyvideoplayer, not served): the
 * player's callback with empty defaults; the player stand-in calls onPrepared, onComplete,
 * onAutoComplete and onQuitFullscreen. e2 and q0 keep their minified names: the app overrides
 * them (calling super only, VideoActivity and ChangeFaceTemplateDetailHolder) and the player
 * does not call them.
 */
public class GSYSampleCallBack {

    public void onPrepared(String url, Object... objects) {
    }

    public void onAutoComplete(String url, Object... objects) {
    }

    public void onComplete(String url, Object... objects) {
    }

    public void onQuitFullscreen(String url, Object... objects) {
    }

    public void e2(String url, Object... objects) {
    }

    public void q0(String url, Object... objects) {
    }
}
