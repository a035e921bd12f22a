package com.seldeno.picent.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.seldeno.picent.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** Job 18: the campaign page loads the matched campaign from the backend and its buttons open the template screens. */
@RunWith(RobolectricTestRunner.class)
public class ActivitiesActivityTest {

    @BeforeClass
    public static void startBackend() {
        backend.BackendServer.start();
    }

    @Test
    public void loadsTheCampaignAndOpensItsTemplates() throws Exception {
        ActivitiesActivity activity = Robolectric.buildActivity(ActivitiesActivity.class).setup().get();
        TextView title = activity.findViewById(R.id.tv_activities_title);
        for (int i = 0; i < 60 && !"夏日活动".contentEquals(title.getText()); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertEquals("夏日活动", title.getText().toString());

        // RepeatClickUtils refuses a click within 500 ms (wall clock) of the last accepted one
        Thread.sleep(510);
        activity.findViewById(R.id.tv_activities_frame_next).performClick();
        assertEquals(FrameActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(510);
        activity.findViewById(R.id.tv_activities_gallery_next).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent gallery = shadowOf(activity).getNextStartedActivity();
        assertEquals(DiscoveryDetailActivity.class.getName(), gallery.getComponent().getClassName());

    }
}
