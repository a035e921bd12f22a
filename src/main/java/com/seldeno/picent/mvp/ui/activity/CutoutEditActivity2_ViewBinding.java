/*
 * Binds the cutout edit screen's views to fields on the activity and attaches click handlers that
 * suppress rapid repeat taps, and unbind undoes both. The one-argument constructor searches the
 * window's decor view, while the two-argument one does the lookups under any root view. Each
 * required lookup fails with a message naming the field or method if the id is missing or the view
 * has the wrong type. Views with click handlers are also kept in fields here so unbind can detach
 * their listeners. The add-cutout view is optional and is wired only when the layout contains it.
 */
package com.seldeno.picent.mvp.ui.activity;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seldeno.picent.R;
import com.seldeno.picent.mvp.ui.widget.SmallStateView;
import com.flyco.tablayout.SlidingTabLayout;

public class CutoutEditActivity2_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which makes a second unbind call throw instead of clearing twice.
     */
    private CutoutEditActivity2 target;

    /**
     * References to the clickable views, kept only so unbind can remove their listeners.
     */
    private View viewRemoveWatermark;
    private View viewSave;
    private View viewAddCutout;
    private View viewCancel;

    public CutoutEditActivity2_ViewBinding(CutoutEditActivity2 target) {
        // The decor view is the root of the whole window, so every id in the activity's layout can
        // be found from it.
        this(target, target.getWindow().getDecorView());
    }

    public CutoutEditActivity2_ViewBinding(final CutoutEditActivity2 target, View source) {
        this.target = target;

        View view;
        target.mFlShow = Utils.findRequiredViewAsType(source, R.id.fl_ce_show, "field 'mFlShow'", ViewGroup.class);
        target.mFlEdit = Utils.findRequiredViewAsType(source, R.id.fl_ce_edit, "field 'mFlEdit'", ViewGroup.class);
        target.mIvBackground = Utils.findRequiredViewAsType(source, R.id.iv_ce_background_image, "field 'mIvBackground'", ImageView.class);
        target.mFlBackground = Utils.findRequiredViewAsType(source, R.id.fl_ce_background, "field 'mFlBackground'", FrameLayout.class);
        target.mFlForeground = Utils.findRequiredViewAsType(source, R.id.fl_ce_foreground, "field 'mFlForeground'", FrameLayout.class);
        target.mIvWatermark = Utils.findRequiredViewAsType(source, R.id.iv_ce_watermark, "field 'mIvWatermark'", ImageView.class);
        target.mFlCutout = Utils.findRequiredViewAsType(source, R.id.fl_ce_cutout, "field 'mFlCutout'", ViewGroup.class);
        // Bound as a plain View with no cast, so any widget type at this id is accepted.
        target.mEditView = Utils.findRequiredView(source, R.id.view_ce_edit, "field 'mEditView'");
        target.mLyTip = Utils.findRequiredViewAsType(source, R.id.ly_ce_tip, "field 'mLyTip'", ConstraintLayout.class);
        // One lookup serves both the field and the click handler, so the error message names both
        // uses.
        view = Utils.findRequiredView(source, R.id.ly_ce_remove_watermark, "field 'mBtnRemoveWatermark' and method 'onRemoveWatermarkClicked'");
        target.mBtnRemoveWatermark = Utils.castView(view, R.id.ly_ce_remove_watermark, "field 'mBtnRemoveWatermark'", LinearLayout.class);
        viewRemoveWatermark = view;
        // The anonymous listener captures target, so it keeps the activity reachable until unbind
        // clears it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onRemoveWatermarkClicked(v);
            }
        });
        target.mIvWatermarkCheckbox = Utils.findRequiredViewAsType(source, R.id.iv_ce_remove_watermark_checkbox, "field 'mIvWatermarkCheckbox'", ImageView.class);
        // Save and cancel both call onViewClicked, so that method must tell them apart by the
        // clicked view's id.
        view = Utils.findRequiredView(source, R.id.tv_ce_save, "field 'mBtnSave' and method 'onViewClicked'");
        target.mBtnSave = Utils.castView(view, R.id.tv_ce_save, "field 'mBtnSave'", TextView.class);
        viewSave = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mBtnFlip = Utils.findRequiredViewAsType(source, R.id.iv_cutout_flip, "field 'mBtnFlip'", ImageView.class);
        target.mBtnScale = Utils.findRequiredViewAsType(source, R.id.iv_cutout_scale, "field 'mBtnScale'", ImageView.class);
        target.mBtnCopy = Utils.findRequiredViewAsType(source, R.id.iv_cutout_copy, "field 'mBtnCopy'", ImageView.class);
        target.mBtnDelete = Utils.findRequiredViewAsType(source, R.id.iv_cutout_delete, "field 'mBtnDelete'", ImageView.class);
        target.mTlTemplateList = Utils.findRequiredViewAsType(source, R.id.tb_ce_category, "field 'mTlTemplateList'", SlidingTabLayout.class);
        target.mVpTemplateList = Utils.findRequiredViewAsType(source, R.id.vp_ce_template_list, "field 'mVpTemplateList'", ViewPager.class);
        target.mStateTemplateList = Utils.findRequiredViewAsType(source, R.id.state_template_list, "field 'mStateTemplateList'", SmallStateView.class);
        // Plain findViewById instead of a required lookup: a layout without this id binds without
        // error and viewAddCutout stays null.
        view = source.findViewById(R.id.iv_ce_add_cutout);
        if (view != null) {
            viewAddCutout = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onAddCutoutClicked(v);
                }
            });
        }
        // Cancel is bound only for its click, so the activity gets no field for it.
        view = Utils.findRequiredView(source, R.id.tv_ce_cancel, "method 'onViewClicked'");
        viewCancel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        // Read into a local and null the field before clearing, so the activity is released even
        // though the work below still uses it.
        CutoutEditActivity2 target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulling the fields stops the activity from holding views after the layout is torn down.
        target.mFlShow = null;
        target.mFlEdit = null;
        target.mIvBackground = null;
        target.mFlBackground = null;
        target.mFlForeground = null;
        target.mIvWatermark = null;
        target.mFlCutout = null;
        target.mEditView = null;
        target.mLyTip = null;
        target.mBtnRemoveWatermark = null;
        target.mIvWatermarkCheckbox = null;
        target.mBtnSave = null;
        target.mBtnFlip = null;
        target.mBtnScale = null;
        target.mBtnCopy = null;
        target.mBtnDelete = null;
        target.mTlTemplateList = null;
        target.mVpTemplateList = null;
        target.mStateTemplateList = null;

        // Removing each listener drops the anonymous class that captured target.
        viewRemoveWatermark.setOnClickListener(null);
        viewRemoveWatermark = null;
        viewSave.setOnClickListener(null);
        viewSave = null;
        // Same null check as the optional lookup in the constructor; the other three views were
        // required and are never null here.
        if (viewAddCutout != null) {
            viewAddCutout.setOnClickListener(null);
            viewAddCutout = null;
        }
        viewCancel.setOnClickListener(null);
        viewCancel = null;
    }
}
