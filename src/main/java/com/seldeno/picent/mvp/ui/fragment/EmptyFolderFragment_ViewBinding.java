/*
 * Connects EmptyFolderFragment's two view fields to views found by id in the inflated layout, and
 * routes clicks on the add button to the fragment's onViewClicked. The constructor does every
 * lookup and sets the listener; unbind reverses both and may run only once per binding.
 */
package com.seldeno.picent.mvp.ui.fragment;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seldeno.picent.R;

public class EmptyFolderFragment_ViewBinding implements Unbinder {
  private EmptyFolderFragment target;

  private View viewEmptyFolderAdd;

  @UiThread
  public EmptyFolderFragment_ViewBinding(final EmptyFolderFragment target, View source) {
    this.target = target;

    View view;
    // A required lookup throws if the id is absent or the view is not a TextView, so a layout
    // mismatch fails at bind time.
    target.mTvEmptyFolder = Utils.findRequiredViewAsType(source, R.id.tv_empty_folder, "field 'mTvEmptyFolder'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_empty_folder_add, "field 'mBtnEmptyFolderAdd' and method 'onViewClicked'");
    target.mBtnEmptyFolderAdd = Utils.castView(view, R.id.btn_empty_folder_add, "field 'mBtnEmptyFolderAdd'", TextView.class);
    // The view is kept so unbind can remove its listener after the fragment's fields are cleared.
    viewEmptyFolderAdd = view;
    // The debouncing listener drops rapid repeat clicks, so one double tap does not start the
    // picker twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EmptyFolderFragment target = this.target;
    // A null target means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvEmptyFolder = null;
    target.mBtnEmptyFolderAdd = null;

    // Removing the listener drops the anonymous listener's reference to the fragment.
    viewEmptyFolderAdd.setOnClickListener(null);
    viewEmptyFolderAdd = null;
  }
}
