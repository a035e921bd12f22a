/*
 * Checks that a DCIMAlbum loaded from a fake media store survives Java serialization with its
 * photo list and its day-grouped map. The test also checks that the copy can still take new photos
 * into an existing day group.
 */
package com.seldeno.picent.app.album;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Environment;

import com.seldeno.picent.MediaStoreAsOnDevice;
import com.seldeno.picent.mvp.model.entity.PhotoEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/** Albums are Serializable: a loaded album is written and read back with its photos and date groups. */
@RunWith(RobolectricTestRunner.class)
public class AlbumExtTest {

    @Test
    public void aLoadedAlbumSurvivesJavaSerialization() throws Exception {
        // Loading reads the media store, which requires read permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        MediaStoreAsOnDevice.install();
        // Epoch milliseconds at 12:26:40 UTC. The two photos a minute apart fall on the same
        // calendar day in nearly every time zone, so they form one day group.
        long t = 1_600_000_000_000L;
        MediaStoreAsOnDevice.addImage(picture("a.jpg"), t);
        MediaStoreAsOnDevice.addImage(picture("b.jpg"), t + 60_000);
        DCIMAlbum album = new DCIMAlbum();
        album.loadPhotos(RuntimeEnvironment.getApplication());
        assertEquals(2, album.getPhotos().size());

        // Writes the album to memory and reads it back as a separate object graph.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(album);
        }
        DCIMAlbum copy;
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()))) {
            copy = (DCIMAlbum) in.readObject();
        }

        assertEquals(2, copy.getPhotos().size());
        assertEquals(1, copy.getDayMap().size());
        // a third photo of that day joins the day's group in the copy
        PhotoEntity third = copy.getPhotos().get(0).clone();
        third.setUrl(new File(Environment.getExternalStorageDirectory(), "DCIM/Camera/c.jpg").getPath());
        copy.addPhoto(third);
        assertEquals(1, copy.getDayMap().size());
        assertEquals(3, copy.getDayMap().firstEntry().getValue().size());
    }

    private static File picture(String name) throws Exception {
        // Three bytes are enough, since the album lists files through the media store entries.
        File file = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera/" + name);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[] {1, 2, 3});
        }
        return file;
    }
}
