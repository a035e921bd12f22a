/*
 * Turns a set of picked photos into an MP4 slideshow, then hands the result to the done screen.
 * createIntent packs photos, zip template, filter, template, music and watermark choice into
 * extras. initData unpacks them, builds a PhotoMovie from the template's segments, shows the first
 * photo as a preview and calls startGeneration. startGeneration wires a renderer into a
 * GLMovieRecorder that writes under external storage. Recorder callbacks update the progress views
 * and post progress on the event bus, while pause, resume and cancel come back as tagged event-bus
 * messages. The progress field is shared by the ad callback, requestCancel and the recorder, and
 * the resumed and generateSucceeded flags decide whether onRecordFinish or the next onResume opens
 * the done screen.
 */
package com.seldeno.picent.mvp.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.seldeno.ad.AdSlot2;
import com.seldeno.ad.adapter.AbstractAdAdapter;
import com.seldeno.picent.R;
import com.seldeno.picent.app.AdPlacementIds;
import com.seldeno.picent.app.AppConstants;
import com.seldeno.picent.app.base.BaseAlbumActivity;
import com.seldeno.picent.app.utils.AdUtil;
import com.seldeno.picent.app.utils.AlbumUtils;
import com.seldeno.picent.app.utils.JsonUtils;
import com.seldeno.picent.app.utils.SensorsProxy;
import com.seldeno.picent.app.utils.UmengAnalyticsProxy;
import com.seldeno.picent.ad.XcAdHelper;
import com.seldeno.picent.app.listener.RequestCallback;
import com.seldeno.picent.mvp.model.entity.AdConfigDbEntity;
import com.seldeno.picent.mvp.model.entity.FilterItemEntity;
import com.seldeno.picent.mvp.model.entity.PhotoToVideoTemplateEntity;
import com.seldeno.picent.mvp.model.entity.PhotoToVideoZipTemplateEntity;
import com.seldeno.picent.mvp.ui.dialogfragment.PhotoToVideoProgressDialogFragment;
import com.seldeno.picent.mvp.ui.dialogfragment.VideoGeneratingDialog;
import com.bumptech.glide.Glide;
import com.hw.photomovie.model.PhotoSource;
import com.hw.photomovie.record.GLMovieRecorder;
import com.hw.photomovie.util.MLog;
import com.litesuits.common.io.FileUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class PhotoToVideoProduceActivity extends BaseAlbumActivity {
    /**
     * 照片信息
     */
    private static final String PHOTO_KEY = "KEY_PARAM_PHOTO";
    /**
     * 特效信息
     */
    private static final String ENTITY_KEY = "KEY_PARAM_ENTITY";
    /**
     * Like PHOTO_KEY and ENTITY_KEY, this extra holds the string returned by JsonUtils.add rather
     * than the object itself, and initData turns it back into the object with JsonUtils.get.
     */
    private static final String FILTER_KEY = "KEY_PARAM_FILTER";
    /**
     * 音乐信息
     */
    private static final String MUSIC_URL_KEY = "key_param_music_url";
    /**
     * Unlike the three JSON-handle extras, the template travels as a Serializable extra and is
     * read back with getSerializableExtra.
     */
    private static final String TEMPLATE_ENTITY_KEY = "param_template_entity";
    /**
     * Read only when the extra is present; if it is absent, watermarkEnabled stays false.
     */
    private static final String WATERMARK_KEY = "KEY_PARAM_IS_ENABLE_WATERMARK";
    /**
     * Travels as an int and defaults to 0 when read in initData.
     */
    public static final String SELECTED_SIZE_KEY = "param_selected_size";

    public static final String MUSIC_NAME_KEY = "param_music_name";
    public static final String IS_LOCAL_MUSIC_KEY = "param_is_local_music";

    private static final String FRAGMENTS_STATE_KEY = "android:support:fragments";
    @BindView(R.id.progressBar)
    ProgressBar mProgressBar;
    @BindView(R.id.iv_preview)
    ImageView mIvPreview;
    @BindView(R.id.tvProgress)
    TextView mTvProgress;
    @BindView(R.id.rl_back)
    View mBack;
    @BindView(R.id.tv_prompt)
    TextView mTvPrompt;

    PhotoToVideoZipTemplateEntity zipTemplate;
    PhotoSource photos;
    com.hw.photomovie.PhotoMovie movie;
    GLMovieRecorder videoRecorder;
    com.hw.photomovie.render.GLSurfaceMovieRenderer renderer = null;
    FilterItemEntity filterItem;
    String musicUrl;
    boolean watermarkEnabled;
    private String videoPath;
    /**
     * Stays at -1 until the first progress callback. An ad that loads before recording reports
     * progress still passes the below-80 check, and requestCancel still acts because -1 is below
     * 100.
     */
    private int progress = -1;
    /**
     * Set in onRecordFinish; if the screen was paused at that moment, onResume later sees true and
     * opens the done screen.
     */
    private boolean generateSucceeded;
    /**
     * True from onResume to onPause; onRecordFinish only navigates right away while this is true.
     */
    private boolean resumed;
    private PhotoToVideoProgressDialogFragment progressDialog;
    private PhotoToVideoTemplateEntity template = null;
    private int selectedSize = 0;
    private String musicName;
    private String musicType;

    /**
     * Returns the launch intent for this screen, and its extras are exactly the ones initData
     * reads. Photos, zip template and filter are passed as JsonUtils handles, while the other
     * values are stored directly.
     */
    public static Intent createIntent(Context context, PhotoSource p, PhotoToVideoZipTemplateEntity entity, FilterItemEntity filterItem, PhotoToVideoTemplateEntity template, String musicUrl, boolean watermarkEnabled,
                                      int selectedSize, String musicName, boolean isLocalMusic) {
        String dataJson = JsonUtils.add(p);
        Intent intent = new Intent(context, PhotoToVideoProduceActivity.class);
        intent.putExtra(PHOTO_KEY, dataJson);
        intent.putExtra(ENTITY_KEY, JsonUtils.add(entity));
        intent.putExtra(FILTER_KEY, JsonUtils.add(filterItem));
        intent.putExtra(TEMPLATE_ENTITY_KEY, template);
        intent.putExtra(MUSIC_URL_KEY, musicUrl);
        intent.putExtra(WATERMARK_KEY, watermarkEnabled);
        intent.putExtra(SELECTED_SIZE_KEY, selectedSize);
        intent.putExtra(MUSIC_NAME_KEY, musicName);
        intent.putExtra(IS_LOCAL_MUSIC_KEY, isLocalMusic);
        return intent;
    }

    /**
     * Builds a unique file name from the current time, so a time of 123456 gives
     * agg_video_123456.mp4 inside the camera folder. If creating the folder fails, the exception
     * is only printed and the path is still returned.
     */
    private String createOutputPath() {
        String rootPath = Environment.getExternalStorageDirectory().toString() + File.separator + AppConstants.cameraFolder;
        String path = rootPath + File.separator + "agg_video_" + System.currentTimeMillis() + ".mp4";
        File dir = new File(rootPath);
        try {
            FileUtils.forceMkdir(dir);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return path;
    }

    private void loadAd() {
        // When the switch is off, no ad is requested and progressDialog stays null.
        if (!AlbumUtils.isLegacySwitchOn(this))
            return;
        AdUtil.loadAdConfigs(this, AdPlacementIds.RESERVED_AD_SLOT_D, 3000, new RequestCallback<List<AdConfigDbEntity>>() {
            @Override
            public void onSuccess(List<AdConfigDbEntity> entities) {
                AdSlot2 ad = new XcAdHelper.Builder(PhotoToVideoProduceActivity.this)
                        .setAdCode(AdPlacementIds.RESERVED_AD_SLOT_D[0])
                        .setTimeouts(9000, 9000, 9000, 9000, 9000)
                        .setBannerSize(275, 272)
                        .setDelayTimes(0, 0, 0, 0, 0)
                        .setAdConfigs(new ArrayList<AdConfigDbEntity>(entities))
                        .setListener(new AdSlot2.AdListener() {
                            @Override
                            public void onLoaded(AdSlot2 adSlot, AbstractAdAdapter adAdapter) {
                                // The ad dialog is skipped once recording has reached 80 percent,
                                // so an ad arriving at 85 shows nothing and generation continues
                                // without the dialog.
                                if (progress < 80) {
                                    progressDialog = new PhotoToVideoProgressDialogFragment();
                                    progressDialog.showWithAd(PhotoToVideoProduceActivity.this, adSlot);
                                }
                            }

                            @Override
                            public void onError(int errorCode, String errorMsg, String tag) {

                            }
                        }).build();
                addAd(ad);
                ad.requestAd();
            }

            @Override
            public void onFailure(int repeatCount, Throwable e) {

            }
        });
    }

    /**
     * Acts only while progress is below 100 and a recorder exists, so back presses after
     * completion do nothing. If videoRecorder.isRecording() is true, a confirmation dialog is shown
     * instead of calling cancel() and killMyself() directly.
     */
    private void requestCancel() {
        if (progress < 100 && videoRecorder != null) {
            if (videoRecorder.isRecording()) {
                VideoGeneratingDialog
                        .newInstance()
                        .show(getSupportFragmentManager(), "PhotoToVideoCancelDialogFragment");
            } else {
                videoRecorder.cancel();
                killMyself();
            }
        }
    }

    @Override
    public int getLayoutId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_photo_to_video_produce;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // The on-screen back button and the hardware back key both go through requestCancel.
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                requestCancel();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Each JSON extra is handed to JsonUtils.get and then to JsonUtils.remove; a missing or
        // empty extra leaves the matching field null.
        String photoJson = getIntent().getStringExtra(PHOTO_KEY);
        if (!TextUtils.isEmpty(photoJson)) {
            photos = (PhotoSource) JsonUtils.get(photoJson);
            JsonUtils.remove(photoJson);
        }
        String entityJson = getIntent().getStringExtra(ENTITY_KEY);
        if (!TextUtils.isEmpty(entityJson)) {
            zipTemplate = (PhotoToVideoZipTemplateEntity) JsonUtils.get(entityJson);
            JsonUtils.remove(entityJson);
        }
        String filterJson = getIntent().getStringExtra(FILTER_KEY);
        if (!TextUtils.isEmpty(filterJson)) {
            filterItem = (FilterItemEntity) JsonUtils.get(filterJson);
            JsonUtils.remove(filterJson);
        }
        if (null != getIntent() && getIntent().hasExtra(TEMPLATE_ENTITY_KEY)) {
            template = (PhotoToVideoTemplateEntity) getIntent().getSerializableExtra(TEMPLATE_ENTITY_KEY);
        }
        if (getIntent().hasExtra(MUSIC_URL_KEY)) {
            musicUrl = getIntent().getStringExtra(MUSIC_URL_KEY);
        }
        if (getIntent().hasExtra(WATERMARK_KEY)) {
            watermarkEnabled = getIntent().getBooleanExtra(WATERMARK_KEY, true);
        }
        // Unless both the zip template and the photos were restored, nothing is recorded, no ad is
        // loaded and the size and music extras are not read.
        if (zipTemplate != null && photos != null) {
            // The template decides the segments for the given photo count, and the PhotoMovie
            // pairs those segments with the photos.
            List segments = zipTemplate.getTemplateData().createMovieSegments(photos.size());
            movie = new com.hw.photomovie.PhotoMovie<>(photos, segments);
            if (movie != null) {
                if (movie.getPhotoSource() != null) {
                    // The preview uses the first photo, which assumes the source holds at least
                    // one photo.
                    String photoUrl = movie.getPhotoSource().get(0).getUri();
                    Glide.with(this).load(photoUrl).into(mIvPreview);
                }
                // Recording starts before the prompt text and the ad request, so the ad callback
                // may already see progress above -1.
                startGeneration();
            } else {
                Toast.makeText(getApplicationContext(), "无参数!", Toast.LENGTH_LONG).show();
            }

            // The longer-wait prompt appears only when photos.size() exceeds 10.
            if (photos.size() > 10) {
                mTvPrompt.setText(String.format("提示：选择照片数量越多，生成所需时间越多哦。\n您选择了%s张照片，请耐心等待哦~", photos.size()));
            }
            loadAd();
            if (getIntent() != null) {
                // Recording does not use these values; they go to the done screen and to the
                // save-result log. A missing local-music flag counts as local music.
                selectedSize = getIntent().getIntExtra(SELECTED_SIZE_KEY, 0);
                musicName = getIntent().getStringExtra(MUSIC_NAME_KEY);
                musicType = getIntent().getBooleanExtra(IS_LOCAL_MUSIC_KEY, true) ? "本地音乐" : "在线音乐";
            }
        }
    }

    public void startGeneration() {
        // Each call creates a fresh output path and recorder. The renderer, watermark, filter and
        // music must all be configured before setDataSource and startRecord.
        videoPath = createOutputPath();
        final long start = System.currentTimeMillis();
        videoRecorder = new GLMovieRecorder(this);
        videoRecorder.configOutput(720, 1280, 4000000, 30, 1, videoPath);
        // The renderer is OffscreenTemplateVideoMovieRenderer only when the zip template supplies a video file path,
        // otherwise plain GLSurfaceMovieRenderer. cancel_photo_to_video relies on this split.
        if (zipTemplate != null && zipTemplate.getTemplateVideoFilePath() != null) {
            renderer = new com.hw.photomovie.render.OffscreenTemplateVideoMovieRenderer(zipTemplate.getTemplateVideoFilePath());
        } else {
            renderer = new com.hw.photomovie.render.GLSurfaceMovieRenderer();
        }
        if (watermarkEnabled) {
            Bitmap logoBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_photo_to_video_watermark);
            // The logo is drawn in the rectangle from x 554 to 690 and y 42 to 95, an area of 136
            // by 53.
            renderer.setWaterMark(logoBitmap, new RectF(554, 42, 690, 95), 1f);
        }
        renderer.setPhotoMovie(movie);
        if (filterItem != null) {
            renderer.setMovieFilter(filterItem.initFilter());
        }
        // Below API 18 the video is recorded without music and only a toast is shown.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            Toast.makeText(getApplicationContext(), "Mix audio needs api18!", Toast.LENGTH_LONG).show();
        } else {
            // A music URL passed in the intent takes precedence over the template's own music
            // file.
            if (musicUrl != null) {
                videoRecorder.setMusic(musicUrl);
            } else if (zipTemplate != null) {
                videoRecorder.setMusic(zipTemplate.getMusicFilePath());
            }
        }
        videoRecorder.setDataSource(renderer);
        videoRecorder.startRecord(new GLMovieRecorder.OnRecordListener() {
            @Override
            public void onRecordProgress(int current, int total) {
                // Progress is the integer percent of frames done, truncated: 45 of 60 gives 75,
                // and 59 of 60 gives 98. The view updates run on the UI thread and skip any view
                // that is already null.
                progress = (int) ((float) current / total * 100);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mProgressBar != null)
                            mProgressBar.setProgress(progress);
                        if (mTvProgress != null)
                            mTvProgress.setText(String.format("正在生成视频%s%%", progress));
                        // The same percent is posted under tag_photo_to_video_progress for any
                        // other subscriber.
                        EventBus.getDefault().post(progress, "tag_photo_to_video_progress");
                    }
                });
            }

            @Override
            public void onRecordFinish(boolean result) {
                // Stored before the navigation check so onResume can still open the done screen if
                // the screen was not in the foreground.
                generateSucceeded = result;
                MLog.e("Record", "record:" + (System.currentTimeMillis() - start));

                if (result) {
                    UmengAnalyticsProxy.trackEventPair(getApplication(), "music_album_generate_result", "成功");
                    // While the screen is paused, navigation waits for onResume, which checks
                    // generateSucceeded.
                    if (resumed && generateSucceeded) {
                        PhotoToVideoDoneActivity.start(PhotoToVideoProduceActivity.this,
                                PhotoToVideoProduceActivity.this.videoPath,
                                PhotoToVideoProduceActivity.this.zipTemplate,
                                PhotoToVideoProduceActivity.this.template,
                                PhotoToVideoProduceActivity.this.selectedSize,
                                PhotoToVideoProduceActivity.this.filterItem != null ? PhotoToVideoProduceActivity.this.filterItem.name : null,
                                PhotoToVideoProduceActivity.this.musicName,
                                PhotoToVideoProduceActivity.this.musicType,
                                !PhotoToVideoProduceActivity.this.watermarkEnabled);
                        PhotoToVideoProduceActivity.this.finish();
                    }
                    // The media scan request is sent on every success, whether or not the done
                    // screen opened here.
                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(videoPath))));
                } else {
                    UmengAnalyticsProxy.trackEventPair(getApplication(), "music_album_generate_result", "失败");
                    Toast.makeText(getApplicationContext(), "视频生成失败!", Toast.LENGTH_LONG).show();
                }
                // An audio recording error is reported even when the video itself succeeded.
                if (videoRecorder.getAudioRecordException() != null) {
                    Toast.makeText(getApplicationContext(), "record audio failed:" + videoRecorder.getAudioRecordException().toString(), Toast.LENGTH_LONG).show();
                }
                // fail_reason reuses videoRecorder.getAudioRecordException(), the same value shown in the toast above.
                SensorsProxy.logInfo("视频保存结果", "videoSaveResult", "video_template_name", template != null ? template.getTitle() : null,
                        "video_template_desc", template != null ? template.getDescription() : null,
                        "is_handpicked", template == null ? null : template.getUnlockType() != 0,
                        "pic_num", selectedSize,
                        "filter_name", filterItem != null ? filterItem.name : null,
                        "music_name", musicName,
                        "music_type", musicType,
                        "is_remove_watermark", !watermarkEnabled,
                        "is_save_success", result,
                        "fail_reason", videoRecorder != null && videoRecorder.getAudioRecordException() != null ? videoRecorder.getAudioRecordException().toString() : null
                );
            }

            @Override
            public void onRecordCancel() {
                // Reached after a cancel; shows a toast and closes this screen.
                Toast.makeText(getApplicationContext(), "视频生成已取消!", Toast.LENGTH_LONG).show();
                killMyself();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Marks the screen as in the foreground and logs a page-show event with the template name.
        // If recording finished while the screen was paused, the done screen opens now and this
        // screen finishes.
        resumed = true;
        if (zipTemplate != null && zipTemplate.getTemplateData() != null) {
            UmengAnalyticsProxy.trackEventPair(this, "exit_music_album_generate_page_show", zipTemplate.getTemplateData().getName());
        }
        if (generateSucceeded) {
            PhotoToVideoDoneActivity.start(PhotoToVideoProduceActivity.this,
                    PhotoToVideoProduceActivity.this.videoPath,
                    PhotoToVideoProduceActivity.this.zipTemplate,
                    PhotoToVideoProduceActivity.this.template,
                    PhotoToVideoProduceActivity.this.selectedSize,
                    PhotoToVideoProduceActivity.this.filterItem != null ? PhotoToVideoProduceActivity.this.filterItem.name : null,
                    PhotoToVideoProduceActivity.this.musicName,
                    PhotoToVideoProduceActivity.this.musicType,
                    !PhotoToVideoProduceActivity.this.watermarkEnabled);
            PhotoToVideoProduceActivity.this.finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cleared so that a recording finishing while the screen is hidden waits for onResume
        // instead of opening the done screen.
        resumed = false;

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // progressDialog is only created when an ad loaded below 80 percent, so it may be null
        // here.
        if (progressDialog != null)
            progressDialog.dismiss();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back and home are both consumed by returning true, so neither closes the screen by
        // default; requestCancel decides what happens.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
            case KeyEvent.KEYCODE_HOME:
                requestCancel();
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * The progress argument is unused; pausing only needs a recorder to exist.
     */
    @Subscriber(tag = "pause_photo_to_video")
    public void pause_photo_to_video(int progress) {
        if (videoRecorder != null) {
            videoRecorder.pause();
        }
    }

    @Subscriber(tag = "resume_photo_to_video")
    public void resume_photo_to_video(int progress) {
        // Mirrors the pause handler and resumes the recorder if one exists.
        if (videoRecorder != null) {
            videoRecorder.resume();
        }
    }

    @Subscriber(tag = "cancel_photo_to_video")
    public void cancel_photo_to_video(int progress) {
        // The OffscreenTemplateVideoMovieRenderer gets release() called before the recorder's cancel(). If isRecording()
        // then returns false, killMyself() runs at once rather than waiting for the cancel callback.
        if (renderer != null) {
            if (renderer instanceof com.hw.photomovie.render.OffscreenTemplateVideoMovieRenderer) {
                // This local variable shadows the renderer field and is used only to call
                // release().
                com.hw.photomovie.render.OffscreenTemplateVideoMovieRenderer renderer = (com.hw.photomovie.render.OffscreenTemplateVideoMovieRenderer) PhotoToVideoProduceActivity.this.renderer;
                renderer.release();
            }
        }
        if (videoRecorder != null) {
            videoRecorder.cancel();
            if (!videoRecorder.isRecording()) {
                killMyself();
            }
        }
    }

    @Subscriber(tag = "photo_to_video_dialog_resume")
    public void photo_to_video_dialog_resume(int progress) {
        // When photos is null, the event is logged with an empty map.
        final Map map = new HashMap<>();
        if (photos != null) {
            // The photos.size() value and the template name are joined with no separator into a
            // single string value.
            map.put("temForNum", photos.size() + zipTemplate.getTemplateData().getName());
        }
        UmengAnalyticsProxy.trackEventMap(this, "exit_music_album_generate_dialog_show", map);
    }
}
