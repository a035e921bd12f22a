/*
 * Previews a photo-to-video template on a GL surface and hands the finished preview off for
 * production. Arguments arrive as JSON strings. readArguments restores the photos, zip template,
 * template entity, music and watermark flag, then initData creates the player through setupPlayer
 * and feeds it a PhotoSource built by generateMovie. For templates flagged as new, a person cutout
 * is either taken from the host activity or requested through a dialog, and cutoutSuccess draws
 * that cutout onto the template's person background before the movie is rebuilt. unlockTemplate
 * decides whether production starts at once or only after an unlock dialog, and startProduce
 * passes the current movie, filter, music and watermark choice to the production screen.
 */
package com.welbetro.album.ui.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.seldeno.picent.R;
import com.seldeno.picent.app.AdPlacementIds;
import com.seldeno.picent.app.utils.AlbumNetUtil;
import com.seldeno.picent.app.utils.AlbumUtils;
import com.seldeno.picent.app.utils.BitmapUtil;
import com.seldeno.picent.app.utils.CacheUtil;
import com.seldeno.picent.app.utils.EventTracker;
import com.seldeno.picent.app.utils.JsonUtils;
import com.seldeno.picent.app.utils.ToastUtil;
import com.seldeno.picent.app.utils.UmengAnalyticsProxy;
import com.seldeno.picent.app.listener.RequestCallback;
import com.seldeno.picent.app.listener.ResultCallback;
import com.seldeno.picent.mvp.model.entity.FilterItemEntity;
import com.seldeno.picent.mvp.model.entity.OnlineMusicEntity;
import com.seldeno.picent.mvp.model.entity.PersonPartitionResult;
import com.seldeno.picent.mvp.model.entity.PhotoEntity;
import com.seldeno.picent.mvp.model.entity.PhotoToVideoTemplateEntity;
import com.seldeno.picent.mvp.model.entity.PhotoToVideoZipTemplateEntity;
import com.seldeno.picent.mvp.model.entity.UnlockCouponEntity;
import com.seldeno.picent.mvp.ui.activity.PhotoToVideoProduceActivity;
import com.seldeno.picent.mvp.ui.dialogfragment.PersonPartitionDialogFragment;
import com.seldeno.picent.mvp.ui.dialogfragment.UnlockDialogFragment;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.hw.photomovie.PhotoMovieFactory;
import com.hw.photomovie.PhotoMovie;
import com.hw.photomovie.PhotoMoviePlayer;
import com.hw.photomovie.timer.IMovieTimer;
import com.jess.arms.di.component.AppComponent;
import com.litesuits.common.io.FileUtils;
import com.welbetro.album.app.base.BaseAlbumFragment2;
import com.welbetro.album.ui.activity.VideoMakerActivity;

import lib.log.core.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 自制模板视频预览fragment
 */
public class SelfVideoFragment extends BaseAlbumFragment2 implements IMovieTimer.MovieListener {

    /**
     * 需要加载显示的照片列表
     */
    private static final String SELECT_PHOTOS_KEY = "KEY_SELECT_PHOTOS";

    /**
     * 模板zip类
     */
    private static final String ZIP_KEY = "KEY_ZIP";

    /**
     * Argument keys for the template entity, the chosen music and the watermark checkbox.
     * newInstance writes them and readArguments reads them back.
     */
    private static final String TEMPLATE_ENTITY_KEY = "KEY_TEMPLATE_ENTITY";
    private static final String MUSIC_ENTITY_KEY = "KEY_MUSIC_ENTITY";
    private static final String REMOVE_WATERMARK_CHECKED_KEY = "KEY_REMOVE_WATERMARK_CHECKED";

    // 加载解析所需文件
    PhotoToVideoZipTemplateEntity zipTemplate;
    /**
     * Template metadata used for unlock rules, analytics titles and the new-template check. It
     * stays null when the argument is missing or does not parse to this type.
     */
    PhotoToVideoTemplateEntity template;
    /**
     * Cover image that initData fills with the person background for new templates.
     */
    @BindView(R.id.iv_cover)
    ImageView mIvCover;

    /**
     * GL surface that the renderer draws into. Its measured size also positions the watermark.
     */
    @BindView(R.id.surfaceView)
    GLSurfaceView mSurfaceView;
    /**
     * Photos the preview is built from. For new templates, initData may replace them with a single
     * entry pointing at the cutout file.
     */
    List<PhotoEntity> selectedPhotos = new ArrayList<>();
    // 根据所需图片照片加载文件
    com.hw.photomovie.model.PhotoSource movie;
    // 播放器相关
    private PhotoMovie movieRender;
    /**
     * Player created in setupPlayer and looped. The lifecycle callbacks pause and resume it, and
     * generateMovie swaps its data source.
     */
    private PhotoMoviePlayer moviePlayer;
    /**
     * Renderer that is released and recreated on each setupPlayer call. Filters and the watermark
     * are applied to it, so it must exist before applyEditOptions or updateWatermark runs.
     */
    private com.hw.photomovie.render.GLSurfaceMovieRenderer renderer;

    /**
     * Path of the music last applied through applyMusic. It is re-applied when the movie is
     * rebuilt and passed on to production.
     */
    private String musicFilePath;

    /**
     * Path of the person cutout file, read from the host activity or from the cutout event.
     */
    private String cutoutPath;
    /**
     * PNG written by cutoutSuccess with the cutout drawn over the person background. When it is
     * set for a new template, generateMovie uses it for every slot in version 5+ templates.
     */
    private String composedPhotoPath;
    /**
     * URL of the first selected photo. For new templates it is handed to the cutout dialog.
     */
    private String firstPhotoUrl;
    /**
     * Filter last chosen in applyEditOptions and forwarded to production.
     */
    private FilterItemEntity filter;
    /**
     * Online music entity whose name is forwarded to production. It can come from the arguments or
     * from applyEditOptions.
     */
    private OnlineMusicEntity music;
    /**
     * Host activity callback, set in onAttach only when the host implements the listener. It is
     * told each new cutout path.
     */
    private LanSongAEFragment.PreviewPathListener activityCallback;

    /**
     * Transition type used only by createMovie.
     */
    private PhotoMovieFactory.PhotoMovieType movieType = PhotoMovieFactory.PhotoMovieType.HORIZONTAL_TRANS;

    /**
     * When true, setupPlayer skips the watermark, and production is told not to add one.
     */
    private boolean removeWatermarkChecked = false;
    /**
     * Original-audio choice from applyEditOptions, forwarded unchanged to production.
     */
    private boolean useOriginalAudio = false;

    /**
     * 显示解锁弹框
     *
     * @param showAd 是否有广告解锁
     * @param coupon 优惠券，没有则传null
     */
    private void showUnlockDialog(boolean showAd, @Nullable UnlockCouponEntity coupon) {
        // Builds and shows the unlock dialog. A successful unlock starts production, and a failed
        // unlock shows the "save failed" toast. The VIP arguments carry the template title, or
        // null when there is no template.
        UnlockDialogFragment newUnlockDialog = UnlockDialogFragment
                .newInstance()
                .setAdCodes(AdPlacementIds.VIDEO_ALBUM_REWARD_IDS)
                .setTitle(showAd ? "请选择解锁模板的方式" : "开通VIP会员,享受多重特权")
                .setShowAd(showAd)
                .setSourceTag("免费解锁此模板")
                .setExtraInfo("海量模板等多重特权")
                .setExtraInfo("海量模板等多重特权")
                .setVipUnlockArgs(new String[]{template == null ? null : template.getTitle(), "做视频"})
                .setTemplate(template)
                .setActionListener(new UnlockDialogFragment.UnlockActionListener() {
                    @Override
                    public void onCancel() {
                        // Cancelling only records the analytics event and leaves the preview as it
                        // is.
                        EventTracker.onEventInternal("放弃按钮点击", mContext, "abandon_btn_click", "page_name", "做视频");
                        // 取消解锁
                    }

                    @Override
                    public void onResumed() {
                        EventTracker.onEvent(mContext, "payment_popup_show",
                                "feature_name", "做视频");
                    }

                    @Override
                    public void onVipUnlock() {
                        // Button-click analytics are sent only when a template is present, because
                        // the event needs its title.
                        if (template != null) {
                            EventTracker.onEventInternal("换背景激励弹窗主按钮点击", mContext,
                                    "to_video_reward_dialog_main_button_click",
                                    "btn_option", "开vip",
                                    "template_name", template.getTitle());
                        }
                    }

                    @Override
                    public void onAdUnlock() {
                        if (template != null) {
                            EventTracker.onEventInternal("换背景激励弹窗主按钮点击", mContext,
                                    "to_video_reward_dialog_main_button_click",
                                    "btn_option", "看视频",
                                    "template_name", template.getTitle());
                        }
                    }
                })
                .setUnlockListener(new UnlockDialogFragment.UnlockResultListener() {
                    @Override
                    public void onUnlocked(boolean isUnlocked) {
                        if (isUnlocked) {
                            startProduce();
                        } else {
                            ToastUtil.showToast(mContext, "保存失败");
                        }
                    }
                });
        // Tracking events are fired after the dialog is requested. option_num reports 2 choices
        // when the ad route is offered and 1 otherwise.
        newUnlockDialog.showSafely(mContext);

        if (template != null) {
            EventTracker.onEventInternal("解锁弹窗展示", mContext, "function_Unlock_window_show", "feature_name",
                    "做视频", "template_name",
                    template.getTitle());

            EventTracker.onEventInternal("变视频激励弹窗展示", mContext,
                    "to_video_reward_dialog_show",
                    "template_name", template.getTitle(),
                    "option_num", showAd ? 2 : 1);
        }
    }

    /**
     * Restores fragment state from the string arguments produced by newInstance. Each key is read
     * only if it is present and non-empty, and parsed values are kept only when they match the
     * expected type. Any mismatch leaves the field at its prior value, for example a null
     * template.
     */
    private void readArguments() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            // 读取选择的照片列表
            if (arguments.containsKey(SELECT_PHOTOS_KEY)) {
                String selectPhotoJson = arguments.getString(SELECT_PHOTOS_KEY);
                if (!TextUtils.isEmpty(selectPhotoJson)) {
                    // The list cast is unchecked. A null parse result leaves selectedPhotos
                    // unchanged instead of clearing it.
                    List<PhotoEntity> photos = (List<PhotoEntity>) JsonUtils.fromJson(selectPhotoJson);
                    if (photos != null) {
                        selectedPhotos.clear();
                        selectedPhotos.addAll(photos);
                    }
                }
            }

            // 读取选择的模板
            if (arguments.containsKey(ZIP_KEY)) {
                String templateZipJson = arguments.getString(ZIP_KEY);
                if (!TextUtils.isEmpty(templateZipJson)) {
                    Object object = JsonUtils.fromJson(templateZipJson);

                    // The keys are removed in onDestroy, unless the activity is only being rebuilt.
                    if (object instanceof PhotoToVideoZipTemplateEntity) {
                        zipTemplate = (PhotoToVideoZipTemplateEntity) object;
                    }
                }
            }

            // 读取模板实体
            if (arguments.containsKey(TEMPLATE_ENTITY_KEY)) {
                String templateJson = arguments.getString(TEMPLATE_ENTITY_KEY);
                if (!TextUtils.isEmpty(templateJson)) {
                    Object object = JsonUtils.fromJson(templateJson);

                    if (object instanceof PhotoToVideoTemplateEntity) {
                        template = (PhotoToVideoTemplateEntity) object;
                    }
                }
            }

            // 读取当前使用的音乐
            if (arguments.containsKey(MUSIC_ENTITY_KEY)) {
                String musicJson = arguments.getString(MUSIC_ENTITY_KEY);
                if (!TextUtils.isEmpty(musicJson)) {
                    Object object = JsonUtils.fromJson(musicJson);

                    if (object instanceof OnlineMusicEntity) {
                        music = (OnlineMusicEntity) object;
                    }
                }
            }

            if (arguments.containsKey(REMOVE_WATERMARK_CHECKED_KEY)) {
                // The flag defaults to false when absent, so the watermark is shown unless the
                // caller opted out.
                removeWatermarkChecked = arguments.getBoolean(REMOVE_WATERMARK_CHECKED_KEY, false);
            }
        }

        // firstPhotoUrl is only needed for the cutout dialog, so it is filled only for new
        // templates with at least one photo.
        if (isNewTemplate()) {
            if (selectedPhotos != null && !selectedPhotos.isEmpty()) {
                firstPhotoUrl = selectedPhotos.get(0).getUrl();
            }
        }
    }

    /**
     * A template counts as new only when it exists and its isNew value equals 1. Such templates
     * build the movie from a person cutout instead of the raw photos.
     */
    private boolean isNewTemplate() {
        return template != null && template.getIsNew() == 1;
    }

    /**
     * 新模板需要先抠图
     */
    private void showPersonPartitionDialog() {
        // Opens the cutout dialog for the first photo. The cutout later arrives through
        // cutoutSuccess, which listens for the TAG_PERSON_PARTITION_SUCCESS event.
        PersonPartitionDialogFragment
                .newInstance(firstPhotoUrl)
                .show(getHostActivity().getSupportFragmentManager(), "");
    }

    /**
     * Serialises each object to a JSON string so the fragment can rebuild its state from
     * arguments. The watermark flag is stored as a plain boolean.
     */
    public static SelfVideoFragment newInstance(List<PhotoEntity> selectedPhotos,
                                                PhotoToVideoZipTemplateEntity zipEntity,
                                                PhotoToVideoTemplateEntity templateEntity,
                                                OnlineMusicEntity music,
                                                boolean removeWatermarkChecked) {
        SelfVideoFragment fragment = new SelfVideoFragment();
        Bundle args = new Bundle();
        args.putString(SELECT_PHOTOS_KEY, JsonUtils.toJson(selectedPhotos));
        args.putString(ZIP_KEY, JsonUtils.toJson(zipEntity));
        args.putString(TEMPLATE_ENTITY_KEY, JsonUtils.toJson(templateEntity));
        args.putString(MUSIC_ENTITY_KEY, JsonUtils.toJson(music));
        args.putBoolean(REMOVE_WATERMARK_CHECKED_KEY, removeWatermarkChecked);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Builds the movie with the library factory and the preset transition type, rather than from
     * the template's segments, then prepares the player. Preparation completes in the onPrepared
     * callback set in setupPlayer.
     */
    private void createMovie() {
        movieRender = PhotoMovieFactory.generatePhotoMovie(movie, movieType);
        moviePlayer.setDataSource(movieRender);
        moviePlayer.prepare();
    }

    /**
     * Writes the bitmap as PNG into the cache directory from CacheUtil, under a name made unique
     * by the current time in milliseconds, and returns the absolute path. Missing parent
     * directories are created first. The stream is closed by try-with-resources even if compress
     * fails, and any IOException reaches the caller.
     */
    private String saveBitmap(Bitmap bitmap) throws IOException {
        File f = CacheUtil.getUndefinedDir(mContext);
        File upload = new File(f.getAbsolutePath().concat(File.separator).concat("person_partition_foot") + ("_" + System.currentTimeMillis()) + ".png");
        File file = upload.getParentFile();
        if (file != null && !file.exists()) {
            FileUtils.forceMkdir(file);
        }
        try (FileOutputStream out = new FileOutputStream(upload)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return upload.getAbsolutePath();

    }

    /**
     * 根据选择照片重新构造视频
     */
    private void rebuildMovie() {
        // Rebuilds from the current selection, which picks up a new composedPhotoPath after a
        // cutout.
        generateMovie(selectedPhotos);
    }

    private void rebuildMovieFromSelection() {
        generateMovie(selectedPhotos);
    }

    /**
     * Returns null when there is no zip template. Otherwise the template creates one segment
     * layout for the number of photo items in the source, for example five segments for five
     * items.
     */
    private PhotoMovie createMovieRender(com.hw.photomovie.model.PhotoSource movie) {
        if (zipTemplate == null) {
            return null;
        }
        List movieSegments = zipTemplate.getTemplateData().createMovieSegments(movie.getSourceData().size());
        return new PhotoMovie(movie, movieSegments);
    }

    /**
     * 创建视频对象
     */
    private void setupPlayer() {
        // Without a zip template there is nothing to render, so the previous renderer and player
        // are left untouched.
        if (zipTemplate == null) {
            return;
        }

        if (renderer != null) {
            renderer.release();
        }

        // Templates that ship a video file get the renderer that plays that video; all others use
        // the plain GL renderer.
        String videoPath = zipTemplate.getTemplateVideoFilePath();
        if (videoPath != null) {
            renderer = new com.hw.photomovie.render.TemplateVideoMovieRenderer(mSurfaceView, videoPath);
        }else {
            renderer = new com.hw.photomovie.render.GLSurfaceMovieRenderer(mSurfaceView);
        }


        // The watermark step is queued on the surface view instead of run inline, so it is skipped
        // if the fragment has been removed or detached by then. updateWatermark reads the
        // surface's width and height at that later point.
        mSurfaceView.post(new Runnable() {
            @Override
            public void run() {
                // 如果页面已经被移除或分离，不再添加水印
                if (isRemoving()) { // fragment已被从activity移除
                    return;
                }
                if (isDetached()) { // fragment已分离
                    return;
                }
                if (renderer == null) {
                    return;
                }

                if (!removeWatermarkChecked) {
                    updateWatermark(true);
                }
            }
        });

        // The old player is paused before being replaced, so it does not keep playing alongside
        // the new one.
        if (moviePlayer != null) {
            moviePlayer.pause();
        }
        moviePlayer = new PhotoMoviePlayer(mContext.getApplicationContext());
        moviePlayer.setMovieRenderer(renderer);
        moviePlayer.setMovieListener(this);
        moviePlayer.setLoop(true);
        moviePlayer.setOnPreparedListener(new PhotoMoviePlayer.OnPreparedListener() {
            @Override
            public void onPrepared(PhotoMoviePlayer player, int textureWidth, int textureHeight) {
                // Playback starts as soon as preparation finishes, and the template selector is
                // re-enabled.
                moviePlayer.start();

                // 使能选择模板按钮
                EventBus.getDefault().post(true, "TAG_ENABLE_SELECT_TEMPLATE");

            }

            @Override
            public void onError(PhotoMoviePlayer player) {
                // The selector is re-enabled on error too, so a failed preparation does not leave
                // it disabled.
                com.hw.photomovie.util.MLog.e("onPrepare", "onPrepare error");
                // 使能选择模板按钮
                EventBus.getDefault().post(true, "TAG_ENABLE_SELECT_TEMPLATE");
            }

            @Override
            public void onProgress(PhotoMoviePlayer player, float progress) {

            }
        });

        // Applies the template's own music. The local variable shadows the field, but applyMusic
        // stores the path in the field anyway.
        String musicFilePath = zipTemplate.getMusicFilePath();
        setMusicPath(musicFilePath);
    }

    /**
     * The order matters. readArguments must run first because setupPlayer needs zipTemplate, and
     * setupPlayer must run before generateMovie so that the player already exists when the source
     * is attached.
     */
    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // 读取参数
        readArguments();
        if (isNewTemplate() && !TextUtils.isEmpty(zipTemplate.getPersonBackgroundPath())) {
            mIvCover.setVisibility(View.VISIBLE);
            Glide.with(this)
                    .load(zipTemplate.getPersonBackgroundPath())
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(mIvCover);
        }

        // 初始化播放器
        setupPlayer();

        // 获取需要的抠图路径
        if (getHostActivity() != null) {
            // Assumes the host is VideoMakerActivity and takes its selected file path as the
            // cutout candidate.
            cutoutPath = ((VideoMakerActivity) getHostActivity()).getSelectedFilePath();
        }
        // 构建视频
        if (!isNewTemplate()) {

            generateMovie(selectedPhotos);
        }else {
            // With no usable cutout file the dialog is shown and the movie waits for
            // cutoutSuccess. Otherwise the selection is replaced by one entry that points at the
            // cutout.
            if (cutoutPath == null || TextUtils.isEmpty(cutoutPath) || !new File(cutoutPath).exists()) {
                showPersonPartitionDialog();
            } else {
                selectedPhotos.clear();
                PhotoEntity photoEntity = new PhotoEntity();
                photoEntity.setUrl(cutoutPath);
                selectedPhotos.add(photoEntity);
                generateMovie(selectedPhotos);
            }
        }



        mIvCover.setVisibility(View.GONE);


    }

    /**
     * 解锁模板：免费或已解锁时提示后开始制作，
     * 未解锁时按解锁方式弹出解锁弹窗，解锁成功后开始制作
     */
    public void unlockTemplate() {
        // Production cannot start without template metadata, so the user gets the "save failed"
        // toast instead.
        if (template == null) {
            ToastUtil.showToast(mContext, "保存失败");
            return;
        }
        // Unlock type 0 or an already bought template counts as free. The VIP reminder dialog is
        // shown and production starts from its callback.
        if (template.getUnlockType() == 0 || template.isBuyed()) {// 免费或者已解锁
            AlbumUtils.showOpenVipRemindDialog(getHostActivity(), new ResultCallback<Void>() {
                @Override
                public void onResult(Void result) {
                    startProduce();
                }
            }, new String[]{"视频", template == null ? null : template.getTitle(), template == null ? null : "" + template.getTemplateId()});
        } else {// 未解锁
            // 满足条件时直接生成
            if (AlbumUtils.isVipOrSwitch()) {
                // Users who pass AlbumUtils.isVipOrSwitch skip the unlock dialog entirely.
                startProduce();
            } else {
                //看广告显示
                final boolean showAd = (template.getUnlockType() == 2 || template.getUnlockType() == 4);
                //弹窗按钮
                if (template.getUnlockType() == 1 || template.getUnlockType() == 2) {
                    //请求优惠券再显示
                    AlbumNetUtil.requestUnlockCoupon(getHostActivity(), "10", new RequestCallback<UnlockCouponEntity>() {
                        // Unlock types 1 and 2 fetch a coupon first. The dialog opens whether the
                        // request succeeds or fails, with a null coupon on failure. Types 2 and 4
                        // offer the ad route.
                        @Override
                        public void onSuccess(UnlockCouponEntity entity) {
                            showUnlockDialog(showAd, entity);
                        }

                        @Override
                        public void onFailure(int errorCode, Throwable throwable) {
                            showUnlockDialog(showAd, null);
                        }
                    });
                } else {
                    //直接显示
                    showUnlockDialog(showAd, null);
                }
            }
        }

    }

    /**
     * 生成视频
     *
     * @param selectedPhotos
     */
    public void generateMovie(List<PhotoEntity> selectedPhotos) {

        // Returns without changes when the zip template, its data or its photo count is missing or
        // zero, or when no photos are selected. The previous movie then stays in place.
        if (zipTemplate == null || zipTemplate.getTemplateData() == null || zipTemplate.getTemplateData().getCount() == 0) {
            return;
        }

        if (selectedPhotos.isEmpty() || selectedPhotos.size() == 0) {
            return;
        }

        List<com.hw.photomovie.model.PhotoData> movieItems = new ArrayList<>();
        // Version 1 uses each selected photo once, whatever the template count. A version below 1
        // matches no branch and produces an empty source.
        if (zipTemplate.getTemplateData().getVersion() == 1) {// 旧的版本，不考虑循环播放
            for (PhotoEntity photo : selectedPhotos) {
                com.hw.photomovie.model.PhotoData movieItem = new com.hw.photomovie.model.SimplePhotoData(mContext, photo.getUrl(), 2);
                movieItems.add(movieItem);
            }
        } else {
            // 根据模板的播放规则，构建movie列表
            if (zipTemplate.getTemplateData().getVersion() >= 5) {
                // 判断播放规则
                if (zipTemplate.getTemplateData().isLoop() && selectedPhotos.size() >= zipTemplate.getTemplateData().getCount()) {// 循环播放，且所选照片大于等于模板照片数，按顺序放入到视频中

                    for (PhotoEntity photo : selectedPhotos) {
                        com.hw.photomovie.model.PhotoData movieItem;

                        if (isNewTemplate() && !TextUtils.isEmpty(composedPhotoPath)) {
                            movieItem = new com.hw.photomovie.model.SimplePhotoData(mContext, composedPhotoPath, 2);
                        } else {
                            movieItem = new com.hw.photomovie.model.SimplePhotoData(mContext, photo.getUrl(), 2);
                        }
                        movieItems.add(movieItem);
                    }
                } else {// 所选照片数小于模板照片数
                    // Fills exactly the template count by cycling through the selection. With a
                    // count of 5 and two photos, the indices run 0, 1, 0, 1, 0, giving five items.
                    for (int i = 0, c = zipTemplate.getTemplateData().getCount(); i < c; i++) {
                        int index = i % selectedPhotos.size();
                        if (index < selectedPhotos.size()) {
                            PhotoEntity photo = selectedPhotos.get(index);
                            if (photo != null) {
                                com.hw.photomovie.model.PhotoData movieItem;
                                if (isNewTemplate() && !TextUtils.isEmpty(composedPhotoPath)) {
                                    movieItem = new com.hw.photomovie.model.SimplePhotoData(mContext, composedPhotoPath, 2);
                                } else {
                                    movieItem = new com.hw.photomovie.model.SimplePhotoData(mContext, photo.getUrl(), 2);
                                }
                                movieItems.add(movieItem);
                            }
                        }
                    }
                }

            } else if (zipTemplate.getTemplateData().getVersion() >= 2) {// 新版本
                // Versions 2 to 4 use the same cycling fill, but always take the original photo
                // URLs and never the composed image.
                for (int i = 0, c = zipTemplate.getTemplateData().getCount(); i < c; i++) {
                    int index = i % selectedPhotos.size();
                    if (index < selectedPhotos.size()) {
                        PhotoEntity photo = selectedPhotos.get(index);
                        if (photo != null) {
                            com.hw.photomovie.model.PhotoData movieItem = new com.hw.photomovie.model.SimplePhotoData(mContext, photo.getUrl(), 2);
                            movieItems.add(movieItem);
                        }
                    }
                }
            }

        }
        movie = new com.hw.photomovie.model.PhotoSource(movieItems);
        // When a player exists it is paused and given a source built from the template segments.
        // The music is re-applied and the player prepared again, and onPrepared then restarts
        // playback.
        if (moviePlayer == null) {
            createMovie();
        } else {
            moviePlayer.pause();
            movieRender = createMovieRender(movie);
            moviePlayer.setDataSource(movieRender);

            if (musicFilePath != null) {
                setMusicPath(musicFilePath);
            }
            moviePlayer.prepare();
        }
    }

    /**
     * Passes true as the manual flag, so a playing preview is restarted after the track changes.
     */
    public void setMusicPath(String path) {
        applyMusic(path, true);
    }

    // 停止播放器后开始制作视频
    public void startProduce() {
        // The watermark argument is the inverse of removeWatermarkChecked. The photo count comes
        // from the current selection, which is one entry after a cutout replaced it.
        startActivity(PhotoToVideoProduceActivity.createIntent(mContext, movie, zipTemplate, filter, template, musicFilePath, !removeWatermarkChecked, selectedPhotos.size(), music == null ? null :music.getName(), useOriginalAudio));
    }

    // 选择滤镜或背景音乐等信息后，应用到当前视频预览
    public void applyEditOptions(FilterItemEntity filterEntity, String audioFilePath, OnlineMusicEntity music, boolean useOriginalAudio) {

        // Each option is applied only when supplied, so null or empty values keep the previous
        // filter, music path and music entity. useOriginalAudio is always overwritten. A non-null
        // filter needs the renderer from setupPlayer.
        if (filterEntity != null) {
            this.filter = filterEntity;
            renderer.setMovieFilter(filterEntity.initFilter());
        }

        if (audioFilePath != null && !TextUtils.isEmpty(audioFilePath)) {
            this.musicFilePath = audioFilePath;
            setMusicPath(audioFilePath);
        }

        if (music != null) {
            this.music = music;
        }

        this.useOriginalAudio = useOriginalAudio;
    }

    /**
     * 抠图完成后的回调，把抠图合成到人物背景上并重新生成视频
     *
     * @param result
     */
    @Subscriber(tag = "TAG_PERSON_PARTITION_SUCCESS")
    public void cutoutSuccess(PersonPartitionResult result) {
        // The host listener hears the new cutout path before composition starts, so it is notified
        // even if composing fails.
        cutoutPath = result.getSmallBitmapPath();
        if (activityCallback != null) {
            activityCallback.onPreviewPathChanged(cutoutPath);
        }

        Paint paint = new Paint();
        Bitmap bgBitmap = null;
        Bitmap outlineBitmap = null;
        try {
            // The background is copied into a mutable RGB_565 bitmap because a Canvas can only
            // draw onto a mutable bitmap.
            bgBitmap = BitmapUtil.decodeFilePath(zipTemplate.getPersonBackgroundPath()).copy(Bitmap.Config.RGB_565, true);

            outlineBitmap = BitmapUtil.decodeFilePath(cutoutPath);

            Canvas canvas = new Canvas(bgBitmap);
            Rect rectSrc = new Rect(0, 0, outlineBitmap.getWidth(), outlineBitmap.getHeight());

            // Fits the cutout into the template's person rectangle, keeping its aspect ratio and
            // centring it along the shorter side.
            RectF dst = zipTemplate.getTemplateData().getPersonLocation();
            // 人物在模板人物区域内居中
            RectF dstNew = new RectF();
            // Wide cutout example: 400x300 into a 200x300 rectangle at (100,50). The scale is
            // 400/200 = 2, so the height is 150, and the top is 50 + (300 - 150)/2 = 125, giving
            // (100,125)-(300,275). A zero-width rectangle leaves the height at 0.
            if (rectSrc.width() > rectSrc.height()) {// 以宽为基准，高按比例缩放
                float dstHeight = 0;
                if (dst.width() != 0) {
                    float scale = rectSrc.width() / dst.width();
                    dstHeight = rectSrc.height() / scale;
                }

                dstNew.left = dst.left;
                dstNew.top = dst.top + (dst.height() - dstHeight) / 2;
                dstNew.right = dst.right;
                dstNew.bottom = dstNew.top + dstHeight;
            } else { // 以高为基准，宽按比例缩放
                float dstWidth = 0;
                if (dst.height() != 0) {
                    float scale = rectSrc.height() / dst.height();
                    dstWidth = rectSrc.width() / scale;
                }

                dstNew.left = dst.left + (dst.width() - dstWidth) / 2;
                dstNew.top = dst.top;
                dstNew.right = dstNew.left + dstWidth;
                dstNew.bottom = dst.bottom;

            }

            canvas.drawBitmap(outlineBitmap, rectSrc, dstNew, paint);
            String newPhotoPath = saveBitmap(bgBitmap);
            composedPhotoPath = newPhotoPath;
        } catch (Exception e) {
            Logger.error(e);
        } finally {
            // Both working bitmaps are recycled once the PNG has been written or the attempt
            // failed, since only the saved file is used afterwards.
            if (bgBitmap != null && !bgBitmap.isRecycled()) {
                bgBitmap.recycle();
            }
            if (outlineBitmap != null && !outlineBitmap.isRecycled()) {
                outlineBitmap.recycle();
            }

        }

        rebuildMovie();
    }

    /**
     * Does nothing until a player exists, and in that case the path is not recorded either.
     * Otherwise the track is swapped, and with manual set a playing preview is paused and started
     * again. The path is then stored both here and in the static
     * VideoMakerActivity.currentMusicPath.
     */
    public void applyMusic(String filePath, boolean manually) {

        if (moviePlayer == null) {
            return;
        }

        moviePlayer.setMusic(filePath);

        if (manually && moviePlayer.isPlaying()) {
            moviePlayer.pause();
            moviePlayer.start();
        }

        this.musicFilePath = filePath;

        VideoMakerActivity.currentMusicPath = filePath;

    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_self_video_preview;
    }

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {

    }

    public void D1() {
    }

    public void C1() {

    }

    public void C2() {

    }

    public void j2(int newFilterIndex) {

    }

    public void V2() {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host becomes the cutout-path listener only if it implements PreviewPathListener.
        // Otherwise activityCallback stays null and no notification is sent.
        if (getHostActivity() != null && getHostActivity() instanceof LanSongAEFragment.PreviewPathListener) {
            activityCallback = (LanSongAEFragment.PreviewPathListener) getHostActivity();
        }
    }

    @Override
    public void onDestroyView() {
        // Playback is paused before the view and its GL surface go away.
        if (moviePlayer != null) {
            moviePlayer.pause();
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The stored JSON entries are discarded when the fragment is finally destroyed. A null
        // activity counts as final.
        if (getArguments() != null && (getActivity() == null || !getActivity().isChangingConfigurations())) {
            JsonUtils.remove(getArguments().getString(SELECT_PHOTOS_KEY));
            JsonUtils.remove(getArguments().getString(ZIP_KEY));
            JsonUtils.remove(getArguments().getString(TEMPLATE_ENTITY_KEY));
            JsonUtils.remove(getArguments().getString(MUSIC_ENTITY_KEY));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            // Pauses the player first and then the GL surface's rendering thread. Any exception is
            // logged rather than thrown from the lifecycle callback.
            if (moviePlayer != null && moviePlayer.isPlaying()) {
                moviePlayer.pause();
            }
            if (mSurfaceView != null) {
                mSurfaceView.onPause();
            }
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // The GL surface is resumed only when the player was not already playing, together
            // with restarting playback. Errors are reported instead of thrown.
            if (moviePlayer != null && !moviePlayer.isPlaying()) {
                moviePlayer.start();
                if (mSurfaceView != null) {
                    mSurfaceView.onResume();
                }

            }
        } catch (Exception e) {
            UmengAnalyticsProxy.reportError(mContext, e);
        }


        // 使能选择模板按钮
        EventBus.getDefault().post(true, "TAG_ENABLE_SELECT_TEMPLATE");
    }

    /**
     * Does nothing if the fragment is being removed, is detached, or has no surface view. Showing
     * the watermark decodes the drawable each time and replaces any earlier one; hiding it clears
     * the mark from the renderer.
     */
    public void updateWatermark(boolean isShow) {
        // 如果页面已经被移除或分离，不再添加水印
        if (isRemoving()) { // fragment已被从activity移除
            return;
        }
        if (isDetached()) { // fragment已分离
            return;
        }
        if (mSurfaceView == null) {
            return;
        }

        if (isShow) {
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_photo_to_video_watermark);

            // 水印位置按720x1280的画面换算
            int surfaceWidth = mSurfaceView.getWidth();
            int surfaceHeight = mSurfaceView.getHeight();
            // The watermark box is defined on a 720x1280 frame and scaled to the real surface. For
            // example, a 1080x1920 surface gives ratios of 1.5 each, so the box spans
            // (831,63)-(1035,142.5).
            float wr = surfaceWidth / 720.f;
            float hr = surfaceHeight / 1280.f;
            RectF rect = new RectF(554 * wr, 42 * hr, 690 * wr, 95 * hr);
            renderer.setWaterMark(bitmap, rect, 1.0f);
        } else {
            renderer.removeWaterMark();
        }
    }
}
