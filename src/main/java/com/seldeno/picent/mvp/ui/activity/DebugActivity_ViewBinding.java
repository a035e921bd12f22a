/*
 * Connects DebugActivity's layout to its fields and handlers. The constructor finds each annotated
 * view, assigns the activity's fields and attaches debouncing click listeners that call the
 * matching handler methods. unbind nulls those fields and removes the listeners. Every lookup is
 * required except the clear-fingers button, which may be absent. The push-token button gets no
 * listener here, because DebugActivity attaches one itself when a token exists.
 */
package com.seldeno.picent.mvp.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seldeno.picent.R;

public class DebugActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which treats null as the sign that bindings were already cleared.
   */
  private DebugActivity mTarget;

  /**
   * Click targets kept only so unbind can remove their listeners.
   */
  private View viewAdSwitch;

  private View viewMoment;

  private View viewDebugSwitch;

  private View viewClearSp;

  /**
   * Stays null when the layout has no clear-fingers button; unbind checks for that.
   */
  private View viewClearFingers;

  private View viewOldMain;

  /**
   * Searches the window decor view, so the activity's content must already be set.
   */
  @UiThread
  public DebugActivity_ViewBinding(DebugActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DebugActivity_ViewBinding(final DebugActivity target, View source) {
    this.mTarget = target;

    View view;
    // Each required lookup throws IllegalStateException naming the quoted field when the id is
    // missing or the view has another type.
    target.tvChannelId = Utils.findRequiredViewAsType(source, R.id.tv_channel_id, "field 'tvChannelId'", TextView.class);
    target.tvVersionCode = Utils.findRequiredViewAsType(source, R.id.tv_version_code, "field 'tvVersionCode'", TextView.class);
    target.tvUmengKey = Utils.findRequiredViewAsType(source, R.id.tv_umeng_key, "field 'tvUmengKey'", TextView.class);
    target.tvAppId = Utils.findRequiredViewAsType(source, R.id.tv_app_id, "field 'tvAppId'", TextView.class);
    target.tvBuildType = Utils.findRequiredViewAsType(source, R.id.tv_build_type, "field 'tvBuildType'", TextView.class);
    target.tvFlavor = Utils.findRequiredViewAsType(source, R.id.tv_flavor, "field 'tvFlavor'", TextView.class);
    target.tvRole = Utils.findRequiredViewAsType(source, R.id.tv_role, "field 'tvRole'", TextView.class);
    target.tv_role_um = Utils.findRequiredViewAsType(source, R.id.tv_role_um, "field 'tv_role_um'", TextView.class);
    target.btnUmToken = Utils.findRequiredViewAsType(source, R.id.btn_um_token, "field 'btnUmToken'", Button.class);
    // The ad switch is both a field and a click target, so the same found view serves the cast and
    // the listener.
    view = Utils.findRequiredView(source, R.id.btn_ad_switch, "field 'mBtnAdSwitch'");
    target.mBtnAdSwitch = Utils.castView(view, R.id.btn_ad_switch, "field 'mBtnAdSwitch'", Button.class);
    viewAdSwitch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAdSwitch();
      }
    });
    target.mTvSha1 = Utils.findRequiredViewAsType(source, R.id.tv_debug_sha1, "field 'mTvSha1'", TextView.class);
    target.mEtAccessToken = Utils.findRequiredViewAsType(source, R.id.et_debug_accessToken, "field 'mEtAccessToken'", EditText.class);
    // Bindings that only target a method are still required: a missing id throws here, with the
    // method named in the message.
    view = Utils.findRequiredView(source, R.id.btn_debug_switch, "method 'onGoingToSwitchPage'");
    viewDebugSwitch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGoingToSwitchPage();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_clear_sp, "method 'onClickClearSp'");
    viewClearSp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickClearSp();
      }
    });
    // Plain findViewById, matching @Optional on onClearFingers. A layout without the button is
    // accepted and no listener is attached.
    view = source.findViewById(R.id.btn_clear_fingers);
    if (view != null) {
      viewClearFingers = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClearFingers();
        }
      });
    }
    view = Utils.findRequiredView(source, R.id.btnMoment, "method 'onPublishMomentEnable'");
    viewMoment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPublishMomentEnable();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_old_main_activity, "method 'onStartOldMain'");
    viewOldMain = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStartOldMain();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing mTarget first makes a second unbind throw instead of nulling fields twice.
    DebugActivity target = this.mTarget;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.mTarget = null;

    target.tvChannelId = null;
    target.tvVersionCode = null;
    target.tvUmengKey = null;
    target.tvAppId = null;
    target.tvBuildType = null;
    target.tvFlavor = null;
    target.tvRole = null;
    target.tv_role_um = null;
    target.btnUmToken = null;
    target.mBtnAdSwitch = null;
    target.mTvSha1 = null;
    target.mEtAccessToken = null;

    // The required views always received listeners in the constructor, so they are detached
    // without null checks.
    viewAdSwitch.setOnClickListener(null);
    viewAdSwitch = null;
    viewDebugSwitch.setOnClickListener(null);
    viewDebugSwitch = null;
    viewClearSp.setOnClickListener(null);
    viewClearSp = null;
    // Guarded because this view may never have been found.
    if (viewClearFingers != null) {
      viewClearFingers.setOnClickListener(null);
      viewClearFingers = null;
    }
    viewMoment.setOnClickListener(null);
    viewMoment = null;
    viewOldMain.setOnClickListener(null);
    viewOldMain = null;
  }
}
