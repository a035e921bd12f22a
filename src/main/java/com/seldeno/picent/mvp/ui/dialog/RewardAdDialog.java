package com.seldeno.picent.mvp.ui.dialog;

import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.seldeno.picent.mvp.model.entity.AdConfigDbEntity;
import com.seldeno.picent.mvp.model.entity.DialogConfigEntity;
import com.seldeno.picent.mvp.ui.dialogfragment.UnlockDialogFragment;

/**
 * The reward-video unlock dialog (UnlockDialogFragment) for the given ad keys, with the texts from a
 * config provider and the outcome of the video reported with the ad platform's resource code.
 */
public class RewardAdDialog {

    public interface RewardDialogConfigProvider {
        void provideDialogConfig(DialogConfigEntity configEntity);
    }

    public interface RewardResultListener {
        /**
         * @param adResource the resource code (ad platform) of the first key's config, 0 when none is stored
         * @param reward     the reward was earned
         * @param completed  the video was watched through
         */
        void onReward(int adResource, boolean reward, boolean completed);
    }

    private final FragmentActivity activity;
    private final String[] adKeys;
    private String adPosition;
    private RewardDialogConfigProvider configProvider;
    private UnlockDialogFragment.UnlockActionListener actionListener;
    private RewardResultListener rewardListener;

    public RewardAdDialog(FragmentActivity activity, String[] adKeys) {
        this.activity = activity;
        this.adKeys = adKeys;
    }

    /**
     * The page the dialog is opened from, as the analytics name it.
     */
    public RewardAdDialog setAdPosition(String adPosition) {
        this.adPosition = adPosition;
        return this;
    }

    public RewardAdDialog setConfigProvider(RewardDialogConfigProvider provider) {
        this.configProvider = provider;
        return this;
    }

    public RewardAdDialog setOnUnlockClickListener(UnlockDialogFragment.UnlockActionListener listener) {
        this.actionListener = listener;
        return this;
    }

    public RewardAdDialog setRewardListener(RewardResultListener listener) {
        this.rewardListener = listener;
        return this;
    }

    public boolean show() {
        DialogConfigEntity config = new DialogConfigEntity();
        if (configProvider != null) {
            configProvider.provideDialogConfig(config);
        }
        UnlockDialogFragment dialog = UnlockDialogFragment.newInstance()
                .setAdCodes(adKeys)
                .setSourceTag(adPosition)
                .setActionListener(actionListener)
                .setUnlockListener(new UnlockDialogFragment.UnlockResultListener() {
                    @Override
                    public void onUnlocked(boolean isUnlocked) {
                        if (rewardListener != null) {
                            AdConfigDbEntity adConfig = adKeys != null && adKeys.length > 0 ? AdConfigDbEntity.Dao.get(adKeys[0]) : null;
                            // The dialog reports one outcome: the video was watched through (and so earned).
                            rewardListener.onReward(adConfig != null ? adConfig.getResource() : 0, isUnlocked, isUnlocked);
                        }
                    }
                });
        // An empty text keeps the dialog's own.
        if (!TextUtils.isEmpty(config.getTitle())) {
            dialog.setTitle(config.getTitle());
        }
        if (!TextUtils.isEmpty(config.getSubtitle())) {
            dialog.setExtraInfo(config.getSubtitle());
        }
        return dialog.showSafely(activity);
    }
}
