/*
 * Shows a progress dialog while an edited image is saved, and requests two ads behind it. The ad
 * codes passed to showSaving come back through onRestoreParams, which loads an ad into
 * mVgAdContainer. Whether that ad loads or fails, loadAd then requests a second ad on
 * MainActivity's instance and reports through onAdDone, which subclasses override. The saved path
 * arrives through the EventBus tag tag_edit_file_saved. On dismiss the path and the second slot go
 * to the owning BaseEditActivity. paused, adFinished and dismissRequested together decide whether
 * requestDismiss closes the dialog at once or leaves it to onResume.
 */
package com.seldeno.picent.mvp.ui.dialogfragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;

import com.seldeno.ad.AdSlot2;
import com.seldeno.ad.adapter.AbstractAdAdapter;
import com.seldeno.ad.listener.AdErrorListener;
import com.seldeno.ad.listener.AdEventListener;
import com.seldeno.ad.listener.AdStateListener;
import com.seldeno.picent.R;
import com.seldeno.picent.app.AdPlacementIds;
import com.seldeno.picent.app.base.BaseAlbumActivity;
import com.seldeno.picent.app.base.BaseAlbumDialogFragment;
import com.seldeno.picent.app.utils.AdUtil;
import com.seldeno.picent.app.utils.DebugLog;
import com.seldeno.picent.app.utils.EventTracker;
import com.seldeno.picent.app.utils.ToastUtil;
import com.seldeno.picent.ad.XcAdHelper;
import com.seldeno.picent.app.listener.RequestCallback;
import com.seldeno.picent.mvp.model.entity.AdConfigDbEntity;
import com.seldeno.picent.mvp.ui.activity.AgeChangeEditActivity;
import com.seldeno.picent.mvp.ui.activity.BaseEditActivity;
import com.seldeno.picent.mvp.ui.activity.MainActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.simple.eventbus.Subscriber;

/**
 * 编辑图片保存时,弹出的对话框,显示进度
 */
public abstract class SavingImageDialogFragment extends BaseAlbumDialogFragment {
    @BindView(R.id.pb_sil_progress)
    ProgressBar mPb;
    @BindView(R.id.tv_sil_text)
    TextView mTvText;
    @BindView(R.id.vg_sil_container)
    ViewGroup mVgAdContainer;

    /**
     * Set true only when the in-dialog ad loads, and false when it errors or its configs fail to
     * load. It is protected so that subclasses can read the outcome.
     */
    protected boolean adSucceeded;
    /**
     * Becomes true once the in-dialog ad is closed; only requestDismiss reads it.
     */
    private boolean adFinished;
    /**
     * Stays null until fileSaved receives the event. A null value at dismiss leads to the error
     * toast and a failure result in the statistics.
     */
    protected String savedFilePath;
    /**
     * True from onPause until the next onResume.
     */
    private boolean paused;
    /**
     * Set by requestDismiss and never cleared, so every later onResume calls dismiss again.
     */
    private boolean dismissRequested;
    /**
     * Holds the second slot built in loadAd. It stays null if MainActivity has no instance or the
     * configs fail, and it is passed to onImageSaved as it is.
     */
    private AdSlot2 adView;

    /**
     * Loads configs for RESERVED_AD_SLOT_M with a 3000 ms limit, then builds and requests an ad on
     * MainActivity's instance instead of the host. Every outcome ends in onAdDone: a missing
     * MainActivity, a load, an ad error or a config failure.
     */
    private void loadAd() {

        AdUtil.loadAdConfigsWithFlags(getHostActivity(), AdPlacementIds.RESERVED_AD_SLOT_M, 3000, false, false, new RequestCallback<List<AdConfigDbEntity>>() {
            @Override
            public void onSuccess(List<AdConfigDbEntity> configs) {
                if (MainActivity.getInstance() == null) {
                    onAdDone();
                } else {
                    // No container or layout is set, so this slot is only requested here and kept
                    // in adView until onDismiss passes it on.
                    adView = new XcAdHelper.Builder(MainActivity.getInstance())
                            .setAdCode(AdPlacementIds.RESERVED_AD_SLOT_M[0])
                            .setAdConfigs(new ArrayList<AdConfigDbEntity>(configs))
                            .setFeedSize(288, 0)
                            .setTimeouts(2500, 2500)
                            .setDelayTimes(0, 1500)
                            .setListener(new AdSlot2.AdListener() {

                                @Override
                                public void onLoaded(AdSlot2 slot, AbstractAdAdapter adapter) {
                                    onAdDone();
                                }

                                @Override
                                public void onError(int code, String adapterName, String message) {
                                    onAdDone();
                                }
                            })
                            .build();
                    adView.requestAd();
                }
            }

            @Override
            public void onFailure(int code, Throwable t) {
                onAdDone();
            }
        });
    }

    /**
     * 显示保存中广告
     *
     * @param adCodes 广告CODE
     */
    private void showSavingAd(final String[] adCodes) {
        // Every outcome of this first ad leads to loadAd, so the two ads are requested one after
        // the other, never side by side.
        AdUtil.loadAdConfigsForMainThread(getHostActivity(), adCodes, 3000, true, new RequestCallback<List<AdConfigDbEntity>>() {
            @Override
            public void onSuccess(List<AdConfigDbEntity> data) {
                // The ad is shown inside mVgAdContainer with the ad_save_image_progress layout.
                // Its timeouts and delays match those in loadAd.
                AdSlot2 slot = new XcAdHelper.Builder(getHostActivity())
                        .setAdCode(adCodes[0])
                        .setAdConfigs(new ArrayList<>(data))
                        .setContainer(mVgAdContainer)
                        .setLayoutId(R.layout.ad_save_image_progress)
                        .setTimeouts(2500, 2500)
                        .setDelayTimes(0, 1500)
                        .setListener(new AdSlot2.AdListener() {
                            @Override

                            public void onLoaded(AdSlot2 slot, AbstractAdAdapter adapter) {
                                adSucceeded = true;
                                loadAd();
                            }

                            @Override
                            public void onError(int code, String adapterName, String message) {
                                adSucceeded = false;
                                loadAd();
                            }
                        })
                        .setCloseListener(new AdStateListener() {

                            @Override
                            public void onStateChanged(AbstractAdAdapter adapter, boolean isOpened) {
                                // 清空广告容器
                                if (mVgAdContainer != null) {
                                    mVgAdContainer.removeAllViews();
                                }
                            }
                        })
                        .setShowCallback(new AdEventListener() {
                            @Override
                            public void onAdShown(AbstractAdAdapter adapter) {

                            }

                            @Override
                            public void onAdClosed(AbstractAdAdapter adapter) {
                                // Together with paused, this lets requestDismiss hold back the
                                // dismissal.
                                adFinished = true;
                            }
                        })
                        .setShowListener(new AdErrorListener() {
                            @Override
                            public void onAdReady(AbstractAdAdapter adapter) {
                                // 广告就绪时淡入广告容器
                                AlphaAnimation showAnim = new AlphaAnimation(0, 1);
                                showAnim.setDuration(500);
                                // Keeps the container at full alpha once the 500 ms fade ends.
                                showAnim.setFillAfter(true);
                                if (mVgAdContainer != null) {
                                    mVgAdContainer.startAnimation(showAnim);
                                }
                            }

                            @Override
                            public void onAdError(AbstractAdAdapter adapter, String message) {

                            }
                        })
                        .build();
                slot.loadAdWithCheck();
                // Only a BaseAlbumActivity host gets the slot registered; with any other host the
                // slot is held nowhere else.
                if (getHostActivity() instanceof BaseAlbumActivity) {
                    ((BaseAlbumActivity) getHostActivity()).addAd(slot);
                }
            }

            @Override
            public void onFailure(int code, Throwable t) {
                adSucceeded = false;
                loadAd();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_saving_image_loading;
    }

    /**
     * Dismisses at once unless the fragment is paused and the in-dialog ad has already closed. For
     * example, paused=true and adFinished=true skip the dismissal here, and onResume performs it
     * because dismissRequested stays set.
     */
    protected void requestDismiss() {
        dismissRequested = true;
        if (!paused || !adFinished) {
            dismiss();
        }

    }

    @Override
    protected void onRestoreParams(@NonNull HashMap bundle) {
        super.onRestoreParams(bundle);
        // Parameter 0 is the array that showSaving stores. A null value or any other type skips
        // the ad path entirely, so loadAd and onAdDone never run.
        Object adCodes = bundle.get(0);
        if (adCodes instanceof String[]) {
            showSavingAd((String[]) adCodes);
        }
    }

    /**
     * Passing a null adCode still shows the dialog, but no ad is requested.
     */
    public void showSaving(FragmentActivity activity, String[] adCode) {
        // The ad codes become the single parameter that onRestoreParams reads back.
        super.showWithParams(activity, new Object[]{adCode});
    }

    /**
     * 获取保存完成后的文件路径
     *
     * @param savedFilePath 保存后的文件路径
     */
    @Subscriber(tag = "tag_edit_file_saved")
    public void fileSaved(String savedFilePath) {
        this.savedFilePath = savedFilePath;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        DebugLog.logInfo("[SavingImageDialogFragment:167]:[onDismiss]---> ", "保存完成,关闭进度框");
        // The owner is read from the Dialog, not from getHostActivity. The path is delivered only
        // when that owner is a BaseEditActivity and a path has arrived.
        Activity ownerActivity = ((Dialog) dialog).getOwnerActivity();
        if (ownerActivity instanceof BaseEditActivity && savedFilePath != null) {
            DebugLog.logInfo("[SavingImageDialogFragment:170]:[onDismiss]---> ", "跳转到全屏广告页");
            ((BaseEditActivity) ownerActivity).onImageSaved(savedFilePath, adView);
        } else {
            // Also reached when a path exists but the owner is not a BaseEditActivity.
            ToastUtil.showFragmentToast(this, "保存出错，请重新点击保存");
        }

        // 年轻特效页统计保存结果
        if (getHostActivity() instanceof AgeChangeEditActivity) {
            // Records success exactly when savedFilePath is non-null, using the same test as the
            // delivery above.
            EventTracker.onEventInternal("年轻特效保存结果统计", getHostActivity(), "young_effect_save_result", "save_result", savedFilePath == null ? "失败" : "成功");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        paused = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        paused = false;
        if (dismissRequested) {
            // Completes a dismissal that requestDismiss deferred while the fragment was paused.
            dismiss();
        }
    }

    /**
     * Empty hook that loadAd calls when the second ad is done, whatever the result; subclasses
     * override it to react.
     */
    protected void onAdDone() {

    }
}
