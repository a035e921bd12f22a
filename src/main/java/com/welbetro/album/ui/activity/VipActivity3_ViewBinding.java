/*
 * Connects a VipActivity3 to the views in its layout. The constructor looks up each required view
 * by id, stores typed references in the activity's fields, and attaches click or long-click
 * listeners that forward to the activity's handler methods. unbind reverses this exactly once: it
 * clears the activity's fields, then detaches the listeners from the views kept here. A second
 * unbind call throws.
 */
package com.welbetro.album.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seldeno.picent.R;
import com.seldeno.picent.kt.widget.AnimButton;
import com.seldeno.picent.mvp.ui.widget.AutoPollRecyclerView;
import com.seldeno.picent.mvp.ui.widget.StateView;

public class VipActivity3_ViewBinding implements Unbinder {
    /**
     * The activity being bound. unbind sets this to null, which is how a repeated unbind call is
     * detected.
     */
    private VipActivity3 target;

    /**
     * Only views that received listeners are kept here, so that unbind can detach those listeners.
     * Views bound only to fields need no such reference.
     */
    private View ivContactView;
    private View btnMakeOrderView;
    private View wxPayView;
    private View aliPayView;
    private View serviceAgreementView;
    private View userServiceAgreementView;
    private View toolbarTitleView;

    @UiThread
    public VipActivity3_ViewBinding(VipActivity3 target) {
        // The window's decor view is used as the search root, so this constructor must run after
        // the content view is set. Otherwise the required lookups below throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public VipActivity3_ViewBinding(final VipActivity3 target, View source) {
        this.target = target;

        View view;
        // Each findRequired call throws if the id is missing from source. The quoted text only
        // names the field or method in that error message.
        target.rv_marquee = Utils.findRequiredViewAsType(source, R.id.rv_marquee, "field 'rv_marquee'", AutoPollRecyclerView.class);
        view = Utils.findRequiredView(source, R.id.iv_contact, "field 'iv_contact' and method 'onViewClicked'");
        target.iv_contact = Utils.castView(view, R.id.iv_contact, "field 'iv_contact'", ImageView.class);
        ivContactView = view;
        // The debouncing listener ignores further clicks until the current one has been handled on
        // the main thread, so a fast double tap reaches the handler only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.rvOrder = Utils.findRequiredViewAsType(source, R.id.rv_order, "field 'rvOrder'", RecyclerView.class);
        // The contact icon, the order button and the two agreement texts all forward to
        // onViewClicked. The handler receives the clicked view, which lets it tell them apart.
        view = Utils.findRequiredView(source, R.id.btn_make_order, "field 'btnMakeOrder' and method 'onViewClicked'");
        target.btnMakeOrder = Utils.castView(view, R.id.btn_make_order, "field 'btnMakeOrder'", AnimButton.class);
        btnMakeOrderView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mStateView = Utils.findRequiredViewAsType(source, R.id.state_view, "field 'mStateView'", StateView.class);
        // Each payment option calls its own handler instead of the shared onViewClicked.
        view = Utils.findRequiredView(source, R.id.wx_pay, "field 'wxPay' and method 'OnWXPayClick'");
        target.wxPay = Utils.castView(view, R.id.wx_pay, "field 'wxPay'", ConstraintLayout.class);
        wxPayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnWXPayClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ali_pay, "field 'aliPay' and method 'OnAliPayClick'");
        target.aliPay = Utils.castView(view, R.id.ali_pay, "field 'aliPay'", ConstraintLayout.class);
        aliPayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnAliPayClick(p0);
            }
        });
        target.wx_selected = Utils.findRequiredViewAsType(source, R.id.wx_selected, "field 'wx_selected'", ImageView.class);
        target.ali_selected = Utils.findRequiredViewAsType(source, R.id.ali_selected, "field 'ali_selected'", ImageView.class);
        target.tv_vip_coupons_h = Utils.findRequiredViewAsType(source, R.id.tv_vip_coupons_h, "field 'tv_vip_coupons_h'", TextView.class);
        target.tv_vip_coupons_m = Utils.findRequiredViewAsType(source, R.id.tv_vip_coupons_m, "field 'tv_vip_coupons_m'", TextView.class);
        target.tv_vip_coupons_s = Utils.findRequiredViewAsType(source, R.id.tv_vip_coupons_s, "field 'tv_vip_coupons_s'", TextView.class);
        target.tv_differ_price = Utils.findRequiredViewAsType(source, R.id.tv_differ_price, "field 'tv_differ_price'", TextView.class);
        target.tv_differ_title = Utils.findRequiredViewAsType(source, R.id.tv_differ_title, "field 'tv_differ_title'", TextView.class);
        target.payLay = Utils.findRequiredViewAsType(source, R.id.pay_lay, "field 'payLay'", LinearLayout.class);
        target.vipServerUrl = Utils.findRequiredViewAsType(source, R.id.vip_server_url, "field 'vipServerUrl'", TextView.class);
        // The two agreement texts are clickable only, so the activity has no fields for them and
        // only this object holds their references.
        view = Utils.findRequiredView(source, R.id.tv_service_agreement, "method 'onViewClicked'");
        serviceAgreementView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_user_service_agreement, "method 'onViewClicked'");
        userServiceAgreementView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.toolbar_title, "method 'debugVip'");
        toolbarTitleView = view;
        // The long press is not debounced. The boolean that debugVip returns tells Android whether
        // the long press was consumed.
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View p0) {
                return target.debugVip();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        VipActivity3 target = this.target;
        // The first unbind call cleared target, so a second call fails here rather than running
        // the cleanup again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the activity's fields stops it from keeping the old layout's views reachable.
        target.rv_marquee = null;
        target.iv_contact = null;
        target.rvOrder = null;
        target.btnMakeOrder = null;
        target.mStateView = null;
        target.wxPay = null;
        target.aliPay = null;
        target.wx_selected = null;
        target.ali_selected = null;
        target.tv_vip_coupons_h = null;
        target.tv_vip_coupons_m = null;
        target.tv_vip_coupons_s = null;
        target.tv_differ_price = null;
        target.tv_differ_title = null;
        target.payLay = null;
        target.vipServerUrl = null;

        // Each listener captures target, so it is detached before its view reference is dropped.
        // Otherwise a view could keep the activity alive.
        ivContactView.setOnClickListener(null);
        ivContactView = null;
        btnMakeOrderView.setOnClickListener(null);
        btnMakeOrderView = null;
        wxPayView.setOnClickListener(null);
        wxPayView = null;
        aliPayView.setOnClickListener(null);
        aliPayView = null;
        serviceAgreementView.setOnClickListener(null);
        serviceAgreementView = null;
        userServiceAgreementView.setOnClickListener(null);
        userServiceAgreementView = null;
        // The toolbar title has a long-click listener, not a click listener, so it is cleared
        // through the long-click setter.
        toolbarTitleView.setOnLongClickListener(null);
        toolbarTitleView = null;
    }
}
