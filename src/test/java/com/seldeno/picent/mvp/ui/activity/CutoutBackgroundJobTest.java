package com.seldeno.picent.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.seldeno.picent.R;
import com.seldeno.picent.mvp.model.entity.CutoutTemplateEntity;
import com.seldeno.picent.mvp.ui.dialogfragment.MobileDataConfirmDialog;
import com.seldeno.picent.mvp.ui.fragment.CutoutListFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** Job 6 (换背景): the cutout tab lists templates from the backend; a tap opens the template, "做同款" downloads it and opens the photo picker. */
@RunWith(RobolectricTestRunner.class)
public class CutoutBackgroundJobTest {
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
    }

    private static void settle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Thread.sleep(50);
    }
}
