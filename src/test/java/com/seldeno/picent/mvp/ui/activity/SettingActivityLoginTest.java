/*
 * Robolectric tests that take the settings screen through a WeChat sign-in, then a logout, then an
 * account cancellation, against a local backend started once per class. A signed-in user is stored
 * in SpUtils, and that stored user is the state each step reads and changes. confirm drains the
 * main looper so a just-shown dialog is attached, then taps the OK button of the first fragment of
 * the requested dialog class. loginExpired asks the backend about the stored token and polls until
 * its callback fills a holder, sleeping the test thread and advancing the main looper in turn.
 */
package com.seldeno.picent.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.seldeno.next.common.commonutils.SpUtils;
import com.seldeno.picent.R;
import com.seldeno.picent.SignedInUser;
import com.seldeno.picent.Taps;
import com.seldeno.picent.app.listener.RequestCallback;
import com.seldeno.picent.app.utils.AlbumNetUtil;
import com.seldeno.picent.app.utils.AlbumUtils;
import com.seldeno.picent.mvp.model.entity.UserInfoEntity;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

/**
 * WeChat's answer signs the user in through the backend, which then knows the token it issued; the user logs
 * out (locally) or cancels the account (the backend forgets the user).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class SettingActivityLoginTest {

    @BeforeClass
    public static void startBackend() {
        // Started before any test in the class, because the sign-ins and token checks below all go
        // to this backend.
        backend.BackendServer.start();
    }

    private static void confirm(SettingActivity activity, Class<? extends DialogFragment> dialogClass) {
        // A dialog shown through a pending fragment transaction is only in the fragment list once
        // the main looper has run.
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (dialogClass.isInstance(f)) {
                // The dialog is showing, so getDialog returns its window and the OK button can be
                // found in it.
                Taps.tap(((DialogFragment) f).getDialog().findViewById(R.id.btn_dialog_ok));
                return;
            }
        }
        // Reached only when no fragment of the class is attached, which means the confirmation
        // never appeared.
        throw new AssertionError(dialogClass.getSimpleName() + " not shown");
    }

    /** What AlbumNetUtil.checkLoginStatus2 (the backend's user endpoint) answers for the stored token: true = expired. */
    static boolean loginExpired() throws InterruptedException {
        // A one-element array lets the anonymous callback write a result that the enclosing method
        // can read; null means no answer yet.
        final Boolean[] expired = new Boolean[1];
        AlbumNetUtil.checkLoginStatus2(new RequestCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                expired[0] = result;
            }

            @Override
            public void onFailure(int code, Throwable throwable) {
                // A network failure fails the test, so it is never read as either expired or
                // valid.
                throw new AssertionError(throwable);
            }
        });
        // At most 100 rounds of 20 ms, about two seconds in real time and on the looper clock,
        // ending as soon as an answer arrives.
        for (int i = 0; i < 100 && expired[0] == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertNotNull("the backend answered", expired[0]);
        return expired[0];
    }

    @Test
    public void signsInWithWechatThenLogsOutAndCancelsTheAccount() throws Exception {
        // Built before any sign-in, so the logout entry must be hidden for a guest.
        SettingActivity guest = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals(View.GONE, guest.findViewById(R.id.tv_setting_logout).getVisibility());

        UserInfoEntity user = SignedInUser.signIn();
        assertNotNull("the app stored the user the backend issued", user);
        assertTrue(AlbumUtils.isLoggedIn());
        assertTrue(user.getNickname().startsWith("微信用户"));
        assertTrue(SpUtils.getInstance().getBooleanOrDefault("KEY_HAS_LOGIN_SUCCESS_BEFORE", false));
        assertFalse("the backend knows the token it issued", loginExpired());

        // A fresh screen is built after the sign-in, so its setup sees the stored user and shows
        // logout.
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        Taps.tap(activity.findViewById(R.id.tv_setting_logout));
        confirm(activity, SettingActivity.LogoutDialog.class);
        assertFalse(AlbumUtils.isLoggedIn());
        // Confirming logout clears the stored user and closes the settings screen.
        assertTrue(activity.isFinishing());

        // Signing in again is needed after the logout; the returned user is kept so its token can
        // be restored after cancellation.
        UserInfoEntity again = SignedInUser.signIn();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        Taps.tap(settings.findViewById(R.id.tv_setting_unregister));
        confirm(settings, SettingActivity.CancelAccountDialog.class);
        // Cancellation waits on the backend, so this polls up to 60 rounds of 50 ms until the
        // screen finishes.
        for (int i = 0; i < 60 && !settings.isFinishing(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertTrue(settings.isFinishing());
        assertNull(SpUtils.getInstance().getObject("key_user_info", UserInfoEntity.class));
        // the cancelled account's token no longer opens anything
        SpUtils.getInstance().putObject("key_user_info", again);
        // Putting the saved user back restores the cancelled account's token; true means the
        // backend now rejects it.
        assertTrue(loginExpired());
    }

    @Test
    public void aRefusedOrReusedWechatAnswerLeavesTheUserSignedOut() throws Exception {
        // A cancelled WeChat answer carries no code and yields no user.
        assertNull(SignedInUser.answerLogin(BaseResp.ErrCode.ERR_USER_CANCEL, null));
        assertFalse(AlbumUtils.isLoggedIn());

        assertNotNull(SignedInUser.answerLogin(BaseResp.ErrCode.ERR_OK, "wechat-code-once"));
        // The second answer with the same code is refused, and afterwards no user is signed in and
        // a new settings screen hides logout.
        assertNull("an auth code signs in once", SignedInUser.answerLogin(BaseResp.ErrCode.ERR_OK, "wechat-code-once"));
        assertFalse(AlbumUtils.isLoggedIn());
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals(View.GONE, activity.findViewById(R.id.tv_setting_logout).getVisibility());
    }
}
