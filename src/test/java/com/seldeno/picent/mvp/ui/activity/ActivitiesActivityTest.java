/*
 * Fetches the matched campaign through the app's own Retrofit service and shows it in
 * ActivityDialogFragment over a SettingActivity. Robolectric records each started intent rather
 * than launching it, so every next screen is built by hand from the recorded intent. The campaign
 * page is then checked for its title and for section lists whose adapter counts equal the
 * campaign's frame and image data. Last, each section's "next" link is checked for the activity it
 * starts.
 */
package com.seldeno.picent.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.seldeno.picent.R;
import com.seldeno.picent.Taps;
import com.seldeno.picent.mvp.model.api2.PicentApiService;
import com.seldeno.picent.mvp.model.entity.ActivityEntity;
import com.seldeno.picent.mvp.ui.dialogfragment.ActivityDialogFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

/**
 * The home's campaign dialog shows the matched campaign; tapping it opens the campaign page, whose sections
 * hold the campaign's templates and pictures and lead to their screens.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class ActivitiesActivityTest {

    @BeforeClass
    public static void startBackend() {
        // Started once for the class, before the campaign request in the test runs.
        backend.BackendServer.start();
    }

    @Test
    public void theCampaignDialogOpensThePageAndItsTemplates() throws Exception {
        // as the older home's MainPresenter.loadActivity gets it and MainActivity2 shows it
        ActivityEntity campaign = com.jess.arms.utils.ArmsUtils.obtainAppComponentFromContext(RuntimeEnvironment.getApplication())
                .repositoryManager().obtainRetrofitService(PicentApiService.class).getMatchedActivityConfig(2).blockingFirst().getData();
        assertNotNull(campaign);
        SettingActivity home = Robolectric.buildActivity(SettingActivity.class).setup().get();
        ActivityDialogFragment dialog = ActivityDialogFragment.newInstance(campaign);
        dialog.show(home.getSupportFragmentManager(), "ActivityDialogFragment");
        // Idling the main looper lets the fragment transaction commit and the dialog create its
        // views; until then getDialog returns null.
        shadowOf(Looper.getMainLooper()).idle();
        Taps.tap(dialog.getDialog().findViewById(R.id.iv_image1));
        Intent page = shadowOf(home).getNextStartedActivity();
        assertEquals(ActivitiesActivity.class.getName(), page.getComponent().getClassName());

        ActivitiesActivity activity = Robolectric.buildActivity(ActivitiesActivity.class, page).setup().get();
        // Half a second of looper time lets the page fill its title and lists before they are
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals("夏日活动", ((TextView) activity.findViewById(R.id.tv_activities_title)).getText().toString());
        assertEquals(campaign.getFrameData().size(), ((RecyclerView) activity.findViewById(R.id.rv_activities_frame_content)).getAdapter().getItemCount());
        assertEquals(campaign.getImageData().size(), ((RecyclerView) activity.findViewById(R.id.rv_activities_gallery_content)).getAdapter().getItemCount());

        Taps.tap(activity.findViewById(R.id.tv_activities_frame_next));
        // getNextStartedActivity removes the intent it returns, so the gallery check after the
        // next tap sees only that tap's intent.
        assertEquals(FrameActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        Taps.tap(activity.findViewById(R.id.tv_activities_gallery_next));
        assertEquals(DiscoveryDetailActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
