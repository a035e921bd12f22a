/*
 * Links the banner holder's player field to its view in an item layout, and clears it again later.
 * The lookup throws when the id is missing or the view is not a SampleCoverVideo. unbind nulls the
 * field and throws if it is called twice.
 */
package com.seldeno.picent.mvp.ui.holder;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seldeno.picent.R;
import com.seldeno.picent.mvp.ui.widget.SampleCoverVideo;

public class BannerVideoHolder_ViewBinding implements Unbinder {
    private BannerVideoHolder target;

    @UiThread
    public BannerVideoHolder_ViewBinding(BannerVideoHolder target, View source) {
        this.target = target;

        target.gsyVideoPlayer = Utils.findRequiredViewAsType(source, R.id.player, "field 'gsyVideoPlayer'", SampleCoverVideo.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BannerVideoHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.gsyVideoPlayer = null;
    }
}
