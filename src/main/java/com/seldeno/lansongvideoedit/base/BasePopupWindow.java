/*
 * PopupWindow base with helpers that show it at the bottom, at the right, or above an anchor view.
 * The bottom and right helpers register the popup with a BaseActivity host and fire the visibility
 * listener. dismiss() fires the listener's dismiss callback and drops pending handler messages.
 * dismissNotCallBack() does neither. Messages posted to the handler reach subclasses through
 * afterCompletionExecute.
 */
package com.seldeno.lansongvideoedit.base;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;

import com.seldeno.lansongvideoedit.R;

public class BasePopupWindow extends PopupWindow {
    protected Activity activity;
    /**
     * The no-argument Handler constructor binds to the looper of the thread that creates the
     * popup, so construction needs a thread with a Looper.
     */
    protected Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            afterCompletionExecute(msg);
        }
    };

    public BasePopupWindow(View view, int width, int height, Activity activity) {
        super(view, width, height);
        this.activity = activity;
        // The popup is neither moved nor resized when the soft keyboard opens.
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
    }

    public void afterCompletionExecute(Message msg) {

    }

    /**
     * Keeps the popup non-focusable. isOutTouchCancel sets whether touches outside the popup reach
     * it as outside touches.
     */
    public void cancelEnable(boolean isOutTouchCancel) {
        this.setTouchable(true);
        this.setFocusable(false);
        this.setOutsideTouchable(isOutTouchCancel);
    }

    public void cancelEnable(boolean isOutTouchCancel, boolean isFocusable) {
        this.setTouchable(true);
        this.setFocusable(isFocusable);
        this.setOutsideTouchable(isOutTouchCancel);
    }

    private OnPopupWindowVisibleListener onPopupWindowVisibleListener;

    @Override
    public void dismiss() {
        super.dismiss();
        if (onPopupWindowVisibleListener != null) {
            onPopupWindowVisibleListener.onDismissWindow();
        }

        if (handler != null) {
            // Passing null removes every pending callback and message, so a queued
            // afterCompletionExecute does not run after dismissal.
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Skips the visibility listener and leaves queued handler messages in place.
     */
    public void dismissNotCallBack() {
        super.dismiss();
    }


    public void setAbovePopup(View view) {
        int[] location = new int[2];
        int[] screenLocation = new int[2];
        view.getLocationOnScreen(location);
        // The x coordinate is the anchor's horizontal center, and the popup's top starts three
        // quarters of the anchor height above it. For example, an anchor at (100, 500) of size
        // 200x80 gives (200, 440). This helper neither registers with the host nor fires
        // onShowWindow.
        screenLocation[0] = location[0] + view.getWidth() / 2;
        screenLocation[1] = (int) (location[1] - view.getHeight() * 0.75f);
        super.showAtLocation(view, Gravity.TOP | Gravity.LEFT, screenLocation[0],
                screenLocation[1]);
    }

    public void setBackgroundStyle(int color) {
        // -1 leaves the current background unchanged.
        if (color != -1) {
            this.setBackgroundDrawable(new ColorDrawable(color));
        }
    }

    public void setBottomPopup(View view) {
        this.setAnimationStyle(R.style.CommonDialogBottomAnim);
        this.showAtLocation(view, Gravity.BOTTOM, 0, 0);

        if (activity != null && activity instanceof BaseActivity) {
            ((BaseActivity) activity).addPopupWindow(this);
        }

        if (onPopupWindowVisibleListener != null) {
            onPopupWindowVisibleListener.onShowWindow();
        }
    }

    public void setClippingBottomPopup(View view) {
        // With clipping disabled, the popup may extend past the screen bounds.
        this.setClippingEnabled(false);
        this.setAnimationStyle(R.style.CommonDialogBottomAnim);
        this.showAtLocation(view, Gravity.BOTTOM, 0, 0);

        if (activity != null && activity instanceof BaseActivity) {
            ((BaseActivity) activity).addPopupWindow(this);
        }

        if (onPopupWindowVisibleListener != null) {
            onPopupWindowVisibleListener.onShowWindow();
        }
    }

    public void setOnPopupWindowVisibleListener(OnPopupWindowVisibleListener listener) {
        this.onPopupWindowVisibleListener = listener;
    }

    public void setRightPopup(View view) {
        this.setAnimationStyle(R.style.CommonRightAnim);
        this.showAtLocation(view, Gravity.RIGHT, 0, 0);

        // Unlike the bottom variants, the listener fires here before the popup is registered with
        // the host.
        if (onPopupWindowVisibleListener != null) {
            onPopupWindowVisibleListener.onShowWindow();
        }

        if (activity != null && activity instanceof BaseActivity) {
            ((BaseActivity) activity).addPopupWindow(this);
        }
    }

    public interface OnPopupWindowVisibleListener {
        void onShowWindow();

        void onDismissWindow();
    }
}
