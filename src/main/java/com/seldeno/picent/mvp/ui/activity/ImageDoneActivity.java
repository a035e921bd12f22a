/*
 * Shows the result of an editing flow and offers the next steps: sharing, recommended templates,
 * ads and exit routes. The static start helpers put the image path, a page-source label and an
 * optional template entity into the Intent. initData then runs parseIntentExtras, setupLayout,
 * loadAds and requestRecommendTypes in that order. Later steps read pageSource, imagePath,
 * showVideoStyle and funcAdapter, which the earlier steps set. The recommendation result comes
 * back through observeDataList and fills a guide grid. Every exit path first sets exitTarget and
 * then calls exitWithAd; that call either shows the preloaded interstitial, whose callbacks
 * continue to exitByTarget, or calls exitByTarget at once.
 */
package com.seldeno.picent.mvp.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintProperties;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Optional;

import com.seldeno.ad.AdSlot2;
import com.seldeno.ad.adapter.AbstractAdAdapter;
import com.seldeno.ad.listener.AdErrorListener;
import com.seldeno.ad.listener.AdStateListener;
import com.seldeno.next.common.commonutils.SpUtils;
import com.seldeno.picent.R;
import com.seldeno.picent.app.AdPlacementIds;
import com.seldeno.picent.app.AppGlobals;
import com.seldeno.picent.app.album.AllPhotoAlbum2;
import com.seldeno.picent.app.base.BaseAlbumActivity;
import com.seldeno.picent.app.base.BaseObserver;
import com.seldeno.picent.app.base.DownloadTaskListener;
import com.seldeno.picent.app.base.LoadingObserver;
import com.seldeno.picent.app.function.BeautyFunction;
import com.seldeno.picent.app.function.PhotoFrameFunction;
import com.seldeno.picent.app.function.PuzzleFunction;
import com.seldeno.picent.app.function.PhotoToVideoFunction;
import com.seldeno.picent.app.utils.AdUtil;
import com.seldeno.picent.app.utils.AlbumNetUtil;
import com.seldeno.picent.app.utils.AlbumUtils;
import com.seldeno.picent.app.utils.AppInstallUtils;
import com.seldeno.picent.app.utils.CacheUtil;
import com.seldeno.picent.app.utils.DateTimeUtils;
import com.seldeno.picent.app.utils.DebugLog;
import com.seldeno.picent.app.utils.DouyinShareUtils;
import com.seldeno.picent.app.utils.DownloadUtils;
import com.seldeno.picent.app.utils.EventTracker;
import com.seldeno.picent.app.utils.FileTypeUtils;
import com.seldeno.picent.app.utils.ImageLoadUtils;
import com.seldeno.picent.app.utils.RepeatClickUtils;
import com.seldeno.picent.app.utils.SensorsProxy;
import com.seldeno.picent.app.utils.ShareIntents;
import com.seldeno.picent.app.utils.ToastUtil;
import com.seldeno.picent.app.utils.UmengAnalyticsProxy;
import com.seldeno.picent.app.utils.WxShareHelper;
import com.seldeno.picent.app.view.CollectionsKt;
import com.seldeno.picent.app.view.ViewKt;
import com.seldeno.picent.contract.DataListContract;
import com.seldeno.picent.arch.common.ad.AdHelper;
import com.seldeno.picent.app.listener.AppBarStateListener;
import com.seldeno.picent.app.listener.RequestCallback;
import com.seldeno.picent.di.component.DaggerImageDoneComponent;
import com.seldeno.picent.mvp.model.entity.AdConfigDbEntity;
import com.seldeno.picent.mvp.model.entity.ChangeFaceTemplateEntity;
import com.seldeno.picent.mvp.model.entity.CommonConfigEntity;
import com.seldeno.picent.mvp.model.entity.CutoutTemplateEntity;
import com.seldeno.picent.mvp.model.entity.DataListEntity;
import com.seldeno.picent.mvp.model.entity.DownloadTask;
import com.seldeno.picent.mvp.model.entity.EffectsEntity;
import com.seldeno.picent.mvp.model.entity.FrameTemplateEntity;
import com.seldeno.picent.mvp.model.entity.MyCreationEntity;
import com.seldeno.picent.mvp.model.entity.PhotoEntity;
import com.seldeno.picent.mvp.model.entity.PhotoToVideoTemplateEntity;
import com.seldeno.picent.mvp.model.entity.StickerTemplateEntity;
import com.seldeno.picent.mvp.presenter.ImageDonePresenter;
import com.seldeno.picent.mvp.ui.adapter.FunctionAdapter;
import com.seldeno.picent.mvp.ui.adapter.ImageDoneFuncAdapter;
import com.seldeno.picent.mvp.ui.dialogfragment.LoadingDialogFragment;
import com.seldeno.picent.mvp.ui.fragment.BaiduAdVideoFragment;
import com.seldeno.picent.mvp.ui.fragment.photoviews.VideoData;
import com.seldeno.picent.mvp.ui.widget.BaiduFrameLayout;
import com.seldeno.picent.mvp.ui.widget.CommonView;
import com.seldeno.picent.mvp.ui.widget.StateView;
import com.baidu.mobads.sdk.api.CpuAdView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.appbar.AppBarLayout;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * Completion screen backed by ImageDonePresenter; as DataListView it receives the recommended
 * template lists from the presenter through observeDataList.
 */
public class ImageDoneActivity extends BaseAlbumActivity<ImageDonePresenter> implements DataListContract.DataListView {
    /**
     * The SOURCE_* values are used as PARAM_PAGE_SOURCE extras and compared by equals and switch;
     * they are also sent as the "function" property of tracked events. onResume and onShareClicked
     * compare against literal strings that equal SOURCE_CUTOUT and SOURCE_HAIRSTYLE, so changing a
     * value here means changing those literals too.
     */
    public static final String SOURCE_FUN = "好玩";
    public static final String SOURCE_HAIRSTYLE = "换发型";
    /**
     * Extra keys read back in parseIntentExtras. PARAM_HAS_PORTRAIT is read only in
     * reportShareType, where it defaults to true when absent.
     */
    public static final String PARAM_CUTOUT_TEMPLATE_ENTITY = "param_cutout_template_entity";
    public static final String PARAM_HAS_PORTRAIT = "param_has_portrait";
    public static final String PARAM_STICKER_TEMPLATE_ENTITY = "param_sticker_template_entity";
    public static final String PARAM_EFFECTS_TEMPLATE_ENTITY = "param_effects_template_entity";//一键变美
    public static final String PARAM_EFFECTS_SUB_TAG = "param_effects_sub_tag";//一键变美
    public static final String PARAM_THEME_PAGE_ENTITY = "param_theme_page_entity";
    /**
     * Written only by createJigsawIntent and reported as the picture count when a jigsaw result is
     * shared; it defaults to 0.
     */
    public static final String PARAM_SELECTED_PHOTOS_SIZE = "param_selected_photos_size";//选取图片数量

    public static final String PARAM_PAGE_SOURCE = "param_page_source";
    /**
     * When this key is present, parseIntentExtras sets hasFaceTemplate, and onResume then tracks
     * the face template title and id instead of the page source.
     */
    public static final String PARAM_FACE_TEMPLATE_ENTITY = "PARAM_FACE_TEMPLATE_ENTITY";
    public static final String PARAM_IS_FROM_FACE = "PARAM_IS_FROM_FACE";
    public static final String SOURCE_BEAUTIFY_SCENERY = "一键变美_风景";
    public static final String SOURCE_BEAUTIFY_FACE = "一键变美_人脸";
    public static final String SOURCE_JIGSAW = "自动拼图";
    public static final String SOURCE_PHOTO_TO_VIDEO = "照片变视频";

    /**
     * Private keys that are filled only by createIntent and startForFrame inside this class.
     */
    private static final String PARAM_IMAGE_PATH = "param_image_path";
    private static final String SOURCE_FRAME = "加个相框";
    private static final String SOURCE_CUTOUT = "换背景";
    /**
     * Read on the recommendation thread: when false or absent, the cutout type is added to the
     * requested recommendation types.
     */
    private static final String PARAM_REAL_HAS_FACE = "PARAM_REAL_HAS_FACE";

    @BindView(R.id.tv_image_done_complete)
    TextView mTvRight;
    @BindView(R.id.tv_id_title1)
    TextView mTvTitle1;
    @BindView(R.id.tv_id_title2)
    TextView mTvTitle2;
    @BindView(R.id.vg_id_image)
    ViewGroup mVgImage;
    @BindView(R.id.vg_id_video)
    ViewGroup mVgVideo;
    @BindView(R.id.iv_image_done_ad_shadow)
    ImageView mIvTopAdShadow;
    @BindView(R.id.fl_id_top_ad_container)
    FrameLayout mFlTopAdContainer;
    @Nullable
    @BindView(R.id.vg_id_guide)
    ViewGroup mVgFingerGuide;
    @Nullable
    @BindView(R.id.iv_image_done_image)
    ImageView mIvImage;
    @Nullable
    @BindView(R.id.vg_id_ad_container)
    ViewGroup mVgAdContainer;
    /**
     * Icon above the lower section; setupLayout gives it a different image depending on whether
     * the recommend list or the video feed is shown.
     */
    @BindView(R.id.iv_id_tip_more)
    ImageView mIvTipMore;
    @BindView(R.id.rv_image_done_recommend_function)
    RecyclerView mRvRecommendFunction;
    @BindView(R.id.sv_image_done)
    NestedScrollView mScrollView;
    @BindView(R.id.cv_image_done_bottom_ad_container)
    CardView mCvBottomAdContainer;
    /**
     * Loading state of the video feed. From its use here, type 2 is set while loading, 1 when
     * content appears and 3 on a load error.
     */
    @BindView(R.id.state_view_id_video)
    StateView mStateViewVideo;
    @Nullable
    @BindView(R.id.btn_image_done_share_tiktok)
    LinearLayout layout_tiktok;
    @Nullable
    @BindView(R.id.btn_image_done_share_kwai)
    LinearLayout layout_kwai;
    @BindView(R.id.abl_id_content)
    AppBarLayout mAblContent;
    /**
     * Container of the video fragment; the app bar listener switches its touch interception on and
     * off as the header moves.
     */
    @BindView(R.id.vg_id_video_container)
    BaiduFrameLayout mBaiduFrameLayout;
    /**
     * Guide block that setupLayout hides at startup; showGuide reveals it with an animation once a
     * recommendation result is accepted.
     */
    @BindView(R.id.ll_guide)
    LinearLayout ll_guide;
    @BindView(R.id.rv_guide)
    RecyclerView rv_guide;//功能列表
    @BindView(R.id.tv_guide_text)
    TextView tv_guide_text;//按钮文本
    /**
     * Publish button, shown only for the moments recommendation type in place of the template
     * grid.
     */
    @BindView(R.id.tv_guide_for_moment)//发布到动态
            CommonView tv_guide_for_moment;

    /**
     * Values of exitTarget that exitByTarget acts on: 1 finishes, 2 opens the main screen, 3 opens
     * the photo detail, 4 opens the activities screen. Any other value, including the initial 0,
     * makes exitByTarget do nothing.
     */
    protected final int exitToMain = 0x02;
    protected final int exitToActivities = 0x04;
    private final int exitFinish = 0x01;
    private final int exitToPhotoDetail = 0x03;

    /**
     * Taken from the Intent extra and null if that extra is absent. The switch statements on it in
     * parseIntentExtras, setupLayout and reportShareType need it non-null, because a switch on a
     * null String throws NullPointerException.
     */
    protected String pageSource;

    // 退出行为
    public int exitTarget;

    // 完成页排版方案，为true时显示推荐功能列表和底部广告
    private boolean showVideoStyle;
    // 返回键是否直接退出
    private boolean isBackDirect;
    // 完成的图片路径
    private String imagePath;

    // 合成模板实体类
    private CutoutTemplateEntity cutoutTemplate;
    /**
     * Set from the Intent in parseIntentExtras. Its id becomes the creation's template id, and its
     * title is tracked in onResume for the hairstyle source.
     */
    private StickerTemplateEntity stickerTemplate;
    /**
     * Set from the Intent in parseIntentExtras. When both this and stickerTemplate are present,
     * this one's id wins as the creation template id, because it is assigned afterwards.
     */
    private EffectsEntity.SpecifiedDataBean.EffectTemplateBean effectTemplate;
    // 保存有人脸的模板
    public ChangeFaceTemplateEntity changeFaceTemplate;
    /**
     * True whenever the face-template extra key exists, even if its value is null, so readers of
     * changeFaceTemplate still check for null.
     */
    public boolean hasFaceTemplate = false;
    /**
     * Frame template from startForFrame. Its id is stored with the creation, and its title and
     * unlock type are sent when the image is shared.
     */
    FrameTemplateEntity frameTemplate;

    // 退出插页广告
    private AdSlot2 interstitialAd;
    // 视频信息流
    private BaiduAdVideoFragment videoFragment;
    // 头部展开时第一次返回只收起头部 下次才触发退出
    private boolean isFirstBackPress = true;
    // title滑动时根据是否展开 显示不同title
    private boolean isHeaderExpanded;
    // 空方法 onOffsetChanged 回调第一次不触发方法
    private boolean offsetInitialized;

    // 底部广告是否已请求
    private boolean isBottomAdRequested;

    /**
     * True while the template loading dialog is up. The dialog's close listener clears it, and the
     * download callback opens the editor only while it is still true, so a dismissed dialog
     * cancels the jump into the editor.
     */
    boolean isTemplateLoading = false;
    /**
     * Created when the activity instance is constructed; the click handler only recreates it if it
     * has been set to null.
     */
    LoadingDialogFragment templateLoadingDialog = LoadingDialogFragment.newInstance("正在处理模板...", true);

    /**
     * Returns null when context is null, so every caller checks the result before using it.
     */
    public static Intent createIntent(Context context, String imagePath, String pageSource) {
        if (context == null) {
            return null;
        }
        Intent intent = new Intent(context, ImageDoneActivity.class);
        intent.putExtra(PARAM_IMAGE_PATH, imagePath);
        intent.putExtra(PARAM_PAGE_SOURCE, pageSource);
        return intent;
    }

    /**
     * Jigsaw variant: the number of selected photos travels with the Intent so reportShareType can
     * send it as the picture count.
     */
    public static Intent createJigsawIntent(Context context, String imagePath, int selectedPhotosSize) {
        if (context == null) {
            return null;
        }
        Intent intent = new Intent(context, ImageDoneActivity.class);
        intent.putExtra(PARAM_PAGE_SOURCE, SOURCE_JIGSAW);
        intent.putExtra(PARAM_SELECTED_PHOTOS_SIZE, selectedPhotosSize);
        intent.putExtra(PARAM_IMAGE_PATH, imagePath);
        return intent;
    }

    /**
     * Fire-and-forget launcher; a null context does nothing.
     */
    public static void start(Context context, String imagePath, String pageSource) {
        if (context == null) {
            return;
        }
        Intent intent = createIntent(context, imagePath, pageSource);
        if (intent != null) {
            context.startActivity(intent);
        }
    }

    /**
     * Cutout launcher: carries the template for creation records and share tracking, and
     * hasPortrait for the share event's portrait flag.
     */
    public static void startForCutout(Context context, String imagePath, CutoutTemplateEntity entity, boolean hasPortrait) {
        if (context == null) {
            return;
        }
        Intent intent = createIntent(context, imagePath, SOURCE_CUTOUT);
        if (intent != null) {
            intent.putExtra(PARAM_CUTOUT_TEMPLATE_ENTITY, entity);
            intent.putExtra(PARAM_HAS_PORTRAIT, hasPortrait);
            context.startActivity(intent);
        }
    }

    /**
     * Uses SOURCE_FUN as page source; subTag is stored as the creation's sub tag, and the effect
     * template id as its template id.
     */
    public static void startForEffects(Context context, String imagePath, String subTag, EffectsEntity.SpecifiedDataBean.EffectTemplateBean entity) {
        if (context == null) {
            return;
        }
        Intent intent = createIntent(context, imagePath, SOURCE_FUN);
        if (intent != null) {
            intent.putExtra(PARAM_EFFECTS_TEMPLATE_ENTITY, entity);
            intent.putExtra(PARAM_EFFECTS_SUB_TAG, subTag);
            context.startActivity(intent);
        }
    }

    /**
     * Scenery beauty result: no template is carried, so the creation record gets only the beauty
     * tag.
     */
    public static void startForBeautifyScenery(Context context, String imagePath) {
        if (context == null) {
            return;
        }
        Intent intent = createIntent(context, imagePath, SOURCE_BEAUTIFY_SCENERY);
        if (intent != null) {
            context.startActivity(intent);
        }
    }

    /**
     * Hairstyle launcher; the sticker template title is tracked on each resume, and its id is
     * stored with the creation.
     */
    public static void startForHairstyle(Context context, String imagePath, String subTag, StickerTemplateEntity entity) {
        if (context == null) {
            return;
        }
        Intent intent = createIntent(context, imagePath, SOURCE_HAIRSTYLE);
        if (intent != null) {
            intent.putExtra(PARAM_STICKER_TEMPLATE_ENTITY, entity);
            intent.putExtra(PARAM_EFFECTS_SUB_TAG, subTag);
            context.startActivity(intent);
        }
    }

    /**
     * Builds its Intent directly instead of through createIntent, which is why it checks context
     * itself. realHasFace decides whether cutout templates are also recommended.
     */
    public static void startForFrame(Context context, String imagePath, FrameTemplateEntity entity, boolean realHasFace) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, ImageDoneActivity.class);
        intent.putExtra(PARAM_IMAGE_PATH, imagePath);
        intent.putExtra(PARAM_PAGE_SOURCE, SOURCE_FRAME);
        intent.putExtra(PARAM_THEME_PAGE_ENTITY, entity);
        intent.putExtra(PARAM_REAL_HAS_FACE, realHasFace);
        context.startActivity(intent);
    }

    /**
     * The order matters: parsing fills pageSource, imagePath and the layout flags; setupLayout
     * reads them and creates funcAdapter; only after that can the recommendation request deliver
     * results into the grid.
     */
    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        parseIntentExtras();
        setupLayout();
        loadAds();
        requestRecommendTypes();
    }

    /**
     * Dagger builds the component with this view and injects the presenter (mPresenter) that
     * requestRecommendTypes calls.
     */
    @Override
    public void setupActivityComponent(@NonNull com.jess.arms.di.component.AppComponent appComponent) {
        DaggerImageDoneComponent
                .builder()
                .setAppComponent(appComponent)
                .setView(this)
                .build()
                .inject(this);
    }

    /**
     * Sets the enter animation here because this callback runs while the activity is being
     * created, before the first frame is drawn.
     */
    @Override
    public int getLayoutId(@Nullable Bundle savedInstanceState) {
        overridePendingTransition(R.anim.activity_image_done_in, R.anim.activity_image_done_stay);
        return R.layout.activity_image_done;
    }

    /**
     * Observer handed to the presenter. It accepts one result and picks a branch by data type:
     * video, cutout and frame need a non-empty list, while moments needs no list. Each branch sets
     * highlighted guide text from the finish-page style config and reveals the guide; a type
     * matching no branch changes nothing on screen.
     */
    @Override
    public Observer<DataListEntity> observeDataList() {
        return new BaseObserver<DataListEntity>() {
            @SuppressLint("CheckResult")
            @Override
            public void onNext(DataListEntity dataListEntity) {
                super.onNext(dataListEntity);
                if (dataListEntity == null) {
                    return;
                }
                // Stored before any branch is chosen, so the grid click handler can later index
                // into the same lists.
                dataType = dataListEntity.getDataType();
                dataList = dataListEntity;
                // When the global config or its finish-page style is missing, a
                // default-constructed FinishPageStyle supplies the tip texts.
                CommonConfigEntity commonConfigEntity = null;
                if (AppGlobals.commonConfig != null) {
                    commonConfigEntity = AppGlobals.commonConfig;
                }
                CommonConfigEntity.FinishPageStyle finishPageStyle;
                if (commonConfigEntity != null && AppGlobals.commonConfig.getFinishPageStyle() != null) {
                    finishPageStyle = AppGlobals.commonConfig.getFinishPageStyle();
                } else {
                    finishPageStyle = new CommonConfigEntity.FinishPageStyle();
                }
                // Video templates: the grid shows the templates and the tip highlights the
                // configured key word in the given color at size 15.
                if (DataListEntity.Constant.TYPE_VIDEO == dataType && !dataListEntity.getVideoData().isEmpty()) {
                    //显示文字
                    CharSequence colorText = AlbumUtils.getHighlightText(
                            ImageDoneActivity.this,
                            finishPageStyle.getFinish_video_guide_tip(),
                            finishPageStyle.getVideo_light_tip(),
                            R.color.blue_24a0ff,
                            15
                    );
                    tv_guide_text.setText(colorText);
                    // The adapter wraps funcItems itself, so the list is cleared and refilled in
                    // place and then the adapter is notified; replacing the list object would
                    // leave the adapter on the old one.
                    funcItems.clear();
                    funcItems.addAll(dataListEntity.getVideoData());
                    funcAdapter.notifyDataSetChanged();
                    showGuide();
                    EventTracker.onEvent(ImageDoneActivity.this, "finish_video_guide_show");
                    // 准备视频数据，当引导视频被点击时候，传给首页播放
                    videoPhotos = new ArrayList<>();
                    for (PhotoToVideoTemplateEntity entity : dataListEntity.getVideoData()) {
                        PhotoEntity videoData = new PhotoEntity();
                        videoData.setUrl(entity.getSmallVideoFile());
                        videoData.setType(546);
                        videoPhotos.add(videoData);
                    }
                } else if (DataListEntity.Constant.TYPE_CUTOUT == dataType && !dataListEntity.getCutoutData().isEmpty()) {
                    CharSequence colorText = AlbumUtils.getHighlightText(
                            ImageDoneActivity.this,
                            finishPageStyle.getFinish_cutout_guide_tip(),
                            finishPageStyle.getCutout_light_tip(),
                            R.color.blue_24a0ff,
                            15
                    );
                    tv_guide_text.setText(colorText);
                    funcItems.clear();
                    funcItems.addAll(dataListEntity.getCutoutData());
                    funcAdapter.notifyDataSetChanged();
                    showGuide();
                    EventTracker.onEvent(ImageDoneActivity.this, "finish_cutout_guide_show");
                } else if (DataListEntity.Constant.TYPE_FRAME == dataType && !dataListEntity.getFrameData().isEmpty()) {
                    CharSequence colorText = AlbumUtils.getHighlightText(
                            ImageDoneActivity.this,
                            finishPageStyle.getFinish_frame_guide_tip(),
                            finishPageStyle.getFrame_light_tip(),
                            R.color.blue_24a0ff,
                            15
                    );
                    tv_guide_text.setText(colorText);
                    funcItems.clear();
                    funcItems.addAll(dataListEntity.getFrameData());
                    funcAdapter.notifyDataSetChanged();
                    showGuide();
                    EventTracker.onEvent(ImageDoneActivity.this, "finish_frame_guide_show");
                } else if (DataListEntity.Constant.TYPE_MOMENTS == dataType) {
                    CharSequence colorText = AlbumUtils.getHighlightText(
                            ImageDoneActivity.this,
                            finishPageStyle.getFinish_moment_guide_tip(),
                            finishPageStyle.getMoment_light_tip(),
                            R.color.blue_24a0ff,
                            15
                    );
                    tv_guide_text.setText(colorText);
                    funcItems.clear();
                    ViewKt.makeGone(rv_guide);
                    ViewKt.setVisible(tv_guide_for_moment);
                    showGuide();
                    EventTracker.onEvent(ImageDoneActivity.this, "finish_moment_guide_show");
                }
            }
        };
    }


    /**
     * Grid state shared by initFuncGrid, which creates it, and observeDataList, which fills it.
     */
    GridLayoutManager gridLayoutManager;
    List<Object> funcItems;
    ImageDoneFuncAdapter funcAdapter;

    /**
     * -1 until a result arrives. Until then dataList is null, so grid clicks return early.
     */
    private int dataType = -1;

    private DataListEntity dataList;

    /**
     * Null until a video result arrives; only the video branch of observeDataList assigns it.
     */
    private List<PhotoEntity> videoPhotos;

    /**
     * Sets up the guide grid with three columns over funcItems. Clicks are throttled, ignored
     * until a result is stored, and bounds-checked against the list of the stored data type.
     */
    private void initFuncGrid() {
        gridLayoutManager = new GridLayoutManager(ImageDoneActivity.this, 3);
        rv_guide.setLayoutManager(gridLayoutManager);
        funcItems = new ArrayList<>();
        funcAdapter = new ImageDoneFuncAdapter(funcItems);
        rv_guide.setAdapter(funcAdapter);
        funcAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                if (!RepeatClickUtils.canClick()) return;
                if (dataList == null) return;
                // Opens the detail page with the whole video list so the user can page through it
                // from the tapped position.
                if (dataType == DataListEntity.Constant.TYPE_VIDEO) {
                    //跳转视频模板详情
                    List<PhotoToVideoTemplateEntity> videoList = dataList.getVideoData();
                    if (videoList.isEmpty()) return;
                    if (i < videoList.size()) {
                        startActivity(VideoTemplateDetailActivity.newRequestIntent(ImageDoneActivity.this, videoList.get(i), videoList, false));
                        EventTracker.onEvent(ImageDoneActivity.this, "finish_video_guide_click"
                                , "template_name", videoList.get(i).getTemplateFileName()
                                , "serial_number", i
                        );
                    }
                } else if (dataType == DataListEntity.Constant.TYPE_CUTOUT) {
                    List<CutoutTemplateEntity> cutoutList = dataList.getCutoutData();
                    if (cutoutList.isEmpty()) return;
                    if (i < cutoutList.size()) {
                        // Starts the download first, then shows the loading dialog only if none is
                        // showing yet. onTaskStart opens the editor only while isTemplateLoading
                        // is true, so the flag set below decides whether the jump happens.
                        openCutoutTemplate(cutoutList.get(i));
                        if (!isTemplateLoading) {
                            if (templateLoadingDialog == null) {
                                templateLoadingDialog = LoadingDialogFragment.newInstance("正在处理模板...", true);
                            }
                            templateLoadingDialog.show(getSupportFragmentManager(), null);
                            // If the user closes the dialog, the flag is cleared, and a later
                            // download start no longer opens the editor.
                            templateLoadingDialog.setOnCloseListener(new LoadingDialogFragment.OnCloseListener() {
                                @Override
                                public void close() {
                                    //关闭加载弹窗
                                    isTemplateLoading = false;
                                }
                            });
                            isTemplateLoading = true;
                        }
                        EventTracker.onEvent(ImageDoneActivity.this, "finish_cutout_guide_click"
                                , "template_name", cutoutList.get(i).getTemplateFileName()
                                , "serial_number", i
                        );

                    }
                } else if (dataType == DataListEntity.Constant.TYPE_FRAME) {
                    List<FrameTemplateEntity> frameList = dataList.getFrameData();
                    if (frameList.isEmpty()) return;
                    if (i < frameList.size()) {
                        // Opens the frame editor on this image with the tapped template and a
                        // page-source tag that marks the done screen as the origin.
                        FrameEditActivity.startWithPageSource(ImageDoneActivity.this, imagePath, frameList.get(i), false, "PAGE_SOURCE_FROM_DONE_ACTIVITY");
                        EventTracker.onEvent(ImageDoneActivity.this, "finish_frame_guide_click"
                                , "template_name", frameList.get(i).getTemplateFileName()
                                , "serial_number", i
                        );
                    }
                }
            }
        });
    }

    /**
     * Requests three ad configurations: a top banner within 7000 ms, an optional exit interstitial
     * and a content ad, both within 3000 ms. Each success builds an AdSlot2 with AdHelper.Builder,
     * starts it and registers it with addAd. A failed config request leaves its slot unloaded.
     */
    private void loadAds() {
        // 顶部广告
        AdUtil.loadAdConfigs(this, AdPlacementIds.TOP_BANNER_AD_IDS, 7000, new RequestCallback<List<AdConfigDbEntity>>() {
            @Override
            public void onSuccess(List<AdConfigDbEntity> result) {
                // Layout choice from the first config's style: 22 to 25 map to ad_banner2 to
                // ad_banner5, anything else or an empty result keeps ad_banner1. For example,
                // style 24 selects ad_banner4 and also turns the shadow image on once the ad
                // loads.
                int bannerStyle = 0;
                int layout = R.layout.ad_banner1;
                if (CollectionsKt.isIndexInRange(result, 0)) {
                    AdConfigDbEntity config = result.get(0);
                    if (config != null) {
                        bannerStyle = config.getBdStyle();
                        switch (bannerStyle) {
                            case 22:
                                layout = R.layout.ad_banner2;
                                break;
                            case 23:
                                layout = R.layout.ad_banner3;
                                break;
                            case 24:
                                layout = R.layout.ad_banner4;
                                break;
                            case 25:
                                layout = R.layout.ad_banner5;
                                break;
                            default:
                                break;
                        }
                    }
                }
                // Final copy, because the anonymous listener below can only capture an effectively
                // final local.
                final int tempBannerStyle = bannerStyle;
                AdSlot2 adSlot = new AdHelper
                        .Builder(ImageDoneActivity.this)
                        .setAdCode(AdPlacementIds.TOP_BANNER_AD_IDS[0])
                        .setContainer(mFlTopAdContainer)
                        .setLayoutId(layout)
                        .setAdConfigs(new ArrayList<>(result))
                        .setBannerSize(360, 0)
                        .setTimeouts(9000, 9000, 9000, 9000, 9000)
                        .setDelayTimes(0, 0, 0, 0, 0)
                        .setListener(new AdSlot2.AdListener() {
                            @Override
                            public void onError(int code, String msg, String errorId) {
                            }

                            @Override
                            public void onLoaded(AdSlot2 adSlot, AbstractAdAdapter adapter) {
                                if (tempBannerStyle == 24) {
                                    ViewKt.setVisible(mIvTopAdShadow);
                                }
                            }
                        })
                        .setCloseListener(new AdStateListener() {
                            @Override
                            public void onStateChanged(AbstractAdAdapter adapter, boolean ready) {
                                ViewKt.makeGone(mFlTopAdContainer);
                                ViewKt.makeGone(mIvTopAdShadow);
                            }
                        })
                        .build();
                adSlot.loadAdWithCheck();
                addAd(adSlot);
            }

            @Override
            public void onFailure(int code, Throwable error) {

            }
        });

        // The exit interstitial is only prepared when the debug switch allows it; without it
        // interstitialAd stays null and exitWithAd exits directly.
        if (DebugSwitchActivity.isSaveCompleteExitAdEnabled()) {
            // 完成页返回插页广告
            AdUtil.loadAdConfigs(this, AdPlacementIds.MAKE_COMPLETE_EXIT_AD_IDS, 3000, new RequestCallback<List<AdConfigDbEntity>>() {
                @Override
                public void onSuccess(List<AdConfigDbEntity> result) {
                    // Built without a container; requestAd below only preloads it, and exitWithAd
                    // shows it when the user leaves.
                    interstitialAd = new AdHelper
                            .Builder(ImageDoneActivity.this)
                            .setAdConfigs(new ArrayList<>(result))
                            .setAdCode(AdPlacementIds.MAKE_COMPLETE_EXIT_AD_IDS[0])
                            // 总超时时间
                            .setTimeouts(6000, 6000)
                            // 延迟时间
                            .setDelayTimes(0, 3000)

                            .setCloseListener(new AdStateListener() {
                                @Override
                                public void onStateChanged(AbstractAdAdapter adapter, boolean closed) {
                                    exitByTarget();
                                }
                            })
                            .setShowListener(new AdErrorListener() {
                                @Override
                                public void onAdReady(AbstractAdAdapter adapter) {

                                }

                                // A show error also continues the exit, so the user is not left on
                                // the page after pressing back.
                                @Override
                                public void onAdError(AbstractAdAdapter adapter, String errorId) {
                                    exitByTarget();
                                }
                            })
                            .setListener(new AdSlot2.AdListener() {
                                @Override
                                public void onLoaded(AdSlot2 adSlot, AbstractAdAdapter adapter) {
                                }

                                // A load failure happens before any exit, so it only asks for the
                                // rating dialog and does not exit.
                                @Override
                                public void onError(int code, String msg, String errorId) {
                                    // 插页广告请求失败，执行弹弹乐逻辑
                                    showRatingDialog();
                                }
                            })
                            .build();
                    interstitialAd.requestAd();
                    addAd(interstitialAd);
                }

                @Override
                public void onFailure(int code, Throwable error) {
                    // 插页广告请求失败，执行弹弹乐逻辑
                    showRatingDialog();
                }
            });
        }

        // 广告
        AdUtil.loadAdConfigs(this, AdPlacementIds.DONE_CONTENT_AD_IDS, 3000, new RequestCallback<List<AdConfigDbEntity>>() {
            @Override
            public void onSuccess(List<AdConfigDbEntity> result) {
                AdSlot2 adSlot = new AdHelper
                        .Builder(ImageDoneActivity.this)
                        .setAdCode(AdPlacementIds.DONE_CONTENT_AD_IDS[0])
                        .setContainer(mVgAdContainer)
                        .setLayoutId(R.layout.ad_image_done)
                        .setAdConfigs(new ArrayList<>(result))
                        .setBannerSize(360, 0)
                        .setTimeouts(9000, 9000)
                        .setDelayTimes(0, 0)
                        .setListener(new AdSlot2.AdListener() {
                            @Override
                            public void onLoaded(AdSlot2 adSlot, AbstractAdAdapter adapter) {
                                ViewKt.setVisible(mVgAdContainer);
                            }

                            @Override
                            public void onError(int code, String msg, String errorId) {

                            }
                        })
                        .setCloseListener(new AdStateListener() {
                            @Override
                            public void onStateChanged(AbstractAdAdapter adapter, boolean closed) {
                                ViewKt.makeGone(mVgAdContainer);
                            }
                        })
                        .build();
                adSlot.loadAdWithCheck();
                addAd(adSlot);
            }

            @Override
            public void onFailure(int code, Throwable error) {

            }
        });

    }

    /**
     * 请求推荐类型
     */
    private void requestRecommendTypes() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String imgTypes = "";
                if (SOURCE_CUTOUT.equals(pageSource) || SOURCE_FRAME.equals(pageSource)) {
                    switch (pageSource) {
                        case SOURCE_CUTOUT:
                            imgTypes = String.valueOf(DataListEntity.Constant.TYPE_CUTOUT);
                            break;
                        case SOURCE_FRAME:
                            imgTypes = String.valueOf(DataListEntity.Constant.TYPE_FRAME);
                            break;
                        default:
                            break;
                    }
                    // The contains checks stop a type from being added twice, such as cutout when
                    // the source is already cutout.
                    if (!TextUtils.isEmpty(imagePath)) {
                        boolean hasFace = (getIntent().getBooleanExtra(PARAM_REAL_HAS_FACE, false));
                        if (!hasFace && !imgTypes.contains(String.valueOf(DataListEntity.Constant.TYPE_CUTOUT))) {
                            imgTypes += ("," + DataListEntity.Constant.TYPE_CUTOUT);
                        }
                        if (FileTypeUtils.isGif(imagePath) && !imgTypes.contains(String.valueOf(DataListEntity.Constant.TYPE_VIDEO))) {
                            imgTypes += ("," + DataListEntity.Constant.TYPE_VIDEO);
                        }
                    }
                    // Moments is added when its guide is not disabled, or when the path contains
                    // "mp4" even if it is disabled.
                    if (!AlbumUtils.isMomentGuideDisabled() || (!TextUtils.isEmpty(imagePath) && imagePath.contains("mp4"))) {
                        imgTypes += ("," + DataListEntity.Constant.TYPE_MOMENTS);
                    }
                    // The result returns asynchronously through the observer from observeDataList,
                    // which may be before or after this thread ends.
                    if (mPresenter != null)
                        mPresenter.loadImage(imgTypes);
                }
            }
        }).start();
    }

    /**
     * Produces the path to share. It works on an IO thread and delivers on the main thread while
     * LoadingObserver shows a progress message. Cutout and frame results get a tag strip drawn
     * below them, written to a new file in the share directory; other sources pass the original
     * path through. Errors reach callback.onFailure with code -1.
     */
    public void prepareShareImage(FragmentActivity shareActivity, String localPath, RequestCallback<String> callback) {
        Observable
                .create(new ObservableOnSubscribe<String>() {
                    @Override
                    public void subscribe(@NonNull ObservableEmitter<String> emitter) throws Exception {
                        // A missing path or file stops the chain with an error before any bitmap
                        // work.
                        if (localPath == null) {
                            emitter.onError(new Throwable("url为null"));
                            return;
                        }
                        File file = new File(localPath);
                        if (!file.exists()) {
                            emitter.onError(new Throwable("图片文件不存在"));
                            return;
                        }
                        // 获取分享标识类型
                        int shareTagType = getShareTagType();
                        // 如果来自换背景页或者加相框页并且能拿到分享标识类型则绘制分享标识
                        if ((SOURCE_CUTOUT.equals(pageSource) || SOURCE_FRAME.equals(pageSource))
                                && shareTagType != CommonConfigEntity.ShareController.TYPE_TAG_NONE) {
                            // 获取源照片的Bitmap
                            Bitmap srcBitmap = BitmapFactory.decodeFile(localPath);
                            // 返回分享标识图片
                            int tagImagePathId = 0;
                            switch (pageSource) {
                                case SOURCE_CUTOUT:
                                    tagImagePathId = R.mipmap.ic_cutout_share_tag;
                                    break;
                                case SOURCE_FRAME:
                                    tagImagePathId = R.mipmap.ic_frame_share_tag;
                                    break;
                                default:
                                    break;
                            }
                            // The tag resource is chosen by source; a tag that cannot be decoded
                            // ends the chain with an error.
                            Bitmap tagBitmap = BitmapFactory.decodeResource(shareActivity.getResources(), tagImagePathId);
                            if (tagBitmap == null) {
                                emitter.onError(new Throwable("tag bitmap出现错误"));
                                return;
                            }
                            // 生成固定宽高比的tag图片
                            int tagWidth = tagBitmap.getWidth();
                            int tagHeight = tagBitmap.getHeight();
                            // Scales the tag to the source width and keeps its aspect ratio. For
                            // example, a 300x60 tag on a 1080-pixel-wide image becomes 1080x216.
                            tagBitmap = Bitmap.createScaledBitmap(tagBitmap, srcBitmap.getWidth(), (int) (srcBitmap.getWidth() * (tagHeight * 1.0f / tagWidth)), true);
                            // 绘制分享标识图片到原始图片之下
                            Bitmap shareBitmap = Bitmap.createBitmap(srcBitmap.getWidth(), srcBitmap.getHeight() + tagBitmap.getHeight(), Bitmap.Config.ARGB_8888);
                            Canvas canvas = new Canvas(shareBitmap);
                            canvas.drawBitmap(srcBitmap, 0, 0, null);
                            canvas.drawBitmap(tagBitmap, 0, srcBitmap.getHeight(), null);

                            FileOutputStream fos = null;
                            // Same file name as the source, but in the share directory. onDestroy
                            // clears that cache through CacheUtil.clearShareCache.
                            File shareImageFile = new File(CacheUtil.getShareDir(ImageDoneActivity.this), file.getName());
                            try {
                                fos = new FileOutputStream(shareImageFile);
                                // PNG is lossless, so the quality value 100 has no effect on it.
                                shareBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                                // 返回生成图片成功
                                emitter.onNext(shareImageFile.getAbsolutePath());
                                emitter.onComplete();
                                return;
                            } finally {
                                if (!shareBitmap.isRecycled()) {
                                    shareBitmap.recycle();
                                }
                                if (fos != null) {
                                    fos.close();
                                }
                            }
                        } else {
                            emitter.onNext(localPath);
                            emitter.onComplete();
                            return;
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingObserver<String>(shareActivity, "分享准备中", true) {
                    @Override
                    public void onNext(String s) {
                        super.onNext(s);
                        if (callback != null) {
                            callback.onSuccess(s);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        if (callback != null) {
                            callback.onFailure(-1, t);
                        }
                    }
                });
    }

    /**
     * 获取分享标识类型
     */
    private int getShareTagType() {
        if (AppGlobals.commonConfig != null && AppGlobals.commonConfig.getShareController() != null) {
            return AppGlobals.commonConfig.getShareController().getTagType();
        }
        return CommonConfigEntity.ShareController.TYPE_TAG_NONE;
    }

    /**
     * Called from toggleVideoAd, so the finger guide disappears once the header starts moving.
     */
    private void hideFingerGuide() {
        ViewKt.makeGone(mVgFingerGuide);
    }

    /**
     * Loads the bottom ad, only in the recommend-list style. The app bar listener calls it once,
     * after a third of the scroll range has been passed.
     */
    private void loadBottomAd() {
        if (!showVideoStyle) {
            return;
        }
        AdUtil.loadAdConfigs(this, AdPlacementIds.BOTTOM_AD_IDS, 3000, new RequestCallback<List<AdConfigDbEntity>>() {
            @Override
            public void onSuccess(List<AdConfigDbEntity> result) {
                AdSlot2 adSlot = new AdHelper
                        .Builder(ImageDoneActivity.this)
                        .setAdCode(AdPlacementIds.BOTTOM_AD_IDS[0])
                        .setContainer(mCvBottomAdContainer)
                        .setLayoutId(R.layout.ad_image_done_bottom)
                        .setAdConfigs(new ArrayList<>(result))
                        .setBannerSize(321, 0)
                        .setTimeouts(9000, 9000, 9000, 9000, 9000)
                        .setDelayTimes(0, 0, 0, 0, 0)
                        .setListener(new AdSlot2.AdListener() {
                            @Override
                            public void onLoaded(AdSlot2 adSlot, AbstractAdAdapter adapter) {
                                // The bottom ad container becomes visible only after a load, and
                                // the user is tagged in analytics at that point.
                                ViewKt.setVisible(mCvBottomAdContainer);
                                UmengAnalyticsProxy.addUmengTags(ImageDoneActivity.this, "观看了热门视频的用户");
                            }

                            @Override
                            public void onError(int code, String msg, String errorId) {
                                // 要刷新广告的
                                isBottomAdRequested = false;
                            }
                        })
                        .setCloseListener(new AdStateListener() {
                            @Override
                            public void onStateChanged(AbstractAdAdapter adapter, boolean closed) {
                                ViewKt.makeGone(mCvBottomAdContainer);
                            }
                        })
                        .build();
                adSlot.loadAdWithCheck();
                addAd(adSlot);
            }

            @Override
            public void onFailure(int code, Throwable error) {

            }
        });
    }

    /**
     * Skipped when the stored first-run time is today; otherwise posts an EventBus event with tag
     * "tag_show_rating_dialog" for whichever subscriber shows the dialog.
     */
    private void showRatingDialog() {
        if (DateTimeUtils.isTodayString(com.jess.arms.utils.DataHelper.getStringSF(this, "KEY_APP_FIRST_RUN_TIME"))) {
            return;
        }
        EventBus.getDefault().post(Boolean.TRUE, "tag_show_rating_dialog");
    }

    /**
     * Performs the exit chosen by exitTarget. The photo-detail case does not call finish here;
     * scanAndShowPhoto finishes the activity after it has opened the detail page.
     */
    private void exitByTarget() {
        switch (exitTarget) {
            case exitFinish:
                finish();
                break;
            case exitToMain:
                MainActivity.start(ImageDoneActivity.this);
                finish();
                break;
            case exitToPhotoDetail:
                scanAndShowPhoto(ImageDoneActivity.this, imagePath);
                break;
            case exitToActivities:
                startActivity(new Intent(ImageDoneActivity.this, ActivitiesActivity.class));
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Shows the interstitial only when it reports a ready ad; its close or show-error callbacks
     * then call exitByTarget. Otherwise the exit happens right away.
     */
    protected void exitWithAd() {
        if (interstitialAd != null && interstitialAd.hasAd()) {
            interstitialAd.show();
        } else {
            exitByTarget();
        }
    }

    /**
     * 处理启动Intent传递的参数
     */
    protected void parseIntentExtras() {
        if (getIntent() != null) {
            if (getIntent().hasExtra(PARAM_PAGE_SOURCE)) {
                pageSource = getIntent().getStringExtra(PARAM_PAGE_SOURCE);
            }

            if (getIntent().hasExtra(PARAM_IMAGE_PATH)) {
                imagePath = getIntent().getStringExtra(PARAM_IMAGE_PATH);
            }

            // 换背景界面参数解析
            Object objForCutout = getIntent().getSerializableExtra(PARAM_CUTOUT_TEMPLATE_ENTITY);
            if (objForCutout instanceof CutoutTemplateEntity) {
                cutoutTemplate = (CutoutTemplateEntity) objForCutout;
            }

            Object objForSticker = getIntent().getSerializableExtra(PARAM_STICKER_TEMPLATE_ENTITY);
            if (objForSticker instanceof StickerTemplateEntity) {
                stickerTemplate = (StickerTemplateEntity) objForSticker;
            }
            //一键变美
            Object objForEffects = getIntent().getSerializableExtra(PARAM_EFFECTS_TEMPLATE_ENTITY);
            if (objForEffects instanceof EffectsEntity.SpecifiedDataBean.EffectTemplateBean) {
                effectTemplate = (EffectsEntity.SpecifiedDataBean.EffectTemplateBean) objForEffects;
            }

            // 加相框界面参数解析
            Object objForFrame = getIntent().getSerializableExtra(PARAM_THEME_PAGE_ENTITY);
            if (objForFrame instanceof FrameTemplateEntity) {
                frameTemplate = (FrameTemplateEntity) objForFrame;
            }

            String subTag = getIntent().getStringExtra(PARAM_EFFECTS_SUB_TAG);

            if (getIntent().hasExtra(PARAM_FACE_TEMPLATE_ENTITY)) {
                changeFaceTemplate = (ChangeFaceTemplateEntity) getIntent().getSerializableExtra(PARAM_FACE_TEMPLATE_ENTITY);
                hasFaceTemplate = true;
            }

            // The creation record gets the path, a tag chosen by source, an optional template id,
            // the file type and the current time. Sources without a case get only the path, type
            // and time.
            if (!TextUtils.isEmpty(imagePath)) {
                MyCreationEntity myCreationEntity = new MyCreationEntity();
                myCreationEntity.setFilePath(imagePath);
                switch (pageSource) {
                    //自动拼图
                    case SOURCE_JIGSAW:
                        myCreationEntity.setTag("拼图");
                        break;
                    //加相框
                    case SOURCE_FRAME:
                        // Reports a finished task to the server with code 8 for frames; the cutout
                        // case below uses 7.
                        AlbumNetUtil.reportTaskDone(this, 8);
                        myCreationEntity.setTag("加相框");
                        if (frameTemplate != null) {
                            myCreationEntity.setTemplateId(String.valueOf(frameTemplate.getTemplateId()));
                        }
                        break;
                    //换背景
                    case SOURCE_CUTOUT:
                        AlbumNetUtil.reportTaskDone(this, 7);
                        myCreationEntity.setTag("换背景");
                        if (cutoutTemplate != null) {
                            myCreationEntity.setTemplateId(cutoutTemplate.getTemplateId());
                        }
                        break;
                    //一键变美
                    case SOURCE_BEAUTIFY_SCENERY:
                    case SOURCE_BEAUTIFY_FACE:
                        myCreationEntity.setTag("变美");
                        break;
                    //换发型
                    case SOURCE_HAIRSTYLE:
                    // The hairstyle and fun sources share one case. The sub tag is set only when
                    // not null, and the effect template id overwrites the sticker id when both
                    // exist.
                    case SOURCE_FUN:
                        myCreationEntity.setTag("特效");
                        if (subTag!=null){
                            myCreationEntity.setSubTag(subTag);
                        }
                        if (stickerTemplate != null) {
                            myCreationEntity.setTemplateId(stickerTemplate.getId());
                        }
                        if (effectTemplate!=null){
                            myCreationEntity.setTemplateId(String.valueOf(effectTemplate.getId()));
                        }
                        break;
                    default:
                        break;
                }
                //图片类型(0 普通图片；2 gif图片)
                if (imagePath.contains("gif")) {
                    myCreationEntity.setType(2); //gif图片
                } else {
                    myCreationEntity.setType(0);
                }
                myCreationEntity.setCreateTime(System.currentTimeMillis());
                // A failed save is only logged, so the screen still opens without the creation
                // record.
                try {
                    MyCreationEntity.Dao.saveAndFlush(myCreationEntity);
                } catch (Exception e) {
                    e.printStackTrace();
                    DebugLog.logWarning("保存失败", e);
                }
            }
        }
//解析广告样式，控制图片样式
        if (AppGlobals.commonConfig != null) {
            CommonConfigEntity.FinishPageStyle finishPageStyle = AppGlobals.commonConfig.getFinishPageStyle();
            if (finishPageStyle != null) {
                // showType 0 chooses the recommend-list style with the bottom ad; backType 0 makes
                // back exit at once instead of folding the header first.
                showVideoStyle = finishPageStyle.getShowType() == 0 ? true : false;
                isBackDirect = finishPageStyle.getBackType() == 0 ? true : false;
            }
        }
    }

    /**
     * Builds the screen: it hides the guide, shows the finger guide once, chooses between the
     * recommend list and the video feed by showVideoStyle, sets up share buttons and the guide
     * grid, sizes the preview to the image ratio and attaches the app bar listener that drives
     * ads, titles and scrolling.
     */
    protected void setupLayout() {
        //无论如何都隐藏指引
        ViewKt.makeGone(ll_guide);

        // 初始化放置image
        ViewKt.setVisible(mVgImage);
        ViewKt.makeGone(mVgVideo);

        // 是否显示手指滑动引导
        boolean showVideoFingerGuide = !SpUtils.getInstance().getBooleanOrDefault("key_image_done_guide_close", false);
        if (showVideoFingerGuide) {
            ViewKt.setVisible(mVgFingerGuide);
            SpUtils.getInstance().putBoolean("key_image_done_guide_close", true);
        }

        // 根据排版方案加载推荐功能或视频信息流
        if (showVideoStyle) {
            if (mIvTipMore != null) {
                mIvTipMore.setImageResource(R.mipmap.ic_image_done_more_like);
            }
            // gone视频加载控件
            ViewKt.makeGone(mStateViewVideo);
            // 根据来源设置推荐功能ui
            Class functionClass = null;
            switch (pageSource) {
                case SOURCE_FRAME:
                    functionClass = PhotoFrameFunction.class;
                    break;
                case SOURCE_BEAUTIFY_FACE:
                    functionClass = BeautyFunction.class;
                    break;
                case SOURCE_BEAUTIFY_SCENERY:
                    functionClass = BeautyFunction.class;
                    break;
                case SOURCE_JIGSAW:
                    functionClass = PuzzleFunction.class;
                    break;
                case SOURCE_PHOTO_TO_VIDEO:
                    functionClass = PhotoToVideoFunction.class;
                    break;
                default:
                    break;
            }
            FunctionAdapter functionAdapter = FunctionAdapter.createRandomAdapter(ImageDoneActivity.this, functionClass);
            mRvRecommendFunction.setAdapter(functionAdapter);
        } else {
            // 更改滑动引导图片
            if (mIvTipMore != null) {
                mIvTipMore.setImageResource(R.mipmap.ic_image_done_baidu_video);
            }
            // gone为底部排版样式
            ViewKt.makeGone(mScrollView);
            // 创建视频加载fragment 添加到视频加载容器
            videoFragment = BaiduAdVideoFragment.newInstance();
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.vg_id_video_container, videoFragment)
                    .commit();
            // 默认为加载中
            if (mStateViewVideo != null) {
                mStateViewVideo.setStateType(2);
            }
            // 设置视频加载监听
            videoFragment.setStatusListener(new CpuAdView.CpuAdViewInternalStatusListener() {
                @Override
                public void onAdClick() {

                    EventTracker.onEventInternal("完成页视频信息流点击广告", ImageDoneActivity.this, "finish_page_draw_ad_click");
                    // Tapping an ad or a feed item collapses the header so the feed takes the
                    // screen.
                    if (mAblContent != null) {
                        mAblContent.setExpanded(false);
                    }
                }

                @Override
                public void onAdImpression(String s) {
                    // 视频信息流展示广告
                    EventTracker.onEventInternal("完成页视频信息流展示广告", ImageDoneActivity.this, "finish_page_draw_ad_show");
                }

                @Override
                public void onContentClick() {
                    // 完成页点击视频信息流
                    EventTracker.onEventInternal("完成页点击视频信息流", ImageDoneActivity.this, "finish_page_draw_video_click");
                    if (mAblContent != null) {
                        mAblContent.setExpanded(false);
                    }
                }

                @Override
                public void onContentImpression(String s) {
                    // 完成页视频信息流加载新数据
                    EventTracker.onEventInternal("完成页视频信息流加载新数据", ImageDoneActivity.this, "finish_page_draw_video_load");
                    // 请求成功回调  当有数据的时才会显示
                    if (mStateViewVideo != null) {
                        mStateViewVideo.setStateType(1);
                    }
                }

                @Override
                public void loadDataError(String errMsg) {
                    if (mStateViewVideo != null) {
                        mStateViewVideo.setStateType(3);
                    }
                }
            });

            // 设置视频加载按钮点击监听
            if (mStateViewVideo != null) {
                // The retry button switches back to loading and asks the fragment to reload the
                // feed.
                mStateViewVideo.setOnButtonClickListener(new StateView.OnButtonClickListener() {
                    @Override
                    public void onClick(int buttonId) {
                        // 点击更新Ui 设置为加载中
                        mStateViewVideo.setStateType(2);
                        // 点击重新加载
                        videoFragment.loadCpuAd();
                    }
                });
            }
        }

        if (layout_tiktok != null) {
            // The share button for this app is shown only when an app with that package is
            // installed and the image is not a GIF.
            if (AppInstallUtils.isInstalled(this, "com.ss.android.ugc.aweme") && !FileTypeUtils.isGif(imagePath)) {
                layout_tiktok.setVisibility(View.VISIBLE);
            } else {
                layout_tiktok.setVisibility(View.GONE);
            }
        }

        if (layout_kwai != null) {
            if (AppInstallUtils.isInstalled(this, "com.smile.gifmaker") || AppInstallUtils.isInstalled(this, "com.kuaishou.nebula")) {
                layout_kwai.setVisibility(View.GONE);
            } else {
                layout_kwai.setVisibility(View.GONE);
            }
        }
        // Must run before the recommendation result arrives, because observeDataList writes into
        // funcItems and funcAdapter, which this creates.
        initFuncGrid();

        // 设置image容器宽高
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, options);
        String imageType = options.outMimeType;
        // substring(6) removes the six-character "image/" prefix, so "image/gif" becomes "gif"; an
        // unknown type gets a placeholder label.
        imageType = TextUtils.isEmpty(imageType) ? "未能识别的图片" : imageType.substring(6);

        ConstraintProperties properties = new ConstraintProperties(mVgImage);
        // 按图片比例设置容器宽高
        float imageRatio = options.outWidth * 1.0f / options.outHeight;
        if (imageRatio <= 1.0f) {
            // 宽 <= 高
            if (getResources().getDimension(R.dimen.dp320) * imageRatio >= getResources().getDimension(R.dimen.dp240)) {
                properties
                        .constrainHeight((int) (getResources().getDimension(R.dimen.dp240) / imageRatio))
                        .constrainWidth((int) getResources().getDimension(R.dimen.dp240));
            } else {
                properties
                        .constrainHeight((int) getResources().getDimension(R.dimen.dp320))
                        .constrainWidth((int) (getResources().getDimension(R.dimen.dp320) * imageRatio));
            }
        } else {
            // 宽 > 高
            properties
                    .constrainWidth((int) getResources().getDimension(R.dimen.dp240))
                    .constrainHeight((int) (getResources().getDimension(R.dimen.dp240) / imageRatio));
        }

        // GIFs are shown in a square frame; other images keep their pixel ratio, for example
        // "1080:1920".
        if ("gif".equalsIgnoreCase(imageType)) {
            properties
                    .dimensionRatio("1:1")
                    .apply();
        } else {
            properties
                    .dimensionRatio(options.outWidth + ":" + options.outHeight)
                    .apply();
        }
        // 加载image
        ImageLoadUtils.showImage(this, imagePath, mIvImage);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRvRecommendFunction.setLayoutManager(linearLayoutManager);
        // Nested scrolling is off so the enclosing NestedScrollView handles the scroll instead of
        // the list.
        mRvRecommendFunction.setNestedScrollingEnabled(false);
        // Runs on each header offset change. It tracks the expanded state, starts the bottom ad
        // once, sets touch interception and titles by state, pauses or resumes the feed video, and
        // snaps the header shut once more than half of it has been scrolled away.
        mAblContent.addOnOffsetChangedListener(new AppBarStateListener() {
            private boolean scrollHandled;

            @Override
            public void onStateChanged(int state, int offset, int totalScrollRange) {
                // Expanded means less than half of the scroll range is used. With a range of 600,
                // offset -250 counts as expanded and -350 does not.
                isHeaderExpanded = (Math.abs(offset) < totalScrollRange / 2);
                DebugLog.logInfo("[ImageDoneActivity:572]:[onOffsetChanged]---> 头部变化", state, offset, totalScrollRange);
                // The bottom ad is requested once more than a third of the range is scrolled,
                // which is 200 for a range of 600. The flag is set right away so later callbacks
                // do not request it again.
                if (showVideoStyle && Math.abs(offset) > totalScrollRange / 3 && !isBottomAdRequested) {
                    loadBottomAd();
                    isBottomAdRequested = true;
                    DebugLog.logInfo("[ImageDoneActivity:567]:[onOffsetChanged]---> ", "开始请求底部广告");
                }
                // 根据展开 、 收起状态 控制监听器冲突
                switch (state) {
                    // State 0 and 2 let the feed container intercept touches and show the first
                    // title. State 1 releases interception and switches titles, but only in
                    // video-feed style.
                    case 0:
                        if (mBaiduFrameLayout != null) {
                            mBaiduFrameLayout.setIntercept(true);
                        }
                        ViewKt.setVisible(mTvTitle1);
                        ViewKt.makeInvisible(mTvTitle2);
                        break;
                    case 1:
                        if (!showVideoStyle) {
                            if (mBaiduFrameLayout != null) {
                                mBaiduFrameLayout.setIntercept(false);
                            }
                            ViewKt.makeInvisible(mTvTitle1);
                            ViewKt.setVisible(mTvTitle2);
                            EventTracker.onEventInternal("完成页展示视频信息流", ImageDoneActivity.this, "finish_page_draw_video_show");
                        }
                        break;
                    case 2:
                        if (mBaiduFrameLayout != null) {
                            mBaiduFrameLayout.setIntercept(true);
                        }
                        break;
                    default:
                        break;
                }
                // 根据滑动状态 播放、停止视频广告
                toggleVideoAd(state == 0);
                // 处理嵌套滑动冲突
                if (-offset > totalScrollRange / 2) {
                    // scrollHandled keeps the collapse call from repeating on every callback while
                    // the offset stays past half. It is reset once the header comes back under
                    // half.
                    if (!scrollHandled) {
                        if (mAblContent != null) {
                            mAblContent.setExpanded(false, true);
                        }
                        scrollHandled = true;
                    }
                } else {
                    scrollHandled = false;
                }
            }
        });

    }

    /**
     * Sends the page-show events on every resume, not just the first. The two beauty sources are
     * merged into one label, and a face template replaces the source property with its title and
     * id.
     */
    @Override
    protected void onResume() {
        super.onResume();

        String tmpPageSource = pageSource;

        if ("一键变美_人脸".equals(pageSource) || "一键变美_风景".equals(pageSource)) {
            tmpPageSource = "一键变美";
        }

        if (hasFaceTemplate) {
            EventTracker.onEvent(this, "finish_page_show"
                    , "face_template", changeFaceTemplate == null ? null : changeFaceTemplate.getTitle()
                    , "face_template_id", changeFaceTemplate == null ? null : changeFaceTemplate.getTemplateId()
            );
        } else
            EventTracker.onEventInternal("制作完成页展示", this, "finish_page_show", "function", tmpPageSource);

        if (pageSource != null) {
            switch (pageSource) {
                case "换背景":
                    EventTracker.onEventInternal("换背景完成页", this
                            , "switch_bg_complete_page_show"
                    );
                    if (AlbumUtils.isNewUser()) {
                        UmengAnalyticsProxy.trackCategoryEvent("换背景完成页", this
                                , "switch_bg_finish_page_show_nu"
                        );
                    }
                    break;
                case "换发型":
                    EventTracker.onEventInternal("换发型完成页展示", this
                            , "hairstyle_finish_page_show"
                            , "hairstyle_template"
                            , stickerTemplate == null ? null : stickerTemplate.getTitle()
                    );
                    break;
                default:
                    break;
            }
        }
        EventTracker.onEvent(this,
                "music_album_complete_page_show"
        );
    }

    /**
     * 上报数据
     *
     * @param click 退出来源
     */
    protected void reportExit(String click) {
        HashMap<String, String> props = new HashMap<>();
        if (interstitialAd != null && interstitialAd.hasAd()) {
            props.put("ad", "有广告");
        } else {
            props.put("ad", "无广告");
        }
        props.put("click", click);
        UmengAnalyticsProxy.trackCategoryEventMap("退出照片制作完成页", this,
                "finish_page_exit", props);
    }

    /**
     * 上报数据
     *
     * @param way 分享方式
     */
    protected void reportShare(String way) {
        EventTracker.onEventInternal("制作完成页面点击分享", this, "finish_page_share_click",
                "way", way,
                "function", pageSource);

        if (cutoutTemplate != null) {
            EventTracker.onEventInternal("换背景完成页点击分享", this, "cutout_finish_page_share_click",
                    "template_ID", cutoutTemplate.getTemplateId(),
                    "sort_ID", cutoutTemplate.getCategoryId(),
                    "sort_name", cutoutTemplate.getCurrentCategoryName()
            );
        }
    }

    /**
     * 控制视频广告播放暂停
     */
    protected void toggleVideoAd(boolean expanding) {
        // 处理onOffsetChanged 回调了一次空方法的问题
        if (!offsetInitialized) {
            offsetInitialized = true;
            return;
        }
        if (expanding) {
            if (videoFragment != null) {
                videoFragment.pauseAd();
            }
        } else {
            if (videoFragment != null) {
                videoFragment.resumeAd();
            }
        }
        hideFingerGuide();
    }

    /**
     * Accessor for the finished image path taken from the launch Intent.
     */
    public String getImagePath() {
        return imagePath;
    }

    /**
     * Asks the media scanner to index the file, loads every photo on an IO thread and finds the
     * saved image by case-insensitive path match; it falls back to position 0 when no photo
     * matches. On the main thread it opens the detail page at that position, then finishes the
     * context if it is an Activity.
     */
    public void scanAndShowPhoto(Context context, String path) {
        Observable
                .create(new ObservableOnSubscribe<PhotoPositionHolder>() {
                    @Override
                    public void subscribe(ObservableEmitter<PhotoPositionHolder> emitter) throws Exception {
                        File file = new File(path);
                        //刷新相册数据
                        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
                        AllPhotoAlbum2 allPhotoAlbum = new AllPhotoAlbum2();
                        allPhotoAlbum.loadPhotos(context);
                        int position = 0;
                        for (int i = 0, len = allPhotoAlbum.getPhotos().size(); i < len; i++) {
                            PhotoEntity photo = allPhotoAlbum.getPhotos().get(i);
                            if (photo.getUrl().equalsIgnoreCase(file.getAbsolutePath())) {
                                position = i;
                                break;
                            }
                        }
                        emitter.onNext(new PhotoPositionHolder(position, allPhotoAlbum.getPhotos()));
                        emitter.onComplete();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<PhotoPositionHolder>() {
                    @Override
                    public void onNext(PhotoPositionHolder photoPositionHolder) {
                        Intent detailIntent = CommonPhotoDetailActivity.buildDefaultDetailIntent(context, photoPositionHolder.getPhotos(), photoPositionHolder.getPosition(), null);
                        detailIntent.putExtra("param_preview_from", 0);
                        detailIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        // When a detail page is already alive, CLEAR_TOP brings it back with the
                        // new data. Otherwise the main screen is started under the detail page so
                        // back returns to main.
                        if (com.jess.arms.integration.AppManager.getAppManager().isActivityAlive(CommonPhotoDetailActivity.class)) {
                            context.startActivity(detailIntent);
                        } else {
                            Intent mainIntent = new Intent(context, MainActivity.class);
                            context.startActivities(new Intent[]{mainIntent, detailIntent});
                        }
                        if (context instanceof Activity) {
                            ((Activity) context).finish();
                        }
                    }
                });
    }

    /**
     * Toolbar back: the video fragment may consume the press, for example to leave its own view;
     * otherwise the page exits with the ad.
     */
    @Optional
    @OnClick(R.id.iv_back)
    public void onBackClicked(View view) {
        reportExit("后退按钮");
        exitTarget = exitFinish;
        if (videoFragment != null && videoFragment.handleBackKey()) {
            return;
        }
        exitWithAd();
    }

    /**
     * Back key: the recommend-list style and the direct-back config exit at once. Otherwise, while
     * the header is expanded the first press folds it and the next one exits. While collapsed, a
     * press expands it, clears isFirstBackPress and shows a hint, so the next press exits.
     */
    @Override
    public void onBackPressed() {
        reportExit("物理后退");
        exitTarget = exitFinish;
        if (showVideoStyle) {
            exitWithAd();
            return;
        }
        if (isBackDirect) {
            exitWithAd();
        } else {
            if (isHeaderExpanded) {
                if (isFirstBackPress) {
                    mAblContent.setExpanded(false);
                    isFirstBackPress = false;
                } else {
                    exitWithAd();
                }
            } else {
                mAblContent.setExpanded(true);
                isFirstBackPress = false;
                ToastUtil.showToast(this, "再按一次，退出页面");
            }
        }

    }

    /**
     * Opens a one-photo detail view. It does nothing for an empty path or a missing image view;
     * cutout results also report a detail-click event with their template.
     */
    @Optional
    @OnClick(R.id.iv_image_done_image)
    public void onClickImage() {

        if (!RepeatClickUtils.canClick()) return;
        if (TextUtils.isEmpty(imagePath)) {
            return;
        }
        if (mIvImage == null) {
            return;
        }
        EventTracker.onEventInternal("完成页点击查看详情", this, "finish_page_detail_click", "function", pageSource);

        //单张图片预览
        PhotoEntity photoEntity = AlbumUtils.createPhotoEntity(this, imagePath);

        if (photoEntity == null) {
            return;
        }

        Rect bounds = new Rect();
        // The on-screen bounds of the preview are passed so the detail page can animate from them;
        // animations are turned off for the switch itself.
        if (mIvImage.getGlobalVisibleRect(bounds)) {
            photoEntity.setBounds(bounds);
        }
        if (photoEntity != null) {
            List<PhotoEntity> photoEntities = new ArrayList<>();
            photoEntities.add(photoEntity);
            startActivity(DonePhotoDetailActivity.createIntentFromList(this, photoEntities, 0));
            overridePendingTransition(0, 0);
        }
        if ("换背景".equalsIgnoreCase(pageSource)) {
            if (cutoutTemplate == null) {
                lib.log.core.Logger.error("[ImageDoneActivity] [onShareClicked] mCutoutTemplateEntity is null,finish_detail_click report fail!");
            } else {
                AlbumUtils.reportCutoutTemplateEvent(this, cutoutTemplate.getTemplateId(), "finish_detail_click");

                EventTracker.onEventInternal("换背景完成页点击查看详情", this, "cutout_finish_page_detail_click",
                        "template_ID", cutoutTemplate.getTemplateId(),
                        "sort_ID", cutoutTemplate.getCategoryId(),
                        "sort_name", cutoutTemplate.getCurrentCategoryName());
            }
        }

    }

    /**
     * Opens the moment publisher with this image, only when a path is present.
     */
    @Optional
    @OnClick(R.id.tv_guide_for_moment)
    public void onClickPublishMoment() {
        if (!RepeatClickUtils.canClick()) return;
        if (!TextUtils.isEmpty(imagePath)) {
            startActivity(PublishMomentActivity.newIntentWithImage(this, imagePath));
            EventTracker.onEvent(this, "finish_moment_guide_click");
        }
    }

    /**
     * Picks the exit route by which activity is alive: photo detail first, then activities,
     * otherwise main. It then exits through the ad.
     */
    @Optional
    @OnClick(R.id.tv_image_done_complete)
    public void onCompleteClicked(View view) {
        reportExit("回首页");
        if (com.jess.arms.integration.AppManager.getAppManager().isActivityAlive(CommonPhotoDetailActivity.class)) {
            exitTarget = exitToPhotoDetail;
            exitWithAd();
        } else if (com.jess.arms.integration.AppManager.getAppManager().isActivityAlive(ActivitiesActivity.class)) {
            exitTarget = exitToActivities;
            exitWithAd();
        } else {
            exitTarget = exitToMain;
            exitWithAd();
        }
    }

    /**
     * Removes the tagged share images that prepareShareImage wrote, once the page is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        CacheUtil.clearShareCache();
    }

    /**
     * The feed fragment gets key presses first; unhandled keys fall through to the default
     * handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (videoFragment != null && videoFragment.handleKeyDown(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Pairs the scanned photo list with the saved image's index so both pass through the Rx stream
     * as one value.
     */
    static class PhotoPositionHolder {
        int position;
        List<PhotoEntity> photos;

        public PhotoPositionHolder(int position, List<PhotoEntity> photos) {
            this.position = position;
            this.photos = photos;
        }

        public int getPosition() {
            return position;
        }

        /**
         * Returns an empty list instead of null, so callers can index and size it without checks.
         */
        public List<PhotoEntity> getPhotos() {
            if (photos == null) {
                return new ArrayList<>();
            }
            return photos;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        public void setPhotos(List<PhotoEntity> photos) {
            this.photos = photos;
        }
    }


    /**
     * Handles every share button. GIFs are shared as they are from the original path; other images
     * first go through prepareShareImage, which may add the tag strip. Each successful branch
     * sends both share reports, except the button handled by DouyinShareUtils, which sends only
     * reportShare.
     */
    @OnClick({R.id.btn_image_done_share_friends, R.id.btn_image_done_share_moments, R.id.btn_image_done_share_more, R.id.btn_image_done_share_tiktok, R.id.btn_image_done_share_kwai})
    @Optional
    public void onShareClicked(View view) {
        if (!RepeatClickUtils.canClick()) {
            DebugLog.logWarning("[ImageDoneActivity:586-onShareClicked]:[重复点击]---> ", "重复点击");
            return;
        }
        if (pageSource.equalsIgnoreCase("换背景")) {
            if (cutoutTemplate == null) {
                lib.log.core.Logger.error("[ImageDoneActivity] [onShareClicked] mCutoutTemplateEntity is null,share_click report fail!");
            } else
                AlbumUtils.reportCutoutTemplateEvent(this, cutoutTemplate.getTemplateId(), "share_click");
        }

        DebugLog.logInfo("微信分享Path：", imagePath);
        if (imagePath.contains(".gif")) {
            switch (view.getId()) {
                case R.id.btn_image_done_share_friends:
                    WxShareHelper.getInstance(ImageDoneActivity.this).shareEmoji(ImageDoneActivity.this, imagePath);
                    reportShare("微信好友");
                    reportShareType("微信好友");
                    break;
                case R.id.btn_image_done_share_moments:
                    // GIFs cannot go to moments: a toast explains this, but the share is still
                    // reported.
                    ToastUtil.showToast(ImageDoneActivity.this, "gif图片不支持分享到朋友圈");
                    reportShare("朋友圈");
                    reportShareType("朋友圈");
                    break;
                case R.id.btn_image_done_share_more:
                    ShareIntents.shareFile(ImageDoneActivity.this, imagePath);
                    reportShare("更多应用");
                    reportShareType("更多应用");
                    break;
                case R.id.btn_image_done_share_tiktok:
                    //抖音分享
                    DouyinShareUtils.getInstance(ImageDoneActivity.this).shareImage(ImageDoneActivity.this, imagePath);
                    reportShare("抖音");
                    break;
            }
        } else {
            prepareShareImage(this, imagePath, new RequestCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    switch (view.getId()) {
                        case R.id.btn_image_done_share_friends:
                            WxShareHelper.getInstance(ImageDoneActivity.this).shareImage(ImageDoneActivity.this, result, 0);
                            reportShare("微信好友");
                            reportShareType("微信好友");
                            break;
                        case R.id.btn_image_done_share_moments:
                            WxShareHelper.getInstance(ImageDoneActivity.this).shareImage(ImageDoneActivity.this, result, 1);
                            reportShare("朋友圈");
                            reportShareType("朋友圈");
                            break;
                        case R.id.btn_image_done_share_more:
                            ShareIntents.shareFile(ImageDoneActivity.this, result);
                            reportShare("更多应用");
                            reportShareType("更多应用");
                            break;
                        case R.id.btn_image_done_share_tiktok:
                            //抖音分享
                            DouyinShareUtils.getInstance(ImageDoneActivity.this).shareImage(ImageDoneActivity.this, result);
                            reportShare("抖音");
                            break;
                    }
                }

                @Override
                public void onFailure(int errorCode, Throwable t) {
                    ToastUtil.showToast(ImageDoneActivity.this, "分享失败");
                    DebugLog.logWarning("[ImageDoneActivity:1237]:[onFailure]---> 分享失败", errorCode, t);
                }
            });
        }
    }

    /**
     * 上报数据
     *
     * @param shareType 分享类型（微信好友、朋友圈、抖音）
     */
    protected void reportShareType(String shareType) {
        int type = -1;
        switch (pageSource) {
            case SOURCE_FUN:
                type = 5;
                break;
            case SOURCE_HAIRSTYLE:
                type = 6;
                break;
            case SOURCE_CUTOUT:
                type = 0;
                break;
            case SOURCE_BEAUTIFY_SCENERY:
                type = 1;
                break;
            case SOURCE_BEAUTIFY_FACE:
                type = 2;
                break;
            case SOURCE_JIGSAW:
                type = 3;
                break;
            case SOURCE_FRAME:
                type = 4;
                break;
        }
        switch (type) {
            case 0:
                EventTracker.track("换背景图片分享", "bgImgShareClick",
                        "bg_template_name", cutoutTemplate == null ? null : cutoutTemplate.getTitle(),
                        "is_handpicked", cutoutTemplate == null ? null : (cutoutTemplate.getUnlockType() != 0),
                        "is_portrait", getIntent().getBooleanExtra(PARAM_HAS_PORTRAIT, true),
                        "share_type", shareType);
                break;
            case 1:
                EventTracker.track("变美图片分享", "beautifyImgShareClick"
                        , "beautify_type", "风景变美"
                        , "share_type", shareType);
                break;
            case 2:
                EventTracker.track("变美图片分享", "beautifyImgShareClick"
                        , "beautify_type", "人脸变美"
                        , "share_type", shareType);
                break;
            case 3:
                EventTracker.track("拼图分享", "jigsawShareClick"
                        , "pic_num", getIntent() != null ? getIntent().getIntExtra(PARAM_SELECTED_PHOTOS_SIZE, 0) : 0
                        , "share_type", shareType);
                break;
            case 4:
                EventTracker.track("相框图片分享", "frameImgShareClick"
                        , "frame_template_name", frameTemplate == null ? null : frameTemplate.getTitle()
                        , "is_handpicked", frameTemplate == null ? null : frameTemplate.getUnlockType()
                        , "share_type", shareType);

                break;
            default:
                break;
        }
    }

    /**
     * Downloads the chosen cutout template; a template without a file shows an error toast and
     * stops. The editor is opened when the download task starts, and only while the loading dialog
     * is still open.
     */
    private void openCutoutTemplate(CutoutTemplateEntity cutoutEntity) {
        if (cutoutEntity.getTemplateFile() == null) {
            ToastUtil.showToast(this, "下载错误!");
            return;
        }

        DownloadUtils.downloadCutoutTemplate(this, cutoutEntity, new DownloadTaskListener<CutoutTemplateEntity>() {
            @Override
            public void onTaskFail(DownloadTask<CutoutTemplateEntity> task) {

            }

            @Override
            public void onTaskStart(DownloadTask<CutoutTemplateEntity> task) {
                // Closing the dialog and clearing the flag here stops repeated start callbacks
                // from opening the editor twice.
                if (isTemplateLoading) {
                    CutoutEditActivity.startWithSource(ImageDoneActivity.this, cutoutEntity, imagePath, "PAGE_SOURCE_FROM_DONE_ACTIVITY");
                    //关闭加载弹窗
                    if (templateLoadingDialog != null) {
                        templateLoadingDialog.dismissAllowingStateLoss();
                    }
                    isTemplateLoading = false;
                    AlbumUtils.reportCutoutTemplateUse(ImageDoneActivity.this, cutoutEntity.getTemplateId());
                }
            }

            @Override
            public void onTaskComplete(DownloadTask<CutoutTemplateEntity> task) {

            }

            @Override
            public void onTaskPause(DownloadTask<CutoutTemplateEntity> task) {
                // A paused download is shown to the user as a download error.
                ToastUtil.showToast(ImageDoneActivity.this, "下载错误!");
            }
        });

    }

    //指引显示
    private void showGuide() {
        ScaleAnimation scaleAnimation = new ScaleAnimation(1, 1, 0, 1);
        scaleAnimation.setDuration(800);
        ll_guide.startAnimation(scaleAnimation);

        ll_guide.setVisibility(View.VISIBLE);
    }


    //发送引导视频数据用于播放
    @Subscriber(tag = "TAG_PLAY_SECOND_VIDEO")
    public void startPlayVideo(int index) {
        if (!videoPhotos.isEmpty()) {
            EventBus.getDefault().post(new VideoData(1, videoPhotos), "tag_play_img_done_func_video");
        }
    }

}
