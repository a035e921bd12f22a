/*
 * Shows a progress dialog while photos are turned into a video, with an ad placed in its
 * container. showWithAd parks the AdSlot2 in JsonUtils and passes the result as a show parameter.
 * onRestoreParams looks the slot up again, keeps it in adData and drops the cache entry. initViews
 * then needs adData, waits for the container's first layout and asks the slot to render the ad
 * there. Progress arrives as event-bus posts to setProgress, and the dialog closes when the ad's
 * state changes or the ad fails.
 */
package com.seldeno.picent.mvp.ui.dialogfragment;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintProperties;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;

import com.seldeno.ad.AdSlot2;
import com.seldeno.ad.adapter.AbstractAdAdapter;
import com.seldeno.ad.helper.AdDisplayUtils;
import com.seldeno.ad.listener.AdErrorListener;
import com.seldeno.ad.listener.AdStateListener;
import com.seldeno.picent.R;
import com.seldeno.picent.app.base.BaseAlbumDialogFragment;
import com.seldeno.picent.app.utils.EventTracker;
import com.seldeno.picent.app.utils.JsonUtils;

import java.util.HashMap;

import org.jetbrains.annotations.NotNull;
import org.simple.eventbus.Subscriber;

public class PhotoToVideoProgressDialogFragment extends BaseAlbumDialogFragment {

    /**
     * Host for the ad: setupContainer resizes and decorates it, and showAd renders into it.
     */
    @BindView(R.id.vg_ptvpa_container)
    ViewGroup mVgContainer;

    @BindView(R.id.pb_ptvpa_progress)
    ProgressBar mPbProgress;

    @BindView(R.id.tv_ptvpa_text)
    TextView mTvProgressText;

    /**
     * Set only by onRestoreParams; initViews closes the dialog when it is null or reports no ad.
     */
    private AdSlot2 adData;


    /**
     * 为该类广告添加背景图和关闭按钮
     */
    private void setupContainer() {
        // Fixed at the dp275 dimension; this runs from initViews, before the container's first
        // layout pass.
        mVgContainer.getLayoutParams().height = (int) getResources().getDimension(R.dimen.dp275);
        mVgContainer.setBackgroundResource(R.drawable.shape_round_rectangle_10dp);
        ImageView imgBg = new ImageView(getHostActivity());
        imgBg.setImageResource(R.mipmap.ic_photo_to_video_creating);
        // Each view is added before its ConstraintProperties is built, because
        // ConstraintProperties edits the ConstraintLayout layout params a view only gets once it
        // has a parent.
        mVgContainer.addView(imgBg);
        // Pinning all four edges to the parent stretches the background over the whole container.
        new ConstraintProperties(imgBg)
                .connect(ConstraintProperties.TOP, ConstraintProperties.PARENT_ID, ConstraintProperties.TOP, 0)
                .connect(ConstraintProperties.BOTTOM, ConstraintProperties.PARENT_ID, ConstraintProperties.BOTTOM, 0)
                .connect(ConstraintProperties.END, ConstraintProperties.PARENT_ID, ConstraintProperties.END, 0)
                .connect(ConstraintProperties.START, ConstraintProperties.PARENT_ID, ConstraintProperties.START, 0)
                .apply();

        ImageView imgClose = new ImageView(getHostActivity());
        imgClose.setImageResource(R.mipmap.ic_close);
        // Padding of 12dp on every side inside the 36dp square set below leaves a 12dp icon area
        // with a larger touch target.
        imgClose.setPadding((int) getResources().getDimension(R.dimen.dp12), (int) getResources().getDimension(R.dimen.dp12), (int) getResources().getDimension(R.dimen.dp12), (int) getResources().getDimension(R.dimen.dp12));
        mVgContainer.addView(imgClose);
        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // A 36dp square anchored to the parent's top-end corner; it is added after the background,
        // so it draws on top of it.
        new ConstraintProperties(imgClose)
                .constrainWidth((int) getResources().getDimension(R.dimen.dp36))
                .constrainHeight((int) getResources().getDimension(R.dimen.dp36))
                .connect(ConstraintProperties.TOP, ConstraintProperties.PARENT_ID, ConstraintProperties.TOP, 0)
                .connect(ConstraintProperties.END, ConstraintProperties.PARENT_ID, ConstraintProperties.END, 0)
                .apply();

    }

    /**
     * 展示带广告的dialog
     */
    public void showWithAd(FragmentActivity activity, AdSlot2 adData) {
        // onRestoreParams expects the value returned by JsonUtils.add back as a String under key
        // 0.
        super.showWithParams(activity, JsonUtils.add(adData));
    }

    @Override
    public void initViews(@NotNull View view) {
        // Without a restored slot that has an ad, there is nothing to show, so the dialog closes
        // at once and no layout listener is set.
        if (adData == null || !adData.hasAd()) {
            dismissDialog();
            return;
        }

        // Only ad type 1006 gets the background image and close button; other types render into
        // the plain container.
        if (adData.getCurrentAd() != null && adData.getCurrentAd().getAdType() == 1006) {
            setupContainer();
        }

        // The ad label is null when the slot has no current ad.
        EventTracker.onEventWithFragment("生成过程弹窗展示", this, "generate_process_dialog_show", "ad", adData.getCurrentAd() == null ? null :AdDisplayUtils.adCodeName(adData.getCurrentAd().getAdType()));
        // 布局完成后再加载广告
        mVgContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // 先移除监听，只加载一次
                mVgContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                // Any state change closes the dialog, whether showing is true or false.
                AdStateListener adStateListener = new AdStateListener() {
                    @Override
                    public void onStateChanged(AbstractAdAdapter adapter, boolean showing) {
                        dismissDialog();
                    }
                };

                AdErrorListener adErrorListener = new AdErrorListener() {
                    @Override
                    public void onAdError(AbstractAdAdapter adapter, String error) {
                        dismissDialog();
                    }

                    // Readiness needs no action; only state changes and errors close the dialog.
                    @Override
                    public void onAdReady(AbstractAdAdapter adapter) {

                    }
                };

                // Renders into mVgContainer with the ad_photo_to_video_progress layout, reporting
                // back only through the two listeners above.
                adData.showAd(getHostActivity(), mVgContainer, R.layout.ad_photo_to_video_progress, null, adStateListener, null, adErrorListener);
            }
        });



    }

    @Override
    protected void onRestoreParams(HashMap params) {
        // A non-String value, a missing entry, or a cached object that is not an AdSlot2 leaves
        // adData null, which makes initViews close the dialog.
        Object param = params.get(0);
        if (param instanceof String) {
            String key = (String) param;
            Object cached = JsonUtils.get(key);

            if (cached != null && cached instanceof AdSlot2) {
                adData = (AdSlot2) cached;

                // Removing the key consumes the cache entry, so a second lookup with the same key
                // finds nothing.
                JsonUtils.remove(key);

                addAdListener(adData);
            }
        }
    }

    /**
     * 子类返回自己的布局ID
     *
     * @return 子类布局ID
     */
    @Override
    public int getLayoutId() {
        return R.layout.dialog_photo_to_video_progress;
    }


    /**
     * 关闭弹窗
     */
    protected void dismissDialog() {
        // Every close path in initViews goes through this protected method, so an override changes
        // all of them.
        dismiss();
    }

    /**
     * 更新转换进度(数值为百分比数值，如100)
     */
    @Subscriber(tag = "tag_photo_to_video_progress")
    public void setProgress(int progress) {
        // Handles event-bus posts tagged tag_photo_to_video_progress; the null checks cover posts
        // that arrive while the views are unbound, since unbind sets these fields to null.
        if (mPbProgress != null) {
            mPbProgress.setProgress(progress);
        }
        if (mTvProgressText != null) {
            // %s takes the int and %% prints a literal percent sign, so a progress of 42 ends the
            // text with 42%.
            mTvProgressText.setText(String.format("正在生成视频%s%%", progress));
        }
    }
}
