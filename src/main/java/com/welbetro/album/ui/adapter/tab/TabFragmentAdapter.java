/*
 * Supplies the fixed fragments of a ViewPager2 and gives each page a stable item id, kept in
 * itemTypes parallel to the fragment list. Four fragment classes get the fixed ids 0 to 3, and any
 * other fragment uses its hash code. FragmentStateAdapter matches pages to fragments through
 * getItemId and containsItem. While attached to a RecyclerView, the adapter is registered on the
 * default EventBus, where a "tag_custom_tab" event can swap one page's id.
 */
package com.welbetro.album.ui.adapter.tab;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.seldeno.picent.app.view.CollectionsKt;
import com.seldeno.picent.mvp.ui.fragment.ChangeFaceFragment;
import com.seldeno.picent.mvp.ui.fragment.CutoutFragment2;
import com.seldeno.picent.mvp.ui.fragment.FrameFragment;
import com.seldeno.picent.mvp.ui.fragment.PhotoToVideoFragment;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class TabFragmentAdapter extends FragmentStateAdapter {
    private final List<Fragment> fragments;
    // 记录每个Item的类型，用于判断是否需要更新Fragment
    private final List<Integer> itemTypes = new ArrayList<>();

    public TabFragmentAdapter(@NonNull FragmentActivity fragmentActivity, List<Fragment> fragments) {
        super(fragmentActivity);
        this.fragments = fragments;
        buildItemTypes(fragments);
    }


    /**
     * Called once from the constructor, so the id list has one entry per fragment in the same
     * order; a list of PhotoToVideoFragment, FrameFragment and ChangeFaceFragment gives the ids 1,
     * 3, 0.
     */
    private void buildItemTypes(List<Fragment> fragments) {
        for (Fragment fragment : fragments) {
            if ((fragment instanceof PhotoToVideoFragment)) {
                itemTypes.add(1);
            } else if (fragment instanceof CutoutFragment2) {
                itemTypes.add(2);
            } else if (fragment instanceof FrameFragment) {
                itemTypes.add(3);
            } else if(fragment instanceof ChangeFaceFragment) {
                itemTypes.add(0);
            } else {
                // 默认的ItemType
                itemTypes.add(fragment.hashCode());
            }
        }
    }

    @Override
    public boolean containsItem(long itemId) {
        // 判断当前Item是否存在
        if (itemTypes != null) {
            // Ids are int entries widened to long, so the cast back to int is lossless for any id
            // this adapter hands out.
            return itemTypes.contains((int) itemId);
        }
        return super.containsItem(itemId);
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // A position outside the list yields a blank Fragment rather than an exception.
        if (CollectionsKt.isIndexInRange(fragments, position)) {
            return fragments.get(position);
        }
        return new Fragment();
    }

    @Override
    public int getItemCount() {
        if (fragments != null) {
            return fragments.size();
        }
        return 0;
    }

    @Override
    public long getItemId(int position) {
        if (CollectionsKt.isIndexInRange(itemTypes, position)) {
            return itemTypes.get(position);
        }
        return super.getItemId(position);
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Registration is tied to attach and undone on detach, so the adapter receives events only
        // while a list shows it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        EventBus.getDefault().unregister(this);
    }

    @Subscriber(tag = "tag_custom_tab")
    public void setCustomTab(int tag) {
        // Replaces the id of the custom page, just before the mine page, with the posted tag. With
        // fewer than three items the event is ignored.
        if (itemTypes.size() > 2) {
            // With five ids, index 3 takes the tag.
            itemTypes.set(itemTypes.size() - 2, tag);
        }
    }
}
