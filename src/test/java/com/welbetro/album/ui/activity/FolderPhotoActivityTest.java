/*
 * Drives FolderPhotoActivity under Robolectric against a started backend, with photos written as
 * real JPEG files and registered through MediaStoreAsOnDevice. Each test grants storage
 * permissions, seeds photos, calls FolderPhotoActivity.start from a blank Activity, and replays
 * the captured intent into a new FolderPhotoActivity. Loading happens off the main thread, so
 * every test polls: it sleeps so io threads can run, then advances the main looper until the list
 * or count line appears. The tests then check the count text, the header-plus-photos rows, the
 * position handed to CommonPhotoDetailActivity, month grouping of a custom album, and the EventBus
 * reply to the detail page.
 */
package com.welbetro.album.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.seldeno.picent.R;
import com.seldeno.picent.Taps;
import com.seldeno.picent.app.album.AllPhotoAlbum;
import com.seldeno.picent.app.album.CustomAlbum;
import com.seldeno.picent.app.utils.AlbumUtils;
import com.seldeno.picent.mvp.model.entity.AlbumEntity;
import com.seldeno.picent.mvp.model.entity.HeaderEntity;
import com.seldeno.picent.mvp.model.entity.PhotoAlbumData;
import com.seldeno.picent.mvp.model.entity.PhotoEntity;
import com.seldeno.picent.MediaStoreAsOnDevice;
import com.seldeno.picent.mvp.ui.activity.CommonPhotoDetailActivity;
import com.welbetro.album.ui.adapter.recyclerview.PhotoListAdapter;
import com.welbetro.album.ui.fragment.PhotoListFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** "照片" lists all photos of the device with their count and opens one in the photo detail. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class FolderPhotoActivityTest {

    /**
     * Runs once before any test of the class, so the backend is up before a page is built.
     */
    @BeforeClass
    public static void startBackend() {
        backend.BackendServer.start();
    }

    /** "全部照片" opened from another page, on a phone holding two photos. */
    private static FolderPhotoActivity openAllPhotosOfTwo() throws Exception {
        // Granted on the application shadow before any page exists, so no permission dialog is
        // involved.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Installed before the photos are added, because addImage registers each file with it.
        MediaStoreAsOnDevice.install();
        // The two timestamps are 100,000 ms apart, so IMG_2 is the newer; in the newest-first list
        // it takes child 1 and IMG_1 takes child 2, after the header at child 0.
        MediaStoreAsOnDevice.addImage(photo("IMG_1.jpg"), 1_600_000_000_000L);
        MediaStoreAsOnDevice.addImage(photo("IMG_2.jpg"), 1_600_000_100_000L);

        // start only records the intent on this activity's shadow; getNextStartedActivity takes it
        // back and buildActivity replays it, extras included, while setup runs create, start and
        // resume.
        Activity mine = Robolectric.buildActivity(Activity.class).setup().get();
        FolderPhotoActivity.start(mine, new AllPhotoAlbum());
        return Robolectric.buildActivity(FolderPhotoActivity.class, shadowOf(mine).getNextStartedActivity()).setup().get();
    }

    @Test
    public void listsAllPhotosAndOpensOne() throws Exception {
        FolderPhotoActivity activity = openAllPhotosOfTwo();
        TextView space = activity.findViewById(R.id.tv_fp_space);
        // At most 100 rounds of 30 ms real sleep plus 100 ms of looper time; the count line
        // becoming visible marks the end of the load.
        for (int i = 0; i < 100 && space.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(30); // the album loads on an io thread
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals("全部照片", ((TextView) activity.findViewById(R.id.tv_fp_title)).getText().toString());
        // The actual text is the failure message, and only its start is checked, so anything after
        // the count is free.
        assertTrue(space.getText().toString(), space.getText().toString().startsWith("共2张照片"));

        // a date header, then the photos newest first; a tap opens the second one in the detail
        RecyclerView list = activity.findViewById(R.id.rv_photos_list);
        // One date header plus the two seeded photos.
        assertEquals(3, list.getChildCount());
        Taps.tap(list.getChildAt(2).findViewById(R.id.iv_plp_photo));
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertNotNull(detail);
        assertEquals(CommonPhotoDetailActivity.class.getName(), detail.getComponent().getClassName());
        // Child 2 less the header row gives photo index 1, the older photo IMG_1.
        assertEquals(1, detail.getIntExtra("KEY_POSITION", -1));
    }

    @Test
    public void photosOfAMonthListUnderItsHeader() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MediaStoreAsOnDevice.install();
        // a custom album holding a photo of 20 September and one of 13 September; the album
        // lists the photo stored last (13 September) first
        File older = photo("IMG_13.jpg");
        // Only the file's modification time is set here; the two files differ by 600,000,000 ms.
        older.setLastModified(1_600_000_000_000L);
        File newer = photo("IMG_20.jpg");
        newer.setLastModified(1_600_600_000_000L);
        AlbumEntity entity = new AlbumEntity();
        entity.setName("旅行");
        // The loop below reads entity.getId(), so this call has to leave the generated id on the
        // entity.
        AlbumUtils.insertAlbum(entity);
        for (File file : new File[]{newer, older}) {
            // Each file gets a photo row, found or created by its path, then linked to the album
            // by id; newer is linked first.
            AlbumUtils.insertLinkAlbumPhoto(AlbumUtils.findOrCreatePhotoByUrl(RuntimeEnvironment.getApplication(),
                    file.getAbsolutePath()).getId(), entity.getId());
        }

        Activity mine = Robolectric.buildActivity(Activity.class).setup().get();
        FolderPhotoActivity.start(mine, new CustomAlbum(entity));
        FolderPhotoActivity activity = Robolectric.buildActivity(FolderPhotoActivity.class,
                shadowOf(mine).getNextStartedActivity()).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_photos_list);
        // Waits for any item rather than a count, since the grouping is changed and checked
        // afterwards.
        for (int i = 0; i < 100 && list.getAdapter().getItemCount() == 0; i++) {
            Thread.sleep(30); // the album loads on an io thread
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // "照片" and "月", as the album tab's type and date menus choose them
        PhotoListFragment photos = (PhotoListFragment) activity.getSupportFragmentManager().findFragmentById(R.id.vg_fp_container);
        // No idling follows these two calls, so the assertion below relies on the adapter being
        // regrouped synchronously.
        photos.setFilterType(1, true);
        photos.setGroupType(1);
        // Three items mean both photos sit under a single month header.
        assertEquals(3, list.getAdapter().getItemCount());
        // The item's text is the failure message, so a wrong first row shows what it was.
        assertTrue(String.valueOf(((PhotoListAdapter) list.getAdapter()).getItem(0)),
                ((PhotoListAdapter) list.getAdapter()).getItem(0) instanceof HeaderEntity);
        // Removes the album from the shared database so it does not show up in later tests.
        AlbumUtils.deleteAlbum(entity);
    }

    @Test
    public void followsThePhotoTheDetailSwipesTo() throws Exception {
        FolderPhotoActivity activity = openAllPhotosOfTwo();
        RecyclerView list = activity.findViewById(R.id.rv_photos_list);
        // Waits for the header and both photos; item 2 is then the older photo, IMG_1.
        for (int i = 0; i < 100 && list.getAdapter().getItemCount() < 3; i++) {
            Thread.sleep(30); // the album loads on an io thread
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        PhotoEntity second = (PhotoEntity) ((PhotoListAdapter) list.getAdapter()).getItem(2);

        // the photo detail, swiped to the second photo, tells the list; the list scrolls to it and answers with
        // the photo, whose place the detail closes onto
        DetailPage detail = new DetailPage();
        // Registered before posting so the reply can reach it, and unregistered in the finally
        // block so the default bus does not keep this object for later tests.
        EventBus.getDefault().register(detail);
        try {
            // The tag has to match the list's subscriber exactly; the list answers on the tag
            // DetailPage listens to.
            EventBus.getDefault().post(new PhotoAlbumData("全部照片", second), "tag_send_photo_to_list_when_scroll");
            // Drains the main looper so the post and the reply are delivered before the assertion.
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue("the list answers the detail", detail.located.contains(second));
        } finally {
            EventBus.getDefault().unregister(detail);
        }
    }

    /** What the photo detail hears back from the list. */
    public static class DetailPage {
        /**
         * Collects every photo delivered to this object on the reply tag while it is registered.
         */
        final List<PhotoEntity> located = new ArrayList<>();

        /**
         * The tag string must match the one the list replies with, or this method never fires.
         */
        @Subscriber(tag = "tag_send_located_photo_to_detail_when_scroll")
        public void eventBackPhoto(PhotoEntity photo) {
            located.add(photo);
        }
    }

    private static File photo(String name) throws Exception {
        // Placed under DCIM/Camera of external storage; mkdirs creates the folder on first use.
        File file = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera/" + name);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A blank 30×40 bitmap compressed to JPEG at quality 90 gives a non-empty, decodable
            // image; try-with-resources closes the stream so the file is complete when it is
            // returned.
            Bitmap.createBitmap(30, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

}
