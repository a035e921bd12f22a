/*
 * Signs a user in, opens TaskCenterActivity, and waits for the task list and the toast for the
 * task reported on its own. It then grants the permission the second novice task asks for and
 * expects the backend's coin total to rise again. Coins are read from backend state as a baseline
 * and checked as deltas: +30 after the first task, +60 after the second. Finally the balance opens
 * CoinDetailActivity, whose first row must be the calendar task's +30 reward.
 */
package com.welbetro.album.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.seldeno.picent.R;
import com.seldeno.picent.SignedInUser;
import com.seldeno.picent.Taps;
import com.seldeno.picent.mvp.ui.activity.CoinDetailActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * The task center needs a login; with notifications on it reports the notification task done, and once the
 * calendar task's permission is granted that task too; the backend credits each task's coins, and the coin details list
 * the reward.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class TaskCenterActivityTest {

    @BeforeClass
    public static void startBackend() {
        backend.BackendServer.start();
    }

    /**
     * Each round sleeps 50 ms of real time so io threads can answer, then runs 50 ms of
     * main-looper time so their results reach the views.
     */
    private static void idle(int times) throws InterruptedException {
        for (int i = 0; i < times; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    @Test
    public void aDoneTaskEarnsItsCoinsShownInTheCoinDetails() throws Exception {
        SignedInUser.signIn();
        // A baseline read before the page opens, so later checks are deltas and hold whatever
        // earlier tests credited.
        int coins = backend.BackendServer.get().getState().getCoins();
        TaskCenterActivity activity = Robolectric.buildActivity(TaskCenterActivity.class).setup().get();
        RecyclerView novice = activity.findViewById(R.id.rv_new_task);
        // the reported task's toast and the task list come back from two requests, in either order
        for (int i = 0; i < 60 && (!"任务完成，恭喜获得30金币".equals(ShadowToast.getTextOfLatestToast())
                || novice.getChildCount() == 0); i++) {
            // One round per check; the loop ends once both the toast and at least one task row
            // exist, or after 60 rounds.
            idle(1);
        }
        assertEquals("任务完成，恭喜获得30金币", ShadowToast.getTextOfLatestToast());
        // The coins the toast announces must also be credited on the backend.
        assertEquals(coins + 30, backend.BackendServer.get().getState().getCoins());

        assertEquals("the backend's four novice tasks", 4, novice.getAdapter().getItemCount());

        // task 2: 去完成 asks for the calendar; the user grants it
        Taps.tap(novice.getChildAt(1).findViewById(R.id.tv_to_do));
        // The tap on the second task's button recorded this request; its code and permissions are
        // replayed below.
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        // Granted on the application before the result is delivered, so a later permission check
        // agrees with the result codes.
        shadowOf(activity.getApplication()).grantPermissions(asked.requestedPermissions);
        // The result array holds two GRANTED entries, one for each permission the request is
        // expected to carry.
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        // Waits until the total moves past the first reward.
        for (int i = 0; i < 60 && backend.BackendServer.get().getState().getCoins() == coins + 30; i++) {
            idle(1);
        }
        // The second task adds another 30 on top of the first task's 30.
        assertEquals(coins + 60, backend.BackendServer.get().getState().getCoins());

        // The balance view opens the coin details; the intent is captured from the shadow and
        // replayed.
        Taps.tap(activity.findViewById(R.id.tv_account_balance));
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(CoinDetailActivity.class.getName(), details.getComponent().getClassName());
        CoinDetailActivity coinDetails = Robolectric.buildActivity(CoinDetailActivity.class, details).setup().get();
        RecyclerView records = coinDetails.findViewById(R.id.recyclerView);
        // Both the adapter count and laid-out children are awaited, because the row views are read
        // directly.
        for (int i = 0; i < 60 && (records.getAdapter().getItemCount() == 0 || records.getChildCount() == 0); i++) {
            idle(1);
        }
        TextView title = records.getChildAt(0).findViewById(R.id.tv_title);
        TextView value = records.getChildAt(0).findViewById(R.id.tv_value);
        assertEquals("the newest record is the task's reward", "开启日历权限", title.getText().toString());
        assertEquals("+30", value.getText().toString());
    }
}
