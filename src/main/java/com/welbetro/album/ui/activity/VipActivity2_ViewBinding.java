/*
 * Wires a VipActivity2 to its order screen: a marquee list, an order list, WeChat and Alipay
 * payment rows with selection marks, a protocol checkbox, three coupon texts suffixed h, m and s,
 * price-breakdown texts and layouts, and a state view. Taps on the contact icon, the order button
 * and both agreement links go to onViewClicked, the two payment rows go to their own handlers, and
 * a long press on the toolbar title goes to debugVip. Every lookup is required, so the constructor
 * must run on the UI thread after the layout exists. unbind() may run once and removes the seven
 * listeners through the stored view references.
 */
package com.welbetro.album.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seldeno.picent.R;
import com.seldeno.picent.mvp.ui.widget.AutoPollRecyclerView;
import com.seldeno.picent.mvp.ui.widget.CheckBoxView;
import com.seldeno.picent.mvp.ui.widget.CursorMoveEffectButton;
import com.seldeno.picent.mvp.ui.widget.StateView;

public class VipActivity2_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind(); null means the bindings were already released.
   */
  private VipActivity2 target;

  /**
   * One stored view per attached listener, kept so unbind() can detach each of them.
   */
  private View viewIvContact;

  private View viewBtnMakeOrder;

  private View viewAliPay;

  /**
   * The toolbar title and both agreement links are bound only to methods, so these fields are
   * their only handles for unbind().
   */
  private View viewToolbarTitle;

  private View viewTvUserServiceAgreement;

  private View viewTvServiceAgreement;

  private View viewWxPay;

  @UiThread
  public VipActivity2_ViewBinding(VipActivity2 target) {
    // Searches from the window's decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VipActivity2_ViewBinding(final VipActivity2 target, View source) {
    this.target = target;

    View view;
    target.rv_marquee = Utils.findRequiredViewAsType(source, R.id.rv_marquee, "field 'rv_marquee'", AutoPollRecyclerView.class);
    // One lookup serves both the field and the click binding; the quoted text names both uses for
    // the failure message.
    view = Utils.findRequiredView(source, R.id.iv_contact, "field 'iv_contact' and method 'onViewClicked'");
    target.iv_contact = Utils.castView(view, R.id.iv_contact, "field 'iv_contact'", ImageView.class);
    viewIvContact = view;
    // Debouncing listener: a tap arriving before the re-enable posted by an earlier tap is
    // dropped, so a double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rvOrder = Utils.findRequiredViewAsType(source, R.id.rv_order, "field 'rvOrder'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_make_order, "field 'btnMakeOrder' and method 'onViewClicked'");
    target.btnMakeOrder = Utils.castView(view, R.id.btn_make_order, "field 'btnMakeOrder'", TextView.class);
    viewBtnMakeOrder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mStateView = Utils.findRequiredViewAsType(source, R.id.state_view, "field 'mStateView'", StateView.class);
    // wxPay and aliPay are checked as ConstraintLayout, and each goes to its own handler rather
    // than to onViewClicked.
    view = Utils.findRequiredView(source, R.id.wx_pay, "field 'wxPay' and method 'OnWXPayClick'");
    target.wxPay = Utils.castView(view, R.id.wx_pay, "field 'wxPay'", ConstraintLayout.class);
    viewWxPay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnWXPayClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ali_pay, "field 'aliPay' and method 'OnAliPayClick'");
    target.aliPay = Utils.castView(view, R.id.ali_pay, "field 'aliPay'", ConstraintLayout.class);
    viewAliPay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnAliPayClick(v);
      }
    });
    // The selection marks are bound only as fields; no listener is attached to them here.
    target.wx_selected = Utils.findRequiredViewAsType(source, R.id.wx_selected, "field 'wx_selected'", ImageView.class);
    target.ali_selected = Utils.findRequiredViewAsType(source, R.id.ali_selected, "field 'ali_selected'", ImageView.class);
    target.mCheckBoxView = Utils.findRequiredViewAsType(source, R.id.cbv_vip_protocol, "field 'mCheckBoxView'", CheckBoxView.class);
    target.tv_vip_coupons_h = Utils.findRequiredViewAsType(source, R.id.tv_vip_coupons_h, "field 'tv_vip_coupons_h'", TextView.class);
    target.tv_vip_coupons_m = Utils.findRequiredViewAsType(source, R.id.tv_vip_coupons_m, "field 'tv_vip_coupons_m'", TextView.class);
    target.tv_vip_coupons_s = Utils.findRequiredViewAsType(source, R.id.tv_vip_coupons_s, "field 'tv_vip_coupons_s'", TextView.class);
    target.tv_differ_price = Utils.findRequiredViewAsType(source, R.id.tv_differ_price, "field 'tv_differ_price'", TextView.class);
    target.tv_differ_title = Utils.findRequiredViewAsType(source, R.id.tv_differ_title, "field 'tv_differ_title'", TextView.class);
    // These four layouts are kept as plain View, so any view type at those ids is accepted without
    // a cast check.
    target.layout_pay_detail = Utils.findRequiredView(source, R.id.layout_pay_detail, "field 'layout_pay_detail'");
    target.layout_discount_price = Utils.findRequiredView(source, R.id.layout_discount_price, "field 'layout_discount_price'");
    target.layout_lucky_bag = Utils.findRequiredView(source, R.id.layout_lucky_bag, "field 'layout_lucky_bag'");
    target.layout_direct_coupon = Utils.findRequiredView(source, R.id.layout_direct_coupon, "field 'layout_direct_coupon'");
    target.tv_original_price = Utils.findRequiredViewAsType(source, R.id.tv_original_price, "field 'tv_original_price'", TextView.class);
    target.tv_pay_price = Utils.findRequiredViewAsType(source, R.id.tv_pay_price, "field 'tv_pay_price'", TextView.class);
    target.tv_discount_price = Utils.findRequiredViewAsType(source, R.id.tv_discount_price, "field 'tv_discount_price'", TextView.class);
    target.tv_pay_lucky_bag = Utils.findRequiredViewAsType(source, R.id.tv_pay_lucky_bag, "field 'tv_pay_lucky_bag'", TextView.class);
    target.tv_pay_direct_coupon = Utils.findRequiredViewAsType(source, R.id.tv_pay_direct_coupon, "field 'tv_pay_direct_coupon'", TextView.class);
    target.tv_pay_final_price = Utils.findRequiredViewAsType(source, R.id.tv_pay_final_price, "field 'tv_pay_final_price'", TextView.class);
    target.layout_coupon = Utils.findRequiredViewAsType(source, R.id.layout_coupon, "field 'layout_coupon'", ConstraintLayout.class);
    target.tv_coupon_tips = Utils.findRequiredViewAsType(source, R.id.tv_coupon_tips, "field 'tv_coupon_tips'", TextView.class);
    target.cm_btn = Utils.findRequiredViewAsType(source, R.id.cm_btn, "field 'cm_btn'", CursorMoveEffectButton.class);
    // The agreement links share onViewClicked with the contact icon and order button, so that
    // handler tells the four views apart by the view it receives.
    view = Utils.findRequiredView(source, R.id.tv_service_agreement, "method 'onViewClicked'");
    viewTvServiceAgreement = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_user_service_agreement, "method 'onViewClicked'");
    viewTvUserServiceAgreement = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Long press, not click: debugVip's result is returned from onLongClick, and true marks the
    // press as consumed.
    view = Utils.findRequiredView(source, R.id.toolbar_title, "method 'debugVip'");
    viewToolbarTitle = view;
    // A plain View.OnLongClickListener, so unlike the click bindings this one has no debouncing.
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View v) {
        return target.debugVip();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VipActivity2 target = this.target;
    // A second call throws instead of passing silently, because the fields below would already be
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_marquee = null;
    target.iv_contact = null;
    target.rvOrder = null;
    target.btnMakeOrder = null;
    target.mStateView = null;
    target.wxPay = null;
    target.aliPay = null;
    target.wx_selected = null;
    target.ali_selected = null;
    target.mCheckBoxView = null;
    target.tv_vip_coupons_h = null;
    target.tv_vip_coupons_m = null;
    target.tv_vip_coupons_s = null;
    target.tv_differ_price = null;
    target.tv_differ_title = null;
    target.layout_pay_detail = null;
    target.layout_discount_price = null;
    target.layout_lucky_bag = null;
    target.layout_direct_coupon = null;
    target.tv_original_price = null;
    target.tv_pay_price = null;
    target.tv_discount_price = null;
    target.tv_pay_lucky_bag = null;
    target.tv_pay_direct_coupon = null;
    target.tv_pay_final_price = null;
    target.layout_coupon = null;
    target.tv_coupon_tips = null;
    target.cm_btn = null;

    // The listeners are anonymous classes holding the activity; detaching them stops these views
    // from keeping it reachable.
    viewIvContact.setOnClickListener(null);
    viewIvContact = null;
    viewBtnMakeOrder.setOnClickListener(null);
    viewBtnMakeOrder = null;
    viewWxPay.setOnClickListener(null);
    viewWxPay = null;
    viewAliPay.setOnClickListener(null);
    viewAliPay = null;
    viewTvServiceAgreement.setOnClickListener(null);
    viewTvServiceAgreement = null;
    viewTvUserServiceAgreement.setOnClickListener(null);
    viewTvUserServiceAgreement = null;
    // The toolbar title carries a long-click listener, so it is cleared with
    // setOnLongClickListener rather than setOnClickListener.
    viewToolbarTitle.setOnLongClickListener(null);
    viewToolbarTitle = null;
  }
}
