/*
 * Checks a limited face-swap template from end to end. A template parsed from JSON with highLevel
 * 3 and restrictionTimes 2 loses free uses only to use records that carry its own id. Once those
 * uses are gone, the page is opened through startFromCategory and create is tapped while signed
 * out. The tap must start no activity and must attach a LoginDialogFragment. The flow runs on
 * Robolectric's paused main looper, which the test idles by hand.
 */
package com.seldeno.picent.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.seldeno.picent.R;
import com.seldeno.picent.Taps;
import com.seldeno.picent.mvp.model.entity.ChangeFaceTemplateEntity;
import com.seldeno.picent.mvp.model.entity.UseRecordEntity;
import com.seldeno.picent.mvp.ui.dialogfragment.LoginDialogFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.Collections;

/** A limited template (unlock type 3) asks a signed-out user to log in first; its free uses count down per recorded merge. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class ChangeFaceUnlockTest {
    @BeforeClass
    public static void startBackend() {
        backend.BackendServer.start();
    }

    @Test
    public void limitedTemplateNeedsLoginAndCountsFreeUses() throws Exception {
        // Built through Gson from JSON, so the fields are filled by their serialized names rather
        // than by setters.
        ChangeFaceTemplateEntity limited = new Gson().fromJson("{\"id\":\"49901\",\"dataId\":\"49901\",\"title\":\"古装侠女\","
                + "\"highLevel\":3,\"restrictionTimes\":2,\"previewVideo\":\"\"}", ChangeFaceTemplateEntity.class);
        // With no use records for this id yet, the free count is restrictionTimes minus zero: 2.
        assertEquals(2, limited.getRestFreeCount());
        UseRecordEntity.Dao.addChangeFaceUseRecord(limited.getTemplateId());
        // A record for another id must not count: one own record and one foreign record give 2 - 1
        // = 1.
        UseRecordEntity.Dao.addChangeFaceUseRecord("49902");
        assertEquals("only this template's merges count", 1, limited.getRestFreeCount());
        UseRecordEntity.Dao.addChangeFaceUseRecord(limited.getTemplateId());
        // A second own record gives 2 - 2 = 0, so the page below opens with no free uses left.
        assertEquals(0, limited.getRestFreeCount());

        // A bare Activity acts only as the caller, so the intent that startFromCategory builds can
        // be captured.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ChangeFaceTemplateDetailActivity.startFromCategory(from, limited, null, Collections.singletonList(limited), null);
        Intent detail = shadowOf(from).getNextStartedActivity();
        ChangeFaceTemplateDetailActivity page = Robolectric.buildActivity(ChangeFaceTemplateDetailActivity.class, detail).setup().get();
        // Runs the work posted during setup before the tap, so the create button is laid out and
        // wired.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Taps.tap(page.findViewById(R.id.vg_cftdc_create));

        // No started activity after the tap means the photo picker was not opened.
        assertNull("no photo picking while signed out", shadowOf(page).getNextStartedActivity());
        boolean askedToLogIn = false;
        // Scans every attached fragment; |= keeps the flag true once any one of them is a
        // LoginDialogFragment.
        for (Fragment f : page.getSupportFragmentManager().getFragments()) {
            askedToLogIn |= f instanceof LoginDialogFragment;
        }
        assertTrue("the login dialog is shown", askedToLogIn);
    }
}
