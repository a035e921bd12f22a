/*
 * Binds the VIP guide screen's views into VipGuideActivity fields and routes their clicks and
 * long-clicks to the activity's handlers. The constructor finds views under a root view and keeps
 * each view that gets a listener in a private field. unbind() later uses those fields to remove
 * every listener and nulls the activity's bound fields. The constructor must run once before
 * unbind(), and unbind() may run only once.
 */
package com.seldeno.picent.mvp.ui.activity;

import android.view.View;
import android.view.ViewGroup;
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
import com.seldeno.picent.mvp.ui.widget.StateView;
import com.youth.banner.Banner;

import me.relex.circleindicator.CircleIndicator3;

/**
 * Binds VipGuideActivity's fields and click handlers. Views found with findRequired* must be in
 * the layout. iv_contact, iv_close2 and toolbar_title are optional and only get listeners when
 * present.
 */
public class VipGuideActivity_ViewBinding implements Unbinder {
  private VipGuideActivity target;

  /**
   * Each of these fields holds a view that received a listener, so unbind() can detach it. The
   * last three stay null when their optional view is absent from the layout.
   */
  private View viewServiceAgreement;

  private View viewAdUnlock;

  private View viewMakeOrder;

  private View viewContact;

  private View viewBack;

  private View viewToolbarTitle;

  @UiThread
  public VipGuideActivity_ViewBinding(VipGuideActivity target) {
    // Searches from the window's decor view, so the content view must already be set, or the
    // required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VipGuideActivity_ViewBinding(final VipGuideActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view is not of the given class;
    // the quoted text only names the field in that error message.
    target.mStateView = Utils.findRequiredViewAsType(source, R.id.state_view, "field 'mStateView'", StateView.class);
    target.rvPic = Utils.findRequiredViewAsType(source, R.id.rv_pic, "field 'rvPic'", AutoPollRecyclerView.class);
    target.tvPrivilegeTitle = Utils.findRequiredViewAsType(source, R.id.tv_privilege_title, "field 'tvPrivilegeTitle'", TextView.class);
    target.rvOrder = Utils.findRequiredViewAsType(source, R.id.rv_order, "field 'rvOrder'", RecyclerView.class);
    target.btnMakeOrder = Utils.findRequiredViewAsType(source, R.id.btn_make_order, "field 'btnMakeOrder'", TextView.class);
    target.tvPaidCount = Utils.findRequiredViewAsType(source, R.id.tv_paid_count, "field 'tvPaidCount'", TextView.class);
    // For views that also get a listener, the lookup and the cast are split so the raw view can be
    // kept for unbind().
    view = Utils.findRequiredView(source, R.id.tv_service_agreement, "field 'tvServiceAgreement'");
    target.tvServiceAgreement = Utils.castView(view, R.id.tv_service_agreement, "field 'tvServiceAgreement'", TextView.class);
    viewServiceAgreement = view;
    // DebouncingOnClickListener drops a further click that arrives before the current one finishes
    // dispatching, so a double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", CircleIndicator3.class);
    target.mIvProgress = Utils.findRequiredViewAsType(source, R.id.iv_vip_progress, "field 'mIvProgress'", ImageView.class);
    // The description names both the field and the handler, because the error for a missing view
    // covers both bindings.
    view = Utils.findRequiredView(source, R.id.vg_vip_ad_unlock, "field 'mVgAdUnlock' and method 'onAdUnlockClick'");
    target.mVgAdUnlock = Utils.castView(view, R.id.vg_vip_ad_unlock, "field 'mVgAdUnlock'", ConstraintLayout.class);
    viewAdUnlock = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAdUnlockClick();
      }
    });
    target.mTvAdDescription = Utils.findRequiredViewAsType(source, R.id.tv_vip_ad_description, "field 'mTvAdDescription'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cl_make_order, "field 'mVgMakeOrder'");
    target.mVgMakeOrder = Utils.castView(view, R.id.cl_make_order, "field 'mVgMakeOrder'", ViewGroup.class);
    viewMakeOrder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The boolean from target.onLongClick() is returned as-is; true consumes the long press, so no
    // click follows it.
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View v) {
        return target.onLongClick();
      }
    });
    target.mCheckBoxView = Utils.findRequiredViewAsType(source, R.id.cbv_vg_protocol, "field 'mCheckBoxView'", CheckBoxView.class);
    // Plain findViewById returns null instead of throwing, which is what makes this view optional.
    // When it is absent, no listener is set and viewContact stays null.
    view = source.findViewById(R.id.iv_contact);
    if (view != null) {
      viewContact = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
    }
    view = source.findViewById(R.id.iv_close2);
    if (view != null) {
      viewBack = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
    }
    // Only a long-click is attached here, not a click. The result of debugVip() decides whether
    // the long press is consumed.
    view = source.findViewById(R.id.toolbar_title);
    if (view != null) {
      viewToolbarTitle = view;
      view.setOnLongClickListener(new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
          return target.debugVip();
        }
      });
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    VipGuideActivity target = this.target;
    // A second unbind() fails here, because target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStateView = null;
    target.rvPic = null;
    target.tvPrivilegeTitle = null;
    target.rvOrder = null;
    target.btnMakeOrder = null;
    target.tvPaidCount = null;
    target.tvServiceAgreement = null;
    target.banner = null;
    target.indicator = null;
    target.mIvProgress = null;
    target.mVgAdUnlock = null;
    target.mTvAdDescription = null;
    target.mVgMakeOrder = null;
    target.mCheckBoxView = null;

    // The required views are detached unconditionally, because the constructor either set them or
    // threw before finishing.
    viewServiceAgreement.setOnClickListener(null);
    viewServiceAgreement = null;
    viewAdUnlock.setOnClickListener(null);
    viewAdUnlock = null;
    viewMakeOrder.setOnClickListener(null);
    viewMakeOrder.setOnLongClickListener(null);
    viewMakeOrder = null;
    // The optional views get null checks, matching the findViewById branches in the constructor.
    if (viewContact != null) {
      viewContact.setOnClickListener(null);
      viewContact = null;
    }
    if (viewBack != null) {
      viewBack.setOnClickListener(null);
      viewBack = null;
    }
    if (viewToolbarTitle != null) {
      viewToolbarTitle.setOnLongClickListener(null);
      viewToolbarTitle = null;
    }
  }
}
