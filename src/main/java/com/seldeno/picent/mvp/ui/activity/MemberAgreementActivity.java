/*
 * An activity that shows a titled web page inside llWebView using AgentWeb. The title and address
 * come from overridable getters so that subclasses can reuse the screen. Back actions step through
 * the web history before closing the activity. Pause, resume and destroy are forwarded to the web
 * view.
 */
package com.seldeno.picent.mvp.ui.activity;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Optional;

import com.seldeno.picent.R;
import com.seldeno.picent.app.base.BaseAlbumActivity;
import com.jess.arms.di.component.AppComponent;
import com.just.agentweb.AgentWeb;

public class MemberAgreementActivity extends BaseAlbumActivity {


    @BindView(R.id.ll_webview)
    LinearLayout llWebView;
    /**
     * This title id comes from the com.seldeno.recover module's R class.
     */
    @BindView(com.seldeno.recover.R.id.tv_title)
    TextView tvTitle;

    /**
     * Stays null until initData runs, which is why the lifecycle and back handlers check for it.
     */
    AgentWeb agentWeb;
    @Override
    public int getLayoutId(@Nullable Bundle savedInstanceState) {
        // The layout must contain ll_webview and tv_title, because both are bound as required
        // views. rl_close and rl_back are optional.
        return R.layout.activity_ring;
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {

    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {

        tvTitle.setText(getPageTitle());

        // Attaches a full-size web view to llWebView with the default progress indicator and an
        // error layout whose reload button retries the load, then loads getPageUrl().
        agentWeb = AgentWeb.with(this)
                .setAgentWebParent(llWebView, new LinearLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT))
                .useDefaultIndicator()
                .setMainFrameErrorView(R.layout.layout_webview_error, R.id.webview_reload_button)
                .createAgentWeb()
                .ready()
                .go(getPageUrl());

    }

    /** The page's title and address (AgreementActivity shows the user service agreement instead). */
    protected String getPageTitle() {
        return "会员服务协议";
    }

    protected String getPageUrl() {
        return "https://agreement.example/doc/service.html";
    }

    @Override
    public void onBackPressed() {
        // agentWeb.back() returns false when there is no web history left, and only then does the
        // activity handle back itself.
        if(agentWeb == null || !agentWeb.back()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if(agentWeb != null) {
            agentWeb.getWebLifeCycle().onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(agentWeb != null) {
            agentWeb.getWebLifeCycle().onResume();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(agentWeb != null) {
            agentWeb.getWebLifeCycle().onDestroy();
        }
    }

    @OnClick(R.id.rl_close)
    @Optional
    public void onClickClose(){
        finish();
    }

    @OnClick(R.id.rl_back)
    @Optional
    public void onClickBack(){
        // Behaves like the system back key: it navigates the web history first and finishes the
        // activity when none is left.
        if(agentWeb != null) {
            if(!agentWeb.back()){
                finish();
            }
        }else {
            finish();
        }
    }
}
