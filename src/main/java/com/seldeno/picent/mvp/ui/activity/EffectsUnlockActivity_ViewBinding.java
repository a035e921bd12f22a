/*
 * Binds the views of EffectsUnlockActivity from its layout into the activity's fields by id and
 * wires the ad, VIP and back views to the matching click handlers. The constructor does the
 * binding, and unbind undoes it once. Each click goes through a debouncing listener, so rapid
 * repeated taps are collapsed instead of starting several unlock attempts.
 */
package com.seldeno.picent.mvp.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seldeno.picent.R;

public class EffectsUnlockActivity_ViewBinding implements Unbinder {
  private EffectsUnlockActivity target;

  private View adUnlockView;
  private View vipUnlockView;
  private View backView;

  @UiThread
  public EffectsUnlockActivity_ViewBinding(EffectsUnlockActivity target) {
    // Uses the window's decor view as the root for all id lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EffectsUnlockActivity_ViewBinding(final EffectsUnlockActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // string names the field in that error.
    target.mImageView1 = Utils.findRequiredViewAsType(source, R.id.iv_eu_img, "field 'mImageView1'", ImageView.class);
    target.mTvIntroduction1 = Utils.findRequiredViewAsType(source, R.id.tv_introduction1, "field 'mTvIntroduction1'", TextView.class);
    target.mTvIntroduction2 = Utils.findRequiredViewAsType(source, R.id.tv_introduction2, "field 'mTvIntroduction2'", TextView.class);
    // One lookup serves both the field and the click handler; the view is kept so unbind can
    // detach its listener.
    View adView = Utils.findRequiredView(source, R.id.tv_eu_ad_unlock, "field 'mTvAdUnlock' and method 'onAdUnlockClicked'");
    target.mTvAdUnlock = Utils.castView(adView, R.id.tv_eu_ad_unlock, "field 'mTvAdUnlock'", TextView.class);
    adUnlockView = adView;
    adView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAdUnlockClicked();
      }
    });
    target.mIvProgress = Utils.findRequiredViewAsType(source, R.id.iv_eu_progress, "field 'mIvProgress'", ImageView.class);
    View vipView = Utils.findRequiredView(source, R.id.tv_eu_vip_unlock, "field 'mBtnVipUnlock' and method 'onVipUnlockClicked'");
    target.mBtnVipUnlock = Utils.castView(vipView, R.id.tv_eu_vip_unlock, "field 'mBtnVipUnlock'", TextView.class);
    vipUnlockView = vipView;
    vipView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVipUnlockClicked();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source,
            R.id.toolbar_title, "field 'tvTitle'", TextView.class);
    backView = Utils.findRequiredView(source, R.id.toolbar_back, "method 'onBack'");
    backView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EffectsUnlockActivity target = this.target;
    // A second unbind throws, because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields is why setUnlockButtonsEnabled checks mTvAdUnlock for null.
    target.mImageView1 = null;
    target.mTvIntroduction1 = null;
    target.mTvIntroduction2 = null;
    target.mTvAdUnlock = null;
    target.mIvProgress = null;
    target.mBtnVipUnlock = null;
    target.tvTitle = null;

    // Listeners are detached so the views no longer call into the activity.
    adUnlockView.setOnClickListener(null);
    adUnlockView = null;
    vipUnlockView.setOnClickListener(null);
    vipUnlockView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
