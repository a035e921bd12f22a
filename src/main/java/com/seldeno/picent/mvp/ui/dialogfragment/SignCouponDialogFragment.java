/*
 * Coupon pop-up that shows one of two images, chosen by an int argument, and closes from either of
 * its two buttons. newInstance stores the value in the fragment arguments, and initViews reads it
 * back once the layout is bound.
 */
package com.seldeno.picent.mvp.ui.dialogfragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.OnClick;

import com.seldeno.picent.R;
import com.seldeno.picent.app.base.BaseAlbumDialogFragment;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class SignCouponDialogFragment extends BaseAlbumDialogFragment {

    private FragmentActivity activity;
    /**
     * Argument key shared by newInstance and initViews.
     */
    private static final String paramsTypeKey = "PARAMS_TYPE";

    @BindView(R.id.iv_icon)
    ImageView ivIcon;

    /**
     * Arguments survive fragment recreation, unlike constructor parameters, which is why the value
     * goes into a Bundle.
     */
    public static SignCouponDialogFragment newInstance(int paramsType){
        SignCouponDialogFragment fragment = new SignCouponDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(paramsTypeKey,paramsType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initViews(View contentView) {
        Bundle bundle = getArguments();
        // Without arguments there is no type to show, so the dialog closes.
        if (bundle == null){
            dismiss();
            return;
        }

        // A missing key defaults to 3, and only 3 selects pop_coupon1; newInstance(5) or
        // newInstance(0) both show pop_coupon2.
        int paramsType = bundle.getInt(paramsTypeKey,3);
        if (paramsType == 3){
            ivIcon.setImageResource(R.mipmap.pop_coupon1);
        } else {
            ivIcon.setImageResource(R.mipmap.pop_coupon2);
        }
    }

    @Override
    @NotNull
    public void showInActivity(@Nullable FragmentActivity activity) {
        // Keeps the host before the base class shows the dialog.
        this.activity = activity;
        super.showInActivity(activity);
    }

    @OnClick({R.id.iv_close, R.id.btn_know})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // both buttons close the dialog
            case R.id.btn_know:
            case R.id.iv_close:
                dismiss();
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_sign_coupon;
    }

    @Override
    protected boolean isCancelableByUser() {
        return true;
    }
}
