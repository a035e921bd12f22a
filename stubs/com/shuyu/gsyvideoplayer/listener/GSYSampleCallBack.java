package com.shuyu.gsyvideoplayer.listener;

/**
 * Stand-in for GSYSampleCallBack of GSYVideoPlayer (com.shuyu.gsyvideoplayer, not served): the
 * player's callback with empty defaults; the player stand-in calls onPrepared, onComplete,
 * onAutoComplete and onQuitFullscreen.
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
}
