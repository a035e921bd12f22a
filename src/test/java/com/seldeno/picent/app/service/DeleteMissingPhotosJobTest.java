package com.seldeno.picent.app.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.job.JobScheduler;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;

import androidx.core.app.JobIntentService;

import com.jess.arms.utils.DataHelper;
import com.seldeno.picent.app.utils.PhotoDbHelper;
import com.seldeno.picent.mvp.model.entity.PhotoEntity;
import com.seldeno.picent.mvp.ui.activity.DispenseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Job 41: the start queues the clean-up job, which drops the album records of photos that are gone from the device. */
@RunWith(RobolectricTestRunner.class)
public class DeleteMissingPhotosJobTest {
    private static final String KEPT = "/sdcard/DCIM/kept.jpg";

    /** The device's media store: it knows only KEPT. */
    public static class MediaStoreWithOnePhoto extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(projection);
            if (uri.toString().contains("images") && args != null && KEPT.equals(args[0])) {
                cursor.addRow(new Object[]{KEPT, 3L, "image/jpeg"});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private static void store(String url) {
        PhotoEntity photo = new PhotoEntity();
        photo.setUrl(url);
        photo.setType(273);
        PhotoDbHelper.insertPhoto(photo);
    }

    @Test
    public void theStartQueuesTheJobWhichDropsRecordsOfMissingPhotos() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // JobIntentService keeps its enqueuer (and the JobScheduler of the first test that queued work) in a static map
        Field enqueuers = JobIntentService.class.getDeclaredField("sClassWorkEnqueuer");
        enqueuers.setAccessible(true);
        ((Map<?, ?>) enqueuers.get(null)).clear();
        DataHelper.setStringSF(app, "key_has_agreed_agreements", "true");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        Robolectric.buildActivity(DispenseActivity.class, new Intent(Intent.ACTION_MAIN)).setup();
        shadowOf(Looper.getMainLooper()).idle();
        JobScheduler scheduler = (JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        assertNotNull("the start queued the clean-up", shadowOf(scheduler).getPendingJob(0));

        Robolectric.buildContentProvider(MediaStoreWithOnePhoto.class).create(MediaStore.AUTHORITY);
        store(KEPT);
        store("/sdcard/DCIM/deleted-1.jpg");
        store("/sdcard/DCIM/deleted-2.jpg");
        DeletePhotoJobIntentService job = Robolectric.buildService(DeletePhotoJobIntentService.class).create().get();
        job.onHandleWork(new Intent());

        List<String> left = new ArrayList<>();
        for (PhotoEntity photo : PhotoDbHelper.queryAllPhotos(app)) {
            left.add(photo.getUrl());
        }
        assertEquals("[" + KEPT + "]", left.toString());
    }
}
