package com.seldeno.picent.mvp.ui.widget.texturevideoview;

/**
 * How TextureVideoView fits the video frame into the view.
 */
public enum ScaleType {
    /** Stretches the frame to the view. */
    FIT_XY,
    /** Shows the whole frame, centred, keeping its aspect ratio. */
    FIT_CENTER,
    /** Fills the view, centred, keeping the aspect ratio and cutting off the overflow. */
    CENTER_CROP,
    /** Like FIT_CENTER, but never scales the frame up. */
    CENTER_INSIDE
}
