/*
 * Multi-type counterpart of the single-layout base adapter: each row's layout is chosen by the
 * item's type, and subclasses set the type-to-layout mapping in initItemTypes. Binding runs
 * bindItem and then holder.bind with the full data list. The instance registers on the default
 * EventBus in its constructor and stays registered until destroy or recycleHolders. If inflating a
 * registered layout throws, item view creation falls back to an error placeholder and reports the
 * exception.
 */
package com.seldeno.picent.mvp.ui.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.seldeno.picent.R;
import com.seldeno.picent.app.utils.DebugLog;
import com.seldeno.picent.app.utils.UmengAnalyticsProxy;
import com.seldeno.picent.mvp.ui.holder.BaseRvHolder;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * BaseRvMultiAdapter
 * 基类Adapter
 */
public abstract class BaseRvMultiAdapter<T extends MultiItemEntity, BH extends BaseRvHolder<T>>
        extends BaseMultiItemQuickAdapter<T, BH> {

    public BaseRvMultiAdapter(List<T> data) {
        super(data);
        EventBus.getDefault().register(this);
        // Called from the base constructor, so subclass field initializers have not run yet;
        // initItemTypes must not rely on them.
        initItemTypes();
    }

    /**
     * Each subclass calls addItemType here for every type value its items can return.
     */
    protected abstract void initItemTypes();

    @Override
    protected void convert(BH helper, T item) {
        // The subclass hook runs before the holder binds, so the holder sees any state the hook
        // set.
        bindItem(helper, item);
        helper.bind(mData, item);
    }

    protected void bindItem(BH helper, T item) {

    }

    /**
     * Adds the header count to the data index, for example data index 0 with two headers is layout
     * position 2. Returns null when the adapter is detached, has no layout manager, or the row is
     * off screen.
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
     * Works even when the adapter is detached, because recycleHolders unregisters before it checks
     * for null.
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
        // Walks the attached children backwards and releases only holders that extend
        // BaseRvHolder.
        for (int i = rv.getChildCount() - 1; i >= 0; i--) {
            RecyclerView.ViewHolder viewHolder = rv.getChildViewHolder(rv.getChildAt(i));
            if (viewHolder instanceof BaseRvHolder) {
                ((BaseRvHolder) viewHolder).release();
            }
        }
    }


    /**
     * Falls back to an error placeholder view when the item layout cannot be created.
     */
    @Override
    protected View getItemView(int layoutResId, ViewGroup parent) {
        // The placeholder is inflated first on every call and replaced only when the real layout
        // inflates, so a failing item type shows the placeholder instead of crashing the list.
        View mItemView = mLayoutInflater.inflate(R.layout.layout_error_place_holder, parent, false);
        try {
            mItemView = super.getItemView(layoutResId, parent);
        } catch (Exception e) {
            e.printStackTrace();
            // The failure goes to the local debug log and to the analytics error report under the
            // adapter's tag.
            DebugLog.logException("[BaseRvMultiAdapter:50]:[getItemView]---> addItemType出现错误", e);
            UmengAnalyticsProxy.reportErrorWithTag(mContext, "BaseRvMultiAdapter", "addItemType出现错误:" + e);
        }
        return mItemView;
    }

    /**
     * Empty lifecycle hooks for subclasses; they fire only while the adapter is registered on the
     * bus.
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
