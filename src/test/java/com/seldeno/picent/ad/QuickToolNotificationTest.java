package com.seldeno.picent.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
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
import com.seldeno.picent.app.push_message.MessageHandlerManager;
import com.seldeno.picent.app.receiver.NotificationReceiver;
import com.seldeno.picent.mvp.model.entity.HomePageTabConfigEntity;
import com.seldeno.picent.mvp.ui.activity.DispenseActivity;
import com.seldeno.picent.mvp.ui.activity.MainActivity;
import com.seldeno.picent.mvp.ui.activity.NotificationPermissionPromptActivity;
import com.seldeno.picent.mvp.ui.activity.SelectMultiPhotoForPuzzleActivity;
import com.seldeno.picent.mvp.ui.activity.SettingActivity;
import com.seldeno.picent.mvp.ui.dialogfragment.NotificationPermissionDialogFragment;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Job 38: the resident quick-tool notification (show, tap a tool, turn off in settings) and the notification-permission prompt. */
@RunWith(RobolectricTestRunner.class)
public class QuickToolNotificationTest {
    /** A ButterKnife click re-enables clicks by a post to the main looper; one left unrun by an earlier test would block ours. */
    @Before
    public void butterKnifeClicksEnabled() throws Exception {
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }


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

    private static final String OPEN_WEB = "{\"id\":16,\"content\":{\"url\":\"https://m.example/tool\"}}";

    private static HomePageTabConfigEntity fourTools() {
        String icon = "android.resource://" + RuntimeEnvironment.getApplication().getPackageName() + "/" + R.mipmap.ic_album_launcher;
        StringBuilder json = new StringBuilder("{\"way\":\"default\",\"config\":[");
        for (int i = 1; i <= 4; i++) {
            json.append(i > 1 ? "," : "").append("{\"name\":\"工具").append(i).append("\",\"iconUrl\":\"").append(icon)
                    .append("\",\"operationParam\":").append(new Gson().toJson(OPEN_WEB)).append(",\"redDotReminder\":false}");
        }
        return new Gson().fromJson(json.append("]}").toString(), HomePageTabConfigEntity.class);
    }

    @Test
    public void theToolNotificationShowsRunsATappedToolAndSettingsTurnItOff() {
        Application app = RuntimeEnvironment.getApplication();
        SpUtils.getInstance().remove("KEY_SHOW_NOTIFY");
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        QuickToolNotifier.getInstance().showNotification(app, fourTools());
        assertNotNull(shadowOf(manager).getNotification(QuickToolNotifier.NOTIFY_ID));

        // the first tool's button broadcasts its command to the app's receiver
        Intent button = new Intent(QuickToolNotifier.ACTION_MESSAGE)
                .setComponent(new ComponentName(app, NotificationReceiver.class.getName()));
        PendingIntent pending = PendingIntent.getBroadcast(app, QuickToolNotifier.ITEM_ONE, button, PendingIntent.FLAG_NO_CREATE);
        assertNotNull(pending);
        Intent sent = shadowOf(pending).getSavedIntent();
        assertEquals(QuickToolNotifier.ACTION_MESSAGE, sent.getAction());
        new NotificationReceiver().onReceive(app, sent);
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(DispenseActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("the home runs the tool's command", OPEN_WEB, QuickToolNotifier.title);
        QuickToolNotifier.title = "";

        // settings: the resident notification switch turns it off
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        settings.findViewById(R.id.switch_setting_notify).performClick();
        assertFalse(SpUtils.getInstance().getBooleanOrDefault("KEY_SHOW_NOTIFY", true));
        assertNull(shadowOf(manager).getNotification(QuickToolNotifier.NOTIFY_ID));
        QuickToolNotifier.getInstance().showNotification(app, fourTools());
        assertNull("stays off", shadowOf(manager).getNotification(QuickToolNotifier.NOTIFY_ID));
        SpUtils.getInstance().remove("KEY_SHOW_NOTIFY");
    }

    @Test
    public void thePermissionDialogOpensTheSystemSettingsAndThePrompt() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        NotificationPermissionDialogFragment.newInstance().show(host.getSupportFragmentManager(), "n");
        shadowOf(Looper.getMainLooper()).idle();
        NotificationPermissionDialogFragment dialog = (NotificationPermissionDialogFragment) host.getSupportFragmentManager().findFragmentByTag("n");
        dialog.getDialog().findViewById(R.id.ll_button).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        List<String> started = new ArrayList<>();
        for (Intent i = shadowOf(host).getNextStartedActivity(); i != null; i = shadowOf(host).getNextStartedActivity()) {
            started.add(i.getComponent() != null ? i.getComponent().getClassName() : i.getAction());
        }
        assertTrue(started.toString(), started.contains(NotificationPermissionPromptActivity.class.getName()));
        assertTrue(started.toString(), started.size() == 2);
        assertNull("closed after the tap", host.getSupportFragmentManager().findFragmentByTag("n"));
    }

    /** The notification config is fetched on io threads and the icons are loaded there: wait for the post. */
    private static Notification awaitToolNotification(NotificationManager manager) throws InterruptedException {
        for (int i = 0; i < 200 && shadowOf(manager).getNotification(QuickToolNotifier.NOTIFY_ID) == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
        }
        return shadowOf(manager).getNotification(QuickToolNotifier.NOTIFY_ID);
    }

    private static List<String> toolNames(Context context, Notification notification) {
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
        JsonObject data = new Gson().fromJson(new InputStreamReader(
                backend.BackendServer.class.getResourceAsStream("/backend/data/home_function_config.json"), StandardCharsets.UTF_8), JsonObject.class);
        List<String> configured = new ArrayList<>();
        for (HomePageTabConfigEntity.ConfigBean tool : new Gson().fromJson(data.get("2"), HomePageTabConfigEntity.class).getConfig()) {
            configured.add(tool.getName());
        }
        SpUtils.getInstance().remove("KEY_SHOW_NOTIFY");
        DataHelper.setStringSF(app, "key_has_agreed_agreements", "true");
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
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

        // a tool tapped while the home runs: the receiver hands its command to the running home (the third
        // tool's button: Robolectric keeps the Intent the notifier reuses, so earlier buttons show the last extras)
        Intent button = new Intent(QuickToolNotifier.ACTION_MESSAGE)
                .setComponent(new ComponentName(app, NotificationReceiver.class.getName()));
        Intent sent = shadowOf(PendingIntent.getBroadcast(app, QuickToolNotifier.ITEM_THREE, button, PendingIntent.FLAG_NO_CREATE)).getSavedIntent();
        new NotificationReceiver().onReceive(app, sent);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("handled", "", QuickToolNotifier.title);
        List<String> started = new ArrayList<>();
        for (Intent i = shadowOf(app).getNextStartedActivity(); i != null; i = shadowOf(app).getNextStartedActivity()) {
            started.add(i.getComponent() != null ? i.getComponent().getClassName() : i.getAction());
        }
        for (Intent i = shadowOf(home.get()).getNextStartedActivity(); i != null; i = shadowOf(home.get()).getNextStartedActivity()) {
            started.add(i.getComponent() != null ? i.getComponent().getClassName() : i.getAction());
        }
        assertTrue(started.toString(), started.contains(SelectMultiPhotoForPuzzleActivity.class.getName()));
    }
}
