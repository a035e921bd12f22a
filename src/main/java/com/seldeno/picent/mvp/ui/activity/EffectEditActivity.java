/*
 * Shows an effect preview image with a horizontal strip of effect templates, and lets the user
 * switch templates, toggle a watermark overlay and save. Launch data arrives through the intent
 * extras written by start, or from the saved-state bundle after recreation; parseIntentData fills
 * the fields that initEffectList then binds to the list and preview. Switching to an uncached
 * template goes through EffectsUnlockHelper, which reports back by opening the scan page. Saving
 * first passes a VIP or unlock-dialog check, then captures the edit frame as a bitmap after a
 * short delay and hands it to the presenter, whose string result arrives through observeResult and
 * opens the save page.
 */
package com.seldeno.picent.mvp.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.seldeno.picent.R;
import com.seldeno.picent.app.AdPlacementIds;
import com.seldeno.picent.app.base.BaseAlbumActivity;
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
import com.seldeno.picent.app.listener.RequestCallback;
import com.seldeno.picent.app.listener.ResultCallback;
import com.seldeno.picent.contract.BitmapToStringContract;
import com.seldeno.picent.di.component.DaggerEffectEditComponent;
import com.seldeno.picent.effects.EffectsUnlockListener;
import com.seldeno.picent.unlock.EffectsUnlockHelper;
import com.seldeno.picent.mvp.model.entity.AdConfigDbEntity;
import com.seldeno.picent.mvp.model.entity.EffectsEntity;
import com.seldeno.picent.mvp.model.entity.UnlockCouponEntity;
import com.seldeno.picent.mvp.presenter.EffectEditPresenter;
import com.seldeno.picent.mvp.ui.adapter.EffectPreviewChooserAdapter;
import com.seldeno.picent.mvp.ui.dialogfragment.SavingLoadingDialog;
import com.seldeno.picent.mvp.ui.dialogfragment.UnlockDialogFragment;
import com.seldeno.picent.mvp.ui.widget.RemoveWatermarkView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jess.arms.di.component.AppComponent;
import com.welbetro.album.ui.activity.VipActivity3;

import app.util.GsonUtils;
import lib.log.core.Logger;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.Serializable;
import java.util.List;

import org.simple.eventbus.Subscriber;

/**
 * Activity acting as the view for the bitmap-to-string contract; the injected presenter receives
 * the captured bitmap and emits its result to the observer returned by observeResult.
 */
public class EffectEditActivity extends BaseAlbumActivity<EffectEditPresenter> implements BitmapToStringContract.View {

    /**
     * Extra keys shared by start, which writes them, and parseIntentData, which reads them; the
     * two must stay in sync.
     */
    private static final String EXTRA_URL = "param1";
    private static final String EXTRA_TEMPLATE = "param2";
    private static final String EXTRA_ENTITY = "param3";
    private static final String EXTRA_TYPE = "param4";
    private static final String EXTRA_SPECIFIED = "param5";

    @BindView(R.id.fl_ep_edit)
    FrameLayout mFlEdit;
    @BindView(R.id.cv_ep_image)
    ImageView mIvImage;
    @BindView(R.id.iv_ep_watermark)
    ImageView mIvWatermark;
    @BindView(R.id.rv_ep_effect)
    RecyclerView mRvEffect;
    @BindView(R.id.ly_ep_remove_watermark)
    RemoveWatermarkView mLyRemoveWatermark;

    /**
     * Type string from the launching intent, passed unchanged to the scan page.
     */
    private String sourceName;
    /**
     * Path of the image currently shown; loadPreviewImage checks it with File.exists, so it is
     * treated as a local file path, and it is saved under "mUrl" for recreation.
     */
    private String previewUrl;
    private EffectsEntity effectsEntity;

    /**
     * Templates shown in the chooser; after recreation they are restored from the bundle rather
     * than rebuilt from the entity, and once set they are never replaced by onNewIntent.
     */
    private List<EffectsEntity.SpecifiedDataBean.EffectTemplateBean> templateList;
    //当前选中效果
    private EffectsEntity.SpecifiedDataBean.EffectTemplateBean currentTemplate;
    /**
     * Data bean passed with every unlock request and to the scan page; a template click only
     * requests an unlock when this is non-null.
     */
    private EffectsEntity.SpecifiedDataBean specifiedData;
    //模版切换
    private EffectPreviewChooserAdapter effectAdapter;
    /**
     * Created in initEffectList; its listener opens the scan page on unlock, and it also receives
     * activity results.
     */
    private EffectsUnlockHelper effectLoader;

    /**
     * Set when the watermark was unlocked in this instance, so a later re-check skips the unlock
     * dialog; it is not written to the saved state, so it starts false after recreation.
     */
    private boolean watermarkRemoved;
    /**
     * Checkbox state restored from the bundle; it is used only once, in initEffectList, to set the
     * button and the watermark view.
     */
    private boolean watermarkChecked;
    /**
     * Created in the save observer's onSubscribe and dismissed on error or by the
     * close-saving-dialog event.
     */
    private SavingLoadingDialog savingDialog;
    /**
     * Kept as a field so onSaveInstanceState can store it in the fragment manager and
     * parseIntentData can get it back.
     */
    private UnlockDialogFragment watermarkDialog;
    private AdConfigDbEntity adConfig;

    /**
     * Renders mFlEdit's view tree into an ARGB_8888 bitmap sized like mIvImage, then scales it
     * without filtering to a fixed 3000x4000. For example, a 1080x1440 image view gives a
     * 1080x1440 capture and then 3000x4000 output. Returns null before layout or when either side
     * is zero. The intermediate bitmap is recycled so only the scaled copy stays in memory; an
     * OutOfMemoryError from either allocation is left to the caller.
     */
    private Bitmap createPreviewBitmap() throws OutOfMemoryError {
        if (mIvImage == null || mIvImage.getWidth() <= 0 || mIvImage.getHeight() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(mIvImage.getWidth(), mIvImage.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        mFlEdit.draw(canvas);
        Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, 3000, 4000, false);
        bitmap.recycle();
        return scaledBitmap;
    }

    /**
     * Preloads ad configuration lists for both the watermark placements and the template-unlock
     * placements; nothing here requests runtime permissions.
     */
    private void initPermissions() {
        AdUtil.loadAdConfigList(this, AdPlacementIds.EFFECTS_WATERMARK_IDS);
        requestPermissions(AdPlacementIds.EFFECTS_UNLOCK_IDS);
    }

    /**
     * Runs the same ad config preload for a single set of placement ids.
     */
    private void requestPermissions(String[] spaces) {
        AdUtil.loadAdConfigList(this, spaces);
    }

    /**
     * Fills state from the saved bundle when present, otherwise from intent extras; the effect
     * entity and type always come from the intent. The watermark dialog is looked up first, so it
     * is restored even when the intent is null.
     */
    private void parseIntentData(Intent intent, Bundle saved) {
        if (saved != null) {
            watermarkDialog = (UnlockDialogFragment) getSupportFragmentManager().getFragment(saved, "mWatermarkDialogFragment");
        }
        if (intent == null) return;

        // Bundle keys here must match those written in onSaveInstanceState.
        if (saved != null) {
            Serializable temp = saved.getSerializable("mCurrentEffectEntity");
            if (temp instanceof EffectsEntity.SpecifiedDataBean.EffectTemplateBean) {
                currentTemplate = (EffectsEntity.SpecifiedDataBean.EffectTemplateBean) temp;
            }

            temp = saved.getSerializable("mSpecifiedDataBean");
            if (temp instanceof EffectsEntity.SpecifiedDataBean) {
                specifiedData = (EffectsEntity.SpecifiedDataBean) temp;
            }

            previewUrl = saved.getString("mUrl");
            watermarkChecked = saved.getBoolean("isWatermarkChecked");
        } else {
            previewUrl = intent.getStringExtra(EXTRA_URL);
            currentTemplate = (EffectsEntity.SpecifiedDataBean.EffectTemplateBean) intent.getSerializableExtra(EXTRA_TEMPLATE);
            specifiedData = (EffectsEntity.SpecifiedDataBean) intent.getSerializableExtra(EXTRA_SPECIFIED);
        }

        // Without an EffectsEntity extra, the template list stays unset and the loop below is
        // skipped.
        Serializable data = intent.getSerializableExtra(EXTRA_ENTITY);
        if (data instanceof EffectsEntity) {
            this.effectsEntity = (EffectsEntity) data;
            // Only the first call fills the list; on onNewIntent a list that is already built
            // keeps its contents.
            if (templateList == null) {
                if (saved != null) {
                    Serializable entity = saved.getSerializable("mEffectEntityList");
                    if (entity instanceof List) {
                        templateList = (List<EffectsEntity.SpecifiedDataBean.EffectTemplateBean>) entity;
                    }
                } else {
                    templateList = this.effectsEntity.getAllTemplateList();
                }
            }
            // Replaces each entry equal to the selected template with that exact instance, so the
            // list and currentTemplate share one object. For example, a template restored from the
            // bundle with its cache fields set replaces the entity's fresh copy at the same
            // position.
            for (int i = 0; i < templateList.size(); i++) {
                EffectsEntity.SpecifiedDataBean.EffectTemplateBean temp = templateList.get(i);
                if (temp.equals(currentTemplate)) {
                    templateList.set(i, currentTemplate);
                }
            }
        }
        sourceName = intent.getStringExtra(EXTRA_TYPE);

        // Null during initData, because initEffectList creates the adapter afterward; on
        // onNewIntent this refreshes the selection highlight.
        if (effectAdapter != null) {
            effectAdapter.setSelectedTemplate(currentTemplate);
            effectAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public int getLayoutId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_effect_edit;
    }

    @Override
    protected int getBarStyle() {
        return 1;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // FLAG_SECURE keeps the window out of screenshots and non-secure displays.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        //解析数据
        parseIntentData(getIntent(), savedInstanceState);
        //开始加载效果
        initEffectList();

        initPermissions();
        // Marks the guide for this function as used when the entity's type matches the
        // function-name resource, ignoring case.
        if (effectsEntity.getTypeIdentification() != null && effectsEntity.getTypeIdentification().equalsIgnoreCase(getString(R.string.function_name_ancient))) {
            FunctionGuideUtils.markFunctionUsed(getString(R.string.function_name_ancient));
        }

        UmengAnalyticsProxy.addUmengTags(this, "使用了特效功能的用户");
    }

    /**
     * 开始加载效果
     */
    private void initEffectList() {
        // The unlock helper is set up before the list, so a template click can reach it.
        effectLoader = new EffectsUnlockHelper(this);
        effectLoader.setListener(new EffectsUnlockListener() {
            @Override public void onUnlockFailed(int code, @NonNull String msg) {
                Logger.log("code=" + code + "    msg=" + msg);
                // Failure code 3 is only logged; every other code also shows the service failure
                // toast.
                if (code != 3) {
                    ToastUtil.showToastRes(EffectEditActivity.this, R.string.service_fail);
                }
            }

            @Override
            public void onEffectUnlock(@NonNull EffectsEntity entity, @NonNull EffectsEntity.SpecifiedDataBean dataBean, @NonNull EffectsEntity.SpecifiedDataBean.EffectTemplateBean templateBean,
                                       int pickedImages) {
                // A successful unlock leaves this page's selection unchanged and opens the scan
                // page with the template and the picked-image count.
                openScanPage(templateBean, pickedImages);
            }
        });

        // The initial load passes true, so the memory cache is skipped and the file is decoded
        // again.
        loadPreviewImage(previewUrl, true);
        effectAdapter = new EffectPreviewChooserAdapter(this, templateList);
        effectAdapter.setSelectedTemplate(currentTemplate);
        mRvEffect.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        effectAdapter.bindToRecyclerView(mRvEffect);
        // indexOf finds the selected template by equals; a null list leaves the strip at position
        // 0.
        int selectedIndex = 0;
        if (templateList != null) {
            selectedIndex = templateList.indexOf(currentTemplate);
        }
        mRvEffect.scrollToPosition(selectedIndex);

        effectAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Taps rejected by the 100 ms repeat-click check are dropped.
                if (!RepeatClickUtils.canClickWithInterval(100L)) {
                    return;
                }

                // Guards against positions outside the list, such as a stale click after the data
                // changed, by showing an error toast instead of throwing.
                if (!CollectionsKt.isIndexInRange(templateList, position)) {
                    ToastUtil.showToast(EffectEditActivity.this, "出现错误");
                    return;
                }
                EffectsEntity.SpecifiedDataBean.EffectTemplateBean templateBean = templateList.get(position);

                if (templateBean == null) return;

                // Tapping the already selected template does nothing.
                if(templateBean.equals(currentTemplate)){
                    return;
                }

                // 添加友盟埋点
                Logger.log("pickType=" + templateBean.getUnlockType());
                Logger.log("templateBean=" + GsonUtils.toJson(templateBean));
                UmengAnalyticsProxy.trackCategoryEventVarargs("特效功能预览页点击模板", EffectEditActivity.this, "effect_preview_page_template_click",
                        "function", effectsEntity == null ? null : effectsEntity.getTitle(), "template", templateBean.getTitle()
                        , "lock", templateBean.getUnlockType() != 0 ? "加锁" : "免费");

                // A cached template switches the preview locally to its cached file and moves the
                // selection. An uncached one is handed to the unlock helper, whose success
                // callback opens the scan page rather than changing this preview.
                if (templateBean.isCached()) {
                    previewUrl = templateBean.getCacheUrl();
                    loadPreviewImage(templateBean.getCacheUrl(), false);
                    currentTemplate = templateBean;
                    if (effectAdapter != null) {
                        effectAdapter.setSelectedTemplate(currentTemplate);
                        effectAdapter.notifyDataSetChanged();
                    }
                } else if (effectLoader != null && effectsEntity != null && specifiedData != null && templateBean != null) {
                    effectLoader.requestUnlock(effectsEntity, specifiedData, templateBean);
                }
            }
        });
        // Restores the watermark checkbox and overlay visibility from the saved flag; a fresh
        // launch starts unchecked with the watermark shown.
        mLyRemoveWatermark.setButtonChecked(watermarkChecked);
        if (watermarkChecked) {
            ViewKt.makeInvisible(mIvWatermark);
        } else {
            ViewKt.setVisible(mIvWatermark);
        }
    }

    /**
     * 页面事件埋点
     *
     * @param umengEventName 友盟event
     * @param firebaseNameId 事件id
     */
    private void trackPageEvent(String umengEventName, String firebaseNameId) {
        // A null entity or template becomes a null value in the event rather than throwing.
        UmengAnalyticsProxy.trackCategoryEventVarargs(umengEventName, this, firebaseNameId,
                "function", effectsEntity == null ? null : effectsEntity.getTitle(),
                "name", currentTemplate == null ? null : currentTemplate.getTitle()
        );
    }

    /**
     * Dagger injection that supplies mPresenter.
     */
    @Override public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerEffectEditComponent.builder().appComponent(appComponent).view(this).build().inject(this);
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results without data are not forwarded to the unlock helper.
        if (effectLoader != null && data != null) {
            effectLoader.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Picks the save path from the template's unlock type. Type 0 shows the VIP reminder and saves
     * from its callback. For a non-VIP user, types 1 and 2 first request a coupon, and types 2 and
     * 4 offer the ad option in the unlock dialog. VIP users save directly. For example, type 2
     * requests a coupon and shows the dialog with ads, type 4 shows it with ads and no coupon, and
     * type 3 shows it with neither.
     */
    private void onSaveClicked() {
        if (currentTemplate == null) {
            ToastUtil.showToast(this, "保存失败");
            return;
        }
        if (currentTemplate.getUnlockType() == 0) {
            AlbumUtils.showOpenVipRemindDialog(this, new ResultCallback<Void>() {
                @Override
                public void onResult(Void aVoid) {
                    saveAfterDelay();
                }
            }, "特效", currentTemplate == null ? null : currentTemplate.getTitle(), currentTemplate != null ? "" + currentTemplate.getId() : null);
            return;
        }
        if (!AlbumUtils.isVipOrSwitch()) {
            boolean showAd = currentTemplate.getUnlockType() == 2
                    || currentTemplate.getUnlockType() == 4;
            if (currentTemplate.getUnlockType() == 1 || currentTemplate.getUnlockType() == 2) {
                AlbumNetUtil.requestUnlockCoupon(EffectEditActivity.this, "10", new RequestCallback<UnlockCouponEntity>() {
                    @Override
                    public void onSuccess(UnlockCouponEntity o) {
                        showUnlockDialog(showAd, o);
                    }

                    // A coupon failure still shows the dialog, just without a coupon.
                    @Override
                    public void onFailure(int code, Throwable e) {
                        showUnlockDialog(showAd, null);
                    }
                });
            } else {
                showUnlockDialog(showAd, null);
            }
        } else {
            saveAfterDelay();
        }
    }

    /**
     * Captures after 200 ms on the Handler of the calling thread, which here is the main thread,
     * so the views are drawn from the UI thread. An OutOfMemoryError is swallowed and a null
     * bitmap is still passed on, so the presenter receives null in that case.
     */
    private void saveAfterDelay() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                try {
                    bitmap = createPreviewBitmap();
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                }
                mPresenter.onBitmapConverted(bitmap);
            }
        }, 200);
    }

    /**
     * Template unlock dialog; only a successful unlock saves, and anything else shows the
     * save-failed toast. The two analytics events after showSafely fire each time the dialog is
     * requested.
     */
    private void showUnlockDialog(boolean showAd, UnlockCouponEntity coupon) {
        UnlockDialogFragment
                .newInstance()
                .setAdCodes(AdPlacementIds.EFFECTS_UNLOCK_IDS)
                .setTitle("请选择解锁精选模板方式")
                .setShowAd(showAd)
                .setSourceTag("免费解锁此模板")
                .setExtraInfo("海量模板等多重特权")
                .setVipUnlockArgs(currentTemplate == null ? null : currentTemplate.getTitle(), "特效")
                .setActionListener(new UnlockDialogFragment.UnlockActionListener() {
                    @Override
                    public void onCancel() {
                        EventTracker.onEventInternal("放弃按钮点击", EffectEditActivity.this, "abandon_btn_click", "page_name", "特效");
                    }

                    @Override
                    public void onResumed() {
                        EventTracker.onEvent(EffectEditActivity.this, "payment_popup_show", "feature_name", "特效");
                    }

                    @Override
                    public void onVipUnlock() {
                        EventTracker.onEventInternal("特效功能编辑页激励视频弹窗主按钮点击", EffectEditActivity.this, "effect_preview_reward_dialog_mian_click", "function", effectsEntity == null ? null : effectsEntity.getTitle(), "name", currentTemplate != null ? currentTemplate.getTitle() : null, "btn_option", "开vip");
                    }

                    @Override
                    public void onAdUnlock() {
                        EventTracker.onEventInternal("特效功能编辑页激励视频弹窗主按钮点击", EffectEditActivity.this, "effect_preview_reward_dialog_mian_click", "function", effectsEntity == null ? null : effectsEntity.getTitle(), "name", currentTemplate != null ? currentTemplate.getTitle() : null, "btn_option", "看视频");
                    }
                })
                .setUnlockListener(new UnlockDialogFragment.UnlockResultListener() {
                    @Override
                    public void onUnlocked(boolean unlocked) {
                        if (unlocked) {
                            saveAfterDelay();
                        } else {
                            ToastUtil.showToast(EffectEditActivity.this, "保存失败");
                        }
                    }
                }).showSafely(this);

        EventTracker.onEventInternal("解锁弹窗展示", this, "function_Unlock_window_show", "feature_name", "特效", "template_name", currentTemplate == null ? null : currentTemplate.getTitle());
        EventTracker.onEventInternal("特效功能预览页激励视频弹窗展示", this, "effect_preview_reward_dialog_show", "function", effectsEntity == null ? null : effectsEntity.getTitle(), "name", currentTemplate == null ? null : currentTemplate.getTitle());
    }

    /**
     * Observer for the presenter's result: onSubscribe opens the saving dialog, onNext opens the
     * save page with the returned string, and onError closes the dialog and shows a toast. onNext
     * does not dismiss the dialog; the close-saving-dialog event does that.
     */
    @Override public Observer<String> observeResult() {
        return new BaseObserver<String>() {
            @Override public void onNext(String s) {
                SaveSplashActivity.startEffect(EffectEditActivity.this, s, effectsEntity.getTypeIdentification(), currentTemplate);
            }

            @Override public void onError(Throwable e) {
                super.onError(e);
                if (savingDialog != null) {
                    savingDialog.dismiss();
                }
                ToastUtil.showToast(EffectEditActivity.this, "保存失败");
            }

            @Override public void onSubscribe(Disposable d) {
                savingDialog = new SavingLoadingDialog();
                savingDialog.showDialog(EffectEditActivity.this);
            }
        };
    }

    /**
     * Event-bus handler for the "tag_close_saving_dialog" tag; the int payload is ignored.
     */
    @Subscriber(tag = "tag_close_saving_dialog")
    public void closeDialog(int v){
        if(savingDialog!=null&&savingDialog.isShowing()){
            savingDialog.dismiss();
        }
    }

    /**
     * A new intent re-parses the extras without a bundle and reloads the preview; the existing
     * template list is kept.
     */
    @Override protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        parseIntentData(intent, null);
        loadPreviewImage(previewUrl, true);
    }

    /**
     * Reads only the image bounds so Glide decodes at the file's own size, for example 2000x3000
     * for a 2000x3000 file, and writes nothing to the disk cache. The crossFade flag controls
     * skipMemoryCache: true forces a fresh decode and is used on first load and on new intents,
     * while false lets template switches reuse memory. A missing file leaves the current image as
     * it is.
     */
    private void loadPreviewImage(String url, boolean crossFade) {
        File file = new File(url);
        if (!file.exists()) return;
        // 只读取图片尺寸，不解码像素
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        int optWidth = options.outWidth;
        int optHeight = options.outHeight;
        options.inJustDecodeBounds = false;

        Glide.with(this)
                .load(url)
                .override(optWidth, optHeight)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(crossFade)
                .listener(new RequestListener<Drawable>() {
                    // Returning false lets Glide handle the failure in its usual way.
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }

                    // The view is made visible once the image is ready, because onStop hides it;
                    // returning false lets Glide still set the drawable.
                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        ViewKt.setVisible(mIvImage);
                        return false;
                    }
                })
                .into(mIvImage);
    }


    /**
     * Cancel finishes the page and save starts the save flow; each also logs a page event, and
     * save additionally tags the user as having completed the feature.
     */
    @OnClick({R.id.tv_ep_cancel, R.id.tv_ep_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_ep_cancel:
                // finish only schedules the close, so the tracking call after it still runs.
                finish();
                trackPageEvent("特效功能预览页点击取消", "effect_preview_page_cancel_click");
                break;
            case R.id.tv_ep_save:
                onSaveClicked();
                trackPageEvent("特效功能预览页点击保存", "effect_preview_page_save_click");

                UmengAnalyticsProxy.addUmengTags(this, "完成了特效功能的用户");
                break;
            default:
                break;
        }
    }

    /**
     * A checked box is simply unchecked and the watermark shown again; an unchecked box goes
     * through the VIP check and possibly the unlock dialog. The state logged below is read right
     * after this branch, before any asynchronous result arrives.
     */
    @OnClick(R.id.ly_ep_remove_watermark)
    public void onRemoveWatermarkClicked() {
        if (mLyRemoveWatermark.isChecked()) {
            // 已去水印
            mLyRemoveWatermark.setButtonChecked(false);
            ViewKt.setVisible(mIvWatermark);
        } else {
            // 未去水印
            showWatermarkDialog();
        }
        if (effectsEntity != null && currentTemplate != null && mLyRemoveWatermark != null) {
            UmengAnalyticsProxy.trackCategoryEventVarargs("特效功能预览页点击去水印", EffectEditActivity.this,
                    "effect_preview_page_watermark_click", "function", effectsEntity.getTitle(), "name", currentTemplate.getTitle(), "state", mLyRemoveWatermark.isChecked() ? "勾选" : "取消");
        }
    }

    /**
     * A VIP result hides the watermark immediately and sets watermarkRemoved. A non-VIP result or
     * a failure re-checks the box without a dialog when the watermark was already unlocked in this
     * instance, and otherwise opens the watermark unlock dialog.
     */
    private void showWatermarkDialog() {
        //VIP用户
        AlbumUtils.checkAndOpenVip(new RequestCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                if (aBoolean) {
                    watermarkRemoved = true;
                    mLyRemoveWatermark.setButtonChecked(true);
                    ViewKt.makeInvisible(mIvWatermark);
                } else {
                    handleWatermarkFallback();

                }
            }

            @Override
            public void onFailure(int code, Throwable e) {
                handleWatermarkFallback();

            }

            private void handleWatermarkFallback() {
                //非VIP用户
                if (watermarkRemoved) {
                    if (mLyRemoveWatermark != null) {
                        mLyRemoveWatermark.setButtonChecked(true);
                    }
                    ViewKt.makeInvisible(mIvWatermark);
                } else {
                    showWatermarkUnlock();
                }
            }


            private void showWatermarkUnlock() {
                // The new dialog replaces the field, so state saving stores the latest one.
                watermarkDialog = UnlockDialogFragment.newInstance();
                watermarkDialog
                        .setAdCodes(AdPlacementIds.EFFECTS_WATERMARK_IDS)
                        .setTitle("请选择去水印的方式")
                        .setSourceTag("免费去水印")
                        .setExtraInfo("无水印等多重特权")
                        .setVipUnlockArgs(currentTemplate == null ? null : currentTemplate.getTitle(),"特效")
                        .setActionListener(new UnlockDialogFragment.UnlockActionListener() {
                            @Override
                            public void onCancel() {
                                EventTracker.onEventInternal("放弃按钮点击", EffectEditActivity.this, "abandon_btn_click", "page_name", "特效");
                            }

                            @Override
                            public void onResumed() {
                                EventTracker.onEvent(EffectEditActivity.this, "payment_popup_show", "feature_name", "特效");

                            }

                            @Override
                            public void onVipUnlock() {
                                // The VIP page is started through the dialog's launcher; "其他" is
                                // sent as the function title when no entity is set.
                                VipActivity3.startForResult(EffectEditActivity.this, watermarkDialog.getVipLauncher(),
                                        effectsEntity != null ? effectsEntity.getTitle() : "其他", "特效");
                                if (effectsEntity != null && currentTemplate != null) {
                                    EventTracker.onEventInternal("特效编辑页去水印主按钮点击", EffectEditActivity.this, "effect_watermark_reward_dialog_btn_click", "function", effectsEntity.getTitle(), "name", currentTemplate.getTitle(), "btn_option", "开vip");
                                }
                            }

                            @Override
                            public void onAdUnlock() {
                                if (effectsEntity != null && currentTemplate != null) {
                                    EventTracker.onEventInternal("特效编辑页去水印主按钮点击", EffectEditActivity.this, "effect_watermark_reward_dialog_btn_click", "function", effectsEntity.getTitle(), "name", currentTemplate.getTitle(), "btn_option", "看视频");
                                }
                            }
                        })
                        .setUnlockListener(new UnlockDialogFragment.UnlockResultListener() {
                            @Override
                            public void onUnlocked(boolean unlocked) {
                                // The unlock result becomes the remembered flag; a failed unlock
                                // unchecks the box and leaves the watermark view unchanged.
                                watermarkRemoved = unlocked;
                                if (mLyRemoveWatermark != null) {
                                    if (unlocked) {
                                        mLyRemoveWatermark.setButtonChecked(true);
                                        ViewKt.makeInvisible(mIvWatermark);
                                    } else {
                                        mLyRemoveWatermark.setButtonChecked(false);
                                    }
                                }
                            }
                        })
                        .showSafely(EffectEditActivity.this);
                if (effectsEntity != null && currentTemplate != null) {
                    EventTracker.onEventInternal("特效编辑页去水印激励弹窗展示", EffectEditActivity.this, "effect_watermark_reward_dialog_show", "function", effectsEntity.getTitle(), "name", currentTemplate.getTitle());
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onStop hiding the image, so the image is shown again on every resume and the
        // page-show event fires each time.
        ViewKt.setVisible(mIvImage);

        trackPageEvent("特效功能预览页展示", "effect_preview_page_show");
    }

    @Override
    protected void onStop() {
        super.onStop();
        ViewKt.makeInvisible(mIvImage);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keys must match those read in parseIntentData; the cast assumes the list implementation
        // is serializable.
        outState.putSerializable("mEffectEntityList", (Serializable) templateList);
        outState.putSerializable("mCurrentEffectEntity", currentTemplate);
        outState.putSerializable("mSpecifiedDataBean", specifiedData);
        // Saves the live checkbox state rather than watermarkChecked, so a recreation keeps the
        // latest toggle.
        outState.putBoolean("isWatermarkChecked", mLyRemoveWatermark.isChecked());
        outState.putString("mUrl", previewUrl);
        if (watermarkDialog != null) {
            // putFragment throws IllegalStateException when the fragment is not currently in the
            // manager, for example after dismissal; the catch lets the rest of the state save.
            try {
                getSupportFragmentManager().putFragment(outState, "mWatermarkDialogFragment", watermarkDialog);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Writes the extras that parseIntentData reads; a null context starts nothing.
     */
    public static void start(Context context, String url, EffectsEntity.SpecifiedDataBean.EffectTemplateBean templates, EffectsEntity entityList, EffectsEntity.SpecifiedDataBean specifiedDataBean, String type) {

        if (context == null) return;

        Intent start = new Intent(context, EffectEditActivity.class);
        start.putExtra(EXTRA_URL, url);
        start.putExtra(EXTRA_TEMPLATE, templates);
        start.putExtra(EXTRA_ENTITY, entityList);
        start.putExtra(EXTRA_TYPE, type);
        start.putExtra(EXTRA_SPECIFIED, specifiedDataBean);
        context.startActivity(start);
    }

    /**
     * Builds the scan page intent from the stored type, entity and data bean, together with the
     * unlocked template and the picked-image count.
     */
    private void openScanPage(EffectsEntity.SpecifiedDataBean.EffectTemplateBean templateBean, int i) {
        Intent intent = EffectsScanActivity.newIntentWithUnlockType(this, sourceName, templateBean, effectsEntity, specifiedData, -1, i);
        startActivity(intent);
    }


}
