/*
 * Turns the day grid into a month-grouped grid for the cleanup page, kept in multi-select mode,
 * with bulk select, clear and recomputation of the header flags.
 */
package com.seldeno.picent.mvp.ui.fragment.photoviews;

import android.content.Context;

import com.seldeno.picent.mvp.model.entity.IMultiItemEntity;
import com.seldeno.picent.mvp.model.entity.PhotoEntity;
import com.seldeno.picent.mvp.ui.adapter.viewadapter.BasicPhotoRvAdapter;

/**
 * 照片墙 - 清理页的照片视图: 按月分组, 始终处于多选状态, 分组头带全选按钮。
 */
public class MonthPhotoFragment extends DayPhotoFragment {

    public MonthPhotoFragment(Context context) {
        super(context);
    }

    @Override
    protected String getDateUnit() {
        return "月";
    }

    /**
     * 视图加入容器后调用: 显示勾选框和分组全选按钮
     */
    public void setupGrid() {
        setHeaderStyle(BasicPhotoRvAdapter.MODE_ALL_SELECT);
        // setHeaderStyle alone does not redraw; this call redraws for both changes.
        showCheckBox(true);
    }

    /**
     * 选中列表中的全部照片
     */
    public void selectAll() {
        // Adds every photo in the list without checking maxSelectable; checkHeaderStatus then
        // marks the headers and redraws.
        for (IMultiItemEntity item : items) {
            if (item instanceof PhotoEntity) {
                selectedPhotos.add((PhotoEntity) item);
            }
        }
        checkHeaderStatus();
    }

    public void clearSelection() {
        selectedPhotos.clear();
        selectedHeaders.clear();
        getAdapter().notifyDataSetChanged();
    }

    /**
     * 已选集合被页面整体替换后(如从详情页带回选择), 按新的选择刷新勾选和分组头
     */
    public void selectRange(int type) {
        // Recomputes the header flags from the current set and redraws.
        checkHeaderStatus();
    }
}
