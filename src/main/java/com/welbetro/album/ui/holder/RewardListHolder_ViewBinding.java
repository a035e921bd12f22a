/*
 * Binds the five views of RewardListHolder and clears them. Every lookup is required, so a missing
 * id or a view of the wrong type makes the constructor throw. tv_title's id is resolved through a
 * different R class than the others, matching the holder's annotation. unbind nulls all five
 * fields and works only once.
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

public class RewardListHolder_ViewBinding implements Unbinder {
  private RewardListHolder target;

  @UiThread
  public RewardListHolder_ViewBinding(RewardListHolder target, View source) {
    this.target = target;

    // The lookup order differs from the field order in the holder, but each assignment is
    // independent, so the order has no effect.
    target.btn_exchange = Utils.findRequiredViewAsType(source, R.id.btn_exchange, "field 'btn_exchange'", TextView.class);
    target.iv_bg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'iv_bg'", ImageView.class);
    // Resolved through com.seldeno.recover.R to match the id in the holder's @BindView.
    target.tv_title = Utils.findRequiredViewAsType(source, com.seldeno.recover.R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    target.tv_account_balance = Utils.findRequiredViewAsType(source, R.id.tv_account_balance, "field 'tv_account_balance'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RewardListHolder target = this.target;
    // A second unbind throws because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_exchange = null;
    target.iv_bg = null;
    target.tv_title = null;
    target.tv_content = null;
    target.tv_account_balance = null;
  }
}
