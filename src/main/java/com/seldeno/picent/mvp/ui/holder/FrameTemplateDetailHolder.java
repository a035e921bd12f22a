/*
 * Binds one row of the frame template detail list to either a template card or a native ad slot,
 * chosen in onBindItem by the entity's item type. Template rows load the preview image, usage
 * count, lock and hot badges and a footer note. While a shared-preference flag is unset, they also
 * show a finger animation. Ad rows hand the ad container to the entity's AdSlot2, and on any ad
 * state change they drop the entity from the inherited item list and tell the detail activity to
 * update. updateDownloadProgress swaps the create button for a progress display as progress is
 * reported, and onCloseFinger sets the flag that hides the finger.
 */
package com.seldeno.picent.mvp.ui.holder;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.seldeno.ad.AdSlot2;
import com.seldeno.ad.adapter.AbstractAdAdapter;
import com.seldeno.ad.entity.NativeAdViews;
import com.seldeno.ad.listener.AdDataListener;
import com.seldeno.ad.listener.AdEventListener;
import com.seldeno.ad.listener.AdStateListener;
import com.seldeno.next.common.commonutils.SpUtils;
import com.seldeno.picent.R;
import com.seldeno.picent.app.base.BaseAlbumActivity;
import com.seldeno.picent.app.utils.AlbumUtils;
import com.seldeno.picent.app.view.TextViewKt;
import com.seldeno.picent.app.view.ViewKt;
import com.seldeno.picent.mvp.model.entity.BaseFrameTemplateEntity;
import com.seldeno.picent.mvp.model.entity.FrameTemplateEntity;
import com.seldeno.picent.mvp.model.entity.FrameTemplateListAdEntity;
import com.seldeno.picent.mvp.ui.activity.FrameTemplateDetailActivity;
import com.seldeno.picent.mvp.ui.widget.AnimatorImageView;
import com.bumptech.glide.Glide;

import org.simple.eventbus.Subscriber;

public class FrameTemplateDetailHolder extends BaseRvHolder<BaseFrameTemplateEntity> {
    /**
     * Each view is bound as optional, so any of these fields may be null when the inflated layout
     * lacks its id; most uses below check for null first.
     */
    @BindView(R.id.vg_item_ftdh_image_area)
    @Nullable
    ViewGroup mVgImageArea;
    @BindView(R.id.iv_item_ftdh_background)
    @Nullable
    ImageView mIvBackground;
    @BindView(R.id.tv_item_ftdh_used_count)
    @Nullable
    TextView mTvUsedCount;
    @BindView(R.id.cv_item_ftdh_create)
    @Nullable
    public TextView mBtnCreate; //创建按钮
    @BindView(R.id.anim_finger)
    @Nullable
    public AnimatorImageView btnFingerAnim;
    @BindView(R.id.iv_item_ftdh_lock)
    @Nullable
    ImageView mIvLock;  //锁的icon；免费、锁

    @BindView(R.id.ly_item_ftdh_download)
    @Nullable
    ConstraintLayout mLyDownload;
    @BindView(R.id.pb_item_ftdh_download_progress)
    @Nullable
    ProgressBar mPbDownloadProgress;
    @BindView(R.id.tv_item_ftdh_download_text)
    @Nullable
    TextView mTvDownloadText;

    @BindView(R.id.iv_hot)
    @Nullable
    ImageView mIvHot;

    @BindView(R.id.ly_item_ftda_native_ad_container)
    @Nullable
    ViewGroup mVgAdContainer;

    /**
     * Overwritten on every bindTemplate call with the template most recently bound to this row.
     */
    private FrameTemplateEntity templateEntity;

    /**
     * Hot badge images indexed by hot level minus one, so levels 1 to 4 map to these four entries
     * in order.
     */
    int[] hotIcons = new int[]{R.mipmap.ic_hit1, R.mipmap.ic_hit2, R.mipmap.ic_hit3, R.mipmap.ic_hit4};

    public FrameTemplateDetailHolder(View itemView) {
        super(itemView);
    }

    /**
     * Requires context to be an Activity because of the cast in showAd. When the entity has no ad
     * slot it returns early and leaves the ad container untouched.
     */
    private void bindAd(FrameTemplateListAdEntity adEntity) {
        AdSlot2 adSlot = adEntity.getAdHelper();
        if (null == adSlot) {
            return;
        }

        // The data and event callbacks do nothing; only the state callback below acts on the ad's
        // lifecycle.
        AdDataListener adDataLoader = new AdDataListener() {
            @Override
            public void onDataReady(NativeAdViews nativeAdViews, AbstractAdAdapter adAdapter) {

            }
        };
        AdStateListener adStateListener = new AdStateListener() {
            @Override
            public void onStateChanged(AbstractAdAdapter adAdapter, boolean adExist) {
                // Any state change, whatever adExist says, removes this ad entity from the shared
                // item list. It then reports the current adapter position to the detail activity
                // and calls removeItem.
                items.remove(adEntity);
                if (context instanceof FrameTemplateDetailActivity) {
                    ((FrameTemplateDetailActivity) context).updateAfterRemove(getAdapterPosition());
                }
                removeItem();
            }
        };
        AdEventListener adEventListener = new AdEventListener() {
            @Override
            public void onAdShown(AbstractAdAdapter adAdapter) {

            }

            @Override
            public void onAdClosed(AbstractAdAdapter adAdapter) {

            }
        };

        adSlot.showAd(((Activity) context), mVgAdContainer, R.layout.ad_frame_template_detail, adDataLoader, adStateListener, adEventListener, null);
        // Only hosts of type BaseAlbumActivity receive the slot; with any other Activity the ad is
        // shown but not handed over.
        if (context instanceof BaseAlbumActivity) {
            ((BaseAlbumActivity) context).addAd(adSlot);
        }
    }

    /**
     * 更新尾部的样式
     */
    private void bindFooter(BaseFrameTemplateEntity entity) {
        // The footer has three states. It is hidden when isShowFooter is false. A non-last item
        // shows an icon with a slide-up hint. The last item shows either a tappable blue "view
        // more" link when the page source is source_recommend, or a plain end-of-list note. These
        // two views are not null-checked, so the layout must contain both ids.
        ImageView footerIcon = itemView.findViewById(R.id.iv_ctd_note_icon);
        TextView footerText = itemView.findViewById(R.id.tv_ctd_note);

        if (entity.isShowFooter()) {
            ViewKt.setVisible(footerText);
            if (entity.isLast()) {
                // footer
                ViewKt.makeGone(footerIcon);

                // Only the recommend page source gets the link style, and only there is
                // tv_ctd_note registered as a click target.
                if (context instanceof FrameTemplateDetailActivity && "source_recommend".equals(((FrameTemplateDetailActivity) context).getPageSource())) {
                    // 展示查看更多样式
                    footerText.setText("点击查看更多模板");
                    TextViewKt.setCompoundDrawableFull(footerText,
                            5,
                            R.mipmap.ic_arrow_right,
                            (int) context.getResources().getDimension(R.dimen.dp4),
                            (int) context.getResources().getDimension(R.dimen.dp7),
                            (int) context.getResources().getDimension(R.dimen.dp12), ContextCompat.getColor(context, R.color.blue_24a0ff));
                    footerText.setTextColor(ContextCompat.getColor(context, R.color.blue_24a0ff));
                    footerText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
                    footerText.setPadding((int) context.getResources().getDimension(R.dimen.dp16),
                            (int) context.getResources().getDimension(R.dimen.dp9),
                            (int) context.getResources().getDimension(R.dimen.dp16),
                            (int) context.getResources().getDimension(R.dimen.dp9));

                    // 设置点击监听
                    addOnClickListener(R.id.tv_ctd_note);
                } else {
                    // 展示底部样式
                    footerText.setText("我是有底线的");
                    footerText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
                    footerText.setPadding(0, 0, 0, (int) context.getResources().getDimension(R.dimen.dp12));
                }
            } else {
                // footer
                ViewKt.setVisible(footerIcon);
                footerText.setText("上滑查看更多模板");
                footerText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
                footerText.setPadding(0, 0, 0, (int) context.getResources().getDimension(R.dimen.dp12));
            }
        } else {
            // footer
            ViewKt.makeGone(footerIcon);
            ViewKt.makeGone(footerText);
        }
    }

    /**
     * Progress is mapped to three states. At or below 0 the progress layout shows 0%, so -5 reads
     * as 0%. From 1 to 99 the value is shown: 42 sets the bar to 42 and ends the text with 42%. At
     * 100 or more the progress layout is hidden and the create button is visible again.
     */
    public void updateDownloadProgress(int progress) {
        if (progress <= 0) {
            // 未开始下载
            ViewKt.setVisible(mLyDownload);
            ViewKt.makeInvisible(mBtnCreate);

            if (null != mTvDownloadText) {
                mTvDownloadText.setText("正在处理相框模板" + 0 + "%");
            }
            if (null != mPbDownloadProgress) {
                mPbDownloadProgress.setProgress(0);
            }
        } else if (progress < 100) {
            // 下载中
            ViewKt.setVisible(mLyDownload);
            ViewKt.makeInvisible(mBtnCreate);

            if (null != mTvDownloadText) {
                mTvDownloadText.setText("正在处理相框模板" + progress + "%");
            }
            if (null != mPbDownloadProgress) {
                mPbDownloadProgress.setProgress(progress);
            }
        } else {
            // 下载完成
            ViewKt.makeInvisible(mLyDownload);
            ViewKt.setVisible(mBtnCreate);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    public void bindTemplate(FrameTemplateEntity entity) {
        this.templateEntity = entity;
        if (null != mIvBackground) {
            // Glide replaces any earlier request on mIvBackground, so a recycled row does not end
            // up showing a previous template's preview.
            Glide.with(context)
                    .load(entity.getDetailPreviewPicture())
                    .into(mIvBackground);
        }

        if (null != mTvUsedCount) {
            mTvUsedCount.setText(entity.getFormattedDownloadCount() + "人使用");
        }
        if (null != mIvLock) {
            ViewKt.setVisible(mIvLock);
            // For the lock badge, free templates show ic_free. Paid templates show ic_vip to
            // non-VIP users; for VIP users the image is cleared while the view stays visible.
            if (entity.isFree()) {
                mIvLock.setImageResource(R.mipmap.ic_free);
            } else {
                if (AlbumUtils.isVipUser()) {
                    mIvLock.setImageBitmap(null);
                } else {
                    mIvLock.setImageResource(R.mipmap.ic_vip);
                }
            }
        }
        if (null != mIvHot) {
            // Hot level 0 hides the badge, and level 3 selects hotIcons[2]. A level above 4 leaves
            // the badge visible with whatever image it already held.
            if (entity.getHotLevel() == 0) {
                ViewKt.makeGone(mIvHot);
            } else {
                ViewKt.setVisible(mIvHot);

                int index = entity.getHotLevel() - 1;
                if (index < hotIcons.length) {
                    mIvHot.setImageResource(hotIcons[index]);
                }
            }
        }

        bindFooter(entity);

        // The finger is only made visible here while the flag is unset. Once the flag is set, this
        // method leaves the finger's visibility as it was, and onCloseFinger is what hides it.
        if (!SpUtils.getInstance().getBooleanOrDefault("key_frame_template_has_show_finger", false)) {
            // 手指动画
            if (null != btnFingerAnim) {
                ViewKt.setVisible(btnFingerAnim);
            }
        }

        // The create button is registered as a click target on every template bind.
        addOnClickListener(R.id.cv_item_ftdh_create);
    }

    /**
     * Item type 0 is cast to FrameTemplateEntity and type 1 to FrameTemplateListAdEntity. Any
     * other type is bound only by the base class.
     */
    @Override
    protected void onBindItem(BaseFrameTemplateEntity entity) {
        super.onBindItem(entity);

        if (entity.getItemType() == 0) {
            bindTemplate((FrameTemplateEntity) entity);
        } else if (entity.getItemType() == 1) {
            bindAd((FrameTemplateListAdEntity) entity);
        }
    }

    /**
     * Receives events posted under this tag. templateId is not read, so an event for any template
     * hides the finger in this holder and records the flag for all later binds.
     */
    @Subscriber(tag = "TAG_CLOSE_FRAME_TEMPLATE_FINGER")
    public void onCloseFinger(int templateId) {
        SpUtils.getInstance().putBoolean("key_frame_template_has_show_finger", true);

        if (SpUtils.getInstance().getBooleanOrDefault("key_frame_template_has_show_finger", false)) {
            if (null != btnFingerAnim) {
                ViewKt.makeGone(btnFingerAnim);
            }
        }
    }
}
