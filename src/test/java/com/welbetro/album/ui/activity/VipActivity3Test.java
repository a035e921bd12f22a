package com.welbetro.album.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.seldeno.next.common.commonutils.SpUtils;
import com.seldeno.picent.R;
import com.seldeno.picent.app.utils.AlbumUtils;
import com.seldeno.picent.mvp.model.entity.UserInfoEntity;
import com.seldeno.picent.mvp.ui.dialogfragment.LoginDialogFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;

/** Job 28: buying VIP makes an order on the backend, which stays unpaid, so the user is not VIP. */
@RunWith(RobolectricTestRunner.class)
public class VipActivity3Test {

    @BeforeClass
    public static void startBackend() {
        backend.BackendServer.start();
    }

    private static VipActivity3 open() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VipActivity3.class).putExtra("page_title", "test");
        VipActivity3 activity = Robolectric.buildActivity(VipActivity3.class, intent).setup().get();
        for (int i = 0; i < 40; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        return activity;
    }

    @Test
    public void ordersVipAndStaysUnpaid() throws Exception {
        // open() waits longer than RepeatClickUtils' 500 ms between accepted clicks
        VipActivity3 guest = open();
        int before = backend.BackendServer.get().getState().getOrders().size();
        guest.findViewById(R.id.btn_make_order).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(guest.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof LoginDialogFragment));
        assertEquals(before, backend.BackendServer.get().getState().getOrders().size());

        // what AlbumNetUtil.weixinLogin stores once the backend accepts a login
        UserInfoEntity.UserAuthBean auth = new UserInfoEntity.UserAuthBean();
        auth.setAccessToken("token-1");
        auth.setIdentifier("user-1");
        UserInfoEntity user = new UserInfoEntity();
        user.setUserAuth(auth);
        SpUtils.getInstance().putObject("key_user_info", user);

        VipActivity3 activity = open();
        activity.findViewById(R.id.btn_make_order).performClick();
        for (int i = 0; i < 40 && backend.BackendServer.get().getState().getOrders().size() == before; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        List<JsonObject> orders = backend.BackendServer.get().getState().getOrders();
        assertEquals(before + 1, orders.size());
        assertEquals("vip", orders.get(before).get("kind").getAsString());
        assertEquals(0, orders.get(before).get("paid").getAsInt());
        assertFalse(AlbumUtils.isVip());
    }
}
