/*
 * Connects SexChooseDialogFragment to its inflated layout. The constructor looks up the two icon
 * fields and the five clickable views, and routes each click to the fragment's matching handler.
 * Every listener is a DebouncingOnClickListener, so a repeat tap that arrives before the previous
 * one has been handled is dropped. unbind reverses all of this and may run only once.
 */
package com.seldeno.picent.mvp.ui.dialogfragment;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seldeno.picent.R;

public class SexChooseDialogFragment_ViewBinding implements Unbinder {
  private SexChooseDialogFragment target;

  private View viewMaleLayout;

  private View viewFemaleLayout;

  private View viewOk;

  private View viewCancel;

  private View viewClose;

  /**
   * findRequiredView and findRequiredViewAsType throw IllegalStateException when an id is absent
   * from source, or for the typed form when the view has the wrong type, so the layout must
   * contain all seven ids.
   */
  @UiThread
  public SexChooseDialogFragment_ViewBinding(final SexChooseDialogFragment target, View source) {
    this.target = target;

    View view;
    target.mIvMale = Utils.findRequiredViewAsType(source, R.id.iv_sc_male, "field 'mIvMale'", ImageView.class);
    target.mIvFemale = Utils.findRequiredViewAsType(source, R.id.iv_sc_female, "field 'mIvFemale'", ImageView.class);
    // Both option rows share onSexChooseClicked, which tells them apart by the clicked view's id;
    // confirm and cancel share onViewClicked the same way.
    view = Utils.findRequiredView(source, R.id.ly_se_male, "method 'onSexChooseClicked'");
    viewMaleLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSexChooseClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_se_female, "method 'onSexChooseClicked'");
    viewFemaleLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSexChooseClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sc_ok, "method 'onViewClicked'");
    viewOk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_sc_cancel, "method 'onViewClicked'");
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The close handler takes no argument, so the clicked view is not passed on.
    view = Utils.findRequiredView(source, R.id.iv_sc_close, "method 'onCloseClicked'");
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCloseClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SexChooseDialogFragment target = this.target;
    // A second unbind throws, since target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvMale = null;
    target.mIvFemale = null;

    // Removing the listeners drops the anonymous classes that capture target, so the views no
    // longer reach the fragment.
    viewMaleLayout.setOnClickListener(null);
    viewMaleLayout = null;
    viewFemaleLayout.setOnClickListener(null);
    viewFemaleLayout = null;
    viewOk.setOnClickListener(null);
    viewOk = null;
    viewCancel.setOnClickListener(null);
    viewCancel = null;
    viewClose.setOnClickListener(null);
    viewClose = null;
  }
}
