/*
 * Shows paid privilege entries in item_privilege rows and leaves all per-row binding to
 * PrivilegeHolder.showPrivilege.
 */
package com.seldeno.picent.mvp.ui.adapter;

import androidx.annotation.Nullable;

import com.seldeno.picent.R;
import com.seldeno.picent.mvp.model.entity.VipEntity;
import com.seldeno.picent.mvp.ui.holder.PrivilegeHolder;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

public class PrivilegeAdapter extends BaseQuickAdapter<VipEntity.PaidPrivilegeList, PrivilegeHolder> {
    /**
     * The list, even a null one, goes to the base adapter as it was given.
     */
    public PrivilegeAdapter(@Nullable List<VipEntity.PaidPrivilegeList> data) {
        super(R.layout.item_privilege, data);
    }

    @Override
    protected void convert(PrivilegeHolder helper, VipEntity.PaidPrivilegeList item) {
        helper.showPrivilege(item);
    }
}
