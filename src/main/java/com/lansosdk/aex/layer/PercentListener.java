/*
 * Forwards a decoder's percent updates straight to a ProgressCallback. Success callbacks are
 * ignored, and the owning cache is only stored.
 */
package com.lansosdk.aex.layer;

import com.lansosdk.box.OnAddPathListener;
import com.lansosdk.box.ProgressCallback;

final class PercentListener implements OnAddPathListener {
    private SegmentCache owner = null;
    private ProgressCallback drawer;

    PercentListener(final SegmentCache owner, final ProgressCallback drawer) {
        this.owner = owner;
        this.drawer = drawer;
    }

    @Override
    public final void onPercent(int value) {
        drawer.onProgress(value);
    }

    @Override
    public final void onSuccess(Object obj, boolean flag) {
    }
}
