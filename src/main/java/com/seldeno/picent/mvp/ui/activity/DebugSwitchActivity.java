/*
 * Builds one Switch per row of SWITCHES at runtime inside ll_debug_switch and writes each change
 * straight to SpUtils, with no separate save step. Other code reads the same keys through the
 * static getters below. Each getter passes the same fallback as its row in SWITCHES, so the screen
 * and the getters agree on a key that was never written.
 */
package com.seldeno.picent.mvp.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.seldeno.next.common.commonutils.SpUtils;
import com.seldeno.picent.R;
import com.seldeno.picent.app.base.BaseAlbumActivity;
import com.seldeno.picent.app.utils.AlbumUtils;
import com.jess.arms.di.component.AppComponent;

/**
 * Debug switches, opened from DebugActivity. Each switch is stored in SpUtils under its key; the
 * ad switches are on until turned off here, the logging, toast and skip switches are off.
 */
public class DebugSwitchActivity extends BaseAlbumActivity {

    /**
     * These are the strings used as SpUtils keys. Renaming one hides any value saved under the old
     * name, so that switch falls back to its default again.
     */
    private static final String KEY_SPLASH_AD = "debug_switch_splash_ad";
    private static final String KEY_TAB_AD = "debug_switch_tab_ad";
    private static final String KEY_TAB_SELECT_AD = "debug_switch_tab_select_ad";
    private static final String KEY_NO_ACTION_AD = "debug_switch_no_action_ad";
    private static final String KEY_SAVE_COMPLETE_EXIT_AD = "debug_switch_save_complete_exit_ad";
    private static final String KEY_SKIP_REWARD_VIDEO = "debug_switch_skip_reward_video";
    private static final String KEY_SKIP_REWARD_AD = "debug_switch_skip_reward_ad";
    private static final String KEY_DEBUG_TOAST = "debug_switch_debug_toast";
    private static final String KEY_STATISTIC_LOG = "debug_switch_statistic_log";
    private static final String KEY_LOGCAT = "debug_switch_logcat";

    // Key, label and the value a key never stored reads as.
    private static final Object[][] SWITCHES = {
            {KEY_SPLASH_AD, "开屏广告", true},
            {KEY_TAB_AD, "Tab广告", true},
            {KEY_TAB_SELECT_AD, "Tab切换广告", true},
            {KEY_NO_ACTION_AD, "无操作广告", true},
            {KEY_SAVE_COMPLETE_EXIT_AD, "保存完成退出广告", true},
            {KEY_SKIP_REWARD_VIDEO, "跳过激励视频", false},
            {KEY_SKIP_REWARD_AD, "跳过激励广告(VIP引导)", false},
            {KEY_DEBUG_TOAST, "调试Toast", false},
            {KEY_STATISTIC_LOG, "统计日志", false},
            {KEY_LOGCAT, "Logcat日志", false},
    };

    /**
     * A null context is ignored instead of throwing.
     */
    public static void start(Context context) {
        if (context != null) {
            context.startActivity(new Intent(context, DebugSwitchActivity.class));
        }
    }

    @Override
    public int getLayoutId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_debug_switch;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        LinearLayout container = findViewById(R.id.ll_debug_switch);
        // Rows are added in array order, so the order of SWITCHES is also the order on screen.
        for (Object[] item : SWITCHES) {
            // Copied into a final local so the anonymous listener below can capture it.
            final String key = (String) item[0];
            Switch sw = new Switch(this);
            sw.setText((String) item[1]);
            // The listener is attached only after setChecked, so showing the initial state writes
            // nothing to SpUtils. A key the user never touched keeps following its default.
            sw.setChecked(get(key, (Boolean) item[2]));
            sw.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    SpUtils.getInstance().putBoolean(key, isChecked);
                }
            });
            container.addView(sw, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        }
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
    }

    /**
     * The screen and all ten getters read through here, and nothing is cached, so a toggle takes
     * effect at the very next read by any caller.
     */
    private static boolean get(String key, boolean def) {
        return SpUtils.getInstance().getBooleanOrDefault(key, def);
    }

    /**
     * These defaults repeat the third column of SWITCHES. Change both together, or the screen and
     * its callers disagree on a key that was never set.
     */
    public static boolean isSplashAdEnabled() {
        return get(KEY_SPLASH_AD, true);
    }

    public static boolean isTabAdEnabled() {
        return get(KEY_TAB_AD, true);
    }

    public static boolean isTabSelectAdEnabled() {
        return get(KEY_TAB_SELECT_AD, true);
    }

    public static boolean isNoActionAdEnabled() {
        return get(KEY_NO_ACTION_AD, true);
    }

    public static boolean isSaveCompleteExitAdEnabled() {
        return get(KEY_SAVE_COMPLETE_EXIT_AD, true);
    }

    public static boolean isSkipRewardVideo() {
        return get(KEY_SKIP_REWARD_VIDEO, false);
    }

    public static boolean isSkipRewardAdEnabled() {
        return get(KEY_SKIP_REWARD_AD, false);
    }

    public static boolean isDebugToastEnabled() {
        return get(KEY_DEBUG_TOAST, false);
    }

    public static boolean isStatisticLogEnabled() {
        return get(KEY_STATISTIC_LOG, false);
    }

    public static boolean isLogcatEnabled() {
        return get(KEY_LOGCAT, false);
    }

    // Install channel "0" is the in-house (debug) channel.
    public static boolean isDefaultChannel() {
        // equals is called on the literal, so a null channel gives false instead of throwing.
        return "0".equals(AlbumUtils.getChannel());
    }
}
