/*
 * View holder base that binds ButterKnife fields on construction and stores the adapter, list and
 * item it is bound to; setData passes each item on to onBindData. refreshItem and removeItem
 * notify the stored adapter about this holder's current adapter position.
 */
package com.welbetro.album.app.base;

import android.content.Context;
import android.view.View;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import org.simple.eventbus.EventBus;

public abstract class BaseRvHolder<T> extends BaseViewHolder {
  protected BaseQuickAdapter<?, ?> adapter;
  protected List<T> dataList;
  protected Context context;

  protected T item;

  public BaseRvHolder(View itemView) {
    super(itemView);
    ButterKnife.bind(this, itemView);
    this.context = itemView.getContext();
    // Every holder is registered while its view is attached; detaching or recycle() unregisters it.
    itemView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
      @Override
      public void onViewAttachedToWindow(View v) {
        EventBus.getDefault().register(BaseRvHolder.this);
      }

      @Override
      public void onViewDetachedFromWindow(View v) {
        EventBus.getDefault().unregister(BaseRvHolder.this);
      }
    });
  }

  /**
   * Does nothing until setAdapter has stored an adapter.
   */
  public void refreshItem() {
    if (adapter != null) {
      adapter.notifyItemChanged(getAdapterPosition());
    }
  }

  /**
   * Only notifies the adapter and never changes dataList. Positions outside the list's bounds are
   * skipped, including -1, which getAdapterPosition returns for a holder with no position.
   */
  public void removeItem() {
    if (adapter != null) {
      int adapterPosition = getAdapterPosition();
      if (dataList != null && adapterPosition >= 0 && adapterPosition < dataList.size()) {
        adapter.notifyItemRemoved(adapterPosition);
      }
    }
  }

  /**
   * Clears the item and unregisters; the attach listener registers the holder again if its view is
   * reattached.
   */
  public void recycle() {
    item = null;
    EventBus.getDefault().unregister(this);
  }

  public void setData(List<T> dataList, T item) {
    this.item = item;
    this.dataList = dataList;
    onBindData(this.item);
  }

  protected abstract void onBindData(T item);

  @Override
  protected BaseViewHolder setAdapter(BaseQuickAdapter adapter) {
    super.setAdapter(adapter);
    this.adapter = adapter;
    return this;
  }
}
