/*
 * Looks up the root view group, the SmoothImageView and the rotate button of the photo-detail
 * layout and stores them in the fragment. unbind nulls all three and clears the target, so a
 * repeated unbind throws IllegalStateException.
 */
package com.seldeno.picent.mvp.ui.fragment;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seldeno.picent.R;
import com.seldeno.picent.mvp.ui.widget.CommonView;
import com.seldeno.picent.mvp.ui.widget.SmoothImageView;

public class NinePhotoDetailFragment_ViewBinding implements Unbinder {
    private NinePhotoDetailFragment target;

    @UiThread
    public NinePhotoDetailFragment_ViewBinding(NinePhotoDetailFragment target, View source) {
        this.target = target;

        // If an id is missing or a view has the wrong type, binding fails and the error names the
        // field.
        target.mImageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'mImageView'", SmoothImageView.class);
        target.mRootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'mRootView'", ViewGroup.class);
        target.cv_rotate_img = Utils.findRequiredViewAsType(source, R.id.cv_rotate_img, "field 'cv_rotate_img'", CommonView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NinePhotoDetailFragment t = this.target;
        if (t == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            t.mImageView = null;
            t.mRootView = null;
            t.cv_rotate_img = null;
        }
    }
}
