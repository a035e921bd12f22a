package com.seldeno.picent.unlock;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * Buy VIP: a failed Alipay payment is reported to the server as a client warning; normal outcomes are not. The
 * reporter is set up by the app's start (the Application), not by the test.
 */
@RunWith(RobolectricTestRunner.class)
public class PayResultReporterTest {

    @BeforeClass
    public static void startBackend() {
        backend.BackendServer.start();
    }

    private static List<String> warnings() {
        List<String> out = new ArrayList<>();
        for (JsonObject report : backend.BackendServer.get().getState().getReports()) {
            if (report.get("path").getAsString().endsWith("/clientUploadWarning/upload")) {
                out.add(report.getAsJsonObject("params").get("errorCode").getAsString());
            }
        }
        return out;
    }

    @Test
    public void onlyAnAlipayErrorWithAResultIsReported() throws Exception {
        int before = warnings().size();
        PayResultReporter.INSTANCE.onPayResult("pay_alipay", 9000, "{\"ok\":1}", "");
        PayResultReporter.INSTANCE.onPayResult("pay_alipay", 6001, "", "cancelled");
        PayResultReporter.INSTANCE.onPayResult("pay_wechat", 4000, "{\"e\":1}", "");
        PayResultReporter.INSTANCE.onPayResult("pay_alipay", 4000, "{\"e\":\"system\"}", "系统异常");
        for (int i = 0; i < 100 && warnings().size() == before; i++) {
            Thread.sleep(20);
        }
        Thread.sleep(100);
        List<String> sent = warnings();
        assertEquals("[4000]", sent.subList(before, sent.size()).toString());
    }
}
