/*
 * Binds the name and icon views of a SecondSortHolder, and nulls them on unbind.
 */
package com.seldeno.picent.mvp.ui.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seldeno.picent.R;

public class SecondSortHolder_ViewBinding implements Unbinder {
  private SecondSortHolder target;

  @UiThread
  public SecondSortHolder_ViewBinding(SecondSortHolder target, View source) {
    this.target = target;

    // Both lookups are required and throw on a missing id or a wrong view class, so the holder
    // never sees null here.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SecondSortHolder target = this.target;
    // A repeat unbind throws, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.ivIcon = null;
  }
}
