/*
 * Shows a fullscreen ad after a clean and carries the cleaned size and flag through its intent.
 * When the ad closes, it hands both values to CleanDoneActivity and finishes.
 */
package com.seldeno.picent.mvp.ui.activity;

import android.content.Context;
import android.content.Intent;

import com.seldeno.ad.AdSlot2;
import com.seldeno.picent.R;

public class CleanFinishAdActivity extends FullscreenAdActivity {

	private static final String EXTRA_SIZE = "param2";

	private static final String EXTRA_FLAG = "param3";


	private long cleanSize;

	private boolean cleanFlag;


	@Override
	protected void readAdFromIntent() {
		super.readAdFromIntent();
		// The base reader runs first, then the two clean extras are read, defaulting to 0 and
		// false.
		if (getIntent() != null) {
			cleanSize = getIntent().getLongExtra(EXTRA_SIZE, 0);
			cleanFlag = getIntent().getBooleanExtra(EXTRA_FLAG, false);
		}
	}

	public static void start(Context context, AdSlot2 adSlot, long size, boolean flag) {
		if (context != null) {
			Intent intent = buildIntentWithAd(context, adSlot);
			// setClass only retargets the intent the base builder returned and keeps whatever
			// extras it already holds.
			intent.setClass(context, CleanFinishAdActivity.class);
			intent.putExtra(EXTRA_SIZE, size);
			intent.putExtra(EXTRA_FLAG, flag);
			context.startActivity(intent);
		}
	}

	@Override
	protected void closeAd() {
		CleanDoneActivity.start(this, cleanSize, cleanFlag);
		finish();
	}

	@Override
	protected boolean shouldReportAdShow() {
		return true;
	}

	@Override
	protected int getAdLayoutRes() {
		return R.layout.ad_fullscreen1;
	}

}
