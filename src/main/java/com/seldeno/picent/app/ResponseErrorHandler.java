/*
 * Global error listener for RxErrorHandler. It logs each Throwable's message under the
 * "Catch-Error" tag, then sorts it into one of three cases: an unreachable or timed-out network, a
 * Retrofit HTTP error, or a JSON or parse error. Only the HTTP case does further work, building a
 * message with toErrorMessage.
 */
package com.seldeno.picent.app;

import android.content.Context;
import android.net.ParseException;

import com.google.gson.JsonIOException;
import com.google.gson.JsonParseException;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import timber.log.Timber;

import me.jessyan.rxerrorhandler.handler.listener.ResponseErrorListener;

import org.json.JSONException;

import retrofit2.HttpException;

/**
 * 对于全局错误的处理
 */

public class ResponseErrorHandler implements ResponseErrorListener {

    @Override
    public void handleResponseError(Context context, Throwable t) {
        Timber.tag("Catch-Error").w(t.getMessage());

        if (t instanceof UnknownHostException || t instanceof SocketTimeoutException){
            // 网络无法连接或超时
        } else if (t instanceof HttpException) { // 网络请求出错
            HttpException httpException = (HttpException) t;
            toErrorMessage(httpException);
        } else if (t instanceof JsonParseException || t instanceof ParseException || t instanceof JSONException
                || t instanceof JsonIOException) {
            // 数据解析错误
        }
    }

    private String toErrorMessage(HttpException httpException) {
        String message;
        // Four status codes get fixed Chinese texts (500, 404, 403, 307). Any other code falls
        // back to the HTTP reason phrase from httpException.message(), e.g. a 502 gives the
        // server's own phrase such as "Bad Gateway".
        if (httpException.code() == 500) {
            message = "服务器发生错误";
        } else if (httpException.code() == 404) {
            message = "请求地址不存在";
        } else if (httpException.code() == 403) {
            message = "请求被服务器拒绝";
        } else if (httpException.code() == 307) {
            message = "请求被重定向到其他页面";
        } else {
            message = httpException.message();
        }
        return message;
    }
}
