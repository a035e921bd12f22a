/*
 * Shows the result of a clean. start packs a byte count and a flag into an intent, and initData
 * reads them back, picks the result text and reports task completion. Every exit route opens the
 * main screen's first tab and then closes this screen.
 */
package com.seldeno.picent.mvp.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.seldeno.picent.R;
import com.seldeno.picent.app.base.BaseAlbumActivity;
import com.seldeno.picent.app.utils.AlbumNetUtil;
import com.seldeno.picent.app.utils.FileSizeUtils;

public class CleanDoneActivity extends BaseAlbumActivity {

	private static final String EXTRA_SIZE = "param1";

	private static final String EXTRA_FLAG = "param2";


	@BindView(R.id.tv_cd_content)
	TextView mTvContent;

	@BindView(R.id.vg_cd_ad_container)
	FrameLayout mVgAdContainer;


	private long cleanSize;

	private boolean cleanFlag;


	private void readIntentExtras() {
		if (getIntent() != null) {
			cleanSize = getIntent().getLongExtra(EXTRA_SIZE, 0);
			cleanFlag = getIntent().getBooleanExtra(EXTRA_FLAG, false);
		}
	}

	private void showCleanResult() {
		// A missing or zero size is read as 0 and falls through to the fixed message; only a
		// positive size shows the formatted amount.
		if (cleanSize > 0) {
			mTvContent.setText("为你清理了" + FileSizeUtils.formatFileSize(cleanSize) + "垃圾");
		} else {
			mTvContent.setText("手机已经很干净了");
		}
	}

	public static void start(Context context, long size, boolean flag) {
		if (context != null) {
			Intent i = new Intent(context, CleanDoneActivity.class);
			i.putExtra(EXTRA_SIZE, size);
			i.putExtra(EXTRA_FLAG, flag);
			context.startActivity(i);
		}
	}

	@Override
	public int getLayoutId(@Nullable Bundle savedInstanceState) {
		return R.layout.activity_clean_done;
	}

	@Override
	public void initData(@Nullable Bundle savedInstanceState) {
		readIntentExtras();
		showCleanResult();
		AlbumNetUtil.reportTaskDone(this, 6);
	}

	@OnClick({R.id.iv_ad_close, R.id.iv_back, R.id.tv_clean_done})
	public void onGoHomeClick() {
		// MainActivity is started first, and its tab is reset only when an instance already
		// exists.
		MainActivity.start(this);
		if (MainActivity.getInstance() != null) {
			MainActivity.getInstance().resetToFirstTab();
		}
		finish();
	}

	@Override
	public void onBackPressed() {
		// There is no super call, so back never simply pops this screen; it goes home the same way
		// the close buttons do.
		onGoHomeClick();
	}

}
