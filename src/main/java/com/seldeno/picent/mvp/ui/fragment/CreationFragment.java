/*
 * Builds the creation page from four parts: fixed feature buttons that open editing screens, a tab
 * strip over a pager of template lists loaded by the presenter, a task-center button, and an
 * optional activity entrance. initData sets up the views, attaches an adapter over a shared
 * fragment list and asks the presenter for recommendations. recommendObserver shows the load state
 * in the state view. On success it sets up the tabs, fills the list with three template pages,
 * then refreshes the adapter and the tab click tracking. Event-bus subscribers react to activity
 * data and user-info changes, and activity data may start a repeating wobble timer that is
 * disposed when the entrance is clicked. The feature buttons pass a repeat-click check before
 * launching, and all but the face-merge one record an analytics event.
 */
package com.seldeno.picent.mvp.ui.fragment;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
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
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Optional;

import com.seldeno.picent.R;
import com.seldeno.picent.app.base.BaseObserver;
import com.seldeno.picent.app.push_message.handler.RecoverHandler;
import com.seldeno.picent.app.utils.AlbumUtils;
import com.seldeno.picent.app.utils.EventTracker;
import com.seldeno.picent.app.utils.ImageLoadUtils;
import com.seldeno.picent.app.utils.RepeatClickUtils;
import com.seldeno.picent.app.view.CollectionsKt;
import com.seldeno.picent.app.view.ViewKt;
import com.seldeno.picent.contract.CreationRecommendContract;
import com.seldeno.picent.di.component.DaggerCreationComponent;
import com.seldeno.picent.kt.ext.DimensionExtKt;
import com.seldeno.picent.kt.ext.ViewExtKt;
import com.seldeno.picent.mvp.model.entity.ActivityEntity;
import com.seldeno.picent.mvp.model.entity.CreationRecommendEntity;
import com.seldeno.picent.mvp.presenter.CreationPresenter;
import com.seldeno.picent.mvp.ui.activity.ActivitiesActivity;
import com.seldeno.picent.mvp.ui.activity.CutoutActivity;
import com.seldeno.picent.mvp.ui.activity.EffectActivity;
import com.seldeno.picent.mvp.ui.activity.FrameActivity;
import com.seldeno.picent.mvp.ui.activity.Photo2VideoActivity;
import com.seldeno.picent.mvp.ui.activity.SelectMultiPhotoForPuzzleActivity;
import com.seldeno.picent.mvp.ui.widget.FrameAnimation;
import com.seldeno.picent.mvp.ui.widget.StateView;
import com.bumptech.glide.Glide;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.gyf.immersionbar.ImmersionBar;
import com.jess.arms.di.component.AppComponent;
import com.welbetro.album.app.base.BaseAlbumFragment2;
import com.welbetro.album.ui.activity.TaskCenterActivity;
import com.welbetro.album.ui.fragment.CutoutCreationTemplateFragment;
import com.welbetro.album.ui.fragment.FrameCreationTemplateFragment;
import com.welbetro.album.ui.fragment.VideoCreationTemplateFragment;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import lib.log.core.Logger;

import org.simple.eventbus.Subscriber;

public class CreationFragment extends BaseAlbumFragment2<CreationPresenter> implements CreationRecommendContract.CreationRecommendView, FragmentTagMatcher {

    @BindView(R.id.tab_template)
    TabLayout mTabTemplate;
    @BindView(R.id.vp_template)
    ViewPager2 mVpTemplate;
    @BindView(R.id.recommendStateView)
    StateView mRecommendStateView;
    @BindView(R.id.iv_task_center)
    ImageView taskCenterView;
    @BindView(R.id.face_merga_lay)
    ImageView face_merga_lay;
    @BindView(R.id.iv_photo_to_video)
    ImageView iv_photo_to_video;
    @BindView(R.id.hot1)
    View hot1;

    @BindView(R.id.iv_activity)
    ImageView mIvActivity;
    /**
     * Handle of the wobble timer, set in startActivityShakeTimer's onSubscribe and disposed by
     * releaseActivityResources; null until a timer has been started.
     */
    @Nullable
    private Disposable activityTimer;
    /**
     * Last entity received by onActivityLoaded, stored even when null; onActivityClick does
     * nothing while it is null.
     */
    @Nullable
    private ActivityEntity activityEntity;
    private TemplatePagerAdapter pagerAdapter;
    /**
     * The same list instance is handed to TemplatePagerAdapter, so pages appended in
     * recommendObserver become visible only after the adapter is notified.
     */
    private final List<Fragment> templateFragments = new ArrayList<>();

    public static CreationFragment newInstance() {
        return new CreationFragment();
    }

    /**
     * Plays one short wobble on the activity entrance and stops itself, so the timer can start a
     * fresh one on each tick.
     */
    private void startRotateAnimation() {
        float fromDegrees = -10.0f; // 起始角度
        float toDegrees = 10.0f; // 终止角度
        // Swings between -10 and +10 degrees around a pivot at half the width and 80% of the
        // height, so the icon rocks about a point near its bottom.
        RotateAnimation rotateAnimation = new RotateAnimation(fromDegrees, toDegrees,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.8f);
        rotateAnimation.setDuration(150);
        rotateAnimation.setFillAfter(false);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setRepeatMode(Animation.REVERSE);
        rotateAnimation.setInterpolator(new AccelerateDecelerateInterpolator());

        // 计数器，记录动画重复次数
        final int[] rotateCount = {0};

        rotateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                // Each 150 ms pass fires one repeat, so the fourth repeat comes about 600 ms after
                // the start and cancels the swing; the next 1100 ms tick starts a new one with a
                // fresh counter.
                rotateCount[0]++; // 重复次数+1
                if (rotateCount[0] % 4 == 0) { // 每重复4次取消动画
                    animation.cancel(); // 取消当前动画
                }
            }
        });

        // The view may be unbound when a timer tick arrives, so the start is skipped then.
        if (mIvActivity != null) {
            mIvActivity.startAnimation(rotateAnimation);
        }
    }


    /**
     * Hidden for long VIP users or when the pass-on switch is on, otherwise shown; it is rechecked
     * on every user-info refresh event.
     */
    private void updateTaskCenterVisibility() {
        if (AlbumUtils.isLongVip() || AlbumUtils.isPassOnSwitchOn()) {
            ViewExtKt.gone(taskCenterView);
        } else {
            ViewExtKt.visible(taskCenterView);
        }
    }

    private void showActivityEntrance() {
        ViewKt.setVisible(mIvActivity);
        // Grows the entrance from zero to full size around its centre over 400 ms.
        ScaleAnimation scaleAnimation = new ScaleAnimation(0f, 1f, 0f, 1f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(400);
        mIvActivity.startAnimation(scaleAnimation);
    }

    private void startActivityShakeTimer() {
        // Emits every 1100 ms on the io scheduler, and ticks are handled on the main thread so the
        // animation touches views safely.
        Observable.interval(1100L, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Long>() {
                    // Keeps the disposable so the timer can be stopped later, and wobbles once at
                    // once rather than waiting for the first tick.
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        activityTimer = d;
                        startRotateAnimation();
                    }

                    @Override
                    public void onNext(Long aLong) {
                        startRotateAnimation();
                    }
                });
    }

    /**
     * Builds the custom tab views and the selection styling; the tabs only appear once the pager
     * adapter has pages.
     */
    private void initTabLayout() {
        final String[] tabTitles = {"做视频", "换背景", "加相框"};
        final int[] tabIcons = {R.mipmap.ic_video2, R.mipmap.ic_background2, R.mipmap.ic_frame2};
        // autoRefresh is true, so the mediator rebuilds the tabs whenever the adapter reports a
        // data change; smooth scroll is off, so a tab tap jumps straight to its page.
        new TabLayoutMediator(
                mTabTemplate,
                mVpTemplate,
                true,
                false,
                new TabLayoutMediator.TabConfigurationStrategy() {
                    @Override
                    public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
                        View tabView = LayoutInflater.from(getHostActivity()).inflate(R.layout.layout_creation_template_tab, null);
                        TextView tv_pst_tab = tabView.findViewById(R.id.tv_pst_tab);
                        ImageView iv_pst_icon = tabView.findViewById(R.id.iv_pst_icon);
                        tab.setCustomView(tabView);
                        // Titles and icons have three entries, matching the three pages; any other
                        // position keeps the bare layout.
                        if (CollectionsKt.isIndexInRange(tabTitles, position)) {
                            tv_pst_tab.setText(tabTitles[position]);
                            iv_pst_icon.setImageResource(tabIcons[position]);
                        }
                    }
                }
        ).attach();
        mTabTemplate.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // setBackgroundTintList needs API 21, so on older devices selection styling is
                // skipped entirely.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    if (tab.getCustomView() == null) {
                        return;
                    }
                    // The selected tab gets a light blue tint and a visible indicator.
                    View layoutTab = tab.getCustomView().findViewById(R.id.layout_tab);
                    layoutTab.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#D3ECFF")));
                    ViewKt.setVisible(tab.getCustomView().findViewById(R.id.v_indicator));
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    if (tab.getCustomView() == null) {
                        return;
                    }
                    View layoutTab = tab.getCustomView().findViewById(R.id.layout_tab);
                    layoutTab.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#EEEEEE")));
                    // The indicator is made invisible rather than gone, so its space is kept and
                    // the tab does not shift in size.
                    ViewKt.makeInvisible(tab.getCustomView().findViewById(R.id.v_indicator));
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Cycles ten task-center frames at 100 ms each, one second per pass.
     */
    private void startTaskCenterAnimation() {
        int[] taskCenterFrames = new int[]{
                R.drawable.task_center_100,
                R.drawable.task_center_101,
                R.drawable.task_center_102,
                R.drawable.task_center_103,
                R.drawable.task_center_104,
                R.drawable.task_center_105,
                R.drawable.task_center_106,
                R.drawable.task_center_107,
                R.drawable.task_center_108,
                R.drawable.task_center_109,
        };
        new FrameAnimation(taskCenterView, taskCenterFrames, 100, true)
                .setAnimationListener(new FrameAnimation.AnimationListener() {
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

    /**
     * Called first from initData, before the pager and the presenter load.
     */
    private void initViews() {
        updateTaskCenterVisibility();

        ImageLoadUtils.showImage(requireContext(), R.mipmap.image_face_merga, face_merga_lay);
        ImageLoadUtils.showImage(requireContext(), R.mipmap.image_photo_to_video, iv_photo_to_video);

        startTaskCenterAnimation();

        // Unless the replace-album switch is off, the face-merge entry and its hot marker are
        // hidden and the photo-to-video entry is resized to 150 by 200 dp with an 18 dp top
        // margin.
        if (!AlbumUtils.isReplaceAlbumSwitchOff()) {
            ViewExtKt.gone(face_merga_lay);
            ViewExtKt.gone(hot1);
            ViewExtKt.setWidth(iv_photo_to_video, DimensionExtKt.dpToPx(150));
            ViewExtKt.setMarginTop(iv_photo_to_video, DimensionExtKt.dpToPx(18));
            ViewExtKt.setHeight(iv_photo_to_video, DimensionExtKt.dpToPx(200));
        }
    }

    /**
     * Lets host code find this page by tag, matching "Creation" in any letter case.
     */
    @Override
    public boolean matchesTag(String tag) {
        return "Creation".equalsIgnoreCase(tag);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_creation;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        initViews();

        // The adapter starts with an empty list; pages arrive only after recommendations load.
        pagerAdapter = new TemplatePagerAdapter(this, templateFragments);
        mVpTemplate.setAdapter(pagerAdapter);

        // 确保在每个页面切换后调整pager的高度
        ViewPager2.OnPageChangeCallback pageChangeCallback = new ViewPager2.OnPageChangeCallback() {
            // Resizes the pager to the page just shown, so a short template list does not leave
            // blank space under it.
            @Override
            public void onPageSelected(int position) {
                // 当选中一个新页面时调整ViewPager2的高度
                adjustPagerHeight(templateFragments.get(position).getView(), mVpTemplate);
            }
        };
        // 应用这个callback
        mVpTemplate.registerOnPageChangeCallback(pageChangeCallback);

        // The state view's button retries the same load that runs just below.
        mRecommendStateView.setOnButtonClickListener(new StateView.OnButtonClickListener() {
            @Override
            public void onClick(int state) {
                mPresenter.loadRecommendations();
            }
        });
        mPresenter.loadRecommendations();
    }

    /**
     * 功能推荐埋点
     */
    public void trackRecommendClick(int position) {
        // Maps a position to a feature name: 1, 2 and 3 name the video, background and frame
        // features, and any other value, including 0, keeps the face-change name.
        String featureName = "变脸";
        if (position == 1) {
            featureName = "做视频";
        } else if (position == 2) {
            featureName = "换背景";
        } else if (position == 3) {
            featureName = "加相框";
        }
        EventTracker.onEvent(getContext(), "create_page_recommend_click", "feature_name", featureName);
    }

    /**
     * Measures the page at the view's current width with unbounded height to get its full natural
     * height, then makes the pager that tall.
     */
    public void adjustPagerHeight(View view, ViewPager2 pager) {
        try {
            // A page whose view is not yet created gives null here, which throws and is only
            // logged, leaving the pager height unchanged.
            view.measure(View.MeasureSpec.makeMeasureSpec(view.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            // Layout params are replaced only when the height really differs, which avoids a
            // layout pass on every page change.
            if (pager.getLayoutParams().height != view.getMeasuredHeight()) {
                ViewGroup.LayoutParams params = pager.getLayoutParams();
                params.height = view.getMeasuredHeight();
                pager.setLayoutParams(params);
            }
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    /**
     * Builds the Dagger component with this fragment as the view and injects the presenter that
     * initData uses.
     */
    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        DaggerCreationComponent
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    /**
     * Serves pages straight from the shared fragment list rather than creating them per position.
     */
    private static class TemplatePagerAdapter extends FragmentStateAdapter {

        private final List<Fragment> fragments;

        /**
         * Uses the child fragment manager and this fragment's lifecycle, so pages are tied to this
         * fragment, not the activity.
         */
        public TemplatePagerAdapter(@NonNull Fragment fragment, List<Fragment> fragments) {
            super(fragment.getChildFragmentManager(), fragment.getLifecycle());
            this.fragments = fragments;
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            if (CollectionsKt.isIndexInRange(fragments, position)) {
                return fragments.get(position);
            }
            // A position outside the list gets an empty fragment rather than throwing.
            return new Fragment();
        }

        @Override
        public int getItemCount() {
            return fragments.size();
        }

    }

    /**
     * The presenter subscribes this observer to its recommendation stream, which drives the state
     * view and builds the pager.
     */
    @Override
    public Observer<CreationRecommendEntity> observeCreationRecommendation() {
        return recommendObserver;
    }

    BaseObserver<CreationRecommendEntity> recommendObserver = new BaseObserver<CreationRecommendEntity>() {
        @Override
        public void onNext(@NonNull CreationRecommendEntity creationRecommendEntity) {
            super.onNext(creationRecommendEntity);
            // A result arriving after the host activity has started finishing is ignored, so no
            // views or fragments are built for a dying screen.
            if (getHostActivity() == null || getHostActivity().isFinishing() || getHostActivity().isDestroyed()) {
                return;
            }
            if (mRecommendStateView != null) {
                mRecommendStateView.setStateOk();
            }
            // Tabs are configured here, not in initData, so the mediator attaches only once data
            // exists.
            initTabLayout();

            // The order video, cutout, frame matches the tab titles; the list copies are made
            // because the factory methods take ArrayList.
            templateFragments.add(VideoCreationTemplateFragment.newInstance(new ArrayList<>(creationRecommendEntity.getVideoTemplates())));
            templateFragments.add(CutoutCreationTemplateFragment.newInstance(new ArrayList<>(creationRecommendEntity.getBackgrounds())));
            templateFragments.add(FrameCreationTemplateFragment.newInstance(new ArrayList<>(creationRecommendEntity.getThemeConfigs())));

            // A limit of 4 keeps all three pages alive, so their views exist when
            // adjustPagerHeight measures them.
            mVpTemplate.setOffscreenPageLimit(4);
            // With autoRefresh on, this notification also makes the mediator rebuild the tabs from
            // the new page count.
            pagerAdapter.notifyDataSetChanged();
            // Runs after the refresh so the click listeners are attached to the rebuilt tab views,
            // not discarded ones.
            addTabClickTracking();
        }

        // Shows the error state, whose button calls loadRecommendations again.
        @Override
        public void onError(@NonNull Throwable e) {
            super.onError(e);
            if (mRecommendStateView != null) {
                mRecommendStateView.setStateError();
            }
        }

        // Shows the loading state as soon as a load is subscribed, including each retry.
        @Override
        public void onSubscribe(@NonNull Disposable d) {
            super.onSubscribe(d);
            if (mRecommendStateView != null) {
                mRecommendStateView.setStateLoading();
            }
        }
    };

    /**
     * Gives every tab view a click listener that reports its index to trackRecommendClick.
     */
    public void addTabClickTracking() {
        Logger.debug("addClickEventToTabLayout start");
        if (mTabTemplate == null) {
            return;
        }
        try {
            Logger.debug("addClickEventToTabLayout 开始遍历");
            for (int i = 0; i < mTabTemplate.getTabCount(); i++) {
                TabLayout.Tab tab = mTabTemplate.getTabAt(i);
                if (tab == null) {
                    return;
                }
                // The index is stored as the view tag so the shared listener can read which tab
                // was tapped; a null tab ends the loop early.
                tab.view.setTag(i);
                tab.view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int index = (int) v.getTag();
                        trackRecommendClick(index);
                    }
                });
            }
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    /**
     * Stops the wobble for good: clears any running animation and disposes the timer, so no new
     * swings start.
     */
    public void releaseActivityResources() {
        if (mIvActivity != null && mIvActivity.getAnimation() != null) {
            mIvActivity.clearAnimation();
        }
        if (activityTimer != null && !activityTimer.isDisposed()) {
            activityTimer.dispose();
        }
    }

    /**
     * Dark status-bar text, with the status-bar placeholder view offset by the bar height.
     */
    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0)
                .titleBarMarginTop(R.id.view_status_bar)
                .init();
    }

    /**
     * Optional binding, so layouts without the entrance view still bind without error.
     */
    @Optional
    @OnClick(R.id.iv_activity)
    public void onActivityClick() {
        // Does nothing without a live host activity or a loaded activity entity, for example a tap
        // before onActivityLoaded has run.
        if (getHostActivity() == null || getHostActivity().isFinishing() || getHostActivity().isDestroyed() || activityEntity == null) {
            return;
        }
        getHostActivity().startActivity(ActivitiesActivity.createIntent(getHostActivity(), activityEntity));
        EventTracker.onEvent(getContext(), "activity_page_entrance_click", "activity_page_title", activityEntity.getPageTitle());
        // Once the user has opened the activity, the entrance stops wobbling.
        releaseActivityResources();
    }

    /**
     * Receives activity data from the event bus; every call replaces the stored entity, so a later
     * null clears it.
     */
    @Subscriber(tag = "TAG_ACTIVITY_LOADED")
    public void onActivityLoaded(ActivityEntity entity) {
        Logger.debug("onActivityLoaded start");
        activityEntity = entity;
        // The entrance is hidden when there is no entity, the permanent entrance is off, or there
        // is no entrance image.
        if (entity == null || !entity.isShowPermanentEntrance() || activityEntity.getPermanentEntranceImage() == null) {
            if (mIvActivity != null) {
                mIvActivity.setVisibility(View.GONE);
            }
            Logger.debug("onActivityLoaded 判定失败,不展示");
            return;
        }
        // The placeholder shows until the entrance image arrives.
        Glide.with(mContext)
                .load(activityEntity.getPermanentEntranceImage())
                .placeholder(R.mipmap.ic_home_page_tab)
                .into(mIvActivity);
        showActivityEntrance();
        // A rocking activity wobbles only on its first showing per id: the last wobbled id is
        // saved, and a stored id equal in any letter case, such as "a" against "A", skips the
        // timer.
        if (activityEntity.isRock()) {
            String activityId = AlbumUtils.getLastRockActivityId(getContext());
            if (TextUtils.isEmpty(activityId) || !activityId.equalsIgnoreCase(activityEntity.getId())) {
                startActivityShakeTimer();
                Logger.debug("onActivityLoaded 开始晃动");
                AlbumUtils.saveLastRockActivityId(getContext(), activityEntity.getId());
                Logger.debug("onActivityLoaded 保存晃动记录");
            } else {
                Logger.debug("onActivityLoaded 当前id已晃动过");
            }
        } else {
            Logger.debug("onActivityLoaded 不晃动");
        }
    }

    /**
     * A user-state change can alter VIP or switch status, so task-center visibility is recomputed;
     * the event payload is not used.
     */
    @Subscriber(tag = "TAG_USER_INFO_REFRESH")
    public void userStateUpdate(Object ext) {
        updateTaskCenterVisibility();
    }

    /**
     * The repeat-click check drops quick double taps before the task center opens.
     */
    @OnClick({R.id.iv_task_center})
    public void onClickTaskCenter() {
        if (!RepeatClickUtils.canClick()) {
            return;
        }
        // 点击跳转任务中心
        TaskCenterActivity.launch(getHostActivity());
        EventTracker.onEvent(getContext(), "task_center_entrance_click", "tab_name", "创作");
    }

    /**
     * Opens the effect screen in mode 1 and, unlike the other feature buttons, records no event.
     */
    @OnClick({R.id.face_merga_lay})
    public void onClickFaceMerga() {
        if (!RepeatClickUtils.canClick()) {
            return;
        }
        EffectActivity.start(requireContext(), 1);
    }

    @OnClick({R.id.iv_photo_to_video})
    public void onClickPhotoToVideo() {
        if (!RepeatClickUtils.canClick()) {
            return;
        }
        EventTracker.onEvent(getContext(), "create_page_function_entrance_click", "feature_name", "做视频");
        Photo2VideoActivity.start(mContext);

    }

    /**
     * Starts recovery through the same handler used for push messages, passing no message.
     */
    @OnClick({R.id.iv_recovery})
    public void onClickAlbumRecovery() {
        if (!RepeatClickUtils.canClick()) {
            return;
        }
        EventTracker.onEvent(getContext(), "create_page_function_entrance_click", "feature_name", "图片恢复");
        new RecoverHandler().handleMessage(mContext, null);
    }

    @OnClick(R.id.iv_puzzle)
    public void onClickPuzzle() {
        if (!RepeatClickUtils.canClick()) {
            return;
        }
        EventTracker.onEvent(getContext(), "create_page_function_entrance_click", "feature_name", "拼图");
        SelectMultiPhotoForPuzzleActivity.start(mContext);
    }

    @OnClick(R.id.iv_cutout)
    public void onClickCutout() {
        if (!RepeatClickUtils.canClick()) {
            return;
        }
        EventTracker.onEvent(getContext(), "create_page_function_entrance_click", "feature_name", "换背景");
        CutoutActivity.start(mContext);
    }

    @OnClick(R.id.iv_frame)
    public void onClickFrame() {
        if (!RepeatClickUtils.canClick()) {
            return;
        }
        EventTracker.onEvent(getContext(), "create_page_function_entrance_click", "feature_name", "加相框");
        FrameActivity.start(mContext);
    }

    /**
     * Records a page-show event on every resume, not only on first creation.
     */
    @Override
    public void onResume() {
        super.onResume();
        EventTracker.onEventWithFragment("", this, "create_page_show");
    }
}
