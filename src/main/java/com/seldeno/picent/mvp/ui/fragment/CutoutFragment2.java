/*
 * Drives a background-swap home screen. initData joins a ViewPager of template categories to a
 * sliding tab strip and asks the presenter to load the categories. The observer from
 * observeCategories moves the StateView through its loading, empty, ok and error states, and on
 * success calls showTemplateCategories. That method rebuilds the shared fragments and tabTitles
 * lists, with a favorites page first. An event-bus subscriber decides whether to show and shake
 * the activity icon; the shake timer's Disposable is kept in rockTimer and released on click or
 * destroy. Click handlers open photo picking, search, frames, face swap or the task center, or
 * post a main-tab switch.
 */
package com.seldeno.picent.mvp.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Optional;

import com.seldeno.picent.R;
import com.seldeno.picent.app.base.BaseObserver;
import com.seldeno.picent.app.AdPlacementIds;
import com.seldeno.picent.app.AppGlobals;
import com.seldeno.picent.app.utils.AdUtil;
import com.seldeno.picent.app.utils.AlbumUtils;
import com.seldeno.picent.app.utils.EventTracker;
import com.seldeno.picent.app.utils.TraceTimeUtils;
import com.seldeno.picent.app.utils.ToastUtil;
import com.seldeno.picent.app.utils.RepeatClickUtils;
import com.seldeno.picent.app.view.ViewKt;
import com.seldeno.picent.contract.BannerContract;
import com.seldeno.picent.di.component.DaggerCutoutComponent;
import com.seldeno.picent.kt.ext.ViewExtKt;
import com.seldeno.picent.mvp.model.entity.ActivityEntity;
import com.seldeno.picent.mvp.model.entity.BannerEntity;
import com.seldeno.picent.mvp.model.entity.CommonConfigEntity;
import com.seldeno.picent.mvp.model.entity.CutoutTemplateCategoryEntity;
import com.seldeno.picent.mvp.presenter.CutoutPresenter;
import com.seldeno.picent.mvp.ui.activity.ActivitiesActivity;
import com.seldeno.picent.mvp.ui.activity.EffectActivity;
import com.seldeno.picent.mvp.ui.activity.FrameActivity;
import com.seldeno.picent.mvp.ui.activity.SearchActivity;
import com.seldeno.picent.mvp.ui.activity.SelectPhotoForCutoutActivity;
import com.seldeno.picent.mvp.ui.widget.FrameAnimation;
import com.seldeno.picent.mvp.ui.widget.StateView;
import com.bumptech.glide.Glide;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.android.material.appbar.AppBarLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.DeviceUtils;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.Preconditions;
import com.welbetro.album.app.base.BaseAlbumFragment2;
import com.welbetro.album.ui.activity.TaskCenterActivity;

import lib.log.core.Logger;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * @description 换底
 */
public class CutoutFragment2 extends BaseAlbumFragment2<CutoutPresenter> implements BannerContract.BannerView, FragmentTagMatcher {

    /**
     * Face-swap entry; initData hides it and its companion view below when face swap is disabled
     * in AlbumUtils.
     */
    @BindView(R.id.iv_change_face2_lay)
    View iv_change_face2_lay;
    @BindView(R.id.iv_change_face2_view)
    View iv_change_face2_view;

    // 换底
    @BindView(R.id.iv_cutout_bg)
    ImageView iv_cutout_bg;

    @BindView(R.id.appbar)
    AppBarLayout mAppBarLayout;

    @BindView(R.id.iv_activity)
    ImageView mIvActivity;

    @BindView(R.id.iv_back)
    View mIvBack;

    @BindView(R.id.stateView)
    StateView mStateView;

    @BindView(R.id.tabLayout)
    SlidingTabLayout mTabLayout;

    @BindView(R.id.viewHeaderHasChangeFace)
    View mViewHeaderHasChangeFace;

    @BindView(R.id.viewHeaderNoChangeFace)
    View mViewHeaderNoChangeFace;

    @BindView(R.id.viewPager)
    ViewPager mViewPager;

    @BindView(R.id.iv_task_center)
    ImageView mIvTaskCenter;

    /**
     * 模板分类是否已加载
     */
    private boolean categoriesLoaded;

    /**
     * Right padding of the last tab title, captured on the first updateTabStyle call so later
     * calls add the margin to the first value instead of stacking it.
     */
    private int tabPadding;

    /**
     * Disposable of the shake interval started in startRockTimer; releaseAnimations disposes it.
     */
    private Disposable rockTimer;

    /**
     * Latest payload from onActivityLoaded; onActivityClick does nothing while it is null.
     */
    private ActivityEntity activityEntity;

    private BannerEntity.DataListBean bannerData;

    /**
     * Bundle key under which newInstance stores fromTab and onCreate reads it back.
     */
    private static final String ARG_FROM_TAB = "param1";

    /**
     * Parallel lists: the page and the tab title at the same index belong together, and the pager
     * adapter reads both by position, so they must always be changed together.
     */
    List<Fragment> fragments = new ArrayList<>();
    List<String> tabTitles = new ArrayList<>();

    /**
     * Stays false unless the argument says otherwise. It shows the back button, sets the show_type
     * event value in onResume, and lets onClickPhotoToVideo close the fragment.
     */
    private boolean fromTab = false;

    /**
     * Puts the flag in the arguments Bundle rather than a field, so it is still there when the
     * fragment is rebuilt from saved state.
     */
    public static CutoutFragment2 newInstance(boolean fromTab) {
        CutoutFragment2 fragment = new CutoutFragment2();
        Bundle args = new Bundle();
        args.putBoolean(ARG_FROM_TAB, fromTab);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Case-insensitive match, so "cutout" and "CUTOUT" both select this fragment.
     */
    @Override
    public boolean matchesTag(String tag) {
        return "Cutout".equalsIgnoreCase(tag);
    }

    @Override
    public void setData(@Nullable Object message) {

    }

    /**
     * Sets up the screen once its views are bound: visibility of entries, pager and tabs, the
     * first category request, the ad config, the task-center frames and the back button.
     */
    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        TraceTimeUtils.startTrace("CutoutFragment2 initData start");

        if(!AlbumUtils.isChangeFaceEnabled()) {
            ViewExtKt.gone(iv_change_face2_lay);
            ViewExtKt.gone(iv_change_face2_view);
        }

        mViewHeaderHasChangeFace.setVisibility(View.VISIBLE);
        mViewHeaderNoChangeFace.setVisibility(View.GONE);


        // 设置 adapter
        pagerAdapter = new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Nullable
            @Override
            public CharSequence getPageTitle(int position) {
                return tabTitles.get(position);
            }
        };
        // The adapter is attached before setViewPager so the tab strip can read page titles from
        // it.
        mViewPager.setAdapter(pagerAdapter);

        // 设置 TabLayout
        mTabLayout.setViewPager(mViewPager);
        // Swiping to a page restyles the tabs so the title of the new page is shown bold.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int position) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                updateTabStyle(position);

                if (tabTitles != null && position < tabTitles.size()) {
                    String tabTitle = tabTitles.get(position);
                }
            }
        });

        // Tapping a new tab changes the page and reaches onPageSelected. Tapping the selected tab
        // again fires only onTabReselect, so the style is reapplied here.
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
            }

            @Override
            public void onTabReselect(int position) {
                updateTabStyle(position);
            }
        });

        // The retry button on the state view repeats the initial category request with the same
        // network check.
        mStateView.setOnButtonClickListener(new StateView.OnButtonClickListener() {
            @Override
            public void onClick(int page) {
                if (DeviceUtils.getNetworkType(mContext) != 0) {
                    mPresenter.loadCategories(true);
                } else {
                    mPresenter.loadCategories(false);
                }
            }
        });

        // The boolean passed to the presenter is true whenever DeviceUtils reports a network type
        // other than 0.
        if (DeviceUtils.getNetworkType(mContext) != 0) {
            mPresenter.loadCategories(true);
        } else {
            mPresenter.loadCategories(false);
        }

        AdUtil.loadAdConfigList(getHostActivity(), AdPlacementIds.RESERVED_AD_SLOT_V);

        // The task-center icon follows the AlbumUtils flag each time initData runs.
        if (AlbumUtils.isTaskCenterHidden()) {
            ViewExtKt.gone(mIvTaskCenter);
        } else {
            ViewExtKt.visible(mIvTaskCenter);
        }

        mIvActivity.setVisibility(View.VISIBLE);
        mAppBarLayout.setExpanded(true);

        loadBackground();

        // 开始任务中心动画
        startTaskCenterFrames();

        // The back button is shown only when the fragment was created with fromTab set.
        if(fromTab) {
            ViewKt.setVisible(mIvBack);
        } else {
            ViewKt.makeGone(mIvBack);
        }

        TraceTimeUtils.startTrace("CutoutFragment2 initData end");
    }

    /**
     * Rocks the icon between -10 and 10 degrees around a pivot at half its width and 80% of its
     * height. Each pass takes 150 ms and REVERSE swings it back and forth. The listener cancels on
     * the 4th repeat callback, so one shake lasts about four passes, 600 ms, which ends before the
     * next 1100 ms timer tick.
     */
    private void shakeActivityIcon() {
        Animation animation = new RotateAnimation(-10, 10, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.8f);
        animation.setDuration(150);
        animation.setFillAfter(false);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.REVERSE);
        animation.setInterpolator(new AccelerateDecelerateInterpolator());

        // A one-element array so the anonymous listener can update the repeat count.
        final int[] times = {0};
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                times[0]++;
                if (times[0] % 4 == 0) {
                    animation.cancel();
                }
            }
        });
        // The timer can fire after the views are unbound, so the icon is checked before starting.
        if (mIvActivity != null) {
            mIvActivity.startAnimation(animation);
        }

    }

    /**
     * Makes the icon visible, then grows it from zero to full size around its center over 400 ms.
     */
    private void showActivityIcon() {
        ViewKt.setVisible(mIvActivity);
        ScaleAnimation animation = new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
        animation.setDuration(400);
        mIvActivity.startAnimation(animation);
    }

    /**
     * Observable.interval first emits after 1100 ms, so onSubscribe shakes once at once. Shakes
     * then fall at 0, 1100 and 2200 ms and onward until rockTimer is disposed.
     */
    private void startRockTimer() {
        Observable.interval(1100, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        rockTimer = d;
                        shakeActivityIcon();
                    }

                    @Override
                    public void onNext(Long aLong) {
                        shakeActivityIcon();
                    }
                });
    }

    /**
     * Clears both lists first, so a retry or reload replaces the tabs instead of adding to them.
     * Index 0 is always favorites and the categories follow from index 1. Only the first category
     * gets true in newSortInstance. Example: 3 categories give 4 pages, an offscreen limit of 3,
     * and page 1, the first category, selected.
     */
    public void showTemplateCategories(List<CutoutTemplateCategoryEntity> categories) {
        tabTitles.clear();
        fragments.clear();

        // 添加收藏tab
        tabTitles.add("收藏");
        fragments.add(CollectListFragment.newInstance());

        // 设置TabLayout
        if (categories != null && categories.size() > 0) {
            for (int i = 0; i < categories.size(); i++) {
                CutoutTemplateCategoryEntity categoryEntity = categories.get(i);

                tabTitles.add(categoryEntity.getName());

                fragments.add(CutoutListFragment.newSortInstance(categoryEntity, i == 0 ? true : false));
            }
        }

        // Both the pager and the tab strip are notified; without the second call the tab strip
        // would keep its old titles.
        pagerAdapter.notifyDataSetChanged();
        mTabLayout.notifyDataSetChanged();

        // 预加载分类页面
        if (categories.size() != 0) {
            mViewPager.setOffscreenPageLimit(categories.size());
        }

        // 新增收藏tab，默认选中第二个tab
        mViewPager.setCurrentItem(1);
        updateTabStyle(1);
    }

    /**
     * Walks the children of the tab strip's first child, its tab container. It sets the selected
     * title bold at 18dp and the rest plain at 17dp. It returns early when the strip or its
     * container is absent.
     */
    private void updateTabStyle(int position) {
        if (mTabLayout == null || mTabLayout.getChildCount() == 0) {
            return;
        }
        ViewGroup child = (ViewGroup) mTabLayout.getChildAt(0);
        if (child == null) {
            return;
        }
        int childCount = child.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = child.getChildAt(i);
            if (view == null) {
                continue;
            }
            TextView tabTitle = view.findViewById(R.id.tv_tab_title);
            if (tabTitle != null) {

                if (i == position) {
                    tabTitle.setTypeface(Typeface.DEFAULT_BOLD);
                    tabTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                } else {
                    tabTitle.setTypeface(Typeface.DEFAULT);
                    tabTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
                }

                // Only the last tab gets 8dp of extra right padding. Example: 12px captured once
                // plus 24px at 3x density gives 36px on every call, never growing.
                if (i == childCount - 1) {
                    int margin = (int) DeviceUtils.dpToPixel(tabTitle.getContext(), 8);
                    if (tabPadding == 0) {
                        tabPadding = tabTitle.getPaddingRight();
                    }
                    tabTitle.setPadding(tabTitle.getPaddingLeft(), tabTitle.getPaddingTop(), tabPadding + margin, tabTitle.getPaddingBottom());
                }

            }

        }
        Logger.debug("[updateTabStyle] [设置完成!]");
    }

    /**
     * 获取搜索框 hint
     */
    private String getSearchHint() {
        // Returns null when the global config or its search controller is missing; the value is
        // passed as-is to SearchActivity.
        if (AppGlobals.commonConfig != null) {
            CommonConfigEntity.SearchController searchController = AppGlobals.commonConfig.getSearchController();
            if (searchController != null) {
                return searchController.getCutoutHint();
            }
        }
        return null;
    }

    /**
     * On success it defers to BaseObserver. On failure it also shows a debug toast with the error
     * and logs a "失败" banner-load event.
     */
    @Override
    public Observer<BannerEntity> observeBanner() {
        return new BaseObserver<BannerEntity>() {
            @Override
            public void onNext(BannerEntity bannerEntity) {
                super.onNext(bannerEntity);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);

                ToastUtil.showDebugFragmentToast(CutoutFragment2.this, "请求banner接口错误:" + e.toString());
                EventTracker.onEventWithFragment("首页banner加载结果", CutoutFragment2.this,
                        "home_banner_load_result", "banner_load_result", "失败");
            }
        };
    }

    /**
     * Shows the loading state on subscribe. A null or empty list gives the empty state; otherwise
     * the tabs are built. The host-activity checks skip UI updates once the activity is gone or
     * closing.
     */
    @Override
    public Observer<List<CutoutTemplateCategoryEntity>> observeCategories() {
        return new BaseObserver<List<CutoutTemplateCategoryEntity>>() {
            @Override
            public void onNext(List<CutoutTemplateCategoryEntity> cutoutTemplateCategoryEntities) {
                super.onNext(cutoutTemplateCategoryEntities);

                Activity activity = getHostActivity();
                if (activity == null) return;
                if (activity.isFinishing()) return;
                if (activity.isDestroyed()) return;

                if (cutoutTemplateCategoryEntities == null || cutoutTemplateCategoryEntities.isEmpty()) {
                    mStateView.setStateEmpty();
                } else {
                    mStateView.setStateOk();
                    showTemplateCategories(cutoutTemplateCategoryEntities);
                    // Set only after a non-empty list was shown; empty results and errors leave it
                    // unchanged.
                    categoriesLoaded = true;
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                Activity activity = getHostActivity();
                if (activity == null) return;
                if (activity.isFinishing()) return;
                if (activity.isDestroyed()) return;
                if (mStateView != null) {
                    mStateView.setStateError();
                }

            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                if (mStateView != null) {
                    mStateView.setStateLoading();
                }
            }
        };
    }

    /**
     * Does nothing until an activity payload has arrived. Otherwise it opens the activity page,
     * logs the page title, and stops the shake timer and icon animation.
     */
    @Optional
    @OnClick(R.id.iv_activity)
    public void onActivityClick() {
        if (getHostActivity() == null) return;
        if (getHostActivity().isFinishing()) return;
        if (getHostActivity().isDestroyed()) return;

        if (activityEntity != null) {
            getHostActivity().startActivity(ActivitiesActivity.createIntent(getHostActivity(), activityEntity));
            EventTracker.onEvent(getContext(), "activity_page_entrance_click", "activity_page_title", activityEntity.getPageTitle());

            // 释放动画
            releaseAnimations();
        }
    }

    @Optional
    @OnClick(R.id.iv_back)
    public void onBackClick() {
        finishSelf();
    }

    // 请求活动接口完成回调
    @Subscriber(tag = "TAG_ACTIVITY_LOADED")
    public void onActivityLoaded(ActivityEntity activityEntity) {
        Logger.debug("onActivityLoaded start");
        this.activityEntity = activityEntity;

        boolean canShowActivity = false;
        if (activityEntity != null) {
            // 可以显示活动，且常驻入口图不为空
            if (activityEntity.isShowPermanentEntrance() && activityEntity.getPermanentEntranceImage() != null) {
                canShowActivity = true;
            }
        }
        if (canShowActivity) {
            // 显示活动图标
            showActivityIcon();
            // 显示摇一摇动画
            if (activityEntity.isRock()) {
                String id = AlbumUtils.getRockedActivityId(getContext());
                // 之前摇晃过
                if (!TextUtils.isEmpty(id) && id.equalsIgnoreCase(activityEntity.getId())) {
                    Logger.debug("onActivityLoaded 当前id已晃动过");
                } else {
                    startRockTimer();
                    Logger.debug("onActivityLoaded 开始晃动");

                    AlbumUtils.saveRockedActivityId(getContext(), activityEntity.getId());
                    Logger.debug("onActivityLoaded 保存晃动记录");
                }
            } else {
                Logger.debug("onActivityLoaded 不晃动");
            }
        } else {
            if (mIvActivity != null) {
                mIvActivity.setVisibility(View.GONE);
            }
            Logger.debug("onActivityLoaded 判定失败,不展示");
        }
    }

    /**
     * 自定义换底
     */
    @OnClick(R.id.iv_cutout_bg)
    public void onCustomCutoutClicked() {
        SelectPhotoForCutoutActivity.startCustom(mContext);
        EventTracker.onEvent(mContext, "main_page_custom_banner_click");
    }

    FragmentPagerAdapter pagerAdapter;

    /**
     * Runs a ten-drawable frame animation on the task-center icon with FrameAnimation; the end
     * callback only logs.
     */
    private void startTaskCenterFrames() {
        int[] res = {R.drawable.task_center_100, R.drawable.task_center_101,
                R.drawable.task_center_102, R.drawable.task_center_103, R.drawable.task_center_104,
                R.drawable.task_center_105, R.drawable.task_center_106, R.drawable.task_center_107,
                R.drawable.task_center_108, R.drawable.task_center_109};

        new FrameAnimation(mIvTaskCenter, res, 100, true).setAnimationListener(new FrameAnimation.AnimationListener() {
            @Override
            public void onAnimationStart() {
            }

            @Override
            public void onAnimationEnd() {
                Logger.debug("FrameAnimation end");
            }

            @Override
            public void onAnimationRepeat() {
            }
        });
    }

    // 释放相关动画
    public void releaseAnimations() {
        if (mIvActivity != null && mIvActivity.getAnimation() != null) {
            mIvActivity.clearAnimation();
        }
        if (rockTimer != null && !rockTimer.isDisposed()) {
            rockTimer.dispose();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_cutout2;
    }

    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this).statusBarDarkFont(true, 0).titleBarMarginTop(R.id.view_status_bar).init();
    }

    @Override
    public void launchActivity(@NonNull Intent intent) {
        Preconditions.checkNotNull(intent);
        ArmsUtils.startActivity(intent);
    }

    public void registerEventBus() {

    }

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        DaggerCutoutComponent.builder().appComponent(appComponent).view(this).build().inject(this);
    }

    @Override
    public void showMessage(@NonNull String message) {
        Preconditions.checkNotNull(message);
        ArmsUtils.snackbarText(message);
    }

    public void unregisterEventBus() {

    }

    /**
     * Without arguments, fromTab keeps its default of false.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            fromTab = getArguments().getBoolean(ARG_FROM_TAB);
        }
    }

    /**
     * Stops the shake timer so its ticks do not keep touching a destroyed fragment's views.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        releaseAnimations();
    }

    /**
     * 检索按钮
     */
    @OnClick(R.id.tv_search)
    public void search() {
        // A null hint is passed on as-is when no search config exists.
        String searchHint = getSearchHint();
        SearchActivity.start(getHostActivity(), 0, searchHint);
    }

    /**
     * 相框
     */
    @OnClick(R.id.iv_frame_lay)
    public void onClickFrame() {
        if (!RepeatClickUtils.canClick()) {
            return;
        }
        EventTracker.onEvent(getContext(), "switch_bg_page_function_entrance_click", "function_name",
                "相框");
        FrameActivity.start(mContext);
    }

    /**
     * 相框
     */
    @OnClick(R.id.iv_frame_view)
    public void onClickFrame2() {
        onClickFrame();
    }

    /**
     * 换脸
     */
    @OnClick(R.id.iv_change_face2_lay)
    public void onClickChangeFace2() {
        if (!RepeatClickUtils.canClick()) {
            return;
        }

        EffectActivity.start(requireContext(), 4);
    }

    /**
     * 任务中心
     */
    @OnClick(R.id.iv_task_center)
    public void jumpTaskCenter() {
        if (!RepeatClickUtils.canClick()) {
            return;
        }
        EventTracker.onEvent(getContext(), "task_center_entrance_click", "tab_name", "换背景");

        TaskCenterActivity.launch(getHostActivity());
    }

    /**
     * Logs the page-show and template-list events on every resume, not only the first.
     */
    @Override
    public void onResume() {
        super.onResume();

        EventTracker.onEvent(mContext,"switch_bg_page_show");
        EventTracker.onEvent(mContext,"switch_template_list_show","show_type", fromTab ? "非tab" : "tab");
    }

    /**
     * Skips loading when the context or the banner view is missing, so an early or late call is
     * ignored.
     */
    private void loadBackground() {
        if (mContext != null && null != iv_cutout_bg) {
            Glide.with(mContext).load(R.mipmap.img_custom_background_banner_cover2).into(iv_cutout_bg);
        }
    }

    /**
     * Logs the entrance, then posts "PhotoToVideo" on TAG_CHANGE_MAIN_TAB so the main screen can
     * switch tabs. When fromTab is set it then closes this fragment.
     */
    @OnClick(R.id.iv_change_bg_lay)
    public void onClickPhotoToVideo() {
        if (!RepeatClickUtils.canClick()) {
            return;
        }

        EventTracker.onEvent(getContext(), "switch_bg_page_function_entrance_click",
                "function_name", "做视频");

        EventBus.getDefault().post("PhotoToVideo", "TAG_CHANGE_MAIN_TAB");

        if(fromTab) {
            killMyself();
        }
    }

    /**
     * Delegates, so the second entry shares the same repeat-click check, event and tab switch.
     */
    @OnClick(R.id.iv_change_bg_view)
    public void onClickPhotoToVideo2() {
        onClickPhotoToVideo();
    }

}
