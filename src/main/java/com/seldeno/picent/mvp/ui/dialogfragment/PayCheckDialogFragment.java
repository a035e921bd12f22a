/*
 * Shows a payment-check dialog and logs an analytics event when its views are built. Closing calls
 * onClose and then dismisses. The refresh button is guarded by RepeatClickUtils; it dismisses and
 * posts an event tagged TAG_VIP_INFO_REFRESH for subscribers of that tag.
 */
package com.seldeno.picent.mvp.ui.dialogfragment;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import butterknife.OnClick;

import com.seldeno.picent.R;
import com.seldeno.picent.app.base.BaseAlbumDialogFragment;
import com.seldeno.picent.app.utils.EventTracker;
import com.seldeno.picent.app.utils.RepeatClickUtils;

import java.util.HashMap;

import org.simple.eventbus.EventBus;

public class PayCheckDialogFragment extends BaseAlbumDialogFragment{
    @Override
    protected void initViews(View rootView) {
        EventTracker.onEvent(getHostActivity(), "paid_guide_page_vip_error_dialog_show");
    }

    /**
     * The title goes to the base class's showWithParams, but onRestoreParams here reads nothing
     * back.
     */
    public void showDialog(FragmentActivity activity, String tag, String title) {
        super.showWithParams(activity, tag, title);
    }

    @Override
    protected void onRestoreParams(@NonNull HashMap params) {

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
        return R.layout.dialog_pay_check;
    }

    @OnClick(R.id.iv_close)
    public void onCloseClicked(){
        onClose();
        dismiss();
    }

    @OnClick(R.id.btn_refresh)
    public void onRefreshClicked(){
        if(!RepeatClickUtils.canClick()){return;}
        // The dismiss is requested before the post, so the dialog is already closing when
        // subscribers react.
        dismiss();
        EventBus.getDefault().post(1, "TAG_VIP_INFO_REFRESH");
    }
}
