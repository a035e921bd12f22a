/*
 * Fills the template detail activity's view fields from a root view and hooks the optional back
 * button to the activity's click handler. The state view, title, list and share view are looked up
 * as required views. The ad close view and the back button may be absent. unbind clears every
 * field and the listener so the activity no longer holds the views.
 */
package com.seldeno.picent.mvp.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seldeno.picent.R;
import com.seldeno.picent.mvp.ui.widget.StateView;

public class BaseTemplateDetailActivity_ViewBinding implements Unbinder {
  private BaseTemplateDetailActivity target;

  private View backView;

  @UiThread
  public BaseTemplateDetailActivity_ViewBinding(BaseTemplateDetailActivity target) {
    // Uses the window's decor view as the root, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseTemplateDetailActivity_ViewBinding(final BaseTemplateDetailActivity target,
      View source) {
    this.target = target;

    View view;
    target.mStateView = Utils.findRequiredViewAsType(source, R.id.state_view_template_detail, "field 'mStateView'", StateView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_template_detail_title, "field 'mTvTitle'", TextView.class);
    target.mRvContent = Utils.findRequiredViewAsType(source, R.id.rv_template_detail_content, "field 'mRvContent'", RecyclerView.class);
    target.mTvTemplateDetailShare = Utils.findRequiredView(source, R.id.tv_template_detail_share, "field 'mTvTemplateDetailShare'");
    // Looked up plainly, so a layout without this view leaves the field null.
    target.mTvTemplateDetailAdClose = source.findViewById(R.id.tv_template_detail_ad_close);
    view = source.findViewById(R.id.iv_template_detail_back);
    // The back button is optional; when present, its debouncing listener forwards the click to
    // onViewClicked, which still checks isBusy.
    if (view != null) {
      backView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked();
        }
      });
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseTemplateDetailActivity target = this.target;
    // target is cleared on the first call, so a second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStateView = null;
    target.mTvTitle = null;
    target.mRvContent = null;
    target.mTvTemplateDetailShare = null;
    target.mTvTemplateDetailAdClose = null;

    // backView is null when the layout had no back button, so only a wired listener is removed.
    if (backView != null) {
      backView.setOnClickListener(null);
      backView = null;
    }
  }
}
