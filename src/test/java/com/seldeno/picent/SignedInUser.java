package com.seldeno.picent;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.seldeno.next.common.commonutils.SpUtils;
import com.seldeno.picent.mvp.model.entity.UserInfoEntity;
import com.seldeno.picent.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.UUID;

/**
 * A user signs in as on a phone: WeChat answers the app's login request by starting the app's WeChat entry
 * activity with an auth code; the app's own code (WXEntryActivity → AlbumNetUtil.weixinLogin) sends it to the
 * backend's login and stores the user and the token the backend issues.
 */
public final class SignedInUser {

    private SignedInUser() {
    }

    public static UserInfoEntity signIn() {
        return answerLogin(BaseResp.ErrCode.ERR_OK, "wechat-" + UUID.randomUUID());
    }

    /** A signed-in member for a day: the test's own call sets the membership the app keeps with the user. */
    public static void member() {
        UserInfoEntity user = signIn();
        user.setVip();
        user.setVipExpireTime(System.currentTimeMillis() / 1000 + 24 * 3600);
        SpUtils.getInstance().putObject("key_user_info", user);
    }

    /** WeChat's answer to the app's SendAuth request (errCode, and the auth code when granted), delivered as WeChat does. */
    public static UserInfoEntity answerLogin(int errCode, String code) {
        backend.BackendServer.start();
        SpUtils.getInstance().remove("key_user_info");
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        resp.state = "xcds";
        Bundle answer = new Bundle();
        resp.toBundle(answer);
        Application app = RuntimeEnvironment.getApplication();
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = WXEntryActivity.class.getName();
        args.bundle = answer;
        MMessageActV2.send(new ContextWrapper(app) {
            @Override
            public String getPackageName() {
                return "com.tencent.mm";
            }
        }, args);
        Intent delivered = shadowOf(app).getNextStartedActivity();
        assertNotNull("WeChat's answer reaches the entry activity", delivered);
        // WeChat marks what it sends to the apps it answers
        delivered.putExtra("wx_token_key", "com.tencent.mm.openapi.token");
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, delivered).setup().get();
        for (int i = 0; i < 200 && !entry.isFinishing(); i++) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        return SpUtils.getInstance().getObject("key_user_info", UserInfoEntity.class);
    }
}
