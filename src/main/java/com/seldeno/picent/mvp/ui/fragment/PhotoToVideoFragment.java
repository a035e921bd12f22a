/*
 * Shows a screen of video template categories, one tab and list page per category, with entry
 * icons for the task center, a promotional activity, search, frames, cutout and face change.
 * initData builds a FragmentPagerAdapter over fragmentList and titleList, links the ViewPager to
 * the SlidingTabLayout and asks the presenter to load the categories. The observer returned by
 * createSortObserver drives the StateView2 states and, on non-empty data, has updateSortTabs
 * rebuild both lists and restyle the tabs. EventBus events bring in the activity entity, which
 * shows the activity icon and may start a repeating shake timer, and user-info refreshes, which
 * re-run the VIP hook and task-center visibility. The shake animation and timer are released when
 * the activity icon is clicked and again in onDestroy.
 */
package com.seldeno.picent.mvp.ui.fragment;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Optional;

import com.seldeno.next.common.commonutils.SpUtils;
import com.seldeno.picent.R;
import com.seldeno.picent.app.AdPlacementIds;
import com.seldeno.picent.app.AppGlobals;
import com.seldeno.picent.app.base.BaseObserver;
import com.seldeno.picent.app.utils.AdUtil;
import com.seldeno.picent.app.utils.AlbumUtils;
import com.seldeno.picent.app.utils.DebugLog;
import com.seldeno.picent.app.utils.EventTracker;
import com.seldeno.picent.app.utils.RepeatClickUtils;
import com.seldeno.picent.app.utils.TraceTimeUtils;
import com.seldeno.picent.app.utils.UmengAnalyticsProxy;
import com.seldeno.picent.app.view.ViewKt;
import com.seldeno.picent.di.component.DaggerPhotoToVideoComponent;
import com.seldeno.picent.contract.PhotoToVideoSortContract;
import com.seldeno.picent.kt.ext.ViewExtKt;
import com.seldeno.picent.mvp.model.entity.ActivityEntity;
import com.seldeno.picent.mvp.model.entity.CommonConfigEntity;
import com.seldeno.picent.mvp.model.entity.PhotoToVideoSortEntity;
import com.seldeno.picent.mvp.model.entity.UserInfoEntity;
import com.seldeno.picent.mvp.presenter.PhotoToVideoPresenter;
import com.seldeno.picent.mvp.ui.activity.ActivitiesActivity;
import com.seldeno.picent.mvp.ui.activity.CutoutActivity;
import com.seldeno.picent.mvp.ui.activity.EffectActivity;
import com.seldeno.picent.mvp.ui.activity.FrameActivity;
import com.seldeno.picent.mvp.ui.activity.SearchActivity;
import com.seldeno.picent.mvp.ui.widget.FrameAnimation;
import com.seldeno.picent.mvp.ui.widget.StateView2;
import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.core.Builder;
import com.app.hubert.guide.core.Controller;
import com.app.hubert.guide.core.GuideLayout;
import com.app.hubert.guide.listener.OnLayoutInflatedListener;
import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighlightOptions;
import com.bumptech.glide.Glide;
import com.flyco.tablayout.SlidingTabLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.jess.arms.di.component.AppComponent;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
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

import org.simple.eventbus.Subscriber;

public class PhotoToVideoFragment extends BaseAlbumFragment2<PhotoToVideoPresenter> implements PhotoToVideoSortContract.View2, FragmentTagMatcher {


    /**
     * Key under which newInstance stores its boolean and from which onCreate reads it back into
     * isNotTabMode.
     */
    private static final String PARAM_IS_TAB_MODE = "param1";
    @BindView(R.id.iv_task_center)

    ImageView mIvTaskCenter;
    @BindView(R.id.tabLayout)
    SlidingTabLayout mTabLayout;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    @BindView(R.id.viewHeaderHasChangeFace)
    View mViewHeaderHasChangeFace;
    @BindView(R.id.viewHeaderNoChangeFace)
    View mViewHeaderNoChangeFace;
    @BindView(R.id.stateView)
    StateView2 mStateView;
    @BindView(R.id.iv_recommend_logo)
    ImageView iv_recommend;
    @BindView(R.id.iv_video_edit)
    ImageView ivVideoEdit;

    @BindView(R.id.iv_change_face2_lay)
    View iv_change_face2_lay;

    @BindView(R.id.iv_change_face2_view)
    View iv_change_face2_view;
    @BindView(R.id.iv_activity)
    ImageView mIvActivity;
    @BindView(R.id.iv_back)
    View mIvBack;

    /**
     * Set to true only after a non-empty category list has been turned into tabs; a null, empty or
     * failed load leaves it unchanged.
     */
    private boolean hasLoadedSorts;
    /**
     * Right padding of the last tab title as first read by updateTabStyle, cached so later calls
     * add the 8dp extra to that value instead of to an already padded one.
     */
    private int tabPaddingRight;
    /**
     * Last entity received by onActivityLoaded, null included; onActivityClick does nothing while
     * it is null.
     */
    private ActivityEntity activityEntity;
    /**
     * Handle of the repeating shake timer, captured in onSubscribe so releaseActivityResources can
     * stop an interval that otherwise never ends.
     */
    private Disposable activityBlinkDisposable;

    List<Fragment> fragmentList = new ArrayList<>(); ///< 每一个Tab对应的多个fragment
    List<String> titleList = new ArrayList<>(); ///< tab的标题

    /**
     * Read from the fragment arguments in onCreate; when true, the back button is shown, the
     * cutout entry closes this screen after launching, and onResume reports show_type as the
     * non-tab value.
     */
    private boolean isNotTabMode = false;
    /**
     * Built once in initData; its pages come from fragmentList and titleList, so it must exist
     * before updateSortTabs calls notifyDataSetChanged.
     */
    FragmentPagerAdapter pagerAdapter;

    /**
     * Swings the activity icon between -10 and 10 degrees around a pivot at half its width and 80%
     * of its height, reversing every 150 ms. The infinite repeat is cut short by the listener, so
     * each call moves the icon for about 600 ms: the first run plus three repeats.
     */
    private void startActivityIconShake() {
        Animation animation = new RotateAnimation(-10, 10, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.8f);
        animation.setDuration(150);
        animation.setFillAfter(false);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.REVERSE);
        animation.setInterpolator(new AccelerateDecelerateInterpolator());

        // 监听 重复次数, 达到指定次数, 停止动画
        final int[] repeatCount = {0}; // 内部类限制
        // The counter is a one-element array because the anonymous listener can only capture
        // effectively final locals; the array reference stays final while its element changes.
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                ++repeatCount[0];
                // Counts 1, 2 and 3 let the animation continue; at 4 it is cancelled as that
                // repeat begins, ending this shake until the timer starts a new one.
                if (repeatCount[0] % 4 == 0) {
                    animation.cancel();
                }
            }
        });

        // This method runs from the timer callbacks as well as from setup, so the view is checked
        // before each start.
        if (mIvActivity != null) {
            mIvActivity.startAnimation(animation);
        }
    }

    /*
     * 刷新任务中心入口显示.
     */
    private void updateTaskCenterVisibility() {
        // Either flag hides the entry; it is shown only when both are false. Called from initData
        // and again on each user-info refresh.
        if (AlbumUtils.isTaskCenterHidden() || AlbumUtils.isTaskCenterOff()) {
            ViewExtKt.gone(mIvTaskCenter);
        } else {
            ViewExtKt.visible(mIvTaskCenter);
        }
    }

    /**
     * Makes the activity icon visible, then grows it from zero to full size around its centre over
     * 400 ms.
     */
    private void showActivityIconEntrance() {
        ViewKt.setVisible(mIvActivity);

        ScaleAnimation scaleAnimation = new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(400);
        mIvActivity.startAnimation(scaleAnimation);
    }

    /**
     * Shows a guide over the first item of the first tab's list. It needs the tabs loaded, since
     * getItem(0) reads fragmentList directly, and the first page must be a
     * PhotoToVideoListFragment whose RecyclerView already exists; otherwise it logs and returns.
     */
    private void showGuidePage(){
        if (getHostActivity() != null && (getHostActivity().isFinishing() || getHostActivity().isDestroyed())) {
            DebugLog.logWarning("[PhotoToVideoFragment:250]:[showGuidePage]---> 页面关闭了", "");
            return;
        }

        Fragment firstFragment = pagerAdapter.getItem(0);
        if (!(firstFragment instanceof PhotoToVideoListFragment)) {
            DebugLog.logWarning("[PhotoToVideoFragment:255]:[showGuidePage]---> fragment转换错误", "");
            return;
        }
        PhotoToVideoListFragment listFragment = (PhotoToVideoListFragment) firstFragment;
        RecyclerView recyclerView = listFragment.getRecyclerView();
        if (recyclerView == null) {
            DebugLog.logWarning("[PhotoToVideoFragment:261]:[showGuidePage]---> recyclerView为null", "");
            return;
        }

        // Item views exist only after the RecyclerView lays out its adapter data, so the work
        // waits for a global layout in which the layout manager has children.
        recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (layoutManager == null) {
                    DebugLog.logWarning("[PhotoToVideoFragment:266]:[showGuidePage]---> layoutManager为null", "");
                    return;
                }

                // 先等item填充完成
                if (layoutManager.getChildCount() == 0) {
                    // A layout pass with no children keeps the listener registered so a later pass
                    // can try again.
                    return;
                }
                // Removed before the remaining checks, so the listener does its work at most once;
                // if position 0 has no view at this point, there is no retry.
                recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                View firstVisibleItemView = layoutManager.findViewByPosition(0);
                if (firstVisibleItemView == null) {
                    DebugLog.logWarning("[PhotoToVideoFragment:266]:[showGuidePage]---> 第一个itemView为null", "");
                    return;
                }

                HighlightOptions guidePageOption = new HighlightOptions.Builder().setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        // remove() and onOpenVideoTemplate(1) run only when the click comes from a
                        // GuideLayout. The click is reported to Sensors in every case.
                        if (v instanceof GuideLayout) {
                            ((GuideLayout) v).remove();
                            listFragment.onOpenVideoTemplate(1);
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                }).build();

                // 通过 post 延后显示新手引导
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        // The page is built inside the posted Runnable, after the current layout
                        // pass finishes. setEverywhereCancelable(false) keeps taps outside the
                        // highlight from closing the guide, leaving the highlight's click listener
                        // as the way through it.
                        GuidePage firstPage = GuidePage.newInstance()
                                .addHighLightWithOptions(firstVisibleItemView, guidePageOption)
                                .setEverywhereCancelable(false)
                                .setLayoutRes(R.layout.layout_guide_photo_to_video_list)
                                .setOnLayoutInflatedListener(new OnLayoutInflatedListener() {
                                    @Override
                                    public void onLayoutInflated(View view, Controller controller) {
                                    }
                                });
                        // The label keys NewbieGuide's show count; with setShowCounts(1) and
                        // alwaysShow(false) the guide is shown at most once under that label.
                        Builder guideBuilder = NewbieGuide.with(PhotoToVideoFragment.this)
                                .setLabel("guide_photo_to_video_template")
                                .setShowCounts(1)
                                .alwaysShow(false)
                                .addGuidePage(firstPage);
                        // The decor view is passed only when a host window exists; otherwise anchor()
                        // is not called.
                        if (PhotoToVideoFragment.this.getHostActivity() != null && PhotoToVideoFragment.this.getHostActivity().getWindow() != null) {
                            guideBuilder.anchor(PhotoToVideoFragment.this.getHostActivity().getWindow().getDecorView());
                        }
                        guideBuilder.show();
                    }
                });
            }
        });
    }

    /**
     * Shakes the icon once on subscription and again on each 1100 ms tick. A shake lasts about 600
     * ms, so the icon moves, rests for roughly 500 ms and moves again until
     * activityBlinkDisposable is disposed. Ticks reach the observer on the main thread through
     * observeOn, where view animations must start.
     */
    private void startActivityBlinkTimer() {
        Observable.interval(1100, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        activityBlinkDisposable = d;
                        startActivityIconShake();
                    }

                    @Override
                    public void onNext(Long aLong) {
                        startActivityIconShake();
                    }
                });
    }

    /**
     * Returns the video search hint from the global common config, or null when the config or its
     * search controller is absent; search passes the result on unchanged.
     */
    private String getVideoSearchHint() {
        if (AppGlobals.commonConfig != null) {
            CommonConfigEntity.SearchController controller = AppGlobals.commonConfig.getSearchController();
            if (controller != null) {
                return controller.getVideoHint();
            }
        }

        return null;
    }

    /**
     * Hands the ten task_center_100 to task_center_109 frames to a FrameAnimation on the
     * task-center icon with the arguments 100 and true; its listener only logs when the animation
     * ends.
     */
    private void startTaskCenterFrameAnimation(){
        final int[] drawables = new int[]{R.drawable.task_center_100, R.drawable.task_center_101,
                R.drawable.task_center_102, R.drawable.task_center_103, R.drawable.task_center_104, R.drawable.task_center_105,
                R.drawable.task_center_106, R.drawable.task_center_107, R.drawable.task_center_108, R.drawable.task_center_109};
        new FrameAnimation(mIvTaskCenter,drawables,100,true)
                .setAnimationListener(new FrameAnimation.AnimationListener() {
                    @Override
                    public void onAnimationStart() {
                    }

                    @Override
                    public void onAnimationEnd() {
                        Logger.info("FrameAnimation end");
                    }

                    @Override
                    public void onAnimationRepeat() {
                    }
                });

    }

    /**
     * 根据选中 Tab, 修改 字体样式
     *
     * @param checkPosition 所选中 Tab 的索引
     */
    private void updateTabStyle(int checkPosition) {

        // Before SlidingTabLayout has built any child, the call does nothing.
        if (null == mTabLayout || mTabLayout.getChildCount() == 0){
            return;
        }

        // The tabs sit in the layout's first child, one child view per tab, each expected to hold
        // a tv_tab_title TextView; views without one are skipped.
        ViewGroup tabStrip = (ViewGroup) mTabLayout.getChildAt(0);
        if (tabStrip == null) {
            return;
        }

        int childCount = tabStrip.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View tabView = tabStrip.getChildAt(i);
            if (tabView == null) {
                continue;
            }

            TextView tabTitle = tabView.findViewById(R.id.tv_tab_title);
            if (tabTitle == null) {
                continue;
            }

            // The selected tab is bold at 18dp and every other tab regular at 17dp, so after each
            // call only one tab stands out.
            if (i == checkPosition) {
                tabTitle.setTypeface(Typeface.DEFAULT_BOLD);
                tabTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
            } else {
                tabTitle.setTypeface(Typeface.DEFAULT);
                tabTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
            }

            // 为最后一个 TabView 设置向右的额外边距
            if (i == childCount - 1) {
                // Worked example: on a 3x screen the extra is 24px; if the last title starts with
                // 12px of right padding, that 12 is cached and every call sets 12 + 24 = 36px
                // rather than 36, then 60, and so on.
                int extraPadding = (int) com.jess.arms.utils.DeviceUtils.dpToPixel(tabTitle.getContext(), 8f);

                if (tabPaddingRight == 0) {
                    tabPaddingRight = tabTitle.getPaddingRight();
                }
                tabTitle.setPadding(tabTitle.getPaddingLeft(), tabTitle.getPaddingTop(), tabPaddingRight + extraPadding, tabTitle.getPaddingBottom());
            }
        }
        Logger.info("[updateTabStyle] [设置完成!]");
    }



    /**
     * Stores the flag in the arguments so it survives re-creation of the fragment; onCreate reads
     * it back.
     */
    public static PhotoToVideoFragment newInstance(boolean isTabMode) {
        PhotoToVideoFragment fragment = new PhotoToVideoFragment();
        Bundle args = new Bundle();

        args.putBoolean(PARAM_IS_TAB_MODE, isTabMode);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public boolean matchesTag(String tag) {
        // The comparison ignores case, so "photoToVideo" or "PHOTOTOVIDEO" also match.
        return "PhotoToVideo".equalsIgnoreCase(tag) ;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_photo_to_video;
    }


    @Override
    public void initData(@Nullable Bundle savedInstanceState) {

        // Always starts with the change-face header variant visible and the other one gone.
        mViewHeaderHasChangeFace.setVisibility(View.VISIBLE);
        mViewHeaderNoChangeFace.setVisibility(View.GONE);
        // The second change-face entry and its container are hidden unless the replace-album
        // switch is off.
        if (!AlbumUtils.isReplaceAlbumSwitchOff()) {
            ViewExtKt.gone(iv_change_face2_lay);
            ViewExtKt.gone(iv_change_face2_view);
        }

        // 刷新任务中心入口显示.
        updateTaskCenterVisibility();
        startTaskCenterFrameAnimation();

        // Each startTrace call marks a named point of this method for TraceTimeUtils.
        TraceTimeUtils.startTrace("PhotoToVideoFragment initData start");
        TraceTimeUtils.startTrace("PhotoToVideoFragment initData start 1");
        // The adapter reads the two lists on every call, so it has no pages until updateSortTabs
        // fills them and notifies it; getItem and getPageTitle rely on both lists having the same
        // length.
        pagerAdapter = new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public int getCount() {
                return fragmentList.size();
            }

            @Override
            public Fragment getItem(int position) {
                return fragmentList.get(position);
            }

            @Nullable
            @Override
            public CharSequence getPageTitle(int position) {
                return titleList.get(position);
            }
        };
        mViewPager.setAdapter(pagerAdapter);

        mTabLayout.setViewPager(mViewPager);
        // Swipes and tab taps both restyle the titles; only a page change reports the switch to
        // Umeng.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                updateTabStyle(position);

                UmengAnalyticsProxy.trackEvent(getContext(), "template_list_switch_page");
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        mTabLayout.setOnTabSelectListener(new com.flyco.tablayout.listener.OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                updateTabStyle(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        // 状态切换
        mStateView.setOnButtonClickListener(new StateView2.OnViewClickListener() {
            @Override
            public void onClick(int type) {
                // A retry from the state view repeats the initial load: a network type other than
                // 0 requests loadSorts(true), type 0 requests loadSorts(false).
                if (com.jess.arms.utils.DeviceUtils.getNetworkType(mContext) != 0) {
                    mPresenter.loadSorts(true);
                } else {
                    mPresenter.loadSorts(false);
                }
            }
        });
        // The first load starts as soon as the views are wired; its results come back through the
        // observer from createSortObserver.
        if (com.jess.arms.utils.DeviceUtils.getNetworkType(mContext) != 0) {
            mPresenter.loadSorts(true);
        } else {
            mPresenter.loadSorts(false);
        }

        if (isNotTabMode) {
            ViewKt.setVisible(mIvBack);
        } else {
            ViewKt.makeGone(mIvBack);
        }

        TraceTimeUtils.startTrace("PhotoToVideoFragment initData start 2");

        // Requests the ad configuration for the RESERVED_AD_SLOT_H placement with the host
        // activity.
        AdUtil.loadAdConfigList(getHostActivity(), AdPlacementIds.RESERVED_AD_SLOT_H);

        // Gives onVipStateChanged an initial value from AlbumUtils before any user-info event
        // arrives.
        onVipStateChanged(AlbumUtils.isShowVipAds());

        TraceTimeUtils.startTrace("PhotoToVideoFragment initData end");

    }

    /**
     * Replaces all tabs: both lists are cleared and refilled in step, one title and one
     * PhotoToVideoListFragment per category, made with the category id and its index. For example,
     * three categories give three pages and an offscreen limit of 3, so every page stays loaded;
     * an empty list leaves the old limit in place. It ends by styling tab 0 as selected.
     */
    public void updateSortTabs(List<PhotoToVideoSortEntity> data) {
        titleList.clear();
        fragmentList.clear();

        for (int i = 0; i < data.size(); i++) {
            titleList.add(data.get(i).getName());
            fragmentList.add(PhotoToVideoListFragment.newInstanceWithSort(data.get(i).getId(), i));
        }
        // The pager and the tab layout are both notified after the lists change, so page titles
        // and pages match.
        pagerAdapter.notifyDataSetChanged();

        mTabLayout.notifyDataSetChanged();
        if (data.size() != 0) {
            mViewPager.setOffscreenPageLimit(data.size());
        }
        updateTabStyle(0);
    }

    /*
     * 创建视频分类tab数据回调
     */
    @Override
    public Observer<List<PhotoToVideoSortEntity>> createSortObserver() {
        // Every callback except onSubscribe returns early once the host activity is missing,
        // finishing or destroyed, so late results do not touch a closed screen.
        return new BaseObserver<List<PhotoToVideoSortEntity>>() {
            @Override
            public void onNext(List<PhotoToVideoSortEntity> data) {
                super.onNext(data);
                Activity activity = getHostActivity();
                if (activity == null) {
                    return;
                }
                if (activity.isFinishing()) {
                    return;
                }
                if (activity.isDestroyed()) {
                    return;
                }

                // Null or empty data sets state type 3 and keeps the current tabs; only non-empty
                // data sets 100 and rebuilds them.
                if (data == null || data.isEmpty()) {
                    mStateView.setStateType(3);
                    return;
                }
                mStateView.setStateType(100);

                updateSortTabs(data);
                hasLoadedSorts = true;
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                Activity activity = getHostActivity();
                if (activity == null) {
                    return;
                }
                if (activity.isFinishing()) {
                    return;
                }
                if (activity.isDestroyed()) {
                    return;
                }
                // After a failure the state type becomes 2, and the state view's button listener
                // from initData can start the load again.
                mStateView.setStateType(2);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                // 加载之前要显示loading
                if (mStateView != null) {
                    mStateView.setStateType(1);
                }
            }
        };
    }

    @OnClick(R.id.iv_task_center)
    public void jumpTaskCenter() {
        // RepeatClickUtils drops rapid repeat clicks before anything is tracked or launched.
        if (!RepeatClickUtils.canClick()) {
            return;
        }

        EventTracker.onEvent(getContext(), "task_center_entrance_click", "tab_name", "做视频");

        TaskCenterActivity.launch(getHostActivity());
    }

    /*
     * 释放活动相关的缓存和资源
     */
    public void releaseActivityResources() {
        // Both steps are guarded, so a second call does nothing more: the animation is cleared
        // only if one is set, and the timer is disposed only while it is still live.
        if (mIvActivity != null && mIvActivity.getAnimation() != null) {
            mIvActivity.clearAnimation();
        }

        if (activityBlinkDisposable != null && !activityBlinkDisposable.isDisposed()) {
            activityBlinkDisposable.dispose();
        }
    }

    @Override
    public void initImmersionBar() {
        // Uses dark status-bar text and icons, and pushes the view_status_bar view below the
        // status bar.
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0)
                .titleBarMarginTop(R.id.view_status_bar)
                .init();
    }

    @Optional
    @OnClick(R.id.iv_activity)
    public void onActivityClick() {
        // Ignores clicks while the host is gone or closing, or before any activity entity has
        // arrived.
        if (getHostActivity() == null) {
            return;
        }
        if (getHostActivity().isFinishing()) {
            return;
        }
        if (getHostActivity().isDestroyed()) {
            return;
        }
        if (activityEntity == null) {
            return;
        }

        getHostActivity().startActivity(ActivitiesActivity.createIntent(getHostActivity(), activityEntity));

        EventTracker.onEvent(getContext(), "activity_page_entrance_click", "activity_page_title", activityEntity.getPageTitle());

        // Opening the activity page stops the shake animation and its timer.
        releaseActivityResources();
    }

    /*
     * 活动数据回调
     */
    @Subscriber(tag = "TAG_ACTIVITY_LOADED")
    public void onActivityLoaded(ActivityEntity activityEntity) {
        Logger.info("onActivityLoaded start");
        // Stored before the checks, so a null or hidden entity also replaces the one
        // onActivityClick would open.
        this.activityEntity = activityEntity;
        // Any of three conditions hides the icon: no entity, the permanent entrance turned off, or
        // no entrance image.
        if (activityEntity == null || !activityEntity.isShowPermanentEntrance() || activityEntity.getPermanentEntranceImage() == null) {
            if (mIvActivity != null) {
                mIvActivity.setVisibility(View.GONE);
            }
            Logger.info("onActivityLoaded 判定失败,不展示");
            return;
        }

        // The image loads with ic_home_page_tab as placeholder while the icon pops in with the
        // scale animation.
        Glide.with(mContext)
                .load(activityEntity.getPermanentEntranceImage())
                .placeholder(R.mipmap.ic_home_page_tab)
                .into(mIvActivity);
        showActivityIconEntrance();

        // 判断是否需要闪动
        if (activityEntity.isRock()) {
            // Shakes only once per activity id: the saved id is compared ignoring case, and the
            // new id is saved as soon as shaking starts. For example, a saved "a1" and an incoming
            // "A1" count as already shaken, while an incoming "b2" shakes and replaces the record.
            String id = AlbumUtils.getLastRockActivityId(getContext());
            if (!TextUtils.isEmpty(id) && id.equalsIgnoreCase(activityEntity.getId())) {
                // 说明闪动过
                Logger.info("onActivityLoaded 当前id已晃动过");
            } else {
                startActivityBlinkTimer();
                Logger.info("onActivityLoaded 开始晃动");

                AlbumUtils.saveLastRockActivityId(getContext(), activityEntity.getId());
                Logger.info("onActivityLoaded 保存晃动记录");
            }
        } else {
            Logger.info("onActivityLoaded 不晃动");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the shake and its timer when the fragment is destroyed, after the base class
        // teardown.
        releaseActivityResources();
    }

    @Optional
    @OnClick(R.id.iv_back)
    public void onBackClick() {

        // Closes this screen through finishSelf; the button is visible only when isNotTabMode is
        // true.
        finishSelf();
    }

    @Optional
    @OnClick(R.id.iv_video_edit)
    public void onViewClicked() {

    }

    @OnClick(R.id.iv_change_face2_view)
    public void onClickChangeFace2() {
        if (!RepeatClickUtils.canClick()) {
            return;
        }
        // EffectActivity is opened with the value 3 after the repeat-click check.
        EffectActivity.start(requireContext(), 3);
    }

    @OnClick(R.id.iv_frame_view)
    public void onClickFrame() {
        if (!RepeatClickUtils.canClick()) {
            return;
        }
        EventTracker.onEvent(getContext(), "music_album_page_function_entrance_click", "function_name", "加相框");

        FrameActivity.start(mContext);
    }

    /**
     * The frame container and the frame view share one handler, and so one repeat-click check and
     * one tracking event.
     */
    @OnClick(R.id.iv_frame_lay)
    public void onClickFrame2() {
        onClickFrame();
    }

    @OnClick(R.id.iv_cutout_view)
    public void onClickCutout() {
        if (!RepeatClickUtils.canClick()) {
            return;
        }

        EventTracker.onEvent(getContext(), "music_album_page_function_entrance_click", "function_name", "换背景");

        CutoutActivity.start(mContext);

        // In non-tab mode the screen closes itself after launching the cutout page.
        if (isNotTabMode) {
            killMyself();
        }
    }

    @OnClick(R.id.iv_cutout_lay)
    public void onClickCutout2() {
        // As with the frame entry, the container delegates to the view's handler.
        onClickCutout();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the flag stays false.
        if (getArguments() != null) {
            isNotTabMode = getArguments().getBoolean(PARAM_IS_TAB_MODE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The recommend logo follows the key_personalized_recommend preference and is visible when
        // it is unset; it is read again on every resume, so a change made elsewhere shows when the
        // user returns.
        iv_recommend.setVisibility(SpUtils.getInstance().getBooleanOrDefault("key_personalized_recommend", true) ? View.VISIBLE : View.GONE);

        // 事件记录
        EventTracker.onEvent(mContext, "music_album_page_show");
        // Both show events fire on every resume, not only the first.
        EventTracker.onEvent(mContext, "music_album_template_list_show", "show_type", isNotTabMode ? "非tab" : "tab");
    }

    @OnClick(R.id.iv_action_search)
    public void search() {
        // Search opens with type 1 and a hint that may be null when no config provides one.
        String hint = getVideoSearchHint();
        SearchActivity.start(getHostActivity(), 1, hint);
    }

    @Subscriber(tag = "TAG_USER_INFO_REFRESH")
    public void userStateUpdate(Object userInfoEntity) {
        // The event payload is untyped: a UserInfoEntity supplies its own VIP flag, and any other
        // payload falls back to AlbumUtils.isShowVipAds().
        if (userInfoEntity instanceof UserInfoEntity) {
            onVipStateChanged(((UserInfoEntity) userInfoEntity).isVip());
        } else {
            onVipStateChanged(AlbumUtils.isShowVipAds());
        }

        // 刷新任务中心入口显示.
        updateTaskCenterVisibility();
    }

    /**
     * Empty hook here; it receives the VIP state from initData and from each user-info event.
     */
    protected void onVipStateChanged(boolean isVip) {
    }

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {

        // Builds the generated component from the app component with this fragment as the contract
        // view, then injects this fragment's dependencies.
        DaggerPhotoToVideoComponent //如找不到该类,请编译一下项目
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .injectPhotoToVideoFragment(this);
    }
}
