/*
 * Connects DirectCouponDialogFragment to its inflated layout. The constructor finds each view by
 * id, assigns it to the matching field on the fragment and attaches debouncing click listeners to
 * the buy button, the finger animation, the close icon and the agreement link. Each listener
 * forwards to onViewClicked. unbind clears those fields and listeners again and can run only once.
 */
package com.welbetro.album.ui.dialogfragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seldeno.picent.R;
import com.seldeno.picent.mvp.ui.widget.AnimatorImageView;
import com.seldeno.picent.mvp.ui.widget.CheckBoxView;

public class DirectCouponDialogFragment_ViewBinding implements Unbinder {
    private DirectCouponDialogFragment target;

    /**
     * Kept here because iv_close and tv_service_agreement have no field on the fragment, yet
     * unbind must still detach their listeners.
     */
    private View viewBuyVip;
    private View viewAnimFinger;
    private View viewClose;
    private View viewServiceAgreement;

    @UiThread
    public DirectCouponDialogFragment_ViewBinding(DirectCouponDialogFragment target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.btn_buy_vip, "field 'btn_buy_vip' and method 'onViewClicked'");
        target.btn_buy_vip = Utils.castView(view, R.id.btn_buy_vip, "field 'btn_buy_vip'", ConstraintLayout.class);
        viewBuyVip = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tv_buy_vip = Utils.findRequiredViewAsType(source, R.id.tv_buy_vip, "field 'tv_buy_vip'", TextView.class);
        target.mCheckBoxView = Utils.findRequiredViewAsType(source, R.id.cbv_vip_protocol, "field 'mCheckBoxView'", CheckBoxView.class);
        // The id comes from a different R class than the others, but it must still resolve to a
        // view inside this same source layout.
        target.tv_title = Utils.findRequiredViewAsType(source, com.seldeno.recover.R.id.tv_title, "field 'tv_title'", TextView.class);
        target.tv_discount = Utils.findRequiredViewAsType(source, R.id.tv_discount, "field 'tv_discount'", TextView.class);
        target.layout_validity = Utils.findRequiredViewAsType(source, R.id.layout_validity, "field 'layout_validity'", ConstraintLayout.class);
        target.tv_vip_coupons_h = Utils.findRequiredViewAsType(source, R.id.tv_vip_coupons_h, "field 'tv_vip_coupons_h'", TextView.class);
        target.tv_vip_coupons_m = Utils.findRequiredViewAsType(source, R.id.tv_vip_coupons_m, "field 'tv_vip_coupons_m'", TextView.class);
        target.tv_vip_coupons_s = Utils.findRequiredViewAsType(source, R.id.tv_vip_coupons_s, "field 'tv_vip_coupons_s'", TextView.class);

        view = Utils.findRequiredView(source, R.id.anim_finger, "field 'anim_finger' and method 'onViewClicked'");
        target.anim_finger = Utils.castView(view, R.id.anim_finger, "field 'anim_finger'", AnimatorImageView.class);
        viewAnimFinger = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.iv_close, "method 'onViewClicked'");
        viewClose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_service_agreement, "method 'onViewClicked'");
        viewServiceAgreement = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is copied to a local and nulled first, so a second call fails with the
        // "already cleared" exception instead of clearing things twice. The fragment fields and
        // the four click listeners are then released.
        DirectCouponDialogFragment target = this.target;

        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.btn_buy_vip = null;
        target.tv_buy_vip = null;
        target.mCheckBoxView = null;
        target.tv_title = null;
        target.tv_discount = null;
        target.layout_validity = null;
        target.tv_vip_coupons_h = null;
        target.tv_vip_coupons_m = null;
        target.tv_vip_coupons_s = null;
        target.anim_finger = null;

        viewBuyVip.setOnClickListener(null);
        viewBuyVip = null;
        viewAnimFinger.setOnClickListener(null);
        viewAnimFinger = null;
        viewClose.setOnClickListener(null);
        viewClose = null;
        viewServiceAgreement.setOnClickListener(null);
        viewServiceAgreement = null;

    }
}
