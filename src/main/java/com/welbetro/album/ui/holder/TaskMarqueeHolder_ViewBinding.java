/*
 * Binds the single required description view of TaskMarqueeHolder and clears it. A missing id or
 * wrong type throws at construction, and unbind works only once.
 */
package com.welbetro.album.ui.holder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seldeno.picent.R;

public class TaskMarqueeHolder_ViewBinding implements Unbinder {
  private TaskMarqueeHolder target;

  @UiThread
  public TaskMarqueeHolder_ViewBinding(TaskMarqueeHolder target, View source) {
    this.target = target;

    target.tv_desc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tv_desc'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskMarqueeHolder target = this.target;
    // target is cleared before the field, so calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_desc = null;
  }
}
