/*
 * Connects CustomTabChooserDialogFragment to its inflated layout by finding the four check boxes
 * and the face-swap row and storing them in the fragment's fields. It attaches click handlers to
 * six views: cancel and OK each call their own method, while the four tab labels all go to the
 * shared onClick, which tells them apart by view id. Each clickable view is kept in a field so
 * unbind can remove its listener. unbind also clears the fragment's fields, leaving them null as
 * they were before this constructor ran.
 */
package com.welbetro.album.ui.dialogfragment;

import android.view.View;
import android.widget.CheckBox;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seldeno.picent.R;

public class CustomTabChooserDialogFragment_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; a null here means the bindings were already
     * released.
     */
    private CustomTabChooserDialogFragment target;

    private View viewCancel;
    private View viewOk;
    private View viewChangeFace;
    private View viewMakeVideo;
    private View viewCutout;
    private View viewFrame;

    @UiThread
    public CustomTabChooserDialogFragment_ViewBinding(final CustomTabChooserDialogFragment target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is missing from the layout or the view is not of the given
        // class, and the quoted description names the field in that error.
        target.mCbChangeFace = Utils.findRequiredViewAsType(source, R.id.cb_ctc_change_face, "field 'mCbChangeFace'", CheckBox.class);
        target.mCbMakeVideo = Utils.findRequiredViewAsType(source, R.id.cb_ctc_make_video, "field 'mCbMakeVideo'", CheckBox.class);
        target.mCbCutout = Utils.findRequiredViewAsType(source, R.id.cb_ctc_cutout, "field 'mCbCutout'", CheckBox.class);
        target.mCbFrame = Utils.findRequiredViewAsType(source, R.id.cb_ctc_frame, "field 'mCbFrame'", CheckBox.class);
        target.layoutChangeFace = Utils.findRequiredViewAsType(source, R.id.layout_change_face, "field 'layoutChangeFace'", ConstraintLayout.class);


        // The description string names the target method, so a missing view reports which handler
        // could not be bound.
        view = Utils.findRequiredView(source, R.id.tv_ctc_cancel, "method 'onCancelClick'");
        viewCancel = view;
        // Debounced listeners drop a repeat tap that arrives before the previous one has finished,
        // so a quick double tap on OK does not run onOkClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCancelClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_ctc_ok, "method 'onOkClick'");
        viewOk = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onOkClick();
            }
        });
        // The four tab listeners pass the tapped view on, so the fragment's onClick can map its id
        // to a tab index from 0 to 3.
        view = Utils.findRequiredView(source, R.id.tv_ctc_change_face, "method 'onClick'");
        viewChangeFace = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_ctc_make_video, "method 'onClick'");
        viewMakeVideo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_ctc_cutout, "method 'onClick'");
        viewCutout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_ctc_frame, "method 'onClick'");
        viewFrame = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CustomTabChooserDialogFragment target = this.target;
        // Calling unbind twice throws rather than touching views that were already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCbChangeFace = null;
        target.mCbMakeVideo = null;
        target.mCbCutout = null;
        target.mCbFrame = null;
        target.layoutChangeFace = null;

        // Removing each listener drops the reference to the fragment that the view holds through
        // its anonymous listener.
        viewCancel.setOnClickListener(null);
        viewCancel = null;
        viewOk.setOnClickListener(null);
        viewOk = null;
        viewChangeFace.setOnClickListener(null);
        viewChangeFace = null;
        viewMakeVideo.setOnClickListener(null);
        viewMakeVideo = null;
        viewCutout.setOnClickListener(null);
        viewCutout = null;
        viewFrame.setOnClickListener(null);
        viewFrame = null;
    }

}
