// Stand-in for the Douyin open SDK (com.bytedance.sdk.open.aweme.common.model.BaseResp): the Douyin
// app's answer to an auth or share request, with its error code and message.
package com.bytedance.sdk.open.aweme.common.model;

public abstract class BaseResp {
    public int errorCode;
    public String errorMsg;

    public abstract int getType();

    public boolean isSuccess() {
        return errorCode == 0;
    }
}
