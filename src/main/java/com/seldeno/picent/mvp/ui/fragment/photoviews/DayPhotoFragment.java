/*
 * Shows photos as a grid of date headers, each followed by its photos. The selection lives in
 * selectedPhotos, and fully selected headers live in selectedHeaders. The page fills the grid with
 * setHeaderPhotoMap, which gives each header's photos, and setMultiItemsAndRefresh, which gives
 * the flat list the adapter draws; both must describe the same photos for group selection to work.
 * Clicks, long presses and checkbox changes from the adapter flow into the selection methods,
 * which update the two sets, redraw the whole adapter and tell the page through changeListener.
 * Most public methods go through getAdapter, which builds the view first if needed.
 */
package com.seldeno.picent.mvp.ui.fragment.photoviews;

import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.seldeno.picent.R;
import com.seldeno.picent.app.listener.ChangeListener;
import com.seldeno.picent.app.listener.ItemClickListener;
import com.seldeno.picent.app.listener.StateListener;
import com.seldeno.picent.app.utils.ToastUtil;
import com.seldeno.picent.mvp.model.entity.IHeader;
import com.seldeno.picent.mvp.model.entity.IMultiItemEntity;
import com.seldeno.picent.mvp.model.entity.PhotoEntity;
import com.seldeno.picent.mvp.model.entity.ScrollbarData;
import com.seldeno.picent.mvp.ui.adapter.viewadapter.BasicPhotoRvAdapter;
import com.seldeno.picent.mvp.ui.widget.scrollbar.FastScroller;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 照片墙 - 日视图: 按天分组的照片网格(分组头 + 照片), 支持多选、分组全选、快速滚动条。
 * 月视图、清理页的照片视图都以它为基础, 只改分组单位和列数。
 */
public class DayPhotoFragment extends BasePhotoFragment<List<PhotoEntity>> {

    /** 日视图的列数 */
    private static final int DAY_SPAN_COUNT = 4;

    protected RecyclerView recyclerView;
    protected FastScroller fastScroller;
    protected GridLayoutManager layoutManager;
    protected BasicPhotoRvAdapter adapter;

    /** 列表数据: 分组头与照片 */
    protected List<IMultiItemEntity> items = new ArrayList<>();
    /** 分组头 - 组内照片 */
    protected Map<IHeader, List<PhotoEntity>> headerPhotoMap = new LinkedHashMap<>();

    protected ItemClickListener<View> viewSelectCallback;
    protected ChangeListener changeListener;
    protected ItemClickListener<PhotoEntity> photoCallback;
    protected ItemClickListener<IHeader> headerCallback;
    protected ItemClickListener<PhotoEntity> clickCallback;

    /**
     * These mirror adapter settings: createView reads them when it builds the adapter, and the
     * selection code reads checkBoxVisible to decide whether to show the checkboxes.
     */
    protected boolean checkBoxVisible = false;
    protected int headerStyle = BasicPhotoRvAdapter.MODE_DEFAULT;
    protected int videoViewType = 1;
    /**
     * 0 or less means getDefaultSpanCount: 4 here, 6 in MonthJumpFragment.
     */
    protected int spanCount = 0;
    /**
     * Caps selectedPhotos.size() for checkbox and header selection. It is not consulted when
     * clickCallback is set, nor by bulk methods such as MonthPhotoFragment.selectAll.
     */
    protected int maxSelectable = Integer.MAX_VALUE;

    public DayPhotoFragment(Context context) {
        super(context);
    }

    /**
     * 分组单位: "日" 或 "月"
     */
    protected String getDateUnit() {
        return "日";
    }

    protected int getDefaultSpanCount() {
        return DAY_SPAN_COUNT;
    }

    @Override
    protected View createView() {
        View view = LayoutInflater.from(context).inflate(R.layout.view_photo_wall, null);
        recyclerView = view.findViewById(R.id.rv_photo_wall_content);
        fastScroller = view.findViewById(R.id.fs_photo_wall_scroll);
        layoutManager = new GridLayoutManager(context, spanCount > 0 ? spanCount : getDefaultSpanCount());
        recyclerView.setLayoutManager(layoutManager);

        adapter = new BasicPhotoRvAdapter(items);
        adapter.setDateUnit(getDateUnit());
        // The adapter gets the current set references. If they are later swapped for the host
        // page's sets, onSelectionShared passes the new ones on.
        adapter.setSelectedPhotos(selectedPhotos);
        adapter.setAllUnselectedHeaders(selectedHeaders);
        adapter.setCheckBoxVisible(checkBoxVisible);
        adapter.setHeaderViewType(headerStyle);
        adapter.setVideoViewType(videoViewType);
        recyclerView.setAdapter(adapter);
        fastScroller.setRecyclerView(recyclerView);

        // 照片点击、分组头按钮点击
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter a, View v, int position) {
                onItemChildClicked(v, position);
            }
        });
        // 长按照片: 进入多选并选中它
        adapter.setOnItemChildLongClickListener(new BaseQuickAdapter.OnItemChildLongClickListener() {
            @Override
            public boolean onItemChildLongClick(BaseQuickAdapter a, View v, int position) {
                onPhotoLongClicked(v, position);
                // Returning true marks the long press as handled.
                return true;
            }
        });
        // 勾选框
        adapter.setOnPhotoCheckedListener(new StateListener() {
            @Override
            public void onStateChanged(boolean checked, int position) {
                onPhotoChecked(checked, position);
            }
        });
        return view;
    }

    @Override
    protected void onSelectionShared() {
        if (adapter != null) {
            adapter.setSelectedPhotos(selectedPhotos);
            adapter.setAllUnselectedHeaders(selectedHeaders);
            adapter.notifyDataSetChanged();
        }
    }

    // region 点击与选择

    protected void onItemChildClicked(View v, int position) {
        // Adapter positions can be -1 (RecyclerView.NO_POSITION) or out of date after the list
        // changes, so out-of-range positions are dropped.
        if (position < 0 || position >= items.size()) {
            return;
        }
        IMultiItemEntity item = items.get(position);
        int id = v.getId();
        // Only taps on the photo image or the item's main layout open a photo. Other child views
        // of a photo item do nothing here.
        if (item instanceof PhotoEntity && (id == R.id.iv_tab_photo_photo || id == R.id.ly_item_photo_main)) {
            // 先记录可见照片的位置, 详情页的转场要用
            updateVisibleBounds(layoutManager);
            if (photoCallback != null) {
                photoCallback.onClick(position, (PhotoEntity) item);
            }
        } else if (item instanceof IHeader) {
            IHeader header = (IHeader) item;
            if (id == R.id.tv_tab_photo_header_choose) {
                // The choose button toggles: a header already marked fully selected is cleared,
                // and any other header is filled.
                if (selectedHeaders.contains(header)) {
                    deselectHeader(header);
                } else {
                    selectHeader(header);
                }
            } else if (id == R.id.btn_tab_photo_header_clear) {
                if (headerCallback != null) {
                    headerCallback.onClick(position, header);
                }
            }
        }
    }

    protected void onPhotoLongClicked(View v, int position) {
        if (position < 0 || position >= items.size() || !(items.get(position) instanceof PhotoEntity)) {
            return;
        }
        // 页面先切到多选状态(可能清空已选), 再选中长按的照片
        if (viewSelectCallback != null) {
            viewSelectCallback.onClick(position, v);
        }
        if (!checkBoxVisible) {
            showCheckBox(true);
        }
        PhotoEntity photo = (PhotoEntity) items.get(position);
        // An already selected photo is left alone, so a long press never unselects and sends no
        // second change notice.
        if (!selectedPhotos.contains(photo)) {
            addPhoto(position, photo);
            updateHeaderOf(photo);
            adapter.notifyDataSetChanged();
            notifyChanged();
        }
    }

    protected void onPhotoChecked(boolean checked, int position) {
        if (position < 0 || position >= items.size() || !(items.get(position) instanceof PhotoEntity)) {
            return;
        }
        PhotoEntity photo = (PhotoEntity) items.get(position);
        if (checked) {
            addPhoto(position, photo);
        } else {
            // Removing bypasses addPhoto and clickCallback, so unchecking works even when the page
            // handles adding.
            selectedPhotos.remove(photo);
        }
        // Runs after either branch, so the header flag follows the real set even when the page,
        // through clickCallback, chose not to add the photo.
        updateHeaderOf(photo);
        adapter.notifyDataSetChanged();
        notifyChanged();
    }

    /**
     * 选中一张照片: 页面设置了 clickCallback 时由页面决定(例如数量上限), 否则按 maxSelectable 限制
     */
    private void addPhoto(int position, PhotoEntity photo) {
        // With clickCallback set, this class adds nothing itself and does not check maxSelectable;
        // the page must put the photo into the shared set. Without it, for example, maxSelectable
        // 3 with 3 already selected shows the toast and leaves the set at 3.
        if (clickCallback != null) {
            clickCallback.onClick(position, photo);
        } else if (selectedPhotos.size() < maxSelectable) {
            selectedPhotos.add(photo);
        } else {
            ToastUtil.showToast(context, "最多选择" + maxSelectable + "项哦");
        }
    }

    protected void selectHeader(IHeader header) {
        List<PhotoEntity> photos = headerPhotoMap.get(header);
        if (photos != null) {
            for (PhotoEntity photo : photos) {
                // Checked before each add, so a group can be filled partly. Example: with a limit
                // of 5, 3 photos selected and a group of 4, the first 2 photos are added and the
                // toast shows. The header stays unmarked because updateHeaderOf finds the group
                // incomplete.
                if (selectedPhotos.size() >= maxSelectable) {
                    ToastUtil.showToast(context, "最多选择" + maxSelectable + "项哦");
                    break;
                }
                selectedPhotos.add(photo);
            }
        }
        updateHeaderOf(header);
        getAdapter().notifyDataSetChanged();
        notifyChanged();
    }

    protected void deselectHeader(IHeader header) {
        List<PhotoEntity> photos = headerPhotoMap.get(header);
        if (photos != null) {
            selectedPhotos.removeAll(photos);
        }
        // The header is dropped directly rather than recomputed, since its group can no longer be
        // complete.
        selectedHeaders.remove(header);
        getAdapter().notifyDataSetChanged();
        notifyChanged();
    }

    /**
     * 组内照片都已选中时, 分组头记为全选
     */
    private void updateHeaderOf(IHeader header) {
        List<PhotoEntity> photos = headerPhotoMap.get(header);
        // An empty or unknown group never counts as fully selected.
        if (photos != null && !photos.isEmpty() && selectedPhotos.containsAll(photos)) {
            selectedHeaders.add(header);
        } else {
            selectedHeaders.remove(header);
        }
    }

    private void updateHeaderOf(PhotoEntity photo) {
        // Scans groups in map order and updates only the first group whose list contains the photo
        // (by equals). The cost grows with the total number of photos.
        for (Map.Entry<IHeader, List<PhotoEntity>> entry : headerPhotoMap.entrySet()) {
            if (entry.getValue().contains(photo)) {
                updateHeaderOf(entry.getKey());
                return;
            }
        }
    }

    protected void notifyChanged() {
        if (changeListener != null) {
            changeListener.onChange();
        }
    }

    /**
     * 按已选照片重新计算各分组头的全选状态并刷新
     */
    public void checkHeaderStatus() {
        // Recomputes every header from scratch, which is needed after the selection set was
        // changed in bulk or replaced by the page.
        for (IHeader header : headerPhotoMap.keySet()) {
            updateHeaderOf(header);
        }
        getAdapter().notifyDataSetChanged();
    }

    /**
     * 清空选择并显示勾选框(进入多选)
     */
    public void emptySelection() {
        // Once the sets are shared, this also clears the page's selection.
        selectedPhotos.clear();
        selectedHeaders.clear();
        showCheckBox(true);
    }

    public void showCheckBox(boolean show) {
        checkBoxVisible = show;
        // getAdapter builds the view if needed, which is why the next line can use the adapter
        // field directly.
        getAdapter().setCheckBoxVisible(show);
        adapter.notifyDataSetChanged();
    }

    public void hideCheckBox() {
        showCheckBox(false);
    }

    // endregion

    // region 数据

    public void setHeaderPhotoMap(Map<? extends IHeader, ? extends List<PhotoEntity>> map) {
        // Copies the entries into this view's own map; the photo lists themselves stay shared with
        // the caller. Null leaves the map empty.
        headerPhotoMap.clear();
        if (map != null) {
            headerPhotoMap.putAll(map);
        }
    }

    public Map<? extends IHeader, ? extends List<PhotoEntity>> getHeaderPhotoMap() {
        return headerPhotoMap;
    }

    /**
     * 设置列表数据(分组头与照片)并刷新。列表按引用保存, 页面之后对它的增删在 {@link #refreshList()} 后显示。
     */
    @SuppressWarnings("unchecked")
    public void setMultiItemsAndRefresh(List<? extends IMultiItemEntity> list) {
        // Kept by reference so callback positions keep matching the list the page edits. Null
        // becomes a new empty list.
        items = list == null ? new ArrayList<IMultiItemEntity>() : (List<IMultiItemEntity>) list;
        getAdapter().setItems(items);
    }

    public List<IMultiItemEntity> getItems() {
        return items;
    }

    /**
     * 重新载入列表数据
     */
    public void refreshList() {
        // Hands the same list to the adapter again, so in-place changes the page made to it are
        // picked up.
        getAdapter().setItems(items);
    }

    /**
     * 刷新列表显示(选择状态、视图缩放后)
     */
    public void refreshList(int type) {
        // Only redraws the bound rows; the list itself is not reloaded.
        getAdapter().notifyDataSetChanged();
    }

    /**
     * 视频条目的显示方式(1 只有播放键, 2 只有时长, 3 居中播放键和时长)并刷新
     */
    public void refreshAdapterAt(int videoViewType) {
        this.videoViewType = videoViewType;
        getAdapter().setVideoViewType(videoViewType);
        adapter.notifyDataSetChanged();
    }

    /**
     * 分组头样式: 3 默认, 4 全选按钮, 5 相似照片
     */
    public void setHeaderStyle(int headerStyle) {
        // Does not redraw. Callers redraw afterwards, as setupGrid does through showCheckBox.
        this.headerStyle = headerStyle;
        getAdapter().setHeaderViewType(headerStyle);
    }

    /**
     * 网格的列数; 0 或负数用默认列数
     */
    public void setLastSelectCount(int spanCount) {
        this.spanCount = spanCount;
        // Builds the view first so layoutManager exists. Example: 0 or -2 gives 4 columns in the
        // day view and 6 in MonthJumpFragment.
        getView();
        layoutManager.setSpanCount(spanCount > 0 ? spanCount : getDefaultSpanCount());
    }

    public void setMaxSelectable(int maxSelectable) {
        // Applies only to later selections; an existing selection larger than the new limit is
        // kept.
        this.maxSelectable = maxSelectable;
    }

    /**
     * 滚动条的时间轴数据; isCurrent 为 true 时(当前显示的视图)立即重绘时间轴
     */
    public void setScrollBarData(ScrollbarData data, boolean isCurrent) {
        getAdapter().setScrollBarData(data);
        if (isCurrent) {
            // Only the view on screen rebuilds its timeline now; the others just hold the data in
            // their adapters.
            fastScroller.initTimelineView();
        }
    }

    /**
     * 记录可见照片在屏幕上的位置(详情页的转场动画用)
     */
    public void updateVisibleBounds(GridLayoutManager layoutManager) {
        if (layoutManager == null) {
            return;
        }
        int first = layoutManager.findFirstVisibleItemPosition();
        int last = layoutManager.findLastVisibleItemPosition();
        // findFirstVisibleItemPosition returns -1 (RecyclerView.NO_POSITION) when nothing is laid
        // out, for example with an empty list.
        if (first < 0) {
            return;
        }
        // Also bounded by items.size(), in case the layout still shows rows of a longer, older
        // list.
        for (int position = first; position <= last && position < items.size(); position++) {
            IMultiItemEntity item = items.get(position);
            View itemView = layoutManager.findViewByPosition(position);
            // Headers and rows without a laid-out view are skipped; such photos keep whatever
            // bounds they had before.
            if (!(item instanceof PhotoEntity) || itemView == null) {
                continue;
            }
            Rect bounds = new Rect();
            // getGlobalVisibleRect fills only the visible part of the view, in root-view
            // coordinates, so a half-hidden photo gets a clipped rectangle.
            itemView.getGlobalVisibleRect(bounds);
            ((PhotoEntity) item).setBounds(bounds);
        }
    }

    // endregion

    // region 回调

    public void setViewSelectCallback(ItemClickListener<View> viewSelectCallback) {
        this.viewSelectCallback = viewSelectCallback;
    }

    public ChangeListener getChangeListener() {
        return changeListener;
    }

    public void setChangeListener(ChangeListener changeListener) {
        this.changeListener = changeListener;
    }

    public ItemClickListener<PhotoEntity> getPhotoCallback() {
        return photoCallback;
    }

    public void setPhotoCallback(ItemClickListener<PhotoEntity> photoCallback) {
        this.photoCallback = photoCallback;
    }

    public void setHeaderCallback(ItemClickListener<IHeader> headerCallback) {
        this.headerCallback = headerCallback;
    }

    /**
     * 勾选照片时由页面处理选择(页面负责加入已选集合)
     */
    public void setClickCallback(ItemClickListener<PhotoEntity> clickCallback) {
        this.clickCallback = clickCallback;
    }

    // endregion

    public RecyclerView getRecyclerView() {
        getView();
        return recyclerView;
    }

    public FastScroller getFastScroller() {
        getView();
        return fastScroller;
    }

    /**
     * Public methods reach the adapter through here or getView, so they can be called before the
     * view was ever requested or attached.
     */
    protected BasicPhotoRvAdapter getAdapter() {
        getView();
        return adapter;
    }
}
