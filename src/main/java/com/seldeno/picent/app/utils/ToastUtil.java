/*
 * Shows short toasts while keeping only one visible, because every show path cancels the toast
 * stored in the static currentToast field before showing a new one. showToastInternal skips null
 * contexts and finishing activities. Calls made off the main thread are posted to the UI thread,
 * but only when the context is an Activity. Debug variants prefix the text and depend on
 * DebugSwitchActivity's switch. Fragment variants look up the host activity and show nothing when
 * there is none.
 */
package com.seldeno.picent.app.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.seldeno.picent.mvp.ui.activity.DebugSwitchActivity;

/**
 * 吐司相关工具类
 */
public class ToastUtil {
    /**
     * Shared by every show method and replaced on each show, so the next call can cancel it.
     */
    private static Toast currentToast;


    private static void showToastInternal(final Context context, final String text, final boolean isDebug) {
        if (context == null) {
            DebugLog.logWarning("[ToastUtil:48]:[innerToast]---> 错误", "context = null");
            return;
        }
        // An Activity that is finishing or destroyed gets no toast; the call is logged and
        // dropped.
        boolean isActivity = context instanceof Activity;
        if (isActivity) {
            Activity activity = (Activity) (context);
            if (activity.isFinishing() || activity.isDestroyed()) {
                DebugLog.logWarning("[ToastUtil:62]:[innerToast]---> 错误", activity.getLocalClassName() + " 页面正在创建或者已销毁");
                return;
            }
        }

        // Debug toasts get a fixed prefix so they stand apart from user-facing messages.
        String toastText = isDebug ? ("调试:" + text) : text;
        // On the main thread the toast is shown directly. Elsewhere it is posted through the
        // activity, and a non-Activity context off the main thread shows nothing beyond a log
        // line.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            if (currentToast != null) {
                currentToast.cancel();
            }
            currentToast = Toast.makeText(context, toastText, Toast.LENGTH_SHORT);
            currentToast.show();
        } else {
            if (isActivity) {
                Activity activity = (Activity) (context);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (currentToast != null) {
                            currentToast.cancel();
                        }
                        currentToast = Toast.makeText(context, toastText, Toast.LENGTH_SHORT);
                        currentToast.show();
                    }
                });
            } else {
                DebugLog.logWarning("[ToastUtil:75]:[innerToast]---> 错误", "当前不是主线程,且context对象不是Activity");
            }
        }
    }

    public static void showToastRes(Context context, int id) {
        // context must not be null here, because it is used to resolve the string before
        // showToastInternal's null check.
        showToast(context, context.getString(id));
    }

    public static void showToast(final Context context, final String text) {
        showToastInternal(context, text, false);
    }

    /**
     * 带图标的吐司：图标在文字上方，居中显示
     */
    public static void showWithIcon(FragmentActivity activity, String text, int iconRes) {
        // Builds a vertical icon-above-text layout and shows it centred, cancelling the current
        // toast first. Unlike showToast, it does not post to the UI thread itself.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        android.widget.LinearLayout layout = new android.widget.LinearLayout(activity);
        layout.setOrientation(android.widget.LinearLayout.VERTICAL);
        layout.setGravity(android.view.Gravity.CENTER);
        android.widget.ImageView icon = new android.widget.ImageView(activity);
        icon.setImageResource(iconRes);
        layout.addView(icon);
        android.widget.TextView textView = new android.widget.TextView(activity);
        textView.setText(text);
        layout.addView(textView);
        if (currentToast != null) {
            currentToast.cancel();
        }
        currentToast = new Toast(activity);
        currentToast.setView(layout);
        currentToast.setDuration(Toast.LENGTH_SHORT);
        currentToast.setGravity(android.view.Gravity.CENTER, 0, 0);
        currentToast.show();
    }

    public static void showFragmentToast(Fragment fragment, final String text) {
        if(fragment == null){
            return;
        }
        // Nothing is shown when getActivity() returns null.
        FragmentActivity activity = fragment.getActivity();
        if (activity != null) {
            showToast(activity, text);
        }
    }

    public static void showDebugToast(final Context context, final String text) {
        // Returns silently unless the debug-toast switch is on.
        if (!DebugSwitchActivity.isDebugToastEnabled()) {
            return;
        }
        showToastInternal(context, text, true);
    }

    public static void showDebugFragmentToast(Fragment fragment, final String text) {
        if(fragment == null){
            return;
        }
        // Uses the same host-activity lookup as showFragmentToast.
        FragmentActivity activity = fragment.getActivity();
        if (activity != null) {
            showDebugToast(activity, text);
        }
    }


}
