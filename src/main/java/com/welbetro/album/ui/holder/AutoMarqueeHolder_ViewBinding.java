/*
 * Finds the avatar and description views by id when bound and sets both fields to null on unbind.
 * A missing view or a wrong type makes the lookup fail.
 */
package com.welbetro.album.ui.holder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seldeno.picent.R;
import com.seldeno.picent.mvp.ui.widget.NiceImageView;

public class AutoMarqueeHolder_ViewBinding implements Unbinder {
  private AutoMarqueeHolder target;

  @UiThread
  public AutoMarqueeHolder_ViewBinding(AutoMarqueeHolder target, View source) {
    this.target = target;

    target.iv_user = Utils.findRequiredViewAsType(source, R.id.iv_user, "field 'iv_user'", NiceImageView.class);
    target.tv_desc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tv_desc'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AutoMarqueeHolder target = this.target;
    // Since target is set to null next, a second unbind throws IllegalStateException here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_user = null;
    target.tv_desc = null;
  }
}
