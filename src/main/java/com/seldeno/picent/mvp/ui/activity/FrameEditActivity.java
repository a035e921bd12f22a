/*
 * Hosts a screen where a photo is placed inside a frame template, the watermark can be switched
 * off, and the combined image is saved. Launch extras are read first. The photo then loads with
 * Glide, and once it is ready its height-to-width ratio is stored and the frame image is loaded,
 * which posts the padding and zoom calculation. Category data arrives through an observer that
 * rebuilds three parallel lists, and these back the tab pager. Saving goes through the unlock
 * checks, renders the edit area to a bitmap for the presenter, and the resulting path comes back
 * through a second observer.
 */
package com.seldeno.picent.mvp.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Optional;

import com.seldeno.ad.AdSlot2;
import com.seldeno.next.common.commonutils.SpUtils;
import com.seldeno.picent.R;
import com.seldeno.picent.app.AdPlacementIds;
import com.seldeno.picent.app.base.BaseObserver;
import com.seldeno.picent.app.utils.AdUtil;
import com.seldeno.picent.app.utils.AlbumNetUtil;
import com.seldeno.picent.app.utils.AlbumUtils;
import com.seldeno.picent.app.utils.EventTracker;
import com.seldeno.picent.app.utils.FunctionGuideUtils;
import com.seldeno.picent.app.utils.RepeatClickUtils;
import com.seldeno.picent.app.utils.ToastUtil;
import com.seldeno.picent.app.utils.UmengAnalyticsProxy;
import com.seldeno.picent.app.view.CollectionsKt;
import com.seldeno.picent.app.view.ViewKt;
import com.seldeno.picent.contract.FrameSaveContract;
import com.seldeno.picent.app.listener.ResultCallback;
import com.seldeno.picent.app.listener.RequestCallback;
import com.seldeno.picent.di.component.FrameEditComponentImpl;
import com.seldeno.picent.mvp.model.entity.AdConfigDbEntity;
import com.seldeno.picent.mvp.model.entity.BaseTemplateEntity;
import com.seldeno.picent.mvp.model.entity.DownloadTask;
import com.seldeno.picent.mvp.model.entity.FrameTemplateCategoryEntity;
import com.seldeno.picent.mvp.model.entity.FrameTemplateEntity;
import com.seldeno.picent.mvp.model.entity.UnlockCouponEntity;
import com.seldeno.picent.mvp.presenter.FrameEditPresenter;
import com.seldeno.picent.mvp.ui.dialogfragment.UnlockActions;
import com.seldeno.picent.mvp.ui.dialogfragment.UnlockDialogFragment;
import com.seldeno.picent.mvp.ui.fragment.FrameEditTemplateListFragment;
import com.seldeno.picent.mvp.ui.widget.AnimatorImageView;
import com.seldeno.picent.mvp.ui.widget.RemoveWatermarkView;
import com.seldeno.picent.mvp.ui.widget.SmallStateView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.flyco.tablayout.SlidingTabLayout;
import com.jess.arms.di.component.AppComponent;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.Subscriber;

import uk.co.senab2.photoview2.PhotoView;

/**
 * <p>
 * 类描述:相框编辑页
 */
public class FrameEditActivity extends BaseEditActivity<FrameEditPresenter> implements FrameSaveContract.FrameSaveView {

    /**
     * Extra keys written by the launch methods and read back by readIntentExtras with the same
     * constants, so both sides must change together.
     */
    private static final String BACKGROUND_PHOTO_URL_KEY = "param_background_photo_url";      //背景图片URL
    private static final String TEMPLATE_KEY = "param2";      //传递的相框模板参数
    private static final String FROM_PHOTO_DETAIL_KEY = "param3";      //是否来自照片详情的加相框入口
    private static final String PAGE_SOURCE_KEY = "PARAM_PAGE_SOURCE";      // 标记进入相框页源头

    /**
     * Public so callers can pass it as the page source; onOkClicked compares it case-insensitively
     * and sends one extra save event when it matches.
     */
    public static final String PAGE_SOURCE_FROM_DONE_ACTIVITY_VALUE = "PAGE_SOURCE_FROM_DONE_ACTIVITY";  // 标记进入相框页源头来自于 生成文件完成页面

    private String backgroundPhotoUrl;      //背景图片URL
    private FrameTemplateEntity frameTemplate;      //相框参数
    /**
     * Height divided by width of the loaded photo, so a 3000-wide, 4000-high photo gives about
     * 1.333. It stays 0 until Glide delivers the bitmap, and setImageLocation compares it against
     * the hole shape to choose the scale.
     */
    private float imageRatio;     //背景图片的高宽比
    public boolean fromPhotoDetail;     //是否来自照片详情的加相框入口
    /**
     * Set to true once unlocking succeeds and never cleared in this class, so later taps can
     * re-check the box without showing the dialog again.
     */
    private boolean watermarkRemoved;     //水印是否被移除

    @BindView(R.id.anim_finger)
    public AnimatorImageView btnFingerAnim;   //手指抖动的动画

    /**
     * Everything drawn inside this group is what createFrameBitmap captures into the saved image.
     */
    @BindView(R.id.fl_fe_edit)
    ViewGroup mFlEdit;      //需要保存的图片区域
    @BindView(R.id.cv_fe_image)
    PhotoView mIvImage;     //相框中的真实图片之内
    @BindView(R.id.iv_fe_theme)
    ImageView mIvFrame;      //相框PNG图片
    @BindView(R.id.iv_fe_watermark)
    ImageView mIvWatermark;      //水印
    @BindView(R.id.ly_fe_remove_watermark)
    RemoveWatermarkView mLyRemoveWatermark;      //移除水印的按钮
    @BindView(R.id.tb_fe_category)
    SlidingTabLayout mTlTemplateList;      //相框分类
    @BindView(R.id.vp_fe_template_list)
    ViewPager mVpTemplateList;      //相框列表
    @BindView(R.id.state_template_list)
    SmallStateView mStateTemplateList;      //相框列表状态

    private FramePagerAdapter pagerAdapter;      //相框分类的adapter
    /**
     * Parallel to categories and templateFragments: index i of each list describes the same
     * category, and the category observer rebuilds all three together.
     */
    private List<String> templateTitles = new ArrayList<>();      //相框分类的标题
    private List<FrameTemplateCategoryEntity> categories = new ArrayList<>();      //相框分类数据实体
    /**
     * Fresh instances replace the old ones on every category refresh; the adapter's getItemId and
     * getItemPosition depend on that.
     */
    private List<FrameEditTemplateListFragment> templateFragments = new ArrayList<>();      //相框fragment列表
    /**
     * Supplied from outside through setDownloadTask and cancelled when the activity finishes.
     */
    private DownloadTask<FrameTemplateEntity> downloadTask;

    /**
     * Overwritten in readIntentExtras, and it becomes null when the extra is missing; it is only
     * used as the argument of equalsIgnoreCase, which treats null as no match.
     */
    private String pageSource = "default";// 来源类型默认 default

    /**
     * 跳转到相框编辑页
     * @param context
     * @param photoAbsPath         背景照片的地址
     * @param frameTemplateEntity  相框实体类
     * @param isFromPhotoDetail     是否来自于照片详情的加相框入口
     */
    public static void start(Context context, String photoAbsPath, FrameTemplateEntity frameTemplateEntity,
                             boolean isFromPhotoDetail) {
        // Delegates with the page source "default", which matches the field's initial value.
        startWithPageSource(context, photoAbsPath, frameTemplateEntity, isFromPhotoDetail, "default");
    }

    public static void startWithPageSource(Context context, String photoAbsPath, FrameTemplateEntity frameTemplateEntity,
                                           boolean isFromPhotoDetail, String pageSource) {
        // A null context makes the call do nothing. The template is read back on the other side
        // with getSerializableExtra.
        if (null != context) {
            Intent intent = new Intent(context, FrameEditActivity.class);
            intent.putExtra(BACKGROUND_PHOTO_URL_KEY, photoAbsPath);
            intent.putExtra(TEMPLATE_KEY, frameTemplateEntity);
            intent.putExtra(FROM_PHOTO_DETAIL_KEY, isFromPhotoDetail);
            intent.putExtra(PAGE_SOURCE_KEY, pageSource);
            context.startActivity(intent);
        }
    }

    /**
     * 创建最终的相框图片（包含照片）
     * @return  返回最终的照片
     * @throws OutOfMemoryError   内存溢出异常
     */
    private Bitmap createFrameBitmap() throws OutOfMemoryError {
        // Returns null before layout, while the group has no size; saveFrameImage passes that null
        // on to the presenter unchanged.
        if (null == mFlEdit || mFlEdit.getWidth() <= 0 || mFlEdit.getHeight() <= 0) return null;

        if (null != mIvImage) {
            mIvImage.invalidate();
        }

        // RGB_565 uses two bytes per pixel and keeps no alpha channel. An OutOfMemoryError here or
        // in the scaling step propagates to saveFrameImage, which catches it.
        Bitmap bitmap = Bitmap.createBitmap(mFlEdit.getWidth(), mFlEdit.getHeight(), Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        mFlEdit.draw(canvas);

        // Output width is fixed at 3000 and the height keeps the view's proportion: a 1080x1440
        // group gives 3000/1080*1440 = 4000. No filtering is applied while scaling.
        Bitmap zoomOut = Bitmap.createScaledBitmap(
                bitmap,
                3000,
                (int) (3000 / 1.0f / mFlEdit.getWidth() * mFlEdit.getHeight()),
                false);
        // The full-view bitmap is released right away because only the scaled copy is returned.
        bitmap.recycle();

        return zoomOut;
    }

    /**
     * 加载广告
     */
    private void loadAds() {
        // Frame ad configs are requested first, then the presenter is notified, then the watermark
        // ad config is fetched with its result delivered on the main thread.
        AdUtil.loadAdConfigList(FrameEditActivity.this, AdPlacementIds.FRAME_EDIT_AD_IDS);
        mPresenter.onSaveDone();
        AdUtil.loadAdConfigListOnMainThread(this, AdPlacementIds.FRAME_WATERMARK_IDS, true, new RequestCallback<List<AdConfigDbEntity>>() {
            @Override
            public void onSuccess(List<AdConfigDbEntity> result) {
                // Only the first config labels the remove-watermark button; an empty result or a
                // failure leaves the button text unchanged.
                if (CollectionsKt.isIndexInRange(result, 0)) {
                    AdConfigDbEntity ad = result.get(0);
                    // The callback is asynchronous, so the view reference is checked again before
                    // use.
                    if (null != mLyRemoveWatermark) {
                        mLyRemoveWatermark.setText(ad);
                    }
                }
            }

            @Override
            public void onFailure(int errorCode, Throwable e) {
            }
        });
    }

    /**
     * 读取启动参数
     */
    private void readIntentExtras() {
        // Without an intent every field keeps its initial value and frameTemplate stays null,
        // which later paths check for.
        if (null == getIntent()) return;

        backgroundPhotoUrl = getIntent().getStringExtra(BACKGROUND_PHOTO_URL_KEY);
        final Serializable frameTemplate = getIntent().getSerializableExtra(TEMPLATE_KEY);
        fromPhotoDetail = getIntent().getBooleanExtra(FROM_PHOTO_DETAIL_KEY, false);

        // Replaces the "default" initial value even when the extra is absent.
        pageSource = getIntent().getStringExtra(PAGE_SOURCE_KEY);

        // instanceof is also false for a null extra, so any launch without a template falls back
        // to the built-in default.
        if (frameTemplate instanceof FrameTemplateEntity) {
            this.frameTemplate = (FrameTemplateEntity)frameTemplate;
        } else {
            // 未传入模板时使用默认的模板
            this.frameTemplate = createDefaultFrameTemplate();
        }
    }

    /**
     * 初始化底栏的控件
     */
    private void initTemplatePager() {
        // The adapter starts empty because templateFragments is empty; pages appear only after the
        // category observer fills the lists and notifies.
        pagerAdapter = new FramePagerAdapter(getSupportFragmentManager());
        this.mVpTemplateList.setAdapter(this.pagerAdapter);
        this.mTlTemplateList.setViewPager(this.mVpTemplateList);
        this.mVpTemplateList.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            // Refreshes the newly shown fragment's list and logs the category title; an
            // out-of-range position logs a null title instead of failing.
            @Override
            public void onPageSelected(int position) {
                if (CollectionsKt.isIndexInRange(templateFragments, position)) {
                    FrameEditTemplateListFragment fragment = templateFragments.get(position);
                    fragment.refreshAdapter();
                }

                String selectedTitle = null;
                if (CollectionsKt.isIndexInRange(templateTitles, position)) {
                    selectedTitle = templateTitles.get(position);
                }

                // 统计
                EventTracker.onEventInternal("相框编辑页点击切换分类", FrameEditActivity.this,
                        "frame_preview_switch_sort", "frame_sort", selectedTitle);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // Retry reuses the same presenter call that loadAds makes.
        this.mStateTemplateList.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // 重试
                if (null != mPresenter) {
                    mPresenter.onSaveDone();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * 加载背景图片
     */
    private void loadBackgroundImage() {
        // Both listener callbacks return false, so Glide still places the bitmap into mIvImage
        // itself. On a failed load the watermark stays hidden and no frame is loaded.
        Glide.with(this).asBitmap().load(backgroundPhotoUrl)
                .listener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        int bitmapHeight = resource.getHeight();
                        int bitmapWidth = resource.getWidth();
                        // The ratio must be set before loadFrameImage runs, because the
                        // setImageLocation call it posts reads imageRatio.
                        imageRatio = bitmapHeight * 1.0f / bitmapWidth;
                        ViewKt.setVisible(mIvWatermark);
                        loadFrameImage();
                        return false;
                    }
                })
                .into(this.mIvImage);

        this.mIvImage.setDisableDoubleTouch();
        this.mIvImage.setCanSetFrame(false);

        // Built here rather than in initData, so the pager and its adapter exist before loadAds
        // calls the presenter.
        initTemplatePager();

        // The checkbox only toggles watermark visibility; whether the box may be checked at all is
        // decided in onRemoveWatermarkClicked.
        mLyRemoveWatermark.setOnCheckedListener(new RemoveWatermarkView.OnCheckedListener() {
            @Override
            public void onChecked(boolean isChecked) {
                if (isChecked) {
                    ViewKt.makeInvisible(mIvWatermark);
                } else {
                    ViewKt.setVisible(mIvWatermark);
                }
            }
        });
    }

    /**
     * 设置相框位置
     */
    private void setImageLocation() {
        // Reports a tagged error and exits when the photo view is missing, leaving padding and
        // scale untouched.
        if (null == mIvImage) {
            UmengAnalyticsProxy.reportErrorWithTag(this, "FrameEditActivity-setImageLocation"
                    , "mIvImage=null");
            return;
        }

        // Template size is "width,height" in template pixels, defaulting to 3000x4000. Fields are
        // assigned one at a time, so "1000,abc" sets width to 1000 and keeps height at 4000; a
        // string without a comma keeps both defaults.
        String size = frameTemplate.getSize();
        int width = 3000;
        int height = 4000;
        if (size.contains(",")) {
            String[] sizes = size.split(",");
            try {
                if (sizes.length >= 2) {
                    width = Integer.parseInt(sizes[0].trim());
                    height = Integer.parseInt(sizes[1].trim());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Location holds the photo-area insets as "left,top,right,bottom". Fewer than four parts,
        // or a string without a comma, leaves every inset at 0; a parse error keeps only the
        // insets set before it.
        String location = frameTemplate.getLocation();
        int insetLeft = 0;
        int insetTop = 0;
        int insetRight = 0;
        int insetBottom = 0;
        if (location.contains(",")) {
            String[] locations = location.split(",");
            try {
                if (locations.length >= 4) {
                    insetLeft = Integer.parseInt(locations[0].trim());
                    insetTop = Integer.parseInt(locations[1].trim());
                    insetRight = Integer.parseInt(locations[2].trim());
                    insetBottom = Integer.parseInt(locations[3].trim());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Size of the photo hole in template pixels; the default template gives 3000-160-160 =
        // 2680 by 4000-245-245 = 3510.
        float frameWidth = width - insetLeft - insetRight;
        float frameHeight = height - insetTop - insetBottom;
        float scale = 1.0f;
        float positionHRatio = 1.0f;

        // Maps template pixels to screen pixels through the frame view's width: a 1080-pixel view
        // over a 3000 template gives 0.36. The same factor scales the vertical insets, so the
        // frame image is treated as drawn at uniform scale. If the view has no width yet, the
        // factor is 0 and no padding is applied.
        if (null != mIvFrame) {
            positionHRatio = mIvFrame.getWidth() * 1.0f / (float)width;
        }

        // With 0.36 and the default insets, the padding truncates to 57, 88, 57, 88, which keeps
        // the photo inside the hole.
        mIvImage.setPadding(
                (int) (positionHRatio * insetLeft),
                (int) (positionHRatio * insetTop),
                (int) (positionHRatio * insetRight),
                (int) (positionHRatio * insetBottom));

        // Compares the hole shape with the photo shape. A 2680x3510 hole has a ratio of about
        // 1.31. A photo with ratio 0.75 gives 3510/4000 = 0.8775 through the height branch, and
        // one with ratio 2.0 gives 2680/3000 ≈ 0.893 through the width branch. If either ratio is
        // NaN, neither branch runs and scale stays 1.
        float heightAndWidth = frameHeight / frameWidth;
        if (heightAndWidth >= imageRatio) {
            scale = frameHeight / (float)height;
        } else if (heightAndWidth < imageRatio) {
            scale = frameWidth / (float)width;
        }
        // Minimum and medium zoom both equal the fitted scale and maximum is three times it, so
        // the user can zoom in but not below the fit.
        mIvImage.setScaleLevels(scale, scale, scale * 3);
        mIvImage.setScale(scale);
    }

    /**
     * 保存之前检查这是否需要显示解锁弹窗
     * @param hasAd         是否需要广告解锁
     * @param coupon       解锁卷的实体
     *
     */
    private void showUnlockDialog(final boolean hasAd, UnlockCouponEntity coupon) {
        // The ad option is shown only when hasAd is true; the title and the tracked option_num, 2
        // or 1, follow the same flag.
        UnlockDialogFragment.newInstance()
                .setAdCodes(AdPlacementIds.FRAME_DETAIL_REWARD_IDS)
                .setTitle(hasAd ? "请选择解锁模板的方式" : "开通VIP会员,享受多重特权")
                .setShowAd(hasAd)
                .setSourceTag("免费解锁此模板")
                .setExtraInfo("海量模板等多重特权")
                .setVipUnlockArgs(frameTemplate == null ? null : frameTemplate.getTitle(),
                        "相框")
                .setTemplate(frameTemplate)
                .setActionListener(new UnlockDialogFragment.UnlockActionListener() {
                    @Override
                    public void onCancel() {
                        // 放弃按钮点击统计
                        EventTracker.onEventInternal("放弃按钮点击", FrameEditActivity.this,
                                "abandon_btn_click",
                                "page_name", "相框");
                    }

                    @Override
                    public void onResumed() {
                        EventTracker.onEvent(FrameEditActivity.this, "payment_popup_show", "feature_name",
                                "加相框");
                    }

                    @Override
                    public void onVipUnlock() {
                        if (null != frameTemplate) {
                            EventTracker.onEventInternal("相框详情页激励弹窗主按钮点击", FrameEditActivity.this,
                                    "frame_reward_dialog_main_button_click",
                                    "btn_option", "开vip",
                                    "template_name", frameTemplate.getTitle());
                        }
                    }

                    @Override
                    public void onAdUnlock() {
                        if (null != frameTemplate) {
                            EventTracker.onEventInternal("相框详情页激励弹窗主按钮点击", FrameEditActivity.this,
                                    "frame_reward_dialog_main_button_click",
                                    "btn_option", "看视频",
                                    "template_name", frameTemplate.getTitle());
                        }
                    }

                    // These last three callbacks hand the listener itself to the UnlockActions
                    // helpers.
                    @Override
                    public void onReset() {
                        UnlockActions.onUnlockRetry(this);
                    }

                    @Override
                    public void onClose() {
                        UnlockActions.onUnlockCancel(this);
                    }

                    @Override
                    public void onBuy() {
                        UnlockActions.onUnlockSuccess(this);
                    }
                })
                .setUnlockListener(new UnlockDialogFragment.UnlockResultListener() {
                    // Only a successful unlock continues to saveFrameImage; otherwise a
                    // save-failed toast appears and nothing is rendered.
                    @Override
                    public void onUnlocked(boolean unlocked) {
                        if (unlocked) {
                            saveFrameImage();
                        } else {
                            ToastUtil.showToast(FrameEditActivity.this, "保存失败");
                        }
                    }
                }).showSafely(this);

        // Both display events carry the template title, so nothing is logged when frameTemplate is
        // null.
        if (null != frameTemplate) {
            EventTracker.onEventInternal("解锁弹窗展示", this,
                    "function_Unlock_window_show",
                    "feature_name", "加相框",
                    "template_name", frameTemplate.getTitle());

            EventTracker.onEventInternal("相框模板激励弹窗展示", this,
                    "frame_reward_dialog_show",
                    "template_name", frameTemplate.getTitle(),
                    "option_num", hasAd ? 2 : 1);
        }

    }

    /**
     * 检查是否需要解锁相框，弹出对应的解锁弹窗。
     * 解锁后回调this#saveFrameImage
     *
     */
    private void checkUnlockAndSave() {
        // Without a template nothing can be checked or rendered, so the save fails immediately.
        if (null == frameTemplate) {
            ToastUtil.showToast(this, "保存失败");
            return;
        }

        // Unlock type 0 or an already bought template skips locking; the VIP reminder dialog then
        // decides when to call saveFrameImage through its callback.
        if (frameTemplate.getUnlockType() == 0 || frameTemplate.isBuyed()) {
            AlbumUtils.showOpenVipRemindDialog(this, new ResultCallback<Void>() {
                @Override
                public void onResult(Void o) {
                    saveFrameImage();
                }
            },
                    "相框",
                    frameTemplate==null?null:frameTemplate.getTitle(),
                    frameTemplate!=null?frameTemplate.getTemplateId()+"":null);
        } else {
            // Locked templates save directly for users that AlbumUtils.isVipOrSwitch accepts.
            if (AlbumUtils.isVipOrSwitch()) {
                // VIP用户直接保存图片
                saveFrameImage();
            } else {
                // Types 2 and 4 offer an ad option, and types 1 and 2 first request a coupon. A
                // failed coupon request still shows the dialog with null, so the prompt appears
                // either way.
                final boolean hasAd = frameTemplate.getUnlockType() == 2 || frameTemplate.getUnlockType() == 4;
                if (frameTemplate.getUnlockType() == 1 || frameTemplate.getUnlockType() == 2) {
                    AlbumNetUtil.requestUnlockCoupon(this, "10", new RequestCallback<UnlockCouponEntity>() {

                        @Override
                        public void onSuccess(UnlockCouponEntity result) {
                            showUnlockDialog(hasAd, result);
                        }

                        @Override
                        public void onFailure(int errorCode, Throwable e) {
                            showUnlockDialog(hasAd, null);
                        }
                    });
                } else {
                    showUnlockDialog(hasAd, null);
                }
            }
        }
    }

    /**
     * 生成文件成功之后调用。转到下一个页面
     * @param filePath  生成文件之后相框文件的绝对路径
     * @param pushRewardAdSlot    广告位
     */
    @Override
    public void onImageSaved(String filePath, AdSlot2 pushRewardAdSlot) {
        // Hands the saved path, the template and the ad slot to the saving screen.
        FrameSavingActivity.startSaving(this, pushRewardAdSlot, filePath, frameTemplate,
                true);
    }

    /**
     * 保存最终的相框文件
     *
     */
    private void saveFrameImage() {
        // The saving dialog opens before rendering and is dismissed in the path observer's error
        // branch. If rendering throws, the presenter still receives a null bitmap.
        showSavingDialog();

        Bitmap bitmap = null;
        try {
            bitmap = createFrameBitmap();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
        if (null != mPresenter) {
            mPresenter.onBitmapSaved(bitmap);
        }
    }


    /**
     * 选中当前相框模板的分类
     */
    private void selectCurrentCategory() {
        // Builds a probe holding only the category id. contains and indexOf use the entity's
        // equals, so a match depends on that method comparing ids; with no match the pager keeps
        // its current page.
        if (null == frameTemplate) return;

        int categoryId = frameTemplate.getCategoryId();
        FrameTemplateCategoryEntity categoryEntity = new FrameTemplateCategoryEntity();
        categoryEntity.setId(categoryId);

        if (this.categories.contains(categoryEntity)) {
            int position = this.categories.indexOf(categoryEntity);
            mVpTemplateList.setCurrentItem(position);
        }
    }

    /**
     * 展示移除水印的弹窗
     *
     */
    private void showRemoveWatermarkDialog() {
        // An active order unlocks removal at once; a negative answer or a failed check both fall
        // back to the reward dialog.
        AlbumUtils.checkAndOpenVip(new RequestCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean isActiveOrder) {
                if (isActiveOrder) {
                    enableWatermarkRemoval();
                } else {
                    showRewardDialog();
                }
            }
            @Override
            public void onFailure(int errorCode, Throwable e) {
                showRewardDialog();
            }

            // Unlike the save dialog, a failed unlock here does nothing, leaving the box unchecked
            // and watermarkRemoved false.
            private void showRewardDialog() {
                UnlockDialogFragment.newInstance()
                        .setAdCodes(AdPlacementIds.FRAME_WATERMARK_IDS)
                        .setTitle("开通VIP会员,享受多重特权")
                        .setSourceTag("免费去水印")
                        .setExtraInfo("无水印等多重特权")
                        .setVipUnlockArgs( frameTemplate==null?null:frameTemplate.getTitle() ,"相框")
                        .setActionListener(new UnlockDialogFragment.UnlockActionListener() {
                            @Override
                            public void onCancel() {
                                // 放弃按钮点击统计
                                EventTracker.onEventInternal("放弃按钮点击", FrameEditActivity.this,
                                        "abandon_btn_click",
                                        "page_name", "相框");
                            }

                            @Override
                            public void onResumed() {
                                EventTracker.onEvent(FrameEditActivity.this, "payment_popup_show", "feature_name",
                                        "加相框");
                            }

                            @Override
                            public void onVipUnlock() {
                                if (null != frameTemplate) {
                                    EventTracker.onEventInternal("加相框点击去水印激励弹窗主按钮", FrameEditActivity.this,
                                            "remove_frame_watermark_reward_dialog_main_button_click",
                                            "btn_option", "开vip",
                                            "template_name", frameTemplate.getTitle());
                                }
                            }

                            @Override
                            public void onAdUnlock() {
                                if (null != frameTemplate) {
                                    EventTracker.onEventInternal("加相框点击去水印激励弹窗主按钮", FrameEditActivity.this,
                                            "remove_frame_watermark_reward_dialog_main_button_click",
                                            "btn_option", "看视频",
                                            "template_name", frameTemplate.getTitle());
                                }
                            }

                            @Override
                            public void onReset() {
                                UnlockActions.onUnlockRetry(this);
                            }

                            @Override
                            public void onClose() {
                                UnlockActions.onUnlockCancel(this);
                            }

                            @Override
                            public void onBuy() {

                                UnlockActions.onUnlockSuccess(this);
                            }
                        })
                        .setUnlockListener(new UnlockDialogFragment.UnlockResultListener() {
                            @Override
                            public void onUnlocked(boolean unlocked) {
                                if (unlocked) {
                                    enableWatermarkRemoval();
                                }
                            }
                        })
                        .showSafely(FrameEditActivity.this);

                // Logged only when a template exists, since the event carries its title.
                if (null != frameTemplate) {
                    EventTracker.onEventInternal("加相框展示去水印激励弹窗", FrameEditActivity.this,
                            "remove_frame_watermark_reward_dialog_show",
                            "template_name", frameTemplate.getTitle());
                }
            }
        });
    }

    /**
     * 开启移除水印之后调用
     *
     */
    private void enableWatermarkRemoval() {
        // The flag is set before the box is checked, so onRemoveWatermarkClicked later treats
        // re-checks as already unlocked.
        watermarkRemoved = true;
        if (null != mLyRemoveWatermark) {
            mLyRemoveWatermark.setButtonChecked(true);
        }
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Extras must be read first: loadBackgroundImage needs backgroundPhotoUrl, and the frame
        // load it triggers needs frameTemplate.
        readIntentExtras();
        loadBackgroundImage();
        loadAds();
        FunctionGuideUtils.markFunctionUsed(getString(R.string.function_name_theme_page));

        // 友盟统计
        UmengAnalyticsProxy.addUmengTags(this, "使用了相框的用户");

        // 手指引导动画未展示过时显示
        if (!SpUtils.getInstance().getBooleanOrDefault("key_frame_edit_has_show_finger", false)) {
            // The finger hint keeps showing on each launch until onOkClicked stores the same
            // preference key.
            ViewKt.setVisible(btnFingerAnim);
        }
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // Injects dependencies into this activity, which is also passed as the module argument.
        FrameEditComponentImpl
                .builder()
                .setAppComponent(appComponent)
                .setModule(this)
                .build()
                .inject(this);
    }

    public FrameTemplateEntity getFrameTemplate() {
        return this.frameTemplate;
    }

    public FrameTemplateEntity createDefaultFrameTemplate() {
        // Asset-based fallback whose size and location strings use the formats setImageLocation
        // parses: a 3000x4000 template with 160-pixel side insets and 245-pixel top and bottom
        // insets.
        FrameTemplateEntity frameTemplateEntity = new FrameTemplateEntity(
                "file:///android_asset/theme_pages/img_theme1_icon.jpg",
                "file:///android_asset/theme_pages/img_theme1_page.png",
                "唯美古风");
        // 设置模板的尺寸
        frameTemplateEntity.setSize("3000,4000");
        // 设置图片区域的边距 <左,上,右,下>
        frameTemplateEntity.setLocation("160,245,160,245");
        return frameTemplateEntity;
    }

    /**
     * 获取相框分类数据
     *
     */
    @Override
    public Observer<List<FrameTemplateCategoryEntity>> getCategoryObserver() {
        // State types set on the list view: 2 on subscribe, 1 with data, and 3 for an empty list
        // or an error.
        return new BaseObserver<List<FrameTemplateCategoryEntity>>() {
            @Override
            public void onSubscribe(Disposable d) {
                mStateTemplateList.setStateType(2);
            }

            @Override
            public void onNext(List<FrameTemplateCategoryEntity> list) {
                if (list.isEmpty()) {
                    mStateTemplateList.setStateType(3);
                } else{
                    mStateTemplateList.setStateType(1);
                    // All three parallel lists are cleared and refilled in the same order, so one
                    // index means the same category in each; only the first fragment gets true as
                    // its second argument.
                    categories.clear();
                    categories.addAll(list);
                    templateTitles.clear();
                    templateFragments.clear();
                    for (int i = 0; i < list.size(); i++) {
                        FrameTemplateCategoryEntity categoryEntity = list.get(i);
                        templateTitles.add(categoryEntity.getName());
                        templateFragments.add(FrameEditTemplateListFragment.newInstance(
                                categoryEntity.getId(), i == 0));
                    }
                    // Notifying after the lists are rebuilt lets POSITION_NONE discard the old
                    // pages; the tab strip needs its own notify to rebuild its tabs.
                    pagerAdapter.notifyDataSetChanged();
                    mTlTemplateList.notifyDataSetChanged();
                    // Selection comes after the adapter knows the new count, so setCurrentItem
                    // targets a page that exists.
                    selectCurrentCategory();
                    // With every page kept alive, switching tabs does not destroy any category
                    // fragment.
                    mVpTemplateList.setOffscreenPageLimit(list.size());
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                mStateTemplateList.setStateType(3);
            }
        };
    }

    /**
     * 处理保存结果
     *
     */
    @Override
    public Observer<String> getPathObserver() {
        // onNext forwards the path to postFileSaved; onError shows a failure toast and closes the
        // saving dialog opened in saveFrameImage.
        return new BaseObserver<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String path) {
                postFileSaved(path);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                ToastUtil.showToast(FrameEditActivity.this, "保存失败");
                dismissSavingDialog();
            }
        };
    }

    /**
     * Replacing the template does not redraw; loadFrameImage must run afterwards to load the new
     * frame and recompute placement.
     */
    public void setFrameTemplate(FrameTemplateEntity frameTemplate) {
        this.frameTemplate = frameTemplate;
    }

    public void setDownloadTask(DownloadTask<FrameTemplateEntity> downloadTask) {
        this.downloadTask = downloadTask;
    }

    @Override
    public void finish() {
        // Every path through finish, including cancel and back, cancels any pending template
        // download after the base finish.
        super.finish();
        cancelDownload();
    }

    /**
     * 加载相框图片
     *
     */
    public void loadFrameImage() {
        // Requires the template and both image views, and returns silently without them.
        if (null == frameTemplate || null == mIvImage || null == mIvFrame) return;

        final String localPath = frameTemplate.getLocalPath();
        String path = localPath;
        // Non-local templates use the downloaded file when it exists on disk and otherwise load
        // from getTemplateFile; local templates always use getLocalPath.
        if (!frameTemplate.isLocal()) {
            if (TextUtils.isEmpty(localPath) || !new File(localPath).exists()) {
                path = frameTemplate.getTemplateFile();
            }
        }
        Glide.with(this).load(path).into(this.mIvFrame);

        // Posting defers placement to the view's message queue, after pending layout, so mIvFrame
        // has a measured width for the scale factor. Placement reads only that width, not the
        // asynchronously loaded frame image.
        mIvFrame.post(new Runnable() {
            @Override
            public void run() {
                setImageLocation();
            }
        });
    }

    public void cancelDownload() {
        // Does nothing when no task was set.
        if (null != this.downloadTask) {
            this.downloadTask.cancel();
        }
    }

    /**
     * 点击确定按钮
     *
     */
    @Optional
    @OnClick({R.id.tv_fe_save, R.id.btn_show_finger})
    public void onOkClicked(View view) {
        // @Optional lets binding succeed even if a listed id is absent from the layout. Taps that
        // RepeatClickUtils rejects are dropped before any tracking or saving.
        if (!RepeatClickUtils.canClick()) return;

        // 抖动的动化只展示一次，用户要是点击了确定，那么一次都不必展示了
        if (!SpUtils.getInstance().getBooleanOrDefault("key_frame_edit_has_show_finger", false)) {
            SpUtils.getInstance().putBoolean("key_frame_edit_has_show_finger", true);
            ViewKt.makeGone(btnFingerAnim);
        }

        if (PAGE_SOURCE_FROM_DONE_ACTIVITY_VALUE.equalsIgnoreCase(pageSource)) {
            EventTracker.onEvent(this, "finish_frame_edit_save_click");
        }

        EventTracker.onEventInternal("相框编辑页保存点击统计", this,
                "frame_preview_page_save_click",
                "frame_template", frameTemplate == null ? null : frameTemplate.getTitle(),
                "user_attribute", AlbumUtils.isVipOrSwitch() ? "会员用户" : "普通用户");
        if (this.fromPhotoDetail) {
            EventTracker.onEventInternal("照片加相框入口的编辑页点击保存", this,
                    "photo_detail_frame_edit_page_save_click",
                    "frame_template", frameTemplate != null ? frameTemplate.getTitle() : null);

        }

        if (null != frameTemplate && frameTemplate.isSpecified()) {
            EventTracker.onEventInternal("跳转的相框编辑页点击保存", this,
                    "jump_in_frame_edit_page_save_click",
                    "template_name", frameTemplate.getTitle());
        }

        if (null != frameTemplate) {
            EventTracker.onEvent(this, "frame_edit_page_hold_click",
                    "template_id", frameTemplate.getTemplateId());
        }


        // Saving continues only through checkUnlockAndSave, which may end in a dialog instead of
        // an immediate render.
        checkUnlockAndSave();

        // 友盟统计
        UmengAnalyticsProxy.addUmengTags(this, "完成了相框的用户");
    }

    /**
     * 点击取消按钮
     *
     */
    @Optional
    @OnClick(R.id.btn_cancel)
    public void onCancelClicked(View view) {
        // Cancel logs an event and then finishes; back finishes without logging.
        EventTracker.onEventInternal("相框编辑页取消点击统计", this,
                "frame_preview_page_cancel_click",
                "frame_template", frameTemplate == null ? null : frameTemplate.getTitle());
        finish();
    }

    /**
     * 返回
     *
     */
    @Optional
    @OnClick(R.id.layout_back)
    public void onBackClicked(View view) {
        finish();
    }

    /**
     * 点击移除水印按钮
     *
     */
    @Optional
    @OnClick(R.id.ly_fe_remove_watermark)
    public void onRemoveWatermarkClicked(View view) {
        // state is the value before this tap. A checked box is unchecked; an unchecked box is
        // re-checked directly if already unlocked, and otherwise the dialog opens. The event logs
        // the previous state.
        boolean state = mLyRemoveWatermark.isChecked();
        if (state) {
            mLyRemoveWatermark.setButtonChecked(false);
        } else {
            if (watermarkRemoved) {
                if (mLyRemoveWatermark != null) {
                    mLyRemoveWatermark.setButtonChecked(true);
                }
            } else {
                showRemoveWatermarkDialog();
            }
        }

        // 统计
        EventTracker.onEventInternal("相框编辑页点击去水印", this,
                "frame_preview_page_watermark_click", "state", state ? "取消勾选" : "勾选");
    }

    @Override
    protected void onResume() {
        super.onResume();

        // 统计
        EventTracker.onEventInternal("相框编辑页展示统计", this,
                "frame_preview_page_show",
                "frame_template", frameTemplate == null ? null : frameTemplate.getTitle());

        // Display events fire on every resume, so returning to this screen logs them again.
        if (this.fromPhotoDetail) {
            EventTracker.onEventInternal("照片加相框入口的编辑页展示", this,
                    "photo_detail_frame_edit_page_show");
        }

        if (null != frameTemplate && frameTemplate.isSpecified()) {
            EventTracker.onEventInternal("跳转的相框编辑页展示", this,
                    "jump_in_frame_edit_page_show",
                    "template_name", frameTemplate.getTitle());
        }
    }

    @Override
    protected int getEditType() {
        return 5;
    }

    /**
     * 处理模板购买事件
     *
     */
    @Subscriber(tag = "TAG_REFRESH_TEMPLATE_BUY")
    public void onTemplateBuyed(BaseTemplateEntity templateEntity) {
        // Any FrameTemplateEntity payload marks the template shown here as bought, without
        // comparing the payload's own fields; the presenter is then called as on retry.
        if (templateEntity instanceof FrameTemplateEntity) {
            frameTemplate.setBuyed(1);
            if (null != mPresenter) {
                mPresenter.onSaveDone();
            }
        }
    }

    @Override
    public int getLayoutId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_frame_edit;
    }

    @Override
    protected int getBarStyle() {
        return 1;
    }

    /**
     * <p>类描述:相框Adapter
     */
    protected class FramePagerAdapter extends FragmentPagerAdapter {

        public FramePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // Count and items read the live lists, so after notifyDataSetChanged the adapter
            // reflects the last category refresh.
            return templateFragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return templateFragments.get(position);
        }

        @Override
        public long getItemId(int position) {
            // FragmentPagerAdapter tags and reuses fragments by item id. An identity hash gives
            // each newly created fragment its own id, so rebuilt lists do not get the old fragment
            // that held the same position.
            return System.identityHashCode(templateFragments.get(position));
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // POSITION_NONE makes every notifyDataSetChanged drop and re-add all pages.
            return POSITION_NONE;
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            // Titles follow the same index order as the fragments.
            return templateTitles.get(position);
        }
    }



}
