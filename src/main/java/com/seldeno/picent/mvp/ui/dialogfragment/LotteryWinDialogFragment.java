/*
 * Shows a prize that was won. newInstance stores the result in the arguments, and onCreateView
 * inflates the layout over a transparent window. initData, run by BaseDialogFragment2 after the
 * view exists, fills in the prize name and picture and wires the again, record and close buttons.
 * Every button dismisses the dialog first.
 */
package com.seldeno.picent.mvp.ui.dialogfragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.seldeno.picent.R;
import com.seldeno.picent.mvp.model.entity.LotteryResultEntity;
import com.seldeno.picent.mvp.ui.activity.PrizeRecordActivity;

import org.simple.eventbus.EventBus;

/**
 * 中奖弹窗: shows the prize won; "再来一次" asks the lottery page for another draw
 * ("TAG_LOTTERY_AGAIN"), "查看奖品" opens the prize records.
 */
public class LotteryWinDialogFragment extends BaseDialogFragment2 {

    private static final String ARG_RESULT = "lottery_result";

    public static LotteryWinDialogFragment newInstance(LotteryResultEntity result) {
        LotteryWinDialogFragment fragment = new LotteryWinDialogFragment();
        Bundle args = new Bundle();
        // Keeping the result in the arguments rather than in a field lets it survive the fragment
        // being recreated.
        args.putParcelable(ARG_RESULT, result);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        return inflater.inflate(R.layout.dialog_lottery_win, container, false);
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        View root = getView();
        if (root == null) return;
        // With no arguments, no stored result or no lottery inside it, the dialog still opens,
        // just without the name and picture.
        LotteryResultEntity result = getArguments() == null ? null : (LotteryResultEntity) getArguments().getParcelable(ARG_RESULT);
        if (result != null && result.getLottery() != null) {
            TextView name = root.findViewById(R.id.tv_lottery_win_name);
            if (name != null) name.setText(result.getLottery().getPrizeName());
            ImageView image = root.findViewById(R.id.iv_lottery_win_prize);
            // Glide is tied to this fragment, so the load stops along with it. The name and
            // picture views are both optional in the layout.
            if (image != null) Glide.with(this).load(result.getLottery().getPrizeUrl()).into(image);
        }
        // tv_lottery_again and iv_lottery_close are used without a check and must be in the
        // layout; tv_lottery_win_record is optional.
        root.findViewById(R.id.tv_lottery_again).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
                EventBus.getDefault().post(1, "TAG_LOTTERY_AGAIN");
            }
        });
        View record = root.findViewById(R.id.tv_lottery_win_record);
        if (record != null) {
            record.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissAllowingStateLoss();
                    // The activity can be gone by the time the tap is handled; in that case the
                    // record screen is simply not opened.
                    if (getActivity() != null) startActivity(PrizeRecordActivity.newIntent(getActivity()));
                }
            });
        }
        root.findViewById(R.id.iv_lottery_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        });
    }
}
