/*
 * Exercises the clean-up of album records in two stages. The first test starts DispenseActivity
 * with the agreement accepted and checks that job 0 is pending. It then calls
 * DeletePhotoJobIntentService.onHandleWork directly, first without and then with storage
 * permission, against a media store that lists only one of three stored paths. Records written by
 * store stay in the database between the two calls, so the second call sees what the first left.
 * The second test checks that LocationPhotoService stops itself.
 */
package com.seldeno.picent.app.service;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.core.app.JobIntentService;

import com.jess.arms.utils.DataHelper;
import com.seldeno.picent.MediaStoreAsOnDevice;
import com.seldeno.picent.app.utils.PhotoDbHelper;
import com.seldeno.picent.mvp.model.entity.PhotoEntity;
import com.seldeno.picent.mvp.ui.activity.DispenseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Album: the start queues the clean-up job, which drops the album records of photos that are gone from the device,
 * and none while the media store can't be read.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class DeleteMissingPhotosJobTest {
    /**
     * Only this path is added to the media store; the other two exist in the album but are unknown
     * to the device.
     */
    private static final String KEPT = "/sdcard/DCIM/kept.jpg";
    private static final String DELETED_1 = "/sdcard/DCIM/deleted-1.jpg";
    private static final String DELETED_2 = "/sdcard/DCIM/deleted-2.jpg";

    private static void store(String url) {
        PhotoEntity photo = new PhotoEntity();
        photo.setUrl(url);
        // All three records get the same type, so only their presence in the media store separates
        // them.
        photo.setType(273);
        PhotoDbHelper.insertPhoto(photo);
    }

    /**
     * Reads every record back and keeps only the paths, so the assertions compare strings.
     */
    private static List<String> storedPhotos(Context app) {
        List<String> left = new ArrayList<>();
        for (PhotoEntity photo : PhotoDbHelper.queryAllPhotos(app)) {
            left.add(photo.getUrl());
        }
        return left;
    }

    @Test
    public void theStartQueuesTheJobWhichDropsRecordsOfMissingPhotos() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // JobIntentService keeps its enqueuer (and the JobScheduler of the first test that queued work) in a static map
        Field enqueuers = JobIntentService.class.getDeclaredField("sClassWorkEnqueuer");
        enqueuers.setAccessible(true);
        ((Map<?, ?>) enqueuers.get(null)).clear();
        // The agreement flag and the phone-state permission are the preconditions this test sets
        // before the start queues the job.
        DataHelper.setStringSF(app, "key_has_agreed_agreements", "true");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        Robolectric.buildActivity(DispenseActivity.class, new Intent(Intent.ACTION_MAIN)).setup();
        // Runs what the start posted to the main thread before the scheduler is inspected.
        shadowOf(Looper.getMainLooper()).idle();
        JobScheduler scheduler = (JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        // 0 is the job id this test expects the clean-up to be queued under.
        assertNotNull("the start queued the clean-up", shadowOf(scheduler).getPendingJob(0));

        store(KEPT);
        store(DELETED_1);
        store(DELETED_2);
        // The service is only created, not started: the test calls onHandleWork itself on this
        // thread, so no scheduling or worker thread is involved.
        DeletePhotoJobIntentService job = Robolectric.buildService(DeletePhotoJobIntentService.class).create().get();

        // From here the media store answers only with storage permission; it knows just the kept
        // photo.
        MediaStoreAsOnDevice.installAskingForStorageAccess();
        MediaStoreAsOnDevice.addImage(new File(KEPT), 1_600_000_000_000L);
        // without storage access the media store refuses the app's query: nothing is known to be gone
        job.onHandleWork(new Intent());
        // A refused query must not be read as an empty store, or all three records would be
        // dropped.
        assertTrue(storedPhotos(app).containsAll(Arrays.asList(KEPT, DELETED_1, DELETED_2)));

        // The same service instance is reused, and only the permission changes between the two
        // runs.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        job.onHandleWork(new Intent());
        List<String> left = storedPhotos(app);
        assertTrue(left.contains(KEPT));
        assertFalse(left.contains(DELETED_1) || left.contains(DELETED_2));
    }

    @Test
    public void theLocationServiceStopsItselfOnceItsRunEnds() throws Exception {
        LocationPhotoService service = Robolectric.buildService(LocationPhotoService.class).create().get();
        // Polls up to 60 times, 100 ms apart (about six seconds), enough for a run that starts
        // three seconds in.
        for (int i = 0; i < 60 && !shadowOf(service).isStoppedBySelf(); i++) {
            Thread.sleep(100); // the run starts three seconds after the service, on an io thread
        }
        assertTrue(shadowOf(service).isStoppedBySelf());
    }
}
