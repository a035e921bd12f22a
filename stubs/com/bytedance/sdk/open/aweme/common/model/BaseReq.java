// Stand-in for the Douyin open SDK (com.bytedance.sdk.open.aweme.common.model.BaseReq): a request the
// Douyin app sends to this app.
package com.bytedance.sdk.open.aweme.common.model;

public abstract class BaseReq {
    public abstract int getType();
}
