/*
 * Binds ContactDialogFragment to its inflated layout. It assigns the title, number and contact
 * text views, and attaches debouncing click listeners that call onContactClicked and
 * onCloseClicked. It also attaches a long-click listener that calls onLongClickDebug. Every lookup
 * is required, so a layout missing any of these ids fails during binding. unbind clears the fields
 * and listeners and may run only once.
 */
package com.seldeno.picent.mvp.ui.dialogfragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seldeno.picent.R;

public class ContactDialogFragment_ViewBinding implements Unbinder {
  private ContactDialogFragment target;

  private View contactView;
  private View closeView;
  private View debugView;
  @UiThread
  public ContactDialogFragment_ViewBinding(final ContactDialogFragment target, View source) {
    this.target = target;

    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_contact_title, "field 'mTvTitle'", TextView.class);
    target.mTvNum = Utils.findRequiredViewAsType(source, R.id.tv_contact_num, "field 'mTvNum'", TextView.class);
    View view;
    // The contact view is both a field and a click target, so it is found once, cast to TextView,
    // and kept for unbinding.
    view = Utils.findRequiredView(source, R.id.tv_contact_wx_contact, "field 'mTvcontact' and method 'onContactClicked'");
    target.mTvcontact = Utils.castView(view, R.id.tv_contact_wx_contact, "field 'mTvcontact'", TextView.class);
    contactView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onContactClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_contact_close, "method 'onCloseClicked'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_debug, "method 'onLongClickDebug'");
    debugView = view;
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        target.onLongClickDebug();
        // Returning true consumes the long press, so no click is delivered for it on that view.
        return true;
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    ContactDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mTvNum = null;
    target.mTvcontact = null;

    // No null checks are needed here because every one of these views was required in the
    // constructor.
    contactView.setOnClickListener(null);
    contactView = null;
    closeView.setOnClickListener(null);
    closeView = null;
    debugView.setOnLongClickListener(null);
    debugView = null;
  }
}
