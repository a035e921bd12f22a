/*
 * Stores each segmented bitmap into the owning cache's public field, replacing the previous one
 * without recycling it or taking a lock.
 */
package com.lansosdk.aex.layer;

import android.graphics.Bitmap;

import com.lansosdk.box.OnSegmentBitmapListener;

final class SegmentListener implements OnSegmentBitmapListener {
    private SegmentCache owner;

    SegmentListener(final SegmentCache owner) {
        this.owner = owner;
    }

    @Override
    public final void onSegmentBitmap(Bitmap bitmap) {
        owner.segmentBitmap = bitmap;
    }
}
