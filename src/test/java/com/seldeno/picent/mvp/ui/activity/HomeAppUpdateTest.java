package com.seldeno.picent.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.CheckBox;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.jess.arms.utils.DataHelper;
import com.seldeno.picent.R;
import com.seldeno.picent.Taps;
import com.seldeno.picent.app.base.DownloadTaskListener;
import com.seldeno.picent.app.utils.DownloadUtils;
import com.seldeno.picent.app.utils.FileUtils2;
import com.seldeno.picent.mvp.model.entity.DownloadTask;
import com.seldeno.picent.mvp.model.entity.UpdateInfoEntity;
import com.seldeno.picent.mvp.ui.dialogfragment.ActivityDialogFragment;
import com.welbetro.album.ui.dialogfragment.AppUpdateDialogFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * The home's start-up checks for a newer version (and loads the campaign); "update" downloads the APK and hands
 * it to the installer, "cancel" with "don't remind" ticked keeps the offer away for the week.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class HomeAppUpdateTest {
    private ActivityController<MainActivity> home;

    /** The home is closed after each test, so none of its frames or callbacks run into the next test. */
    @After
    public void closeHome() {
        if (home != null) {
            home.pause().stop().destroy();
        }
    }

    /** A ButterKnife click re-enables clicks by a post to the main looper; one left unrun by an earlier test would block ours. */
    @Before
    public void clicksEnabled() {
        Taps.resetGuards();
    }


    @BeforeClass
    public static void startBackend() {
        backend.BackendServer.start();
    }

    private static UpdateInfoEntity info(int versionCode, String url, String fileName) {
        return new Gson().fromJson("{\"versionCode\":" + versionCode + ",\"versionName\":\"9.0\",\"description\":\"新功能\","
                + "\"downloadUrl\":\"" + url + "\",\"fileName\":\"" + fileName + "\",\"fileSize\":1024,\"available\":true}",
                UpdateInfoEntity.class);
    }

    private static AppUpdateDialogFragment dialog(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof AppUpdateDialogFragment) {
                return (AppUpdateDialogFragment) f;
            }
        }
        return null;
    }

    private static ActivityDialogFragment campaign(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof ActivityDialogFragment) {
                return (ActivityDialogFragment) f;
            }
        }
        return null;
    }

    /** A download an earlier update left in the update folder. */
    private static File oldDownload() throws Exception {
        File old = new File(FileUtils2.getApkUpdateDir(RuntimeEnvironment.getApplication()), "picent-old.apk");
        old.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(old)) {
            out.write(1);
        }
        return old;
    }

    /** Starts the home as the launch flow does, storage granted. */
    private MainActivity startHome() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        home = Robolectric.buildActivity(MainActivity.class).setup();
        return home.get();
    }

    /** Lets the home's start-up requests answer (on io threads) until done or 3 s have passed. */
    private static void startUpAnswered(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** The version the home offers against is the one installed (the manifest's). */
    private static int installedVersion() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        return app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionCode;
    }

    @Test
    public void theHomeStartShowsTheCampaignAndChecksForUpdatesUnlessDeclinedThisWeek() throws Exception {
        // as on a fresh install (the preferences outlive a test): no campaign shown yet, no update declined
        DataHelper.remove(RuntimeEnvironment.getApplication(), "key_last_activity_id");
        DataHelper.remove(RuntimeEnvironment.getApplication(), "KEY_DOWNLOAD_WEEK");
        File old = oldDownload();
        MainActivity main = startHome();
        startUpAnswered(() -> campaign(main) != null && !old.exists());
        assertNotNull("the campaign the server has is shown", campaign(main));
        // the server's newest version (1) is not newer than the installed one: the check clears old downloads
        assertTrue("the update check ran", !old.exists());
        assertNull(dialog(main));

        // a newer version offered (the server's answer to the check): declined without the tick, it comes back
        main.getUpdateObserver().onNext(info(installedVersion() + 1, "", ""));
        shadowOf(Looper.getMainLooper()).idle();
        Taps.tap(dialog(main).getDialog().findViewById(R.id.tv_au_cancel));
        assertNull(DataHelper.getStringSF(main, "KEY_DOWNLOAD_WEEK"));

        main.getUpdateObserver().onNext(info(installedVersion() + 1, "", ""));
        shadowOf(Looper.getMainLooper()).idle();
        CheckBox remind = dialog(main).getDialog().findViewById(R.id.cb_au_remind);
        Taps.tap(remind);
        assertTrue(remind.isChecked());
        long before = System.currentTimeMillis();
        Taps.tap(dialog(main).getDialog().findViewById(R.id.tv_au_cancel));
        assertNull(dialog(main));
        long stored = Long.parseLong(DataHelper.getStringSF(main, "KEY_DOWNLOAD_WEEK"));
        assertTrue(stored >= before && stored <= System.currentTimeMillis());

        // the next start this week does not ask the server: the old download stays
        home.pause().stop().destroy();
        File again = oldDownload();
        startHome();
        startUpAnswered(() -> !again.exists());
        assertTrue(again.exists());
    }

    @Test
    public void aNewerVersionIsOfferedDownloadedAndInstalled() throws Exception {
        home = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = home.get();
        shadowOf(Looper.getMainLooper()).idle();
        // the server's answers to the home's update check
        main.getUpdateObserver().onNext(info(installedVersion(), "", ""));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull("the installed version is not offered", dialog(main));

        String url = backend.BackendServer.get().getBaseUrl() + "/files/banner.png";
        main.getUpdateObserver().onNext(info(installedVersion() + 1, url, "picent-702.apk"));
        shadowOf(Looper.getMainLooper()).idle();
        AppUpdateDialogFragment offer = dialog(main);
        assertNotNull("a newer one is", offer);
        Taps.tap(offer.getDialog().findViewById(R.id.tv_au_ok));

        File apk = new File(FileUtils2.getApkUpdateDir(main), "picent-702.apk");
        Intent install = awaitInstall();
        assertTrue(apk.length() > 0);
        assertNotNull("the installer is asked to install the download", install);
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("content", install.getData().getScheme());
    }

    /** The installer request that the update download ends in, within two seconds; null if none came. */
    private static Intent awaitInstall() throws InterruptedException {
        Intent install = null;
        Application app = RuntimeEnvironment.getApplication();
        for (int i = 0; i < 100 && install == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            for (Intent next = shadowOf(app).getNextStartedActivity(); next != null; next = shadowOf(app).getNextStartedActivity()) {
                if ("android.intent.action.INSTALL_PACKAGE".equals(next.getAction())) {
                    install = next;
                }
            }
        }
        return install;
    }

    @Test
    public void downloadsWithoutUrlOrWithANameOutsideTheFolderFail() {
        home = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = home.get();
        final List<String> failures = new ArrayList<>();
        DownloadTaskListener<UpdateInfoEntity> listener = new DownloadTaskListener<UpdateInfoEntity>() {
            @Override
            public void onTaskStart(DownloadTask<UpdateInfoEntity> task) {
                failures.add("done");
            }

            @Override
            public void onTaskPause(DownloadTask<UpdateInfoEntity> task) {
                failures.add("failed");
            }

            @Override
            public void onTaskComplete(DownloadTask<UpdateInfoEntity> task) {
            }

            @Override
            public void onTaskFail(DownloadTask<UpdateInfoEntity> task) {
            }
        };
        DownloadUtils.downloadUpdate(main, null, listener);
        DownloadUtils.downloadUpdate(main, info(702, "", "a.apk"), listener);
        DownloadUtils.downloadUpdate(main, info(702, backend.BackendServer.get().getBaseUrl() + "/files/banner.png", "../../evil.apk"), listener);
        assertEquals("[failed, failed, failed]", failures.toString());
        assertTrue(!new File(FileUtils2.getApkUpdateDir(main), "../../evil.apk").exists());
    }

    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.equals(String.valueOf(((TextView) view).getText()))) {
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

    /**
     * About offers a newer version on Wi-Fi, so its download starts at once; the user leaves About before it ends. The
     * download still ends in the installer and its progress notification is removed; its progress and end reach no
     * view of the closed page, and neither does the failure of a later one. The app does not crash.
     */
    @Test
    public void leavingAboutWhileTheUpdateDownloadsStillInstallsIt() throws Exception {
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mobile = network.getActiveNetworkInfo();
        shadowOf(network).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // FileProvider keeps the roots it first read (an earlier test's folders) for the whole run: read this test's
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        // what would end the app: an exception thrown out of a callback on the main thread
        List<Throwable> crashes = new ArrayList<>();
        Thread.UncaughtExceptionHandler handler = Thread.currentThread().getUncaughtExceptionHandler();
        Thread.currentThread().setUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        // the page About was opened from, which the user goes back to
        ActivityController<Activity> from = Robolectric.buildActivity(Activity.class).setup();
        try {
            ActivityController<AboutActivity> page = Robolectric.buildActivity(AboutActivity.class).setup();
            String url = backend.BackendServer.get().getBaseUrl() + "/files/banner.png";
            // the server's answer to About's update check: a newer version
            page.get().getUpdateListener().onUpdate(info(installedVersion() + 1, url, "picent-about.apk"));
            page.pause().stop().destroy();

            Intent install = awaitInstall();
            Application app = RuntimeEnvironment.getApplication();
            assertNotNull("the installer is asked to install the download", install);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
            assertNull("the download's progress notification is removed", shadowOf(notifications).getNotification(1));
            assertEquals("the app does not crash", "[]", crashes.toString());

            // again, and this time the download fails (the server has no such file)
            ActivityController<AboutActivity> again = Robolectric.buildActivity(AboutActivity.class).setup();
            again.get().getUpdateListener().onUpdate(info(installedVersion() + 1, url.replace("banner.png", "gone.apk"), "picent-gone.apk"));
            again.pause().stop().destroy();
            for (int i = 0; i < 25; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            }
            assertEquals("the app does not crash", "[]", crashes.toString());
        } finally {
            from.pause().stop().destroy();
            shadowOf(network).setActiveNetworkInfo(mobile);
            Thread.currentThread().setUncaughtExceptionHandler(handler);
        }
    }

    @Test
    public void aboutAsksTheServerAndSaysTheAppIsUpToDate() throws Exception {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        Taps.tap(about.findViewById(R.id.btn_about_check_update));
        View content = about.findViewById(android.R.id.content);
        // the answer is shown two seconds after the server's reply (the server has version 1)
        for (int i = 0; i < 250 && !shows(content, "当前已是最新版本"); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(shows(content, "当前已是最新版本"));
    }
}
