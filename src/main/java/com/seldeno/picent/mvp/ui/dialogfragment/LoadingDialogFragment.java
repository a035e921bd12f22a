package com.seldeno.picent.mvp.ui.dialogfragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.seldeno.picent.R;
import com.seldeno.picent.app.base.BaseAlbumDialogFragment;

/**
 * A loading dialog with a line of text (which may be updated, e.g. with a percentage) and, when
 * made closable, a close button that dismisses it and calls the OnCloseListener.
 */
public class LoadingDialogFragment extends BaseAlbumDialogFragment {

    private static final String ARG_TEXT = "loading_text";
    private static final String ARG_CLOSABLE = "loading_closable";

    private TextView mTvText;
    private String text;

    public static LoadingDialogFragment newInstance(String text) {
        return newInstance(text, false);
    }

    public static LoadingDialogFragment newInstance(String text, boolean closable) {
        LoadingDialogFragment fragment = new LoadingDialogFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TEXT, text);
        args.putBoolean(ARG_CLOSABLE, closable);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_loading;
    }

    @Override
    protected void initViews(View root) {
        Bundle args = getArguments();
        if (text == null && args != null) text = args.getString(ARG_TEXT);
        boolean closable = args != null && args.getBoolean(ARG_CLOSABLE, false);
        mTvText = root.findViewById(R.id.tv_loading_text);
        if (mTvText != null) mTvText.setText(text);
        View close = root.findViewById(R.id.iv_loading_close);
        if (close != null) {
            close.setVisibility(closable ? View.VISIBLE : View.GONE);
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissAllowingStateLoss();
                    onClose();
                }
            });
        }
    }

    /**
     * Shows new text now if the dialog is up, else when it is shown.
     */
    public void setText(String text) {
        this.text = text;
        if (mTvText != null) mTvText.setText(text);
    }
}
