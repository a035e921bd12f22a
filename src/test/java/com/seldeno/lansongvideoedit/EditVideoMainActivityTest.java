package com.seldeno.lansongvideoedit;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Looper;
import android.widget.TextView;

import com.seldeno.lansongvideoedit.util.FileUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/** Job 39: the video editor's home lists the saved edits and its entry opens the material picker. */
@RunWith(RobolectricTestRunner.class)
public class EditVideoMainActivityTest {

    private static void saveEdit(String dir, String name, String updateTime) throws Exception {
        File folder = new File(FileUtil.getVideoCachePath(RuntimeEnvironment.getApplication()), dir);
        folder.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(folder, "configuration.json"))) {
            out.write(("{\"customName\":\"" + name + "\",\"updateTime\":\"" + updateTime + "\",\"videoDuration\":3000}").getBytes("UTF-8"));
        }
    }

    @Test
    public void listsSavedEditsAndOpensThePicker() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        saveEdit("a", "旅行", "2026.12.01 10:00-00");
        saveEdit("b", "生日", "2026.12.10 10:00-00");
        // a folder without a readable configuration is not an edit
        new File(FileUtil.getVideoCachePath(app), "broken").mkdirs();

        EditVideoMainActivity activity = Robolectric.buildActivity(EditVideoMainActivity.class).setup().get();
        TextView count = activity.findViewById(R.id.tab_item_text_count);
        // the saved edits are read on a background executor
        for (int i = 0; i < 60 && count.getText().length() == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertEquals("2", count.getText().toString());

        activity.findViewById(R.id.video_edit_entry).performClick();
        assertEquals(VideoEditSelectorResActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
