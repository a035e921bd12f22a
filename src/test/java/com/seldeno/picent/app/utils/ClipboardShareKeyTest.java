/*
 * Puts share keys on the clipboard and checks how the app reads them.
 * ClipboardUtils.parseClipboardTemplate splits the Base64 text between the two ￥ marks into type,
 * template id and an optional invite code. On regaining window focus the home starts
 * VideoTemplateDetailActivity for a type-0 key and empties the clipboard. The detail screen is
 * then built from that intent and polled until it shows text loaded from the backend.
 */
package com.seldeno.picent.app.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.seldeno.picent.mvp.model.entity.TemplateData;
import com.seldeno.picent.mvp.ui.activity.MainActivity;
import com.seldeno.picent.mvp.ui.activity.VideoTemplateDetailActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.nio.charset.StandardCharsets;
import java.time.Duration;

/** A share key copied from another user ("…￥base64(type#templateId…)￥…") opens that template. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class ClipboardShareKeyTest {
    /**
     * Set only by a test that builds the home; it stays null otherwise, which closeHome checks.
     */
    private ActivityController<MainActivity> home;

    /** The home is closed after each test, so none of its frames or callbacks run into the next test. */
    @After
    public void closeHome() {
        if (home != null) {
            home.pause().stop().destroy();
        }
    }


    @BeforeClass
    public static void startBackend() {
        backend.BackendServer.start();
    }

    private static ClipboardManager clipboard() {
        return (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
    }

    private static void copy(String decoded) {
        // NO_WRAP keeps the Base64 on one line, so no line break falls between the ￥ marks.
        String key = Base64.encodeToString(decoded.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
        clipboard().setPrimaryClip(ClipData.newPlainText("share", "复制口令￥" + key + "￥打开Picent"));
    }

    /**
     * Depth-first search that returns true if any TextView in the tree contains the text; any
     * other leaf gives false.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && String.valueOf(((TextView) view).getText()).contains(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void theHomeOpensTheSharedVideoTemplateAndClearsTheClipboard() throws Exception {
        home = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = home.get();
        shadowOf(Looper.getMainLooper()).idle();
        // Empties the started-activity queue, so the next intent read is the one the clipboard
        // caused.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // drop what the home started on its own
        }
        copy("0#301");
        // The home reads the clipboard when its window gains focus, so the test calls this
        // directly instead of waiting for a real focus change.
        main.onWindowFocusChanged(true);
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(VideoTemplateDetailActivity.class.getName(), detail.getComponent().getClassName());
        // Key 0#301: type 0 opens the video template detail, and 301 travels as the template_id
        // string extra.
        assertEquals("301", detail.getStringExtra("template_id"));
        // The clipboard is overwritten with empty text rather than cleared, so a primary clip is
        // still there to read.
        assertEquals("", String.valueOf(clipboard().getPrimaryClip().getItemAt(0).getText()));

        // the detail screen loads that template from the server
        VideoTemplateDetailActivity shown = Robolectric.buildActivity(VideoTemplateDetailActivity.class, detail).setup().get();
        View content = shown.findViewById(android.R.id.content);
        // Up to 150 rounds of a 20 ms sleep plus 50 ms of idled looper while the template loads
        // from the backend.
        for (int i = 0; i < 150 && !shows(content, "温馨相册"); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertTrue(shows(content, "温馨相册"));
    }

    @Test
    public void shareKeyFormats() {
        // Three fields give type 3, id 88 and invite code INV9.
        copy("3#88#INV9");
        TemplateData cutout = ClipboardUtils.parseClipboardTemplate();
        assertEquals(3, cutout.getType());
        assertEquals("88", cutout.getTemplateId());
        assertEquals("INV9", cutout.getInviteCode());

        // A non-numeric type with three fields still parses, as type 404.
        copy("null#5#INV1");
        assertEquals(404, ClipboardUtils.parseClipboardTemplate().getType());

        // With two fields the type must be numeric, so null#5 gives null; 0-5 has no # and also
        // gives null.
        copy("null#5");
        assertNull("two fields need a numeric type", ClipboardUtils.parseClipboardTemplate());
        copy("0-5");
        assertNull("no separator", ClipboardUtils.parseClipboardTemplate());
        clipboard().setPrimaryClip(ClipData.newPlainText("share", "plain text"));
        assertNull("no share key", ClipboardUtils.parseClipboardTemplate());
    }
}
