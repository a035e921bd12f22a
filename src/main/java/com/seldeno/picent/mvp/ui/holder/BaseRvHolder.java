/*
 * Base RecyclerView holder that binds its ButterKnife views and registers itself with the default
 * EventBus as soon as it is built, so every subclass instance receives tagged events until
 * release() unregisters it. The adapter passes itself in through setAdapter, and this class keeps
 * that reference so refreshItem and removeItem can notify it at the holder's current adapter
 * position. bind() records the item and its backing list before calling the onBindItem hook, and
 * the activity lifecycle subscribers are empty hooks that subclasses may override.
 */
package com.seldeno.picent.mvp.ui.holder;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public abstract class BaseRvHolder<T> extends BaseViewHolder {
    protected Context context;
    protected T item;
    protected List<T> items;

    protected BaseQuickAdapter<?, ?> adapter;

    public BaseRvHolder(View itemView) {
        super(itemView);

        ButterKnife.bind(this, itemView);
        context = itemView.getContext();

        EventBus.getDefault().register(this);
    }

    public void refreshItem() {
        if (adapter != null) {
            adapter.notifyItemChanged(getAdapterPosition());
        }
    }

    public void removeItem() {
        if (adapter != null) {
            int position = getAdapterPosition();
            // Only the adapter is notified; items itself is not changed here, so callers remove
            // the entry from the list first. The range check also filters out the -1 that
            // getAdapterPosition returns when the holder has no position.
            if (items != null && position >= 0 && position < items.size()) {
                adapter.notifyItemRemoved(position);
            }
        }
    }

    public void release() {
        item = null;
        EventBus.getDefault().unregister(this);
    }

    public void bind(List<T> items, T t) {
        item = t;
        this.items = items;
        onBindItem(t);
    }

    @Override
    protected BaseViewHolder setAdapter(BaseQuickAdapter adapter) {
        super.setAdapter(adapter);
        this.adapter = adapter;
        return this;
    }

    protected void onBindItem(T t) {
    }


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
