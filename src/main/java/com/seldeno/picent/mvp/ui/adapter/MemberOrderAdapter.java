/*
 * Lists paid VIP packages in item_member_order rows. Every field of a row is filled by
 * MemberOrderHolder.bindItem, so changes to what a package row shows belong in the holder.
 */
package com.seldeno.picent.mvp.ui.adapter;

import androidx.annotation.Nullable;

import com.seldeno.picent.R;
import com.seldeno.picent.mvp.model.entity.VipEntity;
import com.seldeno.picent.mvp.ui.holder.MemberOrderHolder;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

/**
 * <pre>
 *     desc   : 会员订单adapter
 * </pre>
 */
public class MemberOrderAdapter extends BaseQuickAdapter<VipEntity.PaidPackageList, MemberOrderHolder> {

    public MemberOrderAdapter(@Nullable List<VipEntity.PaidPackageList> data) {
        super(R.layout.item_member_order, data);
    }

    @Override
    protected void convert(MemberOrderHolder holder, VipEntity.PaidPackageList item) {
        holder.bindItem(item);
    }
}
