/*
 * Renders one photo-to-video template tile. onBindData stores the entity, loads its cover with
 * Glide behind a loading overlay, and picks the badge icon. It then sets the download icon,
 * progress ring status and selection mask from the entity's downloaded flag, download percent and
 * isSelected flag. The view fields are filled by VideoMakerTemplateHolder_ViewBinding before the
 * first bind. Every bind sets the badge, the download icon's visibility, the ring's visibility and
 * the mask, so a recycled holder shows only the new item's state for these views.
 */
package com.seldeno.picent.mvp.ui.holder;

import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.seldeno.picent.R;
import com.seldeno.picent.app.utils.AlbumUtils;
import com.seldeno.picent.app.view.ViewKt;
import com.seldeno.picent.mvp.model.entity.PhotoToVideoTemplateEntity;
import com.seldeno.picent.mvp.ui.widget.CircleProgressBar;
import com.seldeno.picent.mvp.ui.widget.NiceImageView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.sprylab.android.widget.TextureVideoView;

public class VideoMakerTemplateHolder extends com.welbetro.album.app.base.BaseRvHolder<PhotoToVideoTemplateEntity> {

    @BindView(R.id.cl_item)
    View cl_item;
    @BindView(R.id.pb_template_download)
    CircleProgressBar mPbDownload;
    @BindView(R.id.iv_item_vip)
    ImageView iv_item_vip;
    @BindView(R.id.iv_template_download_icon)
    public ImageView mIvDownloadIcon;
    @BindView(R.id.vv_item_detail_content_video)
    TextureVideoView mVvVideo;
    @BindView(R.id.iv_item_detail_content_image)
    NiceImageView mIvImage;
    @BindView(R.id.ly_item_detail_content_loading)
    ViewGroup mLyLoading;

    /**
     * Entity from the latest onBindData call; every state decision in that method reads this field
     * rather than the parameter.
     */
    private PhotoToVideoTemplateEntity template;
    private MediaPlayer player;

    public VideoMakerTemplateHolder(View view) {
        super(view);
    }

    @Override
    protected void onBindData(PhotoToVideoTemplateEntity data) {
        this.template = data;
        // The overlay is shown on every bind and hidden by whichever Glide callback fires. Both
        // callbacks return false, so Glide still draws the loaded image or the error drawable
        // itself.
        ViewKt.setVisible(mLyLoading);
        Glide.with(context)
                .load(template.getCoverPic())
                .placeholder(R.drawable.ic_item_photo_to_video_cover)
                .error(R.drawable.ic_item_photo_to_video_cover)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        ViewKt.makeGone(mLyLoading);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        ViewKt.makeGone(mLyLoading);
                        return false;
                    }
                })
                .into(mIvImage);
        // Free templates get the free badge. Paid ones get the VIP badge unless
        // AlbumUtils.isPassOnSwitchOn() is true, in which case the badge image is cleared.
        if (template.isFree()) {
            iv_item_vip.setImageResource(R.mipmap.ic_free);
        } else {
            if (AlbumUtils.isPassOnSwitchOn()) {
                iv_item_vip.setImageBitmap(null);
            } else {
                iv_item_vip.setImageResource(R.mipmap.ic_vip);
            }
        }
        // Default for unselected items only; each percent branch below sets the mask and the
        // ring's visibility again.
        if (!template.isSelected) {
            mIvImage.setMaskColor(ContextCompat.getColor(context, R.color.transparent));
            ViewKt.makeGone(mPbDownload);
        }
        // Provisional visibility: the downloaded path and both percent > 0 paths below hide the
        // icon again.
        if (template.isDownloaded()) {
            ViewKt.makeGone(mIvDownloadIcon);
        } else {
            ViewKt.setVisible(mIvDownloadIcon);
        }
        // Three cases by percent: 0 or less is idle or already downloaded, 1 to 99 is downloading,
        // and 100 or more is finished. For example, percent 45 takes the middle branch, giving
        // ring status 2 and progress 45.
        if (template.getPercent() <= 0) {
            // Ring status is 3 for downloaded templates and 0 otherwise, but the selection check
            // right after decides whether the ring is shown at all.
            if (template.isDownloaded()) {
                ViewKt.makeGone(mIvDownloadIcon);
                ViewKt.setVisible(mPbDownload);
                mPbDownload.setStatue(3);
            } else {
                ViewKt.makeGone(mPbDownload);
                mPbDownload.setStatue(0);
            }
            if (template.isSelected) {// 选中
                ViewKt.setVisible(mPbDownload);
                mIvImage.setMaskColor(ContextCompat.getColor(context, R.color.blue_6024a0ff));

            } else {// 未选中
                ViewKt.makeGone(mPbDownload);
                mIvImage.setMaskColor(ContextCompat.getColor(context, R.color.transparent));
            }
        } else if (template.getPercent() < 100) {// 正在下载
            ViewKt.makeGone(mIvDownloadIcon);
            ViewKt.setVisible(mPbDownload);
            mPbDownload.setStatue(2);
            mPbDownload.setProgress(template.getPercent());
            mIvImage.setMaskColor(ContextCompat.getColor(context, R.color.transparent));
        } else {// 下载完成
            ViewKt.makeGone(mIvDownloadIcon);
            ViewKt.setVisible(mPbDownload);
            mPbDownload.setStatue(3);
            // As in the idle case, the ring and the blue mask appear only for the selected
            // template.
            if (template.isSelected) {
                mIvImage.setMaskColor(ContextCompat.getColor(context, R.color.blue_6024a0ff));
                ViewKt.setVisible(mPbDownload);
            } else {
                mIvImage.setMaskColor(ContextCompat.getColor(context, R.color.transparent));
                ViewKt.makeGone(mPbDownload);
            }
        }
    }

}
