/*
 * Shows one sticker template tile: its thumbnail, a lock badge, the download state and a selection
 * border. bind draws the whole tile from the entity's flags. updateDownloadProgress changes only
 * the download views as progress arrives, and ignores entities other than the one the holder
 * currently holds. The views may be null when the layout lacks them.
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
import com.seldeno.picent.mvp.model.entity.StickerTemplateEntity;
import com.seldeno.picent.mvp.ui.widget.CircleProgressBar;
import com.seldeno.picent.mvp.ui.widget.NiceImageView;
import com.bumptech.glide.Glide;

public class StickerEditTemplateListHolder extends BaseRvHolder<StickerTemplateEntity> {
    @BindView(R.id.iv_item_setl_image)
    @Nullable
    NiceImageView mIvImage;
    @BindView(R.id.iv_item_setl_lock)
    @Nullable
    ImageView mIvLock;
    @BindView(R.id.pb_item_setl_download)
    @Nullable
    CircleProgressBar mPbDownload;
    @BindView(R.id.iv_item_setl_download_icon)
    @Nullable
    ImageView mIvDownloadIcon;

    public StickerEditTemplateListHolder(View itemView) {
        super(itemView);
    }


    /**
     * 设置是否选中高亮
     */
    private void setBorderHighlight(boolean highlight) {
        // Selected tiles get a blue border and all others a transparent one.
        if (mIvImage != null) {
            if (highlight) {
                mIvImage.setBorderColor(ContextCompat.getColor(context, R.color.blue_24a0ff));
            } else {
                mIvImage.setBorderColor(ContextCompat.getColor(context, R.color.transparent));
            }
        }
    }

    /**
     * 更新下载进度
     *
     * @param progress 下载进度百分比
     */
    public void updateDownloadProgress(StickerTemplateEntity entity, int progress) {
        // Compares by reference with the base holder's item field, so progress for an entity that
        // this recycled holder no longer shows is dropped.
        if (this.item != entity) {
            return;
        }
        // Progress falls into three states. Zero or below shows the download icon; 1 to 99 shows
        // the bar, e.g. 45 is passed to setProgress; 100 or more hides both views.
        if (progress <= 0) {
            // 需要下载
            ViewKt.setVisible(mIvDownloadIcon);
            ViewKt.makeGone(mPbDownload);
            if (mPbDownload != null) {
                mPbDownload.setStatue(0);
            }
        } else if (progress < 100) {
            // 下载中
            ViewKt.makeGone(mIvDownloadIcon);
            ViewKt.setVisible(mPbDownload);
            if (mPbDownload != null) {
                mPbDownload.setStatue(2);
                mPbDownload.setProgress(progress);
            }
        } else {
            ViewKt.makeGone(mIvDownloadIcon);
            ViewKt.makeGone(mPbDownload);
            if (mPbDownload != null) {
                mPbDownload.setStatue(3);
            }
        }
    }

    public void bind(StickerTemplateEntity entity) {
        //绑定图片
        if (mIvImage != null) {
            Glide.with(context)
                .load(entity.getThumbImage())
                .placeholder(R.drawable.ic_cutout_edit_list_cover)
                .error(R.drawable.ic_cutout_edit_list_cover)
                .into(mIvImage);
        }

        //绑定锁
        boolean isDownloaded = entity.isDownloaded();
        if (mIvLock != null) {
            ViewKt.setVisible(mIvLock);
            // Free templates show the free badge. Paid ones show no image when
            // AlbumUtils.isPassOnSwitchOn() is true and the VIP badge otherwise. The lock view is
            // made visible in every case, so a cleared bitmap leaves it visible but empty.
            if (entity.isFree()) {
                mIvLock.setImageResource(R.mipmap.ic_free);
            } else {
                if (AlbumUtils.isPassOnSwitchOn()) {
                    //通行证开关打开之后不显示图标
                    mIvLock.setImageBitmap(null);
                } else {
                    //未打开通行证开关，则显示vip小图标
                    mIvLock.setImageResource(R.mipmap.ic_vip);
                }
            }
        }

        //绑定下载状态
        if (isDownloaded) {
            //已下载
            ViewKt.makeInvisible(mIvDownloadIcon);
            ViewKt.makeInvisible(mPbDownload);
        } else if (entity.isDownloading()) {
            //下载中
            ViewKt.makeInvisible(mIvDownloadIcon);
            ViewKt.setVisible(mPbDownload);
            // A downloading entity shows the bar without a progress value here; the value arrives
            // later through updateDownloadProgress.
            mPbDownload.setStatue(2);

        } else {
            //未下载
            ViewKt.setVisible(mIvDownloadIcon);
            ViewKt.makeInvisible(mPbDownload);
        }

        //绑定选中状态
        setBorderHighlight(entity.isSelected());
    }
}
