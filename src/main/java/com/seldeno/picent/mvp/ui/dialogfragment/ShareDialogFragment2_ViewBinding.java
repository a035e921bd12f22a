/*
 * Wires the four share entries of ShareDialogFragment2's layout to its single onClick handler,
 * which tells them apart by view id. Each listener is a DebouncingOnClickListener, so a repeat tap
 * that arrives before the previous one is handled is ignored. No fragment fields are assigned, so
 * unbind only detaches the listeners.
 */
package com.seldeno.picent.mvp.ui.dialogfragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seldeno.picent.R;

public class ShareDialogFragment2_ViewBinding implements Unbinder {
  private ShareDialogFragment2 target;

  private View viewWechatFriend;

  private View viewWechatMoments;

  private View viewSave;

  private View viewDouyin;

  @UiThread
  public ShareDialogFragment2_ViewBinding(final ShareDialogFragment2 target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException when an id is missing, so the layout must hold
    // all four entries, including tv_douyin even when initView later hides it.
    view = Utils.findRequiredView(source, R.id.tv_wechat_friend, "method 'onClick'");
    viewWechatFriend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_wechat_moments, "method 'onClick'");
    viewWechatMoments = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_save, "method 'onClick'");
    viewSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_douyin, "method 'onClick'");
    viewDouyin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Guards against a second unbind; clearing the listeners afterwards stops the views from
    // referencing the fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    viewWechatFriend.setOnClickListener(null);
    viewWechatFriend = null;
    viewWechatMoments.setOnClickListener(null);
    viewWechatMoments = null;
    viewSave.setOnClickListener(null);
    viewSave = null;
    viewDouyin.setOnClickListener(null);
    viewDouyin = null;
  }
}
