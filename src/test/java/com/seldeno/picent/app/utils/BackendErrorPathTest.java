/*
 * Calls request methods of AlbumNetUtil and AlbumUtils against the local backend and inspects what
 * reaches a RequestCallback, through Answer, which waits for the reply while running the main
 * looper. It covers a failure code read as a data error, a 401 read as an expired sign-in, token
 * issue and refresh, and an unreachable host set up by NetworkDown. LoginCheckFunction is also
 * applied directly to parsed BaseJson values. The stored user under key_user_info is shared state,
 * so each token step rewrites it before asking checkLoginStatus2.
 */
package com.seldeno.picent.app.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.seldeno.next.common.commonutils.SpUtils;
import com.seldeno.picent.NetworkDown;
import com.seldeno.picent.SignedInUser;
import com.seldeno.picent.app.LoginCheckFunction;
import com.seldeno.picent.app.base.BaseObserver;
import com.seldeno.picent.app.exception.LoginStatusInvalidException;
import com.seldeno.picent.app.listener.RequestCallback;
import com.seldeno.picent.mvp.model.entity.BaseJson;
import com.seldeno.picent.mvp.model.entity.PayDetailEntity;
import com.seldeno.picent.mvp.model.entity.UserInfoEntity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.ConnectException;
import java.time.Duration;

import io.reactivex.Observable;

/**
 * The app's handling of the backend's answers (BaseJson codes) and of a backend it cannot reach, through the
 * Retrofit service, ApiHostInterceptor, RxErrorHandler/ResponseErrorHandler and the observers AlbumNetUtil uses.
 */
@RunWith(RobolectricTestRunner.class)
public class BackendErrorPathTest {

    @BeforeClass
    public static void startBackend() {
        backend.BackendServer.start();
    }

    /** What a RequestCallback was told: onSuccess's value or onFailure's code and throwable. */
    private static final class Answer<T> implements RequestCallback<T> {
        /**
         * Set last in both callbacks, after the values, so a finished await always sees the filled
         * fields.
         */
        boolean done;
        T result;
        /**
         * Boxed, so null tells a success apart from a failure with code 0.
         */
        Integer code;
        Throwable error;

        @Override
        public void onSuccess(T result) {
            this.result = result;
            done = true;
        }

        @Override
        public void onFailure(int code, Throwable throwable) {
            this.code = code;
            this.error = throwable;
            done = true;
        }

        /**
         * Up to 100 rounds of a 20 ms sleep plus 20 ms of idled main looper, so replies posted to
         * the main thread are delivered; fails the test if neither callback came.
         */
        Answer<T> await() throws InterruptedException {
            for (int i = 0; i < 100 && !done; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            }
            assertTrue("the request answered", done);
            return this;
        }
    }

    @Test
    public void serverCodesReachTheCallerAsTheAppReadsThem() throws Exception {
        Answer<PayDetailEntity> price = new Answer<>();
        // as VipActivity3 calls it: (voucherId, voucherType, packageId)
        AlbumNetUtil.requestPayDetail(RuntimeEnvironment.getApplication(), "", "", "no-such-package", price);
        assertEquals("a failure code without data is a data error", Integer.valueOf(0), price.await().code);
        assertEquals("接口数据有误", price.error.getMessage());

        Answer<Boolean> expired = new Answer<>();
        AlbumNetUtil.checkLoginStatus2(expired);
        // Here true from onSuccess means the sign-in expired, not that the check passed.
        assertEquals("401 from the user endpoint means the sign-in expired", Boolean.TRUE, expired.await().result);

        Answer<Boolean> vip = new Answer<>();
        AlbumUtils.queryVipStatus(vip);
        assertEquals("nobody is VIP on the backend", Boolean.FALSE, vip.await().result);
    }

    /**
     * Asks the user endpoint with whatever user is stored now; true means its token was refused.
     */
    private static boolean loginExpired() throws InterruptedException {
        Answer<Boolean> expired = new Answer<>();
        AlbumNetUtil.checkLoginStatus2(expired);
        return expired.await().result;
    }

    /** Requests that need a user carry the access token login issued; a refresh replaces it and ends the old one. */
    @Test
    public void onlyTheTokenTheBackendIssuedOpensTheUserEndpoints() throws Exception {
        // Signs in against the backend and stores the returned user, whose token is valid.
        UserInfoEntity user = SignedInUser.signIn();
        assertFalse(loginExpired());

        UserInfoEntity.UserAuthBean madeUp = new UserInfoEntity.UserAuthBean();
        madeUp.setAccessToken("token-1");
        madeUp.setRefreshToken("refresh-1");
        UserInfoEntity stranger = new UserInfoEntity();
        stranger.setUserAuth(madeUp);
        // A user with tokens the backend never issued replaces the real one in storage.
        SpUtils.getInstance().putObject("key_user_info", stranger);
        assertTrue("a token the backend never issued is refused", loginExpired());

        // Restores the real user, so refreshToken sends the refresh token the backend issued.
        SpUtils.getInstance().putObject("key_user_info", user);
        AlbumNetUtil.refreshToken(RuntimeEnvironment.getApplication());
        UserInfoEntity refreshed = null;
        // refreshToken returns before the answer; polls up to 100 × 20 ms for the stored access
        // token to change.
        for (int i = 0; i < 100; i++) {
            Thread.sleep(20);
            refreshed = SpUtils.getInstance().getObject("key_user_info", UserInfoEntity.class);
            if (!user.getAccessToken().equals(refreshed.getAccessToken())) {
                break;
            }
        }
        assertFalse("the refresh stored a new token", user.getAccessToken().equals(refreshed.getAccessToken()));
        assertFalse(loginExpired());
        // Putting back the user from before the refresh makes the old access token current again,
        // and it must now fail.
        SpUtils.getInstance().putObject("key_user_info", user);
        assertTrue("the refreshed-away token is refused", loginExpired());
    }

    @Test
    public void anUnreachableBackendFailsThroughTheErrorCallbacks() throws Exception {
        // Points the backend property at an unreachable address and returns the previous value,
        // which finally restores so later tests reach the backend again.
        String backendUrl = NetworkDown.begin();
        try {
            Answer<PayDetailEntity> price = new Answer<>();
            AlbumNetUtil.requestPayDetail(RuntimeEnvironment.getApplication(), "", "", "", price);
            // The two paths report the unreachable host differently: the pay detail gives code 0
            // with the ConnectException, the VIP query gives -1 and leaves the user non-VIP.
            assertEquals(Integer.valueOf(0), price.await().code);
            assertTrue(String.valueOf(price.error), price.error instanceof ConnectException);

            Answer<Boolean> vip = new Answer<>();
            AlbumUtils.queryVipStatus(vip);
            assertEquals(Integer.valueOf(-1), vip.await().code);
            assertFalse(AlbumUtils.isVip());
        } finally {
            System.setProperty(backend.BackendServer.PROPERTY, backendUrl);
        }
    }

    /** LoginCheckFunction: 401 fails the stream with LoginStatusInvalidException, 0 gives the data, other codes none. */
    @Test
    public void loginCheckTurnsCodesIntoDataOrErrors() throws Exception {
        Gson gson = new Gson();
        final Throwable[] failed = new Throwable[1];
        // Only onFailure is overridden; the error is kept through a one-element array because the
        // anonymous class needs an effectively final holder.
        BaseObserver<String> observer = new BaseObserver<String>() {
            @Override
            protected void onFailure(Throwable e) {
                failed[0] = e;
            }
        };
        // map applies LoginCheckFunction to the single item; a 401 throws inside map, so the
        // stream errors and the observer's onFailure receives it.
        Observable.just(gson.<BaseJson<String>>fromJson("{\"code\":401,\"message\":\"登录状态已失效\"}",
                new TypeToken<BaseJson<String>>() { }.getType()))
                .map(new LoginCheckFunction<String>())
                .subscribe(observer);
        assertTrue(String.valueOf(failed[0]), failed[0] instanceof LoginStatusInvalidException);

        LoginCheckFunction<String> check = new LoginCheckFunction<>();
        assertEquals("ok", check.apply(gson.<BaseJson<String>>fromJson("{\"code\":0,\"data\":\"ok\"}",
                new TypeToken<BaseJson<String>>() { }.getType())));
        // A code other than 0 and 401 yields null even though data is present.
        assertNull(check.apply(gson.<BaseJson<String>>fromJson("{\"code\":1,\"data\":\"ok\"}",
                new TypeToken<BaseJson<String>>() { }.getType())));
    }
}
