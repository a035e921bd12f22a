/*
 * Lists invitation ranking entries in one row layout and hands each entry to
 * InviteAllHolder.bindRank for display.
 */
package com.seldeno.picent.mvp.ui.adapter;

import androidx.annotation.Nullable;

import com.seldeno.picent.R;
import com.seldeno.picent.mvp.model.entity.AllInvitationEntity;
import com.seldeno.picent.mvp.ui.holder.InviteAllHolder;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

public class InviteAllAdapter extends BaseQuickAdapter<AllInvitationEntity.Ranks, InviteAllHolder> {
    public InviteAllAdapter(@Nullable List<AllInvitationEntity.Ranks> data) {
        super(R.layout.item_invite_all, data);
    }

    @Override
    protected void convert(InviteAllHolder helper, AllInvitationEntity.Ranks item) {
        // Each rank is drawn entirely by the holder; the adapter only supplies the item for the
        // row being bound.
        helper.bindRank(item);
    }
}
