/*
 * Runs a single-photo picker screen that also shows a banner ad above the photo list. On start it
 * reads the page source from the launching intent, adds a fragment for all photos with a subtitle
 * chosen by that source, and sets up an album drop-down popup that the presenter's album observer
 * fills. A photo picked in the fragment, or returned under requestCodeSelect, goes through
 * onPhotoChosen. That method either hands the url back to the caller or opens the effect camera
 * preview with the two camera extras. Meanwhile it loads ad configs for five position ids and
 * inflates a banner layout for the first one; the platform objects built by the factory methods
 * then bind into that layout, and the one that last showed is kept in platform for the lifecycle
 * callbacks.
 */
package com.seldeno.picent.mvp.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentTransaction;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.seldeno.adlibrary.GdtAdContainer;
import com.seldeno.picent.app.utils.UmengAnalyticsProxy;
import com.seldeno.picent.R;
import com.seldeno.picent.app.ad_schedule.platform.BaseAdPlatform;
import com.seldeno.picent.app.ad_schedule.platform.CsjNativeExpressPlatform;
import com.seldeno.picent.app.ad_schedule.platform.CsjNativePlatformWithLib;
import com.seldeno.picent.app.ad_schedule.platform.GdtNativePlatformWithLib;
import com.seldeno.picent.app.album.AllPhotoAlbum;
import com.seldeno.picent.app.album.AlbumExt;
import com.seldeno.picent.app.base.BaseAlbumActivity;
import com.seldeno.picent.app.base.BaseObserver;
import com.seldeno.next.common.commonutils.DisplayUtil;
import com.seldeno.picent.app.utils.ToastUtil;
import com.seldeno.picent.app.view.TextViewKt;
import com.seldeno.picent.app.view.ViewKt;
import com.seldeno.picent.app.utils.EventTracker;
import com.seldeno.picent.app.utils.AdReportUtils;
import com.seldeno.picent.app.utils.JsonUtils;
import lib.log.core.Logger;
import com.seldeno.picent.di.component.DaggerSelectPhotoComponent;
import com.seldeno.picent.mvp.contract.SelectPhotoContract;
import com.seldeno.picent.mvp.model.entity.AdConfigDbEntity;
import com.seldeno.picent.mvp.model.entity.EffectsEntity;
import com.seldeno.picent.mvp.model.entity.PhotoEntity;
import com.seldeno.picent.mvp.presenter.SelectPhotoPresenter;
import com.seldeno.picent.mvp.ui.dialog.AlbumPopupDialog;
import com.seldeno.picent.mvp.ui.listener.AdLoadCallback;
import com.seldeno.picent.app.listener.ItemClickListener;
import com.seldeno.picent.mvp.ui.listener.NativeAdCallback;
import com.seldeno.picent.mvp.ui.fragment.SelectSinglePhotoFragment;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.jess.arms.di.component.AppComponent;
import com.qq.e.ads.nativ.MediaView;

import io.reactivex.Observer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @desc : 单张照片选择页
 */
public class SelectSinglePhotoActivity extends BaseAlbumActivity<SelectPhotoPresenter> implements SelectPhotoContract.View, NativeAdCallback {
    /**
     * Page source values matched by the switches in setupFragment and onPhotoChosen; any other
     * non-null value gets the default subtitle and a chosen photo then does nothing.
     */
    public static final String replaceBgSource = "换背景_加抠图";
    public static final String cameraSource = "相机";
    /**
     * Only results carrying this request code together with RESULT_OK are treated as a chosen
     * photo in onActivityResult.
     */
    public static final int requestCodeSelect = 1604;
    private static final String pageSourceKey = "param_page_source";
    /**
     * The camera extras hold the effect and its specified data; onPhotoChosen reads them back by
     * these keys and passes them to the preview screen.
     */
    private static final String cameraParam1Key = "camera_param1";
    private static final String cameraParam2Key = "camera_param2";
    @BindView(R.id.fl_image_choose_ad_container)
    FrameLayout mFlAdContainer;
    @BindView(R.id.gdt_container_image_choose_ad)
    GdtAdContainer mGdtAdContainer;
    @BindView(R.id.iv_image_choose_ad_shadow)
    ImageView mIvAdShadow;
    @BindView(R.id.ly_sp_title_bar)
    ConstraintLayout mLyTitleBar;
    @BindView(R.id.tv_sp_title)
    TextView mTvTitle;
    @BindView(R.id.tv_sp_subtitle)
    TextView mTvSubtitle;
    private SelectSinglePhotoFragment photoFragment;
    private AlbumPopupDialog albumPopup;
    private String pageSource;
    /**
     * Reset to false by resetDropdownArrow when the popup is dismissed; onViewClicked passes its
     * negation to toggleAlbumDropdown to decide between expanding and collapsing.
     */
    private boolean titleExpanded = false;
    // 广告相关
    public BaseAdPlatform platform;
    private ImageView bannerImage;
    private ImageView bannerIcon;
    private MediaView bannerVideo;
    private ImageView bannerLogo;
    private TextView bannerTitle;
    private TextView bannerDescription;
    private TextView bannerButton;
    private FrameLayout csjVideoContainer;
    private ConstraintLayout bannerContainerLayout;
    /**
     * Filled by the load callback; only the first entry is used, both for the banner layout style
     * and for the availability check in showTopAd.
     */
    private List<AdConfigDbEntity> adConfigs;
    /**
     * True from loadAdConfigs until the first onResume, so that first resume leaves showing to the
     * load callback; every later resume requests the top ad again.
     */
    private boolean adPending;
    /**
     * The whole array goes to loadAds, but showing, marking as shown and cache clearing all use
     * index 0 only.
     */
    private String[] adPositionIds = {"album_select_photo_top_ad", "album_select_photo_top_ad_backup", "album_select_photo_top_ad_backup1", "album_select_photo_top_ad_backup2", "album_select_photo_top_ad_backup3"};
    /**
     *  用于返回时携带的照片地址
     */
    public static final String urlKey = "url";

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        // Builds the injector with the activity passed as the module and injects this activity's
        // fields, including the presenter.
        DaggerSelectPhotoComponent.builder().appComponent(appComponent).module(this).build().inject(this);
    }

    /**
     * 获取当前页面来源
     * "换背景_加抠图" : 来自"换背景" or "加抠图"
     */
    public String getPageSource(){
        // Callers get an empty string rather than null when no source extra was passed.
        return pageSource == null ? "" : pageSource;
    }

    /**
     * 相机拍摄 跳转本Activity
     */
    public static void launchFromCamera(Context context, EffectsEntity effectsEntity, EffectsEntity.SpecifiedDataBean specifiedDataBean) {
        // A null context is silently ignored and nothing is launched.
        if (context != null) {
            Intent intent = new Intent(context, SelectSinglePhotoActivity.class);
            intent.putExtra(pageSourceKey, cameraSource);
            // Both objects are read back in onPhotoChosen with getSerializableExtra and an
            // instanceof check, which gives null if an extra is missing or has another type.
            intent.putExtra(cameraParam1Key, effectsEntity);
            intent.putExtra(cameraParam2Key, specifiedDataBean);
            context.startActivity(intent);
        }
    }

    /**
     * 换背景_加抠图 跳转本Activity，并等待返回选中的照片
     */
    @Deprecated
    public static void launchForResult(Activity context, int requestCode) {
        // Tags the launch with replaceBgSource, so onPhotoChosen puts the url in the result and
        // finishes instead of opening the camera preview.
        if (context != null) {
            Intent intent = new Intent(context, SelectSinglePhotoActivity.class);
            intent.putExtra(pageSourceKey, replaceBgSource);
            context.startActivityForResult(intent, requestCode);
        }
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_select_single_photo;
    }

    /**
     * Order matters: pageSource must be read before setupFragment, because it decides whether the
     * fragment is created and which subtitle is shown. The fragment must exist before
     * bindFragmentCallbacks attaches its listeners.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        // 读取PageSource
        readPageSource();
        // 加载资源
        setupFragment();
        bindFragmentCallbacks();
        // 加载广告
        loadAdConfigs();

        mPresenter.onSelected(false);
    }
    
    /**
     * Passes all five position ids to the loader. On success it stores the configs, inflates the
     * banner for the first one and then tries to show it. The error callback is empty, so a failed
     * load leaves the ad container as the layout defines it.
     */
    private void loadAdConfigs() {
        adPending = true;
        AdReportUtils.loadAds(this, adPositionIds, 7000, 
                new AdLoadCallback<List<AdConfigDbEntity>>(){

                    @Override
                    public void onLoaded(List<AdConfigDbEntity> adConfigs) {
                        SelectSinglePhotoActivity.this.adConfigs = adConfigs;
                        if (adConfigs != null && !adConfigs.isEmpty()) {
                            AdConfigDbEntity adConfig = adConfigs.get(0);
                            showBannerAd(adConfig);
                        }
                        // Runs even for a null or empty list; showTopAd checks that itself and
                        // then does nothing.
                        showTopAd();
                    }

                    @Override
                    public void onError(int errorCode, Throwable t) {
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (platform != null) {
            platform.resumeAd();
        }
        // On the first resume after creation adPending is still true, so this is skipped and the
        // load callback shows the ad; afterwards each return to the screen requests it again.
        if (!adPending) {
            showTopAd();
        }
        adPending = false;
        // Clears the cache for the primary position on every resume, after any show request made
        // just above.
        AdReportUtils.clearAdCache(adPositionIds[0]);
    }
    
    /**
     * Shows only when the first config exists and AdReportUtils reports it available. The delay
     * and count arrays have five entries each, matching the five position ids, and this activity
     * is passed as the NativeAdCallback that receives the factory and onAdError calls.
     */
    private void showTopAd() {
        if (adConfigs != null && !adConfigs.isEmpty()
                && AdReportUtils.isAdAvailable(adConfigs.get(0))) {
            int[] delayMillis = {9000, 9000, 9000, 9000, 9000};
            int[] count = {0, 0, 0, 0, 0};
            AdReportUtils.showAds(this, adPositionIds[0],
                    adConfigs, 2, delayMillis, count, this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (platform != null) {
            platform.pauseAd();
        }
    }

    @Override
    protected void onDestroy() {
        // Destroys the platform's ads only if one has displayed and not since failed.
        super.onDestroy();
        if (platform != null) {
            platform.destroyAds();
        }
    }
    
    /**
     * Picks the banner layout from the config style: 22, 23, 24 and 25 map to style layouts 2 to
     * 5, and any other value falls back to style 1. For example, style 24 inflates style 4 and
     * also makes the shadow visible. Old views are removed first so repeated calls don't stack
     * banners.
     */
    private void showBannerAd(AdConfigDbEntity adConfig) {
        if (adConfig == null) {
            return;
        }
        // 解析广告展示样式，加载广告显示样式
        int style = adConfig.getBdStyle();
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        View adView;
        mGdtAdContainer.removeAllViews();
        switch (style) {
            case 22:
                adView = layoutInflater.inflate(R.layout.layout_banner_ad_style2, null);
                break;
            case 23:
                adView = layoutInflater.inflate(R.layout.layout_banner_ad_style3, null);
                break;
            case 24:
                adView = layoutInflater.inflate(R.layout.layout_banner_ad_style4, null);
                ViewKt.setVisible(mIvAdShadow);
                break;
            case 25:
                adView = layoutInflater.inflate(R.layout.layout_banner_ad_style5, null);
                break;
            default:
                adView = layoutInflater.inflate(R.layout.layout_banner_ad_style1, null);
                break;
        }
        // 找到广告展示对应控件
        bannerImage = adView.findViewById(R.id.iv_banner_ad_image);
        bannerIcon = adView.findViewById(R.id.iv_banner_ad_icon);
        bannerVideo = adView.findViewById(R.id.mv_banner_ad_video);
        bannerLogo = adView.findViewById(R.id.iv_banner_ad_logo);
        bannerTitle = adView.findViewById(R.id.tv_banner_ad_title);
        bannerDescription = adView.findViewById(R.id.tv_banner_ad_description);
        bannerButton = adView.findViewById(R.id.tv_banner_ad_button);
        View closeButton = adView.findViewById(R.id.btn_banner_ad_close);
        // Not every style has a close button; where one exists, tapping it hides the whole outer
        // container rather than just the banner.
        if (closeButton != null) {
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 关闭按钮点击后广告布局不再展示
                    ViewKt.makeGone(mFlAdContainer);
                }
            });
        }
        // These two are used only later: the video container by showCsjAd, and the outer banner
        // layout as the single click area when clickAreaType is not 2.
        csjVideoContainer = adView.findViewById(R.id.fl_banner_csj_video_container);
        bannerContainerLayout = adView.findViewById(R.id.ly_ad_banner);
        mGdtAdContainer.addView(adView);
    }

    /**
     * Does nothing if no fragment was created. A photo click casts the item data to PhotoEntity
     * and routes it through onPhotoChosen, the same path as a result from onActivityResult.
     */
    private void bindFragmentCallbacks() {
        if (photoFragment != null) {
            photoFragment.setOnPhotoClickListener(new ItemClickListener() {
                @Override
                public void onClick(int position, Object data) {
                    handlePhotoClick(position, (PhotoEntity) data);
                }

                public void handlePhotoClick(int position, PhotoEntity photoEntity) {
                    onPhotoChosen(photoEntity);
                }
            });
            photoFragment.setOnBackListener(new ItemClickListener() {
                @Override
                public void onClick(int position, Object data) {
                    // Back in the fragment reloads its album rather than leaving the screen.
                    photoFragment.loadAlbum();
                }
            });
        }
    }

    private void readPageSource() {
        if (getIntent() != null) {
            // pageSource stays null when the intent has no source extra.
            pageSource = getIntent().getStringExtra(pageSourceKey);
        }
    }

    /**
     * The title and the all-photos fragment are set only when pageSource is non-null. For
     * replaceBgSource the subtitle asks for one portrait photo, for cameraSource it asks for a
     * background image, and otherwise it asks for one photo. The drop-down is then set up.
     */
    private void setupFragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (pageSource != null) {
            mTvTitle.setText("全部照片");
            photoFragment = SelectSinglePhotoFragment.newInstance(new AllPhotoAlbum());
            String subTitle;
            switch (pageSource) {
                case replaceBgSource: {
                    subTitle = "请选择1张人像图";
                    break;
                }
                case cameraSource:
                    subTitle = "请选择背景图";
                    break;
                default:
                    subTitle = "请选择1张照片";
            }
            mTvSubtitle.setText(subTitle);
        }
        transaction.add(R.id.fl_sp_container, photoFragment).commit();
        setupAlbumDropdown();
    }

    /**
     * The title stays unclickable until getAlbumObserver delivers albums. Picking a non-null album
     * sends it to the fragment as JSON, closes the popup and shows the album title; a null album
     * is ignored.
     */
    private void setupAlbumDropdown() {
        mTvTitle.setClickable(false);
        TextViewKt.setCompoundDrawableFull(mTvTitle, Gravity.END, R.mipmap.ic_arrow_down, DisplayUtil.dp2px(this, 4), DisplayUtil.dp2px(this, 13), DisplayUtil.dp2px(this, 7));
        albumPopup = new AlbumPopupDialog(this);
        albumPopup.setOnDismissListener(()-> {
            // Dismissing the popup by any means resets the flag and the down arrow.
            resetDropdownArrow();
        });
        albumPopup.setOnAlbumClickListener(new ItemClickListener() {
            @Override
            public void onClick(int position, Object data) {
                handleAlbumClick(position, (AlbumExt) data);
            }

            public void handleAlbumClick(int position, AlbumExt photoAlbum) {
                if (photoAlbum != null) {
                    photoFragment.setData(JsonUtils.toJson(photoAlbum));
                    albumPopup.dismiss();
                    mTvTitle.setText(photoAlbum.getTitle());
                }
            }
        });
    }
    
    /**
     * Also clears titleExpanded, which toggleAlbumDropdown's collapse branch does not touch.
     */
    private void resetDropdownArrow() {
        titleExpanded = false;
        TextViewKt.setCompoundDrawableFull(mTvTitle, Gravity.END, R.mipmap.ic_arrow_down, DisplayUtil.dp2px(this, 4), DisplayUtil.dp2px(this, 13), DisplayUtil.dp2px(this, 7));
    }

    /**
     * Both the title and the subtitle open or close the same drop-down.
     */
    @OnClick({R.id.tv_sp_subtitle, R.id.tv_sp_title})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_sp_title:
            case R.id.tv_sp_subtitle: {
                toggleAlbumDropdown(!titleExpanded);
                break;
            }
        }
    }

    @OnClick(R.id.btn_sp_back)
    public void onBackClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_sp_back: {
                finish();
                break;
            }
        }
    }

    /**
     * 展开/收起相册下拉列表
     * @param isExpand true-展开 false-收起
     */
    private void toggleAlbumDropdown(boolean isExpand) {
        // The popup height is the screen height minus the bottom edge of the title bar in window
        // coordinates. For example, heightPixels of 2000 and rect.bottom of 300 give 1700 px,
        // filling the area below the bar.
        if (isExpand) {
            TextViewKt.setCompoundDrawableFull(mTvTitle, Gravity.END, R.mipmap.ic_arrow_up, DisplayUtil.dp2px(this, 4), DisplayUtil.dp2px(this, 13), DisplayUtil.dp2px(this, 7));
            // 计算小弹窗高度
            Rect rect = new Rect();
            mLyTitleBar.getGlobalVisibleRect(rect);
            int height = mLyTitleBar.getResources().getDisplayMetrics().heightPixels - rect.bottom;
            albumPopup.setHeight(height);
            albumPopup.showAsDropDown(mLyTitleBar, 0, 0);
        } else {
            // Guarded so collapsing while the popup is already closed only swaps the arrow.
            if (albumPopup.isShowing()) {
                albumPopup.dismiss();
            }
            TextViewKt.setCompoundDrawableFull(mTvTitle, Gravity.END, R.mipmap.ic_arrow_down, DisplayUtil.dp2px(this, 4), DisplayUtil.dp2px(this, 13), DisplayUtil.dp2px(this, 7));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Wraps the returned url in a new PhotoEntity that has no other fields set; a null data
        // intent is ignored. The url itself is not checked, so it may be null.
        if (requestCode == requestCodeSelect && resultCode == RESULT_OK) {
            // 获取照片源
            if (data != null) {
                String url = data.getStringExtra(urlKey);
                PhotoEntity photoEntity = new PhotoEntity();
                photoEntity.setUrl(url);
                onPhotoChosen(photoEntity);
            }
        }
    }

    /**
     * A null entity shows an error toast and stops. With replaceBgSource the url goes back as the
     * result and the screen finishes. With cameraSource the preview opens and this screen stays
     * open. A null or unknown source does nothing.
     */
    public void onPhotoChosen(PhotoEntity photoEntity) {
        if (photoEntity == null) {
            ToastUtil.showToast(this, "出现错误");
            return;
        }
        if (pageSource != null) {
            // 根据页面来源，处理选中的照片
            switch (pageSource) {
                case replaceBgSource:
                    // 照片回退到来源Activity页面
                    Intent intent = new Intent();
                    intent.putExtra(urlKey, photoEntity.getUrl());
                    setResult(RESULT_OK, intent);
                    finish();
                    break;
                case cameraSource:
                    // 跳转特效相机预览页，携带照片url
                    EffectsEntity effectsEntity = null;
                    EffectsEntity.SpecifiedDataBean specifiedDataBean = null;
                    if (getIntent() != null) {
                        Serializable serializableExtra = getIntent().getSerializableExtra(cameraParam1Key);
                        effectsEntity = serializableExtra instanceof EffectsEntity ? (EffectsEntity) serializableExtra : null;
                        serializableExtra = getIntent().getSerializableExtra(cameraParam2Key);
                        specifiedDataBean = serializableExtra instanceof EffectsEntity.SpecifiedDataBean ? (EffectsEntity.SpecifiedDataBean) serializableExtra : null;
                    }
                    // The effect objects may be null here if the extras were missing; they are
                    // forwarded as they are.
                    EffectCameraPreviewActivity.start(this, photoEntity.getUrl(), effectsEntity, specifiedDataBean, false);
                    break;
            }
        }
    }

    @Override
    public Observer<List<AlbumExt>> getAlbumObserver() {
        // The unchecked cast assumes each emission is a List<AlbumExt>. Receiving albums makes the
        // title clickable and fills the popup list.
        return new BaseObserver() {
            @Override
            public void onNext(Object o) {
                showAlbums((List<AlbumExt>) o);
            }

            public void showAlbums(List<AlbumExt> albums) {
                mTvTitle.setClickable(true);
                albumPopup.setAlbums(albums);
            }
        };
    }

    @Override
    public GdtNativePlatformWithLib createGdtAdPlatform() {
        // If no native ad loaded, the show returns without tracking and without calling onAdError,
        // so the container keeps its current visibility.
        return new GdtNativePlatformWithLib() {
            @Override
            public void showAdOnUi() {
                Context context = SelectSinglePhotoActivity.this;
                Logger.logInfo("[SelectFragment3:626-showAdOnUi]:[将展示广告]---> ", "广点通原生");

                if (getNativeAd() == null) {
                    Logger.logError("[SelectFragment3:629-showAdOnUi]:[展示广告错误]---> ", "广点通广告对象为null");
                    return;
                }

                // Recording this platform lets onResume, onPause and onDestroy control it; a later
                // platform that shows replaces it.
                SelectSinglePhotoActivity.this.platform = this;
                Map<String, String> values = new HashMap<>();
                values.put("result", "成功");
                UmengAnalyticsProxy.trackEventMap(context, "select_photo_top_main_ad_request_result", values);

                // 显示广告布局，并填充数据
                ViewKt.setVisible(mFlAdContainer);
                SelectSinglePhotoActivity.this.showGdtAd(this);
            }
        };
    }

    @Override
    public CsjNativePlatformWithLib createCsjAdPlatform() {
        return new CsjNativePlatformWithLib() {

            @Override
            public void showAdOnUi() {
                Context context = SelectSinglePhotoActivity.this;
                Logger.logInfo("[SelectFragment3:643-showAdOnUi]:[展示广告]---> ", "穿山甲原生");

                // A missing native ad returns here silently, with no log and no failure tracking.
                if (getTtNativeAd() == null) {
                    return;
                }
                SelectSinglePhotoActivity.this.platform = this;
                Map<String, String> values = new HashMap<>();
                values.put("result", "成功");
                UmengAnalyticsProxy.trackEventMap(context, "select_photo_top_main_ad_request_result", values);

                // 显示广告布局，并填充数据
                ViewKt.setVisible(mFlAdContainer);
                showCsjAd(this);
            }
        };
    }

    @Override
    public CsjNativeExpressPlatform createCsjTemplatePlatform(AdConfigDbEntity adConfig) {
        // Unlike the native platforms it has no null check and does not make the container
        // visible; it renders straight into mFlAdContainer instead of the inflated banner views.
        return new CsjNativeExpressPlatform(SelectSinglePhotoActivity.this) {
            @Override
            public void showAdOnUi() {
                Context context = SelectSinglePhotoActivity.this;
                Logger.logInfo("[SelectFragment3:662-showAdOnUi]:[展示广告]---> ", "穿山甲模板");

                SelectSinglePhotoActivity.this.platform = this;
                Map<String, String> values = new HashMap<>();
                values.put("result", "成功");
                UmengAnalyticsProxy.trackEventMap(context, "select_photo_top_main_ad_request_result", values);

                // 渲染模板广告
                showCsjTemplateAd(this);
            }
        };
    }

    /**
     * Clears platform so the lifecycle hooks skip it, hides the ad area and tracks a failure event
     * whose reason is the code and the message joined by a space.
     */
    @Override
    public void onAdError(int code, String message, String positionId) {
        platform = null;
        ViewKt.makeGone(mFlAdContainer);
        Logger.logInfo("[SelectFragment3:674-onAdError]:[不展示广告]---> ", "错误:" + code + " " + message);
        Map<String, String> values = new HashMap<>();
        values.put("result", "失败");
        values.put("reason", code + " " + message);
        UmengAnalyticsProxy.trackEventMap(this, "select_photo_top_main_ad_request_result", values);
        Logger.logError("[SelectFragment3:488-onAdError]:[获取照片选择页广告错误]---> ", code + " " + message);
    }
    
    // 展示广点通广告
    private void showGdtAd(GdtNativePlatformWithLib platform) {
        List<View> clickableViews = new ArrayList<>();
        if (platform.getAdCodeEntity() != null && platform.getAdCodeEntity().getClickAreaType() == 2) {
            clickableViews.add(bannerTitle);
            clickableViews.add(bannerDescription);
            clickableViews.add(bannerButton);
            clickableViews.add(bannerImage);
            clickableViews.add(bannerIcon);
            clickableViews.add(bannerLogo);
            clickableViews.add(bannerVideo);
        } else {
            clickableViews.add(bannerContainerLayout);
        }
        platform.bindNativeAdViews(this, bannerTitle, bannerDescription, bannerButton, bannerImage, bannerIcon, bannerLogo, mGdtAdContainer, bannerVideo, clickableViews, null);
        AdReportUtils.markAdShown(adPositionIds[0]);
    }

    // 展示穿山甲原生广告
    private void showCsjAd(CsjNativePlatformWithLib platform) {
        List<View> clickableViews = new ArrayList<>();
        if (platform.getAdCodeEntity() != null && platform.getAdCodeEntity().getClickAreaType() == 2) {
            clickableViews.add(bannerTitle);
            clickableViews.add(bannerDescription);
            clickableViews.add(bannerButton);
            clickableViews.add(bannerImage);
            clickableViews.add(bannerIcon);
            clickableViews.add(bannerLogo);
            clickableViews.add(csjVideoContainer);
        } else {
            clickableViews.add(bannerContainerLayout);
        }
        platform.bindNativeAdViews(this, bannerTitle, bannerDescription, bannerButton, bannerImage, bannerIcon, bannerLogo, mGdtAdContainer, csjVideoContainer, clickableViews, null);
        AdReportUtils.markAdShown(adPositionIds[0]);
    }
    
    // 展示穿山甲模板广告
    private void showCsjTemplateAd(CsjNativeExpressPlatform platform) {
        platform.renderAd(mFlAdContainer, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onSelected(int index, String reason) {
                ViewKt.makeGone(mFlAdContainer);
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onRefuse() {

            }

            @Override
            public void onShow() {

            }
        }, null);
        AdReportUtils.markAdShown(adPositionIds[0]);
    }
}
