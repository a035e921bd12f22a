/*
 * Binds the two text views of a lottery-record row into a NameListHolder and clears them on
 * unbind. Both lookups are required and throw IllegalStateException if either id is missing, and a
 * second unbind throws as well.
 */
package com.seldeno.picent.mvp.ui.holder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seldeno.picent.R;

public class NameListHolder_ViewBinding implements Unbinder {
  private NameListHolder target;

  @UiThread
  public NameListHolder_ViewBinding(NameListHolder target, View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvReward = Utils.findRequiredViewAsType(source, R.id.tv_reward, "field 'tvReward'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NameListHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvReward = null;
  }
}
