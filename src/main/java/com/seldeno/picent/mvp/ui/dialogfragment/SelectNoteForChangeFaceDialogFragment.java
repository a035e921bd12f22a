/*
 * Shows an example dialog for face change. showInActivity stores KEY_HAS_SHOWN_795 as true before
 * showing it, and the OK button dismisses the dialog and logs a click event.
 */
package com.seldeno.picent.mvp.ui.dialogfragment;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import butterknife.OnClick;

import com.seldeno.next.common.commonutils.SpUtils;
import com.seldeno.picent.R;
import com.seldeno.picent.app.base.BaseAlbumDialogFragment;
import com.seldeno.picent.app.utils.EventTracker;

public class SelectNoteForChangeFaceDialogFragment extends BaseAlbumDialogFragment {

    /**
     * The flag is only written in this class, in showInActivity.
     */
    public static final String KEY_HAS_SHOWN_795 = "has_shown_795";

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_select_note_for_change_face;
    }

    @Override
    protected void initViews(View view) {

    }

    public static SelectNoteForChangeFaceDialogFragment newInstance() {
        return new SelectNoteForChangeFaceDialogFragment();
    }

    @Override
    public void showInActivity(FragmentActivity activity) {
        // 显示时立即记录已显示
        SpUtils.getInstance().putBoolean(KEY_HAS_SHOWN_795, true);
        // The flag is saved even if showing then fails or the user never taps OK.
        super.showInActivity(activity);
    }

    @OnClick(R.id.tv_snfcf_ok)
    public void onClick() {
        dismiss();
        // Logged after dismiss, without parameters.
        EventTracker.onEventWithFragment("变脸示例弹窗按钮点击", this, "face_example_dialog_btn_click");
    }

}
