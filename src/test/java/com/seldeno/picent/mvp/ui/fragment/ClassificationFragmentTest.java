/*
 * Runs the classification page from the older home screen on a MediaStore fake with photos in
 * camera, screenshot and other folders. The first test checks that the album list counts photos
 * per smart album, that tapping the camera album opens AlbumPhotoActivity, and that tapping the 其他
 * group opens SecondSortActivity. The second test opens that group's page, recreates it as a
 * rotation does, and expects it to stay open and show the Download sub-folder. openAlbums()
 * attaches the fragment and waits for the album counts computed on an io thread. itemView()
 * scrolls so a row exists before it is tapped.
 */
package com.seldeno.picent.mvp.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.seldeno.picent.R;
import com.seldeno.picent.Taps;
import com.seldeno.picent.app.album.AlbumExt;
import com.seldeno.picent.MediaStoreAsOnDevice;
import com.seldeno.picent.mvp.ui.activity.AlbumPhotoActivity;
import com.seldeno.picent.mvp.ui.activity.SecondSortActivity;
import com.seldeno.picent.mvp.ui.adapter.SortAdapter;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The older home's classification page sorts the device's photos into smart albums and opens them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class ClassificationFragmentTest {

    /**
     * The backend is started once for the class, before either test opens the page.
     */
    @BeforeClass
    public static void startBackend() {
        backend.BackendServer.start();
    }

    @Test
    public void sortsPhotosIntoAlbums() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        MediaStoreAsOnDevice.install();
        // The four files have distinct capture times 1,600,000,000,000 ms plus 0, 500,000, 600,000
        // and 700,000. Two land in DCIM/Camera, one in Pictures/Screenshots and one in Download,
        // so the camera album should count 2 and screenshots 1.
        MediaStoreAsOnDevice.addImage(photo("DCIM/Camera/IMG_1.jpg"), 1_600_000_000_000L);
        MediaStoreAsOnDevice.addImage(photo("DCIM/Camera/IMG_2.jpg"), 1_600_000_500_000L);
        MediaStoreAsOnDevice.addImage(photo("Pictures/Screenshots/S_1.jpg"), 1_600_000_600_000L);
        MediaStoreAsOnDevice.addImage(photo("Download/d.jpg"), 1_600_000_700_000L);

        // A bare FragmentActivity hosts the fragment, so only ClassificationFragment's own code
        // builds the list.
        FragmentActivity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RecyclerView folders = openAlbums(home);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < folders.getAdapter().getItemCount(); i++) {
            AlbumExt album = ((SortAdapter) folders.getAdapter()).getItem(i);
            // Each entry reads title and count, such as "相机 2". The assertion below matches whole
            // strings, so a wrong count fails it as well.
            titles.add(album.getTitle() + " " + album.getTotalCount());
        }
        // camera and screenshot photos in their albums; the other folders under "其他"
        assertTrue(titles.toString(), titles.contains("相机 2") && titles.contains("屏幕截图 1"));

        // indexOf gives the row of the camera album; had it been missing, the assertion above
        // would already have failed.
        Taps.tap(itemView(folders, titles.indexOf("相机 2")));
        assertEquals(AlbumPhotoActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // Keeps the last row whose title starts with 其他, or -1 when there is none. The title may
        // carry more text after 其他, hence startsWith instead of equality.
        int other = -1;
        for (int i = 0; i < titles.size(); i++) {
            if (titles.get(i).startsWith("其他")) {
                other = i;
            }
        }
        assertTrue(titles.toString(), other >= 0);
        // Opening the 其他 group must start SecondSortActivity instead of the album page.
        Taps.tap(itemView(folders, other));
        assertEquals(SecondSortActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    /** The "其他" folder group opens its sub-folders; turning the phone rebuilds that page with the same folders. */
    @Test
    public void theOtherFoldersPageKeepsItsFoldersWhenThePhoneIsTurned() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        MediaStoreAsOnDevice.install();
        // With only a camera photo and a Download photo, Download is the one folder expected under
        // 其他.
        MediaStoreAsOnDevice.addImage(photo("DCIM/Camera/IMG_1.jpg"), 1_600_000_000_000L);
        MediaStoreAsOnDevice.addImage(photo("Download/d.jpg"), 1_600_000_700_000L);
        FragmentActivity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RecyclerView folders = openAlbums(home);
        int other = -1;
        for (int i = 0; i < folders.getAdapter().getItemCount(); i++) {
            if (((SortAdapter) folders.getAdapter()).getItem(i).getTitle().startsWith("其他")) {
                other = i;
            }
        }
        assertTrue(other >= 0);
        Taps.tap(itemView(folders, other));
        // The page is built from the exact intent the home started, so it gets the same extras the
        // fragment put there.
        ActivityController<SecondSortActivity> page = Robolectric.buildActivity(SecondSortActivity.class,
                shadowOf(home).getNextStartedActivity()).setup();
        // Recreating destroys and rebuilds the activity, as turning the phone does, so the page
        // has to rebuild its folder list from what it kept.
        page.recreate();
        RecyclerView subFolders = page.get().findViewById(R.id.rv_people_location_title);
        // The wait runs at most 100 rounds of 30 ms real sleep plus 100 ms of looper time, and
        // ends once the rebuilt list has any items.
        for (int i = 0; i < 100 && (subFolders.getAdapter() == null || subFolders.getAdapter().getItemCount() == 0); i++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertFalse(page.get().isFinishing());
        // The sub-folder's title is the folder name of d.jpg.
        assertEquals("Download", ((SortAdapter) subFolders.getAdapter()).getItem(0).getTitle());
    }

    /** Opens the classification page in {@code home} and waits for its albums. */
    private static RecyclerView openAlbums(FragmentActivity home) throws InterruptedException {
        ClassificationFragment fragment = new ClassificationFragment();
        // commitNow attaches the fragment synchronously, so getView() is non-null on the next
        // line.
        home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        RecyclerView folders = fragment.getView().findViewById(R.id.rv_classification_folder);
        // The wait ends once the adapter holds any album, after at most 100 rounds of 30 ms sleep
        // plus 100 ms of looper time. If it never fills, the list is returned empty and the
        // callers' assertions fail.
        for (int i = 0; i < 100 && folders.getAdapter().getItemCount() == 0; i++) {
            Thread.sleep(30); // the albums are counted on an io thread
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        return folders;
    }

    private static View itemView(RecyclerView list, int position) {
        // A row off screen has no view, so the list scrolls to it and the looper runs layout.
        // Without that, findViewByPosition could return null and the tap would have no view.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.getLayoutManager().findViewByPosition(position);
    }

    /**
     * Writes a 30x40 JPEG at the path under external storage and creates any missing parent
     * folders first.
     */
    private static File photo(String path) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(30, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }
}
