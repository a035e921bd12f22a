/*
 * Binds CutoutEditTemplateListHolder's six view fields to views found by id in the item layout,
 * and clears them on unbind. Five lookups are optional and type-checked, and each leaves its field
 * null where the layout lacks the id. The dynamic marker uses a plain findViewById because its
 * field is a View.
 */
package com.seldeno.picent.mvp.ui.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seldeno.picent.R;
import com.seldeno.picent.mvp.ui.widget.CircleProgressBar;
import com.seldeno.picent.mvp.ui.widget.NiceImageView;

public class CutoutEditTemplateListHolder_ViewBinding implements Unbinder {
    private CutoutEditTemplateListHolder target;

    @UiThread
    public CutoutEditTemplateListHolder_ViewBinding(CutoutEditTemplateListHolder target, View source) {
        this.target = target;

        target.mIvImage = Utils.findOptionalViewAsType(source, R.id.iv_item_cetl_image, "field 'mIvImage'", NiceImageView.class);
        target.mIvLock = Utils.findOptionalViewAsType(source, R.id.iv_item_cetl_lock, "field 'mIvLock'", ImageView.class);
        target.mPbDownload = Utils.findOptionalViewAsType(source, R.id.pb_item_cetl_download, "field 'mPbDownload'", CircleProgressBar.class);
        target.mIvDownloadIcon = Utils.findOptionalViewAsType(source, R.id.iv_item_cetl_download_icon, "field 'mIvDownloadIcon'", ImageView.class);
        target.mVgUnzipProgress = Utils.findOptionalViewAsType(source, R.id.iv_item_cetl_unzipping, "field 'mVgUnzipProgress'", ViewGroup.class);
        // No cast is needed since the field is typed View; findViewById returns null when the id
        // is absent.
        target.mTvDynamicIcon = source.findViewById(R.id.tv_item_cetl_dynamic_icon);
    }

    @Override
    @CallSuper
    public void unbind() {
        CutoutEditTemplateListHolder target = this.target;
        // Unbinding twice throws, since the first call already dropped the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is dropped before the fields are cleared, so the binding holds no reference
        // to the holder afterwards.
        this.target = null;

        target.mIvImage = null;
        target.mIvLock = null;
        target.mPbDownload = null;
        target.mIvDownloadIcon = null;
        target.mVgUnzipProgress = null;
        target.mTvDynamicIcon = null;
    }
}
