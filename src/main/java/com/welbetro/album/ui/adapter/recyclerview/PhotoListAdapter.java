/*
 * Feeds a photo grid made of date header rows (type 1), photo rows (type 2) and a camera entry
 * (type 3), and serves the timeline titles and percents that a scrollbar reads through
 * PhotoTimelineDataProvider. The adapter holds the screen-wide state: select mode, the selected
 * photo and header sets, the select listener and the column count. It pushes that state into each
 * holder in preConvert before the row is bound. Changing select mode or the data list calls
 * notifyDataSetChanged, so every shown row is rebound with the new state.
 */
package com.welbetro.album.ui.adapter.recyclerview;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.seldeno.picent.R;
import com.seldeno.picent.app.listener.StateListener;
import com.seldeno.picent.mvp.model.entity.HeaderEntity;
import com.seldeno.picent.mvp.model.entity.IMultiItemEntity;
import com.seldeno.picent.mvp.model.entity.PhotoEntity;
import com.seldeno.picent.mvp.model.entity.ScrollbarData;
import com.seldeno.picent.mvp.ui.widget.scrollbar.viewprovider.PhotoTimelineDataProvider;
import com.seldeno.picent.mvp.ui.widget.stickyitemdecoration.FullSpanUtil;
import com.welbetro.album.app.base.BaseRvMultiAdapter;
import com.welbetro.album.ui.holder.PhotoListHolder;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class PhotoListAdapter extends BaseRvMultiAdapter<IMultiItemEntity, PhotoListHolder> implements PhotoTimelineDataProvider {

    private List<String> titles;
    private List<Float> percents;
    private boolean selectMode;// 是否为选择模式，用于刷新内部holder的selectMode属性
    private StateListener selector;
    private Set<PhotoEntity> photos = new HashSet<>();
    private Set<HeaderEntity> headers = new HashSet<>();
    private int columnCount;


    /**
     * 初始化adapter
     * @param data 数据
     * @param selectedPhotos 当前选择的照片数据
     * @param selectedHeaders 当前选择的标题
     */
    public PhotoListAdapter(List<IMultiItemEntity> data, Set<PhotoEntity> selectedPhotos, Set<HeaderEntity> selectedHeaders) {
        super(data);
        // The caller's sets replace the empty defaults, and these same set objects go to every
        // holder in preConvert.
        this.photos = selectedPhotos;
        this.headers = selectedHeaders;
    }

    @Override
    protected void addItemTypes() {
        addItemType(1, R.layout.item_photo_list_header);// 日期分隔item
        addItemType(2, R.layout.item_photo_list_photo);// 照片
        addItemType(3, R.layout.item_photo_camera);// 拍摄入口
    }

    @Override
    public List<Float> getPercents() {
        return percents;
    }

    @Override
    public List<String> getTitles() {
        return titles;
    }

    @Override
    public void onViewAttachedToWindow(@NonNull PhotoListHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Type 1, the date header, is passed to FullSpanUtil here for each row and again when the
        // whole list attaches.
        FullSpanUtil.onViewAttachedToWindow(holder, this,1);
    }

    @Override
    protected void preConvert(PhotoListHolder holder, IMultiItemEntity item) {
        super.preConvert(holder, item);

        // Set on every bind because holders are reused, so a recycled row never keeps an older
        // mode or selection.
        holder.setInSelectMode(selectMode);
        holder.setSelectedPhotos(photos);
        holder.setSelectedHeaders(headers);
        holder.setSelectListener(selector);
        holder.setDateMode(columnCount);
    }

    public void setScrollbarData(ScrollbarData data) {
        // data must be non-null; the scrollbar gets the new lists the next time it calls getTitles
        // or getPercents.
        this.titles = data.getTimeLines();
        this.percents = data.getPercents();
    }

    public void setSelector(StateListener selector) {
        this.selector = selector;
    }

    public void setPhotos(Set<PhotoEntity> photos) {
        this.photos = photos;
    }

    public void setColumnCount(int columnCount) {
        this.columnCount = columnCount;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        FullSpanUtil.onAttachedToRecyclerView(recyclerView, this, 1);
    }

    /**
     * 设置是否为选择模式
     * @param selectMode 是否为选择模式
     */
    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
        notifyDataSetChanged();
    }

    public void updateData(List<IMultiItemEntity> data) {
        // The given list itself becomes the adapter's data; later changes to it show up in the
        // adapter.
        this.mData = data;
        notifyDataSetChanged();
        clearRecycledViews();
    }

    /**
     * 在列表第二个位置插入拍摄入口
     */
    public void addCameraItem(IMultiItemEntity data) {
        PhotoEntity entity = new PhotoEntity();
        entity.setItemType(3);
        // A first item with stamp 1000 gives the camera entry 999. The entry goes to index 1 only
        // when the list holds two or more items, and no notify is made, so the caller must refresh
        // the list.
        entity.setTakenTimestamp(data.getStamp() - 1);

        if (mData.size() > 1) {
            mData.add(1, entity);
        }
    }
}
