/*
 * A cancelable dialog that offers two actions. The close button logs an event and dismisses the
 * dialog. The second button opens LotteryActivity from the host activity, logs an event, then
 * dismisses. A show event is logged every time the fragment resumes. The layout is static, so the
 * fragment keeps no state of its own.
 */
package com.welbetro.album.ui.dialogfragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import butterknife.OnClick;

import com.seldeno.picent.R;
import com.seldeno.picent.app.utils.EventTracker;
import com.seldeno.picent.app.utils.RepeatClickUtils;
import com.seldeno.picent.mvp.ui.activity.LotteryActivity;
import com.welbetro.album.app.base.BaseAlbumDialogFragment2;

/**
 * 金币不足弹窗
 */
public class GoldCoinNotEnoughDialog extends BaseAlbumDialogFragment2 {
    /**
     * Takes no arguments, so the fragment needs no Bundle setup.
     */
    public static GoldCoinNotEnoughDialog newInstance() {
        return new GoldCoinNotEnoughDialog();
    }

    @Override
    protected void initArguments(@NonNull Bundle bundle) {
        super.initArguments(bundle);
    }

    /**
     * Left empty because the layout needs no runtime setup and no views are bound into fields.
     */
    @Override
    protected void initViews(View view) {

    }

    @Override
    protected boolean isDialogCancelable() {
        // Together with isCanceledOnTouchOutside, this lets both the back action and a tap outside
        // close the dialog, and no close event is logged on those paths.
        return true;
    }

    @Override
    protected boolean isCanceledOnTouchOutside() {
        return true;
    }

    @OnClick({R.id.iv_close, R.id.btn_go_next})
    protected void onClick(View view) {
        // This is a second guard on top of the binding's debouncing. Clicks that RepeatClickUtils
        // rejects are dropped silently.
        if (!RepeatClickUtils.canClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_close:
                EventTracker.onEvent(getContext(), "taskcenter_golddeficiency_close");

                dismiss();
                break;

            case R.id.btn_go_next:
                // Without a host activity there is nothing to start the Intent from, so the dialog
                // stays open and no event is logged.
                if (getHostActivity() == null) {
                    return;
                }
                startActivity(new Intent(getHostActivity(), LotteryActivity.class));

                EventTracker.onEvent(getContext(), "taskcenter_golddeficiency_raffle_click");

                dismiss();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Logged on every resume, not only on first show, so returning to the app while the dialog
        // is up counts again.
        EventTracker.onEvent(getContext(), "taskcenter_golddeficiency_show");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_not_enough_gold_coin;
    }
}
