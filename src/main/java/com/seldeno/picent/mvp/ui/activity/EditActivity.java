/*
 * Runs a photo editing screen with three panels (filter, rotate/flip/crop and brush) that all work
 * on one working bitmap, editedBitmap, which is finally handed to the presenter to save. The photo
 * arrives as an intent extra and Glide loads it into originBitmap; editedBitmap starts as that
 * same object. Each panel opens from editedBitmap. Confirming a panel replaces editedBitmap and
 * files it in savedBitmaps under a pre-incremented bitmapHistoryIndex, so the top undo button can
 * step back. The string currentMode decides what cancel, save, back and the bottom undo do.
 * Confirmed edit kinds are kept as DataHelper entries and ORed with the per-panel *Changed fields
 * to enable saving and to ask before leaving.
 */
package com.seldeno.picent.mvp.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.seldeno.picent.R;
import com.seldeno.picent.app.base.BaseAlbumActivity;
import com.seldeno.picent.app.base.BaseDialogFragment;
import com.seldeno.picent.app.base.BaseObserver;
import com.seldeno.picent.app.base.LoadingObserver;
import com.seldeno.picent.app.utils.ToastUtil;
import com.seldeno.picent.app.utils.UmengAnalyticsProxy;
import com.seldeno.picent.app.view.DimensionKt;
import com.seldeno.picent.app.view.ImageViewKt;
import com.seldeno.picent.app.view.ViewKt;
import com.seldeno.picent.contract.FilterContract;
import com.seldeno.picent.di.component.EditComponentImpl;
import com.seldeno.picent.mvp.model.entity.CropRatioData;
import com.seldeno.picent.mvp.model.entity.FilterItem;
import com.seldeno.picent.mvp.model.entity.PhotoEntity;
import com.seldeno.picent.mvp.presenter.EditPresenter;
import com.seldeno.picent.mvp.ui.adapter.CropRatioAdapter;
import com.seldeno.picent.mvp.ui.adapter.FilterAdapter;
import com.seldeno.picent.mvp.ui.dialogfragment.LegacyConfirmDialog;
import com.seldeno.picent.mvp.ui.widget.brush.EditorDrawCanvas;
import com.seldeno.picent.mvp.ui.widget.filter.imageprocessors.Filter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.DataHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.theartofdev.edmodo.cropper.CropImageView;

import lib.log.core.Logger;

import io.reactivex.Observer;

import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.simple.eventbus.EventBus;

/**
 * <p>描述：图片编辑页面</p>
 */
public class EditActivity extends BaseAlbumActivity<EditPresenter> implements FilterContract.FilterView, CropImageView.OnCropImageCompleteListener, CropImageView.OnSetCropWindowChangeListener {

    /**
     * Only the presence of an entry under each key is checked (getStringSF != null), never its
     * value. Each key is written the first time that kind of edit is confirmed, and all three are
     * removed by clearEditFlags.
     */
    public static final String KEY_HAS_FILTERED = "key_has_filtered";
    public static final String KEY_HAS_CROPPED = "key_has_cropped";
    public static final String KEY_HAS_BRUSHED = "key_has_brushed";
    /**
     * start stores the PhotoEntity under this key, and initData reads it back with
     * getSerializableExtra.
     */
    private static final String PHOTO_ENTITY_EXTRA_KEY = "PARAM_PHOTO_ENTITY";
    public static final String ORIGINAL_IMAGE_LABEL = "原图";
    //Title栏相关
    @BindView(com.seldeno.picent.R.id.tv_edit_cancel)
    TextView mTvEditCancel;
    @BindView(com.seldeno.picent.R.id.tv_edit_save)
    TextView mTvEditSave;
    @BindView(com.seldeno.picent.R.id.tv_edit_title)
    TextView mTvEditTitle;
    //底部操作区相关
    @BindView(com.seldeno.picent.R.id.iv_edit_image)
    ImageView mIvEditImage;
    /**
     * While pressed, this button shows originBitmap in mIvEditImage. On release it shows
     * editedBitmap again (see initEditImage).
     */
    @BindView(com.seldeno.picent.R.id.iv_edit_compare)
    ImageView mBtnEditCompare;
    @BindView(com.seldeno.picent.R.id.iv_edit_undo)
    ImageView mBtnEditUndo;
    /**
     * This one button serves two panels: in crop mode it resets the crop view to editedBitmap, and
     * in brush mode it forwards to the canvas's undo (see onUndo).
     */
    @BindView(com.seldeno.picent.R.id.iv_bottom_undo)
    ImageView mBtnBottomUndo;
    /**
     * Inside the filter panel, holding this button shows originFilterBitmap in mIvFilterImage and
     * releasing it shows filterBitmap again.
     */
    @BindView(com.seldeno.picent.R.id.iv_bottom_compare)
    ImageView mBtnBottomCompare;
    //底部编辑类型区相关
    @BindView(com.seldeno.picent.R.id.ly_edit_filter)
    LinearLayout mBtnEditFilter;
    @BindView(com.seldeno.picent.R.id.ly_edit_crop)
    LinearLayout mBtnEditCrop;
    @BindView(com.seldeno.picent.R.id.ly_edit_brush)
    LinearLayout mBtnEditBrush;
    //底部滤镜区相关
    @BindView(com.seldeno.picent.R.id.rv_filter_chooser)
    RecyclerView mRvFilterChooser;
    /**
     * Holds the filter preview while the filter panel is open. mIvEditImage only changes when the
     * filter is confirmed.
     */
    @BindView(com.seldeno.picent.R.id.iv_filter_image)
    ImageView mIvFilterImage;
    //编辑状态栏相关变量
    @BindView(com.seldeno.picent.R.id.space_edit_status_bar)
    Space mBgEditStatusBar;
    //底部裁剪区相关
    @BindView(com.seldeno.picent.R.id.civ_crop_image)
    CropImageView mCivCropImage;
    @BindView(com.seldeno.picent.R.id.rv_crop_ratio)
    RecyclerView mRvCropRatio;
    @BindView(R.id.iv_crop_ratio)
    ImageView mBtnCropRatio;
    @BindView(R.id.iv_crop_rotate)
    ImageView mBtnCropRotate;
    @BindView(R.id.iv_crop_flip_horizontal)
    ImageView mBtnCropFlipHorizontal;
    @BindView(R.id.iv_crop_flip_vertical)
    ImageView mBtnCropFlipVertical;
    //底部画笔区相关
    @BindView(com.seldeno.picent.R.id.group_brush)
    Group mGroupBrush;
    /**
     * On brush confirm, getBitmap() of this canvas becomes the new editedBitmap.
     */
    @BindView(com.seldeno.picent.R.id.edc_brush_canvas)
    EditorDrawCanvas mViewBrushCanvas;
    @BindView(com.seldeno.picent.R.id.ly_brush_color)
    LinearLayout mLyBrushColor;
    @BindView(com.seldeno.picent.R.id.ly_brush_red)
    ConstraintLayout mLyBrushRed;
    @BindView(com.seldeno.picent.R.id.ly_brush_white)
    ConstraintLayout mLyBrushWhite;
    @BindView(com.seldeno.picent.R.id.ly_brush_black)
    ConstraintLayout mLyBrushBlack;
    @BindView(com.seldeno.picent.R.id.ly_brush_blue)
    ConstraintLayout mLyBrushBlue;
    @BindView(com.seldeno.picent.R.id.ly_brush_green)
    ConstraintLayout mLyBrushGreen;
    @BindView(com.seldeno.picent.R.id.ly_brush_yellow)
    ConstraintLayout mLyBrushYellow;
    @BindView(com.seldeno.picent.R.id.ly_brush_pink)
    ConstraintLayout mLyBrushPink;
    /**
     * The progress is turned into a brush size in dp by the listener set in initBrushPanel.
     */
    @BindView(com.seldeno.picent.R.id.sb_brush)
    SeekBar mSbBrush;
    // 取消、保存图标
    @BindView(R.id.iv_edit_cancel)
    ImageView mBtnEditCancel;
    @BindView(R.id.iv_edit_save)
    ImageView mBtnEditSave;
    //编辑模式数据相关
    @BindView(com.seldeno.picent.R.id.group_edit_initial)
    Group mGroupEditInitial;
    @BindView(com.seldeno.picent.R.id.group_filter)
    Group mGroupFilter;
    @BindView(com.seldeno.picent.R.id.group_crop)
    Group mGroupCrop;
    /**
     * refreshSaveState and the show*Mode methods switch these groups: the cancel/save icons appear
     * only inside a panel, and undo/compare appear only on the initial panel after an edit.
     */
    @BindView(com.seldeno.picent.R.id.group_edit_cancel_save_icon)
    Group mGroupEditCancelSaveIcon;
    @BindView(com.seldeno.picent.R.id.group_edit_undo_compare)
    Group mGroupEditUndoCompare;

    // 图片详情实体
    private PhotoEntity photoEntity;
    //设置滤镜集合相关变量
    private ArrayList<FilterItem> filterItems; // 滤镜数据源
    private FilterAdapter filterAdapter;
    /**
     * Also used by the filter click listener to detect taps on the first or last visible item so
     * it can scroll the list.
     */
    private LinearLayoutManager filterLayoutManager;
    /**
     * Base bitmap that filter previews are computed from. onEditType sets it to editedBitmap when
     * the filter panel opens, and setFilterChooserData(true) sets it to null. When it is null,
     * getCurrentFilterBitmap decodes the photo file again.
     */
    private Bitmap originFilterBitmap;  // 编辑页面参考原图
    /**
     * Current filter preview. It becomes editedBitmap when the filter is confirmed, and onDestroy
     * recycles it.
     */
    private Bitmap filterBitmap;
    /**
     * Assigned only in the filter click listener. It is read on filter confirm for the analytics
     * filter name.
     */
    private FilterItem currentFilterItem;   // 当前滤镜数据
    /**
     * The three *Changed flags mean the open panel holds a change. Each is cleared when its panel
     * opens, on cancel, by the bottom crop undo (crop only) and by undoing back to the original. A
     * flag stays true after its panel is confirmed, and is ORed into every edited check.
     */
    private boolean filterChanged; // 滤镜是否变化
    private boolean cropChanged; // 裁剪是否变化
    private boolean brushChanged; // 画笔是否变化
    /**
     * The three *Edited fields are recomputed as "flag entry present || *Changed" right before
     * each place that reads them, so their stored values never outlive that check.
     */
    private boolean filterEdited; // 滤镜是否修改过，保存之后的状态
    private boolean cropEdited; // 裁剪是否修改过，保存之后的状态
    private boolean brushEdited; // 画笔是否修改过，保存之后的状态
    //裁剪相关变量
    private int cropOriginWidth;
    /**
     * cropOriginWidth and this field hold the pixel size of the bitmap when it loaded or when the
     * crop panel last opened. They feed the "原图" ratio.
     */
    private int cropOriginHeight;
    private CropRatioAdapter cropRatioAdapter;
    //画笔相关变量
    private ConstraintLayout[] brushColorLayouts;
    /**
     * Parallel to brushColorLayouts: index 0..6 maps to red, white, black, blue, green, yellow and
     * pink, the same order onBrushColor uses.
     */
    private int[] brushColors;
    //图片相关变量
    private Bitmap editedBitmap;  //编辑后的原图位图
    /**
     * Bitmap as delivered by Glide. The compare button shows it, and undoing past the first
     * history entry restores it.
     */
    private Bitmap originBitmap;  //原图位图
    /**
     * Always equals this. It is used inside anonymous classes and lambdas.
     */
    private EditActivity activityRef; //context
    //撤销功能所用位图集、index相关变量
    private int bitmapHistoryIndex; // 当前存储位图的下标

    //编辑操作模式相关变量
    private String currentMode;
    /**
     * These labels are constant variables (final with a literal initializer), which is what lets
     * them serve as case labels in the switches on currentMode. Dropping final or computing the
     * value would break those switches.
     */
    public final String initialModeLabel = "初始编辑";
    public final String filterModeLabel = "滤镜";
    public final String cropModeLabel = "裁剪";
    public final String brushModeLabel = "画笔";

    //裁剪比例数据相关变量
    private final String freeRatioLabel = "自由";
    private final String originalRatioLabel = "原图";
    private final String ratio1x1Label = "1:1";
    private final String ratio4x3Label = "4:3";
    private final String ratio3x4Label = "3:4";
    private final String ratio4x5Label = "4:5";
    private final String ratio16x9Label = "16:9";
    private final String ratio9x16Label = "9:16";

    /**
     * Item order here is the display order. The item decoration gives position 0 and the last
     * position narrower outer margins.
     */
    private List<CropRatioData> cropRatioItems = new ArrayList<>();

    // 收集所有的新图片位图，用于撤销
    private LinkedHashMap<Integer, Bitmap> savedBitmaps = new LinkedHashMap<>();
    //存储应用滤镜效果的位图集
    private Map<String, Bitmap> filterBitmapCache = new HashMap<>();

    /**
     * Called from initData, onDestroy and an undo that reaches the original image. Without it,
     * flags left from an earlier session would mark a new photo as edited.
     */
    private void clearEditFlags() {
        DataHelper.remove(this, KEY_HAS_FILTERED);
        DataHelper.remove(this, KEY_HAS_CROPPED);
        DataHelper.remove(this, KEY_HAS_BRUSHED);
    }

    /**
     * Does nothing for a null context. A null photoEntity is still passed, and initData then shows
     * an error toast and finishes.
     */
    public static void start(Context context, PhotoEntity photoEntity) {
        if (context != null) {
            Intent starter = new Intent(context, EditActivity.class);
            starter.putExtra(PHOTO_ENTITY_EXTRA_KEY, photoEntity);
            context.startActivity(starter);
        }
    }

    /**
     * Sets up the screen in order: status-bar spacer, flag reset, photo extra, then the image and
     * the three panels. A missing photo ends the activity before any panel is built.
     */
    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        activityRef = this;
        //设置状态栏高度
        ConstraintLayout.LayoutParams mBgEditStatusBarLayoutParams = (ConstraintLayout.LayoutParams) mBgEditStatusBar.getLayoutParams();
        // The spacer takes the status bar height because applyStatusBarStyle hides the bar and
        // turns off fitsSystemWindows, so content would otherwise start at the very top.
        mBgEditStatusBarLayoutParams.height = ImmersionBar.getStatusBarHeight(this);
        mBgEditStatusBar.setLayoutParams(mBgEditStatusBarLayoutParams);
        //清除编辑状态
        clearEditFlags();
        //判断数据是否ok
        if (getIntent() != null && getIntent().hasExtra(PHOTO_ENTITY_EXTRA_KEY)) {
            photoEntity = (PhotoEntity) getIntent().getSerializableExtra(PHOTO_ENTITY_EXTRA_KEY);
        }
        // Assigned before the null check so that later switches on currentMode, such as the one in
        // onResume, never get a null String, which would throw.
        currentMode = initialModeLabel;
        if (photoEntity == null) {
            ToastUtil.showToast(this, "未知错误，请重试");
            finish();
            return;
        }
        // initFilterPanel calls setFilterChooserData(true) with originBitmap, which the Glide
        // request started just above may not have delivered yet.
        initEditImage();
        initFilterPanel();
        initCropPanel();
        initBrushPanel();
    }

    /**
     * Loads the photo with Glide's memory and disk caches turned off, so each opening decodes the
     * source again. The compare button is then wired to switch between the original and the edited
     * bitmap.
     */
    private void initEditImage() {
        //获取原图
        RequestOptions options = new RequestOptions().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE);
        Glide.with(this)
                .asBitmap()
                .load(photoEntity.getUrl())
                .apply(options)
                .listener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        // On failure the error is only logged. originBitmap and editedBitmap stay
                        // null, so onEditType refuses to open any panel.
                        Logger.print("[EditActivity:366-onLoadFailed]:[错误]---> " + e);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap>
                            target, DataSource dataSource, boolean isFirstResource) {
                        // Both fields point to the same Bitmap until the first confirmed edit.
                        originBitmap = resource;
                        editedBitmap = originBitmap; // 初始状态，原始图片位图即作为最终编辑过的位图
                        cropOriginWidth = originBitmap.getWidth();
                        cropOriginHeight = originBitmap.getHeight();
                        // Returning false lets Glide go on to set the resource into mIvEditImage.
                        return false;
                    }
                }).into(mIvEditImage);

        // The listener returns true for every event so it keeps receiving the gesture.
        // ACTION_CANCEL is handled like ACTION_UP so the edited image comes back even when the
        // touch is stolen.
        mBtnEditCompare.setOnTouchListener((view, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN://按下
                    if (mIvEditImage != null)
                        mIvEditImage.setImageBitmap(originBitmap);
                    if (mBtnEditCompare != null)
                        mBtnEditCompare.setAlpha(0.5f);
                    break;
                case MotionEvent.ACTION_UP://抬起
                case MotionEvent.ACTION_CANCEL:
                    if (mIvEditImage != null)
                        mIvEditImage.setImageBitmap(editedBitmap);
                    if (mBtnEditCompare != null)
                        mBtnEditCompare.setAlpha(1f);
                    break;
                default:
                    break;
            }
            return true;
        });
    }


    @Override
    public int getLayoutId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_edit2;
    }

    @Override
    protected void applyStatusBarStyle() {
        // Hides the status bar. The spacer sized in initData keeps the layout below it in place.
        ImmersionBar.with(this)
                .hideBar(BarHide.FLAG_HIDE_STATUS_BAR)
                .fitsSystemWindows(false)
                .statusBarColor("#000000")
                .init();
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // Dagger injection through the generated component; mPresenter used by this screen is set
        // here.
        EditComponentImpl
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @NotNull
    @Override
    public Observer<PhotoEntity> observeFilteredPhoto() {
        // Save observer. On success it toasts, posts the new entity on EventBus with tag
        // "TAG_INSERT_PHOTO" and finishes. On error it only toasts and reports, and the screen
        // stays open with its edits. LoadingObserver receives the "正在保存" text.
        return new LoadingObserver<PhotoEntity>(this, "正在保存") {
            @Override
            public void onNext(PhotoEntity newPhotoEntity) {
                super.onNext(newPhotoEntity);
                ToastUtil.showToast(activityRef, "已保存于原图的相邻位置");
                UmengAnalyticsProxy.trackEventPair(activityRef, "save_edit_result", "成功");
                EventBus.getDefault().post(newPhotoEntity, "TAG_INSERT_PHOTO");
                finish();
            }

            @Override
            public void onError(@NotNull Throwable e) {
                super.onError(e);
                ToastUtil.showToast(activityRef, "保存失败");
                UmengAnalyticsProxy.trackEventPair(activityRef, "save_edit_result", "失败");
            }
        };
    }

    @NotNull
    @Override
    public Observer<ArrayList<FilterItem>> observeFilterItems() {
        // Replaces the filter list. If the adapter already exists, the new data is shown and index
        // 0 is selected. A list that arrives before initFilterPanel is kept in filterItems only.
        return new BaseObserver<ArrayList<FilterItem>>() {
            @Override
            public void onNext(ArrayList<FilterItem> filterItems) {
                EditActivity.this.filterItems = filterItems;
                if (filterAdapter != null)
                    filterAdapter.setNewDataAndSelect(EditActivity.this.filterItems, 0);
            }

        };
    }

    //region ************************* onClick **************************

    @OnClick({R.id.iv_crop_flip_horizontal,R.id.iv_crop_flip_vertical,R.id.iv_crop_ratio, R.id.iv_crop_rotate})
    public void onCropChooser(View view) {
        // Flip and rotate act on the image inside mCivCropImage and mark cropChanged; they hide
        // the ratio list and the title and show the bottom undo. The ratio button only shows the
        // ratio list and tints itself blue, with no change recorded until a ratio is picked.
        switch (view.getId()) {
            case R.id.iv_crop_flip_horizontal:
                ViewKt.makeInvisible(mRvCropRatio);
                ViewKt.makeInvisible(mTvEditTitle);
                ViewKt.setVisible(mBtnBottomUndo);
                ImageViewKt.tintDrawable(mBtnCropRatio, ContextCompat.getColor(this, R.color.white));
                mCivCropImage.flipImageHorizontally();
                UmengAnalyticsProxy.trackEventPair(activityRef, "crop_option_click", "水平翻转");
                cropChanged = true;
                break;

            case R.id.iv_crop_flip_vertical:
                ViewKt.makeInvisible(mRvCropRatio);
                ViewKt.makeInvisible(mTvEditTitle);
                ViewKt.setVisible(mBtnBottomUndo);
                ImageViewKt.tintDrawable(mBtnCropRatio, ContextCompat.getColor(this, R.color.white));
                mCivCropImage.flipImageVertically();
                UmengAnalyticsProxy.trackEventPair(activityRef, "crop_option_click", "垂直翻转");
                cropChanged = true;
                break;

            case R.id.iv_crop_ratio:
                ViewKt.setVisible(mRvCropRatio);
                ImageViewKt.tintDrawable(mBtnCropRatio, ContextCompat.getColor(this, R.color.blue_24a0ff));
                UmengAnalyticsProxy.trackEventPair(activityRef, "crop_option_click", "比例");
                break;

            case R.id.iv_crop_rotate:
                ViewKt.makeInvisible(mRvCropRatio);
                ViewKt.makeInvisible(mTvEditTitle);
                ViewKt.setVisible(mBtnBottomUndo);
                ImageViewKt.tintDrawable(mBtnCropRatio, ContextCompat.getColor(this, R.color.white));
                // CropImageView rotates clockwise for positive degrees, so -90 turns the image a
                // quarter turn counter-clockwise.
                mCivCropImage.rotateImage(-90);
                UmengAnalyticsProxy.trackEventPair(activityRef, "crop_option_click", "旋转");
                cropChanged = true;
                break;

            default:
                break;
        }
    }

    /**
     * The cancel icon drops the open panel's pending change and returns to the initial panel. The
     * save icon commits the panel's result to editedBitmap and the history. Both paths end by
     * setting currentMode back to the initial mode.
     */
    @OnClick({R.id.iv_edit_cancel, R.id.iv_edit_save})
    public void onCancelAndSaveIcon(View view) {
        switch (view.getId()) {
            case R.id.iv_edit_cancel:
                switch (currentMode) {
                    case filterModeLabel:
                        // Cleared before refreshSaveState so the cancelled change no longer counts
                        // in the edited checks there.
                        filterChanged = false;
                        UmengAnalyticsProxy.trackEvent(this, "filter_pager_cancel_click");
                        break;
                    case cropModeLabel:
                        cropChanged = false;
                        UmengAnalyticsProxy.trackEvent(this, "crop_close_click");
                        break;
                    case brushModeLabel:
                        brushChanged = false;
                        break;
                    default:
                        break;
                }
                refreshSaveState();
                break;
            case R.id.iv_edit_save:
                switch (currentMode) {
                    case filterModeLabel:
                        if (filterChanged) {
                            // A non-null result from DataHelper.getStringSF counts as edited in the edited checks.
                            // The entry is written only when none is found.
                            if (DataHelper.getStringSF(activityRef, KEY_HAS_FILTERED) == null) {
                                // Written only once; a second confirmed filter leaves the existing
                                // entry as it is.
                                DataHelper.setStringSF(activityRef, KEY_HAS_FILTERED, "true");
                            }
                            // The confirmed preview itself becomes editedBitmap, and the same
                            // object is stored in history below.
                            editedBitmap = filterBitmap;
                            mIvEditImage.setImageBitmap(editedBitmap);
                            // currentFilterItem is non-null here because filterChanged only
                            // becomes true in the filter click listener, which assigns
                            // currentFilterItem in the same call.
                            UmengAnalyticsProxy.trackEventPair(this, "filter_effect_apply", currentFilterItem.getFilter().getName());
                            UmengAnalyticsProxy.trackEvent(this, "filter_pager_done_click");
                            // 点击掉完成后，表明确实使用过了，添加到编辑历史中
                            int correspondCropHistoryKey = ++bitmapHistoryIndex;
                            savedBitmaps.put(correspondCropHistoryKey, editedBitmap);
                        }
                        refreshSaveState();
                        break;
                    case cropModeLabel:
                        if (cropChanged) {
                            // Cropping finishes asynchronously. The history entry, the
                            // KEY_HAS_CROPPED write and refreshSaveState all happen in onCropImageComplete, so the
                            // crop panel stays on screen until the result arrives, even though
                            // currentMode is reset right below.
                            mCivCropImage.getCroppedImageAsync();
                            // Analytics fires as soon as the asynchronous crop is requested,
                            // before its result or any error is known.
                            UmengAnalyticsProxy.trackEvent(this, "crop_confirm_click");
                        } else {
                            // With no crop change, the crop panel closes at once and nothing is
                            // added to history.
                            refreshSaveState();
                        }
                        break;
                    case brushModeLabel:
                        if (brushChanged) {
                            if (DataHelper.getStringSF(activityRef, KEY_HAS_BRUSHED) == null) {
                                DataHelper.setStringSF(activityRef, KEY_HAS_BRUSHED, "true");
                            }
                            // The canvas bitmap, which getBitmap returns, replaces editedBitmap.
                            Bitmap lastBrushResultBitmap = mViewBrushCanvas.getBitmap();
                            editedBitmap = lastBrushResultBitmap;
                            mIvEditImage.setImageBitmap(editedBitmap);
                            // 点击掉完成后，表明确实使用过了，添加到编辑历史中
                            int brushedHistoryKey = ++bitmapHistoryIndex;
                            savedBitmaps.put(brushedHistoryKey, editedBitmap);
                        }
                        // Runs whether or not anything was drawn, so the brush panel always closes
                        // here.
                        refreshSaveState();
                        break;
                    default:
                        break;
                }
                break;
        }
        currentMode = initialModeLabel;
    }

    /**
     * Each branch shows its panel and then seeds it from editedBitmap. A null editedBitmap (image
     * not loaded yet, or load failed) leaves the screen unchanged.
     */
    @OnClick({R.id.ly_edit_filter, R.id.ly_edit_crop, R.id.ly_edit_brush})
    public void onEditType(View view) {
        if (editedBitmap == null) {
            Logger.print("[EditActivity:940-onEditType]:[错误]---> mFinishEditBitmap = null");
            return;
        }
        switch (view.getId()) {
            case R.id.ly_edit_filter:
                UmengAnalyticsProxy.trackEvent(activityRef, "filter_pager_show");
                showFilterMode();
                // Set after showFilterMode, so previews computed by getCurrentFilterBitmap start
                // from the current edited state.
                originFilterBitmap = editedBitmap;
                if (mIvFilterImage != null)
                    mIvFilterImage.setImageBitmap(originFilterBitmap);
                currentMode = filterModeLabel;
                UmengAnalyticsProxy.trackEventPair(activityRef, "edit_option_click", "滤镜");
                break;
            case R.id.ly_edit_crop:
                showCropMode();
                // The crop view gets the bitmap returned by Bitmap.createBitmap(editedBitmap).
                Bitmap bitmap = Bitmap.createBitmap(editedBitmap);
                // Only a density of exactly 440 is reported and set to 480 on the crop input;
                // every other density passes through unchanged.
                if (editedBitmap.getDensity() == 440) {
                    UmengAnalyticsProxy.reportError(this, "像素密度为440，强制转为480");
                    bitmap.setDensity(480);
                }
                if (mCivCropImage != null)
                    mCivCropImage.setImageBitmap(bitmap);
                currentMode = cropModeLabel;
                UmengAnalyticsProxy.trackEventPair(activityRef, "edit_option_click", "旋转裁剪");
                break;
            case R.id.ly_edit_brush:
                showBrushMode();
                // A null or recycled bitmap is only reported, and the canvas keeps its previous
                // background.
                updateBrushBackground(editedBitmap);
                currentMode = brushModeLabel;
                UmengAnalyticsProxy.trackEventPair(activityRef, "edit_option_click", "涂鸦");
                break;
            default:
                break;
        }
    }

    /**
     * Only the filter panel reports a page view on resume; the other modes do nothing.
     */
    @Override
    protected void onResume() {
        super.onResume();
        //进入页面
        switch (currentMode) {
            case filterModeLabel:
                UmengAnalyticsProxy.trackEvent(activityRef, "filter_pager_show");
                break;
            case initialModeLabel:
                break;
            case cropModeLabel:
                break;
            case brushModeLabel:
                break;
            default:
                break;
        }
    }

    @OnClick({R.id.tv_edit_cancel, R.id.tv_edit_save})
    public void onCancelAndSaveText(View view) {
        // Recomputed here because the *Edited fields may be stale since the last check.
        filterEdited = DataHelper.getStringSF(this, KEY_HAS_FILTERED) != null || filterChanged;
        cropEdited = DataHelper.getStringSF(this, KEY_HAS_CROPPED) != null || cropChanged;
        brushEdited = DataHelper.getStringSF(this, KEY_HAS_BRUSHED) != null || brushChanged;
        switch (view.getId()) {
            case R.id.tv_edit_cancel:
                onBackPressed();
                break;
            case R.id.tv_edit_save:
                // With nothing edited, the screen just closes without calling the presenter.
                // Otherwise the presenter receives photoEntity with the current editedBitmap.
                if (!filterEdited && !cropEdited && !brushEdited) {
                    finish();
                } else {
                    mPresenter.onPhotoProcessed(photoEntity, editedBitmap);
                }
                break;
            default:
                break;
        }
    }

    //endregion

    private void initFilterPanel() {
        //初始化设置滤镜相关控件
        filterAdapter = new FilterAdapter(this);
        // Builds the horizontal filter list and asks for its data built from originBitmap. It then
        // wires item clicks to previews and the bottom compare button to the preview view.
        filterLayoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        mRvFilterChooser.setLayoutManager(filterLayoutManager);
        mRvFilterChooser.setAdapter(filterAdapter);
        setFilterChooserData(true);

        // clickedLabel is 1-based into filterItems: label 1 is filterItems.get(0). Label 1 counts
        // as no change and previews a copy of editedBitmap. Any other label previews the filtered
        // bitmap and marks filterChanged.
        filterAdapter.setOnFilterClickListener(clickedLabel -> {
            if (filterItems == null) {
                return;
            }
            // 位置在整个滤镜集合的范围内
            if (clickedLabel < 1 || clickedLabel > filterItems.size()) {
                return;
            }
            if (clickedLabel == 1) {
                ViewKt.setVisibleOrGone(mTvEditTitle, true);
                ViewKt.setGoneIf(mBtnBottomCompare, true);
                filterChanged = false;
            } else {
                ViewKt.setVisibleOrGone(mTvEditTitle, false);
                ViewKt.setGoneIf(mBtnBottomCompare, false);
                filterChanged = true;
            }
            currentFilterItem = filterItems.get(clickedLabel - 1);
            UmengAnalyticsProxy.trackEventPair(this, "filter_effect_click", currentFilterItem.getFilter().getName());
            // 更新主图
            if (clickedLabel == 1)
                filterBitmap = Bitmap.createBitmap(editedBitmap);
            else
                filterBitmap = getCurrentFilterBitmap(currentFilterItem);
            if (mIvFilterImage != null)
                mIvFilterImage.setImageBitmap(filterBitmap);


            // 点击边缘项时滚动列表
            if (clickedLabel == filterLayoutManager.findLastCompletelyVisibleItemPosition() || clickedLabel == filterLayoutManager.findLastVisibleItemPosition()) {
                mRvFilterChooser.smoothScrollBy((int) getResources().getDimension(R.dimen.dp61), 0);
            } else if (clickedLabel == filterLayoutManager.findFirstCompletelyVisibleItemPosition() || clickedLabel == filterLayoutManager.findFirstVisibleItemPosition()) {
                mRvFilterChooser.smoothScrollBy(-(int) getResources().getDimension(R.dimen.dp61), 0);
            }
        });

        // Works like the top compare button, but it swaps originFilterBitmap and filterBitmap in
        // the filter preview view.
        mBtnBottomCompare.setOnTouchListener((view, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN://按下
                    if (mIvFilterImage != null)
                        mIvFilterImage.setImageBitmap(originFilterBitmap);
                    mBtnBottomCompare.setAlpha(0.5f);
                    break;
                case MotionEvent.ACTION_UP://抬起
                case MotionEvent.ACTION_CANCEL:
                    if (mIvFilterImage != null)
                        mIvFilterImage.setImageBitmap(filterBitmap);
                    mBtnBottomCompare.setAlpha(1f);
                    UmengAnalyticsProxy.trackEvent(activityRef, "filter_compare_button_click");
                    break;
                default:
                    break;
            }
            return true;
        });
    }

    /**
     * Always empties the preview cache first, because previews computed for another base bitmap
     * would be wrong. true nulls originFilterBitmap and requests the list built from originBitmap.
     * false requests it built from editedBitmap. With a null photoEntity it only logs, after the
     * cache is already cleared.
     */
    public void setFilterChooserData(boolean shouldUsingOriginBitmap) {
        filterBitmapCache.clear();
        if (photoEntity == null) {
            Logger.print("[EditActivity:642-setFilterChooserData]:[错误]---> mPhotoEntity为null");
            return;
        }
        if (shouldUsingOriginBitmap) {
            originFilterBitmap = null;
            mPresenter.onFilterSelected(this, photoEntity, originBitmap);
        } else {
            mPresenter.onFilterSelected(this, photoEntity, editedBitmap);
        }

    }

    //region ************************* 编辑状态操作相关 **************************

    @Override
    public void onBackPressed() {
        // On the initial panel, any edit brings up a keep/discard dialog, and no edits means
        // normal back. Inside a panel, back acts like tapping the cancel icon.
        filterEdited = DataHelper.getStringSF(this, KEY_HAS_FILTERED) != null || filterChanged;
        cropEdited = DataHelper.getStringSF(this, KEY_HAS_CROPPED) != null || cropChanged;
        brushEdited = DataHelper.getStringSF(this, KEY_HAS_BRUSHED) != null || brushChanged;
        switch (currentMode) {
            case initialModeLabel:
                if (filterEdited || cropEdited || brushEdited) {
                    //打开询问对话框
                    UmengAnalyticsProxy.trackEvent(this, "edit_giveup_dialog_show");
                    // Confirming the dialog finishes the screen. Cancelling only dismisses it and
                    // keeps the edits.
                    LegacyConfirmDialog dialog = new LegacyConfirmDialog();
                    Bundle bundle = new Bundle();
                    bundle.putString("param_content_text", "确定放弃此次编辑吗？");
                    bundle.putString("param_ok_text", "放弃");
                    bundle.putString("param_cancel_text", "继续编辑");
                    bundle.putBoolean("param_cancelable", true);
                    bundle.putBoolean("param_canceled_on_touch_outside", true);
                    dialog.setListener(new LegacyConfirmDialog.LegacyConfirmListener() {
                        @Override
                        public void onConfirm(BaseDialogFragment dialog, TextView btn) {
                            UmengAnalyticsProxy.trackEventPair(activityRef, "edit_giveup_dialog_option_click", "放弃");
                            finish();
                        }

                        @Override
                        public void onCancel(BaseDialogFragment dialog, TextView btn) {
                            UmengAnalyticsProxy.trackEventPair(activityRef, "edit_giveup_dialog_option_click", "继续修改");
                            dialog.dismiss();
                        }
                    }).showDialogWithBundle(this, bundle, "");
                } else {
                    super.onBackPressed();
                }
                break;
            case filterModeLabel:
            case cropModeLabel:
            case brushModeLabel:
                // performClick runs the bound onCancelAndSaveIcon, so back inside a panel discards
                // the pending change exactly as the cancel icon does.
                mBtnEditCancel.performClick();
                break;
            default:
                break;
        }
    }

    /**
     * The flag entries are removed so the next opening starts unedited. The last filter preview is
     * recycled.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        clearEditFlags();
        if (filterBitmap != null)
            filterBitmap.recycle();
    }

    /**
     * Returns to the initial panel by hiding every panel view. The edited state is then recomputed
     * from the flag entries and *Changed fields. With any edit, it shows undo/compare, enables
     * save and reloads filter previews from editedBitmap. With none, save is dimmed to 0.5 alpha
     * and previews are rebuilt from originBitmap.
     */
    private void refreshSaveState() {
        ViewKt.makeGone(mGroupFilter);
        ViewKt.makeGone(mGroupCrop);
        ViewKt.makeGone(mGroupBrush);
        ViewKt.makeGone(mGroupEditCancelSaveIcon);
        ViewKt.makeGone(mTvEditTitle);
        ViewKt.makeGone(mBtnBottomCompare);
        ViewKt.makeGone(mBtnBottomUndo);
        ViewKt.makeGone(mRvCropRatio);
        ViewKt.setVisible(mGroupEditInitial);

        filterEdited = DataHelper.getStringSF(this, KEY_HAS_FILTERED) != null || filterChanged;
        cropEdited = DataHelper.getStringSF(this, KEY_HAS_CROPPED) != null || cropChanged;
        brushEdited = DataHelper.getStringSF(this, KEY_HAS_BRUSHED) != null || brushChanged;

        //判断后退按钮是否显示
        ViewKt.setVisibleOrGone(mGroupEditUndoCompare, filterEdited || cropEdited || brushEdited);
        //判断保存按钮是否可用
        if (filterEdited || cropEdited || brushEdited) {
            mTvEditSave.setEnabled(true);
            mTvEditSave.setAlpha(1f);
            setFilterChooserData(false);
        } else {
            mTvEditSave.setEnabled(false);
            mTvEditSave.setAlpha(0.5F);
            setFilterChooserData(true);
        }
    }
    //endregion

    //region ************************* 界面交互相关 **************************

    @OnClick({R.id.iv_edit_undo, R.id.iv_bottom_undo})
    public void onUndo(View view) {
        // The top undo removes the newest history key and shows the one below it. When no entry
        // remains below, it falls back to originBitmap. For example, at index 2 key 2 is removed
        // and key 1 shown. At index 1 key 1 is removed, index becomes 0, key 0 is absent, and
        // originBitmap is shown. The bottom undo works only inside the crop or brush panel.
        switch (view.getId()) {
            case R.id.iv_edit_undo:
                if (savedBitmaps == null) {
                    Logger.print("[EditActivity:1027-onUndo]:[错误]---> mSavedBitmapMap为null");
                    return;
                }
                savedBitmaps.remove(bitmapHistoryIndex);
                int lastHistoryKey = --bitmapHistoryIndex;
                Bitmap lastFinishEditBitmap = savedBitmaps.get(lastHistoryKey);
                if (lastFinishEditBitmap == null) {
                    //撤销到最初状态
                    lastFinishEditBitmap = originBitmap;
                }
                editedBitmap = lastFinishEditBitmap;

                //判断后退按钮是否显示
                if (bitmapHistoryIndex > 0) {
                    // Still edited, so filter previews are rebuilt from the restored editedBitmap.
                    setFilterChooserData(false);
                } else {
                    // Back at the original: the undo group is hidden, save is disabled, the flags
                    // and *Changed fields are cleared, and previews are rebuilt from originBitmap.
                    ViewKt.makeGone(mGroupEditUndoCompare);
                    mTvEditSave.setEnabled(false);
                    mTvEditSave.setAlpha(0.5F);
                    clearEditFlags();
                    filterChanged = false;
                    cropChanged = false;
                    brushChanged = false;
                    setFilterChooserData(true);
                }

                if (mIvEditImage != null)
                    mIvEditImage.setImageBitmap(editedBitmap);
                break;
            case R.id.iv_bottom_undo:
                switch (currentMode) {
                    case cropModeLabel:
                        // Crop reset: the crop rect, the ratio list and its selection are reset,
                        // and editedBitmap is loaded again, which drops flips and rotations done
                        // in this panel. cropChanged returns to false.
                        if (mCivCropImage != null)
                            mCivCropImage.resetCropRect();
                        ViewKt.makeInvisible(mRvCropRatio);
                        ImageViewKt.tintDrawable(mBtnCropRatio, ContextCompat.getColor(this, R.color.white));
                        mRvCropRatio.scrollToPosition(0);
                        cropRatioAdapter.resetSelection();
                        if (mCivCropImage != null)
                            mCivCropImage.setImageBitmap(editedBitmap);
                        ViewKt.setVisible(mTvEditTitle);
                        ViewKt.makeInvisible(mBtnBottomUndo);
                        cropChanged = false;
                        UmengAnalyticsProxy.trackEvent(this, "crop_reduction_click");
                        break;
                    case brushModeLabel:
                        // In brush mode this is forwarded to the canvas; brushChanged is then
                        // updated by the canvas's draw listener, if it fires.
                        mViewBrushCanvas.undo();
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
    }


    //region ************************* 裁剪相关 *********************

    private void initCropPanel() {
        // 初始化裁剪比例数据源
        cropRatioItems.add(new CropRatioData(freeRatioLabel, R.mipmap.ic_crop1, DimensionKt.dpToPx(this, 20), DimensionKt.dpToPx(this, 20)));
        // Each CropRatioData carries a name, an icon, and an icon width and height in px converted
        // from dp. After the list is set up, ratio clicks and crop-view callbacks are routed to
        // this activity.
        cropRatioItems.add(new CropRatioData(originalRatioLabel, R.drawable.shape_rectangle_stroke, DimensionKt.dpToPx(this, 19), DimensionKt.dpToPx(this, 20)));
        cropRatioItems.add(new CropRatioData(ratio1x1Label, R.drawable.shape_rectangle_stroke, DimensionKt.dpToPx(this, 19), DimensionKt.dpToPx(this, 19)));
        cropRatioItems.add(new CropRatioData(ratio4x3Label, R.drawable.shape_rectangle_stroke, DimensionKt.dpToPx(this, 20), DimensionKt.dpToPx(this, 18)));
        cropRatioItems.add(new CropRatioData(ratio3x4Label, R.drawable.shape_rectangle_stroke, DimensionKt.dpToPx(this, 18), DimensionKt.dpToPx(this, 20)));
        cropRatioItems.add(new CropRatioData(ratio4x5Label, R.drawable.shape_rectangle_stroke, DimensionKt.dpToPx(this, 20), DimensionKt.dpToPx(this, 16)));
        cropRatioItems.add(new CropRatioData(ratio16x9Label, R.drawable.shape_rectangle_stroke, DimensionKt.dpToPx(this, 20), DimensionKt.dpToPx(this, 14)));
        cropRatioItems.add(new CropRatioData(ratio9x16Label, R.drawable.shape_rectangle_stroke, DimensionKt.dpToPx(this, 14), DimensionKt.dpToPx(this, 20)));
        cropRatioAdapter = new CropRatioAdapter(cropRatioItems);
        LinearLayoutManager cropRatioLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        mRvCropRatio.setLayoutManager(cropRatioLayoutManager);
        mRvCropRatio.setAdapter(cropRatioAdapter);
        // item之间的间距
        mRvCropRatio.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                int position = parent.getChildLayoutPosition(view);
                if (position == 0) {
                    outRect.left = DimensionKt.dpToPx(activityRef, 8);
                    outRect.right = DimensionKt.dpToPx(activityRef, 13);
                } else if (position == cropRatioItems.size() - 1) {
                    outRect.left = DimensionKt.dpToPx(activityRef, 13);
                    outRect.right = DimensionKt.dpToPx(activityRef, 8);
                } else {
                    outRect.left = DimensionKt.dpToPx(activityRef, 13);
                    outRect.right = DimensionKt.dpToPx(activityRef, 13);
                }
            }
        });
        // Scrolls the list when an edge item is tapped, marks cropChanged, and applies the ratio
        // looked up by the tapped item's name.
        cropRatioAdapter.setOnRatioClickListener(clickedPosition -> {
            if (clickedPosition == cropRatioLayoutManager.findLastCompletelyVisibleItemPosition() || clickedPosition == cropRatioLayoutManager.findLastVisibleItemPosition()) {
                mRvCropRatio.smoothScrollBy((int) getResources().getDimension(R.dimen.dp61), 0);
            } else if (clickedPosition == cropRatioLayoutManager.findFirstCompletelyVisibleItemPosition() || clickedPosition == cropRatioLayoutManager.findFirstVisibleItemPosition()) {
                mRvCropRatio.smoothScrollBy(-(int) getResources().getDimension(R.dimen.dp61), 0);
            }
            cropChanged = true;
            applyCropRatio(cropRatioItems.get(clickedPosition).getName());
            ViewKt.makeInvisible(mTvEditTitle);
            ViewKt.setVisible(mBtnBottomUndo);
        });

        // This activity receives both crop-window changes and the asynchronous crop result
        // requested on crop confirm.
        mCivCropImage.setOnCropWindowChangedListener(this);
        mCivCropImage.setOnCropImageCompleteListener(this);
    }

    /**
     * Resets the crop panel: white ratio icon, list scrolled to the start with its selection
     * cleared, and the crop rect reset. The size of editedBitmap is then captured for the "原图"
     * ratio and cropChanged is cleared. onEditType calls this before it hands the new bitmap to
     * the crop view.
     */
    private void showCropMode() {
        ViewKt.makeGone(mGroupEditInitial);
        ViewKt.makeGone(mGroupFilter);
        ViewKt.makeGone(mGroupBrush);
        ViewKt.makeGone(mGroupEditUndoCompare);
        ViewKt.makeInvisible(mRvCropRatio);
        ViewKt.setVisible(mTvEditTitle);
        ViewKt.setVisible(mGroupCrop);
        ViewKt.setVisible(mGroupEditCancelSaveIcon);
        //初始化
        ImageViewKt.tintDrawable(mBtnCropRatio, ContextCompat.getColor(this, R.color.white));
        mTvEditTitle.setText("旋转裁剪");
        mRvCropRatio.scrollToPosition(0);
        cropRatioAdapter.resetSelection();
        mCivCropImage.resetCropRect();
        if (editedBitmap != null) {
            cropOriginWidth = editedBitmap.getWidth();
            cropOriginHeight = editedBitmap.getHeight();
        }
        cropChanged = false;
    }

    /**
     * "自由" unlocks the aspect ratio, and every other name fixes it to a width:height pair. A name
     * not in the switch keeps the 1:1 default.
     */
    private void applyCropRatio(String ratioName) {
        UmengAnalyticsProxy.trackEventPair(this, "crop_ratio_option_click", ratioName);
        if (ratioName.equals(freeRatioLabel)) {
            // 自由模式，[设置setFixedAspectRatio()的参数为false]
            mCivCropImage.setFixedAspectRatio(false);
        } else {
            // 其它模式
            Pair<Integer, Integer> ratioPair = new Pair<>(1, 1);
            switch (ratioName) {
                case originalRatioLabel:
                    // "原图" uses the pixel size captured when the crop panel opened. For example,
                    // 4000x3000 gives Pair(4000, 3000). If either side is 0, the 1:1 default stays.
                    if (cropOriginWidth > 0 && cropOriginHeight > 0) {
                        ratioPair = new Pair<>(cropOriginWidth, cropOriginHeight);
                    }
                    break;
                case ratio1x1Label:
                    ratioPair = new Pair<>(1, 1);
                    break;
                case ratio4x3Label:
                    ratioPair = new Pair<>(4, 3);
                    break;
                case ratio3x4Label:
                    ratioPair = new Pair<>(3, 4);
                    break;
                case ratio4x5Label:
                    ratioPair = new Pair<>(4, 5);
                    break;
                case ratio16x9Label:
                    ratioPair = new Pair<>(16, 9);
                    break;
                case ratio9x16Label:
                    ratioPair = new Pair<>(9, 16);
                    break;
                default:
                    break;
            }
            mCivCropImage.setAspectRatio(ratioPair.first, ratioPair.second);
        }
    }

    /**
     * Only counts as a change while the crop view is visible, so window updates while it is hidden
     * do not mark cropChanged.
     */
    @Override
    public void onCropWindowChanged() {
        if (ViewKt.isVisible(mCivCropImage)) {
            ViewKt.makeInvisible(mTvEditTitle);
            ViewKt.setVisible(mBtnBottomUndo);
            cropChanged = true;
        }
    }

    @Override
    public void onCropImageComplete(CropImageView view, CropImageView.CropResult result) {
        // When result.getError() is non-null the failure is only logged. editedBitmap, the history and
        // the panel stay as they were.
        if (result.getError() != null) {
            Logger.print("[EditActivity:202-initImage]:[裁剪错误]---> " + result.getError());
        } else {
            // The cropped bitmap becomes editedBitmap and is filed under the next history key, the
            // same way the filter and brush confirms do.
            editedBitmap = result.getBitmap();
            if (DataHelper.getStringSF(this, KEY_HAS_CROPPED) == null) {
                DataHelper.setStringSF(this, KEY_HAS_CROPPED, "true");
            }
            final int lastBitmapHistoryIndex = ++bitmapHistoryIndex;
            //存储原图后裁剪的图片
            savedBitmaps.put(lastBitmapHistoryIndex, editedBitmap);
            mIvEditImage.setImageBitmap(editedBitmap);
            refreshSaveState();
        }
    }

    //endregion

    //region ************************* 滤镜选择相关 *********************

    private Bitmap getCurrentFilterBitmap(FilterItem currentFilterItem) {
        // Returns the preview for a filter. A non-null cached bitmap for the filter's name is
        // returned directly. Otherwise the filter runs on a bitmap created from
        // originFilterBitmap, and the result is cached. A null item or an unobtainable base gives
        // null.
        if (currentFilterItem == null) {
            Logger.print("[EditActivity:702-getCurrentFilterBitmap]:[错误]---> filterItem为空");
            return null;
        }
        String filterName = currentFilterItem.getFilter().getName();
        //如果存在该滤镜效果位图，直接从缓存中读取后返回
        if (filterBitmapCache.containsKey(filterName) && filterBitmapCache.get(filterName) != null) {
            return filterBitmapCache.get(filterName);
        }
        if (originFilterBitmap == null) {
            Logger.print("[EditActivity:712-getCurrentFilterBitmap]:[错误]---> " + originFilterBitmap);
            try {
                // Fallback for a null base: photoEntity.getUrl() is opened as a local file path
                // and decoded. The decoded bitmap is copied as mutable and the decoded one
                // recycled. Any exception is reported, and the base stays null.
                Bitmap tempBmp = BitmapFactory.decodeStream(new FileInputStream(photoEntity.getUrl()));
                originFilterBitmap = tempBmp.copy(tempBmp.getConfig(), true);
                tempBmp.recycle();
            } catch (Exception e) {
                e.printStackTrace();
                UmengAnalyticsProxy.reportError(this, e);
            }
        }
        if (originFilterBitmap == null) {
            UmengAnalyticsProxy.reportError(this, "mOriginFilterBitmap = null");
            return null;
        }
        // The filter runs on the bitmap from Bitmap.createBitmap(originFilterBitmap).
        Bitmap filteredBitmap = Bitmap.createBitmap(originFilterBitmap);
        Filter filter = currentFilterItem.getFilter();
        try {
            // If processFilter throws, filteredBitmap keeps the unprocessed bitmap, and that is
            // what gets cached and returned.
            filteredBitmap = filter.processFilter(filteredBitmap);
        } catch (Exception e) {
            UmengAnalyticsProxy.reportError(this, e);
            e.printStackTrace();
        }
        // 添加至缓存中
        if (!filterBitmapCache.keySet().contains(filterName)) {
            filterBitmapCache.put(filterName, filteredBitmap);
        }
        return filteredBitmap;
    }

    /**
     * Resets the filter panel: the list returns to the start with the first item selected, and
     * filterChanged is cleared, so an unchanged preview can be confirmed without adding history.
     */
    private void showFilterMode() {
        ViewKt.makeGone(mGroupEditInitial);
        ViewKt.makeGone(mGroupCrop);
        ViewKt.makeGone(mGroupBrush);
        ViewKt.makeGone(mGroupEditUndoCompare);
        ViewKt.setVisible(mGroupFilter);
        ViewKt.setVisible(mGroupEditCancelSaveIcon);
        ViewKt.setVisible(mTvEditTitle);
        //初始化
        mTvEditTitle.setText("滤镜");
        mRvFilterChooser.scrollToPosition(0);
        filterAdapter.selectFirstItem();
        filterChanged = false;
    }

    //endregion

    //region ************************* 画笔相关 *********************

    private void initBrushPanel() {
        // The layouts and colors are paired by index 0..6 in the same order as onBrushColor. Seek
        // bar changes resize the brush, and the canvas's draw listener drives the undo button, the
        // title and brushChanged.
        brushColorLayouts = new ConstraintLayout[]{mLyBrushRed, mLyBrushWhite, mLyBrushBlack, mLyBrushBlue, mLyBrushGreen, mLyBrushYellow, mLyBrushPink};
        //颜色信息
        brushColors = new int[]{
                ContextCompat.getColor(this, R.color.red_ff3b2f),
                ContextCompat.getColor(this, R.color.white),
                ContextCompat.getColor(this, R.color.black),
                ContextCompat.getColor(this, R.color.blue_3dabff),
                ContextCompat.getColor(this, R.color.green_46bb36),
                ContextCompat.getColor(this, R.color.yellow_fbe34d),
                ContextCompat.getColor(this, R.color.red_f975b0)};
        //画笔粗细滑动条和监听器
        mSbBrush.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Integer division gives one dp step per 1000 of progress, plus 4dp. For example,
                // 5500 gives 5 + 4 = 9dp and 999 gives 4dp.
                mViewBrushCanvas.updateBrushSize(DimensionKt.dpToPx(activityRef, progress / 1000 + 4));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            @SensorsDataInstrumented
            public void onStopTrackingTouch(SeekBar seekBar) {
                SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
            }
        });
        // mayDraw from the canvas shows the undo button, hides the title and sets brushChanged.
        // When it goes false again, brushChanged clears, so a brush confirm adds no history.
        mViewBrushCanvas.setOnDrawListener(mayDraw -> {
            //设置撤销按钮是否显示
            ViewKt.setVisibleOrGone(mBtnBottomUndo, mayDraw);
            //有绘制内容时隐藏标题
            ViewKt.setGoneIf(mTvEditTitle, mayDraw);
            brushChanged = mayDraw;
        });
    }

    /**
     * Every swatch gets 9dp padding, then the selected one gets 6dp. An index outside 0..6 leaves
     * all swatches at 9dp and the brush color unchanged.
     */
    private void selectBrushColor(int clickedItem) {
        int selectedColorIndex = clickedItem;
        for (ConstraintLayout selectedItem : brushColorLayouts) {
            selectedItem.setPadding(
                    DimensionKt.dpToPx(this, 9),
                    DimensionKt.dpToPx(this, 9),
                    DimensionKt.dpToPx(this, 9),
                    DimensionKt.dpToPx(this, 9));
        }
        if (selectedColorIndex >= 0 && selectedColorIndex < brushColorLayouts.length) {
            brushColorLayouts[selectedColorIndex].setPadding(
                    DimensionKt.dpToPx(this, 6),
                    DimensionKt.dpToPx(this, 6),
                    DimensionKt.dpToPx(this, 6),
                    DimensionKt.dpToPx(this, 6));
        }
        if (selectedColorIndex >= 0 && selectedColorIndex < brushColors.length) {
            mViewBrushCanvas.updateColor(brushColors[selectedColorIndex]);
        }
    }

    /**
     * A null or recycled bitmap is only reported, and the canvas keeps its old background.
     */
    private void updateBrushBackground(Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled()) {
            UmengAnalyticsProxy.reportError(this, "bitmap = null | bitmap.isRecycled");
        } else {
            mViewBrushCanvas.updateBackgroundBitmap(bitmap);
        }
    }

    /**
     * Maps each swatch id to its index in brushColorLayouts and brushColors, from red at 0 to pink
     * at 6.
     */
    @OnClick({R.id.ly_brush_red, R.id.ly_brush_white, R.id.ly_brush_black,
            R.id.ly_brush_blue, R.id.ly_brush_green, R.id.ly_brush_yellow, R.id.ly_brush_pink})
    public void onBrushColor(View view) {
        switch (view.getId()) {
            case R.id.ly_brush_red:
                selectBrushColor(0);
                break;
            case R.id.ly_brush_white:
                selectBrushColor(1);
                break;
            case R.id.ly_brush_black:
                selectBrushColor(2);
                break;
            case R.id.ly_brush_blue:
                selectBrushColor(3);
                break;
            case R.id.ly_brush_green:
                selectBrushColor(4);
                break;
            case R.id.ly_brush_yellow:
                selectBrushColor(5);
                break;
            case R.id.ly_brush_pink:
                selectBrushColor(6);
                break;
            default:
                break;
        }
    }

    /**
     * Opens the brush panel with red selected, a progress of 5500 and a brush size of 9.5dp in
     * pixels. If setProgress fires the listener, it first sets 9dp (5500 / 1000 + 4), and the next
     * call then overrides that with 9.5dp. The canvas is restored and brushChanged cleared.
     */
    private void showBrushMode() {
        ViewKt.makeGone(mGroupEditInitial);
        ViewKt.setVisible(mTvEditTitle);
        ViewKt.makeGone(mGroupFilter);
        ViewKt.makeGone(mGroupCrop);
        ViewKt.setVisible(mGroupBrush);
        ViewKt.setVisible(mGroupEditCancelSaveIcon);
        ViewKt.makeGone(mGroupEditUndoCompare);
        //初始化
        mTvEditTitle.setText("画笔");
        selectBrushColor(0);
        // Repeats the color that selectBrushColor(0) has just set.
        mViewBrushCanvas.updateColor(brushColors[0]);
        mSbBrush.setProgress(5500);
        mViewBrushCanvas.updateBrushSize(9.5f * getResources().getDisplayMetrics().density);
        // restoreCanvas is called after the background was set by updateBrushBackground in
        // onEditType, which runs right after this method.
        mViewBrushCanvas.restoreCanvas();
        brushChanged = false;
    }

    //endregion
}
