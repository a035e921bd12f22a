/*
 * Shows a web page inside the screen through AgentWeb, loading the URL from the launching intent
 * or, if there is none, the ring URL from AlbumUtils. initData creates the AgentWeb instance, and
 * the activity forwards pause, resume and destroy to its web lifecycle. The back key and the back
 * icon first step back through web history and close the screen only when there is nothing to go
 * back to.
 */
package com.seldeno.picent.mvp.ui.activity;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.seldeno.picent.R;
import com.seldeno.picent.app.base.BaseAlbumActivity;
import com.seldeno.picent.app.utils.AlbumUtils;
import com.jess.arms.di.component.AppComponent;
import com.just.agentweb.AgentWeb;

/**
 * <pre>
 *     desc   : 专用铃声页面
 * </pre>
 */
public class RingActivity extends BaseAlbumActivity {
    public static Intent newIntent(Context context) {
        return new Intent(context, RingActivity.class);
    }


    public static Intent newIntentWithUrl(Context context, String url) {
        Intent intent = new Intent(context, RingActivity.class);
        intent.putExtra(KEY_URL, url);
        return intent;
    }

    public static final String KEY_URL = "PARAM_URL";

    private String url;

    private String resolveUrl() {
        // An empty or absent extra falls back to the default; for example, newIntent without a URL
        // loads AlbumUtils.getRingUrl(this).
        return TextUtils.isEmpty(url) ? AlbumUtils.getRingUrl(this) : url;
    }

    /**
     * Must run before resolveUrl in initData; without the extra, url stays null and the fallback
     * is used.
     */
    private void parseIntentUrl() {
        if (getIntent() == null) {
            return;
        }
        if (getIntent().hasExtra(KEY_URL)) {
            this.url = getIntent().getStringExtra(KEY_URL);
        }
    }

    @Override
    public int getLayoutId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_ring;
    }

    /**
     * Left empty, so nothing is injected into this screen.
     */
    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {

    }

    @Override
    protected void onPause() {
        super.onPause();
        // The null check covers lifecycle calls that come before initData has built the instance.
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

    AgentWeb agentWeb;
    @BindView(R.id.ll_webview)
    LinearLayout llWebView;
    @BindView(com.seldeno.recover.R.id.tv_title)
    TextView mTvTitle;

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        parseIntentUrl();

        agentWeb = AgentWeb.with(this)
                .setAgentWebParent(llWebView, new LinearLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT))
                .useDefaultIndicator()
                .setMainFrameErrorView(R.layout.layout_webview_error, R.id.parent_layout)
                .createAgentWeb()
                .ready()
                .go(resolveUrl());

        if (agentWeb != null) {
            if (agentWeb.getWebCreator() != null && agentWeb.getWebCreator().getWebView() != null) {
                // Clears the WebView's download listener, so download links on the page get no
                // handler from this screen.
                agentWeb.getWebCreator().getWebView().setDownloadListener(null);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // back() reports whether the page stepped back in its history; the activity goes back only
        // when it did not.
        if (agentWeb == null || !agentWeb.back()) {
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

    @OnClick({R.id.iv_back})
    public void onClickBack() {
        if (agentWeb != null) {
            if (!agentWeb.back()) {
                finish();
            }
        } else {
            finish();
        }
    }

    /**
     * Closes the screen at once, whatever the web history holds.
     */
    @OnClick({R.id.iv_close})
    public void onClickClose() {
        finish();
    }
}
