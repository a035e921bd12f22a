/*
 * Shows the intro page for a locked effect and unlocks it either by watching a video ad or by
 * buying VIP, then opens the effect camera and closes itself. Intent extras are read into
 * effectsEntity, specifiedData and unlockMode, and populateViews fills the page. For VIP users it
 * goes straight to the camera instead. The ad path loads ad configs, builds an ad slot and unlocks
 * when the ad closes with success. The VIP path launches the VIP page through resultLauncher and
 * unlocks on a reported payment. When unlockMode is 1, neither flow runs: the page finishes and
 * returns which button was tapped.
 */
package com.seldeno.picent.mvp.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.seldeno.ad.AdSlot2;
import com.seldeno.ad.adapter.AbstractAdAdapter;
import com.seldeno.ad.listener.AdStateListener;
import com.seldeno.next.common.commonutils.SpUtils;
import com.seldeno.picent.R;
import com.seldeno.picent.app.base.BaseAlbumActivity;
import com.seldeno.picent.app.utils.AdUtil;
import com.seldeno.picent.app.utils.AlbumUtils;
import com.seldeno.picent.app.utils.DebugLog;
import com.seldeno.picent.app.utils.EventTracker;
import com.seldeno.picent.app.utils.ToastUtil;
import com.seldeno.picent.app.utils.UmengAnalyticsProxy;
import com.seldeno.picent.app.view.ViewKt;
import com.seldeno.picent.di.component.DaggerEffectsUnlockComponent;
import com.seldeno.picent.ad.XcAdHelper;
import com.seldeno.picent.app.listener.RequestCallback;
import com.seldeno.picent.module.contract.EffectsUnlockContract;
import com.seldeno.picent.mvp.model.entity.AdConfigDbEntity;
import com.seldeno.picent.mvp.model.entity.EffectsEntity;
import com.seldeno.picent.mvp.presenter.EffectsUnlockPresenter;
import com.bumptech.glide.Glide;
import com.jess.arms.di.component.AppComponent;
import com.welbetro.album.ui.activity.VipActivity3;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 特效解锁页
 */
public class EffectsUnlockActivity extends BaseAlbumActivity<EffectsUnlockPresenter> implements EffectsUnlockContract.View {

    /**
     * Extra keys for the effect entity, the camera's extra data and the unlock mode;
     * createIntentWithIndex writes the same strings as literals.
     */
    private static final String KEY_PARAM_NAME = "KEY_PARAM";
    private static final String PARAM2_NAME = "param2";
    private static final String PARAM3_NAME = "param3";
    /**
     * Result extra key: 1 means the ad button was tapped, 2 means the VIP button, set only when
     * unlockMode is 1.
     */
    public static final String CLICK_TYPE = "click_type";

    @BindView(R.id.iv_eu_img)
    ImageView mImageView1;
    @BindView(R.id.tv_introduction1)
    TextView mTvIntroduction1;
    @BindView(R.id.tv_introduction2)
    TextView mTvIntroduction2;
    @BindView(R.id.tv_eu_ad_unlock)
    TextView mTvAdUnlock;
    @BindView(R.id.iv_eu_progress)
    ImageView mIvProgress;
    @BindView(R.id.tv_eu_vip_unlock)
    TextView mBtnVipUnlock;

    @BindView(R.id.toolbar_title)
    TextView tvTitle;

    @Nullable
    private EffectsEntity effectsEntity; // 特效实体类
    @Nullable
    private EffectsEntity.SpecifiedDataBean specifiedData; // 跳转特效相机页时需要的额外数据

    /**
     * Main ad code, then vice ad code, taken from the entity; requestAdUnlock uses index 0 as the
     * slot's code, and the array stays null when no entity was passed.
     */
    private String[] adCodes;

    private ActivityResultLauncher<Intent> resultLauncher;

    /**
     * Stays -1 when the extra is absent; any value other than 1 runs the unlock flows on this
     * page.
     */
    private int unlockMode = -1; //值为 1 时，VIP/广告 的选择结果通过回调返回给调用方

    /**
     * 创建特效解锁页的 Intent
     */
    public static Intent createIntent(Context context, EffectsEntity effects, EffectsEntity.SpecifiedDataBean specifiedData) {
        // Carries no mode extra, so unlockMode reads -1 and both buttons run the unlock flows
        // here.
        Intent intent = new Intent(context, EffectsUnlockActivity.class);
        intent.putExtra(KEY_PARAM_NAME, effects);
        intent.putExtra(PARAM2_NAME, specifiedData);
        return intent;
    }

    /**
     * 创建特效解锁页的 Intent，并附带解锁方式
     */
    public static Intent createIntentWithIndex(Context context, EffectsEntity effects, EffectsEntity.SpecifiedDataBean specifiedData, int index) {
        Intent intent = new Intent(context, EffectsUnlockActivity.class);
        // These literals equal KEY_PARAM_NAME, PARAM2_NAME and PARAM3_NAME, so loadIntentExtras
        // reads them.
        intent.putExtra("KEY_PARAM", effects);
        intent.putExtra("param2", specifiedData);
        intent.putExtra("param3", index);
        return intent;
    }

    @Override
    public int getLayoutId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_effects_unlock;
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerEffectsUnlockComponent
                .builder()
                .appComponent(appComponent)
                .effectsUnlockView(this)
                .build()
                .injectEffectsUnlockActivity(this);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        AdUtil.loadAdConfigList(this, adCodes);

        loadIntentExtras();
        populateViews();

        // 注册结果回调
        registerResultCallback();

    }

    private void loadIntentExtras() {
        if (getIntent() != null) {
            // 读取特效实体类对象
            if (getIntent().hasExtra(KEY_PARAM_NAME)) {
                effectsEntity = (EffectsEntity) getIntent().getSerializableExtra(KEY_PARAM_NAME);
            }

            // 读取额外数据
            Serializable specifiedDataBean = getIntent().getSerializableExtra(PARAM2_NAME);

            unlockMode = getIntent().getIntExtra(PARAM3_NAME, -1);

            // The instanceof check also rejects null, so a missing extra leaves specifiedData
            // null.
            if (specifiedDataBean instanceof EffectsEntity.SpecifiedDataBean) {
                specifiedData = (EffectsEntity.SpecifiedDataBean) specifiedDataBean;
            }

            if (effectsEntity != null) {
                adCodes = new String[]{effectsEntity.getFunctionUnlockMainAdCode(), effectsEntity.getFunctionUnlockViceAdCode()};
                setTitle(effectsEntity.getTitle());
            }

            if (unlockMode == 1) {
                mTvAdUnlock.setText(R.string.video_ad_lock_one);
            }
        }
    }

    private void populateViews() {
        // 特效实体类对象无效时提示错误并关闭
        if (effectsEntity == null) {
            ToastUtil.showToast(this, "出现错误");
            finish();
            return;
        }
        // A VIP user skips the page entirely; openEffectCamera also finishes this activity.
        if (AlbumUtils.isVipOrSwitch()) {
            openEffectCamera();
            return;
        }
        Glide.with(this).load(effectsEntity.getFunctionIntroductionBanner())
                .placeholder(R.drawable.ic_effect_unlock_cover)
                .error(R.drawable.ic_effect_unlock_cover)
                .into(mImageView1);
        mTvIntroduction1.setText(effectsEntity.getIntroductionOne());
        mTvIntroduction2.setText(effectsEntity.getIntroductionTwo());
        // Color.parseColor throws IllegalArgumentException for strings it cannot parse (it accepts
        // forms like "#FF5500"); that is caught and reported, leaving the default colors. Text
        // color is set on any version, background tint only from Lollipop.
        if (effectsEntity.getIntroductionPageButtonColor() != null) {
            try {
                int color = Color.parseColor(effectsEntity.getIntroductionPageButtonColor());
                mTvAdUnlock.setTextColor(color);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    ViewKt.setBackgroundTint(mTvAdUnlock, color);
                    ViewKt.setBackgroundTint(mBtnVipUnlock, color);
                }
            } catch (Exception e) {
                UmengAnalyticsProxy.reportErrorWithTag(this, "特效解锁页,配置按钮颜色错误", e);
            }

        }
        tvTitle.setText(effectsEntity.getTitle());
        // 视频解锁控制
        if (SpUtils.getInstance().getBooleanOrDefault("album_all_video_crossdress", false)) {
            mTvAdUnlock.setVisibility(View.VISIBLE);
        } else {
            mTvAdUnlock.setVisibility(View.GONE);
        }
    }

    private void registerResultCallback() {
        // The AndroidX launcher must be registered before the activity reaches STARTED, so this
        // stays in the setup path; onVipUnlockClicked depends on resultLauncher being set.
        resultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                // Only RESULT_OK with data whose KEY_PAY_SUCCESS is true unlocks; a cancel or
                // failed payment leaves the page open unchanged.
                if (result.getResultCode() == Activity.RESULT_OK && result.getData() != null) {
                    boolean isSuccess = result.getData().getBooleanExtra("KEY_PAY_SUCCESS", false);
                    if (isSuccess) {
                        if (effectsEntity != null) {
                            effectsEntity.unlock();
                        }
                        openEffectCamera();
                    }
                }
            }
        });
    }

    @OnClick(R.id.toolbar_back)
    public void onBack() {
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (effectsEntity != null) {
            // Fires on every resume, including the return from the VIP page.
            EventTracker.onEventInternal("特效功能介绍页展示", this, "effect_introduction_page_show", "function", effectsEntity.getTitle());
        }
    }

    @OnClick(R.id.tv_eu_ad_unlock)
    public void onAdUnlockClicked() {
        // Makes the ad button unclickable and shows the progress image until the attempt ends;
        // each failure path below turns them back.
        setUnlockButtonsEnabled(false);
        if (effectsEntity != null) {
            EventTracker.onEventInternal("特效功能介绍页按钮点击", this,
                    "effect_introduction_main_btn_click",
                    "function", effectsEntity.getTitle(),
                    "btn_option", "看视频");
        }
        if (unlockMode == 1) {//封装 回调类型给调用方，由调用方决定
            finishWithClickType(1);
        } else {
            requestAdUnlock();
        }
    }

    @OnClick(R.id.tv_eu_vip_unlock)
    public void onVipUnlockClicked() {
        if (effectsEntity != null) {
            EventTracker.onEventInternal("特效功能介绍页按钮点击", this,
                    "effect_introduction_main_btn_click",
                    "function", effectsEntity.getTitle(),
                    "btn_option", "开vip");
        }
        if (unlockMode == 1) {//封装 回调类型给调用方，由调用方决定
            finishWithClickType(2);
        } else {
            // Falls back to "其他" as the page path when there is no entity.
            String pagePath = effectsEntity != null ? effectsEntity.getTitle() : "其他";
            VipActivity3.startForResult(EffectsUnlockActivity.this,
                    resultLauncher, pagePath, "特效");
        }
    }

    /**
     * 请求广告解锁
     * 广告成功则解锁，失败则提示
     */
    private void requestAdUnlock() {
        // Ad configs for both codes are fetched first; the slot is built only from what this
        // returns, and a fetch failure ends the attempt with a network toast.
        AdUtil.loadAdConfigsWithFlags(this, adCodes, 3000, true, true, new RequestCallback<List<AdConfigDbEntity>>() {

            @Override
            public void onSuccess(List<AdConfigDbEntity> data) {
                AdSlot2 adSlot = new XcAdHelper.Builder(EffectsUnlockActivity.this)
                        .setAdCode(adCodes[0])
                        .setTimeouts(7000, 7000)
                        .setDelayTimes(0, 3000)
                        .setAdConfigs(new ArrayList<AdConfigDbEntity>(data))
                        .setListener(new AdSlot2.AdListener() {
                            @Override
                            public void onLoaded(AdSlot2 adSlot, AbstractAdAdapter adapter) {

                            }

                            @Override
                            public void onError(int level, String errorMsg, String desc) {
                                // Re-enabling here also fires any waiting UnlockCallback, so the
                                // caller learns the attempt ended.
                                DebugLog.logInfo("[EffectsUnlockActivity:195]:[onFailure]---> 特效", level, errorMsg, desc);
                                setUnlockButtonsEnabled(true);
                                ToastUtil.showToast(EffectsUnlockActivity.this, "噢，网络有异常，请检查后重试");
                            }
                        })
                        .setCloseListener(new AdStateListener() {
                            @Override
                            public void onStateChanged(AbstractAdAdapter adapter, boolean success) {
                                // The close listener, not onLoaded, decides the unlock: only a
                                // close reported as success opens the camera.
                                if (success) {
                                    if (effectsEntity != null) {
                                        effectsEntity.unlock();
                                    }
                                    openEffectCamera();
                                } else {
                                    // 解锁失败，提示用户
                                    setUnlockButtonsEnabled(true);
                                    ToastUtil.showToast(EffectsUnlockActivity.this, "解锁失败");
                                }
                            }
                        })
                        .build();

                adSlot.loadAdWithCheck();
                // Hands the slot to the base activity via addAd after the load has been started.
                addAd(adSlot);
            }

            @Override
            public void onFailure(int level, Throwable throwable) {
                ToastUtil.showToast(EffectsUnlockActivity.this, "噢，网络有异常，请检查后重试");
                setUnlockButtonsEnabled(true);
            }
        });
    }

    /**
     * 打开特效相机页并关闭当前页
     */
    private void openEffectCamera() {
        // Re-enables before finishing so a waiting UnlockCallback is told the attempt ended even
        // on success.
        setUnlockButtonsEnabled(true);
        EffectCameraActivity.launch(this, effectsEntity, specifiedData);
        finish();
    }

    private void finishWithClickType(int type) {
        // Returns RESULT_OK with CLICK_TYPE set to the given type (1 ad, 2 VIP) and closes,
        // leaving the caller to act.
        Intent intent = new Intent();
        intent.putExtra(CLICK_TYPE, type);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    private void setUnlockButtonsEnabled(boolean enabled) {
        // The null check guards against calls after unbind has cleared the view fields. Only the
        // ad button's clickability changes here.
        if (mTvAdUnlock != null) {
            mTvAdUnlock.setClickable(enabled);
        }

        // An unlock attempt has ended (failed, or done just before the camera opens): whoever
        // waits on it (the exit dialog's unlock button) is told once.
        if (enabled && unlockCallback != null) {
            // The field is cleared before the call, so each waiting callback runs at most once,
            // and one set from inside onUnlock is kept for the next attempt.
            UnlockCallback callback = unlockCallback;
            unlockCallback = null;
            callback.onUnlock();
        }

        if (enabled) {
            // makeInvisible hides the progress image, and setVisible shows it again while an
            // attempt runs.
            ViewKt.makeInvisible(mIvProgress);
        } else {
            ViewKt.setVisible(mIvProgress);
        }
    }

    private UnlockCallback unlockCallback;

    /**
     * Told once when the current unlock attempt ends; a later call replaces the waiting one.
     */
    public void setUnlockCallback(UnlockCallback callback) {
        unlockCallback = callback;
    }

    public interface UnlockCallback {
        void onUnlock();
    }
}
