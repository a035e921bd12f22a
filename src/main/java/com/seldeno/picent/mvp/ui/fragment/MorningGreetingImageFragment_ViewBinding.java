/*
 * Looks up the state container, placeholder icon, main image and watermark image of the
 * greeting-image layout and stores them in the fragment. unbind nulls all four and clears the
 * target, so any further unbind call throws.
 */
package com.seldeno.picent.mvp.ui.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seldeno.picent.R;

public class MorningGreetingImageFragment_ViewBinding implements Unbinder {
    private MorningGreetingImageFragment target;

    @UiThread
    public MorningGreetingImageFragment_ViewBinding(MorningGreetingImageFragment target, View source) {
        this.target = target;

        // This view is bound as a plain View, because the fragment only changes its constraint
        // ratio.
        target.mViewState = Utils.findRequiredView(source, R.id.view_mgi_state, "field 'mViewState'");
        target.mIvPlaceholderIcon = Utils.findRequiredViewAsType(source, R.id.view_mgi_placeholder_icon, "field 'mIvPlaceholderIcon'", ImageView.class);
        target.mIvImage = Utils.findRequiredViewAsType(source, R.id.iv_mgi_image, "field 'mIvImage'", ImageView.class);
        target.mIvWatermark = Utils.findRequiredViewAsType(source, R.id.iv_mgi_watermark, "field 'mIvWatermark'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MorningGreetingImageFragment t = this.target;

        // A null target means unbind already ran once; repeating it is rejected with an exception.
        if (t == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            t.mViewState = null;
            t.mIvPlaceholderIcon = null;
            t.mIvImage = null;
            t.mIvWatermark = null;
        }
    }
}
