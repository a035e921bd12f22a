package com.seldeno.picent.mvp.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Optional;

import com.seldeno.ad.AdSlot2;
import com.seldeno.picent.R;
import com.seldeno.picent.app.AdPlacementIds;
import com.seldeno.picent.app.base.BaseObserver;
import com.seldeno.picent.app.utils.AdUtil;
import com.seldeno.picent.app.utils.AlbumNetUtil;
import com.seldeno.picent.app.utils.AlbumUtils;
import com.seldeno.picent.app.utils.EventTracker;
import com.seldeno.picent.app.utils.FunctionGuideUtils;
import com.seldeno.picent.app.utils.ToastUtil;
import com.seldeno.picent.app.utils.UmengAnalyticsProxy;
import com.seldeno.picent.app.view.CollectionsKt;
import com.seldeno.picent.app.view.ViewKt;
import com.seldeno.picent.contract.BitmapToStringContract;
import com.seldeno.picent.app.listener.RequestCallback;
import com.seldeno.picent.app.listener.ResultCallback;
import com.seldeno.picent.di.component.DaggerEffectEditComponent;
import com.seldeno.picent.unlock.EffectsUnlockHelper;
import com.seldeno.picent.effects.EffectsUnlockListener;
import com.seldeno.picent.mvp.model.entity.EffectsEntity;
import com.seldeno.picent.mvp.model.entity.UnlockCouponEntity;
import com.seldeno.picent.mvp.presenter.EffectEditPresenter;
import com.seldeno.picent.mvp.ui.adapter.AgeChangeChooserAdapter;
import com.seldeno.picent.mvp.ui.dialogfragment.UnlockActions;
import com.seldeno.picent.mvp.ui.dialogfragment.UnlockDialogFragment;
import com.seldeno.picent.mvp.ui.widget.RemoveWatermarkView;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jess.arms.di.component.AppComponent;
import com.welbetro.album.ui.activity.VipActivity3;
import com.xw.repo.BubbleSeekBar2;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Also acts as the presenter's bitmap-to-string view: saveEffect hands the presenter the captured
 * bitmap, and observeResult supplies the observer for the saved file path.
 */
public class AgeChangeEditActivity extends BaseEditActivity<EffectEditPresenter> implements BitmapToStringContract.BitmapToStringView {

    /**
     * Extra keys for the intent built by launch; parseIntent reads back all six under the same
     * keys.
     */
    private static final String EXTRA_IMAGE_PATH = "param1";

    private static final String EXTRA_TEMPLATE = "param2";

    private static final String EXTRA_ENTITY = "param3";

    private static final String EXTRA_ORIGIN_URL = "param4";

    private static final String EXTRA_SPECIFIED_DATA = "param5";

    private static final String EXTRA_GENDER = "param6";

    /**
     * Area that captureEditArea draws into the saved bitmap; its width relative to the screen also
     * scales the title text sizes.
     */
    @BindView(R.id.vg_ace_edit)
    ViewGroup mVgEdit;

    /**
     * Holds the stacked ImageViews, one per ageTemplates entry in list order; switching between
     * them is done only by changing each child's alpha.
     */
    @BindView(R.id.vg_ace_image)
    ViewGroup mVgImage;

    /**
     * Progress is read as 100 units per template index, so 0, 100, 200 and 300 stand for indexes 0
     * to 3, and values in between blend two neighboring children.
     */
    @BindView(R.id.sb_ace_age)
    BubbleSeekBar2 mSbAge;

    /**
     * Chooser grid over ageTemplates, laid out in four columns by initAgeChooser.
     */
    @BindView(R.id.rv_ace_age)
    RecyclerView mRvAge;

    /**
     * Container of the chooser and slider controls; hidden when canUseTemplates fails.
     */
    @BindView(R.id.vg_ace_age)
    ViewGroup mVgAge;

    @BindView(R.id.tv_ace_title)
    TextView mTvTitle;

    @BindView(R.id.tv_ace_description)
    TextView mTvDescription;

    /**
     * Watermark overlay, hidden once the user is VIP or unlocks watermark removal.
     */
    @BindView(R.id.iv_ace_watermark)
    ImageView mIvWatermark;

    /**
     * Toggle whose checked state means the watermark is hidden.
     */
    @BindView(R.id.ly_ace_remove_watermark)
    RemoveWatermarkView mLyRemoveWatermark;

    /**
     * 原图
     */
    @BindView(R.id.iv_ace_origin)
    ImageView mIvOrigin;

    /**
     * Set to the effect type name in initPreviewViews when the type is one of the two age effects.
     */
    @BindView(R.id.tv_ace_page_title)
    TextView mTvPageTitle;

    /**
     * Image shown as stack child 1, or as the only image when templates cannot be used.
     */
    private String imagePath;

    /**
     * URL of the original photo; it backs template entry 0, stack child 0, mIvOrigin and the
     * unlock result passed to EffectsScanActivity.
     */
    private String originUrl;
    private EffectsEntity entity;
    private EffectsEntity.SpecifiedDataBean specifiedData;
    /**
     * Current template; it is found with equals and indexOf, so its index in ageTemplates decides
     * the slider position and which child is visible.
     */
    private EffectsEntity.AgeTemplate selectedTemplate;
    /**
     * Entry 0 is the original photo and entries 1 to 3 are gender templates; it is filled only
     * while empty, so later intents keep the list built first.
     */
    private final List<EffectsEntity.AgeTemplate> ageTemplates = new ArrayList<>();

    /**
     * Set once the user is VIP or unlocks removal, so later toggles re-hide the watermark without
     * another dialog.
     */
    private boolean watermarkRemoved;

    /**
     * Result of canUseTemplates, decided once in initPreviewViews; false switches to a
     * single-image layout, hides the chooser and stops updateSeekBarProgress.
     */
    private boolean hasTemplates;

    /**
     * -1 until read from the intent; 0 picks the women's list and 1 the men's. It is read only
     * while still -1, so later intents keep the first value.
     */
    private int genderType = -1;

    /**
     * Created in initPreviewViews; sends template unlock requests and gets activity results
     * forwarded from onActivityResult.
     */
    private EffectsUnlockHelper effectHelper;

    @Override
    protected int getEditType() {
        return 6;
    }

    @Override
    protected int getBarStyle() {
        return 1;
    }

    @Override
    public int getLayoutId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_age_change_edit;
    }

    /**
     * Ignores out-of-range indexes, null entries and picking the current template again. A cached
     * template is shown at once by updating the grid, snapping the slider and refreshing the
     * titles; an uncached one only becomes the selection and goes to the unlock flow, which leaves
     * the grid and slider unchanged.
     */
    private void selectTemplate(int index) {
        if (!CollectionsKt.isIndexInRange(ageTemplates, index)) {
            return;
        }

        EffectsEntity.AgeTemplate template = ageTemplates.get(index);
        if (template == null || template.equals(selectedTemplate)) return;

        // Stored before the cached check, so a template whose unlock is still pending is already
        // the one checkUnlockAndSave and the save log use.
        selectedTemplate = template;

        // 选择已经解锁的模板, 直接使用
        if (template.isCached()) {
            adapter.setSelectedTemplate(selectedTemplate);
            adapter.notifyDataSetChanged();

            updateSeekBarProgress();
            updateTitleText();
        }
        // 否则解锁特效模板
        else {
            loadTemplate(template);
        }
    }

    /**
     * Created in initAgeChooser only when templates exist and otherwise stays null, which is why
     * parseIntent checks it before use.
     */
    private AgeChangeChooserAdapter adapter;

    /**
     * Animates from child preIndex to child newIndex over 100 ticks 10 ms apart, about one second,
     * and moves the slider with the fade. It does nothing with fewer than two children; an index
     * of -1 gives a null child from getChildAt, which the null checks skip, and no slider branch
     * matches it.
     */
    private void crossfadeViews(int preIndex, int newIndex) {
        if (mVgImage.getChildCount() <= 1) return;

        // 所有图隐藏, 防止由于数据计算导致出现两张图片同时显示
        for (int i = 0; i < mVgImage.getChildCount(); i++) {
            View sbChild = mVgImage.getChildAt(i);
            sbChild.setAlpha(0f);
        }

        final View fromView = mVgImage.getChildAt(preIndex);
        final View toView = mVgImage.getChildAt(newIndex);

        // The ticks 0 to 99 are observed on the main thread, where the view alpha and slider
        // changes must happen.
        Observable.intervalRange(0, 100, 0, 10, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Long>() {
                    @Override
                    public void onNext(Long aLong) {
                        // At tick n the source has alpha (99 - n)/100 and the target (n + 1)/100,
                        // so the two add up to 1, and tick 99 leaves the source at 0 and the
                        // target at 1.
                        if (fromView != null) {
                            fromView.setAlpha(((float) (100 - 1 - aLong)) / 100f);
                        }

                        if (toView != null) {
                            toView.setAlpha(((float) aLong + 1f) / 100f);
                        }

                        // Moves between index 3 and index 0 or 1 update the slider only when the
                        // template at index 2 is cached; otherwise those pairs fade without moving
                        // it.
                        boolean cacheThirdTemplate = false;
                        if (CollectionsKt.isIndexInRange(ageTemplates, 2) && ageTemplates.get(2) != null) {
                            cacheThirdTemplate = ageTemplates.get(2).isCached();
                        }

                        final float PROGRESS_ORIGIN_START = 0; // 第一个模板的开始值
                        final float PROGRESS_ONE_YEAR_START = 100; // 第二个模板的开始值
                        final float PROGRESS_TWO_YEAR_START = 200; // 第三个模板的开始值
                        final float PROGRESS_THREE_YEAR_START = 300; // 第四个模板的开始值

                        // Each branch ties the tick to the slider. For 0 to 2, 2(n + 1) runs 2, 4
                        // up to 200. For 3 to 2, 299 - n runs 299 down to 200. For 1 to 0, 99 - n
                        // runs 99 down to 0.
                        if (preIndex == 0 && newIndex == 1) {
                            // 点击第二张图的时候, 第二张图在前
                            mSbAge.setProgress(aLong + 1); // 注意这里, 如果要保证用户是拖拽的时候正确, 这里的开始值应该为 progress - increase
                        } else if (preIndex == 0 && newIndex == 2) {
                            // 点击第三张图的时候, 第三张在前
                            mSbAge.setProgress(2 * (aLong + 1) + PROGRESS_ORIGIN_START);
                        } else if (preIndex == 0 && newIndex == 3 && cacheThirdTemplate) {
                            // 点击第四张图的时候, 第四张在前
                            mSbAge.setProgress(3 * (aLong + 1) + PROGRESS_ORIGIN_START);
                        } else if (preIndex == 1 && newIndex == 0) {
                            // 点击第一张图的时候, 第一张图在前
                            mSbAge.setProgress(PROGRESS_ONE_YEAR_START - 1 - aLong); // 同上, 如果要保证用户是拖拽的时候正确, 这里的开始值应该为 progress - increase
                        } else if (preIndex == 1 && newIndex == 2) {
                            // 点击第三张图的时候, 第三张图在前
                            mSbAge.setProgress(PROGRESS_ONE_YEAR_START - 1 + 1 * (aLong + 1)); // 1: 第二张和第三章的进度差
                        } else if (preIndex == 1 && newIndex == 3 && cacheThirdTemplate) {
                            // 点击第四张图的时候, 第四张图在前
                            mSbAge.setProgress(PROGRESS_ONE_YEAR_START - 1 + 2 * (aLong + 1)); // 2: 第二张和第四张的进度差
                        } else if (preIndex == 2 && newIndex == 0) {
                            // 点击第一张图的时候, 第一张图在前
                            mSbAge.setProgress(199 - aLong); // 同上
                        } else if (preIndex == 2 && newIndex == 1) {
                            // 点击第二张图的时候, 第二张图在前
                            mSbAge.setProgress(199 - aLong); // 同上
                        } else if (preIndex == 2 && newIndex == 3) {
                            // 点击第四张图的时候, 第四张图在前
                            mSbAge.setProgress(PROGRESS_TWO_YEAR_START - 1 + aLong + 1);
                        } else if (preIndex == 3 && newIndex == 0 && cacheThirdTemplate) {
                            // 点击第一张图的时候
                            mSbAge.setProgress(PROGRESS_THREE_YEAR_START - 1 - 3 * aLong - 2); // 同上
                        } else if (preIndex == 3 && newIndex == 1 && cacheThirdTemplate) {
                            // 点击第二张图的时候
                            mSbAge.setProgress(PROGRESS_THREE_YEAR_START - 1 - 2 * aLong - 1); // 同上
                        } else if (preIndex == 3 && newIndex == 2) {
                            // 点击第三张图的时候
                            mSbAge.setProgress(PROGRESS_THREE_YEAR_START - 1 - aLong); // 同上
                        }
                    }
                });
    }

    /**
     * Draws mVgEdit into a full-color bitmap, then scales it to 3000 px wide at the view's aspect
     * ratio; a 1080 x 1440 view becomes 3000 x 4000. It returns null before layout, when either
     * side is 0, and an OutOfMemoryError from either allocation goes to the caller.
     */
    private Bitmap captureEditArea() throws OutOfMemoryError {
        if (mVgEdit.getWidth() <= 0 || mVgEdit.getHeight() <= 0) return null;

        Bitmap bitmap = Bitmap.createBitmap(mVgEdit.getWidth(), mVgEdit.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        mVgEdit.draw(canvas);

        // 长宽比和原图一致
        Bitmap result = Bitmap.createScaledBitmap(bitmap, 3000, (int) (((float) 3000 / mVgEdit.getWidth()) * mVgEdit.getHeight()), false);

        bitmap.recycle();

        return result;
    }

    /**
     * Only preloads the ad configurations for the watermark and template unlock placements, the
     * same IDs the two unlock dialogs pass to setAdCodes.
     */
    private void requestStoragePermissions() {
        // 预加载广告
        AdUtil.loadAdConfigList(this, AdPlacementIds.EFFECTS_WATERMARK_IDS);
        AdUtil.loadAdConfigList(this, AdPlacementIds.EFFECTS_TEMPLATE_UNLOCK_IDS);
    }

    /**
     * Without templates it hides the chooser. Otherwise it starts the opening fade from the
     * original photo to the result at index 1, which also moves the slider to 100, then builds the
     * grid. It needs the stack from initPreviewViews to exist first.
     */
    private void initAgeChooser() {
        if (!hasTemplates) {
            ViewKt.makeGone(mVgAge);
            return;
        }

        crossfadeViews(0, 1);

        ViewKt.setVisible(mVgAge);
        mRvAge.setLayoutManager(new GridLayoutManager(this, 4));
        adapter = new AgeChangeChooserAdapter(this, ageTemplates);
        adapter.setSelectedTemplate(selectedTemplate);
        adapter.notifyDataSetChanged();

        // Puts the selection object itself in place of its equal entry, so later indexOf calls and
        // the adapter see the same instance.
        if (ageTemplates.contains(selectedTemplate)) {
            ageTemplates.set(ageTemplates.indexOf(selectedTemplate), selectedTemplate);
        }

        mRvAge.setAdapter(adapter);

        // A tap selects the item through selectTemplate and logs which age slot was tapped;
        // position 0, the original photo, is not logged.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                selectTemplate(position);

                String typeIdentification = null;
                if (entity != null) {
                    typeIdentification = entity.getTypeIdentification();
                }

                if (position == 1) {
                    EventTracker.onEventInternal("年轻/变老特效点击岁数一", AgeChangeEditActivity.this,"effect_preview_page_age_one_click", "effect_function",  typeIdentification);
                } else if (position == 2) {
                    EventTracker.onEventInternal("年轻/变老特效点击岁数二", AgeChangeEditActivity.this,"effect_preview_page_age_two_click", "effect_function",  typeIdentification);
                } else if (position == 3) {
                    EventTracker.onEventInternal("年轻/变老特效点击岁数三", AgeChangeEditActivity.this,"effect_preview_page_age_three_click", "effect_function",  typeIdentification);
                }
            }
        });
    }

    /**
     * Reads the extras into fields and builds the template list on the first call. On calls from
     * onNewIntent it also fades from the old selection to the new one and refreshes the grid and
     * titles. A null intent changes nothing.
     */
    private void parseIntent(Intent intent) {
        if (intent != null) {
            imagePath = intent.getStringExtra(EXTRA_IMAGE_PATH);

            Serializable eeo = intent.getSerializableExtra(EXTRA_ENTITY);
            if (eeo instanceof EffectsEntity) {
                entity = (EffectsEntity) eeo;
            }

            originUrl = intent.getStringExtra(EXTRA_ORIGIN_URL);

            // 获取指定数据
            Serializable seo = intent.getSerializableExtra(EXTRA_SPECIFIED_DATA);
            if (seo instanceof EffectsEntity.SpecifiedDataBean) {
                specifiedData = (EffectsEntity.SpecifiedDataBean) seo;
            }

            // 解析性别
            if (genderType == -1) {
                genderType = intent.getIntExtra(EXTRA_GENDER, -1);
            }

            // 只能调用一次, 如果可以生成的话
            if (ageTemplates.isEmpty()) {
                // 初始化原图模板
                EffectsEntity.AgeTemplate originTemplate = new EffectsEntity.AgeTemplate(originUrl, originUrl, originUrl, "现在");
                ageTemplates.add(originTemplate);

                if (specifiedData != null) {
                    // 0: 女性模板, 1: 男性模板
                    if (genderType == 1) {
                        List<EffectsEntity.AgeTemplate> manTemplates = specifiedData.getAgeTemplateManList();
                        // A gender list with fewer than three templates adds nothing, and so does
                        // a gender other than 0 or 1, which leaves only the origin entry.
                        if (manTemplates != null && manTemplates.size() >= 3) {
                            List<EffectsEntity.AgeTemplate> threeTemplate = manTemplates.subList(0, 3); // 取前三张图
                            ageTemplates.addAll(threeTemplate);
                        }
                    } else if (genderType == 0) {
                        List<EffectsEntity.AgeTemplate> womanTemplates = specifiedData.getAgeTemplateWomanList();
                        if (womanTemplates != null && womanTemplates.size() >= 3) {
                            // 取前三张图
                            List<EffectsEntity.AgeTemplate> threeTemplate = womanTemplates.subList(0, 3);
                            ageTemplates.addAll(threeTemplate);
                        }
                    }
                }
            }

            // 记录之前索引
            int preSelectedIndex = ageTemplates.indexOf(selectedTemplate);

            // Only an AgeTemplate extra replaces the selection; a template of another type keeps
            // the previous one.
            Serializable tmo = intent.getSerializableExtra(EXTRA_TEMPLATE);
            if (tmo instanceof EffectsEntity.AgeTemplate) {
                selectedTemplate = (EffectsEntity.AgeTemplate) tmo;
            }

            // Defaults to the original photo at index 0, but only when the list has at least two
            // entries; with the origin entry alone the selection stays null.
            if (selectedTemplate == null) {
                if (CollectionsKt.isIndexInRange(ageTemplates, 1)) {
                    selectedTemplate = ageTemplates.get(0);
                }
            }

            int newSelectedIndex = ageTemplates.indexOf(selectedTemplate);

            // initData sets initialized before calling here, so this block runs only for intents
            // that come through onNewIntent, after the views are built.
            if (!initialized) {
                crossfadeViews(preSelectedIndex, newSelectedIndex);

                if (adapter != null) {
                    adapter.setSelectedTemplate(selectedTemplate);
                    adapter.notifyDataSetChanged();
                }

                updateTitleText();
            }

            // Puts the incoming instance in the list and loads its cached image into the stacked
            // child at the same index; in this class it is the only place children 2 and 3 get an
            // image.
            if (ageTemplates.contains(selectedTemplate)) {
                ageTemplates.set(newSelectedIndex, selectedTemplate);
                if (selectedTemplate.getCacheUrl() != null && mVgImage.getChildAt(newSelectedIndex) instanceof ImageView) {
                    Glide.with(this).load(selectedTemplate.getCacheUrl()).into(((ImageView) mVgImage.getChildAt(newSelectedIndex)));
                }
            }
        }
    }

    /**
     * Builds the unlock helper, the image stack, the title sizing and the slider listener. It must
     * run after parseIntent, because it reads specifiedData, genderType, entity, ageTemplates,
     * imagePath and originUrl.
     */
    private void initPreviewViews() {
        effectHelper = new EffectsUnlockHelper(this);
        // Failures log and show a service error toast, except code 3, which shows nothing. A
        // successful unlock passes the original URL, the template, this activity's entity field
        // (not the callback parameter), the specified data, the gender and the unlock type to
        // EffectsScanActivity, then closes this screen.
        effectHelper.setListener(new EffectsUnlockListener() {
            @Override
            public void onUnlockFailed(int code, @NonNull String msg) {
                lib.log.core.Logger.debug("code=" + code + "    msg=" + msg);
                if (code != 3) {
                    ToastUtil.showToastRes(AgeChangeEditActivity.this, R.string.service_fail);
                }
            }

            @Override
            public void onEffectUnlock(@NonNull EffectsEntity entity, @NonNull EffectsEntity.SpecifiedDataBean specifiedDataBean, @NonNull EffectsEntity.SpecifiedDataBean.EffectTemplateBean effectTemplateBean, @NonNull int unlockType) {
                Intent intent = EffectsScanActivity.newIntentWithUnlockType(AgeChangeEditActivity.this, originUrl, effectTemplateBean, AgeChangeEditActivity.this.entity, specifiedDataBean, genderType, unlockType);
                startActivity(intent);
                finish();
            }
        });
        // Decided once; intents that arrive later never switch between single-image and template
        // mode.
        hasTemplates = canUseTemplates();

        // 不能使用
        if (!hasTemplates) {
            // Single-image mode shows imagePath filling the area, with -1, -1 meaning
            // MATCH_PARENT.
            ImageView checked = new ImageView(AgeChangeEditActivity.this);
            checked.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(this).load(imagePath).into(checked);
            mVgImage.addView(checked, -1, -1);
        } else {
            // One transparent, fully overlapping child per template in list order. Only child 0
            // (the original) and child 1 (the result) get an image here, and entry 0 gets
            // originUrl as its cache URL.
            for (int i = 0; i < ageTemplates.size(); i++) {
                ImageView iv = new ImageView(AgeChangeEditActivity.this);
                iv.setAlpha(0f);
                iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                if (i == 0) {
                    ageTemplates.get(0).setCacheUrl(originUrl);
                    Glide.with(this).load(originUrl).into(mIvOrigin);
                    Glide.with(this).load(originUrl).into(iv);
                } else if (i == 1) {
                    Glide.with(this).load(imagePath).into(iv);
                }
                mVgImage.addView(iv, -1, -1);
            }
        }

        // Loaded outside the branch so the original preview is also set in single-image mode.
        Glide.with(this).load(originUrl).into(mIvOrigin);

        // 按编辑区宽度占屏幕宽度的比例缩放标题字号
        ViewKt.runOnGlobalLayout(mVgEdit, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                float percent = ((float) mVgEdit.getWidth() * 1f / (float) com.jess.arms.utils.DeviceUtils.getScreenWidth(AgeChangeEditActivity.this));
                mTvTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, percent * 22f);
                mTvDescription.setTextSize(TypedValue.COMPLEX_UNIT_DIP, percent * 17f);
                return null;
            }
        });

        // Only the two age effect types set the page title; any other type keeps the layout's
        // text.
        if ("年轻特效".equals(entity.getTypeIdentification())) {
            mTvPageTitle.setText("年轻特效");
        } else if ("变老特效".equals(entity.getTypeIdentification())) {
            mTvPageTitle.setText("变老特效");
        }

        updateTitleText();

        mSbAge.setOnProgressChangedListener(new BubbleSeekBar2.OnProgressChangedListener() {

            // Captured when the listener is created, after the stack above is built; in
            // single-image mode the second to fourth are null.
            final View firstView = mVgImage.getChildAt(0),
                    secondView = mVgImage.getChildAt(1),
                    thirdView = mVgImage.getChildAt(2),
                    fourthView = mVgImage.getChildAt(3);

            // Shows only the given child and hides the others; used to snap the stack after a
            // drag.
            private void highlightChild(int index) {
                for (int i = 0; i < mVgImage.getChildCount(); i++) {
                    View sbChild = mVgImage.getChildAt(i);
                    if (i == index) {
                        if (sbChild != null) sbChild.setAlpha(1f);
                    } else {
                        if (sbChild != null) sbChild.setAlpha(0f);
                    }
                }
            }

            // While dragging, each 100-unit section blends two neighboring children; progress 150
            // sets children 1 and 2 to 0.5 each, and children outside the section keep their last
            // alpha. Changes not made by the user are ignored, so the setProgress calls in
            // crossfadeViews do not override their own fade.
            @Override
            public void onProgressChanged(BubbleSeekBar2 seekBar, int progress, float progressFloat, boolean fromUser) {
                if (!fromUser) return;

                if (progress >= 0 && progress <= 100) {
                    if (firstView != null) firstView.setAlpha(((float) (100 - progress)) / 100f);
                    if (secondView != null) {
                        secondView.setAlpha(((float) progress) / 100f);
                    }
                } else if (progress > 100 && progress <= 200) {

                    if (secondView != null) {
                        secondView.setAlpha(((float) (200 - progress)) / 100f);
                    }
                    if (thirdView != null) thirdView.setAlpha(((float) (progress - 100)) / 100f);
                } else if (progress > 200 && progress <= 300) {

                    if (thirdView != null) {
                        thirdView.setAlpha(((float) (300 - progress)) / 100f);
                    }
                    if (fourthView != null) {
                        fourthView.setAlpha(((float) (progress - 200)) / 100f);
                    }
                }
            }

            @Override
            public void getProgressOnActionUp(BubbleSeekBar2 seekBar, int progress, float progressFloat) {

            }

            // On release it snaps to the nearest section (up to 50 gives index 0, up to 150 index
            // 1, up to 250 index 2, up to 300 index 3), shows that child, logs the option and
            // selects it. Progress above 300 keeps index 0 and logs a null option.
            @Override
            public void getProgressOnFinally(BubbleSeekBar2 seekBar, int progress, float progressFloat, boolean fromUser) {
                if (!fromUser) return;

                int targetIndex = 0;
                String ageOption = null;
                if (progress <= 50) {
                    targetIndex = 0;
                    ageOption = "原图";
                } else if (progress <= 150) {
                    targetIndex = 1;
                    ageOption = "岁数一";
                } else if (progress <= 250) {
                    targetIndex = 2;
                    ageOption = "岁数二";
                } else if (progress <= 300) {
                    targetIndex = 3;
                    ageOption = "岁数三";
                }
                highlightChild(targetIndex);

                String typeIdentification = null;
                if (entity != null) {
                    typeIdentification = entity.getTypeIdentification();
                }
                EventTracker.onEventInternal("年轻/变老特效拖拽进度条", AgeChangeEditActivity.this, "effect_preview_page_progress_drag", "effect_function",  typeIdentification, "age_option", ageOption);

                // Runs after the snap, so dropping on an uncached template shows its child while
                // the unlock request starts.
                selectTemplate(targetIndex);
            }
        });
    }

    /**
     * Brings the slider and stack in line with the selection: progress becomes index × 100 and
     * only that child stays visible. It is skipped without templates or before the views are
     * bound; if the selection is not in the list (index -1), progress is left as it is and every
     * child is hidden.
     */
    private void updateSeekBarProgress() {
        if (!hasTemplates) return;

        if (mSbAge == null || mVgImage == null) return;

        int index = ageTemplates.indexOf(selectedTemplate);

        if (index != 0) {
            mSbAge.markSection(index, 1);
        }

        switch (index) {
            case 0: {
                mSbAge.setProgress(0);
                break;
            }
            case 1: {
                mSbAge.setProgress(100);
                break;
            }
            case 2: {
                mSbAge.setProgress(200);
                break;
            }
            case 3: {
                mSbAge.setProgress(300);
                break;
            }
        }


        for (int i = 0; i < mVgImage.getChildCount(); i++) {
            View sbChild = mVgImage.getChildAt(i);
            if (sbChild == null) continue;

            if (i == index) {
                sbChild.setAlpha(1f);
            } else {
                sbChild.setAlpha(0f);
            }
        }

    }

    /**
     * Shows the saving dialog and hands the capture to the presenter; a failed capture, from low
     * memory or a view not yet laid out, is passed on as null. The error path of observeResult
     * closes the dialog.
     */
    private void saveEffect() {
        showSavingDialog();

        Bitmap resultBitmap = null;
        try {
            resultBitmap = captureEditArea();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }

        mPresenter.onBitmapConverted(resultBitmap);
    }

    /**
     * Uses the selection's headline and subheadline, and each one that is empty falls back to
     * fixed wording for the young or old effect. With no selection and another effect type, both
     * texts end up empty.
     */
    private void updateTitleText() {
        String title = "";
        String description = "";
        if (selectedTemplate != null) {
            title = selectedTemplate.getHeadline();
            description = selectedTemplate.getSubHeadline();
        }

        if (entity != null) {
            if ("年轻特效".equals(entity.getTypeIdentification())) {
                if (TextUtils.isEmpty(title)) {
                    title = "变年轻的我";
                }

                if (TextUtils.isEmpty(description)) {
                    description = "穿越时光，重返年轻";
                }
            } else if ("变老特效".equals(entity.getTypeIdentification())) {
                if (TextUtils.isEmpty(title)) {
                    title = "变老后的我";
                }

                if (TextUtils.isEmpty(description)) {
                    description = "穿越时光，遇见未来";
                }
            }
        }

        mTvTitle.setText(title);
        mTvDescription.setText(description);

    }

    /**
     * The order matters: parseIntent fills the fields and list that initPreviewViews turns into
     * the stack, and initAgeChooser needs that stack for its opening fade. initialized is set
     * first so parseIntent skips its animated refresh during creation.
     */
    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        initialized = true;

        parseIntent(getIntent());

        requestStoragePermissions();

        initPreviewViews();

        initAgeChooser();

        // Marks this effect type as used, keyed by its type identification.
        if (entity.getTypeIdentification() != null) {
            FunctionGuideUtils.markFunctionUsed(entity.getTypeIdentification());
        }

        // 标记特效功能用户
        UmengAnalyticsProxy.addUmengTags(this, "使用了特效功能的用户");
    }

    /**
     * Dagger builds the component with this activity as the view and injects this activity's
     * members.
     */
    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerEffectEditComponent
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    /**
     * Unlock dialog for the selected template. showAd goes to setShowAd, and checkUnlockAndSave
     * sets it for unlock types 2 and 4. A successful unlock saves at once and a failed one shows a
     * save-failure toast; button actions are forwarded to UnlockActions, and cancel and popup-show
     * events are logged.
     */
    private void showUnlockDialog(final boolean showAd, UnlockCouponEntity unlockCouponEntity) {
        UnlockDialogFragment.newInstance()
                .setAdCodes(AdPlacementIds.EFFECTS_TEMPLATE_UNLOCK_IDS)
                .setTitle("请选择解锁精选模板的方式")
                .setShowAd(showAd)
                .setSourceTag("免费解锁此模板")
                .setExtraInfo("海量模板等多重特权")
                .setVipUnlockArgs(selectedTemplate == null ? null : selectedTemplate.getTitle(), "特效")
                .setActionListener(new UnlockDialogFragment.UnlockActionListener() {
                    @Override
                    public void onCancel() {
                        EventTracker.onEventInternal("放弃按钮点击", AgeChangeEditActivity.this, "abandon_btn_click", "page_name", "特效");

                    }

                    @Override
                    public void onResumed() {
                        EventTracker.onEvent(AgeChangeEditActivity.this, "payment_popup_show", "feature_name", "特效");
                    }

                    @Override
                    public void onVipUnlock() {
                        UnlockActions.onVipUnlock(this);
                    }

                    @Override
                    public void onAdUnlock() {
                        UnlockActions.onAdUnlock(this);
                    }


                    public void onShareClick() {
                        UnlockActions.onShareClick(this);
                    }

                    @Override
                    public void onBuy() {
                        UnlockActions.onBuy(this);

                    }

                    @Override
                    public void onClose() {
                        UnlockActions.onClose(this);

                    }
                })
                .setUnlockListener(new UnlockDialogFragment.UnlockResultListener() {
                    @Override
                    public void onUnlocked(boolean unlocked) {
                        if (unlocked) {
                            saveEffect();
                        } else {
                            ToastUtil.showToast(AgeChangeEditActivity.this, "保存失败");
                        }
                    }
                })
                .showSafely(this);

        // Logged after the dialog is shown, with the selected template's title.
        EventTracker.onEventInternal("解锁弹窗展示", this, "function_Unlock_window_show", "feature_name", "特效", "template_name", selectedTemplate == null ? null : selectedTemplate.getTitle());
    }

    /**
     * Picks the save path by unlock type. Type 0 shows the VIP reminder, which saves through its
     * callback; for any other type, VIP users save at once. Other users get the unlock dialog,
     * with ads for types 2 and 4 and a coupon fetched first for types 1 and 2; type 4 opens with
     * ads and no coupon request, and type 1 requests a coupon and opens without ads. A null
     * selection fails with a toast.
     */
    private void checkUnlockAndSave() {
        if (selectedTemplate == null) {
            ToastUtil.showToast(AgeChangeEditActivity.this, "保存失败");
            return;
        }

        int unLockType = selectedTemplate.getUnlockType();
        if (unLockType == 0) {
            ResultCallback<Void> callback = new ResultCallback<Void>() {
                @Override
                public void onResult(Void param) {
                    saveEffect();
                }
            };

            AlbumUtils.showOpenVipRemindDialog(this, callback, "特效", selectedTemplate == null ? null : selectedTemplate.getTitle(), selectedTemplate == null ? null : selectedTemplate.getId() + "");
        } else if (AlbumUtils.isVip()) {
            // 会员直接保存图片
            saveEffect();
        } else {
            final boolean canShareAd = selectedTemplate.getUnlockType() == 2
                    || selectedTemplate.getUnlockType() == 4; // 是否可以广告与分享
            boolean canSingleBuy = selectedTemplate.getUnlockType() == 1
                    || selectedTemplate.getUnlockType() == 2;

            // 如果是可以单次购买的券类型，则需要加载券信息
            if (canSingleBuy) {
                // The dialog opens whether or not the coupon request succeeds; on failure it is
                // shown without coupon data.
                AlbumNetUtil.requestUnlockCoupon(this, "10", new RequestCallback<UnlockCouponEntity>() {
                    @Override
                    public void onSuccess(UnlockCouponEntity couponEntity) {
                        showUnlockDialog(canShareAd, couponEntity);
                    }

                    @Override
                    public void onFailure(int statusCode, Throwable t) {
                        showUnlockDialog(canShareAd, null);
                    }
                });
            } else {
                showUnlockDialog(canShareAd, null);
            }
        }
    }

    /**
     * True only with specified data and an entity of the young or old type, plus, for gender 0 or
     * 1, at least three templates in that gender's list. Any other gender skips the count check.
     */
    private boolean canUseTemplates() {
        if (specifiedData == null) return false;
        List<EffectsEntity.AgeTemplate> womanTemplates = specifiedData.getAgeTemplateWomanList();
        List<EffectsEntity.AgeTemplate> manTemplates = specifiedData.getAgeTemplateManList();

        // 对应性别至少需要三个模板
        boolean hasTemplates = true;

        if (genderType == 0) {
            hasTemplates = womanTemplates != null && womanTemplates.size() >= 3;
        } else if (genderType == 1) {
            hasTemplates = manTemplates != null && manTemplates.size() >= 3;
        }

        hasTemplates &= entity != null
                && ("年轻特效".equals(entity.getTypeIdentification())
                || "变老特效".equals(entity.getTypeIdentification()));

        return hasTemplates;
    }

    /**
     * Starts this screen with all six extras and does nothing for a null context. parseIntent uses
     * templateBean as the selection only when it is an AgeTemplate.
     */
    public static void launch(Context context, String imagePath, EffectsEntity.SpecifiedDataBean.EffectTemplateBean templateBean, EffectsEntity entity, String originUrl, EffectsEntity.SpecifiedDataBean specifiedData, int gender) {
        if (context != null) {
            Intent intent = new Intent(context, AgeChangeEditActivity.class);
            intent.putExtra(EXTRA_IMAGE_PATH, imagePath);
            intent.putExtra(EXTRA_TEMPLATE, templateBean);
            intent.putExtra(EXTRA_ENTITY, entity);
            intent.putExtra(EXTRA_ORIGIN_URL, originUrl);
            intent.putExtra(EXTRA_SPECIFIED_DATA, specifiedData);
            intent.putExtra(EXTRA_GENDER, gender);
            context.startActivity(intent);
        }
    }

    /**
     * Observer for the saved file path: success passes it to postFileSaved, and an error shows a
     * failure toast and closes the saving dialog.
     */
    @Override
    public Observer<String> observeResult() {
        return new BaseObserver<String>() {
            @Override
            public void onNext(String s) {
                postFileSaved(s);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                ToastUtil.showToast(AgeChangeEditActivity.this, "保存失败");
                dismissSavingDialog();
            }
        };
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results without data are not forwarded to the unlock helper.
        if (effectHelper != null && data != null) {
            effectHelper.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Opens the saving screen with the ad slot, file path, effect type and selected template.
     */
    @Override
    public void onImageSaved(String resultPath, AdSlot2 adSlot) {
        EffectSavingActivity.start(this, adSlot, resultPath, entity.getTypeIdentification(), selectedTemplate);
    }

    /**
     * 加载目标模板
     */
    private void loadTemplate(EffectsEntity.SpecifiedDataBean.EffectTemplateBean templateBean) {
        // Starts unlocking through the helper, and the listener set in initPreviewViews handles
        // success by moving on to EffectsScanActivity. It does nothing before initPreviewViews
        // creates the helper.
        if (effectHelper != null) {
            effectHelper.requestUnlock(entity, specifiedData, templateBean);
        }
    }

    /**
     * True from initData on; onNewIntent clears it so the next parseIntent animates the change and
     * refreshes the grid and titles.
     */
    private boolean initialized;

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Cleared before parsing so the new intent's selection is shown with a fade instead of a
        // jump.
        initialized = false;
        parseIntent(intent);
    }

    /**
     * Handles three states. A checked toggle is unchecked and the watermark shows again. An
     * unchecked toggle after an earlier unlock is checked again with no dialog. Otherwise the
     * unlock flow starts. The logged state comes from the value before the click, so a checked
     * toggle logs an uncheck.
     */
    @OnClick(R.id.ly_ace_remove_watermark)
    @Optional
    public void onRemoveWatermarkClicked(View v) {
        boolean checked = mLyRemoveWatermark.isChecked();
        if (checked) {
            // 已勾选
            mLyRemoveWatermark.setButtonChecked(false);
            ViewKt.setVisible(mIvWatermark);
        } else if (watermarkRemoved) {
            // 已经去除水印
            if (mLyRemoveWatermark != null) mLyRemoveWatermark.setButtonChecked(true);
            ViewKt.makeInvisible(mIvWatermark);
        } else {
            // 未勾选
            showWatermarkUnlockDialog();
        }

        EventTracker.onEventInternal("年轻特效功能页点击去水印", this,
                "young_effect_preview_page_watermark_click", "state", checked ? "取消勾选" : "勾选"
        );
    }

    /**
     * VIP users get the watermark removed at once; non-VIP users and failed status queries get the
     * unlock dialog, whose result is stored in watermarkRemoved so one unlock lets later clicks
     * toggle freely.
     */
    private void showWatermarkUnlockDialog() {
        AlbumUtils.queryVipStatus(new RequestCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean isVip) {
                if (isVip) { // 会员
                    watermarkRemoved = true;
                    mLyRemoveWatermark.setButtonChecked(true);
                    ViewKt.makeInvisible(mIvWatermark);
                } else { // 非会员
                    showDialog();
                }
            }

            @Override
            public void onFailure(int code, Throwable e) {
                showDialog();
            }

            private void showDialog() {
                UnlockDialogFragment fragment = UnlockDialogFragment.newInstance();
                fragment.setAdCodes(AdPlacementIds.EFFECTS_WATERMARK_IDS)
                        .setTitle("开通VIP会员,享受多重特权")
                        .setSourceTag("免费去水印")
                        .setExtraInfo("无水印等多重特权")
                        .setVipUnlockArgs(selectedTemplate == null ? null : selectedTemplate.getTitle(), "特效")
                        .setActionListener(new UnlockDialogFragment.UnlockActionListener() {
                            @Override
                            public void onCancel() {
                                EventTracker.onEventInternal("放弃按钮点击", AgeChangeEditActivity.this, "abandon_btn_click", "page_name", "特效");
                            }

                            @Override
                            public void onResumed() {
                                EventTracker.onEvent(AgeChangeEditActivity.this, "payment_popup_show", "feature_name", "特效");
                            }

                            @Override
                            public void onVipUnlock() {
                                // The VIP page is started with the fragment's own launcher rather
                                // than through UnlockActions.
                                VipActivity3.startForResult(AgeChangeEditActivity.this, fragment.getVipLauncher(), "特效", "特效");
                            }

                            @Override
                            public void onAdUnlock() {
                                UnlockActions.onAdUnlock(this);
                            }


                            public void onShareClick() {
                                UnlockActions.onShareClick(this);
                            }

                            @Override
                            public void onBuy() {
                                UnlockActions.onBuy(this);
                            }

                            @Override
                            public void onClose() {
                                UnlockActions.onClose(this);
                            }
                        })
                        .setUnlockListener(new UnlockDialogFragment.UnlockResultListener() {
                            @Override
                            public void onUnlocked(boolean unlocked) {
                                watermarkRemoved = unlocked;
                                if (mLyRemoveWatermark != null) {
                                    if (unlocked) {
                                        mLyRemoveWatermark.setButtonChecked(true);
                                        ViewKt.makeInvisible(mIvWatermark);
                                    } else {
                                        mLyRemoveWatermark.setButtonChecked(false);
                                    }
                                }
                            }
                        })
                        .showSafely(AgeChangeEditActivity.this);
            }
        });
    }

    /**
     * Logs the preview page view for the effect type, then brings the slider and stack back in
     * line with the selection each time the screen resumes.
     */
    @Override
    protected void onResume() {
        super.onResume();

        // 预览交互
        String typeIdentification = null;
        if (entity != null) {
            typeIdentification = entity.getTypeIdentification();
        }
        if ("年轻特效".equals(typeIdentification)) {
            EventTracker.onEventInternal("年轻特效功能页展示", this, "young_effect_preview_page_show");

        } else if ("变老特效".equals(typeIdentification)) {
            EventTracker.onEventInternal("变老特效功能页展示", this, "old_effect_preview_page_show");
        }

        updateSeekBarProgress();
    }

    /**
     * Cancel closes the screen. Save starts checkUnlockAndSave, then logs the selected index as an
     * age option, null when the selection is not in the list; the log runs as soon as the check
     * starts, not after saving ends.
     */
    @OnClick({R.id.tv_ace_cancel, R.id.tv_ace_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_ace_cancel: {
                finish();
                EventTracker.onEventInternal("年轻特效功能页点击取消", this, "young_effect_preview_page_cancel_click");
                break;
            }
            case R.id.tv_ace_save: {
                UmengAnalyticsProxy.addUmengTags(this, "完成了特效功能的用户");
                checkUnlockAndSave();

                int index = ageTemplates.indexOf(selectedTemplate);
                String ageOption = null;
                switch (index) {
                    case 0: {
                        ageOption = "原图";
                        break;
                    }
                    case 1: {
                        ageOption = "岁数一";
                        break;
                    }
                    case 2: {
                        ageOption = "岁数二";
                        break;
                    }
                    case 3: {
                        ageOption = "岁数三";
                        break;
                    }
                }

                String typeIdentification = null;
                if (entity != null) {
                    typeIdentification = entity.getTypeIdentification();
                }
                if ("年轻特效".equals(typeIdentification)) {
                    EventTracker.onEventInternal("年轻特效功能页点击保存", this, "young_effect_preview_page_save_click", "age_option",  ageOption);
                } else if ("变老特效".equals(typeIdentification)) {
                    EventTracker.onEventInternal("变老特效功能页点击保存", this, "old_effect_preview_page_save_click", "age_option",  ageOption);
                }

                break;
            }
        }
    }

}
