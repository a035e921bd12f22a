/*
 * Looks up eight child views of a photo-to-video template row by resource id and stores them in
 * the holder's fields, then sets those fields back to null on unbind. The constructor runs on the
 * UI thread with the inflated row as source. unbind works once: the first call clears target, so a
 * second call throws.
 */
package com.seldeno.picent.mvp.ui.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seldeno.picent.R;
import com.seldeno.picent.mvp.ui.widget.CircleProgressBar;
import com.seldeno.picent.mvp.ui.widget.CommonView;

public class PhotoToVideoTemplateHolder_ViewBinding implements Unbinder {
  /**
   * The holder whose fields are filled; unbind sets this to null, which is how the binding marks
   * itself cleared.
   */
  private PhotoToVideoTemplateHolder target;

  @UiThread
  public PhotoToVideoTemplateHolder_ViewBinding(final PhotoToVideoTemplateHolder target, View source) {
    this.target = target;

    // Each lookup casts to the given type; the quoted text names the field in the error raised
    // when source lacks the id or the view has another type.
    target.mIvPreView = Utils.findRequiredViewAsType(source, R.id.iv_preview, "field 'mIvPreView'", ImageView.class);
    target.mIvLocked = Utils.findRequiredViewAsType(source, R.id.iv_template_locked, "field 'mIvLocked'", ImageView.class);
    target.mPBDownload = Utils.findRequiredViewAsType(source, R.id.pb_download, "field 'mPBDownload'", CircleProgressBar.class);
    target.mLyDownloading = Utils.findRequiredViewAsType(source, R.id.ly_downloading, "field 'mLyDownloading'", ConstraintLayout.class);
    target.mRLSelected = Utils.findRequiredViewAsType(source, R.id.rl_selected, "field 'mRLSelected'", ConstraintLayout.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mGroupTemplateChooseDownloadPrepare = Utils.findRequiredViewAsType(source, R.id.group_template_choose_download_prepare, "field 'mGroupTemplateChooseDownloadPrepare'", Group.class);
    target.mCvBorder = Utils.findRequiredViewAsType(source, R.id.cv_item_activities_photo_to_video_border, "field 'mCvBorder'", CommonView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhotoToVideoTemplateHolder target = this.target;
    // A repeated unbind ends here because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every field drops the holder's references to the row's views.
    target.mIvPreView = null;
    target.mIvLocked = null;
    target.mPBDownload = null;
    target.mLyDownloading = null;
    target.mRLSelected = null;
    target.mTvName = null;
    target.mGroupTemplateChooseDownloadPrepare = null;
    target.mCvBorder = null;
  }
}
