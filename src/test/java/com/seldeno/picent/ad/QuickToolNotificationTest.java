/*
 * Checks three flows: the resident quick-tool notification posted by QuickToolNotifier, the
 * settings switch that turns it off, and the notification-permission dialog. The notification's
 * expanded RemoteViews are put into a blank activity so Taps can click a tool row. The
 * PendingIntent broadcast that Robolectric records is then passed by hand to NotificationReceiver.
 * QuickToolNotifier.title and the KEY_SHOW_NOTIFY preference are static or shared state, so the
 * tests reset them. A backend server started once for the class supplies the tool config that the
 * home fetches.
 */
package com.seldeno.picent.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.jess.arms.utils.DataHelper;
import com.seldeno.next.common.commonutils.SpUtils;
import com.seldeno.picent.R;
import com.seldeno.picent.Taps;
import com.seldeno.picent.app.push_message.MessageHandlerManager;
import com.seldeno.picent.app.receiver.NotificationReceiver;
import com.seldeno.picent.mvp.model.entity.HomePageTabConfigEntity;
import com.seldeno.picent.mvp.ui.activity.DispenseActivity;
import com.seldeno.picent.mvp.ui.activity.MainActivity;
import com.seldeno.picent.mvp.ui.activity.NotificationPermissionPromptActivity;
import com.seldeno.picent.mvp.ui.activity.SelectMultiPhotoForPuzzleActivity;
import com.seldeno.picent.mvp.ui.activity.SettingActivity;
import com.seldeno.picent.mvp.ui.dialogfragment.NotificationPermissionDialogFragment;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The resident quick-tool notification (show, tap a tool, turn off in settings) and the notification-permission prompt. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class QuickToolNotificationTest {

    /**
     * Only the start-and-push test sets this; in the other tests it stays null and closeHome does
     * nothing.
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
        // Runs once for the class, before any test. The home's start tasks and command 15 fetch
        // the tool config from this server.
        backend.BackendServer.start();
    }

    /**
     * A command with id 16 and a web URL. It is the operation every fake tool carries, and the
     * text the first test expects in QuickToolNotifier.title.
     */
    private static final String OPEN_WEB = "{\"id\":16,\"content\":{\"url\":\"https://m.example/tool\"}}";

    /**
     * Builds the config for four tools named 工具1 to 工具4. They share one local icon and the
     * OPEN_WEB command.
     */
    private static HomePageTabConfigEntity fourTools() {
        // An android.resource URI to the app's own launcher mipmap, so loading the icon needs no
        // network.
        String icon = "android.resource://" + RuntimeEnvironment.getApplication().getPackageName() + "/" + R.mipmap.ic_album_launcher;
        StringBuilder json = new StringBuilder("{\"way\":\"default\",\"config\":[");
        for (int i = 1; i <= 4; i++) {
            // operationParam is OPEN_WEB encoded by Gson as a JSON string. It becomes a quoted,
            // escaped string inside the config, not a nested object.
            json.append(i > 1 ? "," : "").append("{\"name\":\"工具").append(i).append("\",\"iconUrl\":\"").append(icon)
                    .append("\",\"operationParam\":").append(new Gson().toJson(OPEN_WEB)).append(",\"redDotReminder\":false}");
        }
        return new Gson().fromJson(json.append("]}").toString(), HomePageTabConfigEntity.class);
    }

    @Test
    public void theToolNotificationShowsRunsATappedToolAndSettingsTurnItOff() {
        Application app = RuntimeEnvironment.getApplication();
        // Clearing the key lets getBooleanOrDefault fall back to its default of true, so the
        // notification is allowed to show.
        SpUtils.getInstance().remove("KEY_SHOW_NOTIFY");
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        QuickToolNotifier.getInstance().showNotification(app, fourTools());
        assertNotNull(shadowOf(manager).getNotification(QuickToolNotifier.NOTIFY_ID));

        // tapping the first tool in the shade broadcasts its command to the app's receiver
        Intent sent = tapTool(app, shadowOf(manager).getNotification(QuickToolNotifier.NOTIFY_ID), R.id.layout_one);
        assertEquals(QuickToolNotifier.ACTION_MESSAGE, sent.getAction());
        assertEquals(NotificationReceiver.class.getName(), sent.getComponent().getClassName());
        // Robolectric only records the broadcast, so the test delivers it to the receiver
        // directly.
        new NotificationReceiver().onReceive(app, sent);
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(DispenseActivity.class.getName(), open.getComponent().getClassName());
        // title is static. It is cleared right after so that a later test's check that it is empty
        // does not depend on test order.
        assertEquals("the home runs the tool's command", OPEN_WEB, QuickToolNotifier.title);
        QuickToolNotifier.title = "";

        // settings: the resident notification switch turns it off
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // Lets the settings page's posted work finish before the switch is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        Taps.tap(settings.findViewById(R.id.switch_setting_notify));
        assertFalse(SpUtils.getInstance().getBooleanOrDefault("KEY_SHOW_NOTIFY", true));
        assertNull(shadowOf(manager).getNotification(QuickToolNotifier.NOTIFY_ID));
        // Showing it again must respect the stored false, so no notification is posted.
        QuickToolNotifier.getInstance().showNotification(app, fourTools());
        assertNull("stays off", shadowOf(manager).getNotification(QuickToolNotifier.NOTIFY_ID));
        // Restores the default so the preference does not carry into other tests.
        SpUtils.getInstance().remove("KEY_SHOW_NOTIFY");
    }

    @Test
    public void thePermissionDialogOpensTheSystemSettingsAndThePrompt() {
        // Any FragmentActivity can host the dialog fragment.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        NotificationPermissionDialogFragment.newInstance().show(host.getSupportFragmentManager(), "n");
        // Runs the pending fragment transaction; without this, findFragmentByTag could still
        // return null.
        shadowOf(Looper.getMainLooper()).idle();
        NotificationPermissionDialogFragment dialog = (NotificationPermissionDialogFragment) host.getSupportFragmentManager().findFragmentByTag("n");
        Taps.tap(dialog.getDialog().findViewById(R.id.ll_button));
        // Two seconds of looper time let any delayed starts and the dismiss run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        List<String> started = new ArrayList<>();
        // Drains every recorded start. Explicit intents are listed by class name and implicit ones
        // by action.
        for (Intent i = shadowOf(host).getNextStartedActivity(); i != null; i = shadowOf(host).getNextStartedActivity()) {
            started.add(i.getComponent() != null ? i.getComponent().getClassName() : i.getAction());
        }
        assertTrue(started.toString(), started.contains(NotificationPermissionPromptActivity.class.getName()));
        // Exactly two starts are expected: the prompt activity plus one more, which the test's
        // name says is the system settings.
        assertTrue(started.toString(), started.size() == 2);
        // A null lookup means the tap also removed the dialog.
        assertNull("closed after the tap", host.getSupportFragmentManager().findFragmentByTag("n"));
    }

    /** The notification config is fetched on io threads and the icons are loaded there: wait for the post. */
    private static Notification awaitToolNotification(NotificationManager manager) throws InterruptedException {
        // Polls up to 200 times, each a 25 ms real sleep plus 25 ms of looper time, so background
        // fetches can post back. It returns null if the notification never appears.
        for (int i = 0; i < 200 && shadowOf(manager).getNotification(QuickToolNotifier.NOTIFY_ID) == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
        }
        return shadowOf(manager).getNotification(QuickToolNotifier.NOTIFY_ID);
    }

    /**
     * Shows the expanded notification in a window, as the shade does, taps the tool's row and returns the broadcast
     * its PendingIntent sent.
     */
    private static Intent tapTool(Application app, Notification notification, int row) {
        // A blank activity window gives the inflated views a parent with a size. Taps.tap refuses
        // views that are not shown or have zero width or height.
        Activity shade = Robolectric.buildActivity(Activity.class).setup().get();
        View shown = notification.bigContentView.apply(shade, new FrameLayout(shade));
        shade.setContentView(shown);
        // Counts the broadcasts first, so the assertion below demands exactly one new broadcast
        // from this tap.
        int before = shadowOf(app).getBroadcastIntents().size();
        Taps.tap(shown.findViewById(row));
        List<Intent> broadcasts = shadowOf(app).getBroadcastIntents();
        assertEquals("the tap sends the row's PendingIntent", before + 1, broadcasts.size());
        return broadcasts.get(broadcasts.size() - 1);
    }

    private static List<String> toolNames(Context context, Notification notification) {
        // Inflates the expanded layout again and reads the four name text views in row order. The
        // result is always a list of four.
        View shown = notification.bigContentView.apply(context, new FrameLayout(context));
        List<String> names = new ArrayList<>();
        for (int id : new int[]{R.id.tv_one, R.id.tv_two, R.id.tv_three, R.id.tv_four}) {
            names.add(((TextView) shown.findViewById(id)).getText().toString());
        }
        return names;
    }

    @Test
    public void theToolNotificationAppearsAtStartAndOnPush15WithTheServersTools() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Reads the same tool config file that the backend server serves, so the expected names
        // come from the server's data.
        JsonObject data = new Gson().fromJson(new InputStreamReader(
                backend.BackendServer.class.getResourceAsStream("/backend/data/home_function_config.json"), StandardCharsets.UTF_8), JsonObject.class);
        List<String> configured = new ArrayList<>();
        // The entry under key "2" is the one parsed as the tool config. Its names, in order, must
        // equal the four labels shown in the notification.
        for (HomePageTabConfigEntity.ConfigBean tool : new Gson().fromJson(data.get("2"), HomePageTabConfigEntity.class).getConfig()) {
            configured.add(tool.getName());
        }
        SpUtils.getInstance().remove("KEY_SHOW_NOTIFY");
        // With the agreement flag set, the home is allowed to run its start tasks.
        DataHelper.setStringSF(app, "key_has_agreed_agreements", "true");
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Removes any earlier post, so the wait below sees only the one the home makes.
        manager.cancel(QuickToolNotifier.NOTIFY_ID);

        // the home's start tasks fetch the server's tool config and post the resident notification
        home = Robolectric.buildActivity(MainActivity.class).setup();
        Notification atStart = awaitToolNotification(manager);
        assertNotNull("posted at start", atStart);
        assertEquals(configured, toolNames(app, atStart));

        // command 15 fetches it again and posts it anew
        manager.cancel(QuickToolNotifier.NOTIFY_ID);
        MessageHandlerManager.handleMessage(home.get(), "{\"id\":15}");
        Notification onPush = awaitToolNotification(manager);
        assertNotNull("posted on command 15", onPush);
        assertEquals(configured, toolNames(app, onPush));

        // a tool tapped while the home runs: the receiver hands its command to the running home
        Intent sent = tapTool(app, onPush, R.id.layout_three);
        new NotificationReceiver().onReceive(app, sent);
        // Lets the command that was passed to the running home run on the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("handled", "", QuickToolNotifier.title);
        // The tool's screen may be started from the application or from the home activity, so the
        // starts of both are gathered.
        List<String> started = new ArrayList<>();
        for (Intent i = shadowOf(app).getNextStartedActivity(); i != null; i = shadowOf(app).getNextStartedActivity()) {
            started.add(i.getComponent() != null ? i.getComponent().getClassName() : i.getAction());
        }
        for (Intent i = shadowOf(home.get()).getNextStartedActivity(); i != null; i = shadowOf(home.get()).getNextStartedActivity()) {
            started.add(i.getComponent() != null ? i.getComponent().getClassName() : i.getAction());
        }
        // The third tool's command, as the server configures it, opens
        // SelectMultiPhotoForPuzzleActivity.
        assertTrue(started.toString(), started.contains(SelectMultiPhotoForPuzzleActivity.class.getName()));
    }
}
