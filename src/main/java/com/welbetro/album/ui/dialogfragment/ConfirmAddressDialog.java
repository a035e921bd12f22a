/*
 * Shows a recipient's name, phone number and address for confirmation and, on confirm, sends them
 * as an update of the address with the given id. newInstance20 packs the four values into the
 * arguments bundle, and initArguments copies them into fields. initViews then puts them into the
 * three bound text views, so the arguments must be read before the views are filled. Close and
 * change only log an event and dismiss; confirm logs, sends the update and, on a true result,
 * broadcasts the address id, shows a toast and dismisses.
 */
package com.welbetro.album.ui.dialogfragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.seldeno.picent.R;
import com.seldeno.picent.app.utils.AlbumNetUtil;
import com.seldeno.picent.app.utils.EventTracker;
import com.seldeno.picent.app.utils.ToastUtil;
import com.seldeno.picent.app.listener.RequestCallback;
import com.welbetro.album.app.base.BaseAlbumDialogFragment2;

import org.simple.eventbus.EventBus;

/**
 * 弹窗 - 确认收货地址
 */

public class ConfirmAddressDialog extends BaseAlbumDialogFragment2 {
    /**
     * Bundle keys shared by newInstance20 and initArguments; renaming only one side makes
     * initArguments fall back to empty strings.
     */
    private static final String KEY_ID = "ID";
    private static final String KEY_NAME = "NAME";
    private static final String KEY_PHONE = "PHONE";
    private static final String KEY_ADDRESS = "ADDRESS";

    @BindView(R.id.tv_name)
    TextView  tv_name;
    @BindView(R.id.tv_phone_num)
    TextView  tv_phone_num;
    @BindView(R.id.tv_address)
    TextView  tv_address;


    /**
     * Filled from the arguments and used both for display and for the update request; addressId is
     * never shown, only sent and broadcast.
     */
    String addressId, recipientName, phoneNumber, addressDetail;

    public static ConfirmAddressDialog newInstance20(String id,String recipientName,String phoneNumber,String addressDetail) {
        ConfirmAddressDialog dialogFragment = new ConfirmAddressDialog();
        // The values travel in the arguments bundle rather than in fields, so the platform can
        // restore them when it recreates the fragment.
        Bundle bundle = new Bundle();
        bundle.putString(KEY_ID,id);
        bundle.putString(KEY_NAME,recipientName);
        bundle.putString(KEY_PHONE,phoneNumber);
        bundle.putString(KEY_ADDRESS,addressDetail);
        dialogFragment.setArguments(bundle);
        return dialogFragment;
    }
    @Override
    protected boolean isDialogCancelable() {
        return true;
    }
    @Override
    protected boolean isCanceledOnTouchOutside() {
        return true;
    }
    @Override
    protected int getLayoutId() {
        return R.layout.dialog_confirm_address;
    }

    @Override
    protected void initViews(View view) {
        tv_name.setText(recipientName);
        tv_phone_num.setText(phoneNumber);
        tv_address.setText(addressDetail);
    }

    @Override
    protected void initArguments(@NonNull Bundle arguments) {
        super.initArguments(arguments);
        // The two-argument getString returns the default both for a missing key and for a stored
        // null, so a null passed to newInstance20 ends up as an empty string here.
        addressId = arguments.getString(KEY_ID,"");
        recipientName = arguments.getString(KEY_NAME,"");
        phoneNumber = arguments.getString(KEY_PHONE,"");
        addressDetail = arguments.getString(KEY_ADDRESS,"");
    }

    @OnClick({R.id.iv_close, R.id.tv_change, R.id.tv_confirm})
    protected void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                EventTracker.onEvent(getContext(), "addresspage_confirmwindow_close");
                dismiss();
                break;
            // Apart from the tracking event name, this behaves like close; nothing here opens an
            // editor.
            case R.id.tv_change:
                EventTracker.onEvent(getContext(), "addresspage_confirmwindow_change_click");
                dismiss();
                break;
            case R.id.tv_confirm:
                EventTracker.onEvent(getContext(), "addresspage_confirmwindow_confirm_click");
                AlbumNetUtil.updateAddress(getHostActivity(),addressId,recipientName,phoneNumber,addressDetail,new RequestCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean data) {
                        // If the request succeeds but reports false, nothing is posted or shown
                        // and the dialog stays open.
                        if (data){
                            // 通知奖品地址实时更新
                            EventBus.getDefault().post(addressId, "TAG_REFRESH_PRIZE_RECORD_ADDRESS");
                            // 提示地址成功
                            ToastUtil.showToast(getHostActivity(),"保存成功！我们将在3日内进行发货");
                            dismiss();
                        }
                    }
                    // The dialog is not dismissed on failure, so the user can tap confirm again.
                    @Override
                    public void onFailure(int code, Throwable e) {
                        // 提示地址失败
                        ToastUtil.showToast(getHostActivity(),"网络错误");
                    }
                });
                break;
        }
    }
}
