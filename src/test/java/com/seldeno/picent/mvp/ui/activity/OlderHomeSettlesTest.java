package com.seldeno.picent.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.seldeno.picent.R;
import com.seldeno.picent.Taps;
import com.welbetro.album.ui.activity.FolderPhotoActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

/**
 * The screens whose grids look for visible videos: with nothing in the grid (a fresh install) they settle, as on a
 * phone, instead of re-posting the look-up forever. The older home (reached from the VIP guide's close), the album
 * grid (我的 → 照片) and the mine screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class OlderHomeSettlesTest {

    @BeforeClass
    public static void startBackend() {
        backend.BackendServer.start();
    }

    /**
     * Opens the screen as setup() does, without the run of the main thread until it is idle that visible() ends with
     * (which never ends while a task re-posts itself): settles() then runs it in bounded frames.
     */
    private static <T extends Activity> ActivityController<T> open(ActivityController<T> controller) {
        controller.create().start().postCreate(null).resume();
        Activity activity = controller.get();
        activity.getWindow().getAttributes().type = WindowManager.LayoutParams.TYPE_BASE_APPLICATION;
        ReflectionHelpers.setField(activity, "mDecor", activity.getWindow().getDecorView());
        ReflectionHelpers.callInstanceMethod(Activity.class, activity, "makeVisible");
        controller.topActivityResumed(true);
        return controller;
    }

    /** Runs the main thread in 16 ms frames for 2 s of app time; false when a frame never runs out of due tasks. */
    private static boolean settles() {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        for (int frame = 0; frame < 125; frame++) {
            for (int ran = 0; !looper.isIdle(); ran++) {
                if (ran == 10000) {
                    return false;
                }
                looper.runOneTask();
            }
            ShadowSystemClock.advanceBy(Duration.ofMillis(16));
        }
        return true;
    }

    @Test
    public void theOlderHomeSettlesAndEachTabShowsItsPage() {
        ActivityController<MainActivity2> home = open(Robolectric.buildActivity(MainActivity2.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity2.class)));
        assertTrue("the main thread settles", settles());
        MainActivity2 main = home.get();
        ViewGroup tabs = main.findViewById(R.id.vg_main_navigation);
        ViewPager pages = main.findViewById(R.id.vp_main);
        String[] labels = {"照片", "换装", "做视频", "换背景"};
        assertEquals(labels.length, tabs.getChildCount());
        for (int i = labels.length - 1; i >= 0; i--) {
            assertEquals(labels[i], ((TextView) main.findViewById(
                    new int[]{R.id.tv_main_tab1, R.id.tv_main_tab2, R.id.tv_main_tab3, R.id.tv_main_tab4}[i])).getText().toString());
            Taps.tap(tabs.getChildAt(i));
            assertEquals(i, pages.getCurrentItem());
        }
        home.pause().stop().destroy();
    }

    @Test
    public void theAlbumGridAndTheMineScreenWithNothingInThemSettle() {
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        Taps.tap(home.get().findViewById(R.id.vg_main_mine));
        Taps.tap(home.get().findViewById(R.id.vg_mine_photos_number));
        Intent album = shadowOf(home.get()).getNextStartedActivity();
        assertEquals(FolderPhotoActivity.class.getName(), album.getComponent().getClassName());
        ActivityController<FolderPhotoActivity> grid = open(Robolectric.buildActivity(FolderPhotoActivity.class, album));
        assertTrue("the album grid settles", settles());
        RecyclerView photos = grid.get().findViewById(R.id.rv_photos_list);
        assertEquals(0, photos.getAdapter() == null ? 0 : photos.getAdapter().getItemCount());
        grid.pause().stop().destroy();
        home.pause().stop().destroy();

        ActivityController<MainActivity2> older = open(Robolectric.buildActivity(MainActivity2.class));
        assertTrue(settles());
        MineActivity.launch(older.get());
        ActivityController<MineActivity> mine = open(Robolectric.buildActivity(MineActivity.class,
                shadowOf(older.get()).getNextStartedActivity()));
        assertTrue("the mine screen settles", settles());
        mine.pause().stop().destroy();
        older.pause().stop().destroy();
    }
}
