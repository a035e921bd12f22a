/*
 * Fills one reward row from a TaskAwardEntity.RewardList: title, content, and the cost followed by
 * the coin suffix. The first adapter position gets one background image and every other row gets a
 * second one. btn_exchange is public, so code outside the holder can reach it.
 */
package com.welbetro.album.ui.holder;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.seldeno.picent.R;
import com.seldeno.picent.mvp.ui.holder.BaseRvHolder;
import com.bumptech.glide.Glide;
import com.welbetro.album.entity.TaskAwardEntity;

public class RewardListHolder extends BaseRvHolder {
    @BindView(R.id.iv_bg)
    ImageView iv_bg;
    /**
     * This id comes from com.seldeno.recover.R, not the app's R, and the layout has to use that id.
     */
    @BindView(com.seldeno.recover.R.id.tv_title)
    TextView tv_title;//标题
    @BindView(R.id.tv_content)
    TextView tv_content;//内容
    @BindView(R.id.tv_account_balance)
    TextView tv_account_balance;//账户余额
    @BindView(R.id.btn_exchange)
    public TextView btn_exchange;//去兑换

    public RewardListHolder(View itemView) {
        super(itemView);
    }

    @SuppressLint("SetTextI18n")
    public void bindReward(TaskAwardEntity.RewardList reward) {
        tv_title.setText(reward.getTitle());
        tv_content.setText(reward.getContent());
        tv_account_balance.setText(reward.getCostDemandNum() + "金币");
        // getAdapterPosition returns -1 when the holder is not attached, and that case falls to
        // the second background.
        if (getAdapterPosition() == 0) {
            Glide.with(context).load(R.mipmap.bg_convert_gift).into(iv_bg);
        } else {
            Glide.with(context).load(R.mipmap.bg_convert_gift2).into(iv_bg);
        }
    }
}
