/*
 * Shows a VIP prompt when a free template is saved, carrying the function, template name and
 * template id given to setArgs into both tracking events. showInActivity raises a persisted show
 * counter. onAttach registers the activity-result launcher that onVipClick uses to open
 * VipActivity3. The dialog closes when that activity returns, or when the close or cancel view is
 * tapped.
 */
package com.seldeno.picent.mvp.ui.dialogfragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import butterknife.OnClick;

import com.seldeno.next.common.commonutils.SpUtils;
import com.seldeno.picent.R;
import com.seldeno.picent.app.base.BaseAlbumDialogFragment;
import com.seldeno.picent.app.utils.EventTracker;
import com.welbetro.album.ui.activity.VipActivity3;

public class RemindOpenVipWhenSaveDialogFragment extends BaseAlbumDialogFragment {
    private ActivityResultLauncher<Intent> launcher;

    /**
     * Public keys for SpUtils, distinct from those of RemindOpenVipDialogFragment; SHOWN_COUNT_KEY
     * is the one incremented here.
     */
    public static final String TRIGGER_COUNT_KEY = "trigger_count_980";

    public static final String SHOWN_COUNT_KEY = "shown_count_160";

    public static final String LAST_TRIGGER_TIME_KEY = "last_trigger_time_878";
    public static final String LAST_SHOW_TIME_KEY = "last_show_time_659";

    public static RemindOpenVipWhenSaveDialogFragment newInstance() {

        Bundle args = new Bundle();

        RemindOpenVipWhenSaveDialogFragment fragment = new RemindOpenVipWhenSaveDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * All three stay null until setArgs fills them; tracking then sends nulls, and onVipClick
     * falls back to fixed labels.
     */
    private String templateId;
    private String templateName;
    private String function;

    @Override
    protected void initViews(View view) {
        EventTracker.onEventWithFragment("免费模板付费引导弹窗展示", this, "free_temp_paid_dialog_show", "template_name", templateName, "template_id", templateId, "function", function);
    }

    @Override
    public void showInActivity(FragmentActivity activity) {
        super.showInActivity(activity);

        // 增加弹窗展示次数
        int eachShowCount = SpUtils.getInstance().getIntOrDefault(SHOWN_COUNT_KEY, 0);
        // The counter starts from 0 when no value is stored, so the first show stores 1.
        SpUtils.getInstance().putInt(SHOWN_COUNT_KEY, eachShowCount + 1);
    }

    @Override
    protected boolean isCancelableByUser() {
        return true;
    }

    /**
     * Arguments are positional: index 0 is function, 1 is templateName and 2 is templateId. A
     * shorter array leaves the later fields unchanged, so setArgs("save") sets only function; a
     * null array changes nothing. Returns this so the call can be chained after newInstance.
     */
    public RemindOpenVipWhenSaveDialogFragment setArgs(String... params) {
        if (params != null) {
            if (params.length > 0) {
                function = params[0];
            }

            if (params.length > 1) {
                templateName = params[1];
            }

            if (params.length > 2) {
                templateId = params[2];
            }
        }
        return this;
    }

    @Override
    public void onAttach(@NonNull @io.reactivex.annotations.NonNull Context context) {
        super.onAttach(context);

        // Registered in onAttach so the launcher exists before onVipClick can run; any result,
        // successful or not, closes the dialog.
        launcher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                // 去开通，不管是否开通成功、有没有成功开通会员，都退出这个提示框
                dismiss();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_remove_ad_when_save;
    }

    @OnClick(R.id.vg_raws_vip)
    public void onVipClick() {
        // A null templateName or function is replaced by a fixed label for VipActivity3, while the
        // event below still sends the raw values.
        VipActivity3.startForResult(getHostActivity(), launcher, templateName == null ? "其他" : templateName, function == null ? "广告弹窗" : function);
        EventTracker.onEventWithFragment("免费模板付费引导弹窗主按钮点击", this, "free_temp_paid_dialog_btn_click", "template_name", templateName, "template_id", templateId, "function", this.function);
    }

    @OnClick(R.id.view_raws_close)
    public void onCloseClick() {
        dismiss();
    }

    @OnClick(R.id.tv_raws_cancel)
    public void onCancelClick() {
        dismiss();
    }
}
