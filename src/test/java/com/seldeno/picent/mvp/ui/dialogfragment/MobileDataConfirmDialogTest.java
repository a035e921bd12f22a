package com.seldeno.picent.mvp.ui.dialogfragment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.seldeno.next.common.commonutils.SpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/** Jobs 6, 7, 8: before a template download on mobile data the app asks once a day; on Wi-Fi never. */
@RunWith(RobolectricTestRunner.class)
public class MobileDataConfirmDialogTest {

    @Test
    public void asksOncePerDayOnMobileDataOnly() {
        SpUtils.getInstance().putLong(MobileDataConfirmDialog.SHOWN_TIME_KEY, System.currentTimeMillis() - 24L * 3600 * 1000);
        assertTrue("on mobile data, last asked yesterday", MobileDataConfirmDialog.shouldShowTrafficTip());

        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).create().start().resume().get();
        new MobileDataConfirmDialog().showDialog(host);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse("asked today already", MobileDataConfirmDialog.shouldShowTrafficTip());

        SpUtils.getInstance().putLong(MobileDataConfirmDialog.SHOWN_TIME_KEY, 0L);
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertFalse("never on Wi-Fi", MobileDataConfirmDialog.shouldShowTrafficTip());
    }
}
