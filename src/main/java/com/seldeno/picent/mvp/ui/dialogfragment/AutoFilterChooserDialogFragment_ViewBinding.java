/*
 * Connects AutoFilterChooserDialogFragment's views and handlers to its layout and clears them in
 * unbind. Progress bar and tip group are plain fields. The face and normal views are both fields
 * and click sources routed to onViewClicked, while the close icon only routes to onClose. Every
 * click passes through a listener that drops rapid repeat clicks, and any missing or wrongly typed
 * view makes ButterKnife's Utils throw. The three clickable views are kept so unbind can remove
 * their listeners.
 */
package com.seldeno.picent.mvp.ui.dialogfragment;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seldeno.picent.R;

public class AutoFilterChooserDialogFragment_ViewBinding implements Unbinder {
  private AutoFilterChooserDialogFragment target;

  private View viewFaceFilter;

  private View viewClose;

  private View viewNormalFilter;

  @UiThread
  public AutoFilterChooserDialogFragment_ViewBinding(final AutoFilterChooserDialogFragment target,
      View source) {
    this.target = target;

    View view;
    target.mPbProgress = Utils.findRequiredViewAsType(source, R.id.pb_auto_filter_progress, "field 'mPbProgress'", ProgressBar.class);
    target.mGroupFaceTip = Utils.findRequiredViewAsType(source, R.id.group_auto_filter_face_tip, "field 'mGroupFaceTip'", Group.class);
    // The same lookup fills the field and gets the listener; castView checks that it is a
    // ConstraintLayout.
    view = Utils.findRequiredView(source, R.id.ly_auto_filter_face, "field 'mBtnFaceFilter' and method 'onViewClicked'");
    target.mBtnFaceFilter = Utils.castView(view, R.id.ly_auto_filter_face, "field 'mBtnFaceFilter'", ConstraintLayout.class);
    viewFaceFilter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p) {
        target.onViewClicked(p);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_auto_filter_normal, "field 'mBtnNormalFilter' and method 'onViewClicked'");
    target.mBtnNormalFilter = Utils.castView(view, R.id.tv_auto_filter_normal, "field 'mBtnNormalFilter'", TextView.class);
    viewNormalFilter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p) {
        target.onViewClicked(p);
      }
    });
    // The close icon has no field; it is kept only so its listener can be removed in unbind.
    view = Utils.findRequiredView(source, R.id.iv_auto_filter_close, "method 'onClose'");
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p) {
        target.onClose();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AutoFilterChooserDialogFragment target = this.target;
    // Target is nulled on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPbProgress = null;
    target.mGroupFaceTip = null;
    target.mBtnFaceFilter = null;
    target.mBtnNormalFilter = null;

    // Each listener is removed before its reference is dropped, so no view keeps pointing at the
    // fragment.
    viewFaceFilter.setOnClickListener(null);
    viewFaceFilter = null;
    viewNormalFilter.setOnClickListener(null);
    viewNormalFilter = null;
    viewClose.setOnClickListener(null);
    viewClose = null;
  }
}
