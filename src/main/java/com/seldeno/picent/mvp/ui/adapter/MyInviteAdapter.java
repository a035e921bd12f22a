/*
 * Lists invited users in item_invite_my rows. Each row is filled entirely by
 * MyInviteHolder.bindInvitedUser, so the adapter only maps the list to its layout.
 */
package com.seldeno.picent.mvp.ui.adapter;

import androidx.annotation.Nullable;

import com.seldeno.picent.R;
import com.seldeno.picent.mvp.model.entity.MyInvitationEntity;
import com.seldeno.picent.mvp.ui.holder.MyInviteHolder;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

public class MyInviteAdapter extends BaseQuickAdapter<MyInvitationEntity.InvitedUsers, MyInviteHolder> {

    public MyInviteAdapter(@Nullable List<MyInvitationEntity.InvitedUsers> data) {
        super(R.layout.item_invite_my, data);
    }

    @Override
    protected void convert(MyInviteHolder helper, MyInvitationEntity.InvitedUsers item) {
        helper.bindInvitedUser(item);
    }
}
