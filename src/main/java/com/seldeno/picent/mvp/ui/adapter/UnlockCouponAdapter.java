/*
 * Lists the voucher entries of an unlock-coupon response in item_unlock_coupon rows. It adds no
 * binding code, only the layout and the list.
 */
package com.seldeno.picent.mvp.ui.adapter;

import androidx.annotation.Nullable;

import com.seldeno.picent.R;
import com.seldeno.picent.mvp.model.entity.UnlockCouponEntity;
import com.seldeno.picent.mvp.ui.holder.UnlockCouponHolder;

import java.util.List;

public class UnlockCouponAdapter extends BaseRvAdapter<UnlockCouponEntity.VoucherListBean, UnlockCouponHolder> {
    public UnlockCouponAdapter(@Nullable List<UnlockCouponEntity.VoucherListBean> data) {
        super(R.layout.item_unlock_coupon, data);
    }
}
