/*
 * Shows lottery record entries in a list that appears endless, using one NameListHolder layout for
 * every row. Binding, item lookup and view type all pass through getRealPosition, so any large
 * adapter position lands on a real entry.
 */
package com.seldeno.picent.mvp.ui.adapter;

import android.view.View;

import com.seldeno.picent.R;
import com.seldeno.picent.mvp.model.entity.LotteryRecordEntity;
import com.seldeno.picent.mvp.ui.holder.NameListHolder;
import com.jess.arms.base.BaseHolder;
import com.jess.arms.base.DefaultAdapter;

import java.util.List;

/**
 * Endless list. The count reported to the view is Integer.MAX_VALUE while there are entries (0 otherwise), and every position is mapped
 * back onto the real entries.
 */
public class NameListAdapter extends DefaultAdapter<LotteryRecordEntity> {

    public NameListAdapter(List<LotteryRecordEntity> $list) {
        super($list);
    }

    private int getRealPosition(int position){
        List<LotteryRecordEntity> mList = getInfos();

        // Using a count of 1 for a missing or empty list keeps the modulo from dividing by zero.
        int count = 1;
        if (mList != null && !mList.isEmpty()) {
            count = mList.size();
        }
        // Example: with 3 entries, position 7 maps to 7 % 3 = 1.
        return position % count;
    }


    @Override
    public BaseHolder<LotteryRecordEntity> getHolder(View itemView, int viewType) {
        return new NameListHolder(itemView);
    }

    @Override
    public void onBindViewHolder(BaseHolder<LotteryRecordEntity> holder, int position) {
        // Passes on the mapped index, so the base class binds the entry at that index.
        super.onBindViewHolder(holder, getRealPosition(position));
    }

    @Override
    public LotteryRecordEntity getItem(int position) {
        return super.getItem(getRealPosition(position));
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(getRealPosition(position));
    }

    @Override
    public int getItemCount() {
        List<LotteryRecordEntity> mList = getInfos();
        return (mList == null || mList.isEmpty()) ? 0 : Integer.MAX_VALUE;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_name_list;
    }
}
