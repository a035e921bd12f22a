/*
 * Fills CleanDoneActivity's two view fields and wires three click targets from a layout root, then
 * undoes all of it in unbind. The ad-close icon, the back icon and the done button each reach
 * onGoHomeClick through a debounced listener.
 */
package com.seldeno.picent.mvp.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seldeno.picent.R;

public class CleanDoneActivity_ViewBinding implements Unbinder {
	private CleanDoneActivity target;

	private View adCloseView;
	private View backView;
	private View cleanDoneView;

	@UiThread
	public CleanDoneActivity_ViewBinding(CleanDoneActivity target) {
		// Searches the window's decor view, so the activity's layout must already be inflated or
		// the required lookups below throw.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public CleanDoneActivity_ViewBinding(final CleanDoneActivity target, View source) {
		this.target = target;

		View view;
		// A missing id or a view of another type raises an exception naming the field, rather than
		// leaving the field null.
		target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_cd_content, "field 'mTvContent'", TextView.class);
		target.mVgAdContainer = Utils.findRequiredViewAsType(source, R.id.vg_cd_ad_container, "field 'mVgAdContainer'", FrameLayout.class);
		view = Utils.findRequiredView(source, R.id.iv_ad_close, "method 'onGoHomeClick'");
		adCloseView = view;
		// The debouncing listener drops rapid repeat taps, so a quick double tap does not start
		// the main screen twice.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onGoHomeClick();
			}
		});
		view = Utils.findRequiredView(source, R.id.iv_back, "method 'onGoHomeClick'");
		backView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onGoHomeClick();
			}
		});
		view = Utils.findRequiredView(source, R.id.tv_clean_done, "method 'onGoHomeClick'");
		cleanDoneView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onGoHomeClick();
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		CleanDoneActivity target = this.target;
		// target is nulled before anything else, so a second unbind call hits this check and
		// throws.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mTvContent = null;
		target.mVgAdContainer = null;

		// Removing each listener drops the anonymous classes that capture the activity, so the
		// views stop referencing it after unbinding.
		adCloseView.setOnClickListener(null);
		adCloseView = null;
		backView.setOnClickListener(null);
		backView = null;
		cleanDoneView.setOnClickListener(null);
		cleanDoneView = null;
	}
}
