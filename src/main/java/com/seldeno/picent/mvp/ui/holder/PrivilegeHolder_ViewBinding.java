/*
 * Binds the icon, title and content views of a PrivilegeHolder from its item view, and clears them
 * on unbind.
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

public class PrivilegeHolder_ViewBinding implements Unbinder {
  private PrivilegeHolder target;

  @UiThread
  public PrivilegeHolder_ViewBinding(PrivilegeHolder target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another class throws at construction
    // rather than leaving a null field.
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.itemTitle = Utils.findRequiredViewAsType(source, R.id.item_title, "field 'itemTitle'", TextView.class);
    target.itemContent = Utils.findRequiredViewAsType(source, R.id.item_content, "field 'itemContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PrivilegeHolder target = this.target;
    // Throws on a second call, because the target is cleared first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivIcon = null;
    target.itemTitle = null;
    target.itemContent = null;
  }
}
