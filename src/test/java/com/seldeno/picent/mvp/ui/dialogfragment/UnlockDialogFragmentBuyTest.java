package com.seldeno.picent.mvp.ui.dialogfragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.JsonObject;
import com.seldeno.next.common.commonutils.SpUtils;
import com.seldeno.picent.R;
import com.seldeno.picent.mvp.model.entity.FrameTemplateEntity;
import com.seldeno.picent.mvp.model.entity.UserInfoEntity;
import com.seldeno.picent.mvp.ui.activity.BuyActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;

/** Job 30: buying one template from the unlock dialog makes a template order, which stays unpaid. */
@RunWith(RobolectricTestRunner.class)
public class UnlockDialogFragmentBuyTest {

    @BeforeClass
    public static void startBackend() {
        backend.BackendServer.start();
    }

    @Test
    public void buyingATemplateOrdersItUnpaid() throws Exception {
        // what AlbumNetUtil.weixinLogin stores once the backend accepts a login
        UserInfoEntity.UserAuthBean auth = new UserInfoEntity.UserAuthBean();
        auth.setAccessToken("token-1");
        auth.setIdentifier("user-1");
        UserInfoEntity user = new UserInfoEntity();
        user.setUserAuth(auth);
        SpUtils.getInstance().putObject("key_user_info", user);

        BuyActivity activity = Robolectric.buildActivity(BuyActivity.class).setup().get();
        assertNotNull(activity.getSupportFragmentManager().findFragmentById(R.id.vg_frame_container));

        FrameTemplateEntity template = new FrameTemplateEntity();
        template.setId(201);
        template.setTitle("新年快乐");
        UnlockDialogFragment dialog = UnlockDialogFragment.newInstance().setTitle("解锁").setTemplate(template);
        int before = backend.BackendServer.get().getState().getOrders().size();
        dialog.showInActivity(activity);
        shadowOf(Looper.getMainLooper()).idle();
        // RepeatClickUtils refuses a click within 500 ms (wall clock) of the last accepted one
        Thread.sleep(510);
        dialog.getDialog().findViewById(R.id.vg_template_unlock).performClick();
        for (int i = 0; i < 40 && backend.BackendServer.get().getState().getOrders().size() == before; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        List<JsonObject> orders = backend.BackendServer.get().getState().getOrders();
        assertEquals(before + 1, orders.size());
        JsonObject order = orders.get(before);
        assertEquals("template", order.get("kind").getAsString());
        assertEquals("201", order.get("itemId").getAsString());
        assertEquals(0, order.get("paid").getAsInt());
        assertFalse(template.isBuyed());
    }
}
