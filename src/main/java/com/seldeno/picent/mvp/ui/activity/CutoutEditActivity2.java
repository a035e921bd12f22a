/*
 * Runs the background-swap editor: it reads a template and photo path from the launching intent,
 * asks the presenter to load the template archive and the category list, and opens the
 * person-segmentation dialog, whose success or failure comes back through event-bus subscribers.
 * Template data sets up the background image, the foreground and background element layers and the
 * default cutout position. Cutouts that finish before that data arrives wait in a pending list and
 * are added once it does. Each cutout is an ImageView whose drag, pinch and handle gestures change
 * its position, scale and rotation, and one shared edit frame is redrawn around the selected view.
 * Saving draws the edit area into a bitmap sized to the template background and hands it to the
 * presenter. A dirty flag decides whether leaving the page asks for confirmation.
 */
package com.seldeno.picent.mvp.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Optional;

import com.seldeno.next.common.commonutils.SpUtils;
import com.seldeno.picent.app.utils.UmengAnalyticsProxy;
import com.seldeno.picent.R;
import com.seldeno.picent.app.base.BaseActivity;
import com.seldeno.picent.app.base.BaseDialogFragment;
import com.seldeno.picent.app.base.DefaultObserver;
import com.seldeno.picent.app.view.CollectionsKt;
import com.seldeno.picent.app.view.ViewKt;
import com.seldeno.picent.app.utils.AdUtil;
import com.seldeno.picent.app.utils.EventTracker;
import lib.log.core.Logger;
import com.seldeno.picent.app.utils.ToastUtil;
import com.seldeno.picent.di.component.DaggerCutoutEditComponent;
import com.seldeno.picent.mvp.contract.CutoutEditContract;
import com.seldeno.picent.mvp.model.entity.CutoutTemplateCategoryEntity;
import com.seldeno.picent.mvp.model.entity.CutoutTemplateEntity;
import com.seldeno.picent.mvp.model.entity.CutoutTemplateZipEntity;
import com.seldeno.picent.mvp.presenter.CutoutEditPresenter;
import com.seldeno.picent.mvp.ui.dialogfragment.AbsCommonConfirmDialog2;
import com.seldeno.picent.mvp.ui.dialogfragment.ConfirmDialogFragment;
import com.seldeno.picent.mvp.ui.dialogfragment.PersonPartitionDialogFragment;
import com.seldeno.picent.mvp.ui.fragment.CutoutEditTemplateListFragment;
import com.seldeno.picent.mvp.ui.widget.SmallStateView;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.flyco.tablayout.SlidingTabLayout;
import com.jess.arms.di.component.AppComponent;
import com.litesuits.common.io.FileUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.simple.eventbus.Subscriber;

/**
 * 抠图编辑页
 */
public class CutoutEditActivity2 extends BaseActivity<CutoutEditPresenter> implements CutoutEditContract.EditView {

    /**
     * Source values stored under the page-source extra; onResume compares against the photo-detail
     * value to choose its analytics label.
     */
    public static final String SOURCE_TEMPLATE_LIST = "source_template_list";
    public static final String SOURCE_PHOTO_DETAIL = "source_photo_detail";
    public static final String PARAM_PHOTO_URL = "param_photo_url";
    /**
     * Extra keys shared by the two start helpers and read back in readIntentExtras.
     */
    public static final String PARAM_CURRENT_CUTOUT_TEMPLATE = "param_current_cutout_template";

    private static final String PARAM_PAGE_SOURCE = "param_page_source";     // 页面来源
    /**
     * Same code the photo picker uses, so onActivityResult reacts only to results started through
     * SelectPhotoForCutoutActivity.startForResult.
     */
    private static final int REQUEST_CODE_ADD_CUTOUT = SelectPhotoForCutoutActivity.REQUEST_CODE;     // 增加抠图

    /**
     * Resized to match the background image once the background has been laid out, in the template
     * observer.
     */
    @BindView(R.id.fl_ce_show) ViewGroup mFlShow;          // 显示区域
    /**
     * createEditBitmap draws this container when saving, and its size bounds single-finger
     * dragging and the maximum scale.
     */
    @BindView(R.id.fl_ce_edit) ViewGroup mFlEdit;          // 编辑区域
    @BindView(R.id.iv_ce_background_image) ImageView mIvBackground;  // 背景
    @BindView(R.id.fl_ce_background) FrameLayout mFlBackground;    // 背景小元素
    @BindView(R.id.fl_ce_cutout) ViewGroup mFlCutout;          // 抠图区
    @BindView(R.id.fl_ce_foreground) FrameLayout mFlForeground;    // 纯前景
    @BindView(R.id.iv_ce_watermark) ImageView mIvWatermark;     // 水印
    /**
     * One frame is shared by every editable view; updateEditFrame moves, sizes and rotates it onto
     * whichever view is selected.
     */
    @BindView(R.id.view_ce_edit) View mEditView;                // 编辑框
    @BindView(R.id.iv_cutout_flip) ImageView mBtnFlip;          // 翻转
    @BindView(R.id.iv_cutout_delete) ImageView mBtnDelete;          // 删除
    @BindView(R.id.iv_cutout_scale) ImageView mBtnScale;        // 缩放
    @BindView(R.id.iv_cutout_copy) ImageView mBtnCopy;          // 复制
    @BindView(R.id.tv_ce_save) TextView mBtnSave;               // 保存
    @BindView(R.id.ly_ce_remove_watermark) LinearLayout mBtnRemoveWatermark;       // 去水印按钮
    @BindView(R.id.iv_ce_remove_watermark_checkbox) ImageView mIvWatermarkCheckbox; // 去水印勾选框
    @BindView(R.id.tb_ce_category) SlidingTabLayout mTlTemplateList;               // 分类Tab
    @BindView(R.id.vp_ce_template_list) ViewPager mVpTemplateList;                 // 分类内容
    @BindView(R.id.state_template_list) SmallStateView mStateTemplateList;          // 分类加载状态
    @BindView(R.id.ly_ce_tip) ConstraintLayout mLyTip;     // 拖拽提示

    private CategoryPagerAdapter mPagerAdapter;

    private CutoutTemplateEntity mTemplate;
    private String mPhotoUrl;
    private String mPageSource;
    /**
     * Tab index last matched to the template's category; it keeps its previous value (0 at first)
     * when no category matches.
     */
    private int mCurrentCategoryIndex;

    /**
     * Both limits are recomputed each time a cutout finishes layout, so they come from the most
     * recently added cutout and apply to handle and pinch scaling alike.
     */
    private float mMinScale;    // 缩放最小
    private float mMaxScale;    // 缩放最大
    /**
     * Half the background view's size in pixels, set after the background lays out; cutouts after
     * the first are centred here.
     */
    private float mCenterX;     // 显示区中心点坐标
    private float mCenterY;
    private int mEditPadding;   // 显示框内边距
    /**
     * Center recorded when the selected view was laid out or last released; the scale handle
     * derives its rotation pivot from it.
     */
    private int mInitialX;          // 偏移前中心点坐标
    private int mInitialY;
    /**
     * Rotation pivot for the scale handle, filled lazily in angleOf while it is still 0 and
     * refreshed on each single-finger lift.
     */
    private float mPivotX;          // 想要旋转的控件中心点坐标
    private float mPivotY;
    /**
     * Set only by a one-finger down and cleared when a second finger lands, so a pinch never turns
     * into a drag.
     */
    private boolean mDragging;  // 是否正在拖拽
    /**
     * Counts segmentation results; it numbers the temp files, so each result gets its own
     * temp<n>.png and earlier cutouts keep their files.
     */
    private int mCutoutCount;   // 加入了几次抠图
    private Disposable mTipTimerDisposable;
    /**
     * Set by moves, flips, copies, deletes, the watermark toggle and a newly picked photo;
     * confirmExit shows the exit dialog only while it is true.
     */
    private boolean mDirty;

    /**
     * Target of the flip, copy, delete and scale handles; set to each newly added cutout and to
     * any editable view touched with one finger.
     */
    private ImageView mSelectedCutout;  // 当前选中的抠图图片
    /**
     * Used in parallel with mCutoutPositions by index: delete and finger-lift look up a view's
     * index here and use the same index in the other list.
     */
    private List<ImageView> mCutoutViews;    // 抠图区所有的图片引用
    private List<Integer[]> mCutoutPositions; // 抠图变换中心点坐标

    /**
     * Null until the template observer delivers; addCutoutImage, the flip density and
     * createEditBitmap all depend on it.
     */
    private CutoutTemplateZipEntity.TemplateData mTemplateData;     // 控件信息
    /**
     * Filled by addCutoutImage while mTemplateData is null and drained at the end of the template
     * onNext.
     */
    private List<String> mPendingCutoutUrls = new ArrayList<>();    // 模板数据到达前的抠图

    private List<String> mCategoryTitles = new ArrayList<>();
    private List<CutoutTemplateCategoryEntity> mCategories = new ArrayList<>();
    /**
     * Backing list for the pager adapter; rebuilt together with mCategoryTitles so their indices
     * stay aligned.
     */
    private List<CutoutEditTemplateListFragment> mCategoryFragments = new ArrayList<>();
    private boolean mWatermarkRemoved;

    /**
     * View tag keys: the URL tag lets copy reload the same image, and the style tag decides
     * whether the frame shows the copy button.
     */
    private final int mTagUrlKey = R.id.tag_cutout_url;
    private final int mTagStyleKey = R.id.tag_cutout_style;
    /**
     * Style labels serve as switch cases in updateEditFrame, so they must stay compile-time
     * constant strings.
     */
    private final String mForegroundLabel = "前景";
    private final String mBackgroundLabel = "背景";
    private final String mCutoutLabel = "抠图";

    /**
     * Pixel size a cutout may shrink to; mMinScale is the smaller of these divided by the cutout's
     * laid-out width and height.
     */
    private final float mMinCutoutWidth = 44 * 3;
    private final float mMinCutoutHeight = 66 * 3;

    public void setDirty(boolean dirty) {
        mDirty = dirty;
    }

    /**
     * 从模板集合页进入此页
     *
     * @param context  上下文
     * @param template 模板
     */
    public static void startFromTemplate(Context context, CutoutTemplateEntity template, String path) {
        // A null context is ignored. The template extra feeds onResume and the category tab, and
        // the path is what the segmentation dialog receives.
        if (context != null) {
            Intent intent = new Intent(context, CutoutEditActivity2.class);
            intent.putExtra(PARAM_CURRENT_CUTOUT_TEMPLATE, template);
            intent.putExtra(PARAM_PAGE_SOURCE, SOURCE_TEMPLATE_LIST);
            intent.putExtra(PARAM_PHOTO_URL, path);
            context.startActivity(intent);
        }
    }

    /**
     * 从照片详情页进入此页
     *
     * @param context 上下文
     * @param path    照片地址
     */
    public static void startFromPhoto(Context context, String path) {
        // No template extra is sent, so readIntentExtras falls back to the bundled default
        // template.
        if (context != null) {
            Intent intent = new Intent(context, CutoutEditActivity2.class);
            intent.putExtra(PARAM_PHOTO_URL, path);
            intent.putExtra(PARAM_PAGE_SOURCE, SOURCE_PHOTO_DETAIL);
            context.startActivity(intent);
        }
    }

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        // Injection has to happen before initData, since requestTemplateData calls mPresenter.
        DaggerCutoutEditComponent.builder().appComponent(appComponent).view(this).build().inject(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mTemplate != null) {
            EventTracker.onEventInternal("抠图编辑页面展示", this, "switch_bg_preview_page_show",
                    "template", mTemplate.getTitle(), "from",
                    mPageSource.equals(SOURCE_PHOTO_DETAIL) ? "照片详情页" : "模板列表页");
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Hides the drag tip when leaving the screen; if the timer fires later, hideDragTip does
        // nothing because the tip is already invisible.
        if (mLyTip != null)
            mLyTip.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Stops a pending tip timer so it cannot reach the views after destruction.
        if (mTipTimerDisposable != null && !mTipTimerDisposable.isDisposed()) {
            mTipTimerDisposable.dispose();
        }

        try {
            // Passing false avoids creating the directory only to empty it; this removes the
            // segmentation copies made during this session.
            FileUtils.cleanDirectory(getTempCutoutDir(false));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_cutout_edit2;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Order matters: the extras set mTemplate and the lists the listeners use, and the pager
        // adapter must exist before categories arrive.
        readIntentExtras();
        setupListeners();
        requestTemplateData();
    }

    private void readIntentExtras() {
        if (getIntent() != null) {
            mPhotoUrl = getIntent().getStringExtra(PARAM_PHOTO_URL);
            // Only a CutoutTemplateEntity is accepted; any other serializable value leaves
            // mTemplate null, and the default below is used.
            Serializable template = getIntent().getSerializableExtra(PARAM_CURRENT_CUTOUT_TEMPLATE);
            if (template instanceof CutoutTemplateEntity) {
                mTemplate = (CutoutTemplateEntity) template;
            }
            mPageSource = getIntent().getStringExtra(PARAM_PAGE_SOURCE);
        }

        if (mTemplate == null) {
            // 若无模板数据，预制一个默认模板
            mTemplate = createDefaultTemplate();
        }

        // getDimension returns pixels, so the frame padding is 12dp converted for the current
        // screen.
        mEditPadding = (int) getResources().getDimension(R.dimen.dp12);
        // Created here rather than at declaration, so readIntentExtras must run before any cutout
        // or template element is registered.
        mCutoutViews = new ArrayList<>();
        mCutoutPositions = new ArrayList<>();
    }

    private void setupListeners() {
        setupScaleListener();
        setupFlipListener();
        setupCopyListener();
        setupDeleteListener();
        setupTemplatePager();
    }

    private void requestTemplateData() {
        // Template loading starts before the dialog opens, so its data can arrive while
        // segmentation runs; results go to getTemplateObserver.
        mPresenter.loadTemplate(mTemplate.getTemplateFileName());

        // 拉起抠图弹框
        showPersonPartitionDialog();

        // Results go to getCategoryObserver, which fills the tabs.
        mPresenter.loadCategories();

        // 请求编辑页激励视频广告
        AdUtil.preloadAdConfigs(this, new String[]{
                "album_bg_edit_reward",
                "album_bg_edit_reward_backup"
        }, 7000);
    }

    /**
     * Used when the intent carries no template: a bundled asset archive with category -1. If no
     * loaded category has that id, selectCurrentCategory stays on index 0.
     */
    public CutoutTemplateEntity createDefaultTemplate() {
        CutoutTemplateEntity defaultTemplate = new CutoutTemplateEntity();
        defaultTemplate.setId("");
        defaultTemplate.setTitle("埃菲尔铁塔");
        defaultTemplate.setCategoryId(-1);
        defaultTemplate.setSmallImage("file:///android_asset/cutout/local_cutout_eiffel_tower_icon.jpg");
        defaultTemplate.setTemplateFileName("local_cutout_eiffel_tower.zip");
        return defaultTemplate;
    }

    // ------------------------------------------------------------------------------------------------------------------------------------------------------
    // 编辑事件监听
    // ------------------------------------------------------------------------------------------------------------------------------------------------------

    /**
     * 根据手指降落点缩放
     */
    private void setupScaleListener() {
        // Dragging the scale handle both scales and rotates the selected view: scale comes from
        // the finger's distance to the view, rotation from the change in the finger's angle around
        // the pivot.
        mBtnScale.setOnTouchListener(new View.OnTouchListener() {
            private float lastX;
            private float lastY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false without a selection leaves the touch unconsumed, so no move
                // events follow for this gesture.
                if (mSelectedCutout == null) {
                    return false;
                }

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // 记录手指按下位置
                        lastX = event.getRawX();
                        lastY = event.getRawY();
                        EventTracker.onEventInternal("抠图编辑页面缩放", CutoutEditActivity2.this, "switch_bg_preview_operate_click", "缩放");
                        break;

                    case MotionEvent.ACTION_MOVE:
                        mDirty = true;
                        // 要缩放的比率
                        float x = event.getRawX();
                        float y = event.getRawY();
                        // Example: a 300x400 view has a 500px diagonal, so a finger 400px from its
                        // on-screen top-left gives 0.8, which is then clamped to
                        // mMinScale..mMaxScale.
                        float scale = distanceRatio(x, y);
                        // 限制缩放范围
                        if (scale < mMinScale) {
                            scale = mMinScale;
                        } else if (scale > mMaxScale) {
                            scale = mMaxScale;
                        }
                        // 缩放抠图
                        mSelectedCutout.setScaleX(scale);
                        mSelectedCutout.setScaleY(scale);

                        // 角度
                        float oldDegree = mSelectedCutout.getRotation();
                        // The angle change since the previous event is added to the current
                        // rotation; Java's % keeps the sign, so -30 stays -30 and 370 becomes 10.
                        float degrees = angleOf(x, y) - angleOf(lastX, lastY);
                        float rotation = (oldDegree + degrees) % 360;
                        // 旋转
                        mSelectedCutout.setRotation(rotation);

                        // 调整选框大小位置
                        updateEditFrame(mSelectedCutout);
                        // Updating the last point makes each move apply only its own rotation
                        // increment.
                        lastX = x;
                        lastY = y;
                        break;
                }
                return true;
            }

            /**
             * 获取手指到控件左上角的距离与控件对角线长度之比
             *
             * @return 缩放比例
             */
            private float distanceRatio(float x, float y) {
                if (mSelectedCutout == null) {
                    return 1;
                }

                // 控件左上角屏幕坐标
                int[] location = new int[2];
                mSelectedCutout.getLocationOnScreen(location);

                // 控件对角线长度
                float distance = (float) Math.sqrt(mSelectedCutout.getWidth() * mSelectedCutout.getWidth() + mSelectedCutout.getHeight() * mSelectedCutout.getHeight());
                // Divides the distance from the finger to the view's on-screen top-left by the
                // unscaled diagonal. The ratio is absolute rather than relative to the last move,
                // so the scale follows the finger directly.
                return (float) Math.sqrt((x - location[0]) * (x - location[0]) + (y - location[1]) * (y - location[1])) / distance;
            }

            /**
             * 获取触摸点相对旋转中心的角度
             * @param x 真实坐标x
             * @param y 真实坐标y
             * @return 真实坐标系下角度
             */
            private float angleOf(float x, float y) {
                // The pivot is computed once from the recorded center plus the translation; 0
                // means it has not been set yet, and a finger lift on an editable view refreshes
                // it.
                if (mPivotX == 0) {
                    mPivotX = mInitialX + mSelectedCutout.getTranslationX();
                }
                if (mPivotY == 0) {
                    mPivotY = mInitialY + mSelectedCutout.getTranslationY();
                }

                float deltaX = x - mPivotX;
                float deltaY = y - mPivotY;

                Logger.debug("[CutoutEditActivity2:272]:[getDegrees]---> 当前中心点", mPivotX, mPivotY);
                // atan2 gives -180..180 degrees; with screen y growing downward, clockwise finger
                // movement gives a positive change, matching the direction of View rotation.
                return (float) Math.toDegrees(Math.atan2(deltaY, deltaX));
            }

        });
    }

    /**
     * 翻转
     */
    private void setupFlipListener() {
        mBtnFlip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSelectedCutout != null) {
                    // Captures what the view draws at its unscaled layout size. Scale and rotation
                    // are view properties applied by the parent, so they stay on the view and are
                    // not baked into the bitmap.
                    Bitmap bitmapSrc = Bitmap.createBitmap(mSelectedCutout.getWidth(), mSelectedCutout.getHeight(), Bitmap.Config.ARGB_8888);
                    if (mTemplateData != null) {
                        // Without template data the capture keeps the bitmap's default density.
                        bitmapSrc.setDensity(mTemplateData.getDensity()); // 密度为模板内密度
                    }

                    Canvas canvas = new Canvas(bitmapSrc);
                    mSelectedCutout.draw(canvas);

                    // Replacing the drawable with the mirrored capture keeps the view's size,
                    // scale and rotation, so flipping twice restores the original look.
                    bitmapSrc = flipBitmap(bitmapSrc, false);
                    mSelectedCutout.setImageBitmap(bitmapSrc);
                    EventTracker.onEventInternal("抠图编辑页面翻转", CutoutEditActivity2.this, "switch_bg_preview_operate_click", "翻转");
                    mDirty = true;
                }
            }

            public Bitmap flipBitmap(Bitmap bitmap, boolean vertical) {
                int width = bitmap.getWidth();
                int height = bitmap.getHeight();
                Matrix matrix = new Matrix();
                if (vertical) {
                    matrix.postScale(1, -1);   // 纵向翻转
                } else {
                    matrix.postScale(-1, 1);   // 横向翻转
                }
                // Makes a filtered copy through the mirror matrix; the source is recycled right
                // after, so it must not be used again.
                Bitmap bitmapFlip = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
                bitmap.recycle();
                return bitmapFlip;
            }
        });
    }

    /**
     * 复制抠图
     */
    private void setupCopyListener() {
        mBtnCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSelectedCutout == null) {
                    return;
                }
                // Only views added by addCutoutImage carry a URL tag. Template elements have none,
                // so copy adds nothing for them, and the frame also hides the button for them.
                Object tag = mSelectedCutout.getTag(R.id.tag_cutout_url);
                if (tag instanceof String) {
                    String url = (String) tag;
                    Logger.warn("[CutoutEditActivity2:437]:[onClick]---> url", url);
                    // The copy reloads from the same path and becomes the new selection. It is
                    // placed at the center, shifted by 30px for each cutout beyond the second.
                    addCutoutImage(url);
                    EventTracker.onEventInternal("抠图编辑页面复制", CutoutEditActivity2.this, "switch_bg_preview_operate_click", "复制");
                }
                mDirty = true;
            }
        });
    }

    /**
     * 删除抠图
     */
    private void setupDeleteListener() {
        mBtnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSelectedCutout == null) {
                    return;
                }

                // The selected view may be a cutout or an editable template element, and both
                // kinds sit in mCutoutViews, so the same index is removed from the parallel
                // position list.
                if (mCutoutViews.contains(mSelectedCutout)) {
                    int index = mCutoutViews.indexOf(mSelectedCutout);

                    if (CollectionsKt.isIndexInRange(mCutoutPositions, index)) {
                        mCutoutPositions.remove(index);
                    }

                    if (CollectionsKt.isIndexInRange(mCutoutViews, index)) {
                        mCutoutViews.remove(index);
                    }

                    // The view is removed from all three layers because its parent is not tracked;
                    // removeView ignores a view that is not a child.
                    mFlCutout.removeView(mSelectedCutout);
                    mFlBackground.removeView(mSelectedCutout);
                    mFlForeground.removeView(mSelectedCutout);
                    // The frame is hidden because its target is gone.
                    ViewKt.makeInvisible(mEditView);
                    mDirty = true;
                    EventTracker.onEventInternal("抠图编辑页面删除", CutoutEditActivity2.this, "switch_bg_preview_operate_click", "关闭");
                }
            }
        });
    }

    // ------------------------------------------------------------------------------------------------------------------------------------------------------
    //  关键逻辑方法
    // ------------------------------------------------------------------------------------------------------------------------------------------------------

    /**
     * 初始化模板集合Tab
     */
    private void setupTemplatePager() {
        // FragmentPagerAdapter over mCategoryFragments; it starts empty and is refreshed by
        // showCategories.
        mPagerAdapter = new CategoryPagerAdapter(getSupportFragmentManager());
        mVpTemplateList.setAdapter(mPagerAdapter);
        mTlTemplateList.setViewPager(mVpTemplateList);
        mVpTemplateList.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            /**
             * 选中非当前模板所在分类的页面时，通知该页面
             *
             * @param position 当前页下标
             */
            @Override
            public void onPageSelected(int position) {
                // A probe entity carrying only the id finds the template's category through
                // indexOf, so the match depends on that entity's equals. Only pages other than the
                // template's category receive onSelected.
                int currentTemplateCategoryId = mTemplate.getCategoryId();
                CutoutTemplateCategoryEntity current = new CutoutTemplateCategoryEntity();
                current.setId(currentTemplateCategoryId);
                if (position != mCategories.indexOf(current)) {
                    mCategoryFragments.get(position).onSelected();
                }

                // Titles are empty until categories load, so without this check the analytics call
                // would index an empty list.
                if (mCategoryTitles == null || mCategoryTitles.isEmpty()) {
                    return;
                }
                EventTracker.onEventInternal("切换分类", CutoutEditActivity2.this,
                        "switch_bg_preview_switch_sort", mCategoryTitles.get(position));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        mStateTemplateList.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry reruns the same category request, and its observer switches the state view
                // back to loading.
                if (mPresenter != null)
                    mPresenter.loadCategories();
            }
        });
    }

    /**
     * 展示抠图弹框
     */
    private void showPersonPartitionDialog() {
        // Each call opens a fresh segmentation dialog for mPhotoUrl; the outcome arrives through
        // cutoutSuccess or cutoutFailure.
        PersonPartitionDialogFragment.newInstance(mPhotoUrl).show(getSupportFragmentManager(), "");
    }

    // ------------------------------------------------------------------------------------------------------------------------------------------------------
    // 其他需求和工具方法
    // ------------------------------------------------------------------------------------------------------------------------------------------------------

    /**
     * 更新编辑框
     *
     * @param cutoutView 用于框选的抠图
     */
    private void updateEditFrame(View cutoutView) {
        // A view without a string style tag leaves the copy button as it was.
        Object style = cutoutView.getTag(mTagStyleKey);
        if (style instanceof String) {
            String frameType = (String) style;
            switch (frameType) {
                case mBackgroundLabel:  // 背景、前景不显示复制
                case mForegroundLabel:
                    ViewKt.makeGone(mBtnCopy);
                    break;
                case mCutoutLabel:      // 抠图显示复制
                    ViewKt.setVisible(mBtnCopy);
                    break;
            }
        }

        // 框大小
        ViewGroup.LayoutParams layoutParams = mEditView.getLayoutParams();
        // Frame size is the scaled view plus padding on each side; for example, width 200, scale
        // 0.5 and padding 30 give 160.
        layoutParams.width = (int) (cutoutView.getWidth() * cutoutView.getScaleX() + 2 * mEditPadding);
        layoutParams.height = (int) (cutoutView.getHeight() * cutoutView.getScaleY() + 2 * mEditPadding);
        mEditView.setLayoutParams(layoutParams);

        // 框位置
        mEditView.setX((float)(cutoutView.getX() + cutoutView.getWidth() * (1 - cutoutView.getScaleX()) / 2.0) - mEditPadding);
        mEditView.setY((float)(cutoutView.getY() + cutoutView.getHeight() * (1 - cutoutView.getScaleY()) / 2.0) - mEditPadding);

        // 框角度
        float degrees = cutoutView.getRotation();
        // Frame and view share the same center, so rotating the frame by the same angle keeps it
        // aligned.
        mEditView.setRotation(degrees);
    }

    /**
     * 展示抠图
     *
     * @param url 抠图地址
     */
    private void addCutoutImage(String url) {
        // Without template data the photo area's size and position are unknown, so the URL is
        // queued and an error report is sent.
        if (mTemplateData == null) {
            UmengAnalyticsProxy.reportErrorWithTag(this, "CutoutEditActivity2-showCutoutImage:609", "mTemplateData = null");
            // Kept until the template data arrives, which adds it then.
            mPendingCutoutUrls.add(url);
            return;
        }

        ImageView cutoutView = new ImageView(this);

        if (mFlCutout != null) {
            // -2 is WRAP_CONTENT for both sides, so the view takes the loaded image's size.
            mFlCutout.addView(cutoutView, -2, -2);
        }

        ViewKt.setVisible(mEditView);

        // Both caches are skipped and the decode is limited to the template's photo area size.
        com.bumptech.glide.Glide.with(this)
                .load(url)
                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE)
                .override(mTemplateData.getPhotoAreaWidth(), mTemplateData.getPhotoAreaHeight())
                .skipMemoryCache(true)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }

                    // The size is known only after layout, so fit scale, scale limits and
                    // placement wait for the next global layout. The listener removes itself, so
                    // it runs once.
                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // 布局完成后再根据控件尺寸缩放、定位
                        cutoutView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                cutoutView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                                // 缩放
                                float scale = calculateFitScale(mTemplateData.getPhotoAreaWidth(), mTemplateData.getPhotoAreaHeight(), cutoutView.getWidth(), cutoutView.getHeight());
                                // The fit uses the laid-out size, which the override above already
                                // limits.
                                cutoutView.setScaleX(scale);
                                cutoutView.setScaleY(scale);

                                // 设定偏移前中点坐标
                                Integer[] initialPosition = getViewCenter(cutoutView);
                                // The center recorded before placement becomes this view's entry
                                // in mCutoutPositions and the scale handle's base point. It is
                                // appended at layout time, while the view itself entered
                                // mCutoutViews when it was created.
                                mInitialX = initialPosition[0];
                                mInitialY = initialPosition[1];
                                mCutoutPositions.add(initialPosition);

                                // 缩放范围：最小为固定尺寸，最大为编辑区二倍
                                mMinScale = Math.min(mMinCutoutWidth / cutoutView.getWidth(), mMinCutoutHeight / cutoutView.getHeight());
                                // Example: a 600x900 view gets a minimum of min(132/600,
                                // 198/900)=0.22; in a 1080x1200 edit area the maximum is min(3.6,
                                // 2.67)=2.67.
                                mMaxScale = Math.min(mFlEdit.getWidth() * 2.0f / cutoutView.getWidth(), mFlEdit.getHeight() * 2.0f / cutoutView.getHeight());

                                // 定位
                                if (mFlCutout.getChildCount() == 1) {       // 第一个，模板默认位置
                                    // The child count is read at layout time; when this is the
                                    // only child, it takes the template's photo position.
                                    cutoutView.setX(mTemplateData.getPhotoX());
                                    cutoutView.setY(mTemplateData.getPhotoY());
                                } else {                                    // 非第一个，模板中心位置偏移
                                    // The second child sits centered with offset 0, the third 30px
                                    // down and right, the fourth 60px, so copies do not stack
                                    // exactly on top of each other.
                                    float offset = (mFlCutout.getChildCount() - 2) * 30;
                                    cutoutView.setX(mCenterX - cutoutView.getWidth() / 2 + offset);
                                    cutoutView.setY(mCenterY - cutoutView.getHeight() / 2 + offset);
                                }

                                updateEditFrame(cutoutView);
                            }
                        });
                        // Returning false lets Glide still set the drawable on the view.
                        return false;

                    }
                })
                .into(cutoutView);
        // Tags, selection and the list entry are set right away, before the image loads, so the
        // new view is the handle target immediately.
        cutoutView.setTag(mTagUrlKey, url);
        cutoutView.setTag(mTagStyleKey, mCutoutLabel);
        mSelectedCutout = cutoutView;

        if (mCutoutViews != null) {
            mCutoutViews.add(cutoutView);
        }
        setupCutoutTouch(cutoutView);
        // Template alpha is a percentage: 80 becomes 0.8.
        cutoutView.setAlpha((float)(mTemplateData.getPhotoAlpha() / 100.0));
    }

    /**
     * 获取按比例缩放时，使抠图能适应模板区域的缩放倍数
     *
     * @param modelWidth  模板框宽度
     * @param modelHeight 模板框高度
     * @param newWidth    抠图宽度
     * @param newHeight   抠图高度
     * @return 要放大缩小的倍数
     */
    public float calculateFitScale(float modelWidth, float modelHeight, float newWidth, float newHeight) {
        float fitScale;

        // A ratio below 1 means that side of the image is larger than the area.
        float dX = modelWidth / newWidth;
        float dY = modelHeight / newHeight;

        // Example: a 600x400 area and a 1200x500 image give dX 0.5 and dY 0.8, so the result is
        // 0.5. A 300x200 image gives 2 and 2, so the result is 1, meaning small images are never
        // enlarged.
        if (dX <= 1 && dY <= 1) {
            // 宽高都超出模板框，取较小的比例
            fitScale = Math.min(dX, dY);
        } else if (dX >= 1 && dY <= 1) {
            // 仅高度超出
            fitScale = dY;
        } else if (dX <= 1 && dY >= 1) {
            // 仅宽度超出
            fitScale = dX;
        } else {
            fitScale = 1;
        }

        return fitScale;
    }

    /**
     * 获取控件中心坐标
     *
     * @param view 控件
     * @return 中心坐标数组
     */
    private Integer[] getViewCenter(ImageView view) {
        // A null view yields 0,0.
        if (view == null) {
            return new Integer[]{0, 0};
        }

        int[] location = new int[2];
        view.getLocationOnScreen(location);

        // Adds half the scaled size to the on-screen left/top and subtracts getX; example: screen
        // x 500, width 300, scale 0.5 and getX 400 give 500+75-400=175.
        int centerX = (int) (location[0] + view.getWidth() * view.getScaleX() / 2f - view.getX());
        int centerY = (int) (location[1] + view.getHeight() * view.getScaleY() / 2f - view.getY());
        return new Integer[]{centerX, centerY};
    }

    /**
     * 给抠图绑定触摸事件
     *
     * @param cutoutView 抠图
     */
    private void setupCutoutTouch(ImageView cutoutView) {
        // Each view gets its own listener, so last points, pinch spacing and angle are kept per
        // view.
        cutoutView.setOnTouchListener(new View.OnTouchListener() {
            private float lastX;
            private float lastY;
            private float startSpacing;   // 两指间距
            private float rotationDegrees;
            private float startAngle;


            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int actionType = event.getActionMasked();
                switch (actionType) {
                    case MotionEvent.ACTION_DOWN:
                        // Only a one-finger down selects the view and starts a drag; selecting
                        // also moves the frame onto this view.
                        if (event.getPointerCount() == 1) {
                            // 单指按下，开始拖拽
                            mDragging = true;
                            // 设置控件焦点（将被编辑框框选）
                            mSelectedCutout = cutoutView;
                            ViewKt.setVisible(mEditView);

                            // 获取当前触摸点坐标
                            lastX = event.getRawX();
                            lastY = event.getRawY();
                            updateEditFrame(cutoutView);
                        }
                        Logger.info("[CutoutEditActivity2:380]:[ACTION_DOWN]---> 按下", event);
                        break;
                    // A second finger ends dragging and records the baseline spacing and angle for
                    // pinch scaling and rotation.
                    case MotionEvent.ACTION_POINTER_DOWN:
                        // 二指间距
                        mDragging = false;
                        startSpacing = spacing(event);
                        startAngle = angle(event);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if (event.getPointerCount() == 1) {
                            // 单指拖动，防止移出边界
                            if (mDragging) {
                                float x = event.getRawX();
                                float y = event.getRawY();

                                float width = cutoutView.getWidth();
                                float height = cutoutView.getHeight();
                                // The new position adds the finger's screen delta to the view's
                                // current position.
                                float newX = cutoutView.getX() + x - lastX;
                                float newY = cutoutView.getY() + y - lastY;

                                // The clamp uses the unscaled size and keeps at least half the
                                // view inside the edit area; a width of 400 in a 1080 area limits
                                // x to -200..880.
                                if (newX < -width * 0.5f) {
                                    newX = -width * 0.5f;
                                } else if (newX + width / 2f > mFlEdit.getWidth()) {
                                    newX = mFlEdit.getWidth() - width / 2f;
                                }
                                if (newY < -height * 0.5f) {
                                    newY = -height * 0.5f;
                                } else if (newY + height / 2f > mFlEdit.getHeight()) {
                                    newY = mFlEdit.getHeight() - height / 2f;
                                }

                                cutoutView.setX(newX);
                                cutoutView.setY(newY);

                                lastX = x;
                                lastY = y;
                                updateEditFrame(cutoutView);
                            }
                        } else if (event.getPointerCount() == 2) {
                            // 缩放
                            float distance = (float) Math.sqrt(cutoutView.getWidth() * cutoutView.getWidth() + cutoutView.getHeight() * cutoutView.getHeight());
                            // Spacing is view-local, so the current local spacing times the
                            // current scale over startSpacing gives the scale that follows the
                            // fingers since pointer-down.
                            float scale = startSpacing > 0 ? spacing(event) / startSpacing * cutoutView.getScaleX() : cutoutView.getScaleX();
                            // 限制缩放范围
                            if (scale < mMinScale) {
                                scale = mMinScale;
                            } else if (scale > mMaxScale) {
                                scale = mMaxScale;
                            }

                            // 缩放选中的抠图
                            if (mSelectedCutout != null) {
                                mSelectedCutout.setScaleX(scale);
                                mSelectedCutout.setScaleY(scale);
                            }

                            // 旋转
                            rotationDegrees = rotationDegrees + angle(event) - startAngle;
                            // The rotation accumulated since the second finger landed is wrapped
                            // back once it passes plus or minus 360.
                            if (rotationDegrees > 360f) {
                                rotationDegrees -= 360f;
                            }
                            if (rotationDegrees < -360f) {
                                rotationDegrees += 360f;
                            }

                            cutoutView.setRotation(rotationDegrees);
                            updateEditFrame(cutoutView);
                        }
                        Logger.info("[CutoutEditActivity2:393]:[ACTION_MOVE]---> 移动", event);
                        // Every move event, including one that changes nothing, marks the page
                        // dirty.
                        mDirty = true;
                        break;
                    case MotionEvent.ACTION_UP:
                        // On lift, the stored center of the selected view restores mInitialX/Y,
                        // and the pivot becomes that center plus the current translation, ready
                        // for the scale handle.
                        if (mCutoutViews.contains(mSelectedCutout)) {
                            int index = mCutoutViews.indexOf(mSelectedCutout);
                            if (CollectionsKt.isIndexInRange(mCutoutPositions, index)) {
                                mInitialX = mCutoutPositions.get(index)[0];
                                mInitialY = mCutoutPositions.get(index)[1];
                                mPivotX = mCutoutPositions.get(index)[0] + cutoutView.getTranslationX();
                                mPivotY = mCutoutPositions.get(index)[1] + cutoutView.getTranslationY();
                            }
                        }
                        Logger.info("[CutoutEditActivity2:401]:[ACTION_UP]---> 抬起", event);
                        break;
                    case MotionEvent.ACTION_POINTER_UP:
                        // The count still includes the lifting finger, so 2 means one finger
                        // remains; spacing is measured while both are still reported.
                        if (event.getPointerCount() == 2) {
                            startSpacing = spacing(event);
                            EventTracker.onEventInternal("抠图编辑触发双指缩放", CutoutEditActivity2.this, "switch_bg_preview_finger_zoom");
                        }
                        break;
                }
                return true;
            }

            /**
             * 获取两指间距
             *
             * @param event 多指触摸事件
             * @return 两指间距，若不是两个触摸点，则为0
             */
            private float spacing(MotionEvent event) {
                if (event.getPointerCount() != 2) {
                    return 0;
                }

                float x = Math.abs(event.getX(0) - event.getX(1));
                float y = Math.abs(event.getY(0) - event.getY(1));
                return (float) Math.sqrt(x * x + y * y);
            }

            /**
             * 获取两指连线的角度
             * @param event 触摸事件
             * @return 角度
             */
            private float angle(MotionEvent event) {
                // Uses the first two pointers in the event; atan2 gives -180..180 degrees.
                double deltaX = event.getX(0) - event.getX(1);
                double deltaY = event.getY(0) - event.getY(1);
                double radians = Math.atan2(deltaY, deltaX);
                return (float) Math.toDegrees(radians);
            }
        });
    }

    public CutoutTemplateEntity getTemplate() {
        return mTemplate;
    }

    /**
     * Only replaces the template; reloadTemplate must be called to load its archive.
     */
    public void setTemplate(CutoutTemplateEntity template) {
        mTemplate = template;
    }

    public void reloadTemplate() {
        // Results arrive in getTemplateObserver, which clears and rebuilds the element layers and
        // moves the first cutout back to the template position.
        if (mTemplate != null) {
            mPresenter.loadTemplate(mTemplate.getTemplateFileName());
        }
    }

    /**
     * 获取抠图临时存放目录
     *
     * @param required 是否需要目录存在
     * @return 目录对象
     */
    private File getTempCutoutDir(boolean required) {
        // Falls back to the internal cache when no external cache directory is available.
        File externalCacheDir = getExternalCacheDir();
        if (externalCacheDir == null) {
            externalCacheDir = getCacheDir();
        }

        String tempCutoutDirPath = externalCacheDir.getAbsolutePath().concat(File.separator).concat("temp_cutout");
        File tempCutoutDir = new File(tempCutoutDirPath);

        // The directory is created only when required, so getting the path for cleanup never
        // creates it.
        if (required && !tempCutoutDir.exists()) {
            tempCutoutDir.mkdirs();
        }
        return tempCutoutDir;
    }


    /**
     * Event-bus entry for a successful segmentation. The result is copied into this screen's temp
     * directory, which onDestroy empties.
     */
    @Subscriber(tag = "TAG_PERSON_PARTITION_SUCCESS")
    public void cutoutSuccess(String sourcePath) {
        // 抠图成功，展示抠图
        File sourceFile = new File(sourcePath);

        // The name uses the count before it is incremented: the first result is temp0.png, the
        // second temp1.png.
        String tempCutoutPath = getTempCutoutDir(true).getAbsolutePath().concat(File.separator) + "temp" + mCutoutCount + ".png";
        File tempCutoutFile = new File(tempCutoutPath);
        // Add-cutout analytics skip the first result and send the number of earlier results.
        if(mCutoutCount != 0){
            EventTracker.onEventInternal("添加抠图",this,"switch_bg_preview_add_cutout_finish",""+mCutoutCount);
        }
        mCutoutCount++;

        // A missing source or failed copy is only logged; the temp path is still passed to
        // addCutoutImage.
        if (sourceFile.exists()) {
            try {
                FileUtils.copyFile(sourceFile, tempCutoutFile);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        Logger.info("[CutoutEditActivity:216]:[cutoutSuccess]---> 抠图成功", sourcePath);
        Map<String, String> attrMap = new HashMap<>();
        attrMap.put("result", "成功");
        UmengAnalyticsProxy.trackEventMap(this, "switch_bg_result", attrMap);

        addCutoutImage(tempCutoutFile.getAbsolutePath());

        // 拖拽提示只展示一次
        if (SpUtils.getInstance().getLong("key_show_cutout_edit_drag_tip_time") == -1) {
            // Shown while the stored time reads -1; showDragTip writes the current time, so later
            // results skip it.
            showDragTip();
        }
    }

    /**
     * 显示拖拽提示
     */
    private void showDragTip() {
        // Fades in over one second; because fill-after is false, the layout shows at full opacity
        // once the animation ends.
        AlphaAnimation animation = new AlphaAnimation(0, 1);
        animation.setDuration(1000);
        animation.setFillAfter(false);
        if (mLyTip != null) {
            mLyTip.setVisibility(View.VISIBLE);
            mLyTip.setAnimation(animation);
        }
        // After the fade-in starts, an 8-second timer observed on the main thread hides the tip;
        // onDestroy disposes it if it is still pending.
        animation.startNow();

        // 定时消失
        mTipTimerDisposable = Observable.timer(8000, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> onDragTipTimeout(aLong));

        // 记住提示，后面不再展示
        SpUtils.getInstance().putLong("key_show_cutout_edit_drag_tip_time", System.currentTimeMillis());
    }

    /**
     * Adapter for the timer callback; the tick value is unused.
     */
    private void onDragTipTimeout(Long aLong) throws Exception {
        hideDragTip();
    }

    /**
     * 隐藏拖拽提示
     */
    private void hideDragTip() {
        // Does nothing when the tip is already hidden, for example after onStop.
        if (ViewKt.isVisible(mLyTip)) {
            AlphaAnimation animation = new AlphaAnimation(1, 0);
            animation.setDuration(1000);
            if (mLyTip != null) {
                mLyTip.setVisibility(View.INVISIBLE);
                mLyTip.setAnimation(animation);
            }
            animation.startNow();
        }
    }

    @Subscriber(tag = "TAG_PERSON_PARTITION_FAIL")
    public void cutoutFailure(Exception e) {
        // Every failure is reported with its message, and then a dialog is chosen by exception
        // type.
        Logger.error("[CutoutEditActivity:230]:[cutoutFailure]---> 抠图失败", e);
        Map<String, String> attrMap = new HashMap<>();
        attrMap.put("result", "失败");
        attrMap.put("reason", e.toString());
        UmengAnalyticsProxy.trackEventMap(this, "switch_bg_result", attrMap);

        // Network errors offer a retry, which reopens the segmentation dialog, or the original
        // photo used as the cutout.
        if (e instanceof PersonPartitionDialogFragment.NetworkException) {
            // 网络错误，弹窗

            new PersonPartitionDialogFragment.NetworkErrorDialogFragment().setListener(new ConfirmDialogFragment.ConfirmListener() {
                @Override
                public void onConfirm(BaseDialogFragment dialog, TextView btnConfirm) {
                    // 重试
                    CutoutEditActivity2.this.showPersonPartitionDialog();
                    dialog.dismiss();
                    EventTracker.onEventInternal("抠图网络错误弹窗按钮点击", CutoutEditActivity2.this, "switch_bg_network_error_dialog_click", "重试");
                }

                @Override
                public void onCancel(BaseDialogFragment dialog, TextView btnCancel) {
                    // 用原图
                    CutoutEditActivity2.this.addCutoutImage(mPhotoUrl);
                    dialog.dismiss();
                    EventTracker.onEventInternal("抠图网络错误弹窗按钮点击", CutoutEditActivity2.this, "switch_bg_network_error_dialog_click", "用原图");
                }
            }).showDialog(this);

            EventTracker.onEventInternal("抠图网络错误弹窗展示", this, "switch_bg_network_error_dialog_show");
        } else if (e instanceof PersonPartitionDialogFragment.NoPersonException) {
            new PersonPartitionDialogFragment.NoPersonDialogFragment().setListener(new ConfirmDialogFragment.ConfirmListener() {
                @Override
                public void onConfirm(BaseDialogFragment dialog, TextView btnConfirm) {
                    // 继续，用原图
                    CutoutEditActivity2.this.addCutoutImage(mPhotoUrl);
                    dialog.dismiss();
                    EventTracker.onEventInternal("抠图不包含人像弹窗按钮点击", CutoutEditActivity2.this, "switch_bg_no_body_dialog_click", "继续");
                }

                @Override
                public void onCancel(BaseDialogFragment dialog, TextView btnCancel) {
                    // 重选照片，跳转到选择图片，携带类型
                    dialog.dismiss();
                    SelectPhotoForCutoutActivity.start(CutoutEditActivity2.this, mTemplate);
                    // finish comes after the start call, so the picker opens as this page closes.
                    CutoutEditActivity2.this.finish();
                    EventTracker.onEventInternal("抠图不包含人像弹窗按钮点击", CutoutEditActivity2.this, "switch_bg_no_body_dialog_click", "重选照片");
                }
            }).showDialog(this);
            EventTracker.onEventInternal("抠图不包含人像弹窗展示", this, "switch_bg_no_body_dialog_show");
        } else {
            // 常规错误：重试或用原图
            new PersonPartitionDialogFragment.RetryDialogFragment().setListener(new ConfirmDialogFragment.ConfirmListener() {
                // Other errors offer the same choices: confirm retries segmentation, cancel uses
                // the original photo.
                @Override
                public void onConfirm(BaseDialogFragment dialog, TextView btnConfirm) {
                    // 重试
                    CutoutEditActivity2.this.showPersonPartitionDialog();
                    dialog.dismiss();
                    EventTracker.onEventInternal("抠图网络错误弹窗按钮点击", CutoutEditActivity2.this, "switch_bg_error_dialog_click", "重试");
                }

                @Override
                public void onCancel(BaseDialogFragment dialog, TextView btnCancel) {
                    // 继续使用原照片
                    CutoutEditActivity2.this.addCutoutImage(mPhotoUrl);
                    dialog.dismiss();
                    EventTracker.onEventInternal("抠图网络错误弹窗按钮点击", CutoutEditActivity2.this, "switch_bg_error_dialog_click", "用原图");
                }
            }).showDialog(this);
            EventTracker.onEventInternal("抠图出错弹窗展示", this, "switch_bg_error_dialog_show");
        }
    }


    @Override
    public Observer<CutoutTemplateZipEntity.TemplateData> getTemplateObserver() {
        // Handles a loaded template in order: stores the data, sizes the background, rebuilds both
        // element layers, moves the first cutout and then adds pending cutouts.
        return new DefaultObserver<CutoutTemplateZipEntity.TemplateData>() {
            @Override
            public void onNext(CutoutTemplateZipEntity.TemplateData data) {
                Logger.info("[CutoutCombineActivity:77]:[onNext]---> 读取压缩文件", data);
                // Stored first, because addCutoutImage and updateEditFrame below read it.
                mTemplateData = data;

                Bitmap bgBitmap = data.getBackgroundBitmap();
                Logger.debug("[CutoutEditActivity:264]:[onNext]---> 图片宽高", bgBitmap.getWidth(), bgBitmap.getHeight());
                mIvBackground.setImageBitmap(bgBitmap);

                // 按背景图比例设置高度
                ViewGroup.LayoutParams bgLayoutParams = mIvBackground.getLayoutParams();
                // Height follows the bitmap's aspect ratio from the layout width already set;
                // width 1080 with a 750x1334 bitmap gives 1921.
                bgLayoutParams.height = (int) (bgLayoutParams.width * (bgBitmap.getHeight() * 1.0f / bgBitmap.getWidth()));
                mIvBackground.setLayoutParams(bgLayoutParams);

                mIvBackground.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        mIvBackground.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        // After the background lays out, the show area takes its exact size, and
                        // the center used to place later cutouts is taken from it.
                        ConstraintLayout.LayoutParams eventLayoutParams = (ConstraintLayout.LayoutParams) mFlShow.getLayoutParams();
                        eventLayoutParams.width = mIvBackground.getWidth();
                        eventLayoutParams.height = mIvBackground.getHeight();

                        // 显示区中心点坐标
                        mCenterX = mIvBackground.getWidth() / 2;
                        // Integer division halves both sizes before conversion to float, so an odd
                        // size loses half a pixel.
                        mCenterY = mIvBackground.getHeight() / 2;

                        mFlShow.setLayoutParams(eventLayoutParams);
                    }
                });

                // 前景
                List<CutoutTemplateZipEntity.TemplateData.ForegroundImageBean> foregroundImage = data.getForegroundImage();
                if (mFlForeground != null) {
                    // Layers are cleared first, so loading another template does not stack old
                    // elements on top.
                    mFlForeground.removeAllViews();
                    for (int i = 0; i < foregroundImage.size(); i++) {
                        CutoutTemplateZipEntity.TemplateData.ForegroundImageBean imageBean = foregroundImage.get(i);
                        Bitmap bitmap = imageBean.getBitmap();
                        ImageView iv = new ImageView(CutoutEditActivity2.this);
                        iv.setImageBitmap(bitmap);
                        iv.setX(imageBean.getX());
                        iv.setY(imageBean.getY());
                        // Editable elements get fixed template sizes plus gestures and join the
                        // editable lists after layout; other elements wrap their bitmaps and have
                        // no touch listener.
                        if (imageBean.isEditable()) {
                            setupEditableView(iv);
                            mFlForeground.addView(iv, imageBean.getWidth(), imageBean.getHeight());
                        } else {
                            mFlForeground.addView(iv);
                        }
                        // The foreground label makes the frame hide the copy button when this
                        // element is selected.
                        iv.setTag(R.id.tag_cutout_style, mForegroundLabel);
                    }
                }

                // 背景元素
                List<CutoutTemplateZipEntity.TemplateData.BackgroundImageBean> backgroundImage = data.getBackgroundImage();
                if (mFlBackground != null) {
                    mFlBackground.removeAllViews();
                    for (int i = 0; i < backgroundImage.size(); i++) {
                        CutoutTemplateZipEntity.TemplateData.BackgroundImageBean imageBean = backgroundImage.get(i);
                        Bitmap bitmap = imageBean.getBitmap();
                        ImageView iv = new ImageView(CutoutEditActivity2.this);
                        iv.setImageBitmap(bitmap);
                        iv.setX(imageBean.getX());
                        iv.setY(imageBean.getY());
                        if (imageBean.isEditable()) {
                            setupEditableView(iv);
                            mFlBackground.addView(iv, imageBean.getWidth(), imageBean.getHeight());
                        } else {
                            mFlBackground.addView(iv);
                        }
                        iv.setTag(R.id.tag_cutout_style, mBackgroundLabel);
                    }
                }

                // 已加入的第一张抠图，移到模板默认位置
                if (mFlCutout != null && mFlCutout.getChildCount() > 0) {
                    View child = mFlCutout.getChildAt(0);
                    child.setX(mTemplateData.getPhotoX());
                    child.setY(mTemplateData.getPhotoY());
                    child.setRotation(0);
                    updateEditFrame(child);
                }

                // Cutouts that arrived before the template data are added now.
                List<String> pendingUrls = new ArrayList<>(mPendingCutoutUrls);
                // The pending list is copied and then cleared, and the copy is what the loop
                // iterates, so the list is empty when this returns.
                mPendingCutoutUrls.clear();
                for (String url : pendingUrls) {
                    addCutoutImage(url);
                }
            }

            @Override
            public void onError(Throwable e) {
                // A failed template load closes the page after a toast and an error report.
                super.onError(e);
                ToastUtil.showToast(CutoutEditActivity2.this, "出现错误");
                UmengAnalyticsProxy.reportErrorWithTag(CutoutEditActivity2.this, "CutoutEditActivity2:1014-onError", e);
                CutoutEditActivity2.this.finish();
            }

            /**
             * 给可编辑的view添加属性
             *
             * @param iv 编辑view
             */
            private void setupEditableView(ImageView iv) {
                // Center and view are appended together after layout, which keeps the two editable
                // lists aligned for these elements.
                iv.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        iv.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        mCutoutPositions.add(getViewCenter(iv));
                        mCutoutViews.add(iv);
                    }
                });

                // Touch is attached at once, so an element can be dragged before its layout
                // callback has run.
                setupCutoutTouch(iv);
            }
        };
    }

    @Override
    public Observer<String> getSaveObserver() {
        // On success, opens the done page with the saved path; on failure, shows a toast and stays
        // on this page.
        return new DefaultObserver<String>() {
            @Override
            public void onNext(String path) {
                ToastUtil.showToast(CutoutEditActivity2.this, "保存成功");

                // 跳转去保存页
                ImageDoneActivity.start(CutoutEditActivity2.this, path, "换背景");
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                ToastUtil.showToast(CutoutEditActivity2.this, "保存失败");
            }
        };
    }

    @Override
    public Observer<List<CutoutTemplateCategoryEntity>> getCategoryObserver() {
        return new DefaultObserver<List<CutoutTemplateCategoryEntity>>() {
            @Override
            public void onSubscribe(Disposable d) {
                // State codes used here: 2 while loading, 3 on failure or empty data, 1 once tabs
                // are shown, matching the analytics labels.
                mStateTemplateList.setStateType(2);
                EventTracker.onEventInternal("状态页", CutoutEditActivity2.this, "switch_bg_preview_status_page_show", "加载中");
            }

            @Override
            public void onNext(List<CutoutTemplateCategoryEntity> data) {
                showCategories(data);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                mStateTemplateList.setStateType(3);
                EventTracker.onEventInternal("状态页", CutoutEditActivity2.this, "switch_bg_preview_status_page_show", "加载失败");
            }

            public void showCategories(List<CutoutTemplateCategoryEntity> categories) {
                // An empty list shows the failure state and leaves the existing tabs unchanged.
                if (categories.isEmpty()) {
                    mStateTemplateList.setStateType(3);
                    EventTracker.onEventInternal("状态页", CutoutEditActivity2.this, "switch_bg_preview_status_page_show", "没有数据");
                    return;
                }

                mStateTemplateList.setStateType(1);

                mCategories.clear();
                mCategories.addAll(categories);

                mCategoryTitles.clear();
                mCategoryFragments.clear();
                for (int i = 0; i < categories.size(); i++) {
                    final CutoutTemplateCategoryEntity category = categories.get(i);
                    mCategoryTitles.add(category.getName());
                    // The second argument is true only for the first category.
                    mCategoryFragments.add(CutoutEditTemplateListFragment.newInstance(category.getId(), i == 0));
                }

                // Adapter and tab strip are both refreshed before selecting, so the target index
                // exists when it is chosen.
                mPagerAdapter.notifyDataSetChanged();
                mTlTemplateList.notifyDataSetChanged(); // 更新Tab

                // 切换到当前模板所在分类Tab
                selectCurrentCategory();

                // Keeping every page alive lets each fragment keep its state when switching tabs.
                mVpTemplateList.setOffscreenPageLimit(categories.size());         // 所有分类页都保留，不销毁
            }
        };
    }

    /**
     * 切换到当前模板所在分类Tab
     */
    private void selectCurrentCategory() {
        // Without a match the previous index is reused, which is 0 on first load.
        if (mTemplate != null) {
            int categoryId = mTemplate.getCategoryId();
            CutoutTemplateCategoryEntity currentCutoutCategory = new CutoutTemplateCategoryEntity();
            currentCutoutCategory.setId(categoryId);
            if (mCategories.contains(currentCutoutCategory)) {
                int index = mCategories.indexOf(currentCutoutCategory);
                mCurrentCategoryIndex = index;
            }
            mVpTemplateList.setCurrentItem(mCurrentCategoryIndex);
        }
    }

    @OnClick(R.id.ly_ce_remove_watermark)
    public void onRemoveWatermarkClicked(View view) {
        // Toggles the watermark image and the checkbox icon; either direction counts as an edit.
        if (mWatermarkRemoved) {
            // 恢复水印
            mWatermarkRemoved = false;
            ViewKt.setVisible(mIvWatermark);
            if (mIvWatermarkCheckbox != null) {
                mIvWatermarkCheckbox.setImageResource(R.mipmap.ic_music_watermark_unchecked);
            }
        } else {
            // 移除水印
            ViewKt.makeInvisible(mIvWatermark);
            if (mIvWatermarkCheckbox != null) {
                mIvWatermarkCheckbox.setImageResource(R.mipmap.ic_music_watermark_checked);
            }
            mWatermarkRemoved = true;
        }
        mDirty = true;
    }

    /**
     * Optional binding: if the layout has no add button, no click handler is bound.
     */
    @Optional
    @OnClick(R.id.iv_cutout_add)
    public void onAddCutoutClicked(View view) {
        // The result comes back to onActivityResult under REQUEST_CODE_ADD_CUTOUT.
        SelectPhotoForCutoutActivity.startForResult(this);
        EventTracker.onEventInternal("增加抠图", this, "switch_bg_preview_add_cutout");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A result without data, such as a cancelled picker, returns here.
        if (data == null) {
            return;
        }

        // 处理图片选择器的结果
        if (requestCode == REQUEST_CODE_ADD_CUTOUT && resultCode == Activity.RESULT_OK) {
            // The picked photo replaces mPhotoUrl, so later original-photo fallbacks use it, and
            // segmentation starts again for it.
            mPhotoUrl = data.getStringExtra("url");
            showPersonPartitionDialog();
            mDirty = true;
        }
    }

    @OnClick({R.id.tv_ce_cancel, R.id.tv_ce_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_ce_cancel:
                // Cancel goes through confirmExit, and the event records whether a confirmation
                // dialog was shown.
                confirmExit();
                EventTracker.onEventInternal("抠图编辑页面取消", this, "switch_bg_preview_page_cancel_click", "template", mTemplate.getTitle(), "dialog", mDirty ? "有确认弹窗" : "无确认弹窗");
                break;

            case R.id.tv_ce_save:
                // 统计保存结果：模板名

                Bitmap editBitmap = createEditBitmap();
                // The bitmap is built from the current edit area; the presenter's result reaches
                // getSaveObserver.
                mPresenter.saveImage(editBitmap);

                if (mTemplate != null) {
                    EventTracker.onEventInternal("抠图编辑页面保存", this, "switch_bg_preview_page_save_click", mTemplate.getTitle());
                }
                break;
        }
    }

    /**
     * 确认是否退出（无操作时直接退出）
     */
    private void confirmExit() {
        // An untouched page closes directly; otherwise the dialog's exit button finishes the
        // activity.
        if (mDirty) {
            new ExitConfirmDialog().showInActivity(this);
        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Back goes through the same check as the cancel button instead of closing at once.
        confirmExit();
    }


    private Bitmap createEditBitmap() {
        // Null means the template data has not arrived yet.
        if (mTemplateData == null) {
            return null;
        }

        // The canvas is sized to the background view and receives the whole edit area's view tree
        // as currently shown.
        Bitmap bitmap = Bitmap.createBitmap(mIvBackground.getWidth(), mIvBackground.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        mFlEdit.draw(canvas);
        // Resized to the template background's pixel size without filtering; for example, a
        // 1080x1921 view becomes a 750x1334 image.
        bitmap = Bitmap.createScaledBitmap(bitmap, mTemplateData.getBackgroundWidth(), mTemplateData.getBackgroundHeight(), false);
        return bitmap;
    }

    protected int getPageStyle() {
        return 1;
    }

    /**
     * Reads the activity's lists directly, so it must be notified whenever showCategories rebuilds
     * them.
     */
    private class CategoryPagerAdapter extends FragmentPagerAdapter {
        public CategoryPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return mCategoryFragments.get(position);
        }

        @Override
        public int getCount() {
            return mCategoryFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mCategoryTitles.get(position);
        }
    }

    /**
     * 退出确认弹窗
     */
    public static class ExitConfirmDialog extends AbsCommonConfirmDialog2 {
        @Override
        protected void initTitle(TextView tvTitle) {
            ViewKt.setVisible(tvTitle);
            tvTitle.setText("确定要退出吗？");
            tvTitle.setTextSize(17);
            tvTitle.setTextColor(ContextCompat.getColor(context, R.color.black));
        }

        @Override
        protected void initContent(TextView tvMessage) {
            tvMessage.setText("编辑未保存，确定要退出吗？");
            tvMessage.setTextSize(13);
            tvMessage.setTextColor(ContextCompat.getColor(context, R.color.gray_666666));
        }

        @Override
        protected void initOkButton(TextView btnConfirm) {
            btnConfirm.setText("退出");
            btnConfirm.setTextColor(ContextCompat.getColor(context, R.color.blue_24a0ff));
        }

        @Override
        protected void initCancelButton(TextView btnCancel) {
            btnCancel.setText("取消");
        }

        /**
         * Confirming finishes the host activity and then dismisses; cancel and touches outside
         * only dismiss the dialog.
         */
        @Override
        protected void clickOk(TextView btnConfirm) {
            // getActivity can be null once the dialog is detached, in which case finish is
            // skipped.
            if (getActivity() != null) {
                getActivity().finish();
            }
            dismiss();
            EventTracker.onEventWithFragment("退出弹窗点击退出", this, "switch_bg_preview_exit_dialog_exit");
        }

        @Override
        protected void clickCancel(TextView btnCancel) {
            dismiss();
            EventTracker.onEventWithFragment("退出弹窗点击取消", this, "switch_bg_preview_exit_dialog_cancel");
        }

        @Override
        public void showInActivity(FragmentActivity activity) {
            super.showInActivity(activity);
            EventTracker.onEventInternal("退出弹窗展示", activity, "switch_bg_preview_exit_dialog_show");
        }

        @Override
        protected boolean isCancelableByUser() {
            return true;
        }

        @Override
        protected boolean isCanceledOnTouchOutside() {
            return true;
        }
    }

}
