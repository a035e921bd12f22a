/*
 * Base list adapter that registers itself with the default EventBus when it is constructed, so its
 * empty activity_lifecycle_* subscribers receive the activities posted by BaseAlbumActivity2.
 * convert passes each item to bindItem first and then to the holder's setData. release or
 * releaseHolders unregisters the adapter and recycles every visible BaseRvHolder; the adapter
 * stays registered until one of them is called.
 */
package com.welbetro.album.app.base;

import android.app.Activity;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.seldeno.picent.app.view.RecyclerViewKt;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public abstract class BaseRvAdapter<T, K extends BaseRvHolder<T>> extends BaseQuickAdapter<T, K> {

    public BaseRvAdapter(int layoutResId, @Nullable List<T> data) {
        super(layoutResId, data);
        EventBus.getDefault().register(this);
    }

    public void resetRecycler() {
        RecyclerViewKt.disableChangeAnimations(getRecyclerView());
    }

    public RecyclerView.ViewHolder getViewHolderAt(int position) {
        // position is a data index, and the header count is added to get the layout position; with
        // one header, position 0 looks up layout position 1. Returns null when there is no
        // RecyclerView or layout manager, or when the item is not laid out, for example after it
        // has scrolled off screen.
        if (getRecyclerView() == null) return null;
        RecyclerView.LayoutManager manager = getRecyclerView().getLayoutManager();
        if (manager != null) {
            View item = manager.findViewByPosition(position + getHeaderLayoutCount());
            if (item != null) {
                return getRecyclerView().getChildViewHolder(item);
            }
        }
        return null;
    }

    @Override
    protected void convert(K holder, T item) {
        bindItem(holder, item);
        holder.setData(mData, item);
    }

    protected void bindItem(K holder, T item) {
    }

    public void release() {
        releaseHolders(getRecyclerView());
    }

    public void releaseHolders(RecyclerView recyclerView) {
        // Unregisters even when recyclerView is null; the children are then walked from last to
        // first.
        EventBus.getDefault().unregister(this);
        if (recyclerView == null) return;
        for (int i = recyclerView.getChildCount() - 1; i >= 0; i--) {
            View itemView = recyclerView.getChildAt(i);
            RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(itemView);
            if (holder instanceof BaseRvHolder) {
                ((BaseRvHolder) holder).recycle();
            }
        }
    }

    /**
     * These run for posts from any BaseAlbumActivity2, not only the one hosting this list; the
     * activity argument tells them apart.
     */
    @Subscriber(tag = "activity_lifecycle_create")
    public void onActivityCreate(Activity activity) {
    }

    @Subscriber(tag = "activity_lifecycle_destroy")
    public void onActivityDestroy(Activity activity) {
    }

    @Subscriber(tag = "activity_lifecycle_pause")
    public void onActivityPause(Activity activity) {
    }

    @Subscriber(tag = "activity_lifecycle_restart")
    public void onActivityRestart(Activity activity) {
    }

    @Subscriber(tag = "activity_lifecycle_resume")
    public void onActivityResume(Activity activity) {
    }

    @Subscriber(tag = "activity_lifecycle_start")
    public void onActivityStart(Activity activity) {
    }

    @Subscriber(tag = "activity_lifecycle_stop")
    public void onActivityStop(Activity activity) {
    }
}
