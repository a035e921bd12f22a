/*
 * Finds the location cell's icon, name and count views by id and sets them to null on unbind.
 * Required lookups fail when a view is missing or has the wrong type.
 */
package com.welbetro.album.ui.holder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seldeno.picent.R;

public class LocationHolder_ViewBinding implements Unbinder {
  private LocationHolder target;

  @UiThread
  public LocationHolder_ViewBinding(LocationHolder target, View source) {
    this.target = target;

    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", AppCompatImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LocationHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // After target is cleared, a second unbind throws IllegalStateException at the check above.
    this.target = null;

    target.ivIcon = null;
    target.tvName = null;
    target.tvCount = null;
  }
}
