/*
 * Confirm dialog that fills AbsCommonConfirmDialog2's title, content and OK button with fixed
 * activity-prompt strings and reports show, cancel and OK events to EventTracker. Callers use
 * showOnPage so that the show event carries the page name. The OK click opens MainActivity2 on its
 * home tab and then closes the dialog.
 */
package com.seldeno.picent.mvp.ui.dialog;

import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.seldeno.picent.app.utils.EventTracker;
import com.seldeno.picent.mvp.ui.activity.MainActivity2;
import com.seldeno.picent.mvp.ui.dialogfragment.AbsCommonConfirmDialog2;

/**
 * 标题为提示,内容是活动
 */

public class ActivityPromptDialog extends AbsCommonConfirmDialog2 {

    public static ActivityPromptDialog newInstance() {
        return new ActivityPromptDialog();
    }

    @Override
    protected void initContent(TextView tvContent) {
        super.initContent(tvContent);
        tvContent.setText("签到可体验会员，是否去签到");
    }

    @Override
    protected void initOkButton(TextView btnOk) {
        super.initOkButton(btnOk);
        btnOk.setText("去看看");
    }

    @Override
    protected void initTitle(TextView tvTitle) {
        // This does not call super, so the title stays visible; the parent's initTitle would make
        // it gone.
        tvTitle.setText("活动提示");
    }

    @Override
    protected void clickCancel(TextView btnCancel) {
        // super runs any listener set through setConfirmListener before the dialog closes and the
        // cancel event is logged.
        super.clickCancel(btnCancel);
        dismiss();

        EventTracker.onEventWithFragment("活动弹窗选择取消", this, "act_promopt_dialog_cancel_btn_click");
    }

    @Override
    protected void clickOk(TextView btnOk) {
        super.clickOk(btnOk);
        // Navigation happens before dismiss, and the event is logged last, after both.
        MainActivity2.startOnHomeTab(getHostActivity());
        dismiss();

        EventTracker.onEventWithFragment("活动弹窗选择去看看", this, "act_promopt_dialog_main_btn_click");
    }


    public void showOnPage(FragmentActivity activity, String pageName) {
        super.showInActivity(activity);

        EventTracker.onEventInternal("活动提弹窗展示", activity, "act_promopt_dialog_show", "page_name",
                pageName);
    }

}
