/*
 * Base class for single-layout list adapters whose holders bind themselves. Each bind first runs
 * the subclass hook bindItem and then passes the holder the whole data list together with its
 * item. Each instance registers with the default EventBus in its constructor and stays registered
 * until destroy or recycleHolders runs, which also releases the holders on screen. The tagged
 * lifecycle subscribers are empty hooks that subclasses can override.
 */
package com.seldeno.picent.mvp.ui.adapter;

import android.app.Activity;
import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.seldeno.picent.app.view.RecyclerViewKt;
import com.seldeno.picent.mvp.ui.holder.BaseRvHolder;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * Base Recycler View Adapter
 */
public abstract class BaseRvAdapter<T, BH extends BaseRvHolder<T>> extends BaseQuickAdapter<T, BH> {

    public BaseRvAdapter(@LayoutRes int layoutResId, @Nullable List<T> data) {
        super(layoutResId, data);
        // Because registration happens here, each adapter has to go through destroy or
        // recycleHolders later; until then the bus keeps a reference to it.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void convert(BH helper, T item) {
        // Subclass work runs before the holder's own bind, so anything the subclass sets on the
        // holder is already in place when bind runs.
        bindItem(helper, item);
        helper.bind(mData, item);
    }

    protected void bindItem(BH helper, T item) {

    }

    /**
     * Only turns off change animations on the attached RecyclerView; it neither unregisters from
     * the bus nor releases holders.
     */
    public void releaseRecyclerView() {
        RecyclerView rv = getRecyclerView();
        RecyclerViewKt.disableChangeAnimations(rv);
    }

    /**
     * Maps a data index to its holder by adding the header count, so with one header, data index 3
     * is looked up at layout position 4. Returns null when the adapter is detached, has no layout
     * manager, or the row is not laid out.
     */
    public RecyclerView.ViewHolder findViewHolderAtPosition(int findPosition){
        if (null == getRecyclerView()){
            return null;
        }
        RecyclerView.LayoutManager layoutManager = getRecyclerView().getLayoutManager();
        if (layoutManager != null) {
            // header views shift the data positions in the layout
            View itemView = layoutManager.findViewByPosition(findPosition + getHeaderLayoutCount());
            if (itemView != null) {
                return getRecyclerView().getChildViewHolder(itemView);
            }
        }
        return null;
    }

    /**
     * The RecyclerView may be null here; in that case recycleHolders still unregisters from the
     * bus and then returns early.
     */
    public void destroy() {
        RecyclerView rv = getRecyclerView();
        recycleHolders(rv);
    }

    /**
     * Unregisters from the event bus and releases every attached holder.
     */
    public void recycleHolders(RecyclerView rv) {
        EventBus.getDefault().unregister(this);
        if (rv == null) {
            return;
        }
        // Visits only the children currently attached, from last to first; cached or scrapped
        // holders outside the child list are not released.
        for (int i = rv.getChildCount() - 1; i >= 0; i--) {
            RecyclerView.ViewHolder viewHolder = rv.getChildViewHolder(rv.getChildAt(i));
            if (viewHolder instanceof BaseRvHolder) {
                ((BaseRvHolder) viewHolder).release();
            }
        }
    }

    /**
     * Empty lifecycle hooks keyed by tag; they receive events only while this adapter is
     * registered on the bus.
     */
    @Subscriber(tag = "activity_lifecycle_create")
    public void onActivityCreate(Activity activity) {

    }

    @Subscriber(tag = "activity_lifecycle_start")
    public void onActivityStart(Activity activity) {

    }

    @Subscriber(tag = "activity_lifecycle_resume")
    public void onActivityResume(Activity activity) {

    }

    @Subscriber(tag = "activity_lifecycle_pause")
    public void onActivityPause(Activity activity) {

    }

    @Subscriber(tag = "activity_lifecycle_stop")
    public void onActivityStop(Activity activity) {

    }

    @Subscriber(tag = "activity_lifecycle_destroy")
    public void onActivityDestroy(Activity activity) {

    }

    @Subscriber(tag = "activity_lifecycle_restart")
    public void onActivityRestart(Activity activity) {

    }

}
