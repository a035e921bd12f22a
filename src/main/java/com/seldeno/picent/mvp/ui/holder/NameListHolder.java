/*
 * Shows one lottery record in a list row: the winner's nickname inserted into a fixed text
 * template, and the prize name.
 */
package com.seldeno.picent.mvp.ui.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.seldeno.picent.R;
import com.seldeno.picent.mvp.model.entity.LotteryRecordEntity;
import com.jess.arms.base.BaseHolder;

public class NameListHolder extends BaseHolder<LotteryRecordEntity> {
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_reward)
    TextView tvReward;

    public NameListHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void setData(LotteryRecordEntity lotteryRecordEntity, int position) {
        // A null record returns early, leaving whatever text the recycled row last showed.
        if (lotteryRecordEntity == null) {
            return;
        }
        tvName.setText(String.format("恭喜%s抽中了", lotteryRecordEntity.getNickname()));
        tvReward.setText(lotteryRecordEntity.getPrizeName());
    }
}
