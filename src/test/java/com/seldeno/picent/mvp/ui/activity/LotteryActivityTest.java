/*
 * Robolectric test of a lottery draw against the local backend. A signed-in user first earns coins
 * by reporting a task, and the test reads the coin count and prize list from the backend's state.
 * It then opens the lottery screen, waits for the coin label, taps start and waits for the win
 * dialog. Last, it checks that the backend holds one more prize and 50 fewer coins, and that the
 * label shows the same.
 */
package com.seldeno.picent.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.seldeno.picent.R;
import com.seldeno.picent.SignedInUser;
import com.seldeno.picent.Taps;
import com.seldeno.picent.app.listener.RequestCallback;
import com.seldeno.picent.app.utils.AlbumNetUtil;
import com.welbetro.album.entity.TaskDoneResultEntity;
import com.seldeno.picent.mvp.ui.dialogfragment.LotteryWinDialogFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.List;

import backend.BackendState;

/** A lottery draw costs its coins; the backend records the prize, and the screen shows it and the coins left. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class LotteryActivityTest {

    @BeforeClass
    public static void startBackend() {
        // The task report and the draw both go to this backend, whose state the test reads
        // directly.
        backend.BackendServer.start();
    }

    /**
     * Each round sleeps 20 ms of real time and advances the main looper by 100 ms, so 100 rounds
     * cover 10 s of looper time, enough for the roughly five second panel.
     */
    private static void idle(int times) throws InterruptedException {
        for (int i = 0; i < times; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    @Test
    public void aDrawCostsItsCoinsAndWinsThePrize() throws Exception {
        // Signed in before the report, so the coins are credited to this user's state.
        SignedInUser.signIn();
        BackendState state = backend.BackendServer.get().getState();
        // the novice task the app reports after a photo recovery earns 50 coins, what a draw costs
        final boolean[] reported = new boolean[1];
        AlbumNetUtil.postTaskDoneRequest(RuntimeEnvironment.getApplication(), "4", new RequestCallback<TaskDoneResultEntity>() {
            @Override
            public void onSuccess(TaskDoneResultEntity result) {
                reported[0] = true;
            }

            @Override
            public void onFailure(int code, Throwable throwable) {
                // A failure also ends the wait; the coin check below decides whether the draw can
                // be afforded.
                reported[0] = true;
            }
        });
        for (int i = 0; i < 50 && !reported[0]; i++) {
            idle(1);
        }
        int coins = state.getCoins();
        assertTrue("enough coins for a draw: " + coins, coins >= 50);
        // The prize count before the draw is the baseline that the final check compares against.
        int prizes = state.getPrizes().size();

        LotteryActivity activity = Robolectric.buildActivity(LotteryActivity.class).setup().get();
        TextView left = activity.findViewById(R.id.iv_coin);
        // Waits up to 50 rounds for the screen to show the coin count that the backend holds.
        for (int i = 0; i < 50 && !("剩余金币数:" + coins).contentEquals(left.getText()); i++) {
            idle(1);
        }
        assertEquals("剩余金币数:" + coins, left.getText().toString());
        Taps.tap(activity.findViewById(R.id.iv_start));
        // the panel runs about five seconds before it shows the result
        for (int i = 0; i < 100 && activity.getSupportFragmentManager().findFragmentByTag("LotteryWinDialogFragment") == null; i++) {
            idle(1);
        }
        List<JsonObject> won = state.getPrizes();
        assertEquals(prizes + 1, won.size());
        // One draw costs 50: with 50 coins before the draw, the state and the label both end at 0.
        assertEquals(coins - 50, state.getCoins());
        assertEquals("剩余金币数:" + (coins - 50), left.getText().toString());
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("LotteryWinDialogFragment") instanceof LotteryWinDialogFragment);
    }
}
