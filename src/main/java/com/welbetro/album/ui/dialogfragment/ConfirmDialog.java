/*
 * Builds a two-button confirmation dialog whose title, message and button labels come from
 * fragment arguments. The factory methods pack strings into a Bundle, and initArguments reads them
 * back into the four fields. Any key that is missing or holds null gets a built-in default string
 * instead. The base class's text hooks then copy each field into its TextView, so the views show
 * argument values only if initArguments runs before those hooks.
 */
package com.welbetro.album.ui.dialogfragment;

import android.os.Bundle;
import android.widget.TextView;

import com.welbetro.album.app.base.BaseConfirmDialog;

import org.jetbrains.annotations.Nullable;

public class ConfirmDialog extends BaseConfirmDialog {

    private static final String KEY_TITLE = "TITLE_KEY";
    private static final String KEY_CONTENT = "CONTENT_KEY";
    private static final String KEY_CANCEL = "CANCEL_KEY";
    private static final String KEY_CONFIRM = "CONFIRM_KEY";
    private String titleText;
    private String contentText;
    private String confirmText;
    private String cancelText;

    {
        // Empty strings keep the setText calls non-null when initArguments receives a null Bundle,
        // which leaves all four fields untouched.
        cancelText = "";
        confirmText = "";
        contentText = "";
        titleText = "";
    }

    /**
     * Only the content key is stored, so initArguments gives the title and both buttons their
     * default labels.
     */
    public static ConfirmDialog newWithContent(String content) {
        ConfirmDialog confirmDialog = new ConfirmDialog();
        Bundle args = new Bundle();
        args.putString(KEY_CONTENT, content);
        confirmDialog.setArguments(args);
        return confirmDialog;
    }

    /**
     * Passing null for any of these has the same effect as leaving it out: Bundle.getString(key,
     * default) returns the default for a null mapping.
     */
    public static ConfirmDialog newWithTitleAndButtons(String title, String content, String cancel, String confirm) {
        ConfirmDialog confirmDialog = new ConfirmDialog();
        Bundle args = new Bundle();
        args.putString(KEY_TITLE, title);
        args.putString(KEY_CONTENT, content);
        args.putString(KEY_CANCEL, cancel);
        args.putString(KEY_CONFIRM, confirm);
        confirmDialog.setArguments(args);
        return confirmDialog;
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
    protected void setCancelText(TextView tvCancel) {
        super.setCancelText(tvCancel);
        tvCancel.setText(cancelText);
    }

    @Override
    protected void initContent(TextView tvContent) {
        super.initContent(tvContent);
        tvContent.setText(contentText);
    }

    @Override
    protected void setOkText(TextView tvConfirm) {
        super.setOkText(tvConfirm);
        tvConfirm.setText(confirmText);
    }

    @Override
    public void initArguments(@Nullable Bundle params) {
        super.initArguments(params);
        if(params != null){
            // For example, newWithContent("x") yields content "x", while the title, confirm and
            // cancel labels each fall back to the default given here.
            titleText = params.getString(KEY_TITLE, "提示");
            contentText = params.getString(KEY_CONTENT, "确定继续吗？");
            confirmText = params.getString(KEY_CONFIRM, "确定");
            cancelText = params.getString(KEY_CANCEL, "我再想想");
        }
    }

    @Override
    protected void initTitle(TextView tvTitle) {
        super.initTitle(tvTitle);
        tvTitle.setText(titleText);
    }
}
