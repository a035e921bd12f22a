/*
 * Shows greeting categories as pager tabs. initData builds a pager adapter over the fragments and
 * pageTitles lists, links tab and page selection to the tab styling, and asks the presenter for
 * categories and recommended greetings. Results come back through the two observers returned here.
 * The category observer fills the lists through showCategories and sets the state view, and the
 * greeting observer may open a recommendation dialog. A state-view button click repeats both
 * loads, and resume and visibility hints report a page-show event.
 */
package com.seldeno.picent.mvp.ui.fragment;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.seldeno.next.common.commonutils.SpUtils;
import com.seldeno.picent.R;
import com.seldeno.picent.app.base.BaseObserver;
import com.seldeno.picent.app.base.LazyImmersionFragment;
import com.seldeno.picent.app.utils.EventTracker;
import com.seldeno.picent.app.utils.FunctionGuideUtils;
import com.seldeno.picent.app.utils.UmengAnalyticsProxy;
import com.seldeno.picent.app.utils.DebugLog;
import com.seldeno.picent.di.component.MorningGreetComponentImpl;
import com.seldeno.picent.mvp.model.entity.FrameTemplateCategoryEntity;
import com.seldeno.picent.mvp.model.entity.MorningGreetingEntity;
import com.seldeno.picent.mvp.presenter.MorningGreetPresenter;
import com.seldeno.picent.mvp.ui.dialogfragment.GreetingRecommendDialogFragment;
import com.seldeno.picent.mvp.ui.dialogfragment.NewDayGreetingDialogFragment;
import com.seldeno.picent.mvp.ui.widget.StateView2;
import com.seldeno.picent.contract.MorningGreetingContract;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.DeviceUtils;

import lib.log.core.Logger;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class MorningGreetFragment extends LazyImmersionFragment<MorningGreetPresenter> implements MorningGreetingContract.MorningGreetingView {

    /**
     * Compares the stored day key with FunctionGuideUtils' key for today, ignoring case; an empty
     * default never matches a real day key. This class only reads the key and never writes it.
     */
    private boolean hasShownRecommendDialogToday() {
        String key = SpUtils.getInstance().getStringOrDefault("key_shown_day_of_greeting_recommend_dialog", "");
        String today = FunctionGuideUtils.getTodayKey();

        return key.equalsIgnoreCase(today);
    }

    /**
     * Static, so it is shared by every instance in the process. It is read in
     * observeMorningGreeting to block the recommendation dialog and is never set in this class.
     */
    public static boolean greetingDialogShown = false;

    @BindView(R.id.tabLayout)
    SlidingTabLayout mTabLayout;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    @BindView(R.id.stateView)
    StateView2 mStateView;

    /**
     * Backing data for pagerAdapter. Index i of fragments matches index i of pageTitles, and both
     * are filled only in showCategories.
     */
    List<Fragment> fragments = new ArrayList<>();
    List<String> pageTitles = new ArrayList<>();

    FragmentPagerAdapter pagerAdapter;
    /**
     * Becomes true after a non-empty category list is shown; here it is only logged in
     * setUserVisibleHint.
     */
    private boolean categoriesLoaded;
    /**
     * The last tab title's right padding as first read, kept so that repeated updateTabStyle calls
     * add the 8dp to this base instead of to the already widened padding.
     */
    private int tabPaddingRight;

    /**
     * Holds the last value passed to setUserVisibleHint.
     */
    boolean visibleToUser = false;

    public static MorningGreetFragment newInstance() {
        return new MorningGreetFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_greet;
    }

    @Override
    public void lazyLoad2() {
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {

        // 尚未弹出过新一天问候弹窗时弹出
        boolean newDayDialogHasShown = SpUtils.getInstance().getBooleanOrDefault("key_shown_day_of_new_day_greeting_dialog", false);
        // The stored boolean defaults to false, so the new-day dialog opens until that flag is
        // stored as true; this class never stores it.
        if(!newDayDialogHasShown){
            NewDayGreetingDialogFragment dialog = new NewDayGreetingDialogFragment();
            dialog.showInActivity(getHostActivity());
        }

        // The adapter reads the lists live, so any change to them must be followed by
        // notifyDataSetChanged, as showCategories does.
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
            public CharSequence getPageTitle(final int position) {
                return pageTitles.get(position);
            }
        };

        mViewPager.setAdapter(pagerAdapter);
        // The tab layout takes its tabs from the pager's adapter, so the adapter is attached
        // first.
        mTabLayout.setViewPager(mViewPager);
        // Restyling on both page swipes and tab taps keeps the bold title on the selected page
        // whichever way the selection changed.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                updateTabStyle(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                updateTabStyle(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        // A button click on the state view reruns both requests exactly as the first load below
        // does.
        mStateView.setOnButtonClickListener(new StateView2.OnViewClickListener() {
            @Override
            public void onClick(int i) {
                mPresenter.loadFrameCategories();
                mPresenter.loadRecommendGreetings();
            }
        });
        mPresenter.loadFrameCategories();
        mPresenter.loadRecommendGreetings();

        UmengAnalyticsProxy.addUmengTags(mContext, "浏览了问候祝福的用户");
    }

    /**
     * Clears and refills both lists, creating one list fragment per category with its index, then
     * refreshes the adapter and the tabs. The off-screen limit is set to the category count so all
     * pages stay alive; for 4 categories the limit is 4. Tab 0 is then styled as selected.
     */
    public void showCategories(List<FrameTemplateCategoryEntity> categoryEntities) {
        pageTitles.clear();
        fragments.clear();
        for (int i = 0; i < categoryEntities.size(); i++) {
            pageTitles.add(categoryEntities.get(i).getName());
            fragments.add(MorningGreetListFragment.newInstanceWithCategory(categoryEntities.get(i), i));
        }
        pagerAdapter.notifyDataSetChanged();
        mTabLayout.notifyDataSetChanged();
        if (categoryEntities.size() != 0) {
            mViewPager.setOffscreenPageLimit(categoryEntities.size());
        }

        updateTabStyle(0);
    }


    /**
     * The tab strip is the first child of the SlidingTabLayout, and each of its children holds a
     * tv_tab_title. The tab at pos gets bold 18dp text and all others normal 17dp. The method
     * returns early if the tabs are not built yet.
     */
    private void updateTabStyle(int pos) {
        if (mTabLayout == null || mTabLayout.getChildCount() == 0) return;
        ViewGroup tabStrip = (ViewGroup) mTabLayout.getChildAt(0);
        if (tabStrip == null) return;
        final int tabCount = tabStrip.getChildCount();
        View tabView;
        for (int i = 0; i < tabCount; i++) {
            tabView = tabStrip.getChildAt(i);
            if (tabView != null) {
                TextView tvTabTitle = tabView.findViewById(R.id.tv_tab_title);
                if (tvTabTitle != null) {
                    if (i == pos) {
                        tvTabTitle.setTypeface(Typeface.DEFAULT_BOLD);
                        tvTabTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                    } else {
                        tvTabTitle.setTypeface(Typeface.DEFAULT);
                        tvTabTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
                    }

                    // 最后一个标签右侧额外留出 8dp
                    if (i == tabCount - 1) {
                        final int margin = (int) DeviceUtils.dpToPixel(tvTabTitle.getContext(), 8.0F);
                        // For example, a base padding of 12px and a margin of 24px at density 3
                        // give 36px on every call, instead of 36, 60, 84 and so on.
                        if (tabPaddingRight == 0) {
                            tabPaddingRight = tvTabTitle.getPaddingRight();
                        }
                        tvTabTitle.setPadding(tvTabTitle.getPaddingLeft(), tvTabTitle.getPaddingTop(), tabPaddingRight + margin, tvTabTitle.getPaddingBottom());
                    }
                }
            }
        }

        Logger.debug("[updateTabStyle] [设置完成!]");
    }

    @Override
    public Observer<List<FrameTemplateCategoryEntity>> observeFrameCategories() {
        // Sets state code 1 when subscribed, 100 when a non-empty list is shown, 3 for a null or
        // empty list, and 2 on error.
        return new BaseObserver<List<FrameTemplateCategoryEntity>>() {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                if (mStateView != null) {
                    mStateView.setStateType(1);
                }
            }

            @Override
            public void onNext(List<FrameTemplateCategoryEntity> categoryEntities) {
                super.onNext(categoryEntities);
                // Results that arrive after the host activity is gone, finishing or destroyed are
                // dropped, so views of a dead screen are not touched.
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
                // categoriesLoaded is set only after showCategories has rebuilt the tabs.
                if (categoryEntities != null && !categoryEntities.isEmpty()) {
                    mStateView.setStateType(100);
                    showCategories(categoryEntities);
                    categoriesLoaded = true;
                } else {
                    mStateView.setStateType(3);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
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
                mStateView.setStateType(2);
            }
        };
    }

    @Override
    public Observer<MorningGreetingEntity> observeMorningGreeting() {
        return new BaseObserver<MorningGreetingEntity>() {
            @Override
            public void onNext(MorningGreetingEntity o) {
                super.onNext(o);

                // Uses the same host-activity checks as the category observer before any dialog is
                // shown.
                FragmentActivity activity = getHostActivity();
                if (activity == null) {
                    return;
                }
                if (activity.isFinishing()) {
                    return;
                }
                if (activity.isDestroyed()) {
                    return;
                }
                // The dialog opens only when all of these hold: the greeting has photos, today's
                // key is not stored, the static flag is false, and the new-day flag is already
                // true. So a run that has just opened the new-day dialog in initData sees that
                // flag as false at this point, unless it has been stored since.
                if(o != null && !o.getGreetingPhotoList().isEmpty()){
                    boolean alreadyShownToday = hasShownRecommendDialogToday();
                    if(!alreadyShownToday && !greetingDialogShown){
                        boolean newDayDialogHasShown = SpUtils.getInstance().getBooleanOrDefault("key_shown_day_of_new_day_greeting_dialog", false);
                        if(newDayDialogHasShown){
                            // 显示弹窗
                            showRecommendDialog(activity, o);
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        };
    }

    /**
     * Passes the host activity and the fetched greeting to the dialog to show.
     */
    private void showRecommendDialog(FragmentActivity activity, MorningGreetingEntity o) {
        GreetingRecommendDialogFragment dialog = new GreetingRecommendDialogFragment();
        dialog.showWithParams(activity, o);
    }

    /**
     * Reports the page-show event on resume only while the visible hint is true.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (getUserVisibleHint()) {
            EventTracker.onEvent(getContext(), "greeting_list_page_show");
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Stored before super is called, so the log below and other readers see the new value.
        visibleToUser = isVisibleToUser;
        super.setUserVisibleHint(isVisibleToUser);
        DebugLog.logInfo("[FrameFragment:156]:[setUserVisibleHint]---> " ,categoriesLoaded, visibleToUser);
        // Each true hint sends the same page-show event that onResume sends.
        if (isVisibleToUser) {
            EventTracker.onEvent(getContext(), "greeting_list_page_show");
        }
    }
    /**
     * Builds the component from the app component with this fragment as the contract view, then
     * injects into this fragment.
     */
    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        MorningGreetComponentImpl
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

}
