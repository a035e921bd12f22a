/*
 * Fills the task page's marquee with HistoryMember entries. Each row uses the
 * item_task_member_marquee layout, and binding is left to the row's TaskMarqueeHolder.
 */
package com.welbetro.album.ui.adapter;

import androidx.annotation.Nullable;

import com.seldeno.picent.R;
import com.seldeno.picent.mvp.model.entity.HistoryMemberEntity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.welbetro.album.ui.holder.TaskMarqueeHolder;

import java.util.List;

public class TaskMarqueeAdapter extends BaseQuickAdapter<HistoryMemberEntity.HistoryMember, TaskMarqueeHolder> {

    public TaskMarqueeAdapter(@Nullable List<HistoryMemberEntity.HistoryMember> data) {
        super(R.layout.item_task_member_marquee, data);
    }

    @Override
    protected void convert(TaskMarqueeHolder helper, HistoryMemberEntity.HistoryMember item) {
        // The same entry type feeds AutoMarqueeAdapter, and only the layout and holder differ.
        helper.bindMember(item);
    }
}
