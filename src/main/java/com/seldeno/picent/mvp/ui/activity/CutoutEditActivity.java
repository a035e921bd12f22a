/*
 * Runs an editing screen where the user lays person cutouts over a background and saves the
 * composite. The background is a downloaded template (static image layers or frame-animated
 * layers) or a photo the user picked. Intent extras are read first. The presenter then loads the
 * template zip, and observeTemplateZip dispatches it to showStaticTemplate or showDynamicTemplate.
 * On the first load it opens the person-segmentation dialog, whose outcome arrives over EventBus
 * in cutoutSuccess or cutoutFailure. A success goes through addCutoutView, where a Glide listener
 * sizes and places each cutout once it has been laid out. Fields shared by all these steps:
 * zipEntity selects the static, dynamic or plain mode; scaleRatio maps template pixels to screen
 * pixels; cutoutIndex picks each cutout's template slot; selectedCutout is what the edit frame and
 * buttons act on. Saving runs the unlock checks, then either asks the presenter to render an
 * animation or captures the edit area as a bitmap.
 */
package com.seldeno.picent.mvp.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Optional;

import com.seldeno.ad.AdSlot2;
import com.seldeno.next.common.commonutils.SpUtils;
import com.seldeno.picent.R;
import com.seldeno.picent.app.AdPlacementIds;
import com.seldeno.picent.app.AlbumApplication;
import com.seldeno.picent.app.AppGlobals;
import com.seldeno.picent.app.base.BaseDialogFragment;
import com.seldeno.picent.app.base.BaseObserver;
import com.seldeno.picent.app.base.DownloadTaskListener;
import com.seldeno.picent.app.utils.AdUtil;
import com.seldeno.picent.app.utils.AlbumNetUtil;
import com.seldeno.picent.app.utils.AlbumUtils;
import com.seldeno.picent.app.utils.CacheUtil;
import com.seldeno.picent.app.utils.DateTimeUtils;
import com.seldeno.picent.app.utils.DebugLog;
import com.seldeno.picent.app.utils.DownloadUtils;
import com.seldeno.picent.app.utils.EventTracker;
import com.seldeno.picent.app.utils.FileUtils2;
import com.seldeno.picent.app.utils.FunctionGuideUtils;
import com.seldeno.picent.app.utils.RepeatClickUtils;
import com.seldeno.picent.app.utils.SensorsProxy;
import com.seldeno.picent.app.utils.ToastUtil;
import com.seldeno.picent.app.utils.UmengAnalyticsProxy;
import com.seldeno.picent.app.view.CollectionsKt;
import com.seldeno.picent.app.view.ViewKt;
import com.seldeno.picent.app.listener.RequestCallback;
import com.seldeno.picent.app.listener.ResultCallback;
import com.seldeno.picent.contract.CutoutSaveContract;
import com.seldeno.picent.di.component.DaggerCutoutEditComponent;
import com.seldeno.picent.mvp.model.entity.BaseCutoutTemplateZipEntity;
import com.seldeno.picent.mvp.model.entity.BaseTemplateEntity;
import com.seldeno.picent.mvp.model.entity.CommonConfigEntity;
import com.seldeno.picent.mvp.model.entity.CutoutAnimationEntity;
import com.seldeno.picent.mvp.model.entity.CutoutDynamicTemplateZipEntity;
import com.seldeno.picent.mvp.model.entity.CutoutTemplateCategoryEntity;
import com.seldeno.picent.mvp.model.entity.CutoutTemplateEntity;
import com.seldeno.picent.mvp.model.entity.CutoutTemplateZipEntity;
import com.seldeno.picent.mvp.model.entity.DownloadTask;
import com.seldeno.picent.mvp.model.entity.PersonPartitionResult;
import com.seldeno.picent.mvp.model.entity.SavingProgressEntity;
import com.seldeno.picent.mvp.model.entity.UnlockCouponEntity;
import com.seldeno.picent.mvp.presenter.CutoutEditPresenter;
import com.seldeno.picent.mvp.ui.dialogfragment.AbsCommonConfirmDialog2;
import com.seldeno.picent.mvp.ui.dialogfragment.ConfirmDialogFragment;
import com.seldeno.picent.mvp.ui.dialogfragment.PersonPartitionDialogFragment;
import com.seldeno.picent.mvp.ui.dialogfragment.SavingGifDialogFragment;
import com.seldeno.picent.mvp.ui.dialogfragment.SavingImageDialogFragment;
import com.seldeno.picent.mvp.ui.dialogfragment.UnlockDialogFragment;
import com.seldeno.picent.mvp.ui.fragment.CutoutEditTemplateListFragment;
import com.seldeno.picent.mvp.ui.widget.AnimatorImageView;
import com.seldeno.picent.mvp.ui.widget.BubbleView;
import com.seldeno.picent.mvp.ui.widget.FrameAnimView;
import com.seldeno.picent.mvp.ui.widget.SmallStateView;
import com.seldeno.picent.mvp.ui.widget.WrapperImageView;
import com.seldeno.picent.mvp.ui.widget.interpolator.AnimationManager;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.flyco.tablayout.SlidingTabLayout;
import com.jess.arms.di.component.AppComponent;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 抠图编辑页面，可以加减抠图，保存图片
 */
public class CutoutEditActivity extends BaseEditActivity<CutoutEditPresenter> implements CutoutSaveContract.CutoutSaveView {

    /**
     * Page-source values carried under PARAM_PAGE_SOURCE. SOURCE_CUSTOM_BACKGROUND skips template
     * loading, loads backgroundPhotoUrl instead and skips the unlock check on save. SOURCE_EMOJI
     * makes scrollToCategory look up a category by name instead of by id.
     */
    public static final String SOURCE_TEMPLATE_LIST = "source_template_list";

    public static final String SOURCE_PHOTO_DETAIL = "source_photo_detail";

    public static final String SOURCE_CUSTOM_BACKGROUND = "source_custom_background";

    public static final String SOURCE_EMOJI = "source_emoji";

    /**
     * Compared case-insensitively with pageSource in onTextOkClicked, where it adds one extra
     * save-click analytics event.
     */
    public static final String PAGE_SOURCE_FROM_DONE_ACTIVITY = "PAGE_SOURCE_FROM_DONE_ACTIVITY";

    /**
     * Intent extra holding the photo to segment; readIntentExtras stores it in photoUrl, and
     * showPersonPartitionDialog passes it on.
     */
    public static final String PARAM_PHOTO_URL = "param_photo_url";

    /**
     * Intent extra holding the picked background photo; it is only used when the page source is
     * SOURCE_CUSTOM_BACKGROUND.
     */
    public static final String PARAM_BACKGROUND_PHOTO_URL = "param_background_photo_url";

    /**
     * Intent extra holding a Serializable CutoutTemplateEntity. If it is absent or of another
     * type, readIntentExtras falls back to createDefaultTemplate, except in custom-background
     * mode.
     */
    public static final String PARAM_CURRENT_CUTOUT_TEMPLATE = "param_current_cutout_template";

    /**
     * Request code handled in onActivityResult: a RESULT_OK with a "url" extra replaces the
     * background with that photo and stops the dynamic frame and cutout animations.
     */
    public static final int REQUEST_CODE_CUSTOM_BACKGROUND = 1104;

    private static final String PARAM_PAGE_SOURCE = "param_page_source";

    /**
     * Request code for the manual cutout editor started from onEditClicked. Its "result_path"
     * extra, when it is a PersonPartitionResult, replaces the selected cutout's image.
     */
    private static final int REQUEST_CODE_EDIT_CUTOUT = 1315;

    /**
     * 最多抠图图层数
     */
    private final int maxCutoutLayers = 20;

    /**
     * 单个抠图的最大宽度
     */
    private final float maxBitmapWidth = 132.0f;

    /**
     * 单个抠图的最大高度
     */
    private final float maxBitmapHeight = 198.0f;

    /**
     * z轴的层高
     */
    private final Float[] zStepValues = new Float[]{0.0f, 0.05f, 0.1f, 0.15f, 0.2f, 0.25f, 0.3f, 0.35f, 0.4f, 0.45f, 0.5f, 0.55f, 0.6f, 0.65f, 0.7f, 0.75f, 0.8f, 0.85f, 0.9f, 0.95f};

    /**
     * 底部标签
     */
    private final List<String> tabTitles = new ArrayList<>();

    /**
     * 底部分类
     */
    private final List<CutoutTemplateCategoryEntity> categories = new ArrayList<>();

    /**
     * 分类对应的Fragment列表
     */
    private final List<CutoutEditTemplateListFragment> categoryFragments = new ArrayList<>();

    /**
     * 图层，按层级排序
     */
    private final List<WrapperImageView> layerList = new ArrayList<>();

    /**
     * Status view for the category list. The categories observer uses state 2 while loading, 1
     * when categories arrived, and 3 when the list is empty or the request failed; its retry
     * button reloads through the presenter.
     */
    @BindView(R.id.state_template_list)
    SmallStateView mStateTemplateList;
    /**
     * Selection frame drawn around selectedCutout. updateEditFrame sizes, moves and rotates it to
     * match the view; it is hidden whenever the selection is cleared.
     */
    @BindView(R.id.view_ce_edit)
    View mEditView;
    /**
     * Layer for template background images, or for the frame-animated background of a dynamic
     * template. It is emptied each time a template or custom photo is shown.
     */
    @BindView(R.id.fl_ce_background)
    FrameLayout mFlBackground;
    @BindView(R.id.iv_ce_background_image)
    ImageView mIvBackground;
    /**
     * Layer for template foreground images, or for the dynamic foreground animation. It is emptied
     * and refilled together with the background layer.
     */
    @BindView(R.id.fl_ce_foreground)
    FrameLayout mFlForeground;
    /**
     * Layer that holds the user's cutouts. Its child count enforces the 20-layer limit and drives
     * the no-cutout save prompt, and it is the only layer captureCutoutArea draws.
     */
    @BindView(R.id.fl_ce_cutout)
    ViewGroup mFlCutout;
    /**
     * Container for all editing layers. Its size gives centerX/centerY and the drag bounds, twice
     * its size caps the scale of a cutout, and captureEditArea draws it into the saved bitmap.
     */
    @BindView(R.id.fl_ce_edit)
    ViewGroup mFlEdit;
    /**
     * Watermark overlay. It stays visible unless watermarkRemoved is true, and for dynamic
     * templates it is handed to the presenter along with the flag that says whether to draw it.
     */
    @BindView(R.id.iv_ce_watermark)
    ImageView mIvWatermark;
    @BindView(R.id.iv_ce_remove_watermark_checkbox)
    ImageView mIvWatermarkCheckbox;
    @BindView(R.id.tv_ce_remove_watermark_text)
    TextView mTvWatermarkText;
    @BindView(R.id.bubble_ce_edit_cutout)
    BubbleView mBubbleEditCutoutTip;
    @BindView(R.id.bubble_ce_add_cutout)
    BubbleView mBubbleAddCutoutTip;
    /**
     * Buttons on the selection frame. Flip, scale and delete act on any selected view; copy and
     * manual edit are shown only when the selected view is styled as a cutout.
     */
    @BindView(R.id.iv_cutout_flip)
    ImageView mBtnFlip;
    @BindView(R.id.iv_cutout_scale)
    ImageView mBtnScale;
    @BindView(R.id.iv_cutout_delete)
    ImageView mBtnDelete;
    @BindView(R.id.iv_cutout_copy)
    ImageView mBtnCopy;
    @BindView(R.id.iv_cutout_edit)
    ImageView mBtnEdit;
    @BindView(R.id.vp_ce_template_list)
    ViewPager mVpTemplateList;
    @BindView(R.id.tb_ce_category)
    SlidingTabLayout mTlTemplateList;
    /**
     * Animation toggle for cutouts in dynamic templates. Its checked state decides whether
     * applyCutoutAnimation plays anything and whether saveEdit asks for an animated result.
     */
    @BindView(R.id.switch_ce_animation)
    Switch mSwitchAnimation;
    @BindView(R.id.tv_ce_animation)
    TextView mTvAnimation;
    @BindView(R.id.tv_ce_save)
    TextView mBtnSave;
    /**
     * Finger hint shown by finishSetup until the first save click stores the "has shown finger"
     * preference.
     */
    @BindView(R.id.anim_finger)
    AnimatorImageView btnFingerAnim;
    /**
     * Group holding the animation switch and its label. It is made visible only for dynamic
     * templates, and saveEdit reads its visibility.
     */
    @BindView(R.id.group_ce_animation)
    Group mGroupAnimation;
    /**
     * 底部模板列表适配器
     */
    private CutoutPagerAdapter pagerAdapter;

    /**
     * True while the watermark is hidden; setWatermarkVisible flips it. Template loads read it to
     * restore the overlay, and dynamic saves pass its negation as "draw watermark".
     */
    public boolean watermarkRemoved;
    /**
     * Views the delete button may remove: cutouts, copies, and editable template layers once they
     * have been laid out. A view taken out of this list can no longer be deleted.
     */
    private List<WrapperImageView> cutoutViews;
    /**
     * Margin in pixels, from the dp12 dimension, that updateEditFrame adds on every side of the
     * selection frame.
     */
    private int editPadding;
    /**
     * Template currently applied, or null in custom-background mode. Its unlock type and bought
     * state decide the save path, and most analytics read its title and ids.
     */
    private CutoutTemplateEntity template;
    private String photoUrl;
    /**
     * View that the edit buttons act on. It is set by touching a view, adding a cutout or copying
     * one; it is cleared by background taps, deletes and template switches.
     */
    private WrapperImageView selectedCutout;
    /**
     * Set when one finger goes down and cleared when a second pointer lands. After a pinch,
     * single-finger moves therefore do nothing until a fresh ACTION_DOWN.
     */
    private boolean dragging;
    /**
     * Centre of mFlEdit in its own coordinates, recorded by layout listeners. positionAroundCenter
     * fans new cutouts out from this point when there is no template.
     */
    float centerX;
    float centerY;
    /**
     * Custom background photo. It is cleared when a template zip arrives, so openCustomBackground
     * then sends backgroundBitmap instead.
     */
    private String backgroundPhotoUrl;
    /**
     * Set once the watermark has been unlocked through the check or the unlock dialog, so later
     * checkbox taps toggle the watermark without asking again.
     */
    private boolean watermarkUnlocked;
    /**
     * Makes the segmentation dialog open only on the first template load, not on every later
     * template switch.
     */
    private boolean initialDialogShown;
    /**
     * Whether the last segmentation found a person; it is reported with the save analytics.
     */
    private boolean portraitCutout;
    /**
     * Set by any move, scale, flip, copy, delete, watermark change or background change. When
     * true, back asks for confirmation instead of finishing.
     */
    private boolean edited;
    /**
     * Set after an add-cutout bubble has been shown; updateEditFrame then stops scheduling the
     * edit-cutout tip.
     */
    private boolean tipShown;
    /**
     * Page index of the category pager; it selects which category fragment gets its list refreshed
     * when unzip state changes.
     */
    private int currentTabIndex;
    private String pageSource;
    /**
     * True until the user has picked a photo through the picker result. While it holds, cancelling
     * the no-person dialog closes the screen instead of reopening the picker.
     */
    private boolean firstPhotoPending;
    /**
     * Loaded template content. Its runtime type selects static mode, dynamic mode or, when null,
     * the plain custom-background mode.
     */
    BaseCutoutTemplateZipEntity zipEntity;
    /**
     * Background bitmap of a static template. openCustomBackground reuses it, and loadTemplate
     * clears it before a dynamic template loads.
     */
    private Bitmap backgroundBitmap;
    /**
     * Pixel size of the template or custom photo. The captured screen area is rescaled to this
     * size before saving.
     */
    private int templateWidth;
    private int templateHeight;
    /**
     * Displayed background width divided by the template's pixel width. Template coordinates are
     * multiplied by it; for example, a 1080-wide template shown 720 wide gives 0.667, so x=300
     * lands at 200.
     */
    float scaleRatio;
    /**
     * Animation that is shared and replayed on every cutout of a dynamic template. It starts as
     * AnimationManager's default.
     */
    private CutoutAnimationEntity animationEntity;
    /**
     * Subscription set from outside through setMainDisposable and disposed when the screen
     * finishes.
     */
    private Disposable mainDisposable;
    /**
     * Subscription of the current zip-loading stream, captured in onSubscribe so
     * disposeZipDisposable can cancel it.
     */
    private Disposable zipDisposable;
    /**
     * Index of the newest cutout. It starts at -1 so the first cutout gets 0; it picks the
     * template slot and Z step, goes up on add or copy, and goes down on deleting from the cutout
     * layer.
     */
    int cutoutIndex = -1;
    /**
     * On-screen size of the template slot for the next cutout, defaulting to 720×960. Slot data
     * overwrites it, and the load listeners divide it by the view width to get the initial scale.
     */
    int photoAreaWidth = 720;
    int photoAreaHeight = 960;

    /**
     * Opens the editor from the template list with a chosen template and the photo to segment.
     */
    public static void startFromTemplateList(Context context, CutoutTemplateEntity templateEntity, String photoUrl) {
        CutoutEditActivity.startWithSource(context, templateEntity, photoUrl, SOURCE_TEMPLATE_LIST);
    }

    /**
     * Shared launcher: a null context does nothing. The template travels as a Serializable extra,
     * which readIntentExtras type-checks before using it.
     */
    public static void startWithSource(Context context, CutoutTemplateEntity template, String photoUrl, String pageSource) {
        if (context == null) return;
        Intent intent = new Intent(context, CutoutEditActivity.class);
        intent.putExtra(PARAM_CURRENT_CUTOUT_TEMPLATE, template);
        intent.putExtra(PARAM_PHOTO_URL, photoUrl);
        intent.putExtra(PARAM_PAGE_SOURCE, pageSource);
        context.startActivity(intent);
    }

    /**
     * Opens the editor for one photo with no template. readIntentExtras then substitutes the local
     * default template.
     */
    public static void startWithPhotoDetail(Context context, String photoUrl) {
        if (context == null) return;
        Intent intent = new Intent(context, CutoutEditActivity.class);
        intent.putExtra(PARAM_PHOTO_URL, photoUrl);
        intent.putExtra(PARAM_PAGE_SOURCE, SOURCE_PHOTO_DETAIL);
        context.startActivity(intent);
    }

    /**
     * Like startWithPhotoDetail but tagged as the emoji entry, which makes scrollToCategory jump
     * to the emoji category once the categories load.
     */
    public static void startWithEmoji(Context context, String photoUrl) {
        if (context == null) return;
        Intent intent = new Intent(context, CutoutEditActivity.class);
        intent.putExtra(PARAM_PHOTO_URL, photoUrl);
        intent.putExtra(PARAM_PAGE_SOURCE, SOURCE_EMOJI);
        context.startActivity(intent);
    }

    /**
     * Opens the editor with a user background and no template or photo. The cutout is added later
     * through the "+ cutout" button.
     */
    public static void startWithCustomBackground(Context context, String backgroundPhotoUrl) {
        if (context == null) return;
        Intent intent = new Intent(context, CutoutEditActivity.class);
        intent.putExtra(PARAM_BACKGROUND_PHOTO_URL, backgroundPhotoUrl);
        intent.putExtra(PARAM_PAGE_SOURCE, SOURCE_CUSTOM_BACKGROUND);
        context.startActivity(intent);
    }

    /**
     * 清理缓存
     */
    private void releaseCaches() {
        // Called from onDestroy to drop cached cutout files.
        CacheUtil.clearCutoutCache();
    }

    /**
     * Dynamic templates save as an animation and get the GIF saving dialog; every other mode uses
     * the base class dialog.
     */
    @Override
    protected SavingImageDialogFragment createSavingDialog() {
        if (isDynamicTemplate()) {
            return new SavingGifDialogFragment();
        }
        return super.createSavingDialog();
    }

    @Override
    protected int getBarStyle() {
        return 1;
    }

    @Override
    protected int getEditType() {
        return 2;
    }

    @Override
    public int getLayoutId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_cutout_edit;
    }

    /**
     * Builds the Dagger component with this activity as the view, which injects mPresenter before
     * initData uses it.
     */
    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerCutoutEditComponent
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .injectCutoutEditActivity(this);
    }

    /**
     * A restored instance finishes immediately, because cutouts, selection and template live only
     * in fields and views. readIntentExtras must run before initButtons, since
     * setupCustomBackground branches on pageSource.
     */
    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            finish();
            return;
        }
        super.initData(savedInstanceState);
        readIntentExtras();
        initButtons();
        finishSetup();
    }

    /**
     * Reads the launch extras. A missing or wrongly typed template is replaced by the local
     * default, except in custom-background mode where template stays null.
     */
    private void readIntentExtras() {
        if (getIntent() != null) {
            photoUrl = getIntent().getStringExtra(PARAM_PHOTO_URL);
            Serializable serializableExtra = getIntent().getSerializableExtra(PARAM_CURRENT_CUTOUT_TEMPLATE);
            if (serializableExtra instanceof CutoutTemplateEntity) {
                template = (CutoutTemplateEntity) serializableExtra;
            }
            pageSource = getIntent().getStringExtra(PARAM_PAGE_SOURCE);
            backgroundPhotoUrl = getIntent().getStringExtra(PARAM_BACKGROUND_PHOTO_URL);
        }
        if (!SOURCE_CUSTOM_BACKGROUND.equals(pageSource) && template == null) {
            template = createDefaultTemplate();
        }
        // The dimension is in pixels; the int cast drops any fraction.
        editPadding = (int) getResources().getDimension(R.dimen.dp12);
        cutoutViews = new ArrayList<>();
        // No photo has been picked through the picker yet, so the no-person dialog's cancel button
        // will close the screen.
        firstPhotoPending = true;
    }

    /**
     * Starts template loading, whose result arrives through observeTemplateZip, and triggers the
     * presenter's onCutoutDone. That is the same call the retry button on the category status view
     * makes. Also preloads ad configs and the guide video.
     */
    private void finishSetup() {
        if (!SOURCE_CUSTOM_BACKGROUND.equals(pageSource)) {
            loadTemplate(template);
        }
        mPresenter.onCutoutDone();
        AdUtil.loadAdConfigList(this, AdPlacementIds.CUTOUT_EDIT_IDS);
        // Watermark reward ads are only preloaded when the ad switch is on.
        if (AdUtil.isAdSwitchOn()) {
            AdUtil.loadAdConfigList(this, AdPlacementIds.WATERMARK_REWARD_IDS);
        }
        FunctionGuideUtils.markFunctionUsed(getString(R.string.function_name_cutout));
        downloadGuideVideo();
        UmengAnalyticsProxy.addUmengTags(this, "使用了换背景的用户");
        // The finger hint stays visible on every visit until onTextOkClicked writes this key.
        if (!SpUtils.getInstance().getBooleanOrDefault("key_cutout_edit_has_show_finger", false)) {
            ViewKt.setVisible(btnFingerAnim);
        }
    }

    /**
     * 原图抠图片、加图等
     */
    @OnClick(R.id.iv_add_cutout)
    @Optional
    public void onAddCutoutClicked(View view) {
        // Counts children of the cutout layer against the 20-layer cap, the same test the copy
        // button uses; editable template layers do not count.
        if (mFlCutout.getChildCount() >= 20) {
            ToastUtil.showToast(this, "已达到20层图层上限");
            return;
        }
        // The picker's result is handled in onActivityResult, where a returned "url" becomes
        // photoUrl and opens the segmentation dialog.
        SelectPhotoForCutoutActivity.startForResult(this);
        UmengAnalyticsProxy.trackCategoryEvent("增加抠图", this, "switch_bg_preview_add_cutout");
        UmengAnalyticsProxy.trackCategoryEventPair("抠图编辑点击", this, "switch_bg_option_click", "加抠图");
        hideAddCutoutTip();
    }

    /**
     * Category list observer. On success it rebuilds titles and fragments from scratch, one
     * fragment per category with the first one flagged; the pager adapter, tab strip and offscreen
     * limit are then updated.
     */
    @Override
    public Observer<List<CutoutTemplateCategoryEntity>> observeSaveCategories() {
        return new BaseObserver<List<CutoutTemplateCategoryEntity>>() {
            @Override
            public void onNext(List<CutoutTemplateCategoryEntity> cutoutTemplateCategoryEntities) {
                // An empty list is shown the same way as a load error: state 3.
                if (cutoutTemplateCategoryEntities.isEmpty()) {
                    if (mStateTemplateList != null) {
                        mStateTemplateList.setStateType(3);
                    }
                    UmengAnalyticsProxy.trackCategoryEventPair("状态页", CutoutEditActivity.this, "switch_bg_preview_status_page_show", "没有数据");
                } else {
                    if (mStateTemplateList != null) {
                        mStateTemplateList.setStateType(1);
                    }
                    categories.clear();
                    categories.addAll(cutoutTemplateCategoryEntities);
                    tabTitles.clear();
                    categoryFragments.clear();
                    for (int i = 0; i < cutoutTemplateCategoryEntities.size(); i++) {
                        CutoutTemplateCategoryEntity cutoutTemplateCategoryEntity = cutoutTemplateCategoryEntities.get(i);
                        tabTitles.add(cutoutTemplateCategoryEntity.getName());
                        // New fragment instances get new identity hashes, so
                        // CutoutPagerAdapter.getItemId makes the pager create them rather than
                        // reuse the old ones.
                        categoryFragments.add(CutoutEditTemplateListFragment.newInstance(cutoutTemplateCategoryEntity.getId(), i == 0));
                    }
                    // The adapter must be notified before the tab strip so the strip reads the new
                    // titles. Scrolling comes next, because setCurrentItem needs the new page
                    // count.
                    pagerAdapter.notifyDataSetChanged();
                    mTlTemplateList.notifyDataSetChanged();
                    scrollToCategory();
                    // Keeps every category page alive, so switching tabs does not recreate
                    // fragments; with 6 categories the limit is 6.
                    mVpTemplateList.setOffscreenPageLimit(cutoutTemplateCategoryEntities.size());
                }
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                if (mStateTemplateList != null) {
                    mStateTemplateList.setStateType(3);
                }
                UmengAnalyticsProxy.trackCategoryEventPair("状态页", CutoutEditActivity.this, "switch_bg_preview_status_page_show", "加载失败");
            }

            @Override
            public void onSubscribe(Disposable d) {
                if (mStateTemplateList != null) {
                    mStateTemplateList.setStateType(2);
                }
                UmengAnalyticsProxy.trackCategoryEventPair("状态页", CutoutEditActivity.this, "switch_bg_preview_status_page_show", "加载中");
            }
        };
    }

    /**
     * Observer for the template zip stream. onSubscribe marks the template as unzipping and
     * refreshes the visible list; onNext shows the zip, releases the old one and clears the flag;
     * onError closes the screen.
     */
    @Override
    public Observer<BaseCutoutTemplateZipEntity> observeTemplateZip() {
        return new BaseObserver<BaseCutoutTemplateZipEntity>() {
            @Override
            public void onNext(BaseCutoutTemplateZipEntity baseCutoutTemplateZipEntity) {
                DebugLog.logInfo("[CutoutCombineActivity:77]:[readZipToEntityResult]---> 当前压缩包版本", baseCutoutTemplateZipEntity.getVersion());
                // A template replaces any custom photo, so openCustomBackground afterwards sends
                // the template's bitmap.
                backgroundPhotoUrl = null;
                BaseCutoutTemplateZipEntity previousZipEntity = zipEntity;
                zipEntity = baseCutoutTemplateZipEntity;
                // The zip's runtime class picks the display path. Any other subtype is stored but
                // not shown.
                if (isStaticTemplate()) {
                    showStaticTemplate((CutoutTemplateZipEntity) baseCutoutTemplateZipEntity);
                } else if (isDynamicTemplate()) {
                    showDynamicTemplate((CutoutDynamicTemplateZipEntity) baseCutoutTemplateZipEntity);
                }
                // The previous template's bitmaps are released once the next one is shown.
                if (previousZipEntity != null && previousZipEntity != baseCutoutTemplateZipEntity) {
                    previousZipEntity.recycle();
                }
                if (template != null) {
                    template.setUnzipping(false);
                }
                // Refreshes only the visible category page so its item can show the changed
                // unzipping state.
                if (CollectionsKt.isIndexInRange(categoryFragments, currentTabIndex)) {
                    categoryFragments.get(currentTabIndex).refreshAdapter();
                }
                // Only the first zip of the screen opens segmentation. Custom-background mode
                // never does, since it has no photo yet.
                if (!initialDialogShown && pageSource != null) {
                    if (!SOURCE_CUSTOM_BACKGROUND.equals(pageSource)) {
                        showPersonPartitionDialog();
                        initialDialogShown = true;
                    }
                }
            }

            @Override
            public void onError(@NotNull Throwable e) {
                super.onError(e);
                ToastUtil.showToast(CutoutEditActivity.this, "出现错误");
                UmengAnalyticsProxy.reportError(CutoutEditActivity.this, e);
                // A load failure closes the editor instead of leaving it without a background.
                finish();
            }

            @Override
            public void onSubscribe(@NonNull Disposable d) {
                super.onSubscribe(d);
                // Kept so disposeZipDisposable can cancel an unzip still running.
                zipDisposable = d;
                if (template != null) {
                    template.setUnzipping(true);
                }
                if (CollectionsKt.isIndexInRange(categoryFragments, currentTabIndex)) {
                    categoryFragments.get(currentTabIndex).refreshAdapter();
                }
            }
        };
    }

    /**
     * Saving observer. startTime is taken on subscribe, every progress item goes to EventBus under
     * "tag_saving_status", and an item with a path means the file is done.
     */
    @Override
    public Observer<SavingProgressEntity> observeSavingProgress() {
        return new BaseObserver<SavingProgressEntity>() {
            private long startTime;

            @Override
            public void onNext(SavingProgressEntity savingProgressEntity) {
                EventBus.getDefault().post(savingProgressEntity, "tag_saving_status");
                DebugLog.logInfo("[CutoutEditActivity:1775]:[onNext]---> 保存中", savingProgressEntity);
                // Only an item with a path counts as finished; it is logged as a success and
                // handed to postFileSaved.
                if (savingProgressEntity.getPath() != null) {
                    SensorsProxy.logInfo("换背景图片保存结果", "bgImgSaveResult",
                            "bg_template_name", template == null ? null : template.getTitle(),
                            "is_handpicked", template != null ? Boolean.valueOf(template.getUnlockType() != 0) : null,
                            "is_portrait", portraitCutout,
                            "is_save_success", Boolean.TRUE);
                    postFileSaved(savingProgressEntity.getPath());
                    if (isDynamicTemplate()) {
                        // Whole seconds by integer division; 4500 ms is reported as "4s".
                        EventTracker.onEventInternal("动态背景保存耗时", CutoutEditActivity.this, "dynamic_bg_save_time_consume",
                                "save_time", (System.currentTimeMillis() - startTime) / 1000L + "s");
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                ToastUtil.showToast(CutoutEditActivity.this, "保存失败");
                UmengAnalyticsProxy.reportError(CutoutEditActivity.this, e);
                SensorsProxy.logInfo("换背景图片保存结果", "bgImgSaveResult",
                        "bg_template_name", template == null ? null : template.getTitle(),
                        "is_handpicked", template != null ? Boolean.valueOf(template.getUnlockType() != 0) : null,
                        "is_portrait", portraitCutout,
                        "is_save_success", Boolean.FALSE,
                        "fail_reason", e.toString());
                // On success, the saving dialog is left to postFileSaved.
                dismissSavingDialog();
            }

            @Override
            public void onSubscribe(Disposable d) {
                startTime = System.currentTimeMillis();
            }
        };
    }

    public void setTemplate(CutoutTemplateEntity cutoutTemplateEntity) {
        this.template = cutoutTemplateEntity;
    }

    public void setPageSource(String pageSource) {
        this.pageSource = pageSource;
    }

    /**
     * 显示静态模板
     *
     * @param realSquareTemplateZipEntity zip文件实体
     */
    private void showStaticTemplate(CutoutTemplateZipEntity realSquareTemplateZipEntity) {
        // Static templates have no animation, so the switch group is hidden.
        ViewKt.makeGone(mGroupAnimation);
        CutoutTemplateZipEntity.TemplateData templateData = realSquareTemplateZipEntity.getTemplateData();
        // Without template data nothing changes; the previous layers stay on screen.
        if (templateData == null) {
            return;
        }
        // The template size comes from the decoded background bitmap, and captureEditArea rescales
        // to exactly this size.
        this.backgroundBitmap = templateData.getBackgroundBitmap();
        templateWidth = backgroundBitmap.getWidth();
        templateHeight = backgroundBitmap.getHeight();
        DebugLog.logInfo("[CutoutEditActivity:264]:[showTemplateData]---> 图片宽高", backgroundBitmap.getWidth(), backgroundBitmap.getHeight());
        mIvBackground.setImageBitmap(backgroundBitmap);

        // The overlay is made invisible rather than gone, so it keeps its place in the layout.
        if (watermarkRemoved) {
            ViewKt.makeInvisible(mIvWatermark);
        } else {
            ViewKt.setVisible(mIvWatermark);
        }

        if (mIvBackground != null) {
            // Sizes are only known after layout. The listener removes itself so it runs once per
            // template, then computes the centre and scaleRatio before placing the layers.
            mIvBackground.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    mIvBackground.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                    centerX = mFlEdit.getWidth() / 2f;
                    centerY = mFlEdit.getHeight() / 2f;
                    if (backgroundBitmap != null && backgroundBitmap.getWidth() != 0) {
                        // The ratio uses the width declared in the template data, not the bitmap
                        // width; a 720 px view over a declared width of 1440 gives 0.5.
                        scaleRatio = mIvBackground.getWidth() * 1.0f / templateData.getBackgroundWidth();
                        DebugLog.logInfo("[CutoutEditActivity:1470]:[showTemplateData]---> 当前ratio", "解压普通模板之后", scaleRatio);
                    }

                    List<CutoutTemplateZipEntity.TemplateData.ForegroundImageBean> foregroundImage = templateData.getForegroundImage();
                    if (mFlForeground != null) {
                        // Old template layers are dropped first so that layers from two templates
                        // never stack.
                        mFlForeground.removeAllViews();
                        for (int j = 0; j < foregroundImage.size(); j++) {
                            CutoutTemplateZipEntity.TemplateData.ForegroundImageBean imageBean = foregroundImage.get(j);
                            WrapperImageView imageView = new WrapperImageView(CutoutEditActivity.this);
                            Bitmap bitmap = imageBean.getBitmap();
                            imageView.setImageBitmap(bitmap);
                            float maxScale, minScale;
                            if (bitmap.getWidth() != 0 && bitmap.getHeight() != 0) {
                                // The smallest scale fits the image into 132×198 but never exceeds
                                // 1, so a 264×396 image gets 0.5 and a 66×99 image gets 1. The
                                // largest scale is twice the edit area: in a 720×960 area a
                                // 264×396 image gets min(5.45, 4.85) = 4.85.
                                minScale = Math.min(1.0f, Math.min(132.0f / bitmap.getWidth(), 198.0f / bitmap.getHeight()));
                                maxScale = Math.min(mFlEdit.getWidth() * 2.0f / bitmap.getWidth(), mFlEdit.getHeight() * 2.0f / bitmap.getHeight());
                            } else {
                                maxScale = 1;
                                minScale = 1;
                            }
                            imageView.setMaxScaleRatio(maxScale);
                            imageView.setMinScaleRatio(minScale);
                            imageView.setX(imageBean.getX() * scaleRatio);
                            imageView.setY(imageBean.getY() * scaleRatio);
                            // Editable layers get an explicit size scaled from the template, plus
                            // touch handling through setupEditableLayer. Other layers are added at
                            // their natural size and take no touches.
                            if (imageBean.isEditable()) {
                                setupEditableLayer(imageView);
                                mFlForeground.addView(imageView, (int) (imageBean.getWidth() * scaleRatio),
                                        (int) (imageBean.getHeight() * scaleRatio));
                            } else {
                                mFlForeground.addView(imageView);
                            }
                            // The style string decides in updateEditFrame that copy and manual
                            // edit are hidden for this view.
                            imageView.setStyle("前景");
                        }
                    }
                    List<CutoutTemplateZipEntity.TemplateData.BackgroundImageBean> backgroundImage = templateData.getBackgroundImage();
                    if (mFlBackground != null) {
                        mFlBackground.removeAllViews();
                        for (CutoutTemplateZipEntity.TemplateData.BackgroundImageBean imageBean : backgroundImage) {
                            WrapperImageView imageView = new WrapperImageView(CutoutEditActivity.this);
                            Bitmap bitmap = imageBean.getBitmap();
                            imageView.setImageBitmap(bitmap);
                            final float maxScale, minScale;
                            if (bitmap.getWidth() != 0 && bitmap.getHeight() != 0) {
                                // Unlike the foreground loop, this minimum is not capped at 1, so
                                // a 66×99 image gets a minimum scale of 2.
                                minScale = Math.min(132.0f / bitmap.getWidth(), 198.0f / bitmap.getHeight());
                                maxScale = Math.min(mFlEdit.getWidth() * 2.0f / bitmap.getWidth(), mFlEdit.getHeight() * 2.0f / bitmap.getHeight());
                            } else {
                                maxScale = 1;
                                minScale = 1;
                            }
                            imageView.setMaxScaleRatio(maxScale);
                            imageView.setMinScaleRatio(minScale);
                            imageView.setX(imageBean.getX() * scaleRatio);
                            imageView.setY(imageBean.getY() * scaleRatio);
                            if (imageBean.isEditable()) {
                                setupEditableLayer(imageView);
                                mFlBackground.addView(imageView, (int) (imageBean.getWidth() * scaleRatio),
                                        (int) (imageBean.getHeight() * scaleRatio));
                            } else {
                                mFlBackground.addView(imageView);
                            }
                            imageView.setStyle("背景");
                        }
                    }
                }
            });
        }

        // Moves cutouts that already exist into the new template's slots. This runs before the
        // layout listener above, so it uses whatever scaleRatio holds at this point.
        if (mFlCutout != null) {
            for (int i = 0; i < mFlCutout.getChildCount(); i++) {
                View child = mFlCutout.getChildAt(i);
                if (!(child instanceof WrapperImageView)) {
                    return;
                }
                WrapperImageView cutoutImageView = (WrapperImageView) child;
                List<CutoutTemplateZipEntity.TemplateData.CutoutImageBean> cutoutImage = templateData.getCutoutImage();
                // From version 3 on, the i-th cutout takes the i-th slot, and cutouts without a
                // slot keep their place. X subtracts the half width that the initial scale
                // removes, then applies scaleRatio: slot x 300, width 400, scale 0.5, ratio 0.5
                // gives (300 − 100) × 0.5 = 100.
                if (realSquareTemplateZipEntity.getVersion() >= 3) {
                    if (cutoutImage != null && i < cutoutImage.size()) {
                        CutoutTemplateZipEntity.TemplateData.CutoutImageBean imageBean = cutoutImage.get(i);
                        if (imageBean != null) {
                            cutoutImageView.setScaleX(cutoutImageView.getInitScale());
                            cutoutImageView.setScaleY(cutoutImageView.getInitScale());
                            cutoutImageView.setX((imageBean.getX() - cutoutImageView.getWidth() / 2f * (1 - cutoutImageView.getScaleX())) * scaleRatio);
                            cutoutImageView.setY((imageBean.getY() - cutoutImageView.getHeight() / 2f * (1 - cutoutImageView.getScaleY())) * scaleRatio);
                            cutoutImageView.setRotation(imageBean.getDegree());
                            cutoutImageView.setAlpha(imageBean.getAlpha());
                        }
                    }
                } else {
                    if (i == 0) {
                        // 旧版模板只有一个抠图位置
                        cutoutImageView.setX(templateData.getPhotoX() * scaleRatio);
                        cutoutImageView.setY(templateData.getPhotoY() * scaleRatio);
                        cutoutImageView.setScaleX(cutoutImageView.getInitScale());
                        cutoutImageView.setScaleY(cutoutImageView.getInitScale());
                        cutoutImageView.setAlpha(templateData.getPhotoAlpha());
                        cutoutImageView.setRotation(0f);
                    }
                }
                // 重置动画
                clearViewAnimation(cutoutImageView);
            }
            // The selection and its frame are cleared because the cutouts have just moved.
            selectedCutout = null;
            ViewKt.makeGone(mEditView);
            mFlEdit.requestLayout();
        }
    }

    /**
     * Shows a frame-animated template. The default frame sets the static background, background
     * and foreground play as frame views, and existing cutouts are moved to the template's slots
     * and animated.
     */
    private void showDynamicTemplate(@NonNull CutoutDynamicTemplateZipEntity templateZipEntity) {
        ViewKt.setVisible(mGroupAnimation);
        CutoutDynamicTemplateZipEntity.TemplateData templateData = templateZipEntity.getTemplateData();
        // The template size comes from the declared image size, not from a bitmap.
        templateWidth = templateData.getImageWidth();
        templateHeight = templateData.getImageHeight();
        Bitmap backgroundBitmap = templateData.getDefaultBitmap();
        // Without a default frame the method stops before any animation views are built, and the
        // old layers stay.
        if (backgroundBitmap == null) {
            return;
        }
        if (mIvBackground != null) {
            mIvBackground.setImageBitmap(backgroundBitmap);
            mIvBackground.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    mIvBackground.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    centerX = mFlEdit.getWidth() / 2f;
                    centerY = mFlEdit.getHeight() / 2f;
                    // For example, a 720 px view over a 1080 px template gives 0.667.
                    scaleRatio = mIvBackground.getWidth() * 1.0f / templateData.getImageWidth();
                    DebugLog.logInfo("[CutoutEditActivity:1470]:[showTemplateData]---> 当前ratio", "解压动态模板之后", scaleRatio);
                }
            });
        }
        int duration = templateData.getFrameDuration();
        FrameAnimView bgAnimView = new FrameAnimView(this);
        // Background and foreground are frame animations sharing one frame duration. Both
        // fill their layers.
        bgAnimView.setAndPlay(templateData.getBackgroundFolder(), duration);
        mFlBackground.removeAllViews();
        mFlBackground.addView(bgAnimView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        FrameAnimView fgAnimView = new FrameAnimView(this);
        fgAnimView.setAndPlay(templateData.getForegroundFolder(), duration);
        mFlForeground.removeAllViews();
        mFlForeground.addView(fgAnimView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        if (watermarkRemoved) {
            ViewKt.makeInvisible(mIvWatermark);
        } else {
            ViewKt.setVisible(mIvWatermark);
        }
        // Same slot placement as the static path from version 3 on, but each cutout also gets the
        // shared animation if the switch is on.
        if (mFlCutout != null) {
            for (int i = 0; i < mFlCutout.getChildCount(); i++) {
                View child = mFlCutout.getChildAt(i);
                if (!(child instanceof WrapperImageView)) {
                    return;
                }
                WrapperImageView cutoutImageView = (WrapperImageView) child;
                List<CutoutDynamicTemplateZipEntity.TemplateData.CutoutImageBean> cutoutImage = templateData.getCutoutImage();

                if (cutoutImage != null && i < cutoutImage.size()) {
                    CutoutDynamicTemplateZipEntity.TemplateData.CutoutImageBean imageBean = cutoutImage.get(i);
                    if (imageBean != null) {
                        cutoutImageView.setScaleX(cutoutImageView.getInitScale());
                        cutoutImageView.setScaleY(cutoutImageView.getInitScale());
                        cutoutImageView.setX((imageBean.getX() - cutoutImageView.getWidth() / 2f * (1 - cutoutImageView.getScaleX())) * scaleRatio);
                        cutoutImageView.setY((imageBean.getY() - cutoutImageView.getHeight() / 2f * (1 - cutoutImageView.getScaleY())) * scaleRatio);
                        cutoutImageView.setRotation(imageBean.getDegree());
                        cutoutImageView.setAlpha(imageBean.getAlpha());
                    }
                }
                applyCutoutAnimation(cutoutImageView);
            }
            selectedCutout = null;
            ViewKt.makeGone(mEditView);
            mFlEdit.requestLayout();
        }
    }

    /**
     * 加载自定义背景图
     */
    private void loadBackgroundPhoto() {
        // Decodes the custom photo bounded to 2160×2160. The decoded size becomes the template
        // size used when saving. Returning false lets Glide still put the bitmap into the view.
        Glide.with(this)
                .asBitmap()
                .load(backgroundPhotoUrl)
                .override(2160, 2160)
                .listener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        templateWidth = resource.getWidth();
                        templateHeight = resource.getHeight();
                        if (mIvBackground != null) {
                            mIvBackground.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                                @Override
                                public void onGlobalLayout() {
                                    if (mIvBackground != null) {
                                        mIvBackground.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                    }
                                    centerX = mFlEdit.getWidth() / 2f;
                                    centerY = mFlEdit.getHeight() / 2f;
                                }
                            });
                        }
                        return false;
                    }

                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        return false;
                    }
                })
                .into(mIvBackground);
        // Records the edit-area centre once it is laid out, so positionAroundCenter has a centre
        // for cutouts added without a template.
        if (mFlEdit != null) {
            mFlEdit.getViewTreeObserver().addOnGlobalLayoutListener(new CutoutLayoutListener());
        }
        // Unmarks the previous template in the visible list before dropping it.
        if (template != null) {
            template.setSelected(false);
            if (CollectionsKt.isIndexInRange(categoryFragments, currentTabIndex)) {
                categoryFragments.get(currentTabIndex).refreshAdapter();
            }
        }
        template = null;
        // With zipEntity null, isStaticTemplate and isDynamicTemplate are both false, so later
        // cutouts use CutoutDefaultLoadListener.
        zipEntity = null;
        selectedCutout = null;
        mFlBackground.removeAllViews();
        mFlForeground.removeAllViews();
        ViewKt.makeGone(mEditView);
    }

    /**
     * Shows the "add another cutout" bubble once per install: only when there is at least one
     * cutout and its preference key is unset. The key is written right after showing.
     */
    private void showGroupCutoutTip() {
        if (mBubbleAddCutoutTip == null) return;
        if (SpUtils.getInstance().getBoolean("key_add_cutout_tip")) return;

        ViewGroup fl = mFlCutout;
        if (fl == null || fl.getChildCount() <= 0) return;

        mBubbleAddCutoutTip.setText("再点“+抠图”\n就可以“合照”噢");
        mBubbleAddCutoutTip.show();
        tipShown = true;
        SpUtils.getInstance().putBoolean("key_add_cutout_tip", true);
        UmengAnalyticsProxy.trackCategoryEvent("“加抠图”合照气泡展示统计", this, "add_cutout_group_tip_show");
    }

    /**
     * Sends the custom photo URL when there is one, otherwise the template bitmap, together with a
     * capture of the cutout layer alone.
     */
    public void openCustomBackground() {
        Object photoSource = backgroundPhotoUrl == null ? backgroundBitmap : backgroundPhotoUrl;
        CutoutChangeBackgroundActivity.start(this, photoSource, captureCutoutArea());
        EventTracker.onEventInternal("抠图编辑页自定义背景", this, "switch_bg_customize_bg_click");
        UmengAnalyticsProxy.trackCategoryEventPair("抠图编辑点击", this, "switch_bg_option_click", "自定义背景");
    }

    /**
     * 显示人像分割弹窗
     */
    private void showPersonPartitionDialog() {
        // The dialog's result comes back over EventBus to cutoutSuccess or cutoutFailure.
        PersonPartitionDialogFragment.newInstance(photoUrl).show(getSupportFragmentManager(), "");
    }

    /**
     * 添加抠图成功回调
     *
     * @param resultEntity 抠图信息
     */
    @Subscriber(tag = "TAG_PERSON_PARTITION_SUCCESS")
    public void cutoutSuccess(PersonPartitionResult resultEntity) {
        // The analytics value is cutoutIndex + 1 before the new cutout is added; while adding the
        // second cutout, cutoutIndex is 0 and "1" is reported.
        portraitCutout = true;
        if (cutoutIndex != -1) {
            UmengAnalyticsProxy.trackCategoryEventPair("添加抠图", this, "switch_bg_preview_add_cutout_finish", "" + (cutoutIndex + 1));
        }
        DebugLog.logInfo("[CutoutEditActivity:216]:[cutoutSuccess]---> 抠图成功", resultEntity.getSmallBitmapPath());
        Map<String, String> map = new HashMap<>();
        map.put("result", "成功");
        UmengAnalyticsProxy.trackEventMap(this, "switch_bg_result", map);
        // The small bitmap is shown, the big one is what manual editing works on, and the original
        // is kept for re-segmenting.
        addCutoutView(resultEntity.getSmallBitmapPath(), resultEntity.getBigBitmapPath(), resultEntity.getOriginal());
        SensorsProxy.logInfo("图片扫描结果", "imgScanResult",
                "bg_template_name", template == null ? null : template.getTitle(),
                "is_handpicked", template != null ? Boolean.valueOf(template.getUnlockType() != 0) : null,
                "is_portrait", Boolean.TRUE,
                "is_cutout_success", Boolean.TRUE);
    }

    /**
     * 抠图失败回调
     *
     * @param e 失败异常
     */
    @Subscriber(tag = "TAG_PERSON_PARTITION_FAIL")
    public void cutoutFailure(Exception e) {
        // Picks a dialog by exception type. Network and other errors offer retry (reopen the
        // dialog) or use the original photo. No-person offers the original photo or choosing
        // again, which closes the screen when no photo has come from the picker yet.
        DebugLog.logWarning("[CutoutEditActivity:230]:[cutoutFailure]---> 抠图失败", e);
        portraitCutout = false;
        Map<String, String> map = new HashMap<>();
        map.put("result", "失败");
        map.put("reason", e.toString());
        UmengAnalyticsProxy.trackEventMap(this, "switch_bg_result", map);
        if (e instanceof PersonPartitionDialogFragment.NetworkException) {
            new PersonPartitionDialogFragment.NetworkErrorDialogFragment()
                    .setListener(new ConfirmDialogFragment.ConfirmListener() {
                        @Override
                        public void onConfirm(BaseDialogFragment fragment, TextView ok) {
                            showPersonPartitionDialog();
                            fragment.dismiss();
                            UmengAnalyticsProxy.trackCategoryEventPair("抠图网络错误弹窗按钮点击", CutoutEditActivity.this, "switch_bg_network_error_dialog_click", "重试");
                        }

                        @Override
                        public void onCancel(BaseDialogFragment fragment, TextView cancel) {
                            addOriginalCutout(photoUrl);
                            fragment.dismiss();
                            UmengAnalyticsProxy.trackCategoryEventPair("抠图网络错误弹窗按钮点击", CutoutEditActivity.this, "switch_bg_network_error_dialog_click", "用原图");
                        }
                    })
                    .showDialog(this);
            UmengAnalyticsProxy.trackCategoryEvent("抠图网络错误弹窗展示", this, "switch_bg_network_error_dialog_show");
        } else if (e instanceof PersonPartitionDialogFragment.NoPersonException) {
            new PersonPartitionDialogFragment.NoPersonDialogFragment()
                    .setListener(new ConfirmDialogFragment.ConfirmListener() {
                        @Override
                        public void onConfirm(BaseDialogFragment fragment, TextView ok) {
                            addOriginalCutout(photoUrl);
                            fragment.dismiss();
                            UmengAnalyticsProxy.trackCategoryEventPair("抠图不包含人像弹窗按钮点击", CutoutEditActivity.this, "switch_bg_no_body_dialog_click", "继续");
                        }

                        @Override
                        public void onCancel(BaseDialogFragment fragment, TextView ok) {
                            fragment.dismiss();
                            if (firstPhotoPending) {
                                finish();
                            } else {
                                SelectPhotoForCutoutActivity.startForResult(CutoutEditActivity.this);
                            }
                            UmengAnalyticsProxy.trackCategoryEventPair("抠图不包含人像弹窗按钮点击", CutoutEditActivity.this, "switch_bg_no_body_dialog_click", "重选照片");
                        }
                    })
                    .showDialog(this);
            UmengAnalyticsProxy.trackCategoryEvent("抠图不包含人像弹窗展示", this, "switch_bg_no_body_dialog_show");
        } else {
            new PersonPartitionDialogFragment.RetryDialogFragment()
                    .setListener(new ConfirmDialogFragment.ConfirmListener() {
                        @Override
                        public void onConfirm(BaseDialogFragment fragment, TextView ok) {
                            showPersonPartitionDialog();
                            fragment.dismiss();
                            UmengAnalyticsProxy.trackCategoryEventPair("抠图网络错误弹窗按钮点击", CutoutEditActivity.this, "switch_bg_error_dialog_click", "重试");
                        }

                        @Override
                        public void onCancel(BaseDialogFragment fragment, TextView ok) {
                            addOriginalCutout(photoUrl);
                            fragment.dismiss();
                            UmengAnalyticsProxy.trackCategoryEventPair("抠图网络错误弹窗按钮点击", CutoutEditActivity.this, "switch_bg_error_dialog_click", "用原图");
                        }
                    })
                    .showDialog(this);
            UmengAnalyticsProxy.trackCategoryEvent("抠图出错弹窗展示", this, "switch_bg_error_dialog_show");
        }
        SensorsProxy.logInfo("图片扫描结果", "imgScanResult",
                "bg_template_name", template == null ? null : template.getTitle(),
                "is_handpicked", template != null ? Boolean.valueOf(template.getUnlockType() != 0) : null,
                "is_portrait", Boolean.FALSE,
                "is_cutout_success", Boolean.FALSE,
                "fail_reason", e.toString()
        );
    }

    /**
     * 添加原图（退化为抠图）
     *
     * @param url 原图路径
     */
    private void addOriginalCutout(String url) {
        // The same path fills all three roles, so the shown image, the editable cutout and the
        // original are all the whole photo.
        addCutoutView(url, url, url);
    }

    /**
     * 添加抠图视图
     *
     * @param resultBitmapPath   显示用的抠图路径
     * @param cutoutUrl          大图抠图路径
     * @param originalBitmapPath 原图路径
     */
    private void addCutoutView(String resultBitmapPath, String cutoutUrl, String originalBitmapPath) {
        // The index goes up first, so the load listeners created below capture this cutout's slot
        // number. The view is added to the cutout layer before loading, so it has a parent by the
        // time the listener waits for layout.
        cutoutIndex++;
        final WrapperImageView imageView = new WrapperImageView(this);
        mFlCutout.addView(imageView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        imageView.setOriginUrl(originalBitmapPath);
        ViewKt.setVisible(mEditView);
        imageView.setCutoutUrl(cutoutUrl);
        imageView.setTier(cutoutIndex);
        layerList.add(imageView);
        imageView.setUrl(resultBitmapPath);
        imageView.setStyle("抠图");
        selectedCutout = imageView;

        // Z is set only for the first 20 indices; later cutouts keep the default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && CollectionsKt.isIndexInRange(zStepValues, cutoutIndex)) {
            imageView.setZ(zStepValues[cutoutIndex]);
        }

        if (isStaticTemplate()) {
            CutoutTemplateZipEntity.TemplateData templateData = ((CutoutTemplateZipEntity) zipEntity).getTemplateData();
            if (templateData != null) {
                DebugLog.logInfo("[CutoutEditActivity:1470]:[showCutoutImage]---> 当前ratio", "识别完成普通模板之前", scaleRatio);
                // Fallback for when the template's layout listener has not run yet. It divides by
                // the bitmap's width rather than the declared background width.
                if (scaleRatio == 0 && mIvBackground != null && backgroundBitmap != null) {
                    scaleRatio = mIvBackground.getWidth() * 1.0f / backgroundBitmap.getWidth();
                }
                DebugLog.logInfo("[CutoutEditActivity:1474]:[showCutoutImage]---> 当前ratio", "识别完成普通模板之后", scaleRatio);

                // Before version 3, every cutout uses the single photo area. From version 3 on,
                // each slot has its own area, and a cutout beyond the slots keeps the previous
                // area.
                if (zipEntity.getVersion() < 3) {
                    photoAreaWidth = (int) (templateData.getPhotoAreaWidth() * scaleRatio);
                    photoAreaHeight = (int) (templateData.getPhotoAreaHeight() * scaleRatio);
                } else {
                    List<CutoutTemplateZipEntity.TemplateData.CutoutImageBean> cutoutImage = templateData.getCutoutImage();

                    if (CollectionsKt.isIndexInRange(cutoutImage, cutoutIndex) && cutoutImage.get(cutoutIndex) != null) {
                        photoAreaWidth = (int) (cutoutImage.get(cutoutIndex).getAreaWidth() * scaleRatio);
                        photoAreaHeight = (int) (cutoutImage.get(cutoutIndex).getAreaHeight() * scaleRatio);
                    }
                }

                // Both caches are skipped, so each load reads the file as it is now.
                Glide.with(this)
                        .asBitmap()
                        .load(resultBitmapPath)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .skipMemoryCache(true)
                        .listener(new CutoutTemplateLoadListener(imageView, templateData))
                        .into(imageView);

                //设置旧版的透明度
                if (zipEntity.getVersion() < 3) {
                    imageView.setAlpha(templateData.getPhotoAlpha());
                } else {
                    if (zipEntity != null && templateData.getCutoutImage() != null) {
                        List<CutoutTemplateZipEntity.TemplateData.CutoutImageBean> cutoutImage = templateData.getCutoutImage();
                        if (CollectionsKt.isIndexInRange(cutoutImage, cutoutIndex)) {
                            CutoutTemplateZipEntity.TemplateData.CutoutImageBean cutoutImageBean = cutoutImage.get(cutoutIndex);
                            if (cutoutImageBean != null) {
                                imageView.setAlpha(cutoutImageBean.getAlpha());
                                imageView.setRotation(cutoutImageBean.getDegree());
                            }
                        }
                    }
                }
            }
        } else if (isDynamicTemplate()) {
            CutoutDynamicTemplateZipEntity.TemplateData templateData = ((CutoutDynamicTemplateZipEntity) zipEntity).getTemplateData();
            if (templateData != null) {
                List<CutoutDynamicTemplateZipEntity.TemplateData.CutoutImageBean> cutoutImage = templateData.getCutoutImage();

                DebugLog.logInfo("[CutoutEditActivity:1588]:[showCutoutImage]---> 当前ratio", "识别完成动态模板之前", scaleRatio);
                // Same fallback as the static path, based on the declared image width.
                if (scaleRatio == 0 && mIvBackground != null) {
                    scaleRatio = mIvBackground.getWidth() * 1.0f / templateData.getImageWidth();
                }
                DebugLog.logInfo("[CutoutEditActivity:1588]:[showCutoutImage]---> 当前ratio", "识别完成动态模板之后", scaleRatio);

                if (CollectionsKt.isIndexInRange(cutoutImage, cutoutIndex) && cutoutImage.get(cutoutIndex) != null) {
                    photoAreaWidth = (int) (cutoutImage.get(cutoutIndex).getAreaWidth() * scaleRatio);
                    photoAreaHeight = (int) (cutoutImage.get(cutoutIndex).getAreaHeight() * scaleRatio);
                }

                Glide.with(this)
                        .asBitmap()
                        .load(resultBitmapPath)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .skipMemoryCache(true)
                        .listener(new CutoutDynamicLoadListener(imageView, templateData))
                        .into(imageView);

                if (CollectionsKt.isIndexInRange(cutoutImage, cutoutIndex)) {
                    CutoutDynamicTemplateZipEntity.TemplateData.CutoutImageBean cutoutImageBean = cutoutImage.get(cutoutIndex);
                    if (cutoutImageBean != null) {
                        imageView.setAlpha(cutoutImageBean.getAlpha());
                        imageView.setRotation(cutoutImageBean.getDegree());
                    }
                }
            }
        } else {
            // With no template, the default listener fits the image into 132×198 and fans it out
            // around the centre.
            Glide.with(this)
                    .asBitmap()
                    .load(resultBitmapPath)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .listener(new CutoutDefaultLoadListener(imageView))
                    .into(imageView);
        }
        // Registered as deletable, given gestures, and the group tip may appear.
        cutoutViews.add(imageView);
        setupTouchListener(imageView);
        showGroupCutoutTip();
    }

    /**
     * show=true displays the edit-cutout bubble at most once per install. It requires that the
     * selected view is in the cutout layer, that one of the add-cutout bubbles was shown before,
     * and that none is showing now. show=false hides it.
     */
    private void showEditCutoutTip(boolean show) {
        if (show) {
            if (mBubbleEditCutoutTip == null) return;
            if (SpUtils.getInstance().getBoolean("key_edit_cutout_tip")) {
                return;
            }
            if (mFlCutout.indexOfChild(selectedCutout) == -1) return;
            if (!SpUtils.getInstance().getBoolean("key_add_cutout_tip") &&
                    !SpUtils.getInstance().getBoolean("key_custom_add_cutout_tip")) {
                return;
            }
            if (mBubbleAddCutoutTip != null && mBubbleAddCutoutTip.getVisibility() == View.VISIBLE) {
                return;
            }
            final int[] location = new int[2];
            mBtnEdit.getLocationOnScreen(location);
            final int x = location[0];
            final int y = location[1];
            // Places the bubble relative to the edit button's position on screen, minus
            // statusBarHeight, so the y value is in the bubble's coordinate space.
            mBubbleEditCutoutTip.setX(x - getResources().getDimension(R.dimen.dp79));
            mBubbleEditCutoutTip.setY(y - statusBarHeight - getResources().getDimension(R.dimen.dp18));
            mBubbleEditCutoutTip.show();
            SpUtils.getInstance().putBoolean("key_edit_cutout_tip", true);
            UmengAnalyticsProxy.trackCategoryEvent("“手动抠图”气泡展示统计", this, "free_cutout_tip_show");
        } else {
            mBubbleEditCutoutTip.hide();
        }
    }

    /**
     * 为视图添加单指拖动、双指缩放和旋转
     *
     * @param view 视图
     */
    @SuppressLint("ClickableViewAccessibility")
    private void setupTouchListener(final WrapperImageView view) {
        // Adds drag, pinch and rotate to a view. State stays inside the listener: lastX/lastY for
        // dragging, and startDistance/startAngle taken when the second finger lands.
        if (view == null) {
            UmengAnalyticsProxy.reportErrorWithTag(this, "CutoutEditActivity-addTouchListener", "view=null");
            return;
        }
        view.setOnTouchListener(new View.OnTouchListener() {
            private float rotation;
            private float lastX, lastY;
            private float startDistance, startAngle;

            // Returns 0 unless exactly two pointers are down. The move code then keeps the current
            // scale, because it only divides when startDistance is positive.
            private float distanceOf(MotionEvent event) {
                if (event.getPointerCount() != 2) {
                    return 0;
                }
                float dx = Math.abs(event.getX(0) - event.getX(1));
                float dy = Math.abs(event.getY(0) - event.getY(1));
                return (float) Math.sqrt(dx * dx + dy * dy);
            }

            // Angle of the vector from pointer 0 to pointer 1 in degrees, from −180 to 180, using
            // atan2.
            private float angleOf(MotionEvent event) {
                float dx = event.getX(0) - event.getX(1);
                float dy = event.getY(0) - event.getY(1);
                return (float) Math.toDegrees(Math.atan2(dy, dx));
            }

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getActionMasked()) {
                    //多手指事件
                    case MotionEvent.ACTION_POINTER_UP:
                        // When one of two fingers lifts, the baseline is measured again while both
                        // are still counted.
                        if (event.getPointerCount() == 2) {
                            startDistance = distanceOf(event);
                            UmengAnalyticsProxy.trackCategoryEvent("抠图编辑触发双指缩放", CutoutEditActivity.this, "switch_bg_preview_finger_zoom");
                        }
                        break;

                    // A second finger stops dragging and records the baselines for scaling and
                    // rotating.
                    case MotionEvent.ACTION_POINTER_DOWN:
                        dragging = false;
                        startDistance = distanceOf(event);
                        startAngle = angleOf(event);
                        break;

                    case MotionEvent.ACTION_DOWN:
                        // Touching a view selects it, shows and fits the frame, and moves it to
                        // the top layer.
                        if (event.getPointerCount() == 1) {
                            dragging = true;
                            selectedCutout = view;
                            ViewKt.setVisible(mEditView);
                            lastX = event.getRawX();
                            lastY = event.getRawY();
                            updateEditFrame(view);
                            bringToFront(view);
                        }
                        DebugLog.logInfo("[CutoutEditActivity:380]:[ACTION_DOWN]---> 按下", event);
                        break;

                    case MotionEvent.ACTION_UP:
                        DebugLog.logInfo("[CutoutEditActivity:401]:[ACTION_UP]---> 抬起", event);
                        break;

                    case MotionEvent.ACTION_MOVE:
                        if (event.getPointerCount() == 1) {
                            if (dragging) {
                                //单指拖动事件
                                final float currentX = event.getRawX();
                                final float currentY = event.getRawY();
                                final float width = view.getWidth();
                                final float height = view.getHeight();
                                float newX = view.getX() + currentX - lastX;
                                float newY = view.getY() + currentY - lastY;
                                // Keeps the view's centre inside the edit area. For a 200 px wide
                                // view in a 720 px area, newX stays between −100 and 620.
                                if (newX < -width * 0.5f) {
                                    //左侧穿透
                                    newX = -width * 0.5f;
                                } else if (newX + width / 2f > mFlEdit.getWidth()) {
                                    //右侧穿透
                                    newX = mFlEdit.getWidth() - width / 2f;
                                }
                                if (newY < -height * 0.5f) {
                                    //上侧穿透
                                    newY = -height * 0.5f;
                                } else if (newY + height / 2f > mFlEdit.getHeight()) {
                                    //下侧穿透
                                    newY = mFlEdit.getHeight() - height / 2f;
                                }
                                view.setX(newX);
                                view.setY(newY);
                                lastX = currentX;
                                lastY = currentY;
                                updateEditFrame(view);
                            }
                        } else if (event.getPointerCount() == 2) {
                            //双指旋转缩放
                            // Event coordinates are local to the scaled view, so the local
                            // spacing times the current scale over startDistance is the scale
                            // that follows the fingers since pointer-down.
                            float scale = startDistance > 0 ? distanceOf(event) / startDistance * view.getScaleX() : view.getScaleX();
                            // The scale is clamped to the selected view's limits and applied to
                            // the selected view; ACTION_DOWN has normally just set it to this
                            // view.
                            if (selectedCutout != null) {
                                if (scale < selectedCutout.getMinScaleRatio()) {
                                    scale = selectedCutout.getMinScaleRatio();
                                } else if (scale > selectedCutout.getMaxScaleRatio()) {
                                    scale = selectedCutout.getMaxScaleRatio();
                                }
                                selectedCutout.setScaleX(scale);
                                selectedCutout.setScaleY(scale);
                            }
                            // Adds the angle change since pointer-down to the current rotation,
                            // then pulls values beyond ±360 back by one turn.
                            rotation = view.getRotation();
                            float degree = rotation + angleOf(event) - startAngle;
                            rotation = degree;
                            if (degree > 360) {
                                rotation = degree - 360;
                            }
                            if (rotation < -360) {
                                rotation += 360;
                            }
                            view.setRotation(rotation);
                            updateEditFrame(view);
                        }
                        DebugLog.logInfo("[CutoutEditActivity:393]:[ACTION_MOVE]---> 移动", event);
                        showEditCutoutTip(false);
                        edited = true;
                        break;
                }
                // Every event is consumed, so touches on a cutout never reach the views below it.
                return true;
            }
        });
    }

    /**
     * Places a cutout that lies outside the background: centred on the background, shifted 30 px
     * right and down per index so several cutouts do not cover each other (as copying does).
     */
    final void placeCutoutAtIndex(WrapperImageView view, int index) {
        // Negative indices count as 0. Index 2 gives a 60 px offset right and down from the
        // background centre. The stored centre comes from getViewCenterOnScreen, which uses the
        // edit area's origin plus half the view size.
        float offset = 30f * Math.max(0, index);
        view.setX(mIvBackground.getX() + (mIvBackground.getWidth() - view.getWidth()) / 2f + offset);
        view.setY(mIvBackground.getY() + (mIvBackground.getHeight() - view.getHeight()) / 2f + offset);
        Integer[] center = getViewCenterOnScreen(view);
        view.setCenterX(center[0]);
        view.setCenterY(center[1]);
    }

    /**
     * 检查视图中心是否在背景图范围内
     *
     * @param view 目标视图
     */
    final boolean isInsideBackground(WrapperImageView view) {
        // Tests the centre of the unscaled bounds against the background rectangle, edges
        // included. A view whose centre sits exactly on the right edge counts as inside.
        if (view.getX() + view.getWidth() / 2f < mIvBackground.getX()) {
            return false;
        }
        if (view.getX() + view.getWidth() / 2f > mIvBackground.getX() + mIvBackground.getWidth()) {
            return false;
        }
        if (view.getY() + view.getHeight() / 2f < mIvBackground.getY()) {
            return false;
        }
        if (view.getY() + view.getHeight() / 2f > mIvBackground.getY() + mIvBackground.getHeight()) {
            return false;
        }
        return true;
    }

    /**
     * 把view放到最上层
     *
     * @param view 目标视图
     */
    private void bringToFront(WrapperImageView view) {
        // Moves the view to the end of the list and renumbers everything. For [A, B, C] with B
        // touched, the list becomes [A, C, B] with tiers 0, 1, 2 and Z 0, 0.05, 0.1. Views not in
        // the list are ignored.
        if (!layerList.contains(view)) {
            return;
        }
        // Adding at the end and then removing the first occurrence removes the old entry, because
        // contains above guarantees the view is already in the list.
        layerList.add(layerList.size(), view);
        layerList.remove(view);
        for (int i = 0; i < layerList.size(); i++) {
            WrapperImageView imageView = layerList.get(i);
            if (CollectionsKt.isIndexInRange(zStepValues, i)) {
                imageView.setZ(zStepValues[i]);
            }
            imageView.setTier(i);
        }
        //重新排序
        Collections.sort(layerList);
    }

    /*
     * 图层管理
     */

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void addLayer(WrapperImageView imageView) {
        // The new layer goes on top: its tier is the current count, with the matching Z step when
        // that count is under 20.
        imageView.setTier(layerList.size());
        if (CollectionsKt.isIndexInRange(zStepValues, layerList.size())) {
            imageView.setZ(zStepValues[layerList.size()]);
        }
        layerList.add(imageView);
    }

    /**
     * Each view above the removed one takes the tier and Z of the view below it, walking from the
     * top down. With tiers [A0, B1, C2] and A removed, C gets 1 and B gets 0. This depends on list
     * position matching tier.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void removeLayer(WrapperImageView imageView) {
        //层级高于imageView的图层依次下移
        for (int j = layerList.size() - 2; j >= imageView.getTier(); j--) {
            if (j >= 0 && j + 1 < layerList.size()) {
                WrapperImageView lastView = layerList.get(j);
                WrapperImageView nextView = layerList.get(j + 1);
                nextView.setTier(lastView.getTier());
                nextView.setZ(lastView.getZ());
            }
        }
        layerList.remove(imageView);
    }

    /**
     * 以编辑区中心为基准，按序号错开摆放视图
     *
     * @param view  视图
     * @param index 序号
     */
    final void positionAroundCenter(View view, int index) {
        // Fans cutouts out in a diagonal pattern. Index 7 gives offset 7 % 5 × 30 = 60 to the
        // right and 7 / 5f × 30 + 60 = 102 down from centred.
        float offset = index % 5 * 30;
        view.setX(centerX - view.getWidth() / 2f + offset);
        view.setY(centerY - view.getHeight() / 2f + (index / 5f * 30f + offset));
    }

    /**
     * 视图中心在屏幕中的绝对坐标
     *
     * @param view 视图
     */
    final Integer[] getViewCenterOnScreen(ImageView view) {
        // A null view gives {0, 0}. Otherwise it returns the edit area's origin on screen plus
        // half the view's size; the view's own x and y are not included.
        if (view == null) {
            return new Integer[]{0, 0};
        }
        final int[] location = new int[2];
        mFlEdit.getLocationOnScreen(location);
        final Integer x = (int) (location[0] + view.getWidth() / 2f);
        final Integer y = (int) (location[1] + view.getHeight() / 2f);
        return new Integer[]{x, y};
    }

    /**
     * 更新编辑面板尺寸并且定位面板在选中图标上
     *
     * @param view 图标
     */
    final void updateEditFrame(WrapperImageView view) {
        // The style set when the view was created decides whether copy and manual edit are
        // offered.
        switch (view.getStyle()) {
            case "背景":
            case "前景":
                ViewKt.makeInvisible(mBtnCopy);
                ViewKt.makeInvisible(mBtnEdit);
                break;
            case "抠图":
                ViewKt.setVisible(mBtnCopy);
                ViewKt.setVisible(mBtnEdit);
                break;
        }
        // The frame follows the scaled size: a 200×300 view at scale 0.5 gives 100×150, plus
        // editPadding on each side. Cutouts in a dynamic template get a frame 1.5 times larger.
        float w = view.getWidth() * view.getScaleX();
        float h = view.getHeight() * view.getScaleY();
        if (isDynamicTemplate() && mFlCutout.indexOfChild(view) != -1) {
            w *= 1.5f;
            h *= 1.5f;
        }
        ViewGroup.LayoutParams layoutParams = mEditView.getLayoutParams();
        layoutParams.width = (int) (editPadding * 2 + w);
        layoutParams.height = (int) (editPadding * 2 + h);
        mEditView.setLayoutParams(layoutParams);
        // Centres the frame on the view in the parent's coordinates (adding mFlEdit's offset) and
        // rotates it with the view.
        mEditView.setX((float) (view.getX() + mFlEdit.getX() + (view.getWidth() - w) / 2.0) - editPadding);
        mEditView.setY((float) (view.getY() + mFlEdit.getY() + (view.getHeight() - h) / 2.0) - editPadding);
        mEditView.setRotation(view.getRotation());
        //尝试显示手动抠图tip
        if (!tipShown) {
            // Posted so the tip reads the edit button's position after this frame update has been
            // laid out.
            mEditView.post(new Runnable() {
                @Override
                public void run() {
                    showEditCutoutTip(true);
                }
            });
        }
    }

    @OnClick(2131297063)
    @Optional
    public void onBackClicked(View view) {
        // Exits through the same confirmation as the back key; the analytics record whether a
        // dialog was shown.
        confirmExit();
        String[] params = new String[4];
        params[0] = "template";
        params[1] = template == null ? null : template.getTitle();
        params[2] = "dialog";
        params[3] = edited ? "有确认弹窗" : "无确认弹窗";
        UmengAnalyticsProxy.trackCategoryEventVarargs("抠图编辑页面取消", this, "switch_bg_preview_page_cancel_click", params);
    }

    @OnClick(2131297064)
    @Optional
    public void onBackgroundClick() {
        // Tapping empty background clears the selection.
        ViewKt.makeGone(mEditView);
        selectedCutout = null;
        showEditCutoutTip(false);
    }

    @OnClick(2131297113)
    @Optional
    public void onEditClicked() {
        // Opens the manual editor with the original and the current cutout; its result comes back
        // with REQUEST_CODE_EDIT_CUTOUT.
        if (selectedCutout != null) {
            startActivityForResult(PersonPartitionEditActivity.newIntent(this, selectedCutout.getOriginUrl(), selectedCutout.getCutoutUrl()), REQUEST_CODE_EDIT_CUTOUT);
        }
        EventTracker.onEventInternal("抠图编辑页面编辑", this, "switch_bg_preview_operate_click", "function", "手动抠图");
        showEditCutoutTip(false);
    }

    @OnClick(2131298068)
    @Optional
    public void onRemoveWatermarkClicked(View view) {
        // Three cases: a removed watermark is shown again; an unlocked one is removed right away;
        // otherwise the unlock check runs, with repeated taps throttled.
        if (watermarkRemoved) {
            setWatermarkVisible(true);
            if (template != null) {
                AlbumUtils.reportCutoutTemplate(this, template.getTemplateId(), "watermark_off_click");
            }
        } else if (watermarkUnlocked) {
            setWatermarkVisible(false);
        } else if (RepeatClickUtils.canClick()) {
            showRemoveWatermarkDialog();
        }
        edited = true;
    }

    /**
     * 保存抠图结果
     */
    @OnClick(R.id.tv_ce_save)
    @Optional
    public void onTextOkClicked(View view) {
        // The first save click ends the finger hint for good.
        if (!SpUtils.getInstance().getBooleanOrDefault("key_cutout_edit_has_show_finger", false)) {
            SpUtils.getInstance().putBoolean("key_cutout_edit_has_show_finger", true);
            ViewKt.makeGone(btnFingerAnim);
        }
        if (PAGE_SOURCE_FROM_DONE_ACTIVITY.equalsIgnoreCase(pageSource)) {
            EventTracker.onEvent(this, "finish_cutout_edit_save_click");
        }
        UmengAnalyticsProxy.addUmengTags(this, "完成了换背景的用户");

        EventTracker.onEventInternal("抠图编辑页面保存", this, "switch_bg_preview_page_save_click",
                "template", template == null ? null : template.getTitle(),
                "lock", template == null ? null : template.getUnlockType() != 0 ? "加锁" : "免费",
                "bg_sort", template == null ? "自定义背景" : (template.isDynamicTemplate() ? "动态" : "静态"),
                "watermark", watermarkRemoved ? "无水印" : "有水印",
                "template_ID", template == null ? null : template.getTemplateId(),
                "sort_ID", template == null ? null : Integer.valueOf(template.getCategoryId()),
                "user_attribute", AlbumUtils.isVipOrSwitch() ? "会员用户" : "普通用户",
                "sort_name", template == null ? null : template.getCurrentCategoryName()
        );
        SensorsProxy.logInfo("点击保存换背景图片", "bgImgSaveClick",
                "bg_template_name", template == null ? null : template.getTitle(),
                "is_handpicked", template != null ? Boolean.valueOf(template.getUnlockType() != 0) : null,
                "is_portrait", portraitCutout
        );
        if (template != null) {
            AlbumUtils.reportCutoutTemplate(this, template.getTemplateId(), "save_click");
        }
        final long lastDialogShowTime = SpUtils.getInstance().getLong(NoCutoutDialog.LAST_SHOW_TIME_KEY);
        // With no cutouts, the prompt shows at most once per calendar day, because its
        // showInActivity records the time. Confirming continues on the same path as the else
        // branch.
        if (mFlCutout.getChildCount() < 1 && !DateTimeUtils.isToday2(lastDialogShowTime)) {
            final NoCutoutDialog dialog = new NoCutoutDialog();
            dialog.showInActivity(this);
            dialog.setConfirmListener(new AbsCommonConfirmDialog2.OnConfirmClickListener() {
                @Override
                public void onConfirm(DialogFragment fragment, TextView okButton) {
                    if (SOURCE_CUSTOM_BACKGROUND.equals(pageSource)) {
                        checkAndSave(true);
                    } else {
                        checkUnlockBeforeSave();
                    }
                    dialog.dismiss();
                }

                @Override
                public void onCancel(DialogFragment fragment, TextView okButton) {
                    dialog.dismiss();
                }
            });
            return;
        } else {
            // Custom backgrounds skip the template unlock check but still pass through the VIP
            // reminder.
            if (SOURCE_CUSTOM_BACKGROUND.equals(pageSource)) {
                checkAndSave(true);
            } else {
                checkUnlockBeforeSave();
            }
        }

        // These analytics run only when the save continued at once; the no-cutout branch returns
        // before them.
        if (template != null && template.isSpecified()) {
            EventTracker.onEventInternal("跳转的背景编辑页点击保存", this, "jump_in_bg_edit_page_save_click", "template_name", template.getTitle());
        }
        if (this.template != null) {
            EventTracker.onEvent(this, "switch_bg_page_hold_click", "template_id", template.getTemplateId());
        }
    }

    /**
     * No template, a free template (unlock type 0) or a bought one saves after the VIP reminder.
     * VIP users save without it. Anyone else gets the unlock dialog, with an ad option for types 2
     * and 4; types 1 and 2 fetch a coupon first.
     */
    private void checkUnlockBeforeSave() {
        if (template == null) {
            checkAndSave(true);
            return;
        }
        if (template.getUnlockType() == 0 || template.isBuyed()) {
            checkAndSave(true);
        } else {
            if (AlbumUtils.isVipOrSwitch()) {
                checkAndSave(false);
            } else {
                final boolean showAd = template.getUnlockType() == 2 || template.getUnlockType() == 4;
                if (template.getUnlockType() == 1 || template.getUnlockType() == 2) {
                    AlbumNetUtil.requestUnlockCoupon(this, "10", new RequestCallback<UnlockCouponEntity>() {
                        @Override
                        public void onSuccess(UnlockCouponEntity response) {
                            showUnlockDialog(showAd, response);
                        }

                        @Override
                        public void onFailure(int msgType, Throwable t) {
                            // A failed coupon request still shows the dialog, only without a
                            // coupon.
                            showUnlockDialog(showAd, null);
                        }
                    });
                } else {
                    showUnlockDialog(showAd, null);
                }
            }
        }
    }

    /**
     * 展示模板解锁弹窗
     *
     * @param showAd 是否可以看广告解锁
     */
    private void showUnlockDialog(boolean showAd, UnlockCouponEntity unlockCouponEntity) {
        // Builds the template unlock dialog. A successful unlock saves right away without the VIP
        // reminder; a failed one only shows a toast.
        String[] vipArgs = new String[2];
        vipArgs[0] = template == null ? null : template.getTitle();
        vipArgs[1] = "换背景";
        UnlockDialogFragment
                .newInstance()
                .setAdCodes(AdPlacementIds.BG_REWARD_IDS)
                .setShowAd(showAd)
                .setVipUnlockArgs(vipArgs)
                .setTitle(showAd ? "请选择解锁模板的方式" : "开通VIP会员,享受多重特权")
                .setSourceTag("免费解锁此模板")
                .setExtraInfo("海量模板等多重特权")
                .setTemplate(template)
                .setActionListener(new UnlockDialogFragment.UnlockActionListener() {
                    @Override
                    public void onCancel() {
                        EventTracker.onEventInternal("放弃按钮点击", CutoutEditActivity.this, "abandon_btn_click", "page_name", "换背景");
                    }

                    @Override
                    public void onResumed() {
                        EventTracker.onEvent(CutoutEditActivity.this, "payment_popup_show", "feature_name", "换背景");
                    }

                    @Override
                    public void onVipUnlock() {
                        if (template != null) {
                            EventTracker.onEventInternal("换背景激励弹窗主按钮点击-广告", CutoutEditActivity.this, "switch_bg_reward_dialog_main_button_click", "btn_option", "开vip", "template_name", template.getTitle());
                        }
                    }

                    @Override
                    public void onAdUnlock() {
                        if (template != null) {
                            EventTracker.onEventInternal("换背景激励弹窗主按钮点击-广告", CutoutEditActivity.this, "switch_bg_reward_dialog_main_button_click", "btn_option", "看视频", "template_name", template.getTitle());
                        }
                    }
                })
                .setUnlockListener(new UnlockDialogFragment.UnlockResultListener() {
                    @Override
                    public void onUnlocked(boolean isUnlocked) {
                        if (isUnlocked) {
                            saveEdit();
                        } else {
                            ToastUtil.showToast(CutoutEditActivity.this, "保存失败");
                        }
                    }
                })
                .showSafely(CutoutEditActivity.this);
        if (template != null) {
            EventTracker.onEventInternal("解锁弹窗展示", this, "function_Unlock_window_show", "feature_name", "换背景", "template_name", template.getTitle());
            EventTracker.onEventInternal("换背景激励弹窗展示", this, "switch_bg_reward_dialog_show", "template_name", template.getTitle());
        }
    }

    /**
     * 去水印：已有权限直接去除，否则展示解锁弹窗
     */
    private void showRemoveWatermarkDialog() {
        // Asks whether the watermark is already unlocked; if so it is hidden. If not, or if the
        // request fails, the unlock dialog opens, and its result sets watermarkUnlocked and the
        // overlay.
        AlbumUtils.checkWatermarkUnlocked(new RequestCallback<Boolean>() {
            private void showDialog() {
                UnlockDialogFragment
                        .newInstance()
                        .setAdCodes(AdPlacementIds.WATERMARK_REWARD_IDS)
                        .setTitle("开通VIP会员,享受多重特权")
                        .setSourceTag("免费去水印")
                        .setExtraInfo("无水印等多重特权")
                        .setActionListener(new UnlockDialogFragment.UnlockActionListener() {
                            @Override
                            public void onCancel() {
                                EventTracker.onEventInternal("放弃按钮点击", CutoutEditActivity.this, "abandon_btn_click", "page_name", "换背景");
                            }

                            @Override
                            public void onResumed() {
                                EventTracker.onEvent(CutoutEditActivity.this, "payment_popup_show", "feature_name", "换背景");
                            }

                            @Override
                            public void onVipUnlock() {
                                if (template != null) {
                                    EventTracker.onEventInternal("换背景点击去水印激励弹窗主按钮", CutoutEditActivity.this, "remove_bg_watermark_reward_dialog_main_button_click", "btn_option", "开vip", "template_name", template.getTitle());
                                }
                            }

                            @Override
                            public void onAdUnlock() {
                                if (template != null) {
                                    EventTracker.onEventInternal("换背景点击去水印激励弹窗主按钮", CutoutEditActivity.this, "remove_bg_watermark_reward_dialog_main_button_click", "btn_option", "看视频", "template_name", template.getTitle());
                                }
                            }
                        })
                        .setUnlockListener(new UnlockDialogFragment.UnlockResultListener() {
                            @Override
                            public void onUnlocked(boolean isUnlocked) {
                                watermarkUnlocked = isUnlocked;
                                if (isUnlocked) {
                                    setWatermarkVisible(false);
                                    if (template != null) {
                                        AlbumUtils.reportCutoutTemplate(CutoutEditActivity.this, template.getTemplateId(), "watermark_off_success");
                                        EventTracker.onEventInternal("背景编辑页去水印成功", CutoutEditActivity.this, "remove_bg_watermark_success", "template_ID", template.getTemplateId(), "sort_ID", template.getCategoryId(), "sort_name", template.getCurrentCategoryName());
                                    }
                                } else {
                                    setWatermarkVisible(true);
                                }
                            }
                        })
                        .showSafely(CutoutEditActivity.this);
                if (template != null) {
                    EventTracker.onEventInternal("换背景展示去水印激励弹窗", CutoutEditActivity.this, "remove_bg_watermark_reward_dialog_show", "template_name", template.getTitle());
                }
            }

            @Override
            public void onSuccess(Boolean unlocked) {
                if (unlocked) {
                    watermarkUnlocked = true;
                    setWatermarkVisible(false);
                } else {
                    showDialog();
                }
            }

            @Override
            public void onFailure(int msgType, Throwable t) {
                showDialog();
            }
        });
    }

    /**
     * true shows the VIP reminder, whose callback saves; false saves right away.
     */
    private void checkAndSave(boolean check) {
        if (check) {
            String[] args = new String[3];
            args[0] = "背景";
            args[1] = template == null ? null : template.getTitle();
            args[2] = template != null ? "" + template.getTemplateId() : null;
            AlbumUtils.showOpenVipRemindDialog(this, new ResultCallback<Void>() {
                @Override
                public void onResult(Void result) {
                    saveEdit();
                }
            }, args);
        } else {
            saveEdit();
        }
    }

    /**
     * Opens the saving dialog, then either asks the presenter to render the dynamic template or
     * captures the edit area. Progress and the final path arrive through observeSavingProgress.
     */
    private void saveEdit() {
        showSavingDialog();

        if (isDynamicTemplate()) {
            // Converts screen size to template size; a 1080-wide template shown 720 wide gives
            // 1.5. Without a background view it falls back to 1.
            float ratio = mIvBackground == null
                    ? 1 : ((CutoutDynamicTemplateZipEntity) zipEntity).getTemplateData().getImageWidth() * 1.0f / mIvBackground.getWidth();
            // Animation is requested only when the switch group is showing and the switch is on.
            boolean hasAni = ViewKt.isVisible(mGroupAnimation) && mSwitchAnimation != null && mSwitchAnimation.isChecked();
            if (mPresenter != null) {
                mPresenter.onAnimationPreview((CutoutDynamicTemplateZipEntity) zipEntity, mFlCutout,
                        !watermarkRemoved, mIvWatermark, ratio, hasAni, animationEntity);
            }
        } else {
            Bitmap bitmap;
            try {
                // Running out of memory while capturing is caught, and a null bitmap is passed to
                // the presenter.
                bitmap = captureEditArea();
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
                bitmap = null;
            }
            if (mPresenter != null) {
                mPresenter.onBitmapSaved(bitmap);
            }
        }
        if (SOURCE_EMOJI.equals(pageSource)) {
            EventTracker.onEventInternal("照片表情包入口的编辑页点击保存", this, "photo_detail_emoticons_edit_page_save_click", "bg_template", template == null ? null : template.getTitle(),
                    "bg_sort", isDynamicTemplate() ? "动态" : "静态");
        } else if (SOURCE_PHOTO_DETAIL.equals(pageSource)) {
            EventTracker.onEventInternal("照片换背景入口的编辑页点击保存", this, "photo_detail_bg_edit_page_save_click", "bg_template", template == null ? null : template.getTitle(),
                    "bg_sort", isDynamicTemplate() ? "动态" : "静态");
        }
    }

    @OnClick(R.id.tv_ce_remove_watermark_text)
    public void onClickCustomBg() {
        // Ignores quick repeat taps and taps after the screen started finishing, then opens the
        // custom background screen.
        if (!RepeatClickUtils.canClick() || isFinishing() || isDestroyed()) {
            return;
        }
        openCustomBackground();
    }

    /**
     * 截取编辑区域并还原到模板尺寸
     *
     * @return 待保存图片
     */
    private Bitmap captureEditArea() throws OutOfMemoryError {
        // Draws the edit container into a bitmap the size of the background view, then rescales it
        // to the template size without filtering; 720×960 becomes 1080×1440. It returns null
        // before layout.
        if (mIvBackground == null || mIvBackground.getWidth() <= 0 || mIvBackground.getHeight() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(mIvBackground.getWidth(), mIvBackground.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        mFlEdit.draw(canvas);
        if (!bitmap.isRecycled()) {
            Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, templateWidth, templateHeight, false);
            bitmap.recycle();
            bitmap = scaledBitmap;
        } else {
            return null;
        }
        return bitmap;
    }

    /**
     * 只捕捉抠图
     *
     * @return 待保存照片
     */
    private Bitmap captureCutoutArea() {
        // Same capture as captureEditArea but draws only the cutout layer, so the background
        // screen receives the cutouts alone at template size.
        if (mIvBackground.getWidth() <= 0 || mIvBackground.getHeight() <= 0) return null;
        Bitmap bitmap = Bitmap.createBitmap(mIvBackground.getWidth(), mIvBackground.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        mFlCutout.draw(canvas);
        if (!bitmap.isRecycled()) {
            Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, templateWidth, templateHeight, false);//还原大小
            bitmap.recycle();
            bitmap = scaledBitmap;
        } else {
            return null;
        }
        return bitmap;
    }

    /**
     * Hands the saved path and ad slot to the result screen, along with the template and whether
     * any cutouts were present.
     */
    @Override
    public void onImageSaved(String path, AdSlot2 adSlot) {
        final CutoutTemplateEntity entity = template;
        final boolean hasCutout = mFlCutout != null && mFlCutout.getChildCount() != 0;
        CutoutSavingActivity.start(this, adSlot, path, entity, hasCutout);
    }

    public void setMainDisposable(Disposable mainDisposable) {
        this.mainDisposable = mainDisposable;
    }

    /**
     * Each resume logs the page-show event.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (pageSource != null) {
            switch (pageSource) {
                case SOURCE_TEMPLATE_LIST:
                    break;
                case SOURCE_PHOTO_DETAIL:
                    break;
                case SOURCE_CUSTOM_BACKGROUND:
                    break;
                case SOURCE_EMOJI:
                    break;
                default:
                    break;
            }
        }
        EventTracker.onEventInternal("抠图编辑页面展示", this, "switch_bg_edit_page_show");
    }

    /**
     * Any bought template event marks the current template as bought and calls the presenter's
     * onCutoutDone again.
     */
    @Subscriber(tag = "TAG_REFRESH_TEMPLATE_BUY")
    public void onTemplateBuyed(BaseTemplateEntity templateEntity) {
        if (templateEntity instanceof CutoutTemplateEntity) {
            template.setBuyed(1);
            if (mPresenter != null) {
                mPresenter.onCutoutDone();
            }
        }
    }

    /**
     * 清除视图动画
     *
     * @param view 抠图
     */
    private void clearViewAnimation(View view) {
        // Stops any running view animation; used when a cutout is reset or deleted.
        view.clearAnimation();
    }

    /**
     * 动画开关打开时为视图播放抠图动画
     *
     * @param view 抠图
     */
    final void applyCutoutAnimation(View view) {
        // Plays only in dynamic mode with the switch on. The view's animation is cleared before
        // the shared Animation starts again.
        if (!isDynamicTemplate()) {
            return;
        }
        if (!mSwitchAnimation.isChecked()) {
            return;
        }
        view.clearAnimation();
        if (animationEntity != null && animationEntity.getAnimation() != null) {
            view.startAnimation(animationEntity.getAnimation());
        }
    }

    /**
     * Every cutout runs the same Animation object, so they play in step.
     */
    private void startCutoutAnimations() {
        if (!isDynamicTemplate()) {
            return;
        }
        for (int i = 0; i < mFlCutout.getChildCount(); i++) {
            View child = mFlCutout.getChildAt(i);
            if (animationEntity != null && animationEntity.getAnimation() != null) {
                child.startAnimation(animationEntity.getAnimation());
            }
        }
    }

    /**
     * Clears animations on every child of the cutout layer, whatever the mode.
     */
    private void stopCutoutAnimations() {
        for (int i = 0; i < mFlCutout.getChildCount(); i++) {
            mFlCutout.getChildAt(i).clearAnimation();
        }
    }

    /**
     * Pager adapter built directly on categoryFragments and tabTitles; observeSaveCategories keeps
     * both lists in step.
     */
    private class CutoutPagerAdapter extends FragmentPagerAdapter {

        public CutoutPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return categoryFragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return categoryFragments.get(position);
        }

        /**
         * Identity hashes make each new fragment instance count as a new item when the categories
         * are rebuilt.
         */
        @Override
        public long getItemId(int position) {
            return System.identityHashCode(categoryFragments.get(position));
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // Fragments no longer in the list report POSITION_NONE, so the pager drops them when
            // notified.
            int index = categoryFragments.indexOf(object);
            return index == -1 ? POSITION_NONE : index;
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles.get(position);
        }
    }

    /**
     * @return 是否为静态模板
     */
    private boolean isStaticTemplate() {
        // Both type checks are false while zipEntity is null, which is the custom-background mode.
        return zipEntity instanceof CutoutTemplateZipEntity;
    }

    /**
     * @return 是否为动态模板
     */
    private boolean isDynamicTemplate() {
        return zipEntity instanceof CutoutDynamicTemplateZipEntity;
    }

    /**
     * 滚动到指定分类
     */
    private void scrollToCategory() {
        // Finds the category to show using a probe entity that carries only a name (emoji entry)
        // or only an id. The match therefore depends on how the entity's equals compares them. The
        // emoji page also turns on auto-select.
        if (SOURCE_EMOJI.equals(pageSource)) {
            CutoutTemplateCategoryEntity targetCategory = new CutoutTemplateCategoryEntity();
            targetCategory.setName("表情包");
            DebugLog.logInfo("[CutoutEditActivity:1911]:[scrollToCategory]---> 抠图滚动到指定分类", "name:" + targetCategory.getName());
            if (categories.contains(targetCategory)) {
                int i = categories.indexOf(targetCategory);
                mVpTemplateList.setCurrentItem(i);
                if (CollectionsKt.isIndexInRange(categoryFragments, i)) {
                    categoryFragments.get(i).enableAutoSelect();
                }
            }
        } else {
            if (template != null) {
                int categoryId = template.getCategoryId();
                CutoutTemplateCategoryEntity targetCategory = new CutoutTemplateCategoryEntity();
                targetCategory.setId(categoryId);
                DebugLog.logInfo("[CutoutEditActivity:1926]:[scrollToCategory]---> 抠图滚动到指定分类", "id:" + targetCategory.getId(), "请对照接口");
                if (categories.contains(targetCategory)) {
                    int i = categories.indexOf(targetCategory);
                    mVpTemplateList.setCurrentItem(i);
                }
            }
        }
    }

    /**
     * Wires the buttons, pager, custom background and animation switch. setupCustomBackground
     * relies on pageSource, which readIntentExtras has already set.
     */
    private void initButtons() {
        initScaleButton();
        initFlipButton();
        initCopyButton();
        initDeleteButton();
        initTemplatePager();
        setupCustomBackground();
        setupAnimationSwitch();
    }

    // ############################ 抠图模式下的事件 ######################

    /**
     * 按住旋转缩放按钮
     */
    @SuppressLint("ClickableViewAccessibility")
    private void initScaleButton() {
        // Dragging the scale handle scales and rotates the selected view together. The handle does
        // nothing while no view is selected.
        if (mBtnScale == null) {
            UmengAnalyticsProxy.reportErrorWithTag(this, "CutoutEditActivity-initScale", "mBtnScale=null");
            return;
        }
        mBtnScale.setOnTouchListener(new View.OnTouchListener() {
            private float lastX, lastY;

            /**
             * 触点相对于选中抠图中心的角度
             *
             * @param currentX 当前x
             * @param currentY 当前y
             */
            private float angleOf(float currentX, float currentY) {
                // setX moves a view by changing its translation, so adding translationX to the
                // centre recorded at layout follows later drags.
                float centerX = selectedCutout.getCenterX() + selectedCutout.getTranslationX();
                float centerY = selectedCutout.getCenterY() + selectedCutout.getTranslationY();
                DebugLog.logInfo("[CutoutEditActivity:272]:[getDegrees]---> 当前中心点", centerX, centerY);
                double result = Math.atan2(currentY - centerY, currentX - centerX);
                return (float) Math.toDegrees(result);
            }

            // Scale is the finger's distance from the view's top-left corner on screen divided by
            // the view's unscaled diagonal. For a 300×400 view (diagonal 500), a finger 240 right
            // and 320 down gives 400 / 500 = 0.8.
            private float scaleOf(float currentX, float currentY) {
                //以左上角为极点
                if (selectedCutout == null) return 1;
                final int[] location = new int[2];
                selectedCutout.getLocationOnScreen(location);

                final float originLength = (float) Math.sqrt(selectedCutout.getWidth() * selectedCutout.getWidth() + selectedCutout.getHeight() * selectedCutout.getHeight());
                final float currentLength = (float) Math.sqrt((currentX - location[0]) * (currentX - location[0]) + (currentY - location[1]) * (currentY - location[1]));
                return originLength == 0 ? 1 : currentLength / originLength;
            }

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (selectedCutout == null) {
                    return false;
                }
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        lastX = event.getRawX();
                        lastY = event.getRawY();
                        EventTracker.onEventInternal("抠图编辑页面缩放", CutoutEditActivity.this, "switch_bg_preview_operate_click", "function", "缩放");
                        break;

                    case MotionEvent.ACTION_MOVE:
                        edited = true;
                        final float currentX = event.getRawX();
                        final float currentY = event.getRawY();

                        float scale = scaleOf(currentX, currentY);
                        if (scale < selectedCutout.getMinScaleRatio()) {
                            scale = selectedCutout.getMinScaleRatio();
                        } else if (scale > selectedCutout.getMaxScaleRatio()) {
                            scale = selectedCutout.getMaxScaleRatio();
                        }
                        selectedCutout.setScaleX(scale);
                        selectedCutout.setScaleY(scale);

                        float rotation = selectedCutout.getRotation();
                        // The rotation grows by the change in the finger's angle around the centre
                        // since the last event, kept within ±360.
                        float degree = angleOf(currentX, currentY) - angleOf(lastX, lastY);
                        selectedCutout.setRotation((rotation + degree) % 360);
                        updateEditFrame(selectedCutout);
                        lastX = currentX;
                        lastY = currentY;
                        showEditCutoutTip(false);
                        break;
                }
                return true;
            }
        });
    }

    /**
     * 图片镜像
     */
    private void initFlipButton() {
        // Flips the selected view horizontally by drawing it, as currently shown, into a bitmap of
        // its size and mirroring that bitmap. The result replaces the view's image.
        if (mBtnFlip == null) {
            UmengAnalyticsProxy.reportErrorWithTag(this, "CutoutEditActivity-initFlip", "mBtnFlip=null");
            return;
        }
        mBtnFlip.setOnClickListener(new View.OnClickListener() {
            /**
             * 图片镜像
             * @param bitmap 原图
             */
            public Bitmap flipBitmap(Bitmap bitmap, boolean vertical) {
                // Returns a new mirrored bitmap and recycles the input; null or recycled input
                // gives null.
                if (bitmap == null || bitmap.isRecycled()) {
                    return null;
                }
                int w = bitmap.getWidth();
                int h = bitmap.getHeight();
                Matrix matrix = new Matrix();
                if (vertical) {
                    matrix.postScale(1, -1); //镜像垂直翻转
                } else {
                    matrix.postScale(-1, 1); //镜像水平翻转
                }
                Bitmap newBitmap = Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, true);
                bitmap.recycle();
                return newBitmap;
            }

            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (selectedCutout != null && selectedCutout.getWidth() > 0 && selectedCutout.getHeight() > 0) {
                    Bitmap bitmap = Bitmap.createBitmap(selectedCutout.getWidth(), selectedCutout.getHeight(), Bitmap.Config.ARGB_8888);
                    if (isStaticTemplate()) {
                        // Static templates stamp their density on the capture, so the flipped
                        // image keeps that density.
                        bitmap.setDensity(((CutoutTemplateZipEntity) zipEntity).getTemplateData().getDensity());
                    }
                    Canvas canvas = new Canvas(bitmap);
                    selectedCutout.draw(canvas);
                    Bitmap flipped = flipBitmap(bitmap, false);
                    if (flipped != null) {
                        selectedCutout.setImageBitmap(flipped);
                    }
                    bitmap.recycle();
                    EventTracker.onEventInternal("抠图编辑页面翻转", CutoutEditActivity.this, "switch_bg_preview_operate_click", "function", "翻转");
                    edited = true;
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * 复制抠图
     */
    private void initCopyButton() {
        // Copies the selected view 30 px right and down, as a new top layer, and selects the copy.
        // The layer cap is checked against the cutout layer.
        if (mBtnCopy == null) {
            UmengAnalyticsProxy.reportErrorWithTag(this, "CutoutEditActivity-initCopy", "mBtnCopy=null");
            return;
        }
        mBtnCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (mFlCutout.getChildCount() >= 20) {
                    ToastUtil.showToast(CutoutEditActivity.this, "已达到20层图层上限");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if (selectedCutout == null) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // The index goes up before copying, so the copy counts toward the cutout total. A
                // failed copy returns after this increment.
                cutoutIndex++;
                final WrapperImageView copy = selectedCutout.copy(true);
                ViewKt.makeInvisible(mEditView);
                if (copy == null) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                //添加到抠图层
                mFlCutout.addView(copy, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                cutoutViews.add(copy);
                setupTouchListener(copy);
                // The copy's centre and animation need its laid-out size, so they are set in a
                // one-shot layout listener.
                copy.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        copy.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        Integer[] centerXY = getViewCenterOnScreen(copy);
                        copy.setCenterX(centerXY[0]);
                        copy.setCenterY(centerXY[1]);
                        applyCutoutAnimation(copy);
                    }
                });
                copy.setX(selectedCutout.getX() + 30f);
                copy.setY(selectedCutout.getY() + 30f);
                selectedCutout = copy;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    addLayer(copy);
                }
                EventTracker.onEventInternal("抠图编辑页面复制", CutoutEditActivity.this, "switch_bg_preview_operate_click", "function", "复制");
                edited = true;
                showEditCutoutTip(false);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * 删除抠图
     */
    private void initDeleteButton() {
        // Deletes the selected view from whichever layer holds it, after its layer number is
        // released.
        if (mBtnDelete == null) {
            UmengAnalyticsProxy.reportErrorWithTag(this, "CutoutEditActivity-initDelete", "mBtnDelete=null");
            return;
        }
        mBtnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (selectedCutout == null) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                //删除图层
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // Layers are renumbered before removal, while the view's tier still points at
                    // its old slot.
                    removeLayer(selectedCutout);
                }

                //集合中移除后就不允许再次被选中
                if (cutoutViews.contains(selectedCutout)) {
                    cutoutViews.remove(selectedCutout);
                    // Only views in the cutout layer lower cutoutIndex; editable template layers
                    // do not count as cutouts.
                    if (mFlCutout.indexOfChild(selectedCutout) != -1) {
                        cutoutIndex--;
                    }
                    clearViewAnimation(selectedCutout);
                    mFlCutout.removeView(selectedCutout);
                    mFlBackground.removeView(selectedCutout);
                    mFlForeground.removeView(selectedCutout);
                    ViewKt.makeGone(mEditView);
                    edited = true;
                    EventTracker.onEventInternal("抠图编辑页面删除", CutoutEditActivity.this, "switch_bg_preview_operate_click", "function", "关闭");
                }
                selectedCutout = null;
                showEditCutoutTip(false);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * 初始化底部模板布局
     */
    private void initTemplatePager() {
        // Connects the category pager and tab strip, and wires the status view's retry to reload.
        pagerAdapter = new CutoutPagerAdapter(getSupportFragmentManager());
        if (mVpTemplateList != null) {
            mVpTemplateList.setAdapter(pagerAdapter);
            mTlTemplateList.setViewPager(mVpTemplateList);
            mVpTemplateList.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    currentTabIndex = position;
                    if (template != null) {
                        int categoryId = template.getCategoryId();
                        CutoutTemplateCategoryEntity targetCategory = new CutoutTemplateCategoryEntity();
                        targetCategory.setId(categoryId);
                        // Changing to a page other than the current template's category refreshes
                        // that page's list.
                        if (position != categories.indexOf(targetCategory)) {
                            categoryFragments.get(position).refreshAdapter();
                        }
                    }
                    if (tabTitles != null && !tabTitles.isEmpty()) {
                        UmengAnalyticsProxy.trackCategoryEventPair("切换分类", CutoutEditActivity.this, "switch_bg_preview_switch_sort", tabTitles.get(position));
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }
            });
        }
        if (mStateTemplateList != null) {
            mStateTemplateList.setOnRetryClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    if (mPresenter != null) {
                        mPresenter.onCutoutDone();
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    /**
     * 下载抠图引导视频
     */
    private void downloadGuideVideo() {
        // Downloads the guide video when the configured URL differs from the stored one or the
        // cached file is missing. The URL is stored as soon as the download starts.
        CommonConfigEntity config = AppGlobals.commonConfig;
        String url = null;
        if (config != null && config.getCutout() != null) {
            url = AppGlobals.commonConfig.getCutout().getCutoutGuide();
        }
        String local = SpUtils.getInstance().getString("key_cutout_guide_video_url");
        File file = new File(FileUtils2.getCacheSubdir(null, null), "cutout_guide.mp4");
        if (url != null && (!url.equals(local) || !file.exists())) {
            DownloadUtils.downloadUrl(url, "cutout_guide.mp4", new DownloadTaskListener<String>() {
                @Override
                public void onTaskStart(@io.reactivex.annotations.NonNull DownloadTask<String> targetEntity) {
                    final HashMap<String, String> map = new HashMap<>();
                    map.put("result", "成功");
                    UmengAnalyticsProxy.trackEventMap(AlbumApplication.getInstance(), "free_cutout_download_result", map);
                    SpUtils.getInstance().putString("key_cutout_guide_video_url", targetEntity.getUrl());
                }

                // A paused download is reported as a failure, with the error message when there is
                // one.
                @Override
                public void onTaskPause(@io.reactivex.annotations.NonNull DownloadTask<String> targetEntity) {
                    final HashMap<String, String> map = new HashMap<>();
                    map.put("result", "失败");
                    if (targetEntity.getThrowable() != null && targetEntity.getThrowable().getMessage() != null) {
                        map.put("msg", targetEntity.getThrowable().getMessage());
                    }
                    UmengAnalyticsProxy.trackEventMap(AlbumApplication.getInstance(), "free_cutout_download_result", map);
                }

                @Override
                public void onTaskFail(@io.reactivex.annotations.NonNull DownloadTask<String> targetEntity) {
                }

                @Override
                public void onTaskComplete(@io.reactivex.annotations.NonNull DownloadTask<String> targetEntity) {
                }
            });
        }
    }

    /**
     * 设置静态模板中可编辑前景/背景的触控
     */
    private void setupEditableLayer(WrapperImageView imageView) {
        // Makes an editable template layer touchable. It joins cutoutViews, and so becomes
        // deletable, only after its first layout records its centre.
        if (imageView == null) {
            return;
        }
        imageView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                imageView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                Integer[] centerXY = getViewCenterOnScreen(imageView);
                imageView.setCenterX(centerXY[0]);
                imageView.setCenterY(centerXY[1]);
                cutoutViews.add(imageView);
            }
        });
        setupTouchListener(imageView);
    }

    /**
     * The switch's label and colour follow its state, and it starts or stops the shared animation
     * on every cutout.
     */
    private void setupAnimationSwitch() {
        mSwitchAnimation.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            @SensorsDataInstrumented
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    if (mTvAnimation != null) {
                        mTvAnimation.setText("开启动画");
                        mTvAnimation.setTextColor(ContextCompat.getColor(CutoutEditActivity.this, R.color.blue_24a0ff));
                    }
                    //开启动画
                    startCutoutAnimations();
                } else {
                    if (mTvAnimation != null) {
                        mTvAnimation.setText("关闭动画");
                        mTvAnimation.setTextColor(ContextCompat.getColor(CutoutEditActivity.this, R.color.gray_cccccc));
                    }
                    //停止动画
                    stopCutoutAnimations();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
            }
        });
        animationEntity = AnimationManager.getDefaultAnimation();
    }

    /*
     * 自定义背景相关
     */

    private void setupCustomBackground() {
        // In custom-background mode the picked photo replaces the template, and the first
        // add-cutout bubble is offered.
        if (SOURCE_CUSTOM_BACKGROUND.equals(pageSource)) {
            ViewKt.makeGone(mGroupAnimation);
            loadBackgroundPhoto();
            ViewKt.setVisible(mIvWatermark);
            showAddCutoutTip();
        }
    }

    /**
     * Shows the first-use add-cutout bubble once per install, guarded by its own preference key.
     */
    private void showAddCutoutTip() {
        if (mBubbleAddCutoutTip == null || SpUtils.getInstance().getBoolean("key_custom_add_cutout_tip")) {
            return;
        }
        mBubbleAddCutoutTip.setText("点击“+抠图”\n自动抠出人像");
        mBubbleAddCutoutTip.show();
        tipShown = true;
        SpUtils.getInstance().putBoolean("key_custom_add_cutout_tip", true);
        UmengAnalyticsProxy.trackCategoryEvent("“加抠图”首次气泡展示统计", this, "add_cutout_first_tip_show");
    }

    private void hideAddCutoutTip() {
        if (mBubbleAddCutoutTip != null) {
            mBubbleAddCutoutTip.hide();
        }
    }

    /**
     * 设置水印是否显示
     */
    public void setWatermarkVisible(boolean visible) {
        // The checkbox icon is the reverse of visibility: checked means removed. Here the overlay
        // is set to gone, not invisible.
        if (visible) {
            if (mIvWatermarkCheckbox != null) {
                mIvWatermarkCheckbox.setImageResource(R.mipmap.ic_music_watermark_unchecked);
            }
            ViewKt.setVisible(mIvWatermark);
            watermarkRemoved = false;
        } else {
            if (mIvWatermarkCheckbox != null) {
                mIvWatermarkCheckbox.setImageResource(R.mipmap.ic_music_watermark_checked);
            }
            ViewKt.makeGone(mIvWatermark);
            watermarkRemoved = true;
        }
        if (template != null) {
            EventTracker.onEventInternal("换背景去水印勾选框点击", this, "remove_bg_watermark_select_click", "state", visible ? "取消勾选" : "勾选", "template_ID", template.getTemplateId(), "sort_ID", template.getCategoryId(), "sort_name", template.getCurrentCategoryName());
        }
    }

    /**
     * A null template is ignored. A dynamic template drops the static bitmap first, and the loaded
     * zip comes back through observeTemplateZip.
     */
    public void loadTemplate(CutoutTemplateEntity templateEntity) {
        if (templateEntity == null) {
            return;
        }
        if (templateEntity.isDynamicTemplate()) {
            backgroundBitmap = null;
        }
        mPresenter.onTemplateSelected(templateEntity);
        showEditCutoutTip(false);
    }

    /**
     * Releases the cutout cache, the zip's bitmaps, the frame-animation views and the saving
     * dialog.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        releaseCaches();
        if (zipEntity != null) {
            zipEntity.recycle();
        }
        destroyFrameAnims();
        dismissSavingDialog();
    }

    /**
     * 销毁动态视图的循环线程
     */
    private void destroyFrameAnims() {
        // Stops the background and foreground frame animations. It is also called before a custom
        // photo replaces a dynamic template.
        if (mFlForeground != null) {
            for (int i = 0; i < mFlForeground.getChildCount(); i++) {
                View view = mFlForeground.getChildAt(i);
                if (view instanceof FrameAnimView) {
                    ((FrameAnimView) view).destroy();
                }
            }
        }
        if (mFlBackground != null) {
            for (int i = 0; i < mFlBackground.getChildCount(); i++) {
                View view = mFlBackground.getChildAt(i);
                if (view instanceof FrameAnimView) {
                    ((FrameAnimView) view).destroy();
                }
            }
        }
    }

    /**
     * Back goes through the same confirmation as the back button.
     */
    @Override
    public void onBackPressed() {
        confirmExit();
    }

    /**
     * Only finishes right away when nothing was changed.
     */
    private void confirmExit() {
        if (edited) {
            new ExitConfirmDialog().showInActivity(this);
        } else {
            finish();
        }
    }

    /**
     * All three results need RESULT_OK; a missing data intent ends handling early.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_CUSTOM_BACKGROUND:
                if (resultCode == RESULT_OK) {
                    if (data == null) return;
                    destroyFrameAnims();
                    backgroundPhotoUrl = data.getStringExtra("url");
                    loadBackgroundPhoto();
                    edited = true;
                    ViewKt.makeGone(mGroupAnimation);
                    stopCutoutAnimations();
                }
                break;

            // A photo picked in the picker becomes the new segmentation input; from now on,
            // cancelling the no-person dialog reopens the picker.
            case 1081:
                if (resultCode == RESULT_OK) {
                    if (data == null) return;
                    photoUrl = data.getStringExtra("url");
                    showPersonPartitionDialog();
                    edited = true;
                    firstPhotoPending = false;
                }
                break;
            case REQUEST_CODE_EDIT_CUTOUT:
                if (resultCode == RESULT_OK) {
                    if (data == null) return;
                    final Serializable result = data.getSerializableExtra("result_path");
                    if (result instanceof PersonPartitionResult) {
                        replaceCutout((PersonPartitionResult) result);
                    }
                }
                break;
        }
    }

    /**
     * Swaps the selected cutout's image for the manually edited one and keeps its original URL.
     * Position, scale and rotation stay as they were, and the centre and frame are refreshed after
     * layout.
     */
    private void replaceCutout(PersonPartitionResult personPartitionResult) {
        if (selectedCutout == null) return;
        selectedCutout.setCutoutUrl(personPartitionResult.getBigBitmapPath());
        selectedCutout.setUrl(personPartitionResult.getSmallBitmapPath());
        Glide.with(this)
                .asBitmap()
                .load(personPartitionResult.getSmallBitmapPath())
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .listener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        if (selectedCutout != null) {
                            selectedCutout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                                @Override
                                public void onGlobalLayout() {
                                    selectedCutout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                    Integer[] tempXY = getViewCenterOnScreen(selectedCutout);
                                    selectedCutout.setCenterX(tempXY[0]);
                                    selectedCutout.setCenterY(tempXY[1]);
                                    updateEditFrame(selectedCutout);
                                }
                            });
                        }
                        return false;
                    }

                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        return false;
                    }
                })
                .into(selectedCutout);
    }

    /**
     * 销毁主流程
     */
    public void disposeMainDisposable() {
        // Cancels the stream registered through setMainDisposable, if it is still running.
        if (mainDisposable != null && !mainDisposable.isDisposed()) {
            mainDisposable.dispose();
        }
    }

    /**
     * 销毁压缩包解压流程
     */
    public void disposeZipDisposable() {
        // Cancels the current template unzip, if it is still running.
        if (zipDisposable != null && !zipDisposable.isDisposed()) {
            zipDisposable.dispose();
        }
    }

    /**
     * Finishing always disposes the main stream.
     */
    @Override
    public void finish() {
        super.finish();
        disposeMainDisposable();
    }

    /**
     * 编辑区布局完成后记录中心点
     */
    private class CutoutLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

        /**
         * Runs once after layout and records the edit-area centre for positionAroundCenter.
         */
        @Override
        public void onGlobalLayout() {
            mFlEdit.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            centerX = mFlEdit.getWidth() / 2f;
            centerY = mFlEdit.getHeight() / 2f;
        }
    }

    /**
     * 动态模板中抠图加载完成后按模板参数摆放
     */
    private class CutoutDynamicLoadListener implements RequestListener<Bitmap> {

        /**
         * Sizes and places a cutout in a dynamic template once its bitmap is loaded and laid out.
         */
        private final WrapperImageView imageView;
        private final CutoutDynamicTemplateZipEntity.TemplateData data;
        private final int index;

        public CutoutDynamicLoadListener(@NonNull WrapperImageView imageView, @NonNull CutoutDynamicTemplateZipEntity.TemplateData data) {
            this.imageView = imageView;
            this.data = data;
            // Captures the slot index when the listener is created, so later cutouts do not change
            // this one's slot.
            this.index = cutoutIndex;
        }

        @Override
        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
            return false;
        }

        @Override
        public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
            //此处imageView可能不能立即获得宽度，使用获得layout的监听
            imageView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    imageView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    // Initial scale fits the view to its slot width: a 360 px slot and a 720 px
                    // view give 0.5. That scale is also the minimum, so the user cannot shrink
                    // below it.
                    float ratio = imageView.getWidth() == 0 ? 1f : photoAreaWidth * 1.0f / imageView.getWidth();
                    imageView.setMaxScaleRatio(computeFitScale(mFlEdit.getWidth() * 2f, mFlEdit.getHeight() * 2f, imageView.getWidth(), imageView.getHeight()));
                    imageView.setMinScaleRatio(ratio);
                    imageView.setInitScale(ratio);
                    imageView.setScaleX(ratio);
                    imageView.setScaleY(ratio);
                    List<CutoutDynamicTemplateZipEntity.TemplateData.CutoutImageBean> cutoutImage = data.getCutoutImage();
                    if (CollectionsKt.isIndexInRange(cutoutImage, index) && cutoutImage.get(index) != null) {
                        CutoutDynamicTemplateZipEntity.TemplateData.CutoutImageBean bean = cutoutImage.get(index);
                        // With a slot, the cutout is placed as in showDynamicTemplate; without
                        // one, it is centred in the edit area.
                        imageView.setX((bean.getX() - imageView.getWidth() / 2f * (1 - ratio)) * scaleRatio);
                        imageView.setY((bean.getY() - imageView.getHeight() / 2f * (1 - ratio)) * scaleRatio);
                    } else {
                        imageView.setX((mFlEdit.getWidth() - imageView.getWidth()) / 2f);
                        imageView.setY((mFlEdit.getHeight() - imageView.getHeight()) / 2f);
                    }
                    Integer[] centerXY = getViewCenterOnScreen(imageView);
                    imageView.setCenterX(centerXY[0]);
                    imageView.setCenterY(centerXY[1]);
                    applyCutoutAnimation(imageView);
                }
            });
            return false;
        }
    }

    /**
     * 无模板时抠图加载完成后缩放并摆放到编辑区中央
     */
    private class CutoutDefaultLoadListener implements RequestListener<Bitmap> {

        /**
         * Used when no template is loaded: fits the cutout into 132×198 and fans it out around the
         * centre.
         */
        private final WrapperImageView imageView;
        private final int index;

        public CutoutDefaultLoadListener(@NonNull WrapperImageView imageView) {
            this.imageView = imageView;
            this.index = cutoutIndex;
        }

        @Override
        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
            return false;
        }

        @Override
        public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
            //此处imageView可能不能立即获得宽度，使用获得layout的监听
            imageView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    imageView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    float ratio;
                    // Keeps scale 1 only if both sides are under the limit. Otherwise it takes the
                    // tighter ratio: 264×396 gives 0.5, and 100×200 gives min(1.32, 0.99) = 0.99.
                    if (imageView.getWidth() < maxBitmapWidth && imageView.getHeight() < maxBitmapHeight) {
                        ratio = 1;
                    } else {
                        ratio = Math.min(maxBitmapWidth / imageView.getWidth(), maxBitmapHeight / imageView.getHeight());
                    }
                    imageView.setMaxScaleRatio(computeFitScale(mFlEdit.getWidth() * 2f, mFlEdit.getHeight() * 2f, imageView.getWidth(), imageView.getHeight()));
                    imageView.setMinScaleRatio(ratio);
                    imageView.setInitScale(ratio);
                    imageView.setScaleX(ratio);
                    imageView.setScaleY(ratio);
                    positionAroundCenter(imageView, index);
                    Integer[] centerXY = getViewCenterOnScreen(imageView);
                    imageView.setCenterX(centerXY[0]);
                    imageView.setCenterY(centerXY[1]);
                    clearViewAnimation(imageView);
                }
            });
            return false;
        }
    }

    /**
     * 静态模板中抠图加载完成后按模板参数摆放
     */
    private class CutoutTemplateLoadListener implements RequestListener<Bitmap> {

        /**
         * Sizes and places a cutout in a static template once its bitmap is loaded and laid out.
         */
        private final WrapperImageView imageView;
        private final CutoutTemplateZipEntity.TemplateData data;
        private final int index;

        /**
         * @param imageView 自定义抠图视图
         * @param data      模板压缩包内容
         */
        public CutoutTemplateLoadListener(@NonNull WrapperImageView imageView, @NonNull CutoutTemplateZipEntity.TemplateData data) {
            this.imageView = imageView;
            this.data = data;
            this.index = cutoutIndex;
        }

        @Override
        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
            return false;
        }

        @Override
        public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
            //此处imageView可能不能立即获得宽度，使用获得layout的监听
            imageView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    imageView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    float ratio = imageView.getWidth() == 0 ? 1f : photoAreaWidth * 1.0f / imageView.getWidth();
                    imageView.setMaxScaleRatio(computeFitScale(mFlEdit.getWidth() * 2f, mFlEdit.getHeight() * 2f, imageView.getWidth(), imageView.getHeight()));
                    imageView.setMinScaleRatio(ratio);
                    imageView.setInitScale(ratio);
                    imageView.setScaleX(ratio);
                    imageView.setScaleY(ratio);
                    List<CutoutTemplateZipEntity.TemplateData.CutoutImageBean> cutoutImage = data.getCutoutImage();
                    // Templates before version 3 place the cutout at the one photo position,
                    // scaled, with no centre-scale correction.
                    if (zipEntity != null && zipEntity.getVersion() < 3) {
                        imageView.setX(data.getPhotoX() * scaleRatio);
                        imageView.setY(data.getPhotoY() * scaleRatio);
                    } else if (CollectionsKt.isIndexInRange(cutoutImage, index) && cutoutImage.get(index) != null) {
                        CutoutTemplateZipEntity.TemplateData.CutoutImageBean bean = cutoutImage.get(index);
                        imageView.setX((bean.getX() - imageView.getWidth() / 2f * (1 - ratio)) * scaleRatio);
                        imageView.setY((bean.getY() - imageView.getHeight() / 2f * (1 - ratio)) * scaleRatio);
                    } else {
                        imageView.setX((mFlEdit.getWidth() - imageView.getWidth()) / 2f);
                        imageView.setY((mFlEdit.getHeight() - imageView.getHeight()) / 2f);
                    }
                    Integer[] centerXY = getViewCenterOnScreen(imageView);
                    imageView.setCenterX(centerXY[0]);
                    imageView.setCenterY(centerXY[1]);
                }
            });
            return false;
        }
    }

    /**
     * 自适应最小系数
     *
     * @param aWidth  可移动宽度
     * @param aHeight 可移动高度
     * @param bWidth  视图宽度
     * @param bHeight 视图高度
     * @return 缩放系数
     */
    public float computeFitScale(final float aWidth, final float aHeight, final float bWidth, final float bHeight) {
        // Scale that fits a view into the given area, never above 1. Area 1440×1920 and view
        // 2000×1000 give 0.72; if both sides fit, or any size is 0, it returns 1.
        float scale = 1;
        if (bWidth != 0 && bHeight != 0 && aWidth != 0 && aHeight != 0) {
            final float widthScale = aWidth / bWidth;
            final float heightScale = aHeight / bHeight;
            if (widthScale <= 1 && heightScale <= 1) {
                scale = Math.min(widthScale, heightScale);
            } else if (widthScale >= 1 && heightScale <= 1) {
                scale = heightScale;
            } else if (widthScale <= 1 && heightScale >= 1) {
                scale = widthScale;
            }
        }
        return scale;
    }

    /**
     * Returns "" instead of null so callers can compare it directly.
     */
    public String getPageSource() {
        return pageSource == null ? "" : pageSource;
    }

    /**
     * Local fallback template read from a zip bundled in assets. Its category id of -1 lets
     * scrollToCategory match a category only if one has that id.
     */
    public CutoutTemplateEntity createDefaultTemplate() {
        CutoutTemplateEntity entity = new CutoutTemplateEntity();
        entity.setLocal(true);
        entity.setId("");
        entity.setTitle("埃菲尔铁塔");
        entity.setCategoryId(-1);
        entity.setSmallImage("file:///android_asset/cutout/local_cutout_eiffel_tower_icon.jpg");
        entity.setTemplateFileName("local_cutout_eiffel_tower.zip");
        return entity;
    }

    public CutoutTemplateEntity getTemplate() {
        return template;
    }

    protected int getEditTypeOrder() {
        return 0;
    }

    /**
     * 退出确认弹窗
     */
    public static class ExitConfirmDialog extends AbsCommonConfirmDialog2 {

        /**
         * Exit confirmation: OK finishes the host activity and then dismisses; cancel only
         * dismisses. Both choices are logged.
         */
        @Override
        protected boolean isCanceledOnTouchOutside() {
            return true;
        }

        @Override
        protected boolean isCancelableByUser() {
            return true;
        }

        @Override
        protected void initTitle(TextView textView) {
            ViewKt.setVisible(textView);
            textView.setText("确定要退出吗？");
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
            textView.setTextColor(ContextCompat.getColor(context, R.color.black));
        }

        @Override
        protected void initContent(TextView textView) {
            textView.setText("编辑未保存，确定要退出吗？");
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
            textView.setTextColor(ContextCompat.getColor(context, R.color.gray_666666));
        }

        @Override
        protected void initOkButton(TextView textView) {
            textView.setText("退出");
        }

        @Override
        protected void initCancelButton(TextView textView) {
            textView.setText("取消");
        }

        @Override
        protected void clickCancel(TextView textView) {
            dismiss();
            UmengAnalyticsProxy.trackFragmentEvent("退出弹窗点击取消", this, "switch_bg_preview_exit_dialog_cancel");
        }

        @Override
        protected void clickOk(TextView textView) {
            // The host can already be gone when the button is tapped, so it is checked before
            // finishing.
            if (getHostActivity() != null) {
                getHostActivity().finish();
            }
            dismiss();
            UmengAnalyticsProxy.trackFragmentEvent("退出弹窗点击退出", this, "switch_bg_preview_exit_dialog_exit");
        }

        @Override
        public void showInActivity(@org.jetbrains.annotations.Nullable FragmentActivity fragmentActivity) {
            super.showInActivity(fragmentActivity);
            UmengAnalyticsProxy.trackCategoryEvent("退出弹窗展示", fragmentActivity, "switch_bg_preview_exit_dialog_show");
        }
    }

    /**
     * 最终无抠图提醒
     */
    public static class NoCutoutDialog extends AbsCommonConfirmDialog2 {

        /**
         * Key for the last time the no-cutout prompt was shown; onTextOkClicked reads it to limit
         * the prompt to once per day.
         */
        public static final String LAST_SHOW_TIME_KEY = "key_last_show_time";

        @Override
        protected boolean isCanceledOnTouchOutside() {
            return true;
        }

        @Override
        protected boolean isCancelableByUser() {
            return true;
        }

        @Override
        protected void initTitle(TextView textView) {
            ViewKt.setVisible(textView);
            textView.setText("当前没有抠图，确定保存？");
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
            textView.setTextColor(ContextCompat.getColor(context, R.color.black));
        }

        @Override
        protected void initContent(TextView textView) {
            textView.setText("提示：点击底部的\"+抠图\"按钮可以自动抠图");
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
            textView.setTextColor(ContextCompat.getColor(context, R.color.gray_666666));
        }

        @Override
        protected void initOkButton(TextView textView) {
            textView.setText("确定");
            textView.setTextColor(ContextCompat.getColor(context, R.color.blue_24a0ff));
        }

        @Override
        protected void initCancelButton(TextView textView) {
            textView.setText("取消");
        }

        @Override
        public void showInActivity(@org.jetbrains.annotations.Nullable FragmentActivity fragmentActivity) {
            // The show time is stored before the dialog is displayed, so the daily limit counts
            // from this moment.
            SpUtils.getInstance().putLong(LAST_SHOW_TIME_KEY, System.currentTimeMillis());
            super.showInActivity(fragmentActivity);
            UmengAnalyticsProxy.trackCategoryEvent("无抠图弹窗展示", fragmentActivity, "no_cutout_photo_dialog_show");
        }
    }

}
