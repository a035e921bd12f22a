/*
 * Binds the five views of a MemberOrderHolder2 item into the holder's fields, and clears them
 * again. The constructor looks each view up by id with findRequiredViewAsType, so a missing id or
 * a view of the wrong type makes construction throw. unbind nulls every field and works once only.
 */
package com.welbetro.album.ui.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seldeno.picent.R;

public class MemberOrderHolder2_ViewBinding implements Unbinder {
  private MemberOrderHolder2 target;

  @UiThread
  public MemberOrderHolder2_ViewBinding(MemberOrderHolder2 target, View source) {
    this.target = target;

    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    target.itemTitle = Utils.findRequiredViewAsType(source, R.id.item_title, "field 'itemTitle'", TextView.class);
    target.n1 = Utils.findRequiredViewAsType(source, R.id.n1, "field 'n1'", TextView.class);
    target.itemPrice = Utils.findRequiredViewAsType(source, R.id.item_price, "field 'itemPrice'", TextView.class);
    target.itemLimitedPrice = Utils.findRequiredViewAsType(source, R.id.item_limited_price, "field 'itemLimitedPrice'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MemberOrderHolder2 target = this.target;
    // target is nulled before the fields are cleared, so a second unbind call throws instead of
    // clearing them again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.itemTitle = null;
    target.n1 = null;
    target.itemPrice = null;
    target.itemLimitedPrice = null;
  }
}
