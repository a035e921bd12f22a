package com.hw.photomovie.render;

import android.graphics.Bitmap;
import android.graphics.RectF;
import android.opengl.GLSurfaceView;

import com.hw.photomovie.filter.IMovieFilter;

/**
 * Stand-in for GLSurfaceMovieRenderer, the movie renderer of PhotoMovie (com.hw.photomovie, not served): it keeps the
 * movie, filter and watermark it is given and the size of its surface (720x1280 off screen). A plain stand-in draws
 * nothing.
 */
public class GLSurfaceMovieRenderer {

    protected GLSurfaceView surfaceView;
    protected com.hw.photomovie.PhotoMovie movie;
    protected IMovieFilter filter;
    public Bitmap watermark;
    public RectF watermarkRect;
    protected float watermarkAlpha;
    protected boolean released;

    public GLSurfaceMovieRenderer() {
    }

    public GLSurfaceMovieRenderer(GLSurfaceView surfaceView) {
        this.surfaceView = surfaceView;
    }

    /** Sets the movie to render. */
    public void setPhotoMovie(com.hw.photomovie.PhotoMovie movie) {
        this.movie = movie;
    }

    public com.hw.photomovie.PhotoMovie getMovie() {
        return movie;
    }

    /** Sets the filter. */
    public void setMovieFilter(IMovieFilter filter) {
        this.filter = filter;
    }

    /** Sets the watermark bitmap, where it goes and its alpha. */
    public void setWaterMark(Bitmap bitmap, RectF rect, float alpha) {
        this.watermark = bitmap;
        this.watermarkRect = rect;
        this.watermarkAlpha = alpha;
    }

    /** Removes the watermark. */
    public void removeWaterMark() {
        this.watermark = null;
        this.watermarkRect = null;
    }

    /** Releases the renderer. */
    public void release() {
        released = true;
    }

    public int getWidth() {
        return surfaceView != null && surfaceView.getWidth() > 0 ? surfaceView.getWidth() : 720;
    }

    public int getHeight() {
        return surfaceView != null && surfaceView.getHeight() > 0 ? surfaceView.getHeight() : 1280;
    }

}
