/*
 * Fills one invitation-ranking row: highlight background, rank, nickname, profile photo loaded
 * through Glide with a default portrait placeholder, and the invite count wrapped in fixed label
 * text.
 */
package com.seldeno.picent.mvp.ui.holder;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.seldeno.picent.R;
import com.seldeno.picent.mvp.model.entity.AllInvitationEntity;
import com.bumptech.glide.Glide;
import com.google.android.material.imageview.ShapeableImageView;

public class InviteAllHolder extends BaseRvHolder {
    @BindView(R.id.iv_bg)
    ImageView iv_bg;
    @BindView(R.id.tv_rank)
    TextView tv_rank;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_count)
    TextView tv_count;
    @BindView(R.id.iv_all_portrait)
    ShapeableImageView iv_all_portrait;

    public InviteAllHolder(View itemView) {
        super(itemView);
    }

    /**
     * Each view is set on every call, so nothing from a recycled row's earlier entry survives. The
     * lint suppression covers the concatenated count text.
     */
    @SuppressLint("SetTextI18n")
    public void bindRank(AllInvitationEntity.Ranks model) {
        // The highlight background is set only for entries in rank. Other entries clear iv_bg's
        // background.
        if (model.isInRank()) {
            iv_bg.setBackgroundColor(Color.parseColor("#FFA569"));
        } else {
            iv_bg.setBackgroundColor(Color.TRANSPARENT);
        }
        tv_rank.setText(model.getRank());
        tv_name.setText(model.getNickname());
        Glide.with(context)
                .load(model.getProfilePhoto())
                .placeholder(R.mipmap.ic_default_portrait)
                .into(iv_all_portrait);
        tv_count.setText("成功邀请:" + model.getInviteCount() + "人");
    }
}
