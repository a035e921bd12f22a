/*
 * Lists paid membership packages. Each VipEntity.PaidPackageList entry is shown in the
 * item_member_order2 layout, and the row's MemberOrderHolder2 does all the binding.
 */
package com.welbetro.album.ui.adapter;

import androidx.annotation.Nullable;

import com.seldeno.picent.R;
import com.seldeno.picent.mvp.model.entity.VipEntity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.welbetro.album.ui.holder.MemberOrderHolder2;

import java.util.List;

public class MemberOrderAdapter2 extends BaseQuickAdapter<VipEntity.PaidPackageList, MemberOrderHolder2> {

    public MemberOrderAdapter2(@Nullable List<VipEntity.PaidPackageList> data) {
        super(R.layout.item_member_order2, data);
    }

    @Override
    protected void convert(MemberOrderHolder2 helper, VipEntity.PaidPackageList item) {
        // The holder decides how price and package fields appear, so this adapter needs no change
        // when they do.
        helper.bindPackage(item);
    }
}
