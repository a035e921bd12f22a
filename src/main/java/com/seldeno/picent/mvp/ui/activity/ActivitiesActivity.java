/*
 * Shows a themed promotional page built from one ActivityEntity, which arrives either as a
 * serializable intent extra or through the presenter, whose observer hands it back.
 * bindAllSections turns the entity's colour strings into ints first, then binds the header, three
 * ad slots and the video, frame, gallery, cutout and special-effect sections; each of the five
 * sections hides itself when its list is null or empty. The selected video template and the
 * selected cutout are shared fields that the list clicks, the next buttons, the lock icons and two
 * event-bus handlers all read and update. The first ad loads right away, while the second and
 * third load only once scrolling brings the video or frame title on screen. The video preview
 * plays in a TextureVideoView that follows resume, pause and destroy.
 */
package com.seldeno.picent.mvp.ui.activity;

import static com.seldeno.picent.app.view.ViewKt.makeGone;
import static com.seldeno.picent.app.view.ViewKt.makeInvisible;
import static com.seldeno.picent.app.view.ViewKt.setVisible;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintProperties;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Optional;

import com.seldeno.ad.AdSlot2;
import com.seldeno.ad.adapter.AbstractAdAdapter;
import com.seldeno.ad.entity.NativeAdViews;
import com.seldeno.ad.listener.AdDataListener;
import com.seldeno.ad.listener.AdErrorListener;
import com.seldeno.ad.listener.AdStateListener;
import com.seldeno.next.common.commonutils.SpUtils;
import com.seldeno.picent.R;
import com.seldeno.picent.app.AdPlacementIds;
import com.seldeno.picent.app.base.BaseAlbumActivity;
import com.seldeno.picent.app.base.BaseObserver;
import com.seldeno.picent.app.utils.AlbumUtils;
import com.seldeno.picent.app.utils.DebugLog;
import com.seldeno.picent.app.utils.EventTracker;
import com.seldeno.picent.app.utils.ImageLoadUtils;
import com.seldeno.picent.app.utils.RepeatClickUtils;
import com.seldeno.picent.app.utils.SensorsProxy;
import com.seldeno.picent.app.utils.UmengAnalyticsProxy;
import com.seldeno.picent.app.view.CollectionsKt;
import com.seldeno.picent.ad.XcAdHelper;
import com.seldeno.picent.contract.ActivityContract;
import com.seldeno.picent.di.component.ActivitiesComponent;
import com.seldeno.picent.mvp.model.entity.ActivityEntity;
import com.seldeno.picent.mvp.model.entity.CutoutTemplateEntity;
import com.seldeno.picent.mvp.model.entity.EffectsEntity;
import com.seldeno.picent.mvp.model.entity.FrameTemplateEntity;
import com.seldeno.picent.mvp.model.entity.PhotoToVideoTemplateEntity;
import com.seldeno.picent.mvp.model.entity.RecommendImageEntity;
import com.seldeno.picent.mvp.presenter.ActivitiesPresenter;
import com.seldeno.picent.mvp.ui.adapter.ActivitiesCutoutAdapter;
import com.seldeno.picent.mvp.ui.adapter.ActivitiesGalleryAdapter;
import com.seldeno.picent.mvp.ui.adapter.ActivitiesThemePageAdapter;
import com.seldeno.picent.mvp.ui.adapter.ActivitiesVideoAdapter;
import com.seldeno.picent.mvp.ui.adapter.EffectsAdapter;
import com.seldeno.picent.mvp.ui.holder.EffectsHolder;
import com.seldeno.picent.mvp.ui.widget.CommonView;
import com.seldeno.picent.mvp.ui.widget.StateView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jess.arms.base.DefaultAdapter;
import com.jess.arms.di.component.AppComponent;
import com.sprylab.android.widget.TextureVideoView;

import lib.log.core.Logger;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 活动专题页面
 */
public class ActivitiesActivity extends BaseAlbumActivity<ActivitiesPresenter> implements ActivityContract.ActivityContractView {
    /**
     * Extra key under which createIntent stores the page entity; initData tests for it to choose
     * between reading the intent and asking the presenter to load.
     */
    public static final String EXTRA_ACTIVITY_DATA = "param_activity_data";

    /**
     * Returns null when context is null, so callers must check before starting it.
     * readActivityEntity reads the entity back with getSerializableExtra and an instanceof check,
     * so any other type under this key is treated as absent.
     */
    public static Intent createIntent(Context context, ActivityEntity activity) {
        if (context != null) {
            Intent intent = new Intent(context, ActivitiesActivity.class);
            intent.putExtra(EXTRA_ACTIVITY_DATA, activity);
            return intent;
        } else {
            return null;
        }
    }

    /**
     * Shows load states when the page comes from the presenter: the observer sets type 2 on
     * subscribe, 1 on data and 3 on error, and its button retries loadActivity.
     */
    @BindView(R.id.state_view)
    StateView mStateView;
    @BindView(R.id.sv_activities_content)
    NestedScrollView mNsvContent;
    /**
     * First-visit guide overlay; bindHeaderSection shows it only while the
     * "key_activities_guide_close" preference is false, and dismissGuide sets that preference and
     * hides it.
     */
    @BindView(R.id.ly_activities_guide)
    ViewGroup mLyGuide;
    @BindView(R.id.iv_activities_banner)
    ImageView mIvBanner;
    @BindView(R.id.iv_activities_banner_default)
    ImageView mIvBannerDefault;
    @BindView(R.id.tv_activities_activity_title)
    TextView mTvActivityTitle;
    @BindView(R.id.tv_activities_activity_description)
    TextView mTvActivityDescription;
    @BindView(R.id.iv_activities_content_title)
    ImageView mIvContentTitle;
    @BindView(R.id.tv_activities_content_title)
    TextView mTvContentTitle;
    @BindView(R.id.tv_activities_content_description)
    TextView mTvContentDescription;
    @BindView(R.id.iv_activities_left_decoration)
    ImageView mIvLeftDecoration;
    @BindView(R.id.iv_activities_right_decoration)
    ImageView mIvRightDecoration;
    /**
     * Three ad containers, each given to exactly one AdSlot2 in setupAds; their listeners make a
     * container visible on a ready ad and gone on error or close.
     */
    @BindView(R.id.fl_activities_ad_container1)
    ViewGroup mFlAdContainer1;
    @BindView(R.id.fl_activities_ad_container2)
    ViewGroup mFlAdContainer2;
    @BindView(R.id.fl_activities_ad_container3)
    ViewGroup mFlAdContainer3;
    @BindView(R.id.tv_activities_title)
    TextView mTvTitle;

    /**
     * Root of the photo-to-video section; bindVideoSection sets it GONE when the entity has no
     * video templates, and nothing shows it again.
     */
    @BindView(R.id.vg_activities_video)
    View photo2VideoView;
    @BindView(R.id.tv_activities_photo_to_video_title)
    TextView mTvPhotoToVideoTitle;
    @BindView(R.id.iv_activities_photo_to_video_title)
    ImageView mIvPhotoToVideoTitle;
    @BindView(R.id.cv_activities_photo_to_video_border)
    CommonView mCvPhotoToVideoBorder;
    /**
     * Preview player: playVideo sets its path and listeners, onResume starts it if not playing,
     * onPause pauses it if it can, and onDestroy stops playback.
     */
    @BindView(R.id.vv_activities_photo_to_video_video)
    TextureVideoView mSvPhotoToVideoVideo;
    /**
     * Poster over the player; playVideo loads the template cover into it and hides it once
     * playback has begun or the first frame has rendered.
     */
    @BindView(R.id.iv_activities_photo_to_video_cover)
    ImageView mIvPhotoToVideoCover;
    /**
     * Loading spinner, visible from playVideo until the player starts or reports its first
     * rendered frame.
     */
    @BindView(R.id.iv_activities_photo_to_video_progress)
    ImageView mIvPhotoToVideoProgress;
    /**
     * Play button, shown when the section binds and hidden by playVideo; tapping it replays the
     * selected template.
     */
    @BindView(R.id.iv_activities_photo_to_video_play)
    ImageView mBtnPhotoToVideoPlay;
    /**
     * Lock badge for the selected video template; updateVideoLockIcon shows it and picks the free
     * badge, no image, or the VIP badge.
     */
    @BindView(R.id.iv_activities_photo_to_video_lock)
    ImageView mIvPhotoToVideoLock;
    @BindView(R.id.rv_activities_photo_to_video_content)
    RecyclerView mRvPhotoToVideoContent;
    @BindView(R.id.tv_activities_photo_to_video_next)
    TextView mBtnPhotoToVideoNext;

    @BindView(R.id.vg_activities_frame)
    View themePageView;
    @BindView(R.id.tv_activities_frame_title)
    TextView mTvThemePageTitle;
    @BindView(R.id.iv_activities_frame_title)
    ImageView mIvThemePageTitle;
    @BindView(R.id.rv_activities_frame_content)
    RecyclerView mRvThemePageContent;
    @BindView(R.id.tv_activities_frame_next)
    TextView mBtnThemePageNext;

    @BindView(R.id.layout_gallery)
    View galleryView;
    @BindView(R.id.tv_activities_gallery_title)
    TextView mTvGalleryTitle;
    @BindView(R.id.iv_activities_gallery_title)
    ImageView mIvGalleryTitle;
    @BindView(R.id.rv_activities_gallery_content)
    RecyclerView mRvGalleryContent;
    @BindView(R.id.tv_activities_gallery_next)
    TextView mBtnGalleryNext;

    @BindView(R.id.layout_special)
    View specialView;
    @BindView(R.id.tv_activities_special_title)
    TextView mTvSpecialTitle;
    @BindView(R.id.iv_activities_special_title)
    ImageView mIvSpecialTitle;
    @BindView(R.id.rv_activities_special_content)
    RecyclerView mRvSpecialContent;
    @BindView(R.id.tv_activities_special_next)
    TextView mBtnSpecialNext;

    @BindView(R.id.vg_activities_cutout)
    View cutoutView;
    @BindView(R.id.tv_activities_cutout_title)
    TextView mTvCutoutTitle;
    @BindView(R.id.iv_activities_cutout_title)
    ImageView mIvCutoutTitle;
    @BindView(R.id.iv_activities_cutout_background_image)
    ImageView mIvCutoutBackgroundImage;
    @BindView(R.id.iv_activities_cutout_foreground_image)
    ImageView mIvCutoutForegroundImage;
    /**
     * Compare button, shown only for static cutout templates; while it is pressed the foreground
     * image is hidden so the background alone is visible.
     */
    @BindView(R.id.ly_activities_cutout_compare)
    LinearLayout mBtnCutoutCompare;
    @BindView(R.id.iv_activities_cutout_lock)
    ImageView mIvCutoutLock;
    @BindView(R.id.rv_activities_cutout_content)
    RecyclerView mRvCutoutContent;
    @BindView(R.id.tv_activities_cutout_next)
    TextView mBtnCutoutNext;
    /**
     * Frame around the cutout preview; its constraint ratio switches between 9:16 for static
     * templates and 1:1 for dynamic ones.
     */
    @BindView(R.id.cv_activities_cutout_image_border)
    CommonView mCvCutoutImageBorder;

    /**
     * Page data, null until readActivityEntity or the observer sets it. parseThemeColors
     * dereferences it without a check, so bindAllSections must only run once it is set, which both
     * callers make sure of.
     */
    private ActivityEntity activityEntity;
    // -------------- 视频模板 ---------------
    private List<PhotoToVideoTemplateEntity> videoData;
    /**
     * Video template now shown as selected; selectVideoTemplate clears the old entity's isSelected
     * before setting the new one's, and the play and next buttons act on this entity.
     */
    private PhotoToVideoTemplateEntity selectedVideoTemplate;
    /**
     * Kept as a field so selectVideoTemplate and onVideoTemplateClicked can call
     * notifyDataSetChanged after changing selection flags.
     */
    private ActivitiesVideoAdapter videoAdapter;
    // -------------- 特效 ---------------
    private List<EffectsEntity> effectsData;
    // -------------- 换背景 ---------------
    private CutoutTemplateEntity selectedCutout;
    /**
     * Copy of the entity's cutout list. The adapter and the detail intent both receive this same
     * list object, and item clicks index into it.
     */
    private List<CutoutTemplateEntity> cutoutData;
    /**
     * Adapter over cutoutData, with the theme border colour as its background.
     */
    private ActivitiesCutoutAdapter cutoutAdapter;
    // -------------- 精美照片 ---------------
    private List<RecommendImageEntity> galleryData;

    // -------------- 颜色 ---------------
    @ColorInt
    private int borderColor;
    /**
     * Next-button fill. Like borderColor and backgroundColor it stays 0, which is fully
     * transparent, unless parseThemeColors finds a value starting with '#'.
     */
    @ColorInt
    private int buttonBgColor;
    /**
     * Background of the scrolling content, applied in bindHeaderSection.
     */
    @ColorInt
    private int backgroundColor;

    /**
     * Adapter position of the last clicked video item, -1 before any click; onVideoTemplateClicked
     * checks it against videoData before calling get.
     */
    private int selectedVideoPosition = -1;
    /**
     * Set once the second ad slot's load has been triggered, so later scroll events while the
     * video title stays visible do not load it again.
     */
    private boolean videoTitleExposed;
    /**
     * The same one-time latch for the third ad slot, tied to the frame section title.
     */
    private boolean themeTitleExposed;

    /**
     * Colours are parsed first because the header, ad callbacks and every section read
     * borderColor, buttonBgColor or backgroundColor while binding. The header's scroll listener is
     * registered before setupAds creates the slots, so it null-checks them. Each call builds new
     * adapters and new ad slots.
     */
    private void bindAllSections() {
        parseThemeColors();
        bindHeaderSection();
        setupAds();
        bindVideoSection();
        bindFrameSection();
        bindGallerySection();
        bindCutoutSection();
        bindSpecialSection();
    }

    /**
     * After this returns, activityEntity may still be null: finish() only schedules the close, so
     * initData checks the field again before binding.
     */
    private void readActivityEntity() {
        if (getIntent() != null) {
            Serializable serializableExtra = getIntent().getSerializableExtra(EXTRA_ACTIVITY_DATA);
            if (serializableExtra instanceof ActivityEntity) {
                activityEntity = (ActivityEntity) serializableExtra;
            }
        }
        if (activityEntity == null) {
            finish();
        }
    }

    /**
     * Binds the video grid and preview. The first template becomes the selection and supplies the
     * poster; a tap plays that item's video and makes it the selection.
     */
    private void bindVideoSection() {
        if (activityEntity == null || activityEntity.getVideoData() == null || activityEntity.getVideoData().isEmpty()) {
            photo2VideoView.setVisibility(View.GONE);
            return;
        }

        // If the title image loads, the text title is made invisible so the picture takes its
        // place; returning false from both callbacks lets Glide go on to set the drawable or error
        // on the view as usual.
        ImageLoadUtils.showImageWithOptions(this,
                activityEntity.getVideoTitleImageUrl(),
                null,
                new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        makeInvisible(mTvPhotoToVideoTitle);
                        return false;
                    }
                },
                mIvPhotoToVideoTitle);

        mCvPhotoToVideoBorder.setBackgroundColor(borderColor);
        // The play button starts visible so the user can start the first template; playVideo hides
        // it.
        setVisible(mBtnPhotoToVideoPlay);
        mBtnPhotoToVideoNext.setBackgroundColor(buttonBgColor);

        // Videos are copied into a fresh list, and the first template's cover is shown as the
        // poster, with a bundled drawable as placeholder, until a video plays.
        videoData = new ArrayList<>();
        List<PhotoToVideoTemplateEntity> temps = activityEntity.getVideoData();
        if (temps != null && !temps.isEmpty()) {
            ImageLoadUtils.showImageWithPlaceholder(
                    this,
                    temps.get(0).getCoverPic(),
                    R.drawable.ic_activities_photo_to_video_player_cover,
                    mIvPhotoToVideoCover);
            videoData.addAll(temps);
        }

        // The first entity is flagged selected and its lock badge is shown before the adapter is
        // attached, so the next and play buttons have a template before any tap.
        videoAdapter = new ActivitiesVideoAdapter(videoData);
        // 选中并显示锁的第一项
        if (!videoData.isEmpty()) {
            selectedVideoTemplate = videoData.get(0);
            selectedVideoTemplate.isSelected = true;
            updateVideoLockIcon();
        }

        videoAdapter.setColor(borderColor);
        // Three-column grid.
        mRvPhotoToVideoContent.setLayoutManager(new GridLayoutManager(this, 3));
        mRvPhotoToVideoContent.setAdapter(videoAdapter);
        videoAdapter.setOnItemClickListener(new DefaultAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(@NonNull View view, int viewType, @NonNull Object o, int position) {
                // The position goes through a field rather than a parameter;
                // onVideoTemplateClicked reads it and checks its range.
                selectedVideoPosition = position;
                onVideoTemplateClicked();

            }
        });
    }

    /**
     * Binds the frame-template grid. Its adapter gets no item-click listener, so only the next
     * button, which opens FrameActivity, leads anywhere.
     */
    private void bindFrameSection() {
        if (activityEntity == null || activityEntity.getFrameData() == null || activityEntity.getFrameData().isEmpty()) {
            themePageView.setVisibility(View.GONE);
            return;
        }
        String frameTitleImageUrl = activityEntity.getFrameTitleImageUrl();
        // Unlike the other sections, the frame title image is requested only when its URL is
        // non-empty; otherwise the text title stays.
        if (!TextUtils.isEmpty(frameTitleImageUrl)) {
            ImageLoadUtils.showImageWithOptions(this,
                    frameTitleImageUrl,
                    null,
                    new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            makeInvisible(mTvThemePageTitle);
                            return false;
                        }
                    },
                    mIvThemePageTitle);
        }
        mBtnThemePageNext.setBackgroundColor(buttonBgColor);

        // Copying into a new list keeps the adapter's list separate from the entity's list.
        List<FrameTemplateEntity> temps = new ArrayList<>();
        List<FrameTemplateEntity> frameData = activityEntity.getFrameData();
        if (frameData != null) {
            temps.addAll(frameData);
        }
        ActivitiesThemePageAdapter themePageAdapter = new ActivitiesThemePageAdapter(temps);
        themePageAdapter.setBgColor(borderColor);
        mRvThemePageContent.setLayoutManager(new GridLayoutManager(this, 3));
        mRvThemePageContent.setAdapter(themePageAdapter);
    }

    /**
     * Binds the gallery grid. A tapped image opens the detail screen at that position, and the
     * section's next button opens it at index 0, both with the whole galleryData list.
     */
    private void bindGallerySection() {
        if (activityEntity == null || activityEntity.getImageData() == null || activityEntity.getImageData().isEmpty()) {
            galleryView.setVisibility(View.GONE);
            return;
        }
        String imageTitleImageUrl = activityEntity.getImageTitleImageUrl();
        ImageLoadUtils.showImageWithOptions(this,
                imageTitleImageUrl,
                null,
                new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        makeInvisible(mTvGalleryTitle);
                        return false;
                    }
                },
                mIvGalleryTitle);
        mBtnGalleryNext.setBackgroundColor(buttonBgColor);

        // galleryData is a field because the next-button handler passes it to
        // DiscoveryDetailActivity.
        galleryData = new ArrayList<>();
        List<RecommendImageEntity> imageData = activityEntity.getImageData();
        if (imageData != null) {
            galleryData.addAll(imageData);
        }
        ActivitiesGalleryAdapter galleryAdapter = new ActivitiesGalleryAdapter(galleryData);
        galleryAdapter.setBgColor(borderColor);
        mRvGalleryContent.setLayoutManager(new GridLayoutManager(this, 3));
        mRvGalleryContent.setAdapter(galleryAdapter);
        galleryAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = DiscoveryDetailActivity.newIntent(ActivitiesActivity.this, galleryData, position);
                startActivity(intent);
            }
        });
    }

    /**
     * Binds the two-column effects grid and its next button. Each path picks a random
     * specified-data entry from an effect and opens either the effect camera or an unlock route,
     * depending on lock state.
     */
    private void bindSpecialSection() {
        if (activityEntity == null || activityEntity.getSpecialFunctionData() == null || activityEntity.getSpecialFunctionData().isEmpty()) {
            specialView.setVisibility(View.GONE);
            return;
        }
        String specialTitleImageUrl = activityEntity.getSpecialTitleImageUrl();
        ImageLoadUtils.showImageWithOptions(this,
                specialTitleImageUrl,
                null,
                new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        makeInvisible(mTvSpecialTitle);
                        return false;
                    }
                },
                mIvSpecialTitle);
        // effectsData is non-empty here because of the guard above, which the next button's random
        // pick relies on: nextInt(0) would throw.
        effectsData = new ArrayList<>();
        effectsData.addAll(activityEntity.getSpecialFunctionData());
        BaseQuickAdapter<EffectsEntity, EffectsHolder> effectsAdapter = new EffectsAdapter(effectsData);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        mRvSpecialContent.setLayoutManager(layoutManager);
        mRvSpecialContent.setAdapter(effectsAdapter);
        // Item taps are throttled by RepeatClickUtils and ignore positions beyond the list. An
        // effect with a null or empty specified-data list does nothing, not even tracking.
        effectsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (!RepeatClickUtils.canClick()) {
                    return;
                }
                if (position >= effectsData.size()) {
                    return;
                }
                EffectsEntity effectsEntity = effectsData.get(position);
                if (effectsEntity != null && effectsEntity.getSpecifiedData() != null
                        && !effectsEntity.getSpecifiedData().isEmpty()) {
                    int specifiedSize = effectsEntity.getSpecifiedData().size();
                    // A random entry: with 3 entries nextInt(3) yields 0, 1 or 2. The entry is
                    // only used on the locked path, where it goes to the unlock screen.
                    int specifiedIndex = new Random().nextInt(specifiedSize);
                    EffectsEntity.SpecifiedDataBean user = effectsEntity.getSpecifiedData().get(specifiedIndex);

                    // VIP status or the switch in AlbumUtils.isVipOrSwitch lets locked effects
                    // open the camera directly; otherwise only unlocked effects do.
                    if (AlbumUtils.isVipOrSwitch() || !effectsEntity.isLocked()) {
                        EffectCameraActivity.launch(ActivitiesActivity.this, effectsEntity, null);
                    } else {
                        startActivity(EffectsUnlockActivity.createIntent(ActivitiesActivity.this, effectsEntity, user));
                    }
                    UmengAnalyticsProxy.trackEventPair(ActivitiesActivity.this, "effect_function_click", effectsEntity.getTitle());
                    EventTracker.onEvent(ActivitiesActivity.this,
                            "activity_page_effect_function_click",
                            "function_name", effectsEntity.getTitle()
                    );
                }
            }
        });
        mBtnSpecialNext.setBackgroundColor(buttonBgColor);
        // The next button picks a random effect from the whole list, then a random entry within
        // it. If the chosen effect has no entries the tap does nothing and nothing is retried.
        // Locked effects go through AlbumUtils.checkAndOpenVip with an EffectUnlockCallback,
        // unlike item taps, which open EffectsUnlockActivity. This path is not throttled.
        mBtnSpecialNext.setOnClickListener(v -> {
            Random r = new Random();
            EffectsEntity effect = effectsData.get(r.nextInt(effectsData.size()));
            if (effect == null || effect.getSpecifiedData() == null || effect.getSpecifiedData().isEmpty()) {
                return;
            }
            int i = r.nextInt(effect.getSpecifiedData().size());
            EffectsEntity.SpecifiedDataBean user = effect.getSpecifiedData().get(i);
            if (effect.isLocked()) {
                AlbumUtils.checkAndOpenVip(new EffectUnlockCallback(ActivitiesActivity.this, effect, user));
            } else {
                EffectCameraActivity.launch(ActivitiesActivity.this, effect, null);
            }
            UmengAnalyticsProxy.trackEventPair(ActivitiesActivity.this, "effect_function_click", effect.getTitle());
            UmengAnalyticsProxy.trackCategoryEvent("活动详情页点击特效按钮", ActivitiesActivity.this, "activity_page_effect_click");
        });
    }

    /**
     * Binds the background-swap section: a preview of the selected template's background and
     * foreground images, its lock badge, a three-column template grid, and the press-to-compare
     * button.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void bindCutoutSection() {
        if (activityEntity == null || activityEntity.getCutoutData() == null || activityEntity.getCutoutData().isEmpty()) {
            cutoutView.setVisibility(View.GONE);
            return;
        }
        String changeBackgroundTitleImageUrl = activityEntity.getChangeBackgroundTitleImageUrl();
        ImageLoadUtils.showImageWithOptions(this, changeBackgroundTitleImageUrl, null, new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                makeInvisible(mTvCutoutTitle);
                return false;
            }
        }, mIvCutoutTitle);
        // The first template is previewed straight away: static templates use a 9:16 frame with
        // the compare button shown; dynamic ones use 1:1 with compare made invisible, which keeps
        // its layout space.
        List<CutoutTemplateEntity> cutoutTemplates = activityEntity.getCutoutData();
        if (cutoutTemplates != null && !cutoutTemplates.isEmpty()) {
            CutoutTemplateEntity cutoutTemplateEntity = cutoutTemplates.get(0);
            if (cutoutTemplateEntity != null) {
                String ratio = "9:16";
                if (cutoutTemplateEntity.isDynamicTemplate()) {
                    ratio = "1:1";
                    makeInvisible(mBtnCutoutCompare);
                } else {
                    setVisible(mBtnCutoutCompare);
                }
                // The ratio is applied by rewriting the frame's constraint layout params, so the
                // preview resizes without touching the images.
                ConstraintProperties constraintProperties = new ConstraintProperties(mCvCutoutImageBorder);
                constraintProperties.dimensionRatio(ratio).apply();
                ImageLoadUtils.showImage(this, cutoutTemplateEntity.getBackgroundImage(), mIvCutoutBackgroundImage);
                ImageLoadUtils.showImage(this, cutoutTemplateEntity.getForegroundImage(), mIvCutoutForegroundImage);
            }
        }
        // Tapping the foreground image only records a tracking event.
        mIvCutoutForegroundImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventTracker.onEventInternal("活动页换背景预览大图点击统计", ActivitiesActivity.this, "activity_page_bg_preview_banner_click");
            }
        });
        mCvCutoutImageBorder.setBackgroundColor(borderColor);

        mBtnCutoutNext.setBackgroundColor(buttonBgColor);
        // The first cutout becomes the selection. Its badge follows the same rule used in the item
        // click and onCutoutLockedStateUpdate: free gets the free icon, otherwise the pass switch
        // clears the icon, otherwise the VIP icon.
        cutoutData = new ArrayList<>();
        List<CutoutTemplateEntity> temps = activityEntity.getCutoutData();
        cutoutData.addAll(temps);
        if (!cutoutData.isEmpty()) {
            selectedCutout = cutoutData.get(0);
            selectedCutout.setSelected(true);
            if (selectedCutout.isFree()) {
                mIvCutoutLock.setImageResource(R.mipmap.ic_free);
            } else {
                if (AlbumUtils.isPassOnSwitchOn()) {
                    mIvCutoutLock.setImageBitmap(null);
                } else {
                    mIvCutoutLock.setImageResource(R.mipmap.ic_vip);
                }
            }
        }
        cutoutAdapter = new ActivitiesCutoutAdapter(cutoutData);
        cutoutAdapter.setBgColor(borderColor);
        mRvCutoutContent.setLayoutManager(new GridLayoutManager(this, 3));
        mRvCutoutContent.setAdapter(cutoutAdapter);
        // A tap on a new template moves the selection flag, updates badge, preview ratio, compare
        // button and images, redraws the grid, then logs Sensors and EventTracker events. Negative
        // positions, an empty list, and a tap on the item already selected all return early, the
        // last so the preview is not reloaded.
        cutoutAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // 防止非法数组问题
                if (position < 0 || cutoutData.isEmpty()) {
                    return;
                }

                // Identity comparison: the selection is always an element of cutoutData, so
                // tapping the selected item again matches here.
                if (selectedCutout == cutoutData.get(position)) {
                    DebugLog.logVerbose("[ActivitiesActivity:715]:[onItemClick]---> ", "点击的是同一个item");
                    return;
                }

                if (selectedCutout != null) {
                    selectedCutout.setSelected(false);
                }
                selectedCutout = cutoutData.get(position);
                selectedCutout.setSelected(true);

                if (selectedCutout != null) {
                    if (selectedCutout.isFree()) {
                        mIvCutoutLock.setImageResource(R.mipmap.ic_free);
                    } else {
                        if (AlbumUtils.isPassOnSwitchOn()) {
                            mIvCutoutLock.setImageBitmap(null);
                        } else {
                            mIvCutoutLock.setImageResource(R.mipmap.ic_vip);
                        }
                    }
                }

                String ratio = "9:16";
                if (selectedCutout.isDynamicTemplate()) {
                    ratio = "1:1";
                    makeInvisible(mBtnCutoutCompare);
                } else {
                    setVisible(mBtnCutoutCompare);
                }
                ConstraintProperties constraintProperties = new ConstraintProperties(mCvCutoutImageBorder);
                constraintProperties.dimensionRatio(ratio).apply();
                ImageLoadUtils.showImage(ActivitiesActivity.this, selectedCutout.getBackgroundImage(), mIvCutoutBackgroundImage);
                ImageLoadUtils.showImage(ActivitiesActivity.this, selectedCutout.getForegroundImage(), mIvCutoutForegroundImage);

                // A full redraw is needed because two items changed, the old selection losing its
                // flag and the new one gaining it.
                adapter.notifyDataSetChanged();

                // region Sensor埋点逻辑
                SensorsProxy.logInfo("点击背景模板", "bgTemplateClick",
                        "bg_template_name", selectedCutout.getTitle(),
                        "template_channel", selectedCutout.getCurrentCategoryName(),
                        "position_num", selectedCutout.getLocationInCurrentCategory(),
                        "is_handpicked", selectedCutout.getUnlockType() != 0,
                        "page_title", "活动页");
                // endregion.

                EventTracker.onEvent(ActivitiesActivity.this,
                        "activity_page_switch_bg_template_click",
                        "bg_template", selectedCutout.getTitle(),
                        "lock", selectedCutout.getUnlockType() != 0 ? "加锁" : "免费",
                        "bg_sort", selectedCutout.isDynamicTemplate() ? "动态" : "静态"
                );
            }
        });

        // 按住对比按钮时隐藏前景图
        mBtnCutoutCompare.setOnTouchListener((v, event) -> {
            // Returning true consumes ACTION_DOWN, so this listener also receives UP and CANCEL.
            // CANCEL restores the same as UP, so the foreground does not stay hidden when a parent
            // takes over the gesture; alpha 0.5 marks the pressed state.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    makeInvisible(mIvCutoutForegroundImage);
                    if (mBtnCutoutCompare != null) {
                        mBtnCutoutCompare.setAlpha(0.5f);
                    }
                    break;
                }
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL: {
                    setVisible(mIvCutoutForegroundImage);
                    if (mBtnCutoutCompare != null) {
                        mBtnCutoutCompare.setAlpha(1f);
                    }
                    break;
                }
                default:
                    break;
            }
            return true;
        });
    }


    /**
     * Only strings starting with '#' are parsed; anything else leaves the field at 0, fully
     * transparent. For example "#FF0000" becomes 0xFFFF0000, opaque red, while "#GG0000" passes
     * the prefix check, fails in parseColorOrDefault and yields black.
     */
    private void parseThemeColors() {
        if (activityEntity.getBorderColor() != null
                && activityEntity.getBorderColor().startsWith("#")) {
            borderColor = parseColorOrDefault(activityEntity.getBorderColor());
        }
        if (activityEntity.getBtnBgColor() != null
                && activityEntity.getBtnBgColor().startsWith("#")) {
            buttonBgColor = parseColorOrDefault(activityEntity.getBtnBgColor());
        }
        if (activityEntity.getBgColor() != null
                && activityEntity.getBgColor().startsWith("#")) {
            backgroundColor = parseColorOrDefault(activityEntity.getBgColor());
        }
    }

    /**
     * Sets up retry, the guide, the content background and the scroll listener before the entity
     * check, so these stay active even when the entity is null and the banner and text are
     * skipped.
     */
    private void bindHeaderSection() {
        if (mStateView != null) {
            mStateView.setOnButtonClickListener(new StateView.OnButtonClickListener() {
                @Override
                public void onClick(int type) {
                    mPresenter.loadActivity();
                }
            });
        }
        // The guide stays hidden in the layout once the preference has been written, which happens
        // on the first scroll or a tap on the guide.
        if (!SpUtils.getInstance().getBooleanOrDefault("key_activities_guide_close", false)) {
            setVisible(mLyGuide);
        }
        mNsvContent.setBackgroundColor(backgroundColor);
        mNsvContent.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Any scroll dismisses the guide and saves that, so it does not return.
                dismissGuide();
                // getLocalVisibleRect writes into result and returns true when any part of the
                // view is on screen, so this rect is only reused as an output buffer for each
                // check.
                Rect result = new Rect();
                mNsvContent.getHitRect(result);
                // 视频标题或者图片可见
                if (mTvPhotoToVideoTitle.getLocalVisibleRect(result)
                        || mIvPhotoToVideoTitle.getLocalVisibleRect(result)) {
                    if (!videoTitleExposed) {
                        DebugLog.logInfo("[ActivitiesActivity:713]:[onScrollChange]---> ", "照片变视频标题可见");
                        // The latch is set only when the slot exists; if adSlotSecond were still
                        // null, a later scroll would try again.
                        if (adSlotSecond != null) {
                            adSlotSecond.loadAdWithCheck();
                            videoTitleExposed = true;
                        }
                    }
                }

                // 相框的标题或者图片可见
                if (mTvThemePageTitle.getLocalVisibleRect(result) || mIvThemePageTitle.getLocalVisibleRect(result)) {
                    // Same one-time trigger for the third ad slot, keyed to the frame title.
                    if (!themeTitleExposed) {
                        DebugLog.logInfo("[ActivitiesActivity:718]:[onScrollChange]---> ", "相框标题可见");
                        if (adSlotThird != null) {
                            adSlotThird.loadAdWithCheck();
                            themeTitleExposed = true;
                        }
                    }
                }
            }
        });
        // A missing entity is reported as an error and the banner and description are left
        // unbound.
        if (activityEntity == null) {
            UmengAnalyticsProxy.reportError(this, "mActivitiesEntity = null");
            return;
        }
        // Banner
        String title = activityEntity.getPageTitle();
        mTvTitle.setText(title);
        String bannerUrl = activityEntity.getBannerUrl();
        ImageLoadUtils.showImage(this, bannerUrl, mIvBanner);
        // 活动简介
        mTvActivityTitle.setText(activityEntity.getContentTitle());
        // Both texts use the content text colour; a value parseColor rejects comes out black
        // instead of failing.
        mTvActivityTitle.setTextColor(parseColorOrDefault(activityEntity.getContentTextColor()));
        mTvActivityDescription.setText(activityEntity.getContentText());
        mTvActivityDescription.setTextColor(parseColorOrDefault(activityEntity.getContentTextColor()));
        // Same image-replaces-text pattern as the section titles: the text title is made invisible
        // only after the image has loaded.
        String desTitleImageUrl = activityEntity.getDesTitleImageUrl();
        ImageLoadUtils.showImageWithOptions(this,
                desTitleImageUrl,
                null,
                new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        makeInvisible(mTvContentTitle);
                        return false;
                    }
                },
                mIvContentTitle);
        mTvContentDescription.setText(activityEntity.getDesContent());
        mTvContentDescription.setTextColor(parseColorOrDefault(activityEntity.getDesContentTextColor()));
        // Decorations on either side of the description block.
        ImageLoadUtils.showImage(this, activityEntity.getLeftIconUrl(), mIvLeftDecoration);
        ImageLoadUtils.showImage(this, activityEntity.getRightIconUrl(), mIvRightDecoration);
    }


    /**
     * Glide target that sets the loaded drawable as a ViewGroup's background rather than an
     * ImageView's image, used for the ad container backdrops. The placeholder is set when the
     * request starts or is cleared, and the error drawable on failure.
     */
    private static class BackgroundTarget extends CustomViewTarget<ViewGroup, Drawable> {
        private ViewGroup container;

        public BackgroundTarget(@NonNull ViewGroup view) {
            super(view);
            this.container = view;
        }

        @Override
        public void onLoadFailed(@Nullable Drawable errorDrawable) {
            container.setBackground(errorDrawable);
        }

        @Override
        protected void onResourceCleared(@Nullable Drawable placeholder) {
            container.setBackground(placeholder);
        }

        @Override
        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
            container.setBackground(resource);
        }
    }

    /**
     * Created in setupAds. Only the first loads there; the scroll listener loads the second and
     * third, which is why it checks them for null.
     */
    private AdSlot2 adSlotFirst;
    private AdSlot2 adSlotSecond;
    private AdSlot2 adSlotThird;

    /**
     * Loads the shared backdrop into all three containers, then builds three slots that differ
     * only in ad codes, container and listener order. Each styles the rendered ad with page
     * colours and shows or hides its own container.
     */
    private void setupAds() {
        // The backdrops load only while the activity is alive, since Glide.with refuses an
        // activity that has been destroyed.
        if (!isDestroyed() && !isFinishing()) {
            if (activityEntity != null && !TextUtils.isEmpty(activityEntity.getAdBgUrl())) {
                Glide.with(this).load(activityEntity.getAdBgUrl())
                        .placeholder(R.drawable.bg_activities_ad_default)
                        .into(new BackgroundTarget(mFlAdContainer1));
                Glide.with(this).load(activityEntity.getAdBgUrl())
                        .placeholder(R.drawable.bg_activities_ad_default)
                        .into(new BackgroundTarget(mFlAdContainer2));
                Glide.with(this).load(activityEntity.getAdBgUrl())
                        .placeholder(R.drawable.bg_activities_ad_default)
                        .into(new BackgroundTarget(mFlAdContainer3));
            }
        }
        adSlotFirst = new XcAdHelper.Builder(this)
                .setRequestConfigFirst(true)
                .setAdCodes(AdPlacementIds.ACTIVITY_ONE_AD_IDS)
                .setTimeout(7 * 1000)
                .setLayoutId(R.layout.ad_activities)
                .setContainer(mFlAdContainer1)
                .setExpressSize(9000, 9000)
                .setBannerSize(0, 0)
                .setViewListener(new AdDataListener() {
                    // Paints the ad's border view with the theme border colour, loads the page's
                    // close icon with the bundled close icon as placeholder and error fallback,
                    // and recolours the call-to-action from the entity's ad button colours.
                    @Override
                    public void onDataReady(NativeAdViews views, AbstractAdAdapter adapter) {
                        views.getRootView().findViewById(R.id.cv_activities_ad_border).setBackgroundColor(borderColor);
                        if (activityEntity != null) {
                            if (views.closeView instanceof ImageView) {
                                Glide.with(ActivitiesActivity.this)
                                        .load(activityEntity.getAdCloseIconUrl())
                                        .placeholder(R.mipmap.ic_activities_ad_close)
                                        .error(R.mipmap.ic_activities_ad_close)
                                        .into((ImageView) views.closeView);
                            }
                            if (views.ctaView instanceof TextView) {
                                views.ctaView.setBackgroundColor(parseColorOrDefault(activityEntity.getAdBtnBgColor()));
                                ((TextView) views.ctaView).setTextColor(parseColorOrDefault(activityEntity.getAdBtnTextColor()));
                            }
                        }
                    }
                })
                .setShowListener(new AdErrorListener() {
                    // The container appears only when an ad is ready, and goes away on error.
                    @Override
                    public void onAdReady(AbstractAdAdapter adapter) {
                        setVisible(mFlAdContainer1);
                    }

                    @Override
                    public void onAdError(AbstractAdAdapter adapter, String errMsg) {
                        makeGone(mFlAdContainer1);
                    }
                })
                .setCloseListener(new AdStateListener() {
                    // Both start and end state changes of the close event hide the container.
                    @Override
                    public void onStateChanged(AbstractAdAdapter adapter, boolean start) {
                        makeGone(mFlAdContainer1);
                    }
                })
                .build();
        // Only the first slot loads immediately; the other two wait for their section titles to
        // scroll into view.
        adSlotFirst.loadAdWithCheck();
        addAd(adSlotFirst);

        adSlotSecond = new XcAdHelper.Builder(this)
                .setRequestConfigFirst(true)
                .setAdCodes(AdPlacementIds.ACTIVITY_TWO_AD_IDS)
                .setTimeout(7 * 1000)
                .setLayoutId(R.layout.ad_activities)
                .setContainer(mFlAdContainer2)
                .setExpressSize(9000, 9000)
                .setBannerSize(0, 0)
                .setViewListener(new AdDataListener() {
                    @Override
                    public void onDataReady(NativeAdViews views, AbstractAdAdapter adapter) {
                        views.getRootView().findViewById(R.id.cv_activities_ad_border).setBackgroundColor(borderColor);
                        if (activityEntity != null) {
                            if (views.closeView instanceof ImageView) {
                                Glide.with(ActivitiesActivity.this)
                                        .load(activityEntity.getAdCloseIconUrl())
                                        .placeholder(R.mipmap.ic_activities_ad_close)
                                        .error(R.mipmap.ic_activities_ad_close)
                                        .into((ImageView) views.closeView);
                            }
                            if (views.ctaView instanceof TextView) {
                                views.ctaView.setBackgroundColor(parseColorOrDefault(activityEntity.getAdBtnBgColor()));
                                ((TextView) views.ctaView).setTextColor(parseColorOrDefault(activityEntity.getAdBtnTextColor()));
                            }
                        }
                    }
                })
                .setCloseListener(new AdStateListener() {
                    @Override
                    public void onStateChanged(AbstractAdAdapter adapter, boolean start) {
                        makeGone(mFlAdContainer2);
                    }
                })
                .setShowListener(new AdErrorListener() {
                    @Override
                    public void onAdReady(AbstractAdAdapter adapter) {
                        setVisible(mFlAdContainer2);
                    }

                    @Override
                    public void onAdError(AbstractAdAdapter adapter, String errMsg) {
                        makeGone(mFlAdContainer2);
                    }
                })
                .build();
        // Registered but not loaded here; the scroll listener calls loadAdWithCheck when the video
        // title becomes visible.
        addAd(adSlotSecond);

        adSlotThird = new XcAdHelper.Builder(this)
                .setRequestConfigFirst(true)
                .setAdCodes(AdPlacementIds.ACTIVITY_THREE_AD_IDS)
                .setTimeout(7 * 1000)
                .setLayoutId(R.layout.ad_activities)
                .setContainer(mFlAdContainer3)
                .setExpressSize(9000, 9000)
                .setBannerSize(0, 0)
                .setViewListener(new AdDataListener() {
                    @Override
                    public void onDataReady(NativeAdViews views, AbstractAdAdapter adapter) {
                        views.getRootView().findViewById(R.id.cv_activities_ad_border).setBackgroundColor(borderColor);
                        if (activityEntity != null) {
                            if (views.closeView instanceof ImageView) {
                                Glide.with(ActivitiesActivity.this)
                                        .load(activityEntity.getAdCloseIconUrl())
                                        .placeholder(R.mipmap.ic_activities_ad_close)
                                        .error(R.mipmap.ic_activities_ad_close)
                                        .into((ImageView) views.closeView);
                            }
                            if (views.ctaView instanceof TextView) {
                                views.ctaView.setBackgroundColor(parseColorOrDefault(activityEntity.getAdBtnBgColor()));
                                ((TextView) views.ctaView).setTextColor(parseColorOrDefault(activityEntity.getAdBtnTextColor()));
                            }
                        }
                    }
                })
                .setCloseListener(new AdStateListener() {
                    @Override
                    public void onStateChanged(AbstractAdAdapter adapter, boolean start) {
                        makeGone(mFlAdContainer3);
                    }
                })
                .setShowListener(new AdErrorListener() {
                    @Override
                    public void onAdReady(AbstractAdAdapter adapter) {
                        setVisible(mFlAdContainer3);
                    }

                    @Override
                    public void onAdError(AbstractAdAdapter adapter, String errMsg) {
                        makeGone(mFlAdContainer3);
                    }
                })
                .build();
        // Loaded later by the scroll listener when the frame title becomes visible.
        addAd(adSlotThird);
    }

    /**
     * Turns a colour string into an int, reporting the failure and returning black when
     * Color.parseColor rejects it, for example "#12", which has neither 6 nor 8 hex digits.
     */
    private int parseColorOrDefault(String color) {
        try {
            return Color.parseColor(color);
        } catch (Exception e) {
            e.printStackTrace();
            UmengAnalyticsProxy.reportError(this, new Throwable("颜色设置错误", e));
            return ContextCompat.getColor(this, R.color.black);
        }
    }


    @Override
    public int getLayoutId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_activities;
    }

    /**
     * With the extra, the entity is read from the intent and bound at once, but readActivityEntity
     * may have called finish if the extra was the wrong type. Without the extra, the presenter
     * loads the entity and getActivityObserver binds it when it arrives.
     */
    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        if (getIntent().hasExtra(EXTRA_ACTIVITY_DATA)) {
            readActivityEntity();
            if (activityEntity != null) {
                bindAllSections();
            }
        } else {
            mPresenter.loadActivity();
        }
    }

    /**
     * Builds the Dagger component from the app component and this activity, and injects this
     * activity's fields.
     */
    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        ActivitiesComponent activityComponent = com.seldeno.picent.di.component.DaggerActivitiesComponent.builder()
                .appComponent(appComponent)
                .activity(this)
                .build();
        activityComponent.inject(this);
    }


    /**
     * Drives the state view through loading (2), content (1) and error (3). Each onNext stores the
     * entity and rebinds every section.
     */
    @Override
    public Observer<ActivityEntity> getActivityObserver() {
        return new BaseObserver<ActivityEntity>() {

            @Override
            public void onNext(ActivityEntity activityEntity) {
                super.onNext(activityEntity);
                if (mStateView != null) {
                    mStateView.setStateType(1);
                }
                ActivitiesActivity.this.activityEntity = activityEntity;
                bindAllSections();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (mStateView != null) {
                    mStateView.setStateType(3);
                }
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                if (mStateView != null) {
                    mStateView.setStateType(2);
                }
            }
        };
    }

    /**
     * The event is posted after super.finish on every close through this method, including the
     * early finish in readActivityEntity and the back button.
     */
    @Override
    public void finish() {
        super.finish();
        EventBus.getDefault().post(1, "TAG_ACTIVITY_SHOW_TIP");
    }

    /**
     * Refreshes the badge for whichever template is selected; the posted entity itself is not
     * read.
     */
    @Subscriber(tag = "tag_unlock_video_template")
    public void onAllUnlocked(PhotoToVideoTemplateEntity effectsEntity) {
        updateVideoLockIcon();
    }


    /**
     * 点击返回
     */
    @OnClick(R.id.title_bar_back)
    @Optional
    public void onBackClicked() {
        finish();
    }

    /**
     * Only reacts when the updated template's id matches the selected one, ignoring case. The
     * badge is worked out from selectedCutout's own state, not from the posted entity.
     */
    @Subscriber(tag = "tag_cutout_lock_state_update")
    public void onCutoutLockedStateUpdate(CutoutTemplateEntity templateEntity) {
        if (selectedCutout == null) {
            return;
        }
        if (!selectedCutout.getTemplateId().equalsIgnoreCase(templateEntity.getTemplateId())) {
            return;
        }
        if (mIvCutoutLock != null) {
            if (selectedCutout.isFree()) {
                mIvCutoutLock.setImageResource(R.mipmap.ic_free);
            } else {
                if (AlbumUtils.isPassOnSwitchOn()) {
                    mIvCutoutLock.setImageBitmap(null);
                } else {
                    mIvCutoutLock.setImageResource(R.mipmap.ic_vip);
                }
            }
        }
    }

    /**
     * Stops the preview after the base teardown so the player releases when the page goes away.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mSvPhotoToVideoVideo != null) {
            mSvPhotoToVideoVideo.stopPlayback();
        }
    }

    /**
     * Logs a page-show event on every resume once an entity exists, and restarts the preview if it
     * is not playing; player exceptions are logged rather than thrown.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (activityEntity != null) {
            EventTracker.onEvent(this, "activity_page_show",
                    "activity_page_name", activityEntity.getPageTitle());
        }
        try {
            if (mSvPhotoToVideoVideo != null && !mSvPhotoToVideoVideo.isPlaying()) {
                mSvPhotoToVideoVideo.start();
            }
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    /**
     * Pauses only when the player reports it can pause; exceptions are logged.
     */
    @Override
    protected void onPause() {
        super.onPause();
        try {
            if (mSvPhotoToVideoVideo != null && mSvPhotoToVideoVideo.canPause()) {
                mSvPhotoToVideoVideo.pause();
            }
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    @OnClick({R.id.iv_activities_photo_to_video_lock,
            //-------------- 视频模板 ---------------
            R.id.tv_activities_photo_to_video_next,
            //-------------- 相框模板 ---------------
            R.id.tv_activities_frame_next,
            //-------------- 换背景 ---------------
            R.id.iv_activities_cutout_lock,
            R.id.tv_activities_cutout_next,
            //-------------- 精美照片 ---------------
            R.id.tv_activities_gallery_next
    })
    @Optional
    public void onNextButtonClicked(View view) {
        // One throttle covers every button below. For both the video and cutout sections the lock
        // badge and the next button take the same action.
        if (!RepeatClickUtils.canClick()) return;
        PhotoToVideoTemplateEntity templateEntity = selectedVideoTemplate;
        switch (view.getId()) {
            case R.id.iv_activities_photo_to_video_lock:
            case R.id.tv_activities_photo_to_video_next:
                // Opens the template detail with the selected template and the whole list.
                Intent intent = VideoTemplateDetailActivity.newRequestIntent(this, templateEntity, videoData, false);
                startActivity(intent);
                break;

            case R.id.tv_activities_frame_next:
                FrameActivity.start(ActivitiesActivity.this);
                UmengAnalyticsProxy.trackCategoryEvent("点击相框按钮", ActivitiesActivity.this, "activity_page_photo_frame_click");
                break;

            case R.id.iv_activities_cutout_lock:
            case R.id.tv_activities_cutout_next:
                // Cutout detail is opened with the current selection and the shared cutoutData
                // list, after both tracking calls have read the selection's title and lock and
                // dynamic flags.
                Intent toCutoutTemplateDetail = CutoutTemplateDetailActivity.createIntentWithRequestData(this, selectedCutout, cutoutData, false);
                UmengAnalyticsProxy.trackCategoryEvent("点击抠图按钮", this, "activity_page_switch_bg_click");
                EventTracker.onEvent(this,
                        "activity_page_switch_bg_btn_click",
                        "bg_template", selectedCutout.getTitle(),
                        "lock", selectedCutout.getUnlockType() != 0 ? "加锁" : "免费",
                        "bg_sort", selectedCutout.isDynamicTemplate() ? "动态" : "静态"
                );
                startActivity(toCutoutTemplateDetail);
                break;

            case R.id.tv_activities_gallery_next:
                // The gallery next button always opens at the first image.
                startActivity(DiscoveryDetailActivity.newIntent(this, galleryData, 0));
                UmengAnalyticsProxy.trackCategoryEvent("点击美图按钮", this, "activity_page_beauty_photo_click");
                break;
            default:
                break;
        }
    }

    /**
     * 视频相关的
     */

    @OnClick(R.id.iv_activities_photo_to_video_play)
    @Optional
    public void onPlayVideo() {
        // Replays the selected template's video. The following selectVideoTemplate call returns at
        // once, because its argument already has the selected template's id.
        PhotoToVideoTemplateEntity templateEntity = this.selectedVideoTemplate;
        if (templateEntity == null) {
            DebugLog.logWarning("[ActivitiesActivity:470]:[onPlayVideo]---> ", "mCurrentVideoTemplateEntity = null");
            return;
        }
        playVideo(selectedVideoTemplate.getVideoFile(), selectedVideoTemplate.getCoverPic());
        selectVideoTemplate(selectedVideoTemplate);
        UmengAnalyticsProxy.trackCategoryEvent("点击照片变视频的播放按钮", this, "activity_page_play_video_click");
    }

    /**
     * 点击视频模板列表中的条目
     */
    private void onVideoTemplateClicked() {
        // Returns unless the stored adapter position is a valid index, as it is not for the
        // initial -1.
        if (!CollectionsKt.isIndexInRange(videoData, selectedVideoPosition)) {
            return;
        }
        PhotoToVideoTemplateEntity templateEntity = videoData.get(selectedVideoPosition);
        if (templateEntity == null) {
            return;
        }
        playVideo(templateEntity.getVideoFile(), templateEntity.getCoverPic());
        SensorsProxy.logInfo("点击视频模板", "videoTemplateClick",
                "video_template_name", templateEntity.getTitle(),
                "video_template_desc", templateEntity.getDescription(),
                "template_channel", templateEntity.getCategoryName(),
                "video_template_type", templateEntity.getCategoryName(),
                "position_num", templateEntity.getLocation(),
                "is_handpicked", templateEntity.getUnlockType(),
                "page_title", "活动页");
        // The click comes in on the UI thread, where runOnUiThread runs its task at once, so the
        // selection has moved before this notify.
        selectVideoTemplate(templateEntity);
        if (videoAdapter != null) {
            videoAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 选中一个模板
     */
    private void selectVideoTemplate(@Nullable PhotoToVideoTemplateEntity entity) {
        // Skips null, a closing activity, and a template whose id equals the current selection's,
        // so repeated taps do not redraw. Otherwise moves the isSelected flag, updates the lock
        // badge and redraws the grid on the UI thread.
        if (entity == null) {
            return;
        }
        if (isFinishing() || isDestroyed()) {
            return;
        }
        if (selectedVideoTemplate != null && selectedVideoTemplate.getTemplateId().equals(entity.getTemplateId())) {
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (selectedVideoTemplate != null) {
                    selectedVideoTemplate.isSelected = false;
                }
                entity.isSelected = true;
                selectedVideoTemplate = entity;
                updateVideoLockIcon();
                videoAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 播放视频
     */
    private void playVideo(String path, String cover) {
        // 图片设置
        Glide.with(this)
                .load(cover)
                .placeholder(R.drawable.ic_activities_photo_to_video_player_cover)
                .error(R.drawable.ic_activities_photo_to_video_player_cover)
                .into(mIvPhotoToVideoCover);
        // playVideo puts the poster back, swaps the play button for the spinner, then sets the
        // path. Both listeners are replaced on each call, so only the latest template's callbacks
        // remain.
        makeGone(mBtnPhotoToVideoPlay);
        setVisible(mIvPhotoToVideoProgress);
        // An exception from setVideoPath is printed and the listeners below are still installed.
        try {
            mSvPhotoToVideoVideo.setVideoPath(path);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Playback errors are only logged; returning false leaves the player's default error
        // handling in place.
        mSvPhotoToVideoVideo.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                DebugLog.logWarning("[VideoTemplateDetailHolder:222]:[onError]---> 播放错误", what, extra);
                return false;
            }
        });
        // Once prepared, the video loops. If it was not yet playing it is started and the poster
        // and spinner hide at once; if it was already playing, they hide when the first frame
        // renders.
        mSvPhotoToVideoVideo.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.setLooping(true);
                if (!mp.isPlaying()) {
                    mp.start();
                    makeGone(mIvPhotoToVideoCover);
                    makeGone(mIvPhotoToVideoProgress);
                } else {
                    mp.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                        @Override
                        public boolean onInfo(MediaPlayer mp, int what, int extra) {
                            if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                                makeGone(mIvPhotoToVideoCover);
                                makeGone(mIvPhotoToVideoProgress);
                            }
                            return false;
                        }
                    });
                }
            }
        });
    }

    /**
     * Shows the video lock badge by the same three-way rule used for cutouts: free icon, no image
     * when the pass switch is on, otherwise the VIP icon.
     */
    private void updateVideoLockIcon() {
        if (selectedVideoTemplate != null &&
                mIvPhotoToVideoLock != null &&
                selectedVideoTemplate != null) {
            setVisible(mIvPhotoToVideoLock);
            if (selectedVideoTemplate.isFree()) {
                mIvPhotoToVideoLock.setImageResource(R.mipmap.ic_free);
            } else {
                if (AlbumUtils.isPassOnSwitchOn()) {
                    mIvPhotoToVideoLock.setImageBitmap(null);
                } else {
                    mIvPhotoToVideoLock.setImageResource(R.mipmap.ic_vip);
                }
            }
        }
    }

    @OnClick({R.id.iv_activities_guide_close,
            R.id.tv_activities_guide,
            R.id.iv_activities_guide_background})
    @Optional
    public void removeGuideClicked(View view) {
        // Any of the guide's close icon, text or background dismisses it.
        dismissGuide();
    }

    /**
     * Writes the preference only while it is still false, then hides the overlay;
     * bindHeaderSection reads the preference, so the guide does not show on later visits.
     */
    private void dismissGuide() {
        if (!SpUtils.getInstance().getBooleanOrDefault("key_activities_guide_close", false)) {
            SpUtils.getInstance().putBoolean("key_activities_guide_close", true);
        }
        makeGone(mLyGuide);
    }

    /**
     * The inherited setVisible(boolean) hides the static import of ViewKt.setVisible, so calls with a
     * view come here and go on to ViewKt.
     */
    private static void setVisible(View view) {
        com.seldeno.picent.app.view.ViewKt.setVisible(view);
    }
}
