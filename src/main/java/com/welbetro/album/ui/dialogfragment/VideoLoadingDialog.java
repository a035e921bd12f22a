/*
 * Implements a loading dialog with an optional animated text line and an optional close button.
 * initArguments copies the values from newInstanceWithArgs into fields. initViews then hides the
 * text when none was given, and either reveals the close button after closeDelayMillis or keeps it
 * invisible. setLoadingText may be called at any time; before the views are bound it only stores
 * the text for initViews to apply. Tapping close dismisses the dialog and then notifies the
 * DismissListener with this dialog.
 */
package com.welbetro.album.ui.dialogfragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Optional;

import com.seldeno.picent.R;
import com.seldeno.picent.app.view.ViewKt;
import com.seldeno.picent.mvp.ui.widget.DotTextView;
import com.welbetro.album.app.base.BaseAlbumDialogFragment2;

public class VideoLoadingDialog extends BaseAlbumDialogFragment2 {

    private static final String ARG_PARAM1 = "param1";

    private String loadingText;

    private static final String ARG_PARAM2 = "param2";
    private boolean showCloseDelayed;
    private static final String ARG_PARAM3 = "param3";
    private int closeDelayMillis;

    @BindView(R.id.tv_dialog_loading_text)
    DotTextView mTvText;

    @BindView(R.id.iv_dialog_loading_close)
    @Nullable
    ImageView mIvClose;

    private DismissListener dismissListener;

    /**
     * The empty Bundle makes initArguments set loadingText to null, showCloseDelayed to false and
     * closeDelayMillis to 0, so the text is gone and close stays invisible.
     */
    public static VideoLoadingDialog newInstance() {
        Bundle args = new Bundle();
        VideoLoadingDialog fragment = new VideoLoadingDialog();
        fragment.setArguments(args);
        return fragment;
    }

    public static VideoLoadingDialog newInstanceWithArgs(String loadingText, boolean delayShowClose, int closeDelayMillis) {
        VideoLoadingDialog fragment = new VideoLoadingDialog();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, loadingText);
        args.putBoolean(ARG_PARAM2, delayShowClose);
        args.putInt(ARG_PARAM3, closeDelayMillis);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected boolean isWindowAnimated() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_video_loading;
    }

    @Override
    protected void initViews(View view) {
        // A null text hides the view rather than showing it empty, and an empty string still shows
        // the view.
        if(loadingText == null){
            ViewKt.makeGone(mTvText);
        }else{
            setLoadingText(loadingText, true);
        }
        if(showCloseDelayed){
            // Close button shows only after the configured delay
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    ViewKt.setVisible(mIvClose);
                }
            }, closeDelayMillis);
        }else {
            ViewKt.makeInvisible(mIvClose);
        }
    }

    public void setDismissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    @Override
    protected void initArguments(@NonNull Bundle params) {
        // Missing keys yield null, false and 0, the defaults newInstance relies on.
        loadingText = params.getString(ARG_PARAM1);
        showCloseDelayed = params.getBoolean(ARG_PARAM2);
        closeDelayMillis = params.getInt(ARG_PARAM3);
    }

    /**
     * The text is stored even when the view is not yet bound, so initViews picks it up later;
     * animate is passed straight to DotTextView.
     */
    public void setLoadingText(String text, boolean animate){
        this.loadingText = text;
        if(mTvText != null){
            mTvText.setText(text, animate);
        }
    }

    @OnClick(R.id.iv_dialog_loading_close)
    @Optional
    public void onClosed(){
        dismiss();
        if(dismissListener != null) {
            dismissListener.onDismissed(this);
        }
    }

    public interface DismissListener{
        void onDismissed(DialogFragment dialogFragment);
    }
}
