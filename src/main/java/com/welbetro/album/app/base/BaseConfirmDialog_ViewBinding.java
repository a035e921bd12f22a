/*
 * ButterKnife binding for BaseConfirmDialog. The constructor looks up each view by id in source,
 * tolerates ids that are absent, and attaches debounced click listeners that forward to the
 * dialog's click methods. unbind clears the fields and listeners, and it may run only once.
 */
package com.welbetro.album.app.base;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seldeno.picent.R;

public class BaseConfirmDialog_ViewBinding implements Unbinder {
  private BaseConfirmDialog target;

  private View okView;
  private View cancelView;
  private View closeView;

  @UiThread
  public BaseConfirmDialog_ViewBinding(final BaseConfirmDialog target, View source) {
    this.target = target;

    // Optional lookups return null instead of throwing when the id is not in the layout.
    target.mTvTitle = Utils.findOptionalViewAsType(source, R.id.tv_dialog_confirm_title, "field 'mTvTitle'", TextView.class);
    target.mTvContent = Utils.findOptionalViewAsType(source, R.id.tv_dialog_message, "field 'mTvContent'", TextView.class);
    // Each button that is found is stored in okView, cancelView or closeView so that unbind can
    // detach its listener; a button that is not found gets no listener.
    View view = source.findViewById(R.id.btn_dialog_ok);
    target.mBtnOk = Utils.castView(view, R.id.btn_dialog_ok, "field 'mBtnOk'", TextView.class);
    if (view != null) {
      okView = view;
      // DebouncingOnClickListener ignores further clicks until the main thread has handled the
      // first one, so a quick double tap calls clickOk once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          // castParam casts the clicked view to TextView to match clickOk's parameter.
          target.clickOk(Utils.castParam(p0, "doClick", 0, "clickOk", 0, TextView.class));
        }
      });
    }
    view = source.findViewById(R.id.btn_dialog_cancel);
    target.mBtnCancel = Utils.castView(view, R.id.btn_dialog_cancel, "field 'mBtnCancel'", TextView.class);
    if (view != null) {
      cancelView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.clickCancel(Utils.castParam(p0, "doClick", 0, "clickCancel", 0, TextView.class));
        }
      });
    }
    view = source.findViewById(R.id.view_dialog_confirm_close);
    target.mBtnClose = Utils.castView(view, R.id.view_dialog_confirm_close, "field 'mBtnClose'", ImageView.class);
    if (view != null) {
      closeView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.clickClose();
        }
      });
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseConfirmDialog target = this.target;
    // target is cleared on the first call, so a second unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields and removing the listeners drops the links between the dialog and the
    // view tree.
    target.mTvTitle = null;
    target.mTvContent = null;
    target.mBtnOk = null;
    target.mBtnCancel = null;
    target.mBtnClose = null;

    if (okView != null) {
      okView.setOnClickListener(null);
      okView = null;
    }
    if (cancelView != null) {
      cancelView.setOnClickListener(null);
      cancelView = null;
    }
    if (closeView != null) {
      closeView.setOnClickListener(null);
      closeView = null;
    }
  }
}
