/*
 * Checks that GarbageAlbum finds a picture file stored outside the media store, with no extension,
 * by scanning storage. A text file beside it must not be listed. NATIVE graphics mode makes
 * Bitmap.compress write real PNG bytes, so the file's contents identify it as a picture.
 */
package com.seldeno.picent.app.album;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.Bitmap;
import android.os.Environment;

import com.seldeno.picent.MediaStoreAsOnDevice;
import com.seldeno.picent.mvp.model.entity.PhotoEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** The garbage album (smart clean) walks the phone's storage for the pictures the media store does not list. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GarbageAlbumTest {

    @Test
    public void findsAPictureSavedWithoutAnExtension() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        MediaStoreAsOnDevice.install();
        // This folder is never added to the fake media store, so the only way to find the file is
        // the storage walk.
        File cache = new File(Environment.getExternalStorageDirectory(), "Android/data/com.example.viewer/cache");
        cache.mkdirs();
        File picture = new File(cache, "3f9a2c");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // A non-picture in the same folder, which must not be counted.
        try (FileOutputStream out = new FileOutputStream(new File(cache, "journal"))) {
            out.write("not a picture".getBytes(StandardCharsets.UTF_8));
        }

        // loadAsync reports progress repeatedly. The filter waits for the emission with ratio 100
        // or more, a finished scan, and the timeout fails the test after 10 seconds.
        AlbumExt album = new GarbageAlbum().loadAsync(RuntimeEnvironment.getApplication())
                .filter(a -> a.getRatio() >= 100)
                .timeout(10, TimeUnit.SECONDS)
                .blockingFirst();

        List<String> found = new ArrayList<>();
        for (PhotoEntity p : album.getPhotos()) {
            found.add(p.getUrl());
        }
        // Exactly the extensionless PNG, by absolute path, is found.
        assertEquals(Collections.singletonList(picture.getAbsolutePath()), found);
    }
}
