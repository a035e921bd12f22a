/*
 * Non-cancelable progress dialog that shows a prompt. The factories store the prompt in the
 * arguments bundle, and onCreateView inflates the loading layout. initData then writes the prompt
 * into the bound text view, falling back to a built-in default when the argument is missing or
 * empty.
 */
package com.seldeno.picent.mvp.ui.dialogfragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.seldeno.picent.R;

public class CommonLoadingDialogFragment extends BaseDialogFragment2 {

    public static CommonLoadingDialogFragment newInstance() {
        // A fixed prompt is passed here, so defaultPrompt appears only when newInstanceWithPrompt
        // gets an empty or null prompt, or when there are no arguments at all.
        return newInstanceWithPrompt("加载中");
    }

    public static CommonLoadingDialogFragment newInstanceWithPrompt(String prompt) {
        Bundle args = new Bundle();
        // Stored in the arguments bundle so the prompt is available again when the fragment is
        // recreated.
        args.putString(ARG_PROMPT_TEXT, prompt);
        CommonLoadingDialogFragment fragment = new CommonLoadingDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private static final String ARG_PROMPT_TEXT = "promptText";

    @BindView(R.id.tv_prompt)
    TextView mPrompt;

    private String defaultPrompt = "正在保存美颜效果";

    private void setupPrompt() {
        // Back presses and outside taps cannot close it; the caller must dismiss it.
        setCancelable(false);
        String prompt = getArguments() != null ? getArguments().getString(ARG_PROMPT_TEXT) : null;
        // Example: newInstanceWithPrompt("") stores an empty string, TextUtils.isEmpty returns
        // true, and defaultPrompt is shown.
        mPrompt.setText(TextUtils.isEmpty(prompt) ? defaultPrompt : prompt);
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_common_loading, null);
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        setupPrompt();
    }
}
