package com.seldeno.picent;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.seldeno.picent.mvp.model.entity.PhotoEntity;
import com.seldeno.picent.mvp.ui.activity.SelectMultiPhotoActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;

/**
 * A user choosing photos in the photo picker the app started: the photos are on the phone (the media scanner indexed
 * them), storage access is granted, and in the album page shown first (all photos) the user taps the photo's cell;
 * in a multi-photo picker the user ticks each photo's box in turn, then taps the confirm button.
 */
public final class PickPhotos {

    private PickPhotos() {
    }

    /** Opens the picker {@code pick} starts and chooses {@code photos} in it; returns the picker. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T choose(Intent pick, File... photos) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MediaStoreAsOnDevice.installAskingForStorageAccess();
        for (File photo : photos) {
            MediaStoreAsOnDevice.scan(photo);
        }
        Activity picker = Robolectric.buildActivity(Class.forName(pick.getComponent().getClassName())
                .asSubclass(Activity.class), pick).setup().get();
        for (File photo : photos) {
            View cell = cell(picker, photo);
            Taps.tap(picker instanceof SelectMultiPhotoActivity ? cell.findViewById(R.id.iv_sp_check_box) : cell);
        }
        if (picker instanceof SelectMultiPhotoActivity) {
            Taps.tap(picker.findViewById(R.id.tv_sp_ok));
        }
        return (T) picker;
    }

    /** The photo's cell in the grid on the screen, once the album (loaded on an io thread) shows it. */
    private static View cell(Activity picker, File photo) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            RecyclerView grid = shownGrid(picker.getWindow().getDecorView());
            for (int c = 0; grid != null && c < grid.getChildCount(); c++) {
                BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) grid.getAdapter();
                Object item = adapter.getItem(grid.getChildAdapterPosition(grid.getChildAt(c)) - adapter.getHeaderLayoutCount());
                if (item instanceof PhotoEntity && photo.getAbsolutePath().equals(((PhotoEntity) item).getUrl())) {
                    return grid.getChildAt(c);
                }
            }
            Thread.sleep(30);
        }
        throw new AssertionError(photo + " is not listed in the picker");
    }

    private static RecyclerView shownGrid(View view) {
        if (view.getId() == R.id.rv_sp_list && view.isShown() && view.getGlobalVisibleRect(new Rect())) {
            return (RecyclerView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            RecyclerView found = shownGrid(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
