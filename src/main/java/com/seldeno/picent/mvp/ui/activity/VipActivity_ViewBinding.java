/*
 * Binds VipActivity's membership page: user info, the order and privilege lists, payment-method
 * checkboxes, coupon countdown texts, the payment detail and price texts, and the action buttons.
 * Five views get listeners and are kept in fields. The contact icon, the order button and the two
 * agreement texts all forward taps to one onViewClicked, which receives the tapped view to tell
 * them apart. A long press on the toolbar title goes to debugVip. unbind nulls every activity
 * field set here, detaches those five listeners and may run only once.
 */
package com.seldeno.picent.mvp.ui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seldeno.picent.R;
import com.seldeno.picent.mvp.ui.widget.CheckBoxView;
import com.seldeno.picent.mvp.ui.widget.CursorMoveEffectButton;
import com.seldeno.picent.mvp.ui.widget.NiceImageView;
import com.seldeno.picent.mvp.ui.widget.StateView;

public class VipActivity_ViewBinding implements Unbinder {
  private VipActivity activity;

  private View viewContact;

  private View viewMakeOrder;

  private View viewServiceAgreement;

  private View viewUserServiceAgreement;

  private View viewToolbarTitle;

  @UiThread
  public VipActivity_ViewBinding(VipActivity activity) {
    // Uses the decor view as the root, so setContentView must have run before this binding is
    // built.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public VipActivity_ViewBinding(final VipActivity activity, View source) {
    this.activity = activity;

    activity.ivUserImg = Utils.findRequiredViewAsType(source, R.id.iv_user_img, "field 'ivUserImg'", NiceImageView.class);
    activity.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    activity.tvMemberEndTime = Utils.findRequiredViewAsType(source, R.id.tv_member_end_time, "field 'tvMemberEndTime'", TextView.class);
    // The contact icon is needed both as a field and as a click source, so it is found once as a
    // plain View, cast to ImageView for the field and kept in viewContact; a view of another type
    // at this id makes the cast throw an error naming the field.
    viewContact = Utils.findRequiredView(source, R.id.iv_contact, "field 'iv_contact' and method 'onViewClicked'");
    activity.iv_contact = Utils.castView(viewContact, R.id.iv_contact, "field 'iv_contact'", ImageView.class);
    viewContact.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onViewClicked(p0);
      }
    });
    activity.rvOrder = Utils.findRequiredViewAsType(source, R.id.rv_order, "field 'rvOrder'", RecyclerView.class);
    // Works the same way as the contact icon: the order button is found once, stored as a TextView
    // field and routed to the shared onViewClicked.
    viewMakeOrder = Utils.findRequiredView(source, R.id.btn_make_order, "field 'btnMakeOrder' and method 'onViewClicked'");
    activity.btnMakeOrder = Utils.castView(viewMakeOrder, R.id.btn_make_order, "field 'btnMakeOrder'", TextView.class);
    viewMakeOrder.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onViewClicked(p0);
      }
    });
    activity.tv_privilege_title = Utils.findRequiredViewAsType(source, R.id.tv_privilege_title, "field 'tv_privilege_title'", TextView.class);
    activity.rvPrivilege = Utils.findRequiredViewAsType(source, R.id.rv_privilege, "field 'rvPrivilege'", RecyclerView.class);
    activity.mStateView = Utils.findRequiredViewAsType(source, R.id.state_view, "field 'mStateView'", StateView.class);
    activity.mCheckBoxView = Utils.findRequiredViewAsType(source, R.id.cbv_vip_protocol, "field 'mCheckBoxView'", CheckBoxView.class);
    activity.cbWeChat = Utils.findRequiredViewAsType(source, R.id.cb_wx, "field 'cbWeChat'", CheckBoxView.class);
    activity.cbZFB = Utils.findRequiredViewAsType(source, R.id.cb_zfb, "field 'cbZFB'", CheckBoxView.class);
    activity.mVgCoupons = Utils.findRequiredViewAsType(source, R.id.vg_vip_coupons, "field 'mVgCoupons'", ViewGroup.class);
    activity.tv_vip_coupons_h = Utils.findRequiredViewAsType(source, R.id.tv_vip_coupons_h, "field 'tv_vip_coupons_h'", TextView.class);
    activity.tv_vip_coupons_m = Utils.findRequiredViewAsType(source, R.id.tv_vip_coupons_m, "field 'tv_vip_coupons_m'", TextView.class);
    activity.tv_vip_coupons_s = Utils.findRequiredViewAsType(source, R.id.tv_vip_coupons_s, "field 'tv_vip_coupons_s'", TextView.class);
    // This one is only found, not cast, so any view type at this id is accepted and stored as a
    // plain View.
    activity.layout_pay_detail = Utils.findRequiredView(source, R.id.layout_pay_detail, "field 'layout_pay_detail'");
    activity.tv_pay_price = Utils.findRequiredViewAsType(source, R.id.tv_pay_price, "field 'tv_pay_price'", TextView.class);
    activity.tv_pay_lucky_bag = Utils.findRequiredViewAsType(source, R.id.tv_pay_lucky_bag, "field 'tv_pay_lucky_bag'", TextView.class);
    activity.tv_pay_final_price = Utils.findRequiredViewAsType(source, R.id.tv_pay_final_price, "field 'tv_pay_final_price'", TextView.class);
    activity.cm_btn = Utils.findRequiredViewAsType(source, R.id.cm_btn, "field 'cm_btn'", CursorMoveEffectButton.class);
    // The two agreement texts have no activity field; only their listeners are set, and their
    // views are kept here solely so unbind can remove them.
    viewServiceAgreement = Utils.findRequiredView(source, R.id.tv_service_agreement, "method 'onViewClicked'");
    viewServiceAgreement.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onViewClicked(p0);
      }
    });
    viewUserServiceAgreement = Utils.findRequiredView(source, R.id.tv_user_service_agreement, "method 'onViewClicked'");
    viewUserServiceAgreement.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onViewClicked(p0);
      }
    });
    viewToolbarTitle = Utils.findRequiredView(source, R.id.toolbar_title, "method 'debugVip'");
    // This is a long-click listener, not a click listener: debugVip's return value becomes
    // onLongClick's result, and a true result marks the press as consumed, so no ordinary click
    // follows it.
    viewToolbarTitle.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return activity.debugVip();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VipActivity target = activity;
    // Reading and clearing activity before anything else makes a second unbind throw here instead
    // of touching views that are already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    activity = null;

    target.ivUserImg = null;
    target.tvUserName = null;
    target.tvMemberEndTime = null;
    target.iv_contact = null;
    target.rvOrder = null;
    target.btnMakeOrder = null;
    target.tv_privilege_title = null;
    target.rvPrivilege = null;
    target.mStateView = null;
    target.mCheckBoxView = null;
    target.cbWeChat = null;
    target.cbZFB = null;
    target.mVgCoupons = null;
    target.tv_vip_coupons_h = null;
    target.tv_vip_coupons_m = null;
    target.tv_vip_coupons_s = null;
    target.layout_pay_detail = null;
    target.tv_pay_price = null;
    target.tv_pay_lucky_bag = null;
    target.tv_pay_final_price = null;
    target.cm_btn = null;

    // The listeners are removed from the views, not only dropped from these fields, because each
    // anonymous listener captures the activity and would otherwise stay attached to its view.
    viewContact.setOnClickListener(null);
    viewContact = null;
    viewMakeOrder.setOnClickListener(null);
    viewMakeOrder = null;
    viewServiceAgreement.setOnClickListener(null);
    viewServiceAgreement = null;
    viewUserServiceAgreement.setOnClickListener(null);
    viewUserServiceAgreement = null;
    // The toolbar title received a long-click listener, so that is the listener cleared here;
    // clearing its click listener would leave this one in place.
    viewToolbarTitle.setOnLongClickListener(null);
    viewToolbarTitle = null;
  }
}
