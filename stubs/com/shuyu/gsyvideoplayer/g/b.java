package com.shuyu.gsyvideoplayer.g;

import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;

/**
 * Stand-in for the GSYVideoPlayer callback the app knows only by its minified name g.b (not
 * served). Its callers override V0 (prepared: they sync the mute state and fade the cover), h0
 * (playback ended: VideoActivity leaves) and e2; the player reaches them through the
 * GSYSampleCallBack methods.
 */
public class b extends GSYSampleCallBack {

    public void V0(String url, Object... objects) {
    }

    public void e2(String url, Object... objects) {
    }

    public void h0(String url, Object... objects) {
    }

    /** Overridden (calling super only) by ChangeFaceTemplateDetailHolder; the player does not call it. */
    public void q0(String url, Object... objects) {
    }

    @Override
    public void onPrepared(String url, Object... objects) {
        V0(url, objects);
    }

    @Override
    public void onAutoComplete(String url, Object... objects) {
        h0(url, objects);
    }
}
