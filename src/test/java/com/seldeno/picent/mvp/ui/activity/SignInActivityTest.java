package com.seldeno.picent.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.seldeno.next.common.commonutils.SpUtils;
import com.seldeno.picent.R;
import com.seldeno.picent.mvp.model.entity.UserInfoEntity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** Job 32: a signed-in user signs in for the day (the backend counts it) and sees their unlock coupons. */
@RunWith(RobolectricTestRunner.class)
public class SignInActivityTest {

    @BeforeClass
    public static void startBackend() {
        backend.BackendServer.start();
    }

    private static void waitForText(TextView view, String text) throws InterruptedException {
        for (int i = 0; i < 60 && !text.contentEquals(view.getText()); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertEquals(text, view.getText().toString());
    }

    @Test
    public void signsInForToday() throws Exception {
        // what AlbumNetUtil.weixinLogin stores once the backend accepts a login
        UserInfoEntity.UserAuthBean auth = new UserInfoEntity.UserAuthBean();
        auth.setAccessToken("token-1");
        auth.setIdentifier("user-1");
        UserInfoEntity user = new UserInfoEntity();
        user.setUserAuth(auth);
        SpUtils.getInstance().putObject("key_user_info", user);

        SignInActivity activity = Robolectric.buildActivity(SignInActivity.class).setup().get();
        TextView signText = activity.findViewById(R.id.tv_sign_text);
        waitForText(signText, "签到");
        int before = backend.BackendServer.get().getState().getSignedDays();

        // RepeatClickUtils refuses a click within 500 ms (wall clock) of the last accepted one
        Thread.sleep(510);
        activity.findViewById(R.id.ll_sign).performClick();
        waitForText(signText, "今日已签到");
        assertEquals(before + 1, backend.BackendServer.get().getState().getSignedDays());
        assertFalse(activity.findViewById(R.id.ll_sign).isClickable());
    }

    @Test
    public void couponCenterListsVouchersAndLeadsToSignIn() throws Exception {
        UserInfoEntity.UserAuthBean auth = new UserInfoEntity.UserAuthBean();
        auth.setAccessToken("token-1");
        auth.setIdentifier("user-1");
        UserInfoEntity user = new UserInfoEntity();
        user.setUserAuth(auth);
        SpUtils.getInstance().putObject("key_user_info", user);

        UnlockCouponActivity activity = Robolectric.buildActivity(UnlockCouponActivity.class).setup().get();
        RecyclerView coupons = activity.findViewById(R.id.rv_uc_coupons);
        for (int i = 0; i < 60 && coupons.getAdapter().getItemCount() == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertTrue(coupons.getAdapter().getItemCount() > 0);

        activity.findViewById(R.id.tv_uc_login).performClick();
        // lets ButterKnife's click debounce reset, which later clicks in this process need
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(SignInActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
