/*
 * Shows a deprecated welcome note about permissions, with a title that includes the app name. When
 * the host app targets an SDK below 23, it hides the first note and the second and third note
 * blocks. The OK button dismisses, logs an analytics event and tells the host DispenseActivity
 * that the agreement was accepted.
 */
package com.seldeno.picent.mvp.ui.dialogfragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.seldeno.picent.R;
import com.seldeno.picent.app.base.BaseAlbumDialogFragment;
import com.seldeno.picent.app.utils.UmengAnalyticsProxy;
import com.seldeno.picent.app.view.ViewKt;
import com.seldeno.picent.mvp.ui.activity.DispenseActivity;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Deprecated
public class PermissionNoteDialogFragment extends BaseAlbumDialogFragment {

    @BindView(R.id.tv_permission_note_title)
    TextView mTvTitle;
    @BindView(R.id.tv_permission_note1)
    TextView mTvNote1;
    @BindView(R.id.ly_permission_note2)
    ConstraintLayout mLyNote2;
    @BindView(R.id.ly_permission_note3)
    ConstraintLayout mLyNote3;
    @BindView(R.id.tv_permission_note_content)
    TextView mTvContent;

    @SuppressLint("SetTextI18n")
    @Override
    public void initViews(@NotNull View rootView) {
        // Below API level 23, apps do not request runtime permissions. The check reads the app's
        // target SDK, not the device's version.
        if (getHostActivity() != null && getHostActivity().getApplicationInfo().targetSdkVersion < 23){
            ViewKt.makeGone(mTvNote1);
            ViewKt.makeGone(mLyNote2);
            ViewKt.makeGone(mLyNote3);
        }
        mTvTitle.setText("欢迎使用" + getString(R.string.app_name));
    }



    @OnClick(R.id.tv_permission_note_ok)
    public void onOk() {
        // The cast that follows requires the host to be a DispenseActivity, and it runs after
        // dismiss has already been requested.
        dismiss();
        UmengAnalyticsProxy.trackEvent(getHostActivity(), "privacy_policy_dialog_open_click");
        ((DispenseActivity) getHostActivity()).onAgreementAccepted();
    }
    @Override
    public void restoreParams(@Nullable Bundle params) {

    }

    @Override
    protected boolean isCanceledOnTouchOutside() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_permission_note;
    }

}
