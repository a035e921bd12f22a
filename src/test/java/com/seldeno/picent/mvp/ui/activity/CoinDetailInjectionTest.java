/*
 * Checks the coin-detail screen for a signed-in user. Starting CleanDoneActivity for a finished
 * clean must raise the backend's coin balance by exactly 20. CoinDetailActivity must then show
 * that reward as its first row. Both waits poll, either the backend state or the screen's items
 * and RecyclerView children, by alternating short real sleeps with main-looper idling. The answers
 * arrive off the main thread and then post back to it.
 */
package com.seldeno.picent.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.seldeno.picent.R;
import com.seldeno.picent.SignedInUser;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

/**
 * DI: CoinDetailActivity's setupActivityComponent (DaggerCoinDetailActivityComponent) gives the screen a
 * CoinDetailPresenter holding a CoinDetailModel on the app's Retrofit. A finished clean reports the daily clean task
 * (CleanDoneActivity); opening the coin details shows that reward first.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class CoinDetailInjectionTest {

    @BeforeClass
    public static void startBackend() {
        backend.BackendServer.start();
    }

    @Test
    public void theInjectedPresenterShowsTheRewardOfADoneTask() throws Exception {
        // The baseline is read after signing in, so the later +20 is measured against the state
        // the signed-in user's task changes.
        SignedInUser.signIn();
        int coins = backend.BackendServer.get().getState().getCoins();
        // the clean screen (ClearPhotoActivity) opens the result when a clean finishes
        Activity cleaning = Robolectric.buildActivity(Activity.class).setup().get();
        // The bare activity only captures the intent that CleanDoneActivity.start builds; that
        // intent then creates the real screen.
        CleanDoneActivity.start(cleaning, 1024, true);
        Intent cleanDone = shadowOf(cleaning).getNextStartedActivity();
        Robolectric.buildActivity(CleanDoneActivity.class, cleanDone).setup();
        // At most 100 rounds of 20 ms sleep plus 20 ms of looper time, about 2 s of real waiting.
        // The loop stops as soon as the balance moves, and the assert below reports it if the
        // balance never does.
        for (int i = 0; i < 100 && backend.BackendServer.get().getState().getCoins() == coins; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        // Expects one reward of 20 on top of the baseline read before the clean.
        assertEquals("the clean task's reward", coins + 20, backend.BackendServer.get().getState().getCoins());

        CoinDetailActivity activity = Robolectric.buildActivity(CoinDetailActivity.class,
                CoinDetailActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get();
        // Waits for both the presenter's data in items and the laid-out rows, since child 0's
        // views can only be read once a row exists.
        for (int i = 0; i < 100 && (activity.items.isEmpty() || activity.mRecycleView.getChildCount() == 0); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertTrue(activity.mRecycleView.isShown());
        // Row 0 must be the clean task's entry, with the title and the value that the backend
        // rewarded.
        assertEquals("清理一次照片", ((TextView) activity.mRecycleView.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        assertEquals("+20", ((TextView) activity.mRecycleView.getChildAt(0).findViewById(R.id.tv_value)).getText().toString());
    }
}
