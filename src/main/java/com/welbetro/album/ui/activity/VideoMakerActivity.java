/*
 * Builds a photo-to-video preview screen where the user picks a template, a filter, music and
 * whether the watermark shows, and then saves. newIntent packs the photos, labels and template
 * entities into string extras. initView reads them back, builds the three bottom lists, asks the
 * presenter to match templates to the photo count and labels, and commits a preview fragment
 * chosen by the runtime type of the unzipped template. A template tap disables the list, downloads
 * if needed, unzips on an io thread and swaps the fragment. Filter, music and watermark choices go
 * to whichever fragment is showing, through shared fields read again on each rebuild.
 */
package com.welbetro.album.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.seldeno.picent.R;
import com.seldeno.picent.app.AdPlacementIds;
import com.seldeno.picent.app.base.BaseObserver;
import com.seldeno.picent.app.base.DownloadTaskListener;
import com.seldeno.picent.app.listener.RequestCallback;
import com.seldeno.picent.app.utils.AlbumUtils;
import com.seldeno.picent.app.utils.DebugLog;
import com.seldeno.picent.app.utils.DownloadUtils;
import com.seldeno.picent.app.utils.EventTracker;
import com.seldeno.picent.app.utils.JsonUtils;
import com.seldeno.picent.app.utils.RepeatClickUtils;
import com.seldeno.picent.app.utils.ToastUtil;
import com.seldeno.picent.app.utils.UmengAnalyticsProxy;
import com.seldeno.picent.app.view.CollectionsKt;
import com.seldeno.picent.app.view.ViewKt;
import com.seldeno.picent.mvp.model.entity.BaseTemplateEntity;
import com.seldeno.picent.mvp.model.entity.DownloadTask;
import com.seldeno.picent.mvp.model.entity.FilterItemEntity;
import com.seldeno.picent.mvp.model.entity.FilterType;
import com.seldeno.picent.mvp.model.entity.LanSongZipTemplateEntity;
import com.seldeno.picent.mvp.model.entity.OnlineMusicEntity;
import com.seldeno.picent.mvp.model.entity.PhotoEntity;
import com.seldeno.picent.mvp.model.entity.PhotoToVideoTemplateEntity;
import com.seldeno.picent.mvp.model.entity.PhotoToVideoZipTemplateEntity;
import com.seldeno.picent.mvp.ui.activity.SelectMusicActivity;
import com.seldeno.picent.mvp.ui.adapter.VideoFilterAdapter2;
import com.seldeno.picent.mvp.ui.adapter.VideoMakerTemplateAdapter;
import com.seldeno.picent.mvp.ui.adapter.VideoMusicAdapter;
import com.seldeno.picent.mvp.ui.dialogfragment.MobileDataConfirmDialog;
import com.seldeno.picent.mvp.ui.dialogfragment.UnlockActions;
import com.seldeno.picent.mvp.ui.dialogfragment.UnlockDialogFragment;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hw.photomovie.render.GLSurfaceMovieRenderer;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.DeviceUtils;
import com.welbetro.album.app.base.BaseAlbumActivity2;
import com.welbetro.album.app.base.BaseAlbumFragment2;
import com.welbetro.album.entity.MatchTemplateEntity;
import com.welbetro.album.presenter.VideoMakerPresenter;
import com.welbetro.album.ui.dialogfragment.VideoLoadingDialog;
import com.welbetro.album.ui.fragment.LanSongAEFragment;
import com.welbetro.album.ui.fragment.SelfVideoFragment;

import app.di.component.DaggerVideoMakerComponent;
import app.mvp.contract.MusicContract;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * Implements MusicContract.MusicView so the presenter delivers online music and template matches
 * through getMusicObserver and getMatchObserver. Implements LanSongAEFragment.PreviewPathListener
 * so a LanSong preview reports its output file through onPreviewPathChanged.
 */
public class VideoMakerActivity extends BaseAlbumActivity2<VideoMakerPresenter> implements MusicContract.MusicView, LanSongAEFragment.PreviewPathListener {

    /**
     * Extra keys shared by newIntent, parseIntentExtras and the cleanup in onDestroy.
     */
    private static final String KEY_SELECT_PHOTOS = "KEY_SELECT_PHOTOS";
    private static final String KEY_LABELS = "KEY_LABELS";
    private static final String KEY_ZIP = "KEY_ZIP";
    private static final String KEY_ZIP_LS = "KEY_ZIP_LS";
    private static final String KEY_TEMPLATE_ENTITY = "KEY_TEMPLATE_ENTITY";

    @BindView(R.id.iv_produce_video_remove_watermark_checkbox)
    ImageView mIvRemoveWatermarkCheckbox;

    @BindView(R.id.rv_music)
    RecyclerView mRvMusic;
    @BindView(R.id.rv_filter)
    RecyclerView mRvFilter;
    @BindView(R.id.rv_template)
    RecyclerView mRvTemplate;

    @BindView(R.id.ly_all_music)
    LinearLayout mLyAllMusic;
    @BindView(R.id.view_filter_indicator)
    View mViewFilterIndicator;
    @BindView(R.id.view_template_indicator)
    View mViewTemplateIndicator;
    @BindView(R.id.view_music_indicator)
    View mViewMusicIndicator;
    @BindView(R.id.tv_filter)
    TextView mTvFilter;
    @BindView(R.id.tv_template)
    TextView mTvTemplate;
    @BindView(R.id.tv_music)
    TextView mTvMusic;
    @BindView(R.id.tv_produce_video_remove_watermark_text)
    TextView mTvWatermarkText;
    @BindView(R.id.iv_save_vip)
    ImageView ivVip;

    /**
     * The filter tab container. Its enabled state, not its visibility, decides whether switchTab
     * paints the filter label in the normal grey or the faded grey.
     */
    @BindView(R.id.ly_filter)
    View lyFilter;
    @BindView(R.id.ll_ok)
    LinearLayout mBtnOk;
    @BindView(R.id.ly_produce_video_remove_watermark)
    LinearLayout mLyWatermark;

    /**
     * The preview fragment committed into fl_fragment_container, either a LanSongAEFragment or a
     * SelfVideoFragment. Every filter, music, watermark and save action casts it by type, and does
     * nothing when its type does not match.
     */
    private BaseAlbumFragment2 contentFragment;

    private VideoFilterAdapter2 filterAdapter;
    /**
     * The same list object is handed to VideoFilterAdapter2, so initFilterList refills it in place
     * instead of replacing it.
     */
    private final List<FilterItemEntity> filterItems = new ArrayList<>();
    private GLSurfaceMovieRenderer renderer;

    /**
     * Shared with templateAdapter and refilled in place by getMatchObserver. selectedTemplateIndex
     * indexes into it, so that observer also resets the index to 0 whenever it puts in new
     * contents.
     */
    private final List<PhotoToVideoTemplateEntity> templates = new ArrayList<>();
    PhotoToVideoTemplateEntity selectedTemplate;
    /**
     * Position of the highlighted row, used by the click handler to clear the old highlight.
     * selectedTemplate holds the entity itself, and loadTemplateZip can also set it.
     */
    private int selectedTemplateIndex = 0;

    List<PhotoEntity> selectedPhotos = new ArrayList<>();
    //Label列表
    String[] labels = new String[0];

    VideoMakerTemplateAdapter templateAdapter = null;

    private VideoMusicAdapter musicAdapter;
    /**
     * Holds two fixed entries built in initMusicList: position 0 opens the local picker and
     * position 1 is the template's own track. Online entries appended by getMusicObserver follow
     * them.
     */
    private List<OnlineMusicEntity> musicList;
    /**
     * Can be an entity outside musicList when onActivityResult picks a file that matches no list
     * item. While an online track downloads, this points at that track before the track is marked
     * selected.
     */
    private OnlineMusicEntity selectedMusic;
    /**
     * Passed with the music to SelfVideoFragment.applyEditOptions. It is true for the default
     * track and false for online tracks. onActivityResult takes it from the picker's isLocal
     * extra, which defaults to true.
     */
    private boolean musicIsLocal;

    /**
     * cancelPendingTasks releases these handles. TemplateLoadSubscriber.onSubscribe stores
     * templateLoadDisposable. The download listener's onTaskFail stores
     * templateDownloadDisposable, which cancelTemplateDownload releases.
     */
    private Disposable dataDisposable;
    private Disposable templateLoadDisposable;
    private Disposable templateDownloadDisposable;
    private DownloadTask<PhotoToVideoTemplateEntity> templateDownloadTask;
    private VideoLoadingDialog loadingDialog;

    /**
     * watermarkUnlocked only ever turns true, through unlockWatermark. watermarkRemoved is the
     * toggle flipped by the watermark button, and loadFragment passes it into each new preview.
     */
    private boolean watermarkRemoved;
    private boolean watermarkUnlocked;

    //可用的模板Bean，包括PhotoToVideoZipTemplateEntity和LanSongZipTemplateEntity
    private Object zipTemplateEntity;

    private static final String LANSONG_LOG_TAG = "LanSongSDK_LOG";
    /**
     * Static, so every instance of this page shares it. It is set to the default track's URL or an
     * online track's file when one is chosen, and cleared to null while a newly tapped online
     * track downloads.
     */
    public static volatile String currentMusicPath;
    /**
     * Written by onPreviewPathChanged and read by getSelectedFilePath. It is volatile so a read on
     * another thread sees the latest path.
     */
    private volatile String selectedFilePath;

    /**
     * Only disposes a handle that exists and is still live, so calling it twice, or before any
     * download, does nothing.
     */
    private void cancelTemplateDownload() {
        if (templateDownloadDisposable != null && !templateDownloadDisposable.isDisposed()) {
            templateDownloadDisposable.dispose();
        }
    }

    /**
     * Called from both finish and onDestroy. Each disposable branch skips a null or already
     * disposed handle, so the second call does nothing more for the two disposables.
     */
    private void cancelPendingTasks() {
        if (dataDisposable != null && !dataDisposable.isDisposed()) {
            dataDisposable.dispose();
        }
        if (templateLoadDisposable != null && !templateLoadDisposable.isDisposed()) {
            templateLoadDisposable.dispose();
        }
        if (templateDownloadTask != null) {
            templateDownloadTask.cancel();
        }
    }

    /**
     * Tab 0 is templates, 1 is filters and 2 is music; any other value changes nothing. The chosen
     * label gets size 20 and the others 16, in unit 1, which is TypedValue.COMPLEX_UNIT_DIP. Only
     * the matching list stays visible, plus the all-music row on tab 2.
     */
    private void switchTab(int type) {
        if (type == 0) {
            //模板
            mTvTemplate.setTextSize(1, 20);
            mTvTemplate.setTextColor(ContextCompat.getColor(this, com.seldeno.ad.R.color.black));
            mTvTemplate.setTypeface(null, Typeface.BOLD);
            ViewKt.setVisible(mViewTemplateIndicator);
            //滤镜
            mTvFilter.setTextSize(1, 16);
            // While a LanSong template is in use, lyFilter is disabled, so the filter label keeps
            // its faded colour even when another tab is selected.
            if (lyFilter.isEnabled()) {
                mTvFilter.setTextColor(ContextCompat.getColor(this, R.color.gray_666666));
            } else {
                mTvFilter.setTextColor(ContextCompat.getColor(this, R.color.gray_30_999999));
            }
            mTvFilter.setTypeface(null, Typeface.NORMAL);
            //音乐
            mTvMusic.setTextSize(1, 16);
            mTvMusic.setTextColor(ContextCompat.getColor(this, R.color.gray_666666));
            mTvMusic.setTypeface(null, Typeface.NORMAL);

            ViewKt.setVisible(mRvTemplate);
            ViewKt.makeInvisible(mLyAllMusic);
            ViewKt.makeInvisible(mRvFilter);
            ViewKt.makeInvisible(mRvMusic);
            ViewKt.makeInvisible(mViewFilterIndicator);
            ViewKt.makeInvisible(mViewMusicIndicator);

            // Tracked for the template tab only. The music tab is tracked in onTabChecked when it
            // is clicked.
            EventTracker.onEvent(this, "multi_preview_effect_page_template_show");

        } else if (type == 1) {

            //滤镜
            mTvFilter.setTextSize(1, 20);
            mTvFilter.setTextColor(ContextCompat.getColor(this, com.seldeno.ad.R.color.black));
            mTvFilter.setTypeface(null, Typeface.BOLD);
            ViewKt.setVisible(mViewFilterIndicator);
            //模板
            mTvTemplate.setTextSize(1, 16);
            mTvTemplate.setTextColor(ContextCompat.getColor(this, R.color.gray_666666));
            mTvTemplate.setTypeface(null, Typeface.NORMAL);
            //音乐
            mTvMusic.setTextSize(1, 16);
            mTvMusic.setTextColor(ContextCompat.getColor(this, R.color.gray_666666));
            mTvMusic.setTypeface(null, Typeface.NORMAL);

            ViewKt.makeInvisible(mRvTemplate);
            ViewKt.makeInvisible(mLyAllMusic);
            ViewKt.setVisible(mRvFilter);
            ViewKt.makeInvisible(mRvMusic);
            ViewKt.makeInvisible(mViewTemplateIndicator);
            ViewKt.makeInvisible(mViewMusicIndicator);

        } else if (type == 2) {

            //音乐
            mTvMusic.setTextSize(1, 20);
            mTvMusic.setTextColor(ContextCompat.getColor(this, com.seldeno.ad.R.color.black));
            mTvMusic.setTypeface(null, Typeface.BOLD);
            ViewKt.setVisible(mViewMusicIndicator);
            //滤镜
            mTvFilter.setTextSize(1, 16);
            if (lyFilter.isEnabled()) {
                mTvFilter.setTextColor(ContextCompat.getColor(this, R.color.gray_666666));
            } else {
                mTvFilter.setTextColor(ContextCompat.getColor(this, R.color.gray_30_999999));
            }
            mTvFilter.setTypeface(null, Typeface.NORMAL);
            //模板
            mTvTemplate.setTextSize(1, 16);
            mTvTemplate.setTextColor(ContextCompat.getColor(this, R.color.gray_666666));
            mTvTemplate.setTypeface(null, Typeface.NORMAL);

            ViewKt.setVisible(mLyAllMusic);
            ViewKt.setVisible(mRvMusic);
            ViewKt.makeInvisible(mRvFilter);
            ViewKt.makeInvisible(mRvTemplate);
            ViewKt.makeInvisible(mViewFilterIndicator);
            ViewKt.makeInvisible(mViewTemplateIndicator);
        }
    }

    /**
     * 下载模板数据包
     */
    private void downloadTemplate(PhotoToVideoTemplateEntity template, int selectIndex) {
        // Rows are addressed by selectIndex as captured at tap time, and each callback redraws
        // only that row.
        DownloadUtils.downloadPhotoToVideoTemplate(this, template, new DownloadTaskListener<PhotoToVideoTemplateEntity>() {
            @Override
            public void onTaskStart(@NonNull DownloadTask<PhotoToVideoTemplateEntity> task) {
                // This callback completes the tap. It sets the row to 100 percent and hands the
                // template to loadTemplateZip, which unzips it and swaps the preview.
                templates.get(selectIndex).setPercent(100);
                templateAdapter.notifyItemChanged(selectIndex);
                loadTemplateZip(template);
            }

            @Override
            public void onTaskPause(@NonNull DownloadTask<PhotoToVideoTemplateEntity> task) {
                // The row gets percent -1, the list takes taps again and a toast is shown. The
                // selection highlight set at tap time stays on this row.
                templates.get(selectIndex).setPercent(-1);
                templateAdapter.notifyItemChanged(selectIndex);
                enableSelectTemplate(true);

                ToastUtil.showToast(VideoMakerActivity.this, "下载失败");
            }

            @Override
            public void onTaskComplete(@NonNull DownloadTask<PhotoToVideoTemplateEntity> task) {
                // The task's percent is cast to int, so 42.9 shows as 42.
                templates.get(selectIndex).setPercent((int) task.getProgress().getPercent());
                templateAdapter.notifyItemChanged(selectIndex);
            }

            @Override
            public void onTaskFail(@NonNull DownloadTask<PhotoToVideoTemplateEntity> task) {
                // Keeps the task's disposable so cancelTemplateDownload can dispose it, then
                // resets the row to 0 percent.
                templateDownloadDisposable = task.getDisposable();

                templates.get(selectIndex).setPercent(0);
                templateAdapter.notifyItemChanged(selectIndex);
            }
        });
    }


    /**
     * 下载音乐数据包
     */
    private void downloadMusic(OnlineMusicEntity music) {
        // onTaskComplete reposts the task on tag_online_music_download_state_update. There,
        // onDownloadStateUpdate matches it against selectedMusic by audio URL.
        DownloadUtils.downloadOnlineMusic(this, music, new DownloadTaskListener<OnlineMusicEntity>() {

            // Nothing happens unless the downloaded item is still selectedMusic, so a later tap on
            // another item keeps that item's music. The item is marked selected and playing before
            // the repeat-click check. The list updates even when playback is skipped because of a
            // recent tap.
            @Override
            public void onTaskStart(@io.reactivex.annotations.NonNull DownloadTask<OnlineMusicEntity> task) {
                if (selectedMusic != music) {
                    return;
                }
                // 更新状态
                selectedMusic.setPlaying(true);
                DebugLog.logInfo("[VideoMakerActivity:437-onDownloadStateUpdate]:[下载状态刷新]---> ", task);
                selectedMusic.setSelected(true);
                musicAdapter.notifyDataSetChanged();
                // 重复点击判断
                if (!RepeatClickUtils.canClick()) {
                    return;
                }
                // 设置播放
                setMusic2(task.getFile().getAbsolutePath());
                //播放音乐，更新状态为【加载中】
                DebugLog.logInfo("换音乐", "onDownloadStateUpdate setMusic(path, false);");
            }

            @Override
            public void onTaskPause(@io.reactivex.annotations.NonNull DownloadTask<OnlineMusicEntity> task) {
                // Only shows a toast and logs; selectedMusic stays pointed at this track.
                ToastUtil.showToast(VideoMakerActivity.this, "下载失败！");
                DebugLog.logException("[VideoMakerActivity:916]:[onError]---> 下载失败", task.getThrowable());
            }

            @Override
            public void onTaskComplete(@io.reactivex.annotations.NonNull DownloadTask<OnlineMusicEntity> task) {
                EventBus.getDefault().post(task, "tag_online_music_download_state_update");
            }

            @Override
            public void onTaskFail(@io.reactivex.annotations.NonNull DownloadTask<OnlineMusicEntity> task) {
            }
        });
    }

    /**
     * 检查网络后下载模板数据包
     */
    private void checkAndDownloadTemplate(PhotoToVideoTemplateEntity template, int selectIndex) {
        //获取当前网络状态
        int netType = DeviceUtils.getNetworkType(this);

        // Network type 0 ends the tap at once. The list is re-enabled, because the click handler
        // disabled it, and nothing is downloaded.
        if (netType == 0) {
            //无网络
            ToastUtil.showToast(this, "网络出错了，请检查网络连接");
            enableSelectTemplate(true);

        } else {
            // With the traffic tip, the download starts only from onConfirm. onCancel re-enables
            // the list, and its dismiss also fires the dismiss listener, so
            // enableSelectTemplate(true) runs twice with the same effect as once.
            if (MobileDataConfirmDialog.shouldShowTrafficTip()) {
                //需要流量提示
                MobileDataConfirmDialog filtDialog = new MobileDataConfirmDialog();
                filtDialog.setListener(new MobileDataConfirmDialog.ConfirmListener() {
                    @Override
                    public void onConfirm(MobileDataConfirmDialog dialog, TextView tvRemove) {
                        //下载
                        if (template.getTemplateFile() == null) {
                            ToastUtil.showToast(VideoMakerActivity.this, "下载错误!");
                            enableSelectTemplate(true);
                            dialog.dismiss();
                            return;
                        }

                        downloadTemplate(template, selectIndex);

                        // The list stays disabled while the download runs.
                        dialog.setOnDismissListener(null);
                        dialog.dismiss();
                    }

                    @Override
                    public void onCancel(MobileDataConfirmDialog dialog, TextView tvRemove) {
                        enableSelectTemplate(true);
                        dialog.dismiss();
                    }
                });
                // Back or a tap outside puts the question away without either button, so nothing
                // is downloaded and the list takes taps again.
                filtDialog.setOnDismissListener(dialog -> enableSelectTemplate(true));
                filtDialog.showDialog(this);

            } else {
                // The same check as in onConfirm, but without the dialog. A template with no
                // template file ends the tap with a toast, and the list is enabled again.
                if (template.getTemplateFile() == null) {
                    //下载错误
                    ToastUtil.showToast(this, "下载错误!");
                    enableSelectTemplate(true);
                    return;
                }
                downloadTemplate(template, selectIndex);
            }
        }
    }

    /**
     * 构建启动Intent
     */
    public static Intent newIntent(Context context, List<PhotoEntity> selectedPhotos, String[] labels,
                                   PhotoToVideoZipTemplateEntity zipTemplateEntity, LanSongZipTemplateEntity lsTemplateEntity,
                                   PhotoToVideoTemplateEntity selectedTemplate) {
        // Each argument becomes a string with JsonUtils.toJson and travels as a string extra.
        // parseIntentExtras turns each back with JsonUtils.fromJson plus a type check, and
        // onDestroy hands the same strings to JsonUtils.remove.
        Intent intent = new Intent(context, VideoMakerActivity.class);
        String selectPhotoJson = JsonUtils.toJson(selectedPhotos);
        intent.putExtra(KEY_SELECT_PHOTOS, selectPhotoJson);

        String labelsJson = JsonUtils.toJson(labels);
        intent.putExtra(KEY_LABELS, labelsJson);

        String zipJson = JsonUtils.toJson(zipTemplateEntity);
        intent.putExtra(KEY_ZIP, zipJson);

        String zipJsonLS = JsonUtils.toJson(lsTemplateEntity);
        intent.putExtra(KEY_ZIP_LS, zipJsonLS);

        String templateJson = JsonUtils.toJson(selectedTemplate);
        intent.putExtra(KEY_TEMPLATE_ENTITY, templateJson);
        return intent;
    }

    /**
     * Clears the list before adding the ten fixed filters, starting with the unfiltered original,
     * so a second call does not duplicate them.
     */
    private void initFilterList() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRvFilter.setLayoutManager(linearLayoutManager);

        // 清空之前的数据
        filterItems.clear();

        filterItems.add(new FilterItemEntity(R.mipmap.video_filter_img_default, "原视频", FilterType.NONE));
        filterItems.add(new FilterItemEntity(R.mipmap.video_filter_img_snow, "雪景", FilterType.SNOW));
        filterItems.add(new FilterItemEntity(R.mipmap.video_filter_img_kuwahara, "水彩", FilterType.KUWAHARA));
        filterItems.add(new FilterItemEntity(R.mipmap.video_filter_img_gray, "黑白", FilterType.GRAY));
        filterItems.add(new FilterItemEntity(R.mipmap.video_filter_img_lut2, "明媚", FilterType.LUT2));
        filterItems.add(new FilterItemEntity(R.mipmap.video_filter_img_lut3, "鲜艳", FilterType.LUT3));
        filterItems.add(new FilterItemEntity(R.mipmap.video_filter_img_lut1, "清纯", FilterType.LUT1));
        filterItems.add(new FilterItemEntity(R.mipmap.video_filter_img_lut5, "甜蜜", FilterType.LUT5));
        filterItems.add(new FilterItemEntity(R.mipmap.video_filter_img_lut4, "温暖", FilterType.LUT4));
        filterItems.add(new FilterItemEntity(R.mipmap.video_filter_img_cameo, "浮雕", FilterType.CAMEO));

        filterAdapter = new VideoFilterAdapter2(this, filterItems);
        filterAdapter.setClickListener(new VideoFilterAdapter2.OnFilterClickListener() {
            @Override
            public void onClick(int position) {
                // The adapter's selected item, not the tapped position, decides the filter. A null
                // item or a LanSong preview leaves the video as it is. The filter is sent with a
                // null music path and the current selectedMusic and musicIsLocal.
                FilterItemEntity filtItem = filterAdapter.getSelectedItem();
                if (filtItem != null) {
                    // 应用音乐、滤镜
                    if (contentFragment instanceof SelfVideoFragment) {
                        ((SelfVideoFragment) contentFragment).applyEditOptions(filtItem, null, selectedMusic, musicIsLocal);
                    }
                }
            }
        });
        mRvFilter.setAdapter(filterAdapter);
    }

    /**
     * The runtime type of zipTemplateEntity decides the fragment class. Each new fragment receives
     * the current photos, template, music and watermark flag, so a swapped preview keeps the
     * choices already made. replace removes the previous preview fragment.
     */
    private void loadFragment() {
        if (zipTemplateEntity instanceof LanSongZipTemplateEntity) {
            contentFragment = LanSongAEFragment.newInstance(selectedPhotos, (LanSongZipTemplateEntity) zipTemplateEntity, selectedTemplate, selectedMusic, watermarkRemoved);
        } else if (zipTemplateEntity instanceof PhotoToVideoZipTemplateEntity) {
            contentFragment = SelfVideoFragment.newInstance(selectedPhotos, (PhotoToVideoZipTemplateEntity) zipTemplateEntity, selectedTemplate, selectedMusic, watermarkRemoved);
        }

        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_fragment_container, contentFragment)
                .commit();
    }

    /**
     * 初始化音乐列表
     */
    private void initMusicList() {

        // Online entries come back through getMusicObserver, which appends them after the two
        // fixed entries, so online music starts at position 2.
        mPresenter.onRefresh();

        musicList = new ArrayList<>();

        OnlineMusicEntity musicEntity1 = new OnlineMusicEntity();
        musicEntity1.setName("本地音乐");
        OnlineMusicEntity musicEntity2 = new OnlineMusicEntity();
        musicEntity2.setName("默认音乐");

        //默认音乐
        if (zipTemplateEntity != null && zipTemplateEntity instanceof LanSongZipTemplateEntity) {
            musicEntity2.setAudioUrl(((LanSongZipTemplateEntity) zipTemplateEntity).getMusicFilePath());
        } else if (zipTemplateEntity instanceof PhotoToVideoZipTemplateEntity) {
            musicEntity2.setAudioUrl(((PhotoToVideoZipTemplateEntity) zipTemplateEntity).getMusicFilePath());
        }

        musicList.add(musicEntity1);
        musicList.add(musicEntity2);

        // The template's own track starts selected. Its URL is the music file path of whichever
        // zip entity type is held, and stays unset when no entity is held.
        selectedMusic = musicList.get(1);
        selectedMusic.setSelected(true);

        musicAdapter = new VideoMusicAdapter(this, musicList);
        mRvMusic.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mRvMusic.setAdapter(musicAdapter);
        musicAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // 重复点击判断
                if (!RepeatClickUtils.canClick()) {
                    return;
                }
                // Position 0 does not change the selection here. It opens the picker with request
                // code 0, and onActivityResult applies what comes back.
                if (position == 0) {
                    SelectMusicActivity.start(VideoMakerActivity.this, selectedTemplate, 0);

                    UmengAnalyticsProxy.trackEventPair(VideoMakerActivity.this, "music_content_click", "本地音乐");
                    return;
                }
                // Guards against a position outside musicList, for example a stale tap while the
                // online entries are being replaced.
                if (!CollectionsKt.isIndexInRange(musicList, position)) {
                    return;
                }
                OnlineMusicEntity music = musicList.get(position);
                // 默认音乐
                if (position == 1) {
                    musicIsLocal = true;

                    if (selectedMusic == music)
                        return;
                    currentMusicPath = music.getAudioUrl();
                    // 重置原来的
                    selectedMusic.setSelected(false);
                    selectedMusic = music;
                    music.setSelected(true);

                    musicAdapter.notifyDataSetChanged();
                    // 设置音乐
                    setMusic2(selectedMusic.getAudioUrl());

                    UmengAnalyticsProxy.trackEventPair(VideoMakerActivity.this, "music_content_click", "默认音乐");

                } else {
                    musicIsLocal = false;
                    UmengAnalyticsProxy.trackEventPair(VideoMakerActivity.this, "music_content_click", music.getName());

                    // 在线音乐，检查状态
                    if (music.isDownloaded()) {
                        // 已下载，检查是否更换了音乐
                        if (selectedMusic == music)
                            return;
                        // 重置原来的
                        selectedMusic.setSelected(false);
                        // 设置当前
                        selectedMusic = music;
                        // 更新
                        music.setSelected(true);
                        musicAdapter.notifyDataSetChanged();
                        // 设置音乐
                        currentMusicPath = music.getDownloadedFile().getAbsolutePath();
                        setMusic2(currentMusicPath);

                    } else {
                        // 未下载，立即下载
                        // 此处不必更新选中项
                        downloadMusic(music);

                        // 重置原来的
                        selectedMusic.setPlaying(false);
                        selectedMusic.setSelected(false);
                        currentMusicPath = null;

                        // 更新
                        selectedMusic = music;
                    }
                }
            }
        });
    }

    private void parseIntentExtras() {
        Intent intent = getIntent();

        // An extra is read only when it is present and non-empty. The photo list is replaced only
        // when parsing gives a non-null list, so missing extras leave the field defaults: no
        // photos, empty labels and a null template.
        if (intent.hasExtra(KEY_SELECT_PHOTOS)) {
            final String photoJson = intent.getStringExtra(KEY_SELECT_PHOTOS);
            if (!TextUtils.isEmpty(photoJson)) {
                List<PhotoEntity> photoEntities = JsonUtils.fromJson(photoJson);
                if (photoEntities != null) {
                    selectedPhotos.clear();
                    selectedPhotos.addAll(photoEntities);
                }
            }
        }

        if (intent.hasExtra(KEY_LABELS)) {
            final String labelsJson = intent.getStringExtra(KEY_LABELS);
            if (!TextUtils.isEmpty(labelsJson)) {
                labels = JsonUtils.fromJson(labelsJson);
            }
        }

        // KEY_ZIP is read before KEY_ZIP_LS. When both parse to their expected types, the LanSong
        // entity is the one kept; for example, an intent built with both entities opens a LanSong
        // preview.
        if (intent.hasExtra(KEY_ZIP)) {
            final String zipJson = intent.getStringExtra(KEY_ZIP);
            if (!TextUtils.isEmpty(zipJson)) {
                // The entity is kept only when it parses to the expected type; any other result
                // leaves zipTemplateEntity as it was.
                Object object = JsonUtils.fromJson(zipJson);
                if (object instanceof PhotoToVideoZipTemplateEntity) {
                    zipTemplateEntity = object;
                }
            }
        }

        if (intent.hasExtra(KEY_ZIP_LS)) {
            final String zipJson = intent.getStringExtra(KEY_ZIP_LS);
            if (!TextUtils.isEmpty(zipJson)) {
                Object object = JsonUtils.fromJson(zipJson);
                if (object instanceof LanSongZipTemplateEntity) {
                    zipTemplateEntity = object;
                }
            }
        }

        if (intent.hasExtra(KEY_TEMPLATE_ENTITY)) {
            final String entityJson = intent.getStringExtra(KEY_TEMPLATE_ENTITY);
            if (!TextUtils.isEmpty(entityJson)) {
                Object object = JsonUtils.fromJson(entityJson);
                if (object instanceof PhotoToVideoTemplateEntity) {
                    selectedTemplate = (PhotoToVideoTemplateEntity) object;
                }
            }
        }
    }

    /**
     * Filter availability follows the zip entity held at start. A LanSong entity disables and
     * hides the filter tab and fades its label. Any other value, null included, enables and shows
     * it.
     */
    private void initTemplateList() {
        if (zipTemplateEntity instanceof LanSongZipTemplateEntity) {
            lyFilter.setEnabled(false);
            ViewKt.makeGone(lyFilter);
            mTvFilter.setTextColor(ContextCompat.getColor(this, R.color.gray_30_999999));
        } else {
            lyFilter.setEnabled(true);
            ViewKt.setVisible(lyFilter);
            mTvFilter.setTextColor(ContextCompat.getColor(this, R.color.gray_666666));
        }

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRvTemplate.setLayoutManager(linearLayoutManager);

        // bindToRecyclerView attaches the adapter to mRvTemplate. The list stays empty until
        // getMatchObserver fills templates.
        templateAdapter = new VideoMakerTemplateAdapter(this, templates);
        templateAdapter.bindToRecyclerView(mRvTemplate);
        // An item view taken back from the list's pool (each progress update swaps the changed
        // item's view) keeps the enabled state it had when it left, so every view the list attaches
        // takes the list's current state, as enableSelectTemplate gives the attached ones.
        mRvTemplate.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(@NonNull View view) {
                view.setEnabled(mRvTemplate.isEnabled());
            }

            @Override
            public void onChildViewDetachedFromWindow(@NonNull View view) {
            }
        });
        // Tapping a template clears the old selection before marking the new one, so tapping the
        // current item leaves it selected. The list is disabled here and stays disabled until an
        // event on TAG_ENABLE_SELECT_TEMPLATE re-enables it, or until the tap ends without a new
        // template to load (no network, download declined or failed, unzip failed).
        templateAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // 重复点击判断
                if (!RepeatClickUtils.canClick()) {
                    return;
                }

                enableSelectTemplate(false);

                templates.get(selectedTemplateIndex).isSelected = false;
                templates.get(position).isSelected = true;

                //获取模板item
                PhotoToVideoTemplateEntity item = templates.get(position);

                templateAdapter.notifyItemChanged(selectedTemplateIndex);
                templateAdapter.notifyItemChanged(position);

                selectedTemplateIndex = position;
                selectedTemplate = item;

                // The clicked template's id is sent as a string under template_ID.
                EventTracker.onEvent(VideoMakerActivity.this, "multi_preview_effect_page_template_click", "template_ID", String.valueOf(item.getTemplateId()));

                // loadTemplateZip treats type 1 as a LanSong template. Here the filter tab is only
                // hidden or shown; TemplateLoadSubscriber sets its enabled state once the unzip
                // finishes.
                if (item.getTemplateType() == 1) {
                    //LanSong模板不能应用滤镜
                    ViewKt.makeGone(lyFilter);
                } else {
                    ViewKt.setVisible(lyFilter);
                }

                // A downloaded template goes straight to unzipping. Any other goes through the
                // network check, which can end the tap early and re-enable the list.
                if (item.isDownloaded()) {
                    //素材已下载，开始解压
                    loadTemplateZip(item);

                } else {
                    //素材未下载，开始下载
                    checkAndDownloadTemplate(item, position);
                }
            }
        });
        updateVipIcon();
    }

    /**
     * 设置音乐播放
     */
    private void setMusic2(String filePath) {
        // 设置状态
        selectedMusic.setPlaying(true);
        // 判断路径是否存在
        File musicFile = new File(filePath);
        // Only an existing file reaches the fragment. For a missing path the entry is still marked
        // playing, because that step comes first.
        if (musicFile.exists()) {
            // 应用音乐、滤镜
            applyMusicToFragment(filePath);
        }
    }

    /**
     * Three outcomes: a paid template with the pass-on switch on shows no icon, a paid template
     * otherwise shows the VIP icon, and a null or free template shows the free icon.
     */
    private void updateVipIcon() {
        if (selectedTemplate != null && !selectedTemplate.isFree()) {
            //模板为VIP
            if (AlbumUtils.isPassOnSwitchOn()) {
                ivVip.setImageBitmap(null);

            } else {
                ivVip.setImageResource(R.mipmap.ic_vip);
            }
        } else {
            //模板为FREE
            ivVip.setImageResource(R.mipmap.ic_free);
        }
    }

    /**
     * The argument is the value forwarded to the fragment. true goes to updateWatermark, or as
     * updateMusic's second argument with a null path, and shows the unchecked box. false sends
     * false and shows the checked box.
     */
    private void setWatermarkRemoved(boolean isRemove) {
        if (isRemove) {
            // 显示水印
            if (contentFragment != null && contentFragment instanceof LanSongAEFragment) {
                ((LanSongAEFragment) contentFragment).updateMusic(null, true);
            } else if (contentFragment != null && contentFragment instanceof SelfVideoFragment) {
                ((SelfVideoFragment) contentFragment).updateWatermark(true);
            }

            if (mIvRemoveWatermarkCheckbox != null) {
                mIvRemoveWatermarkCheckbox.setImageResource(R.mipmap.ic_music_watermark_unchecked);
            }
        } else {
            // 隐藏水印
            if (contentFragment != null && contentFragment instanceof LanSongAEFragment) {
                ((LanSongAEFragment) contentFragment).updateMusic(null, false);
            } else if (contentFragment != null && contentFragment instanceof SelfVideoFragment) {
                ((SelfVideoFragment) contentFragment).updateWatermark(false);
            }

            if (mIvRemoveWatermarkCheckbox != null) {
                mIvRemoveWatermarkCheckbox.setImageResource(R.mipmap.ic_music_watermark_checked);
            }
        }
    }

    /**
     * A true result from checkAndOpenVip unlocks at once. A false result or any failure opens the
     * unlock dialog, whose unlock listener either unlocks or shows a failure toast.
     */
    private void requestWatermarkUnlock() {
        AlbumUtils.checkAndOpenVip(new RequestCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                if (result) {
                    unlockWatermark();
                } else {
                    onFailure();
                }
            }

            @Override
            public void onFailure(int errorCode, Throwable errorInfo) {
                onFailure();
            }

            private void onFailure() {
                // The template title is passed only when a template is selected; otherwise the
                // first unlock argument is null.
                UnlockDialogFragment unlockDialogFragment = UnlockDialogFragment.newInstance()
                        .setAdCodes(AdPlacementIds.VIDEO_WATERMARK_IDS)
                        .setTitle("开通VIP会员,享受多重特权")
                        .setSourceTag("免费去水印")
                        .setExtraInfo("无水印等多重特权")
                        .setVipUnlockArgs(selectedTemplate == null ? null : selectedTemplate.getTitle(), "做视频")
                        .setActionListener(new UnlockDialogFragment.UnlockActionListener() {

                            @Override
                            public void onCancel() {
                                // 不处理
                            }

                            @Override
                            public void onAdUnlock() {
                                if (selectedTemplate != null) {
                                }
                            }

                            @Override
                            public void onVipUnlock() {
                                if (selectedTemplate != null) {
                                }
                            }

                            @Override
                            public void onReset() {
                                // onReset, onClose and onBuy each hand this listener to the
                                // matching UnlockActions call.
                                UnlockActions.onUnlockRetry(this);
                            }

                            @Override
                            public void onClose() {
                                UnlockActions.onUnlockCancel(this);
                            }

                            @Override
                            public void onBuy() {
                                UnlockActions.onUnlockSuccess(this);
                            }

                            @Override
                            public void onResumed() {
                                // 统计
                                EventTracker.onEvent(VideoMakerActivity.this, "payment_popup_show", "feature_name", "做视频");
                            }

                        })
                        .setUnlockListener(new UnlockDialogFragment.UnlockResultListener() {
                            @Override
                            public void onUnlocked(boolean unlocked) {
                                if (unlocked) {
                                    unlockWatermark();
                                } else {
                                    ToastUtil.showToast(VideoMakerActivity.this, "解锁失败");
                                }
                            }
                        });
                unlockDialogFragment.showSafely(VideoMakerActivity.this);
            }
        });
    }

    /**
     * Sets both flags so later taps toggle without asking again, then applies the checked state
     * through setWatermarkRemoved(false).
     */
    private void unlockWatermark() {
        watermarkUnlocked = true;
        watermarkRemoved = true;
        setWatermarkRemoved(false);
    }

    /**
     * The VIP icon is refreshed before the null check, so a null item shows the free icon and
     * nothing loads. Parsing runs on an io thread, and the entity reaches TemplateLoadSubscriber
     * on the main thread.
     */
    private void loadTemplateZip(PhotoToVideoTemplateEntity item) {
        selectedTemplate = item;

        updateVipIcon();

        if (selectedTemplate == null) {
            return;
        }

        String filePath = item.getDownloadedFile().getAbsolutePath();

        // Type 1 builds a LanSongZipTemplateEntity from the downloaded file. Every other type
        // builds a PhotoToVideoZipTemplateEntity from the same path.
        if (selectedTemplate.getTemplateType() == 1) {
            //LanSong模板
            Observable.create(emitter -> {
                emitter.onNext(LanSongZipTemplateEntity.create(filePath));
                emitter.onComplete();
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new TemplateLoadSubscriber<Object>());

        } else {
            //自带的Photo转视频模板
            Observable.create(emitter -> {
                emitter.onNext(PhotoToVideoZipTemplateEntity.create(filePath));
                emitter.onComplete();
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new TemplateLoadSubscriber<Object>());
        }
    }

    @Override
    public Observer<MatchTemplateEntity> getMatchObserver() {
        // Each result replaces the whole list and highlights the first template at 100 percent.
        // With an empty result or no adapter yet, the list is refilled but the rows are not
        // redrawn.
        return new BaseObserver<MatchTemplateEntity>() {
            @Override
            public void onNext(@NonNull MatchTemplateEntity data) {
                templates.clear();
                templates.addAll(data.getVideoTemplates());

                if (!templates.isEmpty() && templateAdapter != null) {
                    //默认选择第一个模板
                    selectedTemplateIndex = 0;
                    templates.get(selectedTemplateIndex).setPercent(100);
                    templates.get(selectedTemplateIndex).isSelected = true;

                    templateAdapter.notifyDataSetChanged();

                    if (mRvTemplate != null) {
                        // The first row gets dp19 on the left and dp14 on the right, and every
                        // later row gets only dp14 on the right. The strip therefore starts
                        // indented and the rows are spaced evenly.
                        mRvTemplate.addItemDecoration(new RecyclerView.ItemDecoration() {
                            @Override
                            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                                super.getItemOffsets(outRect, view, parent, state);

                                int pos = parent.getChildAdapterPosition(view);

                                if (pos == 0) {
                                    outRect.set((int) (getResources().getDimension(R.dimen.dp19)), 0, (int) (getResources().getDimension(R.dimen.dp14)), 0);
                                } else {
                                    outRect.set(0, 0, (int) (getResources().getDimension(R.dimen.dp14)), 0);
                                }
                            }
                        });
                    }
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                // Only a toast; the list keeps whatever it held before the request.
                ToastUtil.showToast(VideoMakerActivity.this, "模板列表加载出错，请检查网络后重试");
            }

            @Override
            public void onSubscribe(@NonNull Disposable d) {
            }
        };
    }

    @Override
    public int getLayoutId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_video_maker;
    }

    /**
     * Order matters. The extras must be parsed before initTemplateList and initMusicList read
     * zipTemplateEntity. The template adapter must exist before the match request, so the observer
     * can redraw it. initMusicList sets selectedMusic before loadFragment passes it to the first
     * preview.
     */
    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        // 解析参数
        parseIntentExtras();
        // 初始化列表并显示
        initTemplateList();
        // 执行素材匹配
        mPresenter.onMatchResult(selectedPhotos.size(), labels);
        // 初始化滤镜并显示
        initFilterList();
        // 初始化音乐列表
        initMusicList();
        //切换到模板标签
        switchTab(0);
        //显示默认的Fragment
        loadFragment();
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerVideoMakerComponent
                .builder()
                .appComponent(appComponent)
                .module(this)
                .build()
                .inject(this);
    }


    @Override
    public void onPreviewPathChanged(String localPath) {
        // Called back by LanSongAEFragment through PreviewPathListener.
        selectedFilePath = localPath;
    }

    /**
     * Returns null both when no path has been reported and when the reported file has since been
     * deleted.
     */
    public String getSelectedFilePath() {
        //文件已被删除时返回null
        if (selectedFilePath != null) {
            File file = new File(selectedFilePath);
            if (!file.exists()) {
                return null;
            }
        }
        return selectedFilePath;
    }

    /**
     * Also an EventBus subscriber on TAG_ENABLE_SELECT_TEMPLATE. Only the children attached now
     * are changed; the attach listener in initTemplateList covers views attached later.
     */
    @Subscriber(tag = "TAG_ENABLE_SELECT_TEMPLATE")
    public void enableSelectTemplate(boolean enable) {
        if (mRvTemplate != null) {
            mRvTemplate.setEnabled(enable);
            for (int i = 0; i < mRvTemplate.getChildCount(); i++) {
                mRvTemplate.getChildAt(i).setEnabled(enable);
            }
        }
    }

    @Override
    public void finish() {
        // The template download and unzip are released here, so no result reaches the page once
        // it stops on its way out (a fragment commit then throws).
        super.finish();
        cancelTemplateDownload();
        cancelPendingTasks();
    }

    /**
     * The path goes to whichever preview is showing. SelfVideoFragment gets it with no filter plus
     * the current selection and musicIsLocal. LanSongAEFragment gets the path with a null
     * watermark argument.
     */
    public void applyMusicToFragment(String musicPath) {
        if (contentFragment instanceof SelfVideoFragment) {
            ((SelfVideoFragment) contentFragment).applyEditOptions(null, musicPath, selectedMusic, musicIsLocal);
        } else if (contentFragment instanceof LanSongAEFragment) {
            ((LanSongAEFragment) contentFragment).updateMusic(musicPath, null);
        }
    }


    /**
     * Only request code 0 with RESULT_OK and data is handled here. The picked file must exist. It
     * is applied first, then a new selected entity stands for it, unless an online entry with a
     * music code has the same downloaded file path; the last such entry found becomes
     * selectedMusic.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 单首音乐
        if (requestCode == 0 && resultCode == RESULT_OK && data != null) {
            if (data.hasExtra("url")) {
                String musicPath = data.getStringExtra("url");
                musicIsLocal = data.getBooleanExtra("isLocal", true);
                File file = new File(musicPath);
                if (file.exists()) {
                    applyMusicToFragment(musicPath);

                    selectedMusic.setSelected(false);
                    OnlineMusicEntity itemMusic = new OnlineMusicEntity();
                    itemMusic.setAudioUrl(musicPath);
                    itemMusic.setSelected(true);
                    selectedMusic = itemMusic;

                    for (OnlineMusicEntity music : musicList) {
                        if (music != null && music.getMusicCode() != null && music.getDownloadedFile().getAbsolutePath().equals(musicPath)) {
                            music.setSelected(true);
                            selectedMusic = music;
                        }
                    }

                    musicAdapter.notifyDataSetChanged();
                }
            }
        }
    }


    @OnClick(R.id.rl_back)
    public void onBackClicked() {
        // Goes through finish, which also cancels the template download and unzip.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // finish() has released these unless the page is destroyed to be rebuilt.
        cancelPendingTasks();
        // The intent's JsonUtils keys are dropped only when the page is finishing, not when it is
        // destroyed to be rebuilt.
        if (isFinishing()) {
            JsonUtils.remove(getIntent().getStringExtra(KEY_SELECT_PHOTOS));
            JsonUtils.remove(getIntent().getStringExtra(KEY_LABELS));
            JsonUtils.remove(getIntent().getStringExtra(KEY_ZIP));
            JsonUtils.remove(getIntent().getStringExtra(KEY_ZIP_LS));
            JsonUtils.remove(getIntent().getStringExtra(KEY_TEMPLATE_ENTITY));
        }
    }

    // region 在线音乐
    @Subscriber(tag = "tag_online_music_download_state_update")
    public void onDownloadStateUpdate(DownloadTask<OnlineMusicEntity> task) {
        // Returns early when nothing is selected, when the selection has no audio URL, or when the
        // task is for another track (URLs compared ignoring case). It also returns early when the
        // file is no longer there. Otherwise it marks, redraws and plays the same way as
        // downloadMusic's onTaskStart.
        if (selectedMusic == null) {
            return;
        }
        String selectedMusicUrl = selectedMusic.getAudioUrl();
        if (TextUtils.isEmpty(selectedMusicUrl)) {
            return;
        }
        if (task == null || !task.getEntity().getAudioUrl().equalsIgnoreCase(selectedMusicUrl)) {
            return;
        }
        // 无效下载
        if (!task.getFile().exists()) {
            return;
        }
        // 更新状态
        selectedMusic.setPlaying(true);
        DebugLog.logInfo("[VideoMakerActivity:437-onDownloadStateUpdate]:[下载状态刷新]---> ", task);
        selectedMusic.setSelected(true);
        musicAdapter.notifyDataSetChanged();
        // 重复点击判断
        if (!RepeatClickUtils.canClick()) {
            return;
        }
        // 设置播放
        setMusic2(task.getFile().getAbsolutePath());
        //播放音乐，更新状态为【加载中】
        DebugLog.logInfo("换音乐", "onDownloadStateUpdate setMusic(path, false);");

    }


    @Override
    protected void onResume() {
        super.onResume();
        EventTracker.onEvent(this, "multi_preview_effect_page_show");
    }

    /**
     * ll_ok starts the save. A LanSong preview exports, and a self-made preview goes through
     * unlockTemplate. The fragment type must match the zip entity type, or only the tracking runs.
     */
    @OnClick({R.id.ly_template, R.id.ly_music, R.id.ly_filter, R.id.ll_ok})
    public void onTabChecked(View view) {
        switch (view.getId()) {
            case R.id.ly_template:
                switchTab(0);
                break;
            case R.id.ly_filter:
                switchTab(1);
                break;
            case R.id.ly_music:
                switchTab(2);

                EventTracker.onEvent(this, "multi_preview_effect_page_music_click");
                break;
            case R.id.ll_ok:

                if (zipTemplateEntity instanceof LanSongZipTemplateEntity) {
                    if (contentFragment != null && contentFragment instanceof LanSongAEFragment) {
                        //LanSong模板
                        ((LanSongAEFragment) contentFragment).tryExport();
                    }
                } else if (zipTemplateEntity instanceof PhotoToVideoZipTemplateEntity) {
                    //自制的模板
                    if (contentFragment != null && contentFragment instanceof SelfVideoFragment) {
                        ((SelfVideoFragment) contentFragment).unlockTemplate();
                    }
                }

                EventTracker.onEvent(this, "multi_preview_effect_page_save_click");
                if (selectedTemplate != null) {
                    // This event is sent only when a template is selected, with its id as
                    // template_id.
                    EventTracker.onEvent(this, "music_album_edit_page_hold_click", "template_id", selectedTemplate.getTemplateId());
                }
                break;
        }
    }

    /**
     * The posted entity is only type checked. setBuyed(1) goes to selectedTemplate, and rerunning
     * matching refills the list and moves the highlight back to the first row.
     */
    @Subscriber(tag = "TAG_REFRESH_TEMPLATE_BUY")
    public void onTemplateBuyed(BaseTemplateEntity template) {
        if (template instanceof PhotoToVideoTemplateEntity) {
            //模板购买后刷新界面
            selectedTemplate.setBuyed(1);
            if (mPresenter != null) {
                // 执行素材匹配
                mPresenter.onMatchResult(selectedPhotos.size(), labels);
            }
        }
    }

    /**
     * 模板解压完成后切换预览Fragment
     */
    private class TemplateLoadSubscriber<T> extends BaseObserver<T> {
        @Override
        public void onError(Throwable e) {
            // An unzip failure ends the tap. The list takes taps again and the previous preview
            // stays.
            super.onError(e);
            ToastUtil.showToast(VideoMakerActivity.this, "资源解压失败，请重试");
            enableSelectTemplate(true);
        }

        @Override
        public void onNext(T t) {
            // The parsed entity replaces zipTemplateEntity before loadFragment reads it. The
            // filter tab's enabled state and label colour follow its type, while its visibility
            // was already set by the click handler.
            zipTemplateEntity = t;
            if (zipTemplateEntity instanceof LanSongZipTemplateEntity) {
                //LanSong模板禁用滤镜
                lyFilter.setEnabled(false);
                mTvFilter.setTextColor(ContextCompat.getColor(VideoMakerActivity.this, R.color.gray_30_999999));
            } else {
                lyFilter.setEnabled(true);
                mTvFilter.setTextColor(ContextCompat.getColor(VideoMakerActivity.this, R.color.gray_666666));
            }
            //显示默认的Fragment
            loadFragment();
        }

        @Override
        public void onSubscribe(Disposable d) {
            super.onSubscribe(d);
            // Keeps the subscription so cancelPendingTasks can stop a running unzip.
            templateLoadDisposable = d;
            if (loadingDialog != null) {
                loadingDialog.setLoadingText("正在解压视频模板", true);
            }
        }
    }

    @OnClick({R.id.ly_all_music, R.id.ly_produce_video_remove_watermark})
    public void onViewClicked(View view) {
        // Toggle trace: with nothing unlocked, a tap asks for unlock, and success sets both flags.
        // The next tap clears watermarkRemoved and sends true to the fragment. The tap after that
        // sends false and sets watermarkRemoved again, without asking.
        switch (view.getId()) {
            case R.id.ly_all_music:
                //全部音乐
                SelectMusicActivity.start(this, selectedTemplate, 1);
                break;
            case R.id.ly_produce_video_remove_watermark:
                //去水印
                if (watermarkRemoved) {
                    //添加水印
                    watermarkRemoved = false;
                    setWatermarkRemoved(true);
                } else {
                    if (watermarkUnlocked) {
                        //已解锁，直接去水印
                        setWatermarkRemoved(false);
                        watermarkRemoved = true;
                    } else {
                        //未解锁，请求解锁
                        requestWatermarkUnlock();
                    }
                }

                EventTracker.onEvent(VideoMakerActivity.this, "multi_preview_effect_page_watermark_click");
                break;
        }
    }

    @Override
    public Observer<List<OnlineMusicEntity>> getMusicObserver() {
        // Appends the presenter's online tracks to musicList and redraws the whole list.
        return new BaseObserver<List<OnlineMusicEntity>>() {
            @Override
            @SuppressLint("NotifyDataSetChanged")
            public void onNext(@NonNull List<OnlineMusicEntity> data) {
                //在线音乐列表
                musicList.addAll(data);
                musicAdapter.notifyDataSetChanged();
            }
        };
    }
}
