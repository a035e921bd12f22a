/*
 * Fills one coupon row. The icon and three texts are chosen from the comma-separated scope string,
 * and the count label shows the available times.
 */
package com.seldeno.picent.mvp.ui.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.seldeno.picent.R;
import com.seldeno.picent.mvp.model.entity.UnlockCouponEntity;

import java.util.Arrays;
import java.util.List;

public class UnlockCouponHolder extends BaseRvHolder<UnlockCouponEntity.VoucherListBean> {
    @BindView(R.id.iv_item_uc_icon)
    ImageView mIvIcon;
    @BindView(R.id.tv_item_uc_title)
    TextView mTvTitle;
    @BindView(R.id.tv_item_uc_scope)
    TextView mTvScope;
    @BindView(R.id.tv_item_uc_rule)
    TextView mTvRule;
    @BindView(R.id.tv_item_uc_number)
    TextView mTvNumber;

    public UnlockCouponHolder(View itemView) {
        super(itemView);
    }

    @Override
    protected void onBindItem(UnlockCouponEntity.VoucherListBean entity) {
        super.onBindItem(entity);
        String availableScope = entity.getAvailableScope();
        // Entries must match exactly. For example, "5,10" splits to [5, 10] and takes the first
        // branch, because "10" is checked before "5"; "15" matches neither.
        List<String> scopeList = Arrays.asList(availableScope.split(","));
        if (scopeList.contains("10")) {
            mIvIcon.setImageResource(R.mipmap.ic_unlock_coupon_except_change_face);
            mTvTitle.setText("模板解锁券");
            mTvScope.setText("适用于：除换装模板之外的任意模板");
            mTvRule.setText("使用规则：单张券仅限单次解锁单个模板");
        } else if (scopeList.contains("5")) {
            mIvIcon.setImageResource(R.mipmap.ic_unlock_coupon_change_face);
            mTvTitle.setText("换装模板解锁券");
            mTvScope.setText("适用于：任意换装模板");
            mTvRule.setText("使用规则：单张券仅限单次解锁单个模板");
        }
        // The count is set in every case, e.g. 3 available times shows "3张". When neither scope
        // entry is present, this is the only line that changes the views.
        mTvNumber.setText(entity.getAvailableTimes() + "张");
    }
}
