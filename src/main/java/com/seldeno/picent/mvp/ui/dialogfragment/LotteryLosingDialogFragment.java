/*
 * Shows the no-prize dialog. onCreateView inflates the layout over a transparent window. initData,
 * which BaseDialogFragment2 calls once the view exists, wires the again and close buttons.
 */
package com.seldeno.picent.mvp.ui.dialogfragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.seldeno.picent.R;

import org.simple.eventbus.EventBus;

/**
 * 谢谢惠顾: no prize this time; "再来一次" asks the lottery page for another draw
 * ("TAG_LOTTERY_AGAIN").
 */
public class LotteryLosingDialogFragment extends BaseDialogFragment2 {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Clearing the window background lets the layout's own shape show instead of the default
        // dialog frame. The checks skip this when there is no dialog or no window.
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        return inflater.inflate(R.layout.dialog_lottery_losing, container, false);
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        View root = getView();
        if (root == null) return;
        // Both ids must be in dialog_lottery_losing, since the lookups are used without a null
        // check.
        root.findViewById(R.id.tv_lottery_again).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Allowing state loss keeps a tap that comes after the host has saved its state
                // from throwing.
                dismissAllowingStateLoss();
                EventBus.getDefault().post(1, "TAG_LOTTERY_AGAIN");
            }
        });
        root.findViewById(R.id.iv_lottery_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        });
    }
}
