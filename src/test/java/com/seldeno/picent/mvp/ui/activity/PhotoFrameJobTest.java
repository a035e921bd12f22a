package com.seldeno.picent.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.seldeno.picent.R;
import com.seldeno.picent.mvp.model.entity.FrameTemplateEntity;
import com.seldeno.picent.mvp.ui.dialogfragment.MobileDataConfirmDialog;
import com.seldeno.picent.mvp.ui.fragment.FrameListFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** Job 7 (加相框): frame tab → template detail → "做同款" (download) → photo picker → frame editor with that photo and template. */
@RunWith(RobolectricTestRunner.class)
public class PhotoFrameJobTest {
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

        SelectPhotoForFrameActivity picker = Robolectric.buildActivity(SelectPhotoForFrameActivity.class, pick).setup().get();
        picker.onPhotoChosen("/sdcard/DCIM/a.jpg");
        Intent edit = shadowOf(picker).getNextStartedActivity();
        assertEquals(FrameEditActivity.class.getName(), edit.getComponent().getClassName());
        FrameTemplateEntity chosen = (FrameTemplateEntity) pick.getSerializableExtra("param1");
        assertTrue(chosen.isDownloaded());
        assertEquals("/sdcard/DCIM/a.jpg", edit.getStringExtra("param_background_photo_url"));
        FrameTemplateEntity given = (FrameTemplateEntity) edit.getSerializableExtra("param2");
        assertEquals("the editor gets the chosen frame", chosen.getTemplateId(), given.getTemplateId());
    }

    private static void settle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Thread.sleep(50);
    }
}
