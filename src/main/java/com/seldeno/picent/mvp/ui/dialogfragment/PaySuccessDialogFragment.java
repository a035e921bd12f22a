/*
 * Shows a payment success dialog with a validity period. newInstance stores the renew flag and the
 * period text in the arguments. initData reads them back, logs an analytics event whose pay_type
 * depends on the flag and sets the period text; if there are no arguments, it dismisses instead.
 * Either button notifies the optional DismissListener and then dismisses.
 */
package com.seldeno.picent.mvp.ui.dialogfragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.seldeno.picent.R;
import com.seldeno.picent.app.base.BaseAlbumDialogFragment;
import com.seldeno.picent.app.utils.EventTracker;

public class PaySuccessDialogFragment extends BaseAlbumDialogFragment {

    @BindView(R.id.tv_valid_period)
    TextView tvValidPeriod;


    private boolean isRenew = false;
    private String validPeriod = "";
    private static final String RENEW_KEY = "KEY_IS_RENEW";
    private static final String TIME_KEY = "KEY_TIME";

    public static PaySuccessDialogFragment newInstance(boolean isRenew,String validPeriod) {
        PaySuccessDialogFragment paySuccessDialogFragment = new PaySuccessDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(RENEW_KEY, isRenew);
        bundle.putString(TIME_KEY, validPeriod);
        paySuccessDialogFragment.setArguments(bundle);
        return paySuccessDialogFragment;
    }

    @Override
    protected void initViews(View rootView) {

    }

    /**
     * Returns false only for null arguments. A bundle missing either key still returns true and
     * falls back to false and an empty string; for example, newInstance(true, "") sets an empty
     * period and logs the renewal label.
     */
    private boolean restoreArguments(Bundle arguments) {
        if (arguments == null) {
            return false;
        }

       isRenew = arguments.getBoolean(RENEW_KEY, false);
        validPeriod = arguments.getString(TIME_KEY, "");

        updateView();
        return true;
    }

    private void updateView() {
        // With no host activity, neither the event nor the text is set, though restoreArguments
        // still returns true.
        if(getHostActivity() == null){
            return;
        }
        if(isRenew) {
            EventTracker.onEvent(getHostActivity(), "paid_guide_page_pay_success_dialog_show", "pay_type", "续费成功");
        }else {
            EventTracker.onEvent(getHostActivity(), "paid_guide_page_pay_success_dialog_show", "pay_type", "开通成功");
        }
        tvValidPeriod.setText(validPeriod);

    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        if(!restoreArguments(getArguments())){
            // The state-loss variant avoids the exception that plain dismiss throws once the
            // fragment manager has saved its state.
            dismissAllowingStateLoss();
        }
    }

    @Override
    protected boolean isFullScreen() {
        return true;
    }

    @Override
    protected boolean isCancelableByUser() {
        return true;
    }

    @Override
    protected boolean isCanceledOnTouchOutside() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_pay_success;
    }

    @OnClick({R.id.iv_close, R.id.btn_know})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
            case R.id.btn_know:
                // The listener is called only from these two buttons in this class, so other ways
                // of closing the dialog do not notify it.
                if(dismissListener != null){
                    dismissListener.onDismiss();
                }
                dismissAllowingStateLoss();
                break;
        }
    }

    public PaySuccessDialogFragment.DismissListener dismissListener;

    public void setDismissListener(PaySuccessDialogFragment.DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    public interface DismissListener{
        void onDismiss();
    }
}
