package com.seldeno.picent.mvp.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.jess.arms.utils.ArmsUtils;
import com.seldeno.picent.app.album.AlbumExt;
import com.seldeno.picent.app.album.CustomAlbum;
import com.seldeno.picent.mvp.model.entity.PhotoEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Job 23's custom albums: the photo picker's "完成" saves the chosen photos into the new album. The device's photos
 * are not in the album database yet; they are stored and linked, so the album holds them.
 */
@RunWith(RobolectricTestRunner.class)
public class PhotoModelAlbumTest {

    @Test
    public void photosChosenForANewAlbumAreInIt() {
        Application app = RuntimeEnvironment.getApplication();
        PhotoModel model = new PhotoModel(ArmsUtils.obtainAppComponentFromContext(app).repositoryManager());
        AlbumExt created = model.createAlbum("旅行").blockingFirst();
        CustomAlbum album = (CustomAlbum) created;

        List<PhotoEntity> chosen = new ArrayList<>();
        for (String name : new String[]{"a.jpg", "b.jpg"}) {
            PhotoEntity photo = new PhotoEntity(); // as the picker lists the device's photos
            photo.setUrl("/sdcard/Pictures/Trip/" + name);
            photo.setType(273);
            chosen.add(photo);
        }
        assertTrue(model.savePhotosToAlbum(chosen, album.getAlbum().getId()).blockingFirst());

        CustomAlbum reopened = new CustomAlbum(album.getAlbum());
        reopened.loadTotalCount(app);
        assertEquals(2, reopened.getTotalCount());
        reopened.loadPhotos(app);
        List<String> urls = new ArrayList<>();
        for (PhotoEntity photo : reopened.getPhotos()) {
            urls.add(photo.getUrl());
        }
        Collections.sort(urls);
        assertEquals("[/sdcard/Pictures/Trip/a.jpg, /sdcard/Pictures/Trip/b.jpg]", urls.toString());

        // the album database outlives a test (a process-wide singleton): leave no album for the tests after this one
        model.deleteAlbum(album.getAlbum()).blockingFirst();
    }
}
