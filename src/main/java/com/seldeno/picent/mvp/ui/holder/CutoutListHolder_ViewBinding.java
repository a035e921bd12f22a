/*
 * Connects CutoutListHolder's view fields to views in an inflated row and clears them again in
 * unbind. Views are looked up as optional, so an id missing from the layout leaves the field null
 * instead of failing.
 */
package com.seldeno.picent.mvp.ui.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seldeno.picent.R;

public class CutoutListHolder_ViewBinding implements Unbinder {
    private CutoutListHolder holder;

    @UiThread
    public CutoutListHolder_ViewBinding(CutoutListHolder holder, View source) {
        this.holder = holder;

        // findOptionalViewAsType returns null when the id is absent and casts to the given type
        // otherwise.
        holder.rl_finger_anim = Utils.findOptionalViewAsType(source, R.id.rl_finger_anim, "field 'rl_finger_anim'", RelativeLayout.class);
        holder.mIvImage = Utils.findOptionalViewAsType(source, R.id.iv_image, "field 'mIvImage'", ImageView.class);
        holder.mTvName = Utils.findOptionalViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
        holder.mTvNumber = Utils.findOptionalViewAsType(source, R.id.tv_number, "field 'mTvNumber'", TextView.class);
        holder.mIvLock = Utils.findOptionalViewAsType(source, R.id.iv_lock, "field 'mIvLock'", ImageView.class);
        // These two fields are plain View, so findViewById needs no cast.
        holder.mDynamicIcon = source.findViewById(R.id.tv_item_cl_dynamic_icon);
        holder.mVgAdContainer = Utils.findOptionalViewAsType(source, R.id.vg_cla_container, "field 'mVgAdContainer'", ViewGroup.class);
        holder.mCardView = source.findViewById(R.id.cardView1);
    }

    @Override
    @CallSuper
    public void unbind() {
        CutoutListHolder holder = this.holder;
        // A second unbind throws; holder is cleared first, so the check catches repeated calls.
        if (holder == null) throw new IllegalStateException("Bindings already cleared.");

        this.holder = null;

        holder.rl_finger_anim = null;
        holder.mIvImage = null;
        holder.mTvName = null;
        holder.mTvNumber = null;
        holder.mIvLock = null;
        holder.mDynamicIcon = null;
        holder.mVgAdContainer = null;
        holder.mCardView = null;
    }
}
