/*
 * Wires ImageChooseActivity's view fields and four click handlers to the views found under a root,
 * and unbind undoes all of it. Each lookup fails at once if its id is absent or the view has
 * another type, and the quoted description goes into the error, so a layout change breaks
 * construction instead of leaving a null field. The view references kept here exist only so unbind
 * can detach the listeners.
 */
package com.seldeno.picent.mvp.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seldeno.picent.R;

/**
 * Binds ImageChooseActivity's fields and click listeners to activity_image_choose and releases
 * them in unbind. The ids here must match the annotations on ImageChooseActivity.
 */
public class ImageChooseActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and nulled by the first unbind; null marks bindings that are already
     * released.
     */
    private ImageChooseActivity target;

    private View viewTitle;
    private View viewSubtitle;
    private View viewLeft1;
    private View viewOk;

    @UiThread
    public ImageChooseActivity_ViewBinding(ImageChooseActivity target) {
        // Uses the window's decor view as the search root, so any view in the whole window can be
        // found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ImageChooseActivity_ViewBinding(final ImageChooseActivity target, View source) {
        this.target = target;

        View view;
        target.mTitleImageChoose = Utils.findRequiredViewAsType(source, R.id.title_image_choose, "field 'mTitleImageChoose'", ConstraintLayout.class);
        // The lookup and castView are separate steps here because the same view is stored as a
        // field and also given a listener.
        view = Utils.findRequiredView(source, R.id.tv_image_choose_title, "field 'mTvTitle' and method 'onViewClicked'");
        target.mTvTitle = Utils.castView(view, R.id.tv_image_choose_title, "field 'mTvTitle'", TextView.class);
        viewTitle = view;
        // A debouncing listener drops a click that arrives while an earlier debounced click is
        // still pending, so a fast double tap does not fire twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The title, subtitle, OK and left button all call the same onViewClicked(View),
                // so the activity has to branch on the view's id.
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_image_choose_subtitle, "field 'mTvSubtitle' and method 'onViewClicked'");
        target.mTvSubtitle = Utils.castView(view, R.id.tv_image_choose_subtitle, "field 'mTvSubtitle'", TextView.class);
        viewSubtitle = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mChosenNumber = Utils.findRequiredViewAsType(source, R.id.tv_image_choose_chosen_number, "field 'mChosenNumber'", TextView.class);
        target.mTvDragTip = Utils.findRequiredViewAsType(source, R.id.tv_image_choose_drag_tip, "field 'mTvDragTip'", TextView.class);
        target.mRvChosenImage = Utils.findRequiredViewAsType(source, R.id.rv_chosen_image, "field 'mRvChosenImage'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.tv_image_choose_ok, "field 'mBtnOk' and method 'onViewClicked'");
        target.mBtnOk = Utils.castView(view, R.id.tv_image_choose_ok, "field 'mBtnOk'", TextView.class);
        viewOk = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mGroupImageChooseChosen = Utils.findRequiredViewAsType(source, R.id.group_image_choose_chosen, "field 'mGroupImageChooseChosen'", Group.class);
        // The left button gets a listener but no field, so only viewLeft1 keeps it for unbind.
        view = Utils.findRequiredView(source, R.id.btn_image_choose_left1, "method 'onViewClicked'");
        viewLeft1 = view;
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
        ImageChooseActivity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleImageChoose = null;
        target.mTvTitle = null;
        target.mTvSubtitle = null;
        target.mChosenNumber = null;
        target.mTvDragTip = null;
        target.mRvChosenImage = null;
        target.mBtnOk = null;
        target.mGroupImageChooseChosen = null;

        // Clearing the listeners drops the anonymous classes that hold the activity, so the views
        // no longer reach it.
        viewTitle.setOnClickListener(null);
        viewTitle = null;
        viewSubtitle.setOnClickListener(null);
        viewSubtitle = null;
        viewOk.setOnClickListener(null);
        viewOk = null;
        viewLeft1.setOnClickListener(null);
        viewLeft1 = null;
    }
}
