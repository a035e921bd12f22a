/*
 * Hosts the moments feed as a child MomentsFragment and manages the publish button, a once-a-day
 * publish tip bubble and a publish status bar above the feed. The bar is driven by EventBus
 * subscribers keyed by tag: the start event stores the edit in pendingEdit and shows progress, the
 * progress event scales against pendingEdit's image count, and the failure, 401 and success events
 * switch the bar to the fail row, a login prompt or hidden. Retry reuses pendingEdit to post the
 * start event again and launch a new PublishMomentTask. The showBackIcon argument from newInstance
 * selects between back navigation and opening the Mine page, and also decides when the bubble is
 * offered.
 */
package com.seldeno.picent.mvp.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.seldeno.next.common.commonutils.SpUtils;
import com.seldeno.picent.R;
import com.seldeno.picent.app.AlbumApplication;
import com.seldeno.picent.app.base.LazyImmersionFragment;
import com.seldeno.picent.app.publish.PublishMomentTask;
import com.seldeno.picent.app.utils.AlbumUtils;
import com.seldeno.picent.app.utils.DateTimeUtils;
import com.seldeno.picent.app.utils.DebugLog;
import com.seldeno.picent.app.utils.EventTracker;
import com.seldeno.picent.app.utils.RepeatClickUtils;
import com.seldeno.picent.app.utils.ToastUtil;
import com.seldeno.picent.app.utils.UmengAnalyticsProxy;
import com.seldeno.picent.app.view.CollectionsKt;
import com.seldeno.picent.app.view.ViewKt;
import com.seldeno.picent.mvp.model.entity.MomentEditEntity;
import com.seldeno.picent.mvp.model.entity.MomentsEntity;
import com.seldeno.picent.mvp.ui.activity.MainActivity2;
import com.seldeno.picent.mvp.ui.activity.PublishMomentActivity;
import com.seldeno.picent.mvp.ui.dialogfragment.LoginDialogFragment;
import com.seldeno.picent.mvp.ui.widget.BubbleView;
import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;
import com.jess.arms.utils.DeviceUtils;
import com.litesuits.common.io.FileUtils;

import java.io.File;
import java.io.IOException;
import java.text.NumberFormat;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 动态广场管理的地方
 */
public class AllMomentsFragment extends LazyImmersionFragment implements FragmentTagMatcher {
    /**
     * Argument key written by newInstance and read back in initData; a missing argument reads as
     * false.
     */
    private static final String BACK_ICON_KEY = "KEY_IS_SHOW_BACK_ICON";
    @BindView(R.id.iv_am_back)
    ImageView iv_am_back;
    @BindView(R.id.iv_am_publish)
    View mBtnPublish;
    @BindView(R.id.bubble_am_publish)
    BubbleView mBubbleView;
    @BindView(R.id.iv_am_process_image)
    ImageView mIvProcessImage;
    @BindView(R.id.pb_am_process_progress)
    ProgressBar mPbProcessProgress;
    @BindView(R.id.iv_am_process_fail_text)
    TextView mTvProcessFailText;
    @BindView(R.id.iv_am_process_progress_text)
    TextView mTvProcessProgressText;
    @BindView(R.id.vg_am_publish_process)
    ViewGroup mVgPublishProcess;
    @BindView(R.id.vg_am_publish_progress)
    ViewGroup mVgPublishProgress;
    @BindView(R.id.vg_am_publish_fail)
    ViewGroup mVgPublishFail;
    @BindView(R.id.fake_status_bar)
    View fake_status_bar;
    /**
     * True when the top-left icon is a back button; false when it shows the settings image and
     * opens the Mine page in MainActivity2.
     */
    private boolean showBackIcon;
    /**
     * Initially a fresh MomentsFragment, replaced by the restored child when the child fragment
     * manager already holds one in the container.
     */
    private MomentsFragment momentsFragment;
    /** 带编辑的实体类 */
    private MomentEditEntity pendingEdit;

    public static AllMomentsFragment newInstance(boolean isShowBackIcon) {
        AllMomentsFragment allMomentsFragment = new AllMomentsFragment();
        Bundle args = new Bundle();
        args.putBoolean(BACK_ICON_KEY,isShowBackIcon);
        allMomentsFragment.setArguments(args);
        return allMomentsFragment;
    }

    /**
     * The bubble is shown only if the publish button is visible, no close time has been stored (-1
     * is treated as never closed), and the last show time is not today, so it appears at most once
     * per day until the user closes it once.
     */
    private void showBubbleView() {

        // 发布按钮不可见就不显示气泡
        if (!ViewKt.isVisible(mBtnPublish)) {
            DebugLog.logInfo("[AllMomentsActivity:56]:[showBubbleView]---> 社区页面气泡", "没有展示发布按钮,不显示气泡");
            return;
        }

        // The stored close time is only compared with -1, so any stored value hides the bubble
        // from then on.
        long closeTimeStamp = SpUtils.getInstance().getLong("key_moments_bubble_close_time");
        // 上次点击了关闭按钮就不显示.
        if (closeTimeStamp != -1) {
            DebugLog.logInfo("[AllMomentsActivity:56]:[showBubbleView]---> 社区页面气泡", "点击过关闭按钮,不显示气泡");
            return;
        }

        long lastShowTimeStamp = SpUtils.getInstance().getLong("key_moments_bubble_last_show_time");

        // Recording the show time right after showing is what limits the bubble to once per
        // calendar day.
        if (!DateTimeUtils.isToday(lastShowTimeStamp)) {
            mBubbleView.show();
            SpUtils.getInstance().putLong("key_moments_bubble_last_show_time", System.currentTimeMillis());
            EventTracker.onEventInternal("社区内发表气泡提示展示", mContext, "community_publish_tips_show");
        }

        // The close listener is attached on every call that passes the checks above, even on days
        // when the bubble was not shown again.
        mBubbleView.setOnCloseClickListener(new BubbleView.OnCloseClickListener() {
            @Override
            public void onClick(View v) {
                SpUtils.getInstance().putLong("key_moments_bubble_close_time", System.currentTimeMillis());
                EventTracker.onEventInternal("社区内发表气泡提示点击关闭", AllMomentsFragment.this.mContext, "community_publish_tips_close_click");
            }
        });

    }

    @Override
    public boolean matchesTag(String tag) {
        // Only the tag "moments" matches, ignoring case.
        return "moments".equalsIgnoreCase(tag);
    }



    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        if(getArguments()!=null){
            showBackIcon = getArguments().getBoolean(BACK_ICON_KEY,false);
        }
        // Created before the host check so getMomentsFragment returns a non-null fragment even
        // when initData returns early.
        momentsFragment = MomentsFragment.newInstance(0, 0);
        if(getHostActivity()==null){
            return;
        }
        // After recreation the child manager has already restored the previous MomentsFragment;
        // reusing it avoids adding a second copy to the same container.
        Fragment restored = getChildFragmentManager().findFragmentById(R.id.vg_am_container);
        if (restored instanceof MomentsFragment) {
            momentsFragment = (MomentsFragment) restored;
        } else {
            getChildFragmentManager().beginTransaction().add(R.id.vg_am_container, momentsFragment)
                    .commit();
        }
        // 态广场的开关控制
        if (AlbumUtils.isMomentsEnabled()) {
            ViewKt.setVisible(mBtnPublish);
        } else {
            ViewKt.makeInvisible(mBtnPublish);
        }
        
        // In back mode the icon gets asymmetric padding (10, 11, 16, 12 dp converted to pixels);
        // otherwise it is loaded with the settings image and acts as the Mine entry.
        if(showBackIcon){
            ViewKt.setVisible(iv_am_back);
            iv_am_back.setPadding((int)DeviceUtils.dpToPixel(mContext,10),(int)DeviceUtils.dpToPixel(mContext,11),(int)DeviceUtils.dpToPixel(mContext,16),(int)DeviceUtils.dpToPixel(mContext,12));
        }else if(iv_am_back!=null){
            ViewKt.setVisible(iv_am_back);
            Glide.with(mContext).load(R.mipmap.main_ic_setting).dontAnimate().into(iv_am_back);
        }
        
        // Back mode shows the bubble here; in the other mode it is offered from setUserVisibleHint
        // when the fragment becomes visible.
        if (showBackIcon){
            showBubbleView();
        }
        UmengAnalyticsProxy.trackEvent(mContext, "浏览了动态广场的用户");

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_all_moments;
    }

    @Override
    protected void lazyLoad2() {
        // Repeats the moments switch check from initData so the publish button follows the
        // switch's current value each time this lazy load runs.
        EventTracker.onEvent(mContext, "moments_tab_show");

        // 态广场的开关控制
        if (AlbumUtils.isMomentsEnabled()) {
            ViewKt.setVisible(mBtnPublish);
        } else {
            ViewKt.makeInvisible(mBtnPublish);
        }



    }

    public MomentsFragment getMomentsFragment() {
        return momentsFragment;
    }

    @Override
    public void initImmersionBar() {

        // The status bar is only styled while the fragment is marked user-visible, so a hidden
        // page does not change the dark-font setting.
        if (getUserVisibleHint()) {
            ImmersionBar.with(this)
                    .statusBarDarkFont(true)
                    .titleBar(fake_status_bar)
                    .init();
        }

    }

    @OnClick(R.id.iv_am_back)
    public void onBackClick() {
        // Back mode delegates to the host's back press; otherwise the click opens the Mine page
        // only when the host is MainActivity2 and does nothing for any other host.
        if (showBackIcon){
            if(getHostActivity()!=null){
                getHostActivity().onBackPressed();
            }
        }else if (getHostActivity() != null &&getHostActivity() instanceof MainActivity2){
            ((MainActivity2)getHostActivity()).openMine();
        }
    }

    /**
     * 删除动态中遗留的图片
     */
    @Override
    public void onDestroy() {
        // The path is the app cache directory plus "temp_moment", e.g. "<cache>/temp_moment"; it
        // is resolved before super.onDestroy and removed on a new thread so the file deletion does
        // not block the main thread, with an IOException only printed.
        final String tempPath = com.jess.arms.utils.ArmsUtils.obtainAppComponentFromContext(mContext).cacheFile().getAbsolutePath()
                .concat(File.separator).concat("temp_moment");
        super.onDestroy();
        if (!TextUtils.isEmpty(tempPath)) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        FileUtils.deleteDirectory(new File(tempPath));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        }
    }

    @OnClick(R.id.tv_am_process_progress_cancel)
    public void onPublishCancel() {
        // Stops the running publish task if one exists, then hides the bar whether or not a task
        // was found.
        if (PublishMomentTask.getCurrent() != null) {
            PublishMomentTask.getCurrent().stop();
        }
        hidePublishProcess();
        EventTracker.onEventInternal("发表进度栏取消的点击", mContext, "publishing_progress_bar_cancel_click");
    }

    @OnClick(R.id.iv_am_publish)
    public void onPublishClicked() {
        // Drops clicks that RepeatClickUtils reports as too close together, so rapid taps open
        // only one publish screen.
        if (!RepeatClickUtils.canClick()){
            return;
        }
        startActivity(PublishMomentActivity.newIntent(mContext));
        EventTracker.onEventInternal("社区功能页发表按钮的点击", mContext, "community_publish_click");
    }

    @OnClick(R.id.tv_am_process_fail_delete)
    public void onPublishDelete() {
        hidePublishProcess();
        EventTracker.onEventInternal("发表失败栏删除的点击", mContext, "publishing_progress_bar_delete_click");
    }

    @OnClick(R.id.tv_am_process_fail_retry)
    public void onPublishRetry() {
        // Posting the start event first lets publishMomentStart reset the bar to progress before
        // the new task begins; the task gets the application instance and the user id as a string.
        if (pendingEdit != null) {
            EventBus.getDefault().post(pendingEdit,
                    "tag_publish_moment_start");
            new PublishMomentTask(AlbumApplication.getInstance(),
                    String.valueOf(AlbumUtils.getUserId()), pendingEdit).start();
        } else {
            // Without a stored edit there is nothing to resend, so the failure is tracked, a toast
            // is shown and the bar is hidden.
            UmengAnalyticsProxy.trackEventPair(mContext, "发布动态失败", "重试出现错误");
            ToastUtil.showFragmentToast(this, "出现错误");
            hidePublishProcess();
        }
        EventTracker.onEventInternal("发表失败栏重试的点击", mContext, "publishing_progress_bar_retry_click");
    }

    @Subscriber(tag = "tag_publish_moment_failed")
    @SuppressLint("SetTextI18n")
    public void publishMomentFailed(int result) {
        DebugLog.logInfo("动态发布", "发布失败", result);
        showPublishFailed();
    }

    @Subscriber(tag = "tag_publish_moment_401")
    @SuppressLint("SetTextI18n")
    public void publishMomentFailedBy401(int code) {
        // Any code other than 401 is ignored; the toast and login dialog are posted with
        // runOnUiThread on the host, and nothing happens when there is no host.
        if(code == 401){
            if(getHostActivity() != null){
                getHostActivity().runOnUiThread(() -> {
                    ToastUtil.showToast(mContext,"登录状态失效");
                    LoginDialogFragment.newInstance().showDialog(getHostActivity(), "发表需要先登录", "说明：登录之后其他朋友才能知道\r\n此作品是您发表的");

                });
            }
        }

    }

    @Subscriber(tag = "tag_publish_moment_ing")
    @SuppressLint("SetTextI18n")
    public void publishMomentIng(int result) {
        DebugLog.logInfo("动态发布", "发布中", result);
        // Progress needs the image count from pendingEdit for its denominator, so events that
        // arrive before any start event are ignored.
        if (pendingEdit == null) {
            return;
        }
        if (mPbProcessProgress != null) {
            mPbProcessProgress.setProgress(result);
        }
        if (mTvProcessProgressText != null) {
            // The total step count is images plus one; with 3 images and result 2 this gives 2 / 4
            // = 0.5, which the percent format prints as "50%" (its default keeps no fraction
            // digits, so 1/3 shows "33%").
            float progress = (float) result / (float)(pendingEdit.getImages().size() + 1);
            NumberFormat numberFormat = NumberFormat.getPercentInstance();
            numberFormat.setMinimumFractionDigits(0);
            mTvProcessProgressText.setText("正在发表" + numberFormat.format(progress) + "...");
        }
    }

    @Subscriber(tag = "tag_publish_moment_start")
    @SuppressLint("SetTextI18n")
    public void publishMomentStart(Object object) {
        DebugLog.logInfo("动态发布", "开始发布", object);
        // Objects other than MomentEditEntity are ignored and leave the bar unchanged.
        if (object instanceof MomentEditEntity) {
            pendingEdit = ((MomentEditEntity) object);
            // 先把完整的编辑存储到sp中
          SpUtils.getInstance().putObject("key_moment_last_edit_entity", pendingEdit);

            showPublishProgress();
            if (mPbProcessProgress != null) {
                // Max equals images plus one and progress starts at step 1; with 4 images the bar
                // is 1 of 5 and the text reads "20%".
                mPbProcessProgress.setMax(pendingEdit.getImages().size() + 1);
                mPbProcessProgress.setProgress(1);
            }
            if (mTvProcessProgressText != null) {
                float progress = 1 /
                        (float)(pendingEdit.getImages().size() + 1);
                NumberFormat numberFormat = NumberFormat.getPercentInstance();
                numberFormat.setMinimumFractionDigits(0);
                mTvProcessProgressText.setText("正在发表" + numberFormat.format(progress) + "...");
            }
            // The thumbnail is loaded from the first image only when index 0 is in range, i.e. the
            // image list is not empty; otherwise the view keeps its current image.
            if (CollectionsKt.isIndexInRange(pendingEdit.getImages(), 0)) {
                Glide.with(this).load(pendingEdit.getImages().get(0).getImgPath())
                        .placeholder(R.mipmap.ic_upload_icon)
                        .error(R.mipmap.ic_upload_icon)
                        .into(mIvProcessImage);
            }
        }
    }

    @Subscriber(tag = "tag_publish_moment_success")
    @SuppressLint("SetTextI18n")
    public void publishMomentSuccess(MomentsEntity entity) {
        // Reads entity.getId for logging, so the event must carry a non-null entity.
        DebugLog.logInfo("动态发布", "发布成功", entity.getId());
        hidePublishProcess();
        if (momentsFragment != null) {
            // Adds the published moment to the child feed without a reload; pendingEdit is left as
            // it was.
            momentsFragment.addNewMoment(entity);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Offers the bubble only in non-back mode and only once the fragment is both resumed and
        // visible.
        if(isResumed() && isVisibleToUser && !showBackIcon){
            showBubbleView();
        }
    }

    private void showPublishFailed() {
        // The outer group stays visible while the progress row is hidden and the fail row, with
        // its delete and retry buttons, is shown.
        ViewKt.setVisible(mVgPublishProcess);
        ViewKt.makeGone(mVgPublishProgress);
        ViewKt.setVisible(mVgPublishFail);
        mTvProcessFailText.setText("发表失败");
    }

    private void showPublishProgress() {
        ViewKt.setVisible(mVgPublishProcess);
        ViewKt.setVisible(mVgPublishProgress);
        ViewKt.makeGone(mVgPublishFail);
        EventTracker.onEventInternal("发表进度栏展示", mContext, "publishing_progress_bar_show");
    }

    private void hidePublishProcess() {
        // Hiding the outer group hides both the progress and fail rows, whichever was showing.
        ViewKt.makeGone(mVgPublishProcess);
    }
}
