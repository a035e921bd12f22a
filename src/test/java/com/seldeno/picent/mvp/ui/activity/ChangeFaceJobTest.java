package com.seldeno.picent.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.seldeno.picent.R;
import com.seldeno.picent.mvp.model.entity.ChangeFaceTemplateEntity;
import com.seldeno.picent.mvp.model.entity.UseRecordEntity;
import com.seldeno.picent.mvp.ui.dialogfragment.FaceMergeDialogFragment;
import com.seldeno.picent.mvp.ui.fragment.ChangeFaceListFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/** Job 10 (换装): face-swap tab → template detail → "制作" on a free template → photo picker → preview, which uploads the face; a failed merge ends the preview. */
@RunWith(RobolectricTestRunner.class)
public class ChangeFaceJobTest {
    @BeforeClass
    public static void startBackend() {
        backend.BackendServer.start();
    }

    @Test
    public void freeTemplateLeadsThroughPickerToTheMerge() throws Exception {
        ChangeFaceActivity home = Robolectric.buildActivity(ChangeFaceActivity.class).setup().get();
        ChangeFaceListFragment list = null;
        RecyclerView rv = null;
        for (int i = 0; i < 50 && (rv == null || rv.getAdapter().getItemCount() == 0); i++) {
            settle();
            for (Fragment f : home.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager().getFragments()) {
                if (f instanceof ChangeFaceListFragment && f.isVisible() && list == null) {
                    list = (ChangeFaceListFragment) f;
                    rv = list.getView().findViewById(R.id.recyclerView);
                }
            }
        }
        assertTrue("the backend's face-swap templates are listed", rv.getAdapter().getItemCount() > 0);
        Thread.sleep(600); // the app ignores taps within 500 ms of the last one (RepeatClickUtils)
        list.onItemClick((BaseQuickAdapter) rv.getAdapter(), null, 0);
        Intent detail = shadowOf(home).getNextStartedActivity();
        assertEquals(ChangeFaceTemplateDetailActivity.class.getName(), detail.getComponent().getClassName());

        ChangeFaceTemplateDetailActivity page = Robolectric.buildActivity(ChangeFaceTemplateDetailActivity.class, detail).setup().get();
        settle();
        Thread.sleep(600); // RepeatClickUtils refuses a second tap within 500 ms
        page.findViewById(R.id.vg_cftdc_create).performClick();
        Intent pick = null;
        for (int i = 0; i < 20 && pick == null; i++) {
            settle();
            pick = shadowOf(page).getNextStartedActivity();
        }
        assertNotNull("a free template goes straight to the photo picker", pick);
        assertEquals(SelectPhotoForChangeFaceActivity.class.getName(), pick.getComponent().getClassName());

        File face = new File(RuntimeEnvironment.getApplication().getFilesDir(), "face.png");
        try (FileOutputStream out = new FileOutputStream(face)) {
            Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        SelectPhotoForChangeFaceActivity picker = Robolectric.buildActivity(SelectPhotoForChangeFaceActivity.class, pick).setup().get();
        picker.onPhotoChosen(face.getAbsolutePath());
        Intent preview = shadowOf(picker).getNextStartedActivity();
        assertEquals(ChangeFacePreviewActivity.class.getName(), preview.getComponent().getClassName());

        // the preview uploads the face for merging; the backend's merge service is a stand-in that is unavailable
        String templateId = ((ChangeFaceTemplateEntity) pick.getSerializableExtra("param1")).getTemplateId();
        long usesBefore = UseRecordEntity.Dao.getChangeFaceUseRecord(templateId);
        ChangeFacePreviewActivity merge = Robolectric.buildActivity(ChangeFacePreviewActivity.class, preview).setup().get();
        FaceMergeDialogFragment.ProcessErrorDialog failed = null;
        for (int i = 0; i < 60 && failed == null; i++) {
            settle();
            for (Fragment f : merge.getSupportFragmentManager().getFragments()) {
                if (f instanceof FaceMergeDialogFragment.ProcessErrorDialog) {
                    failed = (FaceMergeDialogFragment.ProcessErrorDialog) f;
                }
            }
        }
        assertNotNull("a failed merge offers retry or exit", failed);
        failed.getDialog().findViewById(R.id.btn_dgl_cancel).performClick();
        settle();
        assertTrue("exit closes the preview", merge.isFinishing());
        assertEquals("a failed merge uses none of the template's free uses", usesBefore,
                UseRecordEntity.Dao.getChangeFaceUseRecord(templateId));
    }

    private static void settle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Thread.sleep(50);
    }
}
