/*
 * Connects MemberOrderHolder's view fields to the views inside one item layout and later
 * disconnects them. The constructor looks up each field's view by id in source and casts it to the
 * field's type. unbind forgets the target and sets every view field back to null, and it can
 * succeed only once.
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

public class MemberOrderHolder_ViewBinding implements Unbinder {
  private MemberOrderHolder target;

  @UiThread
  public MemberOrderHolder_ViewBinding(MemberOrderHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is absent or the view has another type. The quoted
    // text names the field in that error, and itemSubtitle is reported under its id name 'n1'.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    target.iv_limit_time = Utils.findRequiredViewAsType(source, R.id.iv_limit_time, "field 'iv_limit_time'", ImageView.class);
    target.itemTitle = Utils.findRequiredViewAsType(source, R.id.item_title, "field 'itemTitle'", TextView.class);
    target.itemSubtitle = Utils.findRequiredViewAsType(source, R.id.n1, "field 'n1'", TextView.class);
    target.itemPrice = Utils.findRequiredViewAsType(source, R.id.item_price, "field 'itemPrice'", TextView.class);
    target.itemOriginPrice = Utils.findRequiredViewAsType(source, R.id.item_origin_price, "field 'itemOriginPrice'", TextView.class);
    target.itemLimitedPrice = Utils.findRequiredViewAsType(source, R.id.item_limited_price, "field 'itemLimitedPrice'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MemberOrderHolder target = this.target;
    // The target is copied to a local and this.target is nulled before the fields are cleared. A
    // second unbind therefore throws IllegalStateException instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.iv_limit_time = null;
    target.itemTitle = null;
    target.itemSubtitle = null;
    target.itemPrice = null;
    target.itemOriginPrice = null;
    target.itemLimitedPrice = null;
  }
}
