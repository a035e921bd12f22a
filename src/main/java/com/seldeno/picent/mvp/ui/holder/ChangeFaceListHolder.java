/*
 * Holder for the face-change template list that handles three row kinds, chosen by item view type.
 * One is a template cell with a cover, lock badge, new tag and optional finger guide; the other
 * two are ad cells filled through AdSlot2. Because BaseRvHolder registers it on the EventBus, each
 * live holder also reacts to broadcasts. A list of entities decides whether its own template
 * should play a muted, looping preview video, another signal hides the finger guide and records
 * that the list was clicked, and a VIP notice removes ad rows. bindTemplate must run before
 * playVideo, since it stores faceTemplate.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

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
import com.seldeno.picent.app.AppGlobals;
import com.seldeno.picent.app.base.BaseAlbumActivity;
import com.seldeno.picent.app.utils.AlbumUtils;
import com.seldeno.picent.app.view.ViewKt;
import com.seldeno.picent.mvp.model.entity.BaseTemplateEntity;
import com.seldeno.picent.mvp.model.entity.ChangeFaceTemplateAdEntity;
import com.seldeno.picent.mvp.model.entity.ChangeFaceTemplateEntity;
import com.seldeno.picent.mvp.model.entity.TemplateAdEntity;
import com.seldeno.picent.mvp.model.entity.UserInfoEntity;
import com.seldeno.picent.mvp.ui.widget.texturevideoview.TextureVideoView;
import com.bumptech.glide.Glide;

import lib.log.core.Logger;

import java.util.List;

import org.simple.eventbus.Subscriber;

public class ChangeFaceListHolder extends BaseRvHolder<BaseTemplateEntity> {

    @BindView(R.id.iv_image)
    @Nullable
    ImageView mIvImage;

    @BindView(R.id.iv_lock)
    @Nullable
    ImageView mIvLock;

    @BindView(R.id.iv_tag_cutout)
    @Nullable
    ImageView ivTagCutout;

    @BindView(R.id.textureVideoView)
    @Nullable
    TextureVideoView mTextureVideoView;

    @BindView(R.id.vg_cfla_container)
    @Nullable
    ViewGroup mVgAdContainer;

    @BindView(R.id.rl_finger_anim)
    @Nullable
    RelativeLayout rl_finger_anim;
    /**
     * Template last bound by bindTemplate; playVideo compares the broadcast entries against it to
     * find this holder's own cell.
     */
    ChangeFaceTemplateEntity faceTemplate;

    public ChangeFaceListHolder(View itemView) {
        super(itemView);
    }

    /**
     * Shows a big-image native ad in the ad container. The holder context is cast to Activity, so
     * the item view must come from an Activity context. Nothing happens if the entity carries no
     * AdSlot2.
     */
    public void bindAdEntity(@NonNull ChangeFaceTemplateAdEntity entity) {
        final AdSlot2 adHelper = entity.getAdHelper();
        if (null != adHelper) {
            adHelper.showAd((Activity) context, mVgAdContainer, R.layout.ad_banner_big_image1, new AdDataListener() {
                @Override
                public void onDataReady(NativeAdViews views, AbstractAdAdapter adapter) {
                    // Once the ad views exist, the background is loaded from the URL held by the
                    // common config's ad controller. That URL stays null when no config or
                    // controller exists, and the bundled image serves as both the placeholder and
                    // the error drawable.
                    ImageView ivBackground = views.getRootView().findViewById(R.id.iv_abbi_background);
                    String backgroundUrl = null;
                    if (null != AppGlobals.commonConfig && null != AppGlobals.commonConfig.getAdController()) {
                        backgroundUrl = AppGlobals.commonConfig.getAdController().getBigImageBackground();
                    }
                    Glide.with(context)
                            .load(backgroundUrl)
                            .error(R.mipmap.bg_ad_big_image1)
                            .placeholder(R.mipmap.bg_ad_big_image1)
                            .into(ivBackground);
                }
            }, new AdStateListener() {
                @Override
                public void onStateChanged(AbstractAdAdapter adapter, boolean success) {
                    // Any state change, successful or not, drops this ad entity from the shared
                    // list and notifies the adapter of the removal at this holder's position.
                    items.remove(entity);
                    removeItem();
                }
            }, new AdEventListener() {
                @Override
                public void onAdShown(AbstractAdAdapter adapter) {

                }

                @Override
                public void onAdClosed(AbstractAdAdapter adapter) {

                }
            }, new AdErrorListener() {
                @Override
                public void onAdReady(AbstractAdAdapter adapter) {

                }

                @Override
                public void onAdError(AbstractAdAdapter adapter, String error) {

                }
            });
            // The slot is also handed to the host through addAd when the context is a
            // BaseAlbumActivity.
            if (context instanceof BaseAlbumActivity) {
                ((BaseAlbumActivity) context).addAd(adHelper);
            }
        }
    }

    /**
     * Same flow as bindAdEntity, but for template ad entities and using the creation-item ad
     * layout. The background lookup and the removal on any state change are identical.
     */
    public void bindTemplateAd(@NonNull TemplateAdEntity entity) {
        final AdSlot2 adHelper = entity.getAdHelper();
        if (null != adHelper) {
            adHelper.showAd((Activity) context, mVgAdContainer, R.layout.ad_creation_item, new AdDataListener() {
                @Override
                public void onDataReady(NativeAdViews views, AbstractAdAdapter adapter) {
                    ImageView ivBackground = views.getRootView().findViewById(R.id.iv_abbi_background);
                    String backgroundUrl = null;
                    if (null != AppGlobals.commonConfig && null != AppGlobals.commonConfig.getAdController()) {
                        backgroundUrl = AppGlobals.commonConfig.getAdController().getBigImageBackground();
                    }
                    Glide.with(context)
                            .load(backgroundUrl)
                            .error(R.mipmap.bg_ad_big_image1)
                            .placeholder(R.mipmap.bg_ad_big_image1)
                            .into(ivBackground);
                }
            }, new AdStateListener() {
                @Override
                public void onStateChanged(AbstractAdAdapter adapter, boolean success) {
                    items.remove(entity);
                    removeItem();
                }
            }, new AdEventListener() {
                @Override
                public void onAdShown(AbstractAdAdapter adapter) {

                }

                @Override
                public void onAdClosed(AbstractAdAdapter adapter) {

                }
            }, new AdErrorListener() {
                @Override
                public void onAdReady(AbstractAdAdapter adapter) {

                }

                @Override
                public void onAdError(AbstractAdAdapter adapter, String error) {

                }
            });

            if (context instanceof BaseAlbumActivity) {
                ((BaseAlbumActivity) context).addAd(adHelper);
            }
        }
    }

    /**
     * Binds a template cell. The finger guide shows only while the click flag is unset in SpUtils
     * and the entity asks for the guide; otherwise it is hidden. The lock badge shows the free
     * icon for free templates. For paid ones it is cleared when AlbumUtils reports the pass-on
     * switch on, and shows the VIP icon otherwise.
     */
    public void bindTemplate(ChangeFaceTemplateEntity entity) {
        /*未点击*/
        if (!SpUtils.getInstance().getBooleanOrDefault("KEY_FACE_LIST_HAS_CLICKED", false)) {
            if (entity.isLocal_finger_guide() && rl_finger_anim != null) {
                ViewKt.setVisible(rl_finger_anim);
            } else {
                ViewKt.makeGone(rl_finger_anim);
            }
        } else {
            ViewKt.makeGone(rl_finger_anim);
        }

        this.faceTemplate = entity;
        if (null != mIvImage) {
            Glide.with(context)
                    .load(entity.getCoverPicture())
                    .placeholder(R.mipmap.img_photo_default)
                    .error(R.mipmap.img_photo_default)
                    .into(mIvImage);
            ViewKt.setVisible(mIvImage);
        }

        if (null != mIvLock) {
            if (entity.isFree()) {
                mIvLock.setImageResource(R.mipmap.ic_free);
            } else {
                if (AlbumUtils.isPassOnSwitchOn()) {
                    mIvLock.setImageBitmap(null);
                } else {
                    mIvLock.setImageResource(R.mipmap.ic_vip);
                }
            }
        }

        // Only an isNew value of 1 shows the new tag; 0 or any other value hides it.
        if (entity.getIsNew() == 1) {
            ViewKt.setVisible(ivTagCutout);
        } else {
            ViewKt.makeInvisible(ivTagCutout);
        }
    }

    @Override
    protected void onBindItem(BaseTemplateEntity baseTemplateEntity) {
        super.onBindItem(baseTemplateEntity);
        // The view type picks the binding: 0 for templates, 1 for face-change ads, 2 for template
        // ads. The instanceof checks skip an entity whose class does not match its view type,
        // which leaves that row unbound.
        switch (getItemViewType()) {
            case 1:
                if (baseTemplateEntity instanceof ChangeFaceTemplateAdEntity) {
                    bindAdEntity((ChangeFaceTemplateAdEntity) baseTemplateEntity);
                }
                break;
            case 0:
                if (baseTemplateEntity instanceof ChangeFaceTemplateEntity) {
                    bindTemplate((ChangeFaceTemplateEntity) baseTemplateEntity);
                }
                break;
            case 2:
                if (baseTemplateEntity instanceof TemplateAdEntity) {
                    bindTemplateAd((TemplateAdEntity) baseTemplateEntity);
                }
                break;
        }
    }

    /**
     * Marks the list as clicked in SpUtils, so later bindTemplate calls keep the guide hidden, and
     * hides this holder's guide at once. The position argument is not read.
     */
    @Subscriber(tag = "TAG_CLOSE_FACE_LIST_FINGER")
    public void onCloseFinger(int position) {

        if (!SpUtils.getInstance().getBooleanOrDefault("KEY_FACE_LIST_HAS_CLICKED", false)) {
            SpUtils.getInstance().putBoolean("KEY_FACE_LIST_HAS_CLICKED", true);
        }

        if (rl_finger_anim != null) {
            ViewKt.makeGone(rl_finger_anim);
        }
    }

    /**
     * Runs in every registered holder for each broadcast list. It acts only when
     * DeviceUtils.getNetworkType returns 1, and then checks each face-change template in the list
     * against faceTemplate; other entity types are skipped.
     */
    @Subscriber(tag = "TAG_CHANGE_FACE_LIST_PLAY")
    public void playVideo(List<BaseTemplateEntity> entityList) {
        Logger.info("[ChangeFaceListHolder] [playVideo] start");
        if (entityList == null)
            return;

        if (mTextureVideoView == null) {
            return;
        }

        if (com.jess.arms.utils.DeviceUtils.getNetworkType(mTextureVideoView.getContext()) != 1) {
            return;
        }

        for (int i = 0; i < entityList.size(); i++) {
            BaseTemplateEntity baseTemplateEntity = entityList.get(i);
            ChangeFaceTemplateEntity changeFaceTemplateEntity;
            if (baseTemplateEntity instanceof ChangeFaceTemplateEntity) {
                changeFaceTemplateEntity = (ChangeFaceTemplateEntity) baseTemplateEntity;
            } else {
                continue;
            }

            // A match with a non-empty video URL starts or keeps playback. The URL is set when the
            // view has no path yet, and replaced when the view holds another template's video.
            // When the same path is already playing, the method returns at once. Paths are
            // compared ignoring case.
            if (faceTemplate.equals(changeFaceTemplateEntity) && !TextUtils.isEmpty(changeFaceTemplateEntity.getSmallVideo())) {
                //判断当前项是否在被观察之列
                Logger.info("[ChangeFaceListHolder] [playVideo]  当前项");
                if (mTextureVideoView.getPath() == null) {
                    mTextureVideoView.setVisibility(View.VISIBLE);
                    mTextureVideoView.setVideoPath(changeFaceTemplateEntity.getSmallVideo());
                } else {
                    if (mTextureVideoView.getPath().equalsIgnoreCase(changeFaceTemplateEntity.getSmallVideo())) {
                        if (!mTextureVideoView.isPlaying()) {
                            mTextureVideoView.setVisibility(View.VISIBLE);
                            mTextureVideoView.setVideoPath(changeFaceTemplateEntity.getSmallVideo());
                        } else {
                            return;
                        }
                    } else {
                        // The cover stays visible until the new video renders its first frame,
                        // which the onInfo callback below uses to hide it.
                        mIvImage.setVisibility(View.VISIBLE);
                        mTextureVideoView.setVisibility(View.VISIBLE);
                        mTextureVideoView.setVideoPath(changeFaceTemplateEntity.getSmallVideo());
                    }
                }

                // Playback is made looping and muted in onPrepared. The cover is hidden only when
                // the first frame renders, and an error hides the video view and restores the
                // cover.
                if (!mTextureVideoView.isPlaying()) {
                    mIvImage.setVisibility(View.VISIBLE);
                    mTextureVideoView.start();
                    Logger.info("[ChangeFaceListHolder] [playVideo]  mTextureVideoView.start()");
                    mTextureVideoView.setMediaPlayerCallback(new TextureVideoView.MediaPlayerCallback() {
                        @Override
                        public void onBufferingUpdate(MediaPlayer mp, int percent) {
                        }

                        @Override
                        public void onCompletion(MediaPlayer mp) {
                        }

                        @Override
                        public boolean onError(MediaPlayer mp, int what, int extra) {
                            Logger.error("[ChangeFaceListHolder] [playVideo] [onError] :" + what + " " + extra);
                            mTextureVideoView.setVisibility(View.GONE);
                            mIvImage.setVisibility(View.VISIBLE);
                            mTextureVideoView.stop();
                            return true;
                        }

                        @SuppressLint("CheckResult")
                        @Override
                        public void onPrepared(MediaPlayer mp) {
                            mTextureVideoView.setLooping(true);
                            mTextureVideoView.mute();
                        }

                        @Override
                        public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                        }

                        @Override
                        public boolean onInfo(MediaPlayer mp, int what, int extra) {
                            switch (what) {
                                case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                                    mIvImage.setVisibility(View.GONE);
                                    break;
                            }
                            return true;
                        }
                    });
                }
            } else if (TextUtils.isEmpty(faceTemplate.getSmallVideo())) {
                // Reached for an entry that is not this template, or that has no video, while
                // faceTemplate itself has no video, so the cover replaces the video view.
                mTextureVideoView.setVisibility(View.GONE);
                mIvImage.setVisibility(View.VISIBLE);
                mTextureVideoView.stop();
            } else {
                // Otherwise playback stops only when faceTemplate is absent from the broadcast
                // list. This runs once per non-matching entry. For example, with list [A, B] and a
                // faceTemplate C that has a video, both A and B reach here, find C missing and
                // stop the view twice; with list [A, C], C plays and A finds C present, so nothing
                // stops.
                if (entityList.indexOf(faceTemplate) == -1) {
                    mTextureVideoView.setVisibility(View.GONE);
                    mIvImage.setVisibility(View.VISIBLE);
                    mTextureVideoView.stop();
                }
            }
        }
        Logger.info("[ChangeFaceListHolder] [playVideo] end");
    }

    /**
     * Removes the row from the shared list and notifies the adapter when VIP is granted, but only
     * for face-change ad entities; template ad rows and template cells stay.
     */
    @Subscriber(tag = "tag_being_vip")
    public void vipOpened(UserInfoEntity userInfoEntity) {
        if (item instanceof ChangeFaceTemplateAdEntity) {
            items.remove(item);
            removeItem();
        }
    }
}
