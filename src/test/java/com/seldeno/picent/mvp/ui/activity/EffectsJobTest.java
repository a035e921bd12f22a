/*
 * Walks the AI portrait effect flow end to end against the backend server started once for the
 * class. mergeWithEffect() steps from the effects list through camera, album pick, preview, gender
 * choice and the scan page, and returns the editor intent that the scan page starts. Each effect
 * test then opens that editor and saves through savedPicture(). assertMerged() checks that the
 * saved centre pixel is the average of the solid photo colour and the template's centre pixel.
 * settle() interleaves fake main-looper time with real sleeps so background work can finish, and
 * nextScreen() reads started intents past component-less ones.
 */
package com.seldeno.picent.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.seldeno.picent.MediaStoreAsOnDevice;
import com.seldeno.picent.PickPhotos;
import com.seldeno.picent.R;
import com.seldeno.picent.Taps;
import com.seldeno.picent.mvp.model.entity.EffectsEntity;
import com.seldeno.picent.mvp.ui.dialogfragment.SexChooseDialogFragment;
import com.seldeno.picent.mvp.ui.widget.SwitchTextView;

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
import java.util.Arrays;

/**
 * AI portrait effects: an effect from the backend's list → camera → album photo → "确定" → gender → the scan
 * page merges the photo with the effect's template (the backend blends them) → the editor shows it → "保存" saves a
 * picture that holds the merged photo. The aging effect opens the age editor, the others the effect editor.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EffectsJobTest {
    /**
     * One solid colour fills the whole photo, so any pixel of it is known exactly, including the
     * centre pixel where the merge is checked.
     */
    private static final int FACE = Color.rgb(220, 40, 40);

    @BeforeClass
    public static void startBackend() {
        backend.BackendServer.start();
    }

    @Test
    public void agingEffectSavesThePhotoMergedWithTheFirstAge() throws Exception {
        Intent edit = mergeWithEffect("变老特效");
        assertEquals(AgeChangeEditActivity.class.getName(), edit.getComponent().getClassName());
        AgeChangeEditActivity editor = Robolectric.buildActivity(AgeChangeEditActivity.class, edit).setup().get();
        ViewGroup ages = editor.findViewById(R.id.vg_ace_image);
        // Child 1 of the image group reaches full alpha once the fade ends. The loop allows at
        // most 40 settles, about 8 s of looper time, before saving.
        for (int i = 0; i < 40 && ages.getChildAt(1).getAlpha() < 1f; i++) {
            settle(); // the original fades into the first age
        }
        Taps.tap(editor.findViewById(R.id.tv_ace_save));
        Bitmap saved = savedPicture(editor);
        // The "param2" extra carries the template the scan page used. The file name in its URL
        // locates the same picture in the backend's resources, which gives the expected colour.
        assertMerged(saved, ((EffectsEntity.SpecifiedDataBean.EffectTemplateBean) edit.getSerializableExtra("param2")).getTemplateUrl());
    }

    @Test
    public void ancientEffectSavesThePhotoMergedWithItsTemplate() throws Exception {
        Intent edit = mergeWithEffect("古风特效");
        assertEquals(EffectEditActivity.class.getName(), edit.getComponent().getClassName());
        EffectEditActivity editor = Robolectric.buildActivity(EffectEditActivity.class, edit).setup().get();
        settle();
        Taps.tap(editor.findViewById(R.id.tv_ep_save));
        Bitmap saved = savedPicture(editor);
        assertMerged(saved, ((EffectsEntity.SpecifiedDataBean.EffectTemplateBean) edit.getSerializableExtra("param2")).getTemplateUrl());
    }

    /** From the effects list to the editor the scan page opens with the merged photo; returns that editor's intent. */
    /** The scan page's rolling hint, made in code as well as from its layout, shows the first text it is given. */
    @Test
    public void aScanHintMadeInCodeShowsItsFirstText() {
        SwitchTextView hint = new SwitchTextView(RuntimeEnvironment.getApplication());
        hint.startPlay(Arrays.asList("正在识别人脸", "正在生成特效"));
        assertEquals("正在识别人脸", ((TextView) hint.getCurrentView()).getText().toString());
        hint.releaseView();
    }

    private Intent mergeWithEffect(String typeIdentification) throws Exception {
        EffectActivity host = Robolectric.buildActivity(EffectActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), EffectActivity.class).putExtra("entrance_type", 1)).setup().get();
        RecyclerView rv = null;
        // The fragment's view may not exist on the first passes, so the list is looked up again
        // after every settle. Waiting for at least two items leaves entries beyond index 0, which
        // the position > 0 check below needs.
        for (int i = 0; i < 50 && (rv == null || rv.getAdapter().getItemCount() < 2); i++) {
            settle();
            rv = host.getSupportFragmentManager().findFragmentById(R.id.vg_frame_container).getView().findViewById(R.id.recyclerView);
        }
        BaseQuickAdapter<EffectsEntity, ?> adapter = (BaseQuickAdapter<EffectsEntity, ?>) rv.getAdapter();
        int position = -1;
        // Every item is scanned, so the last match wins if the name repeats, and -1 stays when
        // none match.
        for (int i = 0; i < adapter.getItemCount(); i++) {
            if (typeIdentification.equals(adapter.getItem(i).getTypeIdentification())) {
                position = i;
            }
        }
        // position > 0 also refuses index 0, the slot that HairstyleJobTest finds taken by the
        // app's own hairstyle entry.
        assertTrue("the backend lists " + typeIdentification, position > 0);
        // findViewHolderForAdapterPosition returns null for rows that are not laid out, so the
        // list is scrolled there and the looper idled before the tap.
        rv.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        Taps.tap(rv.findViewHolderForAdapterPosition(position).itemView);
        Intent camera = shadowOf(host).getNextStartedActivity();
        assertEquals(EffectCameraActivity.class.getName(), camera.getComponent().getClassName());
        Activity cameraPage = Robolectric.buildActivity(EffectCameraActivity.class, camera).setup().get();
        click(cameraPage.findViewById(R.id.iv_camera_gallery));
        Intent pick = nextScreen(cameraPage);
        assertEquals(SelectPhotoForEffectCameraActivity.class.getName(), pick.getComponent().getClassName());

        // A 300×400 photo filled with FACE is written as lossless PNG, so the colour survives the
        // file round trip.
        Bitmap photo = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888);
        photo.eraseColor(FACE);
        File me = new File(RuntimeEnvironment.getApplication().getFilesDir(), "me.png");
        try (FileOutputStream out = new FileOutputStream(me)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        SelectPhotoForEffectCameraActivity picker = PickPhotos.choose(pick, me);
        Intent confirm = nextScreen(picker);
        EffectCameraPreviewActivity preview = Robolectric.buildActivity(EffectCameraPreviewActivity.class, confirm).setup().get();
        click(preview.findViewById(R.id.iv_cpp_ok));
        SexChooseDialogFragment gender = null;
        // The gender dialog is found among the preview's fragments; if several match, the last one
        // is used.
        for (Fragment f : preview.getSupportFragmentManager().getFragments()) {
            if (f instanceof SexChooseDialogFragment) {
                gender = (SexChooseDialogFragment) f;
            }
        }
        assertNotNull("the effect has templates for women and men: the user says which", gender);
        click(gender.getDialog().findViewById(R.id.ly_se_female));
        click(gender.getDialog().findViewById(R.id.tv_sc_ok));
        Intent scan = nextScreen(preview);
        assertEquals(EffectsScanActivity.class.getName(), scan.getComponent().getClassName());

        Activity scanning = Robolectric.buildActivity(EffectsScanActivity.class, scan).setup().get();
        Intent edit = null;
        // The loop allows up to 100 settles, each 200 ms of looper time plus a 50 ms real sleep,
        // for the scan page to start the editor.
        for (int i = 0; i < 100 && edit == null; i++) {
            settle(); // compress, upload, the backend's merge
            edit = nextScreen(scanning);
        }
        assertNotNull("the merged photo opens the editor", edit);
        return edit;
    }

    /** "继续" on the VIP reminder; the picture is saved and the next page gets its path. */
    private static Bitmap savedPicture(Activity editor) throws Exception {
        // Installed before the tap that starts the save, so the whole save runs with it in place.
        MediaStoreAsOnDevice.install();
        // The latest dialog is the VIP reminder, and its negative button is the one that continues
        // the save.
        Taps.tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE));
        Intent next = null;
        for (int i = 0; i < 300 && next == null; i++) {
            settle(); // the saving dialog's progress runs a few seconds of real time
            next = nextScreen(editor);
        }
        assertNotNull("saved", next);
        // The saved file's path is found by scanning every extra for a String that names an
        // existing file. The first one found is decoded, and finding none fails the test.
        for (String key : next.getExtras().keySet()) {
            Object value = next.getExtras().get(key);
            if (value instanceof String && new File((String) value).isFile()) {
                return BitmapFactory.decodeFile((String) value);
            }
        }
        throw new AssertionError("no saved picture in " + next.getExtras());
    }

    /** The middle of the saved picture is the photo blended half and half with the template. */
    private static void assertMerged(Bitmap saved, String templateUrl) {
        Bitmap template = BitmapFactory.decodeStream(backend.BackendServer.class.getResourceAsStream(
                "/backend/files/" + templateUrl.substring(templateUrl.lastIndexOf('/') + 1)));
        int look = template.getPixel(template.getWidth() / 2, template.getHeight() / 2);
        // Each channel is averaged with integer division. If the template's centre were (101, 200,
        // 60), expected would be (160, 120, 50) from FACE (220, 40, 40).
        int expected = Color.rgb((Color.red(FACE) + Color.red(look)) / 2, (Color.green(FACE) + Color.green(look)) / 2,
                (Color.blue(FACE) + Color.blue(look)) / 2);
        int actual = saved.getPixel(saved.getWidth() / 2, saved.getHeight() / 2);
        // The largest single-channel difference must stay within 12, which leaves some slack
        // rather than demanding an exact match.
        int most = Math.max(Math.abs(Color.red(expected) - Color.red(actual)),
                Math.max(Math.abs(Color.green(expected) - Color.green(actual)), Math.abs(Color.blue(expected) - Color.blue(actual))));
        assertTrue(String.format("the saved picture holds the merged photo: expected #%08X, was #%08X", expected, actual), most <= 12);
    }

    /** The next screen started, past the permission requests (the camera asks for the camera). */
    private static Intent nextScreen(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        // Each call removes an intent from the shadow's queue, so skipped component-less intents
        // are gone for later calls. null comes back once the queue is empty.
        while (next != null && next.getComponent() == null) {
            next = shadowOf(activity).getNextStartedActivity();
        }
        return next;
    }

    private static void click(View view) throws InterruptedException {
        Taps.tap(view);
        settle();
    }

    private static void settle() throws InterruptedException {
        // 200 ms of looper time runs posted and delayed main-thread work. The 50 ms real sleep
        // then lets other threads deliver results for the next pass.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Thread.sleep(50);
    }
}
