/*
 * Shows GIF saving progress by listening for tag_saving_status events and turning each step into a
 * weighted percentage. The first event fixes the weight per unit from the frame count. Later
 * events add their step's share, and a done event shows completion and dismisses after half a
 * second. onAdDone dismisses right away only when saving is already done.
 */
package com.seldeno.picent.mvp.ui.dialogfragment;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.view.View;

import com.seldeno.picent.app.utils.DebugLog;
import com.seldeno.picent.mvp.model.entity.SavingProgressEntity;

import org.jetbrains.annotations.NotNull;
import org.simple.eventbus.Subscriber;

/**
 * gif弹窗：保存中
 */
public class SavingGifDialogFragment extends SavingImageDialogFragment {

    /**
     * Weights for the start step, each type-2 step, each type-3 step, and completion. The formula
     * below counts types 2 and 3 once per frame.
     */
    private int[] progressWeights = new int[]{5, 5, 85, 5};//进度权重
    private Handler handler = null;
    /**
     * With frameCount 10 this is 100 / (5 + 50 + 850 + 5) = 100 / 910, about 0.11 per weight unit,
     * so one type-3 event adds about 9.3 percent.
     */
    private float stepWeight;//每发送一个进度信息，该进度的权重百分比
    private boolean weightsInitialized;//是否初始化了每个进度的权重值
    private float savedPercent;
    //保存完毕标记位
    private boolean isSavingDone;

    @Override
    public void initViews(@NotNull View rootView) {
        handler = new Handler();
    }

    @SuppressLint("DefaultLocale")
    private String formatProgressText() {
        // Sums past 100 are shown as 100. Otherwise the value gets one decimal place, so 9.34
        // shows as 9.3.
        if (savedPercent > 100) {
            return "100";
        } else {
            return String.format("%.1f", savedPercent);
        }
    }

    @Override
    protected void onAdDone() {
        if (isSavingDone) {
            requestDismiss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Drops the pending half-second dismissal so requestDismiss does not run after
            // destruction.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    @Subscriber(tag = "tag_saving_status")
    public void savingProgress(SavingProgressEntity savingProgressEntity) {
        // Computed once from the first event's frame count; frame counts in later events are
        // ignored.
        if (!weightsInitialized) {
            int frameCount = savingProgressEntity.getFrameCount();
            stepWeight = 100f / (1 * progressWeights[0] + frameCount * progressWeights[1]
                    + frameCount * progressWeights[2] + 1 * progressWeights[3]);
            weightsInitialized = true;
        }

        switch (savingProgressEntity.getProgressType()) {
            case 0://一开始进度设为0.1
                mTvText.setText("正在保存" + 0.1 + "%");
                mPb.setProgress(1);
                break;

            case 1://第一步进度更新
                savedPercent += stepWeight * progressWeights[0];
                mTvText.setText("正在保存" + formatProgressText() + "%");
                // The bar takes the truncated integer, so 9.9 percent shows as 9.
                mPb.setProgress((int) savedPercent);
                break;

            case 2://第二步进度更新
                savedPercent += stepWeight * progressWeights[1];
                mTvText.setText("正在保存" + formatProgressText() + "%");
                mPb.setProgress((int) savedPercent);
                break;

            case 3://第三步进度更新
                savedPercent += stepWeight * progressWeights[2];
                mTvText.setText("正在保存" + formatProgressText() + "%");
                mPb.setProgress((int) savedPercent);
                break;

            case 4://保存完成
                mTvText.setText("保存完成");
                mPb.setProgress(100);
                DebugLog.logInfo("[SavingGifLoadingDialog:100]:[savingProgress]---> ", "保存完成");
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        requestDismiss();
                    }
                }, 500);

                isSavingDone = true;
                break;

            default:
                break;
        }

    }


}
