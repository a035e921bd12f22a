/*
 * Finds the five views of an UnlockCouponHolder coupon row by id, assigns them to its fields, and
 * clears them on unbind. Every lookup is required, so a layout lacking any id fails at once. This
 * lets the holder use its fields without null checks.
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

public class UnlockCouponHolder_ViewBinding implements Unbinder {
    private UnlockCouponHolder target;

    @UiThread
    public UnlockCouponHolder_ViewBinding(UnlockCouponHolder target, View view) {
        this.target = target;

        target.mIvIcon = Utils.findRequiredViewAsType(view, R.id.iv_item_uc_icon, "field 'mIvIcon'", ImageView.class);
        target.mTvTitle = Utils.findRequiredViewAsType(view, R.id.tv_item_uc_title, "field 'mTvTitle'", TextView.class);
        target.mTvScope = Utils.findRequiredViewAsType(view, R.id.tv_item_uc_scope, "field 'mTvScope'", TextView.class);
        target.mTvRule = Utils.findRequiredViewAsType(view, R.id.tv_item_uc_rule, "field 'mTvRule'", TextView.class);
        target.mTvNumber = Utils.findRequiredViewAsType(view, R.id.tv_item_uc_number, "field 'mTvNumber'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        UnlockCouponHolder target = this.target;
        // Throws if unbind runs twice; clearing target first means the binding no longer holds the
        // holder.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvIcon = null;
        target.mTvTitle = null;
        target.mTvScope = null;
        target.mTvRule = null;
        target.mTvNumber = null;
    }
}
