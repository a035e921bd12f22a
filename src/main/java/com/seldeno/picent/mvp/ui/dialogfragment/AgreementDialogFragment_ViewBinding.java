/*
 * Connects AgreementDialogFragment's view fields and click handlers to its inflated layout and
 * undoes this in unbind. The constructor looks up five views by id, and a missing required id
 * makes ButterKnife's Utils throw. Clicks on the agree and cancel buttons reach onViewClicked
 * through a listener that drops rapid repeat clicks, and long presses on cancel reach debug. The
 * target and both clickable views are kept so unbind can clear them.
 */
package com.seldeno.picent.mvp.ui.dialogfragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seldeno.picent.R;

public class AgreementDialogFragment_ViewBinding implements Unbinder {
  private AgreementDialogFragment target;

  private View viewAgreementOk;

  private View viewAgreementCancel;

  @UiThread
  public AgreementDialogFragment_ViewBinding(final AgreementDialogFragment target, View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_agreement_title, "field 'mTvTitle'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_agreement_content, "field 'mTvContent'", TextView.class);
    target.mClPermission = Utils.findRequiredView(source, R.id.cl_permission, "field 'mClPermission'");
    target.mClPermissionStore = Utils.findRequiredView(source, R.id.cl_permission_store, "field 'mClPermissionStore'");
    target.mClPermissionPhone = Utils.findRequiredView(source, R.id.cl_permission_phone, "field 'mClPermissionPhone'");
    view = Utils.findRequiredView(source, R.id.tv_agreement_ok, "method 'onViewClicked'");
    viewAgreementOk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p) {
        target.onViewClicked(p);
      }
    });
    // One lookup serves both the click and the long-click binding of the cancel button.
    view = Utils.findRequiredView(source, R.id.tv_agreement_cancel, "method 'onViewClicked' and method 'debug'");
    viewAgreementCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p) {
        target.onViewClicked(p);
      }
    });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p) {
        // The long-press result is whatever debug returns; false lets the normal click follow.
        return target.debug();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AgreementDialogFragment target = this.target;
    // Target is nulled on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mTvContent = null;
    target.mClPermission = null;
    target.mClPermissionStore = null;
    target.mClPermissionPhone = null;

    // Listeners are removed so the buttons no longer hold references into the fragment.
    viewAgreementOk.setOnClickListener(null);
    viewAgreementOk = null;
    viewAgreementCancel.setOnClickListener(null);
    viewAgreementCancel.setOnLongClickListener(null);
    viewAgreementCancel = null;
  }
}
