/*
 * Shows a full-screen splash ad before the main screen, or goes straight to the main screen when
 * the debug switch turns splash ads off. It chooses the ad key, position ids, request mode,
 * timeouts and delays by whether a stored launch time is zero, then builds and sends one request.
 * The request's failure and empty-success callbacks, the close callback and the end of the
 * countdown all call navigateToMain. The render callback starts a one-second countdown on the ad's
 * skip TextView, and the show callback sets adShown, which makes onResume leave for the main
 * screen and onPause stop the countdown. navigateToMain cancels the countdown, starts MainActivity
 * and finishes; onDestroy cancels the countdown as well.
 */
package com.seldeno.picent.mvp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.seldeno.ad.AdRequester;
import com.seldeno.ad.core.model.AdInfo;
import com.seldeno.ad.entity.AdObject;
import com.seldeno.ad.listener.AdCloseListener;
import com.seldeno.ad.listener.AdRenderListener;
import com.seldeno.ad.listener.AdShowListener;
import com.seldeno.next.common.commonutils.SpUtils;
import com.seldeno.picent.R;
import com.seldeno.picent.app.base.BaseAlbumActivity;
import com.seldeno.picent.app.base.BaseObserver;
import com.seldeno.picent.app.navigation.ActivityNavigator;
import com.seldeno.picent.app.utils.AdConfigUtils;
import com.seldeno.picent.app.utils.EventTracker;
import lib.log.core.Logger;
import com.seldeno.picent.app.utils.ToastUtil;
import com.seldeno.picent.mvp.ui.ad.splash.SplashAdRequestBuilder;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 动屏广告页面
 */

public class SplashAdActivity2 extends BaseAlbumActivity {

	@BindView(R.id.vg_fullscreen_ad_container)
	ViewGroup mFlContainer;

	/**
	 * Set only in the show callback and never reset, so once the ad has appeared, any later resume
	 * of this screen leaves for the main screen.
	 */
	private boolean adShown;//广告是否展示,若展示则为true
	/**
	 * Stays null until a render with a TextView skip view starts the countdown; cancelCountdown
	 * checks for that.
	 */
	private Disposable countdownDisposable;

	public static void launch(Activity activity) {
		// A null activity does nothing; the transition is applied after startActivity.
		if (activity != null) {
			activity.startActivity(new Intent(activity, SplashAdActivity2.class));
			ActivityNavigator.applyTransition(activity);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// If the ad was shown and the screen was then left and resumed, it goes on to the main
		// screen instead of showing the ad again.
		if (adShown) {
			navigateToMain();
		}
	}

	@Override
	protected int getBarStyle() {
		return 3;
	}

	@Override
	public int getLayoutId(Bundle savedInstanceState) {
		return R.layout.activity_splash_ad;
	}


	@Override
	public void initData(Bundle savedInstanceState) {
		if (!DebugSwitchActivity.isSplashAdEnabled()) {
			// Navigating before the toast and returning early means no ad request is built at all.
			navigateToMain();
			ToastUtil.showToast(this, "开屏广告关闭,可在调试页面开启");
			return;
		}
		showSplashAd();
	}

	private void showSplashAd() {
		// A missing value falls back to 0L, so a launch counts as first until some nonzero time is
		// stored under that key.
		boolean isFirstLaunch = (SpUtils.getInstance()
				.getLongOrDefault("key_time_of_launching_main", 0L) == 0);
		SplashAdRequestBuilder adBuilder =
				new SplashAdRequestBuilder(this);

		AdRequester.Builder realAdBuilder;
		List<String> adPosIds;
		// First launch uses one key, mode 1, two timeouts (5000, 2000) and two zero delays; later
		// launches merge three keys, use mode 2, three 7000 timeouts and delays of 0, 2000 and
		// 4000.
		if (isFirstLaunch) {
			adPosIds = Arrays.asList(AdConfigUtils.getPositionIds("album_first_open_splash_ad_new"));
			realAdBuilder = adBuilder
					.setAdKey("album_first_open_splash_ad_new")
					.setRequestMode(1)
					.setTimeouts(new int[]{5000, 2000})
					.setDelays(new int[]{0, 0});
		} else {
			adPosIds = Arrays.asList(AdConfigUtils.mergePositionIds("album_open_splash_ad_new", "album_open_splash_ad_backup1", "album_open_splash_ad_backup2"));
			realAdBuilder = adBuilder
					.setAdKey("album_open_splash_ad_new")
					.setRequestMode(2)
					.setTimeouts(7000, 7000, 7000)
					.setDelays(0, 2000, 4000);
		}

		realAdBuilder
				.setPositionIds(new ArrayList<>(adPosIds))
				.setLayoutId(R.layout.ad_splash)
				.setContainer(mFlContainer)
				.setRequestListener(new AdRequester.RequestListener() {
					@Override
					public void onSuccess(AdRequester requester, AdInfo topInfo) {
						// A success with a null requester or no ad is handled like a failure, so
						// the user is never left on an empty screen.
						if (requester == null || !requester.hasAd()) {
							navigateToMain();
						}
					}

					@Override
					public void onFailure(int errno, String detail, String errMsg) {
						Logger.debug("[DispenseActivity:801]:[onFailure]---> 广告调度失败", errno, detail, errMsg);
						navigateToMain();
					}
				})
				.setRenderListener(new AdRenderListener() {
					@Override
					public void onRender(AdObject adObject, AdInfo topInfo) {
						// If the skip view is not a TextView, no countdown runs, and leaving
						// depends on the close callback or a later resume after the ad was shown.
						if (adObject.skipView instanceof TextView) {
							TextView textView = (TextView) adObject.skipView;
							startCountdown(textView, isFirstLaunch);
						}
					}
				})
				.setShowListener(new AdShowListener() {
					@Override
					public void onShow(AdInfo info) {
						adShown = true;
					}

					@Override
					public void onClick(AdInfo info) {

					}
				})
				.setCloseListener(new AdCloseListener() {
					@Override
					public void onClose(AdInfo info, boolean skipped) {
						// Whether the ad was skipped or closed normally, the result is the same.
						navigateToMain();
					}
				})
				.build()
				.request();
	}

	/**
	 * 更改设置的倒计时
	 */
	private void startCountdown(TextView textView, final boolean isFirstLaunch) {
		// Emits 0, 1, 2 and so on, the first at once and then one per second, and delivers them on
		// the main thread so the skip text can be set.
		Observable.interval(0, 1, TimeUnit.SECONDS)
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new BaseObserver() {
					@Override
					public void onSubscribe(Disposable disposable) {
						countdownDisposable = disposable;
					}

					@Override
					public void onNext(Object tick) {
						onTick((Long) tick);
					}

					public void onTick(Long i) {
						// Tick 0 shows 5s, tick 3 shows 2s, and tick 5 shows 0s and then leaves.
						int second = (int) (5 - i);
						textView.setText("跳过 " + second + "s");
						// navigateToMain disposes the interval at tick 5, so later ticks never
						// arrive; the event name depends on whether this is a first launch.
						if (i >= 5) {
							Logger.debug("[SplashAdActivity:91]:[accept]---> 开屏广告", "5s自动跳过");
							navigateToMain();
							if (isFirstLaunch) {
								EventTracker.onEvent(SplashAdActivity2.this, "first_open_ad_auto_ignore");
							} else {
								EventTracker.onEvent(SplashAdActivity2.this, "open_ad_auto_ignore");
							}
						}
					}

					@Override
					public void onError(Throwable throwable) {
						// A countdown error ends the splash screen the same way a timeout does.
						navigateToMain();
						cancelCountdown();
						Logger.error("[SplashAdActivity2:151]:[onError]---> 广告错误", "原生广告倒计时错误", throwable);
					}
				});

	}

	private void navigateToMain() {
		// Cancelling first stops further ticks from updating the view or navigating again after
		// finish.
		cancelCountdown();
		MainActivity.start(SplashAdActivity2.this);
		finish();
	}

	@Override
	public void onBackPressed() {
		// 开屏页屏蔽返回键
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Before the ad has shown, pausing leaves the countdown running.
		if (adShown) {
			cancelCountdown();
		}
	}

	private void cancelCountdown(){
		// Can be called any number of times, including before any countdown exists.
		if (countdownDisposable != null && !countdownDisposable.isDisposed()) {
			countdownDisposable.dispose();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		cancelCountdown();
	}
}
