/*
 * Shows a swipeable pager of greeting images, lets the user turn the watermark off once it is
 * unlocked, and shares or saves the current image through WeChat, the system share sheet or the
 * album. If the image file is missing, it is downloaded first. The screen opens in one of two
 * ways: from a photo and list passed in the intent, or from an "id" extra, in which case the
 * presenter loads that greeting and observeGreetingPhoto rebuilds the pager around it. The
 * fragments and photoList lists grow together, index for index, and the adapter reads the same
 * fragments list, so photos that observeGreetingPhotos appends appear after notifyDataSetChanged.
 * currentPhoto follows the selected page and is the photo the share buttons act on.
 */
package com.seldeno.picent.mvp.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.seldeno.picent.R;
import com.seldeno.picent.app.AdPlacementIds;
import com.seldeno.picent.app.base.BaseAlbumActivity;
import com.seldeno.picent.app.base.BaseObserver;
import com.seldeno.picent.app.base.DownloadTaskListener;
import com.seldeno.picent.app.view.CollectionsKt;
import com.seldeno.picent.app.view.ViewKt;
import com.seldeno.picent.app.utils.AdUtil;
import com.seldeno.picent.app.utils.AlbumUtils;
import com.seldeno.picent.app.utils.DownloadUtils;
import com.seldeno.picent.app.utils.EventTracker;
import com.seldeno.picent.app.utils.ShareIntents;
import com.seldeno.picent.app.utils.ToastUtil;
import com.seldeno.picent.app.utils.UmengAnalyticsProxy;
import com.seldeno.picent.app.utils.WxShareHelper;
import com.seldeno.picent.contract.MorningGreetingPhotoContract;
import com.seldeno.picent.app.listener.RequestCallback;
import com.seldeno.picent.di.component.MorningDetailComponent;
import com.seldeno.picent.mvp.model.entity.AdConfigDbEntity;
import com.seldeno.picent.mvp.model.entity.DownloadTask;
import com.seldeno.picent.mvp.model.entity.MorningGreetingEntity;
import com.seldeno.picent.mvp.presenter.MorningDetailPresenter;
import com.seldeno.picent.mvp.ui.dialog.LoadingDialog;
import com.seldeno.picent.mvp.ui.dialogfragment.AbsCommonConfirmDialog2;
import com.seldeno.picent.mvp.ui.dialogfragment.UnlockDialogFragment;
import com.seldeno.picent.mvp.ui.fragment.MorningGreetingImageFragment;
import com.seldeno.picent.mvp.ui.widget.RemoveWatermarkView;
import com.seldeno.picent.mvp.ui.widget.StateView;
import com.seldeno.picent.mvp.ui.widget.viewpager.transformer.ScaleInTransformer;

import com.jess.arms.di.component.AppComponent;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MorningGreetingDetailActivity extends BaseAlbumActivity<MorningDetailPresenter>
		implements MorningGreetingPhotoContract.MorningGreetingPhotoView {
	/**
	 * Keys for the extras that start writes and readIntentExtras reads back; EXTRA_ID below is not
	 * written by start but is read the same way.
	 */
	private static final String EXTRA_PHOTO = "param1";
	private static final String EXTRA_PHOTO_LIST = "param2";
	private static final String EXTRA_SHOW_WATERMARK = "param3";
	private static final String EXTRA_FLAG_FOUR = "param4";
	private static final String EXTRA_SHARE_OPTIONS = "param5";
	private static final String EXTRA_SOURCE = "param6";

	@BindView(R.id.vp_mgd_images) ViewPager mVpImages;
	@BindView(R.id.ly_mgd_remove_watermark) RemoveWatermarkView mLyRemoveWatermark;
	@BindView(R.id.btn_mgd_save_to_disk) ViewGroup mBtnSaveToDisk;
	@BindView(R.id.btn_mgd_share_friends) ViewGroup mBtnShareFriends;
	@BindView(R.id.btn_mgd_share_moments) ViewGroup mBtnShareMoments;
	@BindView(R.id.stateView) StateView mStateView;

	private ImagePagerAdapter pagerAdapter;
	/**
	 * One fragment per entry of photoList, in the same order; ImagePagerAdapter holds this same
	 * list, so changes here reach the pager once the adapter is notified or rebuilt.
	 */
	private List<MorningGreetingImageFragment> fragments = new ArrayList<>();
	private List<MorningGreetingEntity.GreetingPhotoListBean> photoList = new ArrayList<>();

	private boolean fromDiscover;
	private MorningGreetingEntity.GreetingPhotoListBean currentPhoto;
	private boolean showWatermark;     // 模板是否带水印
	private boolean showWatermarkOnPage;     // 是否显示水印。当用户手动去水印时，改为false。
	private boolean watermarkRemoved;   // 是否已解锁去水印。已解锁且勾选去水印时，点击返回需弹窗确认
	/**
	 * A string of digit characters, where "0", "1" and "2" keep the friends, moments and save
	 * buttons; for example "02" hides only the moments button, and null keeps all three.
	 */
	private String shareOptions;

	private String sourcePage;
	/**
	 * Greeting id from the "id" extra; when non-empty, setupContent loads that greeting instead of
	 * using the photos passed in the intent.
	 */
	private String stateId;
	static final String EXTRA_ID = "id";

	/**
	 * photoList is cast to Serializable, so callers must pass a serializable list such as
	 * ArrayList; a null context does nothing.
	 */
	public static void start(Context context, MorningGreetingEntity.GreetingPhotoListBean photo,
			List<MorningGreetingEntity.GreetingPhotoListBean> photoList, boolean showWatermark, boolean fromDiscover, String shareOption, String source) {
		if (context == null) {
			return;
		}
		Intent intent = new Intent(context, MorningGreetingDetailActivity.class);
		intent.putExtra(EXTRA_PHOTO, photo);
		intent.putExtra(EXTRA_PHOTO_LIST, (Serializable) photoList);
		intent.putExtra(EXTRA_SHOW_WATERMARK, showWatermark);
		intent.putExtra(EXTRA_FLAG_FOUR, fromDiscover);
		intent.putExtra(EXTRA_SHARE_OPTIONS, shareOption);
		intent.putExtra(EXTRA_SOURCE, source);
		context.startActivity(intent);
	}

	@Override
	public int getLayoutId(@Nullable Bundle savedInstanceState) {
		return R.layout.activity_morning_greeting_detail;
	}

	@Override
	public void setupActivityComponent(@NonNull AppComponent appComponent) {
		MorningDetailComponent
				.builder()
				.setAppComponent(appComponent)
				.setView(this)
				.build()
				.inject(this);
	}

	@Override
	public void initData(@Nullable Bundle savedInstanceState) {
		// Order matters: setupContent reads the fields that readIntentExtras fills.
		readIntentExtras();
		setupContent();       // 设置图片内容
		loadWatermarkAd();      // 加载广告数据
	}

	@Override
	protected void onResume() {
		super.onResume();
		EventTracker.onEventInternal("祝福问候详情页展示统计", this, "greeting_detail_page_show");
	}

	/**
	 * Copies the passed list and then appends currentPhoto at the end, so with [A, B] passed and C
	 * as the photo, photoList becomes [A, B, C]; showWatermark defaults to true when its extra is
	 * absent.
	 */
	private void readIntentExtras() {
		if (getIntent() == null) {
			return;
		}
		currentPhoto = (MorningGreetingEntity.GreetingPhotoListBean) getIntent().getSerializableExtra(EXTRA_PHOTO);
		List<MorningGreetingEntity.GreetingPhotoListBean> list = (List<MorningGreetingEntity.GreetingPhotoListBean>) getIntent()
				.getSerializableExtra(EXTRA_PHOTO_LIST);
		showWatermark = getIntent().getBooleanExtra(EXTRA_SHOW_WATERMARK, true);
		fromDiscover = getIntent().getBooleanExtra(EXTRA_FLAG_FOUR, false);
		shareOptions = getIntent().getStringExtra(EXTRA_SHARE_OPTIONS);
		if (list != null) {
			photoList.addAll(list);
		}
		photoList.add(currentPhoto);
		// The page flag starts equal to the template flag; only the remove-watermark checkbox
		// changes it afterwards.
		showWatermarkOnPage = showWatermark;
		sourcePage = getIntent().getStringExtra(EXTRA_SOURCE);
		stateId = getIntent().getStringExtra(EXTRA_ID);
	}

	private void setupContent() {
		EventTracker.onEventInternal("祝福问候详情页图片展示统计", this, "greeting_detail_pic_show");

		// With no id, the photos came through the intent and pages are built at once; with an id,
		// pages arrive later through observeGreetingPhoto.
		if (TextUtils.isEmpty(stateId)) {
			if (mStateView != null) {
				mStateView.setStateType(1);
			}
			// Without a passed photo there is nothing to open on, so the page reports the error,
			// closes, and skips the rest of the setup.
			if (currentPhoto == null) {
				ToastUtil.showToast(this, "出现错误");
				UmengAnalyticsProxy.reportErrorWithTag(this, "问候图详情页携带模板错误", "mCurrentGreetingPhoto = null");
				finish();
				return;
			}

			// Fragments must exist before setupViewPager hands the list to the adapter; each one
			// starts with the current page watermark flag.
			for (int i = 0; i < photoList.size(); i++) {
				fragments.add(MorningGreetingImageFragment.newInstance(photoList.get(i), showWatermarkOnPage));
			}

			// Hands the current photo's id and category id, as strings, to the presenter with the
			// entry flags; the same call is repeated when the user reaches the last page.
			mPresenter.onGreetingPhotosLoaded(7,
					"" + currentPhoto.getId(), "" + currentPhoto.getCurrentCategoryId(), fromDiscover, sourcePage);

			setupViewPager();

			// The remove-watermark toggle is offered only for templates that carry a watermark.
			if (showWatermark) {
				ViewKt.setVisible(mLyRemoveWatermark);      // 显示去除水印按钮
			} else {
				ViewKt.makeInvisible(mLyRemoveWatermark);   // 隐藏去除水印按钮
			}

			if (shareOptions != null) {
				if (!shareOptions.contains("0")) {
					ViewKt.makeGone(mBtnShareFriends);
				}
				if (!shareOptions.contains("1")) {
					ViewKt.makeGone(mBtnShareMoments);
				}
				if (!shareOptions.contains("2")) {
					ViewKt.makeGone(mBtnSaveToDisk);
				}
			}
		} else {
			// In id mode the toggle is shown regardless of showWatermark, and the state view's
			// button retries loadGreetingDetail with the same id.
			ViewKt.setVisible(mLyRemoveWatermark);

			mPresenter.loadGreetingDetail(stateId);
			mStateView.setOnButtonClickListener(new StateView.OnButtonClickListener() {
				@Override
				public void onClick(int which) {
					mPresenter.loadGreetingDetail(stateId);
				}
			});
		}

		// Registered in both modes. showWatermarkOnPage becomes true only when the template has a
		// watermark and the box is unchecked; for example, showWatermark true with checked true
		// gives false. Only the visible fragment is updated here, and other pages pick up the flag
		// in onPageSelected.
		mLyRemoveWatermark.setOnCheckedListener(new RemoveWatermarkView.OnCheckedListener() {
			@Override
			public void onChecked(boolean checked) {
				// 用户选择去水印时，取消显示
				showWatermarkOnPage = !checked && showWatermark;
				// 设置图片是否显示水印
				int currentItem = mVpImages.getCurrentItem();
				// The range check covers the time before any page exists, such as id mode before
				// the greeting has loaded.
				if (CollectionsKt.isIndexInRange(fragments, currentItem)) {
					MorningGreetingImageFragment fragment = fragments.get(currentItem);
					if (fragment != null) {
						fragment.setWatermarkEnabled(showWatermarkOnPage);
					}
				}
			}
		});
	}

	/**
	 * Also called from observeGreetingPhoto; each call builds a fresh adapter over the same
	 * fragments list and adds one more page-change listener.
	 */
	private void setupViewPager() {
		pagerAdapter = new ImagePagerAdapter(getSupportFragmentManager(), fragments);
		mVpImages.setPageTransformer(true, new ScaleInTransformer());
		mVpImages.setPageMargin((int) getResources().getDimension(R.dimen.dp15));
		mVpImages.setAdapter(pagerAdapter);
		// Opens on the first entry equal to currentPhoto, since List.indexOf uses equals; with [A,
		// B] passed and C as the photo, this is index 2.
		mVpImages.setCurrentItem(photoList.indexOf(currentPhoto));

		// Keeps up to three pages on each side of the current one alive, so nearby images are not
		// recreated while swiping back and forth.
		mVpImages.setOffscreenPageLimit(3);
		mVpImages.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageSelected(int position) {
				EventTracker.onEventInternal("祝福问候详情页图片展示统计", MorningGreetingDetailActivity.this, "greeting_detail_pic_show");

				// currentPhoto follows the selected page, so the share buttons act on the visible
				// image.
				if (CollectionsKt.isIndexInRange(photoList, position)) {
					currentPhoto = photoList.get(position);
				}

				// Reapplies the page flag, so a page created before the toggle changed still shows
				// the current choice.
				MorningGreetingImageFragment fragment = fragments.get(position);
				fragment.setWatermarkEnabled(showWatermarkOnPage);  // 设置图片是否显示水印

				// Reaching the last page asks for more, using the last photo as the anchor; with 5
				// fragments this fires at position 4.
				if (position == fragments.size() - 1) {
					// 滑动到最后一页，加载数据
					MorningGreetingEntity.GreetingPhotoListBean lastGreetingPhoto = CollectionsKt.getLastOrNull(photoList);
					if (lastGreetingPhoto != null) {
						mPresenter.onGreetingPhotosLoaded(7,
								"" + lastGreetingPhoto.getId(),
								"" + lastGreetingPhoto.getCurrentCategoryId(),
								fromDiscover, sourcePage);
					}
				}
			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
	}

	/**
	 * Loads ad configs for the watermark placements and, when at least one comes back, passes the
	 * first to the toggle; a failure leaves the toggle unchanged.
	 */
	private void loadWatermarkAd() {
		AdUtil.loadAdConfigListOnMainThread(this, AdPlacementIds.GREETING_WATERMARK_IDS,
				true, new RequestCallback<List<AdConfigDbEntity>>() {
					@Override
					public void onSuccess(List<AdConfigDbEntity> adConfigDbEntities) {
						if (CollectionsKt.isIndexInRange(adConfigDbEntities, 0)) {
							AdConfigDbEntity adConfigDbEntity = adConfigDbEntities.get(0);
							if (mLyRemoveWatermark != null) {
								mLyRemoveWatermark.setText(adConfigDbEntity);
							}
						}
					}

					@Override
					public void onFailure(int errorCode, Throwable t) {

					}
				});
	}

	@Override
	public void onBackPressed() {
		exitPage();
	}

	@OnClick(R.id.iv_page_back)
	public void onBackClicked() {
		exitPage();
	}

	private void exitPage() {
		// A confirmation is shown only when leaving would lose something: the box is checked, the
		// watermark was unlocked in this activity, and the first watermark placement's config
		// exists and is open.
		AdConfigDbEntity configEntity = AdUtil.getFirstAdConfig(AdPlacementIds.GREETING_WATERMARK_IDS[0]);
		// 勾选去水印、已解锁去水印且广告配置开启时，点击返回弹出二次确认窗口，其他情况均直接关闭页面
		if (mLyRemoveWatermark.isChecked() && watermarkRemoved && configEntity != null && configEntity.isAdOpen()) {
			new ExitConfirmDialog().showInActivity(this);
		} else {
			finish();
		}
	}

	@OnClick({R.id.btn_mgd_share_friends, R.id.btn_mgd_share_moments, R.id.btn_mgd_save_to_disk, R.id.btn_mgd_share_more})
	public void onShareClicked(View view) {

		if (currentPhoto == null) {
			ToastUtil.showToast(this, "下载失败");
			return;
		}
		// The watermark choice is stored on the photo first, so getDownloadFile and any download
		// below both see the page's current setting.
		currentPhoto.setShowWatermark(showWatermarkOnPage);
		File downloadFile = currentPhoto.getDownloadFile();

		// Each button uses the file if it already exists; otherwise it records a shareType and
		// downloads, and onTaskStart in downloadCurrentPhoto finishes the action chosen by that
		// shareType.
		switch (view.getId()) {
			case R.id.btn_mgd_share_friends: {
				if (downloadFile.exists()) {
					ToastUtil.showToast(this, "正在跳转微信...");

					if (currentPhoto.getPhotoType() == 1) {
						WxShareHelper.getInstance(this).shareEmoji(this, downloadFile.getAbsolutePath());
					} else {
						WxShareHelper.getInstance(this).shareImage(this, downloadFile.getAbsolutePath(), 0);
					}
				} else {
					currentPhoto.setShareType("download_share_to_friends");
					downloadCurrentPhoto();
				}
				trackButtonClick("微信好友");
				break;
			}
			case R.id.btn_mgd_share_moments: {
				// Type 1 is what this branch treats as a GIF; the return skips the download,
				// trackButtonClick and the Umeng tag below.
				if (currentPhoto.getPhotoType() == 1) {
					ToastUtil.showToast(this, "gif动图不支持分享到朋友圈");
					return;
				}
				if (downloadFile.exists()) {
					ToastUtil.showToast(this, "正在跳转微信...");
					WxShareHelper.getInstance(this).shareImage(this, downloadFile.getAbsolutePath(), 1);
				} else {
					currentPhoto.setShareType("download_share_to_moment");
					downloadCurrentPhoto();
				}
				trackButtonClick("朋友圈");
				break;
			}
			case R.id.btn_mgd_save_to_disk: {
				if (downloadFile.exists()) {
					ToastUtil.showToast(this, "图片已保存至相册");
				} else {
					currentPhoto.setShareType("just_download");
					downloadCurrentPhoto();
				}
				trackButtonClick("下载保存");
				break;
			}
			case R.id.btn_mgd_share_more: {
				if (downloadFile.exists()) {
					ShareIntents.shareFile(this, downloadFile.getAbsolutePath());
				} else {
					currentPhoto.setShareType("download_share_more");
					downloadCurrentPhoto();
				}
				trackButtonClick("更多应用");
				break;
			}
		}

		// Reached on every branch except the null-photo and GIF-to-moments early returns.
		UmengAnalyticsProxy.addUmengTags(this, "分享了问候祝福的用户");
	}

	private void downloadCurrentPhoto() {
		if (currentPhoto == null) {
			ToastUtil.showToast(this, "图片下载失败，请检查网络");
			return;
		}
		// This is a one-element array so the anonymous listeners can write the disposable. It
		// stays null until onTaskFail, where DownloadUtils hands it over once subscribed (its
		// onTaskStart reports completion, onTaskComplete progress and onTaskPause failure).
		final Disposable[] disposableHolder = {null};

		// The dialog is created here but only shown from onTaskFail; closing it disposes the
		// download once a disposable has been handed over.
		LoadingDialog loadingDialog = LoadingDialog.newInstance();
		loadingDialog.setCloseListener(new LoadingDialog.OnCloseListener() {
			@Override
			public void onClose(DialogFragment dialog) {
				if (disposableHolder[0] != null && !disposableHolder[0].isDisposed()) {
					disposableHolder[0].dispose();
					EventTracker.onEvent(MorningGreetingDetailActivity.this, "greeting_download_dialog_close_click");
				}
			}
		});
		DownloadUtils.downloadGreetingPhoto(this, currentPhoto, new DownloadTaskListener<MorningGreetingEntity.GreetingPhotoListBean>() {
			@Override
			public void onTaskStart(@NonNull @io.reactivex.annotations.NonNull DownloadTask<MorningGreetingEntity.GreetingPhotoListBean> task) {
				// This is the success path under the listener mapping above: the file is reported
				// and tracked, registered with the media scanner so it appears in the gallery, and
				// then the action recorded in shareType is carried out.
				loadingDialog.setText("正在下载原图100%", false);
				loadingDialog.dismiss();

				if (currentPhoto == null) {
					ToastUtil.showToast(MorningGreetingDetailActivity.this, "图片下载失败，请检查网络");
					return;
				}
				AlbumUtils.reportGreetingPhoto(MorningGreetingDetailActivity.this, currentPhoto.getId());

				EventTracker.onEvent(MorningGreetingDetailActivity.this,
						"greeting_download_result",
						"download_result", "成功",
						"greeting_pic_name", currentPhoto.getId());

				// 通知媒体库扫描下载的文件
				MorningGreetingDetailActivity.this.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE",
						Uri.fromFile(currentPhoto.getDownloadFile())));

				// The shareType strings match those set in onShareClicked; a value that matches
				// none performs no action beyond the tracking.
				if (currentPhoto.getShareType().equalsIgnoreCase("download_share_to_friends")) {
					if (currentPhoto.getPhotoType() == 1) {
						WxShareHelper.getInstance(MorningGreetingDetailActivity.this).shareEmoji(MorningGreetingDetailActivity.this, currentPhoto.getDownloadFile().getAbsolutePath());
					} else {
						WxShareHelper.getInstance(MorningGreetingDetailActivity.this).shareImage(MorningGreetingDetailActivity.this, currentPhoto.getDownloadFile().getAbsolutePath(), 0);
					}
				} else if (currentPhoto.getShareType().equalsIgnoreCase("download_share_to_moment")) {
					WxShareHelper.getInstance(MorningGreetingDetailActivity.this).shareImage(MorningGreetingDetailActivity.this, currentPhoto.getDownloadFile().getAbsolutePath(), 1);
				} else if (currentPhoto.getShareType().equalsIgnoreCase("just_download")) {
					ToastUtil.showToast(MorningGreetingDetailActivity.this, "图片已保存至相册");
				} else if (currentPhoto.getShareType().equalsIgnoreCase("download_share_more")) {
					ShareIntents.shareFile(MorningGreetingDetailActivity.this, currentPhoto.getDownloadFile().getAbsolutePath());
				}

				EventTracker.onEvent(MorningGreetingDetailActivity.this,
						"greeting_download_result",
						"download_result", "成功",
						"greeting_pic_name", currentPhoto.getId());
			}

			@Override
			public void onTaskPause(@NonNull @io.reactivex.annotations.NonNull DownloadTask<MorningGreetingEntity.GreetingPhotoListBean> task) {
				// Failure path: the dialog closes, a network hint is shown, and a failed result is
				// tracked when a photo is still set.
				loadingDialog.dismiss();
				ToastUtil.showToast(MorningGreetingDetailActivity.this, "图片下载失败，请检查网络");

				if (currentPhoto != null) {
					EventTracker.onEvent(MorningGreetingDetailActivity.this,
							"greeting_download_result",
							"download_result", "失败",
							"greeting_pic_name", currentPhoto.getId());
				}
			}

			@Override
			public void onTaskFail(@NonNull @io.reactivex.annotations.NonNull DownloadTask<MorningGreetingEntity.GreetingPhotoListBean> task) {
				// The disposable is stored before the dialog is shown, so a close from the dialog
				// can cancel the running download.
				disposableHolder[0] = task.getDisposable();
				loadingDialog.showWithOptions(MorningGreetingDetailActivity.this, "正在准备下载...", true, 3000);
			}

			@Override
			public void onTaskComplete(@NonNull @io.reactivex.annotations.NonNull DownloadTask<MorningGreetingEntity.GreetingPhotoListBean> task) {
				// The int cast truncates the percent, so 57.9 shows as 57%.
				loadingDialog.setText("正在下载原图" + (int) task.getProgress().getPercent() + "%", false);
			}
		});
	}

	/**
	 * Three cases. A checked box is unchecked; an unchecked box is checked directly once unlocked;
	 * otherwise requestUnlock decides, and the box is checked only if the unlock succeeds. The
	 * tracked state uses the value read before the click, so "取消勾选" means the box had been
	 * checked.
	 */
	@OnClick(R.id.ly_mgd_remove_watermark)
	public void onRemoveWatermarkClicked() {
		boolean checked = mLyRemoveWatermark.isChecked();
		if (checked) {    // 当前已勾选去水印，点击取消
			mLyRemoveWatermark.setButtonChecked(false);
		} else {          // 当前未勾选去水印，点击时
			if (watermarkRemoved) {   // 如果已经去掉了水印，则点击直接勾选
				if (mLyRemoveWatermark != null) {
					mLyRemoveWatermark.setButtonChecked(true);
				}
			} else {                // 如果没有去水印，则检查会员状态，非会员弹出解锁弹窗
				requestUnlock();
			}
		}
		EventTracker.onEventInternal("祝福问候详情页去水印点击统计", this, "greeting_detail_watermark_show", "state", checked ? "取消勾选" : "勾选");
	}

	/**
	 * VIP users unlock at once; non-VIP users, and any failure of the VIP check, get the unlock
	 * dialog. A failed unlock in the dialog only shows a toast and leaves the box unchecked.
	 */
	private void requestUnlock() {
		AlbumUtils.checkAndOpenVip(new RequestCallback<Boolean>() {
			@Override
			public void onSuccess(Boolean isVip) {
				if (isVip) {
					unlockWatermark();
				} else {
					showUnlockDialog();
				}
			}

			// Declared inside the callback so that onSuccess and onFailure share it.
			private void showUnlockDialog() {
				UnlockDialogFragment.newInstance()
						.setAdCodes(AdPlacementIds.GREETING_WATERMARK_IDS)
						.setTitle("开通VIP会员,享受多重特权")
						.setSourceTag("免费去水印")
						.setExtraInfo("无水印等多重特权")
						.setVipUnlockArgs(currentPhoto == null ? null : currentPhoto.getTitle(), "早安问候")
						.setUnlockListener(new UnlockDialogFragment.UnlockResultListener() {
							@Override
							public void onUnlocked(boolean result) {
								if (result) {
									unlockWatermark();
								} else {
									ToastUtil.showToast(MorningGreetingDetailActivity.this, "解锁失败");
								}
							}
						})
						.setActionListener(new UnlockDialogFragment.UnlockActionListener() {
							@Override
							public void onResumed() {
								EventTracker.onEvent(MorningGreetingDetailActivity.this, "payment_popup_show", "feature_name", "早安问候");
							}
						}).showSafely(MorningGreetingDetailActivity.this);
			}

			@Override
			public void onFailure(int errorCode, Throwable t) {
				showUnlockDialog();
			}
		});
	}

	/**
	 * 解锁去水印。
	 */
	private void unlockWatermark() {
		// Records the unlock for the rest of this activity's life, so later clicks check the box
		// without requestUnlock, and exitPage may ask for confirmation.
		watermarkRemoved = true;
		if (mLyRemoveWatermark != null) {
			mLyRemoveWatermark.setButtonChecked(true);
		}
	}

	/**
	 * Sends two events for each button click: one that includes the page name and one that does
	 * not.
	 */
	private void trackButtonClick(String button) {
		EventTracker.onEventInternal("问候祝福图点击功能按钮", this, "greeting_btn_click",
				"greeting_page_name", "详情页", "greeting_pic_btn", button);
		EventTracker.onEventInternal("祝福问候详情页按钮点击统计", this,
				"greeting_detail_btn_click", "greeting_pic_btn", button);
	}

	@Override
	public Observer<MorningGreetingEntity.GreetingPhotoListBean> observeGreetingPhoto() {
		// Used in id mode. onSubscribe shows state 2 while loading, onError shows state 3 and
		// leaves the retry button to call loadGreetingDetail again, and onNext rebuilds the pager.
		return new BaseObserver<MorningGreetingEntity.GreetingPhotoListBean>() {
			@Override
			public void onNext(MorningGreetingEntity.GreetingPhotoListBean bean) {
				// A single loaded greeting replaces every page and every entry of photoList.
				super.onNext(bean);
				fragments.clear();
				photoList.clear();
				photoList.add(bean);
				currentPhoto = bean;
				fragments.add(MorningGreetingImageFragment.newInstance(bean, showWatermark));
				// A fresh adapter is needed because both lists were just cleared; the presenter
				// call then works as in intent mode, so more photos can follow this one.
				setupViewPager();
				if (mStateView != null) {
					mStateView.setStateType(1);
				}
				mPresenter.onGreetingPhotosLoaded(7,
						"" + bean.getId(), "" + bean.getCurrentCategoryId(), fromDiscover, sourcePage);
			}

			@Override
			public void onSubscribe(Disposable d) {
				super.onSubscribe(d);
				if (mStateView != null) {
					mStateView.setStateType(2);
				}
			}

			@Override
			public void onError(Throwable e) {
				super.onError(e);
				if (mStateView != null) {
					mStateView.setStateType(3);
				}
			}
		};
	}

	@Override
	public Observer<List<MorningGreetingEntity.GreetingPhotoListBean>> observeGreetingPhotos() {
		// Appends a page of photos; an empty list changes nothing. Both lists grow together so
		// positions keep matching, and notifyDataSetChanged makes getCount follow: with 3 pages
		// and 4 results the count becomes 7, and position 6 triggers the next load.
		return new BaseObserver<List<MorningGreetingEntity.GreetingPhotoListBean>>() {
			@Override
			public void onNext(List<MorningGreetingEntity.GreetingPhotoListBean> photos) {
				if (photos.isEmpty()) {
					return;
				}
				for (MorningGreetingEntity.GreetingPhotoListBean photo : photos) {
					MorningGreetingImageFragment fragment = MorningGreetingImageFragment.newInstance(photo, showWatermarkOnPage);
					fragments.add(fragment);
				}
				photoList.addAll(photos);

				pagerAdapter.notifyDataSetChanged();
			}
		};
	}

	/**
	 * Holds the activity's fragments list by reference, so its count follows that list without any
	 * copying.
	 */
	static class ImagePagerAdapter extends FragmentStatePagerAdapter {
		private List<MorningGreetingImageFragment> fragments;

		public ImagePagerAdapter(FragmentManager fm, List<MorningGreetingImageFragment> fragments) {
			super(fm);
			this.fragments = fragments;
		}

		@Override
		public Fragment getItem(int position) {
			// Out-of-range positions return null instead of throwing.
			if (CollectionsKt.isIndexInRange(fragments, position)) {
				return fragments.get(position);
			} else {
				return null;
			}
		}

		@Override
		public int getCount() {
			// A null list gives zero pages.
			return fragments == null ? 0 : fragments.size();
		}
	}

	/**
	 * Public and static, as a DialogFragment must be for the framework to recreate it. Confirming
	 * finishes the host activity and then dismisses; cancelling, tapping outside or pressing back
	 * only closes the dialog.
	 */
	public static class ExitConfirmDialog extends AbsCommonConfirmDialog2 {
		@Override
		protected void initContent(TextView tvConfirmContent) {
			tvConfirmContent.setText("当前已经去除了水印，退出后去水印将失效，确定退出吗？");
			tvConfirmContent.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
			tvConfirmContent.setTextColor(ContextCompat.getColor(context, R.color.gray_666666));
		}

		@Override
		protected void initTitle(TextView tvTitle) {
			ViewKt.setVisible(tvTitle);
			tvTitle.setText("确定要退出吗？");
			tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
			tvTitle.setTextColor(ContextCompat.getColor(context, R.color.black));
		}

		@Override
		protected boolean isCanceledOnTouchOutside() {
			return true;
		}

		@Override
		protected boolean isCancelableByUser() {
			return true;
		}

		@Override
		protected void initOkButton(TextView btnOk) {
			btnOk.setText("退出");
		}

		@Override
		protected void initCancelButton(TextView btnCancel) {
			btnCancel.setText("取消");
		}

		@Override
		protected void clickCancel(TextView btnCancel) {
			dismiss();
		}

		@Override
		protected void clickOk(TextView btnOk) {
			// The host can be null when the dialog is no longer attached; in that case only the
			// dismiss runs.
			if (getHostActivity() != null) {
				getHostActivity().finish();
			}
			dismiss();
		}
	}
}
