// Stand-in for MVPArms (me.jessyan:arms, not served): GlobalHttpHandler, the app's hook on every HTTP request
// and response. onHttpRequestBefore may replace a request before it is sent, onHttpResultResponse may replace
// a response.
package com.jess.arms.http;

import androidx.annotation.NonNull;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public interface GlobalHttpHandler {

    @NonNull
    default Response onHttpResultResponse(String httpResult, @NonNull Interceptor.Chain chain, @NonNull Response response) {
        return response;
    }

    @NonNull
    Request onHttpRequestBefore(@NonNull Interceptor.Chain chain, @NonNull Request request);
}
