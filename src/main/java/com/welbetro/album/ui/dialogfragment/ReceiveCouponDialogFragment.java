/*
 * Shows a received discount coupon passed in the arguments as a CouponEntity. restoreParams reads
 * the coupon back from the Bundle. initViews displays the first discount scaled by ten and records
 * the show time under "SP_COUPON_DIALOG_SHOW_TIME", even when there is no coupon. The use button
 * hands off to the host activity: VipActivity3 is asked to submit its order, and VipGuideActivity
 * is asked to request an order with the first discount's id. In every case the dialog dismisses
 * and logs a click event.
 */
package com.welbetro.album.ui.dialogfragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.seldeno.next.common.commonutils.SpUtils;
import com.seldeno.picent.R;
import com.seldeno.picent.app.base.BaseAlbumDialogFragment;
import com.seldeno.picent.app.utils.EventTracker;
import com.seldeno.picent.app.utils.RepeatClickUtils;
import com.seldeno.picent.app.utils.ToastUtil;
import com.seldeno.picent.app.view.CollectionsKt;
import com.seldeno.picent.mvp.model.entity.CouponEntity;
import com.seldeno.picent.mvp.ui.activity.VipGuideActivity;
import com.welbetro.album.ui.activity.VipActivity3;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 接收折扣券dialog
 */
public class ReceiveCouponDialogFragment extends BaseAlbumDialogFragment {

    private static final String ARG_KEY = "param1";

    private CouponEntity coupon;

    @BindView(R.id.tv_rc_content)
    TextView mTvContent;

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_receive_coupon;
    }

    @Override
    protected void initViews(View view) {
        // With no coupon, the content text keeps its layout default.
        if (coupon != null) { // set discount
            this.showDiscount();
        }
        SpUtils.getInstance().putLong("SP_COUPON_DIALOG_SHOW_TIME", System.currentTimeMillis());
    }

    public static ReceiveCouponDialogFragment newInstance(CouponEntity coupon) {
        Bundle args = new Bundle();
        args.putSerializable(ARG_KEY, coupon);
        ReceiveCouponDialogFragment fragment = new ReceiveCouponDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void restoreParams(@NonNull Bundle bundle) {
        super.restoreParams(bundle);
        Object obj = bundle.getSerializable(ARG_KEY);
        if (obj instanceof CouponEntity){
            this.coupon = (CouponEntity) obj;
        }
    }

    /**
     * Only the first entry of the discount list is shown. The value is multiplied by 10 and
     * formatted with at most two decimals and no trailing zeros. For example, 0.85 gives "8.5" and
     * 0.8 gives "8".
     */
    private void showDiscount() {
        List<CouponEntity.DiscountListBean> discountList = coupon.getDiscountList();
        if (CollectionsKt.isIndexInRange(discountList,0)){
            CouponEntity.DiscountListBean bean = discountList.get(0);
            if (bean !=null){
                double discount = bean.getDiscount();
                String discount1 = new DecimalFormat("#.##").format(discount * 10);
                mTvContent.setText(discount1);
            }
        }
    }

    /** response event from close button in the receive coupon dialog */
    @OnClick(R.id.iv_rc_close)
    public void onCloseClick() {
        this.dismiss();
    }

    /** response event from button 「使用」 in the receive coupon dialog */
    @OnClick(R.id.iv_rc_button)
    public void onButtonClick() {

        // Rejected repeat clicks return before dismissing or logging.
        if (!RepeatClickUtils.canClick()) {
            return;
        }

        // A missing coupon or an empty discount list shows a toast. The dialog still dismisses
        // below.
        if (this.coupon == null || this.coupon.getDiscountList() == null || this.coupon.getDiscountList().isEmpty()) {
            ToastUtil.showToast(this.getHostActivity(), "折扣券不可用");
        } else {
            // VipActivity3 gets no coupon id, while VipGuideActivity receives the first discount's
            // id converted to a String.
            if (getHostActivity() instanceof VipActivity3) {
                ((VipActivity3) this.getHostActivity()).submitOrder();
            } else if(getHostActivity() instanceof VipGuideActivity){
                ((VipGuideActivity) this.getHostActivity()).requestOrder(coupon.getDiscountList().get(0).getId()+"");
            }else {
                ToastUtil.showToast(this.getHostActivity(), "折扣券不可用");
            }

        }

        // Runs on every branch, including the toast branches, so the dialog never stays open after
        // a click that passes the repeat guard.
        this.dismiss();

        EventTracker.onEventWithFragment("折扣券弹窗点击使用按钮", this, "discount_dialog_use_btn_click");
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
