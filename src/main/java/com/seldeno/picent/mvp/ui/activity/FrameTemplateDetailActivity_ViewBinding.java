/*
 * Connects the share view in the layout to the activity's onClick handler on top of the bindings
 * the parent class sets up. Clicks pass through a debouncing listener. Calling unbind detaches
 * that listener and drops the references before the parent unbinds its own views.
 */
package com.seldeno.picent.mvp.ui.activity;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seldeno.picent.R;

public class FrameTemplateDetailActivity_ViewBinding extends BaseTemplateDetailActivity_ViewBinding {
	private FrameTemplateDetailActivity target;

	private View shareView;

	@UiThread
	public FrameTemplateDetailActivity_ViewBinding(FrameTemplateDetailActivity target) {
		// Uses the window's decor view as the root when looking up views.
		this(target, target.getWindow().getDecorView());
	}

	@Override
	public void unbind() {
		FrameTemplateDetailActivity target = this.target;
		// A second unbind call fails here because the target reference was already cleared.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		shareView.setOnClickListener(null);
		shareView = null;

		super.unbind();
	}

	@UiThread
	public FrameTemplateDetailActivity_ViewBinding(final FrameTemplateDetailActivity target, View source) {
		super(target, source);

		this.target = target;

		View view;

		// Throws if the layout has no share view, naming the onClick method in the error.
		view = Utils.findRequiredView(source, R.id.tv_template_detail_share, "method 'onClick'");
		shareView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
	}
}
