package com.seldeno.picent.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.seldeno.next.common.commonutils.SpUtils;
import com.seldeno.picent.R;
import com.seldeno.picent.app.receiver.NotificationReceiver;
import com.seldeno.picent.mvp.model.entity.HomePageTabConfigEntity;
import com.seldeno.picent.mvp.ui.activity.DispenseActivity;
import com.seldeno.picent.mvp.ui.activity.NotificationPermissionPromptActivity;
import com.seldeno.picent.mvp.ui.activity.SettingActivity;
import com.seldeno.picent.mvp.ui.dialogfragment.NotificationPermissionDialogFragment;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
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
}
