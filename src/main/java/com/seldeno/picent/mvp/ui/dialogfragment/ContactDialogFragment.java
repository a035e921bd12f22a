/*
 * Contact dialog. showContact passes a title and a number to the base class, which hands them back
 * through onRestoreParams, and initViews then shows both. Tapping the contact line copies the
 * number to the clipboard, shows a toast, records an event and dismisses. The close view calls
 * onClose and then dismisses, and a long press on the debug view opens the debug screen. Back
 * presses and outside taps also close it.
 */
package com.seldeno.picent.mvp.ui.dialogfragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.seldeno.picent.R;
import com.seldeno.picent.app.base.BaseAlbumDialogFragment;
import com.seldeno.picent.app.utils.ClipboardUtils;
import com.seldeno.picent.app.utils.EventTracker;
import com.seldeno.picent.app.utils.RepeatClickUtils;
import com.seldeno.picent.app.utils.ToastUtil;
import com.seldeno.picent.mvp.ui.activity.DebugActivity;

import java.util.HashMap;

public class ContactDialogFragment extends BaseAlbumDialogFragment {

    @BindView(R.id.tv_contact_title)
    TextView mTvTitle;
    @BindView(R.id.tv_contact_num)
    TextView mTvNum;
    @BindView(R.id.tv_contact_wx_contact)
    TextView mTvcontact;

    /**
     * Both start empty, so initViews shows blank text for any parameter that was not supplied.
     */
    private String titleText = "";
    private String numText = "";

    public void showContact(FragmentActivity fm, String title, String num) {
        super.showWithParams(fm, title, num);
    }

    @Override
    protected void onRestoreParams(@NonNull HashMap params) {
        // Entries are read by keys 0 and 1; a null entry leaves the empty default, and a value
        // that is not a String fails the cast.
        if (params.get(0) != null) {
            titleText = (String) params.get(0);
        }
        if (params.get(1) != null) {
            numText = (String) params.get(1);
        }
    }

    @Override
    protected boolean isCancelableByUser() {
        return true;
    }

    @Override
    protected boolean isCanceledOnTouchOutside() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_contact;
    }

    @Override
    protected void initViews(View view) {
        mTvTitle.setText(titleText);
        mTvNum.setText(numText);
    }

    @OnClick(R.id.tv_contact_close)
    public void onCloseClicked() {
        onClose();
        dismiss();
    }

    @OnClick(R.id.tv_contact_wx_contact)
    public void onContactClicked() {
        // 复制微信号
        if (!RepeatClickUtils.canClick()) {
            return;
        }
        ClipboardUtils.copyToClipboard(numText);
        // The toast and the event need the host activity; without one, the number is still copied
        // and the dialog still dismissed.
        if (getHostActivity() != null) {
            ToastUtil.showToast(getHostActivity(), "复制成功，去微信搜索并添加吧");
            EventTracker.onEvent(getHostActivity(), "paid_guide_page_customer_service_copy_click");

        }
        dismiss();
    }

    @OnLongClick(R.id.tv_debug)
    public void onLongClickDebug() {
        DebugActivity.start(getHostActivity());
    }
}
