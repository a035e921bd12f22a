/*
 * Shows one web page in an AgentWeb view placed inside llWebView. Callers build the launch Intent
 * with newIntent or newIntentWithTitle, and initData reads the url and optional title from it,
 * finishes at once when the url is empty, and otherwise loads the page with a script object
 * registered as album. The header title comes from the extra when one is given and from the loaded
 * page otherwise. Back presses first step back through the web history, and the activity's pause,
 * resume and destroy events are forwarded to AgentWeb's lifecycle.
 */
package com.seldeno.picent.mvp.ui.activity;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.seldeno.picent.R;
import com.seldeno.picent.app.base.BaseAlbumActivity;
import com.seldeno.picent.app.push_message.AlbumJSInterface;
import com.jess.arms.di.component.AppComponent;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.WebViewClient;

/**
 * 简单GO的WEB页，加载URL。可简单返回
 */
public class WebViewActivity extends BaseAlbumActivity{

    /**
     * Intent extra keys shared by the two factory methods and readIntentExtras.
     */
    public static final String urlKey = "url";
    public static final String titleKey = "title";
    private String url;
    private String title;
    @BindView(com.seldeno.recover.R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.ll_webview)
    LinearLayout llWebView;
    /**
     * Null until initData builds it, and it stays null when the url was empty, which is why every
     * later use checks for null.
     */
    AgentWeb agentWeb;

    public static Intent newIntent(Context from, String url) {
        Intent intent = new Intent(from, WebViewActivity.class);
        intent.putExtra(urlKey, url);
        return intent;
    }
    /**
     * When a title is given, the header keeps it, and page titles reported in onPageFinished are
     * ignored.
     */
    public static Intent newIntentWithTitle(Context from, String url,String title) {
        Intent intent = new Intent(from, WebViewActivity.class);
        intent.putExtra(urlKey, url);
        intent.putExtra(titleKey, title);
        return intent;
    }

    /**
     * Left empty, so no component injection happens for this screen.
     */
    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {

    }

    @Override
    public int getLayoutId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_webview;
    }
    /**
     * 读取IntentExtras中的参数
     */
    private void readIntentExtras() {
        Intent intent = getIntent();
        // Without an intent both fields stay null, which initData then treats as an empty url.
        if (intent == null)
            return;
        if (intent.hasExtra(urlKey))
            url = intent.getStringExtra(urlKey);
        if (intent.hasExtra(titleKey))
            title = intent.getStringExtra(titleKey);

    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        readIntentExtras();
        // TextUtils.isEmpty covers both a missing extra and an empty string, so either one closes
        // the screen before any web view is created.
        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }
        if (!TextUtils.isEmpty(title)) {
            mTvTitle.setText(title);
        }
        // The error layout and its tv_home id are handed to AgentWeb as the main-frame error view.
        // webViewClient is already set at this point because field initializers run before
        // initData.
        agentWeb = AgentWeb.with(this)//传入Activity
                .setAgentWebParent(llWebView, new LinearLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT))//传入AgentWeb 的父控件
                //使用默认进度条
                .useDefaultIndicator()
                .setMainFrameErrorView(R.layout.layout_webview_error, R.id.tv_home)
                .setWebViewClient(webViewClient)
                //创建AgentWeb
                .createAgentWeb()
                .ready()
                //访问网页
                .go(url);
        if (agentWeb != null)
            agentWeb.getJsInterfaceHolder().addJavaObject("album",new AlbumJSInterface(this));
        if (agentWeb != null && agentWeb.getWebCreator()!=null && agentWeb.getWebCreator().getWebView()!=null)
            agentWeb.getWebCreator().getWebView().setDownloadListener(null);
    }


    /**
     * Fills the header from the page's own title only when no title extra was passed. mTvTitle is
     * checked for null because unbind sets it to null.
     */
    WebViewClient webViewClient=new WebViewClient(){
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            String title = view.getTitle();//获取标题
            if (!TextUtils.isEmpty(title)) {
                if (mTvTitle!=null && TextUtils.isEmpty(WebViewActivity.this.title)){
                    mTvTitle.setText(title);//设置标题
                }
            }
        }
    };
    @Override
    public void onBackPressed() {
        // AgentWeb's back() returns false when it did not navigate back, so only then does the
        // normal back handling close the activity.
        if (agentWeb == null || !agentWeb.back()) {
            super.onBackPressed();
        }
    }

    @OnClick({R.id.rl_back})
    public void onClickBack(){
        // Follows the same rule as the system back key, but calls finish() directly.
        if (agentWeb != null) {
            if (!agentWeb.back()) {
                finish();
            }
        }
        else
            finish();
    }
    @OnClick({R.id.rl_close})
    public void onClickClose(){
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (agentWeb!=null)
        agentWeb.getWebLifeCycle().onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (agentWeb!=null)
        agentWeb.getWebLifeCycle().onResume();
    }

    @Override
    protected void onDestroy() {
        // AgentWeb is told about destruction after the base class has run its own onDestroy.
        super.onDestroy();
        if (agentWeb!=null)
        agentWeb.getWebLifeCycle().onDestroy();
    }
}
