package com.seldeno.picent.mvp.ui.dialog;

import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.seldeno.ad.entity.AdConfig;
import com.seldeno.picent.mvp.model.entity.AdConfigDbEntity;
import com.seldeno.picent.mvp.model.entity.DialogConfigEntity;
import com.seldeno.picent.mvp.ui.dialogfragment.UnlockDialogFragment;

/**
 * Builds and shows the reward-video unlock dialog (UnlockDialogFragment) for the given ad codes: the
 * screen fills in the texts through OnConfigListener, hears the dialog's buttons through the
 * fragment's UnlockActionListener and gets the outcome of the video through OnRewardListener.
 */
public class UnlockDialogHelper {

    public interface OnConfigListener {
        void onConfig(DialogConfigEntity configEntity);
    }

    public interface OnRewardListener {
        /**
         * @param adConfig      the config of the first ad code, null when none is stored
         * @param isSkipOrClose true when the video was watched through and the unlock is earned
         */
        void onReward(AdConfig adConfig, boolean isSkipOrClose);
    }

    private final FragmentActivity activity;
    private final String[] adCodes;
    private String from;
    private UnlockDialogFragment.UnlockActionListener actionListener;
    private OnConfigListener configListener;
    private OnRewardListener rewardListener;

    public UnlockDialogHelper(FragmentActivity activity, String[] adCodes) {
        this.activity = activity;
        this.adCodes = adCodes;
    }

    /**
     * The page the dialog is opened from, as the analytics name it.
     */
    public UnlockDialogHelper setFrom(String from) {
        this.from = from;
        return this;
    }

    public UnlockDialogHelper setOnUnlockClickListener(UnlockDialogFragment.UnlockActionListener listener) {
        this.actionListener = listener;
        return this;
    }

    public UnlockDialogHelper setOnConfigListener(OnConfigListener listener) {
        this.configListener = listener;
        return this;
    }

    public UnlockDialogHelper setOnRewardListener(OnRewardListener listener) {
        this.rewardListener = listener;
        return this;
    }

    public boolean show() {
        DialogConfigEntity config = new DialogConfigEntity();
        if (configListener != null) {
            configListener.onConfig(config);
        }
        UnlockDialogFragment dialog = UnlockDialogFragment.newInstance()
                .setAdCodes(adCodes)
                .setSourceTag(from)
                .setActionListener(actionListener)
                .setUnlockListener(new UnlockDialogFragment.UnlockResultListener() {
                    @Override
                    public void onUnlocked(boolean isUnlocked) {
                        if (rewardListener != null) {
                            AdConfig adConfig = adCodes != null && adCodes.length > 0 ? AdConfigDbEntity.Dao.get(adCodes[0]) : null;
                            rewardListener.onReward(adConfig, isUnlocked);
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
