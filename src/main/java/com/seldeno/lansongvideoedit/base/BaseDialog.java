/*
 * Dialog that uses a common theme and takes its layout in the constructor. It reports itself to a
 * BaseActivity host on show and dismiss, and offers chainable helpers that place the window at the
 * bottom or center. show() styles the system bars depending on whether the display has a notch,
 * and keeps the window non-focusable until super.show() has run.
 */
package com.seldeno.lansongvideoedit.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.seldeno.lansongvideoedit.R;
import com.seldeno.lansongvideoedit.util.NotchAdapter;

public class BaseDialog extends Dialog {
    protected Activity mActivity;
    protected Resources resources;

    public BaseDialog(Activity activity, boolean cancelable, int layoutResId) {
        super(activity, R.style.CommonDialogTheme);
        this.mActivity = activity;
        this.resources = mActivity.getResources();
        this.setContentView(layoutResId);
        this.setCancelable(cancelable);
    }

    @Override
    public void dismiss() {
        try {
            // Hosts that are not BaseActivity are not told about the dialog. Any exception from
            // removal or dismissal is printed and swallowed.
            if (mActivity != null && mActivity instanceof BaseActivity) {
                ((BaseActivity) mActivity).removeDialog(this);
            }

            super.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stretches the window to full width at the bottom. A dimAmount outside 0..1 leaves the
     * theme's dim untouched, so a caller can pass -1 to keep it.
     */
    public BaseDialog setBottom(float dimAmount, boolean isAnim) {
        Window window = this.getWindow();
        window.setGravity(Gravity.BOTTOM);

        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        if (dimAmount >= 0 && dimAmount <= 1) {
            window.setDimAmount(dimAmount);
        }

        if (isAnim) {
            window.setWindowAnimations(R.style.CommonDialogBottomAnim);
        }

        return this;
    }

    public BaseDialog setBottom() {
        // Dim 0 means no background darkening, together with the bottom slide animation.
        this.setBottom(0, true);
        return this;
    }



    public BaseDialog setCenter(float dimAmount, boolean isAnim) {
        Window window = this.getWindow();

        window.setGravity(Gravity.CENTER);

        // Unlike the sized overload, the window is full width with wrap-content height.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        if (dimAmount >= 0 && dimAmount <= 1) {
            window.setDimAmount(dimAmount);
        }

        if (isAnim) {
            // The center variants reuse the bottom animation style.
            window.setWindowAnimations(R.style.CommonDialogBottomAnim);
        }

        return this;
    }

    public BaseDialog setCenter(float dimAmount, boolean isAnim,int width,int height) {
        Window window = this.getWindow();

        window.setGravity(Gravity.CENTER);

        // width and height are pixel sizes or the WindowManager MATCH_PARENT/WRAP_CONTENT
        // constants.
        window.setLayout(width, height);

        if (dimAmount >= 0 && dimAmount <= 1) {
            window.setDimAmount(dimAmount);
        }

        if (isAnim) {
            window.setWindowAnimations(R.style.CommonDialogBottomAnim);
        }

        return this;
    }

    @Override
    public void show() {
        try {
            if (mActivity != null && mActivity instanceof BaseActivity) {
                ((BaseActivity) mActivity).addDialog(this);
            }
            // The window stays non-focusable while the bar styling is applied and super.show()
            // runs; it becomes focusable again just after. Any failure is printed and the dialog
            // may stay hidden.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            if (NotchAdapter.isHasNotch()) {
                NotchAdapter.notchNoImmersive(getWindow(), getContext().getResources().getColor(R.color.color_1b1b1b));
            } else {
                NotchAdapter.immersiveShowStatusBar(getWindow());
            }
            super.show();
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
