/*
 * Generic title-and-message dialog. showTips hands both strings to the base class, onRestoreParams
 * reads them back by keys 0 and 1, and initViews writes them into the bound TextViews; either
 * button dismisses.
 */
package com.seldeno.picent.mvp.ui.dialogfragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.OnClick;

import com.seldeno.picent.R;
import com.seldeno.picent.app.base.BaseAlbumDialogFragment;

import java.util.HashMap;

public class TipsDialogFragment extends BaseAlbumDialogFragment {

    @BindView(R.id.tv_tips_title)
    TextView mTvTitle;
    @BindView(R.id.tv_tips_content)
    TextView mTvContent;
    @BindView(R.id.tv_i_know)
    TextView mTvKnow;

    /**
     * These empty defaults are shown when a key is absent or null.
     */
    private String title = "";
    private String content = "";

    @Override
    protected void initViews(View contentView) {
        mTvTitle.setText(title);
        mTvContent.setText(content);
    }

    public void showTips(FragmentActivity activity, String title, String content) {
        super.showWithParams(activity, title, content);
    }

    @Override
    protected void onRestoreParams(@NonNull HashMap params) {
        // Key 0 is taken as the title and key 1 as the content, matching the argument order
        // showTips passes; a non-String value throws ClassCastException.
        if (params.get(0) != null) title = (String) params.get(0);
        if (params.get(1) != null) content = (String) params.get(1);
    }

    @OnClick({R.id.tv_close})
    public void onCloseClicked() {
        dismiss();
    }

    @OnClick({R.id.tv_i_know})
    public void onIKnowClicked() {
        dismiss();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_i_know;
    }

    @Override
    protected boolean isCancelableByUser() {
        return true;
    }
}
