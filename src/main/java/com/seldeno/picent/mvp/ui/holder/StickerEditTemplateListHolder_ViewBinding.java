/*
 * Looks up the image, lock, progress bar and download icon of a sticker template tile by id,
 * stores them in the holder's fields, and clears them again on unbind. Each lookup is optional,
 * which matches the null checks in the holder; a missing view leaves its field null.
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

public class StickerEditTemplateListHolder_ViewBinding implements Unbinder {
    private StickerEditTemplateListHolder target;

    @UiThread
    public StickerEditTemplateListHolder_ViewBinding(StickerEditTemplateListHolder target, View source) {
        this.target = target;

        // The string names the field in ButterKnife's error message when the found view has the
        // wrong type.
        target.mIvImage = Utils.findOptionalViewAsType(source, R.id.iv_item_setl_image, "field 'mIvImage'", NiceImageView.class);
        target.mIvLock = Utils.findOptionalViewAsType(source, R.id.iv_item_setl_lock, "field 'mIvLock'", ImageView.class);
        target.mPbDownload = Utils.findOptionalViewAsType(source, R.id.pb_item_setl_download, "field 'mPbDownload'", CircleProgressBar.class);
        target.mIvDownloadIcon = Utils.findOptionalViewAsType(source, R.id.iv_item_setl_download_icon, "field 'mIvDownloadIcon'", ImageView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        StickerEditTemplateListHolder target = this.target;
        // Unbinding twice throws, because the first call already dropped the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvImage = null;
        target.mIvLock = null;
        target.mPbDownload = null;
        target.mIvDownloadIcon = null;
    }
}
