/*
 * Serves a growable list of fragments to a ViewPager through FragmentPagerAdapter. The list comes
 * from the constructor or is created on the first addFragment call, and each add notifies the
 * pager. destroyItem and restoreState simply pass through to the base class.
 */
package com.seldeno.picent.mvp.ui.adapter;

import android.os.Parcelable;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class MainFragmentPagerAdapter extends FragmentPagerAdapter {

    private FragmentManager fragmentManager;
    private ArrayList<Fragment> fragments;

    public MainFragmentPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
        super(fm);
        this.fragmentManager = fm;
        this.fragments = fragments;
    }

    public MainFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
        this.fragmentManager = fm;
    }


    /**
     * 添加Fragment
     */
    public void addFragment(Fragment fragment) {
        // The one-argument constructor leaves the list null until this point, and getCount reports
        // 0 in that case.
        if (fragments == null) {
            fragments = new ArrayList<>();
        }
        fragments.add(fragment);
        notifyDataSetChanged();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }



    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        // An index outside the list, or a null list, returns null instead of throwing.
        try {
            return fragments.get(position);
        } catch (Exception e) {
            return null;
        }
    }


    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
        super.restoreState(state, loader);
    }


}
