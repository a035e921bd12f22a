/*
 * Checks MessageHandlerManager.handleMessage with the application as the context. Each command's
 * id selects a handler, and the test looks at the activity intent it starts, if any. Well-formed
 * commands with id 16 and id 10 start a browser view and a named activity. Missing fields, an
 * unknown id, malformed or empty JSON each start nothing and must not throw.
 */
package com.seldeno.picent.app.push_message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Push command rules: the command id picks the handler; bad commands start nothing and do not throw. */
@RunWith(RobolectricTestRunner.class)
public class MessageHandlerRulesTest {

    /**
     * Returns the next recorded start, or null when the command started nothing.
     */
    private static Intent run(String command) {
        Application app = RuntimeEnvironment.getApplication();
        MessageHandlerManager.handleMessage(app, command);
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void theIdPicksTheHandlerAndBadCommandsStartNothing() {
        Intent browser = run("{\"id\":16,\"content\":{\"url\":\"https://m.example/a\"}}");
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://m.example/a", browser.getDataString());
        // An activity started from a non-activity context needs FLAG_ACTIVITY_NEW_TASK.
        assertTrue("started from the application: a new task", (browser.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        // An id 10 command names the activity class, and each params entry becomes a string extra,
        // here template_id set to 42.
        Intent open = run("{\"id\":10,\"content\":{\"activity\":\"com.seldeno.picent.mvp.ui.activity.AboutActivity\","
                + "\"params\":{\"template_id\":\"42\"}}}");
        assertEquals("com.seldeno.picent.mvp.ui.activity.AboutActivity", open.getComponent().getClassName());
        assertEquals("42", open.getStringExtra("template_id"));

        assertNull("a web command without url", run("{\"id\":11,\"content\":{\"title\":\"t\"}}"));
        // Here the content is a JSON string, not an object, and it has params but no activity.
        assertNull("an open command without activity", run("{\"id\":10,\"content\":\"{\\\"params\\\":{}}\"}"));
        assertNull("an unknown id", run("{\"id\":99,\"content\":{\"url\":\"https://m.example/b\"}}"));
        // A truncated object must be caught inside the handler rather than thrown to the caller.
        assertNull("malformed json", run("{\"id\":16,"));
        assertNull("empty", run(""));
    }
}
