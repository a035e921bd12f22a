/*
 * Wraps a PopupWindow whose size, background and focus are fixed in the constructor. The Builder
 * collects the content view, an optional setup listener and the wrap flag, and build() refuses to
 * go on without a content view. The listener runs inside the constructor, so the view it sets up
 * already belongs to this window. show() anchors the window to an Activity it finds by unwrapping
 * the content view's context.
 */
package com.seldeno.picent.mvp.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * A popup window built from a content view: the listener sets the view up (and gets the window,
 * e.g. to dismiss it from a button), and show() centres it over the activity that owns the view.
 * It fills the screen unless built with isWrap(true).
 */
public class AlbumCustomPopupWindow extends PopupWindow {

    public interface CustomPopupWindowListener {
        void initPopupView(View contentView, AlbumCustomPopupWindow popupWindow);
    }

    private final View contentView;

    private AlbumCustomPopupWindow(Builder builder) {
        super(builder.contentView,
                builder.isWrap ? ViewGroup.LayoutParams.WRAP_CONTENT : ViewGroup.LayoutParams.MATCH_PARENT,
                builder.isWrap ? ViewGroup.LayoutParams.WRAP_CONTENT : ViewGroup.LayoutParams.MATCH_PARENT);
        this.contentView = builder.contentView;
        // The transparent background leaves the content view's own look, and focusable lets the
        // popup take key events such as back.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setFocusable(true);
        // The listener is optional; when set it runs once, after contentView is stored, so it can
        // keep the window and dismiss it later.
        if (builder.listener != null) {
            builder.listener.initPopupView(contentView, this);
        }
    }

    public static Builder builder() {
        return new Builder();
    }

    public void show() {
        Activity activity = findActivity(contentView.getContext());
        // When no Activity turns up in the wrapper chain, the content view itself is handed to
        // showAtLocation as the parent.
        View parent = activity != null ? activity.getWindow().getDecorView() : contentView;
        showAtLocation(parent, Gravity.CENTER, 0, 0);
    }

    private static Activity findActivity(Context context) {
        // Walks down ContextWrapper layers, for example a theme wrapper around the activity, until
        // an Activity appears; a context that is no wrapper ends the loop with null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public static class Builder {
        private View contentView;
        private CustomPopupWindowListener listener;
        private boolean isWrap;

        public Builder contentView(View contentView) {
            this.contentView = contentView;
            return this;
        }

        public Builder customListener(CustomPopupWindowListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder isWrap(boolean isWrap) {
            this.isWrap = isWrap;
            return this;
        }

        public AlbumCustomPopupWindow build() {
            // Fails here, before a PopupWindow is built around a null view.
            if (contentView == null) throw new IllegalStateException("contentView is required");
            return new AlbumCustomPopupWindow(this);
        }
    }
}
