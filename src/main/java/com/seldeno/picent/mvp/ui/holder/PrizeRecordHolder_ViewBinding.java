/*
 * Binds the seven views of a PrizeRecordHolder row from its item view, and nulls them again on
 * unbind. Every lookup is required, so a missing id or a view of the wrong class throws while the
 * holder is being created. The fields are never null between construction and unbind.
 */
package com.seldeno.picent.mvp.ui.holder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seldeno.picent.mvp.ui.widget.NiceImageView;
import com.bramerel.recover.R;

public class PrizeRecordHolder_ViewBinding implements Unbinder {
  private PrizeRecordHolder target;

  @UiThread
  public PrizeRecordHolder_ViewBinding(PrizeRecordHolder target, View source) {
    // The target is kept so that unbind can reach the same holder.
    this.target = target;

    // The unqualified R is com.bramerel.recover.R, matching the holder's tv_title binding. The other
    // ids are qualified with com.seldeno.picent.R.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    // These six ids come from the app's own resource class, and each has to exist in the inflated
    // row layout.
    target.tv_desc = Utils.findRequiredViewAsType(source, com.seldeno.picent.R.id.tv_desc, "field 'tv_desc'", TextView.class);
    target.iv_prize = Utils.findRequiredViewAsType(source, com.seldeno.picent.R.id.iv_prize, "field 'iv_prize'", NiceImageView.class);
    target.mTvDate = Utils.findRequiredViewAsType(source, com.seldeno.picent.R.id.tv_date, "field 'mTvDate'", TextView.class);
    target.tv_state = Utils.findRequiredViewAsType(source, com.seldeno.picent.R.id.tv_state, "field 'tv_state'", TextView.class);
    target.tv_edit_address = Utils.findRequiredViewAsType(source, com.seldeno.picent.R.id.tv_edit_address, "field 'tv_edit_address'", TextView.class);
    target.layout_go_address_edit = Utils.findRequiredViewAsType(source, com.seldeno.picent.R.id.layout_go_address_edit, "field 'layout_go_address_edit'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PrizeRecordHolder target = this.target;
    // A second unbind finds target null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.tv_desc = null;
    target.iv_prize = null;
    target.mTvDate = null;
    target.tv_state = null;
    target.tv_edit_address = null;
    target.layout_go_address_edit = null;
  }
}
