/*
 * Looks up CleaningGarbageActivity's two mode containers from a layout root and clears them on
 * unbind.
 */
package com.seldeno.picent.mvp.ui.activity;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seldeno.picent.R;

public class CleaningGarbageActivity_ViewBinding implements Unbinder {
	private CleaningGarbageActivity target;

	@UiThread
	public CleaningGarbageActivity_ViewBinding(CleaningGarbageActivity target) {
		// Searches the window's decor view, so the layout must already be inflated or the lookups
		// below throw.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public CleaningGarbageActivity_ViewBinding(CleaningGarbageActivity target, View source) {
		this.target = target;

		// Both ids are required: a missing or mistyped view throws instead of leaving the field
		// null.
		target.mVgCleaning = Utils.findRequiredViewAsType(source, R.id.vg_cg_cleaning, "field 'mVgCleaning'", FrameLayout.class);
		target.mVgCleanEmpty = Utils.findRequiredViewAsType(source, R.id.vg_cg_clean_empty, "field 'mVgCleanEmpty'", ConstraintLayout.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		CleaningGarbageActivity target = this.target;
		// Unbinding twice throws because target is nulled on the first call.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mVgCleaning = null;
		target.mVgCleanEmpty = null;
	}
}
