/*
 * Connects EffectPreviewChooserHolder's four views to the inflated item and clears them in unbind.
 * Lookups are required, so a layout missing any of these ids fails at binding time instead of
 * leaving a null field.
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

public class EffectPreviewChooserHolder_ViewBinding implements Unbinder {
    private EffectPreviewChooserHolder holder;

    @UiThread
    public EffectPreviewChooserHolder_ViewBinding(EffectPreviewChooserHolder holder, View source) {
        this.holder = holder;

        // findRequiredViewAsType throws IllegalStateException when the id is absent, naming the
        // field in its message.
        holder.mIvImage = Utils.findRequiredViewAsType(source, R.id.iv_item_epc_image, "field 'mIvImage'", NiceImageView.class);
        holder.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_item_epc_title, "field 'mTvTitle'", TextView.class);
        holder.mIvLock = Utils.findRequiredViewAsType(source, R.id.iv_item_epc_lock, "field 'mIvLock'", ImageView.class);
        holder.mIvCached = Utils.findRequiredViewAsType(source, R.id.iv_item_epc_cached, "field 'mIvCached'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        EffectPreviewChooserHolder holder = this.holder;
        // Calling unbind twice throws, because holder is already null after the first call.
        if (holder == null) throw new IllegalStateException("Bindings already cleared.");

        this.holder = null;
        holder.mIvImage = null;
        holder.mTvTitle = null;
        holder.mIvLock = null;
        holder.mIvCached = null;
    }
}
