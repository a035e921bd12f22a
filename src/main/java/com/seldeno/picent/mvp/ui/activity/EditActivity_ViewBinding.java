/*
 * Wires EditActivity to its layout. The constructor looks up 38 views by id and stores each in the
 * activity field named in its description string. It also attaches click listeners to 20 of them,
 * which forward to six handler methods on the activity. unbind reverses this: it first nulls every
 * activity field, then removes the listeners through private copies kept of the clickable views.
 * The binding must be built once the activity's content view is in place, and unbind may run only
 * once; a second call throws.
 */
package com.seldeno.picent.mvp.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Space;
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
import com.seldeno.picent.mvp.ui.widget.brush.EditorDrawCanvas;
import com.theartofdev.edmodo.cropper.CropImageView;

/**
 * Binds EditActivity's fields and listeners to its layout and releases them in unbind. The ids
 * here must match the annotations on EditActivity.
 */
public class EditActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared first thing in unbind; a null here marks the binding as
     * already released.
     */
    private EditActivity target;
    /**
     * Each clickable view is kept here as well as in the activity field. unbind nulls the activity
     * fields before it detaches the listeners, so it needs these references to reach the views.
     * The constructor sets all 20, so unbind dereferences them without checks.
     */
    private View viewIvCropFlipHorizontal;
    private View viewIvCropFlipVertical;
    private View viewIvCropRatio;
    private View viewIvCropRotate;
    private View viewIvEditCancel;
    private View viewIvEditSave;
    private View viewLyEditFilter;
    private View viewLyEditCrop;
    private View viewLyEditBrush;
    private View viewTvEditCancel;
    private View viewTvEditSave;
    private View viewIvEditUndo;
    private View viewIvBottomUndo;
    private View viewLyBrushRed;
    private View viewLyBrushWhite;
    private View viewLyBrushBlack;
    private View viewLyBrushBlue;
    private View viewLyBrushGreen;
    private View viewLyBrushYellow;
    private View viewLyBrushPink;

    /**
     * Uses the window's decor view as the search root, so views are found only after the
     * activity's content view has been set. Otherwise the first lookup throws.
     */
    @UiThread
    public EditActivity_ViewBinding(EditActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Accepts any root view, for when the views sit under something other than the decor view.
     * target is final because the anonymous click listeners below capture it.
     */
    @UiThread
    public EditActivity_ViewBinding(final EditActivity target, View source) {
        this.target = target;

        // Reused for each clickable view, so the same instance is cast into the activity field,
        // stored for unbind and given a listener.
        View view;
        // The 18 views up to mGroupEditUndoCompare only get fields, with no listener.
        // findRequiredViewAsType throws an IllegalStateException naming the field when the id is
        // missing or the view has another class.
        target.mTvEditTitle = Utils.findRequiredViewAsType(source, R.id.tv_edit_title, "field 'mTvEditTitle'", TextView.class);
        target.mIvEditImage = Utils.findRequiredViewAsType(source, R.id.iv_edit_image, "field 'mIvEditImage'", ImageView.class);
        target.mBtnEditCompare = Utils.findRequiredViewAsType(source, R.id.iv_edit_compare, "field 'mBtnEditCompare'", ImageView.class);
        target.mBtnBottomCompare = Utils.findRequiredViewAsType(source, R.id.iv_bottom_compare, "field 'mBtnBottomCompare'", ImageView.class);
        target.mRvFilterChooser = Utils.findRequiredViewAsType(source, R.id.rv_filter_chooser, "field 'mRvFilterChooser'", RecyclerView.class);
        target.mIvFilterImage = Utils.findRequiredViewAsType(source, R.id.iv_filter_image, "field 'mIvFilterImage'", ImageView.class);
        target.mBgEditStatusBar = Utils.findRequiredViewAsType(source, R.id.space_edit_status_bar, "field 'mBgEditStatusBar'", Space.class);
        target.mCivCropImage = Utils.findRequiredViewAsType(source, R.id.civ_crop_image, "field 'mCivCropImage'", CropImageView.class);
        target.mRvCropRatio = Utils.findRequiredViewAsType(source, R.id.rv_crop_ratio, "field 'mRvCropRatio'", RecyclerView.class);
        target.mGroupBrush = Utils.findRequiredViewAsType(source, R.id.group_brush, "field 'mGroupBrush'", Group.class);
        target.mViewBrushCanvas = Utils.findRequiredViewAsType(source, R.id.edc_brush_canvas, "field 'mViewBrushCanvas'", EditorDrawCanvas.class);
        target.mLyBrushColor = Utils.findRequiredViewAsType(source, R.id.ly_brush_color, "field 'mLyBrushColor'", LinearLayout.class);
        target.mSbBrush = Utils.findRequiredViewAsType(source, R.id.sb_brush, "field 'mSbBrush'", SeekBar.class);
        target.mGroupEditInitial = Utils.findRequiredViewAsType(source, R.id.group_edit_initial, "field 'mGroupEditInitial'", Group.class);
        target.mGroupFilter = Utils.findRequiredViewAsType(source, R.id.group_filter, "field 'mGroupFilter'", Group.class);
        target.mGroupCrop = Utils.findRequiredViewAsType(source, R.id.group_crop, "field 'mGroupCrop'", Group.class);
        target.mGroupEditCancelSaveIcon = Utils.findRequiredViewAsType(source, R.id.group_edit_cancel_save_icon, "field 'mGroupEditCancelSaveIcon'", Group.class);
        target.mGroupEditUndoCompare = Utils.findRequiredViewAsType(source, R.id.group_edit_undo_compare, "field 'mGroupEditUndoCompare'", Group.class);
        // Each clickable view is first found untyped, with a description naming both the field and
        // the handler, so a missing id reports both in the exception.
        view = Utils.findRequiredView(source, R.id.iv_crop_flip_horizontal, "field 'mBtnCropFlipHorizontal' and method 'onCropChooser'");
        // castView checks the class of the view already found and throws if it is not an
        // ImageView. A layout change to another widget type therefore fails here, not at first
        // use.
        target.mBtnCropFlipHorizontal = Utils.castView(view, R.id.iv_crop_flip_horizontal, "field 'mBtnCropFlipHorizontal'", ImageView.class);
        viewIvCropFlipHorizontal = view;
        // DebouncingOnClickListener drops a click that arrives while an earlier debounced click is
        // still being handled on the main thread, so a quick double tap runs the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The four crop controls all go to onCropChooser with the clicked view as p0, so
                // that method must tell them apart by the view itself, for example by its id.
                target.onCropChooser(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_crop_flip_vertical, "field 'mBtnCropFlipVertical' and method 'onCropChooser'");
        target.mBtnCropFlipVertical = Utils.castView(view, R.id.iv_crop_flip_vertical, "field 'mBtnCropFlipVertical'", ImageView.class);
        viewIvCropFlipVertical = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCropChooser(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_crop_ratio, "field 'mBtnCropRatio' and method 'onCropChooser'");
        target.mBtnCropRatio = Utils.castView(view, R.id.iv_crop_ratio, "field 'mBtnCropRatio'", ImageView.class);
        viewIvCropRatio = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCropChooser(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_crop_rotate, "field 'mBtnCropRotate' and method 'onCropChooser'");
        target.mBtnCropRotate = Utils.castView(view, R.id.iv_crop_rotate, "field 'mBtnCropRotate'", ImageView.class);
        viewIvCropRotate = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCropChooser(p0);
            }
        });
        // The cancel and save icons share onCancelAndSaveIcon in the same way. The text buttons
        // further down use a separate handler, onCancelAndSaveText.
        view = Utils.findRequiredView(source, R.id.iv_edit_cancel, "field 'mBtnEditCancel' and method 'onCancelAndSaveIcon'");
        target.mBtnEditCancel = Utils.castView(view, R.id.iv_edit_cancel, "field 'mBtnEditCancel'", ImageView.class);
        viewIvEditCancel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCancelAndSaveIcon(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_edit_save, "field 'mBtnEditSave' and method 'onCancelAndSaveIcon'");
        target.mBtnEditSave = Utils.castView(view, R.id.iv_edit_save, "field 'mBtnEditSave'", ImageView.class);
        viewIvEditSave = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCancelAndSaveIcon(p0);
            }
        });
        // The filter, crop and brush entries all call onEditType with the tapped layout.
        view = Utils.findRequiredView(source, R.id.ly_edit_filter, "field 'mBtnEditFilter' and method 'onEditType'");
        target.mBtnEditFilter = Utils.castView(view, R.id.ly_edit_filter, "field 'mBtnEditFilter'", LinearLayout.class);
        viewLyEditFilter = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onEditType(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ly_edit_crop, "field 'mBtnEditCrop' and method 'onEditType'");
        target.mBtnEditCrop = Utils.castView(view, R.id.ly_edit_crop, "field 'mBtnEditCrop'", LinearLayout.class);
        viewLyEditCrop = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onEditType(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ly_edit_brush, "field 'mBtnEditBrush' and method 'onEditType'");
        target.mBtnEditBrush = Utils.castView(view, R.id.ly_edit_brush, "field 'mBtnEditBrush'", LinearLayout.class);
        viewLyEditBrush = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onEditType(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_edit_cancel, "field 'mTvEditCancel' and method 'onCancelAndSaveText'");
        target.mTvEditCancel = Utils.castView(view, R.id.tv_edit_cancel, "field 'mTvEditCancel'", TextView.class);
        viewTvEditCancel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCancelAndSaveText(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_edit_save, "field 'mTvEditSave' and method 'onCancelAndSaveText'");
        target.mTvEditSave = Utils.castView(view, R.id.tv_edit_save, "field 'mTvEditSave'", TextView.class);
        viewTvEditSave = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCancelAndSaveText(p0);
            }
        });
        // Both undo buttons, the top one and the bottom one, call the same onUndo.
        view = Utils.findRequiredView(source, R.id.iv_edit_undo, "field 'mBtnEditUndo' and method 'onUndo'");
        target.mBtnEditUndo = Utils.castView(view, R.id.iv_edit_undo, "field 'mBtnEditUndo'", ImageView.class);
        viewIvEditUndo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onUndo(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_bottom_undo, "field 'mBtnBottomUndo' and method 'onUndo'");
        target.mBtnBottomUndo = Utils.castView(view, R.id.iv_bottom_undo, "field 'mBtnBottomUndo'", ImageView.class);
        viewIvBottomUndo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onUndo(p0);
            }
        });
        // The seven brush colour swatches all route to onBrushColor. Adding a colour needs a new
        // id in the layout, a field on EditActivity, a block here and matching lines in unbind.
        view = Utils.findRequiredView(source, R.id.ly_brush_red, "field 'mLyBrushRed' and method 'onBrushColor'");
        target.mLyBrushRed = Utils.castView(view, R.id.ly_brush_red, "field 'mLyBrushRed'", ConstraintLayout.class);
        viewLyBrushRed = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBrushColor(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ly_brush_white, "field 'mLyBrushWhite' and method 'onBrushColor'");
        target.mLyBrushWhite = Utils.castView(view, R.id.ly_brush_white, "field 'mLyBrushWhite'", ConstraintLayout.class);
        viewLyBrushWhite = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBrushColor(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ly_brush_black, "field 'mLyBrushBlack' and method 'onBrushColor'");
        target.mLyBrushBlack = Utils.castView(view, R.id.ly_brush_black, "field 'mLyBrushBlack'", ConstraintLayout.class);
        viewLyBrushBlack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBrushColor(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ly_brush_blue, "field 'mLyBrushBlue' and method 'onBrushColor'");
        target.mLyBrushBlue = Utils.castView(view, R.id.ly_brush_blue, "field 'mLyBrushBlue'", ConstraintLayout.class);
        viewLyBrushBlue = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBrushColor(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ly_brush_green, "field 'mLyBrushGreen' and method 'onBrushColor'");
        target.mLyBrushGreen = Utils.castView(view, R.id.ly_brush_green, "field 'mLyBrushGreen'", ConstraintLayout.class);
        viewLyBrushGreen = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBrushColor(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ly_brush_yellow, "field 'mLyBrushYellow' and method 'onBrushColor'");
        target.mLyBrushYellow = Utils.castView(view, R.id.ly_brush_yellow, "field 'mLyBrushYellow'", ConstraintLayout.class);
        viewLyBrushYellow = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBrushColor(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ly_brush_pink, "field 'mLyBrushPink' and method 'onBrushColor'");
        target.mLyBrushPink = Utils.castView(view, R.id.ly_brush_pink, "field 'mLyBrushPink'", ConstraintLayout.class);
        viewLyBrushPink = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBrushColor(p0);
            }
        });
    }

    /**
     * Releases in two passes. First it nulls the 38 activity fields, so the activity no longer
     * holds the views. Then it detaches each listener, because the anonymous listeners hold target
     * and would keep the activity reachable from the views.
     */
    @Override
    @CallSuper
    public void unbind() {
        EditActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so any later call sees the binding as released and throws
        // above.
        this.target = null;

        // The order differs from the constructor; what matters is that every field assigned there
        // is nulled, 38 in all. A field added to the constructor needs a line here too.
        target.mTvEditCancel = null;
        target.mTvEditSave = null;
        target.mTvEditTitle = null;
        target.mIvEditImage = null;
        target.mBtnEditCompare = null;
        target.mBtnEditUndo = null;
        target.mBtnBottomUndo = null;
        target.mBtnBottomCompare = null;
        target.mBtnEditFilter = null;
        target.mBtnEditCrop = null;
        target.mBtnEditBrush = null;
        target.mRvFilterChooser = null;
        target.mIvFilterImage = null;
        target.mBgEditStatusBar = null;
        target.mCivCropImage = null;
        target.mRvCropRatio = null;
        target.mBtnCropRatio = null;
        target.mBtnCropRotate = null;
        target.mBtnCropFlipHorizontal = null;
        target.mBtnCropFlipVertical = null;
        target.mGroupBrush = null;
        target.mViewBrushCanvas = null;
        target.mLyBrushColor = null;
        target.mLyBrushRed = null;
        target.mLyBrushWhite = null;
        target.mLyBrushBlack = null;
        target.mLyBrushBlue = null;
        target.mLyBrushGreen = null;
        target.mLyBrushYellow = null;
        target.mLyBrushPink = null;
        target.mSbBrush = null;
        target.mBtnEditCancel = null;
        target.mBtnEditSave = null;
        target.mGroupEditInitial = null;
        target.mGroupFilter = null;
        target.mGroupCrop = null;
        target.mGroupEditCancelSaveIcon = null;
        target.mGroupEditUndoCompare = null;

        // The stored views are used here because target's fields were just set to null. Removing
        // each listener drops its reference to target before the view reference itself is
        // released.
        viewIvCropFlipHorizontal.setOnClickListener(null);
        viewIvCropFlipHorizontal = null;
        viewIvCropFlipVertical.setOnClickListener(null);
        viewIvCropFlipVertical = null;
        viewIvCropRatio.setOnClickListener(null);
        viewIvCropRatio = null;
        viewIvCropRotate.setOnClickListener(null);
        viewIvCropRotate = null;
        viewIvEditCancel.setOnClickListener(null);
        viewIvEditCancel = null;
        viewIvEditSave.setOnClickListener(null);
        viewIvEditSave = null;
        viewLyEditFilter.setOnClickListener(null);
        viewLyEditFilter = null;
        viewLyEditCrop.setOnClickListener(null);
        viewLyEditCrop = null;
        viewLyEditBrush.setOnClickListener(null);
        viewLyEditBrush = null;
        viewTvEditCancel.setOnClickListener(null);
        viewTvEditCancel = null;
        viewTvEditSave.setOnClickListener(null);
        viewTvEditSave = null;
        viewIvEditUndo.setOnClickListener(null);
        viewIvEditUndo = null;
        viewIvBottomUndo.setOnClickListener(null);
        viewIvBottomUndo = null;
        viewLyBrushRed.setOnClickListener(null);
        viewLyBrushRed = null;
        viewLyBrushWhite.setOnClickListener(null);
        viewLyBrushWhite = null;
        viewLyBrushBlack.setOnClickListener(null);
        viewLyBrushBlack = null;
        viewLyBrushBlue.setOnClickListener(null);
        viewLyBrushBlue = null;
        viewLyBrushGreen.setOnClickListener(null);
        viewLyBrushGreen = null;
        viewLyBrushYellow.setOnClickListener(null);
        viewLyBrushYellow = null;
        // This is the last of the 20 clickable views; after it the binding holds no view or
        // activity references.
        viewLyBrushPink.setOnClickListener(null);
        viewLyBrushPink = null;
    }
}
