/*
 * A video player view that can show a still cover picture, loaded from a URL, as its thumbnail
 * view until playback replaces it.
 */
package com.seldeno.picent.mvp.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * The banner's GSY video player with a cover image shown until the video plays.
 */
public class SampleCoverVideo extends StandardGSYVideoPlayer {

    public SampleCoverVideo(Context context) {
        super(context);
    }

    public SampleCoverVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadCoverImage(String url) {
        // Each call builds a new cover view and hands it to the player, replacing the one set
        // before.
        ImageView cover = new ImageView(getContext());
        cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The load is tied to the application context, not to the hosting screen's lifecycle.
        Glide.with(getContext().getApplicationContext()).load(url).into(cover);
        setThumbImageView(cover);
    }
}
