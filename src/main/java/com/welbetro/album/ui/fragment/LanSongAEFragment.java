/*
 * Builds a looping preview of a LanSong AEX template from the user's photos, music and watermark
 * choice, and exports it to a video after an unlock check. The arguments carry JsonUtils keys:
 * readArguments resolves them, prepareAexModule builds the LSOAexModule from the zip template's
 * files, and onAexModuleReady fills the module's image slots through applyPhotos. It then creates
 * the player, and bindPlayerCallbacks registers listeners before preparePlayer starts playback.
 * For templates flagged as new, the first photo is first sent through person partition, whose
 * outcome arrives through EventBus subscribers, and is edge-faded before use. The flags
 * aexPrepared, loadingShown, compressShown and playerReady are shared across these asynchronous
 * callbacks and decide whether a later step prepares again, reuses the module or shows a dialog.
 */
package com.welbetro.album.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.seldeno.next.common.commonutils.DisplayUtil;
import com.seldeno.picent.R;
import com.seldeno.picent.app.AdPlacementIds;
import com.seldeno.picent.app.base.BaseDialogFragment;
import com.seldeno.picent.app.utils.AlbumNetUtil;
import com.seldeno.picent.app.utils.AlbumUtils;
import com.seldeno.picent.app.utils.CacheUtil;
import com.seldeno.picent.app.utils.DebugLog;
import com.seldeno.picent.app.utils.EventTracker;
import com.seldeno.picent.app.utils.ImageEffectUtils;
import com.seldeno.picent.app.utils.JsonUtils;
import com.seldeno.picent.app.utils.MediaUtils;
import com.seldeno.picent.app.utils.TraceTimeUtils;
import com.seldeno.picent.app.utils.ToastUtil;
import com.seldeno.picent.app.listener.RequestCallback;
import com.seldeno.picent.app.listener.ResultCallback;
import com.seldeno.picent.mvp.model.entity.LanSongZipTemplateEntity;
import com.seldeno.picent.mvp.model.entity.OnlineMusicEntity;
import com.seldeno.picent.mvp.model.entity.PersonPartitionResult;
import com.seldeno.picent.mvp.model.entity.PhotoEntity;
import com.seldeno.picent.mvp.model.entity.PhotoToVideoTemplateEntity;
import com.seldeno.picent.mvp.model.entity.UnlockCouponEntity;
import com.seldeno.picent.mvp.ui.activity.PhotoToVideoDoneActivity;
import com.seldeno.picent.mvp.ui.dialogfragment.ConfirmDialogFragment;
import com.seldeno.picent.mvp.ui.dialogfragment.LoadingDialogFragment;
import com.seldeno.picent.mvp.ui.dialogfragment.PersonPartitionDialogFragment;
import com.seldeno.picent.mvp.ui.dialogfragment.UnlockActions;
import com.seldeno.picent.mvp.ui.dialogfragment.UnlockDialogFragment;
import com.lansosdk.box.LSOAexModule;
import com.lansosdk.box.LSOLayer;
import com.lansosdk.box.LSOScaleType;
import com.lansosdk.box.OnAddPathListener;
import com.lansosdk.box.OnAexJsonPrepareListener;
import com.lansosdk.box.OnCompressListener;
import com.lansosdk.box.OnCreateListener;
import com.lansosdk.box.OnLSOAexImageChangedListener;
import com.lansosdk.box.OnLanSongSDKCompressListener;
import com.lansosdk.box.OnLanSongSDKErrorListener;
import com.lansosdk.box.OnLanSongSDKExportCompletedListener;
import com.lansosdk.box.OnLanSongSDKExportProgressListener;
import com.lansosdk.box.OnLanSongSDKPlayCompletedListener;
import com.lansosdk.box.OnLanSongSDKTimeChangedListener;
import com.lansosdk.box.OnPrepareListener;
import com.lansosdk.box.OnResumeListener;
import com.lansosdk.videoeditor.LSOAexPlayer;
import com.litesuits.common.io.FileUtils;
import com.umeng.analytics.MobclickAgent;
import com.welbetro.album.app.base.BaseAlbumFragment2;
import com.welbetro.album.ui.activity.VideoMakerActivity;

import lib.log.core.Logger;
import app.media.AexImage;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 功能描述: 把选中的分块附加到指定的图层上
 */
public class LanSongAEFragment extends BaseAlbumFragment2 {

    /**
     * Bundle keys; the first four hold JsonUtils keys rather than objects, the last holds a plain
     * boolean.
     */
    private static final String selectPhotosKey = "KEY_SELECT_PHOTOS";
    private static final String zipTemplateKey = "KEY_ZIP_LS";
    private static final String templateEntityKey = "KEY_TEMPLATE_ENTITY";
    private static final String musicEntityKey = "KEY_MUSIC_ENTITY";
    private static final String removeWatermarkKey = "KEY_REMOVE_WATERMARK_CHECKED";
    private static final String logTag = "LanSongSDK_LOG";
    private static final int requestCode = 905;
    /**
     * Photos in template slot order; applyPhotos reuses index 0 for any slot beyond this list's
     * size, and partition results replace the whole list with one entry.
     */
    List<PhotoEntity> photos = new ArrayList<>();
    LanSongZipTemplateEntity zipTemplate;
    PhotoToVideoTemplateEntity templateEntity;
    /**
     * aexPrepared becomes true once module preparation has been started without throwing, not when
     * it succeeds. loadingShown is shared by prepareDialog and compressDialog so only one of them
     * is shown at a time.
     */
    boolean aexPrepared = false, loadingShown = false;
    /**
     * prepareDialog and compressDialog are built up front, while exportDialog stays null until the
     * first export progress callback creates it.
     */
    LoadingDialogFragment prepareDialog = LoadingDialogFragment.newInstance("准备中...", true),
            compressDialog = LoadingDialogFragment.newInstance("准备中...", true), exportDialog = null;
    @BindView(R.id.ae_video_edit_aex_view)
    LSOAexPlayer aexPlayerView;
    @BindView(R.id.iv_cover)

    ImageView mIvCover;
    /**
     * Set only after bindPlayerCallbacks succeeds inside onCreateAsync; onResume does nothing with
     * the player until then.
     */
    private boolean playerReady = false;
    private OnlineMusicEntity musicEntity;
    private LSOAexModule aexModule;
    /**
     * Holds the most recently added watermark layer, which is the one setWatermarkVisible(false)
     * removes.
     */
    private LSOLayer watermarkLayer;
    private String firstPhotoPath;
    /**
     * True means the watermark is hidden; preparePlayer adds the watermark only while this is
     * false.
     */
    private boolean removeWatermarkChecked = false;
    /**
     * Marks that compressDialog, not prepareDialog, is the dialog that set loadingShown, so only
     * the compress success path clears it.
     */
    private boolean compressShown = false;
    /**
     * Path of the partitioned or edge-faded photo; seeded from the host activity in initData and
     * rewritten whenever a new faded file is saved.
     */
    private String processedPhotoPath;
    private String pendingPath;
    /**
     * Host activity, when it implements PreviewPathListener; told each time processedPhotoPath
     * changes.
     */
    private PreviewPathListener callback;

    /**
     * Continues without a partition result: before the module exists it prepares with
     * applyFirstPhoto true, so the original first photo is edge-faded; afterwards it only
     * reapplies the current photos.
     */
    private void reloadPreview() {
        if (!aexPrepared)
            prepareAexModule(true, false);
        else
            applyPhotos(photos, true);
    }


    /**
     * Reached only from bindPlayerCallbacks when the view layout is valid. On success the preview
     * starts looping, music and watermark are applied, the cover is hidden and the prepare dialog
     * is closed.
     */
    private void preparePlayer() {
        aexPlayerView.prepareAsync(new OnPrepareListener() {
            @Override
            public void onPercent(int percent) {
                logMessage("加载进度:" + percent);
                DebugLog.logInfo(logTag, "aexPlayerView.prepareAsync  onPercent: " + percent);
            }

            @Override
            public void onSuccess(boolean success) {
                // The callback is asynchronous, so the view field may already be null when it
                // arrives.
                if (aexPlayerView == null) {
                    return;
                }
                DebugLog.logInfo(logTag, "aexPlayerView.prepareAsync  onSuccess: " + success);
                aexPlayerView.start();
                // The same event is posted on the failure paths in onAexModuleReady and onResume,
                // so subscribers are re-enabled whether or not the preview starts.
                EventBus.getDefault().post(true, "TAG_ENABLE_SELECT_TEMPLATE");
                DebugLog.logInfo(logTag, "aexPlayerView.start();");
                aexPlayerView.setLooping(true); //循环播放
                DebugLog.logInfo(logTag, "循环播放 aexPlayerView.setLooping(true);");
                // playMusicFile applies the track only when the URL names an existing local file.
                playMusicFile(musicEntity.getAudioUrl());
                DebugLog.logInfo(logTag, "播放设置音乐 playAndSetMusic(mMusicEntity.getAudioUrl());");
                logMessage(" ae preview is running.");
                if (!removeWatermarkChecked) {
                    setWatermarkVisible(true);
                }
                if (mIvCover != null) {
                    mIvCover.setVisibility(View.GONE);
                }
                // Only the dialog this fragment showed is dismissed; loadingShown is cleared so a
                // later compress pass can show its own dialog.
                if (loadingShown) {
                    prepareDialog.dismissAllowingStateLoss();
                    loadingShown = false;
                }

            }
        });
    }

    /**
     * Fits the image inside width by height without cropping, centres it on a transparent canvas
     * and saves that as a PNG, returning the new path, or the original url if saving throws.
     * Example for a 500 by 500 slot: a 1000 by 500 image has ratio 2, which is not below 1, so it
     * is scaled by xRatio 0.5 to 500 by 250 and drawn at y offset 125; a 500 by 1000 image has
     * ratio 0.5, is scaled by yRatio 0.5 to 250 by 500 and drawn at x offset 125.
     */
    private String fitBitmapToCanvas(String url, int width, int height) {
        Bitmap bm1 = BitmapFactory.decodeFile(url);
        Bitmap bg1 = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bg1.eraseColor(Color.TRANSPARENT);//生成透明画布
        float bgRatio = ((float) bm1.getWidth() / bm1.getHeight());
        float xRatio = ((float) width / bm1.getWidth());
        float yRatio = ((float) height / bm1.getHeight());
        Matrix matrix = new Matrix();
        // Comparing aspect ratios picks the tighter axis: a narrower image is limited by height, a
        // wider or equal one by width.
        if (bgRatio < (float) width / height) {
            matrix.postScale(yRatio, yRatio);
        } else {
            matrix.postScale(xRatio, xRatio);
        }
        // The final true turns on bilinear filtering for the scaled copy.
        Bitmap bg = Bitmap.createBitmap(bm1, 0, 0, bm1.getWidth(), bm1.getHeight(), matrix, true);

        Bitmap canvasBm = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(canvasBm);
        canvas.drawBitmap(bg1, 0, 0, null);
        canvas.drawBitmap(bg, (width - bg.getWidth()) / 2f, (height - bg.getHeight()) / 2f, null);
        canvas.save();
        canvas.restore();
        // Only the three source bitmaps are recycled; canvasBm is the one written to disk.
        try {
            bm1.recycle();
            bg1.recycle();
            bg.recycle();
            return saveBitmapToFile(canvasBm);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return url;
    }

    /**
     * Each JsonUtils lookup is checked before assignment, so a missing, empty or wrongly typed
     * entry leaves the field as it was.
     */
    private void readArguments() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            // The argument strings are keys handed to JsonUtils, not the objects themselves. They
            // are removed in onDestroy, unless the activity is only being rebuilt.
            if (arguments.containsKey(selectPhotosKey)) {
                String selectedPhotos = arguments.getString(selectPhotosKey);
                if (!TextUtils.isEmpty(selectedPhotos)) {
                    List<PhotoEntity> photoEntityList = (List<PhotoEntity>) JsonUtils.get(selectedPhotos);
                    // The photo list is replaced only by a non-empty stored list, and
                    // firstPhotoPath then takes its first URL, which showPersonPartitionDialog
                    // needs.
                    if (photoEntityList != null && photoEntityList.size() > 0) {
                        photos.clear();
                        photos.addAll(photoEntityList);
                        firstPhotoPath = photos.get(0).getUrl();
                    }
                }
            }
            if (arguments.containsKey(zipTemplateKey)) {
                String fileName = arguments.getString(zipTemplateKey);
                if (!TextUtils.isEmpty(fileName)) {
                    Object o = JsonUtils.get(fileName);
                    if (o instanceof LanSongZipTemplateEntity) {
                        zipTemplate = (LanSongZipTemplateEntity) o;
                    }
                }
            }
            if (arguments.containsKey(templateEntityKey)) {
                String templateData = arguments.getString(templateEntityKey);
                if (!TextUtils.isEmpty(templateData)) {
                    Object o = JsonUtils.get(templateData);
                    if (o instanceof PhotoToVideoTemplateEntity) {
                        templateEntity = (PhotoToVideoTemplateEntity) o;
                    }
                }
            }
            if (arguments.containsKey(musicEntityKey)) {
                String templateData = arguments.getString(musicEntityKey);
                if (!TextUtils.isEmpty(templateData)) {
                    Object o = JsonUtils.get(templateData);
                    if (o instanceof OnlineMusicEntity) {
                        musicEntity = (OnlineMusicEntity) o;
                    }
                }
            }
            if (arguments.containsKey(removeWatermarkKey)) {
                // A missing value reads as false, so the watermark shows by default.
                removeWatermarkChecked = arguments.getBoolean(removeWatermarkKey, false);
            }
        }
    }

    /**
     * An isNew value of exactly 1 selects person partition in initData and canvas fitting in
     * applyPhotos; a null template counts as not new.
     */
    private boolean isNewTemplate() {

        return templateEntity != null && templateEntity.getIsNew() == 1;
    }

    private void logMessage(String msg) {

        DebugLog.logInfo(logTag, msg);
    }


    /**
     * Each object is stored in JsonUtils and only the returned key goes into the bundle;
     * readArguments resolves the keys and onDestroy removes them.
     */
    public static LanSongAEFragment newInstance(List<PhotoEntity> entities, LanSongZipTemplateEntity entity, PhotoToVideoTemplateEntity templateEntity,
                                                OnlineMusicEntity musicEntity, boolean removeWatermarkChecked) {
        LanSongAEFragment fragment = new LanSongAEFragment();
        Bundle bundle = new Bundle();
        bundle.putString(selectPhotosKey, JsonUtils.add(entities));
        bundle.putString(zipTemplateKey, JsonUtils.add(entity));
        bundle.putString(templateEntityKey, JsonUtils.add(templateEntity));
        bundle.putString(musicEntityKey, JsonUtils.add(musicEntity));
        bundle.putBoolean(removeWatermarkKey, removeWatermarkChecked);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_ls_ae_preview;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        DebugLog.logInfo("VideoMaker", "LanSongAEFragment initData ");
        // The cover stays visible until preparePlayer's success callback hides it.
        if (mIvCover != null) {
            mIvCover.setVisibility(View.VISIBLE);
        }
        readArguments();
        if (getHostActivity() != null) {
            // The host is cast to VideoMakerActivity to reuse a processed photo that already
            // exists.
            processedPhotoPath = ((VideoMakerActivity) getHostActivity()).getSelectedFilePath();
        }
        // New templates either reuse an existing processed file, through applyProcessResult, or
        // first wait for person partition; other templates prepare straight away with the photos
        // as given.
        if (this.isNewTemplate()) {
            // Reads as: the path is non-null, non-empty and names an existing file.
            if (!(processedPhotoPath == null || TextUtils.isEmpty(processedPhotoPath) || !new File(processedPhotoPath).exists())) {
                // 已经识别过了的话，就不用二次处理了
                prepareAexModule(false, true);
            } else {
                // Nothing is prepared here; cutoutSuccess or cutoutFailure later starts
                // preparation.
                showPersonPartitionDialog();
            }
        } else {
            prepareAexModule(false, false);
        }

    }

    @Override
    public void setupFragmentComponent(@NonNull com.jess.arms.di.component.AppComponent appComponent) {

    }

    /**
     * Remote URLs and missing files are skipped without any message.
     */
    private void playMusicFile(String audioUrl) {//播放音乐文件.

        DebugLog.logInfo("VideoMaker", "playAndSetMusic(String url)" + audioUrl);
        File f = new File(audioUrl);
        if (f.exists()) {
            playMusicTrack(audioUrl);
        }
    }

    /**
     * 准备AE模块
     *
     * @param applyFirstPhoto    是否需要应用指定图片
     * @param applyProcessResult 是否应用处理后的图片
     */
    private void prepareAexModule(boolean applyFirstPhoto, boolean applyProcessResult) {
        // Shown once per loading pass; closing this dialog finishes the host activity.
        if (!loadingShown) {
            prepareDialog.show(getHostActivity().getSupportFragmentManager(), null);
            prepareDialog.setOnCloseListener(getHostActivity()::finish);
            loadingShown = true;
        }
        try {
            // 初始化 AE 模块
            this.aexModule = new LSOAexModule(zipTemplate.getDataFilePath());
            // The MV overlay needs both the colour and alpha videos, so it is set only when both
            // paths are non-empty.
            if (!TextUtils.isEmpty(zipTemplate.getForegroundRGBVideoFilePath()) && !TextUtils.isEmpty(zipTemplate.getForegroundAVideoFilePath())) {
                aexModule.setMvVideo(zipTemplate.getForegroundRGBVideoFilePath(), zipTemplate.getForegroundAVideoFilePath());
            }
            if (!TextUtils.isEmpty(zipTemplate.getBackgroundVideoFilePath())) {
                aexModule.setBackGroundVideo(zipTemplate.getBackgroundVideoFilePath());
            }
            // A failed preparation only logs, which leaves the prepare dialog open for the user to
            // close.
            this.aexModule.prepareAsync(getHostActivity().getApplicationContext(), new OnAexJsonPrepareListener() {
                @Override
                public void onPrepared(boolean success, String errorCode) {
                    DebugLog.logInfo("LanSongSDK_LOG", "LSOAexModule prepareAsync success: " + success + "" + "errorCode:" + errorCode);
                    if (success) {
                        onAexModuleReady(applyFirstPhoto, applyProcessResult);
                    } else {
                        logMessage("解析json错误,请联系我们");
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            DebugLog.logInfo("LanSongSDK_LOG", "LSOAexModule prepareAsync Exception: " + e);
            MobclickAgent.reportError(getHostActivity(), e);
            getHostActivity().finish();
            return;
        }
        // Set as soon as preparation has started, so cutoutSuccess and reloadPreview reapply
        // photos instead of building a second module.
        aexPrepared = true;
    }

    /**
     * The millisecond timestamp gives each call a new file name, and the parent directory is
     * created when missing. PNG is lossless, so the quality argument 100 does not change the
     * output.
     */
    private String saveBitmapToFile(Bitmap mCutOutBitmap) throws IOException {
        String fileName = File.separator + "person_partition_foot" + "_" + System.currentTimeMillis() + ".png";
        String filePath = CacheUtil.getUndefinedDir(getHostActivity()).getAbsolutePath() + fileName;
        File file = new File(filePath);
        File parentFile = file.getParentFile();
        if (parentFile != null && !parentFile.exists()) {
            FileUtils.forceMkdir(parentFile);
        }
        FileOutputStream out = new FileOutputStream(file);
        mCutOutBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return filePath;
    }

    /**
     * 设置水印是否可见
     *
     * @param visible 是否可见
     */
    private void setWatermarkVisible(boolean visible) {
        // Touching resources needs the fragment to be attached, so removal or detachment ends the
        // call.
        if (isRemoving() || isDetached()) {
            return;
        }
        if (aexPlayerView != null) {
            if (visible) {
                Bitmap waterMark = BitmapFactory.decodeResource(getResources(), R.drawable.ic_photo_to_video_watermark);
                // The layer starts at time 0, and setDisplayDurationUs below keeps it for the
                // whole video.
                watermarkLayer = aexPlayerView.addBitmapLayer(waterMark, 0L);
                if (watermarkLayer == null) {
                    return;
                }

                // Scaled to 51 by 20 dp. Subtracting half the width and adding half the height
                // treats the position as the layer centre, leaving 9 dp on the right and 12 dp at
                // the top. At density 3 that is 153 by 60 px, x = compWidth - 76 - 27 = compWidth
                // - 103 and y = 30 + 36 = 66.
                watermarkLayer.setScaledValue(DisplayUtil.dip2px(getHostActivity(), (float) 51), DisplayUtil.dip2px(getHostActivity(), (float) 20));
                watermarkLayer.setPosition(aexPlayerView.getCompWidth() - (DisplayUtil.dip2px(getHostActivity(), (float) 51) >> 1) - DisplayUtil.dip2px(getHostActivity(), (float) 9), (DisplayUtil.dip2px(getHostActivity(), (float) 20) >> 1) + DisplayUtil.dip2px(getHostActivity(), (float) 12));
                watermarkLayer.setDisplayDurationUs(Long.MAX_VALUE);
                DebugLog.logInfo(logTag, "aexPlayerView.addBitmapLayer(waterMark, 0);");
            } else {
                // Removal needs a layer that was added earlier; without one there is nothing to
                // remove.
                if (watermarkLayer == null) {
                    return;
                }
                aexPlayerView.removeLayerAsync(watermarkLayer);
                DebugLog.logInfo(logTag, "aexPlayerView.removeLayerAsync(mLSOLayer);");
            }
        }
    }


    /**
     * vipUnlockEnable decides whether the ad option appears and which title is shown. The action
     * callbacks report analytics or hand off to UnlockActions, and only a successful unlock result
     * starts the export.
     */
    private void showUnlockDialog(boolean vipUnlockEnable, UnlockCouponEntity unlockCouponEntity) {
        UnlockDialogFragment.newInstance()
                .setAdCodes(AdPlacementIds.VIDEO_ALBUM_REWARD_IDS)
                .setShowAd(vipUnlockEnable)
                .setTitle(vipUnlockEnable ? "请选择解锁模板的方式" : "开通VIP会员,享受多重特权")
                .setSourceTag("免费解锁此模板")
                .setExtraInfo("海量模板等多重特权")
                .setExtraInfo("海量模板等多重特权").setTemplate(templateEntity)
                .setVipUnlockArgs(new String[]{templateEntity == null ? null : templateEntity.getTitle(), "做视频"})
                .setActionListener(new UnlockDialogFragment.UnlockActionListener() {
                    @Override
                    public void onCancel() {
                        EventTracker.onEventInternal("", getHostActivity(), "abandon_btn_click", "page_name", "做视频");
                    }

                    @Override
                    public void onResumed() {
                        EventTracker.onEvent(getHostActivity(), "payment_popup_show", "feature_name", "做视频");
                    }

                    @Override
                    public void onVipUnlock() {
                        if (templateEntity != null) {
                            EventTracker.onEventInternal("换背景激励弹窗主按钮点击", getHostActivity(), "to_video_reward_dialog_main_button_click", "btn_option", "开vip", "template_name", templateEntity.getTitle());
                        }

                    }

                    @Override
                    public void onAdUnlock() {
                        if (templateEntity != null) {
                            EventTracker.onEventInternal("换背景激励弹窗主按钮点击", getHostActivity(), "to_video_reward_dialog_main_button_click", "btn_option", "看视频", "template_name", templateEntity.getTitle());
                        }

                    }

                    @Override
                    public void onReset() {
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
                })
                .setUnlockListener(new UnlockDialogFragment.UnlockResultListener() {
                    @Override
                    public void onUnlocked(boolean success) {
                        if (success) {
                            startExport();
                        } else {
                            ToastUtil.showToast(getHostActivity(), "保存失败");
                        }
                    }

                })
                .showSafely(getHostActivity());
        EventTracker.onEventInternal("解锁弹窗展示", getHostActivity(), "function_Unlock_window_show","feature_name","做视频","template_name", templateEntity.getTitle());
        if (templateEntity != null) {
            // option_num is 2 when the ad option is offered alongside VIP, otherwise 1.
            EventTracker.onEventInternal("变视频激励弹窗展示", getHostActivity(), "to_video_reward_dialog_show", "template_name", templateEntity.getTitle(), "option_num", vipUnlockEnable ? 2 : 1);
        }

    }

    /**
     * The subscribers cutoutSuccess and cutoutFailure, on the matching EventBus tags, handle the
     * partition outcome; without a first photo path nothing is shown.
     */
    private void showPersonPartitionDialog() {
        if (getHostActivity() == null || firstPhotoPath == null || TextUtils.isEmpty(firstPhotoPath)) {
            return;
        }
        PersonPartitionDialogFragment fragment = PersonPartitionDialogFragment.newInstance(firstPhotoPath);
        fragment.show(getHostActivity().getSupportFragmentManager(), "");
    }

    /**
     * Returns early while the player is already running, so calls from onResume do not add the
     * module twice. Otherwise it sets looping, adds the module and registers every listener before
     * preparing; exceptions propagate to the onCreate and onResume callers, which catch them.
     */
    private void bindPlayerCallbacks() throws Exception {

        if (this.aexPlayerView.isRunning()) { //判断是否在运行
            DebugLog.logInfo("LanSongSDK_LOG", "aexPlayerView.isRunning true");
            return;
        }

        aexPlayerView.setLooping(true); //循环播放
        // 添加AE模块
        aexPlayerView.addAeModule(aexModule);
        DebugLog.logInfo("LanSongSDK_LOG", "aexPlayerView.addAeModule(module);");

        aexPlayerView.setOnAexImageChangedListener(new OnLSOAexImageChangedListener() {
            @Override
            public void onAexPlayerAexImageChanged(int index, AexImage lsoAexImage) {
                DebugLog.logInfo("LanSongSDK_LOG", " aexPlayerView.onAexPlayerAexImageChanged(int index, LSOAexImage lsoAexImage) " + "index: " + index + " lsoAexImage.getUpdatePath: " + lsoAexImage.getPath());
            }
        });
        aexPlayerView.setOnLanSongSDKPlayCompletedListener(new OnLanSongSDKPlayCompletedListener() {

            @Override
            public void onLanSongSDKPlayCompleted() {

                if (aexPlayerView != null) {
                    // Rewinding to 0 on completion restarts the preview from the first frame.
                    aexPlayerView.seekToTimeUs(0L);
                }
                DebugLog.logInfo("LanSongSDK_LOG", "aexPlayerView onLanSongSDKPlayCompleted");
            }
        });
        // The first compression progress call shows compressDialog, but only if no loading dialog
        // is up; success hides it after 600 ms on the main thread.
        aexPlayerView.setOnCompressListener(new OnCompressListener() {

            @Override
            public void onPercent(int percent) {

                DebugLog.logInfo("LanSongSDK_LOG", "setOnCompressListener onPercent: " + percent);
                // If prepareDialog still holds loadingShown, nothing is shown and compressShown
                // stays false, so onSuccess leaves the shared flags alone.
                if (!loadingShown) {
                    if (compressDialog == null) {
                        compressDialog = LoadingDialogFragment.newInstance("准备中...", true);
                    }
                    compressDialog.show(getHostActivity().getSupportFragmentManager(), null);
                    compressDialog.setOnCloseListener(() -> {
                        loadingShown = false;
                        getHostActivity().finish();
                    });
                    loadingShown = true;
                    compressShown = true;
                }
            }

            @Override
            @SuppressLint("CheckResult")
            public void onSuccess(boolean success) {
                // Both conditions are needed: a failed compression, or one that never showed its
                // dialog, leaves the flags unchanged.
                if (compressShown && success) {
                    Observable.timer(600, TimeUnit.MILLISECONDS)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<Long>() {
                                @Override
                                public void accept(Long aLong) throws Exception {
                                    if (compressDialog != null) {
                                        compressDialog.dismissAllowingStateLoss();
                                    }
                                    loadingShown = false;
                                    compressShown = false;
                                }
                            });
                }
            }
        });
        aexPlayerView.setOnLanSongSDKTimeChangedListener(new OnLanSongSDKTimeChangedListener() {
            @Override
            public void onLanSongSDKTimeChanged(long ptsUs, int aexIndex) {
            }
        });
        aexPlayerView.setOnLanSongSDKErrorListener(new OnLanSongSDKErrorListener() {
            @Override
            public void onLanSongSDKError(int errUserArea) {
                DebugLog.logInfo("LanSongSDK_LOG", "aexPlayerView.onLanSongSDKError errorCode: " + errUserArea);
                logMessage("AE执行错误,请查看错误信息.我们的TAG是LanSongSDK.");
            }
        });

        aexPlayerView.setOnLanSongSDKExportProgressListener(new OnLanSongSDKExportProgressListener() {
            @Override
            public void onLanSongSDKExportProgress(long ptsUs, int donePercent) {

                DebugLog.logInfo("LanSongSDK_LOG", "aexPlayerView  onLanSongSDKExportProgress ptsUs: " + ptsUs + "percent" + donePercent);

                // The first progress callback only creates and shows the dialog, and later
                // callbacks write the percentage, so the first percent value is never displayed.
                if (exportDialog == null) {
                    exportDialog = LoadingDialogFragment.newInstance("正在导出...");
                    exportDialog.show(getHostActivity().getSupportFragmentManager(), null);
                } else {
                    exportDialog.setText("正在导出: " + donePercent + "%");
                }
            }
        });

        // A usable file is added to the media store, announced to the media scanner, and opened in
        // the done screen before the host finishes. Otherwise a toast is shown and the preview is
        // restarted.
        aexPlayerView.setOnLanSongSDKExportCompletedListener(new OnLanSongSDKExportCompletedListener() {


            @Override
            public void onLanSongSDKExportCompleted(String dstVideo) {
                DebugLog.logInfo("LanSongSDK_LOG", "aexPlayerView onLanSongSDKExportCompleted dstVideo: " + dstVideo);
                if (exportDialog != null) {
                    exportDialog.dismissAllowingStateLoss();
                }

                // A null, empty or missing path all count as a failed export.
                if (dstVideo != null && !dstVideo.isEmpty() && new File(dstVideo).exists()) {

                    MediaUtils.insertMediaToStore(getHostActivity(), dstVideo);
                    getHostActivity().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(dstVideo))));
                    PhotoToVideoDoneActivity.start(getHostActivity(), dstVideo, null, templateEntity, 0, null,
                            null, null, false);
                    getHostActivity().finish();
                    if (templateEntity != null && templateEntity.isSpecified()) {
                        EventTracker.onEventInternal("跳转的视频编辑页点击保存", getHostActivity(), "jump_in_video_edit_page_save_click", "template_name", templateEntity.getTitle());
                    }
                } else {
                    ToastUtil.showToast(getHostActivity(), "保存失败，请重试");
                    DebugLog.logInfo("LanSongSDK_LOG", "aexPlayerView onLanSongSDKExportCompleted 视频导出失败 dstVideo: " + dstVideo);
                    if (!aexPlayerView.isPlaying()) {

                        aexPlayerView.start();
                    }
                }

            }

        });

        aexPlayerView.setOnLanSongSDKCompressListener(new OnLanSongSDKCompressListener() {


            @Override
            public void onCompressCompleted() {
                DebugLog.logInfo("LanSongSDK_LOG", "aexPlayerView onCompressCompleted ");
            }

            @Override
            public void onCompressProgress(int progress, int numberIndex, int totalNumber) {

                DebugLog.logInfo("LanSongSDK_LOG", "aexPlayerView onCompressProgress percent: " + progress + "numberIndex: " + numberIndex + "totalNumber: " + totalNumber);
            }
        });

        // Preparation runs only when the view reports a valid layout; otherwise the failure is
        // only logged and the preview is not started.
        boolean layoutValid = aexPlayerView.isLayoutValid();
        if (layoutValid) {
            preparePlayer();

        } else {
            DebugLog.logInfo("LanSongSDK_LOG", "ae preview failed layoutValid:" + layoutValid);
            logMessage("ae preview failed layoutValid:" + layoutValid);
        }
    }

    /**
     * applyProcessResult swaps the photos for a single entry holding processedPhotoPath before the
     * slots are filled. The player is then created asynchronously, and playerReady becomes true
     * only if binding its callbacks succeeds.
     */
    private void onAexModuleReady(boolean applyFirstPhoto, boolean applyProcessResult) {
        if (applyProcessResult) {
            photos.clear();
            PhotoEntity entity = new PhotoEntity();
            entity.setUrl(processedPhotoPath);
            photos.add(entity);
        }
        applyPhotos(photos, applyFirstPhoto);
        if (aexPlayerView != null && aexModule != null) {
            aexPlayerView.onCreateAsync(aexModule, new OnCreateListener() {
                @Override
                public void onCreate() {
                    DebugLog.logInfo("LanSongSDK_LOG", " aexPlayerView.onCreateAsync onCreate");
                    try {
                        bindPlayerCallbacks();
                        playerReady = true;
                    } catch (Exception e) {
                        e.printStackTrace();
                        DebugLog.logWarning(logTag, " onCreate 开启预览失败,请查看打印信息" + e);
                        // Template selection is re-enabled even when the preview cannot start.
                        EventBus.getDefault().post(true, "TAG_ENABLE_SELECT_TEMPLATE");
                    }
                }
            });
        }
    }

    private void reapplyPhotos() {
        applyPhotos(photos, false);
    }

    /**
     * The exception type picks the dialog. A network error offers a retry or continuing with the
     * original photo, a no-person result offers continuing or exiting, and any other error offers
     * a retry or continuing. Continuing means reloadPreview.
     */
    @Subscriber(tag = "TAG_PERSON_PARTITION_FAIL")
    public void cutoutFailure(Exception e) {
        Map<String, String> events = new HashMap<>();
        events.put("result", "失败");
        events.put("reason", e.toString());
        if (e instanceof PersonPartitionDialogFragment.NetworkException) {
            PersonPartitionDialogFragment.NetworkErrorDialogFragment fragment = new PersonPartitionDialogFragment.NetworkErrorDialogFragment();
            fragment.setListener(new ConfirmDialogFragment.ConfirmListener() {
                @Override
                public void onConfirm(BaseDialogFragment dialog, TextView tv) {
                    showPersonPartitionDialog();
                    dialog.dismiss();
                }

                @Override
                public void onCancel(BaseDialogFragment dialog, TextView tv) {
                    reloadPreview();
                    dialog.dismiss();
                }
            }).showDialog(getHostActivity());
        } else if (e instanceof PersonPartitionDialogFragment.NoPersonException) {
            PersonPartitionDialogFragment.NoPersonDialogFragment fragment = new PersonPartitionDialogFragment.NoPersonDialogFragment();
            // The secondary button becomes an exit button, and its cancel path finishes the host
            // activity.
            fragment.setSecondaryText("退出");
            fragment.setListener(new ConfirmDialogFragment.ConfirmListener() {
                @Override
                public void onConfirm(BaseDialogFragment dialog, TextView tv) {
                    reloadPreview();
                    dialog.dismiss();
                }

                @Override
                public void onCancel(BaseDialogFragment dialog, TextView tv) {
                    dialog.dismiss();
                    getHostActivity().finish();
                }
            }).showDialog(getHostActivity());
        } else {
            PersonPartitionDialogFragment.RetryDialogFragment fragment = new PersonPartitionDialogFragment.RetryDialogFragment();
            fragment.setListener(new ConfirmDialogFragment.ConfirmListener() {
                @Override
                public void onConfirm(BaseDialogFragment dialog, TextView tv) {
                    showPersonPartitionDialog();
                    dialog.dismiss();
                }

                @Override
                public void onCancel(BaseDialogFragment dialog, TextView tv) {
                    reloadPreview();
                    dialog.dismiss();
                }
            }).showDialog(getHostActivity());
        }
    }

    /**
     * Replaces the photos with one entry: the edge-faded copy of the partition result, or the
     * unfaded path if fading returns null or saving throws. The callback may be notified twice,
     * first with the raw path and then with the faded one. The module is then prepared, or reused
     * when it already exists.
     */
    @Subscriber(tag = "TAG_PERSON_PARTITION_SUCCESS")
    public void cutoutSuccess(PersonPartitionResult result) {
        String path = result.getSmallBitmapPath();
        processedPhotoPath = path;
        if (callback != null) {
            callback.onPreviewPathChanged(path);
        }
        photos.clear();
        PhotoEntity entity = new PhotoEntity();
        Bitmap bmp = BitmapFactory.decodeFile(processedPhotoPath);
        Bitmap result1 = ImageEffectUtils.addEdgeFade(bmp);
        if (result1 != null) {
            try {
                processedPhotoPath = saveBitmapToFile(result1);
                if (callback != null) {
                    callback.onPreviewPathChanged(processedPhotoPath);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        entity.setUrl(processedPhotoPath);
        photos.add(entity);

        if (!aexPrepared) {
            prepareAexModule(false, false);
        } else {
            applyPhotos(photos, false);
        }
    }

    /**
     * Does nothing until both the template and the module exist. With applyFirstPhoto, the first
     * photo is edge-faded and saved, and its entity's URL is set to processedPhotoPath before the
     * slots are filled.
     */
    public void applyPhotos(List<PhotoEntity> photos, boolean applyFirstPhoto) {

        if (zipTemplate == null || this.aexModule == null) {//如果AE没有准备好的话.
            return;
        }
        TraceTimeUtils.startTrace("LanSongSDK_LOG素材设置");
        if (applyFirstPhoto) {
            Bitmap bmp = BitmapFactory.decodeFile(photos.get(0).getUrl());
            Bitmap result = ImageEffectUtils.addEdgeFade(bmp);
            if (result != null) {
                try {
                    processedPhotoPath = saveBitmapToFile(result);
                    if (callback != null) {
                        callback.onPreviewPathChanged(processedPhotoPath);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            photos.get(0).setUrl(processedPhotoPath);
        }
        if (photos != null) {
            // Slot i takes photo i, or photo 0 when there are fewer photos than slots. With 5
            // slots and 2 photos, slots 0 and 1 get photos 0 and 1 and slots 2 to 4 repeat photo
            // 0. Each slot's errors are caught and logged, and that slot is left unchanged.
            for (int i = 0; i < this.aexModule.getAexImageList().size(); i++) {

                try {
                    int photoIndex = i < photos.size() ? i : 0;
                    String url = i < photos.size() ? photos.get(i).getUrl() : photos.get(0).getUrl();
                    AexImage aexImage = this.aexModule.getAexImageList().get(i);
                    // The type comes only from the URL's extension, so an .mp4 path maps to
                    // video/mp4 and takes the video branch, while a path without a known extension
                    // is handled as an image.
                    String filetype = MimeTypeMap.getFileExtensionFromUrl(url);
                    String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(filetype);
                    if (type != null && type.contains("video")) {
                        //把AexImage的tag,设置成Video的id。
                        aexImage.setTag(photos.get(photoIndex).getId() != null ? photos.get(photoIndex).getId() : System.currentTimeMillis());
                        aexImage.setScaleType(LSOScaleType.VIDEO_SCALE_TYPE);
                        aexImage.updatePath(url, 0L);
                        DebugLog.logInfo("LanSongSDK_LOG", "LSOAexImage updatePathWithStartTime 视频url: " + url);
                    } else {
                        // New templates get the photo fitted onto a transparent canvas of the
                        // slot's size, with no further scaling; other templates let the SDK
                        // crop-fill the raw photo and tag the slot with its index.
                        if (isNewTemplate()) {
                            aexImage.updatePath(fitBitmapToCanvas(url, aexImage.getWidth(), aexImage.getHeight()), 0L);
                            aexImage.setScaleType(LSOScaleType.NONE);
                        } else {
                            aexImage.updatePath(url, 0L);
                            aexImage.setScaleType(LSOScaleType.CROP_FILL_COMPOSITION);
                            aexImage.setTag(i);
                        }
                        aexImage.setDisplayMode(0);
                        DebugLog.logInfo("LanSongSDK_LOG", "LSOAexImage updatePathWithStartTime 图片url: " + url);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    DebugLog.logInfo("LanSongSDK_LOG", "LSOAexImage updatePathWithStartTime Exception: " + e);
                }
            }
        }
        TraceTimeUtils.startTrace("LanSongSDK_LOG素材设置");
        TraceTimeUtils.endTrace();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The callback is set only when the host implements PreviewPathListener; otherwise path
        // changes go unreported.
        if (getHostActivity() != null && getHostActivity() instanceof PreviewPathListener) {
            callback = (PreviewPathListener) getHostActivity();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.aexPlayerView != null) {
            this.aexPlayerView.onDestroy();
            DebugLog.logInfo(logTag, "aexPlayerView.onDestroy();");
        }
        // The JsonUtils entries are kept during a configuration change, so the recreated fragment
        // can resolve the same keys from its arguments.
        if (getArguments() != null && (getActivity() == null || !getActivity().isChangingConfigurations())) {
            JsonUtils.remove(getArguments().getString(selectPhotosKey));
            JsonUtils.remove(getArguments().getString(zipTemplateKey));
            JsonUtils.remove(getArguments().getString(templateEntityKey));
            JsonUtils.remove(getArguments().getString(musicEntityKey));
        }
        Logger.debug("LanSongPreviewActivity onDestroy");
    }

    @Override
    public void onDestroyView() {
        // The dialog is dismissed only while this fragment's loading flag is set, and the player
        // is released before the view goes away.
        if (prepareDialog != null && loadingShown) {
            prepareDialog.dismissAllowingStateLoss();
        }
        if (this.aexPlayerView != null) {
            this.aexPlayerView.release();
            DebugLog.logInfo(logTag, "aexPlayerView.release();");
        }
        super.onDestroyView();
        this.loadingShown = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (this.aexPlayerView != null) {
            this.aexPlayerView.onPause();
            DebugLog.logInfo(logTag, "aexPlayerView.onPause();");
        }
        Logger.debug("LanSongPreviewActivity onPause");
    }

    @Override
    public void onResume() {
        super.onResume();
        DebugLog.logInfo("LanSongPreviewActivity onResume");
        // Nothing is resumed until the player has been created and bound. bindPlayerCallbacks
        // returns early if the player is already running, and playback is restarted only when
        // stopped.
        if (playerReady)
            this.aexPlayerView.onResumeAsync(new OnResumeListener() {
                @Override
                public void onResume() {
                    DebugLog.logInfo(logTag, "aexPlayerView.onResumeAsync onResume() {}");
                    try {
                        bindPlayerCallbacks();
                        // 启动播放
                        if (!aexPlayerView.isPlaying()) {
                            aexPlayerView.start();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        DebugLog.logWarning(logTag, " onResume 开启预览失败,请查看打印信息" + e);
                        // Same recovery as in onAexModuleReady: template selection is re-enabled
                        // when the preview cannot resume.
                        EventBus.getDefault().post(true, "TAG_ENABLE_SELECT_TEMPLATE");
                    }
                }
            });
    }

    /**
     * Shows a blocking dialog while the audio is attached asynchronously. The callback reports a
     * failure by toast, closes the dialog and restarts playback if it had stopped.
     */
    public void playMusicTrack(String path) {
        if (aexPlayerView == null) {
            return;
        }
        LoadingDialogFragment dialog = LoadingDialogFragment.newInstance("设置中...");
        dialog.show(getHostActivity().getSupportFragmentManager(), null);
        aexPlayerView.setAudioPath(path, new OnAddPathListener() {
            @Override
            public void onPercent(int percent) {
                DebugLog.logInfo(logTag, "aexPlayerView.setAudioPath url : " + path + " onPercent: " + percent);
            }

            @Override
            public void onSuccess(Object o, boolean b) {
                DebugLog.logInfo(logTag, "aexPlayerView.setAudioPath o : " + o + " b: " + b);
                if (!b) {
                    ToastUtil.showToast(getHostActivity(), "替换音乐失败！");
                }
                dialog.dismissAllowingStateLoss();
                if (!aexPlayerView.isPlaying()) {
                    aexPlayerView.start();
                    DebugLog.logInfo(logTag, "aexPlayerView.start();");
                }
            }
        });
    }


    /**
     * Free or bought templates (unlockType 0 or bought) go through the VIP reminder, whose
     * callback exports. Locked ones export at once for VIP or switch users. Otherwise types 2 and
     * 4 offer ad unlock, and types 1 and 2 request coupons first, showing the dialog on success or
     * failure alike. Type 4 shows the ad option without a request, type 1 requests without the ad
     * option, and type 3 gets neither.
     */
    public void tryExport() {

        if (templateEntity == null) {
            ToastUtil.showToast(getHostActivity(), "保存失败");
            return;
        }
        int unlockType = templateEntity.getUnlockType();
        if (unlockType != 0 && !templateEntity.isBuyed()) {
            if (AlbumUtils.isVipOrSwitch()) {
                // 如果是vip用户，直接导出
                startExport();
            } else {
                boolean adUnlockEnable = templateEntity.getUnlockType() == 2 || templateEntity.getUnlockType() == 4;
                if (templateEntity.getUnlockType() == 1 || templateEntity.getUnlockType() == 2) {
                    boolean finalAdUnlockEnable = adUnlockEnable;
                    AlbumNetUtil.requestUnlockCoupon(getHostActivity(), "10", new RequestCallback<UnlockCouponEntity>() {
                        @Override
                        public void onSuccess(UnlockCouponEntity data) {
                            showUnlockDialog(finalAdUnlockEnable, data);
                        }

                        @Override
                        public void onFailure(int code, Throwable t) {
                            showUnlockDialog(finalAdUnlockEnable, null);
                        }
                    });
                } else {
                    showUnlockDialog(adUnlockEnable, null);
                }
            }
        } else {
            //免费模板或者已经解锁了的模板
            ResultCallback<Void> callback = new ResultCallback<Void>() {
                @Override
                public void onResult(Void result) {
                    startExport();
                }
            };
            AlbumUtils.showOpenVipRemindDialog(getHostActivity(), callback, "视频", templateEntity == null ? null : templateEntity.getTitle(), templateEntity != null ? templateEntity.getTemplateId() + "" : null);
        }
    }

    /**
     * Export progress and completion come back through the listeners set in bindPlayerCallbacks.
     */
    public void startExport() {
        if (aexPlayerView != null) {

            aexPlayerView.startExport();
            DebugLog.logInfo(logTag, "aexPlayerView.startExport();");
        }
    }

    public void updateMusic(String audioPath, Boolean removeWatermarkChecked) {
        // Unlike playMusicTrack, this also requires a host activity and a non-empty path;
        // otherwise only the watermark part below runs.
        if (aexPlayerView != null && getHostActivity() != null && audioPath != null && !TextUtils.isEmpty(audioPath)) {
            LoadingDialogFragment dialog = LoadingDialogFragment.newInstance("设置中...");
            dialog.show(getHostActivity().getSupportFragmentManager(), null);
            aexPlayerView.setAudioPath(audioPath, new OnAddPathListener() {
                @Override
                public void onPercent(int percent) {
                    DebugLog.logInfo(logTag, "aexPlayerView.setAudioPath url : " + audioPath + " onPercent: " + percent);
                }

                @Override
                public void onSuccess(Object o, boolean b) {
                    DebugLog.logInfo(logTag, "aexPlayerView.setAudioPath o : " + o + " b: " + b);
                    if (!b) {
                        ToastUtil.showToast(getHostActivity(), "替换音乐失败！");
                    }
                    dialog.dismissAllowingStateLoss();
                    if (!aexPlayerView.isPlaying()) {
                        aexPlayerView.start();
                        DebugLog.logInfo(logTag, "aexPlayerView.start();");
                    }
                }
            });
        }
        // The flag arrives as VideoMakerActivity.setWatermarkRemoved's: true shows the watermark,
        // so the field, which means removed, keeps its inverse.
        if (removeWatermarkChecked != null) {
            this.removeWatermarkChecked = !removeWatermarkChecked;
            setWatermarkVisible(removeWatermarkChecked);
        }
    }

    /**
     * Implemented by the host activity to learn each new processed photo path; the parameter
     * receives image paths from this fragment.
     */
    public interface PreviewPathListener {
        void onPreviewPathChanged(String videoPath);
    }
}
