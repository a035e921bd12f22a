/*
 * Fills one row of an invited-user list with a rank number, nickname, avatar and registration
 * time.
 */
package com.seldeno.picent.mvp.ui.holder;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.seldeno.picent.R;
import com.seldeno.picent.app.utils.DateTimeUtils;
import com.seldeno.picent.mvp.model.entity.MyInvitationEntity;
import com.bumptech.glide.Glide;
import com.google.android.material.imageview.ShapeableImageView;

public class MyInviteHolder extends BaseRvHolder {
    @BindView(R.id.tv_rank)
    TextView tv_rank;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.iv_my_portrait)
    ShapeableImageView iv_my_portrait;

    public MyInviteHolder(View itemView) {
        super(itemView);
    }

    @SuppressLint("SetTextI18n")
    public void bindInvitedUser(MyInvitationEntity.InvitedUsers invitedUsers) {
        // The rank is the adapter position plus one, so the first row shows "1"; the int addition
        // happens before the string concatenation because the expression is evaluated left to
        // right.
        tv_rank.setText(getAdapterPosition() + 1 + "");
        tv_name.setText(invitedUsers.getNickname());
        // Glide shows the default portrait while the photo loads.
        Glide.with(context).load(invitedUsers.getProfilePhoto()).placeholder(R.mipmap.ic_default_portrait).into(iv_my_portrait);
        // Scaling by 1000L makes the multiplication run in long arithmetic, so a large time value
        // cannot overflow an int.
        tv_time.setText(DateTimeUtils.formatTimeLabel(invitedUsers.getRegisterTime() * 1000L));
    }


}
