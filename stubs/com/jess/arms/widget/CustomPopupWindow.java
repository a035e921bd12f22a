// Stand-in for MVPArms (me.jessyan:arms, not served): a full-screen PopupWindow over the top activity,
// built with a content view and a listener that sets the view up.
package com.jess.arms.widget;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.jess.arms.integration.AppManager;

public class CustomPopupWindow extends PopupWindow {
    private final View mContentView;
    private final View mParentView;
    private final boolean isOutsideTouch;
    private final boolean isFocus;

    private CustomPopupWindow(Builder builder) {
        this.mContentView = builder.contentView;
        this.mParentView = builder.parentView;
        this.isOutsideTouch = builder.isOutsideTouch;
        this.isFocus = builder.isFocus;
        // A null listener is skipped here; in MVPArms, build throws IllegalStateException when no
        // listener has been set.
        if (builder.customListener != null) {
            builder.customListener.initPopupView(mContentView);
        }
        setContentView(mContentView);
        setWidth(builder.isWrap ? ViewGroup.LayoutParams.WRAP_CONTENT : ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(builder.isWrap ? ViewGroup.LayoutParams.WRAP_CONTENT : ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(isFocus);
        setOutsideTouchable(isOutsideTouch);
        // The background is always transparent; the MVPArms builder also takes a background
        // drawable and an animation style, and this stub's builder has neither setting.
        setBackgroundDrawable(new ColorDrawable(0x00000000));
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Shows the window over the given parent view, or over the top activity's content.
     */
    public void show() {
        View parent = mParentView;
        if (parent == null) {
            Activity activity = AppManager.getAppManager().getTopActivity();
            if (activity == null) {
                return;
            }
            parent = activity.getWindow().getDecorView();
        }
        showAtLocation(parent, Gravity.CENTER | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    public interface CustomPopupWindowListener {
        void initPopupView(View contentView);
    }

    public static final class Builder {
        private View contentView;
        private View parentView;
        private CustomPopupWindowListener customListener;
        private boolean isOutsideTouch = true;
        private boolean isFocus = true;
        private boolean isWrap;

        private Builder() {
        }

        public Builder contentView(View contentView) {
            this.contentView = contentView;
            return this;
        }

        public Builder parentView(View parentView) {
            this.parentView = parentView;
            return this;
        }

        public Builder isWrap(boolean isWrap) {
            this.isWrap = isWrap;
            return this;
        }

        public Builder customListener(CustomPopupWindowListener customListener) {
            this.customListener = customListener;
            return this;
        }

        public Builder isOutsideTouch(boolean isOutsideTouch) {
            this.isOutsideTouch = isOutsideTouch;
            return this;
        }

        public Builder isFocus(boolean isFocus) {
            this.isFocus = isFocus;
            return this;
        }

        public CustomPopupWindow build() {
            if (contentView == null) {
                throw new IllegalStateException("contentView is required");
            }
            return new CustomPopupWindow(this);
        }
    }
}
