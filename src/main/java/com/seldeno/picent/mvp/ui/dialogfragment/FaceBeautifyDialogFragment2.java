/*
 * Shows a dialog that cannot be cancelled, with a scanning prompt. It loads a background image
 * with rounded corners, then updates the prompt once a second. The prompt steps through
 * scanMessages with one to three trailing dots. On the ninth tick the close button appears.
 * initData runs loadBackground and then startPromptAnimation. The close button logs an event and
 * dismisses the dialog even if its state was already saved.
 */
package com.seldeno.picent.mvp.ui.dialogfragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.seldeno.picent.R;
import com.seldeno.picent.app.base.BaseObserver;
import com.seldeno.picent.app.utils.EventTracker;
import com.seldeno.picent.mvp.ui.widget.GlideRoundCornerTransform;
import com.bumptech.glide.Glide;
import com.jess.arms.utils.DeviceUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.concurrent.TimeUnit;

/**
 * @Description: 变美扫描dialog fragment
 */
public class FaceBeautifyDialogFragment2 extends BaseDialogFragment2 {

    /**
     * Dot appended one to three times per tick to animate the prompt.
     */
    private static final String PROMPT_2 = ".";

    @BindView(R.id.tv_prompt)
    TextView mPrompt;
    @BindView(R.id.iv_close)
    ImageView mIvClose;
    @BindView(R.id.iv_bg)
    ImageView mIvBg;

    /**
     * One message per tick, indexed by tick count; from tick 3 on the last message stays.
     */
    private String[] scanMessages = new String[]{
            "人脸扫描中",
            "脸部轮廓识别中",
            "脸型变美定制中",
            "智能变美中"
    };

    /**
     * 加载背景图
     */
    private void loadBackground() {
        // Back presses and outside touches won't close the dialog; the close button is the exit
        // offered here.
        setCancelable(false);

        //加载背景图
        if (mIvBg != null) {
            // Corner radius is 10dp converted to pixels for this device.
            GlideRoundCornerTransform glideRoundCornerTransform = new GlideRoundCornerTransform(getContext(), DeviceUtils.dpToPixel(getContext(), 10f));
            glideRoundCornerTransform.setNeedCorner(true, true, false, false);
            Glide.with(this)
                    .load(R.mipmap.bg_beauty)
                    .transform(glideRoundCornerTransform)
                    .into(mIvBg);
        }
    }

    /**
     * 开启进度动画
     */
    private void startPromptAnimation() {
        // Emits 0, 1, 2 and so on, the first after one second. It is moved to the main thread
        // because the views are touched, and it is composed with bindToLifecycle().
        Observable.interval(1, TimeUnit.SECONDS)
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Long>() {
                    @Override
                    public void onNext(@NonNull Long aLong) {
                        // A null close view means the views are unbound, so this tick does
                        // nothing.
                        if (mIvClose == null) return;

                        String text = "";

                        if (scanMessages != null && scanMessages.length > 0) {
                            // Clamps the tick to the last message, for example tick 5 with 4
                            // messages uses index 3.
                            long index = aLong < scanMessages.length ? aLong : scanMessages.length - 1;

                            text = scanMessages[(int) index];
                        }

                        // Cycles 1, 2, 3, 1 dots, for example tick 4 gives 4 % 3 + 1 = 2 dots.
                        long appendDots = aLong % 3 + 1;

                        for (int i = 0; i < appendDots; i++) {
                            text = text.concat(PROMPT_2);
                        }

                        if (mPrompt != null) {
                            mPrompt.setText(text);
                        }

                        // True only on tick 8, about nine seconds in, so the button shows and the
                        // event is logged once per subscription.
                        boolean closeVisible = aLong == 8;

                        if(closeVisible) {
                            mIvClose.setVisibility(View.VISIBLE);
                            EventTracker.onEvent(getContext(), "face_scan_dialog_close_show");
                        }
                    }
                });
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        loadBackground();

        startPromptAnimation();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Inflates with a null parent, so the root's layout params from XML are not applied by a
        // container.
        return inflater.inflate(R.layout.dialog_face_beautify, null);
    }

    @OnClick(R.id.iv_close)
    public void onClickClose() {
        EventTracker.onEvent(getContext(), "face_scan_dialog_close_click");
        dismissAllowingStateLoss();
    }

}
