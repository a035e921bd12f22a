/*
 * Fills the image, root and play-button fields of PhotoDetailFragment from the inflated layout,
 * and empties them on unbind. Each lookup uses findRequiredViewAsType, which fails if an id is
 * missing or has another view type. unbind clears its target reference first, so a second call
 * throws IllegalStateException.
 */
package com.seldeno.picent.mvp.ui.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seldeno.picent.R;
import com.seldeno.picent.mvp.ui.widget.SmoothImageView;

public class PhotoDetailFragment_ViewBinding implements Unbinder{
    private PhotoDetailFragment target;

    @UiThread
    public PhotoDetailFragment_ViewBinding(PhotoDetailFragment target, View source) {
        this.target = target;

        target.mImageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'mImageView'", SmoothImageView.class);
        target.mRootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'mRootView'", ViewGroup.class);
        target.mIvPlay = Utils.findRequiredViewAsType(source, R.id.iv_play, "field 'mIvPlay'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Takes the target into a local and nulls the field, so the check below catches a repeated
        // unbind.
        PhotoDetailFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mImageView = null;
        target.mRootView = null;
        target.mIvPlay = null;
    }
}
