package com.shuyu.gsyvideoplayer.g;

import android.opengl.GLSurfaceView;
import android.content.Context;
import android.graphics.RectF;
import android.graphics.Bitmap;
import com.hw.photomovie.filter.IMovieFilter;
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

    @Override
    public void onPrepared(String url, Object... objects) {
        V0(url, objects);
    }

    @Override
    public void onAutoComplete(String url, Object... objects) {
        h0(url, objects);
    }



    public b(GLSurfaceView p0) {
    }

    public b(Context p0) {
    }

    public int getPercent() {
        return 0;
    }

    public void g() {
    }

    public void x(IMovieFilter p0) {
    }

    public void y(Bitmap p0, RectF p1, float p2) {
    }

    public void p() {
    }

    public boolean j() {
        return false;
    }

    public void i() {
    }

    public void c(int p0, int p1, int p2, int p3, int p4, String p5) {
    }

    public void n(com.hw.photomovie.b p0) {
    }

    public void q(String p0) {
    }

    public void o(com.hw.photomovie.render.b p0) {
    }

    public void k() {
    }

    public void n() {
    }
}
