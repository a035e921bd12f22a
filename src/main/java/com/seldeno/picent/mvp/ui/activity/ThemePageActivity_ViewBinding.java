/*
 * Binds the theme page's views to the activity's fields and attaches click handlers that suppress
 * rapid repeat taps for closing the drag tip, cancelling and saving. The one-argument constructor
 * searches the window's decor view, and the two-argument one works under any root. Required
 * lookups fail with a message naming the field or method when an id is missing or has the wrong
 * type. unbind clears the fields and listeners and throws if it is called a second time.
 */
package com.seldeno.picent.mvp.ui.activity;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seldeno.picent.R;

import uk.co.senab2.photoview2.PhotoView;

public class ThemePageActivity_ViewBinding implements Unbinder {
    /**
     * Becomes null after unbind and serves as the already-cleared marker.
     */
    private ThemePageActivity target;

    private View viewCancel;
    private View viewCloseTip;
    private View viewSave;

    public ThemePageActivity_ViewBinding(ThemePageActivity target) {
        // The decor view holds the whole window, so every id in the activity's layout is
        // reachable.
        this(target, target.getWindow().getDecorView());
    }

    public ThemePageActivity_ViewBinding(final ThemePageActivity target, View source) {
        this.target = target;

        View view;
        target.mFlEdit = Utils.findRequiredViewAsType(source, R.id.fl_theme_page_edit, "field 'mFlEdit'", FrameLayout.class);
        // Cast to PhotoView, so any other widget under this id makes binding fail.
        target.mCvImage = Utils.findRequiredViewAsType(source, R.id.cv_theme_page_image, "field 'mCvImage'", PhotoView.class);
        target.mIvTheme = Utils.findRequiredViewAsType(source, R.id.iv_theme_page_theme, "field 'mIvTheme'", ImageView.class);
        target.mRvThemes = Utils.findRequiredViewAsType(source, R.id.rv_theme_page_themes, "field 'mRvThemes'", RecyclerView.class);
        target.mLyTip = Utils.findRequiredViewAsType(source, R.id.ly_theme_drag_tip, "field 'mLyTip'", ConstraintLayout.class);
        // The close-tip, cancel and save views get no activity field and are kept here only so
        // unbind can detach their listeners.
        view = Utils.findRequiredView(source, R.id.iv_close_drag_tip, "method 'onTipClose'");
        viewCloseTip = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onTipClose(v);
            }
        });
        // Cancel and save both call onViewClicked, which must tell them apart by the view's id.
        view = Utils.findRequiredView(source, R.id.tv_theme_page_cancel, "method 'onViewClicked'");
        viewCancel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_theme_page_save, "method 'onViewClicked'");
        viewSave = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        // Copy to a local and null the field first, so a repeated unbind hits the exception above.
        ThemePageActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mFlEdit = null;
        target.mCvImage = null;
        target.mIvTheme = null;
        target.mRvThemes = null;
        target.mLyTip = null;

        // Each anonymous listener captured target, so removing them releases the activity.
        viewCloseTip.setOnClickListener(null);
        viewCloseTip = null;
        viewCancel.setOnClickListener(null);
        viewCancel = null;
        viewSave.setOnClickListener(null);
        viewSave = null;
    }
}
