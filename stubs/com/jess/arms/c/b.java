// Stand-in for MVPArms (me.jessyan:arms, not served): the app's hook on every HTTP request and response
// (minified names kept: the code knows it by no other). b() may replace a request before it is sent,
// a() may replace a response.
package com.jess.arms.c;

import androidx.annotation.NonNull;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public interface b {

    @NonNull
    default Response a(String httpResult, @NonNull Interceptor.Chain chain, @NonNull Response response) {
        return response;
    }

    @NonNull
    Request b(@NonNull Interceptor.Chain chain, @NonNull Request request);
}
