/*
 * Binds five views of PermissionNoteDialogFragment's layout to its fields and attaches a debounced
 * listener that calls onOk to tv_permission_note_ok. unbind nulls the five fields and detaches
 * that listener. The OK view is not stored in any fragment field, so the binding keeps it in order
 * to remove the listener later.
 */
package com.seldeno.picent.mvp.ui.dialogfragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seldeno.picent.R;

public class PermissionNoteDialogFragment_ViewBinding implements Unbinder {
  private PermissionNoteDialogFragment target;

  private View okView;

  @UiThread
  public PermissionNoteDialogFragment_ViewBinding(PermissionNoteDialogFragment target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has a different type, so the layout must
    // hold all five views with these classes.
    target.mTvNote1 = Utils.findRequiredViewAsType(source, R.id.tv_permission_note1, "field 'mTvNote1'", TextView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_permission_note_title, "field 'mTvTitle'", TextView.class);
    target.mLyNote2 = Utils.findRequiredViewAsType(source, R.id.ly_permission_note2, "field 'mLyNote2'", ConstraintLayout.class);
    target.mLyNote3 = Utils.findRequiredViewAsType(source, R.id.ly_permission_note3, "field 'mLyNote3'", ConstraintLayout.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_permission_note_content, "field 'mTvContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_permission_note_ok, "method 'onOk'");
    okView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onOk();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PermissionNoteDialogFragment target = this.target;
    // Unbinding twice throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvNote1 = null;
    target.mTvTitle = null;
    target.mLyNote2 = null;
    target.mLyNote3 = null;
    target.mTvContent = null;

    okView.setOnClickListener(null);
    okView = null;
  }
}
