/*
 * Binds rows of a frame template list that mixes three kinds of entry, chosen by the entry's item
 * type: ordinary templates, feed ads and large-image ads. Templates fill the title, usage count,
 * preview, VIP badge, heat label and a one-time finger guide, and viewType chooses between a
 * captioned layout and a compact one. Ad entries hand the ad container to the entry's AdSlot2,
 * which reports back through listeners; a state change removes the entry from the shared items
 * list. Two event-bus subscribers hide the finger guide for good and drop feed ads once the user
 * becomes VIP.
 */
package com.seldeno.picent.mvp.ui.holder;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintProperties;

import butterknife.BindView;

import com.seldeno.ad.AdSlot2;
import com.seldeno.ad.entity.NativeAdViews;
import com.seldeno.ad.adapter.AbstractAdAdapter;
import com.seldeno.ad.listener.AdDataListener;
import com.seldeno.ad.listener.AdEventListener;
import com.seldeno.ad.listener.AdStateListener;
import com.seldeno.next.common.commonutils.SpUtils;
import com.seldeno.picent.R;
import com.seldeno.picent.app.AppGlobals;
import com.seldeno.picent.app.base.BaseAlbumActivity;
import com.seldeno.picent.app.utils.AlbumUtils;
import com.seldeno.picent.app.utils.TraceTimeUtils;
import com.seldeno.picent.app.view.ViewKt;
import com.seldeno.picent.mvp.model.entity.BaseFrameTemplateEntity;
import com.seldeno.picent.mvp.model.entity.FrameTemplateAdEntity2;
import com.seldeno.picent.mvp.model.entity.FrameTemplateEntity;
import com.seldeno.picent.mvp.model.entity.FrameTemplateListAdEntity;
import com.seldeno.picent.mvp.model.entity.UserInfoEntity;
import com.seldeno.picent.mvp.ui.widget.texturevideoview.TextureVideoView;
import com.bumptech.glide.Glide;

import org.simple.eventbus.Subscriber;

public class FrameListHolder extends BaseRvHolder<BaseFrameTemplateEntity> {
    @BindView(R.id.iv_image) @Nullable ImageView mIvImage;
    @BindView(R.id.tv_name) @Nullable TextView mTvName;
    @BindView(R.id.tv_number) @Nullable TextView mTvNumber;
    @BindView(R.id.iv_lock) @Nullable ImageView mIvLock;
    // 手指引导动画
    @BindView(R.id.rl_finger_anim) @Nullable RelativeLayout rl_finger_anim;

    @BindView(R.id.textureVideoView) @Nullable TextureVideoView mTextureVideoView;

    @BindView(R.id.iv_hot) @Nullable ImageView mIvHot;// 热度标签

    @BindView(R.id.fl_fla_container) @Nullable ViewGroup mVgAdContainer;

    @BindView(R.id.btn_same) @Nullable View mViewSame;
    @BindView(R.id.cardView1) @Nullable View mCardView;

    /**
     * Layout variant set through setViewType. Value 0 shows the title, usage count and heat label.
     * Value 1 hides them and shows the same-style button. Any other value skips both branches in
     * bindTemplate.
     */
    private int viewType;

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public int getViewType() {
        return viewType;
    }

    public FrameListHolder(View itemView) {
        super(itemView);
    }

    /**
     * 热度标签
     */
    int[] hotIcons = {
            R.mipmap.ic_hit1,
            R.mipmap.ic_hit2,
            R.mipmap.ic_hit3,
            R.mipmap.ic_hit4,
    };

    // 展示信息流广告
    private void bindListAd(FrameTemplateListAdEntity item){
        // bean is captured by the state listener below so it can remove exactly this entry from
        // items.
        final FrameTemplateListAdEntity bean = item;
        com.seldeno.ad.AdSlot2 adHelper = item.getAdHelper();
        if(adHelper != null){
            // The trace tag includes the adapter position, so tags differ per row.
            String tag = "相框列表广告展示"+getAdapterPosition();
            com.seldeno.picent.app.utils.TraceTimeUtils.startTrace(tag + "start");
            // Casting context to Activity requires the holder to be built with an Activity
            // context; any other context throws ClassCastException here.
            adHelper.showAd(
                    (Activity) context,
                    mVgAdContainer,
                    R.layout.ad_banner_big_image1,
                    new AdDataListener() {
                        @Override
                        public void onDataReady(NativeAdViews nativeAdViews, AbstractAdAdapter adapter) {
                            ImageView iv_abbi_background = (ImageView)nativeAdViews.getRootView().findViewById(R.id.iv_abbi_background);
                            String imgUrl = null;
                            // When the common config or its ad controller is missing, imgUrl stays
                            // null and Glide shows the bundled big-image background set as the
                            // error drawable.
                            if(AppGlobals.commonConfig != null && AppGlobals.commonConfig.getAdController()!=null){
                                imgUrl = AppGlobals.commonConfig.getAdController().getBigImageBackground();
                            }
                            Glide.with(context)
                                    .load(imgUrl)
                                    .error(R.mipmap.bg_ad_big_image1)
                                    .placeholder(R.mipmap.bg_ad_big_image1)
                                    .into(iv_abbi_background);
                        }
                    },
                    new AdStateListener() {
                        @Override
                        public void onStateChanged(AbstractAdAdapter abstractAdAdapter, boolean loaded) {
                            // Any state change removes this ad entry from items and then calls
                            // removeItem, whatever the loaded flag says.
                            items.remove(bean);
                            removeItem();
                        }
                    },
                    new AdEventListener() {
                        @Override
                        public void onAdShown(AbstractAdAdapter abstractAdAdapter) {

                        }

                        @Override
                        public void onAdClosed(AbstractAdAdapter abstractAdAdapter) {

                        }
                    },
                    null
            );
            // The helper is also handed to the host when the host is a BaseAlbumActivity; other
            // hosts get nothing.
            if(context instanceof BaseAlbumActivity){
                ((BaseAlbumActivity) context).addAd(adHelper);
            }
            // Marks a second trace point after showAd returns, then ends the trace.
            com.seldeno.picent.app.utils.TraceTimeUtils.startTrace(tag + "end");
            com.seldeno.picent.app.utils.TraceTimeUtils.endTrace();
        }
    }

    // 大图样式广告
    private void bindCreationAd(FrameTemplateAdEntity2 adEntity) {
        // Same flow as bindListAd, but with the creation item layout, a null-checked background
        // view and a forced aspect ratio.
        AdSlot2 adHelper = adEntity.getAdHelper();
        if (adHelper != null) {
            String tag = "相框列表广告展示" + getAdapterPosition();
            com.seldeno.picent.app.utils.TraceTimeUtils.startTrace(tag + "start");
            adHelper.showAd(
                    (Activity) context,
                    mVgAdContainer,
                    R.layout.ad_creation_item_list,
                    new AdDataListener() {
                        @Override
                        public void onDataReady(NativeAdViews nativeAdViews, AbstractAdAdapter adapter) {
                            View rootView = nativeAdViews.getRootView();
                            ImageView iv_abbi_background = rootView.findViewById(R.id.iv_abbi_background);
                            String imgUrl = null;
                            if (AppGlobals.commonConfig != null && AppGlobals.commonConfig.getAdController() != null) {
                                imgUrl = AppGlobals.commonConfig.getAdController().getBigImageBackground();
                            }
                            if (iv_abbi_background != null) {
                                Glide.with(context)
                                        .load(imgUrl)
                                        .error(R.mipmap.bg_ad_big_image1)
                                        .placeholder(R.mipmap.bg_ad_big_image1)
                                        .into(iv_abbi_background);
                            }


                            // Forces view n1 in the ad layout to a 9:12 width-to-height ratio
                            // (0.75), so for example 300 px wide gives 400 px tall.
                            View view = rootView.findViewById(R.id.n1);
                            new ConstraintProperties(view)
                                    .dimensionRatio("9:12")
                                    .apply();
                        }
                    },
                    new AdStateListener() {
                        @Override
                        public void onStateChanged(AbstractAdAdapter abstractAdAdapter, boolean loaded) {
                            // Removes this large-image entry from items and then calls removeItem;
                            // vipOpened does not act on this entry type.
                            items.remove(adEntity);
                            removeItem();
                        }
                    },
                    new AdEventListener() {
                        @Override
                        public void onAdShown(AbstractAdAdapter abstractAdAdapter) {

                        }

                        @Override
                        public void onAdClosed(AbstractAdAdapter abstractAdAdapter) {

                        }
                    },
                    null
            );
            if (context instanceof BaseAlbumActivity) {
                ((BaseAlbumActivity) context).addAd(adHelper);
            }
            com.seldeno.picent.app.utils.TraceTimeUtils.startTrace(tag + "end");
            com.seldeno.picent.app.utils.TraceTimeUtils.endTrace();
        }
    }

    @SuppressLint("DefaultLocale")
    public void bindTemplate(FrameTemplateEntity item){
        // 手指引导动画
        if (!SpUtils.getInstance().getBooleanOrDefault("KEY_FRAME_LIST_HAS_CLICKED", false) && item.isLocal_finger_guide() && rl_finger_anim != null){
            ViewKt.setVisible(rl_finger_anim);
        }else {
            ViewKt.makeGone(rl_finger_anim);
        }


        if (viewType == 0) {
            if (mTvName != null) {
                mTvName.setText(item.getTitle());
            }
            if (mTvNumber != null) {
                // The usage count arrives preformatted from the entity and is placed into a fixed
                // caption template.
                mTvNumber.setText(String.format("%s人在使用", item.getFormattedDownloadCount()));
            }
        } else if (viewType == 1) {
            if (mTvName != null) {
                mTvName.setVisibility(View.GONE);
            }
            if (mTvNumber != null) {
                mTvNumber.setVisibility(View.GONE);
            }

            if (mViewSame != null) {
                mViewSame.setVisibility(View.VISIBLE);
            }

            if (mCardView != null) {
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mCardView.getLayoutParams();
                if (layoutParams != null) {
                    // Keeps the left, top and right margins and sets the bottom margin to 0 for
                    // the compact layout. The cast assumes the card sits in a ConstraintLayout.
                    layoutParams.setMargins(layoutParams.leftMargin, layoutParams.topMargin, layoutParams.rightMargin, 0);
                    mCardView.setLayoutParams(layoutParams);
                }
            }

        }
        if (mIvImage != null) {
            Glide.with(context)
                    .load(item.getListPreviewPicture())
                    .placeholder(R.drawable.ic_effect_unlock_cover)
                    .error(R.drawable.ic_effect_unlock_cover)
                    .centerCrop()
                    .into(mIvImage);
        }
        // Badge choice is delegated to AlbumUtils with the lock view, which may be null.
        AlbumUtils.bindVipBadge(mIvLock, item);

        if (viewType == 0) {
            // Heat level 0 hides the label, and level n picks hotIcons[n - 1], so 2 gives ic_hit2.
            // A level above 4 shows the label but leaves the image it last had.
            if (item.getHotLevel() == 0) {
                mIvHot.setVisibility(View.GONE);
            }else {
                mIvHot.setVisibility(View.VISIBLE);
                if ((item.getHotLevel() - 1) < hotIcons.length){
                    mIvHot.setImageResource(hotIcons[item.getHotLevel() - 1]);
                }
            }
        }else if (viewType == 1) {
            // Compact rows never show the heat label.
            if (mIvHot != null) {
                mIvHot.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onBindItem(BaseFrameTemplateEntity item) {
        // The base binding runs first, even for a null item, before the null check returns.
        super.onBindItem(item);
        if(item == null){
            return;
        }
        // Item types other than 0, 1 and 2 bind nothing.
        if(item.getItemType() == 0){//普通相框模板
            bindTemplate(((FrameTemplateEntity)item));
        }else if(item.getItemType() == 1){//信息流广告
            bindListAd(((FrameTemplateListAdEntity) item));
        } else if (item.getItemType() == 2) { //大图广告
            bindCreationAd(((FrameTemplateAdEntity2) item));
        }
    }


    /**
     * Handles the finger-guide close tag: it stores the clicked flag once and hides the guide in
     * this row; the int payload is ignored.
     */
    @Subscriber(tag = "TAG_CLOSE_FRAME_LIST_FINGER")
    public void onCloseFinger(int type){
        if (!SpUtils.getInstance().getBooleanOrDefault("KEY_FRAME_LIST_HAS_CLICKED", false)){
            SpUtils.getInstance().putBoolean("KEY_FRAME_LIST_HAS_CLICKED", true);
        }
        if (rl_finger_anim != null) {
            ViewKt.makeGone(rl_finger_anim);
        }
    }

    /**
     * A VIP event removes only feed-ad entries; templates and large-image ads stay.
     */
    @Subscriber(tag = "tag_being_vip")
    public void vipOpened(UserInfoEntity userInfoEntity){
        // 成为会员后移除信息流广告
        if(item instanceof FrameTemplateListAdEntity){
            items.remove(item);
            removeItem();
        }
    }
}
