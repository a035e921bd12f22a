package com.seldeno.picent.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.seldeno.picent.MediaStoreAsOnDevice;
import com.seldeno.picent.R;
import com.seldeno.picent.app.utils.RepeatClickUtils;
import com.seldeno.picent.mvp.model.entity.CutoutTemplateEntity;
import com.seldeno.picent.mvp.ui.dialogfragment.MobileDataConfirmDialog;
import com.seldeno.picent.mvp.ui.fragment.CutoutListFragment;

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

/**
 * Job 6 (换背景): the cutout tab lists templates from the backend; a tap opens the template, "做同款" downloads it and
 * opens the photo picker; the photo's person is cut out onto the template, saved, and the result page gets the file.
 */
@RunWith(RobolectricTestRunner.class)
public class CutoutBackgroundJobTest {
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
    public void templateTapOpensDetailAndCreateDownloadsAndPicksPhoto() throws Exception {
        CutoutActivity home = Robolectric.buildActivity(CutoutActivity.class).setup().get();
        CutoutListFragment list = null;
        RecyclerView rv = null;
        for (int i = 0; i < 50 && (rv == null || rv.getAdapter().getItemCount() == 0); i++) {
            settle();
            Fragment tab = home.getSupportFragmentManager().findFragmentById(R.id.vg_frame_container);
            for (Fragment f : tab.getChildFragmentManager().getFragments()) {
                if (f instanceof CutoutListFragment && f.isVisible() && list == null) {
                    list = (CutoutListFragment) f;
                    rv = list.getView().findViewById(R.id.recyclerView);
                }
            }
        }
        assertTrue("the backend's templates are listed", rv.getAdapter().getItemCount() > 0);
        Thread.sleep(600); // the app ignores taps within 500 ms of the last one (RepeatClickUtils)
        list.onItemClick((BaseQuickAdapter) rv.getAdapter(), null, 0);

        Intent detail = shadowOf(home).getNextStartedActivity();
        assertEquals(CutoutTemplateDetailActivity.class.getName(), detail.getComponent().getClassName());
        CutoutTemplateEntity template = (CutoutTemplateEntity) detail.getSerializableExtra("param_current_template");
        assertNotNull(template);

        CutoutTemplateDetailActivity page = Robolectric.buildActivity(CutoutTemplateDetailActivity.class, detail).setup().get();
        settle();
        View create = page.findViewById(R.id.cv_item_ctdc_create);
        assertNotNull("the page shows 做同款", create);
        Thread.sleep(600); // RepeatClickUtils refuses a second tap within 500 ms of the list tap
        create.performClick();
        settle();
        // on mobile data the app asks first; the user agrees
        MobileDataConfirmDialog ask = null;
        for (Fragment f : page.getSupportFragmentManager().getFragments()) {
            if (f instanceof MobileDataConfirmDialog) {
                ask = (MobileDataConfirmDialog) f;
            }
        }
        assertNotNull("the mobile-data question is asked", ask);
        ask.getDialog().findViewById(R.id.tv_ok).performClick();
        Intent pick = null;
        for (int i = 0; i < 50 && pick == null; i++) {
            settle();
            pick = shadowOf(page).getNextStartedActivity();
        }
        assertNotNull("the template is downloaded, then the photo picker opens", pick);
        assertEquals(SelectPhotoForCutoutActivity.class.getName(), pick.getComponent().getClassName());
        assertTrue("the template's files are on disk", template.isDownloaded());

        // the photo opens the editor with the template
        File photo = new File(RuntimeEnvironment.getApplication().getFilesDir(), "cutout_photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        SelectPhotoForCutoutActivity picker = Robolectric.buildActivity(SelectPhotoForCutoutActivity.class, pick).setup().get();
        picker.onPhotoChosen(photo.getAbsolutePath());
        Intent edit = shadowOf(picker).getNextStartedActivity();
        assertEquals(CutoutEditActivity.class.getName(), edit.getComponent().getClassName());
        MediaStoreAsOnDevice.install();
        CutoutEditActivity editor = Robolectric.buildActivity(CutoutEditActivity.class, edit).setup().get();
        ViewGroup cutouts = editor.findViewById(R.id.fl_ce_cutout);
        for (int i = 0; i < 200 && cutouts.getChildCount() == 0; i++) {
            settle(); // the template loads, the person is cut out (the backend's segmentation stand-in) and placed
        }
        assertEquals("the cut-out person is placed on the template", 1, cutouts.getChildCount());

        // save: the VIP reminder, "继续", the picture is written and indexed, then the ad page and the result page
        Thread.sleep(600); // RepeatClickUtils
        editor.findViewById(R.id.tv_ce_save).performClick();
        settle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Intent saving = null;
        for (int i = 0; i < 300 && saving == null; i++) {
            settle(); // the saving dialog's progress bar runs about 5 s of real time before it hands the file on
            saving = shadowOf(editor).getNextStartedActivity();
        }
        assertNotNull("saved: " + ShadowToast.getTextOfLatestToast(), saving);
        assertEquals(CutoutSavingActivity.class.getName(), saving.getComponent().getClassName());
        assertEquals(1, MediaStoreAsOnDevice.count(MediaStore.Images.Media.EXTERNAL_CONTENT_URI));
        CutoutSavingActivity ad = Robolectric.buildActivity(CutoutSavingActivity.class, saving).setup().get();
        Intent done = shadowOf(ad).getNextStartedActivity();
        assertEquals("no ad to show: straight to the result", ImageDoneActivity.class.getName(), done.getComponent().getClassName());
        String saved = done.getStringExtra("param_image_path");
        assertTrue("the result page gets the saved file " + saved, saved != null && new File(saved).length() > 0);
        BitmapFactory.Options size = new BitmapFactory.Options();
        size.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(saved, size);
        assertEquals("saved at the template's size", "360x640", size.outWidth + "x" + size.outHeight);
    }

    private static void settle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Thread.sleep(50);
    }
}
