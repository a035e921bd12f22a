package com.example.wxclear.photoview;

import android.widget.ImageView;

import uk.co.senab2.photoview2.PhotoViewAttacher;

/**
 * Zoom and pan of a PhotoView (the app's PhotoView attacher), with the four-argument setScale of
 * the PhotoView 1.x API. The animate flag is accepted; the scale is applied at once.
 */
public class ZoomAttacher extends PhotoViewAttacher {

    public ZoomAttacher(ImageView imageView) {
        super(imageView);
    }

    public void setScale(float scale, float focalX, float focalY, boolean animate) {
        setScale(scale, focalX, focalY);
    }
}
