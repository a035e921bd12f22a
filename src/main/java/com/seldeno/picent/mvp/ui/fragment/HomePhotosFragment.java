/*
 * Runs the home photo tab. It hosts a PhotosFragment child showing every photo, a grid of
 * server-configured function tabs inside a collapsing app bar, and a bottom bar that collects,
 * shares or deletes the selected photos. It also drives a quick-video feature: a timed bubble or a
 * small button leads to the presenter. The observers this fragment supplies then fetch a template,
 * download it, unzip it, pick photos around the top visible date and open an editor. The loading
 * dialog, disposables, template and chosen photos are fields shared across those stages, and
 * cancelMakeVideo tears them down. Whether the bubble or button may show depends on photoCount,
 * select mode, remote config and a close choice kept in SpUtils by CloseMakeVideoDialog.
 */
package com.seldeno.picent.mvp.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Optional;

import com.seldeno.next.common.commonutils.SpUtils;
import com.seldeno.picent.R;
import com.seldeno.picent.app.AppGlobals;
import com.seldeno.picent.app.album.AlbumExt;
import com.seldeno.picent.app.album.AllPhotoAlbum2;
import com.seldeno.picent.app.album.VideoAlbum;
import com.seldeno.picent.app.album.wechat.ChatVideoAlbum;
import com.seldeno.picent.app.album.wechat.SavedVideoAlbum;
import com.seldeno.picent.app.base.BaseAlbumFragment;
import com.seldeno.picent.app.base.BaseObserver;
import com.seldeno.picent.app.base.DownloadTaskListener;
import com.seldeno.picent.app.base.LoadingObserver;
import com.seldeno.picent.app.push_message.MessageHandlerManager;
import com.seldeno.picent.app.utils.ActivityUtils;
import com.seldeno.picent.app.utils.AlbumUtils;
import com.seldeno.picent.app.utils.DateTimeUtils;
import com.seldeno.picent.app.utils.DebugLog;
import com.seldeno.picent.app.utils.DownloadUtils;
import com.seldeno.picent.app.utils.EventTracker;
import com.seldeno.picent.app.utils.JsonUtils;
import com.seldeno.picent.app.utils.RepeatClickUtils;
import com.seldeno.picent.app.utils.SensorsProxy;
import com.seldeno.picent.app.utils.ToastUtil;
import com.seldeno.picent.app.utils.UmengAnalyticsProxy;
import com.seldeno.picent.app.view.CollectionsKt;
import com.seldeno.picent.app.view.ToastKt;
import com.seldeno.picent.app.view.ViewKt;
import com.seldeno.picent.app.listener.AppBarStateListener;
import com.seldeno.picent.app.listener.RequestCallback;
import com.seldeno.picent.contract.PhotoToVideoContract;
import com.seldeno.picent.di.component.DaggerHomePhotosFragmentComponent;
import com.seldeno.picent.mvp.model.entity.DownloadTask;
import com.seldeno.picent.mvp.model.entity.HeaderEntity;
import com.seldeno.picent.mvp.model.entity.HomePageTabConfigEntity;
import com.seldeno.picent.mvp.model.entity.IMultiItemEntity;
import com.seldeno.picent.mvp.model.entity.LanSongZipTemplateEntity;
import com.seldeno.picent.mvp.model.entity.PhotoEntity;
import com.seldeno.picent.mvp.model.entity.PhotoToVideoTemplateEntity;
import com.seldeno.picent.mvp.model.entity.PhotoToVideoZipTemplateEntity;
import com.seldeno.picent.mvp.presenter.HomePhotosPresenter;
import com.seldeno.picent.mvp.ui.activity.LanSongPreviewActivity;
import com.seldeno.picent.mvp.ui.activity.MainActivity2;
import com.seldeno.picent.mvp.ui.activity.PhotoToVideoPreviewActivity;
import com.seldeno.picent.mvp.ui.adapter.HomePageTabAdapter;
import com.seldeno.picent.mvp.ui.dialog.LoadingDialog;
import com.seldeno.picent.mvp.ui.dialogfragment.AbsCommonConfirmDialog2;
import com.seldeno.picent.mvp.ui.dialogfragment.DeletePhotoConfirmDialog;
import com.seldeno.picent.mvp.ui.dialogfragment.FirstCollectDialog;
import com.seldeno.picent.mvp.ui.dialogfragment.ShareDialogFragment;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.appbar.AppBarLayout;
import com.jess.arms.utils.DataHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.ui.device.CameraPermissionHelper;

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

/**
 * 首页-照片页（废弃）
 */
@Deprecated
public class HomePhotosFragment extends BaseAlbumFragment<HomePhotosPresenter> implements PhotoToVideoContract.PhotoToVideoView {

    @BindView(R.id.abl_home_photos_tabs)
    AppBarLayout mAblTabs;
    @BindView(R.id.rv_home_photos_tabs)
    RecyclerView mRvTabs;
    @BindView(R.id.vg_hp_video_button)
    ConstraintLayout mVgVideoButton;
    @BindView(R.id.iv_hp_video_button_close)
    ImageView mBtnVideoButtonClose;
    @BindView(R.id.tv_hp_video_button_date)
    TextView mTvVideoButtonDate;
    @BindView(R.id.tv_hp_tip_text)
    TextView mTvTipText;
    @BindView(R.id.vg_hp_date_photo_tip_content)
    ConstraintLayout mVgDatePhotoTipContent;
    @BindView(R.id.view_hp_date_photo_tip_background)
    View mViewDatePhotoTipBackground;
    @BindView(R.id.ly_home_photos_operation)
    ViewGroup mLyOperation;
    @BindView(R.id.ly_home_photos_shadow)
    View mLyOperationShadow;

    /**
     * Set to an AllPhotoAlbum2 in onCreate, before initData passes it to
     * PhotosFragment.newInstance; deleteSelectedPhotos also serializes it into the delete dialog's
     * bundle.
     */
    private AlbumExt album;
    /**
     * Created in initData; most methods dereference it without a null check, so they must run
     * after initData.
     */
    private PhotosFragment photosFragment;
    /**
     * Assigned in onAttach by casting the context to MainActivity2 and reset to null in onDetach,
     * so callbacks that arrive after detach see null here.
     */
    private MainActivity2 activity;
    private HomePageTabAdapter tabAdapter;
    private GridLayoutManager gridLayoutManager;
    /**
     * Set when a share target is clicked and consumed in onResume, which then leaves select mode
     * once.
     */
    private boolean needRefreshOnResume;
    private LoadingDialog deleteDialog;
    /**
     * Created when the template request subscribes and reused by the download, unzip and filter
     * stages to show progress text. dismissLoadingDialog closes it but keeps the reference.
     */
    private LoadingDialog loadingDialog;
    /**
     * Holds the 4-second auto-hide timer of the bubble so onDestroyView can stop it before it
     * touches released views.
     */
    private Disposable tipDisposable;
    /**
     * Turns true the first time the child reports its items, and nothing in this class sets it
     * back to false. Bubble display, the scroll listener and onMakeVideo all wait for it.
     */
    private boolean photosLoaded;
    /**
     * Supplied from outside through setPhotoCount and lowered after a delete; below 10, no
     * quick-video UI is shown.
     */
    private int photoCount;
    /**
     * Template returned by the server; unzipTemplate reads its type and UnzipObserver reads its
     * maximum photo count.
     */
    private PhotoToVideoTemplateEntity template;
    private List<PhotoEntity> photoList;
    /**
     * Holds either a LanSongZipTemplateEntity or a PhotoToVideoZipTemplateEntity, depending on the
     * template type, and jumpToVideoEditPage branches on which one it is.
     */
    private Object downloadedTemplate;
    /**
     * Date header built from the top visible photo when the unzip finishes, then handed to the
     * editor.
     */
    private HeaderEntity headerEntity;
    /**
     * makeVideoDisposable, unzipDisposable and filterDisposable each track one stage of the
     * quick-video chain, so a close on the loading dialog can stop whichever stage is running.
     */
    private Disposable makeVideoDisposable;
    private Disposable unzipDisposable;
    private Disposable filterDisposable;
    /**
     * Only assigned in the download listener's onTaskFail callback; cancelMakeVideo cancels it
     * when it is set.
     */
    private DownloadTask<PhotoToVideoTemplateEntity> downloadTask;

    /**
     * 显示制作视频的引导气泡
     */
    private void showMakeVideoBubble() {
        // Checks run in order: remote config first, then the 10-photo minimum (which also hides
        // any visible button), then the close-choice rules inside canShowMakeVideoButton.
        if (!canShowMakeVideo()) {
            return;
        }

        if (photoCount < 10) {//照片数不够10，不显示按钮
            EventTracker.onEventWithFragment("用户照片数量太少", this, "user_photo_num_limit");
            hideMakeVideoButtons();
            return;
        }

        if (!canShowMakeVideoButton()) {
            return;
        }
        // Once the bubble has shown today, the stored timestamp makes later calls fall back to the
        // small button instead.
        boolean todayHasShown = DateTimeUtils.isToday2(SpUtils.getInstance().getLong("key_time_of_the_making_video_bubble_shown"));

        if (todayHasShown) {//今天已经显示过，则应该显示小按钮
            showSmallMakeVideoIfNeeded();
            return;
        }

        //显示制作视频引导气泡
        ViewKt.makeGone(mVgVideoButton);

        // The bubble has two views, a background and its content, and both must be shown because
        // scheduleTipHide animates each one out separately.
        ViewKt.setVisible(mViewDatePhotoTipBackground);
        ViewKt.setVisible(mVgDatePhotoTipContent);
        EventTracker.onEventWithFragment("秒做视频长按钮展示", this, "quick_video_long_icon_show");

        updateTipText();
        // Stores the time it was shown so the isToday2 check above limits the full bubble to one
        // display per day.
        SpUtils.getInstance().putLong("key_time_of_the_making_video_bubble_shown", System.currentTimeMillis());
        //一段时间后自动关闭气泡
        scheduleTipHide();

    }

    /**
     * 气泡消失后显示一个小按钮
     */
    private void showSmallMakeVideoButton() {
        // Skips the call when the button is already visible, which stops the fade-in replaying.
        // The null check covers calls made after the view bindings are gone.
        if (!canShowMakeVideoButton() || mVgVideoButton == null || ViewKt.isVisible(mVgVideoButton)) {
            return;
        }
        ViewKt.setVisible(mVgVideoButton);

        // Fades in from fully transparent to opaque over 600 ms.
        AlphaAnimation alpha = new AlphaAnimation(0, 1);
        alpha.setDuration(600);
        mVgVideoButton.startAnimation(alpha);

        EventTracker.onEventWithFragment("秒做视频小按钮展示", this, "quick_video_small_icon_show");
    }

    /**
     * 取消所有与制作视频相关的耗时操作
     */
    private void cancelMakeVideo() {
        // Disposes a stage only if it is still live, so calling this after a stage has finished or
        // failed does nothing for that stage.
        if (makeVideoDisposable != null && !makeVideoDisposable.isDisposed()) {
            makeVideoDisposable.dispose();
            DebugLog.logInfo("[HomePhotosFragment:1027]:[cancelMakeVideo]---> 秒做视频", "取消获取模板的网络请求");
        }
        if (unzipDisposable != null && !unzipDisposable.isDisposed()) {
            unzipDisposable.dispose();
            DebugLog.logInfo("[HomePhotosFragment:1027]:[cancelMakeVideo]---> 秒做视频", "取消解压模板");
        }
        if (filterDisposable != null && !filterDisposable.isDisposed()) {
            filterDisposable.dispose();
            DebugLog.logInfo("[HomePhotosFragment:1027]:[cancelMakeVideo]---> 秒做视频", "取消筛选照片");
        }
        // The download task is not disposable; it is cancelled directly through the reference
        // stored in the listener.
        if (downloadTask != null) {
            downloadTask.cancel();
            DebugLog.logInfo("[HomePhotosFragment:959]:[cancelDownload]---> 秒做视频", "取消下载视频模板压缩包");
        }
    }

    /**
     * 关闭显示的加载框
     */
    private void dismissLoadingDialog() {
        // Null-safe, because the dialog exists only after the template request has subscribed; the
        // reference is kept after dismissal.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * 下载视频模板
     *
     * @param entity 模板实体
     */
    private void downloadVideoTemplate(PhotoToVideoTemplateEntity entity) {
        // A template without a file cannot be downloaded, so the flow stops here with a
        // network-style toast and a failure event.
        if (entity.getTemplateFile() == null) {//模板文件错误
            ToastUtil.showFragmentToast(this, "资源下载失败，请检查网络后重试");

            EventTracker.onEventWithFragment("秒做视频跳转视频编辑页结果", this, "quick_video_load_result", "load_result", "失败-模板错误");
            return;
        }
        DebugLog.logInfo("[HomePhotosFragment:861]:[downloadVideoTemplate]---> 秒做视频", "开始下载视频模板压缩包", entity);
        // The listener moves the chain forward. onTaskStart logs success and starts the unzip,
        // onTaskPause is reported as a download failure, onTaskComplete writes the percentage into
        // the loading dialog, and onTaskFail stores the task for cancelMakeVideo.
        DownloadUtils.downloadPhotoToVideoTemplate(activity, entity, new DownloadTaskListener<PhotoToVideoTemplateEntity>() {
            @Override
            public void onTaskStart(@NonNull DownloadTask<PhotoToVideoTemplateEntity> entityDownloadTask) {
                DebugLog.logInfo("[HomePhotosFragment:890]:[onDownloadStateUpdate]---> 秒做视频", "下载模板压缩包成功");
                // Reports the template id to AlbumUtils through the host activity at the same
                // moment the unzip begins.
                AlbumUtils.reportDownloadAbtestUnion(HomePhotosFragment.this.getHostActivity(), entity.getTemplateId());
                unzipTemplate(entity);
            }

            @Override
            public void onTaskPause(@NonNull DownloadTask<PhotoToVideoTemplateEntity> entityDownloadTask) {
                dismissLoadingDialog();
                ToastUtil.showFragmentToast(HomePhotosFragment.this, "资源下载失败，请检查网络后重试");

                DebugLog.logInfo("[HomePhotosFragment:885]:[onDownloadStateUpdate]---> 秒做视频", "下载模板压缩包错误");
                EventTracker.onEventWithFragment("秒做视频跳转视频编辑页结果", HomePhotosFragment.this, "quick_video_load_result", "load_result", "失败-下载错误");
            }

            @Override
            public void onTaskComplete(@NonNull DownloadTask<PhotoToVideoTemplateEntity> entityDownloadTask) {
                if (loadingDialog != null) {
                    // The percentage is cast to int, so 42.7 shows as 42%.
                    loadingDialog.setText("正在处理视频模板" + (int) entityDownloadTask.getProgress().getPercent() + "%", false);
                }

                DebugLog.logInfo("[HomePhotosFragment:879]:[onDownloadStateUpdate]---> 秒做视频", "正在下载模板压缩包", (int) entityDownloadTask.getProgress().getPercent() + "%");
            }

            @Override
            public void onTaskFail(@NonNull DownloadTask<PhotoToVideoTemplateEntity> entityDownloadTask) {
                // Keeping the task here lets cancelMakeVideo call cancel on it when the loading
                // dialog is closed.
                downloadTask = entityDownloadTask;
            }
        });
    }

    private void requestHomeTabConfig() {
        // On success the result is cached in AppGlobals so later fragments skip the request, and
        // then the tab grid is rebuilt. On failure the tab row is hidden entirely.
        AlbumUtils.loadHomeTabConfig(activity, new RequestCallback<HomePageTabConfigEntity>() {
            @Override
            public void onSuccess(HomePageTabConfigEntity result) {
                AppGlobals.homePageTabConfig = (result);
                refreshTabs();
            }

            @Override
            public void onFailure(int errorCode, Throwable t) {
                ViewKt.makeGone(mRvTabs);
            }
        });
        AlbumUtils.fetchHomeTabConfig(activity, 7000);
    }

    /**
     * 根据模板的类型，跳转到不同的处理页面
     */
    private void jumpToVideoEditPage() {
        // The editor is chosen by the runtime type of the unzipped template. If downloadedTemplate
        // is neither type, or null, nothing launches and no result event is sent.
        if (downloadedTemplate instanceof PhotoToVideoZipTemplateEntity) {
            //相册类型视频模板
            PhotoToVideoPreviewActivity.launch(activity, photoList, template, (PhotoToVideoZipTemplateEntity) downloadedTemplate, headerEntity);

            EventTracker.onEventWithFragment("秒做视频跳转视频编辑页结果", this, "quick_video_load_result", "load_result", "成功");
        } else if (downloadedTemplate instanceof LanSongZipTemplateEntity) {
            //蓝松模板
            LanSongPreviewActivity.buildIntentWithHeader(activity, photoList, (LanSongZipTemplateEntity) downloadedTemplate, template, headerEntity);

            EventTracker.onEventWithFragment("秒做视频跳转视频编辑页结果", this, "quick_video_load_result", "load_result", "成功");
        }
    }

    /**
     * 初始化和操作无关的点击监听
     */
    private void initListeners() {
        // State values come from AppBarStateListener. State 0 only records that the header was
        // shown. State 1 hides the tab row during select mode and scrolls the photo list to its
        // first fully visible item.
        mAblTabs.addOnOffsetChangedListener(new AppBarStateListener() {
            @Override
            public void onStateChanged(int state, int offset, int extra) {
                if (state == 0) {
                    UmengAnalyticsProxy.trackEvent(activity, "photo_list_header_show");
                } else if (state == 1) {
                    //如果当前有底部菜单悬浮，则隐藏tab
                    if (photosFragment.selectMode) {
                        setTabListVisible(false);
                    }
                    RecyclerView recyclerView = photosFragment.getRecyclerView();
                    if (recyclerView != null) {
                        // Casts straight to GridLayoutManager, so any other layout manager type in
                        // the child's list would throw ClassCastException here.
                        LinearLayoutManager manager = (GridLayoutManager) recyclerView.getLayoutManager();
                        if (manager != null) {
                            int firstCompletelyVisiblePosition = manager.findFirstCompletelyVisibleItemPosition();
                            if (firstCompletelyVisiblePosition >= 0) {
                                // findFirstCompletelyVisibleItemPosition returns -1 when no item
                                // is fully visible, and that case is skipped.
                                recyclerView.smoothScrollToPosition(firstCompletelyVisiblePosition);
                            }
                        }
                    }
                }
            }
        });
        // RepeatClickUtils filters rapid repeat taps, and the bounds check guards against a stale
        // position after refreshTabs has replaced the list. The entry's operation parameter is
        // passed to MessageHandlerManager, which performs the action.
        tabAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (!RepeatClickUtils.canClick()) {
                    return;
                }
                if (position < 0 || position >= tabConfigs.size()) {
                    return;
                }
                HomePageTabConfigEntity.ConfigBean configBean = tabConfigs.get(position);
                MessageHandlerManager.handleMessage(HomePhotosFragment.this.activity, configBean.getOperationParam());

                trackFunctionClick(configBean);
            }

            // Matching uses substrings in a fixed order and only the first matching branch fires,
            // so a name holding two keywords is tracked under the earlier one. The generic event
            // at the end fires for every name.
            private void trackFunctionClick(HomePageTabConfigEntity.ConfigBean configBean) {
                UmengAnalyticsProxy.trackEventPair(activity, "photo_list_scroll_function_click",configBean.getName());
                SensorsProxy.logInfo("点击功能入口-照片头部功能项","featureEntryClick","page_title","照片","feature_name",configBean.getName());
                if (configBean.getName().contains("拼图")) {
                    UmengAnalyticsProxy.trackEvent(HomePhotosFragment.this.mContext, "photo_list_scroll_collage_click");
                } else if (configBean.getName().contains("相框")) {
                    UmengAnalyticsProxy.trackEvent(HomePhotosFragment.this.mContext, "photo_list_scroll_photo_frame_click");
                } else if (configBean.getName().contains("彩铃")) {
                    UmengAnalyticsProxy.trackEvent(HomePhotosFragment.this.mContext, "photo_list_scroll_video_ring_click");
                } else if (configBean.getName().contains("微信")) {
                    UmengAnalyticsProxy.trackEvent(HomePhotosFragment.this.mContext, "photo_list_scroll_wx_click");
                } else if (configBean.getName().contains("图片专清")) {
                    UmengAnalyticsProxy.trackEvent(HomePhotosFragment.this.mContext, "photo_list_scroll_photo_clean_click");
                } else if (configBean.getName().contains("相似")) {
                    UmengAnalyticsProxy.trackEvent(HomePhotosFragment.this.mContext, "photo_list_scroll_similar_photo_click");
                } else if (configBean.getName().contains("智能清理")) {
                    UmengAnalyticsProxy.trackEvent(HomePhotosFragment.this.mContext, "photo_list_scroll_smart_clean_click");
                } else if (configBean.getName().contains("美图")) {
                    UmengAnalyticsProxy.trackEvent(HomePhotosFragment.this.mContext, "photo_list_scroll_today_photo_click");
                } else if (configBean.getName().contains("变美")) {
                    UmengAnalyticsProxy.trackEvent(HomePhotosFragment.this.mContext, "photo_list_scroll_auto_beauty_click");
                } else if (configBean.getName().contains("早安图")) {
                    EventTracker.onEvent(HomePhotosFragment.this.mContext, "photo_list_scroll_greeting_click");
                } else if (configBean.getName().contains("短视频")) {
                    EventTracker.onEvent(HomePhotosFragment.this.mContext, "photo_list_draw_video_click");
                }

                EventTracker.onEvent(HomePhotosFragment.this.mContext, "photo_list_scroll_function_click", "scroll_function", configBean.getName());

            }
        });
        // Positions are zero-based, so index 5 is the sixth tab. Thresholds are cumulative: a last
        // visible index of 6 sends the 6 and 7 events but not 8. The general scroll event fires on
        // every stop.
        mRvTabs.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        int viewIndex = 0;
                        // Falls back to index 0 when there is no layout manager, so only the
                        // general scroll event is sent.
                        if (gridLayoutManager != null) {
                            viewIndex = gridLayoutManager.findLastVisibleItemPosition();
                        }
                        if (viewIndex >= 5) {
                            UmengAnalyticsProxy.trackEvent(HomePhotosFragment.this.activity, "photo_list_scroll_function_6_show");
                        }
                        if (viewIndex >= 6) {
                            UmengAnalyticsProxy.trackEvent(HomePhotosFragment.this.activity, "photo_list_scroll_function_7_show");
                        }
                        if (viewIndex >= 7) {
                            UmengAnalyticsProxy.trackEvent(HomePhotosFragment.this.activity, "photo_list_scroll_function_8_show");
                        }
                        //无论如何，只要滑动了就上报
                        UmengAnalyticsProxy.trackEvent(HomePhotosFragment.this.activity, "photo_list_scroll_function_scroll");
                        break;
                }
            }
        });
        //照片加载监听，加载完毕后即可进行气泡显示等操作
        photosFragment.setItemsListener(new PhotosFragment.PhotoListListener() {
            @Override
            public void onItemsChanged(List<IMultiItemEntity> items) {
                // userVisible comes from the base class. When the tab is hidden the bubble waits
                // for lazyLoad, which calls showBubbleIfReady.
                photosLoaded = true;
                if (userVisible) {
                    showMakeVideoBubble();
                }
            }
        });
    }

    /**
     * 如果数据已经加载上，则显示气泡
     */
    private void showBubbleIfReady() {
        // Without loaded items there is no date to show and no reliable photo list, so the bubble
        // is skipped until onItemsChanged fires.
        if (!photosLoaded) {
            return;
        }
        showMakeVideoBubble();
    }

    private void initTabList() {
        // The adapter wraps the same tabConfigs instance, so refreshTabs can clear and refill that
        // list in place and then just notify.
        tabAdapter = new HomePageTabAdapter(tabConfigs);
        gridLayoutManager = new GridLayoutManager(activity, 3);
        // Position 0 takes all three columns and each later tab takes one. With 7 tabs the rows
        // hold 1, then 3, then 3.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (position == 0) {//第一项占满一行
                    return gridLayoutManager.getSpanCount();
                }
                return 1;
            }
        });

        mRvTabs.setLayoutManager(gridLayoutManager);
        tabAdapter.bindToRecyclerView(mRvTabs);

        // A config cached by an earlier load is reused; otherwise the network request runs and
        // fills the grid when it answers.
        if (AppGlobals.homePageTabConfig != null) {
            refreshTabs();
        } else {
            requestHomeTabConfig();
        }
    }

    private boolean canShowMakeVideo() {
        // A missing common config or a missing floating-button config both count as allowed; only
        // an explicit canShow() of false blocks the feature.
        return AppGlobals.commonConfig == null || AppGlobals.commonConfig.getMakeVideoFloatingButton() == null || AppGlobals.commonConfig.getMakeVideoFloatingButton().canShow();
    }

    /**
     * Initialized at declaration so the list exists before initTabList hands it to the adapter.
     */
    private List<HomePageTabConfigEntity.ConfigBean> tabConfigs = new ArrayList<>();

    private void reportTabConfig(String way) {
        // Names are joined with a trailing comma, so tabs A and B report "A,B,".
        StringBuilder builder = new StringBuilder();
        for (HomePageTabConfigEntity.ConfigBean configBean : tabConfigs) {
            builder.append(configBean.getName()).append(",");
        }
        Map<String, String> params = new HashMap<>();
        params.put("function", builder.toString());
        // The first-open time is read as a string of epoch millis. A missing or non-numeric value
        // makes parseLong throw, the exception is printed, and day stays empty.
        String first_open_date = DataHelper.getStringSF(activity, "KEY_ADTIME");
        String day = "";
        try {
            long longDate = Long.parseLong(first_open_date);
            // Concatenates the negated day difference as text; if daysFromNow returns -3, day
            // becomes "3".
            day += (0 - DateTimeUtils.daysFromNow(longDate));
        } catch (Exception e) {
            e.printStackTrace();
        }
        params.put("day", day);
        params.put("way", way);
        UmengAnalyticsProxy.trackEventMap(activity, "function_config_success", params);
    }

    public static HomePhotosFragment newInstance() {
        return new HomePhotosFragment();
    }

    private void refreshTabs() {
        // Requires AppGlobals.homePageTabConfig to be non-null; both callers set or check it
        // first.
        tabConfigs.clear();
        tabConfigs.addAll(AppGlobals.homePageTabConfig.getConfig());
        tabAdapter.notifyDataSetChanged();
        reportTabConfig(AppGlobals.homePageTabConfig.getWay());
    }

    /**
     * 在T毫秒后自动关闭提示
     */
    private void scheduleTipHide() {
        // The timer fires on an IO thread, but observeOn moves hideTips to the main thread, where
        // it can touch views.
        Observable.timer(4000L, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Stored so onDestroyView can dispose the timer if the view goes away
                        // within the 4 seconds.
                        tipDisposable = d;
                    }

                    @Override
                    public void onNext(Long aLong) {
                        hideTips();
                    }

                    void hideTips() {
                        //淡出效果
                        if (photosFragment != null && photosFragment.selectMode) {
                            return;
                        }
                        if (ViewKt.isVisible(mVgDatePhotoTipContent)) {
                            // Fades the content out over 500 ms and only then marks it gone, so
                            // the fade stays visible.
                            AlphaAnimation animation = new AlphaAnimation(1, 0);
                            animation.setDuration(500);
                            animation.setAnimationListener(new Animation.AnimationListener() {
                                @Override
                                public void onAnimationStart(Animation animation) {

                                }

                                @Override
                                public void onAnimationEnd(Animation animation) {
                                    ViewKt.makeGone(mVgDatePhotoTipContent);
                                }

                                @Override
                                public void onAnimationRepeat(Animation animation) {

                                }
                            });
                            mVgDatePhotoTipContent.startAnimation(animation);
                        }
                        //收缩效果
                        if (ViewKt.isVisible(mViewDatePhotoTipBackground)) {
                            AlphaAnimation alpha = new AlphaAnimation(1, 0);
                            // Scales only the width, from full to zero, around a pivot at 110% of
                            // the view's width, so the background shrinks toward its right side;
                            // the height stays unchanged.
                            ScaleAnimation scale = new ScaleAnimation(1, 0, 1, 1, Animation.RELATIVE_TO_SELF, 1.1f, Animation.RELATIVE_TO_SELF, 1.0f);
                            AnimationSet animationSet = new AnimationSet(true);
                            animationSet.addAnimation(alpha);
                            animationSet.addAnimation(scale);
                            // Alpha and scale share the 600 ms duration and the accelerating
                            // interpolator because the set was built with shareInterpolator true.
                            animationSet.setDuration(600);
                            animationSet.setInterpolator(new AccelerateInterpolator());

                            animationSet.setAnimationListener(new Animation.AnimationListener() {
                                @Override
                                public void onAnimationStart(Animation animation) {
                                }

                                @Override
                                public void onAnimationEnd(Animation animation) {
                                    ViewKt.makeGone(mViewDatePhotoTipBackground);
                                    // The no-argument Handler binds to the current looper, which
                                    // is the main thread here, and it posts the small button 300
                                    // ms after the shrink ends.
                                    Handler handler = new Handler();
                                    handler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            showSmallMakeVideoButton();
                                        }
                                    }, 300);
                                }

                                @Override
                                public void onAnimationRepeat(Animation animation) {
                                }
                            });
                            mViewDatePhotoTipBackground.startAnimation(animationSet);
                        }
                    }
                });
    }

    /**
     * 解压模板压缩包
     *
     * @param entity 模板实体
     */
    private void unzipTemplate(PhotoToVideoTemplateEntity entity) {
        // template is set in the template observer before the download starts; without it neither
        // the template type nor the maximum photo count is known.
        if (template == null) {
            return;
        }
        // Path of the archive the download listener has just delivered.
        String zippedPath = entity.getDownloadedFile().getAbsolutePath();
        // Type 1 is parsed as a LanSongZipTemplateEntity and any other type as a
        // PhotoToVideoZipTemplateEntity. Both are created on an IO thread and delivered on the
        // main thread to an UnzipObserver.
        if (template.getTemplateType() == 1) {
            //蓝松模板
            Observable.create((ObservableOnSubscribe<LanSongZipTemplateEntity>) emitter -> {
                LanSongZipTemplateEntity zipTemplateEntity = LanSongZipTemplateEntity.create(zippedPath);
                emitter.onNext(zipTemplateEntity);
                emitter.onComplete();
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new UnzipObserver<LanSongZipTemplateEntity>());
        } else {
            //相册模板
            Observable.create((ObservableOnSubscribe<PhotoToVideoZipTemplateEntity>) emitter -> {
                PhotoToVideoZipTemplateEntity zipTemplateEntity = PhotoToVideoZipTemplateEntity.create(zippedPath);
                emitter.onNext(zipTemplateEntity);
                emitter.onComplete();
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new UnzipObserver<PhotoToVideoZipTemplateEntity>());
        }
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // The child is added through an asynchronous commit, so its RecyclerView may not exist
        // yet; later code null-checks getRecyclerView for that reason.
        photosFragment = PhotosFragment.newInstance(album);
        getChildFragmentManager().beginTransaction().add(R.id.fcv_photo_container, photosFragment).commit();
        // Must run before initListeners, which attaches a click listener to the tabAdapter this
        // call creates.
        initTabList();

        initListeners();
    }

    @Override
    public Observer<PhotoToVideoTemplateEntity> getTemplateObserver() {
        // First stage of the quick-video chain. Subscribing opens the loading dialog, whose close
        // button cancels every running stage; a delivered template goes straight on to download.
        return new BaseObserver<PhotoToVideoTemplateEntity>() {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);

                makeVideoDisposable = d;
                loadingDialog = new LoadingDialog();
                loadingDialog.showWithParams(activity, "正在准备资源", true);
                loadingDialog.setCloseListener(new LoadingDialog.OnCloseListener() {
                    @Override
                    public void onClose(DialogFragment dialog) {
                        cancelMakeVideo();
                        EventTracker.onEventWithFragment("秒做视频加载弹窗点击关闭", HomePhotosFragment.this, "quick_video_loading_dialog_close_click");
                    }
                });
                DebugLog.logInfo("[HomePhotosFragment:816]:[onSubscribe]---> 秒做视频", "开始请求接口模板数据");
            }

            @Override
            public void onNext(PhotoToVideoTemplateEntity entity) {
                // Saved before downloading because unzipTemplate and UnzipObserver read it later.
                template = entity;
                DebugLog.logInfo("[HomePhotosFragment:836]:[onNext]---> 秒做视频", "获取接口模板数据成功", entity);
                downloadVideoTemplate(entity);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // On a request error the chain ends here: the dialog closes, a toast appears and a
                // failure result is tracked.
                dismissLoadingDialog();
                ToastUtil.showFragmentToast(HomePhotosFragment.this, "出错了，请检查网络后重试");

                DebugLog.logWarning("[HomePhotosFragment:844]:[onError]---> 秒做视频", "获取接口模板数据错误", e);

                EventTracker.onEventWithFragment("秒做视频跳转视频编辑页结果", HomePhotosFragment.this, "quick_video_load_result", "load_result", "失败-获取接口模板数据错误");
            }
        };
    }

    /**
     * Shared gate for the bubble, the small button and the scroll animations: config allowed, at
     * least 10 photos, not in select mode, and no active close choice.
     */
    public boolean canShowMakeVideoButton() {
        if (!canShowMakeVideo()) {
            return false;
        }

        if (photoCount < 10) {//照片数不够10，不显示按钮
            return false;
        }

        //选择模式下不显示
        if (photosFragment.selectMode) {
            return false;
        }
        // key_shown_time is written when CloseMakeVideoDialog is shown, so both close rules count
        // from the moment the dialog appeared.
        long closeTime = SpUtils.getInstance().getLong("key_shown_time");
        int closeType = SpUtils.getInstance().getInt("key_close_type");
        // A "today" choice hides the button until the calendar day changes.
        if (closeType == CloseMakeVideoDialog.CLOSE_TYPE_TODAY) {
            return !DateTimeUtils.isToday2(closeTime);
        } else if (closeType == CloseMakeVideoDialog.CLOSE_TYPE_SEVEN_DAYS) {
            // A seven-day choice shows the button again only when the difference exceeds 7 days
            // either way: 8 gives true, 7 gives false.
            return DateTimeUtils.daysFromNow(closeTime) > 7 || DateTimeUtils.daysFromNow(closeTime) < -7;
        } else {
            // Any other stored value, including none at all after the key is removed, allows the
            // button.
            return true;
        }
    }

    public void hideDeleteDialog() {
        // Clears the field so a later delete creates a fresh dialog, and turns off the refresh
        // flag that the delete observer set.
        if (deleteDialog != null) {
            deleteDialog.dismiss();
            deleteDialog = null;
        }
        photosFragment.setNeedsRefresh(false);
    }

    public PhotosFragment getPhotosFragment() {
        // When the child has not been created yet, this returns a new PhotosFragment that is not
        // attached or shown, so callers never get null.
        return photosFragment == null ? new PhotosFragment() : photosFragment;
    }

    public void hideMakeVideoButtons() {
        // Hides the small button and both bubble views together.
        ViewKt.makeGone(mVgVideoButton);
        ViewKt.makeGone(mViewDatePhotoTipBackground);
        ViewKt.makeGone(mVgDatePhotoTipContent);
    }

    @Override
    public Observer<List<PhotoEntity>> getPhotosObserver() {
        // Last stage. Its subscription stores the disposable for cancelMakeVideo and updates the
        // loading text; the delivered photos open the editor.
        return new BaseObserver<List<PhotoEntity>>() {
            @Override
            public void onSubscribe(Disposable d) {
                filterDisposable = d;
                if (loadingDialog != null) {
                    loadingDialog.setText("正在筛选最佳照片", true);
                }
                DebugLog.logInfo("[HomePhotosFragment:800]:[onSubscribe]---> 秒做视频", "开始筛选照片");
            }

            @Override
            public void onNext(List<PhotoEntity> photoEntities) {
                // Stored before jumpToVideoEditPage because that method passes photoList to the
                // editor.
                photoList = photoEntities;
                dismissLoadingDialog();
                jumpToVideoEditPage();
                DebugLog.logInfo("[HomePhotosFragment:800]:[onNext]---> 秒做视频", "筛选照片成功", photoEntities);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                dismissLoadingDialog();
                DebugLog.logWarning("[HomePhotosFragment:806]:[onError]---> 秒做视频", "筛选照片失败", e);
                EventTracker.onEventWithFragment("秒做视频跳转视频编辑页结果", HomePhotosFragment.this, "quick_video_load_result", "load_result", "失败-筛选照片失败");
            }
        };
    }

    public void setOperationVisible(boolean isVisible) {
        // Shows or hides the bottom operation bar together with its shadow.
        if (isVisible) {
            ViewKt.setVisible(mLyOperation);
            ViewKt.setVisible(mLyOperationShadow);
        } else {
            ViewKt.makeGone(mLyOperation);
            ViewKt.makeGone(mLyOperationShadow);
        }
    }

    public void setPhotoCount(int photoCount) {
        this.photoCount = photoCount;
    }

    public void setTabsExpanded(boolean expanded) {
        if (mAblTabs != null) {
            // Expands or collapses without animation; the null check covers calls made before the
            // views are bound.
            mAblTabs.setExpanded(expanded, false);
        }
    }

    public void setTabListVisible(boolean visible) {
        if (visible) {
            ViewKt.setVisible(mRvTabs);
        } else {
            ViewKt.makeGone(mRvTabs);
        }
    }

    @Override
    public Observer<Boolean> getCheckObserver(final int size) {
        // Created once per observer so that onNext shows the same dialog instance whose close
        // listener it sets.
        final FirstCollectDialog dialog = new FirstCollectDialog();
        return new LoadingObserver<Boolean>((FragmentActivity) mContext, "正在收藏") {
            @Override
            public void onNext(Boolean aBoolean) {
                super.onNext(aBoolean);
                // The update is announced on the EventBus under TAG_ALBUM_UPDATE with the value 1.
                EventBus.getDefault().post(1, "TAG_ALBUM_UPDATE");
                // When saveFirstCollectFlag returns true, a one-time dialog is shown with the
                // selected count; otherwise the fragment just leaves select mode and shows a toast
                // with that count.
                if (dialog.saveFirstCollectFlag()) {
                    //首次收藏显示弹框
                    Bundle bundle = new Bundle();
                    bundle.putInt("param_selected_size", size);
                    if (HomePhotosFragment.this.getHostActivity() instanceof MainActivity2) {
                        ((MainActivity2) HomePhotosFragment.this.getHostActivity()).addDialogFragment(dialog);
                    }
                    // The dialog receives the number of collected items under param_selected_size.
                    dialog.showDialogWithBundle((FragmentActivity) HomePhotosFragment.this.mContext, bundle, "");
                    dialog.setOnCloseListener(new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            // Closing the first-collect dialog also leaves select mode, which
                            // matches the else branch.
                            dialog.dismiss();
                            photosFragment.exitSelectMode();
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                } else {
                    // The toast shows the collected count, for example "3项已收藏" for three items.
                    photosFragment.exitSelectMode();
                    ToastKt.showIconToast(HomePhotosFragment.this.mContext, size + "项已收藏", R.mipmap.ic_dialog_selected);
                }
            }
        };
    }

    public void deleteSelectedPhotos() {
        // An empty selection stops here with a toast and no dialog.
        final List<PhotoEntity> photos = photosFragment.getSelectedPhotos();
        if (photos.isEmpty()) {
            ToastUtil.showToast(mContext, "没有选择照片");
            return;
        }
        // Copied into a separate list so the JSON sent to the dialog and the count used in
        // analytics come from the same snapshot.
        final List<PhotoEntity> items = CollectionsKt.toArrayList(photos);
        if (items.size() == 0) {
            if (album instanceof VideoAlbum || album instanceof ChatVideoAlbum || album instanceof SavedVideoAlbum) {
                ToastUtil.showToast(mContext, "当前没有选择视频");
            } else {
                ToastUtil.showToast(mContext, "当前没有选择照片");
            }
        }

        // Registered with MainActivity2 when that is the host, alongside the other dialogs this
        // fragment opens.
        final DeletePhotoConfirmDialog confirmDialog = new DeletePhotoConfirmDialog();
        if (getHostActivity() instanceof MainActivity2) {
            ((MainActivity2) getHostActivity()).addDialogFragment(confirmDialog);
        }

        // The dialog receives the selected photos and the album as JSON strings in its bundle.
        String json = JsonUtils.toJson(items);
        Bundle bundle = new Bundle();
        bundle.putString("param_key_selected_photos", json);
        bundle.putString("param_album_ext", JsonUtils.toJson(album));

        //监听删除结果
        confirmDialog.setResultObserver(new BaseObserver<Boolean>() {
            // Per-observer timestamps; onComplete subtracts them to report the delete duration in
            // milliseconds.
            long startTime = 0;
            long endTime = 0;

            @Override
            public void onSubscribe(Disposable d) {
                // The loading dialog opens as the delete begins, and the child is told it needs a
                // refresh until hideDeleteDialog clears the flag.
                deleteDialog = new LoadingDialog();
                startTime = System.currentTimeMillis();
                if (deleteDialog != null) {
                    deleteDialog.showWithText(HomePhotosFragment.this.getHostActivity(), "正在删除");
                }
                photosFragment.setNeedsRefresh(true);
            }

            @Override
            public void onNext(Boolean aBoolean) {
                ToastUtil.showFragmentToast(HomePhotosFragment.this, "删除成功");
                photosFragment.refreshData();
                photosFragment.exitSelectMode();
                // Lowers the count by the number of selected photos: 12 photos with 3 deleted
                // leaves 9, which is under 10, so the quick-video UI is hidden.
                photoCount -= photos.size();
                if (photoCount < 10) {
                    hideMakeVideoButtons();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                ToastUtil.showFragmentToast(HomePhotosFragment.this, "删除失败");
            }

            @Override
            public void onComplete() {
                // cost_time is endTime minus startTime in milliseconds, sent with the number of
                // photos.
                endTime = System.currentTimeMillis();
                Map<String, String> param = new HashMap<>();
                param.put("photo_num", items.size() + "");
                param.put("cost_time", endTime - startTime + "");
                UmengAnalyticsProxy.trackEventMap(HomePhotosFragment.this.mContext, "delete_num_and_time", param);

                ToastUtil.showDebugFragmentToast(HomePhotosFragment.this, "删除成功");
            }
        }).showWithTag(getHostActivity(), bundle, "");

        // On confirm the fragment tracks the count and the result, closes the dialog, and posts to
        // TAG_DELETE_CREATION_FILE on the EventBus. Cancel only tracks an event.
        confirmDialog.setListener(new DeletePhotoConfirmDialog.DeleteDialogListener() {
            @Override
            public void onOk() {
                UmengAnalyticsProxy.trackEventValue(HomePhotosFragment.this.mContext, "batch_delete_confirm", null, items.size());
                UmengAnalyticsProxy.trackEventPair(HomePhotosFragment.this.mContext, "batch_select_result", "3");
                confirmDialog.dismiss();
                EventBus.getDefault().post(" ", "TAG_DELETE_CREATION_FILE");
            }

            @Override
            public void onCancel() {
                UmengAnalyticsProxy.trackEvent(HomePhotosFragment.this.mContext, "batch_delete_cancel");
            }
        });
    }

    public void showSmallMakeVideoIfNeeded() {
        // Unlike showSmallMakeVideoButton this shows the button without a fade, and it hides the
        // button when the gate fails. The show event is sent only while the activity is alive.
        if (canShowMakeVideoButton()) {
            if (!ViewKt.isVisible(mVgVideoButton)) {
                ViewKt.setVisible(mVgVideoButton);
                if (ActivityUtils.isActivityAlive(activity)) {
                    EventTracker.onEventWithFragment("秒做视频小按钮展示", this, "quick_video_small_icon_show");
                }
            }
        } else {
            ViewKt.makeGone(mVgVideoButton);
        }
    }

    //更新顶部提示语
    public void updateTipText() {
        // Runs inside recyclerView.post so it reads the first visible position after the pending
        // layout pass.
        if (photosFragment != null) {
            RecyclerView recyclerView = photosFragment.getRecyclerView();
            if (recyclerView != null) {
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
                        // GridLayoutManager extends LinearLayoutManager, so a grid passes this
                        // check.
                        if (!(lm instanceof LinearLayoutManager)) {
                            return;
                        }
                        LinearLayoutManager manager = (LinearLayoutManager) lm;
                        int position = manager.findFirstVisibleItemPosition();
                        // findFirstVisibleItemPosition returns -1 before anything is laid out;
                        // clamping to 0 uses the first item's date instead.
                        if (position < 0) {
                            position = 0;
                        }
                        List<IMultiItemEntity> items = photosFragment.getItems();
                        // The item list can be shorter than the adapter's positions, so the index
                        // is checked before get.
                        if (CollectionsKt.isIndexInRange(items, position)) {
                            IMultiItemEntity item = items.get(position);
                            long stamp = item.getStamp();
                            String dateText = DateTimeUtils.formatDateDefault(stamp);
                            if (mTvTipText != null) {
                                @SuppressWarnings("deprecation")
                                Spanned spanned = Html.fromHtml("将<font color='#fff474'>" + dateText + "</font>的照片");
                                mTvTipText.setText(spanned);
                            }
                            if (mTvVideoButtonDate != null) {
                                mTvVideoButtonDate.setText(dateText);
                            }
                        }
                    }
                });
            }
        }
    }

    public void shareSelectedPhotos() {
        // Stops with a toast when nothing is selected; otherwise the selection is copied and sent
        // to the share dialog as JSON.
        List<PhotoEntity> selectedPhotos = photosFragment.getSelectedPhotos();
        if (selectedPhotos.isEmpty()) {
            ToastUtil.showToast(mContext, "没有选择照片");
            return;
        }
        List<PhotoEntity> photoList = CollectionsKt.toArrayList(selectedPhotos);

        final ShareDialogFragment fragment = new ShareDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("param_selected_list", JsonUtils.toJson(photoList));
        fragment.showDialogWithBundle((FragmentActivity) mContext, bundle, "");

        if (getHostActivity() instanceof MainActivity2) {
            ((MainActivity2) getHostActivity()).addDialogFragment(fragment);
        }

        fragment.setShareClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Sharing leaves the app, so leaving select mode is deferred to the next onResume.
                needRefreshOnResume = true;
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException unless the host activity is a MainActivity2.
        activity = (MainActivity2) context;
    }

    @OnClick(R.id.iv_hp_video_button_close)
    public void onCloseMakeVideoButton() {
        EventTracker.onEventWithFragment("秒做视频小按钮点击关闭", this, "quick_video_small_icon_close_click");

        // showInActivity records key_shown_time, the reference time for both close rules.
        CloseMakeVideoDialog dialog = new CloseMakeVideoDialog();
        dialog.showInActivity(activity);

        EventTracker.onEventWithFragment("秒做视频关闭弹窗展示", this, "quick_video_close_dialog_show");

        // Both buttons only hide the button here; the dialog's own clickOk and clickCancel store
        // which close type was chosen.
        dialog.setConfirmListener(new AbsCommonConfirmDialog2.OnConfirmClickListener() {
            @Override
            public void onConfirm(DialogFragment dialog, TextView okButton) {
                ViewKt.makeGone(mVgVideoButton);
            }

            @Override
            public void onCancel(DialogFragment dialog, TextView cancelButton) {
                ViewKt.makeGone(mVgVideoButton);
            }
        });

        // Runs right after the dialog is shown, before any choice is made. If the dialog is
        // dismissed without either button, no close type stays stored.
        SpUtils.getInstance().remove("key_close_type");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here so it exists before initData builds the child.
        album = new AllPhotoAlbum2();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops a pending auto-hide so hideTips does not animate views that have been unbound.
        if (tipDisposable != null && !tipDisposable.isDisposed()) {
            tipDisposable.dispose();
        }

        dismissLoadingDialog();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Any callback that arrives after this point sees a null activity.
        activity = null;
    }

    @OnClick({R.id.vg_hp_video_button, R.id.vg_hp_date_photo_tip_content})
    public void onMakeVideo(View view) {
        // Tracks which entry was tapped: the long bubble or the small button.
        switch (view.getId()) {
            case R.id.vg_hp_date_photo_tip_content:
                EventTracker.onEventWithFragment("秒做视频长按钮点击", this, "quick_video_long_icon_click");
                break;
            case R.id.vg_hp_video_button:
                EventTracker.onEventWithFragment("秒做视频小按钮点击", this, "quick_video_small_icon_click");
                break;
        }
        // The unzip stage reads the top visible photo, so the chain must not start before the list
        // has loaded.
        if (!photosLoaded) {
            ToastUtil.showDebugFragmentToast(this, "数据正在准备中");
            return;
        }
        // The presenter takes over here; the template observer from getTemplateObserver carries
        // the chain after that.
        mPresenter.onTemplateLoaded();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Leaves select mode after a share only when storage permission is still held; otherwise
        // the flag stays set for a later resume.
        if (needRefreshOnResume && CameraPermissionHelper.hasStoragePermission(getHostActivity())) {
            photosFragment.exitSelectMode();
            needRefreshOnResume = false;
        }
    }

    @OnClick({R.id.btn_home_photos_collect, R.id.btn_home_photos_share, R.id.btn_home_photos_delete})
    @Optional
    public void onViewClicked(View v) {
        switch (v.getId()) {
            //底部选中按钮
            case R.id.btn_home_photos_collect:
                // The presenter receives the selection, and the collect result comes back through
                // getCheckObserver.
                List<PhotoEntity> selectedPhotos = photosFragment.getSelectedPhotos();
                mPresenter.onPhotosSelected(selectedPhotos);

                UmengAnalyticsProxy.trackEventPair(mContext, "batch_select_result", "2");
                int num = selectedPhotos.size();
                UmengAnalyticsProxy.trackEventValue(mContext, "batch_operate_collect", null, num);
                break;
            case R.id.btn_home_photos_delete:
                deleteSelectedPhotos();
                UmengAnalyticsProxy.trackEventPair(mContext, "batch_operate_delete", "1");
                break;
            case R.id.btn_home_photos_share:
                shareSelectedPhotos();
                UmengAnalyticsProxy.trackEventPair(mContext, "share_icon_click", "0");
                break;
        }
    }

    @Override
    protected void lazyLoad() {
        // The config gate below also decides whether the scroll listener is registered.
        super.lazyLoad();

        if (!canShowMakeVideo()) {
            return;
        }
        showBubbleIfReady();
        updateTipText();

        // Registered only if the child's RecyclerView exists by the time lazyLoad runs.
        if (photosFragment.getRecyclerView() != null) {
            photosFragment.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
                // animating is true while the button sits slid aside, so repeated scroll-state
                // changes don't restart the slide.
                private boolean animating;
                private Handler handler = new Handler();
                private Runnable showRunnable = new Runnable() {
                    @Override
                    public void run() {
                        showButton();
                    }
                };

                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    if (photosFragment != null && photosFragment.selectMode) {
                        return;
                    }

                    //如果照片没有加载出来，则不可以显示图标和气泡
                    if (!photosLoaded) {
                        return;
                    }
                    // When scrolling stops, the button slides back after 2 seconds; any other
                    // state slides it away and cancels that pending return. Rapid scrolling
                    // therefore keeps it hidden.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        handler.postDelayed(showRunnable, 2000);
                    } else {
                        hideButton();
                        handler.removeCallbacks(showRunnable);
                    }

                    // The tip date follows the list on every state change.
                    updateTipText();
                }

                // Slides the button right by half its own width over 100 ms; setFillAfter keeps it
                // there after the animation ends.
                private void hideButton() {
                    if (animating) {
                        return;
                    }
                    animating = true;
                    if (canShowMakeVideoButton()) {
                        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
                                0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);
                        animation.setDuration(100);
                        animation.setFillAfter(true);
                        animation.setInterpolator(new AccelerateInterpolator());
                        if (mVgVideoButton != null) {
                            mVgVideoButton.startAnimation(animation);
                        }
                    }
                }

                // Slides back from half the width to 0. animating is reset only when the gate
                // passes, so a hidden button stays marked as slid aside.
                private void showButton() {
                    if (canShowMakeVideoButton()) {
                        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
                                0.5f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);
                        animation.setDuration(100);
                        animation.setFillAfter(true);
                        animation.setInterpolator(new AccelerateInterpolator());
                        if (mVgVideoButton != null) {
                            mVgVideoButton.startAnimation(animation);
                        }
                        animating = false;
                    }
                }
            });
        }
    }

    @Override
    public void setupFragmentComponent(@NonNull com.jess.arms.di.component.AppComponent appComponent) {
        // Builds the Dagger component with this fragment as the view and injects mPresenter, which
        // onMakeVideo and onViewClicked use.
        DaggerHomePhotosFragmentComponent.builder().appComponent(appComponent).view(this).build().inject(this);
    }

    @Override
    protected int getLayoutId() {
        // Layout holding the app bar, the tab list, the child container, the quick-video views and
        // the operation bar.
        return R.layout.fragment_home_photos;
    }

    /**
     * Shared observer for both zip template types. It stores the parsed template, builds the date
     * header from the top visible photo, and asks the presenter for up to getMaxPhotos photos near
     * that date. Errors end the chain with a toast and a failure event.
     */
    private class UnzipObserver<T> extends BaseObserver<T> {
        @Override
        public void onNext(T t) {
            downloadedTemplate = t;
            DebugLog.logInfo("[HomePhotosFragment:923]:[onNext]---> 秒做视频", "解压模板压缩包成功", t);

            //获取顶部最新的一条数据的时间，作为日期的参照
            if (photosLoaded && photosFragment.getRecyclerView() != null) {
                RecyclerView.LayoutManager layoutManager = photosFragment.getRecyclerView().getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager manager = (LinearLayoutManager) layoutManager;
                    int firstItemPosition = manager.findFirstVisibleItemPosition();
                    List<IMultiItemEntity> list = photosFragment.getItems();
                    if (CollectionsKt.isIndexInRange(list, firstItemPosition)) {
                        long stamp = list.get(firstItemPosition).getStamp();
                        // The header pairs a long date text in the yyyy年MM月dd日 EEEE pattern with
                        // the end of that day, both taken from the same timestamp.
                        headerEntity = new HeaderEntity(DateTimeUtils.formatDate(stamp, "yyyy年MM月dd日 EEEE"), DateTimeUtils.endOfDay(stamp));
                        // Passes the reference time and the template's photo limit; the photos
                        // observer then receives the result.
                        HomePhotosFragment.this.mPresenter.onPhotosRemoved(stamp, template.getMaxPhotos());
                    }
                }
            }
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            DebugLog.logWarning("[HomePhotosFragment:931]:[onError]---> 秒做视频", "解压模板压缩包失败", e);
            dismissLoadingDialog();
            ToastUtil.showFragmentToast(HomePhotosFragment.this, "资源解压失败，请重试");
            EventTracker.onEventWithFragment("秒做视频跳转视频编辑页结果", HomePhotosFragment.this, "quick_video_load_result", "load_result", "失败-压缩包解压失败");
        }

        @Override
        public void onSubscribe(Disposable d) {
            super.onSubscribe(d);
            // Kept so cancelMakeVideo can stop the parsing if the loading dialog is closed.
            unzipDisposable = d;
            if (loadingDialog != null) {
                loadingDialog.setText("正在解压视频模板", true);
            }
            // Labels the log with the template type, matching the type-1 branch in unzipTemplate.
            DebugLog.logInfo("[HomePhotosFragment:918]:[onSubscribe]---> 秒做视频", "准备解压模板压缩包", template != null && template.getTemplateType() == 1 ? "蓝松" : "相册");
        }
    }

    /**
     * 关闭秒做视频提示框
     */
    public static class CloseMakeVideoDialog extends AbsCommonConfirmDialog2 {
        /**
         * These values are written under key_close_type and read by canShowMakeVideoButton.
         */
        public static final int CLOSE_TYPE_TODAY = 1;
        public static final int CLOSE_TYPE_SEVEN_DAYS = 2;

        @Override
        protected void initCancelButton(TextView cancelButton) {

        }

        @Override
        protected void clickCancel(TextView cancelButton) {
            super.clickCancel(cancelButton);
            // The cancel button stores the seven-day choice before closing.
            SpUtils.getInstance().putInt("key_close_type", CLOSE_TYPE_SEVEN_DAYS);
            dismiss();

            EventTracker.onEventInternal("秒做视频关闭弹窗点击七日不显示", getContext(), "quick_video_close_dialog_seven_click");
        }

        @Override
        protected boolean isCanceledOnTouchOutside() {
            return true;
        }

        @Override
        protected void initOkButton(TextView okButton) {
        }

        @Override
        protected void clickOk(TextView okButton) {
            super.clickOk(okButton);
            // The OK button stores the today-only choice before closing.
            SpUtils.getInstance().putInt("key_close_type", CLOSE_TYPE_TODAY);
            dismiss();

            EventTracker.onEventInternal("秒做视频关闭弹窗点击今日不显示", getContext(), "quick_video_close_dialog_one_click");
        }

        @Override
        public int getLayoutId() {
            return R.layout.dialog_close_make_video;
        }

        @Override
        protected boolean isCancelableByUser() {
            return true;
        }

        @Override
        public void showInActivity(@org.jetbrains.annotations.NotNull FragmentActivity activity) {
            super.showInActivity(activity);
            // Records when the dialog appeared; the today and seven-day rules both measure from
            // this time.
            SpUtils.getInstance().putLong("key_shown_time", System.currentTimeMillis());
        }
    }
}
