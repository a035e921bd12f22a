/*
 * Shows a non-cancelable promotional popup built from an ActivityEntity carried in the fragment
 * arguments. newInstance stores the entity; initData reads it back, dismissing at once if it is
 * absent, then fills the image and close button according to the entity's data type and records
 * the shown id and a shown flag in preferences. A tap on the image that passes the repeat-click
 * gate runs the activity action. A tap on close runs that action only with a closeRatio percent
 * chance and otherwise posts two EventBus events. show and onDismiss set and clear a static
 * keep-open flag on KeepOpenAdDialog for the time the dialog is visible.
 */
package com.seldeno.picent.mvp.ui.dialogfragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.seldeno.next.common.commonutils.SpUtils;
import com.seldeno.picent.R;
import com.seldeno.picent.app.AdPlacementIds;
import com.seldeno.picent.app.base.BaseObserver;
import com.seldeno.picent.app.push_message.MessageHandlerManager;
import com.seldeno.picent.app.utils.AdUtil;
import com.seldeno.picent.app.utils.AlbumUtils;
import com.seldeno.picent.app.utils.DebugLog;
import com.seldeno.picent.app.utils.EventTracker;
import com.seldeno.picent.app.utils.RepeatClickUtils;
import com.seldeno.picent.app.utils.UmengAnalyticsProxy;
import com.seldeno.picent.app.view.CollectionsKt;
import com.seldeno.picent.app.view.ToastKt;
import com.seldeno.picent.mvp.model.entity.ActivityEntity;
import com.seldeno.picent.mvp.model.entity.BannerEntity;
import com.seldeno.picent.mvp.ui.activity.ActivitiesActivity;
import com.bumptech.glide.Glide;
import com.jess.arms.utils.DeviceUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import org.simple.eventbus.EventBus;

/** 活动弹窗 */
public class ActivityDialogFragment extends BaseDialogFragment2 {

	/**
	 * Bundle key shared by newInstance, which writes the entity, and loadActivityEntity, which
	 * reads it back.
	 */
	private static final String								ACTIVITY_ENTITY_KEY = "activityEntity";

	@BindView(R.id.iv_image1) ImageView mIvImageView1;
	@BindView(R.id.fl_close) View mViewClose;
	@BindView(R.id.iv_ad_close) ImageView mIvClose;

	private ActivityEntity											activityEntity;
	/**
	 * Both click handlers call this before they dismiss the dialog; onDismiss does not call it, so
	 * a dismissal that does not come from a click leaves it uncalled.
	 */
	public DismissListener dismissListener;

	/**
	 * Starts ad config loading for four placements, the three ACTIVITY_* id sets and
	 * VIDEO_ALBUM_REWARD_IDS; the method clears nothing despite its name.
	 */
	private void clearDialogFlags(){
		AdUtil.loadAdConfigList(getActivity(), AdPlacementIds.ACTIVITY_ONE_AD_IDS);
		AdUtil.loadAdConfigList(getActivity(), AdPlacementIds.ACTIVITY_TWO_AD_IDS);
		AdUtil.loadAdConfigList(getActivity(), AdPlacementIds.ACTIVITY_THREE_AD_IDS);
		AdUtil.loadAdConfigList(getActivity(), AdPlacementIds.VIDEO_ALBUM_REWARD_IDS);
	}

	/**
	 * Hides the close area and shows it again after 3 seconds; the timer is bound to the fragment
	 * lifecycle and observed on the main thread, so the view is touched only on the UI thread.
	 */
	private void delayShowCloseButton() {
		if (mViewClose != null) {
			mViewClose.setVisibility(View.INVISIBLE);
		}
		Observable.timer(3, TimeUnit.SECONDS)
				.compose(bindToLifecycle())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new BaseObserver<Long>() {
					@Override
					public void onNext(Long aLong) {
						super.onNext(aLong);
						if (mViewClose != null) {
							mViewClose.setVisibility(View.VISIBLE);
						}
					}
				});
	}

	/**
	 * Passes the entity through arguments rather than a field, so it survives fragment recreation
	 * as long as ActivityEntity stays Serializable.
	 */
	public static ActivityDialogFragment newInstance(ActivityEntity activityEntity) {
		ActivityDialogFragment dialogFragment = new ActivityDialogFragment();
		Bundle args = new Bundle();
		args.putSerializable(ACTIVITY_ENTITY_KEY, activityEntity);
		dialogFragment.setArguments(args);
		return dialogFragment;
	}

	/**
	 * 按活动类型处理跳转消息或打开活动页
	 */
	private void performActivityAction() {
		// Returns early when the host is gone or finishing, because both branches below start UI
		// from getActivity().
		if (getActivity()==null || getActivity().isFinishing() || getActivity().isDestroyed()) {
			return;
		}
		// Data type 1 dispatches the config params of the first banner item, and does nothing if
		// the list is empty; every other type, including a null entity, opens ActivitiesActivity.
		if (activityEntity != null && activityEntity.getActivityDataType() == 1) {
			BannerEntity bannerEntity = activityEntity.getActivityDataBanner();
			if (bannerEntity != null) {
				List<BannerEntity.DataListBean> dataListBeanList = bannerEntity.getDataList();
				if (CollectionsKt.isIndexInRange(dataListBeanList, 0)) {
					MessageHandlerManager.handleMessage(getActivity(), dataListBeanList.get(0).getConfigParams());
				}
			}
		}else {
			getActivity().startActivity(ActivitiesActivity.createIntent(getActivity(), activityEntity));
		}
	}

	/**
	 * Returns false for a null bundle or a missing entity, and initData then dismisses without
	 * building any views.
	 */
	private boolean loadActivityEntity(Bundle bundle) {
		if (bundle == null) {
			return false;
		}
		activityEntity = (ActivityEntity) bundle.getSerializable(ACTIVITY_ENTITY_KEY);
		return activityEntity != null;
	}

	private void setupContentViews() {
		// With cancel disabled, back presses and outside taps cannot dismiss the dialog; only the
		// two click handlers do.
		setCancelable(false);
		if (activityEntity != null) {
			UmengAnalyticsProxy.trackFragmentEventPair("活动弹窗的展示", this, "activity_dialog_show", activityEntity.getPageTitle());
			if (activityEntity.getActivityDataType() == 0) {
				if (mIvImageView1 != null) {
					//显示加载图片
					Glide.with(this).load(activityEntity.getDialogImageUrl()).placeholder(R.drawable.activity_dialog_loading).into(mIvImageView1);
				}
				//活动默认关闭按钮
				if (!TextUtils.isEmpty(activityEntity.getClosePicUrl())) {
					// The custom close image is loaded only when a URL exists; otherwise the
					// layout's own close drawable stays.
					Glide.with(this).load(activityEntity.getClosePicUrl()).into(mIvClose);
				}
			}else if (activityEntity.getActivityDataType() == 1) {
				BannerEntity bannerEntity = activityEntity.getActivityDataBanner();
				// Both images come from the first banner item, so a banner with an empty list
				// leaves the placeholder-free layout defaults in place.
				if (bannerEntity != null && CollectionsKt.isIndexInRange(bannerEntity.getDataList(), 0)) {
					BannerEntity.DataListBean dataListBean = bannerEntity.getDataList().get(0);
					//加载图片
					if (mIvImageView1 != null) {
						//显示加载图片
						Glide.with(this).load(dataListBean.getPopupImg()).placeholder(R.drawable.activity_dialog_loading).into(mIvImageView1);
					}
					//加载关闭按钮
					Glide.with(this).load(dataListBean.getCloseImg()).placeholder(R.mipmap.ic_close4).into(mIvClose);
				}
			}
		}

		// Ad configs load on every display, whatever the data type.
		clearDialogFlags();
		if (activityEntity != null) {
			if (activityEntity.getActivityDataType() == 0) {
				// The server size is applied only when both sides are positive; for example, 24 ×
				// 24 dp becomes 72 × 72 px on a density-3 screen, and 0 on either side keeps the
				// layout size.
				if (activityEntity.getCloseButtonWidth() > 0 && activityEntity.getCloseButtonHeight() > 0) {
					ViewGroup.LayoutParams params = mIvClose.getLayoutParams();
					params.width = (int) DeviceUtils.dpToPixel(getContext(), activityEntity.getCloseButtonWidth());
					params.height = (int) DeviceUtils.dpToPixel(getContext(), activityEntity.getCloseButtonHeight());
					mIvClose.setLayoutParams(params);
				}
			}else if (activityEntity.getActivityDataType() == 1) {
				// Type 1 always gets a fixed 20 dp square close button and ignores the entity's
				// size fields.
				ViewGroup.LayoutParams params = mIvClose.getLayoutParams();
				params.width = (int) getResources().getDimension(R.dimen.dp20);
				params.height = (int) getResources().getDimension(R.dimen.dp20);
				mIvClose.setLayoutParams(params);

				EventTracker.onEventWithFragment("跳转功能类型活动弹窗展示", this, "jump_in_dialog_show");
			}
		}
	}

	public void setDismissListener(DismissListener dismissListener){
		this.dismissListener = dismissListener;
	}

	@Override protected void initData(@Nullable Bundle savedInstanceState) {
		super.initData(savedInstanceState);
		if (!loadActivityEntity(getArguments())) {
			dismissAllowingStateLoss();
			return;
		}
		setupContentViews();
		//记录已展示的活动弹窗id
		AlbumUtils.saveLastActivityId(getContext(), activityEntity.getId());
		SpUtils.getInstance().putBoolean("SP_ACTIVITIES_DIALOG_SHOW", true);
	}

	@OnClick(R.id.fl_close) public void onClickClose() {
		if (activityEntity != null) {
			int closeRatio = activityEntity.getCloseRatio();
			int random = new Random().nextInt(100);
			// random lies in 0..99, so closeRatio is the percent chance that a tap on close still
			// triggers the action. With closeRatio 30, random 45 gives isClose true and a plain
			// close, while random 10 triggers the action. A value of 0 or less always closes, and
			// 100 or more always triggers the action.
			boolean isClose = closeRatio <= random;
			if (!isClose) {
				performActivityAction();
			}else {
				EventBus.getDefault().post(0, "tag_activity_close_show_func_guide");
				EventBus.getDefault().post(1, "TAG_ACTIVITY_SHOW_TIP");
			}
			DebugLog.logInfo("[ActivityDialogFragment:172]:[onClickClose]---> 活动弹窗点击关闭按钮的概率(设定<=随机,则关闭)"
			, "设定概率:"+closeRatio, "随机概率:"+random, "是否直接关闭弹窗:"+isClose);
		}

		// The listener is called before dismissal, and it is called whichever branch ran above.
		if (dismissListener != null) {
			dismissListener.onDismiss();
		}
		dismissAllowingStateLoss();
		if (activityEntity != null) {
			UmengAnalyticsProxy.trackFragmentEventPair("点击关闭按钮", this, "activity_dialog_close_click", activityEntity.getPageTitle());
		}
	}

	@OnClick(R.id.iv_image1) public void onClickJump() {
		// Fast repeat taps are dropped before any navigation happens, so one tap cannot open the
		// target twice.
		if (!RepeatClickUtils.canClick()) {
			ToastKt.showDebugToast(this, "点太快了!");
			return;
		}
		performActivityAction();
		UmengAnalyticsProxy.trackFragmentEventPair("活动弹窗点击", this, "activity_dialog_jump_click", activityEntity.getPageTitle());

		if (dismissListener != null) {
			dismissListener.onDismiss();
		}
		dismissAllowingStateLoss();
		// The extra type-1 event is logged after dismissAllowingStateLoss, reading the entity that
		// is still held in the field.
		if (activityEntity.getActivityDataType() == 1) {
			EventTracker.onEventWithFragment("跳转功能类型活动弹窗点击", this, "jump_in_dialog_click");
		}
	}


	@Nullable @Override public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		return inflater.inflate(R.layout.dialog_activity, null);
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);
		// Cleared here so the flag also resets on dismissals that do not come from the click
		// handlers.
		KeepOpenAdDialog.setKeepOpen(false);
	}

	@Override
	public void show(FragmentManager manager, String tag) {
		super.show(manager, tag);
		// Set after super.show, which only commits the fragment transaction, so the flag turns
		// true before the dialog has actually been drawn.
		KeepOpenAdDialog.setKeepOpen(true);
	}

	public interface DismissListener{
		void onDismiss();
	}
}
