/*
 * Connects the age chooser holder's four view fields to the views of an inflated item, and later
 * releases them. unbind clears the same fields so the holder no longer keeps the views.
 */
package com.seldeno.picent.mvp.ui.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seldeno.picent.R;
import com.seldeno.picent.mvp.ui.widget.NiceImageView;

public class AgeChangeChooserHolder_ViewBinding implements Unbinder {
    private AgeChangeChooserHolder target;

    @UiThread
    public AgeChangeChooserHolder_ViewBinding(AgeChangeChooserHolder target, View source) {
        this.target = target;

        // Each lookup throws when its id is missing or the view has another type, so the layout
        // must contain all four views.
        target.mIvImage = Utils.findRequiredViewAsType(source, R.id.iv_item_acc_image, "field 'mIvImage'", NiceImageView.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_item_acc_title, "field 'mTvTitle'", TextView.class);
        target.mIvLock = Utils.findRequiredViewAsType(source, R.id.iv_item_acc_lock, "field 'mIvLock'", ImageView.class);
        target.mIvCached = Utils.findRequiredViewAsType(source, R.id.iv_item_acc_cached, "field 'mIvCached'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AgeChangeChooserHolder target = this.target;
        // A second unbind fails at once instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvImage = null;
        target.mTvTitle = null;
        target.mIvLock = null;
        target.mIvCached = null;
    }
}
