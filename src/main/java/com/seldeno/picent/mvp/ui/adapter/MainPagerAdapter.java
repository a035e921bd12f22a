/*
 * Supplies a fixed list of fragments to a ViewPager and labels the pages from three titles built
 * in the constructor.
 */
package com.seldeno.picent.mvp.ui.adapter;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class MainPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;
    private List<String> titles;

    public MainPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
        titles = new ArrayList<>();
        titles.add("分类");
        titles.add("我的");
        titles.add("照片");
    }

    @Override
    public int getCount() {
        if (fragments == null) {
            return 0;
        }
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        if (fragments == null) {
            return null;
        }
        // Taking the position modulo the size maps any index into the list; for example, position
        // 4 with three fragments returns the fragment at index 1.
        return fragments.get(position % fragments.size());
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // Titles are looked up by the raw position, in the order the constructor added them.
        return titles.get(position);
    }
}
