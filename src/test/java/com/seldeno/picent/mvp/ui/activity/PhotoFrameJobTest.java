package com.seldeno.picent.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.provider.MediaStore;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.seldeno.picent.MediaStoreAsOnDevice;
import com.seldeno.picent.R;
import com.seldeno.picent.app.utils.RepeatClickUtils;
import com.seldeno.picent.mvp.model.entity.FrameTemplateEntity;
import com.seldeno.picent.mvp.ui.dialogfragment.MobileDataConfirmDialog;
import com.seldeno.picent.mvp.ui.fragment.FrameListFragment;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import java.lang.reflect.Field;
import java.time.Duration;

/** Job 7 (加相框): frame tab → template detail → "做同款" (download) → photo picker → frame editor → save → ad page → result page. */
@RunWith(RobolectricTestRunner.class)
public class PhotoFrameJobTest {
    @Before
    public void clicksEnabled() throws Exception {
        // statics that outlive a test: ButterKnife's tap guard and RepeatClickUtils' last tap
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        Field last = RepeatClickUtils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0L);
    }

    @BeforeClass
    public static void startBackend() {
        backend.BackendServer.start();
    }

    @Test
    public void frameTemplateLeadsThroughPickerToEditor() throws Exception {
        FrameActivity home = Robolectric.buildActivity(FrameActivity.class).setup().get();
        FrameListFragment list = null;
        RecyclerView rv = null;
        for (int i = 0; i < 50 && (rv == null || rv.getAdapter().getItemCount() == 0); i++) {
            settle();
            Fragment tab = home.getSupportFragmentManager().findFragmentById(R.id.vg_frame_container);
            for (Fragment f : tab.getChildFragmentManager().getFragments()) {
                if (f instanceof FrameListFragment && f.isVisible() && list == null) {
                    list = (FrameListFragment) f;
                    rv = list.getView().findViewById(R.id.recyclerView);
                }
            }
        }
        assertTrue("the backend's frames are listed", rv.getAdapter().getItemCount() > 0);
        Thread.sleep(600); // the app ignores taps within 500 ms of the last one (RepeatClickUtils)
        list.onItemClick((BaseQuickAdapter) rv.getAdapter(), null, 0);
        Intent detail = shadowOf(home).getNextStartedActivity();
        assertEquals(FrameTemplateDetailActivity.class.getName(), detail.getComponent().getClassName());

        FrameTemplateDetailActivity page = Robolectric.buildActivity(FrameTemplateDetailActivity.class, detail).setup().get();
        settle();
        Thread.sleep(600); // RepeatClickUtils refuses a second tap within 500 ms
        page.findViewById(R.id.cv_item_ftdh_create).performClick();
        settle();
        MobileDataConfirmDialog ask = null;
        for (Fragment f : page.getSupportFragmentManager().getFragments()) {
            if (f instanceof MobileDataConfirmDialog) {
                ask = (MobileDataConfirmDialog) f;
            }
        }
        assertNotNull("the mobile-data question is asked before the download", ask);
        ask.getDialog().findViewById(R.id.tv_ok).performClick();
        Intent pick = null;
        for (int i = 0; i < 50 && pick == null; i++) {
            settle();
            pick = shadowOf(page).getNextStartedActivity();
        }
        assertNotNull("the frame is downloaded, then the photo picker opens", pick);
        assertEquals(SelectPhotoForFrameActivity.class.getName(), pick.getComponent().getClassName());

        File photo = new File(RuntimeEnvironment.getApplication().getFilesDir(), "frame_photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        SelectPhotoForFrameActivity picker = Robolectric.buildActivity(SelectPhotoForFrameActivity.class, pick).setup().get();
        picker.onPhotoChosen(photo.getAbsolutePath());
        Intent edit = shadowOf(picker).getNextStartedActivity();
        assertEquals(FrameEditActivity.class.getName(), edit.getComponent().getClassName());
        FrameTemplateEntity chosen = (FrameTemplateEntity) pick.getSerializableExtra("param1");
        assertTrue(chosen.isDownloaded());
        assertEquals(photo.getAbsolutePath(), edit.getStringExtra("param_background_photo_url"));
        FrameTemplateEntity given = (FrameTemplateEntity) edit.getSerializableExtra("param2");
        assertEquals("the editor gets the chosen frame", chosen.getTemplateId(), given.getTemplateId());

        // save: the VIP reminder, "继续", the framed photo is written and indexed, then the ad page and the result page
        MediaStoreAsOnDevice.install();
        FrameEditActivity editor = Robolectric.buildActivity(FrameEditActivity.class, edit).setup().get();
        for (int i = 0; i < 200 && editor.findViewById(R.id.fl_fe_edit).getHeight() == 0; i++) {
            settle(); // the photo and the frame load
        }
        Thread.sleep(600); // RepeatClickUtils
        editor.findViewById(R.id.tv_fe_save).performClick();
        settle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Intent saving = null;
        for (int i = 0; i < 300 && saving == null; i++) {
            settle(); // the saving dialog's progress bar runs about 5 s of real time before it hands the file on
            saving = shadowOf(editor).getNextStartedActivity();
        }
        assertNotNull("the framed photo is saved: " + ShadowToast.getTextOfLatestToast(), saving);
        assertEquals(FrameSavingActivity.class.getName(), saving.getComponent().getClassName());
        assertEquals(1, MediaStoreAsOnDevice.count(MediaStore.Images.Media.EXTERNAL_CONTENT_URI));

        FrameSavingActivity ad = Robolectric.buildActivity(FrameSavingActivity.class, saving).setup().get();
        Intent done = shadowOf(ad).getNextStartedActivity();
        assertEquals("no ad to show: straight to the result", ImageDoneActivity.class.getName(), done.getComponent().getClassName());
        String saved = done.getStringExtra("param_image_path");
        assertTrue("the result page gets the saved file " + saved, saved != null && new File(saved).length() > 0);
        assertTrue(ad.isFinishing());
    }

    private static void settle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Thread.sleep(50);
    }
}
