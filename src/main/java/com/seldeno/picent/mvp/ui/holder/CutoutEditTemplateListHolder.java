/*
 * Renders one template in the cutout editor's template list. onBindItem draws the cover, lock
 * badge, download state, selection border, unzip indicator and dynamic marker from the entity, or
 * a single custom-background tile for the entry with that title. The holder keeps the bound
 * template so later calls only touch the right row. updateDownloadState accepts progress only for
 * that same object. The EventBus handler onLockedStateUpdate redraws the lock badge only when the
 * template id matches.
 */
package com.seldeno.picent.mvp.ui.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.seldeno.picent.R;
import com.seldeno.picent.app.utils.AlbumUtils;
import com.seldeno.picent.app.view.ViewKt;
import com.seldeno.picent.mvp.model.entity.CutoutTemplateEntity;
import com.seldeno.picent.mvp.ui.widget.CircleProgressBar;
import com.seldeno.picent.mvp.ui.widget.NiceImageView;
import com.bumptech.glide.Glide;

import org.simple.eventbus.Subscriber;

/**
 * 描述 抠图功能 模板列表 holder
 */

public class CutoutEditTemplateListHolder extends BaseRvHolder<CutoutTemplateEntity> {

    @Nullable
    @BindView(R.id.iv_item_cetl_image)
    NiceImageView mIvImage;
    @Nullable
    @BindView(R.id.iv_item_cetl_lock)
    ImageView mIvLock;
    @Nullable
    @BindView(R.id.pb_item_cetl_download)
    CircleProgressBar mPbDownload;
    @Nullable
    @BindView(R.id.iv_item_cetl_download_icon)
    ImageView mIvDownloadIcon;
    @Nullable
    @BindView(R.id.iv_item_cetl_unzipping)
    ViewGroup mVgUnzipProgress;
    @Nullable
    @BindView(R.id.tv_item_cetl_dynamic_icon)
    View mTvDynamicIcon;

    private CutoutTemplateEntity template;  // 当前绑定的模板 保证刷新时只响应当前模板的item

    public CutoutEditTemplateListHolder(View itemView) {
        super(itemView);
    }

    /**
     * Selection only changes the border color: blue when selected, transparent otherwise.
     */
    private void updateBorder(boolean select) {
        if (mIvImage != null) {
            if (select) {
                mIvImage.setBorderColor(ContextCompat.getColor(context, R.color.blue_24a0ff));
            } else {
                mIvImage.setBorderColor(ContextCompat.getColor(context, R.color.transparent));
            }
        }
    }

    /**
     * 描述 刷新item下载进度
     */
    public void updateDownloadState(CutoutTemplateEntity template, int percent) {
        // Compared by reference, so progress for any template object other than the one last bound
        // is ignored, for example after the holder was reused.
        if (this.template != template) {
            return;
        }

        // There are three ranges. Zero or less shows the download icon and resets the bar to
        // status 0. 1 to 99 shows the bar with status 2 and that percent, so 45 draws 45. 100 or
        // more hides both and sets status 3.
        if (percent <= 0) {
            ViewKt.setVisible(mIvDownloadIcon);
            ViewKt.makeInvisible(mPbDownload);
            if (mPbDownload != null)
                mPbDownload.setStatue(0);
        } else if (percent < 100) {
            ViewKt.makeInvisible(mIvDownloadIcon);
            ViewKt.setVisible(mPbDownload);
            if (mPbDownload != null) {
                mPbDownload.setStatue(2);
                mPbDownload.setProgress(percent);
            }
        } else {
            ViewKt.makeInvisible(mIvDownloadIcon);
            ViewKt.makeInvisible(mPbDownload);
            if (mPbDownload != null) {
                mPbDownload.setStatue(3);
            }
        }
    }

    @Override
    public void onBindItem(CutoutTemplateEntity template) {
        this.template = template;
        // The custom background entry hides every direct child of the item and then shows only the
        // image, with a fixed icon and no border.
        if ("自定义背景".equals(template.getTitle())) {
            if (itemView instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) itemView).getChildCount(); i++) {
                    ViewKt.makeGone(((ViewGroup) itemView).getChildAt(i));
                }
            }

            ViewKt.setVisible(mIvImage);
            mIvImage.setImageResource(R.mipmap.ic_custom_background);
            mIvImage.setBorderWidth(0);
        } else {
            Glide.with(context)
                    .load(template.getSmallImage())
                    .placeholder(R.drawable.ic_cutout_edit_list_cover)
                    .error(R.drawable.ic_cutout_edit_list_cover)
                    .into(mIvImage);

            // 是否下载了模板
            boolean bDownloaded = template.isDownloaded();

            // Free templates get the free badge. If the pass switch is on, the badge image is
            // emptied but the view stays visible. Otherwise the VIP badge is shown.
            if (mIvLock != null) { // 显示锁
                ViewKt.setVisible(mIvLock);
                if (template.isFree()) {
                    mIvLock.setImageResource(R.mipmap.ic_free);
                } else if (AlbumUtils.isPassOnSwitchOn()) {
                    mIvLock.setImageBitmap(null);
                } else if (AlbumUtils.isPassOnSwitchOn()) {
                    mIvLock.setImageBitmap(null);
                } else {
                    mIvLock.setImageResource(R.mipmap.ic_vip);
                }
            }

            if (bDownloaded) { // 已经下载 隐藏下载icon和进度
                ViewKt.makeInvisible(mIvDownloadIcon);
                ViewKt.makeInvisible(mPbDownload);
            } else {  // 没有下载
                // Only status 2 is set here; the percent itself arrives later through
                // updateDownloadState.
                if (template.isDownloading()) {  // 是否正在下载
                    ViewKt.makeInvisible(mIvDownloadIcon);
                    ViewKt.setVisible(mPbDownload);
                    mPbDownload.setStatue(2);
                } else {
                    ViewKt.setVisible(mIvDownloadIcon);
                    ViewKt.makeInvisible(mPbDownload);
                }
            }

            // 刷新选中边框
            updateBorder(template.isSelected());

            // 解压进度
            if (template.isUnzipping()) {
                ViewKt.setVisible(mVgUnzipProgress);
            } else {
                ViewKt.makeInvisible(mVgUnzipProgress);
            }

            if (template.isDynamicTemplate()) {
                ViewKt.setVisible(mTvDynamicIcon);
            } else {
                ViewKt.makeInvisible(mTvDynamicIcon);
            }
        }
    }

    /**
     * Reached through EventBus with the changed template. Matching is by template id, ignoring
     * case, so a different object for the same template still updates this row.
     */
    @Subscriber(tag = "tag_cutout_lock_state_update")
    public void onLockedStateUpdate(CutoutTemplateEntity template) {
        // A holder that was never bound has nothing to compare and ignores the event.
        if (this.template == null) {
            return;
        }

        // 只处理当前的item
        if (!this.template.getTemplateId().equalsIgnoreCase(template.getTemplateId())) {
            return;
        }

        if (mIvLock != null) { // 显示锁
            ViewKt.setVisible(mIvLock);
            if (template.isFree()) {
                mIvLock.setImageResource(R.mipmap.ic_free);
            } else if (AlbumUtils.isPassOnSwitchOn()) {
                mIvLock.setImageBitmap(null);
            } else {
                mIvLock.setImageResource(R.mipmap.ic_vip);
            }
        }
    }
}
