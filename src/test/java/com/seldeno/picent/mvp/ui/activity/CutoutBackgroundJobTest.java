package com.seldeno.picent.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.seldeno.picent.MediaStoreAsOnDevice;
import com.seldeno.picent.PickPhotos;
import com.seldeno.picent.R;
import com.seldeno.picent.Taps;
import com.seldeno.picent.WeixinShare;
import com.seldeno.picent.app.utils.FileUtils2;
import com.seldeno.picent.mvp.model.entity.CutoutTemplateEntity;
import com.seldeno.picent.mvp.model.entity.CutoutTemplateZipEntity;
import com.seldeno.picent.mvp.model.entity.PersonPartitionResult;
import com.seldeno.picent.mvp.model.entity.PhotoEntity;
import com.seldeno.picent.mvp.ui.dialogfragment.MobileDataConfirmDialog;
import com.seldeno.picent.mvp.ui.dialogfragment.PersonPartitionDialogFragment;
import com.seldeno.picent.mvp.ui.fragment.CutoutListFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.time.Duration;
import java.util.Collections;
import java.util.zip.ZipFile;

/**
 * 换背景: the cutout tab lists templates from the backend; a tap opens the template, "做同款" downloads it and
 * opens the photo picker; the photo's person is cut out (the backend takes what differs from the border colour),
 * placed on the template and saved, and the result page gets a picture with the person on the template's background.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CutoutBackgroundJobTest {
    private static final int PERSON = Color.rgb(220, 40, 40);

    @BeforeClass
    public static void startBackend() {
        backend.BackendServer.start();
    }

    @Test
    public void personIsCutOutOntoTheTemplateAndSaved() throws Exception {
        CutoutTemplateDetailActivity page = openDetail();
        CutoutTemplateEntity template = (CutoutTemplateEntity) page.getIntent().getSerializableExtra("param_current_template");
        settle();
        Taps.tap(page.findViewById(R.id.cv_item_ctdc_create));
        settle();
        // on mobile data the app asks first; the user agrees
        MobileDataConfirmDialog ask = null;
        for (Fragment f : page.getSupportFragmentManager().getFragments()) {
            if (f instanceof MobileDataConfirmDialog) {
                ask = (MobileDataConfirmDialog) f;
            }
        }
        assertNotNull("the mobile-data question is asked", ask);
        Taps.tap(ask.getDialog().findViewById(R.id.tv_ok));
        Intent pick = null;
        for (int i = 0; i < 50 && pick == null; i++) {
            settle();
            pick = shadowOf(page).getNextStartedActivity();
        }
        assertNotNull("the template is downloaded, then the photo picker opens", pick);
        assertEquals(SelectPhotoForCutoutActivity.class.getName(), pick.getComponent().getClassName());

        // a person (a red figure) in front of a white wall
        Bitmap photo = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.WHITE);
        for (int x = 60; x < 240; x++) {
            for (int y = 100; y < 280; y++) {
                photo.setPixel(x, y, PERSON);
            }
        }
        File photoFile = new File(RuntimeEnvironment.getApplication().getFilesDir(), "cutout_photo.png");
        try (FileOutputStream out = new FileOutputStream(photoFile)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        SelectPhotoForCutoutActivity picker = PickPhotos.choose(pick, photoFile);
        Intent edit = shadowOf(picker).getNextStartedActivity();
        assertEquals(CutoutEditActivity.class.getName(), edit.getComponent().getClassName());
        MediaStoreAsOnDevice.install();
        CutoutEditActivity editor = Robolectric.buildActivity(CutoutEditActivity.class, edit).setup().get();
        ViewGroup cutouts = editor.findViewById(R.id.fl_ce_cutout);
        for (int i = 0; i < 200 && (cutouts.getChildCount() == 0 || cutouts.getChildAt(0).getWidth() == 0); i++) {
            settle(); // the template loads, the person is cut out by the backend and placed
        }
        assertEquals("the cut-out person is placed on the template", 1, cutouts.getChildCount());
        assertTrue("the template's background is shown", editor.findViewById(R.id.iv_ce_background_image).getWidth() > 0);

        // touching the person frames it; its copy handle adds a second person, the copy's delete handle removes it
        touch(editor, cutouts.getChildAt(0));
        Taps.tap(editor.findViewById(R.id.iv_cutout_copy));
        assertEquals("copied", 2, cutouts.getChildCount());
        for (int i = 0; i < 50 && cutouts.getChildAt(1).getWidth() == 0; i++) {
            settle(); // the copy's picture loads
        }
        touch(editor, cutouts.getChildAt(1));
        Taps.tap(editor.findViewById(R.id.iv_cutout_delete));
        assertEquals("the copy is deleted", 1, cutouts.getChildCount());

        // save: the VIP reminder, "继续", the picture is written and indexed, then the ad page and the result page
        Taps.tap(editor.findViewById(R.id.tv_ce_save));
        Taps.tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE));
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

        Bitmap saved = BitmapFactory.decodeFile(done.getStringExtra("param_image_path"));
        assertEquals("saved at the template's size", "360x640", saved.getWidth() + "x" + saved.getHeight());
        Bitmap background;
        try (ZipFile zip = new ZipFile(template.getDownloadedFile())) {
            background = BitmapFactory.decodeStream(zip.getInputStream(zip.getEntry("background.png")));
        }
        assertClose("the template's background stays around the person", background.getPixel(4, 4), saved.getPixel(4, 4));
        // the template fits the person (a square) to its box's width: (30, 80)-(330, 380)
        assertClose("the person's pixels are in the template's person box", PERSON, saved.getPixel(180, 230));
    }

    /**
     * "换背景" on a photo's detail page opens the editor with no template: it takes the built-in one, which the home
     * copied out of the app's assets at start (storage access granted), shows its background and places the person.
     */
    @Test
    public void photoDetailCutsThePersonOntoTheBuiltInTemplate() throws Exception {
        Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888).copyPixelsToBuffer(ByteBuffer.allocate(4));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Robolectric.buildActivity(MainActivity.class).setup();
        File builtIn = new File(FileUtils2.getCutoutDir(RuntimeEnvironment.getApplication()), CutoutTemplateZipEntity.LOCAL_CUTOUT_TEMPLATE_ZIP_NAME);
        for (int i = 0; i < 50 && !builtIn.isFile(); i++) {
            settle();
        }
        assertTrue("the home copies the built-in template", builtIn.isFile());

        Bitmap photo = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.WHITE);
        for (int x = 60; x < 240; x++) {
            for (int y = 100; y < 280; y++) {
                photo.setPixel(x, y, PERSON);
            }
        }
        File photoFile = new File(RuntimeEnvironment.getApplication().getFilesDir(), "detail_photo.png");
        try (FileOutputStream out = new FileOutputStream(photoFile)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        PhotoEntity entity = new PhotoEntity();
        entity.setUrl(photoFile.getAbsolutePath());
        CommonPhotoDetailActivity detail = Robolectric.buildActivity(CommonPhotoDetailActivity.class, CommonPhotoDetailActivity
                .buildDefaultDetailIntent(RuntimeEnvironment.getApplication(), Collections.singletonList(entity), 0, "相机")).setup().get();
        settle();
        detail.hasFaces = true; // what the face detector (absent here) reports for a portrait
        Taps.tap(detail.findViewById(R.id.tv_cutout));
        Intent edit = shadowOf(detail).getNextStartedActivity();
        assertEquals(CutoutEditActivity.class.getName(), edit.getComponent().getClassName());

        CutoutEditActivity editor = Robolectric.buildActivity(CutoutEditActivity.class, edit).setup().get();
        ViewGroup cutouts = editor.findViewById(R.id.fl_ce_cutout);
        for (int i = 0; i < 200 && (cutouts.getChildCount() == 0 || cutouts.getChildAt(0).getWidth() == 0); i++) {
            settle(); // the built-in template loads, the person is cut out by the backend and placed
        }
        assertEquals("the cut-out person is placed", 1, cutouts.getChildCount());
        ImageView background = editor.findViewById(R.id.iv_ce_background_image);
        assertTrue("the template's background is shown", background.getWidth() > 0);
        Bitmap shown = ((BitmapDrawable) background.getDrawable()).getBitmap();
        try (ZipFile zip = new ZipFile(builtIn)) {
            Bitmap packaged = BitmapFactory.decodeStream(zip.getInputStream(zip.getEntry("background.png")));
            assertClose("it is the built-in template's background", packaged.getPixel(4, 4), shown.getPixel(4, 4));
        }
    }

    /** A person box over the whole picture (the person reaches every edge) is cut out like any other. */
    @Test
    public void personReachingEveryEdgeIsCutOut() throws Exception {
        Bitmap photo = Bitmap.createBitmap(120, 160, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.WHITE);
        for (int i = 0; i < 160; i++) {
            for (int w = 50; w < 70; w++) {
                photo.setPixel(w, i, PERSON); // upright through the top and bottom edges
                if (i < 120) {
                    photo.setPixel(i, w + 20, PERSON); // arms through the left and right edges
                }
            }
        }
        File photoFile = new File(RuntimeEnvironment.getApplication().getFilesDir(), "cross.png");
        try (FileOutputStream out = new FileOutputStream(photoFile)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        final Object[] outcome = new Object[1];
        Object listener = new Object() {
            @Subscriber(tag = "TAG_PERSON_PARTITION_SUCCESS")
            public void success(PersonPartitionResult result) {
                outcome[0] = result;
            }

            @Subscriber(tag = "TAG_PERSON_PARTITION_FAIL")
            public void fail(Object error) {
                outcome[0] = error;
            }
        };
        EventBus.getDefault().register(listener);
        try {
            PersonPartitionDialogFragment.newInstance(photoFile.getAbsolutePath()).show(host.getSupportFragmentManager(), "");
            for (int i = 0; i < 100 && outcome[0] == null; i++) {
                settle();
            }
        } finally {
            EventBus.getDefault().unregister(listener);
        }
        assertTrue("cut out: " + outcome[0], outcome[0] instanceof PersonPartitionResult);
        Bitmap cut = BitmapFactory.decodeFile(((PersonPartitionResult) outcome[0]).getSmallBitmapPath());
        assertEquals("the whole picture is the person's box", "120x160", cut.getWidth() + "x" + cut.getHeight());
        assertClose("the person stays", PERSON, cut.getPixel(60, 80));
        assertEquals("the wall is cut away", 0, Color.alpha(cut.getPixel(10, 10)));
    }

    /** A cutout template shared to a WeChat chat: the card's link carries the member's invite code, which reads back as their id. */
    @Test
    public void aSharedCutoutTemplatesLinkCarriesTheInviteCode() throws Exception {
        WeixinShare.assertInvitesAsTheMember(WeixinShare.toAFriend(openDetail(), R.id.tv_template_detail_share));
    }

    /** The cutout tab lists the backend's templates; the user taps the first one and its template page opens. */
    private static CutoutTemplateDetailActivity openDetail() throws Exception {
        CutoutActivity home = Robolectric.buildActivity(CutoutActivity.class).setup().get();
        RecyclerView rv = null;
        for (int i = 0; i < 50 && (rv == null || rv.getAdapter().getItemCount() == 0); i++) {
            settle();
            Fragment tab = home.getSupportFragmentManager().findFragmentById(R.id.vg_frame_container);
            for (Fragment f : tab.getChildFragmentManager().getFragments()) {
                if (f instanceof CutoutListFragment && f.isVisible() && rv == null) {
                    rv = f.getView().findViewById(R.id.recyclerView);
                }
            }
        }
        assertTrue("the backend's templates are listed", rv.getAdapter().getItemCount() > 0);
        shadowOf(Looper.getMainLooper()).idle();
        Taps.tap(rv.findViewHolderForAdapterPosition(0).itemView);

        Intent detail = shadowOf(home).getNextStartedActivity();
        assertEquals(CutoutTemplateDetailActivity.class.getName(), detail.getComponent().getClassName());
        return Robolectric.buildActivity(CutoutTemplateDetailActivity.class, detail).setup().get();
    }

    private static void assertClose(String message, int expected, int actual) {
        int most = Math.max(Math.abs(Color.red(expected) - Color.red(actual)),
                Math.max(Math.abs(Color.green(expected) - Color.green(actual)), Math.abs(Color.blue(expected) - Color.blue(actual))));
        assertTrue(message + String.format(": expected #%08X, was #%08X", expected, actual), most <= 12);
    }

    /** A finger down and up on the middle of the view, dispatched to the screen as a touch there. */
    private static void touch(Activity activity, View view) {
        Rect shown = new Rect();
        view.getGlobalVisibleRect(shown);
        long now = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(now, now, action, shown.exactCenterX(), shown.exactCenterY(), 0);
            activity.dispatchTouchEvent(event);
            event.recycle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void settle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Thread.sleep(50);
    }
}
