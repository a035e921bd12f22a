/*
 * Binds the three coin-history row views as required lookups, so a missing or mistyped view throws
 * when the holder is created. unbind nulls the fields and may run once.
 */
package com.seldeno.picent.mvp.ui.holder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bramerel.recover.R;

/**
 * The ids come from two R classes: tv_title from com.bramerel.recover.R, tv_date and tv_value from
 * com.seldeno.picent.R. All three are required and throw if absent.
 */
public class CoinDetailHolder_ViewBinding implements Unbinder {
  private CoinDetailHolder target;

  @UiThread
  public CoinDetailHolder_ViewBinding(CoinDetailHolder target, View source) {
    this.target = target;

    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvDate = Utils.findRequiredViewAsType(source, com.seldeno.picent.R.id.tv_date, "field 'mTvDate'", TextView.class);
    target.mTvValue = Utils.findRequiredViewAsType(source, com.seldeno.picent.R.id.tv_value, "field 'mTvValue'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CoinDetailHolder target = this.target;
    // Calling unbind a second time throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields releases the holder's references to its views.
    target.mTvTitle = null;
    target.mTvDate = null;
    target.mTvValue = null;
  }
}
