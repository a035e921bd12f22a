/*
 * Binds EffectEditActivity's views and click handlers. The constructor looks up each required view
 * by id, either in the window's decor view or in a given root, and assigns it to the activity's
 * fields. It also attaches debounced click listeners that call the activity's methods. unbind
 * clears those fields and listeners and may run only once per binding.
 */
package com.seldeno.picent.mvp.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seldeno.picent.R;
import com.seldeno.picent.mvp.ui.widget.RemoveWatermarkView;

public class EffectEditActivity_ViewBinding implements Unbinder {
    private EffectEditActivity target;

    /**
     * These views are kept only so that unbind can remove their click listeners.
     */
    private View viewRemoveWatermark;
    private View viewCancel;
    private View viewSave;

    @UiThread
    public EffectEditActivity_ViewBinding(EffectEditActivity target) {
        // Uses the window's decor view as the root, so every id must exist in the activity's
        // content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public EffectEditActivity_ViewBinding(final EffectEditActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws when the id is missing or the view has another type, so a
        // layout change fails here at once.
        target.mIvImage = Utils.findRequiredViewAsType(source, R.id.cv_ep_image, "field 'mIvImage'", ImageView.class);
        target.mIvWatermark = Utils.findRequiredViewAsType(source, R.id.iv_ep_watermark, "field 'mIvWatermark'", ImageView.class);
        target.mFlEdit = Utils.findRequiredViewAsType(source, R.id.fl_ep_edit, "field 'mFlEdit'", FrameLayout.class);
        // The view is looked up once and then used both as the field (after casting) and as the
        // click target.
        view = Utils.findRequiredView(source, R.id.ly_ep_remove_watermark, "field 'mLyRemoveWatermark' and method 'onRemoveWatermarkClicked'");
        target.mLyRemoveWatermark = Utils.castView(view, R.id.ly_ep_remove_watermark, "field 'mLyRemoveWatermark'", RemoveWatermarkView.class);
        viewRemoveWatermark = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onRemoveWatermarkClicked();
            }
        });
        target.mRvEffect = Utils.findRequiredViewAsType(source, R.id.rv_ep_effect, "field 'mRvEffect'", RecyclerView.class);
        // Cancel and save both call onViewClicked, which receives the clicked view to tell them
        // apart.
        view = Utils.findRequiredView(source, R.id.tv_ep_cancel, "method 'onViewClicked'");
        viewCancel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_ep_save, "method 'onViewClicked'");
        viewSave = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        EffectEditActivity target = this.target;
        // Calling unbind a second time throws, because target was cleared on the first call.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mIvImage = null;
        target.mIvWatermark = null;
        target.mFlEdit = null;
        target.mLyRemoveWatermark = null;
        target.mRvEffect = null;

        // Removing the listeners stops clicks from reaching an activity that has already been
        // unbound.
        viewRemoveWatermark.setOnClickListener(null);
        viewRemoveWatermark = null;
        viewCancel.setOnClickListener(null);
        viewCancel = null;
        viewSave.setOnClickListener(null);
        viewSave = null;
    }
}
