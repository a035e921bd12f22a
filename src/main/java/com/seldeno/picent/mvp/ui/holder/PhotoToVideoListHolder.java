/*
 * Binds one cell of the photo-to-video list, which holds a template or one of two ad kinds;
 * onBindItem picks the bind from view type 0, 1 or 2 and checks the item's class. Template cells
 * show cover, title, usage count, lock, new tag and a one-time finger guide whose dismissal is
 * saved through SpUtils. Ad cells pass mVgAdContainer to the entity's AdSlot2 and remove their
 * item from the list when the slot reports a state change. Bus events hide the finger guide, show
 * the free icon after an unlock, drop photo ad items for VIP users, and start or stop a muted,
 * looping preview video.
 */
package com.seldeno.picent.mvp.ui.holder;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintProperties;

import butterknife.BindView;

import com.seldeno.ad.AdSlot2;
import com.seldeno.ad.adapter.AbstractAdAdapter;
import com.seldeno.ad.entity.NativeAdViews;
import com.seldeno.ad.listener.AdDataListener;
import com.seldeno.ad.listener.AdErrorListener;
import com.seldeno.ad.listener.AdEventListener;
import com.seldeno.ad.listener.AdStateListener;
import com.seldeno.next.common.commonutils.SpUtils;
import com.seldeno.picent.R;
import com.seldeno.picent.app.base.BaseAlbumActivity;
import com.seldeno.picent.app.utils.AlbumUtils;
import com.seldeno.picent.app.view.ViewKt;
import com.seldeno.picent.mvp.model.entity.BasePhotoVideoTemplateEntity;
import com.seldeno.picent.mvp.model.entity.PhotoToVideoTemplateAdEntity;
import com.seldeno.picent.mvp.model.entity.PhotoToVideoTemplateEntity;
import com.seldeno.picent.mvp.model.entity.UserInfoEntity;
import com.seldeno.picent.mvp.model.entity.VideoTemplateAdEntity;
import com.seldeno.picent.mvp.ui.widget.texturevideoview.TextureVideoView;
import com.bumptech.glide.Glide;
import com.jess.arms.utils.DeviceUtils;

import lib.log.core.Logger;

import java.util.List;

import org.simple.eventbus.Subscriber;

/**
 * <pre>
 *     desc   : 视频模板或者广告列表项
 * </pre>
 */
public class PhotoToVideoListHolder extends BaseRvHolder<BasePhotoVideoTemplateEntity> {
    /**
     * Only bindTemplate sets this; playVideo compares it with the posted entries through equals.
     */
    PhotoToVideoTemplateEntity currentTemplate;
    /**
     * All bindings are optional because one holder class serves layouts that lack some of these
     * views; most uses check for null first.
     */
    @Nullable
    @BindView(R.id.iv_tag_cutout)
    ImageView ivTagCutout;
    @Nullable
    @BindView(R.id.iv_image)
    ImageView mIvImage;
    @Nullable
    @BindView(R.id.iv_lock)
    ImageView mIvLock;
    @Nullable
    @BindView(R.id.tv_number)
    TextView mTvNumber;
    /**
     * The view each ad slot renders into, in both ad binds.
     */
    @Nullable
    @BindView(R.id.ly_item_photo_to_video_native_ad_container)
    ViewGroup mVgAdContainer;
    /**
     * Preview player driven only by playVideo, with mIvImage as the cover that stays visible until
     * the first frame renders.
     */
    @Nullable
    @BindView(R.id.textureVideoView)
    TextureVideoView mTextureVideoView;
    @Nullable
    @BindView(R.id.tv_name)
    TextView mTvName;
    @Nullable
    @BindView(R.id.cardView1)
    View mCardView;
    /**
     * 显示模式，0显示名称 1隐藏名称
     */
    private int displayMode = 0;
    @Nullable
    @BindView(R.id.rl_finger_anim) RelativeLayout rl_finger_anim;

    public PhotoToVideoListHolder(View itemView) {
        super(itemView);
    }

    public int getDisplayMode() {
        return displayMode;
    }

    /**
     * Renders with R.layout.ad_item_list; an entity without an AdSlot2 leaves the cell as it is.
     */
    public void bindPhotoAd(@NonNull PhotoToVideoTemplateAdEntity adEntity) {
        AdSlot2 adHelper = adEntity.getAdHelper();
        if (adHelper == null) {
            return;
        }
        // context must be an Activity here, or the cast throws.
        adHelper.showAd(((Activity) context),
                mVgAdContainer,
                R.layout.ad_item_list,
                new AdDataListener() {
                    @Override
                    public void onDataReady(NativeAdViews adViews, AbstractAdAdapter slot) {
                    }
                },
                new AdStateListener() {
                    @Override
                    public void onStateChanged(AbstractAdAdapter slot, boolean ignore) {
                        // Any state change from the slot removes this entity from the shared items
                        // list and calls removeItem, whatever the boolean says.
                        items.remove(adEntity);
                        removeItem();
                    }
                },
                new AdEventListener() {
                    @Override
                    public void onAdShown(AbstractAdAdapter slot) {
                    }

                    @Override
                    public void onAdClosed(AbstractAdAdapter slot) {
                    }
                },
                new AdErrorListener() {
                    @Override
                    public void onAdReady(AbstractAdAdapter slot) {
                    }

                    @Override
                    public void onAdError(AbstractAdAdapter slot, String errorStr) {
                    }
                });
        // The slot is passed to addAd only when the host is a BaseAlbumActivity.
        if (context instanceof BaseAlbumActivity) {
            ((BaseAlbumActivity) context).addAd(adHelper);
        }
    }

    /**
     * Follows the same flow as bindPhotoAd, but with R.layout.ad_creation_item_list and a fixed
     * aspect ratio on the rendered ad.
     */
    public void bindVideoTemplateAd(@NonNull VideoTemplateAdEntity adEntity) {
        AdSlot2 adHelper = adEntity.getAdHelper();
        if (adHelper == null) {
            return;
        }
        adHelper.showAd(((Activity) context),
                mVgAdContainer,
                R.layout.ad_creation_item_list,
                new AdDataListener() {
                    @Override
                    public void onDataReady(NativeAdViews adViews, AbstractAdAdapter slot) {
                        // Sets the n1 view in the rendered ad to a 9:16 width-to-height ratio; for
                        // example, 180 px wide gives 320 px tall.
                        ConstraintProperties constraintProperties =
                                new ConstraintProperties(adViews.getRootView().findViewById(R.id.n1));
                        constraintProperties.dimensionRatio("9:16");
                        constraintProperties.apply();
                    }
                },
                new AdStateListener() {
                    @Override
                    public void onStateChanged(AbstractAdAdapter slot, boolean ignore) {
                        items.remove(adEntity);
                        removeItem();
                    }
                },
                new AdEventListener() {
                    @Override
                    public void onAdShown(AbstractAdAdapter slot) {
                    }

                    @Override
                    public void onAdClosed(AbstractAdAdapter slot) {
                    }
                },
                new AdErrorListener() {
                    @Override
                    public void onAdReady(AbstractAdAdapter slot) {
                    }

                    @Override
                    public void onAdError(AbstractAdAdapter slot, String errorStr) {
                    }
                });
        if (context instanceof BaseAlbumActivity) {
            ((BaseAlbumActivity) context).addAd(adHelper);
        }
    }

    /**
     * 设置显示模式
     * 0：显示视频名称
     * 1：隐藏视频名称
     * @param displayMode 显示模式标记
     */
    public void setDisplayMode(int displayMode) {
        this.displayMode = displayMode;
    }

    /**
     * The guide shows only if the list was never clicked (the preference defaults to false) and
     * the template has the guide flag; every other case hides it.
     */
    public void bindTemplate(PhotoToVideoTemplateEntity item) {
        if (!SpUtils.getInstance().getBooleanOrDefault("KEY_VIDEO_LIST_HAS_CLICKED", false)) {
            //代表没有点击过
            if(item.isLocal_finger_guide()){
                if(rl_finger_anim != null){
                    ViewKt.setVisible(rl_finger_anim);
                } else {
                    ViewKt.makeGone(rl_finger_anim);
                }
            }else {
                ViewKt.makeGone(rl_finger_anim);
            }
        }else {
            ViewKt.makeGone(rl_finger_anim);
        }
        // Stored so that playVideo can later match this cell against the posted list.
        currentTemplate = item;
        // Mode 0 fills title and count; mode 1 hides both and removes the card's bottom margin;
        // any other value changes neither.
        if (displayMode == 0) {
            if (mTvName != null) {
                mTvName.setText(item.getTitle());
            }
            if (mTvNumber != null) {
                // For example, a formatted count of "3" gives "3人在使用".
                mTvNumber.setText(String.format("%s人在使用", item.getFormattedDownloadCount()));
            }
        } else if (displayMode == 1) {
            if (mTvName != null) {
                mTvName.setVisibility(View.GONE);
            }
            if (mTvNumber != null) {
                mTvNumber.setVisibility(View.GONE);
            }
            if (mCardView != null) {
                ConstraintLayout.LayoutParams params =
                        (ConstraintLayout.LayoutParams) mCardView.getLayoutParams();
                if (params != null) {
                    params.setMargins(params.leftMargin, params.topMargin, params.rightMargin, 0);   //设置视频的bottom边距为0
                    mCardView.setLayoutParams(params);
                }
            }
        }
        if (mIvImage != null) {
            // Loads with the holder's context; the default image covers both loading and failure.
            Glide.with(context)
                     .load(item.getCoverPic())
                     .placeholder(R.mipmap.img_photo_default)
                     .error(R.mipmap.img_photo_default)
                     .into(mIvImage);
        }

        // 模板锁图标的显隐及图标
        AlbumUtils.showTemplateLock(mIvLock, item);

        // 剪影标签
        if (item.getIsNew() == 1) {
            // Only the value 1 shows the tag; any other value makes it invisible, so it still
            // keeps its space in the layout.
            ViewKt.setVisible(ivTagCutout);
        } else {
            ViewKt.makeInvisible(ivTagCutout);
        }
    }

    @Override
    protected void onBindItem(BasePhotoVideoTemplateEntity item) {
        super.onBindItem(item);
        // A view type whose item has the wrong class, or any type other than 0 to 2, binds
        // nothing.
        switch (getItemViewType()) {
            case 0:
                if (item instanceof PhotoToVideoTemplateEntity) {
                    bindTemplate((PhotoToVideoTemplateEntity) item);
                }
                break;
            case 1:
                if (item instanceof PhotoToVideoTemplateAdEntity) {
                    bindPhotoAd((PhotoToVideoTemplateAdEntity) item);
                }
                break;
            case 2:
                if (item instanceof VideoTemplateAdEntity) {
                    bindVideoTemplateAd((VideoTemplateAdEntity) item);
                }
                break;
            default:
        }
    }

    /**
     * Saves the clicked flag so that later bindTemplate calls hide the guide, then hides the guide
     * in this cell.
     */
    @Subscriber(tag = "TAG_CLOSE_VIDEO_LIST_FINGER")
    public void onCloseFinger(int code) {
        if (!SpUtils.getInstance().getBooleanOrDefault("KEY_VIDEO_LIST_HAS_CLICKED", false)) {
            SpUtils.getInstance().putBoolean("KEY_VIDEO_LIST_HAS_CLICKED",true);
        }
        if(rl_finger_anim != null){
            ViewKt.makeGone(rl_finger_anim);
        }
    }

    /**
     * Any non-null posted template switches this cell's lock to the free icon, not only a matching
     * one, then refreshes the whole adapter if one is set.
     */
    @Subscriber(tag = "tag_unlock_video_template")
    public void onUnlockAll(PhotoToVideoTemplateEntity event) {
        if (mIvLock != null && event != null) {
            ViewKt.setVisible(mIvLock);
            mIvLock.setImageResource(R.mipmap.ic_free);
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Only a cell holding a photo ad removes its entity and itself; template cells and video
     * template ad cells are left as they are.
     */
    @Subscriber(tag = "tag_being_vip")
    public void vipOpened(UserInfoEntity event) {
        if (item instanceof PhotoToVideoTemplateAdEntity) {
            items.remove(item);
            removeItem();
        }
    }

    /**
     * Each holder gets the whole posted list and decides on its own whether to start its preview
     * or stop it.
     */
    @Subscriber(tag = "TAG_PHOTO_TO_VIDEO_LIST_PLAY")
    public void playVideo(List<BasePhotoVideoTemplateEntity> data) {
        Logger.debug("[PhotoToVideoListHolder] [playVideo] start");
      
        if (data == null) {
            return;
        }

        if (mTextureVideoView == null) {
            return;
        }
        // Plays only when DeviceUtils.getNetworkType returns 1.
        if (DeviceUtils.getNetworkType(mTextureVideoView.getContext()) != 1) {
            return;
        }
    
        // Every entry is checked; ad entries are skipped by the instanceof test.
        for (int index = 0; index < data.size(); index++) {
            BasePhotoVideoTemplateEntity item = data.get(index);
            if (item instanceof PhotoToVideoTemplateEntity) {
                PhotoToVideoTemplateEntity entity = (PhotoToVideoTemplateEntity) item;
                //当前条目
                if (currentTemplate.equals(entity)
                    && !TextUtils.isEmpty(entity.getListPreviewVideo())) {
                    // Match: this cell's template equals the entry, and the entry has a preview
                    // URL.
                    Logger.debug("[PhotoToVideoListHolder] [playVideo]  当前项");
                    //已经有值
                    if (mTextureVideoView.getPath() != null) {
                        //是否是同一个地址
                        if (mTextureVideoView.getPath().equalsIgnoreCase(entity.getListPreviewVideo())) {
                            //正在播放直接返回
                            if (mTextureVideoView.isPlaying()) {
                                // Same path (ignoring case) and already playing, so nothing
                                // restarts.
                                return;
                            }
                        } else {
                            //地址不同时显示封面图
                            mIvImage.setVisibility(View.VISIBLE);
                        }
                    }
                    // Otherwise the path is set again and the player shown, with the cover still
                    // visible.
                    mTextureVideoView.setVisibility(View.VISIBLE);
                    mTextureVideoView.setVideoPath(entity.getListPreviewVideo());
                    if (!mTextureVideoView.isPlaying()) {
                        mIvImage.setVisibility(View.VISIBLE);
                        mTextureVideoView.start();
                        Logger.debug("[PhotoToVideoListHolder] [playVideo]  mTextureVideoView.start()");
                        // The callback is set right after start(), and only on the branch where
                        // playback was started.
                        mTextureVideoView.setMediaPlayerCallback(new TextureVideoView.MediaPlayerCallback() {
                            @Override
                            public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {

                            }

                            @SuppressLint("CheckResult")
                            @Override
                            public void onPrepared(MediaPlayer nmp) {
                                // Applied on prepare, so each preview repeats without sound.
                                mTextureVideoView.setLooping(true);
                                mTextureVideoView.mute();
                            }

                            @Override
                            public void onBufferingUpdate(MediaPlayer mp, int percent) {

                            }

                            @Override
                            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                                // The cover is hidden only once the first video frame renders, so
                                // the cell never shows an empty player.
                                if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                                    mIvImage.setVisibility(View.GONE);
                                }
                                return true;
                            }

                            @Override
                            public boolean onError(MediaPlayer mp, int what, int extra) {
                                Logger.error("[PhotoToVideoListHolder] [playVideo] [onError] :" + what + " " + extra);
                                // On error the cell falls back to the cover and stops the player.
                                mTextureVideoView.setVisibility(View.GONE);
                                mIvImage.setVisibility(View.VISIBLE);
                                mTextureVideoView.stop();
                                return true;
                            }

                            @Override
                            public void onCompletion(MediaPlayer mp) {
                            }
                        });
                    }
                } else {     //非当前条目
                    //当前条目的url为空，则停止播放
                    if (TextUtils.isEmpty(currentTemplate.getListPreviewVideo())) {
                        // Reached for each non-matching template entry; the player stops when this
                        // cell's template has no preview URL.
                        mTextureVideoView.setVisibility(View.GONE);
                        mIvImage.setVisibility(View.VISIBLE);
                        mTextureVideoView.stop();
                    }
                    //当前条目不在集合中，也停掉当前条目可能存在播放
                    else if(data.indexOf(currentTemplate) == -1){
                        // Also stops when this cell's template is absent from the posted list; if
                        // it is present, non-matching entries leave playback alone.
                        mTextureVideoView.setVisibility(View.GONE);
                        mIvImage.setVisibility(View.VISIBLE);
                        mTextureVideoView.stop();
                    }
                }
            }
        }
        Logger.debug("[PhotoToVideoListHolder] [playVideo] end");
    }
}
