/*
 * Lists groups of similar photos, one row per group, in a plain vertical list without the fast
 * scroller. The adapter reads photoGroups and the selection set directly and changes the set
 * itself when a checkbox flips; this class only forwards that change to changeListener. Bulk
 * operations (select all, clear, keep only non-optimal photos) edit selectedPhotos in place and
 * redraw. Because the set may belong to the host page after attach, they change the page's
 * selection as well.
 */
package com.seldeno.picent.mvp.ui.fragment.photoviews;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.seldeno.picent.R;
import com.seldeno.picent.app.listener.ChangeListener;
import com.seldeno.picent.app.listener.ItemClickListener;
import com.seldeno.picent.app.listener.StateListener;
import com.seldeno.picent.app.utils.FileSizeUtils;
import com.seldeno.picent.mvp.model.entity.PhotoEntity;
import com.seldeno.picent.mvp.ui.adapter.viewadapter.DaySimilarRvAdapter;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * 相似照片视图: 每组相似照片一行网格, 可勾选、全选、一键选中非最优照片。
 */
public class DaySimilarFragment extends BasePhotoFragment<List<PhotoEntity>> {

    private RecyclerView recyclerView;
    private DaySimilarRvAdapter adapter;
    private List<List<PhotoEntity>> photoGroups = new ArrayList<>();
    private ChangeListener changeListener;

    public DaySimilarFragment(Context context) {
        super(context);
    }

    @Override
    protected View createView() {
        View view = LayoutInflater.from(context).inflate(R.layout.view_photo_wall, null);
        view.findViewById(R.id.fs_photo_wall_scroll).setVisibility(View.GONE);
        recyclerView = view.findViewById(R.id.rv_photo_wall_content);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new DaySimilarRvAdapter(photoGroups);
        // The adapter gets the set reference; onSelectionShared replaces it when the host's set
        // takes over.
        adapter.setSelectedPhotos(selectedPhotos);
        adapter.setOnPhotoCheckedListener(new StateListener() {
            @Override
            public void onStateChanged(boolean checked, int position) {
                // 适配器已更新已选集合
                if (changeListener != null) {
                    changeListener.onChange();
                }
            }
        });
        recyclerView.setAdapter(adapter);
        return view;
    }

    @Override
    protected void onSelectionShared() {
        if (adapter != null) {
            adapter.setSelectedPhotos(selectedPhotos);
            adapter.notifyDataSetChanged();
        }
    }

    private DaySimilarRvAdapter getAdapter() {
        getView();
        return adapter;
    }

    public RecyclerView getRecyclerView() {
        getView();
        return recyclerView;
    }

    /**
     * 设置相似照片分组并刷新; 列表按引用保存
     */
    public void setPhotoGroups(List<List<PhotoEntity>> photoGroups) {
        this.photoGroups = photoGroups == null ? new ArrayList<List<PhotoEntity>>() : photoGroups;
        // Groups are stored and passed by reference, so later in-place edits show after
        // notifyDataChanged. Null becomes an empty list, so the loops below never meet a null
        // outer list.
        getAdapter().setNewData((List) this.photoGroups);
    }

    public void notifyDataChanged() {
        getAdapter().notifyDataSetChanged();
    }

    public void setPhotoClickListener(ItemClickListener<PhotoEntity> listener) {
        // Goes through getAdapter, so the view is built first if needed.
        getAdapter().setOnPhotoClickListener(listener);
    }

    public void setChangeListener(ChangeListener changeListener) {
        this.changeListener = changeListener;
    }

    /**
     * 各组中不是最优的照片
     */
    public Set<PhotoEntity> getNonOptimalPhotos() {
        Set<PhotoEntity> photos = new LinkedHashSet<>();
        // Null photos are skipped; the set drops duplicates and keeps group order.
        for (List<PhotoEntity> group : photoGroups) {
            for (PhotoEntity photo : group) {
                if (photo != null && !photo.isOptimal()) {
                    photos.add(photo);
                }
            }
        }
        return photos;
    }

    public List<PhotoEntity> getSelectedPhotoList() {
        // A snapshot in selection order; later changes to the set do not show in it.
        return new ArrayList<>(selectedPhotos);
    }

    /**
     * 已选照片的总大小, 如 "12.5MB"
     */
    public String getSelectedSize() {
        long size = 0;
        for (PhotoEntity photo : selectedPhotos) {
            size += photo.getSize();
        }
        return FileSizeUtils.formatFileSize(size);
    }

    public void selectAll() {
        // No selection limit applies here, and null photos are skipped.
        for (List<PhotoEntity> group : photoGroups) {
            for (PhotoEntity photo : group) {
                if (photo != null) {
                    selectedPhotos.add(photo);
                }
            }
        }
        notifyDataChanged();
    }

    public void deselectAll() {
        selectedPhotos.clear();
        notifyDataChanged();
    }

    /**
     * 智能选择: 只选中各组中非最优的照片
     */
    public void applyOptimalSelection() {
        selectedPhotos.clear();
        // Example: a group of A (optimal), B and C leaves B and C selected and A unselected.
        selectedPhotos.addAll(getNonOptimalPhotos());
        notifyDataChanged();
    }
}
