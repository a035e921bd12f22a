/*
 * Looks up the four views of the edit-list row through ButterKnife and clears them on unbind,
 * which throws IllegalStateException if called a second time.
 */
package com.seldeno.picent.mvp.ui.holder;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seldeno.picent.R;
import com.seldeno.picent.mvp.ui.widget.CircleProgressBar;
import com.seldeno.picent.mvp.ui.widget.NiceImageView;

public class FrameEditTemplateListHolder_ViewBinding implements Unbinder {
  private FrameEditTemplateListHolder target;

  @UiThread
  public FrameEditTemplateListHolder_ViewBinding(FrameEditTemplateListHolder target, View source) {
    this.target = target;

    // Each lookup is optional and yields null when the layout lacks the id, so the holder must
    // treat every field as possibly null.
    target.mIvImage = Utils.findOptionalViewAsType(source, R.id.iv_item_ftc_image, "field 'mIvImage'", NiceImageView.class);
    target.mPbDownload = Utils.findOptionalViewAsType(source, R.id.pb_item_ftc_download, "field 'mPbDownload'", CircleProgressBar.class);
    target.mIvDownloadIcon = Utils.findOptionalViewAsType(source, R.id.iv_item_ftc_download_icon, "field 'mIvDownloadIcon'", ImageView.class);
    target.mIvLock = Utils.findOptionalViewAsType(source, R.id.iv_item_ftc_lock, "field 'mIvLock'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FrameEditTemplateListHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind call hit the exception above.
    this.target = null;

    target.mIvImage = null;
    target.mPbDownload = null;
    target.mIvDownloadIcon = null;
    target.mIvLock = null;
  }
}
