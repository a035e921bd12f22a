/*
 * Base multi-layout adapter built on BaseMultiItemQuickAdapter. The constructor registers on the
 * default EventBus and calls addItemTypes so the subclass maps item types to layouts before any
 * binding. convert runs the preConvert hook, then hands the whole data list and the item to the
 * holder. releaseHolders unregisters from the bus and recycles each attached BaseRvHolder. The
 * activity lifecycle subscribers are empty hooks, and getItemView falls back to a placeholder
 * layout if inflation fails.
 */
package com.welbetro.album.app.base;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.seldeno.picent.R;
import com.seldeno.picent.app.utils.DebugLog;
import com.seldeno.picent.app.utils.UmengAnalyticsProxy;
import com.seldeno.picent.app.view.RecyclerViewKt;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 多布局的adapter基类
 */

public abstract class BaseRvMultiAdapter<T extends MultiItemEntity, K extends BaseRvHolder<T>> extends BaseMultiItemQuickAdapter<T, K> {

    public BaseRvMultiAdapter(List<T> data) {
        super(data);
        // Stays registered until release or releaseHolders is called. addItemTypes runs inside
        // this constructor, before the subclass's own field initialisers, so it must not depend on
        // them.
        EventBus.getDefault().register(this);
        addItemTypes();
    }

    @Override
    protected void convert(K helper, T item) {
        preConvert(helper, item);
        // The holder gets the full list as well as its own item.
        helper.setData(this.mData, item);
    }

    protected void preConvert(K helper, T item) {
    }

    public void clearRecycledViews() {
        RecyclerView recyclerView = getRecyclerView();
        // Only turns off change animations on the attached RecyclerView.
        RecyclerViewKt.disableChangeAnimations(recyclerView);
    }

    /**
     * 获取当前某个对应的ViewHolder
     *
     * @param position adapter对应的position
     */
    public RecyclerView.ViewHolder findViewHolderAt(int position) {
        final RecyclerView recyclerView = getRecyclerView();
        if (recyclerView == null) {
            return null;
        }
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager != null) {
            // Adds the header count to turn an adapter position into a layout position: position 2
            // with one header looks up child 3. The result is null when that row is not laid out.
            View view = layoutManager.findViewByPosition(position + getHeaderLayoutCount());
            if (view != null) {
                return recyclerView.getChildViewHolder(view);
            }
        }
        return null;
    }

    /**
     * 释放RecyclerView下的所有Holder
     */
    public void release() {
        final RecyclerView recyclerView = getRecyclerView();
        releaseHolders(recyclerView);
    }

    /**
     * 释放RecyclerView下的所有Holder
     */
    public void releaseHolders(RecyclerView recyclerView) {
        // Unregisters even when no RecyclerView is given, so calling release always detaches the
        // adapter from the bus.
        EventBus.getDefault().unregister(this);
        if (recyclerView == null) {
            return;
        }
        // Visits only the children currently attached, from last to first; holders waiting in the
        // recycled pool are not recycled here.
        for (int i = recyclerView.getChildCount() - 1; i >= 0; i--) {
            final View view = recyclerView.getChildAt(i);
            RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(view);
            if (holder instanceof BaseRvHolder) {
                ((BaseRvHolder) holder).recycle();
            }
        }
    }

    protected abstract void addItemTypes();

    /**
     * Empty hooks; subclasses override the activity lifecycle events they need.
     */
    @Subscriber(tag = "activity_lifecycle_create")
    public void onActivityCreate(Activity activity) {
    }

    @Subscriber(tag = "activity_lifecycle_start")
    public void onActivityStart(Activity activity) {
    }

    @Subscriber(tag = "activity_lifecycle_restart")
    public void onActivityRestart(Activity activity) {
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

    @Override
    protected View getItemView(int layoutResId, ViewGroup parent) {

        // 默认为占位布局，addItemType出现错误时返回它
        View view = mLayoutInflater.inflate(R.layout.layout_error_place_holder, parent, false);
        try {
            view = super.getItemView(layoutResId, parent);
        } catch (Exception e) {
            e.printStackTrace();
            DebugLog.logException("[BaseRvMultiAdapter:50]:[getItemView]---> addItemType出现错误", e);
            UmengAnalyticsProxy.reportErrorWithTag(mContext, "BaseRvMultiAdapter", "addItemType出现错误:" + e);
        }

        return view;
    }
}
