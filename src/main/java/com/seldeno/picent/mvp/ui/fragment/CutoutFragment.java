/*
 * Shows cutout template categories as swipeable tabs. A fixed first page holds the favorites list,
 * followed by one list page per category, and the header can show an optional promotional entrance
 * icon. initData wires the pager, tab strip and retry button, then asks the presenter for
 * categories. The observer from observeCategories drives the state view and hands the list to
 * showCategories, which refills the shared titles and fragments lists that the pager adapter reads
 * live. Separately, an event-bus message delivers the activity entity that decides whether the
 * icon shows and shakes, and stopActivityAnimation ends the shaking on click or destroy.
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
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.seldeno.picent.R;
import com.seldeno.picent.app.base.BaseObserver;
import com.seldeno.picent.app.base.LazyImmersionFragment;
import com.seldeno.picent.app.utils.AlbumUtils;
import com.seldeno.picent.app.utils.DebugLog;
import com.seldeno.picent.app.utils.EventTracker;
import com.seldeno.picent.di.component.DaggerCutoutComponent;
import com.seldeno.picent.contract.BannerContract;
import com.seldeno.picent.mvp.model.entity.ActivityEntity;
import com.seldeno.picent.mvp.model.entity.BannerEntity;
import com.seldeno.picent.mvp.model.entity.CutoutTemplateCategoryEntity;
import com.seldeno.picent.mvp.presenter.CutoutPresenter;
import com.seldeno.picent.mvp.ui.activity.ActivitiesActivity;
import com.seldeno.picent.mvp.ui.activity.MainActivity2;
import com.seldeno.picent.mvp.ui.widget.BubbleView;
import com.seldeno.picent.mvp.ui.widget.StateView2;
import com.bumptech.glide.Glide;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.gyf.immersionbar.ImmersionBar;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.DeviceUtils;
import com.jess.arms.utils.Preconditions;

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

/**
 * Serves as the BannerContract view for CutoutPresenter, which setupFragmentComponent injects
 * through Dagger.
 */
@Deprecated
public class CutoutFragment extends LazyImmersionFragment<CutoutPresenter> implements BannerContract.BannerView, FragmentTagMatcher {


    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    @BindView(R.id.tabLayout)
    SlidingTabLayout mTabLayout;
    @BindView(R.id.stateView)
    StateView2 mStateView;
    @BindView(R.id.fake_status_bar)
    View fake_status_bar;

    @BindView(R.id.iv_activity)
    ImageView mIvActivity;


    /**
     * Mirrors the last value passed to setUserVisibleHint; initImmersionBar styles the status bar
     * only while it is true.
     */
    boolean visibleToUser = false;

    @BindView(R.id.bubble_ce_edit_cutout)
    BubbleView mBubbleEditCutoutTip;

    /**
     * Parallel lists: index n of titles labels the page built from index n of fragments, so both
     * must change together. showCategories clears and refills both before notifying the adapter.
     */
    List<Fragment> fragments = new ArrayList<>();
    List<String> titles = new ArrayList<>();
    /**
     * Created once in initData; its getCount, getItem and getPageTitle read the two lists
     * directly, not a copy.
     */
    FragmentPagerAdapter pagerAdapter;

    /**
     * Restyles the tab strip for the selected position. The selected title becomes bold at 18dp,
     * every other one plain at 17dp, and the last title gets 8dp of extra right padding. A
     * position beyond the tab count leaves all tabs plain.
     */
    private void updateTabStyle(int position) {
        if (mTabLayout == null || mTabLayout.getChildCount() == 0) {
            return;
        }

        // The tabs are expected inside the layout's first child container, each tab view holding a
        // tv_tab_title text view.
        ViewGroup child = (ViewGroup) mTabLayout.getChildAt(0);
        if (child == null)
            return;
        int childCount = child.getChildCount();

        for (int i = 0; i < childCount; i++) {
            View childAt = child.getChildAt(i);
            if (childAt == null)
                continue;
            TextView tabText = childAt.findViewById(R.id.tv_tab_title);
            if (tabText == null)
                continue;
            if (i == position) {
                tabText.setTypeface(Typeface.DEFAULT_BOLD);
                tabText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
            } else {
                tabText.setTypeface(Typeface.DEFAULT);
                tabText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
            }
            // Only the last tab continues past here to the padding adjustment.
            if (i != childCount - 1)
                continue;

            int extraPadding = (int) DeviceUtils.dpToPixel(tabText.getContext(), 8f);
            // The base right padding is read while the field is still zero, so later calls add the
            // 8dp to that stored base instead of stacking onto the widened padding. For example, a
            // 12px original on a 2x-density screen becomes 12 + 16 = 28px on each call.
            if (tabPaddingRight == 0) {
                tabPaddingRight = tabText.getPaddingRight();
            }
            tabText.setPadding(tabText.getPaddingLeft(), tabText.getPaddingTop(), tabPaddingRight + extraPadding, tabText.getPaddingBottom());

        }
        Logger.debug("[updateTabStyle] [设置完成!]");
    }

    public static CutoutFragment newInstance() {
        return new CutoutFragment();
    }


    @OnClick(R.id.iv_setting)
    public void onSettingClicked() {
        if (getHostActivity() instanceof MainActivity2) {
            ((MainActivity2) getHostActivity()).openMine();
        }
    }

    /**
     * Returning true consumes the long press on the settings icon, so Android does not also
     * deliver a click for it.
     */
    @OnLongClick(R.id.iv_setting)
    public boolean test() {
        return true;
    }


    /**
     * Builds the adapter over the shared lists, so the pages it serves line up with the titles the
     * tab strip shows.
     */
    private FragmentPagerAdapter setItems() {

        return new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            @Nullable
            public CharSequence getPageTitle(int position) {
                return titles.get(position);
            }
        };
    }

    /**
     * Cached original right padding of the last tab title; zero means it has not been read yet.
     */
    private int tabPaddingRight;
    /**
     * Set once a non-empty category list is shown; here it is only logged.
     */
    private boolean hasCategories;

    @Override
    public boolean matchesTag(String tag) {
        // This matches the tag "Cutout", ignoring case.
        return "Cutout".equalsIgnoreCase(tag);
    }

    /**
     * One shake burst: the icon rocks between -10 and 10 degrees around a pivot at half its width
     * and 80% of its height. Each sweep takes 150ms and reverses direction on each repeat.
     */
    private void startShakeAnimation() {
        Animation animation = new RotateAnimation(-10, 10,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.8f);
        animation.setDuration(150);
        animation.setFillAfter(false);
        // Repeats without end; the listener above is what stops it.
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.REVERSE);
        animation.setInterpolator(new AccelerateDecelerateInterpolator());
        // The counter is kept in an array so the anonymous listener can change it, and each call
        // gets a fresh one. The fourth repeat cancels the animation, so a burst lasts four sweeps,
        // about 600ms.
        final int[] mRepeatCount = {0};
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                mRepeatCount[0]++;
                if (mRepeatCount[0] % 4 == 0) {
                    animation.cancel();
                }
            }
        });
        // The view can be unbound when a timer tick arrives, so the animation is attached only
        // while it exists.
        if (mIvActivity != null) {
            mIvActivity.startAnimation(animation);
        }
    }

    private void loadActivityImage() {
        // Reloads the entrance image from the stored entity, with the home tab drawable as
        // placeholder; it does nothing when no entity or image is stored.
        if (this.activityEntity != null && this.activityEntity.getPermanentEntranceImage() != null) {
            Glide.with(mContext)
                    .load(this.activityEntity.getPermanentEntranceImage())
                    .placeholder(R.mipmap.ic_home_page_tab)
                    .into(mIvActivity);
        }
    }

    /**
     * Handle of the repeating shake timer; stopActivityAnimation disposes it.
     */
    private Disposable timerDisposable;

    /**
     * Shakes once at subscribe and again every 1100ms on the main thread until timerDisposable is
     * disposed. With a roughly 600ms burst, that leaves about half a second of rest between
     * shakes.
     */
    private void startShakeTimer() {
        Observable.interval(1100, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Long>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // The handle is stored before any tick, so stopActivityAnimation can
                        // cancel the timer even before the first interval elapses.
                        timerDisposable = d;
                        startShakeAnimation();
                    }

                    @Override
                    public void onNext(Long aLong) {
                        startShakeAnimation();
                    }
                });
    }


    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // The adapter is attached before setViewPager because the tab layout builds its tabs from
        // the pager's adapter and page titles.
        pagerAdapter = setItems();
        mViewPager.setAdapter(pagerAdapter);
        mTabLayout.setViewPager(mViewPager);


        // Swipes and tab taps both restyle the tabs, so the bold tab follows the page however the
        // user changes it.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                updateTabStyle(position);
                if (titles != null && position < titles.size()) {
                    String titleName = titles.get(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabReselect(int position) {
            }

            @Override
            public void onTabSelect(int position) {
                updateTabStyle(position);
            }
        });

        // The retry button and the first load pick the same argument: true when DeviceUtils
        // reports a nonzero network type, false otherwise.
        mStateView.setOnButtonClickListener(new StateView2.OnViewClickListener() {
            @Override
            public void onClick(int stateType) {
                if (DeviceUtils.getNetworkType(mContext) != 0) {
                    mPresenter.loadCategories(true);
                } else {
                    mPresenter.loadCategories(false);
                }
            }
        });

        if (DeviceUtils.getNetworkType(mContext) != 0) {
            mPresenter.loadCategories(true);
        } else {
            mPresenter.loadCategories(false);
        }
        mIvActivity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignored until an entity has arrived. A click opens the activities screen for it,
                // records the entrance-click event with its page title, and stops any shaking.
                if (activityEntity != null) {
                    getHostActivity().startActivity(ActivitiesActivity.createIntent(getHostActivity(), activityEntity));
                    EventTracker.onEvent(getContext(), "activity_page_entrance_click", "activity_page_title", activityEntity.getPageTitle());
                    stopActivityAnimation();
                }
            }
        });

        // Stays hidden until onActivityLoaded receives an entity that qualifies for display.
        mIvActivity.setVisibility(View.GONE);

    }

    /**
     * Clears the icon's running animation and disposes the shake timer. Each step checks its
     * target first, so a second call, as from a click and later onDestroy, changes nothing.
     */
    public void stopActivityAnimation() {
        if (mIvActivity != null && mIvActivity.getAnimation() != null) {
            mIvActivity.clearAnimation();
        }
        if (timerDisposable != null && !timerDisposable.isDisposed()) {
            timerDisposable.dispose();
        }
    }

    /**
     * Rebuilds the pages from scratch. With three categories, titles becomes the favorites label
     * plus the three names, giving four pages, and only the first category's page gets true as its
     * second argument.
     */
    public void showCategories(List<CutoutTemplateCategoryEntity> response) {
        titles.clear();
        fragments.clear();

        titles.add("收藏");
        fragments.add(CollectListFragment.newInstance());


        if (response != null && response.size() > 0) {
            for (int i = 0; i < response.size(); i++) {
                CutoutTemplateCategoryEntity category = response.get(i);

                titles.add(category.getName());
                fragments.add(CutoutListFragment.newSortInstance(category, i == 0));
            }
        }

        // Both are notified; the tab strip rebuilds its tab views through its own
        // notifyDataSetChanged.
        pagerAdapter.notifyDataSetChanged();
        mTabLayout.notifyDataSetChanged();
        if (response.size() != 0) {
            // An offscreen limit equal to the category count keeps every page alive: from any of
            // the count + 1 pages, all others are within that distance.
            mViewPager.setOffscreenPageLimit(response.size());
        }
        // Opens on the first category rather than favorites. updateTabStyle is called directly
        // because ViewPager fires no page-selected callback when page 1 is already current.
        mViewPager.setCurrentItem(1);
        updateTabStyle(1);
    }

    /**
     * Returns the observer the presenter subscribes to for categories. It sets state type 1 on
     * subscribe, 100 for a non-empty list, 3 for a null or empty list, and 2 on error.
     */
    @Override
    public Observer<List<CutoutTemplateCategoryEntity>> observeCategories() {
        return new BaseObserver<List<CutoutTemplateCategoryEntity>>() {
            @Override
            public void onNext(List<CutoutTemplateCategoryEntity> response) {
                super.onNext(response);
                Activity activity = getHostActivity();
                // Results can arrive after the host is finishing or destroyed; in that case the
                // views are left untouched.
                if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                    return;
                }
                if (response != null && !response.isEmpty()) {
                    mStateView.setStateType(100);
                    showCategories(response);
                    hasCategories = true;
                } else {
                    mStateView.setStateType(3);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                Activity activity = getHostActivity();
                if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                    return;
                }
                mStateView.setStateType(2);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                if (mStateView != null) {
                    mStateView.setStateType(1);
                }
            }
        };
    }

    @Override
    public void showLoading() {

    }

    @Override
    public Observer<BannerEntity> observeBanner() {
        return null;
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void setData(@Nullable Object state) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_cutout;
    }

    @Override
    protected void lazyLoad2() {
        EventTracker.onEvent(getContext(), "switch_bg_page_show");
    }

    @Override
    public void launchActivity(@NonNull Intent intent) {
        // Rejects a null intent before delegating the launch to ArmsUtils.
        Preconditions.checkNotNull(intent);
        ArmsUtils.startActivity(intent);
    }

    @Override
    public void initImmersionBar() {
        // Dark status-bar icons, with fake_status_bar as the title-bar spacer, are applied only
        // while this fragment is marked visible, so a hidden page does not restyle the status bar.
        if (visibleToUser) {
            ImmersionBar.with(this).statusBarDarkFont(true).titleBar(fake_status_bar).init();
        }

    }

    /**
     * Latest entity from the event bus, stored even when it fails the display checks; the click
     * handler and loadActivityImage read it.
     */
    private ActivityEntity activityEntity;

    /**
     * Delivered by the event bus under the tag TAG_ACTIVITY_LOADED. The icon is hidden unless the
     * entity exists, asks for the permanent entrance and has an image.
     */
    @Subscriber(tag = "TAG_ACTIVITY_LOADED")
    public void onActivityLoaded(ActivityEntity entity) {
        Logger.debug("onActivityLoaded start");

        this.activityEntity = entity;
        if (entity == null || !entity.isShowPermanentEntrance() || entity.getPermanentEntranceImage() == null) {
            if (mIvActivity != null) {
                mIvActivity.setVisibility(View.GONE);
            }
            Logger.debug("onActivityLoaded 判定失败,不展示");
        } else {

            Glide.with(mContext)
                    .load(this.activityEntity.getPermanentEntranceImage())
                    .placeholder(R.mipmap.ic_home_page_tab)
                    .into(mIvActivity);
            mIvActivity.setVisibility(View.VISIBLE);

            // For rocking entities, the stored id acts as a once-per-activity flag. Shaking starts
            // only when no id is stored or the stored one differs, ignoring case, from this
            // entity's id. The id is saved at once, so a later delivery of the same activity
            // leaves the icon still.
            if (this.activityEntity.isRock()) {
                //是晃动,对比下是否已经晃动过
                String shakeId = AlbumUtils.getShakenActivityId(getContext());
                if (TextUtils.isEmpty(shakeId) || !shakeId.equalsIgnoreCase(this.activityEntity.getId())) {
                    startShakeTimer();
                    Logger.debug("onActivityLoaded 开始晃动");
                    AlbumUtils.saveShakenActivityId(getContext(), this.activityEntity.getId());
                    Logger.debug("onActivityLoaded 保存晃动记录");
                } else {
                    Logger.debug("onActivityLoaded 当前id已晃动过");
                }
            } else {
                Logger.debug("onActivityLoaded 不晃动");
            }
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposes the interval timer, which otherwise keeps ticking after the fragment is gone.
        stopActivityAnimation();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Assigned before the super call, so anything the base class runs from it, such as
        // initImmersionBar, sees the new value.
        this.visibleToUser = isVisibleToUser;
        super.setUserVisibleHint(isVisibleToUser);
        DebugLog.logInfo("[CutoutFragment] [setUserVisibleHint]---> ", hasCategories, visibleToUser);
    }

    @Override
    public void showMessage(@NonNull String message) {
        Preconditions.checkNotNull(message);
        ArmsUtils.snackbarText(message);
    }


    @Override
    public void setupFragmentComponent(@NonNull com.jess.arms.di.component.AppComponent appComponent) {
        DaggerCutoutComponent
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }
}
