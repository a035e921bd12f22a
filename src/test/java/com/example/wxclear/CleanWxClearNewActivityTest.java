package com.example.wxclear;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/** Job 26: the WeChat cleanup screen scans WeChat's account folders and sorts what it finds by category and age. */
@RunWith(RobolectricTestRunner.class)
public class CleanWxClearNewActivityTest {

    private static File write(String path, int size, long ageDays) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
        file.setLastModified(System.currentTimeMillis() - ageDays * 24L * 3600 * 1000);
        return file;
    }

    @Test
    public void scansWechatFoldersByCategory() throws Exception {
        String account = "tencent/MicroMsg/0123456789abcdef0123456789abcdef/";
        write("tencent/MicroMsg/xlog/1.xlog", 300, 0);
        write(account + "emoji/e1", 200, 0);
        write(account + "sns/s1", 100, 0);
        write(account + "image2/ab/recent.jpg", 50, 1);
        write(account + "image2/ab/old.jpg", 70, 30);
        // not an account folder: ignored
        write("tencent/MicroMsg/notanaccount/emoji/e2", 999, 0);

        CleanWxClearNewActivity activity = Robolectric.buildActivity(CleanWxClearNewActivity.class,
                new Intent().putExtra("clean_comefrom", "test")).setup().get();
        for (int i = 0; i < 60 && !activity.scanFinished; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(activity.scanFinished);
        assertEquals(300, WxCacheManager.garbageCategory.getStartTime());
        assertEquals(200, WxCacheManager.faceCategory.getStartTime());
        assertEquals(100, WxCacheManager.friendCategory.getStartTime());
        assertEquals(50, WxCacheManager.oneWeekCategory.getStartTime());
        assertEquals(70, WxCacheManager.beforeWeekCategory.getStartTime());

    }
}
