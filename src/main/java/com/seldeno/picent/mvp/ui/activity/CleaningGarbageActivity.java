/*
 * Plays a cleaning animation and then opens CleanDoneActivity. readIntentExtras picks the mode:
 * either the clean animation or a no-garbage animation that ends after a fixed delay. Both modes
 * end in onHandlerMessage, reached through a weakly held Handler, which starts the result screen
 * and finishes this one. A push launch also deletes the cache engine's checked files on an IO
 * thread once its scan ends.
 */
package com.seldeno.picent.mvp.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.seldeno.ad.AdSlot2;
import com.seldeno.ad.adapter.AbstractAdAdapter;
import com.seldeno.next.common.commonutils.DisplayUtil;
import com.seldeno.picent.R;
import com.seldeno.picent.app.AdPlacementIds;
import com.seldeno.picent.app.AlbumApplication;
import com.seldeno.picent.app.base.BaseAlbumActivity;
import com.seldeno.picent.app.utils.AdUtil;
import com.seldeno.picent.app.utils.FileSizeUtils;
import com.seldeno.picent.app.utils.FileUtil;
import com.seldeno.picent.app.utils.ToastUtil;
import com.seldeno.picent.app.utils.UmengAnalyticsProxy;
import com.seldeno.picent.app.view.ViewKt;
import com.seldeno.picent.ad.XcAdHelper;
import com.seldeno.picent.app.listener.RequestCallback;
import com.seldeno.picent.mvp.model.entity.AdConfigDbEntity;
import com.seldeno.picent.mvp.ui.widget.CleanNoGarbageBgCircle;
import com.seldeno.picent.mvp.ui.widget.CleanView;
import com.eldatix.clean.feature.piccache.CleanPicCacheEngine;
import com.eldatix.clean.feature.piccache.CleanPicCacheInfo;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

public class CleaningGarbageActivity extends BaseAlbumActivity {

	private static final String EXTRA_GARBAGE_SIZE = "garbage_size";// 清理的垃圾数量

	/**
	 * Read into useCleanView: true plays the clean animation and false the no-garbage one; an
	 * intent without it counts as true.
	 */
	private static final String EXTRA_PUSH = "param1";

	/**
	 * Carries the size as a decimal string, not a long, and its presence alone marks a push
	 * launch.
	 */
	private static final String EXTRA_GARBAGE_SIZE_PUSHING = "garbage_size_of_pushing";// 清理的垃圾数量

	/**
	 * The two what-codes only need to differ; onHandlerMessage switches on them and ignores any
	 * other code.
	 */
	private final int MSG_FINISH_CLEAN = 25;

	private final int MSG_FINISH_NO_GARBAGE = 1352;


	@BindView(R.id.vg_cg_cleaning)
	FrameLayout mVgCleaning;

	@BindView(R.id.vg_cg_clean_empty)
	ConstraintLayout mVgCleanEmpty;


	private CleaningHandler cleaningHandler;

	private NoGarbageHandler noGarbageHandler;


	private CleanView cleanView;

	private CleanNoGarbageBgCircle noGarbageBg;

	private boolean useCleanView;

	private long garbageSize;// 清理的垃圾数量

	private boolean fromPush;

	private Set<Animation> animations = new HashSet<>();


	/**
	 * Holds the activity weakly so a pending delayed message does not keep a finished activity
	 * reachable; if the activity has been collected, the message is dropped.
	 */
	static class NoGarbageHandler extends Handler {

		WeakReference<CleaningGarbageActivity> activityRef;

		private NoGarbageHandler(CleaningGarbageActivity activity) {
			activityRef = new WeakReference<>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			if (activityRef != null && activityRef.get() != null) {
				activityRef.get().onHandlerMessage(msg);
			}
		}
	}

	static class CleaningHandler extends Handler {

		WeakReference<CleaningGarbageActivity> activityRef;

		private CleaningHandler(CleaningGarbageActivity activity) {
			activityRef = new WeakReference<>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			if (activityRef != null && activityRef.get() != null) {
				activityRef.get().onHandlerMessage(msg);
			}
		}
	}

	private void onHandlerMessage(Message msg) {
		switch (msg.what) {
			// The no-garbage path always reports size 0 and flag false, which gives
			// CleanDoneActivity's fixed message.
			case MSG_FINISH_NO_GARBAGE:
				CleanDoneActivity.start(this, 0, false);
				noGarbageHandler.removeCallbacksAndMessages(null);
				finish();
				break;
			case MSG_FINISH_CLEAN://清理动画完成
				CleanDoneActivity.start(this, garbageSize, fromPush);
				cleaningHandler.removeCallbacksAndMessages(this);
				finish();
				break;
		}
	}

	@Override
	protected int getBarStyle() {
		return 2;
	}

	@Override
	public int getLayoutId(@Nullable Bundle savedInstanceState) {
		return R.layout.activity_cleaning_garbage;
	}

	private void readIntentExtras() {
		if (getIntent() != null) {
			garbageSize = getIntent().getLongExtra(EXTRA_GARBAGE_SIZE, 0);
			useCleanView = getIntent().getBooleanExtra(EXTRA_PUSH, true);
			// A null pushed string keeps the long extra's value, and a non-numeric one makes
			// parseLong throw NumberFormatException. In both cases fromPush becomes true, which
			// then forces the clean animation.
			if(getIntent().hasExtra(EXTRA_GARBAGE_SIZE_PUSHING)){
				String pushedSize = getIntent().getStringExtra(EXTRA_GARBAGE_SIZE_PUSHING);
				if(pushedSize != null){
					garbageSize = Long.parseLong(pushedSize);
				}
				fromPush = true;
			}
		}

		if(fromPush){
			useCleanView = true;
		}
	}

	/**
	 * Passes EXTRA_PUSH true, so this launch plays the clean animation; a size of 0 is later
	 * replaced by a random one.
	 */
	public static void startWithCleanedSize(Context context, long size) {
		if (context != null) {
			Intent i = new Intent(context, CleaningGarbageActivity.class);
			i.putExtra(EXTRA_GARBAGE_SIZE, size);
			i.putExtra(EXTRA_PUSH, true);
			context.startActivity(i);
		}
	}

	/**
	 * Returns null for a null context; the false flag selects the no-garbage animation unless the
	 * pushing extra is also present.
	 */
	public static Intent createIntent(Context context) {
		if (context != null) {
			Intent i = new Intent(context, CleaningGarbageActivity.class);
			i.putExtra(EXTRA_PUSH, false);
			return i;
		}
		return null;
	}

	public static void startFromAnyContext(Context context) {
		Intent i = CleaningGarbageActivity.createIntent(context);
		if (i != null) {
			if (!(context instanceof Activity)) {
				// 非界面context启动需要添加此标志，否则报错
				i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			}
			context.startActivity(i);
		}
	}


	private void loadAds() {
		final String[] adCodes;
		// Push launches use slot group B and in-app launches group A; only the first code of the
		// group is requested and saved.
		if (fromPush) {
			adCodes = AdPlacementIds.RESERVED_AD_SLOT_B;
		} else {
			adCodes = AdPlacementIds.RESERVED_AD_SLOT_A;
		}

		// If configs arrive within 3000 ms, a helper requests the ad and saves the loaded slot
		// under the first code; errors on either step are ignored.
		AdUtil.loadAdConfigsForMainThread(this, adCodes, 3000, false, new RequestCallback<List<AdConfigDbEntity>>() {
			@Override
			public void onSuccess(List<AdConfigDbEntity> dbEntities) {
				new XcAdHelper.Builder(CleaningGarbageActivity.this)
						.setTimeouts(3000, 3000)
						.setDelayTimes(0, 1000)
						.setAdCode(adCodes[0])
						.setLayoutId(R.layout.ad_clean_done)
						.setAdConfigs(new ArrayList<>(dbEntities))
						.setAdListener(new AdSlot2.AdListener() {
							@Override
							public void onLoaded(AdSlot2 adSlot, AbstractAdAdapter abstractAdAdapter) {
								AdUtil.saveAdHelper(adCodes[0], adSlot);
							}

							@Override
							public void onError(int code, String msg, String adCode) {
							}
						})
						.build()
						.requestAd();

			}

			@Override
			public void onFailure(int code, Throwable t) {
			}
		});
	}

	private void startCleanAnimation() {
		ViewKt.makeGone(mVgCleanEmpty);
		cleaningHandler = new CleaningHandler(this);
		cleanView = findViewById(R.id.clean_view);
		if(cleanView != null){
			cleanView.setCleanType(0);
		}

		//此处衔接图片清理功能,如果是静默清理就直接清理,否则就走正常流程.
		if (fromPush) {
			// The scan runs only for push launches and is independent of the animation, so this
			// screen may finish before deletion does.
			AlbumApplication.getInstance().picCacheConfig.getEngine().startLoad(this, new CleanPicCacheEngine.ScanListener() {

				@Override
				public void onUpdate() {

				}

				@Override
				public void onFinish() {
					// The emitter never signals; the Observable only runs the deletion loop on
					// Schedulers.io().
					Observable.create(new ObservableOnSubscribe<Boolean>() {
						@Override
						public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {

							List<CleanPicCacheInfo> checkedList = AlbumApplication.getInstance().picCacheConfig.getEngine().getCheckedList();
							for (CleanPicCacheInfo info : checkedList) {
								FileUtil.deleteFile(info.getFilePath());
							}
						}
					})
							.subscribeOn(Schedulers.io())
							.observeOn(Schedulers.io())
							.subscribe();
				}

				@Override
				public void onProgress() {

				}
			});
		}

		// The arithmetic is int: nextInt(103) gives 0..102, so 0 gives 530*1048576 = 555,745,280
		// bytes and 102 gives 662,700,032. Both stay below Integer.MAX_VALUE, so nothing overflows
		// before widening to long.
		if (garbageSize == 0) {
			// 垃圾大小：[530M,632M] 的随机数
			garbageSize = (new Random().nextInt(103) + 530) * 1024 * 1024;
		}
		cleanView.init();
		cleanView.setJunkSize(garbageSize);
		// The same garbageSize, random or not, is later passed to CleanDoneActivity, so the trophy
		// text and the result screen show one amount.
		cleanView.setTrophyContent("已为您清理" + FileSizeUtils.formatFileSize(garbageSize) + "垃圾");

		cleanView.setOnCleanAnimationListener(new CleanView.OnCleanAnimationListener() {
			@Override
			public void onFinish() {
				// Hands off to onHandlerMessage through the handler's queue instead of finishing
				// inside the view's callback.
				cleaningHandler.sendEmptyMessage(MSG_FINISH_CLEAN);
			}
		});
		cleanView.startAnimation(3000, 200);
	}

	private void startNoGarbageAnimation() {
		ViewKt.makeGone(mVgCleaning);
		noGarbageHandler = new NoGarbageHandler(this);
		// Finishes after a fixed 3000 ms regardless of the circle animation; onDestroy removes
		// this message if the screen is destroyed first.
		noGarbageHandler.sendEmptyMessageDelayed(MSG_FINISH_NO_GARBAGE, 3000);

		noGarbageBg = findViewById(R.id.cngbc);
		noGarbageBg.setSmallR(DisplayUtil.dp2px(this, 85.0F));
		noGarbageBg.setSmallR2(DisplayUtil.dp2px(this, 95.0F));
		new Thread(noGarbageBg).start();
	}

	@Override
	public void initData(@Nullable Bundle savedInstanceState) {
		readIntentExtras();

		if (useCleanView) {
			// 清理动画
			startCleanAnimation();
		} else {
			// 已经'很干净了'动画
			startNoGarbageAnimation();
		}

	}

	@Override
	public void onBackPressed() {
		// There is no super call, so back never closes the screen in either mode. The clean mode
		// shows a wait toast and logs the launch source, while the other mode only logs.
		if (useCleanView) {
			ToastUtil.showToast(this, "正在清理垃圾，请稍候");
			UmengAnalyticsProxy.trackEventPair(this,"photo_clean_wait_toast_show", fromPush ? "推送" : "应用内");
		}else{
			UmengAnalyticsProxy.trackEvent(this,"photo_clean_already_page_back_press");
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Teardown follows the same flag as initData, so only the objects that mode created are
		// released.
		if (useCleanView) {
			if (cleanView != null) {
				cleanView.cancelAnimation();
			}
		} else {
			if (animations != null) {
				for (Animation animation : animations) {
					animation.cancel();
				}
			}
			if(noGarbageBg != null){
				noGarbageBg.releaseView();
			}
			if(noGarbageHandler != null){
				noGarbageHandler.removeCallbacksAndMessages(null);
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (useCleanView) {
			UmengAnalyticsProxy.trackEventPair(this, "photo_clean_scan_anim_page_show", fromPush ? "推送" : "应用内");
		} else {
			UmengAnalyticsProxy.trackEvent(this, "photo_clean_already_page_show");
		}
	}
}
