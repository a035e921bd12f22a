/*
 * Robolectric tests that drive MainActivity's bottom tabs by tapping them, then check which pager
 * page is on screen. To change the custom tab, a test taps the setting entry on the mine page and
 * takes the intent Robolectric records. It builds SettingActivity from that intent by hand, taps a
 * page and OK in the chooser dialog, and destroys the settings screen. The choice is kept in
 * SpUtils under "custom_tab" and survives a rebuild of the home, so it is cleared both before and
 * after each test. The second test also sets a server switch in the same preferences and removes
 * it in finally.
 */
package com.seldeno.picent.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.seldeno.next.common.commonutils.SpUtils;
import com.seldeno.picent.R;
import com.seldeno.picent.Taps;
import com.seldeno.picent.mvp.ui.fragment.ChangeFaceFragment;
import com.seldeno.picent.mvp.ui.fragment.CutoutFragment2;
import com.welbetro.album.ui.dialogfragment.CustomTabChooserDialogFragment;
import com.welbetro.album.ui.fragment.NewMineFragment;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** The home's tabs: Settings → custom tab puts the chosen page on the custom tab, and the choice lasts. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class HomeCustomTabTest {
    /**
     * closeHome pauses, stops and destroys whatever this holds, so each test must assign it before
     * it ends.
     */
    private ActivityController<MainActivity> home;

    @BeforeClass
    public static void startBackend() {
        // Started once for the whole class, before any home is built, so requests the home makes
        // while starting have a server to reach.
        backend.BackendServer.start();
    }

    /** The choice outlives the test in the preferences: the next test's home starts without one. */
    @After
    public void closeHome() {
        home.pause().stop().destroy();
        SpUtils.getInstance().remove("custom_tab");
    }

    /** The page the home's pager shows on the screen (the storage and campaign dialogs over it aren't pages). */
    private static Fragment shownPage(FragmentActivity activity) {
        Fragment shown = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // isShown needs the view and all its ancestors to be visible and attached.
            // getGlobalVisibleRect returns false for a view laid out wholly off screen, such as a
            // neighbouring pager page.
            if (!(f instanceof DialogFragment) && f.getView() != null && f.getView().isShown() && f.getView().getGlobalVisibleRect(new Rect())) {
                // A second non-dialog page that passes the filter fails the test here, instead of
                // whichever came last being returned.
                assertTrue("one page at a time: " + shown + " and " + f, shown == null);
                shown = f;
            }
        }
        // Null when no page is visible, so the instanceof checks in the tests then fail.
        return shown;
    }

    @Test
    public void theChosenCustomTabIsShownWhenTappedAndAfterARestart() {
        // Cleared here as well as in closeHome, because a choice left by a run that stopped early
        // would change the default label.
        SpUtils.getInstance().remove("custom_tab");
        home = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = home.get();
        TextView custom = main.findViewById(R.id.tv_main_custom);
        // With no stored choice, the custom tab is labelled 换装 and shows ChangeFaceFragment.
        assertEquals("nothing chosen yet: 换装", "换装", custom.getText().toString());
        Taps.tap(main.findViewById(R.id.vg_main_cutout));
        assertTrue(shownPage(main) instanceof ChangeFaceFragment);

        // 我的 → 设置 → 自定义tab → 换背景 → 确定 (the settings screen and its dialog are other screens' layouts)
        Taps.tap(main.findViewById(R.id.vg_main_mine));
        Taps.tap(main.findViewById(R.id.vg_mine_setting));
        // Robolectric records started activities instead of launching them, so the settings screen
        // is built from this recorded intent.
        Intent settingsIntent = shadowOf(main).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), settingsIntent.getComponent().getClassName());
        ActivityController<SettingActivity> settings = Robolectric.buildActivity(SettingActivity.class, settingsIntent).setup();
        Taps.tap(settings.get().findViewById(R.id.tv_setting_custom_tab));
        // Found among the settings screen's fragments; if the chooser never opened, this stays
        // null and the next tap throws.
        CustomTabChooserDialogFragment chooser = null;
        for (Fragment f : settings.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof CustomTabChooserDialogFragment) {
                chooser = (CustomTabChooserDialogFragment) f;
            }
        }
        Taps.tap(chooser.getDialog().findViewById(R.id.tv_ctc_cutout));
        Taps.tap(chooser.getDialog().findViewById(R.id.tv_ctc_ok));
        // Destroying the settings screen takes the place of going back to the home, which stays
        // alive throughout.
        settings.pause().stop().destroy();

        // custom is the label view of the home built at the start, so this shows that the running
        // home updated without a restart.
        assertEquals("换背景", custom.getText().toString());
        Taps.tap(main.findViewById(R.id.vg_main_cutout));
        assertTrue("the custom tab shows the chosen page", shownPage(main) instanceof CutoutFragment2);

        home.pause().stop().destroy();
        // A new home has to take the choice from the preferences, which proves it was stored.
        home = Robolectric.buildActivity(MainActivity.class).setup();
        main = home.get();
        assertEquals("the choice lasts", "换背景", ((TextView) main.findViewById(R.id.tv_main_custom)).getText().toString());
        Taps.tap(main.findViewById(R.id.vg_main_cutout));
        assertTrue(shownPage(main) instanceof CutoutFragment2);
    }

    /** With the album replaced (the server's switch), the home has no effects page: the custom page is page 1. */
    @Test
    public void withoutTheEffectsPageTheChosenCustomTabLeavesMineInPlace() {
        SpUtils.getInstance().putBoolean("replacalbum_ement_switch", true);
        // Inside try so that the switch is always removed, even when an assertion fails.
        try {
            home = Robolectric.buildActivity(MainActivity.class).setup();
            MainActivity main = home.get();
            Taps.tap(main.findViewById(R.id.vg_main_mine));
            Taps.tap(main.findViewById(R.id.vg_mine_setting));
            ActivityController<SettingActivity> settings = Robolectric.buildActivity(SettingActivity.class, shadowOf(main).getNextStartedActivity()).setup();
            Taps.tap(settings.get().findViewById(R.id.tv_setting_custom_tab));
            for (Fragment f : settings.get().getSupportFragmentManager().getFragments()) {
                if (f instanceof CustomTabChooserDialogFragment) {
                    Taps.tap(((CustomTabChooserDialogFragment) f).getDialog().findViewById(R.id.tv_ctc_cutout));
                    Taps.tap(((CustomTabChooserDialogFragment) f).getDialog().findViewById(R.id.tv_ctc_ok));
                }
            }
            settings.pause().stop().destroy();

            Taps.tap(main.findViewById(R.id.vg_main_cutout));
            assertTrue("the custom tab shows the chosen page", shownPage(main) instanceof CutoutFragment2);
            // Mine must still open NewMineFragment. The chosen page took the slot of the missing
            // effects page and did not push the mine page along.
            Taps.tap(main.findViewById(R.id.vg_main_mine));
            assertTrue("我的 still opens the mine page", shownPage(main) instanceof NewMineFragment);
        } finally {
            SpUtils.getInstance().remove("replacalbum_ement_switch");
        }
    }
}
