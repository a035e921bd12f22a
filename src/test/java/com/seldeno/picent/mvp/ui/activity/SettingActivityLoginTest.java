package com.seldeno.picent.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.seldeno.next.common.commonutils.SpUtils;
import com.seldeno.picent.R;
import com.seldeno.picent.app.utils.AlbumNetUtil;
import com.seldeno.picent.app.utils.AlbumUtils;
import com.seldeno.picent.mvp.model.entity.UserInfoEntity;

import org.junit.BeforeClass;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** Job 29: WeChat login against the backend, and a signed-in user logging out or cancelling the account in the settings. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityLoginTest {

    @BeforeClass
    public static void startBackend() {
        backend.BackendServer.start();
    }

    /** What AlbumNetUtil.weixinLogin stores when the backend accepts a WeChat login. */
    private static void storeSignedInUser() {
        UserInfoEntity.UserAuthBean auth = new UserInfoEntity.UserAuthBean();
        auth.setAccessToken("token-1");
        auth.setIdentifier("user-1");
        auth.setUserId(1);
        UserInfoEntity user = new UserInfoEntity();
        user.setUserAuth(auth);
        SpUtils.getInstance().putObject("key_user_info", user);
    }

    private static void confirm(SettingActivity activity, Class<? extends DialogFragment> dialogClass) {
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (dialogClass.isInstance(f)) {
                ((DialogFragment) f).getDialog().findViewById(R.id.btn_dialog_ok).performClick();
                return;
            }
        }
        throw new AssertionError(dialogClass.getSimpleName() + " not shown");
    }

    @Test
    public void logsOutAndCancelsTheAccount() throws Exception {
        storeSignedInUser();
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        View logout = activity.findViewById(R.id.tv_setting_logout);
        assertTrue(logout.getVisibility() == View.VISIBLE);
        logout.performClick();
        confirm(activity, SettingActivity.LogoutDialog.class);
        assertFalse(AlbumUtils.isLoggedIn());
        assertTrue(activity.isFinishing());

        storeSignedInUser();
        SettingActivity again = Robolectric.buildActivity(SettingActivity.class).setup().get();
        again.findViewById(R.id.tv_setting_unregister).performClick();
        confirm(again, SettingActivity.CancelAccountDialog.class);
        for (int i = 0; i < 60 && !again.isFinishing(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertTrue(again.isFinishing());
        assertNull(SpUtils.getInstance().getObject("key_user_info", UserInfoEntity.class));
    }

    /** Receives what the login posts, as the screens waiting for it do. */
    public static class LoginResult {
        volatile Object result;

        @Subscriber(tag = "tag_weixin_login_result")
        public void onLoginResult(Object result) {
            this.result = result;
        }
    }

    @Test
    public void refusedWechatLoginLeavesTheUserSignedOut() throws Exception {
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        LoginResult listener = new LoginResult();
        EventBus.getDefault().register(listener);
        AlbumNetUtil.weixinLogin(activity, 1, "wechat-auth-code", "test");
        for (int i = 0; i < 60 && listener.result == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        EventBus.getDefault().unregister(listener);
        assertTrue(String.valueOf(listener.result), listener.result instanceof Throwable);
        assertFalse(AlbumUtils.isLoggedIn());
        assertFalse(SpUtils.getInstance().getBooleanOrDefault("KEY_HAS_LOGIN_SUCCESS_BEFORE", false));
        assertEquals(View.GONE, activity.findViewById(R.id.tv_setting_logout).getVisibility());
    }
}
