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
import com.seldeno.picent.mvp.model.entity.EffectsEntity;
import com.seldeno.picent.mvp.ui.fragment.EffectsListFragment;
import com.seldeno.picent.mvp.ui.fragment.StickerEditTemplateListFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/** Jobs 11 (AI portrait effects) and 12 (换发型): the effects list from the backend, with the app's own hairstyle entry first. */
@RunWith(RobolectricTestRunner.class)
public class EffectsJobTest {
    @BeforeClass
    public static void startBackend() {
        backend.BackendServer.start();
    }

    private EffectActivity host;

    private BaseQuickAdapter<EffectsEntity, ?> openList() throws Exception {
        host = Robolectric.buildActivity(EffectActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), EffectActivity.class).putExtra("entrance_type", 1)).setup().get();
        RecyclerView rv = null;
        for (int i = 0; i < 50 && (rv == null || rv.getAdapter().getItemCount() < 2); i++) {
            settle();
            rv = host.getSupportFragmentManager().findFragmentById(R.id.vg_frame_container).getView().findViewById(R.id.recyclerView);
        }
        assertTrue("the hairstyle entry and the backend's effects are listed", rv.getAdapter().getItemCount() >= 2);
        return (BaseQuickAdapter<EffectsEntity, ?>) rv.getAdapter();
    }

    @Test
    public void job11_freeEffectOpensTheEffectCamera() throws Exception {
        BaseQuickAdapter<EffectsEntity, ?> adapter = openList();
        int aging = -1;
        for (int i = 0; i < adapter.getItemCount(); i++) {
            if ("api_key_age".equals(adapter.getItem(i).getTypeIdentification())) {
                aging = i;
            }
        }
        assertTrue(aging > 0);
        Thread.sleep(600); // the app ignores taps within 500 ms of the last one (RepeatClickUtils)
        adapter.getOnItemClickListener().onItemClick(adapter, null, aging);
        Intent camera = shadowOf(host).getNextStartedActivity();
        assertNotNull(camera);
        assertEquals(EffectCameraActivity.class.getName(), camera.getComponent().getClassName());
        assertEquals(801, ((EffectsEntity) camera.getSerializableExtra("param1")).getId());
    }

    @Test
    public void job12_hairstyleEntryLeadsToTheHairstyleEditor() throws Exception {
        BaseQuickAdapter<EffectsEntity, ?> adapter = openList();
        assertEquals(EffectsListFragment.api_key_hairstyle, adapter.getItem(0).getTypeIdentification());
        Thread.sleep(600); // the app ignores taps within 500 ms of the last one (RepeatClickUtils)
        adapter.getOnItemClickListener().onItemClick(adapter, null, 0);
        Intent pick = shadowOf(host).getNextStartedActivity();
        assertEquals(SelectPhotoForStickerActivity.class.getName(), pick.getComponent().getClassName());

        File me = new File(RuntimeEnvironment.getApplication().getFilesDir(), "me.png");
        try (FileOutputStream out = new FileOutputStream(me)) {
            Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        SelectPhotoForStickerActivity picker = Robolectric.buildActivity(SelectPhotoForStickerActivity.class, pick).setup().get();
        picker.onPhotoChosen(me.getAbsolutePath());
        Intent edit = shadowOf(picker).getNextStartedActivity();
        assertEquals(StickerEditActivity.class.getName(), edit.getComponent().getClassName());

        // the editor offers the backend's hairstyles, one page per category
        StickerEditActivity editor = Robolectric.buildActivity(StickerEditActivity.class, edit).setup().get();
        int hairstyles = 0;
        for (int i = 0; i < 30 && hairstyles == 0; i++) {
            settle();
            for (Fragment f : editor.getSupportFragmentManager().getFragments()) {
                if (f instanceof StickerEditTemplateListFragment && f.getView() != null) {
                    hairstyles += ((RecyclerView) f.getView().findViewById(R.id.rv_cetl_template)).getAdapter().getItemCount();
                }
            }
        }
        assertTrue("hairstyles are offered", hairstyles > 0);
    }

    private static void settle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Thread.sleep(50);
    }
}
