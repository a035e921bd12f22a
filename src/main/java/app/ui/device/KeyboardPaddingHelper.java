/*
 * Keeps a window's content clear of whatever covers its bottom, such as a soft keyboard. A global
 * layout listener compares the display height with the bottom of the visible frame, pads the
 * content view by the gap and reports each change to the listener. The listener stays on the decor
 * view's observer, since nothing here removes it.
 */
package app.ui.device;

import android.app.Activity;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewTreeObserver;

import com.jess.arms.utils.DeviceUtils;

/**
 * 键盘辅助类
 */
public final class KeyboardPaddingHelper {

    public static void attachKeyboardListener(final Activity activity, final KeyboardListener listener) {
        final View decorView = activity.getWindow().getDecorView();
        final View contentView = activity.findViewById(android.R.id.content);
        ViewTreeObserver observer = decorView.getViewTreeObserver();
        observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect rect = new Rect();
                decorView.getWindowVisibleDisplayFrame(rect);
                DisplayMetrics displayMetrics = decorView.getContext().getResources().getDisplayMetrics();
                // Example: heightPixels 2340 and a visible bottom of 1500 give 840, which becomes
                // the bottom padding.
                int emptyHeight = displayMetrics.heightPixels - rect.bottom;//当前窗口底部空了多少
                if (emptyHeight != 0) {
                    // Padding and callbacks change only when the gap differs from the current
                    // padding, so repeated layouts with the same gap report nothing; top padding
                    // is set to the status bar height.
                    if (contentView.getPaddingBottom() != emptyHeight) {
                        contentView.setPadding(0, DeviceUtils.getStatusBarHeight(activity), 0, emptyHeight);
                        if (listener != null)
                            listener.onKeyboardChanged(true);
                    }
                } else {
                    if (contentView.getPaddingBottom() != 0) {
                        contentView.setPadding(0, DeviceUtils.getStatusBarHeight(activity), 0, 0);
                        if (listener != null)
                            listener.onKeyboardChanged(false);
                    }
                }
            }
        });
    }


    public interface KeyboardListener {
        void onKeyboardChanged(boolean isVisibility);
    }
}
