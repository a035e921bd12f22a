/*
 * Shows the privacy policy in an embedded web view, created in initData inside ll_webview with a
 * default loading indicator and an error layout that has a refresh button. Back steps through the
 * web history first and closes the screen only when there is no earlier page, while close always
 * finishes. The web view's pause, resume and destroy follow the activity lifecycle.
 */
package com.seldeno.picent.mvp.ui.activity;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.seldeno.picent.R;
import com.seldeno.picent.app.base.BaseAlbumActivity;
import com.jess.arms.di.component.AppComponent;
import com.just.agentweb.AgentWeb;

//用户隐私协议页面
public class PrivacyActivity extends BaseAlbumActivity {

    @BindView(R.id.ll_webview)
    LinearLayout llWebView;
    /**
     * The title view's id comes from another module's R class, so the bound layout must contain
     * that id.
     */
    @BindView(com.seldeno.recover.R.id.tv_title)
    TextView mTvTitle;
    AgentWeb agentWeb;

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        mTvTitle.setText("隐私政策");
        agentWeb = AgentWeb.with(this).setAgentWebParent(
                llWebView, new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator()
                .setMainFrameErrorView(R.layout.layout_webview_error, R.id.btn_refresh)
                .createAgentWeb()
                .ready()
                .go("https://agreement.example/newdoc/app/81/privacy.html");
    }

    @Override
    public int getLayoutId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_ring;
    }

    @OnClick(R.id.back)
    public void onClickBack() {
        if (null != agentWeb) {
            // agentWeb.back() returns false when there is no page to go back to, and only then
            // does the screen finish.
            if (!agentWeb.back()) {
                finish();
            }
        } else {
            finish();
        }
    }

    @OnClick(R.id.close)
    public void onClickClose() {
        finish();
    }


    @Override
    protected void onPause() {
        super.onPause();
        if (agentWeb != null) {
            agentWeb.getWebLifeCycle().onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (agentWeb != null) {
            agentWeb.getWebLifeCycle().onResume();
        }
    }

    @Override
    public void onBackPressed() {
        // Follows the same rule as the back button: system back runs only when the web view cannot
        // go back or was never created.
        if (null == agentWeb || !agentWeb.back()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (agentWeb != null) {
            agentWeb.getWebLifeCycle().onDestroy();
        }
    }

    /**
     * Left empty, so no dependencies are injected for this screen.
     */
    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
    }
}
