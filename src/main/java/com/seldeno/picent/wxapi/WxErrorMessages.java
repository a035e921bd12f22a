/*
 * Maps the error codes of a WeChat response to fixed Chinese texts for reporting.
 */
package com.seldeno.picent.wxapi;

import com.tencent.mm.opensdk.modelbase.BaseResp;

/**
 * Readable text for the error codes of a WeChat response (BaseResp.ErrCode), used in statistics.
 */
public class WxErrorMessages {

    public static String getErrorMessage(int errCode) {
        switch (errCode) {
            case BaseResp.ErrCode.ERR_OK:
                return "成功";
            case BaseResp.ErrCode.ERR_COMM:
                return "普通错误";
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                return "用户取消";
            case BaseResp.ErrCode.ERR_SENT_FAILED:
                return "发送失败";
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                return "授权失败";
            case BaseResp.ErrCode.ERR_UNSUPPORT:
                return "微信不支持";
            default:
                // Codes without their own text keep their number, so 42 yields the unknown-error
                // text ending in ":42".
                return "未知错误:" + errCode;
        }
    }
}
