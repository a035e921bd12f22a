/*
 * Shows a looping preview of a photo-to-video template and lets the user change the filter, the
 * music, the photos and the watermark before handing everything to the production screen. Photos,
 * the zip template and the template entity arrive as JsonUtils strings in the intent. initData
 * parses them, builds the renderer and PhotoMoviePlayer, then either builds the movie from the
 * photos at once or, for cutout templates, first runs person partition; the EventBus success
 * handler composites the cut-out person onto the template background and then builds the movie.
 * The selected music, the watermark flags, audioPath, photoSource and the adapter's selected
 * filter are shared fields that the click handlers change and that onClick_OK and goToProduce read
 * again. Saving passes through an unlock check (free, bought, VIP or unlock dialog) before
 * PhotoToVideoProduceActivity is launched.
 */
package com.seldeno.picent.mvp.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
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
import com.seldeno.picent.app.utils.BitmapUtil;
import com.seldeno.picent.app.utils.CacheUtil;
import com.seldeno.picent.app.utils.DebugLog;
import com.seldeno.picent.app.utils.DownloadUtils;
import com.seldeno.picent.app.utils.EventTracker;
import com.seldeno.picent.app.utils.FunctionGuideUtils;
import com.seldeno.picent.app.utils.JsonUtils;
import com.seldeno.picent.app.utils.SensorsProxy;
import com.seldeno.picent.app.utils.ToastUtil;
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
import com.seldeno.picent.mvp.model.entity.FilterType;
import com.seldeno.picent.mvp.model.entity.HeaderEntity;
import com.seldeno.picent.mvp.model.entity.IHeader;
import com.seldeno.picent.mvp.model.entity.OnlineMusicEntity;
import com.seldeno.picent.mvp.model.entity.PersonPartitionResult;
import com.seldeno.picent.mvp.model.entity.PhotoEntity;
import com.seldeno.picent.mvp.model.entity.PhotoToVideoTemplateEntity;
import com.seldeno.picent.mvp.model.entity.PhotoToVideoZipTemplateEntity;
import com.seldeno.picent.mvp.model.entity.UnlockCouponEntity;
import com.seldeno.picent.mvp.presenter.PhotoToVideoPreviewPresenter;
import com.seldeno.picent.mvp.ui.adapter.PhotoToVideoPreviewAdapter;
import com.seldeno.picent.mvp.ui.adapter.VideoFilterAdapter2;
import com.seldeno.picent.mvp.ui.adapter.VideoMusicAdapter;
import com.seldeno.picent.mvp.ui.dialogfragment.ConfirmDialogFragment;
import com.seldeno.picent.mvp.ui.dialogfragment.LegacyConfirmDialog;
import com.seldeno.picent.mvp.ui.dialogfragment.PersonPartitionDialogFragment;
import com.seldeno.picent.mvp.ui.dialogfragment.UnlockActions;
import com.seldeno.picent.mvp.ui.dialogfragment.UnlockDialogFragment;
import com.seldeno.picent.mvp.ui.widget.AnimatorImageView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hw.photomovie.PhotoMovieFactory;
import com.hw.photomovie.PhotoMoviePlayer;
import com.hw.photomovie.model.PhotoSource;
import com.hw.photomovie.timer.IMovieTimer;
import com.hw.photomovie.render.GLSurfaceMovieRenderer;
import com.hw.photomovie.render.TemplateVideoMovieRenderer;
import com.litesuits.common.io.FileUtils;

import lib.log.core.Logger;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 照片做视频预览界面
 */
public class PhotoToVideoPreviewActivity extends BaseAlbumActivity<PhotoToVideoPreviewPresenter> implements MusicContract.View, IMovieTimer.MovieListener {
    /**
     * Page types only steer which analytics events onResume and onClick_OK send; launch always
     * passes PAGE_TYPE_QUICK_MAKE, while newIntent takes whatever the caller gives.
     */
    public static final String PAGE_TYPE_NORMAL = "page_type_normal"; //普通
    public static final String PAGE_TYPE_AUTO = "page_type_auto"; //智能自动
    public static final String PAGE_TYPE_QUICK_MAKE = "page_type_quick_make"; //秒做视频
    /**
     * onActivityResult handles this code for a new photo selection, and code 0 for a chosen music
     * path.
     */
    public static final int REQUEST_CODE_SELECT_PHOTOS = 1545;


    /**
     * Three of these extras hold strings produced by JsonUtils.toJson, which parseIntentExtras
     * turns back with fromJson and onDestroy passes to JsonUtils.remove; the header extra is a
     * plain Serializable set only by launch.
     */
    private static final String EXTRA_PARAM = "KEY_PARAM";
    private static final String EXTRA_TEMPLATE = "KEY_TEMPLATE";
    private static final String EXTRA_TEMPLATE_ENTITY = "key_template_entity";
    private static final String EXTRA_HEADER_ENTITY = "key_header_entity";
    private static final String EXTRA_PAGE_TYPE = "param_page_type";


    @BindView(R.id.ll_ok)
    LinearLayout mBtnOk;
    @BindView(R.id.tv_music)
    TextView mTvMusic;
    @BindView(R.id.view_music_indicator)
    View mViewMusicIndicator;
    @BindView(R.id.tv_filter)
    TextView mTvFilter;
    @BindView(R.id.view_filter_indicator)
    View mViewFilterIndicator;
    @BindView(R.id.iv_cover)
    ImageView mIvCover;
    @BindView(R.id.surfaceView)
    GLSurfaceView mSurfaceView;
    /**
     * Created in initData with horizontal orientation and attached to the filter list only when
     * that view was bound.
     */
    LinearLayoutManager filterLayoutManager;

    /**
     * Required: initData and initPlayer close the page without it, and buildMovie, createMovie and
     * the cutout compositing all read its template data.
     */
    PhotoToVideoZipTemplateEntity zipTemplate; //制作视频用的模板数据
    /**
     * May be null; analytics calls guard it, and isNewTemplate treats a null template as an
     * ordinary one.
     */
    PhotoToVideoTemplateEntity template; //模板数据

    @BindView(R.id.iv_produce_video_remove_watermark_checkbox)
    ImageView mIvRemoveWatermarkCheckbox;
    @BindView(R.id.ly_produce_video_remove_watermark)
    LinearLayout mLyWatermark;
    @BindView(R.id.tv_produce_video_remove_watermark_text)
    TextView mTvWatermarkText;
    @BindView(R.id.rv_music)
    RecyclerView mRvMusic;
    @BindView(R.id.rv_filter)
    RecyclerView mRvFilter;
    @BindView(R.id.ly_all_music)
    LinearLayout mLyAllMusic;
    @BindView(R.id.anim_finger)
    public AnimatorImageView btnFingerAnim;


    /**
     * Built by buildMovie from the chosen photos and later handed to the produce screen by
     * goToProduce, so it stays null until a movie has been built once.
     */
    PhotoSource photoSource;
    VideoFilterAdapter2 filterAdapter;
    /**
     * A TemplateVideoMovieRenderer when the zip template has a video file, otherwise a plain
     * GLSurfaceMovieRenderer; initPlayer releases the old one before replacing it, and the
     * watermark and filters are applied through it.
     */
    private GLSurfaceMovieRenderer videoRenderer;
    private PhotoMoviePlayer moviePlayer;
    private String pageType;
    private VideoMusicAdapter musicAdapter;
    private List<OnlineMusicEntity> onlineMusics; //线上音乐
    /**
     * The last path given to setAudioSource; buildMovie reapplies it after swapping the movie, and
     * goToProduce sends it to the produce screen.
     */
    private String audioPath;
    /**
     * The entry shown with the check mark; it starts as the default music at index 1 and can be a
     * fresh entity outside onlineMusics when a local file is picked.
     */
    private OnlineMusicEntity selectedMusic;
    /**
     * Static, so it is shared by every instance of this page; it is null while a download is
     * pending and is cleared in onDestroy.
     */
    public static String currentMusicPath;
    private boolean isLocalMusic; //是否是本地音乐
    /**
     * Once true it stays true for the life of the page, so later toggles of the checkbox no longer
     * open the unlock dialog.
     */
    private boolean watermarkUnlocked; // 水印是否已解锁（解锁后可随意切换有无水印状态）
    /**
     * Drives three things: the exit confirmation in finish, the watermark shown on the preview,
     * and the inverted watermark flag passed by goToProduce.
     */
    private boolean isWatermarkRemoved;
    /**
     * For cutout templates this is the first selected photo, the input handed to the partition
     * dialog.
     */
    private String personPhotoPath; // 人像照片路径
    private String smallBitmapPath; // 扣像出来的人像图路径
    /**
     * When set, buildMovie uses this single composite for every slot of a cutout template instead
     * of the photo URLs.
     */
    private String compositePath; // 合成图路径
    private HeaderEntity headerEntity;
    private com.hw.photomovie.PhotoMovie movie;
    /**
     * Only setupMovie uses this type; rebuilds through createMovie take their segments from the
     * template data instead.
     */
    private PhotoMovieFactory.PhotoMovieType movieType = PhotoMovieFactory.PhotoMovieType.HORIZONTAL_TRANS;


    /**
     * Passed to the photo pickers and the produce screen; onActivityResult and parseIntentExtras
     * refill it in place, so the adapter built on it sees the same list.
     */
    List<PhotoEntity> selectedPhotos = new ArrayList<>();
    PhotoToVideoPreviewAdapter selectedPhotoAdapter = new PhotoToVideoPreviewAdapter(selectedPhotos);
    List<FilterItemEntity> filterItems = new ArrayList<>();

    /**
     * The loading callbacks of the view contract are left empty, so this page shows no loading
     * state of its own.
     */
    @Override
    public void hideLoading() {

    }

    @Override
    public void showLoading() {

    }

    public void onProgress(int percent) {

    }

    public void onLoadComplete() {

    }

    public void onLoadEmpty() {

    }

    @Override
    public int getLayoutId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_photo_to_video_preview;
    }

    @Override
    public void setupActivityComponent(@androidx.annotation.NonNull com.jess.arms.di.component.AppComponent appComponent) {
        // Injection supplies mPresenter, which initMusic calls to load the online music list.
        DaggerPhotoToVideoPreviewComponent
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public Observer<List<OnlineMusicEntity>> getOnlineMusicObserver() {
        // Appends online entries after the two fixed entries that initMusic puts at positions 0
        // and 1, so those positions keep their meaning in the click handler; it relies on
        // initMusic having created the list and the adapter first.
        return new BaseObserver<List<OnlineMusicEntity>>() {
            @Override
            public void onNext(List<OnlineMusicEntity> list) {
                onlineMusics.addAll(list);
                musicAdapter.notifyDataSetChanged();
            }
        };
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {

        PhotoToVideoFunction photoToVideoFunction = new PhotoToVideoFunction();
        photoToVideoFunction.recordUsed();
        parseIntentExtras();

        // Without the zip template nothing can be rendered, so the page closes before any view
        // setup; the finish override then calls super.finish because no watermark has been removed
        // yet, and skips its event because zipTemplate is null.
        if (zipTemplate == null) {
            finish();
            return;
        }
        //模板背景图设置
        if (isNewTemplate()) {
            // The background is loaded with both Glide caches off, so it is read from the file
            // each time; buildMovie hides this cover again once the movie is built.
            if (!TextUtils.isEmpty(zipTemplate.getPersonBackgroundPath())) {
                mIvCover.setVisibility(View.VISIBLE);
                Glide.with(this).load(zipTemplate.getPersonBackgroundPath())
                        .skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(mIvCover);
            }
        }

        filterLayoutManager = new LinearLayoutManager(this);
        filterLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        if (mRvFilter != null) {
            mRvFilter.setLayoutManager(filterLayoutManager);
        }
        // initPlayer must come before buildMovie, because buildMovie and setupMovie use
        // moviePlayer.
        initPlayer();
        // Ordinary templates build the movie now; cutout templates wait until the partition result
        // arrives through EventBus, and cutoutSuccess then builds the movie.
        if (!isNewTemplate()) {
            buildMovie(selectedPhotos);  //加载图片
        } else {
            showPersonPartitionDialog(); //加载图片
        }
        //初始化滤镜效果
        initFilters();
        // 初始化音乐
        initMusic();
        // 广告配置
        AdUtil.loadAdConfigList(this, AdPlacementIds.VIDEO_WATERMARK_IDS);

        FunctionGuideUtils.markFunctionUsed(getString(R.string.function_name_video));
        UmengAnalyticsProxy.addUmengTags(this, "使用了做视频的用户");
        if (isNewTemplate()) {
            UmengAnalyticsProxy.addUmengTags(this, "使用了抠像视频模板的用户");
        }
        // The finger guide stays visible on each visit until the first tap on the OK button stores
        // this flag as true.
        if (!SpUtils.getInstance().getBooleanOrDefault("key_video_edit_has_show_finger", false)) {
            ViewKt.setVisible(btnFingerAnim);
        }
    }


    //创建mvp电影
    public void buildMovie(List<PhotoEntity> list) {
        // Slot rules by template version: version 1 gives one slot per photo; version 5 or above
        // with loop on and at least count photos also gives one slot per photo; any other version
        // of 2 or more fills exactly count slots by cycling through the photos. For cutout
        // templates with a composite, each slot uses the composite instead of the photo. A version
        // below 1 adds nothing, leaving an empty source.
        if (zipTemplate == null || zipTemplate.getTemplateData() == null) {
            return;
        }
        // A count of zero returns quietly and keeps the page open, unlike the empty photo list
        // below, which closes it.
        if (zipTemplate.getTemplateData().getCount() == 0) {
            return;
        }
        if (list.isEmpty() || list.size() == 0) {
            finish();
            return;
        }
        List<com.hw.photomovie.model.PhotoData> photoDataList = new ArrayList<>();
        // Version 1 ignores count altogether, so the movie length follows the number of photos.
        if (zipTemplate.getTemplateData().getVersion() == 1) {
            for (PhotoEntity photoEntity : list) {
                photoDataList.add(new com.hw.photomovie.model.SimplePhotoData(this, photoEntity.getUrl(), 2));
            }
        } else {
            if (zipTemplate.getTemplateData().getVersion() >= 5) {
                // Loop templates with enough photos keep every photo, even beyond count; with
                // fewer photos the cycling branch below pads the movie up to count.
                if (zipTemplate.getTemplateData().isLoop() && list.size() >= zipTemplate.getTemplateData().getCount()) {
                    for (PhotoEntity photoEntity : list) {
                        if (isNewTemplate() && !TextUtils.isEmpty(compositePath)) {
                            photoDataList.add(new com.hw.photomovie.model.SimplePhotoData(this, compositePath, 2));
                        } else {
                            photoDataList.add(new com.hw.photomovie.model.SimplePhotoData(this, photoEntity.getUrl(), 2));
                        }
                    }
                } else {
                    // Cycling example: count 5 with 2 photos picks positions 0, 1, 0, 1, 0, so the
                    // first photo appears three times.
                    for (int i = 0; i < zipTemplate.getTemplateData().getCount(); i++) {
                        int pos = i % list.size();
                        // The modulo keeps pos inside the list, so this check always passes; null
                        // entries are skipped, which leaves fewer slots than count.
                        if (pos < list.size()) {
                            PhotoEntity entity = list.get(pos);
                            if (entity != null) {
                                if (isNewTemplate() && !TextUtils.isEmpty(compositePath)) {
                                    photoDataList.add(new com.hw.photomovie.model.SimplePhotoData(this, compositePath, 2));
                                } else {
                                    photoDataList.add(new com.hw.photomovie.model.SimplePhotoData(this, entity.getUrl(), 2));
                                }
                            }
                        }
                    }
                }
            } else if (zipTemplate.getTemplateData().getVersion() >= 2) {
                for (int i = 0; i < zipTemplate.getTemplateData().getCount(); i++) {
                    int pos = i % list.size();
                    if (pos < list.size()) {
                        PhotoEntity entity = list.get(pos);
                        if (entity != null) {
                            photoDataList.add(new com.hw.photomovie.model.SimplePhotoData(this, entity.getUrl(), 2));
                        }
                    }
                }
            }


        }
        // The static cover is hidden once the movie can draw over it.
        if (isNewTemplate()) {
            mIvCover.setVisibility(View.GONE);
        }
        photoSource = new PhotoSource(photoDataList);

        // The else branch is the usual one, because initData runs initPlayer first; it pauses
        // playback, builds a movie from the template segments for the new photos, reapplies the
        // chosen audio, installs a listener that starts playback when prepared, then prepares.
        if (moviePlayer == null) {
            setupMovie();
        } else {
            moviePlayer.pause();
            // createMovie asks the template for as many segments as there are photo data entries,
            // so slots and segments line up one to one.
            movie = createMovie(photoSource);
            moviePlayer.setDataSource(movie);
            // audioPath is null until setAudioSource has run once; initPlayer sets it from the
            // template music, so it is normally present here.
            if (audioPath != null) {
                playAudio(audioPath);
            }
            moviePlayer.setOnPreparedListener(new PhotoMoviePlayer.OnPreparedListener() {
                @Override
                public void onPrepared(PhotoMoviePlayer player, int width, int height) {
                    moviePlayer.start();
                }

                @Override
                public void onError(PhotoMoviePlayer player) {
                    com.hw.photomovie.util.MLog.e("onPrepare", "onPrepare error");
                }

                @Override
                public void onProgress(PhotoMoviePlayer player, float progress) {

                }
            });
            // prepare triggers onPrepared above, which starts playback; the listener is set before
            // this call so that callback is not lost.
            moviePlayer.prepare();

        }

    }


    /**
     * Records the partition failure, then picks a dialog by exception type. For a network error or
     * any other error, confirm retries partition and cancel rebuilds from the current photos. For
     * no person found, confirm rebuilds and cancel closes the page. A rebuild with no composite
     * yet falls back to the plain photo URLs in buildMovie.
     */
    @Subscriber(tag = "TAG_PERSON_PARTITION_FAIL")
    public void cutoutFailure(Exception e) {
        // 采集抠像的失败原因
        Map<String, String> map = new HashMap<>();
        map.put("result", "失败");
        map.put("reason", e.toString());
        UmengAnalyticsProxy.trackEventMap(this, "switch_bg_result", map);
        // Only the exception types nested in PersonPartitionDialogFragment get their own dialogs;
        // anything else goes to the retry dialog.
        if (e instanceof PersonPartitionDialogFragment.NetworkException) {
            new PersonPartitionDialogFragment.NetworkErrorDialogFragment().setListener(new ConfirmDialogFragment.ConfirmListener() {
                @Override
                public void onConfirm(BaseDialogFragment dialog, TextView view) {
                    showPersonPartitionDialog();
                    dialog.dismiss();
                }

                @Override
                public void onCancel(BaseDialogFragment dialog, TextView view) {

                    reloadPhotos();
                    dialog.dismiss();
                }
            }).showDialog(this);
        } else if (e instanceof PersonPartitionDialogFragment.NoPersonException) {
            new PersonPartitionDialogFragment.NoPersonDialogFragment().setListener(new ConfirmDialogFragment.ConfirmListener() {
                @Override
                public void onConfirm(BaseDialogFragment dialog, TextView view) {

                    reloadPhotos();
                    dialog.dismiss();
                }

                @Override
                public void onCancel(BaseDialogFragment dialog, TextView view) {
                    dialog.dismiss();
                    finish();
                }
            }).showDialog(this);
        } else { // something else
            new PersonPartitionDialogFragment.RetryDialogFragment().setListener(new ConfirmDialogFragment.ConfirmListener() {
                @Override
                public void onConfirm(BaseDialogFragment dialog, TextView view) {

                    showPersonPartitionDialog();
                    dialog.dismiss();
                }

                @Override
                public void onCancel(BaseDialogFragment dialog, TextView view) {
                    reloadPhotos();
                    dialog.dismiss();
                }
            }).showDialog(this);
        }
        if (template != null) {
            EventTracker.onEvent(this, "make_video_cutout_result", "video_template", template.getTitle(), "cutout_result", "失败");
        }
    }

    /**
     * Scales the cut-out person to fit the template's person rectangle while keeping its aspect
     * ratio, centring it along the axis with spare room. Example: a 400x200 cut-out into a 300x300
     * rectangle gives a factor of 400/300, a drawn height of 150 and a top offset of (300-150)/2 =
     * 75. The result is written to a PNG whose path goes into compositePath, and the movie is
     * rebuilt.
     */
    @Subscriber(tag = "TAG_PERSON_PARTITION_SUCCESS")
    public void cutoutSuccess(PersonPartitionResult personPartitionResult) {
        smallBitmapPath = personPartitionResult.getSmallBitmapPath();  //返回扣像的图片路径
        Bitmap bigBitmap = null, smallBitmap = null;
        Paint paint = new Paint();
        try {
            // A Canvas can only draw into a mutable bitmap, hence the mutable copy; RGB_565 stores
            // no alpha, so the background loses any transparency.
            bigBitmap = BitmapUtil.decodeFilePath(zipTemplate.getPersonBackgroundPath()).copy(Bitmap.Config.RGB_565, true);
            smallBitmap = BitmapUtil.decodeFilePath(smallBitmapPath);
            Canvas canvas = new Canvas(bigBitmap);
            Rect rect = new Rect(0, 0, smallBitmap.getWidth(), smallBitmap.getHeight());
            RectF location = zipTemplate.getTemplateData().getPersonLocation();
            RectF target = new RectF();
            // Wider than tall: the cut-out spans the full rectangle width and its scaled height is
            // centred vertically.
            if (rect.width() > rect.height()) {
                float interHeight = 0;
                // A rectangle with zero width leaves the height at 0, so nothing visible is drawn
                // instead of dividing by zero.
                if (location.width() != 0) {
                    float disFactor = rect.width() / location.width();
                    interHeight = rect.height() / disFactor;
                }
                target.left = location.left;
                target.top = location.top + (location.height() - interHeight) / 2;
                target.right = location.right;
                target.bottom = target.top + interHeight;
            } else {
                float interWidth = 0;
                if (location.height() != 0) {
                    float disFactor = rect.height() / location.height();
                    interWidth = rect.width() / disFactor;
                }
                target.left = location.left + (location.width() - interWidth) / 2;
                target.top = location.top;
                target.right = target.left + interWidth;
                target.bottom = location.bottom;
            }
            canvas.drawBitmap(smallBitmap, rect, target, paint);
            compositePath = saveCompositeBitmap(bigBitmap); //图片合成
        } catch (Exception e) {
            Logger.error(e);
        } finally {
            // Both bitmaps are recycled after saving, so the composite survives only in the saved
            // file.
            if (bigBitmap != null && !bigBitmap.isRecycled()) {
                bigBitmap.recycle();
            }
            if (smallBitmap != null && !smallBitmap.isRecycled()) {
                smallBitmap.recycle();
            }
        }
        // Runs even when compositing threw; compositePath then keeps its earlier value, and the
        // movie uses either the older composite or the photos.
        reloadPhotosAfterCutout();
        if (template != null) {
            EventTracker.onEvent(this, "make_video_cutout_result", "video_template", template.getTitle(), "cutout_result", "成功");
        }
    }

    /**
     * Builds fresh ConstraintLayout params from the view's current ones, pins the view to the
     * parent's top and end, and sets only a top margin, so any other margins become zero.
     */
    public void setViewTopMargin(View view, int topMargin) {
        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(view.getLayoutParams());
        layoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
        layoutParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
        layoutParams.setMargins(0, topMargin, 0, 0);
        view.setLayoutParams(layoutParams);
    }

    public void playAudio(String audioPath) {
        setAudioSource(audioPath, true);
    }

    /**
     * With playAudio true and the player running, pausing then starting applies the new source to
     * the running playback; when the player is paused, the source is only stored for the next
     * start.
     */
    public void setAudioSource(String audioPath, boolean playAudio) {
        // Without moviePlayer the call is dropped, and neither audioPath nor currentMusicPath
        // changes.
        if (moviePlayer == null) {
            return;
        }
        moviePlayer.setMusic(audioPath);
        if (playAudio) {
            if (moviePlayer.isPlaying()) {
                moviePlayer.pause();
                moviePlayer.start();
            }
        }
        this.audioPath = audioPath;
        currentMusicPath = audioPath;
    }

    /**
     * With the watermark removed the page stays open behind a confirmation, whose confirm button
     * calls super.finish. The cancel event is logged in both branches whenever a zip template
     * exists, even when the user later stays.
     */
    @Override
    public void finish() {
        if (isWatermarkRemoved) {
            showExitDialog();
        } else {
            super.finish();
        }
        if (zipTemplate == null) {
            return;
        }
        UmengAnalyticsProxy.trackEventPair(this, "preview_effect_page_cancel_click", zipTemplate.getTemplateData().getName());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_SELECT_PHOTOS:
                if (resultCode == RESULT_OK) {
                    // The old selection is cleared before the extras are checked, so a result
                    // without the expected extra leaves the list empty and the movie unchanged.
                    selectedPhotos.clear();
                    if (!isNewTemplate()) {
                        // Ordinary templates get back a serialized list of photos and rebuild
                        // right away.
                        if (data != null && data.hasExtra("param_has_chosen_photos")) {
                            List<PhotoEntity> photoEntities =
                                    (List<PhotoEntity>) data.getSerializableExtra("param_has_chosen_photos");
                            selectedPhotos.addAll(photoEntities);
                            buildMovie(selectedPhotos);
                        }
                    } else {
                        // Cutout templates get back one path string instead, which becomes the
                        // only photo and is sent through partition again; the movie is rebuilt
                        // later by cutoutSuccess.
                        if (data != null && data.hasExtra("param_has_chosen_photos")) {
                            personPhotoPath = data.getStringExtra("param_has_chosen_photos");
                            PhotoEntity photoEntity = new PhotoEntity();
                            photoEntity.setUrl(personPhotoPath);
                            selectedPhotos.add(photoEntity);
                            showPersonPartitionDialog();
                        }
                    }
                }
                break;
            //选择音乐
            case 0:
                // A missing file is ignored. Otherwise the old selection is cleared and a fresh
                // entity holding the local path is selected, unless an online entry's downloaded
                // file has the same path, in which case that entry is selected instead.
                if (resultCode == RESULT_OK && data != null && data.hasExtra("url")) {
                    String localPath = data.getStringExtra("url");
                    isLocalMusic = data.getBooleanExtra("isLocal", true);
                    File localFile = new File(localPath);
                    if (localFile.exists()) {
                        setAudioSource(localPath, true);
                        selectedMusic.setSelected(false);
                        selectedMusic = new OnlineMusicEntity();
                        selectedMusic.setAudioUrl(localPath);
                        selectedMusic.setSelected(true);
                        for (OnlineMusicEntity musicEntity : onlineMusics) {
                            // Entries without a music code, such as the local and default
                            // placeholders, are skipped, so getDownloadedFile is only asked of
                            // online entries.
                            if (musicEntity != null && musicEntity.getMusicCode() != null) {
                                if (musicEntity.getDownloadedFile().getAbsolutePath().equals(localPath)) {
                                    musicEntity.setSelected(true);
                                    selectedMusic = musicEntity;
                                }
                            }
                        }
                        musicAdapter.notifyDataSetChanged();
                    }
                }
                break;

        }
    }

    //同步UI
    private void updateWatermarkState(boolean checked) {
        // checked true means the watermark is shown and the box is empty, false means it is
        // removed and the box is ticked; the click is logged in both cases, including when
        // onWatermarkUnlocked calls this.
        if (checked) {
            // 展示水印，展示空选框
            setWatermarkVisible(true);
            if (mIvRemoveWatermarkCheckbox != null) {
                mIvRemoveWatermarkCheckbox.setImageResource(R.mipmap.ic_music_watermark_unchecked);
            }
        } else {
            // 移除水印，展示勾选框
            setWatermarkVisible(false);
            if (mIvRemoveWatermarkCheckbox != null) {
                mIvRemoveWatermarkCheckbox.setImageResource(R.mipmap.ic_music_watermark_checked);
            }
        }
        SensorsProxy.logInfo("点击去水印", "removeWatermarkClick", "video_template_name",
                template != null ? template.getTitle() : null,
                "video_template_desc", template != null ? template.getDescription() : null,
                "is_handpicked", template == null ? null : template.getUnlockType() != 0,
                "click_type", checked ? "取消去水印" : "去水印");
    }

    //去水印
    private void requestRemoveWatermark() {
        // VIP users unlock removal at once; non-VIP users, and any failure of the check, get the
        // reward dialog, where a successful unlock ends in the same onWatermarkUnlocked.
        AlbumUtils.checkAndOpenVip(new RequestCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean vip) {
                if (vip) {
                    onWatermarkUnlocked();
                } else {
                    showRewardDialog();
                }
            }

            @Override
            public void onFailure(int code, Throwable e) {
                showRewardDialog();
            }

            // Kept inside the callback so that both the non-VIP branch and the failure branch open
            // the same dialog.
            private void showRewardDialog() {
                UnlockDialogFragment.newInstance()
                        .setAdCodes(AdPlacementIds.VIDEO_WATERMARK_IDS)
                        .setTitle("开通VIP会员,享受多重特权")
                        .setSourceTag("免费去水印")
                        .setExtraInfo("无水印等多重特权")
                        .setVipUnlockArgs(template == null? null : template.getTitle(),"做视频")
                        .setActionListener(new UnlockDialogFragment.UnlockActionListener() {

                            @Override
                            public void onCancel() { // 放弃按钮点击
                                EventTracker.onEventInternal("放弃按钮点击", PhotoToVideoPreviewActivity.this,
                                        "abandon_btn_click",
                                        "page_name", "做视频");

                            }

                            @Override
                            public void onResumed() {
                                EventTracker.onEvent(PhotoToVideoPreviewActivity.this, "payment_popup_show", "feature_name", "做视频");
                            }

                            @Override
                            public void onVipUnlock() {
                                // 开vip主按钮点击
                                if (template != null) {
                                    EventTracker.onEventInternal("视频编辑页去水印激励弹窗按钮点击", PhotoToVideoPreviewActivity.this,
                                            "remove_video_watermark_reward_dialog_main_button_click",
                                            "btn_option", "开vip",
                                            "template_name", template.getTitle());
                                }
                            }

                            @Override
                            public void onAdUnlock() {
                                // 看视频主按钮点击
                                if (template != null) {
                                    EventTracker.onEventInternal("视频编辑页去水印激励弹窗按钮点击", PhotoToVideoPreviewActivity.this,
                                            "remove_video_watermark_reward_dialog_main_button_click",
                                            "btn_option", "看视频",
                                            "template_name", template.getTitle());
                                }
                            }

                            @Override
                            public void onReset() {
                                // This and the two handlers below pass the action listener itself
                                // to UnlockActions, not the activity.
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
                            public void onUnlocked(boolean unlock) {
                                // Only a true result removes the watermark; a false result only
                                // shows a toast and leaves both watermark flags unchanged.
                                if (unlock) {
                                    onWatermarkUnlocked();
                                } else {
                                    ToastUtil.showToast(PhotoToVideoPreviewActivity.this,"解锁失败");
                                }
                            }
                        }).showSafely(PhotoToVideoPreviewActivity.this);
                if (PhotoToVideoPreviewActivity.this.template != null) {
                    EventTracker.onEventInternal("视频编辑页去水印激励弹窗展示",PhotoToVideoPreviewActivity.this,
                            "remove_video_watermark_reward_dialog_show",
                            "template_name", PhotoToVideoPreviewActivity.this.template.getTitle());
                }
            }

        });
    }

    /**
     * Sets both flags and removes the watermark, so later checkbox taps switch freely without
     * another unlock.
     */
    private void onWatermarkUnlocked() {
        watermarkUnlocked = true;
        isWatermarkRemoved = true;
        updateWatermarkState(false);
        if (template != null) {
            SensorsProxy.logInfo("解锁去水印", "removeWatermarkUnlock",
                    "video_template_name", template.getTitle(),
                    "video_template_desc", template.getDescription(),
                    "is_handpicked", template.getUnlockType() != 0);
        }
    }

    //显示或移除视频水印 (actionTag：true: 显示水印   false: 移除水印)
    private void setWatermarkVisible(boolean actionTag) {
        // Skipped while the page is closing or the surface is not bound; both the renderer
        // watermark calls rely on the surface size.
        if (isFinishing() || isDestroyed() || mSurfaceView == null) {
            return;
        }
        if (actionTag) {
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_photo_to_video_watermark);
            int width = mSurfaceView.getWidth();
            int height = mSurfaceView.getHeight();
            // Positions come from a 720x1280 reference frame scaled to the surface; on a 1080x1920
            // surface both ratios are 1.5, giving the rectangle 831, 63, 1035, 142.5. On a surface
            // of size 0 the rectangle collapses to zero.
            float widthRatio = width / 720f;
            float heightRatio = height / 1280f;

            RectF rectF = new RectF(554 * widthRatio, 42 * heightRatio, 690 * widthRatio, 95 * heightRatio);
            videoRenderer.setWaterMark(bitmap, rectF, 1.0f);
        } else {
            videoRenderer.removeWaterMark();
        }
    }

    /**
     * Both reload helpers simply rebuild from selectedPhotos; buildMovie picks the composite or
     * the photos by itself.
     */
    private void reloadPhotosAfterCutout() {
        buildMovie(selectedPhotos);
    }

    private void reloadPhotos() {
        buildMovie(selectedPhotos);
    }

    /**
     * Index 0 selects the filter tab and any other index selects the music tab; the active label
     * becomes 20sp black bold and the other 16sp gray, and the all-music link is shown only with
     * the music tab.
     */
    private void selectTab(int index) {
        if (index == 0) {
            //滤镜
            mTvFilter.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            mTvFilter.setTextColor(ContextCompat.getColor(this, R.color.black));
            mTvFilter.setTypeface(null, Typeface.BOLD);
            ViewKt.setVisible(mViewFilterIndicator);
            //音乐
            mTvMusic.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            mTvMusic.setTextColor(ContextCompat.getColor(this, R.color.gray_666666));
            mTvMusic.setTypeface(null, Typeface.NORMAL);
            ViewKt.makeInvisible(mLyAllMusic);
            ViewKt.setVisible(mRvFilter);
            ViewKt.makeInvisible(mRvMusic);
            ViewKt.makeInvisible(mViewMusicIndicator);
        } else {
            //音乐
            mTvMusic.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            mTvMusic.setTextColor(ContextCompat.getColor(this, R.color.black));
            mTvMusic.setTypeface(null, Typeface.BOLD);
            ViewKt.setVisible(mViewMusicIndicator);
            //滤镜
            mTvFilter.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            mTvFilter.setTextColor(ContextCompat.getColor(this, R.color.gray_666666));
            mTvFilter.setTypeface(null, Typeface.NORMAL);
            ViewKt.setVisible(mLyAllMusic);
            ViewKt.setVisible(mRvMusic);
            ViewKt.makeInvisible(mRvFilter);
            ViewKt.makeInvisible(mViewFilterIndicator);
        }
    }

    /**
     * Starts the download; playback is switched by onTaskStart for the entry still selected, and
     * by the EventBus update that onTaskComplete posts.
     */
    private void downloadMusic(OnlineMusicEntity musicEntity) {
        DownloadUtils.downloadOnlineMusic(this, musicEntity, new DownloadTaskListener<OnlineMusicEntity>() {
            @Override
            public void onTaskStart(@NonNull DownloadTask<OnlineMusicEntity> task) {
                // Applies only while the downloaded entry is still selectedMusic (the click handler
                // moved it to the tapped item); if another item was tapped since, its music stays.
                // The source is set with playAudio false, skipping the restart step in
                // setAudioSource.
                if (selectedMusic != musicEntity) {
                    return;
                }
                selectedMusic.setPlaying(true);
                DebugLog.logInfo("[PhotoToVideoPreviewActivity:613]:[onComplete]---> 下载完成", task);
                selectedMusic.setSelected(true);
                musicAdapter.notifyDataSetChanged();
                setAudioSource(task.getFile().getAbsolutePath(), false);
            }

            @Override
            public void onTaskPause(@NonNull DownloadTask<OnlineMusicEntity> task) {
                ToastUtil.showToast(PhotoToVideoPreviewActivity.this, "下载失败！");
                DebugLog.logException("[PhotoToVideoPreviewActivity:609]:[onError]---> 下载失败", task.getThrowable());
            }

            @Override
            public void onTaskComplete(@NonNull DownloadTask<OnlineMusicEntity> task) {
                // The posted task reaches onDownloadStateUpdate in this page, which sets the audio
                // only when the task URL matches the selected entry.
                EventBus.getDefault().post(task, "tag_online_music_download_state_update");
            }

            @Override
            public void onTaskFail(@NonNull DownloadTask<OnlineMusicEntity> task) {

            }
        });
    }

    /**
     * Without a zip template this returns null, which buildMovie would pass on to the player as
     * its data source.
     */
    private com.hw.photomovie.PhotoMovie createMovie(PhotoSource source) {
        //得到动作segments
        List list;
        if (zipTemplate != null) {
            list = zipTemplate.getTemplateData().createMovieSegments(source.getSourceData().size());
        } else {
            return null;
        }
        com.hw.photomovie.PhotoMovie movie = new com.hw.photomovie.PhotoMovie<>(source, list);
        return movie;
    }

    //设置movie
    private void setupMovie() {
        movie = PhotoMovieFactory.generatePhotoMovie(photoSource, movieType);
        moviePlayer.setDataSource(movie);
        moviePlayer.prepare();
    }

    /**
     * 启动方式
     *
     * @param selectedPhotos 选中的图片
     */
    public static Intent newIntent(Context context, String pageType, List<PhotoEntity> selectedPhotos, PhotoToVideoZipTemplateEntity zipTemplate, PhotoToVideoTemplateEntity mTemplate) {
        // Unlike launch, this only builds the intent, keeps the caller's page type and adds no
        // header extra.
        Intent intent = new Intent(context, PhotoToVideoPreviewActivity.class);
        intent.putExtra(EXTRA_PAGE_TYPE, pageType);
        intent.putExtra(EXTRA_PARAM, JsonUtils.toJson(selectedPhotos));
        intent.putExtra(EXTRA_TEMPLATE, JsonUtils.toJson(zipTemplate));
        intent.putExtra(EXTRA_TEMPLATE_ENTITY, JsonUtils.toJson(mTemplate));
        return intent;
    }

    //初始化滤镜
    private void initFilters() {
        // Clearing first keeps the list from doubling if this runs again; the add order fixes each
        // filter's position, with the first entry applying no filter.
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

                // The filter comes from the adapter's selected item rather than from position; the
                // logged position is shifted down by one.
                FilterItemEntity filterItem = filterAdapter.getSelectedItem();
                if (filterItem != null) {
                    videoRenderer.setMovieFilter(filterItem.initFilter());
                    UmengAnalyticsProxy.trackEventPair(PhotoToVideoPreviewActivity.this, "music_album_filter_effect_click", filterItem.name);

                    SensorsProxy.logInfo("点击滤镜", "filterClick",
                            "video_template_name", template == null ? null : template.getTitle(),
                            "video_template_desc", template == null ? null : template.getDescription(),
                            "position_num", position - 1,
                            "is_handpicked", template == null ? null : template.getUnlockType() != 0,
                            "filter_name", filterAdapter == null || filterAdapter.getSelectedItem() == null? null : filterAdapter.getSelectedItem().name);
                }
            }
        });
        mRvFilter.setAdapter(filterAdapter);
    }


    /**
     * Releases any previous renderer, picks a renderer by whether the template has a video file,
     * posts the initial watermark, and replaces the player with a looping one that starts itself
     * once prepared, playing the template's music.
     */
    private void initPlayer() {

        if (zipTemplate == null) {
            finish();
            return;
        }
        if (videoRenderer != null) {
            videoRenderer.release();
        }
        String templateVideo = zipTemplate.getTemplateVideoFilePath();
        if (templateVideo != null) {
            videoRenderer = new TemplateVideoMovieRenderer(mSurfaceView, templateVideo);
        } else {
            videoRenderer = new GLSurfaceMovieRenderer(mSurfaceView);
        }
        // Posted so it runs after this call, when the surface normally has its laid-out size for
        // the watermark scaling; by then the page may be closing or the renderer cleared, hence
        // the guards.
        mSurfaceView.post(new Runnable() {
            @Override
            public void run() {
                if (isFinishing()) {
                    return;
                }
                if (isDestroyed()) {
                    return;
                }
                if (videoRenderer == null) {
                    return;
                }
                if (!isWatermarkRemoved) {
                    setWatermarkVisible(true);
                }
            }
        });
        // The old player is only paused before being replaced by a new one built on the
        // application context.
        if (moviePlayer != null) {
            moviePlayer.pause();
        }
        moviePlayer = new PhotoMoviePlayer(getApplicationContext());
        // videoRenderer is assigned above and must exist before it is handed to the new
        // moviePlayer.
        moviePlayer.setMovieRenderer(videoRenderer);

        moviePlayer.setMovieListener(this);
        moviePlayer.setLoop(true);
        //准备完成后开始播放
        moviePlayer.setOnPreparedListener(new PhotoMoviePlayer.OnPreparedListener() {
            @Override
            public void onPrepared(PhotoMoviePlayer player, int width, int height) {
                moviePlayer.start();
            }

            @Override
            public void onError(PhotoMoviePlayer player) {
                com.hw.photomovie.util.MLog.e("onPrepare", "onPrepare error");
            }

            @Override
            public void onProgress(PhotoMoviePlayer player, float progress) {

            }
        });
        // Starts with the template's music. setAudioSource drops the call without moviePlayer,
        // so this must stay after the player is created.
        playAudio(zipTemplate.getMusicFilePath());
    }


    //音乐
    private void initMusic() {
        // The presenter is asked to load online music, which arrives through
        // getOnlineMusicObserver and is appended after the two fixed entries built below.
        mPresenter.onMusicSelected();
        onlineMusics = new ArrayList<>();
        OnlineMusicEntity local = new OnlineMusicEntity();
        local.setName("本地音乐");
        OnlineMusicEntity defaultMusic = new OnlineMusicEntity();
        defaultMusic.setName("默认音乐");
        if (zipTemplate != null) {
            defaultMusic.setAudioUrl(zipTemplate.getMusicFilePath());
        }

        onlineMusics.add(local); //选择本地音乐的item
        onlineMusics.add(defaultMusic); //默认音乐
        // The default template music starts selected, matching the music that initPlayer already
        // plays.
        selectedMusic = onlineMusics.get(1);
        selectedMusic.setSelected(true); //有√

        musicAdapter = new VideoMusicAdapter(this, onlineMusics);
        if (mRvMusic != null) {
            mRvMusic.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        }
        mRvMusic.setAdapter(musicAdapter);

        musicAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Position 0 opens the music picker; its result comes back through
                // onActivityResult with code 0.
                if (position == 0) {
                    SelectMusicActivity.start(PhotoToVideoPreviewActivity.this, template, 0);
                    UmengAnalyticsProxy.trackEventPair(PhotoToVideoPreviewActivity.this, "music_content_click", "本地音乐");
                } else if (CollectionsKt.isIndexInRange(onlineMusics, position)) {
                    OnlineMusicEntity musicEntity = onlineMusics.get(position);
                    // The default entry also sets isLocalMusic true; tapping it while it is
                    // already selected does nothing.
                    if (position == 1) {
                        isLocalMusic = true;
                        if (selectedMusic == musicEntity) {
                            return;
                        } else {
                            currentMusicPath = musicEntity.getAudioUrl();
                            selectedMusic.setSelected(false);
                            selectedMusic = musicEntity;
                            musicEntity.setSelected(true);
                            musicAdapter.notifyDataSetChanged();
                            playLocalMusic(selectedMusic.getAudioUrl()); //播放音乐
                            UmengAnalyticsProxy.trackEventPair(PhotoToVideoPreviewActivity.this, "music_content_click", "默认音乐");
                        }
                    } else {
                        // Online entries: a downloaded one plays straight from its file, while one
                        // not yet downloaded starts its download and takes the selection first.
                        isLocalMusic = false;
                        UmengAnalyticsProxy.trackEventPair(PhotoToVideoPreviewActivity.this, "music_content_click", musicEntity.getName());
                        if (musicEntity.isDownloaded()) {
                            if (selectedMusic == musicEntity) {
                                return;
                            }
                            selectedMusic.setSelected(false);
                            selectedMusic = musicEntity;
                            musicEntity.setSelected(true);
                            musicAdapter.notifyDataSetChanged();
                            currentMusicPath = musicEntity.getDownloadedFile().getAbsolutePath();
                            playLocalMusic(currentMusicPath);
                        } else {
                            // The selection moves to this item at once and currentMusicPath is
                            // cleared. The download callbacks later mark it playing and set the
                            // audio, if it is still selected then.
                            downloadMusic(musicEntity);
                            // The download is started before the selection moves, but onTaskStart
                            // only checks selectedMusic later, by which time it is this entry.
                            selectedMusic.setPlaying(false);
                            selectedMusic.setSelected(false);
                            currentMusicPath = null;
                            selectedMusic = musicEntity;
                        }
                    }
                    if (template != null) {
                        SensorsProxy.logInfo("点击音乐", "musicClick",
                                "video_template_name", template.getTitle(),
                                "video_template_desc", template.getDescription(),
                                "position_num", position,
                                "is_handpicked", template.getUnlockType() != 0,
                                "music_type", position != 1 ? "在线音乐" : "默认音乐",
                                "music_name", musicEntity.getName());
                    }

                }
            }
        });
    }


    /**
     * 解析获取数据
     */
    private void parseIntentExtras() {
        // Every extra is optional and values of the wrong type are ignored; a missing zip template
        // is caught afterwards in initData, which closes the page.
        Intent intent = getIntent();
        // The JsonUtils keys read here are released in onDestroy, once the page is finishing.
        if (intent.hasExtra(EXTRA_PAGE_TYPE)) {
            pageType = intent.getStringExtra(EXTRA_PAGE_TYPE);
        }
        if (intent.hasExtra(EXTRA_PARAM)) {
            String photosSr = intent.getStringExtra(EXTRA_PARAM);
            if (!TextUtils.isEmpty(photosSr)) {
                List<PhotoEntity> list = (List<PhotoEntity>) JsonUtils.fromJson(photosSr);
                if (list != null) {
                    selectedPhotos.clear();
                    selectedPhotos.addAll(list);
                }
            }
        }
        if (intent.hasExtra(EXTRA_TEMPLATE)) {
            String templateEntitySr = intent.getStringExtra(EXTRA_TEMPLATE);
            if (!TextUtils.isEmpty(templateEntitySr)) {
                Object template = JsonUtils.fromJson(templateEntitySr);
                if (template instanceof PhotoToVideoZipTemplateEntity) {
                    this.zipTemplate = (PhotoToVideoZipTemplateEntity) template;
                }
            }
        }
        if (intent.hasExtra(EXTRA_TEMPLATE_ENTITY)) {
            String templateEntitySr = intent.getStringExtra(EXTRA_TEMPLATE_ENTITY);
            if (!TextUtils.isEmpty(templateEntitySr)) {
                Object template = JsonUtils.fromJson(templateEntitySr);
                if (template instanceof PhotoToVideoTemplateEntity) {
                    this.template = (PhotoToVideoTemplateEntity) template;
                }
            }
        }
        // Cutout templates partition only the first selected photo.
        if (isNewTemplate()) {
            if (selectedPhotos != null && !selectedPhotos.isEmpty()) {
                personPhotoPath = selectedPhotos.get(0).getUrl();
            }
        }
        // Only launch sets the header; newIntent leaves it out, so headerEntity may stay null.
        Serializable iHeader = intent.getSerializableExtra(EXTRA_HEADER_ENTITY);
        if (iHeader instanceof HeaderEntity) {
            headerEntity = (HeaderEntity) iHeader;
        }
    }

    //判断是否为抠像视频模板
    private boolean isNewTemplate() {
        // getIsNew equal to 1 marks a cutout template; a null template counts as ordinary.
        return template != null && template.getIsNew() == 1;
    }

    //快捷制作
    public static void launch(Context context, List<PhotoEntity> photoList, PhotoToVideoTemplateEntity mTemplate
            , PhotoToVideoZipTemplateEntity zipTemplate, IHeader header) {
        // A null context is ignored; the header is cast to Serializable, so a header that does not
        // implement it makes this cast throw.
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, PhotoToVideoPreviewActivity.class);
        intent.putExtra(EXTRA_PAGE_TYPE, PAGE_TYPE_QUICK_MAKE);
        intent.putExtra(EXTRA_PARAM, JsonUtils.toJson(photoList));
        intent.putExtra(EXTRA_TEMPLATE, JsonUtils.toJson(zipTemplate));
        intent.putExtra(EXTRA_TEMPLATE_ENTITY, JsonUtils.toJson(mTemplate));
        intent.putExtra(EXTRA_HEADER_ENTITY, (Serializable) header);
        context.startActivity(intent);
    }


    @OnClick(2131298943)
    public void onBackClicked() {
        finish();
    }

    /**
     * 点击播放音频
     */
    private void playLocalMusic(String path) {
        // A path with no file is ignored, while the caller has already moved the selection and the
        // check mark.
        File localFile = new File(path);
        if (localFile.exists()) {
            playAudio(path);
        }
    }

    @Override
    protected void onDestroy() {
        // currentMusicPath is static, so it is cleared on every destroy for any later reader.
        super.onDestroy();
        currentMusicPath = null;
        // The photo and template JsonUtils keys are dropped only when the page is finishing, not
        // when it is destroyed to be rebuilt.
        if (isFinishing()) {
            JsonUtils.remove(getIntent().getStringExtra(EXTRA_PARAM));
            JsonUtils.remove(getIntent().getStringExtra(EXTRA_TEMPLATE));
            JsonUtils.remove(getIntent().getStringExtra(EXTRA_TEMPLATE_ENTITY));
        }
    }

    @Subscriber(tag = "tag_online_music_download_state_update")
    public void onDownloadStateUpdate(DownloadTask<OnlineMusicEntity> task) {
        if (selectedMusic == null) {
            return;
        }

        String licensedUrl = selectedMusic.getAudioUrl();
        if (TextUtils.isEmpty(licensedUrl)) {
            return;
        }

        if (task == null) {
            return;
        }
        if (!task.getUrl().equalsIgnoreCase(licensedUrl)) {
            return;
        }
        File file = task.getFile();
        if (!file.exists()) {
            return;
        }

        selectedMusic.setPlaying(true);
        DebugLog.logInfo("[PhotoToVideoPreviewActivity:437-onDownloadStateUpdate]:[下载状态刷新]---> ", task);
        selectedMusic.setSelected(true);
        musicAdapter.notifyDataSetChanged();
        setAudioSource(file.getAbsolutePath(), false);
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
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
    protected void onResume() {
        super.onResume();
        try {
            // mSurfaceView.onResume is reached only inside this branch, together with start().
            if (moviePlayer != null && !moviePlayer.isPlaying()) {
                moviePlayer.start();
                if (mSurfaceView != null) {
                    mSurfaceView.onResume();
                }
            }
        } catch (Exception e) {
            UmengAnalyticsProxy.reportError(this, e);
        }

        if (pageType != null) {
            switch (pageType) {
                case PAGE_TYPE_QUICK_MAKE:
                    EventTracker.onEvent(this, "quick_video_edit_page_show",
                            "video_template", template == null? null : template.getTitle(),
                            "video_ability_version", template == null? null : template.getTemplateTypeString());
                    break;
                case PAGE_TYPE_AUTO:
                    //编辑界面PV
                    UmengAnalyticsProxy.trackEvent(this, "create_for_you_page_show");
                    EventTracker.onEvent(this, "preview_effect_page_show", "video_template", template == null ? null : template.getTitle(),
                            "video_type", template == null? null : template.getIsNewDisplayText(),
                            "video_ability_version", template == null? null : template.getTemplateTypeString());
                    break;
                case PAGE_TYPE_NORMAL:
                    //编辑界面PV
                    EventTracker.onEvent(this, "preview_effect_page_show", "video_template", template == null ? null : template.getTitle(),
                            "video_type", template == null? null : template.getIsNewDisplayText(),
                            "video_ability_version", template == null? null : template.getTemplateTypeString());
                    break;

            }
        }
        if (template != null && template.isSpecified()) {
            EventTracker.onEventInternal("跳转的视频编辑页展示", this, "jump_in_video_edit_page_show",
                    "template_name", template.getTitle());
        }
        EventTracker.onEvent(this, "music_album_edit_page_show");
    }


    @OnClick({R.id.ly_filter, R.id.ly_music, R.id.ly_choose_image})
    public void onTabChecked(View view) {
        switch (view.getId()) {
            case R.id.ly_filter: //选择滤镜
                selectTab(0);
                EventTracker.onEventInternal("秒做视频编辑页点击底部功能栏", this, "quick_video_edit_page_option_click",
                        "option", "滤镜", "video_ability_version", template == null? null : template.getTemplateTypeString());
                break;
            case R.id.ly_music: //选择音乐
                selectTab(1);
                EventTracker.onEventInternal("秒做视频编辑页点击底部功能栏", this, "quick_video_edit_page_option_click",
                        "option", "音乐", "video_ability_version", template == null? null : template.getTemplateTypeString());
                break;
            case R.id.ly_choose_image: //选照片
                UmengAnalyticsProxy.trackCategoryEvent("选照片点击", this, "music_album_select_photo_click");
                // Same test as isNewTemplate: cutout templates use the single-photo picker, others
                // the multi-photo picker.
                if (template != null && template.getIsNew() == 1) {
                    SelectPhotoForVideoActivity.startWithSelectedPhotos(this, selectedPhotos, template, zipTemplate);
                } else {
                    SelectMultiPhotoForVideoActivity.startForResultNormal(this, selectedPhotos, template, zipTemplate);
                }
                EventTracker.onEventInternal("秒做视频编辑页点击底部功能栏", this, "quick_video_edit_page_option_click",
                        "option", "选照片", "video_ability_version", template == null? null : template.getTemplateTypeString());
                break;
        }
    }

    @OnClick({R.id.ly_produce_video_remove_watermark, R.id.ly_all_music})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ly_produce_video_remove_watermark: {
                // 勾选去水印
                Context context = this;
                if (isWatermarkRemoved) {
                    // 取消勾选，展示水印
                    isWatermarkRemoved = false;
                    UmengAnalyticsProxy.trackEventPair(context, "remove_watermark_select_click", "取消勾选");
                    updateWatermarkState(true);
                } else {
                    // 勾选去掉水印
                    if (watermarkUnlocked) {
                        updateWatermarkState(false);
                        isWatermarkRemoved = true;
                    } else {
                        requestRemoveWatermark();
                    }
                    UmengAnalyticsProxy.trackEventPair(context, "remove_watermark_select_click", "勾选");
                }
                EventTracker.onEventInternal("秒做视频编辑页点击底部功能栏", this, "quick_video_edit_page_option_click",
                        "option", "去水印", "video_ability_version", template == null? null : template.getTemplateTypeString());
            }
            break;
            case R.id.ly_all_music:
                //显示所有的音乐
                SelectMusicActivity.start(this, template, 1);
                UmengAnalyticsProxy.trackEvent(this, "all_music_show_click");
                break;
            default:
                break;

        }
    }

    @OnClick({2131298021, 2131296397})
    public void onClick_OK() {
        if (!SpUtils.getInstance().getBooleanOrDefault("key_video_edit_has_show_finger", false)) {
            // 点击过保存按钮就不再展示手指引导动画
            SpUtils.getInstance().putBoolean("key_video_edit_has_show_finger", true);
            ViewKt.makeGone(btnFingerAnim);
        }
        if (isFinishing() || isDestroyed()) {
            return;
        }
        if (zipTemplate == null) {
            return;
        }

        if (filterAdapter == null) {
            return;
        }
        FilterItemEntity filterItem = filterAdapter.getSelectedItem();
        if (pageType != null) {
            switch (pageType) {
                case PAGE_TYPE_NORMAL:
                    Map<String, String> primaryMap = new HashMap<>();
                    primaryMap.put("template", zipTemplate.getTemplateData().getName());
                    primaryMap.put("filter", filterItem.name);
                    if (selectedPhotos != null) {
                        // The value joins the photo count and the template name, so 3 photos with
                        // a template named A give 3A.
                        primaryMap.put("temForNum", (selectedPhotos.size() + zipTemplate.getTemplateData().getName()));
                    }
                    EventTracker.onEvent(this, "preview_effect_page_generate_click", "video_template", template == null ? null : template.getTitle(),
                            "video_type", template == null? null : template.getIsNewDisplayText(),
                            "video_ability_version", template == null? null : template.getTemplateTypeString());
                    break;
                case PAGE_TYPE_AUTO:
                    // 点击生成
                    UmengAnalyticsProxy.trackEvent(this, "create_for_you_generate_click");
                    EventTracker.onEvent(this, "preview_effect_page_generate_click", "video_template", template == null ? null : template.getTitle(),
                            "video_type", template == null? null : template.getIsNewDisplayText(),
                            "video_ability_version", template == null? null : template.getTemplateTypeString());
                    break;
                case PAGE_TYPE_QUICK_MAKE:
                    EventTracker.onEvent(this, "quick_video_edit_page_save_click",
                            "video_template", template == null? null : template.getTitle(),
                            "video_ability_version", template == null? null : template.getTemplateTypeString());
                    break;
            }
        }

        String removeWatermarkState = isWatermarkRemoved ? "无水印" : "有水印";
        UmengAnalyticsProxy.addUmengTags(this, "完成了做视频的用户");
        if (isNewTemplate()) {
            UmengAnalyticsProxy.addUmengTags(this, "完成了抠像视频模板的用户");
        }
        // 照片做视频保存有无水印的统计
        EventTracker.onEvent(this, "music_album_save_video_click", "has_water_mark", removeWatermarkState,
                "user_attribute", AlbumUtils.isVipOrSwitch()? "会员用户" : "普通用户");
        checkUnlockBeforeSave();

        SensorsProxy.logInfo("点击保存视频", "videoSaveClick",
                "video_template_name", template == null ? null : template.getTitle(),
                "video_template_desc", template == null ? null : template.getDescription(),
                "is_handpicked", template == null ? null : template.getUnlockType() != 0,
                "pic_num", selectedPhotos.size(),
                "filter_name", filterAdapter == null || filterAdapter.getSelectedItem() == null ? null : filterAdapter.getSelectedItem().name,
                "music_name", selectedMusic == null ? null : selectedMusic.getName(),
                "music_type", isLocalMusic ? "本地音乐" : "在线音乐",
                "is_remove_watermark", isWatermarkRemoved);
        if (template != null && template.isSpecified()) {
            EventTracker.onEventInternal("跳转的视频编辑页点击保存", this, "jump_in_video_edit_page_save_click",
                    "template_name", template.getTitle());
        }
        if (template != null) {
            EventTracker.onEvent(this, "music_album_edit_page_hold_click", "template_id", template.getTemplateId());
        }
    }

    @Subscriber(tag = "TAG_REFRESH_TEMPLATE_BUY")
    public void onTemplateBuyed(BaseTemplateEntity templates) {
        if (templates instanceof PhotoToVideoTemplateEntity) {
            this.template.setBuyed(1);
        }
    }

    /**
     * 保存前检查是否需要解锁模板
     */
    private void checkUnlockBeforeSave() {
        if (template == null) {
            ToastUtil.showToast(this,"保存失败");
            return;
        }
        if (template.getUnlockType() == 0 || template.isBuyed()) {
            ResultCallback<Void> callback = new ResultCallback<Void>() {
                @Override
                public void onResult(Void value) {
                    goToProduce();
                }
            };
            AlbumUtils.showOpenVipRemindDialog(this, callback, "视频",
                    template == null ? null : template.getTitle(),
                    template == null ? null : template.getTemplateId() + "");
            return;
        }
        // 会员直接制作，否则展示解锁弹窗
        if (AlbumUtils.isVipOrSwitch()) {
            goToProduce();
        } else {
            // Unlock types: 1 requests a coupon, 2 requests a coupon and allows VIP, 3 gets
            // neither, and 4 allows VIP without a coupon.
            boolean vipAvailable = template.getUnlockType() == 2 || template.getUnlockType() == 4;
            boolean requestCoupon = template.getUnlockType() == 1 || template.getUnlockType() == 2;
            if (requestCoupon) {
                // A failed coupon request still shows the dialog, just without a coupon.
                AlbumNetUtil.requestUnlockCoupon(this, "10", new RequestCallback<UnlockCouponEntity>() {
                    @Override
                    public void onSuccess(UnlockCouponEntity entity) {
                        showUnlockDialog(vipAvailable, entity);
                    }

                    @Override
                    public void onFailure(int code, Throwable e) {
                        showUnlockDialog(vipAvailable, null);
                    }
                });
            } else {
                showUnlockDialog(vipAvailable, null);
            }
        }
    }

    private void showUnlockDialog(boolean vipAvailable, UnlockCouponEntity coupon) {
        // vipAvailable picks the dialog title and whether the ad option shows, and is logged as 2
        // options against 1; a successful unlock produces the video, anything else shows a toast.
        UnlockDialogFragment.newInstance()
                .setAdCodes(AdPlacementIds.VIDEO_ALBUM_REWARD_IDS)
                .setTitle(vipAvailable ? "请选择解锁模板的方式" : "开通VIP会员,享受多重特权")
                .setShowAd(vipAvailable)
                .setSourceTag("免费解锁此模板")
                .setExtraInfo("海量模板等多重特权")
                .setExtraInfo("海量模板等多重特权")
                .setVipUnlockArgs(template == null? null : template.getTitle(),"做视频")
                .setTemplate(template)
                .setActionListener(new UnlockDialogFragment.UnlockActionListener() {

                    @Override
                    public void onCancel() { // 放弃按钮点击
                        EventTracker.onEventInternal("放弃按钮点击", PhotoToVideoPreviewActivity.this,
                                "abandon_btn_click",
                                "page_name", "做视频");

                    }

                    @Override
                    public void onResumed() {
                        EventTracker.onEvent(PhotoToVideoPreviewActivity.this, "payment_popup_show", "feature_name", "做视频");
                    }

                    @Override
                    public void onVipUnlock() {
                        // 开vip主按钮点击
                        if (template != null) {
                            EventTracker.onEventInternal("换背景激励弹窗主按钮点击", PhotoToVideoPreviewActivity.this,
                                    "to_video_reward_dialog_main_button_click",
                                    "btn_option", "开vip",
                                    "template_name", template.getTitle());
                        }
                    }

                    @Override
                    public void onAdUnlock() {
                        // 看视频主按钮点击
                        if (template != null) {
                            EventTracker.onEventInternal("换背景激励弹窗主按钮点击", PhotoToVideoPreviewActivity.this,
                                    "to_video_reward_dialog_main_button_click",
                                    "btn_option", "看视频",
                                    "template_name", template.getTitle());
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
                    public void onUnlocked(boolean unlock) {
                        if (unlock) {
                            goToProduce();
                        } else {
                            ToastUtil.showToast(PhotoToVideoPreviewActivity.this,"保存失败");
                        }
                    }
                })
                .showSafely(this);

        if (template != null) {
            EventTracker.onEventInternal("解锁弹窗展示", this, "function_Unlock_window_show",
                "feature_name", "做视频", "template_name", template.getTitle());
            EventTracker.onEventInternal("变视频激励弹窗展示", this, "to_video_reward_dialog_show",
                    "template_name", this.template.getTitle(),
                    "option_num", vipAvailable? 2 : 1);
        }
    }

    private void goToProduce() {
        // Passes the photo source, templates, selected filter, audio path and a watermark flag
        // that is true when the watermark is kept, plus the photo count, music name and local
        // flag; without a filter adapter nothing is launched.
        if (filterAdapter != null) {
            FilterItemEntity filterItem = filterAdapter.getSelectedItem();
            launchActivity(PhotoToVideoProduceActivity.createIntent(this, photoSource, zipTemplate, filterItem
                    , template, audioPath, !isWatermarkRemoved, selectedPhotos.size()
                    , selectedMusic == null ? null : selectedMusic.getName(), isLocalMusic));
        }
    }

    //确认退出
    private void showExitDialog() {
        // Confirm calls the base finish directly; calling this class's finish would show this
        // dialog again, because isWatermarkRemoved is still true.
        LegacyConfirmDialog dialog = new LegacyConfirmDialog();

        Bundle bundle = new Bundle();
        bundle.putString("param_content_text", "当前勾选了去水印，是否退出？");
        bundle.putString("param_ok_text", "退出");
        bundle.putString("param_cancel_text", "取消");
        bundle.putBoolean("param_cancelable", true);
        bundle.putBoolean("param_canceled_on_touch_outside", true);

        dialog.setListener(new LegacyConfirmDialog.LegacyConfirmListener() {
            @Override
            public void onConfirm(BaseDialogFragment dialog, TextView btnConfirm) {
                PhotoToVideoPreviewActivity.super.finish();
                UmengAnalyticsProxy.trackEventPair(PhotoToVideoPreviewActivity.this, "watermark_exit_dialog_click", "确定");
            }

            @Override
            public void onCancel(BaseDialogFragment dialog, TextView btnCancel) {
                UmengAnalyticsProxy.trackEventPair(PhotoToVideoPreviewActivity.this, "watermark_exit_dialog_click", "取消");
                dialog.dismiss();
            }
        }).showDialogWithBundle(this, bundle, "");

        UmengAnalyticsProxy.trackEvent(this, "watermark_exit_dialog_show");
    }

    private void showPersonPartitionDialog() {
        // The handlers cutoutSuccess and cutoutFailure take its outcomes as EventBus events, the
        // failures carrying this fragment's exception types.
        PersonPartitionDialogFragment.newInstance(personPhotoPath).show(getSupportFragmentManager(), "");
    }

    private boolean isAppVersionCodeAtLeast59() {
        // Compares the app's version code against 59.
        return com.jess.arms.utils.DeviceUtils.getVersionCode(this) >= 59;
    }

    /**
     * 将合成图片保存到缓存目录
     *
     * @param bm 合成后的图片
     * @return 保存的文件路径
     */
    private String saveCompositeBitmap(Bitmap bm) throws IOException {
        // The millisecond suffix gives each composite its own file, so Glide and the player never
        // read an older one at the same path; PNG is lossless, so the quality value has no effect.
        StringBuilder builder = new StringBuilder();
        builder.append(CacheUtil.getUndefinedDir(this).getAbsolutePath())
                .append(File.separator)
                .append("person_partition_foot")
                .append("_" + System.currentTimeMillis())
                .append(".png");
        String saveFile = builder.toString();
        File fileFolder = new File(saveFile).getParentFile();
        if (fileFolder != null) {
            if (!fileFolder.exists()) {
                FileUtils.forceMkdir(fileFolder);
            }
        }
        // The stream is closed by try-with-resources, and an IOException goes up to cutoutSuccess,
        // which then leaves compositePath unchanged.
        try (FileOutputStream fOutputStream = new FileOutputStream(saveFile)) {
            bm.compress(Bitmap.CompressFormat.PNG, 100, fOutputStream);
        }
        return saveFile;
    }

}
