package com.seldeno.picent.mvp.model;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.jess.arms.utils.ArmsUtils;
import com.seldeno.picent.MediaStoreAsOnDevice;
import com.seldeno.picent.R;
import com.seldeno.picent.Taps;
import com.seldeno.picent.app.album.CustomAlbum;
import com.seldeno.picent.app.utils.JsonUtils;
import com.seldeno.picent.mvp.model.entity.PhotoEntity;
import com.seldeno.picent.mvp.ui.activity.SelectPhotosActivity;
import com.seldeno.picent.mvp.ui.adapter.viewadapter.BasicPhotoRvAdapter;
import com.seldeno.picent.mvp.ui.dialogfragment.CreateFolderDialog;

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
import java.util.Collections;
import java.util.List;

/**
 * Custom albums: 新建分类 asks for a name and opens the photo picker; a long press on a photo shows the
 * tick boxes and selects it, a tick selects another, and "完成" saves the chosen photos into the new album. The
 * device's photos are not in the album database yet; they are stored and linked, so the album holds them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class PhotoModelAlbumTest {

    @Test
    public void photosChosenForANewAlbumAreInIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MediaStoreAsOnDevice.install();
        File a = photo("a.jpg");
        File b = photo("b.jpg");

        FragmentActivity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CreateFolderDialog dialog = new CreateFolderDialog(); // as 新建分类 shows it
        dialog.showDialog(home);
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) dialog.getDialog().findViewById(R.id.et_dialog_input_content)).setText("旅行");
        Taps.tap(dialog.getDialog().findViewById(R.id.btn_dialog_input_ok));
        Intent pick = null;
        for (int i = 0; i < 100 && pick == null; i++) {
            Thread.sleep(30); // the album is created on an io thread
            shadowOf(Looper.getMainLooper()).idle();
            pick = shadowOf(home).getNextStartedActivity();
        }
        SelectPhotosActivity picker = Robolectric.buildActivity(SelectPhotosActivity.class, pick).setup().get();
        CustomAlbum album = (CustomAlbum) JsonUtils.get(pick.getStringExtra("param_new_album_ext"));

        cell(picker, a).findViewById(R.id.iv_tab_photo_photo).performLongClick();
        Taps.tap(cell(picker, b).findViewById(R.id.cb_tab_photo_choose));
        Taps.tap(picker.findViewById(R.id.tv_title3_right));
        for (int i = 0; i < 100 && !picker.isFinishing(); i++) {
            Thread.sleep(30); // saved on an io thread
            shadowOf(Looper.getMainLooper()).idle();
        }

        CustomAlbum reopened = new CustomAlbum(album.getAlbum());
        reopened.loadTotalCount(app);
        assertEquals(2, reopened.getTotalCount());
        reopened.loadPhotos(app);
        List<String> urls = new ArrayList<>();
        for (PhotoEntity photo : reopened.getPhotos()) {
            urls.add(photo.getUrl());
        }
        Collections.sort(urls);
        assertEquals("[" + a + ", " + b + "]", urls.toString());

        // the album database outlives a test (a process-wide singleton): leave no album for the tests after this one
        new PhotoModel(ArmsUtils.obtainAppComponentFromContext(app).repositoryManager()).deleteAlbum(album.getAlbum()).blockingFirst();
    }

    private static File photo(String name) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera/" + name);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(30, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        MediaStoreAsOnDevice.scan(file);
        return file;
    }

    /** The photo's cell in the picker's grid, once the photos (loaded on an io thread) are listed. */
    private static View cell(SelectPhotosActivity picker, File photo) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            RecyclerView grid = picker.findViewById(R.id.rv_photo_wall_content);
            for (int c = 0; grid != null && c < grid.getChildCount(); c++) {
                Object item = ((BasicPhotoRvAdapter) grid.getAdapter()).getItem(grid.getChildAdapterPosition(grid.getChildAt(c)));
                if (item instanceof PhotoEntity && photo.getAbsolutePath().equals(((PhotoEntity) item).getUrl())) {
                    return grid.getChildAt(c);
                }
            }
            Thread.sleep(30);
        }
        throw new AssertionError(photo + " is not listed in the picker");
    }
}
