/*
 * Binds one row of the past member purchases list. Glide loads the member's profile photo, with a
 * default portrait as placeholder, and the text line quotes the nickname, then adds the purchased
 * package title.
 */
package com.welbetro.album.ui.holder;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.seldeno.picent.R;
import com.seldeno.picent.mvp.model.entity.HistoryMemberEntity;
import com.seldeno.picent.mvp.ui.holder.BaseRvHolder;
import com.seldeno.picent.mvp.ui.widget.NiceImageView;
import com.bumptech.glide.Glide;

/**
 * 历史会员平分列表
 * <p>
 */
public class AutoMarqueeHolder extends BaseRvHolder {

    @BindView(R.id.iv_user)
    NiceImageView iv_user;

    @BindView(R.id.tv_desc)
    TextView tv_desc;

    public AutoMarqueeHolder(View itemView) {
        super(itemView);
    }

    @SuppressLint("SetTextI18n")
    public void bindMember(HistoryMemberEntity.HistoryMember member) {
        // Nothing is bound without a context, or when the context is an Activity that is finishing
        // or destroyed, because Glide.with rejects a destroyed Activity.
        if (context == null)
            return;

        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
        }

        Glide.with(context)
                .load(member.getProfilePhoto())
                .placeholder(R.mipmap.ic_default_portrait)
                .into(iv_user);
        // The nickname goes inside curly quotes, followed by two spaces, 购买了 and the package
        // title; @SuppressLint above covers this joined text.
        tv_desc.setText("“" + member.getNickname() + "”  购买了" + member.getPaidTitle());
    }
}
