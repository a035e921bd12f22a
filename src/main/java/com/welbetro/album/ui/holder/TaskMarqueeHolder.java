/*
 * Shows one marquee line saying that a user, by nickname, successfully exchanged a paid item,
 * built from a HistoryMemberEntity.HistoryMember.
 */
package com.welbetro.album.ui.holder;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.seldeno.picent.R;
import com.seldeno.picent.mvp.model.entity.HistoryMemberEntity;
import com.seldeno.picent.mvp.ui.holder.BaseRvHolder;

public class TaskMarqueeHolder extends BaseRvHolder{
    @BindView(R.id.tv_desc)
    TextView tv_desc;
    public TaskMarqueeHolder(View itemView) {
        super(itemView);
    }

    @SuppressLint("SetTextI18n")
    public void bindMember(HistoryMemberEntity.HistoryMember email){
         // Nickname "A" and title "B" produce 用户  “A”  成功兑换B, with two spaces on each side of the
         // quoted name.
         tv_desc.setText("用户  “"+email.getNickname()+"”  成功兑换"+email.getPaidTitle());
    }
}
