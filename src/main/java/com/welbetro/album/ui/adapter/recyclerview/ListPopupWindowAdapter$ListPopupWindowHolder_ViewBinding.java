/*
 * Wires a popup list row's views into its holder and releases them again. The constructor looks up
 * the title text view and the divider line in the row's view, using required lookups that fail
 * when either id is missing, and stores them in the holder's fields. unbind clears both fields and
 * may run only once.
 */
package com.welbetro.album.ui.adapter.recyclerview;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seldeno.picent.R;

public class ListPopupWindowAdapter$ListPopupWindowHolder_ViewBinding implements Unbinder {
  private ListPopupWindowAdapter.ListPopupWindowHolder target;

  @UiThread
  public ListPopupWindowAdapter$ListPopupWindowHolder_ViewBinding(
      ListPopupWindowAdapter.ListPopupWindowHolder target, View source) {
    this.target = target;

    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_lpw_title, "field 'mTvTitle'", TextView.class);
    target.mViewLine = Utils.findRequiredView(source, R.id.view_lpw_line, "field 'mViewLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ListPopupWindowAdapter.ListPopupWindowHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mViewLine = null;
  }
}
