/*
 * Sets up a fake WeChat share path and reads back what a template page's share flow sends to it.
 * toAFriend marks the WeChat package as installed and swaps WxShareHelper's static api for a proxy
 * that records each request. It then taps the share control and the friend button in the bottom
 * dialog, and waits for a request. assertInvitesAsTheMember checks the inviteCode query parameter
 * of the returned link.
 */
package com.seldeno.picent;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.seldeno.picent.app.utils.AlbumUtils;
import com.seldeno.picent.app.utils.WxShareHelper;
import com.seldeno.picent.mvp.ui.dialogfragment.WxShareBottomDialog;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** A template page shared to a WeChat friend: WeChat is on the phone and the app's WeChat link records what it hands over. */
public final class WeixinShare {
    private WeixinShare() {
    }

    /** Taps the page's share control, then 微信好友; returns the link WeChat got. */
    public static Uri toAFriend(FragmentActivity page, int shareId) throws Exception {
        PackageInfo weixin = new PackageInfo();
        weixin.packageName = "com.tencent.mm";
        // The share code can then find the WeChat package on the phone through the package
        // manager.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weixin);
        // The helper is built before its static api field is replaced, so the proxy set next is
        // the value that stays in place.
        WxShareHelper.getInstance(RuntimeEnvironment.getApplication());
        // The proxy may add to this list from whatever thread calls sendReq while the wait loop
        // below reads it, so the list must be safe to read during writes.
        List<SendMessageToWX.Req> sent = new CopyOnWriteArrayList<>();
        Field api = WxShareHelper.class.getDeclaredField("api");
        api.setAccessible(true);
        api.set(null, Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class<?>[]{IWXAPI.class}, (proxy, method, args) -> {
            if (method.getName().equals("sendReq")) {
                sent.add((SendMessageToWX.Req) args[0]);
            }
            // Any boolean method, such as an install or register check, answers true; every other
            // method returns null.
            return method.getReturnType() == boolean.class ? Boolean.TRUE : null;
        }));

        Taps.tap(page.findViewById(shareId));
        // The share tap shows a WxShareBottomDialog fragment, and its friend button is tapped
        // inside that dialog's window.
        for (Fragment f : page.getSupportFragmentManager().getFragments()) {
            if (f instanceof WxShareBottomDialog) {
                Taps.tap(((WxShareBottomDialog) f).getDialog().findViewById(R.id.btn_share_wf));
            }
        }
        // Waits up to 50 rounds, each 200 ms of main-looper time plus 50 ms of real sleep, and
        // stops as soon as one request is recorded. If none arrives, sent.get(0) below throws.
        for (int i = 0; i < 50 && sent.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(50);
        }
        return Uri.parse(((WXWebpageObject) sent.get(0).message.mediaObject).webpageUrl);
    }

    /** The link's invite code reads, strictly decoded, as the member's id. */
    public static void assertInvitesAsTheMember(Uri link) {
        // The basic Base64 decoder rejects URL-safe or other non-alphabet characters. For a user
        // id of 7, the decoded text must be exactly {"userId":7}.
        assertEquals("{\"userId\":" + AlbumUtils.getUserId() + "}",
                new String(Base64.getDecoder().decode(link.getQueryParameter("inviteCode")), StandardCharsets.UTF_8));
    }
}
