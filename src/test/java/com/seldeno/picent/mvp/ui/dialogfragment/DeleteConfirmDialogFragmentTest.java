/*
 * A Robolectric test that puts two real JPEG files into a simulated media store, selects one of
 * them, and confirms its deletion through the dialog. The selection reaches the dialog as JSON in
 * its arguments Bundle. The test waits for the OK button to get its listener, taps it, then polls
 * until the selected file is gone and one media row remains, since the deletion runs on an io
 * thread. The file that was not selected must still exist.
 */
package com.seldeno.picent.mvp.ui.dialogfragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.seldeno.picent.R;
import com.seldeno.picent.Taps;
import com.seldeno.picent.MediaStoreAsOnDevice;
import com.seldeno.picent.app.utils.AlbumUtils;
import com.seldeno.picent.app.utils.JsonUtils;
import com.seldeno.picent.mvp.model.entity.PhotoEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Confirming the clean of the selected similar photos deletes their files and their media index rows. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class DeleteConfirmDialogFragmentTest {

    @Test
    public void confirmedPhotosAreDeleted() throws Exception {
        // Storage permissions are granted first, so the media queries and file deletion are not
        // refused.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The simulated media store is installed before any image is added to it.
        MediaStoreAsOnDevice.install();
        File keep = photo("IMG_1.jpg");
        File blurred = photo("IMG_2.jpg");
        // The two images get timestamps 1000 ms apart, so they are distinct rows in the media
        // index.
        MediaStoreAsOnDevice.addImage(keep, 1_600_000_000_000L);
        MediaStoreAsOnDevice.addImage(blurred, 1_600_000_001_000L);
        PhotoEntity selected = new PhotoEntity();
        selected.setUrl(blurred.getAbsolutePath());
        List<PhotoEntity> selection = new ArrayList<>();
        selection.add(selected);

        FragmentActivity similarPage = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        DeleteConfirmDialogFragment dialog = new DeleteConfirmDialogFragment();
        Bundle args = new Bundle();
        // The selection is passed as JSON under the key the dialog reads.
        args.putString(DeleteConfirmDialogFragment.KEY_SELECTED_PHOTOS, JsonUtils.add(selection));
        dialog.showDialogWithBundle(similarPage, args, "");
        shadowOf(Looper.getMainLooper()).idle();
        View ok = dialog.getDialog().findViewById(R.id.btn_dialog_confirm_ok);
        // The OK button's listener may only be attached after later main-looper work, so the test
        // advances the looper up to 50 × 100 ms until it is set.
        for (int i = 0; i < 50 && !ok.hasOnClickListeners(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        Taps.tap(ok);
        // Both conditions must hold: the file is deleted first and its media row afterwards, so
        // waiting on one alone could end too early.
        for (int i = 0; i < 100 && (blurred.exists()
                || AlbumUtils.countPhotos(RuntimeEnvironment.getApplication(), null, null) != 1); i++) {
            Thread.sleep(20); // the file, then its media row, are deleted on an io thread
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }

        assertFalse(blurred.exists());
        assertTrue(keep.exists());
        // With a null selection the count covers every media row, leaving only the kept photo.
        assertEquals(1, AlbumUtils.countPhotos(RuntimeEnvironment.getApplication(), null, null));
    }

    /**
     * Writes a real 30 × 40 JPEG at quality 90 under external storage's DCIM/Camera, creating the
     * folders if needed.
     */
    private static File photo(String name) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera/" + name);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(30, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }
}
