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
import com.seldeno.picent.mvp.ui.dialogfragment.MobileDataConfirmDialog;
import com.seldeno.picent.mvp.ui.fragment.PhotoToVideoListFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** Job 8 (做视频): video tab → template detail → "做同款" downloads and unpacks the template → the photo picker for it. */
@RunWith(RobolectricTestRunner.class)
public class PhotoToVideoJobTest {
    @BeforeClass
    public static void startBackend() {
        backend.BackendServer.start();
    }

    @Test
    public void videoTemplateIsDownloadedAndOpensThePicker() throws Exception {
        Photo2VideoActivity home = Robolectric.buildActivity(Photo2VideoActivity.class).setup().get();
        PhotoToVideoListFragment list = null;
        RecyclerView rv = null;
        for (int i = 0; i < 50 && (rv == null || rv.getAdapter().getItemCount() == 0); i++) {
            settle();
            for (Fragment f : home.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager().getFragments()) {
                if (f instanceof PhotoToVideoListFragment && f.isVisible() && list == null) {
                    list = (PhotoToVideoListFragment) f;
                    rv = list.getView().findViewById(R.id.recyclerView);
                }
            }
        }
        assertTrue("the backend's video templates are listed", rv.getAdapter().getItemCount() > 0);
        Thread.sleep(600); // the app ignores taps within 500 ms of the last one (RepeatClickUtils)
        list.onItemClick((BaseQuickAdapter) rv.getAdapter(), null, 0);
        Intent detail = shadowOf(home).getNextStartedActivity();
        assertEquals(VideoTemplateDetailActivity.class.getName(), detail.getComponent().getClassName());

        VideoTemplateDetailActivity page = Robolectric.buildActivity(VideoTemplateDetailActivity.class, detail).setup().get();
        settle();
        Thread.sleep(600); // RepeatClickUtils refuses a second tap within 500 ms
        page.findViewById(R.id.cv_item_detail_content_create).performClick();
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
        assertNotNull("the template is downloaded and unpacked, then the photo picker opens", pick);
        String next = pick.getComponent().getClassName();
        assertTrue(next, next.equals(SelectPhotoForVideoActivity.class.getName())
                || next.equals(SelectMultiPhotoForVideoActivity.class.getName()));
    }

    private static void settle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Thread.sleep(50);
    }
}
