/*
 * Binds the dialog's layout views to UnlockDialogFragment's fields and sends clicks on the ad,
 * VIP, purchase, cancel and close views to its handler methods. The constructor looks up each view
 * in the given root and throws if a required id is missing or has the wrong type. It keeps the
 * clickable views so unbind can detach their listeners. unbind clears every field and listener and
 * may run only once.
 */
package com.seldeno.picent.mvp.ui.dialogfragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seldeno.picent.R;

public class UnlockDialogFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private UnlockDialogFragment target;

  /**
   * The clickable views are kept only so unbind can remove their listeners.
   */
  private View adUnlockView;
  private View vipUnlockView;
  private View templateUnlockView;
  private View cancelView;
  private View closeView;

  @UiThread
  public UnlockDialogFragment_ViewBinding(final UnlockDialogFragment target, View source) {
    this.target = target;

    target.mIvBanner = Utils.findRequiredViewAsType(source, R.id.iv_rv_banner, "field 'mIvBanner'", ImageView.class);
    target.mIvAdProgress = Utils.findRequiredViewAsType(source, R.id.iv_rv_progress, "field 'mIvAdProgress'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_rv_title, "field 'mTvTitle'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.vg_rv_ad_unlock, "field 'mVgAdUnlock', method 'onAdClick', and method 'onAdLongClick'");
    target.mVgAdUnlock = Utils.castView(view, R.id.vg_rv_ad_unlock, "field 'mVgAdUnlock'", ViewGroup.class);
    adUnlockView = view;
    // The debouncing listener drops a second tap that comes too soon after the first, before it
    // reaches the handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAdClick();
      }
    });
    // Long clicks on the ad option go to onAdLongClick, which returns true so the long press is
    // consumed.
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.onAdLongClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.vg_rv_vip_unlock, "field 'mVgVipUnlock' and method 'onVipClick'");
    target.mVgVipUnlock = Utils.castView(view, R.id.vg_rv_vip_unlock, "field 'mVgVipUnlock'", ViewGroup.class);
    vipUnlockView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVipClick();
      }
    });
    target.mTvAdButtonDescription = Utils.findRequiredViewAsType(source, R.id.tv_rv_ad_description, "field 'mTvAdButtonDescription'", TextView.class);
    target.mTvVipButtonDescription = Utils.findRequiredViewAsType(source, R.id.tv_rv_vip_description, "field 'mTvVipButtonDescription'", TextView.class);
    // The purchase option is wired to buyTemplateClick, the same method loginResult calls after a
    // purchase login.
    view = Utils.findRequiredView(source, R.id.vg_template_unlock, "field 'vg_template_unlock' and method 'buyTemplateClick'");
    target.vg_template_unlock = Utils.castView(view, R.id.vg_template_unlock, "field 'vg_template_unlock'", ViewGroup.class);
    templateUnlockView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buyTemplateClick();
      }
    });
    target.tv_template_title = Utils.findRequiredViewAsType(source, R.id.tv_template_title, "field 'tv_template_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_rv_cancel, "field 'mTvCancel' and method 'onCancelClick'");
    target.mTvCancel = view;
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelClick();
      }
    });
    // The close view has no field; it is looked up only to attach onCloseClick.
    view = Utils.findRequiredView(source, R.id.view_rv_close, "method 'onCloseClick'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UnlockDialogFragment target = this.target;
    // A second unbind throws instead of clearing fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvBanner = null;
    target.mIvAdProgress = null;
    target.mTvTitle = null;
    target.mVgAdUnlock = null;
    target.mVgVipUnlock = null;
    target.mTvAdButtonDescription = null;
    target.mTvVipButtonDescription = null;
    target.vg_template_unlock = null;
    target.tv_template_title = null;
    target.mTvCancel = null;

    // Removing the listeners drops the views' references to the fragment held through these
    // anonymous classes.
    adUnlockView.setOnClickListener(null);
    adUnlockView.setOnLongClickListener(null);
    adUnlockView = null;
    vipUnlockView.setOnClickListener(null);
    vipUnlockView = null;
    templateUnlockView.setOnClickListener(null);
    templateUnlockView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
