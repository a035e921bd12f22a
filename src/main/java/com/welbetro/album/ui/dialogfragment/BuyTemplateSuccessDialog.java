/*
 * Dialog shown after a template purchase succeeds; it logs an analytics event each time it
 * resumes. Two buttons close it, even after state is saved, and a third opens BuyActivity while
 * leaving the dialog open.
 */
package com.welbetro.album.ui.dialogfragment;

import android.content.Intent;
import android.view.View;

import butterknife.OnClick;

import com.seldeno.picent.R;
import com.seldeno.picent.app.utils.EventTracker;
import com.seldeno.picent.mvp.ui.activity.BuyActivity;
import com.welbetro.album.app.base.BaseAlbumDialogFragment2;

public class BuyTemplateSuccessDialog extends BaseAlbumDialogFragment2 {

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning from BuyActivity logs the event again.
        EventTracker.onEvent(getContext(), "purchase_succeeded_popup_show");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_buy_template_success;
    }

    @Override
    protected void initViews(View v) {

    }

    @OnClick({R.id.btn_confirm_dismiss, R.id.btn_know, R.id.tv_go_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_confirm_dismiss:
            case R.id.btn_know:
                dismissAllowingStateLoss();
                break;
            case R.id.tv_go_next:
                // Skipped when the fragment is detached and has no context.
                if (getContext() != null) {
                    startActivity(new Intent(getContext(), BuyActivity.class));
                }
                break;
        }
    }
}
