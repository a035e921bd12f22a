/*
 * Shows the photo just taken for a dress-up effect and, once the user confirms, picks a template
 * by gender and asks EffectsUnlockHelper to unlock it. The launchers put the effect, its suit, the
 * image URL and the camera side into the Intent, and readIntentExtras reads them back.
 * finishWithUrl checks which gender lists the suit has and either shows the gender dialog or calls
 * startNextPage directly. startNextPage records the gender and calls requestUnlock. When the
 * unlock succeeds, the listener set up in loadImage reads the stored source key, suit and gender,
 * opens EffectsScanActivity and closes this page.
 */
package com.seldeno.picent.mvp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.seldeno.picent.R;
import com.seldeno.picent.app.utils.DebugLog;
import com.seldeno.picent.app.utils.JsonUtils;
import com.seldeno.picent.app.utils.ToastUtil;
import com.seldeno.picent.app.utils.UmengAnalyticsProxy;
import com.seldeno.picent.app.view.CollectionsKt;
import com.seldeno.picent.effects.EffectsUnlockListener;
import com.seldeno.picent.unlock.EffectsUnlockHelper;
import com.seldeno.picent.mvp.model.entity.EffectsEntity;
import com.seldeno.picent.mvp.ui.dialogfragment.SexChooseDialogFragment;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.Serializable;
import java.util.List;

import lib.log.core.Logger;

/**
 * des:变装拍照界面
 */
public class EffectCameraPreviewActivity extends CameraPreviewActivity {

    /**
     * Extra keys must match between start()/startWithSnapshot() and readIntentExtras(); the URL goes
     * under CameraPreviewActivity.EXTRA_URL.
     */
    private static final String EXTRA_EFFECT = "param2";
    /**
     * Holds the chosen suit; when it is missing, readIntentExtras uses the effect's first suit
     * instead.
     */
    private static final String EXTRA_SPECIFIED_DATA = "param3";
    /**
     * A boolean for the camera side; readIntentExtras treats a missing value as true.
     */
    private static final String EXTRA_FLAG = "param4";

    private EffectsEntity                        mEffect;                //变装的特效数据
    private EffectsEntity.SpecifiedDataBean mSpecifiedData;     //选中的套装
    /**
     * Set from the url given to finishWithUrl before any gender routing, and read later by the
     * unlock listener to open the scan page.
     */
    private String                               mSourceKey;
    /**
     * Created in loadImage and null until then, so startNextPage and onActivityResult skip it when
     * loadImage has not run.
     */
    private EffectsUnlockHelper                  mPresenter;             //变装界面的presenter
    /**
     * Stays -1 until startNextPage finds a template, then holds 0 or 1; the scan page receives it
     * alongside the gender the unlock callback reports.
     */
    private int mSelectedGender = -1;    // 记录用户选择的性别


    //弹出性别确认弹窗
    private void showGenderConfirmDialog() {
        // The title is null when no effect was passed; the analytics event below uses the same
        // null-safe title.
        new SexChooseDialogFragment().showDialogWithArgs(this, mEffect == null ? null : mEffect.getTitle());
        UmengAnalyticsProxy.trackCategoryEventPair("性别确认弹窗展示", this, "effect_gender_confirm_dialog_show", mEffect != null ? mEffect.getTitle() : null);
    }


    /**
     * 启动变装拍照预览界面
     *
     * @param flag                  是否后置摄像头
     * @param isFromPictureSnapshot 是否为快照拍摄
     */
    @Deprecated
    public static void startWithSnapshot(Activity context, String url, EffectsEntity effect, EffectsEntity.SpecifiedDataBean specifiedDataBean, Bitmap bitmap,
                                         boolean flag, boolean isFromPictureSnapshot) {
        // A null context makes this a silent no-op, and the same holds in start().
        if (context == null) {
            return;
        }
        Intent starter = new Intent(context, EffectCameraPreviewActivity.class);
        starter.putExtra(EXTRA_URL, url);
        starter.putExtra(EXTRA_EFFECT, effect);
        starter.putExtra(EXTRA_SPECIFIED_DATA, specifiedDataBean);
        // The bitmap is stored as the value JsonUtils.add returns for it, not as the Bitmap
        // itself.
        starter.putExtra("param_bitmap", JsonUtils.add(bitmap));
        // This launcher writes the camera side under EXTRA_FLAG, which readIntentExtras() reads.
        starter.putExtra(EXTRA_FLAG, flag);
        starter.putExtra("param_is_picture_snapshot", isFromPictureSnapshot);
        context.startActivity(starter);
    }

    /**
     * Does the same as startWithSnapshot, but without the bitmap and snapshot extras.
     */
    public static void start(Activity context, String url, EffectsEntity effect, EffectsEntity.SpecifiedDataBean specifiedDataBean, boolean flag) {
        if (context == null) {
            return;
        }
        Intent starter = new Intent(context, EffectCameraPreviewActivity.class);
        starter.putExtra(EXTRA_URL, url);
        starter.putExtra(EXTRA_EFFECT, effect);
        starter.putExtra(EXTRA_SPECIFIED_DATA, specifiedDataBean);
        starter.putExtra(EXTRA_FLAG, flag);
        context.startActivity(starter);
    }


    @Override
    protected void readIntentExtras() {
        // Without an Intent, every field stays null and mFacingBack keeps its current value.
        if (getIntent() == null) {
            return;
        }
        mUrl = getIntent().getStringExtra(EXTRA_URL);
        // A missing extra comes back as null, which fails the instanceof check, so mEffect stays
        // null rather than throwing a ClassCastException.
        Serializable effectsSer = getIntent().getSerializableExtra(EXTRA_EFFECT);
        if (effectsSer instanceof EffectsEntity) {
            mEffect = (EffectsEntity) effectsSer;
        }
        Serializable specifiedDataSer = getIntent().getSerializableExtra(EXTRA_SPECIFIED_DATA);
        if (specifiedDataSer instanceof EffectsEntity.SpecifiedDataBean) {
            mSpecifiedData = (EffectsEntity.SpecifiedDataBean) specifiedDataSer;
        }
        // Falls back to the effect's first suit. Example: no suit extra and an effect with two
        // suits gives index 0; an empty or null list leaves mSpecifiedData null, and finishWithUrl
        // then rejects it.
        if (mSpecifiedData == null && mEffect != null && CollectionsKt.isIndexInRange(mEffect.getSpecifiedData(), 0)) {
            mSpecifiedData = mEffect.getSpecifiedData().get(0);
        }
        mFacingBack = getIntent().getBooleanExtra(EXTRA_FLAG, true);
    }

    @Override
    protected void loadImage() {
        // Everything the listener uses is read from fields at callback time, not captured when the
        // listener is created.
        mPresenter = new EffectsUnlockHelper(this);
        mPresenter.setListener(new EffectsUnlockListener() {
            @Override
            public void onUnlockFailed(int code, @NonNull String msg) {
                Logger.debug("code=" + code + "    msg=" + msg);
                // Code 3 is only logged; every other failure code also shows the service_fail
                // toast.
                if (code != 3) {
                    ToastUtil.showToastRes(EffectCameraPreviewActivity.this, R.string.service_fail);
                }
            }

            @Override
            public void onEffectUnlock(@NonNull EffectsEntity effect, @NonNull EffectsEntity.SpecifiedDataBean specifiedData, @NonNull EffectsEntity.SpecifiedDataBean.EffectTemplateBean effectTempPic, @NonNull int selectedGender) {
                // Passes the fields mEffect and mSpecifiedData rather than the callback's effect
                // and specifiedData, and sends both the recorded mSelectedGender and the
                // callback's selectedGender.
                Intent intent = EffectsScanActivity.newIntentWithUnlockType(
                        EffectCameraPreviewActivity.this,
                        mSourceKey,
                        effectTempPic,
                        mEffect,
                        mSpecifiedData,
                        mSelectedGender,
                        selectedGender);

                startActivity(intent);
                // Closing this page means Back from the scan page does not return here.
                finish();
            }
        });
        // Memory and disk caching are off, so each load reads mUrl afresh instead of showing a
        // cached copy.
        Glide.with(this).load(mUrl).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(mPvImage);
    }

    @Override
    protected void reportExitResult() {
        // The exit, cancel and ok reports send the same event with the same function value and
        // differ only in the operate value.
        UmengAnalyticsProxy.trackCategoryEventVarargs("照片确认页操作结果", this, "effect_photo_resure_page_result",
                "function", mEffect == null ? null : mEffect.getTitle(), "operate", "退出");
    }

    @Override
    protected void reportCancelResult() {
        UmengAnalyticsProxy.trackCategoryEventVarargs("照片确认页操作结果", this, "effect_photo_resure_page_result",
                "function", mEffect == null ? null : mEffect.getTitle(), "operate", "取消");
    }

    @Override
    protected void reportOkResult() {
        UmengAnalyticsProxy.trackCategoryEventVarargs("照片确认页操作结果", this, "effect_photo_resure_page_result",
                "function", mEffect == null ? null : mEffect.getTitle(), "operate", "确认");
    }

    @Override
    protected void reportPageShow() {
        // Sends the page-show event with the effect title, or null when no effect was passed.
        UmengAnalyticsProxy.trackCategoryEventVarargs("特效照片确认页展示", this, "effect_photo_resure_page_show", "function", mEffect == null ? null : mEffect.getTitle());
    }


    @Override
    protected void finishWithUrl(String url) {
        // Gender routing needs the suit's man/woman lists and the unlock needs the effect, so
        // without either nothing proceeds.
        if (mEffect == null || mSpecifiedData == null) {
            ToastUtil.showToast(this, "数据异常");
            return;
        }
        // This must be stored before routing, because the unlock listener may run later and needs
        // it.
        mSourceKey = url;

        List<EffectsEntity.SpecifiedDataBean.ManListBean> manList = mSpecifiedData.getManList();
        List<EffectsEntity.SpecifiedDataBean.WomanListBean> womanList = mSpecifiedData.getWomanList();
        // Routing: both lists non-empty opens the gender dialog; only women gives
        // startNextPage(0); only men gives startNextPage(1); neither shows the error toast.
        // Example: man=[], woman=[t] gives 0.
        if (manList != null && !manList.isEmpty() && womanList != null && !womanList.isEmpty()) {
            showGenderConfirmDialog();
        } else if ((manList == null || manList.isEmpty()) && (womanList != null && !womanList.isEmpty())) {
            startNextPage(0);
        } else if ((manList != null && !manList.isEmpty()) && (womanList == null || womanList.isEmpty())) {
            startNextPage(1);
        } else {
            ToastUtil.showToast(this, "数据异常");
        }
        // Logs both lists on every path, including the error toast path.
        DebugLog.logInfo("[EffectCameraPreviewActivity:91]:[saveSuccess]---> 特效拍照保存保存完成", manList, womanList);
    }

    /**
     * 开启下一个页面。
     *
     * @param gender 性别，1-男，0-女
     */
    public void startNextPage(int gender) {
        EffectsEntity.SpecifiedDataBean.EffectTemplateBean effectTempPic = null;
        // Age effects use the first age template only when its list has at least 3 entries.
        // Example: a woman age list of size 2 leaves effectTempPic null, so the normal template is
        // used below.
        if ("年轻特效".equals(mEffect.getTypeIdentification()) || "变老特效".equals(mEffect.getTypeIdentification())) {
            List<EffectsEntity.AgeTemplate> ageTemplateWomanList = mSpecifiedData.getAgeTemplateWomanList();
            List<EffectsEntity.AgeTemplate> ageTemplateManList = mSpecifiedData.getAgeTemplateManList();
            if (gender == 0) {
                if (ageTemplateWomanList != null && ageTemplateWomanList.size() >= 3) {
                    effectTempPic = ageTemplateWomanList.get(0);
                }
            } else {
                if (ageTemplateManList != null && ageTemplateManList.size() >= 3) {
                    effectTempPic = ageTemplateManList.get(0);
                }
            }
        }


        //没有年龄模板时，取普通模板
        if (effectTempPic == null) {
            // For gender 0 this uses the suit's first woman template; otherwise it tries the first
            // woman template of the effect's first suit.
            if (gender == 0) {
                if (mSpecifiedData != null && CollectionsKt.isIndexInRange(mSpecifiedData.getWomanList(), 0)) {
                    effectTempPic = mSpecifiedData.getWomanList().get(0);
                } else {
                    // Any exception from the chained calls (empty list or null) is logged, and
                    // effectTempPic stays null.
                    try {
                        effectTempPic = mEffect.getSpecifiedData().get(0).getWomanList().get(0);
                    } catch (Exception e) {
                        e.printStackTrace();
                        DebugLog.logWarning("[EffectCameraPreviewActivity:103]:[startNextPage]---> Women配置错误(数组越界/空指针)", e);
                    }
                }
            } else {
                // Gender 1 mirrors the woman branch above, using the man lists.
                if (mSpecifiedData != null && CollectionsKt.isIndexInRange(mSpecifiedData.getManList(), 0)) {
                    effectTempPic = mSpecifiedData.getManList().get(0);
                } else {
                    try {
                        effectTempPic = mEffect.getSpecifiedData().get(0).getManList().get(0);
                    } catch (Exception e) {
                        e.printStackTrace();
                        DebugLog.logWarning("[EffectCameraPreviewActivity:114]:[startNextPage]---> Man配置错误(数组越界/空指针)", e);
                    }
                }
            }
        }

        DebugLog.logInfo("[EffectCameraPreviewActivity:118]:[startNextPage]---> 当前选择的模板", effectTempPic);
        // When no template is found, nothing happens: no unlock request and no toast.
        if (effectTempPic != null) {
            // 记录选择的性别
            mSelectedGender = gender;
            if (mPresenter != null) {
                mPresenter.requestUnlock(mEffect, mSpecifiedData, effectTempPic);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results without data are not forwarded to the unlock helper.
        if (mPresenter == null || data == null) return;
        mPresenter.onActivityResult(requestCode, resultCode, data);
    }
}
