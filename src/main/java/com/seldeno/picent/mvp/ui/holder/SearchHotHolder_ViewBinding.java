/*
 * Binds the single record TextView of a SearchHotHolder, and clears it on unbind.
 */
package com.seldeno.picent.mvp.ui.holder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seldeno.picent.R;

public class SearchHotHolder_ViewBinding implements Unbinder {
  private SearchHotHolder target;

  @UiThread
  public SearchHotHolder_ViewBinding(SearchHotHolder target, View source) {
    this.target = target;

    // Required lookup: a missing id or a view that is not a TextView throws while binding.
    target.mTvRecord = Utils.findRequiredViewAsType(source, R.id.tv_item_sh_record, "field 'mTvRecord'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchHotHolder target = this.target;
    // Calling unbind twice throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvRecord = null;
  }
}
