/*
 * Base confirm dialog whose subclasses customize each part through hooks. initViews calls
 * initTitle, initContent, initOkButton and initCancelButton for each bound view found in the
 * layout, then looks up the close view and calls initCloseButton. By default the title is hidden,
 * the content is left as laid out, and the buttons get OK and cancel texts. Clicks reach clickOk,
 * clickCancel and clickClose; the first two forward to the OnConfirmClickListener, and only the
 * close click dismisses the dialog by itself.
 */
package com.seldeno.picent.mvp.ui.dialogfragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Optional;

import com.seldeno.picent.R;
import com.seldeno.picent.app.base.BaseAlbumDialogFragment;
import com.seldeno.picent.app.view.ViewKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 标题和内容都可以设置的确定和取消对话框
 */
@Deprecated
public class AbsCommonConfirmDialog2 extends BaseAlbumDialogFragment {

    /**
     * These fields are nullable because the binder looks them up as optional, so a layout may omit
     * any of them.
     */
    @BindView(R.id.tv_dialog_confirm_title)
    public @Nullable
    TextView mTvTitle;

    @BindView(R.id.tv_dialog_item_content)
    @Nullable
    TextView mTvContent;


    @BindView(R.id.btn_dgl_ok)
    @Nullable
    TextView btnOk;


    @BindView(R.id.btn_dgl_cancel)
    @Nullable
    TextView btnCancel;

    @Nullable
    private ImageView closeView;

    private AbsCommonConfirmDialog2.OnConfirmClickListener listener;

    /**
     * Stored by setTitle and read only by getTitle; initTitle does not use it.
     */
    private String title;

    /**
     * Set in onAttach and cleared in onDetach, so it is null outside the attached period.
     */
    protected Context context;

    @Override
    public void initViews(@NotNull View view) {
        if (mTvTitle != null) {
            initTitle(mTvTitle);
        }

        if (mTvContent != null) {
            initContent(mTvContent);
        }

        if (btnOk != null) {
            initOkButton(btnOk);
        }

        if (btnCancel != null) {
            initCancelButton(btnCancel);
        }

        closeView = view.findViewById(R.id.view_dialog_confirm_close);
        if (closeView != null) {
            initCloseButton(closeView);
        }
    }

    protected void initContent(TextView tvContent) {

    }

    protected void initOkButton(TextView btnOk) {
        btnOk.setText("确定");
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_confirm2;
    }


    /**
     * Returns this so the call can be chained after construction.
     */
    public AbsCommonConfirmDialog2 setConfirmListener(AbsCommonConfirmDialog2.OnConfirmClickListener listener) {
        this.listener = listener;
        return this;
    }


    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    /**
     * The default hides the title; a subclass that wants a title overrides this without calling
     * super.
     */
    protected void initTitle(TextView tvTitle) {
        ViewKt.makeGone(tvTitle);
    }

    @Optional
    @OnClick(R.id.btn_dgl_cancel)
    protected void clickCancel(TextView btnCancel) {
        // Neither cancel nor OK dismisses here, so the listener or a subclass must close the
        // dialog.
        if (listener != null)
            listener.onCancel(this, btnCancel);
    }

    @Optional
    @OnClick(R.id.view_dialog_confirm_close)
    protected void clickClose() {
        dismiss();
    }

    @Optional
    @OnClick(R.id.btn_dgl_ok)
    protected void clickOk(TextView btnOk) {
        if (listener != null)
            listener.onConfirm(this, btnOk);
    }

    protected void initCancelButton(TextView btnCancel) {
        btnCancel.setText("取消");
    }

    protected void initCloseButton(View closeView) {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        context = null;
    }

    /**
     * Empty override: nothing is read back from the Bundle at this level.
     */
    @Override
    public void restoreParams(@Nullable Bundle savedInstanceState) {

    }

    public interface OnConfirmClickListener {
        void onConfirm(DialogFragment dialog, TextView btnOk);

        void onCancel(DialogFragment dialog, TextView btnCancel);
    }
}
