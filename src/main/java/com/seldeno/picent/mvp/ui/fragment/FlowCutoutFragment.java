/*
 * Shows cutout template categories as a tab strip over a ViewPager, with a fixed favourites page
 * first and one list page per category. initView wires the adapter and the two selection
 * listeners, then asks the presenter for categories. The observer from observeCategories switches
 * the state view and, on a non-empty result, calls setCategories, which rebuilds the shared titles
 * and fragments lists that the adapter reads. Tab styling depends on currentPosition, which both
 * selection handlers update only after selectTab has used the old value. The state view's button
 * repeats the same category load.
 */
package com.seldeno.picent.mvp.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.seldeno.next.common.commonutils.DisplayUtil;
import com.seldeno.picent.R;
import com.seldeno.picent.app.base.BaseMvpFragment;
import com.seldeno.picent.app.base.BaseObserver;
import com.seldeno.picent.app.utils.EventTracker;
import com.seldeno.picent.app.utils.AdReportUtils;
import lib.log.core.Logger;
import com.seldeno.picent.di.component.DaggerCutoutComponent;
import com.seldeno.picent.mvp.contract.cutout.CutoutView;
import com.seldeno.picent.mvp.model.entity.BannerEntity;
import com.seldeno.picent.mvp.model.entity.CutoutTemplateCategoryEntity;
import com.seldeno.picent.mvp.presenter.CutoutPresenter;
import com.seldeno.picent.mvp.ui.activity.MainActivity;
import com.seldeno.picent.mvp.ui.widget.StateView2;
import com.flyco.tablayout.SlidingTabLayout;
import com.gyf.immersionbar.ImmersionBar;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class FlowCutoutFragment extends BaseMvpFragment<CutoutPresenter> implements CutoutView {

    public static FlowCutoutFragment newInstance() {
        return new FlowCutoutFragment();
    }

    @BindView(R.id.stateView)
    StateView2 mStateView;
    @BindView(R.id.fake_status_bar)
    View fake_status_bar;
    @BindView(R.id.tabLayout)
    SlidingTabLayout mTabLayout;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;

    /**
     * Page fragments in tab order. The adapter reads this list live, so it must stay the same
     * length as titles and be changed before notifyDataSetChanged.
     */
    List<Fragment> fragments = new ArrayList<>();

    List<String> titles = new ArrayList<>();

    FragmentPagerAdapter pagerAdapter;

    /**
     * Set true once a non-empty category list has been shown; in this class it is only read for
     * logging.
     */
    private boolean hasData ;

    /**
     * Mirrors the latest setUserVisibleHint value; setImmersionBar styles the status bar only
     * while it is true.
     */
    boolean userVisible = false;

    /**
     * Per-tab background drawables, cycled by index modulo 7, so the tab at index 7 reuses the
     * first one.
     */
    int[] tabBackgrounds = new int[]{
            R.drawable.bg_tab_title_color1,
            R.drawable.bg_tab_title_color2,
            R.drawable.bg_tab_title_color3,
            R.drawable.bg_tab_title_color4,
            R.drawable.bg_tab_title_color5,
            R.drawable.bg_tab_title_color6,
            R.drawable.bg_tab_title_color7
    };

    /**
     * Indicator colours, indexed with the same modulo as tabBackgrounds; e.g. position 9 uses
     * index 9 % 7 = 2, which is tab_color_3.
     */
    int[] tabColors = new int[]{
            R.color.tab_color_1,
            R.color.tab_color_2,
            R.color.tab_color_3,
            R.color.tab_color_4,
            R.color.tab_color_5,
            R.color.tab_color_6,
            R.color.tab_color_7
    };

    /**
     * Index of the tab currently shown in bold. selectTab reads it to set the previous tab back to
     * normal weight, so it must be updated after selectTab.
     */
    int currentPosition = 0;

    @Override
    public void setupActivityComponent(com.jess.arms.di.component.AppComponent appComponent) {
        DaggerCutoutComponent
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public void showMessage(String message) {
        com.jess.arms.utils.Preconditions.checkNotNull(message);
        com.jess.arms.utils.ArmsUtils.snackbarText(message);
    }

    @Override
    public void launchActivity(Intent intent) {
        com.jess.arms.utils.Preconditions.checkNotNull(intent);
        com.jess.arms.utils.ArmsUtils.startActivity(intent);
    }

    @Override
    public void killMyself() {
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_cutout_flow, container, false);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // The adapter holds no copy: its count, pages and titles all come from the fragments and
        // titles lists at call time.
        pagerAdapter = new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles.get(position);
            }
        };
        mViewPager.setAdapter(pagerAdapter);
        mTabLayout.setViewPager(mViewPager);
        // Swipes and tab taps run the same three steps. selectTab comes before the assignment
        // because it un-bolds the tab at the old currentPosition.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                updateIndicatorColor(position);
                selectTab(position);
                currentPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mTabLayout.setOnTabSelectListener(new com.flyco.tablayout.listener.OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                updateIndicatorColor(position);
                selectTab(position);
                currentPosition = position;
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        mStateView.setOnButtonClickListener((stateType) -> onRetry(stateType));

        // onRetry repeats this same call with the same argument.
        mPresenter.loadCategories(true);

        AdReportUtils.preloadAds(getActivity(), new String[]{"album_bg_template", "album_bg_template_backup"}, 7000);

    }

    /**
     * The state type is ignored, so any state-view button press reloads the categories.
     */
    private void onRetry(int stateType) {
        mPresenter.loadCategories(true);
    }

    /**
     * Skipped when detached, since the colour is resolved through the context's resources.
     */
    private void updateIndicatorColor(int position) {
        if (getContext() != null) {
            mTabLayout.setIndicatorColor(getContext().getResources().getColor(tabColors[position % tabColors.length]));
        }
    }

    @Override
    public void setImmersionBar() {
        if (userVisible) {
            ImmersionBar
                    .with(this)
                    .statusBarDarkFont(true)
                    .titleBar(fake_status_bar)
                    .init();
        }
    }

    /**
     * Records visibility before calling super, then reports the page-show event each time the
     * fragment becomes visible.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        userVisible = isVisibleToUser;
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser) {
            EventTracker.report(getContext(), "switch_bg_page_show");
        }

        Logger.debug("[CutoutFragment] [setUserVisibleHint]---> ", hasData, userVisible);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports the same event on every resume while the visibility hint is set, so a page shown
        // by resuming is counted too.
        if (getUserVisibleHint()) {
            EventTracker.report(getContext(), "switch_bg_page_show");
        }
    }

    @Override
    public Observer<List<CutoutTemplateCategoryEntity>> observeCategories() {
        return new BaseObserver<List<CutoutTemplateCategoryEntity>>(){

            @Override
            public void onNext(List<CutoutTemplateCategoryEntity> categoryEntities) {
                showCategories(categoryEntities);
            }

            // Before any result arrives, the state view is switched to state 1, the state it shows
            // while the request is in flight.
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);

                if (mStateView != null) {
                    mStateView.setStateType(1);
                }
            }

            // Leaves all views untouched if the host activity is gone, finishing or destroyed, or
            // if the state view is unbound. Otherwise a null or empty list shows state 3 and keeps
            // the old tabs, and a non-empty list shows state 100 and rebuilds the tabs.
            public void showCategories(List<CutoutTemplateCategoryEntity> categoryEntities) {
                super.onNext(categoryEntities);
                Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                if (activity.isFinishing()) {
                    return;
                }
                if (activity.isDestroyed() || mStateView == null) {
                    return;
                }
                if (categoryEntities == null || categoryEntities.isEmpty()) {
                    mStateView.setStateType(3);
                } else {
                    mStateView.setStateType(100);
                    setCategories(categoryEntities);
                    hasData = true;
                }
            }

            @Override
            public void onError(Throwable e) {
                // Applies the same lifecycle guards as showCategories; any load failure then ends
                // in state 2, whose button leads to onRetry.
                super.onError(e);

                Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                if (activity.isFinishing()) {
                    return;
                }
                if (activity.isDestroyed() || mStateView == null) {
                    return;
                }

                mStateView.setStateType(2);
            }
        };
    }

    /**
     * Rebuilds both lists from scratch. Index 0 is always the favourites page and category i goes
     * to index i + 1, with only the first category flagged true. For 5 categories the pager holds
     * 6 pages.
     */
    public void setCategories(List<CutoutTemplateCategoryEntity> categoryEntities) {
        titles.clear();
        fragments.clear();
        titles.add("收藏");
        fragments.add(CollectListFragment.newInstance());
        if (categoryEntities != null && categoryEntities.size() > 0) {
            for (int i = 0; i < categoryEntities.size(); i++) {
                CutoutTemplateCategoryEntity categoryEntity = categoryEntities.get(i);
                titles.add(categoryEntity.getName());
                fragments.add(CutoutListFragment.newSortInstance(categoryEntity, i == 0));
            }
        }
        pagerAdapter.notifyDataSetChanged();
        mTabLayout.notifyDataSetChanged();

        if (categoryEntities.size() != 0) {
            // Keeps every other page alive: with 5 categories there are 6 pages, and a limit of 5
            // covers all the rest from any page.
            mViewPager.setOffscreenPageLimit(categoryEntities.size());
        }

        // tab 0 holds the favourites, so start on the first category
        mViewPager.setCurrentItem(1);

        // Styles every title view and bolds index 1, matching the starting page chosen above.
        setupTabStyles();
        updateIndicatorColor(1);
    }

    /**
     * Title views must exist for every index, so this runs only after
     * mTabLayout.notifyDataSetChanged has rebuilt them. Each tab gets a cycling background, a 10dp
     * right margin, 14dp text and 16dp by 5dp padding. The margin is changed on the existing
     * layout params, which is why requestLayout follows.
     */
    private void setupTabStyles() {
        for (int i = 0; i < titles.size(); i++) {
            TextView tabView = mTabLayout.getTitleView(i);
            tabView.setBackgroundResource(this.tabBackgrounds[i % this.tabBackgrounds.length]);
            ((ViewGroup.MarginLayoutParams) tabView.getLayoutParams()).setMargins(0, 0, DisplayUtil.dip2px(mContext, 10), 0);
            tabView.requestLayout();
            tabView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            tabView.setPadding(DisplayUtil.dip2px(mContext, 16), DisplayUtil.dip2px(mContext, 5), DisplayUtil.dip2px(mContext, 16), DisplayUtil.dip2px(mContext, 5));
            tabView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            if (i == 1) {
                tabView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            }
        }
    }

    /**
     * Relies on currentPosition still holding the previously selected tab.
     */
    private void selectTab(int position) {
        TextView textView = mTabLayout.getTitleView(currentPosition);
        textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        TextView newTextView = mTabLayout.getTitleView(position);
        newTextView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    }

    @OnClick(R.id.btn_setting)
    public void onSettingClicked() {
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).openSettings();
        }
    }

    /**
     * The match ignores case, so "cutout" and "CUTOUT" both count; a null name gives false.
     */
    public boolean isCutout(String categoryName) {
        return "Cutout".equalsIgnoreCase(categoryName);
    }

    @Override
    public void setData(Object data) {

    }

    @Override
    public Observer<BannerEntity> observeBanner() {
        return null;
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }
}
