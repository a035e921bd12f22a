/*
 * Wires CreationHolder's three optional view fields to views found by id in the item layout, and
 * clears them on unbind. A view missing from the layout leaves its field null, which is why the
 * holder checks these fields before use.
 */
package com.seldeno.picent.mvp.ui.holder;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seldeno.picent.R;
import com.seldeno.picent.mvp.ui.widget.CommonView;
import com.seldeno.picent.mvp.ui.widget.texturevideoview.TextureVideoView;

public class CreationHolder_ViewBinding implements Unbinder {
    private CreationHolder target;

    @UiThread
    public CreationHolder_ViewBinding(CreationHolder target, View source) {
        this.target = target;

        target.mImageView = Utils.findOptionalViewAsType(source, R.id.imageView, "field 'mImageView'", ImageView.class);
        target.tv_tag = Utils.findOptionalViewAsType(source, R.id.tv_tag, "field 'tv_tag'", CommonView.class);
        target.videoView = Utils.findOptionalViewAsType(source, R.id.videoView, "field 'videoView'", TextureVideoView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CreationHolder target = this.target;
        // unbind may run only once; a second call finds the target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mImageView = null;
        target.tv_tag = null;
        target.videoView = null;
    }
}
