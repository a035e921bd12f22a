/*
 * Exercises the chat-cleanup screens under Robolectric. Each test writes zero-filled files of
 * chosen sizes and ages below tencent/MicroMsg in external storage, launches
 * CleanWxClearNewActivity and waits for its scanFinished flag. Results are read from the static
 * categories of WxCacheManager: in these tests getStartTime equals the bytes the scan found in a
 * category, and getTotalSize equals the bytes selected in it. Further taps delete files, open the
 * list, easy and gallery screens, and show that an unchecked category stays unchecked on the next
 * visit. Static state that module classes keep between tests is reset before each test. Deletion
 * runs on worker threads, so the helpers mix real sleeps with advancing the paused main looper.
 */
package com.example.wxclear;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.example.wxclear.util.DeviceUtils;
import com.example.wxclear.util.NetworkUtils;
import com.example.wxclear.util.PrefsStore;
import com.seldeno.picent.Taps;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;

/** The WeChat cleanup screen scans WeChat's account folders, sorts what it finds by category and age, and cleans. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class CleanWxClearNewActivityTest {

    /**
     * A 32-character hex folder name, which the scan accepts as an account folder; the
     * "notanaccount" sibling used below is not accepted.
     */
    private static final String ACCOUNT = "tencent/MicroMsg/0123456789abcdef0123456789abcdef/";

    @Before
    public void resetStatics() throws Exception {
        // the module's own tap guard keeps the last tap time of an earlier test, whose clock ran further
        Field last = DeviceUtils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0L);
        // NetworkUtils keeps the first app's ConnectivityManager
        Field manager = NetworkUtils.class.getDeclaredField("connectivityManager");
        manager.setAccessible(true);
        manager.set(null, null);
        // the category choices are stored preferences that outlive a test
        PrefsStore.getInstance().putBoolean("clean_wx_garbage_files_checked", true);
        PrefsStore.getInstance().putBoolean("clean_wx_face_cache_checked", true);
        PrefsStore.getInstance().putBoolean("clean_wx_friends_cache_checked", true);
    }

    private static File write(String path, int size, long ageDays) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
        // ageDays is a long, so the product is computed in long: 30 days is 2,592,000,000 ms, more
        // than an int holds.
        file.setLastModified(System.currentTimeMillis() - ageDays * 24L * 3600 * 1000);
        return file;
    }

    /**
     * Each round gives worker threads 50 ms of real time and moves the main looper's clock 50 ms,
     * running whatever has fallen due.
     */
    private static void idle(int rounds) throws Exception {
        for (int i = 0; i < rounds; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /** Deletion runs on the module's worker pool: waits (up to 5 s) for the file to go. */
    private static void idleUntilGone(File file) throws Exception {
        // Up to 100 rounds (about 5 s) until the file is gone, then 5 more rounds so UI updates
        // posted after the deletion are run.
        for (int i = 0; i < 100 && file.exists(); i++) {
            idle(1);
        }
        idle(5);
    }

    private static CleanWxClearNewActivity scan() throws Exception {
        CleanWxClearNewActivity activity = Robolectric.buildActivity(CleanWxClearNewActivity.class,
                new Intent().putExtra("clean_comefrom", "test")).setup().get();
        // Up to 60 rounds (about 3 s), then one looper second for delayed UI work; the assertion
        // fails the test if the scan never finished.
        for (int i = 0; i < 60 && !activity.scanFinished; i++) {
            idle(1);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(activity.scanFinished);
        return activity;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void scansWechatFoldersByCategory() throws Exception {
        // Expected totals: garbage 300 (xlog), emoji 200, moments 100, a 1-day-old chat picture
        // 50, and a 30-day-old one 70. Each total is a single file, so a misrouted file changes
        // two numbers.
        write("tencent/MicroMsg/xlog/1.xlog", 300, 0);
        write(ACCOUNT + "emoji/e1", 200, 0);
        write(ACCOUNT + "sns/s1", 100, 0);
        write(ACCOUNT + "image2/ab/recent.jpg", 50, 1);
        write(ACCOUNT + "image2/ab/old.jpg", 70, 30);
        // not an account folder: ignored
        write("tencent/MicroMsg/notanaccount/emoji/e2", 999, 0);

        scan();
        // An accepted 999-byte file under "notanaccount" would have pushed the face total above
        // 200.
        assertEquals(300, WxCacheManager.garbageCategory.getStartTime());
        assertEquals(200, WxCacheManager.faceCategory.getStartTime());
        assertEquals(100, WxCacheManager.friendCategory.getStartTime());
        assertEquals(50, WxCacheManager.oneWeekCategory.getStartTime());
        assertEquals(70, WxCacheManager.beforeWeekCategory.getStartTime());
    }

    @Test
    public void cleanButtonDeletesTheSelectedCategories() throws Exception {
        File log = write("tencent/MicroMsg/xlog/clean.xlog", 3000, 0);
        File emoji = write(ACCOUNT + "emoji/clean-e", 2000, 0);
        File moment = write(ACCOUNT + "sns/clean-s", 1000, 0);
        // A 30-day-old chat picture of 700 bytes; its category is not selected by default, so it
        // should survive the clean.
        File picture = write(ACCOUNT + "image2/cd/clean-old.jpg", 700, 30);

        CleanWxClearNewActivity activity = scan();
        // garbage, emoji and moments caches start selected; chat pictures do not
        // the selected size is offered (a scan thread of an earlier test may still add to it)
        assertTrue(text(activity, R.id.tv_btn_text).startsWith("一键清理 "));
        // Waiting on the moments file alone is enough: the other deletions are checked after it is
        // gone.
        Taps.tap(activity.findViewById(R.id.btn_fastclean));
        idleUntilGone(moment);

        assertFalse(log.exists());
        assertFalse(emoji.exists());
        assertFalse(moment.exists());
        assertTrue(picture.exists());
        // the big number counts down to what is left, and nothing is selected any more
        assertEquals("700B", text(activity, R.id.tv_clean_wx_big_num) + text(activity, R.id.tv_clean_wx_mb));
        // A sum of 0 means all three selected categories were emptied, not just shrunk.
        assertEquals(0, WxCacheManager.garbageCategory.getStartTime() + WxCacheManager.faceCategory.getStartTime()
                + WxCacheManager.friendCategory.getStartTime());
        assertFalse(activity.fastCleanButton.isEnabled());
    }

    @Test
    public void onlineCleanHandsTheFreedBytesToTheCleaningScreen() throws Exception {
        // Only this test grants the network-state permission, and it is the one that expects the
        // handover to the cleaning screen.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.ACCESS_NETWORK_STATE");
        // crash/online.log is counted as garbage. With the 100-byte moments file, the selected
        // categories free 400 + 100 = 500 bytes, the value expected in garbage_size; the 70-byte
        // picture is unselected.
        File log = write("tencent/MicroMsg/crash/online.log", 400, 0);
        File moment = write(ACCOUNT + "sns/online-s", 100, 0);
        File picture = write(ACCOUNT + "image2/gh/online-old.jpg", 70, 30);

        CleanWxClearNewActivity activity = scan();
        Taps.tap(activity.findViewById(R.id.btn_fastclean));
        idleUntilGone(moment);

        assertFalse(log.exists());
        assertFalse(moment.exists());
        assertTrue(picture.exists());
        assertTrue(activity.isFinishing());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(500L, next.getLongExtra("garbage_size", 0));
        // Resolved through the package manager, so the check holds whether the intent names a
        // class or only an action.
        ResolveInfo target = activity.getPackageManager().resolveActivity(next, 0);
        assertEquals("com.seldeno.picent.mvp.ui.activity.CleaningGarbageActivity", target.activityInfo.name);
    }

    @Test
    public void uncheckedCategoryStaysUnselectedOnTheNextVisit() throws Exception {
        write("tencent/MicroMsg/xlog/rule.xlog", 300, 0);
        write(ACCOUNT + "emoji/rule-e", 200, 0);

        CleanWxClearNewActivity first = scan();
        // The unchecked state is stored, and the second scan is a new activity that reads it back.
        Taps.tap(first.findViewById(R.id.cb_clean_wx_garbage_file_cb));

        scan();
        // The scan still finds the 300 bytes, but none of them are selected; the emoji category,
        // still checked, has its 200 bytes selected.
        assertEquals(300, WxCacheManager.garbageCategory.getStartTime());
        assertEquals(0, WxCacheManager.garbageCategory.getTotalSize());
        assertEquals(200, WxCacheManager.faceCategory.getTotalSize());
    }

    @Test
    public void contentListDeletesTheChosenChatPictures() throws Exception {
        File recent = write(ACCOUNT + "image2/ef/list-recent.jpg", 50, 1);
        File old = write(ACCOUNT + "image2/ef/list-old.jpg", 70, 30);

        CleanWxClearNewActivity main = scan();
        // The one-week row opens the list screen for recent chat pictures.
        Taps.tap(main.findViewById(R.id.rl_clean_wx_one_week));
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(CleanWxContentActivity.class.getName(), next.getComponent().getClassName());

        CleanWxContentActivity list = Robolectric.buildActivity(CleanWxContentActivity.class, next).setup().get();
        idle(5);
        // Selects every picture on the list, which holds only the 1-day-old one.
        Taps.tap(list.findViewById(R.id.tv_all_checked));
        // the module ignores a second tap within half a second
        idle(11);
        Taps.tap(list.findViewById(R.id.btn_fastclean));
        idleUntilGone(recent);

        assertFalse(recent.exists());
        assertTrue(old.exists());
        // After deleting, the one-week category shows 0 items and 0 bytes; the 30-day picture's
        // category keeps its 70 bytes.
        assertEquals(0, WxCacheManager.oneWeekCategory.getCount());
        assertEquals(0, WxCacheManager.oneWeekCategory.getStartTime());
        assertEquals(70, WxCacheManager.beforeWeekCategory.getStartTime());
    }

    @Test
    public void deepCleanRowOpensTheWechatGallery() throws Exception {
        write(ACCOUNT + "emoji/deep-e", 200, 0);
        CleanWxClearNewActivity main = scan();
        Taps.tap(main.findViewById(R.id.clean_wx_deep_clean));

        // Tapping the deep-clean row also hides its red point.
        assertEquals(View.GONE, main.findViewById(R.id.v_deep_red_point).getVisibility());
        Intent next = shadowOf(main).getNextStartedActivity();
        ResolveInfo target = main.getPackageManager().resolveActivity(next, 0);
        assertNotNull(target);
        assertEquals("com.seldeno.picent.mvp.ui.activity.WeixinListActivity", target.activityInfo.name);
        // Named explicitly so that Robolectric can build the resolved activity class with this
        // intent.
        next.setClassName(main, target.activityInfo.name);
        Activity gallery = Robolectric.buildActivity(
                com.seldeno.picent.mvp.ui.activity.WeixinListActivity.class, next).setup().get();
        assertFalse(gallery.isFinishing());
    }

    @Test
    public void easyPageDeletesCachedEmojisAndRecounts() throws Exception {
        File emoji = write(ACCOUNT + "emoji/easy-e", 200, 0);
        File moment = write(ACCOUNT + "sns/easy-s", 100, 0);

        CleanWxClearNewActivity main = scan();
        Taps.tap(main.findViewById(R.id.rl_clean_wx_face_cache));
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(CleanWxEasyActivity.class.getName(), next.getComponent().getClassName());

        CleanWxEasyActivity easy = Robolectric.buildActivity(CleanWxEasyActivity.class, next).setup().get();
        idle(5);
        // Tab 1 shows the one emoji file; tab 2 should show the one moments file.
        assertEquals("1", text(easy, R.id.tv_tab_1_num));
        // the emoji cache starts selected, so the page's clean button deletes it at once
        Taps.tap(easy.pagerAdapter.getItem(0).getView().findViewById(R.id.btn_fastclean));
        idleUntilGone(emoji);

        assertFalse(emoji.exists());
        assertTrue(moment.exists());
        assertEquals("0", text(easy, R.id.tv_tab_1_num));
        assertEquals("1", text(easy, R.id.tv_tab_2_num));
    }
}
