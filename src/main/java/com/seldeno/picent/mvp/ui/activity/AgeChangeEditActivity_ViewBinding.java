/*
 * Connects AgeChangeEditActivity to its layout. Eleven view fields are looked up by id and
 * assigned directly, and three views get debounced click listeners that call back into the
 * activity. The watermark-removal view is both a field and a click target; cancel and save are
 * click targets only and share one handler. unbind reverses all of this, nulling the fields and
 * detaching the three listeners, and may run only once per binding.
 */
package com.seldeno.picent.mvp.ui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seldeno.picent.R;
import com.seldeno.picent.mvp.ui.widget.RemoveWatermarkView;
import com.xw.repo.BubbleSeekBar2;

public class AgeChangeEditActivity_ViewBinding implements Unbinder {
    private AgeChangeEditActivity target;

    /**
     * These three hold the views that carry listeners so unbind can detach them; none of them is
     * exposed to the activity.
     */
    private View viewRemoveWatermark;
    private View viewCancel;
    private View viewSave;

    @UiThread
    public AgeChangeEditActivity_ViewBinding(AgeChangeEditActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AgeChangeEditActivity_ViewBinding(final AgeChangeEditActivity target, View source) {
        this.target = target;

        // Reused for each view that needs a listener, and copied into the matching holder field
        // before it is overwritten by the next lookup.
        View view;
        target.mIvWatermark = Utils.findRequiredViewAsType(source, R.id.iv_ace_watermark, "field 'mIvWatermark'", ImageView.class);
        // Cast to RemoveWatermarkView only after the lookup; if a view with this id has another
        // class, castView throws.
        view = Utils.findRequiredView(source, R.id.ly_ace_remove_watermark, "field 'mLyRemoveWatermark'");
        target.mLyRemoveWatermark = Utils.castView(view, R.id.ly_ace_remove_watermark, "field 'mLyRemoveWatermark'", RemoveWatermarkView.class);
        viewRemoveWatermark = view;
        // DebouncingOnClickListener ignores taps that follow too closely after one it has handled,
        // so a quick double tap reaches the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onRemoveWatermarkClicked(v);
            }
        });
        target.mVgImage = Utils.findRequiredViewAsType(source, R.id.vg_ace_image, "field 'mVgImage'", ViewGroup.class);
        target.mIvOrigin = Utils.findRequiredViewAsType(source, R.id.iv_ace_origin, "field 'mIvOrigin'", ImageView.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_ace_title, "field 'mTvTitle'", TextView.class);
        target.mTvDescription = Utils.findRequiredViewAsType(source, R.id.tv_ace_description, "field 'mTvDescription'", TextView.class);
        target.mVgEdit = Utils.findRequiredViewAsType(source, R.id.vg_ace_edit, "field 'mVgEdit'", ViewGroup.class);
        target.mVgAge = Utils.findRequiredViewAsType(source, R.id.vg_ace_age, "field 'mVgAge'", ViewGroup.class);
        target.mRvAge = Utils.findRequiredViewAsType(source, R.id.rv_ace_age, "field 'mRvAge'", RecyclerView.class);
        target.mSbAge = Utils.findRequiredViewAsType(source, R.id.sb_ace_age, "field 'mSbAge'", BubbleSeekBar2.class);
        target.mTvPageTitle = Utils.findRequiredViewAsType(source, R.id.tv_ace_page_title, "field 'mTvPageTitle'", TextView.class);
        // Cancel and save both call onViewClicked with the clicked view, so the activity has that
        // view's id to tell them apart.
        view = Utils.findRequiredView(source, R.id.tv_ace_cancel, "method 'onViewClicked'");
        viewCancel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_ace_save, "method 'onViewClicked'");
        viewSave = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AgeChangeEditActivity target = this.target;
        // target is copied to a local before being cleared, so the fields below can still be
        // reached while any second call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvWatermark = null;
        target.mLyRemoveWatermark = null;
        target.mVgImage = null;
        target.mIvOrigin = null;
        target.mTvTitle = null;
        target.mTvDescription = null;
        target.mVgEdit = null;
        target.mVgAge = null;
        target.mRvAge = null;
        target.mSbAge = null;
        target.mTvPageTitle = null;

        // Removing the listeners drops the anonymous classes that captured target, so these views
        // no longer keep the activity reachable.
        viewRemoveWatermark.setOnClickListener(null);
        viewRemoveWatermark = null;
        viewCancel.setOnClickListener(null);
        viewCancel = null;
        viewSave.setOnClickListener(null);
        viewSave = null;
    }
}
