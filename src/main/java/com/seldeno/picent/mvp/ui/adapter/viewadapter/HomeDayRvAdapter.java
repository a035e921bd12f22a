/*
 * Binds a day-grouped list in which the holder's view type chooses header or photo binding.
 * Selection lives in sets the caller passes in by reference, and this adapter only reads them. A
 * tap on a photo's chooser reports the toggled state to selectStateListener and redraws the row,
 * so the row changes only if the set was updated meanwhile. The adapter also feeds the scrollbar
 * the titles and percents last given to updateScrollbarData.
 */
package com.seldeno.picent.mvp.ui.adapter.viewadapter;

import android.app.Activity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.seldeno.picent.R;
import com.seldeno.picent.app.listener.StateListener;
import com.seldeno.picent.app.utils.DateTimeUtils;
import com.seldeno.picent.app.view.ViewKt;
import com.seldeno.picent.mvp.model.entity.IHeader;
import com.seldeno.picent.mvp.model.entity.IMultiItemEntity;
import com.seldeno.picent.mvp.model.entity.PhotoEntity;
import com.seldeno.picent.mvp.model.entity.ScrollbarData;
import com.seldeno.picent.mvp.ui.widget.scrollbar.viewprovider.PhotoTimelineDataProvider;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * 主页 - 日视图的适配器: 按天分组的表头(类型 1)和照片/视频(类型 2), 视频由 {@link HomeDayRvHolder} 播放。
 */
public class HomeDayRvAdapter extends BaseMultiItemQuickAdapter<IMultiItemEntity, HomeDayRvHolder>
        implements PhotoTimelineDataProvider {

    /**
     * Items whose own type matches neither value get no layout mapping from the constructor and no
     * binding in convert.
     */
    public static final int TYPE_HEADER = 1;
    public static final int TYPE_PHOTO = 2;

    /**
     * Replaced wholesale by updateSelectedPhotos. Membership here drives the check icon, the scale
     * and the holder's video logic.
     */
    private Set<PhotoEntity> selectedPhotos = new LinkedHashSet<>();
    private Set<IHeader> selectedHeaders = new LinkedHashSet<>();
    /**
     * Hides or shows both header selectors and photo choosers. Setting it does not refresh rows by
     * itself.
     */
    private boolean checkBoxVisible = true;
    private StateListener selectStateListener;

    /** 滚动条的时间轴刻度和位置 */
    private List<String> timelines = new ArrayList<>();
    private List<Float> percents = new ArrayList<>();

    public HomeDayRvAdapter(List<IMultiItemEntity> data) {
        super(data);
        addItemType(TYPE_HEADER, R.layout.item_home_day_header);
        addItemType(TYPE_PHOTO, R.layout.item_home_day_photo);
    }

    @Override
    protected void convert(HomeDayRvHolder holder, IMultiItemEntity item) {
        // The casts assume header rows hold IHeader items and photo rows hold PhotoEntity items.
        if (holder.getItemViewType() == TYPE_HEADER) {
            bindHeader(holder, (IHeader) item);
        } else if (holder.getItemViewType() == TYPE_PHOTO) {
            bindPhoto(holder, (PhotoEntity) item);
        }
    }

    private void bindHeader(final HomeDayRvHolder holder, IHeader header) {
        TextView dateView = holder.itemView.findViewById(R.id.tv_home_day_header_date);
        // Each view is null-checked, so a layout without it is skipped rather than crashing.
        if (dateView != null) {
            dateView.setText(DateTimeUtils.formatDate(header.getTimestamp(), "yyyy年MM月dd日 EEEE"));
        }
        CompoundButton selector = holder.itemView.findViewById(R.id.cb_home_day_header_selector);
        if (selector != null) {
            ViewKt.setVisibleOrGone(selector, checkBoxVisible);
            // A header shows checked exactly when its object is in selectedHeaders. Its click goes
            // to the adapter's child-click listener.
            selector.setChecked(selectedHeaders.contains(header));
            holder.addOnClickListener(R.id.cb_home_day_header_selector);
        }
    }

    private void bindPhoto(final HomeDayRvHolder holder, final PhotoEntity photo) {
        holder.setCurrentPhoto(photo);
        // The holder gets the same set reference, not a copy.
        holder.setSelectedPhotos(selectedPhotos);
        boolean selected = selectedPhotos.contains(photo);

        // 视频: 显示时长, 播放由可见区域的播放事件触发
        if (holder.durationView != null) {
            // The duration label shows only for type 546, though its text is set for every item.
            ViewKt.setVisibleOrGone(holder.durationView, photo.getType() == 546);
            holder.durationView.setText(DateTimeUtils.formatDuration(photo.getDuration()));
        }
        if (holder.videoView != null) {
            // The video view is hidden on every bind; playback is started elsewhere.
            ViewKt.makeGone(holder.videoView);
        }
        if (holder.photoView != null) {
            ViewKt.setVisible(holder.photoView);
            ViewScaleKtKt.applyScale(holder.photoView, selected);
            // Glide.with throws for a destroyed Activity, so loading is skipped then. A context
            // that is not an Activity never loads here.
            if (mContext instanceof Activity && !((Activity) mContext).isDestroyed() && !((Activity) mContext).isFinishing()) {
                Glide.with(mContext).load(photo.getUrl()).into(holder.photoView);
            }
        }
        // 选择框: 点击切换选中状态
        if (holder.chooseView != null) {
            ViewKt.setVisibleOrGone(holder.chooseView, checkBoxVisible);
            holder.chooseView.setImageResource(selected ? R.mipmap.photo_list_ic_state_selected : R.mipmap.photo_list_ic_state_default);
            holder.chooseView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = holder.getAdapterPosition();
                    // The holder can be detached (position -1) or past the end after the data
                    // shrinks; such taps are ignored.
                    if (position < 0 || position >= mData.size()) {
                        return;
                    }
                    // The set is not changed here. For a photo not in the set, the listener hears
                    // (true, position), and notifyItemChanged rebinds from whatever the set holds
                    // now.
                    boolean nowSelected = !selectedPhotos.contains(photo);
                    if (selectStateListener != null) {
                        selectStateListener.onStateChanged(nowSelected, position);
                    }
                    notifyItemChanged(position);
                }
            });
        }
        // Taps and long taps on both the image and the main layout go to the adapter's item-child
        // listeners.
        holder.addOnClickListener(R.id.iv_home_day_photo);
        holder.addOnClickListener(R.id.ly_item_home_day_photo_main);
        holder.addOnLongClickListener(R.id.iv_home_day_photo);
        holder.addOnLongClickListener(R.id.ly_item_home_day_photo_main);
    }

    public void setOnSelectStateListener(StateListener listener) {
        selectStateListener = listener;
    }

    /**
     * 已选照片, 按引用保存
     */
    public void updateSelectedPhotos(Set<PhotoEntity> selectedPhotos) {
        // No refresh is triggered; the caller must notify after replacing it.
        this.selectedPhotos = selectedPhotos;
    }

    /**
     * 已全选的表头, 按引用保存
     */
    public void updateSelectedHeaders(Set<IHeader> selectedHeaders) {
        this.selectedHeaders = selectedHeaders;
    }

    public void setCheckBoxVisible(boolean visible) {
        checkBoxVisible = visible;
    }

    /**
     * 新的列表数据, 按引用保存
     */
    public void updateItems(List<IMultiItemEntity> items) {
        // Replaces the data reference and redraws every row.
        mData = items;
        notifyDataSetChanged();
    }

    public void updateScrollbarData(ScrollbarData data) {
        // Both lists are replaced by reference; data must not be null.
        timelines = data.getTimeLines();
        percents = data.getPercents();
    }

    @Override
    public List<Float> getPercents() {
        return percents;
    }

    @Override
    public List<String> getTitles() {
        return timelines;
    }
}
