/*
 * Produces the request id and sign value that the interceptors add. createRequestId joins the
 * current Unix second count and a random UUID with a comma. sign applies HashUtils.hash to the
 * lowercased id followed by a HashUtils.hash of a fixed string.
 */
package com.seldeno.picent.app.common;

import com.seldeno.next.common.commonutils.HashUtils;

import java.util.UUID;

public class RequestSigner {
    public static String sign(String tid) {
        String sign = "";
        String appSecret = HashUtils.hash("YOUR_SIGN_SECRET");
        String secretMessage = "EncodeUtils-getSign-32  " + appSecret;
        // The input is lowercased first, so ids that differ only in case give the same sign.
        sign = HashUtils.hash(tid.toLowerCase() + appSecret);
        String signMessage = "EncodeUtils-getSign-34  " + sign;
        return sign;
    }

    public static String createRequestId() {
        UUID random = UUID.randomUUID();
        String uuid = random.toString();
        String tid = currentTimeSeconds() + "," + uuid;
        tid = tid.toLowerCase();
        return tid;
    }

    public static String currentTimeSeconds() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }
}
