/*
 * Checks that SimilarityAlbum groups camera-folder photos taken close together that also hash
 * alike. A gray 64x64 JPEG stands in for every photo, so only the times and folders decide the
 * groups. The second test checks that loading still finishes when a single camera photo gives
 * nothing to compare.
 */
package com.seldeno.picent.app.album.Similarity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;

import com.seldeno.picent.app.album.AlbumExt;
import com.seldeno.picent.MediaStoreAsOnDevice;
import com.seldeno.picent.mvp.model.entity.PhotoEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** The similar-photo album compares camera photos taken within 90 s of each other and groups the alike ones. */
@RunWith(RobolectricTestRunner.class)
public class SimilarityAlbumTest {

    @Test
    public void groupsCloseLookalikePhotos() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        MediaStoreAsOnDevice.install();
        long t = 1_600_000_000_000L;
        // All times are epoch milliseconds. A gap of 90 s or less keeps photos in the same run.
        MediaStoreAsOnDevice.addImage(picture("a.jpg"), t);
        MediaStoreAsOnDevice.addImage(picture("b.jpg"), t + 90_000);         // 90 s later: the same run
        MediaStoreAsOnDevice.addImage(picture("c.jpg"), t + 181_000);        // 91 s after that: a run of its own
        // An hour after the start, d has no neighbour within 90 s, so it forms no group.
        MediaStoreAsOnDevice.addImage(picture("d.jpg"), t + 3_600_000);
        File notCamera = new File(Environment.getExternalStorageDirectory(), "Download/e.jpg");
        notCamera.getParentFile().mkdirs();
        // Writes the same gray picture again and moves it to Download. Its contents match, so only
        // the folder rule can keep it out.
        picture("a.jpg").renameTo(notCamera);
        MediaStoreAsOnDevice.addImage(notCamera, t + 1_000);                  // not a camera folder

        // Waits for the emission that reports 100 percent, or fails after 10 seconds.
        AlbumExt album = new SimilarityAlbum().loadAsync(RuntimeEnvironment.getApplication())
                .filter(a -> a.getRatio() >= 100)
                .timeout(10, TimeUnit.SECONDS)
                .blockingFirst();

        // The single group is a and b. c and d stand alone, and e is excluded by its folder.
        assertEquals(1, album.getGroups().size());
        List<String> names = new ArrayList<>();
        for (PhotoEntity p : album.getGroups().get(0)) {
            names.add(new File(p.getUrl()).getName());
        }
        assertTrue(names.toString(), names.contains("a.jpg") && names.contains("b.jpg"));
        assertEquals(2, names.size());
    }

    @Test
    public void finishesWithASingleCameraPhoto() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        MediaStoreAsOnDevice.install();
        // A single photo has nothing to pair with, yet the load must still reach 100 percent.
        MediaStoreAsOnDevice.addImage(picture("only.jpg"), 1_600_000_000_000L);

        AlbumExt album = new SimilarityAlbum().loadAsync(RuntimeEnvironment.getApplication())
                .filter(a -> a.getRatio() >= 100)
                .timeout(10, TimeUnit.SECONDS)
                .blockingFirst();

        assertEquals(0, album.getGroups().size());
    }

    /** The same scene every time (pictures are alike here: Robolectric's legacy graphics scale them to blank). */
    private static File picture(String name) throws Exception {
        // A uniform gray 64x64 bitmap saved as JPEG at quality 95, so every file written here has
        // the same pixels.
        Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.GRAY);
        File file = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera/" + name);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        return file;
    }
}
