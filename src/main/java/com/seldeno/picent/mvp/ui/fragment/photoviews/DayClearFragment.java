/*
 * Reuses the month grid for similar-photo cleanup: the page groups similar photos under day
 * headers and calls setLoading while they are being found, then fills the grid. Smart selection
 * replaces the whole selection with every photo in headerPhotoMap that is not marked optimal, then
 * recomputes the header flags. The size text sums the sizes of whatever is currently selected.
 */
package com.seldeno.picent.mvp.ui.fragment.photoviews;

import android.content.Context;

import com.seldeno.picent.app.utils.FileSizeUtils;
import com.seldeno.picent.mvp.model.entity.PhotoEntity;
import com.seldeno.picent.mvp.ui.adapter.viewadapter.BasicPhotoRvAdapter;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * 照片墙 - 相似照片清理视图: 每组相似照片一个分组头(按天), 始终显示勾选框, 可一键选中非最优照片。
 */
public class DayClearFragment extends MonthPhotoFragment {

    /** 相似照片分组 */
    private List<List<PhotoEntity>> photoGroups = new ArrayList<>();

    public DayClearFragment(Context context) {
        super(context);
    }

    @Override
    protected String getDateUnit() {
        return "日";
    }

    /**
     * 识别中: 清空列表, 显示勾选框和相似照片样式的分组头
     */
    public void setLoading() {
        setHeaderStyle(BasicPhotoRvAdapter.MODE_SIMILAR);
        // Set before the adapter call so the field and the adapter agree, and later long presses
        // see the checkbox as already shown.
        checkBoxVisible = true;
        getAdapter().setCheckBoxVisible(true);
        setMultiItemsAndRefresh(new ArrayList<PhotoEntity>());
    }

    public List<List<PhotoEntity>> getPhotoGroups() {
        return photoGroups;
    }

    public void setPhotoGroups(List<List<PhotoEntity>> photoGroups) {
        this.photoGroups = photoGroups == null ? new ArrayList<List<PhotoEntity>>() : photoGroups;
    }

    /**
     * 各组中不是最优的照片(智能选择的结果)
     */
    public Set<PhotoEntity> getNonOptimalPhotos() {
        Set<PhotoEntity> photos = new LinkedHashSet<>();
        // Reads the groups of headerPhotoMap, not photoGroups. Null entries are skipped, and the
        // set keeps each photo once, in group order.
        for (List<? extends PhotoEntity> group : headerPhotoMap.values()) {
            for (PhotoEntity photo : group) {
                if (photo != null && !photo.isOptimal()) {
                    photos.add(photo);
                }
            }
        }
        return photos;
    }

    /**
     * 已选照片的总大小, 如 "12.5MB"
     */
    public String getSelectedSizeText() {
        // The sum starts at 0, so an empty selection formats a size of 0.
        long size = 0;
        for (PhotoEntity photo : selectedPhotos) {
            size += photo.getSize();
        }
        return FileSizeUtils.formatFileSize(size);
    }

    /**
     * 智能选择: 只选中各组中非最优的照片
     */
    public void selectSimilarPhotos() {
        // Clearing first drops any manual choice. Because the set may be the host page's, the
        // page's selection changes too.
        selectedPhotos.clear();
        selectedPhotos.addAll(getNonOptimalPhotos());
        checkHeaderStatus();
    }

    public void refreshItems(int type) {
        refreshList(type);
    }
}
