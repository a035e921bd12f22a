/*
 * Shows a scrolling list of photo-to-video templates with a looping preview, and leads the user
 * from a chosen template to the photo picker; some templates are locked behind a rewarded ad.
 * Templates from the presenter's loadTemplates call are cached first. The first network page then
 * puts them at the front of templateList, the list the adapter renders, and later pages of
 * PAGE_SIZE are appended. Choosing a template either applies it at once or downloads it first. Its
 * zip is then unpacked off the main thread and played in a SurfaceView by a MediaPlayer once both
 * the surface and the file are ready. A create-for-you entry, added by an event bus message, plays
 * received photos as a photo movie on a second GL surface instead. Visibility callbacks, a newbie
 * guide, an audio tip that is not shown twice in one day, and analytics events surround this flow.
 */
package com.seldeno.picent.mvp.ui.fragment;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.seldeno.picent.app.utils.UmengAnalyticsProxy;
import com.seldeno.picent.R;
import com.seldeno.picent.app.base.BaseDialogFragment;
import com.seldeno.picent.app.base.BaseMvpFragment;
import com.seldeno.picent.app.base.BaseObserver;
import com.seldeno.next.common.commonutils.DisplayUtil;
import com.seldeno.picent.app.view.CollectionsKt;
import com.seldeno.picent.app.utils.ToastUtil;
import com.seldeno.picent.app.view.ViewKt;
import com.seldeno.picent.app.util.AbTestUtils;
import com.seldeno.picent.app.utils.AlbumUtils;
import com.seldeno.picent.app.utils.EventTracker;
import com.seldeno.picent.app.utils.AdUtil;
import lib.log.core.Logger;
import com.seldeno.picent.app.utils.RepeatClickUtils;
import com.seldeno.picent.app.utils.DownloadManager;
import com.seldeno.ad.helper.DateUtils2;
import com.seldeno.picent.core.contract.PhotoToVideoContract;
import com.seldeno.picent.mvp.ui.dialog.RewardAdDialog;
import com.seldeno.picent.app.listener.LoadMoreScrollListener;
import com.seldeno.picent.di.component.FragmentComponentHolder;
import com.seldeno.picent.mvp.model.entity.AdConfigDbEntity;
import com.seldeno.picent.mvp.model.entity.DialogConfigEntity;
import com.seldeno.picent.mvp.model.entity.PhotoEntity;
import com.seldeno.picent.mvp.model.entity.PhotoToVideoTemplateEntity;
import com.seldeno.picent.mvp.model.entity.PhotoToVideoZipTemplateEntity;
import com.seldeno.picent.mvp.model.entity.UnlockRecordEntity;
import com.seldeno.picent.mvp.presenter.PhotoToVideoTemplateSelectPresenter;
import com.seldeno.picent.mvp.ui.activity.ImageChooseActivity;
import com.seldeno.picent.mvp.ui.activity.MainActivity;
import com.seldeno.picent.mvp.ui.adapter.TemplateListAdapter;
import com.seldeno.picent.mvp.ui.dialogfragment.MobileDataConfirmDialog;
import com.seldeno.picent.mvp.ui.dialogfragment.ConfirmDialogFragment;
import com.seldeno.picent.mvp.ui.dialogfragment.UnlockDialogFragment;
import com.seldeno.picent.mvp.ui.widget.StateView2;
import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.core.Builder;
import com.app.hubert.guide.core.Controller;
import com.app.hubert.guide.core.GuideLayout;
import com.app.hubert.guide.listener.OnGuideChangedListener;
import com.app.hubert.guide.listener.OnLayoutInflatedListener;
import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighLight;
import com.app.hubert.guide.model.HighlightOptions;
import com.hw.photomovie.model.PhotoSource;
import com.hw.photomovie.model.SimplePhotoData;
import com.jess.arms.base.DefaultAdapter;
import com.system_compat.SafeGLSurfaceView;

import d.n.a.a.e.b_2;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * Acts as the view of PhotoToVideoTemplateSelectPresenter, which feeds results into the two
 * observers this class supplies. It is also the template adapter's click listener, so item taps
 * arrive in onItemClick with a position in templateList.
 */
public class Discovery2Fragment
        extends BaseMvpFragment<PhotoToVideoTemplateSelectPresenter>
        implements PhotoToVideoContract.View, DefaultAdapter.OnRecyclerViewItemClickListener {

    /**
     * The page size sent with every fetch. It is also the end-of-list test: a page with fewer
     * items than this sets noMoreData.
     */
    private static final int PAGE_SIZE = 7;

    /*语音提示*/
    @BindView(R.id.ly_audio_tip)
    ConstraintLayout mLyAudioTip;
    /*关闭提示*/
    @BindView(R.id.iv_close_audio_tip)
    ImageView mBtnCloseAudioTip;

    /*加锁图标*/
    @BindView(R.id.iv_lock)
    ImageView mIvLock;

    /**
     * Visible only while a regular template is applied. It is made invisible for the
     * create-for-you entry, which has no audio track to toggle.
     */
    @BindView(R.id.group_audio_switch)
    Group mGroupAudioSwitch;

    @BindView(R.id.group_music_album_template_content)
    Group mGroupMusicAlbumTemplateContent;

    /**
     * Hidden on success. When a load fails offline, it takes whatever visibility the content group
     * has at that moment.
     */
    @BindView(R.id.group_music_album_template_no_network)
    Group mGroupMusicAlbumTemplateNoNetwork;

    /*主视频播放器*/
    @BindView(R.id.surfaceView)
    SurfaceView mSurfaceView;

    /**
     * Renders the create-for-you photo movie. onItemClick keeps exactly one of the two surfaces
     * visible.
     */
    @BindView(R.id.surfaceView2)
    SafeGLSurfaceView mSurfaceView2;

    /**
     * The make-same button. It is the target of the guide highlight and of the blink animation,
     * and the guide clicks it programmatically through performClick.
     */
    @BindView(R.id.rl_button)
    RelativeLayout mBtnTitleOk;
    @BindView(R.id.tv_ok)
    TextView mTvOK;

    /*Discovery页面状态管理控件*/
    @BindView(R.id.state_music_album_template)
    StateView2 mStateMusicAlbumTemplate;

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    /*语音开关*/
    @BindView(R.id.switch_discovery_audio)
    Switch mAudioSwitch;

    /**
     * This is the adapter actually set on the RecyclerView. It is built around templateAdapter and
     * is handed the loading footer, so every list change below is announced through it.
     */
    private b_2 headerFooterAdapter;

    private TemplateListAdapter templateAdapter;
    /**
     * Made visible when a page request is subscribed, and hidden again on every result or error.
     */
    private ProgressBar footerProgress;
    /**
     * Set when a page comes back shorter than PAGE_SIZE, which stops onLoadMore. Errors clear it
     * so that scrolling can retry.
     */
    private boolean noMoreData;
    /**
     * Ensures the cached templates are placed in front of the list only once, on the first
     * successful network page.
     */
    private boolean merged;
    /**
     * Created with the fragment and reused for every regular template through reset. It is stopped
     * and released in onDestroy.
     */
    private MediaPlayer mediaPlayer = new MediaPlayer();

    /**
     * The list the adapter renders. Every insertion in this class is followed by
     * notifyDataSetChanged on headerFooterAdapter, so that the view stays in step.
     */
    private List<PhotoToVideoTemplateEntity> templateList = new ArrayList<>();
    /**
     * Holds the result of loadTemplates, delivered to provideGetTemplateObserver. Each delivery
     * replaces the previous content.
     */
    private List<PhotoToVideoTemplateEntity> cachedTemplates = new ArrayList<>();
    /**
     * Holds network results only. Whether it is empty decides whether a failure replaces the whole
     * content, and whether result analytics are logged.
     */
    private List<PhotoToVideoTemplateEntity> loadedTemplates = new ArrayList<>();
    /**
     * Assigned only inside applyTemplate's UI runnable. The entity held here is the only one whose
     * isSelected flag is set true.
     */
    private PhotoToVideoTemplateEntity selectedTemplate;

    /**
     * Holds the unpacked data of the last regular template that loaded successfully. The OK
     * button, startPlayerByZip and the photo movie fallback all read it.
     */
    private PhotoToVideoZipTemplateEntity zipTemplate;

    /*暂停播放的播放位置*/
    private int seekPosition = -1;

    /**
     * Both flags must be true for playback: surfaceReady follows the SurfaceHolder callbacks, and
     * playerPrepared follows MediaPlayer preparation.
     */
    private boolean surfaceReady = false;
    private boolean playerPrepared = false;
    /**
     * Holds the last value passed to setUserVisibleHint. The prepared listener and the guide read
     * it before starting anything visible.
     */
    private boolean visibleToUser;

    /**
     * The id of a template that is downloading and should be applied when its download finishes.
     * It is null when nothing is waiting.
     */
    private String pendingTemplateId = null;

    /**
     * A copy of the photos from the last create-for-you event. They are replayed each time that
     * entry is tapped.
     */
    private List<PhotoEntity> createForYouPhotos = new ArrayList<>();

    //Activity
    private MainActivity activity;

    /*广告解锁 广告位*/
    private String[] rewardUnlockKeys = {
            "album_video_album_reward_user_A",
            "album_video_album_reward_user_A_backup"
    };

    /**
     * Requests the next page when scrolling nears the end, unless the last page was short.
     */
    private LoadMoreScrollListener loadMoreListener = new LoadMoreScrollListener(1) {
        @Override
        public void onLoadMore(int page) {
            if (noMoreData) {
                return;
            }
            PhotoToVideoTemplateEntity last = CollectionsKt.getLastOrNull(templateList);
            // The last template's id serves as the paging cursor. An empty list yields an empty
            // string, whereas the first request and retries send "0".
            String lastId = last == null ? "" : last.getId();

            Discovery2Fragment.this.mPresenter.fetchTemplates(PAGE_SIZE, lastId, 0, 0);
        }
    };

    public static Discovery2Fragment newInstance() {
        return new Discovery2Fragment();
    }

    /**
     * Lets onResume skip the page-show event on the very first resume only.
     */
    private boolean firstResume = true;

    /**
     * The same observer shape serves the first page, later pages and retries. Each result or error
     * hides the footer and resets the scroll listener, so another load can start.
     */
    @Override
    public BaseObserver<List<PhotoToVideoTemplateEntity>> provideTemplateListObserver() {
        return new BaseObserver<List<PhotoToVideoTemplateEntity>>() {
            @Override
            public void onSubscribe(Disposable d) {
                ViewKt.setVisible(footerProgress);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Errors clear noMoreData, so the next scroll asks for the same page again.
                noMoreData = false;
                setStateView(2);
                ViewKt.makeGone(footerProgress);
                loadMoreListener.resetState(0, true);
            }

            @Override
            public void onError(int errorCode, String msg) {
                super.onError(errorCode, msg);
                noMoreData = false;
                setStateView(2);
                ViewKt.makeGone(footerProgress);
                loadMoreListener.resetState(0, true);
            }

            @Override
            public void onNext(List<PhotoToVideoTemplateEntity> templates) {
                // The success state runs before the lists change. At that point loadedTemplates is
                // still empty on the first page, so the success analytics event fires only once.
                setStateView(100);

                // On the first page, the cached templates go in front. For example, 2 cached and 7
                // fetched give a list of 9, in that order.
                if (!merged) {
                    templateList.addAll(cachedTemplates);
                    merged = true;
                }
                templateList.addAll(templates);
                loadedTemplates.addAll(templates);
                // A page of 7 keeps paging on; a page of 5 stops it, because 5 is less than
                // PAGE_SIZE.
                noMoreData = templates.size() < PAGE_SIZE;
                ViewKt.makeGone(footerProgress);
                loadMoreListener.resetState(0, true);
            }

        };
    }

    /**
     * Handles the locally cached template list that loadTemplates delivers.
     */
    @Override
    public Observer<List<PhotoToVideoTemplateEntity>> provideGetTemplateObserver() {
        return new BaseObserver<List<PhotoToVideoTemplateEntity>>() {
            @Override
            public void onNext(List<PhotoToVideoTemplateEntity> value) {
                super.onNext(value);
                Logger.debug("[PhotoToVideoTemplateSelectActivity] [provideGetTemplateObserver] [onNext] %s", value.size());
                // The first cached template is applied immediately, so a preview can start before
                // any network page arrives. The list is expected to hold at least one element.
                applyTemplate(value.get(0));
                cachedTemplates.clear();
                cachedTemplates.addAll(value);
            }
        };
    }

    /**
     * 点击确定按钮
     *
     * @param view
     */
    @OnClick({R.id.rl_button, R.id.iv_discovery_setting})
    public void onClick_OK(View view) {
        // Rapid repeat taps on both buttons are rejected with a toast before any work is done.
        if (!RepeatClickUtils.canClick()){
            ToastUtil.showFragmentToast(this,"重复点击了!");
            return;
        }

        switch (view.getId()) {
            case R.id.iv_discovery_setting:
                com.seldeno.picent.mvp.ui.activity.SettingActivity.start(activity);
                break;
            case R.id.rl_button:
                // Nothing happens until a template's zip has been unpacked and a template is
                // selected.
                if (zipTemplate == null || zipTemplate.getTemplateData() == null) {
                    return;
                }

                if (selectedTemplate == null){
                    return;
                }

                Map<String, String> map = new HashMap<>();
                map.put("template", zipTemplate.getTemplateData().getName());

                //“为你创作”只查看
                if (selectedTemplate.isCreateOfYou()){
                    // The create-for-you entry only posts this event, and the make-same event is
                    // logged with a different text. It never opens the chooser or the ad.
                    EventBus.getDefault().post(0, "tag_click_photo_to_video");
                    map.put("text","看效果");
                    EventTracker.onEvent(activity,"music_album_make_the_same_click",map);
                    return;
                }

                map.put("text","做同款");
                EventTracker.onEvent(activity,"music_album_make_the_same_click",map);

                //【埋点】支持状态分化
                if (AlbumUtils.isRewardVersion(getContext())){
                    String lockUnLock = "免费";
                    //高级且未解锁
                    if (selectedTemplate.getHighLevel() == 1 && !selectedTemplate.isLocal()){
                        // An unlock record is keyed by the template id plus type 1. The same key
                        // shape is used for lookups, for the reward grant and for the lock icon,
                        // so they must stay in agreement.
                        UnlockRecordEntity unlockRecordEntity = new UnlockRecordEntity();
                        unlockRecordEntity.setRId(selectedTemplate.getId());
                        unlockRecordEntity.settId(1);
                        if (!UnlockRecordEntity.Dao.hasUnlockRecord(unlockRecordEntity)){
                            lockUnLock = "加锁";
                        }
                    }
                    //【埋点】支持均分
                    HashMap<String, String> reward = new HashMap<>();
                    reward.put("template",selectedTemplate.getTitle());
                    reward.put("lock", lockUnLock);
                    if (AbTestUtils.isVersionA()){
                        EventTracker.onEvent(getContext(),"reward_version_A_make_same_click",reward);
                    }else if (AbTestUtils.isVersionB()){
                        EventTracker.onEvent(getContext(),"reward_version_B_make_same_click",reward);
                    }
                }

                //跳转到下一页面,选择照片和音乐
                if (AlbumUtils.isRewardVersion(getContext())
                        && AbTestUtils.isVersionA()
                        && selectedTemplate.getHighLevel() == 1) {
                    UnlockRecordEntity unlockRecordEntity = new UnlockRecordEntity();
                    unlockRecordEntity.setRId(selectedTemplate.getId());
                    unlockRecordEntity.settId(1);
                    // Only group A of the reward version gates high-level templates. An existing
                    // unlock record skips the ad.
                    if (UnlockRecordEntity.Dao.hasUnlockRecord(unlockRecordEntity)) {
                        openMusicAlbumChooser();
                    } else {
                        showAdDialog();
                    }
                } else {
                    // Free templates, group B and non-reward builds go straight to the chooser.
                    openMusicAlbumChooser();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 解锁奖励相关处理方法
     */
    private void showAdDialog() {

        // Only the first ad key's config is consulted. A missing config counts as open, so only an
        // explicit closed config or the global switch skips the ad.
        AdConfigDbEntity configEntity = AdConfigDbEntity.Dao.get(rewardUnlockKeys[0]);
        if ((configEntity != null && !configEntity.isAdOpen()) || !AdUtil.isAdSwitchOn()) {
            Logger.info("[Discovery2Fragment:758-showAdDialog]:[广告关闭]---> ", "广告总开关或者当前广告开关关闭");
            //直接跳转
            openMusicAlbumChooser();
            return;
        }

        // Both keys are handed to the dialog, with the second listed as a backup position.
        new RewardAdDialog(getActivity(), rewardUnlockKeys)
                .setAdPosition("album_photo_to_video")
                .setOnUnlockClickListener(new UnlockDialogFragment.UnlockActionListener() {
                    @Override
                    public void onCancel() {
                        EventTracker.onEvent(activity, "A_to_video_reward_dialog_sub_button_click", selectedTemplate.getTitle());
                    }

                    @Override
                    public void onClose() {
                        EventTracker.onEvent(activity, "A_to_video_reward_dialog_close_click", selectedTemplate.getTitle());
                    }

                    @Override
                    public void onAdUnlock() {
                        EventTracker.onEvent(activity, "A_to_video_reward_dialog_main_button_click", selectedTemplate.getTitle());
                    }
                })
                .setConfigProvider(new RewardAdDialog.RewardDialogConfigProvider() {
                    @Override
                    public void provideDialogConfig(DialogConfigEntity config) {
                        config.setTitle("免费使用");
                        config.setSubtitle("观看一段视频永久使用本精选模板");
                        config.setButton("立即使用");
                        config.setSubButton("放弃");
                        config.setDefaultBannerResId(R.mipmap.ic_dialog_banner_photo_to_video);
                    }
                })
                .setRewardListener(new RewardAdDialog.RewardResultListener() {
                    @Override
                    public void onReward(int lastRetryTimes, boolean reward, boolean completed) {
                        Logger.debug("[ThemePageActivity:426-onReward]:[广告关闭]---> ", "reward:" + reward, "completed:" + completed);
                        // Either a reward or a completed view unlocks the template. The record is
                        // stored first, then the lock update event is posted (onLockedStateUpdate
                        // hides the icon), then the chooser opens.
                        if (reward || completed) {
                            UnlockRecordEntity unlockRecordEntity = new UnlockRecordEntity();
                            unlockRecordEntity.setRId(selectedTemplate.getId());
                            unlockRecordEntity.settId(1);
                            UnlockRecordEntity.Dao.addUnlockRecord(unlockRecordEntity);
                            //发送锁去除事件
                            EventBus.getDefault().post(selectedTemplate, "tag_music_template_lock_state_update");

                            //广告奖励通过，跳转下一页面
                            openMusicAlbumChooser();
                        }
                        Map<String, String> map = new HashMap<>();
                        // Two specific retry counts map to fixed resource labels. Any other count
                        // leaves resource out of the map.
                        if (lastRetryTimes == 159) {
                            map.put("resource", "广点通");
                        } else if (lastRetryTimes == 109) {
                            map.put("resource", "穿山甲");
                        }
                        map.put("reward", "" + reward);
                        map.put("completed", "" + completed);
                        map.put("unlock", (reward || completed) + "");

                        EventTracker.onEvent(activity, "A_to_video_reward_video_full_watch", map);
                    }
                })
                .show();
        // Logged right after show() is called, with the selected template's title.
        EventTracker.onEvent(activity, "A_to_video_reward_dialog_show", selectedTemplate.getTitle());
    }

    //显示VioceTip,并停留一段时间；
    private void showAudioTipDelayed() {
        // No tip is shown for the create-for-you entry or when nothing is selected, since that
        // entry has no audio switch.
        if (selectedTemplate == null || selectedTemplate.isCreateOfYou()) {
            return;
        }

        //动画
        AlphaAnimation animation = new AlphaAnimation(0, 1);
        animation.setDuration(1000);
        animation.setFillAfter(false);
        if (mLyAudioTip != null) {
            mLyAudioTip.setVisibility(View.VISIBLE);
            mLyAudioTip.setAnimation(animation);
        }
        // The tip fades in over one second and is hidden again by the 8-second timer below. The
        // show time is stored so that shouldShowAudioTip suppresses it for the rest of the day.
        animation.startNow();

        //停留8秒钟消失
        Observable.timer(8, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        aLong -> hideAudioTip()
                );

        com.jess.arms.utils.DataHelper.setStringSF(activity, "KEY_SHOW_AUDIO_TIP_TIME", System.currentTimeMillis() + "");
    }

    //显示VioceTip,需要判断时间
    private boolean shouldShowAudioTip() {
        // Without an activity, no preferences can be read, so the tip is suppressed.
        if (activity == null) {
            return false;
        }
        String sShowTime = com.jess.arms.utils.DataHelper.getStringSF(activity, "KEY_SHOW_AUDIO_TIP_TIME");
        String sCloseTime = com.jess.arms.utils.DataHelper.getStringSF(activity, "KEY_AUDIO_TIP_CLOSE_CLICK_TIME");
        // The tip shows if it was never shown. Otherwise, it was not shown today and either the
        // tip was never closed or daysFromToday of the close time is below -2. For example, -3
        // passes and -2 does not. Both strings were stored as millisecond timestamps.
        return sShowTime == null
                || !DateUtils2.isToday(Long.parseLong(sShowTime)) && (sCloseTime == null || (DateUtils2.daysFromToday(Long.parseLong(sCloseTime)) < -2));
    }

    /**
     * 跳转到选图页
     */
    private void openMusicAlbumChooser() {
        // Passes both the unpacked zip and the selected entity to the picker.
        ImageChooseActivity.startForMusicAlbum(activity, zipTemplate, selectedTemplate);
    }

    @Override
    public void onItemClick(@NonNull View view, int viewType, @NonNull Object data, int position) {
        // Positions at or beyond templateList's size are ignored.
        if (position<templateList.size()){

            PhotoToVideoTemplateEntity selectedTemp = templateList.get(position);
            if (selectedTemp == null) {
                return;
            }
            // Any download still pending is no longer applied once another item is tapped, because
            // onMusicDownloaded checks this id.
            pendingTemplateId = null;
            // The create-for-you branch swaps to the GL surface, pauses the regular player so that
            // its position is recorded, and replays the stored photos.
            if (selectedTemp.isCreateOfYou()) {
                mSurfaceView2.setVisibility(View.VISIBLE);
                mSurfaceView.setVisibility(View.GONE);

                applyTemplate(selectedTemp);
                headerFooterAdapter.notifyDataSetChanged();
                EventTracker.onEvent(activity, "music_album_template_click", "为你创作");
                pausePlayer();
                startPhotoMovie(createForYouPhotos);
                return;
            }
            // The audio tip is considered only on the first regular tap in this fragment instance,
            // and appears after a 2-second delay.
            if (!audioTipChecked) {//第一次点击
                if (shouldShowAudioTip()) {
                    Observable.timer(2, TimeUnit.SECONDS)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(aLong -> showAudioTipDelayed());
                }
                audioTipChecked = true;
            }
            mSurfaceView.setVisibility(View.VISIBLE);
            mSurfaceView2.setVisibility(View.GONE);

            // A new selection starts playback from the beginning rather than from the previous
            // template's pause point.
            seekPosition = -1;

            //【埋点】支持状态分化
            if (AlbumUtils.isRewardVersion(getContext())) {
                String lockUnLock = "免费";
                if (selectedTemp.getHighLevel() == 1) {
                    UnlockRecordEntity unlockRecordEntity = new UnlockRecordEntity();
                    unlockRecordEntity.setRId(selectedTemp.getId());
                    unlockRecordEntity.settId(1);
                    lockUnLock = UnlockRecordEntity.Dao.hasUnlockRecord(unlockRecordEntity) ? "免费" : "加锁";
                }

                //【埋点】支持均分
                HashMap<String, String> reward = new HashMap<>();
                reward.put("template", selectedTemp.getTitle());
                reward.put("lock", lockUnLock);
                if (AbTestUtils.isVersionA()) {
                    EventTracker.onEvent(getContext(), "reward_version_A_video_template_click", reward);
                } else if (AbTestUtils.isVersionB()) {
                    EventTracker.onEvent(getContext(), "reward_version_B_video_template_click", reward);
                }
            }

            //先判断是否本地，或则已下载
            if (selectedTemp.isLocal() || DownloadManager.getInstance().getStatus(selectedTemp.getTemplateFile(), selectedTemp.getTemplateFileName()) == -3) {
                // A local template, or a file whose download status is -3, is applied without any
                // network check.
                applyTemplate(selectedTemp);
            } else {
                //当前网络不可用，提示
                if (com.jess.arms.utils.DeviceUtils.getNetworkType(activity) == 0) {
                    // Network type 0 produces this toast and the tap stops here.
                    ToastUtil.showToast(activity, "网络出错了，请检查网络连接");
                    return;
                }

                //未使用wifi，且用户未选择继续使用流量观看
                if (com.jess.arms.utils.DeviceUtils.getNetworkType(activity) != 1) {
                    // The mobile-data dialog appears at most once across runs: the flag is written
                    // as soon as it shows. Afterwards, any network type other than 1 goes straight
                    // to selectTemplate.
                    if ((com.jess.arms.utils.DataHelper.getStringSF(activity, "key_has_shown_cellular_dialog") == null && DownloadManager.getInstance().getStatus(selectedTemp.getTemplateFile(), selectedTemp.getTemplateFileName()) != -3)) {
                        MobileDataConfirmDialog cellularDialog = new MobileDataConfirmDialog();
                        cellularDialog.setListener(new MobileDataConfirmDialog.ConfirmListener() {
                            @Override
                            public void onConfirm(MobileDataConfirmDialog dialogFragment, TextView btn) {
                                dialogFragment.dismiss();
                                // Confirming continues the normal select path. Cancelling leaves
                                // the previous template applied.
                                selectTemplate(selectedTemp);
                            }

                            @Override
                            public void onCancel(MobileDataConfirmDialog dialogFragment, TextView btn) {
                                dialogFragment.dismiss();
                            }
                        });
                        cellularDialog.showDialog(activity);
                        com.jess.arms.utils.DataHelper.setStringSF(activity, "key_has_shown_cellular_dialog", "true");
                        EventTracker.onEvent(activity, "mobile_data_dialog_show");
                    } else {
                        selectTemplate(selectedTemp);
                    }
                } else {
                    selectTemplate(selectedTemp);
                }
            }

            // The list refreshes and the click is logged even when the template is still waiting
            // for its download.
            headerFooterAdapter.notifyDataSetChanged();
            EventTracker.onEvent(activity,"music_album_template_click",selectedTemp.getTitle());
        }
    }

    /**
     * The download status is checked again because time may have passed in the dialog. A status of
     * -3 applies the template now; anything else records pendingTemplateId and starts a download
     * that onMusicDownloaded completes.
     */
    private void selectTemplate(PhotoToVideoTemplateEntity selectedTemp) {
        if (DownloadManager.getInstance().getStatus(selectedTemp.getTemplateFile(), selectedTemp.getTemplateFileName()) == -3) {
            //直接使用本地模板
            applyTemplate(selectedTemp);
        } else {
            //先下载，下载完毕再应用模板
            pendingTemplateId = selectedTemp.getId();
            DownloadManager.getInstance().download(selectedTemp.getTemplateFile(), selectedTemp);
        }
    }

    /**
     * Created lazily by startButtonBlink and reused, so cancelBlink can stop the same instance.
     */
    ScaleAnimation blinkAnimation;

    /**
     * Failures while updating the state views are reported rather than thrown, so a callback
     * arriving after the views are gone does not crash.
     */
    private void setStateView(int stateType) {
        try {
            applyStateView(stateType);
        } catch (Exception e) {
            EventTracker.reportError(getContext(), "Discovery2Fragment-setStateView:627", e);
        }
    }

    /**
     * State 1 is set before each request, 2 on errors and 100 on success. Any other value is
     * passed straight to the state view.
     */
    private void applyStateView(int stateType) {
        //除成功状态外均禁用引导
        guideAllowed = false;
        switch (stateType) {
            case 1:
                ViewKt.makeGone(mGroupMusicAlbumTemplateContent);
                ViewKt.makeInvisible(mBtnTitleOk);
                mStateMusicAlbumTemplate.setStateType(stateType);
                break;
            case 2:
                // A failure only replaces the whole content when nothing has loaded yet. Once
                // templates exist, it just shows a toast and the list stays.
                if (loadedTemplates.isEmpty()) {
                    EventTracker.onEvent(activity, "request_music_template_result", "失败");
                }
                if (com.jess.arms.utils.DeviceUtils.isNetworkConnected(activity)) {
                    ToastUtil.showToast(activity, "加载失败，请稍后重试");
                    ViewKt.makeGone(mGroupMusicAlbumTemplateNoNetwork);
                    if (loadedTemplates.isEmpty()) {
                        mStateMusicAlbumTemplate.setStateType(stateType, "噢，模板走丢了，请稍后重试");
                        ViewKt.makeGone(mGroupMusicAlbumTemplateContent);
                        ViewKt.makeInvisible(mBtnTitleOk);
                    }

                } else {//无网络
                    ToastUtil.showToast(activity, "网络不可用，请检查网络情况");
                    // When offline, the banner is shown only if the content is visible, and it
                    // hides with the content.
                    ViewKt.setVisibility(mGroupMusicAlbumTemplateNoNetwork, ViewKt.visibilityOf(mGroupMusicAlbumTemplateContent));

                    if (loadedTemplates.isEmpty()) {
                        mStateMusicAlbumTemplate.setStateType(stateType, "噢，网络出现异常了，请重试");
                        ViewKt.makeGone(mGroupMusicAlbumTemplateContent);
                        ViewKt.makeInvisible(mBtnTitleOk);
                    }
                }
                break;
            case 100:
                // The result event is logged only before the first network page is stored, so a
                // later page does not log it again.
                if (loadedTemplates.isEmpty()) {
                    EventTracker.onEvent(activity, "request_music_template_result", "成功");
                }

                ViewKt.setVisible(mBtnTitleOk);
                ViewKt.setVisible(mGroupMusicAlbumTemplateContent);
                ViewKt.makeGone(mGroupMusicAlbumTemplateNoNetwork);
                mStateMusicAlbumTemplate.setStateType(stateType);

                // Only the success state re-enables the guide, which then checks its other
                // conditions.
                guideAllowed = true;
                showGuideIfNeeded();
                break;
            default:
                mStateMusicAlbumTemplate.setStateType(stateType);
                break;
        }

        // The listener is set again on every state change. Retry shows the loading state and
        // requests the first page with cursor "0".
        mStateMusicAlbumTemplate.setOnButtonClickListener(state -> {
            setStateView(1);
            mPresenter.fetchTemplates(PAGE_SIZE, "0", 0, 0);
        });
    }

    //设置模板
    private boolean applyTemplate(PhotoToVideoTemplateEntity template) {

        // Returns false without doing anything when there is no template or the activity is gone.
        // Otherwise the result is whether the template is local.
        if (template == null) {
            return false;
        }
        if (activity == null) {
            return false;
        }
        if (activity.isFinishing()) {
            return false;
        }
        if (activity.isDestroyed()) {
            return false;
        }
        // Called on the main thread, this runs at once, so selectedTemplate is already updated
        // when zip loading begins below. Results delivered on other threads are deferred to the
        // main thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only one entity carries isSelected at a time: the previous one is cleared before
                // the new one is marked.
                if (selectedTemplate != null) {
                    selectedTemplate.isSelected = false;
                }
                template.isSelected = true;
                selectedTemplate = template;

                if (!template.isCreateOfYou()) {
                    //为你创作不需要锁；
                    refreshLockIcon();
                    mTvOK.setText("做同款");
                    ViewKt.setVisible(mGroupAudioSwitch);
                } else {
                    mTvOK.setText("看效果");
                    ViewKt.makeInvisible(mGroupAudioSwitch);
                    ViewKt.makeInvisible(mLyAudioTip);
                }
                headerFooterAdapter.notifyDataSetChanged();
            }
        });

        // The create-for-you entry has no zip of its own, so only regular templates are unpacked.
        // The path comes from the download manager, using the template's file name.
        if (!template.isCreateOfYou()) {
            //获取模板文件路径
            String templateUrl = DownloadManager.getInstance().getFilePath(template.getTemplateFileName());
            loadZipTemplate(templateUrl);
        }
        return template.isLocal(); //是否本地
    }

    /**
     * False in every state except success, so the guide never covers a loading or error screen.
     */
    private boolean guideAllowed;
    /**
     * Set after the first regular tap, so the audio tip check runs at most once per instance.
     */
    private boolean audioTipChecked;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_discovery2;
    }

    /**
     * Builds the component with this fragment as the view and injects its fields, including
     * mPresenter.
     */
    @Override
    public void setupFragmentComponent(@NonNull com.jess.arms.di.component.AppComponent appComponent) {
        FragmentComponentHolder.builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a MainActivity, because this cast fails for any other context.
        activity = (MainActivity) context;
    }


    /**
     * Sets up the list, the footer and the player before any data is requested. loadTemplates runs
     * inside setupSurfaceAndAudio, before the first page fetch.
     */
    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        templateAdapter = new TemplateListAdapter(templateList);
        templateAdapter.setOnItemClickListener(this);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.addOnScrollListener(loadMoreListener);
        // The footer view is inflated and handed to this adapter, which is then set on the
        // RecyclerView.
        headerFooterAdapter = new b_2<>(templateAdapter);
        View view = LayoutInflater.from(activity).inflate(R.layout.layout_footer_loading_horizontal, null);
        footerProgress = view.findViewById(R.id.pb_footer_loading);
        headerFooterAdapter.a(view);
        Logger.debug("[Discovery2Fragment] [initData] add header and footView");
        mRecyclerView.setAdapter(headerFooterAdapter);

        //播放器和语音
        setupSurfaceAndAudio();

        //请求数据
        setStateView(1);
        // The first page uses cursor "0". Later pages use the last template's id.
        mPresenter.fetchTemplates(PAGE_SIZE, "0", 0, 0);

        //A版本提前缓存广告
        if (AbTestUtils.isVersionA() && AlbumUtils.isRewardVersion(getActivity())) {
            // Each reward ad key is preloaded in its own call, with the same 3000 argument each
            // time.
            for (String adPos : rewardUnlockKeys) {
                AdUtil.preloadAdConfigs(getActivity(), new String[]{adPos}, 3000);
            }
        }
    }


    /**
     * This is also called from onPause and onResume with true and false, so it is the shared pause
     * and resume path.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (selectedTemplate == null) {
            return;
        }

        if (hidden) {
            // Hiding pauses whichever player belongs to the selection. The regular player saves
            // its position through pausePlayer.
            if (selectedTemplate != null && selectedTemplate.isCreateOfYou()) {

                try {
                    if (photoMovieView != null && photoMovieView.isPlaying()) {
                        photoMovieView.pause();
                        if (mSurfaceView != null) {
                            mSurfaceView2.onPause();
                        }
                    }
                } catch (Exception e) {
                    Logger.exception(e);
                }
            } else {
                pausePlayer();
            }
        } else {
            if (selectedTemplate != null && selectedTemplate.isCreateOfYou()) {
                try{
                    if (photoMovieView != null && !photoMovieView.isPlaying()) {
                        // The photo movie restarts only after it has been prepared. If a start was
                        // requested but preparation is not done, it prepares again.
                        if (photoMovieReady) {
                            photoMovieView.start();
                        } else if (photoMovieStartRequested) {
                            photoMovieView.prepare();
                        }
                        if (mSurfaceView != null) {
                            mSurfaceView2.onResume();
                        }
                    }
                }catch (Exception e){
                    Logger.error("[ToolkitFragment:432-onResume]:[错误]---> ",e);
                }
            } else{
                // The regular player resumes only when it is prepared, visible to the user and not
                // already playing.
                if (mediaPlayer != null && playerPrepared && visibleToUser && !mediaPlayer.isPlaying()) {
                    mediaPlayer.start();
                }
            }
        }
    }

    /**
     * Receives the create-for-you result. It is dropped if the list or activity is not ready.
     */
    @Subscriber(tag = "tag_create_for_you_success")
    public void createForYouSuccess(CreateForYouData data) {
        Logger.debug("[Discovery2Fragment] [createForYouSuccess]");
        if (headerFooterAdapter == null) {
            return;
        }
        if (activity == null) {
            return;
        }
        if (activity.isFinishing()) {
            return;
        }
        if (activity.isDestroyed()) {
            return;
        }
        // The placeholder is inserted at index 0, and the photo movie player is built before
        // onItemClick can use it.
        addCreateForYouItem();
        initPhotoMovieView(data.getZipTemplate());
        createForYouZipTemplate = data.getZipTemplate();

        // The photos are copied into the field's own list. The event's photo list must not be
        // null.
        createForYouPhotos.clear();
        createForYouPhotos.addAll(data.getPhotos());
        long latestTime = AlbumUtils.getLastCreateForYouTime(getContext());
        // The entry is auto-selected only on the first event of a day. onItemClick with position 0
        // then picks the placeholder that was just inserted. A stored time from an earlier day, or
        // -1, both trigger it.
        if (latestTime == -1 || !DateUtils2.isToday(latestTime)) {
            onItemClick(null, 0, null, 0);
        }

        AlbumUtils.setLastCreateForYouTime(getContext(), System.currentTimeMillis());
    }

    /**
     * The entity carries only the create-for-you flag, which makes onItemClick and applyTemplate
     * take their special branches.
     */
    private void addCreateForYouItem() {
        if (templateList != null) {
            PhotoToVideoTemplateEntity entity = new PhotoToVideoTemplateEntity();
            entity.setCreateOfYou(true);
            templateList.add(0, entity);
            headerFooterAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 音乐下载结束回调
     *
     * @param template
     */
    @Subscriber(tag = "tag_music_template_download_complete")
    public void onMusicDownloaded(PhotoToVideoTemplateEntity template) {
        // Only the download the user is still waiting for is applied. Loaded and cached templates
        // are searched. With no match, applyTemplate receives null and returns false. Ids are
        // compared ignoring case.
        if (pendingTemplateId == null || !pendingTemplateId.equalsIgnoreCase(template.getId())) {
            return;
        }
        pendingTemplateId = null;
        PhotoToVideoTemplateEntity selectedTemplate = null;
        // Loaded templates come before cached ones, so the network copy wins when the same id
        // appears in both lists.
        List<PhotoToVideoTemplateEntity> candidates = new ArrayList<>(loadedTemplates);
        candidates.addAll(cachedTemplates);
        //找到下载结束的模板，使用之
        for (PhotoToVideoTemplateEntity temp : candidates) {
            if (template.getId().equalsIgnoreCase(temp.getId())) {
                selectedTemplate = temp;
                break;
            }
        }
        applyTemplate(selectedTemplate);
    }

    @Override
    public void onPause() {
        super.onPause();
        onHiddenChanged(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first resume skips the page-show event. Later resumes log it.
        if (firstResume) {
            firstResume = false;
        } else {
            EventTracker.onEvent(activity, "music_album_page_show");
        }
        onHiddenChanged(false);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops the button animation while the fragment is not visible. setUserVisibleHint and the
        // guide start it again.
        cancelBlink();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
        }
    }

    /**
     * Shows the make-same guide only when the list loaded, the page is visible, the user has not
     * pressed skip, and the activity is alive.
     */
    private void showGuideIfNeeded() {

        if (!guideAllowed) {
            return;
        }
        //当前页面不可见，不弹出引导
        if (!visibleToUser) {
            return;
        }
        // Any stored value counts as skipped. It is written by the skip button below.
        String skipped = com.jess.arms.utils.DataHelper.getStringSF(getActivity(), "key_photo_to_video_skip_guide");
        if (skipped != null) {
            return;
        }
        if (activity.isFinishing() || activity.isDestroyed()) {
            UmengAnalyticsProxy.reportErrorWithTag(activity, "Discovery2Fragment-showGuidePage:339", "activity已销毁");
            return;
        }


        // Stops the blink before the guide appears. onShowed starts it again on top of the
        // overlay.
        cancelBlink();
        HighlightOptions highlightOptions = new HighlightOptions.Builder()
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Tapping the highlight removes the guide, then clicks the real button,
                        // which runs onClick_OK.
                        if (view instanceof GuideLayout) {
                            ((GuideLayout) view).remove();
                        }
                        mBtnTitleOk.performClick();
                    }
                })
                .build();

        // The label and show count are handed to the guide library, which limits how often this
        // page appears.
        Builder guideBuilder = NewbieGuide.with(this)
                .setLabel("guide_photo_to_video")
                .setShowCounts(1)
                .alwaysShow(false);

        guideBuilder.addGuidePage(
                GuidePage.newInstance()
                        .setEverywhereCancelable(false)
                        .addHighLightWithOptions(mBtnTitleOk, HighLight.Shape.ROUND_RECTANGLE, 100, DisplayUtil.dp2px(getContext(), 4),highlightOptions)
                        .setLayoutRes(R.layout.layout_photo_to_video_guide1, new int[]{R.id.tv_guide_skip, R.id.rl_button})
                        .setOnLayoutInflatedListener(new OnLayoutInflatedListener() {
                            @Override
                            public void onLayoutInflated(View view, Controller controller) {
                                ImageView guideImageView = view.findViewById(R.id.iv_guide);
                                int topPosition = 0;
                                int[] location = new int[2];
                                mBtnTitleOk.getLocationOnScreen(location);
                                topPosition = location[1];
                                // Places the guide image 39dp from the left and 29dp above the
                                // button's top on screen. If the button top is 1500 px and 29dp
                                // converts to 87 px, the margin becomes 1413.
                                Discovery2Fragment.this.setGuideViewPosition(guideImageView, DisplayUtil.dp2px(view.getContext(), 39), topPosition - DisplayUtil.dp2px(view.getContext(), 29));

                                TextView skip = view.findViewById(R.id.tv_guide_skip);
                                skip.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // Marks the guide as skipped so showGuideIfNeeded never
                                        // builds it again.
                                        com.jess.arms.utils.DataHelper.setStringSF(getActivity(), "key_photo_to_video_skip_guide", "true");
                                        if (controller != null) {
                                            controller.remove();
                                        }
                                    }
                                });
                            }
                        }));

        guideBuilder.setOnGuideChangedListener(new OnGuideChangedListener() {
            @Override
            public void onShowed(Controller controller) {
                startButtonBlink();
            }

            @Override
            public void onRemoved(Controller controller) {
            }
        });
        // The guide is anchored to the window's decor view when one exists, so it covers the whole
        // screen.
        if (getActivity() != null && getActivity().getWindow() != null) {
            guideBuilder.anchor(getActivity().getWindow().getDecorView());
        }
        guideBuilder.show();


    }

    //设置引导页面的位置
    public void setGuideViewPosition(View view, int marginLeft, int marginTop) {
        // New ConstraintLayout params are built from the view's current ones, pinned to the
        // parent's top, start and end, and given the computed margins.
        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(view.getLayoutParams());
        layoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
        layoutParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
        layoutParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
        layoutParams.setMargins(marginLeft, marginTop, 0, 0);
        view.setLayoutParams(layoutParams);
    }

    //暂停正在播放的视频并记录播放位置
    private void pausePlayer() {
        // A position is recorded only when the player is playing. A paused or unprepared player
        // keeps the earlier seekPosition.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            seekPosition = mediaPlayer.getCurrentPosition();
            mediaPlayer.pause();
        }
    }

    /**
     * Tracks visibility for paging hosts, because this fragment may stay resumed while off screen.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Stored before anything else, because the player's prepared listener and the guide read
        // it later.
        visibleToUser = isVisibleToUser;
        Logger.debug("[setUserVisibleHint] 发现页的显示:" + isVisibleToUser);

        if (isVisibleToUser) {
            // Regular templates restart the shared player when the page becomes visible.
            if (mediaPlayer != null && selectedTemplate != null && !selectedTemplate.isCreateOfYou()) {
                mediaPlayer.start();
            }

            if (selectedTemplate != null && selectedTemplate.isCreateOfYou()) {
                PhotoToVideoTemplateEntity current = selectedTemplate;
                if (current != null && !current.isCreateOfYou()) {
                    try {
                        if (photoMovieView != null && !photoMovieView.isPlaying()) {
                            if (photoMovieReady) {
                                photoMovieView.start();
                            } else if (photoMovieStartRequested) {
                                photoMovieView.prepare();
                            }
                            if (mSurfaceView != null) {
                                mSurfaceView2.onResume();
                            }
                        }
                    }catch (Exception e){
                        Logger.error("[ToolkitFragment:432-onResume]:[错误]---> ",e);
                    }
                }
            }
            // Each time the page becomes visible, it logs the show event, restarts the blink and
            // tries the guide.
            EventTracker.onEvent(activity, "music_album_page_show");
            startButtonBlink();
            showGuideIfNeeded();
        } else {
            pausePlayer();
        }
    }

    private void startButtonBlink() {
        if (mBtnTitleOk == null) {
            return;
        }

        if (blinkAnimation == null) {
            // Scales the button between 100% and 110% around its centre in 400 ms steps, reversing
            // forever.
            blinkAnimation = new ScaleAnimation(1f, 1.1f, 1f, 1.1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            blinkAnimation.setDuration(400);
            blinkAnimation.setRepeatMode(Animation.REVERSE);
            blinkAnimation.setRepeatCount(Animation.INFINITE);
            blinkAnimation.setInterpolator(new AccelerateInterpolator());
        }
        // Clearing first restarts the animation from the beginning when it is already attached.
        mBtnTitleOk.clearAnimation();
        mBtnTitleOk.startAnimation(blinkAnimation);
    }

    private void cancelBlink() {
        if (blinkAnimation != null) {
            blinkAnimation.cancel();
        }
    }

    /**
     * 初始化 surface 和播放模板解压后的音频
     */
    private void setupSurfaceAndAudio() {
        // The surface gets the push-buffer type before the MediaPlayer uses it as its display.
        mSurfaceView.getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

        //监听 surface 的创建与销毁
        mSurfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width,
                                       int height) {
            }

            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                if (getActivity() == null) {
                    return;
                }
                if (getActivity().isFinishing()) {
                    return;
                }
                if (getActivity().isDestroyed()) {
                    return;
                }
                // Playback can begin only once the surface exists. startPlayerByZip runs here and
                // again when a zip finishes loading, and only the later of the two actually
                // starts.
                if (holder != null && holder.isCreating()) {
                    surfaceReady = true;
                    startPlayerByZip();
                }
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                // A destroyed surface blocks startPlayerByZip until the next surfaceCreated.
                surfaceReady = false;
            }
        });

        // Requests the cached templates, whose first item is applied through
        // provideGetTemplateObserver.
        mPresenter.loadTemplates();

        /**
         * 使用语音开关控制播放音量
         * true 开
         * false 关
         */
        mAudioSwitch.setChecked(false);
        // Playback starts muted with the switch off. The switch later sets full or zero volume and
        // always hides the tip.
        if (mediaPlayer != null) {
            mediaPlayer.setVolume(0, 0);
            mAudioSwitch.setOnCheckedChangeListener((compoundButton, checked) -> {
                if (checked) {
                    mediaPlayer.setVolume(1, 1);
                    EventTracker.onEvent(activity, "music_album_bg_btn_click", "开启");
                } else {
                    mediaPlayer.setVolume(0, 0);
                    EventTracker.onEvent(activity, "music_album_bg_btn_click", "关闭");
                }
                hideAudioTip();
            });
        }
        // The close time stored here is what shouldShowAudioTip compares against.
        mBtnCloseAudioTip.setOnClickListener(view -> {
                    mLyAudioTip.setVisibility(View.GONE);
                    com.jess.arms.utils.DataHelper.setStringSF(activity, "KEY_AUDIO_TIP_CLOSE_CLICK_TIME", System.currentTimeMillis() + "");
                }
        );
    }

    /**
     * Acts only while the tip is visible, so the timer and the switch can both call this
     * harmlessly.
     */
    private void hideAudioTip() {
        if (ViewKt.isVisible(mLyAudioTip)) {
            AlphaAnimation animation = new AlphaAnimation(1, 0);
            animation.setDuration(1000);
            if (mLyAudioTip != null) {
                // The view is marked gone and the fade-out animation is attached to it.
                mLyAudioTip.setVisibility(View.GONE);
                mLyAudioTip.setAnimation(animation);
            }
            animation.startNow();
        }
    }

    /**
     * Starts the regular template's video, but only when a zip with a video path exists, the
     * selection is not create-for-you, and the surface is ready.
     */
    private synchronized void startPlayerByZip() {
        if (zipTemplate == null || TextUtils.isEmpty(zipTemplate.getVideoFilePath())) {
            Logger.info("[Discovery2Fragment:286-startPlayerByZip]:[信息]---> mPhotoToVideoZipTemplateEntity == null ||  mPhotoToVideoZipTemplateEntity.getVideoFilePath() = null");
            return;
        }

        if (selectedTemplate.isCreateOfYou()) {
            return;
        }

        if (!surfaceReady) {
            Logger.info("[Discovery2Fragment:290-startPlayerByZip]:[信息]---> surface已创建");
            return;
        }
        try {
            mediaPlayer.setDisplay(mSurfaceView.getHolder());
            playerPrepared = false;
            // Resetting lets the one player switch to a new file. playerPrepared stays false until
            // the new source is prepared.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(zipTemplate.getVideoFilePath());
            // The preview loops until it is paused or switched.
            mediaPlayer.setLooping(true);
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnPreparedListener(mp -> {
                playerPrepared = true;
                if (getActivity() == null) {
                    return;
                }
                if (getActivity().isFinishing()) {
                    return;
                }
                if (getActivity().isDestroyed()) {
                    return;
                }
                // Resumes from the saved pause position, or from the start when it is -1.
                if (seekPosition != -1) {
                    mediaPlayer.seekTo(seekPosition);
                }
                // Prepared players start only if visible. Otherwise setUserVisibleHint or
                // onHiddenChanged starts them later.
                if (visibleToUser) {
                    mediaPlayer.start();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            UmengAnalyticsProxy.reportErrorWithTag(activity, "Discovery2Fragment-startPlayerByZip:311",e);
        }
    }

    /**
     * Unpacks the template with create2 on an IO thread and delivers the result on the main
     * thread.
     */
    private void loadZipTemplate(String filePath) {
        Observable.create((ObservableOnSubscribe<PhotoToVideoZipTemplateEntity>) emitter -> {
            PhotoToVideoZipTemplateEntity result = PhotoToVideoZipTemplateEntity.create2(filePath);
            emitter.onNext(result);
            emitter.onComplete();
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<PhotoToVideoZipTemplateEntity>() {
                    @Override
                    public void onNext(PhotoToVideoZipTemplateEntity result) {
                        if (activity == null) {
                            return;
                        }
                        if (activity.isFinishing()) {
                            return;
                        }
                        if (activity.isDestroyed()) {
                            return;
                        }
                        // Only a non-null result replaces zipTemplate and starts playback. A null
                        // result or an error keeps the previous zip and shows the same toast.
                        if (result != null) {
                            zipTemplate = result;
                            startPlayerByZip();
                        } else {
                            ToastUtil.showToast(activity, "解压失败,请使用其他模板!");
                            EventTracker.onEvent(activity, "template_upzip_fail");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        ToastUtil.showToast(activity, "解压失败,请使用其他模板!");
                        EventTracker.onEvent(activity, "template_upzip_fail");
                    }
                });
    }

    /**
     * 更新锁的状态
     */
    private void refreshLockIcon() {
        // The icon shows only for a high-level template in the reward version that has no unlock
        // record; every other case hides it.
        if (selectedTemplate == null) {
            return;
        }
        if (AlbumUtils.isRewardVersion(getContext()) && selectedTemplate.getHighLevel() == 1) {
            UnlockRecordEntity unlockRecordEntity = new UnlockRecordEntity();
            unlockRecordEntity.setRId(selectedTemplate.getId());
            unlockRecordEntity.settId(1);
            if (UnlockRecordEntity.Dao.hasUnlockRecord(unlockRecordEntity)) {
                mIvLock.setVisibility(View.INVISIBLE);
            } else {
                mIvLock.setVisibility(View.VISIBLE);
            }
        } else {
            mIvLock.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Refreshes the lock icon only when the event's template id matches the current selection,
     * compared without case.
     */
    @Subscriber(tag = "tag_music_template_lock_state_update")
    public void onLockedStateUpdate(PhotoToVideoTemplateEntity template) {
        if (selectedTemplate == null) {
            return;
        }
        if (!selectedTemplate.getId().equalsIgnoreCase(template.getId())) {
            return;
        }
        refreshLockIcon();
    }

    PhotoSource movieSource;

    private com.hw.photomovie.render.GLSurfaceMovieRenderer photoMovieRenderer;
    private com.hw.photomovie.PhotoMoviePlayer photoMovieView;
    /**
     * photoMovieReady becomes true in startPhotoMovie's prepared callback.
     * photoMovieStartRequested is set before prepare, so the resume paths know whether to start or
     * to prepare again.
     */
    boolean photoMovieReady = false;
    boolean photoMovieStartRequested = false;

    private com.hw.photomovie.PhotoMovie movie;

    /**
     * The zip that arrives with the create-for-you event. Once set, it takes priority over
     * zipTemplate for the photo movie.
     */
    private PhotoToVideoZipTemplateEntity createForYouZipTemplate;

    /**
     * 播放“为你创作”的照片电影
     */
    public void startPhotoMovie(List<PhotoEntity> photos) {

        // The zip template delivered with the create-for-you event is used. Without one, the
        // template last loaded for a regular template is used, and if neither exists this returns
        // without playing.
        PhotoToVideoZipTemplateEntity movieTemplate = movieZipTemplate();
        // A template without data, or with a count of zero, cannot build a movie.
        if (movieTemplate == null || movieTemplate.getTemplateData() == null || movieTemplate.getTemplateData().getCount() == 0) {
            return;
        }

        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }

        List<com.hw.photomovie.model.PhotoData> sources = new ArrayList<>();
        // Version 1 uses one source per photo. Version 2 and above use exactly count sources. Any
        // other version leaves the source list empty.
        if (movieTemplate.getTemplateData().getVersion() == 1) {
            for (PhotoEntity photoEntity : photos) {
                sources.add(new SimplePhotoData(activity, photoEntity.getUrl(), 2));
            }
        } else if (movieTemplate.getTemplateData().getVersion() >= 2) {
            // Photos repeat to fill the template's slots. For example, with a count of 5 and 2
            // photos, the indices are 0, 1, 0, 1, 0.
            int listCount = movieTemplate.getTemplateData().getCount();
            for (int i = 0; i < listCount; i++) {
                int index = i % (photos.size());
                if (index < photos.size()) {
                    PhotoEntity photoEntity = photos.get(index);
                    if (photoEntity != null) {
                        sources.add(new SimplePhotoData(activity, photoEntity.getUrl(), 2));
                    }
                }
            }
        }
        movieSource = new PhotoSource(sources);

        photoMovieView.isPlaying();
        // The movie combines these sources with segments from the same template. photoMovieView
        // must already exist, which createForYouSuccess ensures through initPhotoMovieView.
        movie = createMovie(movieSource);
        photoMovieView.setDataSource(movie);
        photoMovieView.setOnPreparedListener(new com.hw.photomovie.PhotoMoviePlayer.OnPreparedListener() {
            @Override
            public void onError(com.hw.photomovie.PhotoMoviePlayer player) {
                com.hw.photomovie.util.MLog.i("onPrepare", "onPrepare error");
            }

            @Override
            public void onPrepared(com.hw.photomovie.PhotoMoviePlayer player, int width, int height) {
                if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                    return;
                }
                photoMovieReady = true;
                if (photoMovieView != null) {
                    photoMovieView.start();
                }

            }

            @Override
            public void onProgress(com.hw.photomovie.PhotoMoviePlayer player, float progress) {
            }
        });
        // Marked before prepare, so a hide and show during preparation knows to call prepare
        // again.
        photoMovieStartRequested = true;
        photoMovieView.prepare();
    }

    private PhotoToVideoZipTemplateEntity movieZipTemplate() {
        return createForYouZipTemplate != null ? createForYouZipTemplate : zipTemplate;
    }

    /**
     * Returns null when neither zip template exists. Otherwise it uses the segments of the
     * template chosen by movieZipTemplate.
     */
    private com.hw.photomovie.PhotoMovie createMovie(PhotoSource source) {
        PhotoToVideoZipTemplateEntity movieTemplate = movieZipTemplate();
        if (movieTemplate == null) {
            return null;
        }
        List movieSegments = movieTemplate.getTemplateData().createMovieSegments();
        com.hw.photomovie.PhotoMovie movie = new com.hw.photomovie.PhotoMovie<>(source, movieSegments);
        return movie;
    }

    private void initPhotoMovieView(PhotoToVideoZipTemplateEntity result) {
        // The renderer and player are built only once, on the first create-for-you event.
        if (photoMovieRenderer != null) {
            return;
        }
        // A template video path selects a TemplateVideoMovieRenderer. Without one, the plain GL
        // renderer is used, in both cases on mSurfaceView2.
        if (result == null || result.getTemplateVideoFilePath() == null) {
            photoMovieRenderer = new com.hw.photomovie.render.GLSurfaceMovieRenderer(mSurfaceView2);
        } else {
            photoMovieRenderer = new com.hw.photomovie.render.TemplateVideoMovieRenderer(mSurfaceView2, result.getTemplateVideoFilePath());
        }
        photoMovieView = new com.hw.photomovie.PhotoMoviePlayer(getContext());
        photoMovieView.setMovieRenderer(photoMovieRenderer);
        // The photo movie loops, like the MediaPlayer preview.
        photoMovieView.setLoop(true);
        photoMovieView.setOnPreparedListener(new com.hw.photomovie.PhotoMoviePlayer.OnPreparedListener() {
            @Override
            public void onPrepared(com.hw.photomovie.PhotoMoviePlayer player, int width, int height) {
                if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                    return;
                }
                if (photoMovieView != null) {
                    photoMovieView.start();
                }
            }

            @Override
            public void onError(com.hw.photomovie.PhotoMoviePlayer player) {
                com.hw.photomovie.util.MLog.i("onPrepare", "onPrepare error");
            }

            @Override
            public void onProgress(com.hw.photomovie.PhotoMoviePlayer player, float progress) {
            }
        });
    }

    /**
     * The payload of the create-for-you event: the zip template to render with and the photos to
     * show. Both are read by createForYouSuccess.
     */
    public static class CreateForYouData {
        private PhotoToVideoZipTemplateEntity zipTemplate;
        private List<PhotoEntity> photos;

        public void setZipTemplate(PhotoToVideoZipTemplateEntity zipTemplate) {
            this.zipTemplate = zipTemplate;
        }

        public PhotoToVideoZipTemplateEntity getZipTemplate() {
            return zipTemplate;
        }

        public List<PhotoEntity> getPhotos() {
            return photos;
        }

        public void setPhotos(List<PhotoEntity> photos) {
            this.photos = photos;
        }
    }
}
