/*
 * Loading dialog that shows optional text in a dot-animated text view and a close button that can
 * appear after a delay. The text, auto-close flag and delay come either from a Bundle read in
 * restoreParams or from a positional map in onRestoreParams. initViews then applies them once the
 * views are bound. Tapping close dismisses the dialog and then notifies the OnCloseListener.
 */
package com.seldeno.picent.mvp.ui.dialog;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Optional;

import com.seldeno.picent.R;
import com.seldeno.picent.app.base.BaseAlbumDialogFragment;
import com.seldeno.picent.app.view.ViewKt;
import com.seldeno.picent.mvp.ui.widget.DotTextView;

import java.util.HashMap;

/**
 * 加载对话框
 */

public class LoadingDialog extends BaseAlbumDialogFragment {

    @BindView(R.id.tv_dialog_loading_text)
    DotTextView mTvText;

    @Nullable
    @BindView(R.id.iv_dialog_loading_close)
    ImageView mIvClose;

    /**
     * Keys for the Bundle that the factories build and restoreParams reads back.
     */
    private final static String ARG_TEXT = "param1";
    private final static String ARG_AUTO_CLOSE = "param2";
    private final static String ARG_DELAY = "param3";

    private String text;
    private boolean autoClose;
    private int delay;
    private OnCloseListener closeListener;

    /**
     * No arguments, so text stays null and initViews hides the text view.
     */
    public static LoadingDialog newInstance() {
        return new LoadingDialog();
    }

    public static LoadingDialog newInstanceWithText(String text) {
        LoadingDialog fragment = new LoadingDialog();
        Bundle args = new Bundle();
        args.putString(ARG_TEXT, text);
        fragment.setArguments(args);
        return fragment;
    }

    public static LoadingDialog newInstanceWithArgs(String text, boolean autoClose, int delay) {
        LoadingDialog fragment = new LoadingDialog();
        Bundle args = new Bundle();
        args.putString(ARG_TEXT, text);
        args.putBoolean(ARG_AUTO_CLOSE, autoClose);
        args.putInt(ARG_DELAY, delay);
        fragment.setArguments(args);
        return fragment;
    }

    public void setCloseListener(OnCloseListener closeListener) {
        this.closeListener = closeListener;
    }

    @Override
    protected void initViews(View rootView) {

        // With a null text the view is hidden; otherwise the stored text is shown with dots on.
        if (text == null) {
            ViewKt.makeGone(mTvText);
        } else {
            setText(text, true);
        }

        // With autoClose the close button keeps its layout state and becomes visible after delay
        // milliseconds; otherwise it is made invisible at once. Example: delay 3000 shows it three
        // seconds after initViews runs. The Handler is tied to the looper of the thread running
        // initViews.
        if (autoClose) {
            // 延时显示关闭按钮
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    ViewKt.setVisible(mIvClose);
                }
            }, delay);
        } else {
            ViewKt.makeInvisible(mIvClose);
        }

    }

    @Override
    protected boolean hasUnlockAnimation() {
        return false;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.dialog_loading2;
    }

    public void showWithText(FragmentActivity activity, String text) {
        showWithParams(activity, text, false);
    }

    public void showWithOptions(FragmentActivity activity, String id, boolean immersionFull, int immersionColor) {
        super.showWithParams(activity, id, immersionFull, immersionColor);
    }

    /**
     * Missing keys give Bundle defaults: null text, false autoClose and a delay of 0.
     */
    @Override
    protected void restoreParams(@NonNull Bundle savedInstanceState) {
        // 从 Bundle 中读取参数
        text = savedInstanceState.getString(ARG_TEXT);
        autoClose = savedInstanceState.getBoolean(ARG_AUTO_CLOSE);
        delay = savedInstanceState.getInt(ARG_DELAY);

        super.restoreParams(savedInstanceState);
    }

    @Override
    protected void onRestoreParams(@NonNull HashMap map) {
        // 按位置从 map 中读取参数
        if (map.get(0) instanceof String) {
            text = (String) map.get(0);
        }

        if (map.get(1) instanceof Boolean) {
            autoClose = (Boolean) map.get(1);
        }

        if (map.get(2) instanceof Integer) {
            delay = (Integer) map.get(2);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Optional
    @OnClick(R.id.iv_dialog_loading_close)
    public void onClosed() {
        // Dismiss runs before the listener, so the listener is called on a dialog that is already
        // closing.
        dismiss();
        if (closeListener != null){
            closeListener.onClose(this);
        }
    }

    /**
     * Stores msg even before the views are bound, so initViews can show it later. With a bound
     * view the text updates right away, using the given dot flag.
     */
    public void setText(String msg, boolean showDot) {
        text = msg;
        if (mTvText != null) {
            mTvText.setText(msg, showDot);
        }
    }


    public interface OnCloseListener {
        void onClose(DialogFragment dialogFragment);
    }
}
