/*
 * Builds a looping video preview from the user's photos and an AE template package, lets the user
 * swap music and toggle a watermark, then exports the result. initData reads the intent extras,
 * then either prepares the AE module at once or, for cutout templates, first waits for a
 * person-partition result that arrives through EventBus subscribers. Preparation runs through
 * async callbacks in a fixed chain: prepareAexModule, createAexPlayer, bindAexPlayerListeners,
 * prepareAexPlayer. selectedPhotos, selectedMusic, the watermark flags and the shared loadingShown
 * flag are read and written across these callbacks, dialogs and activity results. Tapping OK runs
 * the unlock checks, whose success path calls startExport, and the export-completed listener hands
 * the file to PhotoToVideoDoneActivity.
 */
package com.seldeno.picent.mvp.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.seldeno.next.common.commonutils.DisplayUtil;
import com.seldeno.next.common.commonutils.SpUtils;
import com.seldeno.picent.R;
import com.seldeno.picent.app.AdPlacementIds;
import com.seldeno.picent.app.base.BaseAlbumActivity;
import com.seldeno.picent.app.base.BaseDialogFragment;
import com.seldeno.picent.app.base.BaseObserver;
import com.seldeno.picent.app.base.DownloadTaskListener;
import com.seldeno.picent.app.function.PhotoToVideoFunction;
import com.seldeno.picent.app.utils.AdUtil;
import com.seldeno.picent.app.utils.AlbumNetUtil;
import com.seldeno.picent.app.utils.AlbumUtils;
import com.seldeno.picent.app.utils.CacheUtil;
import com.seldeno.picent.app.utils.DebugLog;
import com.seldeno.picent.app.utils.DownloadUtils;
import com.seldeno.picent.app.utils.EventTracker;
import com.seldeno.picent.app.utils.ImageEffectUtils;
import com.seldeno.picent.app.utils.JsonUtils;
import com.seldeno.picent.app.utils.MediaUtils;
import com.seldeno.picent.app.utils.RepeatClickUtils;
import com.seldeno.picent.app.utils.SensorsProxy;
import com.seldeno.picent.app.utils.ToastUtil;
import com.seldeno.picent.app.utils.TraceTimeUtils;
import com.seldeno.picent.app.utils.UmengAnalyticsProxy;
import com.seldeno.picent.app.view.CollectionsKt;
import com.seldeno.picent.app.view.ViewKt;
import com.seldeno.picent.app.listener.RequestCallback;
import com.seldeno.picent.app.listener.ResultCallback;
import com.seldeno.picent.contract.MusicContract;
import com.seldeno.picent.di.component.DaggerPhotoToVideoPreviewComponent;
import com.seldeno.picent.mvp.model.entity.BaseTemplateEntity;
import com.seldeno.picent.mvp.model.entity.DownloadTask;
import com.seldeno.picent.mvp.model.entity.FilterItemEntity;
import com.seldeno.picent.mvp.model.entity.HeaderEntity;
import com.seldeno.picent.mvp.model.entity.IHeader;
import com.seldeno.picent.mvp.model.entity.LanSongZipTemplateEntity;
import com.seldeno.picent.mvp.model.entity.OnlineMusicEntity;
import com.seldeno.picent.mvp.model.entity.PersonPartitionResult;
import com.seldeno.picent.mvp.model.entity.PhotoEntity;
import com.seldeno.picent.mvp.model.entity.PhotoToVideoTemplateEntity;
import com.seldeno.picent.mvp.model.entity.UnlockCouponEntity;
import com.seldeno.picent.mvp.presenter.PhotoToVideoPreviewPresenter;
import com.seldeno.picent.mvp.ui.adapter.PhotoToVideoPreviewAdapter;
import com.seldeno.picent.mvp.ui.adapter.VideoFilterAdapter2;
import com.seldeno.picent.mvp.ui.adapter.VideoMusicAdapter;
import com.seldeno.picent.mvp.ui.dialogfragment.ConfirmDialogFragment;
import com.seldeno.picent.mvp.ui.dialogfragment.LegacyConfirmDialog;
import com.seldeno.picent.mvp.ui.dialogfragment.LoadingDialogFragment;
import com.seldeno.picent.mvp.ui.dialogfragment.PersonPartitionDialogFragment;
import com.seldeno.picent.mvp.ui.dialogfragment.UnlockActions;
import com.seldeno.picent.mvp.ui.dialogfragment.UnlockDialogFragment;
import com.seldeno.picent.mvp.ui.widget.AnimatorImageView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hw.photomovie.model.PhotoSource;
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
import com.lansosdk.videoeditor.archApi.LanSongFileUtil;
import com.litesuits.common.io.FileUtils;
import com.umeng.analytics.MobclickAgent;

import app.media.AexImage;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 蓝宋视频编辑页
 */
public class LanSongPreviewActivity extends BaseAlbumActivity<PhotoToVideoPreviewPresenter> implements MusicContract.View {
    /**
     * Source type for a normal opening; parseIntentExtras also falls back to it when the source
     * extra holds no int.
     */
    public static final int SOURCE_DEFAULT = 0;
    /**
     * onActivityResult treats a result with this request code as a new photo selection and either
     * re-applies the photos or restarts the cutout.
     */
    public static final int REQUEST_CODE_RESELECT_PHOTO = 1545;
    private static final String LOG_TAG = "LanSongSDK_LOG";
    /**
     * Carries a Serializable header object; only buildIntentWithHeader puts it, and
     * parseIntentExtras keeps it only when it is a HeaderEntity.
     */
    private static final String KEY_HEADER_ENTITY = "key_header_entity";
    private static final int REQUEST_CODE_PHOTO_EDIT = 905;
    /**
     * 快速编辑来源
     */
    public static final int SOURCE_QUICK_EDIT = 1;

    /**
     * 打开界面的参数
     */
    private static final String KEY_PARAM_EXTRA = "KEY_PARAM";
    /**
     * The three JSON extras hold whatever JsonUtils.toJson returned. parseIntentExtras resolves
     * them with JsonUtils.fromJson, and onDestroy passes the same strings to JsonUtils.remove when
     * the page is finishing.
     */
    private static final String KEY_TEMPLATE_EXTRA = "KEY_TEMPLATE";
    private static final String KEY_TEMPLATE_ENTITY_EXTRA = "KEY_TEMPLATE_ENITY";
    /**
     * Int extra compared against SOURCE_QUICK_EDIT to decide whether the quick-edit analytics
     * events are sent on show and on save.
     */
    private static final String KEY_SOURCE_EXTRA = "source";
    /**
     * Static, so it is shared by every instance of this page. Music selection sets it to the
     * chosen audio path, a pending download sets it to null, and onDestroy clears it.
     */
    public static String selectedMusicPath = null;
    /**
     * The AE preview/export view. Every SDK call goes through it, and most callbacks check it for
     * null before use because they can arrive after teardown.
     */
    @BindView(R.id.ae_video_edit_aex_view)
    LSOAexPlayer aexPlayerView;
    @BindView(R.id.anim_finger)
    public AnimatorImageView btnFingerAnim;
    @BindView(R.id.rv_music)
    RecyclerView mRvMusic;
    @BindView(R.id.rv_filter)
    RecyclerView mRvFilter;
    @BindView(R.id.iv_cover)
    ImageView mIvCover;
    @BindView(R.id.tv_filter)
    TextView mTvFilter;
    @BindView(R.id.tv_music)
    TextView mTvMusic;
    @BindView(R.id.view_filter_indicator)
    View mViewFilterIndicator;
    @BindView(R.id.view_music_indicator)
    View mViewMusicIndicator;
    @BindView(R.id.ly_produce_video_remove_watermark)
    LinearLayout mLyWatermark;
    @BindView(R.id.iv_produce_video_remove_watermark_checkbox)
    ImageView mIvRemoveWatermarkCheckbox;
    @BindView(R.id.tv_produce_video_remove_watermark_text)
    TextView mTvWatermarkText;
    @BindView(R.id.ly_all_music)
    LinearLayout mLyAllMusic;
    @BindView(R.id.ll_ok)
    LinearLayout mBtnOk;

    /**
     * Horizontal manager for the filter list; initData sets it up before any preparation starts.
     */
    LinearLayoutManager layoutManager;
    /*! 传递过来的数据 !*/
    LanSongZipTemplateEntity zipTemplate;
    /**
     * The current media selection. It is cleared and refilled in place rather than reassigned, so
     * the adapter built on the next line keeps the same list instance.
     */
    List<PhotoEntity> selectedPhotos = new ArrayList<>();
    PhotoToVideoPreviewAdapter previewAdapter = new PhotoToVideoPreviewAdapter(selectedPhotos);
    /**
     * Optional template metadata. getIsNew() == 1 marks a cutout template, and
     * getUnlockType()/isBuyed() decide how export is gated; many calls check it for null first.
     */
    PhotoToVideoTemplateEntity photoToVideoTemplate;

    /*! filters 相关 !*/
    VideoFilterAdapter2 filterAdapter;
    PhotoSource photoMovieHelper;
    List<FilterItemEntity> filterItems = new ArrayList<>();
    /*! AE 模板模块 !*/
    private LSOAexModule aexModule;
    private String outputPath;
    /**
     * Becomes true once the module has been built and its async prepare started, not when
     * preparation succeeds. cutoutSuccess and onCutoutRetry read it to choose between preparing
     * and only re-applying photos.
     */
    boolean aexPrepared = false;

    /**
     * One flag guards two dialogs, prepareDialog and compressDialog, so at most one of them is
     * opened by this code at a time; each path that dismisses a dialog resets it.
     */
    boolean loadingShown = false;
    private String pendingPath;
    /**
     * Shown by prepareAexModule and dismissed in prepareAexPlayer once playback starts. Its close
     * listener finishes the page.
     */
    LoadingDialogFragment prepareDialog = LoadingDialogFragment.newInstance("准备中...", true);
    LoadingDialogFragment compressDialog = LoadingDialogFragment.newInstance("准备中...", true);
    /**
     * Created lazily on the first export progress callback, so a non-null value means an export
     * has already reported progress.
     */
    LoadingDialogFragment exportDialog = null;
    /**
     * Handle to the watermark bitmap layer added by updateWatermarkLayer; needed to remove that
     * layer later.
     */
    private LSOLayer mLSOLayer;

    /*! 音乐 !*/
    private VideoMusicAdapter musicAdapter;
    /**
     * Index 0 is the local-music entry, index 1 the template's default music, and online entries
     * from musicObserver are appended after them; the click handler relies on these positions.
     */
    private List<OnlineMusicEntity> musicList;
    /**
     * The entry currently shown as selected. It can be an online entry still downloading, or an ad
     * hoc entity for a picked local file that is not in musicList.
     */
    private OnlineMusicEntity selectedMusic;
    /*! music 本地音乐 !*/
    private boolean isLocalMusic;

    /**
     * Set only when the intent carries a HeaderEntity.
     */
    private HeaderEntity headerEntity;

    /*! 首张图片 !*/
    private String firstPhotoUrl;

    /*! 抠像结果图片路径 !*/
    private String cutoutImagePath;
    private String savedPath;
    /**
     * Set after the player's onCreateAsync callback has bound its listeners. onResume only resumes
     * the player when it is true, so a resume before creation does not touch an unready player.
     */
    private boolean previewReadyFlag = false;

    /**
     * Final step of the preparation chain, called from bindAexPlayerListeners once the view has a
     * valid layout. On success it starts looping playback, applies the selected music, adds the
     * watermark unless removal is checked, hides the cover, closes the prepare dialog and may show
     * the finger hint.
     */
    private void prepareAexPlayer() {
        // 当prepareAsync成功后开始播放预览
        aexPlayerView.prepareAsync(new OnPrepareListener() {

            @Override
            public void onPercent(int percent) {
                // Progress is only logged through showStatus; nothing is shown on screen.
                showStatus("加载进度:" + percent);
                DebugLog.logInfo(LOG_TAG, "aexPlayerView.prepareAsync  onPercent: " + percent);
            }

            @Override
            public void onSuccess(boolean success) {
                // The callback is async and may arrive after the view has been released, so
                // nothing runs without it.
                if(aexPlayerView == null) {
                    return;
                }
                DebugLog.logInfo(LOG_TAG, "aexPlayerView.prepareAsync  onSuccess: " + success);
                aexPlayerView.start();
                DebugLog.logInfo(LOG_TAG, "aexPlayerView.start();");
                aexPlayerView.setLooping(true);
                DebugLog.logInfo(LOG_TAG, "循环播放 aexPlayerView.setLooping(true);");

                // At this point selectedMusic is normally the default entry, so the template's own
                // music file is applied, and only if that file exists on disk.
                setMusicIfExists(selectedMusic.getAudioUrl());
                showStatus(" ae preview is running.");

                // watermarkChecked true means the user chose to remove the watermark, so the layer
                // is added only when it is false.
                if (!watermarkChecked) {
                    updateWatermarkLayer(true);
                }

                // 隐藏封面
                if (mIvCover != null) {
                    mIvCover.setVisibility(View.GONE);
                }

                // 关闭loading
                if(loadingShown) {
                    // State-loss dismissal because this callback may arrive after the activity has
                    // saved its state.
                    prepareDialog.dismissAllowingStateLoss();
                    loadingShown = false;
                }


                // 显示手指动画
                if(!SpUtils.getInstance().getBooleanOrDefault("key_video_edit_has_show_finger", false)) {
                    ViewKt.setVisible(btnFingerAnim);
                }
            }
        });

    }

    /**
     * Index 0 selects the filter tab; any other value selects the music tab. Each branch styles
     * the chosen label at 20 dp bold black and the other at 16 dp normal gray, and toggles both
     * lists, both indicators and the all-music entry.
     */
    private void switchTab(int index) {
        if (index == 0) {
            mTvFilter.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
            mTvFilter.setTextColor(ContextCompat.getColor(this, R.color.black));
            mTvFilter.setTypeface(null, Typeface.BOLD);
            ViewKt.setVisible(mViewFilterIndicator);

            mTvMusic.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            mTvMusic.setTextColor(ContextCompat.getColor(this, R.color.gray_666666));
            mTvMusic.setTypeface(null, Typeface.NORMAL);
            // The all-music entry belongs to the music tab only, so it is hidden here and shown in
            // the other branch.
            ViewKt.makeInvisible(mLyAllMusic);

            // 切换展示
            ViewKt.setVisible(mRvFilter);
            ViewKt.makeInvisible(mRvMusic);
            ViewKt.makeInvisible(mViewMusicIndicator);
        }
        else {
            mTvMusic.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
            mTvMusic.setTextColor(ContextCompat.getColor(this, R.color.black));
            mTvMusic.setTypeface(null, Typeface.BOLD);
            ViewKt.setVisible(mViewMusicIndicator);

            mTvFilter.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            mTvFilter.setTextColor(ContextCompat.getColor(this, R.color.gray_666666));
            mTvFilter.setTypeface(null, Typeface.NORMAL);
            ViewKt.setVisible(mLyAllMusic);

            // 切换展示
            ViewKt.setVisible(mRvMusic);
            ViewKt.makeInvisible(mRvFilter);
            ViewKt.makeInvisible(mViewFilterIndicator);
        }
    }

    /**
     * Copies an asset into the SDK file directory and returns the copied path. A path that already
     * ends in "/" is used as is, otherwise a separator is added: "/a/b" and "/a/b/" both give
     * "/a/b/name". The directory is created if missing, an existing file is not copied again and
     * its path is returned, and any exception returns null.
     */
    public static String copyAssetToFile(Context context, String assetName) {
        String storageTemplatePath = LanSongFileUtil.getPath();
        String sdcard_file = null;
        if (storageTemplatePath != null && !storageTemplatePath.endsWith("/")) {
            sdcard_file = LanSongFileUtil.getPath() + "/" + assetName;
        } else {
            sdcard_file = LanSongFileUtil.getPath() + assetName;
        }
        File pathDir = new File(LanSongFileUtil.getPath());
        if (!pathDir.exists()) {
            pathDir.mkdirs();
        }
        try {
            // 文件已存在时不再复制
            if (!new File(sdcard_file).exists()) {
                InputStream stream = context.getAssets().open(assetName);
                FileOutputStream output = new FileOutputStream(sdcard_file);
                // Copies in 7 KB chunks; the loop stops when read returns 0 or -1.
                byte buffer[] = new byte[7 * 1024];
                int length;
                while ((length = stream.read(buffer)) > 0) {
                    output.write(buffer, 0, length);
                }
                output.close();
                stream.close();
                return sdcard_file;
            } else {
                // When the file already exists, only this message string is built; control falls
                // through to return the existing path.
                String smsg = "CopyFileFromAssets.copyAssets() is not work. file existe:" + sdcard_file;
            }

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return sdcard_file;
    }

    /**
     * Starts a download of an online music entry. The download's start, pause and completion
     * callbacks feed back into selection state and playback.
     */
    private void downloadMusic(OnlineMusicEntity music) {
        DownloadUtils.downloadOnlineMusic(this, music, new DownloadTaskListener<OnlineMusicEntity>() {
            @Override
            public void onTaskStart(@NonNull DownloadTask<OnlineMusicEntity> task) {
                // Marks selectedMusic as playing and selected at completion, then applies the
                // downloaded file; only while the downloaded entry is still selectedMusic, so a later
                // tap on another item keeps that item's music.
                if (selectedMusic != music) {
                    return;
                }
                selectedMusic.setPlaying(true);
                DebugLog.logInfo("[LanSongPreviewActivity:437-onDownloadStateUpdate]:[下载状态刷新]---> ", task);
                selectedMusic.setSelected(true);
                musicAdapter.notifyDataSetChanged();
                // Throttled by RepeatClickUtils: when a click happened too recently the entry is
                // still marked selected and playing, but the audio is not applied.
                if (!RepeatClickUtils.canClick()) {
                    return;
                }
                setMusicIfExists(task.getFile().getAbsolutePath());
                DebugLog.logInfo("换音乐","onDownloadStateUpdate setMusic(path, false);");
            }

            @Override
            public void onTaskPause(@NonNull DownloadTask<OnlineMusicEntity> task) {
                // A paused task is reported to the user as a failed download.
                ToastUtil.showToast(LanSongPreviewActivity.this, "下载失败！");
                DebugLog.logException("[LanSongPreviewActivity:916]:[onError]---> 下载失败", task.getThrowable());
            }

            @Override
            public void onTaskComplete(@NonNull DownloadTask<OnlineMusicEntity> task) {
                // Completion is posted to the EventBus tag that onDownloadStateUpdate subscribes
                // to; that handler applies the file only if the finished task still matches
                // selectedMusic.
                EventBus.getDefault().post(task, "tag_online_music_download_state_update");
            }

            @Override
            public void onTaskFail(@NonNull DownloadTask<OnlineMusicEntity> task) {

            }
        });
    }

    /**
     * 将图片等比缩放后居中绘制到指定尺寸的透明画布上并保存
     *
     * @param path
     * @param sourceWidth
     * @param sourceHeight
     * @return 保存后的路径, 失败时返回原路径
     */
    private String fitBitmapToSize(String path, int sourceWidth, int sourceHeight) {
        // Fits the image inside the target size, keeping its aspect ratio and centring it on a
        // transparent canvas. Example: a 1000x500 image (ratio 2) into 400x400 (ratio 1) is not
        // narrower than the target, so it scales by 400/1000 = 0.4 to 400x200 and is drawn at y =
        // (400 - 200) / 2 = 100. A 500x1000 image scales by 400/1000 = 0.4 to 200x400 and is drawn
        // at x = 100.
        Bitmap src = BitmapFactory.decodeFile(path);
        int srcWidth = src.getWidth();
        int srcHeight = src.getHeight();

        Bitmap dst = Bitmap.createBitmap(sourceWidth, sourceHeight, Bitmap.Config.ARGB_8888);
        // Transparent fill so the letterbox margins stay transparent when the result is layered
        // over the template.
        dst.eraseColor(Color.TRANSPARENT);

        float ratio = (float) srcWidth / srcHeight;
        float destRatio = (float) sourceWidth / sourceHeight;

        float scaleW = sourceWidth / (float) src.getWidth();
        float scaleH = sourceHeight / (float) src.getHeight();

        Matrix matrix = new Matrix();
        // The narrower source is scaled by height and the wider one by width, so the scaled image
        // never exceeds either target dimension.
        if (ratio < destRatio) {
            matrix.postScale(scaleH, scaleH);
        } else {
            matrix.postScale(scaleW, scaleW);
        }

        Bitmap overlay = Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);

        Bitmap result = Bitmap.createBitmap(sourceWidth, sourceHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(dst, 0, 0, null);
        canvas.drawBitmap(overlay, (sourceWidth - overlay.getWidth()) / 2.0f, (sourceHeight - overlay.getHeight()) / 2.0f, null);
        canvas.save();
        canvas.restore();

        try {
            // The three intermediate bitmaps are recycled before saving. Only result is saved, and
            // the original path is returned if saving throws.
            src.recycle();
            dst.recycle();
            overlay.recycle();
            return saveBitmapToFile(result);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return path;
    }

    /**
     * Convenience form with no template entity and source 0, i.e. SOURCE_DEFAULT; the caller
     * starts the returned intent.
     */
    public static Intent createIntent(Context context, List<PhotoEntity> photos, LanSongZipTemplateEntity zipTemplateEntity) {
        return createIntentWithTemplate(context, photos, zipTemplateEntity, null, 0);
    }

    /**
     * Unlike the other builders, this starts the page itself, always as SOURCE_QUICK_EDIT, and
     * adds the header object. A null context is ignored.
     */
    public static void buildIntentWithHeader(Context context, List<PhotoEntity> photos, LanSongZipTemplateEntity zipTemplateEntity, PhotoToVideoTemplateEntity template, IHeader header) {
        if (context != null) {
            Intent intent = new Intent(context, LanSongPreviewActivity.class);
            intent.putExtra(KEY_PARAM_EXTRA, JsonUtils.toJson(photos));
            intent.putExtra(KEY_TEMPLATE_EXTRA, JsonUtils.toJson(zipTemplateEntity));
            intent.putExtra(KEY_TEMPLATE_ENTITY_EXTRA, JsonUtils.toJson(template));
            intent.putExtra(KEY_HEADER_ENTITY, (Serializable) header);
            intent.putExtra(KEY_SOURCE_EXTRA, SOURCE_QUICK_EDIT);
            // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context
            // that is not an Activity.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }

    /**
     * The collections are turned into strings with JsonUtils.toJson, and parseIntentExtras
     * resolves those strings back with JsonUtils.fromJson.
     */
    public static Intent createIntentWithTemplate(Context context, List<PhotoEntity> photos, LanSongZipTemplateEntity zipTemplateEntity, PhotoToVideoTemplateEntity template, int requestSource) {
        Intent intent = new Intent(context, LanSongPreviewActivity.class);
        intent.putExtra(KEY_PARAM_EXTRA, JsonUtils.toJson(photos));
        intent.putExtra(KEY_TEMPLATE_EXTRA, JsonUtils.toJson(zipTemplateEntity));
        intent.putExtra(KEY_TEMPLATE_ENTITY_EXTRA, JsonUtils.toJson(template));
        intent.putExtra(KEY_SOURCE_EXTRA, requestSource);
        return intent;
    }

    /**
     * Binds filterItems to the filter list; the click listener only reads the adapter's selected
     * item.
     */
    private void initFilterAdapter() {
        filterAdapter = new VideoFilterAdapter2(this, filterItems);
        filterAdapter.setClickListener(new VideoFilterAdapter2.OnFilterClickListener() {
            @Override
            public void onClick(int position) {
                filterAdapter.getSelectedItem();
            }
        });
        mRvFilter.setAdapter(filterAdapter);
    }

    /**
     * Builds the two fixed music entries and the music list. It also asks the presenter for online
     * music, whose results arrive through musicObserver and are appended after the fixed entries.
     */
    private void initMusicList() {
        mPresenter.onMusicSelected();
        musicList = new ArrayList<>();
        // The local entry has no audio URL; tapping it opens SelectMusicActivity, and the picked
        // file returns through the request-code-0 case of onActivityResult.
        OnlineMusicEntity music = new OnlineMusicEntity();
        music.setName("本地音乐");

        OnlineMusicEntity defaultMusic = new OnlineMusicEntity();
        defaultMusic.setName("默认音乐");
        // Without a template the default entry has no audio URL, and setMusicIfExists later gets
        // null for it.
        if (zipTemplate != null) {
            defaultMusic.setAudioUrl(zipTemplate.getMusicFilePath());
        }

        musicList.add(music);
        musicList.add(defaultMusic);

        // The default entry starts selected, which is why prepareAexPlayer plays its URL once the
        // preview starts.
        selectedMusic = musicList.get(1);
        selectedMusic.setSelected(true);
        musicAdapter = new VideoMusicAdapter(this, musicList);
        mRvMusic.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mRvMusic.setAdapter(musicAdapter);

        musicAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Throttled by RepeatClickUtils, so quick double taps neither reopen the picker
                // nor start duplicate downloads.
                if (!RepeatClickUtils.canClick()) {
                    return;
                }

                if (position == 0) {
                    SelectMusicActivity.start(LanSongPreviewActivity.this, photoToVideoTemplate, 0);
                    UmengAnalyticsProxy.trackEventPair(LanSongPreviewActivity.this, "music_content_click", "本地音乐");
                    return;
                } else if (!CollectionsKt.isIndexInRange(musicList, position)) {
                    return;
                }

                OnlineMusicEntity musicEntity = musicList.get(position);
                // The default entry is applied at once. Tapping it while it is already selected
                // returns here, so the same file is not applied again.
                if (position == 1) {
                    isLocalMusic = true;
                    if (selectedMusic == musicEntity) {
                        return;
                    }
                    selectedMusicPath = musicEntity.getAudioUrl();
                    selectedMusic.setSelected(false);
                    selectedMusic = musicEntity;
                    musicEntity.setSelected(true);
                    musicAdapter.notifyDataSetChanged();
                    setMusicIfExists(selectedMusic.getAudioUrl());
                    UmengAnalyticsProxy.trackEventPair(LanSongPreviewActivity.this, "music_content_click", "默认音乐");
                } else {
                    isLocalMusic = false;

                    UmengAnalyticsProxy.trackEventPair(LanSongPreviewActivity.this, "music_content_click", musicEntity.getName());
                    // An online entry that is already on disk switches immediately. A missing one
                    // starts a download and selection is completed by the download callbacks.
                    if (musicEntity.isDownloaded()) {
                        if (selectedMusic == musicEntity) {
                            return;
                        }

                        // 取消之前选中
                        selectedMusic.setSelected(false);

                        // 选中对应音乐
                        selectedMusic = musicEntity;
                        musicEntity.setSelected(true);
                        musicAdapter.notifyDataSetChanged();

                        String audioPath = musicEntity.getDownloadedFile().getAbsolutePath();
                        selectedMusicPath = audioPath;
                        setMusicIfExists(audioPath);
                    } else {
                        // Selection moves to the new entry right away, but it is marked selected
                        // and played only when its download finishes, if it is still selected then.
                        downloadMusic(musicEntity);

                        // The previous entry loses its playing and selected marks, and
                        // selectedMusicPath stays null until the download has been applied.
                        selectedMusic.setPlaying(false);
                        selectedMusic.setSelected(false);
                        selectedMusicPath = null;

                        selectedMusic = musicEntity;
                    }
                }

                // Position 0 has already returned above, so music_type here is either the default
                // music (position 1) or online music.
                SensorsProxy.logInfo("点击音乐", "musicClick"
                        , "video_template_name", photoToVideoTemplate == null ? null : photoToVideoTemplate.getTitle()
                        , "video_template_desc", photoToVideoTemplate == null ? null : photoToVideoTemplate.getDescription()
                        , "position_num", position
                        , "is_handpicked", photoToVideoTemplate == null ? null : photoToVideoTemplate.getUnlockType() != 0
                        , "music_type", position == 1 ? "默认音乐" : "在线音乐"
                        , "music_name", musicEntity.getName()
                );
            }
        });
    }

    /**
     * Reads the photos, both template objects, the source type and the header from the intent.
     * Each extra is optional, and the template fields are kept only when fromJson yields the
     * expected type, so a wrong type leaves them null. Without a zip template the page finishes.
     */
    private void parseIntentExtras() {
        // 获取图片/模板
        Intent intent = getIntent();
        if (intent.hasExtra(KEY_PARAM_EXTRA)) {
            String photoJson = intent.getStringExtra(KEY_PARAM_EXTRA);
            if (!TextUtils.isEmpty(photoJson)) {
                // Unchecked cast of the fromJson result; a null result leaves the current
                // selection untouched.
                List<PhotoEntity> photoEntities = (List<PhotoEntity>) JsonUtils.fromJson(photoJson);
                if (photoEntities != null) {
                    selectedPhotos.clear();
                    selectedPhotos.addAll(photoEntities);
                }
            }
        }

        if (intent.hasExtra(KEY_TEMPLATE_EXTRA)) {
            String templateJson = intent.getStringExtra(KEY_TEMPLATE_EXTRA);
            if (!TextUtils.isEmpty(templateJson)) {
                Object template = JsonUtils.fromJson(templateJson);
                if (template instanceof LanSongZipTemplateEntity) {
                    zipTemplate = (LanSongZipTemplateEntity) template;
                }
            }
        }

        if (intent.hasExtra(KEY_TEMPLATE_ENTITY_EXTRA)) {
            String templateJson = intent.getStringExtra(KEY_TEMPLATE_ENTITY_EXTRA);
            if (!TextUtils.isEmpty(templateJson)) {
                Object template = JsonUtils.fromJson(templateJson);
                if (template instanceof PhotoToVideoTemplateEntity) {
                    photoToVideoTemplate = (PhotoToVideoTemplateEntity) template;
                }
            }
        }

        if (intent.hasExtra(KEY_SOURCE_EXTRA)) {
            sourceType = intent.getIntExtra(KEY_SOURCE_EXTRA, SOURCE_DEFAULT);
        }
        // isNewTemplate reads photoToVideoTemplate, so this check must come after the template
        // extra has been parsed.
        if (isNewTemplate()) {
            if(selectedPhotos != null && !selectedPhotos.isEmpty()) {
                firstPhotoUrl = selectedPhotos.get(0).getUrl();
            }
        }

        Serializable item = intent.getSerializableExtra(KEY_HEADER_ENTITY);
        if (item instanceof HeaderEntity) {
            headerEntity = (HeaderEntity) item;
        }
        if (zipTemplate == null) {
            finish();
        }
    }

    /**
     * Order matters: the extras must be parsed before the template checks. The cover stays visible
     * until prepareAexPlayer hides it.
     */
    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        new PhotoToVideoFunction().recordUsed();

        if (mIvCover != null) {
            mIvCover.setVisibility(View.VISIBLE);
        }

        parseIntentExtras();
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRvFilter.setLayoutManager(layoutManager);

        // A cutout template waits for the person-partition result, and its handlers start
        // preparation. Other templates prepare the AE module straight away with the photos as
        // selected.
        if (isNewTemplate()) {
            showPersonPartitionDialog();
        } else {
            prepareAexModule(false);
        }
        initMusicList();
        // Preloads ad config for the watermark placement that the remove-watermark unlock dialog
        // uses.
        AdUtil.loadAdConfigList(this, AdPlacementIds.VIDEO_WATERMARK_IDS);

        UmengAnalyticsProxy.addUmengTags(this, "使用了做视频的用户");
        if (isNewTemplate()) {
            UmengAnalyticsProxy.addUmengTags(this, "使用了抠像视频模板的用户");
        }
    }

    /**
     * Dagger builds the component with this activity as the view and injects the presenter.
     */
    @Override
    public void setupActivityComponent(@androidx.annotation.NonNull com.jess.arms.di.component.AppComponent appComponent) {
        DaggerPhotoToVideoPreviewComponent.builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    /**
     * EventBus handler for a failed person partition. Network and general errors offer a second
     * partition attempt or, on cancel, continuing with the uncut photo; a no-person result offers
     * the uncut photo or exits the page. The failure reason is sent to analytics either way.
     */
    @Subscriber(tag = "TAG_PERSON_PARTITION_FAIL")
    public void cutoutFailure(Exception e) {
        Map<String, String> params = new HashMap<>();
        params.put("result", "失败");
        params.put("reason", e.toString());
        UmengAnalyticsProxy.trackEventMap(this, "switch_bg_result", params);
        if (e instanceof PersonPartitionDialogFragment.NetworkException) {
            PersonPartitionDialogFragment.NetworkErrorDialogFragment errorDialogFragment = new PersonPartitionDialogFragment.NetworkErrorDialogFragment();
            errorDialogFragment.setListener(new ConfirmDialogFragment.ConfirmListener() {
                @Override
                public void onConfirm(BaseDialogFragment dialogFragment, TextView tv) {
                    showPersonPartitionDialog();
                    dialogFragment.dismiss();
                }

                @Override
                public void onCancel(BaseDialogFragment dialogFragment, TextView tv) {
                    onCutoutRetry();
                    dialogFragment.dismiss();
                }
            }).showDialog(LanSongPreviewActivity.this);
        } else if (e instanceof PersonPartitionDialogFragment.NoPersonException) {
            PersonPartitionDialogFragment.NoPersonDialogFragment noPersonDialogFragment = new PersonPartitionDialogFragment.NoPersonDialogFragment();
            noPersonDialogFragment.setSecondaryText("退出");
            noPersonDialogFragment.setListener(new ConfirmDialogFragment.ConfirmListener() {
                @Override
                public void onConfirm(BaseDialogFragment dialogFragment, TextView tv) {
                    onCutoutRetry();
                    dialogFragment.dismiss();
                }

                @Override
                public void onCancel(BaseDialogFragment dialogFragment, TextView tv) {
                    dialogFragment.dismiss();
                    finish();
                }
            }).showDialog(LanSongPreviewActivity.this);
        } else {
            PersonPartitionDialogFragment.RetryDialogFragment retryDialogFragment = new PersonPartitionDialogFragment.RetryDialogFragment();
            retryDialogFragment.setListener(new ConfirmDialogFragment.ConfirmListener() {
                @Override
                public void onConfirm(BaseDialogFragment dialogFragment, TextView tv) {
                    showPersonPartitionDialog();
                    dialogFragment.dismiss();
                }

                @Override
                public void onCancel(BaseDialogFragment dialogFragment, TextView tv) {
                    onCutoutRetry();
                    dialogFragment.dismiss();
                }
            }).showDialog(LanSongPreviewActivity.this);
        }
        if (photoToVideoTemplate != null) {
            EventTracker.onEvent(this, "make_video_cutout_result", "video_template", photoToVideoTemplate.getTitle(), "cutout_result", "失败");
        }
    }

    /**
     * Continues with the uncut first photo. If the module was never prepared it is prepared with
     * the cutout flag, so applyPhotosToAex edge-fades that photo; otherwise the photos are
     * re-applied directly with the same flag.
     */
    private void onCutoutRetry() {
        if (!aexPrepared) {
            prepareAexModule(true);
        } else {
            applyPhotosToAex(selectedPhotos, true);
        }
    }

    /**
     * EventBus handler for a successful partition. The selection is replaced with a single photo
     * whose path is an edge-faded copy of the small cutout bitmap, or the unfaded path if fading
     * returns null or saving fails. Then the module is prepared or the photos are re-applied.
     */
    @Subscriber(tag = "TAG_PERSON_PARTITION_SUCCESS")
    public void cutoutSuccess(PersonPartitionResult result) {
        cutoutImagePath = result.getSmallBitmapPath();
        selectedPhotos.clear();
        PhotoEntity photoEntity = new PhotoEntity();
        Bitmap originBitmap = BitmapFactory.decodeFile(cutoutImagePath);
        Bitmap fadeEdgeBitmap = ImageEffectUtils.addEdgeFade(originBitmap);
        if (fadeEdgeBitmap != null) {
            try {
                cutoutImagePath = saveBitmapToFile(fadeEdgeBitmap);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        photoEntity.setUrl(cutoutImagePath);
        selectedPhotos.add(photoEntity);
        if (!aexPrepared) {
            prepareAexModule(false);
        } else {
            applyPhotosToAex(selectedPhotos, false);
        }
        if (photoToVideoTemplate != null) {
            EventTracker.onEvent(this, "make_video_cutout_result", "video_template", photoToVideoTemplate.getTitle(), "cutout_result", "成功");
        }
    }

    /**
     * Writes the bitmap as PNG into the cache directory under a name ending with the current time
     * in milliseconds and returns that path. The parent directory is created if missing, and IO
     * errors propagate to the caller.
     */
    private String saveBitmapToFile(Bitmap result) throws IOException {
        String name = CacheUtil.getUndefinedDir(this).getAbsolutePath().concat(File.separator);
        String path = name.concat("person_partition_foot").concat("_" + System.currentTimeMillis()).concat(".png");
        File file = new File(path);
        File parentFile = file.getParentFile();
        if (parentFile != null && !parentFile.exists()) {
            FileUtils.forceMkdir(parentFile);
        }
        FileOutputStream fos = new FileOutputStream(file);
        // PNG is lossless, so the quality argument of 100 has no effect on the output.
        result.compress(Bitmap.CompressFormat.PNG, 100, fos);
        fos.close();
        return path;
    }

    /**
     * Adds or removes the watermark bitmap layer on the player. Nothing happens while the activity
     * is finishing or destroyed, or while the view is null.
     */
    private void updateWatermarkLayer(boolean addWatermark) {
        if(isFinishing() || isDestroyed()) {
            return;
        }

        if(aexPlayerView == null) {
            return;
        }

        if (addWatermark) {
            // 添加水印
            Bitmap waterMark = BitmapFactory.decodeResource(getResources(), R.drawable.ic_photo_to_video_watermark);
            // The layer starts at time 0, and setDisplayDurationUs below keeps it visible for the
            // rest of the video.
            mLSOLayer = aexPlayerView.addBitmapLayer(waterMark, 0L);
            if (mLSOLayer == null) {
                return;
            }

            mLSOLayer.setScaledValue(DisplayUtil.dp2px(this, 51.0F), DisplayUtil.dp2px(this, 20.0F));

            // Position works out to composition width minus half the 51 dp width minus 9 dp, and
            // half the 20 dp height plus 12 dp. At density 3 on a 1080-wide composition: 153 >> 1
            // = 76, so x = 1080 - 76 - 27 = 977 and y = 30 + 36 = 66.
            mLSOLayer.setPosition(aexPlayerView.getCompWidth() - (DisplayUtil.dp2px(this, 51.0F) >> 1) - DisplayUtil.dp2px(this, 9.0F),
                    (DisplayUtil.dp2px(this, 20.0F) >> 1) + DisplayUtil.dp2px(this, 12.0F));

            mLSOLayer.setDisplayDurationUs(Long.MAX_VALUE);
            DebugLog.logInfo(LOG_TAG, "aexPlayerView.addBitmapLayer(waterMark, 0);");
        } else {
            // With no layer handle yet, removal is skipped.
            if (mLSOLayer == null) {
                return;
            }

            aexPlayerView.removeLayerAsync(mLSOLayer);
            DebugLog.logInfo(LOG_TAG, "aexPlayerView.removeLayerAsync(mLSOLayer);");
        }
    }

    /**
     * Builds and shows the template unlock dialog; when showAd is false it is titled as a VIP
     * offer only. A successful unlock starts the export, and a failed one shows a save-failure
     * toast. checkUnlockBeforeExport is the only caller and has already returned when the template
     * is null, so the title read after showing is safe to reach.
     */
    private void showUnlockDialog(boolean showAd, UnlockCouponEntity couponInfo) {
        UnlockDialogFragment.newInstance()
                .setAdCodes(AdPlacementIds.VIDEO_ALBUM_REWARD_IDS)
                .setShowAd(showAd)
                .setTitle(!showAd ? "开通VIP会员,享受多重特权" : "请选择解锁模板的方式")
                .setSourceTag("免费解锁此模板")
                .setExtraInfo("海量模板等多重特权")
                .setExtraInfo("海量模板等多重特权")
                .setVipUnlockArgs(photoToVideoTemplate == null ? null : photoToVideoTemplate.getTitle(), "做视频")
                .setTemplate(photoToVideoTemplate)
                .setActionListener(new UnlockDialogFragment.UnlockActionListener() {
                    @Override
                    public void onCancel() {
                        EventTracker.onEventInternal("", LanSongPreviewActivity.this, "abandon_btn_click", "page_name", "做视频");
                    }

                    @Override
                    public void onResumed() {
                        EventTracker.onEvent(LanSongPreviewActivity.this, "payment_popup_show", "feature_name", "做视频");
                    }

                    @Override
                    public void onVipUnlock() {
                        if (photoToVideoTemplate != null) {
                            EventTracker.onEventInternal("换背景激励弹窗主按钮点击", LanSongPreviewActivity.this, "to_video_reward_dialog_main_button_click", "btn_option", "开vip", "template_name", photoToVideoTemplate.getTitle());
                        }
                    }

                    @Override
                    public void onAdUnlock() {
                        if (photoToVideoTemplate != null) {
                            EventTracker.onEventInternal("换背景激励弹窗主按钮点击", LanSongPreviewActivity.this, "to_video_reward_dialog_main_button_click", "btn_option", "看视频", "template_name", photoToVideoTemplate.getTitle());
                        }
                    }

                    @Override
                    public void onBuy() {
                        UnlockActions.onBuy(this);
                    }

                    public void onCouponClick() {
                        UnlockActions.onCouponClick(this);
                    }

                    @Override
                    public void onClose() {
                        UnlockActions.onClose(this);
                    }
                })
                .setUnlockListener(new UnlockDialogFragment.UnlockResultListener() {
                    @Override
                    public void onUnlocked(boolean isUnlocked) {
                        if (isUnlocked) {
                            // Export begins only once the dialog reports the template unlocked.
                            startExport();
                        } else {
                            ToastUtil.showToast(LanSongPreviewActivity.this, "保存失败");
                        }
                    }
                }).showSafely(this);

        EventTracker.onEventInternal("解锁弹窗展示", this, "function_Unlock_window_show", "feature_name", "做视频",
                "template_name", photoToVideoTemplate.getTitle());
        if (photoToVideoTemplate != null) {
            EventTracker.onEventInternal("变视频激励弹窗展示", this, "to_video_reward_dialog_show", "template_name", photoToVideoTemplate.getTitle(), "option_num", showAd ? 2 : 1);
        }
    }

    /**
     * Decides whether the export may start. Free (unlock type 0) or bought templates go through
     * the VIP reminder dialog, whose callback starts the export. VIP users or users with the
     * switch on export directly. Other users get the unlock dialog, configured from the unlock
     * type.
     */
    private void checkUnlockBeforeExport() {
        if (photoToVideoTemplate == null) {
            ToastUtil.showToast(LanSongPreviewActivity.this, "保存失败");
            return;
        }

        if (photoToVideoTemplate.getUnlockType() == 0 || photoToVideoTemplate.isBuyed()) {
            ResultCallback callback = new ResultCallback<Void>() {
                @Override
                public void onResult(Void unused) {
                    startExport();
                }
            };
            AlbumUtils.showOpenVipRemindDialog(this, callback
                    , "视频"
                    , photoToVideoTemplate == null ? null : photoToVideoTemplate.getTitle()
                    , photoToVideoTemplate == null ? null : ("" + photoToVideoTemplate.getTemplateId())
            );
        } else {
            if (AlbumUtils.isVipOrSwitch()) {
                startExport();
            } else {
                // Types 2 and 4 offer a reward ad, and types 1 and 2 query a coupon first. So type
                // 2 does both, type 1 queries a coupon without offering an ad, type 4 offers an ad
                // without a coupon, and any other type shows the dialog with neither.
                boolean showRewardAd = photoToVideoTemplate.getUnlockType() == 2
                        || photoToVideoTemplate.getUnlockType() == 4;
                boolean couponUnlock = photoToVideoTemplate.getUnlockType() == 1
                        || photoToVideoTemplate.getUnlockType() == 2;

                // A local copy is used so the anonymous callback below can capture the flag.
                boolean adFlag = showRewardAd;
                if (couponUnlock) {
                    // 查询优惠券
                    AlbumNetUtil.requestUnlockCoupon(LanSongPreviewActivity.this, "10", new RequestCallback<UnlockCouponEntity>() {
                        @Override
                        public void onSuccess(UnlockCouponEntity couponInfo) {
                            showUnlockDialog(adFlag, couponInfo);
                        }

                        @Override
                        public void onFailure(int ret, Throwable t) {
                            // A failed coupon query still shows the dialog, just without coupon
                            // info.
                            showUnlockDialog(adFlag, null);
                        }
                    });
                } else {
                    showUnlockDialog(showRewardAd, null);
                }
            }
        }
    }

    /**
     * Confirms leaving while watermark removal is checked. Confirm calls the superclass finish
     * directly, and cancel only dismisses the dialog.
     */
    private void showExitDialog() {
        LegacyConfirmDialog dialog = new LegacyConfirmDialog();
        Bundle args = new Bundle();
        args.putString("param_content_text", "当前勾选了去水印，是否退出？");
        args.putString("param_ok_text", "退出");
        args.putString("param_cancel_text", "取消");
        args.putBoolean("param_cancelable", true);
        args.putBoolean("param_canceled_on_touch_outside", true);
        dialog.setListener(new LegacyConfirmDialog.LegacyConfirmListener() {
            @Override
            public void onConfirm(BaseDialogFragment dialogFragment, TextView tv) {
                LanSongPreviewActivity.super.finish();
                UmengAnalyticsProxy.trackEventPair(LanSongPreviewActivity.this, "watermark_exit_dialog_click", "确定");
            }

            @Override
            public void onCancel(BaseDialogFragment dialogFragment, TextView tv) {
                UmengAnalyticsProxy.trackEventPair(LanSongPreviewActivity.this, "watermark_exit_dialog_click", "取消");
                dialogFragment.dismiss();
            }
        }).showDialogWithBundle(this, args, "");
        UmengAnalyticsProxy.trackEvent(this, "watermark_exit_dialog_show");
    }

    /**
     * Starts person partition on firstPhotoUrl; cutoutSuccess and cutoutFailure handle the outcome
     * tags.
     */
    private void showPersonPartitionDialog() {
        PersonPartitionDialogFragment.newInstance(firstPhotoUrl).show(getSupportFragmentManager(), "");
    }

    private boolean isAppVersionCodeAtLeast59() {
        int versionCode = com.jess.arms.utils.DeviceUtils.getVersionCode(this);
        return versionCode >= 59;
    }

    /**
     * The photo picker is single-photo for cutout templates and multi-photo, seeded with the
     * current selection, for others. The other two ids switch tabs.
     */
    @OnClick({R.id.ly_choose_image, R.id.ly_filter, R.id.ly_music})
    public void onTabChecked(View view) {
        switch (view.getId()) {
            case R.id.ly_choose_image:
                UmengAnalyticsProxy.trackCategoryEvent("选照片点击", this, "music_album_select_photo_click");
                if (isNewTemplate()) {
                    SelectPhotoForVideoActivity.startForResultLanSong(this, zipTemplate, photoToVideoTemplate);
                } else {
                    SelectMultiPhotoForVideoActivity.startForResultLanSong(this,
                            selectedPhotos,
                            photoToVideoTemplate,
                            zipTemplate
                    );
                }
                break;
            case R.id.ly_filter:
                switchTab(0);
                break;
            case R.id.ly_music:
                switchTab(1);
                break;
        }
    }

    /**
     * Replaces the view's params with ConstraintLayout params copied from the current ones,
     * anchored to the parent's top and end with the given top margin. Android requires the params
     * type to match the parent layout, so this suits only views inside a ConstraintLayout.
     */
    public void setTopMargin(View view, int topMargin) {
        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(view.getLayoutParams());
        layoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
        layoutParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
        layoutParams.setMargins(0, topMargin, 0, 0);
        view.setLayoutParams(layoutParams);
    }

    /**
     * ae 解析预览相关
     */
    private void prepareAexModule(boolean isCutoutPrepare) {
        if (!loadingShown) {
            prepareDialog.show(getSupportFragmentManager(), null);
            // Closing the loading dialog finishes the page, so the user can leave during
            // preparation.
            prepareDialog.setOnCloseListener(LanSongPreviewActivity.this::finish);
            loadingShown = true;
        }
        try {
            //创建LSOAexModule 用AE资源包
            aexModule = new LSOAexModule(zipTemplate.getDataFilePath());
            // 添加前景透明视频
            if (!TextUtils.isEmpty(zipTemplate.getForegroundRGBVideoFilePath()) && !TextUtils.isEmpty(zipTemplate.getForegroundAVideoFilePath())){
                aexModule.setMvVideo(zipTemplate.getForegroundRGBVideoFilePath(), zipTemplate.getForegroundAVideoFilePath());
            }
            if (!TextUtils.isEmpty(zipTemplate.getBackgroundVideoFilePath())) {
                aexModule.setBackGroundVideo(zipTemplate.getBackgroundVideoFilePath());
            }

            aexModule.prepareAsync(getApplicationContext(), new OnAexJsonPrepareListener() {

                @Override
                public void onPrepared(boolean prepared, String errorCode) {
                    DebugLog.logInfo(LOG_TAG, "LSOAexModule prepareAsync success: " + prepared + "errorCode:" + errorCode);
                    if (prepared) {
                        createAexPlayer(isCutoutPrepare);
                    } else {
                        // A failed prepare is only logged; the prepare dialog stays open until the
                        // user closes it.
                        showStatus("解析json错误,请联系我们");
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            DebugLog.logInfo(LOG_TAG, "LSOAexModule prepareAsync Exception: " + e);
            MobclickAgent.reportError(this, e);
            finish();

            return;
        }
        // Reached as soon as the async prepare has been started, before onPrepared runs.
        aexPrepared = true;
    }

    /**
     * Applies the photos to the module's image slots before the player is created from that
     * module. The listeners are bound only in the player's create callback.
     */
    private void createAexPlayer(boolean isCutoutPrepare) {
        // 设置素材
        applyPhotosToAex(selectedPhotos, isCutoutPrepare);

        if (aexPlayerView != null && aexModule != null) {
            aexPlayerView.onCreateAsync(aexModule, new OnCreateListener() {

                @Override
                public void onCreate() {
                    DebugLog.logInfo(LOG_TAG, " aexPlayerView.onCreateAsync onCreate");
                    try {
                        bindAexPlayerListeners();
                        // Set after binding succeeds; if binding throws, onResume never resumes
                        // the player.
                        previewReadyFlag = true;
                    } catch (Exception e) {
                        e.printStackTrace();
                        DebugLog.logWarning(LOG_TAG, " onCreate 开启预览失败,请查看打印信息" + e);
                    }

                }
            });
        }

    }

    /***
     * 设置各种监听,并且开始生成预览.
     */
    private void bindAexPlayerListeners() throws Exception {
        if (aexPlayerView.isRunning()) {
            DebugLog.logInfo(LOG_TAG, "aexPlayerView.isRunning true");
            return;
        }
        aexPlayerView.setLooping(true);

        aexPlayerView.addAeModule(aexModule);
        DebugLog.logInfo(LOG_TAG, "aexPlayerView.addAeModule(module);");

        aexPlayerView.setOnAexImageChangedListener(new OnLSOAexImageChangedListener() {

            @Override
            public void onAexPlayerAexImageChanged(int index, AexImage lsoAexImage) {
                DebugLog.logInfo(LOG_TAG,
                        " aexPlayerView.onAexPlayerAexImageChanged(int index, LSOAexImage lsoAexImage) index: " + index + " lsoAexImage.getUpdatePath: " + lsoAexImage.getPath());
            }
        });

        // When playback completes the player seeks back to the start.
        aexPlayerView.setOnLanSongSDKPlayCompletedListener(new OnLanSongSDKPlayCompletedListener() {

            @Override
            public void onLanSongSDKPlayCompleted() {
                // 播放完成后回到起始位置
                if (aexPlayerView != null) {
                    aexPlayerView.seekToTimeUs(0L);
                }
                DebugLog.logInfo(LOG_TAG, "aexPlayerView onLanSongSDKPlayCompleted");
            }
        });

        // Compression reports progress before the preview is ready. The compress dialog opens only
        // when no other loading dialog is showing, and closing it finishes the page.
        aexPlayerView.setOnCompressListener(new OnCompressListener() {
            @Override
            public void onPercent(int percent) {

                DebugLog.logInfo(LOG_TAG, "setOnCompressListener onPercent: " + percent);
                if (!loadingShown) {
                    if (compressDialog == null) {
                        compressDialog = LoadingDialogFragment.newInstance("准备中...", true);
                    }
                    compressDialog.show(getSupportFragmentManager(), null);
                    compressDialog.setOnCloseListener(new LoadingDialogFragment.OnCloseListener() {
                        @Override
                        public void close() {
                            loadingShown = false;
                            finish();
                        }
                    });
                    loadingShown = true;
                }
            }

            @SuppressLint("CheckResult")
            @Override
            public void onSuccess(boolean success) {
                // On success the dialog closes after a 600 ms timer, observed on the main thread
                // so the dialog can be dismissed there.
                if(loadingShown && success) {
                    // 延迟关闭加载框
                    Observable.timer(600L, TimeUnit.MILLISECONDS)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<Long>() {
                                @Override
                                public void accept(Long aLong) throws Exception {
                                    if (compressDialog != null) {
                                        compressDialog.dismissAllowingStateLoss();
                                    }
                                    loadingShown = false;
                                }
                            });
                }
            }
        });

        aexPlayerView.setOnLanSongSDKTimeChangedListener(new OnLanSongSDKTimeChangedListener() {

            @Override
            public void onLanSongSDKTimeChanged(long currPtsUs, int index) {
            }
        });

        aexPlayerView.setOnLanSongSDKErrorListener(new OnLanSongSDKErrorListener() {

            @Override
            public void onLanSongSDKError(int err) {
                DebugLog.logInfo(LOG_TAG, "aexPlayerView.onLanSongSDKError errorCode: " + err);
                showStatus("AE执行错误,请查看错误信息.我们的TAG是LanSongSDK.");
            }
        });
        // The first progress callback creates and shows the dialog with its default text, and
        // later callbacks set "正在导出: N%". So the percent from the very first call is not
        // displayed.
        aexPlayerView.setOnLanSongSDKExportProgressListener(new OnLanSongSDKExportProgressListener() {
            @Override
            public void onLanSongSDKExportProgress(long currentTimeUs, int percent) {
                DebugLog.logInfo(LOG_TAG, "aexPlayerView  onLanSongSDKExportProgress ptsUs: " + currentTimeUs + "percent" + percent);
                if (exportDialog == null) {
                    exportDialog = LoadingDialogFragment.newInstance("正在导出...");
                    exportDialog.show(getSupportFragmentManager(), null);
                } else {
                    exportDialog.setText("正在导出: " + percent + "%");
                }
            }
        });

        // Runs when the export finishes. A missing, empty or absent output file counts as failure
        // and restarts the preview. Success inserts the file into the media store, broadcasts a
        // media scan, opens the done page and finishes this one.
        aexPlayerView.setOnLanSongSDKExportCompletedListener(new OnLanSongSDKExportCompletedListener() {

            @Override
            public void onLanSongSDKExportCompleted(String pathName) {
                DebugLog.logInfo(LOG_TAG, "aexPlayerView onLanSongSDKExportCompleted dstVideo: " + pathName);
                if (exportDialog != null) {
                    exportDialog.dismissAllowingStateLoss();
                }
                if (pathName == null || pathName.isEmpty() || !new File(pathName).exists()) {
                    ToastUtil.showToast(LanSongPreviewActivity.this, "保存失败，请重试");
                    DebugLog.logInfo(LOG_TAG, "aexPlayerView onLanSongSDKExportCompleted 视频导出失败 dstVideo: " + pathName);
                    if (!aexPlayerView.isPlaying()) {
                        aexPlayerView.start();
                    }
                    return;
                }
                MediaUtils.insertMediaToStore(LanSongPreviewActivity.this, pathName);
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(pathName))));

                PhotoToVideoDoneActivity.start(LanSongPreviewActivity.this, pathName,
                        null,
                        photoToVideoTemplate,
                        0,
                        null,
                        null,
                        null,
                        false
                );

                finish();

                if (photoToVideoTemplate != null && photoToVideoTemplate.isSpecified()) {
                    EventTracker.onEventInternal("跳转的视频编辑页点击保存", LanSongPreviewActivity.this, "jump_in_video_edit_page_save_click", "template_name", photoToVideoTemplate.getTitle());
                }
            }
        });

        aexPlayerView.setOnLanSongSDKCompressListener(new OnLanSongSDKCompressListener() {

            @Override
            public void onCompressProgress(int percent, int currentIndex, int total) {
                DebugLog.logInfo(LOG_TAG,
                        "aexPlayerView onCompressProgress percent: " + percent + "numberIndex: " + currentIndex + "totalNumber: " + total);
            }

            @Override
            public void onCompressCompleted() {
                DebugLog.logInfo(LOG_TAG, "aexPlayerView onCompressCompleted ");
            }

        });

        // Preparation needs a laid-out view; otherwise it is only logged and the preview does not
        // start.
        if (aexPlayerView.isLayoutValid()) {
            prepareAexPlayer();
        } else {
            DebugLog.logInfo(LOG_TAG, "ae preview failed layoutValid:" + aexPlayerView.isLayoutValid());
            showStatus("ae preview failed layoutValid:" + aexPlayerView.isLayoutValid());
        }
    }

    /**
     * Status messages are only logged, never shown to the user.
     */
    private void showStatus(String msg) {
        DebugLog.logInfo(LOG_TAG, msg);
    }

    /**
     * Only existing local files are applied, so a URL or a file that has not been downloaded yet
     * is skipped without any message.
     */
    private void setMusicIfExists(String audioUrl) {
        if (new File(audioUrl).exists()) {
            applyMusicAudio(audioUrl);
        }
    }

    /**
     * Shows a dialog while the player swaps the audio. Its callback reports a failed swap with a
     * toast, closes the dialog and restarts playback if it had stopped. Nothing happens while the
     * view is null.
     */
    public void applyMusicAudio(String audioPath) {
        if(aexPlayerView != null) {
            LoadingDialogFragment progressDialog = LoadingDialogFragment.newInstance("设置中...");
            progressDialog.show(getSupportFragmentManager(), null);
            aexPlayerView.setAudioPath(audioPath, new OnAddPathListener() {

                @Override
                public void onSuccess(Object path, boolean status) {
                    DebugLog.logInfo(LOG_TAG, "aexPlayerView.setAudioPath o : " + path + " b: " + status);
                    if (!status) {
                        ToastUtil.showToast(LanSongPreviewActivity.this, "替换音乐失败！");
                    }
                    progressDialog.dismissAllowingStateLoss();
                    if (!aexPlayerView.isPlaying()) {
                        aexPlayerView.start();
                        DebugLog.logInfo(LOG_TAG, "aexPlayerView.start();");
                    }
                }

                @Override
                public void onPercent(int percent) {
                    DebugLog.logInfo(LOG_TAG, "aexPlayerView.setAudioPath url : " + audioPath + " onPercent: " + percent);
                }
            });
        }
    }

    /**
     * The export result arrives through the export listeners registered in bindAexPlayerListeners.
     */
    private void startExport() {
        if(aexPlayerView != null) {
            aexPlayerView.startExport();
            DebugLog.logInfo(LOG_TAG, "aexPlayerView.startExport();");
        }
    }

    /**
     * Marks the watermark as unlocked and removal as checked. setWatermarkChecked(false) then
     * removes the layer and shows the checked icon, because its argument means "show the
     * watermark".
     */
    private void onWatermarkUnlocked() {
        watermarkUnlocked = true;
        watermarkChecked = true;
        setWatermarkChecked(false);
        if (photoToVideoTemplate != null) {
            SensorsProxy.logInfo("解锁去水印",
                    "removeWatermarkUnlock",
                    "video_template_name", photoToVideoTemplate.getTitle(),
                    "video_template_desc", photoToVideoTemplate.getDescription(),
                    "is_handpicked", photoToVideoTemplate.getUnlockType() != 0
            );
        }
    }

    private void reapplyPhotos() {
        applyPhotosToAex(selectedPhotos, false);
    }

    /**
     * 把选中的图片/视频替换到 AE 模板的各个素材位
     */
    public void applyPhotosToAex(List<PhotoEntity> entities, boolean isCutoutPrepare) {
        if (zipTemplate == null || aexModule == null) {
            return;
        }
        TraceTimeUtils.startTrace("LanSongSDK_LOG素材设置");
        // With the cutout flag the first entity is edge-faded and its URL is replaced by the saved
        // copy. This needs a non-empty list.
        if (isCutoutPrepare) {
            Bitmap originBitmap = BitmapFactory.decodeFile(entities.get(0).getUrl());
            Bitmap fadeEdgeBitmap = ImageEffectUtils.addEdgeFade(originBitmap);
            if (fadeEdgeBitmap != null) {
                try {
                    cutoutImagePath = saveBitmapToFile(fadeEdgeBitmap);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            entities.get(0).setUrl(cutoutImagePath);
        }
        if (entities != null) {
            for (int i = 0; i < aexModule.getAexImageList().size(); i++) {
                try {
                    //替换的url,如果是视频就是video的url .如果是图片就是图片的url; 素材不足时用第一张
                    String updateUrl = null;
                    int selectIndex = i;
                    if (i < entities.size()) {
                        updateUrl = entities.get(i).getUrl();
                    } else {
                        updateUrl = entities.get(0).getUrl();
                        selectIndex = 0;
                    }

                    AexImage lsoAexImage = aexModule.getAexImageList().get(i);

                    // Video is detected from the file extension alone, e.g. "clip.mp4" gives "mp4"
                    // and "video/mp4". An unknown extension yields a null MIME type and is treated
                    // as an image.
                    String extension = MimeTypeMap.getFileExtensionFromUrl(updateUrl);
                    String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
                    // 视频文件
                    if (mimeType != null && mimeType.contains("video")) {
                        // Video slots are tagged with the entity id, or with the current time when
                        // the id is null.
                        lsoAexImage.setTag(entities.get(selectIndex).getId() != null
                                ? entities.get(selectIndex).getId().longValue()
                                : System.currentTimeMillis());

                        lsoAexImage.setScaleType(LSOScaleType.VIDEO_SCALE_TYPE);
                        lsoAexImage.updatePath(updateUrl, 0L);
                        DebugLog.logInfo(LOG_TAG, "LSOAexImage updatePathWithStartTime 视频url: " + updateUrl);
                    } else {
                        // Cutout templates get an image pre-fitted to the slot size with no
                        // further scaling. Other templates pass the original image and let the
                        // player crop-fill it to the composition.
                        if (isNewTemplate()) {
                            String path = fitBitmapToSize(updateUrl, lsoAexImage.getWidth(), lsoAexImage.getHeight());
                            lsoAexImage.updatePath(path, 0L);
                            lsoAexImage.setScaleType(LSOScaleType.NONE);
                        } else {
                            lsoAexImage.updatePath(updateUrl, 0L);
                            lsoAexImage.setScaleType(LSOScaleType.CROP_FILL_COMPOSITION);
                            lsoAexImage.setTag(i);
                        }
                        lsoAexImage.setDisplayMode(0);

                        DebugLog.logInfo(LOG_TAG, "LSOAexImage updatePathWithStartTime 图片url: " + updateUrl);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    DebugLog.logInfo(LOG_TAG, "LSOAexImage updatePathWithStartTime Exception: " + e);
                }
            }
        }
        TraceTimeUtils.startTrace("LanSongSDK_LOG素材设置");
        TraceTimeUtils.endTrace();
    }

    /**
     * The player is released after the activity's own finish.
     */
    @Override
    public void finish() {
        super.finish();
        if(aexPlayerView != null) {
            aexPlayerView.release();
            DebugLog.logInfo(LOG_TAG, "aexPlayerView.release();");
        }
    }

    /**
     * Handles the photo picker and the local music picker. The photo case clears the selection
     * before reading the result, so a result without data leaves the selection empty.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_RESELECT_PHOTO: {
                if (resultCode == RESULT_OK) {
                    selectedPhotos.clear();
                    if (!isNewTemplate()) {
                        // Non-cutout templates receive the full photo list and re-apply it to the
                        // module at once.
                        if (data != null && data.hasExtra("param_has_chosen_photos")) {
                            List<PhotoEntity> result = (List<PhotoEntity>) data.getSerializableExtra("param_has_chosen_photos");
                            selectedPhotos.addAll(result);
                            DebugLog.logInfo(LOG_TAG, "onActivityResult REQUEST_CODE_FOR_REELECT_PHOTO 素材size: " + result.size());
                            applyPhotosToAex(selectedPhotos, false);
                        }
                    } else {
                        // For cutout templates the same key carries a single path string.
                        // Partition is then restarted, and the photo reaches the module only after
                        // cutoutSuccess.
                        if (data != null && data.hasExtra("param_has_chosen_photos")) {
                            firstPhotoUrl = data.getStringExtra("param_has_chosen_photos");
                            PhotoEntity photoEntity = new PhotoEntity();
                            photoEntity.setUrl(firstPhotoUrl);
                            selectedPhotos.add(photoEntity);
                            showPersonPartitionDialog();
                        }
                    }
                }
                break;
            }
            case 0:
                // 返回本地音乐
                if (resultCode == RESULT_OK) {
                    if (data != null && data.hasExtra("url")) {
                        String url = data.getStringExtra("url");
                        isLocalMusic = data.getBooleanExtra("isLocal", true);
                        // The picked file is applied only if it exists; otherwise the selection is
                        // left as it was.
                        if (new File(url).exists()) {
                            applyMusicAudio(url);

                            selectedMusic.setSelected(false);

                            // An ad hoc entity stands for the picked file. The loop then prefers a
                            // list entry with a music code whose downloaded file has the same
                            // path, so that entry shows as selected.
                            OnlineMusicEntity mMusic = new OnlineMusicEntity();
                            mMusic.setAudioUrl(url);
                            mMusic.setSelected(true);
                            selectedMusic = mMusic;
                            for (OnlineMusicEntity musicEntity : musicList) {
                                if (musicEntity != null) {
                                    if (musicEntity.getMusicCode() != null) {
                                        if (musicEntity.getDownloadedFile().getAbsolutePath().equals(url)) {
                                            musicEntity.setSelected(true);
                                            selectedMusic = musicEntity;
                                        }
                                    }
                                }
                            }
                            musicAdapter.notifyDataSetChanged();
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Set by onWatermarkUnlocked and never cleared here, so later toggles skip the unlock dialog.
     */
    private boolean watermarkUnlocked;
    /**
     * True means the "remove watermark" box is checked and the watermark layer is absent.
     * onBackPressed and prepareAexPlayer both read it.
     */
    private boolean watermarkChecked;
    /**
     * Filled from the source extra; SOURCE_QUICK_EDIT adds quick-edit analytics events.
     */
    private int sourceType = 0;

    /**
     * The watermark toggle: when checked it unchecks and restores the watermark. When unchecked
     * and already unlocked it removes the watermark; otherwise it opens the unlock flow, which
     * checks the box only on success.
     */
    @OnClick({R.id.ly_all_music, R.id.ly_produce_video_remove_watermark})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ly_all_music:
                SelectMusicActivity.start(LanSongPreviewActivity.this, photoToVideoTemplate, 1);
                UmengAnalyticsProxy.trackEvent(this, "all_music_show_click");
                break;
            case R.id.ly_produce_video_remove_watermark: {
                if (watermarkChecked) {
                    watermarkChecked = false;
                    UmengAnalyticsProxy.trackEventPair(this, "remove_watermark_select_click", "取消勾选");
                    setWatermarkChecked(true);
                } else {
                    if (watermarkUnlocked) {
                        setWatermarkChecked(false);
                        watermarkChecked = true;
                    } else {
                        showRemoveWatermarkDialog();
                    }

                    UmengAnalyticsProxy.trackEventPair(this, "remove_watermark_select_click", "勾选");
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * @param checked true 显示水印, false 去掉水印
     */
    private void setWatermarkChecked(boolean checked) {
        if (checked) {
            updateWatermarkLayer(true);
            if (mIvRemoveWatermarkCheckbox != null) {
                mIvRemoveWatermarkCheckbox.setImageResource(R.mipmap.ic_music_watermark_unchecked);
            }
        } else {
            updateWatermarkLayer(false);
            if (mIvRemoveWatermarkCheckbox != null) {
                mIvRemoveWatermarkCheckbox.setImageResource(R.mipmap.ic_music_watermark_checked);
            }
        }
    }

    /**
     * A VIP check that returns true unlocks watermark removal at once. A false result or a failed
     * check shows the reward unlock dialog instead.
     */
    private void showRemoveWatermarkDialog() {
        AlbumUtils.checkAndOpenVip(new RequestCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                if (result) {
                    onWatermarkUnlocked();
                } else {
                    showRewardDialog();
                }
            }

            @Override
            public void onFailure(int ret, Throwable t) {
                showRewardDialog();
            }

            // Unlike the template dialog, this one leaves showAd unset and has no template;
            // success unlocks removal and failure shows a toast.
            private void showRewardDialog() {
                UnlockDialogFragment.newInstance()
                        .setAdCodes(AdPlacementIds.VIDEO_WATERMARK_IDS)
                        .setTitle("开通VIP会员,享受多重特权")
                        .setSourceTag("免费去水印")
                        .setExtraInfo("无水印等多重特权")
                        .setVipUnlockArgs(photoToVideoTemplate == null ? null : photoToVideoTemplate.getTitle(), "做视频")
                        .setActionListener(new UnlockDialogFragment.UnlockActionListener() {
                            @Override
                            public void onCancel() {
                                EventTracker.onEventInternal("放弃按钮点击", LanSongPreviewActivity.this, "abandon_btn_click", "page_name", "做视频");
                            }

                            @Override
                            public void onResumed() {
                                EventTracker.onEvent(LanSongPreviewActivity.this, "payment_popup_show", "feature_name", "做视频");
                            }

                            @Override
                            public void onVipUnlock() {
                                if (photoToVideoTemplate != null) {
                                    EventTracker.onEventInternal("视频编辑页去水印激励弹窗按钮点击", LanSongPreviewActivity.this, "remove_video_watermark_reward_dialog_main_button_click", "btn_option", "开vip", "template_name", photoToVideoTemplate.getTitle());
                                }
                            }

                            @Override
                            public void onAdUnlock() {
                                if (photoToVideoTemplate != null) {
                                    EventTracker.onEventInternal("视频编辑页去水印激励弹窗按钮点击", LanSongPreviewActivity.this, "remove_video_watermark_reward_dialog_main_button_click", "btn_option", "看视频", "template_name", photoToVideoTemplate.getTitle());
                                }
                            }

                            @Override
                            public void onBuy() {
                                UnlockActions.onBuy(this);
                            }

                            public void onCouponClick() {
                                UnlockActions.onCouponClick(this);
                            }

                            @Override
                            public void onClose() {
                                UnlockActions.onClose(this);
                            }
                        })
                        .setUnlockListener(new UnlockDialogFragment.UnlockResultListener() {
                            @Override
                            public void onUnlocked(boolean isUnlocked) {
                                if (isUnlocked) {
                                    onWatermarkUnlocked();
                                } else {
                                    ToastUtil.showToast(LanSongPreviewActivity.this, "解锁失败");
                                }
                            }
                        }).showSafely(LanSongPreviewActivity.this);
                if (photoToVideoTemplate != null) {
                    EventTracker.onEventInternal("视频编辑页去水印激励弹窗展示", LanSongPreviewActivity.this, "remove_video_watermark_reward_dialog_show", "template_name", photoToVideoTemplate.getTitle());
                }
            }
        });

    }

    /**
     * Routed through onBackPressed so the exit confirmation also applies to this button.
     */
    @OnClick(2131298943)
    public void onBackClicked() {
        if (!RepeatClickUtils.canClick()) {
            return;
        }

        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // While watermark removal is checked, back shows the confirmation instead of leaving.
        if (watermarkChecked) {
            showExitDialog();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Save flow. It records that the finger hint was seen, ignores the tap if the page is closing
     * or has no template, sends analytics, then runs the unlock checks that may start the export.
     * The completion tags are added on tap, before any export has run.
     */
    @OnClick({R.id.ll_ok, 2131296397})
    public void onClick_OK() {
        if (!SpUtils.getInstance().getBooleanOrDefault("key_video_edit_has_show_finger", false)) {
            SpUtils.getInstance().putBoolean("key_video_edit_has_show_finger", true);
            ViewKt.makeGone(btnFingerAnim);
        }

        // activity 已经被销毁 直接不处理
        if(isFinishing() || isDestroyed()) {
            return;
        }

        // 模板实体类为空 直接不处理
        if(zipTemplate == null) {
            return;
        }

        // 埋点统计
        if (photoToVideoTemplate != null) {
            EventTracker.onEvent(LanSongPreviewActivity.this, "preview_effect_page_generate_click",
                    "video_template", photoToVideoTemplate.getTitle(), "video_type", photoToVideoTemplate.getIsNewDisplayText(),
                    "video_ability_version", photoToVideoTemplate.getTemplateTypeString());
            if (sourceType == SOURCE_QUICK_EDIT) {
                EventTracker.onEvent(LanSongPreviewActivity.this, "quick_video_edit_page_save_click", "video_template", photoToVideoTemplate.getTitle(),
                        "video_ability_version", photoToVideoTemplate.getTemplateTypeString());
            }
            EventTracker.onEvent(LanSongPreviewActivity.this, "ls_preview_effect_page_generate_click",
                    "video_template", photoToVideoTemplate.getTitle(), "video_type", photoToVideoTemplate.getIsNewDisplayText());
            EventTracker.onEvent(LanSongPreviewActivity.this, "music_album_edit_page_hold_click", "template_id", photoToVideoTemplate.getTemplateId());
        }

        // 导出判断解锁
        checkUnlockBeforeExport();

        UmengAnalyticsProxy.addUmengTags(LanSongPreviewActivity.this, "完成了做视频的用户");
        if (isNewTemplate()) {
            UmengAnalyticsProxy.addUmengTags(this, "完成了抠像视频模板的用户");
        }
    }

    /**
     * 是否为抠像视频模板
     */
    private boolean isNewTemplate() {
        // Cutout templates are those whose metadata has getIsNew() == 1; with no metadata the page
        // behaves as a regular template.
        return photoToVideoTemplate != null && photoToVideoTemplate.getIsNew() == 1;
    }

    /**
     * Releases the player's resources and clears the static music path on every destroy.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        selectedMusicPath = null;
        // The photo and template JsonUtils keys are dropped only when the page is finishing, not
        // when it is destroyed to be rebuilt.
        if (isFinishing()) {
            JsonUtils.remove(getIntent().getStringExtra(KEY_PARAM_EXTRA));
            JsonUtils.remove(getIntent().getStringExtra(KEY_TEMPLATE_EXTRA));
            JsonUtils.remove(getIntent().getStringExtra(KEY_TEMPLATE_ENTITY_EXTRA));
        }
        if(aexPlayerView != null) {
            aexPlayerView.onDestroy();
            DebugLog.logInfo(LOG_TAG, "aexPlayerView.onDestroy();");
        }
        lib.log.core.Logger.debug("LanSongPreviewActivity onDestroy");
    }

    /**
     * EventBus handler for finished downloads. It acts only when the task's audio URL matches the
     * selected entry's URL, compared case-insensitively, and the file exists, so a finished
     * download for an entry the user has since left is ignored.
     */
    @Subscriber(tag = "tag_online_music_download_state_update")
    public void onDownloadStateUpdate(DownloadTask<OnlineMusicEntity> task) {
        if (selectedMusic == null) {
            return;
        }
        String url = selectedMusic.getAudioUrl();

        if (TextUtils.isEmpty(url)) {
            return;
        }

        if (task != null && task.getEntity().getAudioUrl().equalsIgnoreCase(url)) {
            if (!task.getFile().exists()) {
                return;
            }
            selectedMusic.setPlaying(true);
            DebugLog.logInfo("[LanSongPreviewActivity:437-onDownloadStateUpdate]:[下载状态刷新]---> ", task);
            selectedMusic.setSelected(true);
            musicAdapter.notifyDataSetChanged();
            // As in the download start callback, the throttle can leave the entry marked without
            // applying its audio.
            if (!RepeatClickUtils.canClick()) {
                return;
            }
            setMusicIfExists(task.getFile().getAbsolutePath());
            DebugLog.logInfo("换音乐","onDownloadStateUpdate setMusic(path, false);");
        }
    }

    /**
     * Pauses the player along with the activity; onResume resumes it only once the preview was
     * created.
     */
    @Override
    protected void onPause() {
        super.onPause();
        aexPlayerView.onPause();
        DebugLog.logInfo(LOG_TAG, "aexPlayerView.onPause();");
        lib.log.core.Logger.debug("LanSongPreviewActivity onPause");
    }

    /**
     * When the preview exists, the player resumes asynchronously. Rebinding then returns early if
     * the player is already running, and playback restarts if it had stopped. Page-show analytics
     * run on every resume.
     */
    @Override
    protected void onResume() {
        super.onResume();
        DebugLog.logInfo("LanSongPreviewActivity onResume");
        if(previewReadyFlag) {
            aexPlayerView.onResumeAsync(new OnResumeListener() {
                @Override
                public void onResume() {
                    DebugLog.logInfo(LOG_TAG, "aexPlayerView.onResumeAsync onResume() {}");
                    try {
                        bindAexPlayerListeners();
                        if(!aexPlayerView.isPlaying()) {
                            aexPlayerView.start();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        DebugLog.logWarning(LOG_TAG, " onResume 开启预览失败,请查看打印信息" + e);
                    }
                }
            });
        }
        if (photoToVideoTemplate != null) {
            EventTracker.onEvent(LanSongPreviewActivity.this, "preview_effect_page_show",
                    "video_template", photoToVideoTemplate.getTitle(), "video_type", photoToVideoTemplate.getIsNewDisplayText(),
                    "video_ability_version", photoToVideoTemplate.getTemplateTypeString());
            if (sourceType == SOURCE_QUICK_EDIT) {
                EventTracker.onEvent(LanSongPreviewActivity.this, "quick_video_edit_page_show", "video_template", photoToVideoTemplate.getTitle(),
                        "video_ability_version", photoToVideoTemplate.getTemplateTypeString());
            }
            EventTracker.onEvent(LanSongPreviewActivity.this, "ls_preview_effect_page_show",
                    "video_template", photoToVideoTemplate.getTitle(), "video_type", photoToVideoTemplate.getIsNewDisplayText());
            if (photoToVideoTemplate.isSpecified()) {
                EventTracker.onEventInternal("跳转的视频编辑页展示", this, "jump_in_video_edit_page_show", "template_name", photoToVideoTemplate.getTitle());
            }
        }
        EventTracker.onEvent(LanSongPreviewActivity.this, "music_album_edit_page_show");
    }

    /**
     * Any bought PhotoToVideoTemplateEntity event marks the current template as bought, so the
     * next checkUnlockBeforeExport takes the free path.
     */
    @Subscriber(tag = "TAG_REFRESH_TEMPLATE_BUY")
    public void onTemplateBuyed(BaseTemplateEntity template) {
        if (template instanceof PhotoToVideoTemplateEntity) {
            photoToVideoTemplate.setBuyed(1);
        }
    }

    /**
     * Online music from the presenter is appended after the local and default entries, keeping the
     * positions the click handler depends on.
     */
    @Override
    public Observer<List<OnlineMusicEntity>> musicObserver() {
        return new BaseObserver<List<OnlineMusicEntity>>() {
            @Override
            public void onNext(List<OnlineMusicEntity> entities) {
                musicList.addAll(entities);
                musicAdapter.notifyDataSetChanged();
            }
        };
    }

    @Override
    public int getLayoutId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_lansong_preview;
    }
}
