/*
 * Lets the user put a photo inside a frame template chosen from a horizontal strip, then saves the
 * combined picture. The photo from the intent is decoded at reduced size, turned upright using its
 * EXIF rotation and shown in a PhotoView. The current template is loaded over it with Glide, and
 * the photo's padding is derived from the template's size and location strings, scaled to the
 * template view. Template pages are fetched seven at a time through the presenter and appended to
 * themeList, and a scroll listener asks for more. Picking a remote template may pass through a
 * network check, a one-time cellular prompt and a reward-ad dialog before it is applied or
 * downloaded; finished downloads arrive as bus events. Saving draws the edit area into a bitmap,
 * scales it and hands it to the presenter, and the save observer opens the result page. The fields
 * currentTheme, position, density, noMoreThemes and firstClick carry state between these steps.
 */
package com.seldeno.picent.mvp.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Bundle;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.seldeno.next.common.commonutils.SpUtils;
import com.seldeno.picent.app.utils.UmengAnalyticsProxy;
import com.seldeno.picent.R;
import com.seldeno.picent.app.base.BaseActivity;
import com.seldeno.picent.app.base.DefaultObserver;
import com.seldeno.picent.app.base.LoadingObserver;
import com.seldeno.picent.app.view.CollectionsKt;
import com.seldeno.picent.app.view.ViewKt;
import com.seldeno.picent.app.helper.ThemeStatisticsHelper;
import com.seldeno.picent.app.utils.AdUtil;
import com.seldeno.picent.app.utils.EventTracker;
import com.seldeno.picent.app.utils.BitmapUtil;
import lib.log.core.Logger;
import com.seldeno.picent.app.utils.DownloadManager;
import com.seldeno.picent.app.utils.ToastUtil;
import com.seldeno.picent.app.utils.AlbumUtils;
import com.seldeno.picent.di.component.ActivityComponentBuilder;
import com.seldeno.picent.mvp.contract.ThemePageContract;
import com.seldeno.picent.mvp.model.entity.AdConfigDbEntity;
import com.seldeno.picent.mvp.model.entity.DialogConfigEntity;
import com.seldeno.picent.mvp.model.entity.PhotoEntity;
import com.seldeno.picent.mvp.model.entity.ThemePageEntity;
import com.seldeno.picent.mvp.model.entity.UnlockRecordEntity;
import com.seldeno.picent.mvp.presenter.ThemePagePresenter;
import com.seldeno.picent.mvp.ui.adapter.ThemePageAdapter;
import com.seldeno.picent.mvp.ui.dialog.RewardAdDialog;
import com.seldeno.picent.mvp.ui.dialogfragment.MobileDataConfirmDialog;
import com.seldeno.picent.mvp.ui.dialogfragment.UnlockDialogFragment;
import com.seldeno.picent.app.listener.LoadMoreScrollListener;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.gyf.immersionbar.ImmersionBar;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.simple.eventbus.Subscriber;

import uk.co.senab2.photoview2.PhotoView;

/**
 * 类描述：主题页面
 */
public class ThemePageActivity extends BaseActivity<ThemePagePresenter> implements ThemePageContract.ThemePageView {
    public static final String PARAM_SOURCE_OF_PAGE = "param_source_of_page";
    public static final String SOURCE_OF_HOME_PAGE_TAB = "source_of_home_page_tab";
    public static final String SOURCE_OF_PHOTO_DETAIL = "source_of_photo_detail";
    public static final String SOURCE_OF_ACTIVITIES = "source_of_activities";
    private static final String PARAM_PHOTO_ENTITY = "param_photo_entity";
    /**
     * Number of templates asked for per request; handleThemeList also treats any reply shorter
     * than this as the last page.
     */
    private static final int PAGE_SIZE = 7;

    /**
     * Its padding, set by applyImagePadding, shrinks the photo into the opening of the template
     * shown by mIvTheme.
     */
    @BindView(R.id.cv_theme_page_image)
    PhotoView mCvImage;
    @BindView(R.id.rv_theme_page_themes)
    RecyclerView mRvThemes;
    /**
     * Container that captureEditBitmap draws into a bitmap on save, so whatever it holds at that
     * moment is what gets saved.
     */
    @BindView(R.id.fl_theme_page_edit)
    FrameLayout mFlEdit;
    /**
     * Shows the current template; its measured width and height are the target that template
     * coordinates are scaled to.
     */
    @BindView(R.id.iv_theme_page_theme)
    ImageView mIvTheme;
    @BindView(R.id.ly_theme_drag_tip)
    ConstraintLayout mLyTip;
    /**
     * 当前应用的主题
     */
    private ThemePageEntity currentTheme;
    /**
     * 所有的主题列表
     */
    private List<ThemePageEntity> themeList;
    /**
     * 当前展示的照片
     */
    private PhotoEntity photoEntity;
    private ThemePageAdapter adapter;
    private LinearLayoutManager layoutManager;

    /**
     * A null context is ignored without error. The photo travels as an extra that readIntentEntity
     * reads back with getSerializableExtra.
     */
    public static void start(Context context, PhotoEntity photoEntity) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, ThemePageActivity.class);
        intent.putExtra(PARAM_PHOTO_ENTITY, photoEntity);
        context.startActivity(intent);
    }

    @Deprecated
    public static void startWithSource(Context context, PhotoEntity photoEntity, String sourceOfPage) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, ThemePageActivity.class);
        intent.putExtra(PARAM_PHOTO_ENTITY, photoEntity);
        intent.putExtra(PARAM_SOURCE_OF_PAGE, sourceOfPage);
        context.startActivity(intent);
    }

    /**
     * 设置状态栏
     */
    @Override
    protected void initImmersionBar() {
        // Black status bar; fitsSystemWindows keeps the layout from being drawn under it.
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor("#000000")
                .init();
    }

    @Override
    public void setupActivityComponent(com.jess.arms.di.component.AppComponent appComponent) {
        // Builds the dependency component for this activity and injects into it; initData and the
        // save and load paths call mPresenter, which this injection supplies.
        ActivityComponentBuilder.builder().appComponent(appComponent).view(this).build().inject(this);
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_theme_page;
    }

    @Override
    protected void onResume() {
        super.onResume();
        EventTracker.onEvent(this, "theme_photo_page_show");
        // The tip is shown only while no timestamp is stored under this key; showDragTip writes
        // one, so the tip appears once for as long as that preference is kept.
        String showTime = com.jess.arms.utils.DataHelper.getStringSF(this, "key_show_theme_drag_tip_time");
        if (showTime == null) {
            // 拖动提示文案
            showDragTip();
        }

        if (adapter != null) {
            // Redraws every item so lock badges reflect unlocks recorded while another screen was
            // in front.
            adapter.notifyDataSetChanged();// 刷新锁
        }

        // Records the time of every resume, through a different preferences helper from the
        // drag-tip key.
        SpUtils.getInstance().putLong("key_theme_page_show_time", System.currentTimeMillis());
    }

    /**
     * Fades the tip in over one second. setFillAfter(false) does not hide it afterwards, because
     * the view itself is already set to VISIBLE. An 8000 ms timer then calls hideDragTipDelayed on
     * the main thread; the subscription is not kept, so the timer runs even if the user closes the
     * tip first.
     */
    private void showDragTip() {
        //设置动画显示时间
        AlphaAnimation animation = new AlphaAnimation(0f, 1f);
        animation.setDuration(1000);
        animation.setFillAfter(false);

        if (mLyTip != null) {
            mLyTip.setVisibility(View.VISIBLE);
            mLyTip.setAnimation(animation);
            EventTracker.onEvent(this, "theme_photo_tip_show");
        }
        animation.startNow();

        // 8秒钟后，自动隐藏
        Observable.timer(8000, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::hideDragTipDelayed);

        // Written after the tip is scheduled, so later onResume calls skip showDragTip.
        com.jess.arms.utils.DataHelper.setStringSF(this, "key_show_theme_drag_tip_time", System.currentTimeMillis() + "");
    }

    /**
     * Adapts the timer's Long emission to hideDragTip; the value itself is ignored.
     */
    private void hideDragTipDelayed(Long num) {
        hideDragTip();
    }

    private void hideDragTip() {
        // Acts only if the tip is still shown; after onTipClose or onStop has hidden it, the timer
        // does nothing and no auto-dismiss event is logged. Visibility goes to GONE at once, with
        // the fade-out attached to the view.
        if (ViewKt.isVisible(mLyTip)) {
            AlphaAnimation animation = new AlphaAnimation(1f, 0f);
            animation.setDuration(1000);
            if (mLyTip != null) {
                mLyTip.setVisibility(View.GONE);
                mLyTip.setAnimation(animation);
                EventTracker.onEvent(this, "theme_photo_tip_anto_dismiss");
            }
            animation.startNow();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Hiding here means a timer that fires after the screen is left finds the tip already
        // gone.
        if (mLyTip != null) {
            mLyTip.setVisibility(View.GONE);
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Order matters: readIntentEntity supplies photoEntity and initThemeList supplies
        // currentTheme, which initImage needs. initRecyclerView builds the adapter that the list
        // observer's callbacks use, so it must run before loadThemeList.
        new ThemeStatisticsHelper().record();
        readIntentEntity();
        initThemeList();
        initImage();
        initRecyclerView();

        loadThemeList(true);

        loadAdKeys();
    }

    /**
     * Main reward slot followed by its backup; the whole array goes to RewardAdDialog, and index 0
     * alone is used to look up the slot's config in showRewardDialog.
     */
    private String[] rewardAdKeys = new String[]{"album_theme_photo_reward", "album_theme_photo_reward_backup"};

    /**
     * 加载各广告位广告
     */
    private void loadAdKeys() {
        // Reward slots are preloaded only in the reward version. The finish-page top and bottom
        // groups below are preloaded in every version, each as a main key followed by backups.
        if (AlbumUtils.isRewardVersion(this)) {
            AdUtil.preloadAdConfigs(this, rewardAdKeys, 3000);
        }
        // 相册主题完成页顶部互联网广告
        AdUtil.preloadAdConfigs(this, new String[]{
                "album_finish_page_top",
                "album_finish_page_top_backup",
                "album_finish_page_top_backup1",
                "album_finish_page_top_backup2",
                "album_finish_page_top_backup3"
        }, 7000);
        // 相册主题完成页底部互联网广告
        AdUtil.preloadAdConfigs(this, new String[]{
                "album_finish_page_bottom",
                "album_finish_page_bottom_backup",
                "album_finish_page_bottom_backup1",
                "album_finish_page_bottom_backup2",
                "album_finish_page_bottom_backup3"
        }, 7000);
    }

    /**
     * 初始大图和当前主题
     */
    private void initImage() {
        // photoEntity is null when the intent had no photo extra. The error is reported and setup
        // stops, so no template background is loaded and no padding is set.
        if (photoEntity == null) {
            UmengAnalyticsProxy.reportErrorWithTag(this, "ThemePageActivity-initImage:132", "mPhotoEntity = null");
            return;
        }
        // 获取照片旋转角度
        int rotate = BitmapUtil.readExifRotation(photoEntity.getUrl());

        // 尺寸压缩
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A bounds-only decode fills outWidth and outHeight without allocating pixels. The sample
        // size is then chosen from those against 1500x2000, and clearing inJustDecodeBounds makes
        // the second decode return the reduced bitmap.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(photoEntity.getUrl(), options);
        options.inSampleSize = BitmapUtil.calculateInSampleSize(options, 1500, 2000);
        options.inJustDecodeBounds = false;

        Bitmap originBitmap = BitmapFactory.decodeFile(photoEntity.getUrl(), options);
        // The null check comes after rotation, so it covers a failed decode as well as a null
        // coming back from rotateBitmap.
        originBitmap = BitmapUtil.rotateBitmap(originBitmap, rotate);
        if (originBitmap == null) {
            UmengAnalyticsProxy.reportErrorWithTag(this, "ThemePageActivity-initImage:146", "原图为null");
            return;
        }
        mCvImage.setImageBitmap(originBitmap);
        loadThemeBackground();
        // 等待主题图完成布局后再计算内边距
        mIvTheme.post(new Runnable() {
            @Override
            public void run() {
                applyImagePadding();
            }
        });
    }

    /**
     * Density of the last loaded template bitmap, set in the Glide callback. It stays 0 until a
     * load succeeds, and captureEditBitmap stamps it on the captured bitmap.
     */
    private int density;

    private void loadThemeBackground() {
        // Needs a non-null currentTheme. Both listener methods return false, so Glide still
        // delivers the result or the failure to mIvTheme as usual; the listener only records the
        // density.
        com.bumptech.glide.Glide.with(this)
                .asBitmap()
                .load(currentTheme.getLocalPath())
                .listener(new com.bumptech.glide.request.RequestListener<Bitmap>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, com.bumptech.glide.request.target.Target<Bitmap> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap result, Object model, com.bumptech.glide.request.target.Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        density = result.getDensity();
                        return false;
                    }
                })
                .into(mIvTheme);
    }

    /**
     * 获取Intent中的照片实体
     */
    private void readIntentEntity() {
        // Without the extra, photoEntity keeps its previous value, null on first launch.
        if (getIntent() != null && getIntent().hasExtra(PARAM_PHOTO_ENTITY)) {
            photoEntity = (PhotoEntity) getIntent().getSerializableExtra(PARAM_PHOTO_ENTITY);
        }
    }

    /**
     * Seeds the list with one bundled asset template whose size is 3000x4000 and whose location is
     * all zero, so the photo fills the template view with no padding. It becomes currentTheme and
     * stays at index 0, and every fetched page is appended after it.
     */
    private void initThemeList() {
        themeList = new ArrayList<>();
        // 本地1张
        ThemePageEntity themePageEntity = new ThemePageEntity(
                "file:///android_asset/theme_pages/img_theme1_icon.jpg",
                "file:///android_asset/theme_pages/img_theme1_page.png",
                "感恩有你");
        themePageEntity.setSize("3000,4000");
        themePageEntity.setLocation("0,0,0,0");
        themeList.add(themePageEntity);

        currentTheme = themeList.get(0);
    }

    private void initRecyclerView() {
        // The adapter holds this same list instance, so entries added by handleThemeList show up
        // after notifyDataSetChanged.
        adapter = new ThemePageAdapter(this, themeList);
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        mRvThemes.setLayoutManager(layoutManager);
        mRvThemes.setAdapter(adapter);

        adapter.setSelectedEntity(currentTheme);
        adapter.setListener(this::onThemeItemClick);
        mRvThemes.addOnScrollListener(loadMoreListener);
    }

    private boolean noMoreThemes;

    /**
     * Once the last page is known, each further trigger only shows a toast. Otherwise the very
     * first trigger in the activity's life is swallowed by firstClick, which is never set back to
     * true, and every later one requests the page after the last loaded template.
     */
    private LoadMoreScrollListener loadMoreListener = new LoadMoreScrollListener(2) {
        @Override
        public void onLoadMore(int pagePosition) {
            if (noMoreThemes) {
                ToastUtil.showToast(ThemePageActivity.this, "没有新的模板了");
            } else {
                if (firstClick) {
                    // 首次触发不加载
                    firstClick = false;
                    return;
                }

                loadThemeList(false);//加载下一个
            }
        }
    };

    private boolean firstClick = true;

    /**
     * Adapter position of the last clicked item; onThemePageDownloaded compares it with the
     * downloaded template's index in the list.
     */
    private int position;

    /**
     * Re-clicking the current local or status -3 template returns early. Those templates are
     * applied at once. Any other template depends on the network type: with none, only a toast is
     * shown; with type 1 it is applied or downloaded directly; with any other type it goes through
     * checkCellularAndApply. In the reward version, a template with highLevel 1 and no unlock
     * record gets the reward dialog instead.
     */
    private void onThemeItemClick(int position, int where, ThemePageEntity entity) {
        this.position = position;
        if (entity.isLocal()) {
            if (currentTheme == entity) {
                return;
            }
            currentTheme = entity;
            applyImagePadding();
            adapter.setSelectedEntity(currentTheme);
            loadThemeBackground();

            //激励视频的统计
            if (AlbumUtils.isRewardVersion(this)) {
                EventTracker.onEvent(this, "reward_version_theme_template_click", "免费");
            }
        } else if (entity.getStatus() == -3) {
            if (currentTheme == entity) {
                return;
            }
            currentTheme = entity;
            applyImagePadding();
            adapter.setSelectedEntity(currentTheme);
            loadThemeBackground();

            //激励视频的统计
            if (AlbumUtils.isRewardVersion(this)) {
                UnlockRecordEntity recordEntity = new UnlockRecordEntity();
                recordEntity.setRId(entity.getId() + "");
                recordEntity.settId(3);
                if (entity.getHighLevel() != 1 || UnlockRecordEntity.Dao.hasUnlockRecord(recordEntity)) {
                    //免费或者解锁过，用免费
                    EventTracker.onEvent(this, "reward_version_theme_template_click", "免费");
                }
            }
        } else if (entity.getStatus() == -3) {
            return;
        } else {
            int type = com.jess.arms.utils.DeviceUtils.getNetworkType(this);
            if (type == 0) {
                ToastUtil.showToast(this, "网络出错了，请检查网络连接");
            } else if (type == 1) {
                //wifi

                //激励视频
                if (AlbumUtils.isRewardVersion(this)) {
                    Map<String, String> map = new HashMap<>();
                    map.put("template", entity.getTitle());
                    // The unlock record is keyed by rId = entity id and tId = 3, the same pair
                    // onReward writes, so a template unlocked once skips the dialog afterwards.
                    // The lock label is logged as locked either way.
                    if (entity.getHighLevel() == 1) {
                        UnlockRecordEntity recordEntity = new UnlockRecordEntity();
                        recordEntity.setRId(entity.getId() + "");
                        recordEntity.settId(3);
                        if (UnlockRecordEntity.Dao.hasUnlockRecord(recordEntity)) {
                            applyOrDownloadTheme(entity);
                        } else {
                            showRewardDialog(entity);
                        }
                        map.put("lock", "加锁");
                    } else {
                        applyOrDownloadTheme(entity);
                        map.put("lock", "免费");
                    }
                    EventTracker.onEvent(this, "reward_version_theme_template_click", map);
                } else {
                    applyOrDownloadTheme(entity);
                }
            } else {
                //MOB
                //激励视频
                if (AlbumUtils.isRewardVersion(this)) {
                    Map<String, String> map = new HashMap<>();
                    map.put("template", entity.getTitle());
                    // Same unlock rule as the type-1 branch, but free or unlocked templates go
                    // through the cellular prompt instead of being applied directly.
                    if (entity.getHighLevel() == 1) {

                        UnlockRecordEntity recordEntity = new UnlockRecordEntity();
                        recordEntity.setRId(entity.getId() + "");
                        recordEntity.settId(3);

                        if (UnlockRecordEntity.Dao.hasUnlockRecord(recordEntity)) {
                            checkCellularAndApply(entity);
                        } else {
                            showRewardDialog(entity);
                        }
                        map.put("lock", "加锁");
                    } else {
                        checkCellularAndApply(entity);
                        map.put("lock", "免费");
                    }
                    EventTracker.onEvent(this, "reward_version_theme_template_click", map);
                } else {
                    checkCellularAndApply(entity);
                }
            }
        }
        // Logged for every click that reaches here, including one with no network; only the two
        // same-template early returns skip it.
        EventTracker.onEvent(this, "choose_theme_click", entity.getTitle());
    }

    /**
     * 适当缩放
     */
    private void applyImagePadding() {
        // Maps the template's opening, given in the template's own pixel space, onto mIvTheme's
        // current size and applies it as padding on the photo view.
        if (currentTheme == null) {
            return;
        }
        String jsonArraySize = currentTheme.getSize();
        String jsonArrayLocation = currentTheme.getLocation();

        int keyWidth = 3000;
        int keyHeight = 4000;
        // A size without a comma keeps the 3000x4000 default. A parse error is caught, but if the
        // first number parsed and the second failed, keyWidth has already changed while keyHeight
        // keeps its default.
        if (jsonArraySize.contains(",")) {
            try {
                String[] split = jsonArraySize.split(",");
                if (split.length >= 2) {
                    keyWidth = Integer.parseInt(split[0].trim());
                    keyHeight = Integer.parseInt(split[1].trim());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        int top = 0;
        int right = 0;
        int bottom = 0;
        int left = 0;
        // Location is read in the order left, top, right, bottom. Fewer than four parts leaves all
        // padding at 0.
        if (jsonArrayLocation.contains(",")) {
            try {
                String[] locations = jsonArrayLocation.split(",");
                if (locations.length >= 4) {
                    left = Integer.parseInt(locations[0].trim());
                    top = Integer.parseInt(locations[1].trim());
                    right = Integer.parseInt(locations[2].trim());
                    bottom = Integer.parseInt(locations[3].trim());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        int width = 0;
        int height = 0;
        if (mIvTheme != null) {
            width = mIvTheme.getWidth();
            height = mIvTheme.getHeight();
        }

        // Example: a 3000x4000 template with location 150,200,150,400 in a 1080x1440 view gives
        // both scales 0.36, so the padding is left 54, top 72, right 54, bottom 144.
        float widthScale = width / (keyWidth * 1.0f);
        float heightScale = height / (keyHeight * 1.0f);

        left = (int) (left * widthScale);
        top = (int) (top * heightScale);
        right = (int) (right * widthScale);
        bottom = (int) (bottom * heightScale);
        mCvImage.setPadding(left, top, right, bottom);
    }

    /**
     * 已下载或已提示过流量时直接应用，否则显示流量提示框
     */
    private void checkCellularAndApply(ThemePageEntity entity) {
        // Applies directly once the cellular prompt has been shown before, or when getStatus
        // returns -3 for this template file. Otherwise it shows the prompt and applies only on
        // confirm.
        if (com.jess.arms.utils.DataHelper.getStringSF(this, "key_has_shown_cellular_dialog_for_theme_page") != null
                || DownloadManager.getInstance().getStatus(entity.getTemplateFile(), entity.getTemplateFileName()) == -3) {
            applyOrDownloadTheme(entity);
        } else {
            MobileDataConfirmDialog cellularDialog = new MobileDataConfirmDialog();

            cellularDialog.setListener(new MobileDataConfirmDialog.ConfirmListener() {
                @Override
                public void onConfirm(MobileDataConfirmDialog dialogFragment, TextView mTvContinue) {
                    dialogFragment.dismiss();
                    applyOrDownloadTheme(entity);
                }

                @Override
                public void onCancel(MobileDataConfirmDialog dialogFragment, TextView mTvCancel) {
                    dialogFragment.dismiss();
                }
            });

            cellularDialog.showDialog(this);

            // Written as soon as the prompt is shown, before the user answers, so a cancel also
            // stops the prompt from appearing for later templates.
            com.jess.arms.utils.DataHelper.setStringSF(this, "key_has_shown_cellular_dialog_for_theme_page", "true");
        }
    }


    /**
     * Non-reward versions apply the template without any dialog.
     */
    private void showRewardDialog(ThemePageEntity entity) {
        if (!AlbumUtils.isRewardVersion(this)) {
            //不开启广告的情况下，直接使用
            applyOrDownloadTheme(entity);
            return;
        }
        AdConfigDbEntity rewardDbEntity = AdConfigDbEntity.Dao.get(rewardAdKeys[0]);
        // The dialog is shown when the slot has no stored config or its config is open, and the
        // global ad switch is also on; in every other case the template is applied for free.
        if ((rewardDbEntity == null || rewardDbEntity.isAdOpen()) && AdUtil.isAdSwitchOn()) {
            RewardAdDialog adDialog = new RewardAdDialog(this, rewardAdKeys);
            adDialog.setAdPosition("album_theme_photo")
                    .setConfigProvider(new RewardAdDialog.RewardDialogConfigProvider() {
                        @Override
                        public void provideDialogConfig(DialogConfigEntity configEntity) {
                            configEntity.setTitle("免费使用");
                            configEntity.setSubtitle("观看一段视频永久使用本精选相框");
                            configEntity.setButton("立即使用");
                            configEntity.setSubButton("放弃");
                            configEntity.setDefaultBannerResId(R.mipmap.ic_dialog_banner_theme_page);
                        }
                    })
                    .setOnUnlockClickListener(
                            new UnlockDialogFragment.UnlockActionListener() {
                                @Override
                                public void onAdUnlock() {
                                    EventTracker.onEvent(ThemePageActivity.this, "theme_photo_reward_dialog_main_button_click", entity.getTitle());
                                }

                                @Override
                                public void onCancel() {
                                    EventTracker.onEvent(ThemePageActivity.this, "theme_photo_reward_dialog_sub_button_click", entity.getTitle());
                                }

                                @Override
                                public void onClose() {
                                    EventTracker.onEvent(ThemePageActivity.this, "theme_photo_reward_dialog_close_click", entity.getTitle());
                                }
                            }
                    )
                    .setRewardListener(new RewardAdDialog.RewardResultListener() {
                        @Override
                        public void onReward(int adResource, boolean reward, boolean completed) {
                            Logger.d("[DiscoveryDetailActivity:419-onReward]:[广告关闭]---> ", "reward:" + reward, "completed:" + completed);
                            // Either flag unlocks. The record is saved before applying, so later
                            // clicks find it through hasUnlockRecord and skip the dialog. If
                            // neither flag is set, nothing is applied and only the statistic is
                            // sent.
                            if (reward || completed) {
                                // 获得奖励或看完视频即解锁
                                UnlockRecordEntity unlockRecordEntity = new UnlockRecordEntity();
                                unlockRecordEntity.setRId(entity.getId() + "");
                                unlockRecordEntity.settId(3);
                                UnlockRecordEntity.Dao.addUnlockRecord(unlockRecordEntity);

                                applyOrDownloadTheme(entity);
                            }
                            Map<String, String> params = new HashMap<>();
                            // Two known resource codes get a label; any other code leaves the
                            // resource entry out.
                            if (adResource == 159) {
                                params.put("resource", "广点通");
                            } else if (adResource == 109) {
                                params.put("resource", "穿山甲");
                            }
                            params.put("reward", reward + "");
                            params.put("completed", completed + "");
                            params.put("unlock", (reward || completed) + "");
                            EventTracker.onEvent(ThemePageActivity.this, "theme_photo_reward_video_full_watch", params);
                        }
                    }).show();


            // Logged right after show(), once for each dialog shown.
            EventTracker.onEvent(this, "theme_photo_reward_dialog_show", entity.getTitle());
        } else {
            Logger.i("[ThemePageActivity:503-showAdDialog]:[广告关闭]---> ", "广告总开关或者当前广告开关关闭");
            applyOrDownloadTheme(entity);
        }
    }

    @OnClick(R.id.iv_close_drag_tip)
    public void onTipClose(View view) {
        // Hides the tip at once, so the pending timer later finds it hidden and logs no
        // auto-dismiss.
        mLyTip.setVisibility(View.GONE);
        EventTracker.onEvent(this, "theme_photo_tip_close_click");
    }

    @OnClick({R.id.tv_theme_page_cancel, R.id.tv_theme_page_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_theme_page_cancel://取消
                finish();
                EventTracker.onEvent(this, "theme_photo_page_cancel_click");
                break;
            case R.id.tv_theme_page_save://保存
                //保存，跳转编辑成功页
                Bitmap source = captureEditBitmap();
                mPresenter.saveEntityBitmap(photoEntity, source);

                if (currentTheme != null) {
                    EventTracker.onEvent(this, "theme_photo_page_save_click", currentTheme.getTitle());
                }
                break;
        }
    }

    @Override
    public Observer<Bitmap> createBitmapObserver() {
        return new DefaultObserver<Bitmap>() {
            @Override
            public void onNext(Bitmap bitmap) {
                saveBitmap(bitmap);
            }

            private void saveBitmap(Bitmap bitmap) {
                mPresenter.saveEntityBitmap(photoEntity, bitmap);

            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                UmengAnalyticsProxy.reportErrorWithTag(ThemePageActivity.this, "ThemePageActivity-onError:423", t);
            }
        };
    }

    @Override
    public Observer<PhotoEntity> createSaveObserver() {
        // The base observer is given the "saving" text. On success the result page opens with the
        // URL of the entity the save returned, since the parameter hides the field of the same
        // name.
        return new LoadingObserver<PhotoEntity>(this, "正在保存") {
            @Override
            public void onNext(PhotoEntity data) {
                onSaved(data);
            }

            private void onSaved(PhotoEntity photoEntity) {
                EventTracker.onEvent(ThemePageActivity.this, "save_edit_result", "成功");
                ImageDoneActivity.start(ThemePageActivity.this, photoEntity.getUrl(), "加个相框");
                ToastUtil.showToast(ThemePageActivity.this, "已保存于原图相邻位置”");
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                ToastUtil.showToast(ThemePageActivity.this, "保存失败");
                EventTracker.onEvent(ThemePageActivity.this, "save_edit_result", "失败");
            }
        };
    }

    private void onMoreThemeClick(View view) {
        EventTracker.onEvent(this, "more_theme_card_click");
        loadThemeList(false);
    }

    /**
     * A reload asks from id "0". Otherwise it asks from the last entry's id, or from an empty
     * string if the list is empty. Example: a list ending with id 42 requests seven templates
     * after "42".
     */
    private void loadThemeList(boolean reload) {
        if (reload) {
            mPresenter.loadThemePages(PAGE_SIZE, "0", 0, 0);
        } else {
            ThemePageEntity lastEntity = CollectionsKt.getLastOrNull(themeList);
            String lastId = lastEntity != null ? lastEntity.getId() + "" : "";
            mPresenter.loadThemePages(PAGE_SIZE, lastId, 0, 0);
        }
    }

    @Override
    public DefaultObserver<List<ThemePageEntity>> createThemeListObserver() {
        return new DefaultObserver<List<ThemePageEntity>>() {
            @Override
            public void onNext(List<ThemePageEntity> data) {
                handleThemeList(data);
            }

            @Override
            public void onSubscribe(Disposable d) {
                adapter.showFooterState(1, null);
            }

            private void handleThemeList(List<ThemePageEntity> data) {
                // Results are appended, even for the reload request, so the bundled template stays
                // first.
                themeList.addAll(data);
                //一页，7个
                noMoreThemes = data.size() < PAGE_SIZE;
                Logger.d("[ThemePageActivity:750]:[onNext]---> 是否全部模板加载完成", data.size(), noMoreThemes);
                adapter.showFooterState(2, null);

                // Resetting lets the scroll listener trigger again for the next page.
                loadMoreListener.resetState(0, true);

                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                EventTracker.onEvent(ThemePageActivity.this, "request_theme_template_result", "成功");
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                // Clearing the end flag lets a later scroll or the footer retry request again.
                noMoreThemes = false;
                adapter.showFooterState(3, moreClickListener);
                loadMoreListener.resetState(0, true);
                EventTracker.onEvent(ThemePageActivity.this, "request_theme_template_result", "失败");
                ToastUtil.showToast(ThemePageActivity.this, "   噢，网络出现异常了，\n请点击【更多主题】重试");
            }

            @Override
            public void onError(int errCode, String errMsg) {
                super.onError(errCode, errMsg);
                // Same recovery as the Throwable case, for errors reported as a code and message.
                noMoreThemes = false;
                adapter.showFooterState(3, moreClickListener);
                loadMoreListener.resetState(0, true);
                EventTracker.onEvent(ThemePageActivity.this, "request_theme_template_result", "失败");
                ToastUtil.showToast(ThemePageActivity.this, "   噢，网络出现异常了，\n请点击【更多主题】重试");
            }
        };
    }

    /**
     * Retry action for the failed footer; it requests the page after the last loaded template.
     */
    private View.OnClickListener moreClickListener = ThemePageActivity.this::onMoreThemeClick;

    /**
     * When checkStatus returns -3 the template is applied at once. Otherwise a download starts
     * with the entity attached, and the selection stays unchanged until onThemePageDownloaded
     * receives it.
     */
    private void applyOrDownloadTheme(ThemePageEntity entity) {
        int status = DownloadManager.getInstance().checkStatus(entity.getTemplateFile(), entity.getTemplateFileName());
        if (status == -3) {
            currentTheme = entity;
            applyImagePadding();
            adapter.setSelectedEntity(currentTheme);
            loadThemeBackground();
        } else {
            DownloadManager.getInstance().download(entity.getTemplateFile(), entity);
        }
    }

    @Subscriber(tag = "tag_theme_page_downloaded")
    public void onThemePageDownloaded(ThemePageEntity entity) {
        // Applies the downloaded template only if it is still the last one clicked. Adapter
        // positions run one ahead of list indexes, so a click at position 3 matches themeList
        // index 2.
        if (position - 1 == themeList.indexOf(entity)) {
            currentTheme = entity;
            adapter.setSelectedEntity(currentTheme);
            loadThemeBackground();
            applyImagePadding();
        }
    }


    @Subscriber(tag = "tag_close_page")
    public void onClosePage(int code) {
        // Any code other than 1 is ignored.
        if (code == 1) {//关闭相框页面
            this.finish();
        }
    }

    /**
     * Renders the edit area as it is on screen into a fixed-size output bitmap.
     */
    private Bitmap captureEditBitmap() {
        if (mFlEdit == null) {
            return null;
        }
        // ARGB_8888 at the container's current size; the template's density is stamped on so the
        // bitmap carries it.
        Bitmap back = Bitmap.createBitmap(mFlEdit.getWidth(), mFlEdit.getHeight(), Bitmap.Config.ARGB_8888);
        back.setDensity(density);
        Canvas canvas = new Canvas(back);//根据bitmap创建一个画布

        mFlEdit.draw(canvas);//把编辑区绘制到画布上
        try {
            // Scales to a fixed 3000x4000 whatever the on-screen aspect ratio, without filtering.
            // Catching Throwable also covers OutOfMemoryError, and the retry at 1500x2000 is not
            // guarded, so a second failure propagates.
            return Bitmap.createScaledBitmap(back, 3000, 4000, false);
        } catch (Throwable e) {
            e.printStackTrace();
            return Bitmap.createScaledBitmap(back, 1500, 2000, false);
        }
    }
}
