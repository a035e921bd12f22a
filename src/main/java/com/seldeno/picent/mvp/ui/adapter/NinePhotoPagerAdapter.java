/*
 * Serves a fragment pager with one NinePhotoDetailFragment per photo entity. The fragments are
 * built when the adapter is constructed and built again on every notifyDataSetChanged. The entity
 * list is held by reference, so a caller edits that list and then calls notifyDataSetChanged.
 * getItemPosition then reports every page as gone, so the pager requests each page again from
 * getItem.
 */
package com.seldeno.picent.mvp.ui.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.seldeno.picent.mvp.model.entity.NineGridPhotoEntity;
import com.seldeno.picent.mvp.ui.fragment.NinePhotoDetailFragment;

import eu.inloop.pager.UpdatableFragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 *     desc   : 九宫格模式
 * </pre>
 */

public class NinePhotoPagerAdapter extends UpdatableFragmentStatePagerAdapter {

    /**
     * Kept index-aligned with photos by refreshFragments; getItem hands out these instances
     * instead of creating fragments itself.
     */
    private List<NinePhotoDetailFragment> fragments = new ArrayList<>();
    private List<NineGridPhotoEntity> photos;

    public NinePhotoPagerAdapter(FragmentManager fm, List<NineGridPhotoEntity> datas) {
        super(fm);
        photos = datas;
        // Built here so that getCount already matches the list before the pager first queries the
        // adapter.
        refreshFragments();
    }

    private void refreshFragments() {
        // A null or empty list skips the rebuild entirely, so whatever fragments the last
        // non-empty list produced remain in place.
        if (photos != null && !photos.isEmpty()) {
            fragments.clear();
            for (int i = 0; i < photos.size(); i++) {
                // Unlike the other pager adapters, each fragment also receives its index; for
                // example the third photo gets 2.
                NinePhotoDetailFragment fragment = NinePhotoDetailFragment.newInstance(photos.get(i), i);
                fragments.add(fragment);
            }
        }
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        // An index past the list yields a blank Fragment rather than throwing.
        return fragments != null && position < fragments.size() ? fragments.get(position) : new Fragment();
    }

    @Override
    public long getItemId(int position) {
        // Ids come from the entity's hashCode, falling back to the superclass id when the slot is
        // out of range or holds null.
        return (photos != null && position < photos.size() && photos.get(position) != null) ?
                photos.get(position).hashCode() :
                super.getItemId(position);
    }

    @Override
    public void notifyDataSetChanged() {
        refreshFragments();
        super.notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
