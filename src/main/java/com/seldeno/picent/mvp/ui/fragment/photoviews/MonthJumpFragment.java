/*
 * Shows the grid grouped by month with six columns by default, and can scroll so that a given
 * month's header sits at the top.
 */
package com.seldeno.picent.mvp.ui.fragment.photoviews;

import android.content.Context;

import com.seldeno.picent.app.utils.DateTimeUtils;
import com.seldeno.picent.mvp.model.entity.IHeader;
import com.seldeno.picent.mvp.model.entity.IMultiItemEntity;

/**
 * 照片墙 - 月视图: 按月分组、列数更多的照片网格, 可跳到指定月份。
 */
public class MonthJumpFragment extends DayPhotoFragment {

    /** 月视图的列数 */
    private static final int MONTH_SPAN_COUNT = 6;

    public MonthJumpFragment(Context context) {
        super(context);
    }

    @Override
    protected String getDateUnit() {
        return "月";
    }

    @Override
    protected int getDefaultSpanCount() {
        return MONTH_SPAN_COUNT;
    }

    /**
     * 滚动到指定月份的分组头
     *
     * @param month 月份, 格式 "yyyy年MM月"
     */
    public void scrollToMonth(String month) {
        // Builds the view so layoutManager exists.
        getView();
        for (int position = 0; position < items.size(); position++) {
            IMultiItemEntity item = items.get(position);
            // The first header whose timestamp formats to exactly the given text wins; with no
            // match the scroll position is unchanged.
            if (item instanceof IHeader
                    && DateTimeUtils.formatDate(((IHeader) item).getTimestamp(), "yyyy年MM月").equals(month)) {
                // Offset 0 puts the header row flush with the top of the list.
                layoutManager.scrollToPositionWithOffset(position, 0);
                return;
            }
        }
    }
}
