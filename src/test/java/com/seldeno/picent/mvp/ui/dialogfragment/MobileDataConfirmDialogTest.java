/*
 * Checks when the mobile-data confirm dialog may appear: it is due when the last-shown time is a
 * day old, showing it once makes it not due again, and it is not due on Wi-Fi even with no shown
 * time stored. The dialog reads and writes that time through SpUtils under SHOWN_TIME_KEY, and the
 * test sets the key directly before each check. The network type comes from the Robolectric
 * ConnectivityManager shadow, left at its default first and switched to Wi-Fi for the last check.
 */
package com.seldeno.picent.mvp.ui.dialogfragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.seldeno.next.common.commonutils.SpUtils;
import com.seldeno.picent.R;
import com.seldeno.picent.Taps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.List;

/** Before a template download on mobile data the app asks once a day (the user confirms on the
 * dialog's 确定); on Wi-Fi never. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class MobileDataConfirmDialogTest {

    @Test
    public void asksOncePerDayOnMobileDataOnly() {
        // The stored time is 24 × 3600 × 1000 = 86,400,000 ms before now, a full day back. No
        // network is set up at this point, so the check runs on Robolectric's default active
        // network, which the assertion message takes to be mobile data.
        SpUtils.getInstance().putLong(MobileDataConfirmDialog.SHOWN_TIME_KEY, System.currentTimeMillis() - 24L * 3600 * 1000);
        assertTrue("on mobile data, last asked yesterday", MobileDataConfirmDialog.shouldShowTrafficTip());

        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).create().start().resume().get();
        List<String> answers = new ArrayList<>();
        // Both callbacks record which button fired and dismiss the dialog, so the list holds
        // exactly one entry per tap.
        MobileDataConfirmDialog dialog = new MobileDataConfirmDialog().setListener(new MobileDataConfirmDialog.ConfirmListener() {
            @Override
            public void onConfirm(MobileDataConfirmDialog shown, TextView ok) {
                answers.add("confirm");
                shown.dismiss();
            }

            @Override
            public void onCancel(MobileDataConfirmDialog shown, TextView cancel) {
                answers.add("cancel");
                shown.dismiss();
            }
        });
        dialog.showDialog(host);
        // Running the main looper lets the show transaction finish. Without it getDialog() could
        // still be null when the button is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        // Only showing the dialog happened since the check above, so showing it is what wrote
        // today's time and turned the answer to false.
        assertFalse("asked today already", MobileDataConfirmDialog.shouldShowTrafficTip());
        // Tapping tv_ok must reach onConfirm alone. A call to onCancel as well would make the list
        // read "[confirm, cancel]".
        Taps.tap(dialog.getDialog().findViewById(R.id.tv_ok));
        assertEquals("[confirm]", answers.toString());

        // Resetting the time to 0 means the once-a-day rule cannot be what returns false next, so
        // the final false can only come from the Wi-Fi network.
        SpUtils.getInstance().putLong(MobileDataConfirmDialog.SHOWN_TIME_KEY, 0L);
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertFalse("never on Wi-Fi", MobileDataConfirmDialog.shouldShowTrafficTip());
    }
}
