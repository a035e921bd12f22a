/*
 * Shows photo-to-video templates as a vertically paged list, where the page on screen plays its
 * preview video and the user can unlock, download, unzip and then fill a template with photos. The
 * intent extras seed both template lists, and loadAds then fetches ad configs so the presenter can
 * append pages that mix templates and ad entries through getTemplateWithAdListResult.
 * ViewPagerLayoutManager callbacks move currentTemplate, start and stop the preview videos and ask
 * for the next page at the bottom. Download progress and completion arrive as EventBus events;
 * completion unzips off the main thread and sends the user either to automatic photo selection
 * (presenter, then providerSelfPhotoVideoDataObserver) or to manual picking, depending on the
 * shared autoCreate flag. currentTemplate, downloadId, autoCreate and the two unzipped-template
 * fields are shared by all of these paths.
 */
package com.seldeno.picent.mvp.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.OnClick;

import com.seldeno.ad.entity.AdConfig;
import com.seldeno.next.common.commonutils.SpUtils;
import com.seldeno.picent.R;
import com.seldeno.picent.app.AdConstants;
import com.seldeno.picent.app.base.BaseAlbumActivity;
import com.seldeno.picent.app.base.BaseDialogFragment;
import com.seldeno.picent.app.base.BaseObserver;
import com.seldeno.picent.app.base.LoadingObserver;
import com.seldeno.picent.app.view.CollectionsKt;

import com.seldeno.picent.app.view.ViewKt;
import com.seldeno.picent.app.utils.AdConfigUtils;
import com.seldeno.picent.app.utils.EventTracker;
import com.seldeno.picent.app.utils.RepeatClickUtils;

import lib.log.core.Logger;
import com.seldeno.picent.app.utils.UmengAnalyticsProxy;
import com.seldeno.picent.app.utils.DownloadManager;
import com.seldeno.picent.app.utils.ToastUtil;

import com.seldeno.picent.app.utils.AlbumUtils;
import com.seldeno.picent.di.component.DaggerTemplateDetailComponent;
import com.seldeno.picent.mvp.contract.TemplateDetailContract;
import com.seldeno.picent.mvp.model.entity.AdConfigDbEntity;
import com.seldeno.picent.mvp.model.entity.BasePhotoVideoTemplateEntity;
import com.seldeno.picent.mvp.model.entity.DialogConfigEntity;
import com.seldeno.picent.mvp.model.entity.LanSongZipTemplateEntity;
import com.seldeno.picent.mvp.model.entity.PhotoEntity;
import com.seldeno.picent.mvp.model.entity.PhotoToVideoTemplateAdEntity;
import com.seldeno.picent.mvp.model.entity.PhotoToVideoTemplateEntity;
import com.seldeno.picent.mvp.model.entity.PhotoToVideoZipTemplateEntity;
import com.seldeno.picent.mvp.model.entity.TemplateDetailWrapper;
import com.seldeno.picent.mvp.model.entity.UnlockRecordEntity;
import com.seldeno.picent.mvp.presenter.TemplateDetailPresenter;
import com.seldeno.picent.mvp.ui.adapter.TemplateAdapter;
import com.seldeno.picent.app.listener.RequestCallback;
import com.seldeno.picent.mvp.ui.dialog.UnlockDialogHelper;
import com.seldeno.picent.mvp.ui.dialogfragment.LegacyConfirmDialog;
import com.seldeno.picent.mvp.ui.dialogfragment.MobileDataConfirmDialog;
import com.seldeno.picent.mvp.ui.dialogfragment.UnlockDialogFragment;
import com.seldeno.picent.mvp.ui.widget.ViewPagerLayoutManager;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jess.arms.di.component.AppComponent;
import com.kwad.sdk.api.KsNativeAd;
import com.qq.e.ads.nativ.NativeUnifiedADData;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 模版详情页
 */
public class TemplateDetailActivity extends BaseAlbumActivity<TemplateDetailPresenter> implements TemplateDetailContract.View {

    /**
     * Extra keys written by createIntent and read back in initIntentData; changing one string
     * breaks the hand-off between the two.
     */
    public static final String EXTRA_CATEGORY_ID = "category_id";
    public static final String EXTRA_TEMPLATE = "param_template";
    public static final String EXTRA_TEMPLATE_LIST = "param_template_list";
    public static final String EXTRA_GUIDE_TO_VIDEO_TEMPLATE = "param_guide_to_video_template";
    /**
     * Static, so it keeps its value across activity instances; initIntentData overwrites it only
     * when the guide extra is present.
     */
    public static boolean isGuideToVideo = false;

    /**
     * Returns null when ctx is null, so callers must check before starting it. The list is cast to
     * Serializable, so a list type that is not Serializable throws ClassCastException here.
     * initIntentData sets isGuideToVideo true only when isGuideToVideoTemplate equals the key text
     * itself, ignoring case.
     */
    public static Intent createIntent(Context ctx, int categoryId, PhotoToVideoTemplateEntity entity, List<PhotoToVideoTemplateEntity> templateList, String isGuideToVideoTemplate) {
        if (ctx != null) {
            Intent intent = new Intent(ctx, TemplateDetailActivity.class);
            intent.putExtra(EXTRA_CATEGORY_ID, categoryId);
            intent.putExtra(EXTRA_TEMPLATE, entity);
            intent.putExtra(EXTRA_TEMPLATE_LIST, (Serializable) templateList);
            intent.putExtra(EXTRA_GUIDE_TO_VIDEO_TEMPLATE, isGuideToVideoTemplate);
            return intent;
        }
        return null;
    }

    /**
     * Size of each later page asked for by requestMoreTemplate; the first request from loadAds
     * asks for 1.
     */
    private static final int PAGE_SIZE = 10;

    /**
     * Shown or hidden only by updateTitleAndLock, following the unlock switch, the ad config and
     * the template's lock flag.
     */
    @BindView(R.id.iv_template_detail_lock)
    ImageView mIvLock;
    @BindView(R.id.rv_template_detail)
    RecyclerView mRvTemplate;
    @BindView(R.id.iv_template_detail_guide_finger)
    ImageView mIvGuideFinger;

    @BindView(R.id.ly_template_detail_guide)
    ViewGroup mLyGuide;

    @BindView(R.id.tv_template_detail_name)
    TextView mTvName;

    /**
     * The VideoView of the page last passed to playVideo; it is null until then and is reassigned
     * on each play. onStart, onResume and onPause act on whichever view it holds.
     */
    VideoView videoView;

    /**
     * Either a PhotoToVideoTemplateEntity or a PhotoToVideoTemplateAdEntity, which is why almost
     * every handler checks instanceof before casting.
     */
    private BasePhotoVideoTemplateEntity currentTemplate;
    private List<PhotoToVideoTemplateEntity> templateList; //传递过来的数据
    /**
     * Holds real templates only. It supplies the paging cursor (id of the last entry) and the
     * lookup target when a download completes.
     */
    private List<PhotoToVideoTemplateEntity> templateEntities; //页面显示的模板
    /**
     * Backing list of the adapter, with ads mixed in; every position from the layout manager and
     * the adapter refers to this list.
     */
    private List<BasePhotoVideoTemplateEntity> totalTemplateList;  //重新排列好的数据列表

    /**
     * Set in onPrepared. Before the first prepare it is null, and updateVolume's try/catch
     * swallows the resulting exception.
     */
    private MediaPlayer mediaPlayer;

    private TemplateAdapter templateAdapter;
    private ViewPagerLayoutManager layoutManager;
    private PhotoToVideoZipTemplateEntity zipTemplate;
    private LanSongZipTemplateEntity lanSongZipTemplate;

    /**
     * Copied from each page result and reset to false on a failed request, so the next arrival at
     * the bottom asks again.
     */
    private boolean hasLoadedAll; // 是否已经加载完数据
    private int currentPosition;
    private boolean muted;
    /**
     * Set at click time by the button pressed, but read only after the asynchronous unzip
     * finishes, where it decides between automatic selection and manual picking.
     */
    private boolean autoCreate;

    private int downloadId = -1;    //下载id， -1表示未初始化

    private int categoryId;   //模板分类

    /**
     * First config returned for AD_PHOTO_TO_VIDEO; while it is null, updateTitleAndLock keeps the
     * lock hidden.
     */
    private AdConfigDbEntity adConfig;
    /**
     * Passed to the presenter with every page request, both the first one in loadAds and the later
     * ones in requestMoreTemplate.
     */
    private List<AdConfigDbEntity> adConfigList;   //各厂商广告配置列表

    @Override
    public int getLayoutId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_template_detail;
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // Builds the Dagger component from the app component and this view, then injects the
        // presenter field.
        DaggerTemplateDetailComponent.builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // The order matters: initRecyclerView reads the lists and currentPosition filled by
        // initIntentData, and initListeners needs the layoutManager and templateAdapter that
        // initRecyclerView creates.
        initIntentData();
        initRecyclerView();
        initListeners();
        loadAds();

    }

    private void initListeners() {
        layoutManager.setOnViewPagerListener(new ViewPagerLayoutManager.OnViewPagerListener() {
            /**
             * 初始化完成
             */
            @Override
            public void onInitComplete() {
                Logger.d("[TemplateDetailActivity:160]:[onInitComplete]---> 滑动", "");
                // Looks only at the list's first entry, not at currentPosition, and starts
                // playback when its item type is 1.
                if(!totalTemplateList.isEmpty()){
                    BasePhotoVideoTemplateEntity itemTemplate = totalTemplateList.get(0);
                    int itemType = itemTemplate.getItemType();

                    //第一个视频，直接播放
                    if(itemType == 1){
                        playVideo();
                    }
                }
            }
            /**
             * 释放view的时候
             * @param isNext 是否滑向下一个View
             * @param position 释放的View的position
             */

            @Override
            public void onPageRelease(boolean isNext, int position) {
                Logger.d("[TemplateDetailActivity:142]:[onPageRelease]---> 滑动", "" + position, "" + isNext);
                // Moving forward, the released page is taken to be attached child 0; moving back,
                // it is child 1. stopVideoAt uses that child index, not the adapter position.
                int index;
                if (isNext) {
                    index = 0;
                } else {
                    index = 1;
                }
                // The position comes from the layout manager and may fall outside the list after
                // ads are removed, so it is range-checked before get().
                if(position < 0 || position >= totalTemplateList.size()){
                    return;
                }

                BasePhotoVideoTemplateEntity itemTemplate = totalTemplateList.get(position);
                int itemType = itemTemplate.getItemType();
                if (itemType == 1) {
                    // Leaving a type-1 page stops its video, pauses any download started for it
                    // and resets the buttons of the page now at child 0.
                    stopVideoAt(index);
                    cancelDownload();
                    updateItemButtons();
                }


            }

            /**
             * 选中某个view
             * @param position 选中的View的position
             * @param isBottom 是否滑到底部
             */
            @Override
            public void onPageSelected(int position, boolean isBottom) {
                currentPosition = position;
                // currentTemplate is reassigned only further down, so this switch event still
                // describes the template being left.
                if (currentTemplate instanceof PhotoToVideoTemplateEntity) {
                    PhotoToVideoTemplateEntity template = (PhotoToVideoTemplateEntity) currentTemplate;
                    EventTracker.onEvent(TemplateDetailActivity.this,
                            "template_detail_switch_page",
                            "video_template", template.getTitle(),
                            "video_type", template.getIsNewDisplayText(),
                            "video_ability_version", currentTemplate.getItemType());
                }

                Logger.d("[TemplateDetailActivity:155]:[onPageSelected]---> 滑动", "" + position, "是否是滑动到底部:" + isBottom, "数据是否加载完成:" + hasLoadedAll);
                currentTemplate = totalTemplateList.get(position);
                BasePhotoVideoTemplateEntity itemTemplate = totalTemplateList.get(position);
                int itemType = itemTemplate.getItemType();

                if (itemType == 1) {
                    playVideo();
                }

                // updateItemButtons and updateNoteText act on attached child 0, which is assumed
                // to be the page just selected.
                updateItemButtons();
                updateTitleAndLock(currentTemplate);

                //底部
                if (isBottom) {
                    if (!hasLoadedAll) {
                        requestMoreTemplate();
                        updateNoteText(true);

                    } else {
                        updateNoteText(false);
                    }

                } else {
                    updateNoteText(true);

                }

            }


        });

        // Any touch on the list closes the guide for good. Returning false leaves the event to the
        // RecyclerView, so scrolling still works.
        mRvTemplate.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideGuide();
                return false;
            }
        });

        templateAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                // Guards the position, then RepeatClickUtils drops rapid repeat taps, so a double
                // tap cannot start two downloads.
                if (i < 0 || i >= totalTemplateList.size()) {
                    return;
                }

                if (!RepeatClickUtils.canClick()) {
                    return;
                }

                hideGuide();

                // Only real templates react to their buttons; taps on ad pages fall through
                // without action.
                if(currentTemplate instanceof PhotoToVideoTemplateEntity){
                    PhotoToVideoTemplateEntity template = (PhotoToVideoTemplateEntity) currentTemplate;
                    switch (view.getId()) {
                        case R.id.iv_item_detail_content_audio:
                            // The mute state is shared by all pages. The icon is flipped first,
                            // then the volume is applied to the last prepared MediaPlayer.
                            muted = !muted;
                            ImageView ivAudio = (ImageView) view;
                            updateAudioIcon(ivAudio);
                            updateVolume();
                            break;
                        // The guide finger animation and the auto-create button share this path
                        // and both set autoCreate.
                        case R.id.anim_finger:
                        case R.id.cv_item_detail_content_auto_create:
                            autoCreate = true;
                            int result = DownloadManager.getInstance().getStatus(template.getTemplateFile(), template.getTemplateFileName());

                            // A status of -3 from DownloadManager skips downloading and unzips the
                            // existing file. Any other status goes through unlock or download.
                            // Unlike the make-same path, the unlock dialog here also requires
                            // AdConfigUtils.isUnlockEnabled().
                            if (result == -3) {
                                unzipTemplate(template);
                            } else {
                                if (template.isLocked() && AdConfigUtils.isUnlockEnabled()) {
                                    showUnlockDialog(template);
                                } else {
                                    downloadTemplate(template);
                                }
                            }

                            if (currentTemplate instanceof PhotoToVideoTemplateEntity) {
                                PhotoToVideoTemplateEntity eventTemplate = (PhotoToVideoTemplateEntity) currentTemplate;
                                EventTracker.onEvent(TemplateDetailActivity.this,
                                        "template_detail_auto_select_click",
                                        "template", eventTemplate.getTitle(),
                                        "lock", eventTemplate.isLocked() ? "" : "",
                                        "video_ability_version", eventTemplate.getTemplateType());
                                if (eventTemplate.getTemplateType() == 1) {
                                    EventTracker.onEvent(TemplateDetailActivity.this,
                                            "ls_template_detail_auto_select_click",
                                            "video_template", eventTemplate.getTitle(),
                                            "video_type", eventTemplate.getIsNewDisplayText());
                                }
                            }

                            EventTracker.track("点击帮我选照片", "picSelectClick", "video_template_name", template.getTitle(), "video_template_desc", template.getDescription(), "is_handpicked", template.isHighLevel());
                            break;
                        // autoCreate false makes the later unzip open manual photo picking instead
                        // of automatic selection.
                        case R.id.cv_item_detail_content_create:
                            autoCreate = false;
                            int resultCreate = DownloadManager.getInstance().getStatus(template.getTemplateFile(), template.getTemplateFileName());

                            if (resultCreate == -3) {
                                unzipTemplate(template);
                            } else {
                                // This path checks only the template's lock flag, without the
                                // unlock switch used by the auto-create path.
                                if (template.isLocked()) {
                                    showUnlockDialog(template);
                                } else {
                                    downloadTemplate(template);
                                }
                            }

                            if (currentTemplate instanceof PhotoToVideoTemplateEntity) {
                                PhotoToVideoTemplateEntity eventTemplate = (PhotoToVideoTemplateEntity) currentTemplate;
                                EventTracker.onEvent(TemplateDetailActivity.this,
                                        "template_detail_make_same_click",
                                        "video_template", eventTemplate.getTitle(),
                                        "video_type", eventTemplate.getIsNewDisplayText(),
                                        "lock", eventTemplate.isLocked() ? "" : "",
                                        "video_ability_version", eventTemplate.getTemplateType());
                                if (eventTemplate.getTemplateType() == 1) {
                                    EventTracker.onEvent(TemplateDetailActivity.this,
                                            "ls_template_detail_make_same_click",
                                            "video_template", eventTemplate.getTitle(),
                                            "video_type", eventTemplate.getIsNewDisplayText());
                                }
                            }

                            // New users get the same make-same event a second time, built from the
                            // clicked template.
                            if (AlbumUtils.isNewUser()) {
                                EventTracker.onEvent(TemplateDetailActivity.this,
                                        "template_detail_make_same_click",
                                        "video_template", template.getTitle(),
                                        "video_type", template.getIsNewDisplayText(),
                                        "lock", template.isLocked() ? "" : "",
                                        "video_ability_version", template.getTemplateType());
                            }

                            EventTracker.track("", "videoSameStyleClick", "video_template_name", template.getTitle(), "video_template_desc", template.getDescription(), "is_handpicked", template.isHighLevel());
                            UmengAnalyticsProxy.addUmengTags(TemplateDetailActivity.this, getString(R.string.tag_photo_2_video), getString(R.string.tag_photo_2_video));
                            break;
                        default:
                            break;
                    }
                }

            }
        });
    }

    private void updateNoteText(boolean hasMoreTemplate) {
        // The hint views live inside the page layout, so they are looked up on attached child 0
        // each time; with no attached child nothing changes.
        View itemView = getChildViewAt(0);
        if (itemView == null) {
            return;
        }
        ImageView ivNoteIcon = itemView.findViewById(R.id.iv_template_detail_note_icon);
        TextView tvNoteText = itemView.findViewById(R.id.tv_template_detail_note);

        if (hasMoreTemplate) {
            ViewKt.setVisible(ivNoteIcon);
            tvNoteText.setText("上滑查看更多模板");
        } else {
            ViewKt.makeGone(ivNoteIcon);
            tvNoteText.setText("我是有底线的");
        }
    }

    /**
     * The callbacks read currentTemplate instead of the template argument, so they act on whatever
     * page is current when the user responds to the dialog.
     */
    private void showUnlockDialog(PhotoToVideoTemplateEntity template) {
        //解锁弹窗
        new UnlockDialogHelper(this, AdConstants.AD_PHOTO_TO_VIDEO)
                .setFrom("album_photo_to_video")
                .setOnUnlockClickListener(new UnlockDialogFragment.UnlockActionListener() {
                    @Override
                    public void onAdUnlock() {
                        if (currentTemplate instanceof PhotoToVideoTemplateEntity) {
                            PhotoToVideoTemplateEntity template = (PhotoToVideoTemplateEntity) currentTemplate;
                            EventTracker.onEvent("", TemplateDetailActivity.this, "to_video_reward_dialog_main_button_click", template.getTitle());

                            if (AlbumUtils.isNewUser()) {
                                EventTracker.onEvent("", TemplateDetailActivity.this, "to_video_reward_dialog_main_button_click_nu", template.getTitle());

                            }
                        }

                    }

                    @Override
                    public void onCancel() {
                        if (currentTemplate instanceof PhotoToVideoTemplateEntity) {
                            PhotoToVideoTemplateEntity template = (PhotoToVideoTemplateEntity) currentTemplate;
                            EventTracker.onEvent("", TemplateDetailActivity.this, "to_video_reward_dialog_sub_button_click", template.getTitle());
                        }

                    }

                    @Override
                    public void onClose() {
                        if (currentTemplate instanceof PhotoToVideoTemplateEntity) {
                            PhotoToVideoTemplateEntity template = (PhotoToVideoTemplateEntity) currentTemplate;
                            EventTracker.onEvent("", TemplateDetailActivity.this, "to_video_reward_dialog_close_click", template.getTitle());
                        }

                    }
                })
                .setOnConfigListener(new UnlockDialogHelper.OnConfigListener() {
                    @Override
                    public void onConfig(DialogConfigEntity configEntity) {
                        // Replaces the dialog texts and banner before it is shown; the subtitle
                        // promises permanent use after watching one video.
                        configEntity.setTitle("");
                        configEntity.setSubtitle("观看一段视频永久使用本精选模板");
                        configEntity.setButton("");
                        configEntity.setSubButton("");
                        configEntity.setDefaultBannerResId(R.mipmap.ic_dialog_banner_photo_to_video);

                    }
                })
                .setOnRewardListener(new UnlockDialogHelper.OnRewardListener() {
                    @Override
                    public void onReward(AdConfig adConfig, boolean isSkipOrClose) {
                        if (currentTemplate instanceof PhotoToVideoTemplateEntity) {
                            // Only when isSkipOrClose is true does the unlock take effect: the
                            // record is stored, other screens are told through the
                            // tag_music_template_lock_state_update event, the download starts and
                            // the lock icon is hidden.
                            if (isSkipOrClose) {
                                //开通成功
                                UnlockRecordEntity lockTemplate = new UnlockRecordEntity();
                                PhotoToVideoTemplateEntity template = (PhotoToVideoTemplateEntity) currentTemplate;
                                lockTemplate.setRId(template.getId());
                                // Record type 1 is stored next to the template id; the lookup that
                                // reads it is not in this class.
                                lockTemplate.settId(1);
                                UnlockRecordEntity.Dao.addUnlockRecord(lockTemplate);

                                EventBus.getDefault().post(template, "tag_music_template_lock_state_update");
                                ToastUtil.showToast(TemplateDetailActivity.this, "" + template.getTitle() + "]永久使用权咯!");

                                //解锁功能，下载模板
                                downloadTemplate(template);
                                ViewKt.makeGone(mIvLock);

                                EventTracker.track("", "videoTemplateUnlock",
                                        "video_template_name", template.getTitle(),
                                        "video_template_desc", template.getDescription());
                            }

                        }
                    }
                })
                .show();

        //解锁对话框出现
        if (currentTemplate instanceof PhotoToVideoTemplateEntity) {
            // Reassigns the parameter only to log the dialog-show event for the current template.
            template = (PhotoToVideoTemplateEntity) currentTemplate;
            EventTracker.onEvent("", this, "to_video_reward_dialog_show", template.getTitle());
        }
    }

    // 下载模板
    private void downloadTemplate(PhotoToVideoTemplateEntity template) {
        // A network type of 0 is treated as offline: the user gets a toast and nothing is
        // downloaded.
        if (com.jess.arms.utils.DeviceUtils.getNetworkType(this) == 0) {
            ToastUtil.showToast(TemplateDetailActivity.this, "网络出错了，请检查网络连接");
            return;
        }

        // When the data-usage tip applies, the download starts only from the dialog's confirm
        // button; cancelling drops it, and no id is stored.
        if (MobileDataConfirmDialog.shouldShowTrafficTip()) {
            new MobileDataConfirmDialog()
                    .setListener(new MobileDataConfirmDialog.ConfirmListener() {
                        @Override
                        public void onConfirm(MobileDataConfirmDialog dialog, TextView tvBtnOne) {
                            if (template.getTemplateFile() == null) {
                                ToastUtil.showToast(TemplateDetailActivity.this, "");
                                dialog.dismiss();
                                return;
                            }

                            // The returned id is kept so that cancelDownload can pause this task
                            // when the user leaves the page or the activity is destroyed.
                            downloadId = DownloadManager.getInstance().download(template.getTemplateFile(), template);

                            dialog.dismiss();

                        }

                        @Override
                        public void onCancel(MobileDataConfirmDialog dialog, TextView tvBtnTwo) {
                            dialog.dismiss();
                        }
                    }).showDialog(this);
        } else {
            if (template.getTemplateFile() == null) {
                ToastUtil.showToast(TemplateDetailActivity.this, "");
                return;
            }

            downloadId = DownloadManager.getInstance().download(template.getTemplateFile(), template);
        }

    }

    // 取消下载
    private void cancelDownload() {
        // -1 means nothing is running, so repeated calls, such as a page release followed by
        // onDestroy, pause only once.
        if (downloadId == -1) {
            return;
        }
        // Pauses the FileDownloader task by id rather than deleting it; resetting downloadId
        // afterwards makes the next call return early.
        com.liulishuo.filedownloader.FileDownloader.getImpl().pause(downloadId);

        trackEvent("", "template_detail_download_cancel");

        downloadId = -1;    //无效的id，表示未下载
    }

    /**
     * Sends an event with the template title and lock flag; it does nothing while the current page
     * is an ad.
     */
    private void trackEvent(String action, String pageScene) {
        if (currentTemplate instanceof PhotoToVideoTemplateEntity) {
            PhotoToVideoTemplateEntity template = (PhotoToVideoTemplateEntity) currentTemplate;
            HashMap<String, String> params = new HashMap<>();
            params.put("template", template.getTitle());
            params.put("lock", template.isLocked() ? "" : "");
            EventTracker.onEvent(action, this, pageScene, params);
        }
    }

    /**
     * 选择照片
     */
    private void goToSelectPhoto() {

        // Precedence: a zip template with at least one person location goes to
        // SelectPhotoForVideoActivity with the zip; next, a LanSong template when the current
        // template's isNew is 1; otherwise the image chooser, taking the zip template if one
        // exists, else the LanSong one. Callers reach this only from real-template flows, so the
        // casts of currentTemplate assume a PhotoToVideoTemplateEntity.
        if (zipTemplate != null && !zipTemplate.getTemplateData().getPersonLocation().isEmpty()) {
            SelectPhotoForVideoActivity.startWithZip(TemplateDetailActivity.this, zipTemplate, (PhotoToVideoTemplateEntity) currentTemplate);

        } else {

            if (lanSongZipTemplate != null&&currentTemplate!=null&&((PhotoToVideoTemplateEntity)currentTemplate).getIsNew()==1) {
                SelectPhotoForVideoActivity.startWithLanSong(TemplateDetailActivity.this,  lanSongZipTemplate, (PhotoToVideoTemplateEntity) currentTemplate);
            }else if(zipTemplate != null){
                ImageChooseActivity.startForMusicAlbum(this, zipTemplate, (PhotoToVideoTemplateEntity) currentTemplate);
            }else{
                ImageChooseActivity.startForMusicAlbum(this,  lanSongZipTemplate, (PhotoToVideoTemplateEntity) currentTemplate);
            }

        }
    }

    private void loadAds() {

        // First request: its callback saves the first returned config to the local DAO, keeps the
        // whole list for paging, then asks the presenter for the first page of templates and ads,
        // using the current template's id as the cursor.
        com.seldeno.picent.app.utils.AdUtil.loadAdConfigs(this, new String[]{},
                7000,
                new RequestCallback<List<AdConfigDbEntity>>() {
                    @Override
                    public void onSuccess(List<AdConfigDbEntity> adConfigs) {
                        AdConfigDbEntity.Dao.add(adConfigs.get(0));

                        adConfigList = adConfigs;
                        // The callback can arrive after the user has left, so the page request is
                        // skipped once the activity is finishing or destroyed.
                        if (!isFinishing() && !isDestroyed()) {
                            String templateId = currentTemplate instanceof PhotoToVideoTemplateEntity ? ((PhotoToVideoTemplateEntity) currentTemplate).getId() : "";


                            if (mPresenter != null) {
                                mPresenter.getTemplateWithAdList(TemplateDetailActivity.this, adConfigList, 1, templateId, 0, categoryId);
                            }

                        }
                    }

                    @Override
                    public void onFailure(int errorCode, Throwable e) {
                        Logger.e("", errorCode, e);
                    }
                });

        // Second request: the first config of the photo-to-video placement controls the lock icon.
        // updateTitleAndLock is posted to the UI thread because it touches views.
        com.seldeno.picent.app.utils.AdUtil.loadAdConfigs(this, AdConstants.AD_PHOTO_TO_VIDEO, 3000, new RequestCallback<List<AdConfigDbEntity>>() {
            @Override
            public void onSuccess(List<AdConfigDbEntity> adConfigs) {
                // An empty result leaves adConfig null, and updateTitleAndLock then keeps the lock
                // hidden.
                if (CollectionsKt.isIndexInRange(adConfigs, 0)) {
                    adConfig = adConfigs.get(0);

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            updateTitleAndLock((BasePhotoVideoTemplateEntity) currentTemplate);
                        }
                    });
                }

            }

            @Override
            public void onFailure(int errorCode, Throwable e) {

            }
        });
    }


    @OnClick(R.id.iv_template_detail_back)
    public void onViewClicked() {
        this.finish();
    }

    private void initIntentData() {
        // Both lists are created before the extras are read, so later appends and indexOf never
        // see null even when no list extra was passed.
        templateEntities = new ArrayList<>();
        totalTemplateList = new ArrayList<>();

        // 如果相册进到视频引导过来的标示
        if (getIntent().hasExtra(EXTRA_GUIDE_TO_VIDEO_TEMPLATE)) {
            isGuideToVideo = getIntent().getStringExtra(EXTRA_GUIDE_TO_VIDEO_TEMPLATE).equalsIgnoreCase(EXTRA_GUIDE_TO_VIDEO_TEMPLATE);
        }

        if (getIntent().hasExtra(EXTRA_TEMPLATE)) {
            // The template extra is cast to PhotoToVideoTemplateEntity; a missing category falls
            // back to -1.
            currentTemplate = (PhotoToVideoTemplateEntity) getIntent().getSerializableExtra(EXTRA_TEMPLATE);
            categoryId = getIntent().getIntExtra(EXTRA_CATEGORY_ID, -1);
            PhotoToVideoTemplateEntity currentTemplateEntity = (PhotoToVideoTemplateEntity) currentTemplate;
            EventTracker.track("", "videoTemplateView", "video_template_name", currentTemplateEntity.getTitle(), "video_template_desc", currentTemplateEntity.getDescription(), "is_handpicked", currentTemplateEntity.isHighLevel());
        }
        if (getIntent().hasExtra(EXTRA_TEMPLATE_LIST)) {
            templateList = (List<PhotoToVideoTemplateEntity>) getIntent().getSerializableExtra(EXTRA_TEMPLATE_LIST);
            // The two lists start with the same templates; page results later add ads only to
            // totalTemplateList.
            templateEntities.addAll(templateList);
            totalTemplateList.addAll(templateList);
        }

        // indexOf returns -1 when the template is missing or no list was passed; initRecyclerView
        // scrolls to this value.
        currentPosition = templateEntities.indexOf(currentTemplate);
    }

    private void initRecyclerView() {
        // The guide is shown before the list is built; it stays visible until hideGuide records
        // that it was closed.
        showGuideAnimation();
        layoutManager = new ViewPagerLayoutManager(this, RecyclerView.VERTICAL);
        mRvTemplate.setLayoutManager(layoutManager);
        // The adapter shares totalTemplateList itself, so appending to it and then calling
        // notifyDataSetChanged is enough to show new pages.
        templateAdapter = new TemplateAdapter(totalTemplateList);
        mRvTemplate.setAdapter(templateAdapter);
        mRvTemplate.scrollToPosition(currentPosition);
        updateTitleAndLock(currentTemplate);

        muted = false;
    }

    private void showGuideAnimation() {
        // Shown until the close flag is stored. The finger moves up by dp30 in 800 ms and back
        // again, forever, so one full up-and-down cycle takes 1600 ms.
        if (!SpUtils.getInstance().getBooleanOrDefault("key_template_detail_guide_close", false)) {
            ViewKt.setVisible(mLyGuide);

            TranslateAnimation animation = new TranslateAnimation(
                    0, 0,
                    0, -getResources().getDimension(R.dimen.dp30));
            animation.setDuration(800);
            animation.setRepeatCount(Animation.INFINITE);
            animation.setRepeatMode(Animation.REVERSE);
            mIvGuideFinger.startAnimation(animation);
        }
    }

    private void hideGuide() {
        // The flag check makes this a one-time action: the first touch stores true and hides the
        // guide, and later calls do nothing.
        if (!SpUtils.getInstance().getBooleanOrDefault("key_template_detail_guide_close", false)) {
            SpUtils.getInstance().putBoolean("key_template_detail_guide_close", true);
            ViewKt.makeGone(mLyGuide);
        }
    }

    @Override
    public BaseObserver<TemplateDetailWrapper> getTemplateWithAdListResult() {
        // Each page result is appended, never swapped in, so earlier positions stay valid for the
        // layout manager.
        return new BaseObserver<TemplateDetailWrapper>() {
            @Override
            public void onNext(TemplateDetailWrapper templateDetailWrapper) {
                Logger.d("[TemplateDetailActivity:548]:[getTemplateWithAdListResult]---> 请求模板和广告成功", templateDetailWrapper);
                List<PhotoToVideoTemplateEntity> templates = templateDetailWrapper.getTemplateEntities();
                templateEntities.addAll(templates);

                // Real templates and the mixed list grow separately: the cursor uses the first,
                // the adapter the second.
                totalTemplateList.addAll(templateDetailWrapper.getTotalEntityList());
                hasLoadedAll = templateDetailWrapper.hasLoadedAll();

                templateAdapter.notifyDataSetChanged();
                updateNoteText(!hasLoadedAll);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Marking the list as not fully loaded keeps the "more templates" hint and lets
                // the next arrival at the bottom try again.
                hasLoadedAll = false;
                Logger.e("", e);
                updateNoteText(!hasLoadedAll);
            }
        };
    }

    /**
     * 请求更多模板数据
     */
    private void requestMoreTemplate() {

        // No request is made once everything is loaded, or when there is no real template to take
        // a cursor from.
        if (hasLoadedAll) {
            return;
        }

        if (templateEntities == null || templateEntities.isEmpty()) {
            return;
        }

        // The id of the last real template is the paging cursor, so ads never affect the next
        // page.
        PhotoToVideoTemplateEntity template = CollectionsKt.getLastOrNull(templateEntities);
        String templateId = template != null ? template.getId() : "0";
        Logger.d("[TemplateDetailActivity:562]:[requestMoreTemplate]---> 请求更多模板", "");
        mPresenter.getTemplateWithAdList(TemplateDetailActivity.this, adConfigList, PAGE_SIZE, templateId, 0, categoryId);

    }

    /**
     * Lock rules in order: unlock switch off hides it; a loaded config with ads closed hides it; a
     * loaded config with ads open shows it only for locked templates; no config yet hides it. For
     * ad entries, the title comes from whichever ad type the data has, and the lock is always
     * hidden.
     */
    public void updateTitleAndLock(BasePhotoVideoTemplateEntity template) {
        if (template instanceof PhotoToVideoTemplateEntity) {
            PhotoToVideoTemplateEntity entity = (PhotoToVideoTemplateEntity) template;
            String title = entity.getTitle();
            if (mTvName != null && title != null) {
                mTvName.setText(title);
            }

            // 1. 解锁功能关闭，不显示锁
            if (!AdConfigUtils.isUnlockEnabled()) {
                ViewKt.makeGone(mIvLock);
                return;
            }

            // 2. 广告开关关闭，不显示锁
            if (adConfig != null && !adConfig.isAdOpen()) {
                ViewKt.makeGone(mIvLock);
                return;
            }

            if (adConfig != null ) {
                // 3. 模板加锁时显示锁
                if (entity.isLocked()) {
                    ViewKt.setVisible(mIvLock);
                } else {
                    ViewKt.makeGone(mIvLock);
                }
            } else {
                ViewKt.makeGone(mIvLock);
            }
        } else if (template instanceof PhotoToVideoTemplateAdEntity) {
            ViewKt.makeGone(mIvLock);
            Object videoAdData = ((PhotoToVideoTemplateAdEntity) template).getAdData();
            String title = "";
            if (videoAdData instanceof TTDrawFeedAd) {
                title = ((TTDrawFeedAd) videoAdData).getTitle();
            } else if (videoAdData instanceof TTFeedAd) {
                title = ((TTFeedAd) videoAdData).getTitle();
            } else if (videoAdData instanceof NativeUnifiedADData) {
                title = ((NativeUnifiedADData) videoAdData).getTitle();
            } else if (videoAdData instanceof KsNativeAd) {
                // For this ad type the app name is used as the title, with the ad description as a
                // fallback when the name is null. Ad data of any other type leaves an empty title.
                title = ((KsNativeAd) videoAdData).getAppName();
                if(title == null){
                    title = ((KsNativeAd) videoAdData).getAdDescription();
                }
            }

            if (mTvName != null && title != null) {
                mTvName.setText(title);
            }
        }


    }

    /**
     * The index counts attached child views, not adapter positions; during a page change child 0
     * and child 1 can be two different pages.
     */
    private View getChildViewAt(int index) {
        if (mRvTemplate == null) {
            return null;
        }

        return mRvTemplate.getChildAt(index);
    }

    /**
     * Resets a page after a download ends or is left: the progress bar becomes invisible, so it
     * keeps its space, and both buttons are shown. The auto-create button is removed when the
     * current template's isNew is 1.
     */
    private void updateItemButtons() {

        if (mRvTemplate == null) {
            return;
        }

        View view = getChildViewAt(0);
        if (view == null) {
            return;
        }

        ConstraintLayout lyItemDownload = view.findViewById(R.id.ly_item_detail_content_download);
        TextView cvAutoCreate = view.findViewById(R.id.cv_item_detail_content_auto_create);
        TextView cvCreate = view.findViewById(R.id.cv_item_detail_content_create);

        ViewKt.makeInvisible(lyItemDownload);
        ViewKt.setVisible(cvAutoCreate);
        if(currentTemplate != null && currentTemplate instanceof PhotoToVideoTemplateEntity && ((PhotoToVideoTemplateEntity)currentTemplate).getIsNew() == 1){
            ViewKt.makeGone(cvAutoCreate);
        }
        ViewKt.setVisible(cvCreate);
    }

    /**
     * Works only on the page at child 0. The video starts before the listeners are attached;
     * completion restarts it for looping, and the prepared callback captures the player so that
     * mute and volume can be applied later.
     */
    private void playVideo() {

        if (isFinishing()) {
            return;
        }

        // 启动视频
        View view = getChildViewAt(0);
        if (view == null) {
            return;
        }

        videoView = view.findViewById(R.id.vv_item_detail_content_video);
        ViewGroup loadingLayout = view.findViewById(R.id.ly_item_detail_content_loading);
        ImageView ivAudio = view.findViewById(R.id.iv_item_detail_content_audio);
        if (videoView == null) {
            return;
        }

        // Mute state can only be applied after onPrepared hands over the MediaPlayer, so start
        // comes first and volume follows inside that callback.
        videoView.start();

        // 自动循环播放
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (videoView != null) {
                    videoView.start();
                }
            }
        });

        // 设置是否是静音状态
        updateAudioIcon(ivAudio);

        // 当视频播放时，隐藏半透明背景，并取消等待动画
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                Logger.d("[TemplateDetailActivity:587]:[onPrepared]---> 视频播放", "");
                mediaPlayer = mp;
                updateVolume();

                mp.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                    @Override
                    public boolean onInfo(MediaPlayer mp, int what, int extra) {
                        Logger.d("[TemplateDetailActivity:601]:[onInfo]---> 视频播放", what, extra);
                        // The loading overlay is hidden only when the first video frame renders.
                        // The background is made transparent on any info event.
                        if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                            ViewKt.makeGone(loadingLayout);
                        }
                        if (videoView != null) {
                            videoView.setBackgroundColor(Color.TRANSPARENT);
                        }
                        return false;
                    }
                });
            }
        });

        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // Returning false lets VideoView run its default error handling after logging.
                Logger.e("", what, extra);
                return false;
            }
        });
    }

    private void updateVolume() {
        // Volume 0 mutes and 1 restores full level on both channels; exceptions, including a
        // player that is not prepared yet, are printed rather than thrown.
        if (muted) {
            try {
                mediaPlayer.setVolume(0.0f, 0.0f);
            } catch (Exception e) {
                e.printStackTrace();

            }
        } else {
            try {
                mediaPlayer.setVolume(1.0f, 1.0f);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void updateAudioIcon(ImageView ivAudio) {
        if (muted) {
            ivAudio.setImageResource(R.mipmap.ic_sound_off);
        } else {
            ivAudio.setImageResource(R.mipmap.ic_sound_on);
        }
    }

    /**
     * Shows the loading overlay again before stopping, so the page is covered the next time it
     * plays, until rendering starts. stopPlayback releases that view's player.
     */
    private void stopVideoAt(int index) {
        if (isFinishing()) {
            return;
        }

        View lastItem = getChildViewAt(index);
        if (lastItem != null) {
            VideoView lastVideoView = lastItem.findViewById(R.id.vv_item_detail_content_video);
            FrameLayout loadingLayout = lastItem.findViewById(R.id.ly_item_detail_content_loading);
            ViewKt.setVisible(loadingLayout);

            if (lastVideoView == null) {
                return;
            }
            lastVideoView.stopPlayback();
        }
    }

    /**
     * 查找照片 Observable
     *
     * @return
     */
    @Override
    public Observer<List<PhotoEntity>> providerSelfPhotoVideoDataObserver() {
        // Receives the presenter's automatic photo search for the unzipped template. An empty or
        // null result, like an error, offers manual picking through NoPhotoDialog; otherwise the
        // zip preview is used when a zip template exists, and the LanSong preview when it does
        // not.
        return new LoadingObserver<List<PhotoEntity>>(this, "正在筛选最优照片") {
            @Override
            public void onNext(List<PhotoEntity> photoEntities) {
                super.onNext(photoEntities);
                if ((photoEntities == null || photoEntities.isEmpty())) {
                    com.elvishew.xlog.XLog.i("[providerSelfPhotoVideoDataObserver] 无符合条件的数据");
                    showNoPhotoDialog();
                    EventTracker.onEvent("", TemplateDetailActivity.this, "template_detail_select_photo_result", "");
                    return;
                } else {
                    com.elvishew.xlog.XLog.i("[providerSelfPhotoVideoDataObserver] onPhotoPick");
                    Intent intent;
                    if (zipTemplate != null) {
                        intent = PhotoToVideoPreviewActivity.newIntent(TemplateDetailActivity.this, "page_type_auto", photoEntities, zipTemplate, (PhotoToVideoTemplateEntity) currentTemplate);
                    } else {

                        intent = LanSongPreviewActivity.createIntentWithTemplate(TemplateDetailActivity.this, photoEntities,  lanSongZipTemplate, (PhotoToVideoTemplateEntity) currentTemplate,0);
                    }

                    startActivity(intent);
                    EventTracker.onEvent("", TemplateDetailActivity.this, "template_detail_select_photo_result", "");
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                showNoPhotoDialog();
                EventTracker.onEvent("", TemplateDetailActivity.this, "template_detail_select_photo_result", "");
            }
        };
    }

    /**
     * 查找照片不满足提示
     */
    private void showNoPhotoDialog() {
        // Confirming leads to manual photo picking with the template already unzipped; cancelling
        // only closes the dialog.
        new NoPhotoDialog()
                .setListener(new LegacyConfirmDialog.LegacyConfirmListener() {
                    @Override
                    public void onConfirm(BaseDialogFragment fragment, TextView tv) {
                        fragment.dismiss();
                        goToSelectPhoto();

                    }

                    @Override
                    public void onCancel(BaseDialogFragment fragment, TextView tv) {
                        fragment.dismiss();
                    }
                })
                .showDialog(this);
    }

    /**
     * Reacts to FileDownloader state events. Events for other URLs are ignored, a null task passes
     * the filter, and the current status is read from DownloadManager instead of from the task.
     */
    @Subscriber(tag = "download_state_update")
    public void onDownloadStateUpdate(com.liulishuo.filedownloader.BaseDownloadTask task) {

        if (!(currentTemplate instanceof PhotoToVideoTemplateEntity)) {
            return;
        }

        PhotoToVideoTemplateEntity template = (PhotoToVideoTemplateEntity) currentTemplate;

        String templateFile = template.getTemplateFile();
        if (TextUtils.isEmpty(templateFile)) {
            return;
        }

        // The URL is compared ignoring case with the current template's file, so progress shown on
        // this page always belongs to its own download.
        if (task != null && !task.getUrl().equalsIgnoreCase(templateFile)) {
            return;
        }

        View view = getChildViewAt(0);
        if (view == null) {
            return;
        }
        TextView tvText = view.findViewById(R.id.tv_item_detail_content_download_text);
        ProgressBar pbProgress = view.findViewById(R.id.pb_item_detail_content_download_progress);
        ConstraintLayout lyDownload = view.findViewById(R.id.ly_item_detail_content_download);
        TextView cvAutoCreate = view.findViewById(R.id.cv_item_detail_content_auto_create);
        TextView cvAutoCreateNew = view.findViewById(R.id.cv_item_detail_content_create);
        byte status = DownloadManager.getInstance().getStatus(template.getTemplateFile(), template.getTemplateFileName());
        // -1: 下载出错, 3: 下载中
        if (status != -1) {
            if (status == 3) {
                Logger.d("[TemplateDetailActivity:772]:[onDownloadStateUpdate]---> 下载中", templateFile);
                ViewKt.makeInvisible(cvAutoCreate);
                ViewKt.makeInvisible(cvAutoCreateNew);


                ViewKt.setVisible(lyDownload);

                int percent = (int) DownloadManager.getInstance().getProgress(template.getTemplateFile(), template.getTemplateFileName());
                tvText.setText("正在下载资源" + percent + "%");
                pbProgress.setProgress(percent);
            }
        } else {
            ToastUtil.showToast(this, "");
        }
    }

    /**
     * Handles every completion event, even for a template that is no longer on screen, provided
     * its id matches one in templateEntities.
     */
    @Subscriber(tag = "tag_music_template_download_complete")
    public void onTemplateDownloaded(PhotoToVideoTemplateEntity template) {

        updateItemButtons();

        Logger.d("[TemplateDetailActivity:802]:[onTemplateDownloaded]---> 下载完成", template.getTemplateFileName());
        PhotoToVideoTemplateEntity matchingTemplate = null;
        // The match uses the id, ignoring case, so the unzip runs on this activity's own instance,
        // not on the object carried by the event.
        for (PhotoToVideoTemplateEntity t : templateEntities) {
            if (t.getId().equalsIgnoreCase(template.getId())) {
                matchingTemplate = t;
                break;
            }
        }
        if (matchingTemplate != null) {
            unzipTemplate(matchingTemplate);
        }

        // When no template matches, every template field in the event is sent as null.
        EventTracker.track("下载视频模板", "videoTemplateDownload",
                "video_template_name", matchingTemplate == null ? null : matchingTemplate.getTitle(),
                "video_template_desc", matchingTemplate == null ? null : matchingTemplate.getDescription(),
                "template_channel", matchingTemplate == null ? null : matchingTemplate.getCategoryName(),
                "video_template_type", matchingTemplate == null ? null : matchingTemplate.getTitle(),
                "position_num", matchingTemplate == null ? null : matchingTemplate.getLocation(),
                "is_handpicked", matchingTemplate == null ? null : matchingTemplate.isHighLevel(),
                "page_title", "视频模板频道页");

        trackEvent("模板详情页下载完成", "template_detail_download_finish");
        // Clearing the id means a later page release or onDestroy will not pause a finished task.
        downloadId = -1;    //无效的id，表示未下载
    }

    /**
     * The directory is resolved on the main thread. Parsing runs on the io scheduler, and the
     * result comes back to the main thread, where its class decides which field is set and which
     * route follows.
     */
    private void unzipTemplate(PhotoToVideoTemplateEntity template) {

        String templateDir = DownloadManager.getInstance().getTemplateDir(template.getTemplateFileName());
        Observable.create(e -> emitTemplate(template, templateDir, e))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    public void onNext(Object unzipTemplate) {
                        // The activity may have been closed while the unzip ran, so results
                        // arriving after that are dropped.
                        if (isFinishing()) return;
                        if (isDestroyed()) return;
                        if (unzipTemplate == null) return;

                        if(unzipTemplate instanceof PhotoToVideoZipTemplateEntity){
                            zipTemplate = (PhotoToVideoZipTemplateEntity) unzipTemplate;
                            if (autoCreate) {
                                // For a zip template the automatic search asks for up to its data
                                // count of photos, or 0 without data. For LanSong the count comes
                                // from the template's getMaxPhotos.
                                int maxPhotoCount = zipTemplate.getTemplateData() != null ? zipTemplate.getTemplateData().getCount() : 0;
                                mPresenter.providerSelfPhotoVideoData(maxPhotoCount);

                            } else {
                                goToSelectPhoto();
                            }
                        }else if(unzipTemplate instanceof LanSongZipTemplateEntity){
                            lanSongZipTemplate = (LanSongZipTemplateEntity) unzipTemplate;
                            if (autoCreate) {
                                int maxPhotoCount = currentTemplate instanceof PhotoToVideoTemplateEntity ? ((PhotoToVideoTemplateEntity)currentTemplate).getMaxPhotos() : 0;
                                mPresenter.providerSelfPhotoVideoData(maxPhotoCount);

                            } else {
                                goToSelectPhoto();
                            }
                        }else{
                            ToastUtil.showToast(TemplateDetailActivity.this, "解压失败,请使用其他模板!");
                            EventTracker.onEvent(TemplateDetailActivity.this, "template_upzip_fail");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any exception thrown while parsing in emitTemplate arrives here, and the
                        // user sees the same unzip failure toast.
                        super.onError(e);
                        ToastUtil.showToast(TemplateDetailActivity.this, "解压失败,请使用其他模板!");
                        EventTracker.onEvent(TemplateDetailActivity.this, "template_upzip_fail");
                    }
                });
    }

    /**
     * Template type 0 is parsed as a zip template and type 1 as a LanSong template. Any other type
     * emits only onComplete, so onNext never runs and no toast appears.
     */
    private static void emitTemplate(PhotoToVideoTemplateEntity template, String templateDir, ObservableEmitter e) throws Exception {
        if(template.getTemplateType() == 0){
            PhotoToVideoZipTemplateEntity photoToVideoZipTemplateEntity = PhotoToVideoZipTemplateEntity.create(templateDir);
            e.onNext(photoToVideoZipTemplateEntity);

        }else if(template.getTemplateType() == 1){
            LanSongZipTemplateEntity lanSongZipTemplateEntity =LanSongZipTemplateEntity.create(templateDir);
            e.onNext(lanSongZipTemplateEntity);

        }
        e.onComplete();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Shows the loading overlay before resuming, so it covers the page until the info listener
        // sees rendering start again.
        if (videoView != null) {
            View view = getChildViewAt(0);
            if (view != null) {
                FrameLayout loadingLayout = view.findViewById(R.id.ly_item_detail_content_loading);
                ViewKt.setVisible(loadingLayout);
            }
            videoView.resume();

        }
        // A native ad page must have its ad and its video resumed by hand when the activity
        // returns.
        if (currentTemplate instanceof PhotoToVideoTemplateAdEntity) {
            Object videoAdData = ((PhotoToVideoTemplateAdEntity) currentTemplate).getAdData();
            if (videoAdData instanceof NativeUnifiedADData) {
                NativeUnifiedADData videoAd = (NativeUnifiedADData) videoAdData;
                videoAd.resume();
                videoAd.resumeVideo();
            }
        }

        //视频模板埋点,只有自己的视频才需要如此埋点
        if(currentTemplate instanceof PhotoToVideoTemplateEntity){
            PhotoToVideoTemplateEntity template = (PhotoToVideoTemplateEntity) currentTemplate;
            EventTracker.onEvent(this, "template_detail_page_show", "video_template", template.getTitle(), "video_type", template.getIsNewDisplayText(), "video_ability_version", template.getTemplateType());


            if(template.getTemplateType() == 1){
                EventTracker.onEvent(this, "ls_template_detail_page_show",
                        "video_template", template.getTitle(),
                        "video_type", template.getIsNewDisplayText());
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Restarts the last played VideoView only if it is not already playing, so a resumed video
        // is not started twice.
        if (videoView != null) {
            if (!videoView.isPlaying()) {
                videoView.start();

            }

        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        if (videoView != null) {
            // canPause is checked because VideoView may not allow pausing in its current state.
            if (videoView.canPause()) {
                videoView.pause();
            }
        }

    }

    @Subscriber(tag = "tag_video_template_close_ad")
    public void removeADEntity(PhotoToVideoTemplateAdEntity adEntity) {
        // The index is read before removal because remove shifts later entries; when the entry is
        // absent, remove returns false and nothing changes.
        int index = totalTemplateList.indexOf(adEntity);
        boolean suc = totalTemplateList.remove(adEntity);
        if (suc) {
            layoutManager.removeViewAt(index);
            templateAdapter.notifyDataSetChanged();

            Logger.d("", "");
            // With 10 entries left after removal, index 3 takes the title of the entry that moved
            // up into position 3, index 9 takes entry 8, and index 8 leaves the title unchanged.
            // Removing the first entry closes the activity.
            if (index > 0) {
                if (index < totalTemplateList.size() - 2) {
                    updateTitleAndLock(totalTemplateList.get(index));
                } else if (index == totalTemplateList.size() - 1) {
                    updateTitleAndLock(totalTemplateList.get(index - 1));
                }
            } else if (index == 0) {

                finish();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Detaching the listener stops page callbacks from reaching this activity after it is
        // destroyed.
        if (layoutManager != null) {
            layoutManager.setOnViewPagerListener(null);
        }

        //允许释放
        if (currentTemplate instanceof PhotoToVideoTemplateAdEntity) {
            Object videoAdData = ((PhotoToVideoTemplateAdEntity) currentTemplate).getAdData();

            if (videoAdData instanceof NativeUnifiedADData) {
                NativeUnifiedADData videoAd = (NativeUnifiedADData) videoAdData;
                videoAd.stopVideo();
                videoAd.destroy();

            }

        }
        // Pauses any template download still in progress so it does not continue after the screen
        // is gone.
        cancelDownload();
    }

    /**
     * 无照片达标弹出框
     * 为了区别视频模板，这里使用了独立的Dialog实现类
     */
    public static class NoPhotoDialog extends LegacyConfirmDialog {

        protected boolean isTitleShown() {
            return false;
        }

        protected boolean isCloseShown() {
            return false;
        }

        @Override
        protected String getContentText() {
            return "噢！没有选到合适的照片,\n自己动手选？";
        }

        @Override
        protected String getOkText() {
            return "";
        }

        @Override
        protected String getCancelText() {
            return "";
        }
    }
}
