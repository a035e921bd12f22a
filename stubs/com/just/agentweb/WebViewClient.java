// Stand-in for AgentWeb 4.x (com.just.agentweb.WebViewClient): the page client an app gives AgentWeb,
// an android.webkit.WebViewClient.
package com.just.agentweb;

public class WebViewClient extends android.webkit.WebViewClient {
}
