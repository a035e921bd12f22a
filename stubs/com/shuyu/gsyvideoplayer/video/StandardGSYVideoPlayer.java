package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

/**
 * Stand-in for StandardGSYVideoPlayer of GSYVideoPlayer (com.shuyu.gsyvideoplayer, not served):
 * the base player plus its title, back button and cover (thumb) view.
 */
public class StandardGSYVideoPlayer extends GSYBaseVideoPlayer {

    private TextView titleTextView;
    private ImageView backButton;
    private View thumbImageView;

    public StandardGSYVideoPlayer(Context context) {
        super(context);
        init(context);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * The title and back views are never added to the layout, so nothing shows; the library
     * inflates both as visible views.
     */
    private void init(Context context) {
        titleTextView = new TextView(context);
        backButton = new ImageView(context);
    }

    public TextView getTitleTextView() {
        return titleTextView;
    }

    public ImageView getBackButton() {
        return backButton;
    }

    public void setThumbImageView(View view) {
        if (thumbImageView != null) removeView(thumbImageView);
        thumbImageView = view;
        if (view != null) addView(view, 0);
    }
}
