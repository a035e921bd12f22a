package com.seldeno.picent.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.seldeno.next.common.commonutils.SpUtils;
import com.seldeno.picent.R;
import com.seldeno.picent.mvp.model.entity.UserInfoEntity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Job 31: a lottery draw costs coins; without enough coins the backend refuses and no prize is won. */
@RunWith(RobolectricTestRunner.class)
public class LotteryActivityTest {

    @BeforeClass
    public static void startBackend() {
        backend.BackendServer.start();
    }

    @Test
    public void drawWithoutEnoughCoinsWinsNothing() throws Exception {
        // what AlbumNetUtil.weixinLogin stores once the backend accepts a login
        UserInfoEntity.UserAuthBean auth = new UserInfoEntity.UserAuthBean();
        auth.setAccessToken("token-1");
        auth.setIdentifier("user-1");
        UserInfoEntity user = new UserInfoEntity();
        user.setUserAuth(auth);
        SpUtils.getInstance().putObject("key_user_info", user);
        assertTrue(backend.BackendServer.get().getState().getCoins() < 50);

        LotteryActivity activity = Robolectric.buildActivity(LotteryActivity.class).setup().get();
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        activity.findViewById(R.id.iv_start).performClick();
        for (int i = 0; i < 60 && !"金币不足".equals(ShadowToast.getTextOfLatestToast()); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertEquals("金币不足", ShadowToast.getTextOfLatestToast());
        assertTrue(backend.BackendServer.get().getState().getPrizes().isEmpty());
    }
}
