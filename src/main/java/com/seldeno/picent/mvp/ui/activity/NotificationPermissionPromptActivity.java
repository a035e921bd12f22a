/*
 * Shows an animated hint that walks the user through enabling notifications for this app. The
 * static start method first opens the notification settings and then launches this activity.
 * During view setup, a repeating slide animation starts on the finger and switch-knob icons, and
 * each cycle restarts a finger fade-in and a switch background swap. The button background and the
 * subtitle accent colour depend on the foreground package name. Tapping the button just closes the
 * hint.
 */
package com.seldeno.picent.mvp.ui.activity;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.seldeno.picent.R;
import com.seldeno.picent.app.base.BaseAlbumActivity;
import com.seldeno.picent.app.utils.ActivityUtils;
import com.seldeno.picent.app.utils.RomUtils;
import com.seldeno.picent.app.utils.UmengAnalyticsProxy;

public class NotificationPermissionPromptActivity extends BaseAlbumActivity {

    @BindView(R.id.iv_switch_bg)
    ImageView mIvSwitchBg;
    @BindView(R.id.iv_switch_circle)
    ImageView mIvSwitchCircle;
    @BindView(R.id.iv_finger)
    ImageView mIvFinger;
    @BindView(R.id.tv_sub_title)
    TextView tvSubTitle;
    @BindView(R.id.ll_button)
    LinearLayout llBtn;

    /**
     * True when the foreground package name equals com.xh.picent, ignoring case. It selects the
     * colour-flow button background and the #9C80EA accent; otherwise the enabled-button shape and
     * #24A0FF are used.
     */
    private boolean isXhPackage = false;

    public static Intent createIntent(Context context) {
        return new Intent(context, NotificationPermissionPromptActivity.class);
    }

    public static void start(Context context) {
        RomUtils.openNotificationSettings(context, 0);
        RomUtils.startActivityWithAnimation(context, createIntent(context), 0, false);
    }

    @Override
    public int getLayoutId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_notification_permission_prompt;
    }

    private void startSwitchBgAnimation() {
        mIvSwitchBg.setBackgroundResource(R.drawable.notification_permission_prompt_switch_bg1);
        // Runs from 0 to 100 over 425 * 2 = 850 ms and reacts only at the final value. Within each
        // 1000 ms slide cycle, the switch shows bg1 for about 850 ms and bg2 for the remaining 150
        // ms, until the next repeat resets it to bg1.
        ValueAnimator va = ValueAnimator.ofInt(0, 100);
        va.setDuration(425 * 2);
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                // The animator can still tick after the activity starts finishing or its views are
                // unbound, so those updates are dropped.
                if (isFinishing() || isDestroyed()
                        || mIvSwitchBg == null) {
                    return;
                }
                int currentValue = (Integer) valueAnimator.getAnimatedValue();
                if (currentValue == 100) {
                    mIvSwitchBg.setBackgroundResource(R.drawable.notification_permission_prompt_switch_bg2);
                }
            }
        });

        va.start();
    }

    private void startFingerAnimation() {
        mIvFinger.setImageAlpha(0);
        // Fades the finger from fully transparent (alpha 0) to opaque (255) over 400 ms, which is
        // the first 40% of each 1000 ms slide cycle.
        ValueAnimator va = ValueAnimator.ofInt(0, 255);
        va.setDuration(400);
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                if (isFinishing() || isDestroyed()
                        || mIvFinger == null) {
                    return;
                }
                int currentValue = (Integer) valueAnimator.getAnimatedValue();
                mIvFinger.setImageAlpha(currentValue);
            }
        });
        va.start();
    }


    private void startIconAnimations() {
        // Slides 50 pixels along x with no vertical movement and repeats forever. The start and
        // repeat callbacks replay the fade and switch animations, keeping them in step with each
        // cycle.
        TranslateAnimation animation = new TranslateAnimation(0, 50, 0, 0);
        animation.setDuration(1000L);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                startFingerAnimation();
                startSwitchBgAnimation();
            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                startFingerAnimation();
                startSwitchBgAnimation();
            }
        });
        if (mIvFinger != null) {
            mIvFinger.startAnimation(animation);
        }
        if (mIvSwitchCircle != null) {
            mIvSwitchCircle.startAnimation(animation);
        }
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        isXhPackage = ActivityUtils.getTopPackageName(this).equalsIgnoreCase("com.xh.picent");
        startIconAnimations();
        if (isXhPackage) {
            llBtn.setBackground(getResources().getDrawable(R.drawable.bg_btn_color_flow));
            tvSubTitle.setText(Html.fromHtml(String.format("找到<font color='#9C80EA'>" + getString(R.string.app_name) + "</font>点击开启")));
        } else {
            llBtn.setBackground(getResources().getDrawable(R.drawable.shape_button_enable));
            tvSubTitle.setText(Html.fromHtml(String.format("找到<font color='#24A0FF'>" + getString(R.string.app_name) + "</font>点击开启")));
        }
    }

    @OnClick(R.id.ll_button)
    public void onClick_OK() {
        finish();
    }

    @Override
    protected void onResume() {
        // The show event is recorded on every resume, so returning to this screen counts again.
        UmengAnalyticsProxy.trackEvent(this, "guide_notification_open_dialog_show");
        super.onResume();
    }
}
