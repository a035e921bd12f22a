/*
 * Binds the seven views of TaskActivityHolder and clears them. Every lookup is required and throws
 * on a missing id. The typed lookups also throw on a view of the wrong class. unbind nulls every
 * field and may run only once.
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

public class TaskActivityHolder_ViewBinding implements Unbinder {
  private TaskActivityHolder target;

  @UiThread
  public TaskActivityHolder_ViewBinding(TaskActivityHolder target, View source) {
    this.target = target;

    // The order of these lookups carries no meaning, since each assignment stands alone.
    target.tv_to_do = Utils.findRequiredViewAsType(source, R.id.tv_to_do, "field 'tv_to_do'", TextView.class);
    target.iv_icon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'iv_icon'", ImageView.class);
    target.iv_finish = Utils.findRequiredViewAsType(source, R.id.iv_finish, "field 'iv_finish'", ImageView.class);
    // Ids from com.seldeno.recover.R and com.seldeno.ad.R must match the ids in the holder's @BindView
    // annotations.
    target.tv_title = Utils.findRequiredViewAsType(source, com.seldeno.recover.R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    target.tv_award_count = Utils.findRequiredViewAsType(source, R.id.tv_award_count, "field 'tv_award_count'", TextView.class);
    // line is a plain View, so it uses the untyped findRequiredView and needs no cast check.
    target.line = Utils.findRequiredView(source, com.seldeno.ad.R.id.line, "field 'line'");
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskActivityHolder target = this.target;
    // Nulling target first turns a repeated unbind into an IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_to_do = null;
    target.iv_icon = null;
    target.iv_finish = null;
    target.tv_title = null;
    target.tv_content = null;
    target.tv_award_count = null;
    target.line = null;
  }
}
