/*
 * Binds the switch, knob, finger and subtitle views and the button of
 * NotificationPermissionPromptActivity, routes button taps to onClick_OK, and releases all of it
 * on unbind. Every view is required, so a layout missing any of these ids fails when the binding
 * is built.
 */
package com.seldeno.picent.mvp.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seldeno.picent.R;

public class NotificationPermissionPromptActivity_ViewBinding implements Unbinder {
  private NotificationPermissionPromptActivity target;

  private View buttonView;

  @UiThread
  public NotificationPermissionPromptActivity_ViewBinding(NotificationPermissionPromptActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NotificationPermissionPromptActivity_ViewBinding(final NotificationPermissionPromptActivity target,
      View source) {
    this.target = target;

    View view;
    target.mIvSwitchBg = Utils.findRequiredViewAsType(source, R.id.iv_switch_bg, "field 'mIvSwitchBg'", ImageView.class);
    target.mIvSwitchCircle = Utils.findRequiredViewAsType(source, R.id.iv_switch_circle, "field 'mIvSwitchCircle'", ImageView.class);
    target.mIvFinger = Utils.findRequiredViewAsType(source, R.id.iv_finger, "field 'mIvFinger'", ImageView.class);
    target.tvSubTitle = Utils.findRequiredViewAsType(source, R.id.tv_sub_title, "field 'tvSubTitle'", TextView.class);
    // One lookup serves both the llBtn field and the click handler, and castView then checks that
    // the found view is a LinearLayout.
    view = Utils.findRequiredView(source, R.id.ll_button, "field 'llBtn' and method 'onClick_OK'");
    target.llBtn = Utils.castView(view, R.id.ll_button, "field 'llBtn'", LinearLayout.class);
    // Kept separately so unbind can remove the listener after llBtn has already been nulled.
    buttonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick_OK();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NotificationPermissionPromptActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvSwitchBg = null;
    target.mIvSwitchCircle = null;
    target.mIvFinger = null;
    target.tvSubTitle = null;
    target.llBtn = null;

    // Removing the listener drops the view's reference to the activity captured by the click
    // handler.
    buttonView.setOnClickListener(null);
    buttonView = null;
  }
}
