/*
 * Follows the hairstyle flow against the backend server started once for the class. The first
 * effects-list entry leads to the sticker photo picker, and the editor loads the backend's
 * hairstyles. A tap on the first hairstyle puts its sticker on the photo, and the save goes
 * through the VIP dialog to SaveSplashActivity. The saved picture is then checked three ways: its
 * 3:4 shape, FACE in a corner, and more than 100 sampled pixels matching the centre colour of the
 * hairstyle sticker, read from the same zip the backend serves.
 */
package com.seldeno.picent.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.seldeno.picent.MediaStoreAsOnDevice;
import com.seldeno.picent.PickPhotos;
import com.seldeno.picent.R;
import com.seldeno.picent.Taps;
import com.seldeno.picent.mvp.model.entity.EffectsEntity;
import com.seldeno.picent.mvp.model.entity.StickerTemplateEntity;
import com.seldeno.picent.mvp.ui.fragment.EffectsListFragment;
import com.seldeno.picent.mvp.ui.fragment.StickerEditTemplateListFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * 一键换发型: the hairstyle entry of the effects list → album photo → the editor offers the backend's
 * hairstyles; a tap puts one on the photo, "确定" saves the photo with the hairstyle on it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HairstyleJobTest {
    /**
     * A solid photo colour lets the corner check expect FACE wherever the hairstyle does not
     * cover.
     */
    private static final int FACE = Color.rgb(220, 40, 40);

    @BeforeClass
    public static void startBackend() {
        backend.BackendServer.start();
    }

    @Test
    public void hairstyleIsPutOnThePhotoAndSaved() throws Exception {
        EffectActivity host = Robolectric.buildActivity(EffectActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), EffectActivity.class).putExtra("entrance_type", 1)).setup().get();
        RecyclerView rv = null;
        // The list is looked up again after each settle because the fragment's view may appear
        // late. The loop waits for at least two items before the first one is checked.
        for (int i = 0; i < 50 && (rv == null || rv.getAdapter().getItemCount() < 2); i++) {
            settle();
            rv = host.getSupportFragmentManager().findFragmentById(R.id.vg_frame_container).getView().findViewById(R.id.recyclerView);
        }
        BaseQuickAdapter<EffectsEntity, ?> effects = (BaseQuickAdapter<EffectsEntity, ?>) rv.getAdapter();
        assertEquals("the app's own hairstyle entry comes first", EffectsListFragment.api_key_hairstyle, effects.getItem(0).getTypeIdentification());
        Taps.tap(rv.findViewHolderForAdapterPosition(0).itemView);
        Intent pick = shadowOf(host).getNextStartedActivity();
        assertEquals(SelectPhotoForStickerActivity.class.getName(), pick.getComponent().getClassName());

        Bitmap photo = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888);
        photo.eraseColor(FACE);
        File me = new File(RuntimeEnvironment.getApplication().getFilesDir(), "me.png");
        try (FileOutputStream out = new FileOutputStream(me)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        SelectPhotoForStickerActivity picker = PickPhotos.choose(pick, me);
        Intent edit = shadowOf(picker).getNextStartedActivity();
        assertEquals(StickerEditActivity.class.getName(), edit.getComponent().getClassName());

        StickerEditActivity editor = Robolectric.buildActivity(StickerEditActivity.class, edit).setup().get();
        RecyclerView hairstyles = null;
        for (int i = 0; i < 30 && hairstyles == null; i++) {
            settle();
            for (Fragment f : editor.getSupportFragmentManager().getFragments()) {
                // Only a visible template list whose adapter already holds data counts; other
                // fragments of that type are passed over.
                if (f instanceof StickerEditTemplateListFragment && f.isVisible() && f.getView() != null) {
                    RecyclerView list = f.getView().findViewById(R.id.rv_cetl_template);
                    if (!((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().isEmpty()) {
                        hairstyles = list;
                    }
                }
            }
        }
        assertNotNull("hairstyles are offered", hairstyles);
        BaseQuickAdapter<?, ?> offered = (BaseQuickAdapter<?, ?>) hairstyles.getAdapter();
        // getItem works on data indexes while the tap uses adapter positions. With one header,
        // data item 0 sits at position 1, so the entity checked later is the one that was tapped.
        StickerTemplateEntity chosen = (StickerTemplateEntity) offered.getItem(0);
        // the row starts with a blank spacer (the adapter's header): the first hairstyle follows it
        Taps.tap(hairstyles.findViewHolderForAdapterPosition(offered.getHeaderLayoutCount()).itemView);
        ViewGroup worn = editor.findViewById(R.id.fl_se_foreground);
        for (int i = 0; i < 50 && worn.getChildCount() == 0; i++) {
            settle(); // the hairstyle's zip is downloaded and its sticker put on the photo
        }
        assertEquals("the hairstyle is on the photo", 1, worn.getChildCount());
        assertTrue("the photo is shown", editor.findViewById(R.id.iv_se_background_image).getWidth() > 0);

        // Installed before the save tap; the latest dialog's negative button then continues the
        // save.
        MediaStoreAsOnDevice.install();
        Taps.tap(editor.findViewById(R.id.tv_se_save));
        Taps.tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE));
        Intent next = null;
        for (int i = 0; i < 100 && next == null; i++) {
            settle();
            next = shadowOf(editor).getNextStartedActivity();
        }
        assertNotNull("saved", next);
        assertEquals(SaveSplashActivity.class.getName(), next.getComponent().getClassName());
        String path = null;
        // Every extra is checked, and the last String naming an existing file is taken as the
        // saved picture's path.
        for (String key : next.getExtras().keySet()) {
            Object value = next.getExtras().get(key);
            if (value instanceof String && new File((String) value).isFile()) {
                path = (String) value;
            }
        }
        Bitmap saved = BitmapFactory.decodeFile(path);
        // Cross-multiplying checks a 3:4 width-to-height ratio exactly without division. For
        // example, a 600×800 result gives 300×800 = 400×600 = 240000.
        assertEquals("saved in the photo's shape (as Glide loaded it)", 300 * saved.getHeight(), 400 * saved.getWidth());
        // Pixel (4, 4) lies near the top-left corner and must keep the photo's colour within 8 per
        // channel.
        int corner = saved.getPixel(4, 4);
        assertTrue(String.format("the photo is kept around the hairstyle: #%08X", corner),
                Math.abs(Color.red(corner) - Color.red(FACE)) <= 8 && Math.abs(Color.green(corner) - Color.green(FACE)) <= 8
                        && Math.abs(Color.blue(corner) - Color.blue(FACE)) <= 8);
        // Only the last path segment of the template file URL is used, to open the same zip from
        // the test resources.
        String zipName = chosen.getTemplateFile().substring(chosen.getTemplateFile().lastIndexOf('/') + 1);
        int hair = 0;
        try (ZipInputStream zip = new ZipInputStream(backend.BackendServer.class.getResourceAsStream("/backend/files/" + zipName))) {
            for (ZipEntry entry = zip.getNextEntry(); entry != null; entry = zip.getNextEntry()) {
                // Every PNG entry is decoded straight from the zip stream, and the centre pixel of
                // the last one read becomes the hair colour.
                if (entry.getName().endsWith(".png")) {
                    Bitmap sticker = BitmapFactory.decodeStream(zip);
                    hair = sticker.getPixel(sticker.getWidth() / 2, sticker.getHeight() / 2);
                }
            }
        }
        int hairPixels = 0;
        // Every second pixel in both directions is sampled, a quarter of the picture. A 300×400
        // save gives 150×200 = 30000 samples, of which more than 100 must match the hair colour
        // within 8 per channel.
        for (int y = 0; y < saved.getHeight(); y += 2) {
            for (int x = 0; x < saved.getWidth(); x += 2) {
                int c = saved.getPixel(x, y);
                hairPixels += Math.abs(Color.red(c) - Color.red(hair)) <= 8 && Math.abs(Color.green(c) - Color.green(hair)) <= 8
                        && Math.abs(Color.blue(c) - Color.blue(hair)) <= 8 ? 1 : 0;
            }
        }
        assertTrue("the hairstyle is drawn on the photo", hairPixels > 100);
    }

    private static void settle() throws InterruptedException {
        // Looper time runs first, then a real sleep, so download and decode threads can finish
        // before the next check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Thread.sleep(50);
    }
}
