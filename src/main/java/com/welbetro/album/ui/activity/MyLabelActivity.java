/*
 * Shows a two-page screen whose pages are list fragments for two fixed titles, switched through a
 * sliding tab bar linked to a ViewPager. initData first builds the adapter and wires the
 * listeners. Then populateTabs fills the shared title and fragment lists, refreshes the adapter
 * and tab bar, and picks the starting page from two AlbumUtils flags. Whether the user swipes or
 * taps a tab, updateTabStyles restyles the tab titles so the selected one is bold and one dip
 * larger.
 */
package com.welbetro.album.ui.activity;

import android.content.Context;
import android.content.Intent;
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
import butterknife.OnClick;

import com.seldeno.picent.R;
import com.seldeno.picent.app.utils.AlbumUtils;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.jess.arms.di.component.AppComponent;
import com.welbetro.album.app.base.BaseAlbumActivity2;
import com.welbetro.album.ui.fragment.FolderListFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的标签
 */
public class MyLabelActivity extends BaseAlbumActivity2 {

    /**
     * 智能识别
     */
    public static final String TAB_TITLE_FIRST = "智能识别";

    /**
     * 地点识别
     */
    public static final String TAB_TITLE_SECOND = "地点识别";

    @BindView(R.id.tabLayout)
    SlidingTabLayout mTabLayout;

    @BindView(R.id.viewPager)
    ViewPager mViewPager;

    /**
     * Reads fragments and tabTitles each time it is asked, so those lists must be filled before it
     * is asked for pages.
     */
    FragmentPagerAdapter pagerAdapter;

    /**
     * Shared with the adapter: entry i of fragments belongs with entry i of tabTitles.
     */
    List<Fragment> fragments = new ArrayList<>();
    List<String> tabTitles = new ArrayList<>();
    private int selectedIndex;

    private void setupViewPager() {

        // Backed by the two lists, so the adapter reports zero pages until populateTabs adds
        // entries.
        pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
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

        mViewPager.setAdapter(pagerAdapter);
        // The tab bar builds its tabs from the adapter's titles, so it is linked after setAdapter;
        // with empty lists it shows no tabs until its notifyDataSetChanged runs.
        mTabLayout.setViewPager(mViewPager);
        // Swipes reach updateTabStyles through this listener; a tab tap also goes through
        // onTabSelect below, and restyling twice for one tap gives the same result.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                updateTabStyles(position);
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
                //当点击 Tab 时动态设置标题样式
                updateTabStyles(position);
            }
        });
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {

    }

    @Override
    public int getLayoutId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_my_label;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Order matters: populateTabs calls notifyDataSetChanged on pagerAdapter, which would
        // still be null if setupViewPager had not run first.
        setupViewPager();
        populateTabs();
    }

    @OnClick(R.id.iv_back)
    public void OnBackClick(View view){
        finish();
    }

    /**
     * 动态填充 Tab
     */
    public void populateTabs() {

        // Clearing first keeps a repeated call from appending a second pair of titles and
        // fragments.
        tabTitles.clear();
        fragments.clear();
        // 添加 Tab 标题
        tabTitles.add(TAB_TITLE_FIRST);
        tabTitles.add(TAB_TITLE_SECOND);

        // 创建并添加 Fragment
        fragments.add(FolderListFragment.newInstance(TAB_TITLE_FIRST));
        fragments.add(FolderListFragment.newInstance(TAB_TITLE_SECOND));

        // Both refreshes are needed: the adapter tells the ViewPager the page count changed, and
        // the tab bar rebuilds the tab views that updateTabStyles then searches.
        pagerAdapter.notifyDataSetChanged();
        mTabLayout.notifyDataSetChanged();
        // With only two pages, a limit of 2 keeps both fragments alive while the user switches
        // between them.
        mViewPager.setOffscreenPageLimit(2); // 预加载所有页面
        // Called directly because setCurrentItem(0) on the page already shown does not fire
        // onPageSelected, so the first tab would otherwise keep the default style.
        updateTabStyles(0);


        // Starting page: VIP switch off with location enabled gives page 1 (the second title), and
        // every other combination gives page 0; moving to page 1 fires onPageSelected, which
        // restyles tab 1.
        if (!AlbumUtils.isVipSwitchOn()) {
            if (AlbumUtils.isLocationEnabled()) {
                mViewPager.setCurrentItem(1);
            } else {
                mViewPager.setCurrentItem(0);
            }
        }else {
            mViewPager.setCurrentItem(0);
        }
    }


    private void updateTabStyles(int position) {
        // Returns quietly if the tab bar is not bound or has no children yet.
        if (mTabLayout==null || mTabLayout.getChildCount() == 0) {
            return;
        }

        // Expects the tab bar's first child to be the strip holding one view per tab, each
        // containing a TextView with id tv_tab_title; tabs without that TextView are skipped.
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

            // 查找 Tab 标题 TextView
            TextView textView = tabView.findViewById(R.id.tv_tab_title);
            if (textView == null) {
                continue; // 跳过无效 View
            }

            // Example: position 1 makes tab 1 bold at 18dip and tab 0 regular at 17dip; a position
            // past the last tab leaves every tab regular.
            if (i == position) {
                textView.setTypeface(Typeface.DEFAULT_BOLD);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
            } else {
                textView.setTypeface(Typeface.DEFAULT);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
            }
        }
    }

    /**
     * Opens the screen without extras; the page it starts on is chosen later in populateTabs.
     */
    public static void start(Context context){
        Intent intent = new Intent(context, MyLabelActivity.class);
        context.startActivity(intent);
    }
}
