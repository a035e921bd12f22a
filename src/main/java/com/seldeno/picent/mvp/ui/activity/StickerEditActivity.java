/*
 * Lets the user place template stickers over a background photo, move, scale, rotate, copy, delete
 * and mirror them, toggle a watermark, and save the composite as one image. Template categories
 * come from the presenter through getCategoryObserver, which fills the tab pager; a chosen
 * template goes to the presenter through applyTemplate, and its unpacked zip returns through
 * getZipObserver into addTemplateStickers. The selected sticker, held in selectedView, is the one
 * that all edit handles and the edit frame act on, and each edit sets hasUnsavedChanges, which
 * decides whether leaving asks for confirmation. Saving runs onTextOkClicked, then proceedWithSave
 * with its lock and VIP checks, then captureEditArea, then the presenter, and the resulting file
 * path opens SaveSplashActivity. initData must run initArguments and setupListeners before the
 * first category load, because loading needs the background URL and the category callback needs
 * the pager adapter.
 */
package com.seldeno.picent.mvp.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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

import com.seldeno.next.common.commonutils.SpUtils;
import com.seldeno.picent.R;
import com.seldeno.picent.app.AdPlacementIds;
import com.seldeno.picent.app.base.BaseAlbumActivity;
import com.seldeno.picent.app.base.BaseObserver;
import com.seldeno.picent.app.utils.AdUtil;
import com.seldeno.picent.app.utils.AlbumNetUtil;
import com.seldeno.picent.app.utils.AlbumUtils;
import com.seldeno.picent.app.utils.DateTimeUtils;
import com.seldeno.picent.app.utils.DebugLog;
import com.seldeno.picent.app.utils.EventTracker;
import com.seldeno.picent.app.utils.FunctionGuideUtils;
import com.seldeno.picent.app.utils.RepeatClickUtils;
import com.seldeno.picent.app.utils.ToastUtil;
import com.seldeno.picent.app.view.CollectionsKt;
import com.seldeno.picent.app.view.ViewKt;
import com.seldeno.picent.app.listener.RequestCallback;
import com.seldeno.picent.app.listener.ResultCallback;
import com.seldeno.picent.contract.StickerContract;
import com.seldeno.picent.di.component.DaggerStickerEditActivityComponent;
import com.seldeno.picent.mvp.model.entity.StickerTemplateCategoryEntity;
import com.seldeno.picent.mvp.model.entity.StickerTemplateEntity;
import com.seldeno.picent.mvp.model.entity.StickerTemplateZipEntity;
import com.seldeno.picent.mvp.model.entity.UnlockCouponEntity;
import com.seldeno.picent.mvp.presenter.StickerEditPresenter;
import com.seldeno.picent.mvp.ui.dialogfragment.AbsCommonConfirmDialog2;
import com.seldeno.picent.mvp.ui.dialogfragment.SavingLoadingDialog;
import com.seldeno.picent.mvp.ui.dialogfragment.UnlockActions;
import com.seldeno.picent.mvp.ui.dialogfragment.UnlockDialogFragment;
import com.seldeno.picent.mvp.ui.fragment.StickerEditTemplateListFragment;
import com.seldeno.picent.mvp.ui.widget.SmallStateView;
import com.seldeno.picent.mvp.ui.widget.WrapperImageView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.flyco.tablayout.SlidingTabLayout;
import com.jess.arms.di.component.AppComponent;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.Subscriber;

/**
 * Serves as the sticker view of StickerContract. Dagger injects the presenter in
 * setupActivityComponent, and the presenter pushes results back through the three Observer
 * getters.
 */
public class StickerEditActivity extends BaseAlbumActivity<StickerEditPresenter> implements StickerContract.StickerView {

    /**
     * Caps the number of children in mFlForeground. The copy button checks it before duplicating a
     * sticker, and addTemplateStickers checks it before adding a template's stickers.
     */
    private final int maxLayers = 20;
    /**
     * Despite the names, these two sizes set each sticker's minimum scale in addTemplateStickers:
     * a sticker may shrink until it is 132 px wide or 198 px tall, whichever limit it reaches
     * first, but never below scale 1 if it is already smaller.
     */
    private final float maxWidthPx = 132;
    private final float maxHeightPx = 198;
    /**
     * These three lists run in parallel and are indexed by ViewPager page position.
     * getCategoryObserver rebuilds all three together, and TemplatePagerAdapter and onPageSelected
     * read them by that same index.
     */
    private final List<String> categoryNames = new ArrayList<>();
    private final List<StickerTemplateCategoryEntity> categories = new ArrayList<>();
    private final List<StickerEditTemplateListFragment> categoryFragments = new ArrayList<>();
    /**
     * True while the watermark is hidden. Only setWatermarkVisible changes it; addTemplateStickers
     * and the checkbox click read it.
     */
    public boolean watermarkRemoved;
    public static final String PARAM_BACKGROUND_PHOTO_URL = "param_background_photo_url";
    @BindView(R.id.iv_cutout_left_x_scale)
    ImageView mBtnLeftXScale;
    @BindView(R.id.iv_cutout_top_y_scale)
    ImageView mBtnTopYScale;
    @BindView(R.id.iv_cutout_right_x_scale)
    ImageView mBtnRightXScale;
    @BindView(R.id.iv_cutout_copy)
    ImageView mBtnCopy;
    @BindView(R.id.iv_cutout_delete)
    ImageView mBtnDelete;
    @BindView(R.id.iv_cutout_scale)
    ImageView mBtnScale;
    @BindView(R.id.iv_cutout_flip)
    ImageView mBtnFlip;
    @BindView(R.id.iv_cutout_bottom_y_scale)
    ImageView mBtnBottomYScale;
    @BindView(R.id.iv_se_background_image)
    ImageView mIvBackground;
    @BindView(R.id.iv_se_watermark)
    ImageView mIvWatermark;
    @BindView(R.id.tb_se_category)
    SlidingTabLayout mTlTemplateList;
    @BindView(R.id.vp_se_template_list)
    ViewPager mVpTemplateList;
    @BindView(R.id.state_template_list)
    SmallStateView mStateTemplateList;
    @BindView(R.id.fl_se_foreground)
    FrameLayout mFlForeground;
    @BindView(R.id.fl_se_edit)
    ViewGroup mFlEdit;
    @BindView(R.id.view_se_edit)
    View mEditView;
    @BindView(R.id.iv_se_remove_watermark_checkbox)
    ImageView mIvWatermarkCheckbox;
    /**
     * The sticker that the handles, copy, delete and flip act on. A sticker is chosen by touching
     * it, and copying selects the new copy. Clicking the background or deleting sets it to null,
     * after which the handle listeners return false and the buttons do nothing.
     */
    private WrapperImageView selectedView;
    private TemplatePagerAdapter pagerAdapter;
    /**
     * Stays null, with zero width and height, until Glide delivers the background. While it is
     * null, addTemplateStickers adds nothing and captureEditArea keeps the on-screen size.
     */
    private Bitmap backgroundBitmap;
    private int backgroundWidth;
    private int backgroundHeight;
    /**
     * Allows one-finger dragging. It is set on ACTION_DOWN and cleared when a second finger lands,
     * so one-finger moves after a pinch do not drag until the next fresh touch.
     */
    private boolean dragEnabled;
    private String backgroundUrl;
    /**
     * Set by every edit path. confirmExit reads it to decide between finishing at once and asking
     * first.
     */
    private boolean hasUnsavedChanges;
    /**
     * Becomes true once the user has unlocked watermark removal, either as a VIP or through the
     * unlock dialog. After that, the checkbox hides the watermark without showing the dialog
     * again.
     */
    private boolean watermarkRewardUnlocked;
    /**
     * Pixel margin, read from a dimension resource, that the edit frame adds on every side of the
     * selected sticker.
     */
    private int borderPadding;
    /**
     * Supplied from outside through setTemplate. It is used for tracking titles and for the lock
     * and unlock decisions in proceedWithSave and the unlock dialogs.
     */
    private StickerTemplateEntity template;
    private SavingLoadingDialog savingDialog;
    /**
     * Handed in through setSubscription and disposed in finish, so work it represents stops when
     * the screen closes.
     */
    private Disposable subscription;

    /**
     * A null context is ignored. The URL travels as an intent extra that initArguments reads back
     * into backgroundUrl.
     */
    public static void start(Context context, String backgroundUrl) {
        if (null != context) {
            Intent intent = new Intent(context, StickerEditActivity.class);
            intent.putExtra(PARAM_BACKGROUND_PHOTO_URL, backgroundUrl);
            context.startActivity(intent);
        }
    }

    /**
     * 初始化摆放位置
     */
    private void centerOnLayout(WrapperImageView target) {
        // Centring waits for a global layout pass, because computeCenter needs the view's measured
        // width and height, which are 0 before layout.
        target.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself first, so the centre is set only once and not on
                // every later relayout.
                target.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                Integer center[] = computeCenter(target);
                target.setCenterX(center[0]);
                target.setCenterY(center[1]);
            }
        });
        // Only stickers that pass through here, the editable ones and copies, get touch handling.
        // A non-editable template sticker never gets a touch listener.
        bindTouchGestures(target);
    }

    /**
     * 绑定手势，如：缩放、旋转
     */
    @SuppressLint("ClickableViewAccessibility")
    private void bindTouchGestures(WrapperImageView target) {
        // Each sticker gets its own listener instance, so the fields below are per-sticker gesture
        // state. Only dragEnabled and selectedView are shared across stickers.
        target.setOnTouchListener(new View.OnTouchListener() {

            private float lastRawX;
            private float lastRawY;
            private float startSpacing;
            private float startAngle;
            private float currentRotation;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getActionMasked()) {
                    // 按下事件
                    case MotionEvent.ACTION_DOWN:
                        // A single finger selects this sticker, shows the edit frame and starts a
                        // drag. A first event with more pointers only logs.
                        if (event.getPointerCount() == 1) {
                            dragEnabled = true;
                            selectedView = target;
                            ViewKt.setVisible(mEditView);

                            // Raw screen coordinates are used because the view itself moves while
                            // dragging; view-local coordinates would shift along with it and
                            // cancel out the delta.
                            lastRawX = event.getRawX();
                            lastRawY = event.getRawY();

                            updateEditFrame(target);
                        }
                        DebugLog.logInfo("[CutoutEditActivity2:380]:[ACTION_DOWN]---> 按下", event);
                        break;
                    // 移动事件
                    case MotionEvent.ACTION_MOVE:
                        if (event.getPointerCount() == 1) {
                            if (dragEnabled) {
                                float rawX = event.getRawX();
                                float rawY = event.getRawY();
                                float width = target.getWidth();
                                float height = target.getHeight();
                                // The new position adds the finger's screen delta since the last
                                // event. It is then clamped so the sticker's centre stays inside
                                // mFlEdit: for a 200 px wide sticker in a 1080 px area, posX stays
                                // between -100 and 980, so half the sticker may go off either
                                // edge.
                                float posX = target.getX() + rawX - lastRawX;
                                float posY = target.getY() + rawY - lastRawY;
                                // 防止左右方向超出可移动的区域
                                if (posX < -width * 0.5f) {
                                    posX = -width * 0.5f;
                                } else if (posX + width / 2f > mFlEdit.getWidth()) {
                                    posX = mFlEdit.getWidth() - width / 2f;
                                }
                                // 防止上下方向超出可移动的区域
                                if (posY < -height * 0.5f) {
                                    posY = -height * 0.5f;
                                } else if (posY + height / 2f > mFlEdit.getHeight()) {
                                    posY = mFlEdit.getHeight() - height / 2f;
                                }
                                target.setX(posX);
                                target.setY(posY);

                                // The reference point moves only when a drag step was applied, so
                                // each move is measured from the previous event.
                                lastRawX = rawX;
                                lastRawY = rawY;
                                updateEditFrame(target);
                            }
                        } else if (event.getPointerCount() == 2) {
                            // Spacing is view-local, so the current local spacing times the
                            // current scale over startSpacing gives the scale that follows the
                            // fingers since pointer-down.
                            // 确定最终的缩放倍数
                            float scale = startSpacing > 0 ? spacingOf(event) / startSpacing * target.getScaleX() : target.getScaleX();
                            // Scale is clamped to the selected sticker's own limits, which
                            // addTemplateStickers computed. The result is applied to selectedView,
                            // which ACTION_DOWN has set to this sticker.
                            if (selectedView != null) {
                                if (scale < selectedView.getMinScaleRatio()) {
                                    scale = selectedView.getMinScaleRatio();
                                } else if (scale > selectedView.getMaxScaleRatio()) {
                                    scale = selectedView.getMaxScaleRatio();
                                }
                                selectedView.setScaleX(scale);
                                selectedView.setScaleY(scale);
                            }

                            // 根据触摸后的位置确认旋转的角度
                            currentRotation = target.getRotation();
                            // Rotation adds the change in the angle between the two fingers since
                            // the second finger landed to the view's current rotation.
                            float rotate = currentRotation + angleOf(event) - startAngle;
                            // The wrap keeps the value within one turn of zero in each direction.
                            // For example, 350 plus a 20 degree delta gives 370, which becomes 10;
                            // values between -360 and 360 are left as they are.
                            if (rotate > 360) {
                                rotate -= 360;
                            } else if (rotate < -360) {
                                rotate += 360;
                            }
                            currentRotation = rotate;
                            target.setRotation(currentRotation);
                            updateEditFrame(target);
                        }
                        DebugLog.logInfo("[CutoutEditActivity2:393]:[ACTION_MOVE]---> 移动", event);
                        // Any move event marks the edit as unsaved, including one-finger moves
                        // while dragEnabled is false.
                        hasUnsavedChanges = true;
                        break;
                    // 抬起事件
                    case MotionEvent.ACTION_UP:
                        DebugLog.logInfo("[CutoutEditActivity2:401]:[ACTION_UP]---> 抬起", event);
                        break;
                    // On ACTION_POINTER_UP the lifting finger is still counted in the event, so
                    // with two pointers this stores the spacing at the moment one finger lifts.
                    // The next ACTION_POINTER_DOWN replaces it again.
                    case MotionEvent.ACTION_POINTER_UP:
                        if (event.getPointerCount() == 2) {
                            startSpacing = spacingOf(event);
                        }
                        break;
                    // 第二根手指按下
                    case MotionEvent.ACTION_POINTER_DOWN:
                        // A second finger switches from dragging to pinch and rotate, and records
                        // the baseline spacing and angle that ACTION_MOVE compares against.
                        dragEnabled = false;
                        startSpacing = spacingOf(event);
                        startAngle = angleOf(event);
                        break;
                }
                // Returning true consumes every event, so the sticker keeps receiving the whole
                // gesture and the background click underneath does not fire.
                return true;
            }

            /**
             * 手指距离
             */
            private float spacingOf(MotionEvent event) {
                // Returns 0 unless exactly two pointers are down. With startSpacing at 0, the move
                // handler keeps the current scale instead of dividing by zero.
                if (event.getPointerCount() != 2)
                    return 0;
                float x = Math.abs(event.getX(0) - event.getX(1));
                float y = Math.abs(event.getY(0) - event.getY(1));
                return (float) Math.sqrt(x * x + y * y);
            }

            /**
             * 手指角度
             */
            private float angleOf(MotionEvent event) {
                // Gives the direction from pointer 1 to pointer 0 in degrees, in the range -180 to
                // 180. For example, pointer 0 at (100, 0) and pointer 1 at (0, 0) gives 0;
                // swapping them gives 180.
                float betweenX = event.getX(0) - event.getX(1);
                float betweenY = event.getY(0) - event.getY(1);
                double arc = Math.atan2(betweenY, betweenX);
                return (float) Math.toDegrees(arc);
            }
        });
    }

    /**
     * 点击返回事件
     */
    @Optional
    @OnClick(R.id.iv_common_back)
    public void onBackClicked(View view) {
        // The toolbar back button and the system back key both go through confirmExit, so unsaved
        // edits are handled the same way either way.
        confirmExit();
    }

    @Override
    public void onBackPressed() {
        confirmExit();
    }

    /**
     * 确认退出
     */
    private void confirmExit() {
        // Exits only after confirmation when something changed. ExitConfirmDialog finishes the
        // activity on OK; otherwise the activity finishes at once.
        if (hasUnsavedChanges) {
            new ExitConfirmDialog().showInActivity(this);
        } else {
            finish();
        }
    }

    /**
     * 确认当前中心点
     */
    private Integer[] computeCenter(ImageView target) {
        // A null target falls back to the origin.
        if (target == null) {
            return new Integer[]{0, 0};
        }
        int[] location = new int[2];
        // The centre is the container's screen position plus half the target's laid-out size. For
        // example, a container at (0, 240) and a 200 by 300 sticker give (100, 390).
        mFlEdit.getLocationOnScreen(location);
        int x = (int) (location[0] + target.getWidth() / 2f);
        int y = (int) (location[1] + target.getHeight() / 2f);
        return new Integer[]{x, y};
    }

    /**
     * 点击背景时隐藏编辑框并取消选中
     */
    @Optional
    @OnClick(R.id.fl_se_edit)
    public void onBackgroundClick() {
        // Hiding the frame and clearing the selection makes the handle listeners ignore touches
        // until a sticker is touched again.
        ViewKt.makeGone(mEditView);
        selectedView = null;
    }

    /**
     * 获取画面
     */
    private Bitmap captureEditArea() {
        // Returns null while the background view has no size, because a bitmap cannot be created
        // with zero dimensions.
        if (mIvBackground.getWidth() <= 0 || mIvBackground.getHeight() <= 0) {
            return null;
        }
        // Draws the whole edit container (background, stickers, watermark) at on-screen size. It
        // is then rescaled to the loaded image's pixel size once loadBackground has set
        // backgroundWidth and backgroundHeight; before that it is returned at on-screen size.
        Bitmap bitmap = Bitmap.createBitmap(mIvBackground.getWidth(), mIvBackground.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Drawing mFlEdit renders its children, so each sticker's position, scale and rotation is
        // included in the snapshot.
        mFlEdit.draw(canvas);
        if (backgroundWidth <= 0 || backgroundHeight <= 0) {
            return bitmap;
        }
        // For example, a 1080 by 1440 on-screen capture of a 2160 by 2880 image is stretched 2x to
        // full resolution, without filtering.
        Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, backgroundWidth, backgroundHeight, false);
        // Once the scaled copy exists, the on-screen bitmap is recycled and only the scaled copy
        // is returned.
        bitmap.recycle();
        return scaledBitmap;
    }

    @SuppressLint("ClickableViewAccessibility")
    private void bindBottomScaleHandle() {
        // The bottom handle scales the selected sticker vertically only, through setScaleY, and
        // leaves scaleX and rotation unchanged.
        mBtnBottomYScale.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false when nothing is selected leaves the touch unconsumed.
                if (selectedView == null) {
                    return false;
                }
                // Only ACTION_MOVE changes anything; the scale comes from the finger's absolute
                // position on each event, not from a delta.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_MOVE:
                        // 记录有编辑过，需要提示
                        hasUnsavedChanges = true;
                        // 缩放
                        float scale = computeScaleRatio(event.getRawX(), event.getRawY());
                        // The raw ratio is clamped to the sticker's own minimum and maximum before
                        // it is applied.
                        if (scale < selectedView.getMinScaleRatio()) {
                            scale = selectedView.getMinScaleRatio();
                        } else if (scale > selectedView.getMaxScaleRatio()) {
                            scale = selectedView.getMaxScaleRatio();
                        }
                        selectedView.setScaleY(scale);
                        updateEditFrame(selectedView);
                        break;
                }
                return true;
            }

            // The ratio is the distance from the sticker's reported screen location to the finger,
            // divided by the sticker's unscaled diagonal. For example, a 300 by 400 sticker has a
            // diagonal of 500, so a finger 750 px away gives 1.5.
            private float computeScaleRatio(float rawX, float rawY) {
                if (selectedView == null)
                    return 1f;
                int[] location = new int[2];
                selectedView.getLocationOnScreen(location);
                float diagonalLength = (float) Math.sqrt(selectedView.getWidth() * selectedView.getWidth() + selectedView.getHeight() * selectedView.getHeight());
                float distance = (float) Math.sqrt((rawX - location[0]) * (rawX - location[0]) + (rawY - location[1]) * (rawY - location[1]));
                // A sticker that has not been laid out yet has a diagonal of 0; the ratio 1 avoids
                // dividing by zero.
                if(diagonalLength == 0) {
                    return 1;
                }
                return distance / diagonalLength;
            }
        });
    }

    /**
     * 绑定复制选中项
     */
    private void bindCopyButton() {
        // Copying duplicates the selected sticker, offsets the copy, and selects it. The layer
        // limit is checked first, so the toast appears even when nothing is selected.
        mBtnCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mFlForeground.getChildCount() >= maxLayers) {
                    ToastUtil.showToast(StickerEditActivity.this, "已达到" + maxLayers + "层图层上限");
                    return;
                }
                if (selectedView == null)
                    return;
                // A null result from copy aborts without adding anything.
                final WrapperImageView copy = selectedView.copy(false);
                if (copy == null)
                    return;
                // The copy gets the original's unscaled layout size. Touch gestures are bound
                // directly here, since copies do not pass through centerOnLayout.
                mFlForeground.addView(copy, selectedView.getWidth(), selectedView.getHeight());
                bindTouchGestures(copy);
                // After the copy's first layout, its centre is set from its measured size and the
                // edit frame is moved onto it, because the frame needs real dimensions.
                copy.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        copy.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        Integer center[] = computeCenter(copy);
                        copy.setCenterX(center[0]);
                        copy.setCenterY(center[1]);
                        updateEditFrame(copy);
                    }
                });
                // The 30 px offset in both directions keeps the copy from exactly covering the
                // original.
                copy.setX(selectedView.getX() + 30);
                copy.setY(selectedView.getY() + 30);
                // The copy becomes the selection, so later handle drags act on it.
                selectedView = copy;

                EventTracker.onEventInternal("换发型功能页编辑框操作", StickerEditActivity.this, "hairstyle_photo_edit_click", "hairstyle_edit_click", "复制");

                hasUnsavedChanges = true;
            }
        });
    }

    /**
     * Despite its name, this starts the category load through the presenter, which ends in
     * getCategoryObserver, and requests ad configuration for the three slots that the unlock
     * dialogs use.
     */
    private void clearTemplateCaches() {
        // 加载发型模板分类
        mPresenter.onLoaded();

        // 加载广告配置
        AdUtil.loadAdConfigList(this, AdPlacementIds.RESERVED_AD_SLOT_M);
        AdUtil.loadAdConfigList(this, AdPlacementIds.RESERVED_AD_SLOT_Q);
        AdUtil.loadAdConfigList(this, AdPlacementIds.RESERVED_AD_SLOT_P);
    }

    /**
     * Removes the selected sticker from the foreground and hides the frame; nothing happens when
     * no sticker is selected.
     */
    private void bindDeleteButton() {
        mBtnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedView == null)
                    return;
                mFlForeground.removeView(selectedView);
                ViewKt.makeGone(mEditView);
                hasUnsavedChanges = true;

                EventTracker.onEventInternal("换发型功能页编辑框操作", StickerEditActivity.this, "hairstyle_photo_edit_click", "hairstyle_edit_click", "删除");
                selectedView = null;
            }
        });
    }

    /**
     * 绑定发型翻转功能
     */
    private void bindFlipButton() {
        // Mirroring works on pixels: the sticker's current rendering is drawn into a bitmap,
        // flipped left to right, and set back as its image.
        mBtnFlip.setOnClickListener(new View.OnClickListener() {

            // A null or recycled input returns null. The input is recycled after the mirrored copy
            // is made, so the caller must not draw from it again.
            public Bitmap flipBitmap(Bitmap bitmap, boolean isVertical) {
                if (bitmap == null || bitmap.isRecycled()) {
                    return null;
                }
                int w = bitmap.getWidth();
                int h = bitmap.getHeight();
                Matrix mtx = new Matrix();
                if (isVertical) {
                    mtx.postScale(1, -1); // 上下翻转
                } else {
                    mtx.postScale(-1, 1); // 水平翻转
                }
                // The negative scale in the matrix produces a mirrored copy of the same size; true
                // enables filtering.
                Bitmap newBitmap = Bitmap.createBitmap(bitmap, 0, 0, w, h, mtx, true);
                bitmap.recycle(); // 释放原始Bitmap
                return newBitmap;
            }

            @Override
            public void onClick(View v) {
                if (selectedView == null)
                    return;
                if (selectedView.getWidth() <= 0 || selectedView.getHeight() <= 0)
                    return;
                // The bitmap has the view's unscaled size. View.draw does not apply the view's own
                // scale or rotation, so those stay on the view and are not baked into the image.
                Bitmap bitmap = Bitmap.createBitmap(selectedView.getWidth(), selectedView.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                // 将视图内容绘制到canvas上
                selectedView.draw(canvas);
                Bitmap flipped = flipBitmap(bitmap, false);
                if (flipped != null) {
                    // 将镜像翻转后的bitmap设置回ImageView
                    selectedView.setImageBitmap(flipped);
                }
                // 释放资源
                bitmap.recycle();

                hasUnsavedChanges = true;

                EventTracker.onEventInternal("换发型功能页编辑框操作", StickerEditActivity.this, "hairstyle_photo_edit_click", "hairstyle_edit_click", "翻转");
            }
        });
    }

    /**
     * 加载背景图
     */
    private void loadBackground() {
        // Loads the background URL as a bitmap into mIvBackground. The listener only records the
        // result, so the view still displays it.
        Glide.with(this)
                .asBitmap()
                .load(backgroundUrl)
                .listener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource,
                                                   boolean isFirstResource) {
                        // The decoded bitmap's pixel size becomes the output size that
                        // captureEditArea scales to, and the base for bitmapScale in
                        // addTemplateStickers.
                        backgroundBitmap = resource;
                        backgroundWidth = backgroundBitmap.getWidth();
                        backgroundHeight = backgroundBitmap.getHeight();
                        // The watermark is shown only once a background has loaded.
                        ViewKt.setVisible(mIvWatermark);
                        return false;
                    }

                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        return false;
                    }
                })
                .into(mIvBackground);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void bindRightScaleHandle() {
        // The right handle scales the selected sticker horizontally only, using the same
        // distance-to-diagonal ratio as the bottom handle.
        mBtnRightXScale.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (selectedView == null) {
                    return false;
                }
                switch (event.getAction()) {
                    case MotionEvent.ACTION_MOVE: {
                        // 记录有编辑过，需要提示
                        hasUnsavedChanges = true;
                        // 缩放
                        float scale = computeScaleRatio(event.getRawX(), event.getRawY());
                        if (scale < selectedView.getMinScaleRatio()) {
                            scale = selectedView.getMinScaleRatio();
                        } else if (scale > selectedView.getMaxScaleRatio()) {
                            scale = selectedView.getMaxScaleRatio();
                        }
                        selectedView.setScaleX(scale);
                        updateEditFrame(selectedView);
                        break;
                    }
                }
                return true;
            }

            // Same formula as the bottom handle: distance from the sticker's screen location to
            // the finger, divided by its unscaled diagonal, or 1 when the diagonal is 0.
            private float computeScaleRatio(float rawX, float rawY) {
                if (selectedView == null)
                    return 1f;
                int[] location = new int[2];
                selectedView.getLocationOnScreen(location);
                float diagonalLength = (float) Math.sqrt(selectedView.getWidth() * selectedView.getWidth() + selectedView.getHeight() * selectedView.getHeight());
                float distance = (float) Math.sqrt((rawX - location[0]) * (rawX - location[0]) + (rawY - location[1]) * (rawY - location[1]));
                if(diagonalLength == 0) {
                    return 1;
                }
                return distance / diagonalLength;
            }
        });
    }

    @SuppressLint("ClickableViewAccessibility")
    private void bindScaleRotateHandle() {
        // The corner handle scales the selected sticker uniformly and rotates it in the same drag;
        // scale follows the finger's distance and rotation follows its angle.
        mBtnScale.setOnTouchListener(new View.OnTouchListener() {
            private float lastRawX;
            private float lastRawY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (selectedView == null) {
                    return false;
                }
                switch (event.getAction()) {
                    // 按下
                    case MotionEvent.ACTION_DOWN: {
                        // The starting point is recorded so the first move measures its rotation
                        // from where the finger landed.
                        lastRawX = event.getRawX();
                        lastRawY = event.getRawY();

                        EventTracker.onEventInternal("换发型功能页编辑框操作", StickerEditActivity.this, "hairstyle_photo_edit_click", "hairstyle_edit_click", "缩放");
                        break;
                    }
                    // 移动
                    case MotionEvent.ACTION_MOVE: {
                        // 记录有编辑过，需要提示
                        hasUnsavedChanges = true;
                        // 缩放
                        float rawX = event.getRawX();
                        float rawY = event.getRawY();
                        // The uniform scale uses the same distance-to-diagonal ratio as the
                        // single-axis handles, clamped to the sticker's limits.
                        float scale = scaleRatio(rawX, rawY);
                        if (scale < selectedView.getMinScaleRatio()) {
                            scale = selectedView.getMinScaleRatio();
                        } else if (scale > selectedView.getMaxScaleRatio()) {
                            scale = selectedView.getMaxScaleRatio();
                        }
                        selectedView.setScaleX(scale);
                        selectedView.setScaleY(scale);
                        // 根据触摸位置确定旋转角度
                        float rotate = selectedView.getRotation() + angleTo(rawX, rawY) - angleTo(lastRawX, lastRawY);
                        // Java's remainder keeps the sign, so the result stays strictly between
                        // -360 and 360.
                        rotate %= 360;
                        selectedView.setRotation(rotate);
                        updateEditFrame(selectedView);

                        // Updating the reference each event makes the rotation incremental, which
                        // keeps it continuous when atan2 jumps from 180 to -180.
                        lastRawX = rawX;
                        lastRawY = rawY;
                        break;
                    }
                }
                return true;
            }

            // Distance from the sticker's screen location to the finger, divided by its unscaled
            // diagonal; returns 1 when there is no selection or the diagonal is 0.
            private float scaleRatio(float rawX, float rawY) {
                if (selectedView == null)
                    return 1f;
                int[] location = new int[2];
                selectedView.getLocationOnScreen(location);
                float diagonal = (float) Math.sqrt(selectedView.getWidth() * selectedView.getWidth() + selectedView.getHeight() * selectedView.getHeight());
                float distance = (float) Math.sqrt((rawX - location[0]) * (rawX - location[0]) + (rawY - location[1]) * (rawY - location[1]));
                if(diagonal == 0) {
                    return 1;
                }
                return distance / diagonal;
            }

            // Measures the finger's angle around the sticker's stored centre plus its translation,
            // in the same raw screen coordinates as the touch. The result is in degrees from -180
            // to 180.
            private float angleTo(float rawX, float rawY) {
                float currentRotateCenterX = selectedView.getCenterX() + selectedView.getTranslationX();
                float currentRotateCenterY = selectedView.getCenterY() + selectedView.getTranslationY();
                DebugLog.logInfo("[CutoutEditActivity2:272]:[getDegrees]---> 当前中心点", currentRotateCenterX, currentRotateCenterY);
                float dx = rawX - currentRotateCenterX;
                float dy = rawY - currentRotateCenterY;
                return (float) Math.toDegrees(Math.atan2(dy, dx));
            }

            private float scaleRatioX(float rawX) {
                if (selectedView == null)
                    return 1f;
                int[] location = new int[2];
                selectedView.getLocationOnScreen(location);
                float diagonal = (float) Math.sqrt(selectedView.getWidth() * selectedView.getWidth());
                float distance = (float) Math.sqrt((rawX - location[0]) * (rawX - location[0]));
                if(diagonal == 0) {
                    return 1;
                }
                return distance / diagonal;
            }

            private float scaleRatioY(float rawY) {
                if (selectedView == null)
                    return 1f;
                int[] location = new int[2];
                selectedView.getLocationOnScreen(location);
                float diagonal = (float) Math.sqrt(selectedView.getHeight() * selectedView.getHeight());
                float distance = (float) Math.sqrt((rawY - location[1]) * (rawY - location[1]));
                if(diagonal == 0) {
                    return 1;
                }
                return distance / diagonal;
            }
        });
    }

    /**
     * 设置发型选择组件逻辑
     */
    private void setupTemplatePager() {
        // The adapter reads categoryFragments live, so it starts with zero pages until
        // getCategoryObserver fills the lists and notifies it.
        pagerAdapter = new TemplatePagerAdapter(getSupportFragmentManager());
        mVpTemplateList.setAdapter(pagerAdapter);

        mTlTemplateList.setViewPager(mVpTemplateList);

        mVpTemplateList.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // 页面切换后刷新列表
                if (CollectionsKt.isIndexInRange(categoryFragments, position)) {
                    categoryFragments.get(position).refreshList();
                }

                // 切换分类埋点
                EventTracker.onEventInternal("换发型功能页切换分类", StickerEditActivity.this, "hairstyle_preview_switch_sort", "hairstyle_sort", (categoryNames == null || categoryNames.isEmpty()) ? null : categoryNames.get(position));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // 重试功能
        mStateTemplateList.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retrying repeats the same category load that clearTemplateCaches starts;
                // onSubscribe then resets the state view.
                if (mPresenter != null) {
                    mPresenter.onLoaded();
                }
            }
        });
    }

    /**
     * 开始保存图片
     */
    private void saveCompositeImage() {
        // Captures the current canvas and hands it to the presenter. The result path arrives in
        // getPathObserver. The bitmap may be null if the background view has no size yet.
        Bitmap bitmap = captureEditArea();
        mPresenter.onBitmap(bitmap);
    }

    /**
     * 更新编辑框位置
     */
    private void updateEditFrame(WrapperImageView target) {
        ViewGroup.LayoutParams editParams = mEditView.getLayoutParams();
        // The frame covers the sticker's scaled size plus a margin on every side. For example, a
        // 200 px wide sticker at scale 1.5 with a 36 px margin gives 300 + 72 = 372 px.
        editParams.width = (int) (target.getWidth() * target.getScaleX() + borderPadding * 2);
        editParams.height = (int) (target.getHeight() * target.getScaleY() + borderPadding * 2);
        mEditView.setLayoutParams(editParams);

        // Scaling about the centre moves the visible left edge by width × (1 − scale) / 2, so for
        // 200 px at 1.5 the edge is 50 px left of getX. mFlEdit's own offset is added because the
        // frame is positioned outside the sticker container. The frame's centre therefore lands
        // exactly on the sticker's centre.
        mEditView.setX((float) (target.getX() + mFlEdit.getX() + target.getWidth() * (1 - target.getScaleX()) / 2.0) - borderPadding);
        mEditView.setY((float) (target.getY() + mFlEdit.getY() + target.getHeight() * (1 - target.getScaleY()) / 2.0) - borderPadding);

        // Because both centres coincide and views rotate about their centre by default, copying
        // the rotation keeps the frame aligned with the sticker.
        mEditView.setRotation(target.getRotation());
    }

    /**
     * 显示解锁弹窗
     */
    private void showUnlockDialog(boolean isVip, UnlockCouponEntity entity) {
        // isVip decides whether the dialog offers the ad option and which title it shows. The
        // title of the current template is passed as the VIP unlock argument.
        UnlockDialogFragment
                .newInstance()
                .setAdCodes(AdPlacementIds.RESERVED_AD_SLOT_Q)
                .setShowAd(isVip)
                .setTitle(isVip ? "请选择解锁模板的方式" : "开通VIP会员,享受多重特权")
                .setSourceTag("免费解锁此模板")
                .setExtraInfo("海量模板等多重特权")
                .setVipUnlockArgs(template == null ? null : template.getTitle(),
                        "贴纸")
                .setActionListener(new UnlockDialogFragment.UnlockActionListener() {

                    /**
                     * 去掉未解锁的贴纸
                     */
                    private void removeLockedStickers() {
                        // Locked stickers are collected first and removed afterwards, because
                        // removing children inside the index loop would shift the remaining
                        // indices and skip views.
                        if (mFlForeground != null) {
                            List<View> removes = new ArrayList<>();
                            for (int i = 0; i < mFlForeground.getChildCount(); i++) {
                                View view = mFlForeground.getChildAt(i);
                                if (view instanceof WrapperImageView) {
                                    Object tag = ((WrapperImageView) view).getParam();
                                    if (tag instanceof StickerTemplateEntity) {
                                        // A sticker counts as unlocked only when its tagged entity
                                        // has unlock type 0; a view with no entity tag is kept.
                                        boolean selfUnlocked = ((StickerTemplateEntity) tag).getUnlockType() == 0;
                                        if (!selfUnlocked) {
                                            removes.add(view);
                                        }
                                    }
                                }
                            }
                            for (View view : removes) {
                                mFlForeground.removeView(view);
                            }

                            ViewKt.makeGone(mEditView);
                        }
                    }

                    @Override
                    public void onVipUnlock() {
                        if (template != null) {
                            EventTracker.onEventInternal("换发型功能页模板激励弹窗点击主按钮", StickerEditActivity.this, "hairstyle_preview_reward_dialog_mian_click", "hairstyle_template", template.getTitle(), "btn_option", "开vip");
                        }
                    }

                    @Override
                    public void onAdUnlock() {
                        if (template != null) {
                            EventTracker.onEventInternal("换发型功能页模板激励弹窗点击主按钮", StickerEditActivity.this, "hairstyle_preview_reward_dialog_mian_click", "hairstyle_template", template.getTitle(), "btn_option", "看视频");
                        }
                    }

                    @Override
                    public void onCancel() {
                        // Cancelling or closing the dialog without unlocking strips the locked
                        // stickers, so a later save no longer meets the lock check.
                        removeLockedStickers();
                        EventTracker.onEventInternal("放弃按钮点击", StickerEditActivity.this,
                                "abandon_btn_click", "page_name", "发型");
                    }

                    @Override
                    public void onResumed() {
                        // These three callbacks only forward the listener to the UnlockActions
                        // helpers.
                        UnlockActions.onUnlockShown(this);
                    }

                    @Override
                    public void onClose() {
                        removeLockedStickers();
                    }

                    @Override
                    public void onReset() {
                        UnlockActions.onUnlockRetry(this);
                    }

                    @Override
                    public void onBuy() {
                        UnlockActions.onUnlockSuccess(this);
                    }
                }).setUnlockListener(new UnlockDialogFragment.UnlockResultListener() {
                    @Override
                    public void onUnlocked(boolean isVip) {
                        // A successful VIP unlock saves straight away; otherwise a save-failed
                        // toast is shown and nothing is saved.
                        if (isVip) {
                            saveCompositeImage();
                        } else {
                            ToastUtil.showToast(StickerEditActivity.this, "保存失败");
                        }
                    }
                }).showSafely(StickerEditActivity.this);
        // Tracking fires right after the dialog is requested, and only when a template is set.
        if (template != null) {
            EventTracker.onEventInternal("解锁弹窗展示", this, "function_Unlock_window_show", "feature_name", "特效", "template_name", template.getTitle());
            EventTracker.onEventInternal("换背景激励弹窗展示", this, "switch_bg_reward_dialog_show", "template_name", template.getTitle());
        }
    }

    /**
     * 开始保存图片
     */
    private void proceedWithSave() {
        // With no template set, no lock check is made and the canvas is saved directly.
        if (template == null) {
            saveCompositeImage();
        } else {
            boolean lockedSticker = false;
            if (mFlForeground != null) {
                // The labelled loop stops at the first sticker whose entity has a non-zero unlock
                // type. If no sticker is locked, the flag keeps the last checked value, which is
                // false.
                AAA:
                for (int i = 0; i < mFlForeground.getChildCount(); i++) {
                    View view = mFlForeground.getChildAt(i);
                    if (view instanceof WrapperImageView) {
                        Object tag = ((WrapperImageView) view).getParam();
                        if (tag instanceof StickerTemplateEntity) {
                            lockedSticker = ((StickerTemplateEntity) tag).getUnlockType() != 0;
                            if (lockedSticker) {
                                break AAA;
                            }
                        }
                    }
                }
            }
            if (lockedSticker) {
                // VIP users, or those passing the AlbumUtils switch, save directly even with
                // locked stickers.
                if (AlbumUtils.isVipOrSwitch()) {
                    saveCompositeImage();
                } else {
                    // The two flags follow the template's unlock type: 2 sets both, 1 sets only
                    // coupon, 4 sets only vip, and any other value sets neither.
                    final boolean vip = template.getUnlockType() == 2 || template.getUnlockType() == 4;
                    final boolean coupon = template.getUnlockType() == 1 || template.getUnlockType() == 2;
                    // 只有券方式才需要获取解锁券信息
                    if (coupon) {
                        // Success and failure both open the unlock dialog; they differ only in
                        // whether coupon data is passed along.
                        AlbumNetUtil.requestUnlockCoupon(this, "10", new RequestCallback<UnlockCouponEntity>() {
                            @Override
                            public void onSuccess(UnlockCouponEntity rspEntity) {
                                showUnlockDialog(vip, rspEntity);
                            }

                            @Override
                            public void onFailure(int errCode, Throwable e) {
                                showUnlockDialog(vip, null);
                            }
                        });
                    } else {
                        showUnlockDialog(vip, null);
                    }
                }
            } else {
                // With no locked sticker, the save happens from the VIP reminder dialog's result
                // callback instead of directly.
                AlbumUtils.showOpenVipRemindDialog(StickerEditActivity.this, new ResultCallback<Void>() {
                    @Override
                    public void onResult(Void result) {
                        saveCompositeImage();
                    }
                }, "发型", template == null ? null : template.getTitle(), template != null ? template.getId() + "" : null);
            }
        }
    }

    /**
     * 添加模板中的贴纸
     */
    private void addTemplateStickers(StickerTemplateZipEntity zipEntity) {
        // Adds every sticker of one unpacked template. Nothing is added when the layer limit is
        // already reached, when the template data is null, or when the background has not loaded
        // yet. The watermark visibility is refreshed before the background check.
        StickerTemplateZipEntity.TemplateData jsonInfo = zipEntity.getTemplateData();
        // 限制图层最多20个
        if (mFlForeground.getChildCount() >= maxLayers) {
            ToastUtil.showToast(this, "已达到" + maxLayers + "层图层上限");
            return;
        }
        if (jsonInfo == null) {
            return;
        }

        // 显示或隐藏水印
        if (watermarkRemoved) {
            // The watermark follows the current choice each time a template is applied.
            ViewKt.makeInvisible(mIvWatermark);
        } else {
            ViewKt.setVisible(mIvWatermark);
        }

        // 背景图的显示缩放比例
        if (backgroundBitmap == null) {
            // bitmapScale needs the loaded background, so the method stops here until Glide has
            // delivered it.
            return;
        }
        float bitmapScale = mIvBackground.getWidth() * 1f / backgroundBitmap.getWidth();
        // bitmapScale is the displayed-to-original ratio of the background, e.g. a 2160 px image
        // shown 1080 px wide gives 0.5. A template that arrives before backgroundBitmap has loaded
        // is not added (checked above).
        List<StickerTemplateZipEntity.TemplateData.StickersBean> stickers = jsonInfo.getStickers();
        if (null != mFlForeground) {
            // Each sticker becomes its own WrapperImageView; a sticker without a bitmap is skipped
            // entirely.
            for (int i = 0; i < stickers.size(); i++) {
                StickerTemplateZipEntity.TemplateData.StickersBean stickersBean = stickers.get(i);
                final WrapperImageView imageView = new WrapperImageView(this);
                // Every view is tagged with the template entity, which is what proceedWithSave and
                // removeLockedStickers read for the unlock type.
                StickerTemplateEntity param = zipEntity.getStickerTemplateEntity();
                if (param != null) {
                    imageView.setParam(param);
                }
                Bitmap bitmap = stickersBean.getBitmap();
                if (bitmap != null) {
                    imageView.setImageBitmap(bitmap);
                    // 编辑区域宽度固定为270
                    float scale = 270 * 1f / stickersBean.getAreaWidth();
                    // 旋转角度
                    imageView.setRotation(stickersBean.getDegree());
                    // 中点定位
                    if (stickersBean.isEditable()) {
                        // Only editable stickers get the centring listener, and with it touch
                        // gestures; the others stay fixed where placed below.
                        centerOnLayout(imageView);
                    }
                    // The display size chains both scales. For example, areaWidth 540 gives scale
                    // 0.5, and a 400 px sticker bitmap on a background with bitmapScale 0.5 gets
                    // 400 × 0.5 × 0.5 = 100 px.
                    int width = (int) (stickersBean.getBitmapWidth() * scale * bitmapScale);
                    int height = (int) (stickersBean.getBitmapHeight() * scale * bitmapScale);

                    // 计算最大和最小缩放比例
                    float minScale = 1.0f;
                    float maxScale = 1.0f;
                    if (bitmap.getWidth() != 0 && bitmap.getHeight() != 0) {
                        // The minimum scale lets a sticker shrink until it is 132 px wide or 198
                        // px tall, but never below 1. A 264 by 396 sticker gets min(0.5, 0.5) =
                        // 0.5, while a 100 by 150 sticker gets min(1, 1.32) = 1 and cannot shrink.
                        minScale = Math.min(1.0f, Math.min(maxWidthPx / width, // 最小可缩小到132像素宽
                                maxHeightPx / height)); // 或198像素高

                        // The maximum lets a sticker grow to twice the edit area in its tighter
                        // direction. A 264 by 396 sticker in a 1080 by 1440 area gets min(8.18,
                        // 7.27), about 7.27.
                        maxScale = Math.min(mFlEdit.getWidth() * 2.0f / width, // 最大不能超过编辑区域宽高的两倍
                                mFlEdit.getHeight() * 2.0f / height);
                    }
                    imageView.setMaxScaleRatio(maxScale);

                    imageView.setMinScaleRatio(minScale);

                    // The view is added at its computed size, so all later scale values are
                    // relative to that size.
                    mFlForeground.addView(imageView, width, height);

                    // 居中显示
                    float x = (mFlForeground.getWidth() - width) / 2f;
                    // The top-left corner is set so the sticker starts centred in the foreground.
                    // For example, a 100 px sticker in a 1080 px container starts at x = 490.
                    float y = (mFlForeground.getHeight() - height) / 2f;
                    imageView.setX(x);
                    imageView.setY(y);
                }
            }
        }
    }

    /**
     * Asks AlbumUtils whether the user is already VIP. A VIP hides the watermark at once; a
     * non-VIP, or a failed check, gets the unlock dialog.
     */
    private void showRemoveWatermarkDialog() {
        AlbumUtils.checkAndOpenVip(new RequestCallback<Boolean>() {

            private void showWatermarkDialog() {
                UnlockDialogFragment.newInstance()
                        .setAdCodes(AdPlacementIds.RESERVED_AD_SLOT_P)
                        .setTitle("开通VIP会员,享受多重特权")
                        .setSourceTag("免费去水印")
                        .setExtraInfo("无水印等多重特权")
                        .setVipUnlockArgs(template == null ? null : template.getTitle(),
                                "贴纸")
                        .setActionListener(new UnlockDialogFragment.UnlockActionListener() {
                            @Override
                            public void onVipUnlock() {
                                EventTracker.onEventInternal("换发型点击去水印弹窗主按钮", StickerEditActivity.this, "hairstyle_preview_watermark_dialog_btn_click", "btn_option", "开vip");
                            }

                            @Override
                            public void onAdUnlock() {
                                EventTracker.onEventInternal("换发型点击去水印弹窗主按钮", StickerEditActivity.this, "hairstyle_preview_watermark_dialog_btn_click", "btn_option", "看视频");
                            }

                            @Override
                            public void onCancel() {
                                EventTracker.onEventInternal("放弃按钮点击", StickerEditActivity.this,
                                        "abandon_btn_click", "page_name", "发型");
                            }

                            @Override
                            public void onResumed() {
                                EventTracker.onEvent(StickerEditActivity.this, "payment_popup_show", "feature_name", "特效贴纸");
                            }

                            @Override
                            public void onClose() {
                                UnlockActions.onUnlockCancel(this);

                            }

                            @Override
                            public void onReset() {
                                UnlockActions.onUnlockRetry(this);
                            }

                            @Override
                            public void onBuy() {
                                UnlockActions.onUnlockSuccess(this);
                            }
                        })
                        .setUnlockListener(new UnlockDialogFragment.UnlockResultListener() {
                            @Override
                            public void onUnlocked(boolean isVip) {
                                // The dialog's result both sets the reward flag and toggles the
                                // watermark, so a later checkbox tap skips the dialog only after a
                                // VIP unlock.
                                watermarkRewardUnlocked = isVip;
                                if (isVip) {
                                    setWatermarkVisible(false);
                                } else {
                                    setWatermarkVisible(true);
                                }

                            }
                        }).showInActivity(StickerEditActivity.this);

                if (template != null) {
                    EventTracker.onEventInternal("换发型去水印激励弹窗展示", StickerEditActivity.this, "hairstyle_remove_watermark_dialog_show", "hairstyle_template", template.getTitle());
                }

            }

            @Override
            public void onSuccess(Boolean isVip) {
                // VIP users are treated as already unlocked, so later checkbox taps just toggle
                // the watermark.
                if (isVip) {
                    watermarkRewardUnlocked = true;
                    setWatermarkVisible(false);
                } else {
                    showWatermarkDialog();
                }
            }

            @Override
            public void onFailure(int errCode, Throwable e) {
                // When the check fails, the dialog is still shown, so the user can still unlock.
                showWatermarkDialog();
            }
        });
    }

    @Optional
    @OnClick(R.id.tv_se_ok)
    public void onTextOkClicked(View view) {
        // Tracking is sent on every save tap, before any check.
        EventTracker.onEventInternal("换发型功能页点击保存", this, "hairstyle_preview_page_save_click", "hairstyle_template", template == null ? null : template.getTitle());

        // 没有添加贴纸且今天未提示过时，弹窗确认
        long lastDate = SpUtils.getInstance().getLong(SaveConfirmDialog.LAST_SHOW_TIME_KEY);
        // The empty-canvas warning appears at most once per day: SaveConfirmDialog stores the time
        // it was shown, and isToday2 suppresses it for the rest of that day. With one or more
        // stickers, the save proceeds directly.
        if (mFlForeground.getChildCount() < 1 && !DateTimeUtils.isToday2(lastDate)) {
            SaveConfirmDialog dialog = new SaveConfirmDialog();
            // The listener is attached right after showing. Confirming continues into
            // proceedWithSave; cancelling only dismisses.
            dialog.showInActivity(StickerEditActivity.this);
            dialog.setConfirmListener(new AbsCommonConfirmDialog2.OnConfirmClickListener() {
                @Override
                public void onConfirm(DialogFragment dialogFragment, TextView view) {
                    proceedWithSave();
                    dialogFragment.dismiss();
                }

                @Override
                public void onCancel(DialogFragment dialogFragment, TextView view) {
                    dialogFragment.dismiss();
                }
            });
        } else {
            proceedWithSave();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        EventTracker.onEventInternal("换发型功能页展示", this, "hairstyle_preview_page_show");
    }

    @Optional
    @OnClick(R.id.tv_se_cancel)
    public void onTextCancelClicked(View view) {
        confirmExit();
        EventTracker.onEventInternal("换发型功能页点击取消", this, "hairstyle_preview_page_cancel_click", "hairstyle_template", template == null ? null : template.getTitle());
    }

    @Optional
    @OnClick(R.id.iv_se_remove_watermark_checkbox)
    public void onRemoveWatermarkClicked(View view) {

        // Tapping the checkbox shows the watermark again if it is hidden, hides it if removal is
        // already unlocked, and otherwise opens the unlock flow, with RepeatClickUtils guarding
        // against rapid double taps.
        if (watermarkRemoved) {
            setWatermarkVisible(true);
        } else if (watermarkRewardUnlocked) {
            setWatermarkVisible(false);
        } else {
            if (RepeatClickUtils.canClick()) {
                showRemoveWatermarkDialog();
            }
        }
        // Every tap counts as an edit, even one that only opens the dialog.
        hasUnsavedChanges = true;
        EventTracker.onEventInternal("换发型功能页点击去水印", this, "hairstyle_preview_page_watermark_click", "hairstyle_template", template == null ? null : template.getTitle());
    }

    /**
     * Disposing is skipped when there is nothing to dispose or it is already disposed, so calling
     * this more than once is harmless.
     */
    public void disposeSubscription() {
        if (subscription != null && !subscription.isDisposed()) {
            subscription.dispose();
        }
    }

    @Override
    public void finish() {
        // Every exit path calls finish, including ExitConfirmDialog and error handlers, so the
        // subscription is always released here.
        super.finish();
        disposeSubscription();
    }

    @Override
    public Observer<StickerTemplateZipEntity> getZipObserver() {
        // Each unpacked template zip goes straight to addTemplateStickers. An error shows a toast
        // and closes the editor.
        return new BaseObserver<StickerTemplateZipEntity>() {
            @Override
            public void onNext(StickerTemplateZipEntity resultEntity) {
                DebugLog.logInfo("[StickerCombineActivity:77]:[readZipToEntityResult]---> 当前压缩包版本", resultEntity.getTemplateData().getVersion());
                addTemplateStickers(resultEntity);
            }

            @Override
            public void onError(@NonNull Throwable e) {
                super.onError(e);
                ToastUtil.showToast(StickerEditActivity.this, "出现错误");
                finish();
            }
        };
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // 被系统回收后恢复时直接关闭页面
        if (savedInstanceState != null) {
            // When the system recreates the activity from saved state, it closes at once instead
            // of rebuilding the canvas, whose stickers would be lost anyway.
            finish();
            return;
        }
        // initArguments must come first, because loadBackground reads backgroundUrl.
        // setupListeners must come before clearTemplateCaches, because the category callback calls
        // notifyDataSetChanged on pagerAdapter, which setupTemplatePager creates.
        initArguments();
        loadBackground();
        setupListeners();

        clearTemplateCaches();

        // Marks the hair function as used in FunctionGuideUtils.
        FunctionGuideUtils.markFunctionUsed(getString(R.string.function_name_hair));
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // Dagger builds the component with this activity as the contract view and injects
        // mPresenter.
        DaggerStickerEditActivityComponent
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public Observer<List<StickerTemplateCategoryEntity>> getCategoryObserver() {
        return new BaseObserver<List<StickerTemplateCategoryEntity>>() {
            @Override
            public void onSubscribe(Disposable d) {
                // The state view is set to state 2 when loading starts, to 3 on an empty list or
                // an error, and to 1 once categories arrive.
                mStateTemplateList.setStateType(2);
            }

            @Override
            public void onNext(@NonNull List<StickerTemplateCategoryEntity> entities) {
                if (entities.isEmpty()) {
                    mStateTemplateList.setStateType(3);
                } else {
                    mStateTemplateList.setStateType(1);

                    // All three lists are cleared and rebuilt together, so the adapter, the tabs
                    // and the page listener always see the same number of entries.
                    categories.clear();
                    categories.addAll(entities);

                    categoryNames.clear();
                    categoryFragments.clear();

                    for (int i = 0; i < entities.size(); i++) {
                        StickerTemplateCategoryEntity entity = entities.get(i);
                        categoryNames.add(entity.getName());
                        // Each category gets one fragment; only the first is created with true.
                        categoryFragments.add(StickerEditTemplateListFragment.newInstance(entity.getId(), i == 0));
                    }

                    // The adapter is notified before the tab layout, so the tabs rebuild from the
                    // new page count and titles.
                    pagerAdapter.notifyDataSetChanged();
                    mTlTemplateList.notifyDataSetChanged();
                    // The offscreen limit equals the category count, which keeps every category
                    // page alive instead of recreating pages on swipe.
                    mVpTemplateList.setOffscreenPageLimit(entities.size());
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                mStateTemplateList.setStateType(3);
            }
        };
    }

    @Override
    public Observer<String> getPathObserver() {
        return new BaseObserver<String>() {
            @Override
            public void onSubscribe(Disposable d) {
                // A saving dialog is shown as soon as the save starts. It is dismissed on error
                // here, or by closeDialog when that event arrives.
                savingDialog = new SavingLoadingDialog();
                savingDialog.showDialog(StickerEditActivity.this);
            }

            @Override
            public void onNext(String path) {
                // The saved file's path and the current template go to SaveSplashActivity.
                SaveSplashActivity.startSticker(StickerEditActivity.this, path, template);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (savingDialog != null) {
                    savingDialog.dismiss();
                }
                ToastUtil.showToast(StickerEditActivity.this, "保存失败");
            }
        };
    }

    @Override
    public int getLayoutId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_sticker_edit;
    }

    /**
     * EventBus delivers the tagged event here; the int value is ignored and any showing saving
     * dialog is dismissed.
     */
    @Subscriber(tag = "tag_close_saving_dialog")
    public void closeDialog(int close) {
        if (savingDialog != null && savingDialog.isShowing()) {
            savingDialog.dismiss();
        }
    }

    @Override
    protected int getBarStyle() {
        return 1;
    }

    public StickerTemplateEntity getTemplate() {
        return template;
    }

    /**
     * The background URL comes from the intent extra that start puts in. borderPadding is the dp12
     * dimension converted to whole pixels.
     */
    protected void initArguments() {
        if (getIntent() != null) {
            backgroundUrl = getIntent().getStringExtra(PARAM_BACKGROUND_PHOTO_URL);
        }
        borderPadding = (int) getResources().getDimension(R.dimen.dp12);
    }

    /**
     * Binds each edit handle and button once. Their listeners always read the current
     * selectedView, so they need no rebinding when the selection changes.
     */
    protected void setupListeners() {
        bindScaleRotateHandle();

        bindBottomScaleHandle();

        bindRightScaleHandle();

        bindFlipButton();

        bindCopyButton();

        bindDeleteButton();

        setupTemplatePager();
    }

    /**
     * A null entity is ignored; otherwise the presenter loads the template, and its stickers
     * return through getZipObserver.
     */
    public void applyTemplate(StickerTemplateEntity entity) {
        if (entity == null) {
            return;
        }
        mPresenter.onTemplateSelected(entity);
    }

    public void setTemplate(StickerTemplateEntity template) {
        this.template = template;
    }

    /**
     * The stored subscription is disposed in finish.
     */
    public void setSubscription(Disposable subscription) {
        this.subscription = subscription;
    }

    /**
     * The only place that changes watermarkRemoved; the watermark view and the checkbox icon
     * change together, and the checkbox is checked while the watermark is hidden.
     */
    public void setWatermarkVisible(boolean visible) {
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
    }

    /**
     * Warns that no sticker was added. Showing it records the time that onTextOkClicked uses to
     * show it at most once per day.
     */
    public static class SaveConfirmDialog extends AbsCommonConfirmDialog2 {

        private static final String LAST_SHOW_TIME_KEY = "key_sticker_dialog_last_show_time";

        @Override
        protected void initTitle(TextView vTitle) {
            ViewKt.setVisible(vTitle);
            vTitle.setText("没有添加发型，确定保存？");
            vTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
            vTitle.setTextColor(ContextCompat.getColor(context, R.color.black));
        }

        @Override
        protected void initContent(TextView vContent) {
            vContent.setText("提示：点击底部任意发型可添加");
            vContent.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
            vContent.setTextColor(ContextCompat.getColor(context, R.color.gray_666666));
        }

        @Override
        protected void initCancelButton(TextView bCancel) {
            bCancel.setText("取消");
        }

        @Override
        protected void initOkButton(TextView bOk) {
            bOk.setText("确定");
            bOk.setTextColor(ContextCompat.getColor(context, R.color.blue_24a0ff));
        }

        @Override
        protected boolean isCancelableByUser() {
            return true;
        }

        @Override
        protected boolean isCanceledOnTouchOutside() {
            return true;
        }

        @Override
        public void showInActivity(@NonNull FragmentActivity activity) {
            // The time is written before showing, so the dialog counts as shown for today even if
            // the user dismisses it at once.
            SpUtils.getInstance().putLong(LAST_SHOW_TIME_KEY, System.currentTimeMillis());
            super.showInActivity(activity);
        }
    }

    /**
     * Confirms leaving with unsaved edits. OK finishes the host activity and Cancel only closes
     * the dialog.
     */
    public static class ExitConfirmDialog extends AbsCommonConfirmDialog2 {

        @Override
        protected void initTitle(TextView vTitle) {
            ViewKt.setVisible(vTitle);
            vTitle.setText("确定要退出吗？");
            vTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
            vTitle.setTextColor(ContextCompat.getColor(context, R.color.black));
        }

        @Override
        protected void initContent(TextView vContent) {
            vContent.setText("编辑未保存，确定要退出吗？");
            vContent.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
            vContent.setTextColor(ContextCompat.getColor(context, R.color.gray_666666));
        }

        @Override
        protected void initCancelButton(TextView bCancel) {
            bCancel.setText("取消");
        }

        @Override
        protected void initOkButton(TextView bOk) {
            bOk.setText("退出");
        }

        @Override
        protected void clickCancel(TextView bCancel) {
            dismiss();
        }

        @Override
        protected void clickOk(TextView bOk) {
            // The host activity is finished before the dialog dismisses itself; with no host, the
            // dialog just dismisses.
            if (getHostActivity() != null) {
                getHostActivity().finish();
            }
            dismiss();
        }

        @Override
        protected boolean isCancelableByUser() {
            return true;
        }

        @Override
        protected boolean isCanceledOnTouchOutside() {
            return true;
        }

        @Override
        public void showInActivity(@NonNull FragmentActivity activity) {
            super.showInActivity(activity);
        }

    }

    /**
     * Adapter pages and titles come straight from the activity's parallel lists.
     * getCategoryObserver must notify it after changing them.
     */
    protected class TemplatePagerAdapter extends FragmentPagerAdapter {

        public TemplatePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // The fragments are built in advance by getCategoryObserver; this returns the fragment
            // at the same index.
            return categoryFragments.get(position);
        }

        @Override
        public int getCount() {
            return categoryFragments.size();
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            // The tab title uses the same index into categoryNames, which always has the same
            // length as categoryFragments.
            return categoryNames.get(position);
        }
    }
}
