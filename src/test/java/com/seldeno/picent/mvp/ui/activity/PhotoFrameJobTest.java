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
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.seldeno.picent.MediaStoreAsOnDevice;
import com.seldeno.picent.NetworkDown;
import com.seldeno.picent.PickPhotos;
import com.seldeno.picent.R;
import com.seldeno.picent.Taps;
import com.seldeno.picent.WeixinShare;
import com.seldeno.picent.mvp.model.entity.FrameTemplateEntity;
import com.seldeno.picent.mvp.model.entity.PhotoEntity;
import com.seldeno.picent.mvp.ui.dialogfragment.MobileDataConfirmDialog;
import com.seldeno.picent.mvp.ui.fragment.FrameEditTemplateListFragment;
import com.seldeno.picent.mvp.ui.fragment.FrameListFragment;
import com.seldeno.picent.mvp.ui.widget.SmallStateView;

import com.sun.net.httpserver.HttpServer;

import okhttp3.HttpUrl;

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

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Collections;

/** 加相框: frame tab → template detail → "做同款" (download) → photo picker → frame editor → save → ad page → result page. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoFrameJobTest {
    /** The photo's colour: the framed picture must show it where the frame is open (the backend's frame is orange). */
    private static final int PHOTO_COLOR = Color.rgb(30, 160, 90);

    @BeforeClass
    public static void startBackend() {
        backend.BackendServer.start();
    }

    @Test
    public void frameTemplateLeadsThroughPickerToEditor() throws Exception {
        // a photo on the phone, and the storage access the picker asks for
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File photo = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera/frame_photo.jpg");
        photo.getParentFile().mkdirs();
        Bitmap input = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888);
        input.eraseColor(PHOTO_COLOR);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            input.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }

        // the template page: "做同款" asks about mobile data, then downloads the frame and opens the picker
        FrameTemplateDetailActivity page = openDetail();
        View create = null;
        for (int i = 0; i < 50 && create == null; i++) {
            settle();
            create = shown(page.findViewById(R.id.rv_template_detail_content), R.id.cv_item_ftdh_create);
        }
        assertNotNull("the template page shows its create button", create);
        Taps.tap(create);
        MobileDataConfirmDialog ask = null;
        for (Fragment f : page.getSupportFragmentManager().getFragments()) {
            if (f instanceof MobileDataConfirmDialog) {
                ask = (MobileDataConfirmDialog) f;
            }
        }
        assertNotNull("the mobile-data question is asked before the download", ask);
        Taps.tap(ask.getDialog().findViewById(R.id.tv_ok));
        Intent pick = null;
        for (int i = 0; i < 50 && pick == null; i++) {
            settle();
            pick = shadowOf(page).getNextStartedActivity();
        }
        assertNotNull("the frame is downloaded, then the photo picker opens", pick);
        assertEquals(SelectPhotoForFrameActivity.class.getName(), pick.getComponent().getClassName());
        FrameTemplateEntity chosen = (FrameTemplateEntity) pick.getSerializableExtra("param1");
        assertTrue(chosen.isDownloaded());

        // the picker lists the phone's photo; the user taps it
        SelectPhotoForFrameActivity picker = PickPhotos.choose(pick, photo);
        Intent edit = shadowOf(picker).getNextStartedActivity();
        assertEquals(FrameEditActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(photo.getAbsolutePath(), edit.getStringExtra("param_background_photo_url"));
        FrameTemplateEntity given = (FrameTemplateEntity) edit.getSerializableExtra("param2");
        assertEquals("the editor gets the chosen frame", chosen.getTemplateId(), given.getTemplateId());

        // save: the VIP reminder, "继续", the framed photo is written and indexed, then the ad page and the result page
        FrameEditActivity editor = Robolectric.buildActivity(FrameEditActivity.class, edit).setup().get();
        ImageView shownPhoto = editor.findViewById(R.id.cv_fe_image);
        ImageView shownFrame = editor.findViewById(R.id.iv_fe_theme);
        for (int i = 0; i < 200 && !(shownPhoto.getDrawable() != null && shownFrame.getDrawable() instanceof BitmapDrawable); i++) {
            settle(); // the photo loads, then the frame
        }
        settle();
        Taps.tap(editor.findViewById(R.id.tv_fe_save));
        Taps.tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE));
        Intent saving = null;
        for (int i = 0; i < 300 && saving == null; i++) {
            settle(); // the saving dialog's progress bar runs about 5 s of real time before it hands the file on
            saving = shadowOf(editor).getNextStartedActivity();
        }
        assertNotNull("the framed photo is saved: " + ShadowToast.getTextOfLatestToast(), saving);
        assertEquals(FrameSavingActivity.class.getName(), saving.getComponent().getClassName());
        assertEquals("the scanned photo and the saved one", 2, MediaStoreAsOnDevice.count(MediaStore.Images.Media.EXTERNAL_CONTENT_URI));

        FrameSavingActivity ad = Robolectric.buildActivity(FrameSavingActivity.class, saving).setup().get();
        Intent done = shadowOf(ad).getNextStartedActivity();
        assertEquals("no ad to show: straight to the result", ImageDoneActivity.class.getName(), done.getComponent().getClassName());
        String saved = done.getStringExtra("param_image_path");
        assertTrue("the result page gets the saved file " + saved, saved != null && new File(saved).length() > 0);
        assertTrue(ad.isFinishing());
        // the saved picture is the edit area as drawn: the photo shows through the middle of the frame
        Bitmap framed = BitmapFactory.decodeFile(saved);
        assertNotNull(framed);
        int middle = framed.getPixel(framed.getWidth() / 2, framed.getHeight() / 2);
        assertTrue("the photo's colour in the middle of the framed picture: " + Integer.toHexString(middle),
                near(middle, 30, 160, 90));
        int corner = framed.getPixel(framed.getWidth() / 50, framed.getHeight() / 50);
        assertTrue("the frame's colour at its corner: " + Integer.toHexString(corner), near(corner, 255, 183, 77));
    }

    /** A photo's detail page: "主题" opens the frame editor on the built-in frame (a plain gold border) over the photo. */
    @Test
    public void photoDetailFramesThePhotoWithTheBuiltInFrame() throws Exception {
        File photo = new File(RuntimeEnvironment.getApplication().getFilesDir(), "detail_photo.jpg");
        Bitmap input = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888);
        input.eraseColor(PHOTO_COLOR);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            input.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        PhotoEntity entity = new PhotoEntity();
        entity.setUrl(photo.getAbsolutePath());
        CommonPhotoDetailActivity detail = Robolectric.buildActivity(CommonPhotoDetailActivity.class, CommonPhotoDetailActivity
                .buildDefaultDetailIntent(RuntimeEnvironment.getApplication(), Collections.singletonList(entity), 0, "相机")).setup().get();
        settle();
        Taps.tap(detail.findViewById(R.id.iv_themes));
        Intent edit = shadowOf(detail).getNextStartedActivity();
        assertEquals(FrameEditActivity.class.getName(), edit.getComponent().getClassName());

        FrameEditActivity editor = Robolectric.buildActivity(FrameEditActivity.class, edit).setup().get();
        ImageView shownPhoto = editor.findViewById(R.id.cv_fe_image);
        ImageView shownFrame = editor.findViewById(R.id.iv_fe_theme);
        for (int i = 0; i < 200 && !(shownPhoto.getDrawable() != null && shownFrame.getDrawable() instanceof BitmapDrawable); i++) {
            settle(); // the photo loads, then the built-in frame from the app's assets
        }
        Bitmap frame = ((BitmapDrawable) shownFrame.getDrawable()).getBitmap();
        assertTrue("the built-in frame's border", near(frame.getPixel(4, 4), 200, 160, 90));
        assertEquals("its photo area is open", 0, Color.alpha(frame.getPixel(frame.getWidth() / 2, frame.getHeight() / 2)));
    }

    /** A frame category the server has no frames for: its page in the editor's strip says so instead of loading on. */
    @Test
    public void anEmptyFrameCategorySaysItHasNoFrames() throws Exception {
        FrameEditActivity editor = openEditor("empty_category_photo.jpg");
        // a category with no frames on the server
        FrameEditTemplateListFragment page = showCategory(editor, 99);
        SmallStateView state = page.getView().findViewById(R.id.state_fetl_template);
        for (int i = 0; i < 50 && state.getStateType() != SmallStateView.STATE_ERROR; i++) {
            settle();
        }
        assertEquals("the empty state, not the loading one", SmallStateView.STATE_ERROR, state.getStateType());
    }

    /**
     * The editor's frame strip opens while the network is down, so its first load fails; "重试" then lists the
     * category's frames as the first load would (here a server with 150 frames in it), all of them, not just 100.
     */
    @Test
    public void retryAfterAFailedFirstLoadListsTheWholeCategory() throws Exception {
        FrameEditActivity editor = openEditor("retry_photo.jpg");
        HttpServer many = framesServer(150);
        String backendUrl = NetworkDown.begin();
        try {
            FrameEditTemplateListFragment page = showCategory(editor, 1);
            SmallStateView state = page.getView().findViewById(R.id.state_fetl_template);
            View retry = state.findViewById(R.id.tv_st_error_retry);
            for (int i = 0; i < 50 && !retry.isShown(); i++) {
                settle();
            }
            System.setProperty(backend.BackendServer.PROPERTY, "http://127.0.0.1:" + many.getAddress().getPort());
            Taps.tap(retry);
            RecyclerView strip = page.getView().findViewById(R.id.rv_fetl_template);
            BaseQuickAdapter frames = (BaseQuickAdapter) strip.getAdapter();
            for (int i = 0; i < 50 && frames.getData().isEmpty(); i++) {
                settle();
            }
            strip.scrollToPosition(frames.getData().size() - 1); // to the end, where the strip loads on
            for (int i = 0; i < 20 && frames.getData().size() < 150; i++) {
                settle();
            }
            assertEquals(150, frames.getData().size());
        } finally {
            System.setProperty(backend.BackendServer.PROPERTY, backendUrl);
            many.stop(0);
        }
    }

    /**
     * The strip lists a full page of frames (1000), then the network goes down as the user scrolls to its end: the
     * next page fails, the frames stay listed and the footer offers "更多", which fetches the rest once it is back.
     */
    @Test
    public void aFailedLoadMoreKeepsTheListedFramesAndOffersMore() throws Exception {
        FrameEditActivity editor = openEditor("load_more_photo.jpg");
        HttpServer many = framesServer(1001);
        String backendUrl = System.getProperty(backend.BackendServer.PROPERTY);
        String manyUrl = "http://127.0.0.1:" + many.getAddress().getPort();
        System.setProperty(backend.BackendServer.PROPERTY, manyUrl);
        try {
            FrameEditTemplateListFragment page = showCategory(editor, 1);
            RecyclerView strip = page.getView().findViewById(R.id.rv_fetl_template);
            BaseQuickAdapter frames = (BaseQuickAdapter) strip.getAdapter();
            for (int i = 0; i < 50 && frames.getData().isEmpty(); i++) {
                settle();
            }
            NetworkDown.begin();
            strip.scrollToPosition(frames.getItemCount() - 1); // to the end, past the last frame to the footer
            View more = null;
            for (int i = 0; i < 50 && (more == null || !more.isShown()); i++) {
                settle();
                more = strip.findViewById(R.id.ly_ffc_load_more);
            }
            SmallStateView state = page.getView().findViewById(R.id.state_fetl_template);
            assertEquals("the frames stay listed", SmallStateView.STATE_OK, state.getStateType());
            assertTrue("the strip is shown", strip.isShown());
            System.setProperty(backend.BackendServer.PROPERTY, manyUrl);
            Taps.tap((View) more.getParent());
            for (int i = 0; i < 50 && frames.getData().size() < 1001; i++) {
                settle();
            }
            assertEquals(1001, frames.getData().size());
        } finally {
            System.setProperty(backend.BackendServer.PROPERTY, backendUrl);
            many.stop(0);
        }
    }

    /** A frame template shared to a WeChat chat: the card's link carries the member's invite code, which reads back as their id. */
    @Test
    public void aSharedFrameTemplatesLinkCarriesTheInviteCode() throws Exception {
        WeixinShare.assertInvitesAsTheMember(WeixinShare.toAFriend(openDetail(), R.id.tv_template_detail_share));
    }

    /** The frame tab lists the backend's frames; the user taps the first one and its template page opens. */
    private static FrameTemplateDetailActivity openDetail() throws Exception {
        FrameActivity home = Robolectric.buildActivity(FrameActivity.class).setup().get();
        RecyclerView rv = null;
        for (int i = 0; i < 50 && (rv == null || rv.getAdapter().getItemCount() == 0); i++) {
            settle();
            Fragment tab = home.getSupportFragmentManager().findFragmentById(R.id.vg_frame_container);
            for (Fragment f : tab.getChildFragmentManager().getFragments()) {
                if (f instanceof FrameListFragment && f.isVisible() && rv == null) {
                    rv = f.getView().findViewById(R.id.recyclerView);
                }
            }
        }
        assertTrue("the backend's frames are listed", rv.getAdapter().getItemCount() > 0);
        settle();
        Taps.tap(rv.findViewHolderForAdapterPosition(0).itemView);
        Intent detail = shadowOf(home).getNextStartedActivity();
        assertEquals(FrameTemplateDetailActivity.class.getName(), detail.getComponent().getClassName());
        return Robolectric.buildActivity(FrameTemplateDetailActivity.class, detail).setup().get();
    }

    /** A server whose {@code photoFrame/list} holds {@code count} frames, paged after pageAnchor by pageSize as the backend pages. */
    private static HttpServer framesServer(int count) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            if (!exchange.getRequestURI().getPath().contains("photoFrame/list")) {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
            HttpUrl asked = HttpUrl.parse("http://x/?" + exchange.getRequestURI().getQuery());
            String anchor = asked.queryParameter("pageAnchor");
            int first = anchor == null || anchor.isEmpty() ? 1 : Integer.parseInt(anchor) + 1;
            StringBuilder frames = new StringBuilder();
            for (int id = first; id <= count && id < first + Integer.parseInt(asked.queryParameter("pageSize")); id++) {
                frames.append(frames.length() == 0 ? "" : ",").append("{\"id\":").append(id).append(",\"dataId\":\"").append(id)
                        .append("\",\"categoryId\":1,\"currentCategoryId\":1,\"title\":\"相框").append(id).append("\"}");
            }
            byte[] body = ("{\"code\":0,\"message\":\"success\",\"data\":[" + frames + "]}").getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        return server;
    }

    /** The frame editor as the app opens it for a plain photo of the given name. */
    private static FrameEditActivity openEditor(String photoName) throws Exception {
        File photo = new File(RuntimeEnvironment.getApplication().getFilesDir(), photoName);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(30, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        FrameEditActivity.start(from, photo.getAbsolutePath(), null, false);
        FrameEditActivity editor = Robolectric.buildActivity(FrameEditActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        settle();
        return editor;
    }

    /** The editor's strip page for a frame category, shown as the editor's pager shows it. */
    private static FrameEditTemplateListFragment showCategory(FrameEditActivity editor, int category) {
        FrameEditTemplateListFragment page = FrameEditTemplateListFragment.newInstance(category, false);
        editor.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        page.setUserVisibleHint(true);
        return page;
    }

    private static boolean near(int color, int red, int green, int blue) {
        return Math.abs(Color.red(color) - red) < 24 && Math.abs(Color.green(color) - green) < 24 && Math.abs(Color.blue(color) - blue) < 24;
    }

    /** The first shown view with {@code id} under {@code root}. */
    private static View shown(View root, int id) {
        if (root == null) {
            return null;
        }
        if (root.getId() == id && root.isShown()) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = shown(((ViewGroup) root).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void settle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Thread.sleep(50);
    }
}
