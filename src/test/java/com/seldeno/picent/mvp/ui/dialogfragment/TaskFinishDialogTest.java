package com.seldeno.picent.mvp.ui.dialogfragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.seldeno.picent.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** A finished task's reward shows over the current page (AlbumNetUtil.reportTaskDone). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class TaskFinishDialogTest {

    /** The app is killed in the background while the reward shows; when the user comes back the page is restored
     * in a new process, where the reward amount was never set, and the reward popup closes instead of crashing. */
    @Test
    public void restoringThePageAfterTheProcessWasKilledClosesTheRewardPopup() throws Exception {
        ActivityController<FragmentActivity> page = Robolectric.buildActivity(FragmentActivity.class).setup();
        TaskFinishDialog.Companion.showWithGoldCoin(page.get().getSupportFragmentManager(), "20");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(page.get()));
        TextView reward = ((TaskFinishDialog) page.get().getSupportFragmentManager().findFragmentByTag("TaskFinishDialog"))
                .getView().findViewById(R.id.reward_gold_coin);
        assertEquals("20", reward.getText().toString());
        Bundle saved = new Bundle();
        page.pause().stop().saveInstanceState(saved);
        // a new process: nothing has set the companion value yet
        java.lang.reflect.Field goldCoin = TaskFinishDialog.class.getDeclaredField("goldCoin");
        goldCoin.setAccessible(true);
        goldCoin.set(null, null);

        ActivityController<FragmentActivity> restored = Robolectric.buildActivity(FragmentActivity.class).setup(saved);
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(shown(restored.get()));
    }

    private static boolean shown(FragmentActivity page) {
        for (Fragment f : page.getSupportFragmentManager().getFragments()) {
            if (f instanceof TaskFinishDialog) {
                return true;
            }
        }
        return false;
    }
}
