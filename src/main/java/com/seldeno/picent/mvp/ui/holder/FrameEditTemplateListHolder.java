/*
 * Shows a frame template row in an edit list with a cover picture, a lock badge, a download
 * indicator and a selection border. onBindItem records the bound entity and sets all four from it.
 * updateDownloadState lets outside code push download progress later. It acts only when handed the
 * very entity object last bound, compared by reference, so a recycled row ignores progress meant
 * for its previous item.
 */
package com.seldeno.picent.mvp.ui.holder;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.seldeno.picent.R;
import com.seldeno.picent.app.utils.AlbumUtils;
import com.seldeno.picent.app.view.ViewKt;
import com.seldeno.picent.mvp.model.entity.FrameTemplateEntity;
import com.seldeno.picent.mvp.ui.widget.CircleProgressBar;
import com.seldeno.picent.mvp.ui.widget.NiceImageView;
import com.bumptech.glide.Glide;

public class FrameEditTemplateListHolder extends BaseRvHolder<FrameTemplateEntity> {

    private FrameTemplateEntity entity;
    @BindView(R.id.iv_item_ftc_image) @Nullable NiceImageView mIvImage;
    @BindView(R.id.pb_item_ftc_download) @Nullable CircleProgressBar mPbDownload;
    @BindView(R.id.iv_item_ftc_download_icon) @Nullable ImageView mIvDownloadIcon;
    @BindView(R.id.iv_item_ftc_lock) @Nullable ImageView mIvLock;

    public FrameEditTemplateListHolder(View itemView) {
        super(itemView);
    }

    /**
     * Selection shows only through border colour: blue when checked, transparent otherwise;
     * context comes from the base holder.
     */
    private void updateBorder(boolean isCheck) {
        if (mIvImage == null)
            return;
        if(isCheck){
            mIvImage.setBorderColor(ContextCompat.getColor(context, R.color.blue_24a0ff));
        }else{
            mIvImage.setBorderColor(ContextCompat.getColor(context, R.color.transparent));
        }
    }

    /**
     * Progress is a percentage: 0 or less shows the download icon and sets status 0, 45 hides the
     * icon and shows the bar at 45 with status 2, and 100 or more hides both and sets status 3.
     */
    public void updateDownloadState(FrameTemplateEntity entity, int progress) {
        if(this.entity != entity){
            return;
        }
        if(progress <= 0) {
            ViewKt.setVisible(mIvDownloadIcon);
            ViewKt.makeInvisible(mPbDownload);
            if(mPbDownload != null) {
                mPbDownload.setStatue(0);
            }
        } else if(progress < 100){
            ViewKt.makeInvisible(mIvDownloadIcon);
            ViewKt.setVisible(mPbDownload);
            if(mPbDownload != null) {
                mPbDownload.setStatue(2);
                 mPbDownload.setProgress(progress);
            }
        } else {
            ViewKt.makeInvisible(mIvDownloadIcon);
            ViewKt.makeInvisible(mPbDownload);
            if(mPbDownload != null) mPbDownload.setStatue(3);
        }
    }

    @Override
    public void onBindItem(FrameTemplateEntity item) {
        entity = item;
        if (mIvImage != null) {
            Glide.with(context)
                    .load(item.getCoverPic())
                    .placeholder(R.drawable.ic_cutout_edit_list_cover)
                    .error(R.drawable.ic_cutout_edit_list_cover)
                    .into(mIvImage);
        }

        boolean hasDownloaded = item.isDownloaded();

        if (mIvLock != null) {
            // The lock view is made visible for every item and only its image varies: the free
            // badge, no image while the pass switch is on, or the VIP badge.
            ViewKt.setVisible(mIvLock);
            if (item.isFree()) {
                mIvLock.setImageResource(R.mipmap.ic_free);
            } else if (AlbumUtils.isPassOnSwitchOn()) {
                mIvLock.setImageBitmap(null);
            } else {
                mIvLock.setImageResource(R.mipmap.ic_vip);
            }
        }

        // A downloaded item hides both indicators. An item still downloading shows the bar in
        // status 2 with no progress value until updateDownloadState supplies one.
        if(hasDownloaded){
            ViewKt.makeInvisible(mIvDownloadIcon);
            ViewKt.makeInvisible(mPbDownload);
        } else {
            if (item.isDownloading()) {
                ViewKt.makeInvisible(mIvDownloadIcon);
                ViewKt.setVisible(mPbDownload);
                mPbDownload.setStatue(2);
            } else {
                ViewKt.setVisible(mIvDownloadIcon);
                ViewKt.makeInvisible(mPbDownload);
            }
        }

        updateBorder(item.isSelected());
    }
}
