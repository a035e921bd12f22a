/*
 * Hosts three purchased-item lists as tabs over a ViewPager, opening on the tab index carried by a
 * BuyCountEntity argument. initData reads showIndex, then initViewPager creates the adapter and
 * page listeners before initTabs fills the titles and fragments lists and selects the starting
 * tab. Swipes reach updateTabStyle through onPageSelected and taps reach it through onTabSelect,
 * so the selected title is restyled on either path.
 */
package com.seldeno.picent.mvp.ui.fragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.seldeno.picent.R;
import com.seldeno.picent.contract.SimpleContract;
import com.seldeno.picent.di.component.BuyFragmentComponent;
import com.seldeno.picent.mvp.model.entity.BuyCountEntity;
import com.seldeno.picent.mvp.presenter.BuyPresenter;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.gyf.immersionbar.ImmersionBar;
import com.jess.arms.di.component.AppComponent;
import com.welbetro.album.app.base.BaseAlbumFragment2;

import lib.log.core.Logger;

import java.util.ArrayList;
import java.util.List;

public class BuyFragment extends BaseAlbumFragment2<BuyPresenter> implements SimpleContract.View {
    private static final String ARG_BUY_COUNT_ENTITY = "BuyCountEntity";
    @BindView(R.id.tabLayout)
    SlidingTabLayout mTabLayout;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    FragmentPagerAdapter pagerAdapter;
    /**
     * titles and fragments are index-aligned. The adapter reads position i from each, so they must
     * be filled in the same order and with the same count.
     */
    List<Fragment> fragments = new ArrayList<>();
    List<String> titles = new ArrayList<>();
    /**
     * The tab to open first. It stays 0 when the argument cannot be read.
     */
    int showIndex = 0;
    private int selectedIndex;

    private void initViewPager() {
        // The adapter returns the prebuilt instances from fragments and takes its count from that
        // list, so it shows nothing until initTabs fills it.
        pagerAdapter = new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public int getCount() {
                return fragments.size();
            }

            @NonNull
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Nullable
            @Override
            public CharSequence getPageTitle(int position) {
                return titles.get(position);
            }
        };

        mViewPager.setAdapter(pagerAdapter);
        mTabLayout.setViewPager(mViewPager);

        // 为ViewPager添加页面切换监听器，用于更新Tab样式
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

        // 设置SlidingTabLayout的选择监听
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabReselect(int position) {
            }

            @Override
            public void onTabSelect(int position) {
                updateTabStyle(position);
            }
        });
    }

    /**
     * A null entity is accepted here; initData then falls back to showIndex 0.
     */
    public static BuyFragment newInstance(BuyCountEntity buyCountEntity) {
        BuyFragment fragment = new BuyFragment();

        Bundle args = new Bundle();
        args.putParcelable(ARG_BUY_COUNT_ENTITY, buyCountEntity);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Treats the first child of the tab layout as the container of tab views and restyles each
     * view's tv_tab_title: the selected one at 18dp, the others at 17dp. It returns early before
     * any tabs exist. An index outside the tab range leaves every tab unstyled as selected.
     */
    private void updateTabStyle(int selectedPosition) {
        if (mTabLayout == null || mTabLayout.getChildCount() == 0) {
            return;
        }

        // 获取SlidingTabLayout内部的Tab容器
        ViewGroup tabContainer = (ViewGroup) mTabLayout.getChildAt(0);
        if (tabContainer == null) {
            return;
        }

        // 遍历所有Tab，更新样式
        for (int i = 0; i < tabContainer.getChildCount(); i++) {
            View tabView = tabContainer.getChildAt(i);
            if (tabView == null) continue;

            TextView titleTextView = tabView.findViewById(R.id.tv_tab_title);
            if (titleTextView == null) continue;

            if (i == selectedPosition) {
                // 选中状态：设置为粗体加粗
                titleTextView.setTypeface(Typeface.DEFAULT_BOLD);
                titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18f);
            } else {
                // 未选中状态：正常粗细
                titleTextView.setTypeface(Typeface.DEFAULT);
                titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17f);
            }
        }
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        try {
            // Missing arguments or a missing entity throw here. The exception goes to Logger.n and
            // showIndex keeps its default.
            BuyCountEntity entity = getArguments().getParcelable(ARG_BUY_COUNT_ENTITY);
            showIndex = entity.getShowIndex();
        } catch (Exception e) {
            Logger.exception(e);
        }
        // initViewPager must run before initTabs, because initTabs calls
        // pagerAdapter.notifyDataSetChanged.
        initViewPager();
        initTabs();
    }

    public void initTabs() {
        // Both lists are cleared first so a repeated call does not add duplicate tabs.
        titles.clear();
        fragments.clear();

        titles.add("换背景");
        titles.add("做视频");
        titles.add("加相框");

        fragments.add(BuyCutoutListFragment.newInstance());
        fragments.add(BuyPhotoToVideoListFragment.newInstance());
        fragments.add(BuyFrameListFragment.newInstance());

        // Both are notified so that the pager and the tab strip pick up the three new pages and
        // titles.
        pagerAdapter.notifyDataSetChanged();
        mTabLayout.notifyDataSetChanged();

        // With three pages, a limit of 2 keeps every page alive wherever the current page is.
        mViewPager.setOffscreenPageLimit(2);

        // 更新初始Tab样式
        updateTabStyle(showIndex);
        // setCurrentItem fires onPageSelected only when the page changes. With showIndex 0, the
        // explicit updateTabStyle above is therefore what styles the first tab. ViewPager clamps
        // an out-of-range index to a valid page.
        mViewPager.setCurrentItem(showIndex);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_buy;
    }

    @Override
    public void initImmersionBar() {
        // Uses dark status-bar text and gives view_status_bar a top margin equal to the status bar
        // height.
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0)
                .titleBarMarginTop(R.id.view_status_bar)
                .init();
    }

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        // Builds the component from the app component with this fragment as the view and injects
        // the fragment's dependencies.
        BuyFragmentComponent.builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }
}
