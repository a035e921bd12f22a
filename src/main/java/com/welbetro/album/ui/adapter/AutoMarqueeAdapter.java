/*
 * Fills a marquee list with HistoryMember entries. Each row uses the item_member_marquee layout,
 * and binding is left entirely to the row's AutoMarqueeHolder.
 */
package com.welbetro.album.ui.adapter;

import androidx.annotation.Nullable;

import com.seldeno.picent.R;
import com.seldeno.picent.mvp.model.entity.HistoryMemberEntity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.welbetro.album.ui.holder.AutoMarqueeHolder;

import java.util.List;

public class AutoMarqueeAdapter extends BaseQuickAdapter<HistoryMemberEntity.HistoryMember, AutoMarqueeHolder> {

    public AutoMarqueeAdapter(@Nullable List<HistoryMemberEntity.HistoryMember> data) {
        super(R.layout.item_member_marquee, data);
    }

    @Override
    protected void convert(AutoMarqueeHolder helper, HistoryMemberEntity.HistoryMember item) {
        // The adapter only passes the item on, so the holder decides what appears in the row.
        helper.bindMember(item);
    }
}
