// Stand-in for AgentWeb 4.x (com.just.agentweb.AgentWeb): puts a WebView with a progress bar into a
// parent view, loads a URL, shows an error layout when the page fails (tapping its reload view loads
// again), goes back in the page history, passes the activity's lifecycle to the WebView and adds
// JavaScript interfaces.
package com.just.agentweb;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public class AgentWeb {

    private final WebView webView;
    private final FrameLayout frame;
    private final ProgressBar indicator;
    private final int errorLayout;
    private final int reloadViewId;
    private View errorView;
    private final android.webkit.WebViewClient userClient;

    public static AgentBuilder with(Activity activity) {
        return new AgentBuilder(activity);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private AgentWeb(CommonBuilder builder) {
        Activity activity = builder.activity;
        errorLayout = builder.errorLayout;
        reloadViewId = builder.reloadViewId;
        userClient = builder.webViewClient;
        frame = new FrameLayout(activity);
        webView = new WebView(activity);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        frame.addView(webView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (builder.useDefaultIndicator) {
            indicator = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
            indicator.setMax(100);
            frame.addView(indicator, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    (int) (3 * activity.getResources().getDisplayMetrics().density)));
        } else {
            indicator = null;
        }
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (indicator != null) {
                    indicator.setProgress(newProgress);
                    indicator.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
                }
            }
        });
        // Only onPageStarted, onPageFinished and onReceivedError reach the app's client, so its
        // other overrides, such as shouldOverrideUrlLoading, never run; AgentWeb hands the whole
        // WebViewClient on to the page.
        webView.setWebViewClient(new android.webkit.WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                if (userClient != null) {
                    userClient.onPageStarted(view, url, favicon);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (userClient != null) {
                    userClient.onPageFinished(view, url);
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                if (request.isForMainFrame()) {
                    showErrorView();
                }
                if (userClient != null) {
                    userClient.onReceivedError(view, request, error);
                }
            }
        });
        builder.parent.addView(frame, builder.layoutParams);
    }

    private void showErrorView() {
        // Without setMainFrameErrorView, a failed page shows no error view in this stub, whereas
        // AgentWeb falls back to its own built-in error page.
        if (errorLayout == 0) {
            return;
        }
        if (errorView == null) {
            errorView = LayoutInflater.from(frame.getContext()).inflate(errorLayout, frame, false);
            View reload = reloadViewId != 0 ? errorView.findViewById(reloadViewId) : null;
            (reload != null ? reload : errorView).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    errorView.setVisibility(View.GONE);
                    webView.reload();
                }
            });
            frame.addView(errorView);
        }
        errorView.setVisibility(View.VISIBLE);
    }

    AgentWeb go(String url) {
        if (url != null) {
            webView.loadUrl(url);
        }
        return this;
    }

    /** Goes one page back; false when there is no page to go back to. */
    public boolean back() {
        if (webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    public WebLifeCycle getWebLifeCycle() {
        return new WebLifeCycle();
    }

    public JsInterfaceHolder getJsInterfaceHolder() {
        return new JsInterfaceHolder();
    }

    public WebCreator getWebCreator() {
        return new WebCreator();
    }

    public class WebLifeCycle {
        public void onPause() {
            webView.onPause();
            webView.pauseTimers();
        }

        public void onResume() {
            webView.onResume();
            webView.resumeTimers();
        }

        public void onDestroy() {
            ViewGroup parent = (ViewGroup) frame.getParent();
            if (parent != null) {
                parent.removeView(frame);
            }
            webView.stopLoading();
            webView.destroy();
        }
    }

    public class JsInterfaceHolder {
        @SuppressLint("JavascriptInterface")
        public JsInterfaceHolder addJavaObject(String name, Object object) {
            webView.addJavascriptInterface(object, name);
            return this;
        }
    }

    public class WebCreator {
        public WebView getWebView() {
            return webView;
        }
    }

    public static class AgentBuilder {
        private final Activity activity;

        AgentBuilder(Activity activity) {
            this.activity = activity;
        }

        public IndicatorBuilder setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
            return new IndicatorBuilder(new CommonBuilder(activity, parent, layoutParams));
        }
    }

    public static class IndicatorBuilder {
        private final CommonBuilder commonBuilder;

        IndicatorBuilder(CommonBuilder commonBuilder) {
            this.commonBuilder = commonBuilder;
        }

        public CommonBuilder useDefaultIndicator() {
            commonBuilder.useDefaultIndicator = true;
            return commonBuilder;
        }
    }

    public static class CommonBuilder {
        final Activity activity;
        final ViewGroup parent;
        final ViewGroup.LayoutParams layoutParams;
        boolean useDefaultIndicator;
        int errorLayout;
        int reloadViewId;
        android.webkit.WebViewClient webViewClient;

        CommonBuilder(Activity activity, ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
            this.activity = activity;
            this.parent = parent;
            this.layoutParams = layoutParams;
        }

        public CommonBuilder setMainFrameErrorView(int layoutRes, int clickViewId) {
            errorLayout = layoutRes;
            reloadViewId = clickViewId;
            return this;
        }

        public CommonBuilder setWebViewClient(WebViewClient client) {
            webViewClient = client;
            return this;
        }

        public PreAgentWeb createAgentWeb() {
            return new PreAgentWeb(new AgentWeb(this));
        }
    }

    public static class PreAgentWeb {
        private final AgentWeb agentWeb;

        PreAgentWeb(AgentWeb agentWeb) {
            this.agentWeb = agentWeb;
        }

        /**
         * Does nothing, because the constructor already did all setup during createAgentWeb; in
         * AgentWeb, ready applies the settings, and go calls it when it was skipped.
         */
        public PreAgentWeb ready() {
            return this;
        }

        public AgentWeb go(String url) {
            return agentWeb.go(url);
        }
    }
}
