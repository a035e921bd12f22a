/*
 * Shows a swipeable full-screen pager of recommended images and lets the user download one or set
 * it as wallpaper, sending locked images through an unlock dialog first. The image list arrives as
 * JSON, either in the launching Intent built by newIntent or in saved state. initData parses it,
 * builds the pager adapter, wires the click and page listeners and paints the download button.
 * currentEntity tracks the image on the visible page, and the download, wallpaper, info and unlock
 * actions all read it. A tap on download or wallpaper either starts DownloadUtils or opens the
 * unlock flow, which stores an unlock record and then downloads. The static pendingWallpaperEntity
 * links a wallpaper tap to the download callback, which opens the wallpaper screen.
 */
package com.seldeno.picent.mvp.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.seldeno.picent.R;
import com.seldeno.picent.app.AdPlacementIds;
import com.seldeno.picent.app.base.BaseAlbumActivity;
import com.seldeno.picent.app.base.DownloadTaskListener;
import com.seldeno.picent.app.utils.AlbumNetUtil;
import com.seldeno.picent.app.utils.AlbumUtils;
import com.seldeno.picent.app.utils.DebugLog;
import com.seldeno.picent.app.utils.DownloadUtils;
import com.seldeno.picent.app.utils.EventTracker;
import com.seldeno.picent.app.utils.JsonUtils;
import com.seldeno.picent.app.utils.PermissionDialogs;
import com.seldeno.picent.app.utils.SensorsProxy;
import com.seldeno.picent.app.utils.ToastUtil;
import com.seldeno.picent.app.utils.UmengAnalyticsProxy;
import com.seldeno.picent.app.listener.RequestCallback;
import com.seldeno.picent.contract.NoopContract;
import com.seldeno.picent.di.component.DaggerDiscoveryDetailComponent;
import com.seldeno.picent.mvp.model.entity.DownloadTask;
import com.seldeno.picent.mvp.model.entity.RecommendImageEntity;
import com.seldeno.picent.mvp.model.entity.UnlockCouponEntity;
import com.seldeno.picent.mvp.model.entity.UnlockRecordEntity;
import com.seldeno.picent.mvp.presenter.DiscoveryDetailPresenter;
import com.seldeno.picent.mvp.ui.adapter.RecommendPhotoPagerAdapter;
import com.seldeno.picent.mvp.ui.dialogfragment.RatingDialogFragment;
import com.seldeno.picent.mvp.ui.dialogfragment.UnlockDialogFragment;
import com.seldeno.picent.mvp.ui.fragment.RecommendPhotoDetailFragment;
import com.seldeno.picent.mvp.ui.widget.CircleProgressBar;
import com.seldeno.picent.mvp.ui.widget.SmoothImageView;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.DataHelper;

import lib.log.core.Logger;

import io.reactivex.annotations.NonNull;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * Presenter and component come from a Dagger graph built in setupActivityComponent, which passes
 * this activity in as the NoopContract view.
 */
public class DiscoveryDetailActivity extends BaseAlbumActivity<DiscoveryDetailPresenter> implements NoopContract.NoopView {

    /**
     * Keys shared by newIntent and initParams; the list extra holds one JSON string rather than a
     * parcelled list.
     */
    private static final String PHOTO_LIST_EXTRA = "KEY_PHOTO_LIST";
    private static final String POSITION_EXTRA = "KEY_POSITION";
    /**
     * barState holds one of these two values, and toggleBars reads it to choose between hideBars
     * and showBars.
     */
    private static final int BARS_HIDDEN = 0;
    private static final int BARS_SHOWN = 1;
    /**
     * Slide time in milliseconds for both the top bar and the bottom bar, whether they are hiding
     * or showing.
     */
    private static final int ANIMATION_DURATION = 300;

    @BindView(R.id.rl_top)
    RelativeLayout mRLTop;

    @BindView(R.id.rl_back)
    RelativeLayout mRLBack;

    @BindView(R.id.viewPager)
    ViewPager mViewPager;

    @BindView(R.id.tv_download)
    TextView mTvDownload;

    @BindView(R.id.tv_set_wallpaper)
    TextView mTvSetWallpaper;

    @BindView(R.id.fl_info)
    FrameLayout mFLInfo;

    @BindView(R.id.ll_bottom)
    LinearLayout mLLBottom;

    @BindView(R.id.ll_download)
    LinearLayout mLLDownload;

    @BindView(R.id.ll_set_wallpaper)
    LinearLayout mLLSetWallpaper;

    /**
     * Its status code is set next to the button text in updateDownloadButton: 0 with "下载", 2 with
     * "下载中", and 3 with "已下载" at progress 100.
     */
    @BindView(R.id.pb_download)
    CircleProgressBar mPBDownload;

    /**
     * Made visible only when the device has a system navigation bar, in applyStatusBarStyle.
     */
    @BindView(R.id.view_fake_bottom_menu)
    View mViewFakeBottomMenu;

    /**
     * Built by setupAdapter from photoList; getCurrentFragment reads pages back out of it.
     */
    RecommendPhotoPagerAdapter pagerAdapter;

    /**
     * Index of the page being shown. It is set from the Intent or from saved state, kept current
     * by onPageChanged, and written out in onSaveInstanceState.
     */
    private int position = 0;

    /**
     * Starts empty and is replaced only when a parse yields a List, so a failed parse leaves the
     * earlier value in place.
     */
    private List<RecommendImageEntity> photoList = new ArrayList<>();
    private int barState = BARS_SHOWN;
    /**
     * Set once by exitDetail and never cleared, so back presses during the exit animation do
     * nothing.
     */
    private boolean isClosing;

    /**
     * Entity on the visible page. It stays null when the start position is out of range, and then
     * the download and wallpaper taps return early.
     */
    private RecommendImageEntity currentEntity;

    /**
     * Static, so it outlives this activity instance. The wallpaper tap sets it, and the download
     * callback clears it when it sees an equal entity, then opens WallPaperActivity.
     */
    public static RecommendImageEntity pendingWallpaperEntity;

    /**
     * Shared by the download and wallpaper buttons. A tap on either one within 1000 ms of the last
     * accepted tap on either is ignored.
     */
    long lastClickTime = 0L;

    /**
     * Hands the entity to DownloadUtils and maps each callback to UI and bookkeeping. onTaskStart
     * does the work for a finished file: gallery scan, events, report, a possible wallpaper launch
     * and the button.
     */
    private void startDownload(final RecommendImageEntity entity) {
        DownloadUtils.downloadRecommendImage(this, entity, new DownloadTaskListener<RecommendImageEntity>() {
            @Override
            public void onTaskStart(@NonNull DownloadTask<RecommendImageEntity> task) {

                // getDownloadedFile must point at the written file for the scan to pick it up.
                DiscoveryDetailActivity.this.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(entity.getDownloadedFile())));//通知系统相册刷新

                // Posts the entity under the download-complete tag, and below it the value 1 under
                // the album update tag, for subscribers elsewhere.
                EventBus.getDefault().post(entity, "tag_image_download_complete");
                Logger.infoFormat("[OtherAppLifecycles] [initDownload] 上报 壁纸下载完毕%s,%s", entity.getId(), entity.getOriginalUrl());

                AlbumUtils.reportWallpaperDownloaded(DiscoveryDetailActivity.this, entity.getId());

                EventBus.getDefault().post(1, "TAG_ALBUM_UPDATE");

                // The entity is matched with equals and the field is cleared before the launch, so
                // one wallpaper tap opens WallPaperActivity once, and a plain download of another
                // image does not.
                if (entity.equals(pendingWallpaperEntity)) {
                    pendingWallpaperEntity = null;
                    Intent intent = WallPaperActivity.createIntentWithEntity(DiscoveryDetailActivity.this, entity.getOriginalUrl(), entity);
                    startActivity(intent);
                    Logger.info("[OtherAppLifecycles] [initDownload] 壁纸下载完毕");
                }

                // Passing 100 reaches an "已下载" branch whether or not currentEntity, which may by
                // now belong to another page, reports itself downloaded.
                updateDownloadButton(100);
            }

            @Override
            public void onTaskPause(@NonNull DownloadTask<RecommendImageEntity> task) {
                // The throwable is dereferenced directly, so this path expects the task to carry
                // an error.
                UmengAnalyticsProxy.trackEventPair(DiscoveryDetailActivity.this, "picture_download_fail_reason", task.getThrowable().getMessage());
                UmengAnalyticsProxy.trackEventPair(DiscoveryDetailActivity.this, "picture_download_result", "失败");
                ToastUtil.showToast(DiscoveryDetailActivity.this, "下载失败，请稍后重试");
                // Back to "下载", so a tap can start the download again.
                updateDownloadButton(0);
            }

            @Override
            public void onTaskComplete(@NonNull DownloadTask<RecommendImageEntity> task) {
                // The percent is truncated to an int. For example, 42.7 becomes 42 and shows "下载中"
                // with the ring at 42. 0 gives "下载" and 100 gives "已下载". If currentEntity already
                // reports downloaded, the button shows "已下载" whatever the percent.
                updateDownloadButton((int) task.getProgress().getPercent());
            }

            @Override
            public void onTaskFail(@NonNull DownloadTask<RecommendImageEntity> task) {

            }
        });
    }

    /**
     * Returns the fragment for the current page, or null when the adapter is missing or the index
     * falls outside 0 to count minus 1. The result is cast, so every page the adapter produces
     * must be a RecommendPhotoDetailFragment.
     */
    private RecommendPhotoDetailFragment getCurrentFragment() {
        int index = mViewPager.getCurrentItem();
        if (pagerAdapter != null && mViewPager != null && index > -1 && index < pagerAdapter.getCount()) {
            return (RecommendPhotoDetailFragment) pagerAdapter.getItem(mViewPager.getCurrentItem());
        }

        return null;
    }

    /**
     * The list is serialized to JSON so it travels as one String extra. Position is not
     * range-checked here; initParams checks it before indexing.
     */
    public static Intent newIntent(Context context, List<RecommendImageEntity> photoList, int position) {
        Intent intent = new Intent(context, DiscoveryDetailActivity.class);
        intent.putExtra(PHOTO_LIST_EXTRA, JsonUtils.toJson(photoList));
        intent.putExtra(POSITION_EXTRA, position);
        return intent;
    }

    /**
     * Slides the top bar up by its own height and the bottom bar down by its own height over 300
     * ms, setting each to GONE right after its slide starts.
     */
    private void hideBars(boolean animate) {
        Animation transAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.0f);
        transAnim.setDuration(ANIMATION_DURATION);
        mRLTop.setAnimation(transAnim);
        transAnim.startNow();
        mRLTop.setVisibility(View.GONE);


        transAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f);
        transAnim.setDuration(ANIMATION_DURATION);
        mLLBottom.setAnimation(transAnim);
        transAnim.startNow();
        mLLBottom.setVisibility(View.GONE);

        // Only a non-animated call hides the system bars, sets barState to BARS_HIDDEN and tracks
        // the full-view event. exitDetail passes true, so barState stays BARS_SHOWN on that path.
        if (!animate) {
            ImmersionBar.with(this).hideBar(BarHide.FLAG_HIDE_BAR).init();
            barState = BARS_HIDDEN;

            UmengAnalyticsProxy.trackEvent(this, "discovery_detail_page_fully_view");
        }
    }

    /**
     * Reads photoList when it runs, so initParams must already have filled the list; initData
     * keeps that order.
     */
    private void setupAdapter() {
        pagerAdapter = new RecommendPhotoPagerAdapter(getSupportFragmentManager(), photoList);

        if (mViewPager != null) {
            mViewPager.setAdapter(pagerAdapter);
        }
    }

    /**
     * Kept so onDestroy can pass the same string to JsonUtils.release. It is set only when the
     * Intent carries the list extra.
     */
    String photoListJson;

    /**
     * Intent extras are read first, then saved state overrides the list, position and
     * currentEntity. Example: launched at position 3, swiped to 5, then recreated; the Intent
     * gives 3, but the bundle's mPosition of 5 wins.
     */
    private void initParams(Intent intent, Bundle savedInstanceState) {
        if (intent != null) {
            Object parsed = null;
            if (intent.hasExtra(PHOTO_LIST_EXTRA)) {
                photoListJson = intent.getStringExtra(PHOTO_LIST_EXTRA);
                parsed = JsonUtils.fromJson(photoListJson);
                // Parser output other than a List is ignored. The cast is unchecked, so the
                // elements are not verified as RecommendImageEntity here.
                if (parsed instanceof List) {
                    photoList = (List<RecommendImageEntity>) parsed;
                }
            }
            if (intent.hasExtra(POSITION_EXTRA)) {
                position = intent.getIntExtra(POSITION_EXTRA, 0);
            }

            // A negative or too-large position leaves currentEntity null, so the download and
            // wallpaper taps return early and the info tap shows nothing.
            if (photoList != null && position < photoList.size() && position >= 0) {
                currentEntity = photoList.get(position);
            }
        }

        if (savedInstanceState != null) {
            Object parsed = null;
            // These keys match the ones written in onSaveInstanceState.
            String json = savedInstanceState.getString("mPhotoList");
            if (!TextUtils.isEmpty(json)) {
                parsed = JsonUtils.fromJson(json);
                if (parsed instanceof List) {
                    photoList = (List<RecommendImageEntity>) parsed;
                    // The JSON is released only after a parse that produced a List.
                    JsonUtils.release(json);
                }
            }

            // getInt yields 0 if the key is absent.
            position = savedInstanceState.getInt("mPosition");

            // Replaces the entity taken from the Intent, with null if none was saved.
            currentEntity = (RecommendImageEntity) savedInstanceState.getSerializable("mCurrentPhotoEntity");
        }
        Logger.infoFormat("[DiscoveryDetailActivity] [initParams] mPosition = %s", position);
    }

    /**
     * Clickable views consume touches, so making both bars clickable keeps taps on them from
     * reaching the pager underneath even though they have no listener.
     */
    private void bindListeners() {
        if (mRLTop != null) {
            mRLTop.setClickable(true);
        }
        if (mLLBottom != null) {
            mLLBottom.setClickable(true);
        }

        if (mRLBack != null) {
            mRLBack.setClickable(true);
            mRLBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }

        // Runs only when setupAdapter attached an adapter and position is below its count.
        // Otherwise no page listener is added, and currentEntity changes only through onResume.
        if (mViewPager != null && mViewPager.getAdapter() != null && position < mViewPager.getAdapter().getCount()) {
            mViewPager.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // The listener removes itself on its first call, so the enter animation runs
                    // at most once, after the first layout, and only if the current fragment
                    // exists.
                    mViewPager.getViewTreeObserver().removeGlobalOnLayoutListener(this);

                    RecommendPhotoDetailFragment fragment = getCurrentFragment();
                    if (fragment == null) {
                        return;
                    }

                    // A list of one image skips the enter animation.
                    if (photoList != null && photoList.size() > 1) {
                        fragment.playEnterAnimation();
                    }
                }
            });
            // Keeps up to three pages on each side of the current one alive.
            mViewPager.setOffscreenPageLimit(3);
            // The start page is selected before the page listener is added, so onPageSelected does
            // not fire for it. onResume's onPageChanged call sets currentEntity for that page
            // instead.
            mViewPager.setCurrentItem(position);
            mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    onPageChanged(position);

                    // Resets the button for the new currentEntity: "已下载" if it reports downloaded,
                    // otherwise "下载". Progress callbacks from an earlier download still write to
                    // the same button afterwards.
                    updateDownloadButton(0);
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        }

        if (mLLDownload != null) {
            mLLDownload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (currentEntity == null) {
                        return;
                    }
                    if(mTvDownload == null){
                        return;
                    }
                    if(mTvDownload.getText() == null){
                        return;
                    }
                    // The button text acts as state. Only "下载" accepts a tap, so a tap during
                    // "下载中" or after "已下载" is ignored; changing those texts in
                    // updateDownloadButton affects this check.
                    boolean text4Download = mTvDownload.getText().toString().equalsIgnoreCase("下载");
                    if (!text4Download) {
                        return;
                    }
                    long now = System.currentTimeMillis();
                    // This runs after the text check, so a tap rejected for its text does not move
                    // lastClickTime.
                    if (now - lastClickTime <= 1000) {
                        return;
                    }
                    lastClickTime = System.currentTimeMillis();

                    // Reward builds only report analytics here. lock becomes "加锁" when the image
                    // needs unlocking and has no type-2 unlock record, otherwise "免费";
                    // checkUnlockRequired decides the actual flow.
                    if (AlbumUtils.isRewardVersion(getApplication())) {
                        boolean needUseLock = currentEntity.isNeedUseLock(getApplication());
                        String lock = "免费";
                        if(needUseLock){
                            UnlockRecordEntity unlockRecordEntity = new UnlockRecordEntity();
                            unlockRecordEntity.setTId(2);
                            unlockRecordEntity.setRId(currentEntity.getId());
                            boolean hasUnlockRecord = UnlockRecordEntity.Dao.hasUnlockRecord(unlockRecordEntity);
                            if (!hasUnlockRecord) {
                                lock = "加锁";
                            }
                        }

                        HashMap<String, String> map = new HashMap<>();
                        map.put("option", "下载");
                        map.put("lock", lock);
                        UmengAnalyticsProxy.trackEventMap(DiscoveryDetailActivity.this, "reward_version_today_photo_option_click", map);

                    }

                    UmengAnalyticsProxy.trackEventPair(DiscoveryDetailActivity.this, "picture_download_click", currentEntity.getId());
                    // When unlocking is needed, checkUnlockRequired has already started the
                    // dialog, and the download then happens only through unlockAndDownload after a
                    // successful unlock.
                    boolean needGuideUseful = checkUnlockRequired();
                    if (!needGuideUseful) {
                        startDownload(currentEntity);
                    }
                    // is_handpicked is true for any unlock type other than 0.
                    EventTracker.track("点击下载美图", "beautifulPicDownload", "beautiful_pic_name", currentEntity.getName(), "is_handpicked", currentEntity.getUnlockType() == 0 ? false : true);
                    UmengAnalyticsProxy.addUmengTags(DiscoveryDetailActivity.this, "使用了壁纸的用户");

                }
            });
        }

        if (mLLSetWallpaper != null) {
            mLLSetWallpaper.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (currentEntity == null) {
                        return;
                    }

                    long now = System.currentTimeMillis();
                    if (now - lastClickTime <= 1000) {
                        return;
                    }
                    lastClickTime = System.currentTimeMillis();
                    // Same lock analytics as the download tap, reported with the wallpaper option.
                    if (AlbumUtils.isRewardVersion(getApplication())) {
                        boolean needUseLock = currentEntity.isNeedUseLock(getApplication());
                        String lock = "免费";
                        if(needUseLock){

                            UnlockRecordEntity unlockRecordEntity = new UnlockRecordEntity();
                            unlockRecordEntity.setTId(2);
                            unlockRecordEntity.setRId(currentEntity.getId());
                            boolean hasUnlockRecord = UnlockRecordEntity.Dao.hasUnlockRecord(unlockRecordEntity);
                            if (!hasUnlockRecord) {
                                lock = "加锁";
                            }

                        }

                        HashMap<String, String> map = new HashMap<>();
                        map.put("option", "设为壁纸");
                        map.put("lock", lock);
                        UmengAnalyticsProxy.trackEventMap(DiscoveryDetailActivity.this, "reward_version_today_photo_option_click", map);

                    }

                    UmengAnalyticsProxy.trackEventPair(DiscoveryDetailActivity.this, "set_wallpaper_click", currentEntity.getId());
                    // pendingWallpaperEntity is set before the download starts so the callback can
                    // match it. A locked image skips this, and unlockAndDownload does not set it.
                    boolean needUnlock = checkUnlockRequired();
                    if (!needUnlock) {
                        pendingWallpaperEntity = currentEntity;
                        startDownload(currentEntity);
                    }
                    EventTracker.track("点击设为壁纸", "wallpaperSetClick", "beautiful_pic_name", currentEntity.getName(), "is_handpicked", currentEntity.getUnlockType() == 0 ? false : true);
                    UmengAnalyticsProxy.addUmengTags(DiscoveryDetailActivity.this, "使用了壁纸的用户");

                }
            });
        }

        if (mFLInfo != null) {
            mFLInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The click is tracked even when there is no entity and the dialog is skipped.
                    UmengAnalyticsProxy.trackEvent(DiscoveryDetailActivity.this, "discovery_info_click");

                    if (currentEntity != null) {
                        PermissionDialogs.showImageInfoDialog(DiscoveryDetailActivity.this, currentEntity);
                    }
                }
            });
        }
        SmoothImageView.setFullscreen(true);//启用沉浸式全面屏
    }

    /**
     * Returns true only when the entity needs unlocking and no unlock record exists with its id
     * and type 2; in that case it also starts showUnlockDialog. A null entity or a free image
     * returns false, so callers download directly.
     */
    private boolean checkUnlockRequired() {
        if (currentEntity == null) {
            return false;
        }
        if (!currentEntity.isNeedUseLock(this)) {
            return false;
        }

        UnlockRecordEntity unlockRecordEntity = new UnlockRecordEntity();
        unlockRecordEntity.setRId(currentEntity.getId());
        unlockRecordEntity.settId(2);
        boolean hasUnlockRecord = UnlockRecordEntity.Dao.hasUnlockRecord(unlockRecordEntity);

        if (!hasUnlockRecord) {
            showUnlockDialog();
            return true;
        }
        return false;
    }

    private void onPageChanged(int position) {
        if (isFinishing() || isDestroyed()) {
            return;
        }
        try {
            if(photoList == null){
                return;
            }

            if(position < photoList.size()){
                currentEntity = photoList.get(position);
                this.position = position;
                mViewPager.setCurrentItem(position);
            }
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    private void updateDownloadButton(int progress) {
        if (isFinishing() || isDestroyed()) {
            return;
        }
        if (currentEntity != null && currentEntity.isDownloaded()) {
            mTvDownload.setText("已下载");
            mPBDownload.setProgress(100);
            mPBDownload.setStatue(3);
        } else if (progress <= 0) {
            mTvDownload.setText("下载");
            mPBDownload.setStatue(0);
        } else if (progress < 100) {
            mTvDownload.setText("下载中");
            mPBDownload.setStatue(2);
            mPBDownload.setProgress(progress);
        } else {
            mTvDownload.setText("已下载");
            mPBDownload.setProgress(100);
            mPBDownload.setStatue(3);
        }
    }

    /**
     * Queries VIP status asynchronously. A VIP unlocks and downloads at once, while a non-VIP
     * result or a failed query both lead to the unlock options.
     */
    private void showUnlockDialog(){
        AlbumUtils.queryVipStatus(new RequestCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                if(aBoolean){
                    unlockAndDownload();
                }
                else{
                    showUnlockOptions();
                }
            }

            @Override
            public void onFailure(int code, Throwable error) {
                showUnlockOptions();
            }

            // Unlock type picks the options. Types 1 and 2 request an unlock coupon before the
            // dialog, and types 2 and 4 turn on the ad choice. Example: type 2 fetches a coupon
            // and shows the ad; type 4 shows the ad with no coupon; type 3 shows neither.
            private void showUnlockOptions(){
                final boolean needAd = currentEntity.getUnlockType() == 2 ||
                        currentEntity.getUnlockType() == 4;

                final boolean needPay = currentEntity.getUnlockType() == 1 ||
                        currentEntity.getUnlockType() == 2;

                if(needPay){
                    AlbumNetUtil.requestUnlockCoupon(DiscoveryDetailActivity.this, "10", new RequestCallback<UnlockCouponEntity>() {
                        @Override
                        public void onSuccess(UnlockCouponEntity unlockCouponEntity) {
                            showUnlockDialogFragment(needAd, unlockCouponEntity);
                        }

                        @Override
                        public void onFailure(int code, Throwable throwable) {
                            // A failed coupon request still shows the dialog, just without a
                            // coupon.
                            showUnlockDialogFragment(needAd, null);
                        }
                    });
                }
                else{
                    showUnlockDialogFragment(needAd, null);
                }
            }

            private void showUnlockDialogFragment(final boolean needAd, UnlockCouponEntity unlockCouponEntity){


                // The action listener only tracks analytics. The result listener is the one that
                // acts: a true result records the unlock and downloads, and false only logs.
                UnlockDialogFragment.newInstance()
                        .setAdCodes(AdPlacementIds.TODAY_PHOTO_REWARD_IDS)
                        .setShowAd(needAd)
                        .setTitle(needAd?"请选择解锁模板的方式":"开通VIP会员,享受多重特权")
                        .setSourceTag("免费下载使用")
                        .setExtraInfo("海量壁纸等多重特权")

                        .setVipUnlockArgs(currentEntity==null?null:currentEntity.getName(), "今日美图")
                        .setActionListener(new UnlockDialogFragment.UnlockActionListener() {
                            @Override
                            public void onResumed() {
                                EventTracker.onEvent(DiscoveryDetailActivity.this, "payment_popup_show", "feature_name", "今日美图");
                            }

                            @Override
                            public void onVipUnlock() {
                                if (currentEntity != null) {
                                    EventTracker.onEventInternal("点击壁纸激励弹窗主按钮", DiscoveryDetailActivity.this, "today_photo_reward_dialog_main_button_click", "ID", currentEntity.getId(), "btn_option", "开vip");
                                }
                            }

                            @Override
                            public void onAdUnlock() {
                                if (currentEntity != null) {
                                    EventTracker.onEventInternal("点击壁纸激励弹窗主按钮", DiscoveryDetailActivity.this, "today_photo_reward_dialog_main_button_click", "ID", currentEntity.getId(), "btn_option", "看视频");
                                }
                            }
                        })
                        .setUnlockListener(new UnlockDialogFragment.UnlockResultListener() {
                            @Override
                            public void onUnlocked(boolean result) {
                                if (result) {
                                    unlockAndDownload();
                                } else {
                                    DebugLog.logInfo("[EffectEditActivity:215]:[onReward]---> ","激励失败", "使用模板失败");
                                }
                            }
                        }).showSafely(DiscoveryDetailActivity.this);

                // option_num reports 2 when the ad choice is offered, else 1.
                if (currentEntity != null) {
                    EventTracker.onEventInternal("解锁弹窗展示", DiscoveryDetailActivity.this, "function_Unlock_window_show", "feature_name", "美图", "template_name", currentEntity.getName());
                    EventTracker.onEventInternal("展示壁纸激励弹窗", DiscoveryDetailActivity.this, "today_photo_reward_dialog_show", "ID", currentEntity.getId(), "option_num", needAd ? 2 : 1);
                }

            }
        });
    }

    /**
     * Mirrors hideBars: both bars slide back in from off screen. Unlike hideBars, it always
     * restores the system bars and sets barState to BARS_SHOWN.
     */
    private void showBars() {

        Animation transAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        transAnim.setDuration(ANIMATION_DURATION);
        mRLTop.setAnimation(transAnim);
        transAnim.startNow();
        mRLTop.setVisibility(View.VISIBLE);

        transAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        transAnim.setDuration(ANIMATION_DURATION);
        mLLBottom.setAnimation(transAnim);
        transAnim.startNow();
        mLLBottom.setVisibility(View.VISIBLE);

        ImmersionBar.with(this).hideBar(BarHide.FLAG_SHOW_BAR).init();
        barState = BARS_SHOWN;
    }

    /**
     * Stores the unlock record first, so later checkUnlockRequired calls for this image return
     * false. It then posts the entity so listeners can refresh its lock state, and only then
     * downloads.
     */
    private void unlockAndDownload() {
        if(currentEntity == null){
            return;
        }
        UnlockRecordEntity unlockRecordEntity = new UnlockRecordEntity();
        unlockRecordEntity.setRId(currentEntity.getId());
        unlockRecordEntity.settId(2);
        UnlockRecordEntity.Dao.addUnlockRecord(unlockRecordEntity);
        EventBus.getDefault().post(currentEntity, "tag_recommend_image_lock_state_update");

        EventTracker.track("解锁精选美图", "beautifulPicUnlock", "beautiful_pic_name", currentEntity.getName());

        startDownload(currentEntity);
        UmengAnalyticsProxy.trackEvent(this, "today_photo_reward_video_full_watch");
    }

    @Override
    public int getLayoutId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_discovery_detail;
    }

    /**
     * Order matters. initParams fills photoList and position, the adapter is built from that list,
     * listeners need the adapter and position, and the button needs currentEntity. Any exception
     * is logged and leaves the screen partly set up.
     */
    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        try {
            Logger.info("[DiscoveryDetailActivity] [initData]");
            initParams(getIntent(), savedInstanceState);
            setupAdapter();
            bindListeners();
            updateDownloadButton(0);
        } catch (Exception e) {
            Logger.error(e);
        }

    }
    /**
     * Re-enables the pager, then suppresses the system exit transition after finish, so only the
     * image's own exit animation is seen.
     */
    public void closeActivity() {
        mViewPager.setEnabled(true);
        finish();
        overridePendingTransition(0, 0);
    }

    @Override
    public void setupActivityComponent(@androidx.annotation.NonNull AppComponent appComponent) {
        DaggerDiscoveryDetailComponent
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }



    /**
     * Chooses by barState. barState becomes BARS_HIDDEN only when animate is false; after an
     * animated hide the bars slide away, but the next call still takes the hide branch.
     */
    public void toggleBars(boolean animate) {
        if (isFinishing() || isDestroyed()) {
            return;
        }

        try {
            if (barState == BARS_SHOWN) {
                hideBars(animate);
            } else {
                showBars();
            }
        } catch (Exception e) {
            Logger.error(e);
        }

    }

    /**
     * Runs once because of isClosing. It records that the close guide was seen, locks paging and
     * slides the bars away. It then plays the current fragment's exit animation and finishes when
     * that completes, or at once if there is no fragment.
     */
    public void exitDetail() {
        if(isClosing){
            return;
        }

        if (isFinishing() || isDestroyed()) {
            return;
        }

        DataHelper.saveDeviceData(DiscoveryDetailActivity.this, "KEY_FIRST_DOWN_CLOSE", Boolean.TRUE);
        mViewPager.setEnabled(false);
        isClosing = true;
        hideBars(true);
        RecommendPhotoDetailFragment fragment = getCurrentFragment();
        if (fragment == null) {
            closeActivity();
            return;
        }

        fragment.playExitAnimation(new SmoothImageView.onTransformListener() {
            @Override
            public void onTransformCompleted(SmoothImageView.Status status) {
                mViewPager.setEnabled(true);
                closeActivity();
            }
        });

    }

    @Override
    public void onBackPressed() {
        // On a device with no stored flag, the first press shows the close guide and stores the
        // flag instead of closing; every later press runs exitDetail. The back view routes here
        // too.
        Object firstclose =  DataHelper.getDeviceData(this, "KEY_FIRST_DOWN_CLOSE");
        if (firstclose == null) {
            PermissionDialogs.showFirstDownCloseGuide(DiscoveryDetailActivity.this);
            DataHelper.saveDeviceData(DiscoveryDetailActivity.this, "KEY_FIRST_DOWN_CLOSE", Boolean.TRUE);
        } else {
            exitDetail();
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the Intent's JSON; the saved-state string is released in initParams.
        super.onDestroy();
        if(photoListJson != null){
            JsonUtils.release(photoListJson);
        }
    }

    @Override
    public void onResume() {
        // Re-syncs currentEntity and the pager with position each time the screen returns to the
        // foreground, including the first start.
        super.onResume();
        onPageChanged(position);
        UmengAnalyticsProxy.trackEvent(this, "discovery_detail_page_show");
    }

    @Override
    protected void applyStatusBarStyle() {
        ImmersionBar.with(this)
                .transparentNavigationBar()
                .init();
        // The placeholder view under the content is shown only when a navigation bar exists, since
        // the navigation bar is made transparent above.
        if(ImmersionBar.hasNavigationBar(this)){
            mViewFakeBottomMenu.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The list is stored as JSON under the keys initParams reads back. The entity is stored
        // separately, so RecommendImageEntity must be Serializable.
        outState.putString("mPhotoList", JsonUtils.toJson(photoList));
        outState.putInt("mPosition", position);

        outState.putSerializable("mCurrentPhotoEntity", currentEntity);
    }

    /**
     * EventBus subscriber for tag_show_rating_dialog; it shows the rating dialog only when the
     * posted flag is false.
     */
    @Subscriber(tag = "tag_show_rating_dialog")
    public void showRatingDialog(boolean isOnActivityHome) {
        Logger.info("[DiscoveryDetailActivity:602-showRatingDialog]:[显示评分框]---> 在首页展示: " + isOnActivityHome);
        if (!isOnActivityHome) {
            RatingDialogFragment ratingDialogFragment = new RatingDialogFragment();
            ratingDialogFragment.showDialog(this);
        }
    }
}
