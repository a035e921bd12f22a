package com.seldeno.picent.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.seldeno.picent.DecodedVideo;
import com.seldeno.picent.R;
import com.seldeno.picent.SignedInUser;
import com.seldeno.picent.Taps;
import com.seldeno.next.common.commonutils.SpUtils;
import com.seldeno.picent.mvp.model.entity.PhotoEntity;
import com.seldeno.picent.mvp.model.entity.PhotoToVideoTemplateEntity;
import com.seldeno.picent.mvp.ui.dialogfragment.MobileDataConfirmDialog;
import com.welbetro.album.ui.activity.VideoMakerActivity;
import com.welbetro.album.ui.fragment.SelfVideoFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

/**
 * Photo detail "做视频" matches a template on the backend, downloads and unpacks it, opens the video maker with
 * the photo; "保存" records the movie of the photo and opens the result page with it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QuickVideoJobTest {
    @BeforeClass
    public static void startBackend() {
        backend.BackendServer.start();
    }

    @Test
    public void makeVideoFromDetailRecordsThePhotoOnlyForPortraits() throws Exception {
        CommonPhotoDetailActivity detail = openDetail();

        // face detection finds nothing here (the native face SDK is absent): the app refuses.
        Taps.tap(detail.findViewById(R.id.tv_video));
        assertEquals("无人像照片不支持该功能", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(detail).getNextStartedActivity());

        settle(); // ButterKnife re-enables clicks on the next main-looper turn
        Intent maker = makerOpenedForAPortrait(detail);
        assertEquals(VideoMakerActivity.class.getName(), maker.getComponent().getClassName());

        VideoMakerActivity page = Robolectric.buildActivity(VideoMakerActivity.class, maker).setup().get();
        settle();
        Fragment content = page.getSupportFragmentManager().findFragmentById(R.id.fl_fragment_container);
        assertTrue(String.valueOf(content), content instanceof SelfVideoFragment);

        // a member picks 节日快乐 (a plain photo template) among the matched ones; it is downloaded and previewed
        RecyclerView templates = page.findViewById(R.id.rv_template);
        int festive = indexOf((BaseQuickAdapter) templates.getAdapter(), "节日快乐");
        templates.scrollToPosition(festive);
        settle();
        Taps.tap(templates.getLayoutManager().findViewByPosition(festive + ((BaseQuickAdapter) templates.getAdapter()).getHeaderLayoutCount()));
        for (Fragment f : page.getSupportFragmentManager().getFragments()) {
            if (f instanceof MobileDataConfirmDialog) {
                Taps.tap(((MobileDataConfirmDialog) f).getDialog().findViewById(R.id.tv_ok));
            }
        }
        for (int i = 0; i < 50 && content == page.getSupportFragmentManager().findFragmentById(R.id.fl_fragment_container); i++) {
            settle();
        }
        assertTrue(content != page.getSupportFragmentManager().findFragmentById(R.id.fl_fragment_container));
        Taps.tap(page.findViewById(R.id.ll_ok));
        Intent produceIntent = shadowOf(page).getNextStartedActivity();
        // 节日快乐 (video_2.zip) has 3 slots, each 2.5 s and a 0.5 s transition between them; 30 frames a second at
        // 720x1280, every frame the photo
        DecodedVideo video = DecodedVideo.producedBy(produceIntent);
        assertEquals(720, video.width);
        assertEquals(1280, video.height);
        assertEquals((3 * 2500 + 2 * 500) * 30 / 1000, video.centres.size());
        assertEquals(video.centres.size(), video.run(0, Color.rgb(40, 90, 220)));
    }

    /**
     * In the video maker a member taps a template whose download fails (the server no longer has its file): after
     * "下载失败" the template strip takes taps again, so another template can be picked or this one retried.
     */
    @Test
    public void aFailedTemplateDownloadLeavesTheTemplatesTappable() throws Exception {
        VideoMakerActivity page = openMaker().get();
        RecyclerView templates = page.findViewById(R.id.rv_template);
        BaseQuickAdapter adapter = (BaseQuickAdapter) templates.getAdapter();
        int chosen = indexOf(adapter, "动感卡点");
        PhotoToVideoTemplateEntity gone = (PhotoToVideoTemplateEntity) adapter.getItem(chosen);
        Field file = PhotoToVideoTemplateEntity.class.getDeclaredField("templateFile");
        file.setAccessible(true);
        file.set(gone, backend.BackendServer.get().getBaseUrl() + "/files/video_gone.zip");
        templates.scrollToPosition(chosen);
        settle();
        ShadowToast.reset();
        Taps.tap(templates.getLayoutManager().findViewByPosition(chosen + adapter.getHeaderLayoutCount()));
        for (Fragment f : page.getSupportFragmentManager().getFragments()) {
            if (f instanceof MobileDataConfirmDialog && f.isAdded()) {
                Taps.tap(((MobileDataConfirmDialog) f).getDialog().findViewById(R.id.tv_ok));
            }
        }
        for (int i = 0; i < 50 && !"下载失败".equals(ShadowToast.getTextOfLatestToast()); i++) {
            settle();
        }
        assertEquals("下载失败", ShadowToast.getTextOfLatestToast());
        assertTappable(templates);
        assertTrue("the failed template, to retry", templates.getLayoutManager().findViewByPosition(chosen + adapter.getHeaderLayoutCount()).isEnabled());
    }

    /**
     * A template not yet downloaded, tapped with no network, then on mobile data with the download declined (or the
     * question put away with back), then with a broken download of it on the phone: each time nothing is loaded, and
     * the template strip takes taps again.
     */
    @Test
    public void aTemplateTapThatLoadsNothingLeavesTheTemplatesTappable() throws Exception {
        VideoMakerActivity page = openMaker().get();
        RecyclerView templates = page.findViewById(R.id.rv_template);
        BaseQuickAdapter adapter = (BaseQuickAdapter) templates.getAdapter();
        int chosen = indexOf(adapter, "动感卡点");
        templates.scrollToPosition(chosen);
        settle();
        ConnectivityManager network = (ConnectivityManager) page.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mobile = network.getActiveNetworkInfo();
        shadowOf(network).setActiveNetworkInfo(null);
        Taps.tap(templates.getLayoutManager().findViewByPosition(chosen + adapter.getHeaderLayoutCount()));
        assertEquals("网络出错了，请检查网络连接", ShadowToast.getTextOfLatestToast());
        assertTappable(templates);

        shadowOf(network).setActiveNetworkInfo(mobile);
        settle();
        Taps.tap(askMobileData(page, templates, chosen + adapter.getHeaderLayoutCount()).getDialog().findViewById(R.id.tv_cancel));
        assertTappable(templates);
        // the question put away with back instead
        askMobileData(page, templates, chosen + adapter.getHeaderLayoutCount()).getDialog().onBackPressed();
        assertTappable(templates);

        // a download left broken on the phone: it cannot be unpacked
        PhotoToVideoTemplateEntity broken = (PhotoToVideoTemplateEntity) adapter.getItem(chosen);
        try (FileOutputStream out = new FileOutputStream(broken.getDownloadedFile())) {
            out.write(new byte[]{1, 2, 3});
        }
        Taps.tap(templates.getLayoutManager().findViewByPosition(chosen + adapter.getHeaderLayoutCount()));
        for (int i = 0; i < 20 && !"资源解压失败，请重试".equals(ShadowToast.getTextOfLatestToast()); i++) {
            settle();
        }
        assertEquals("资源解压失败，请重试", ShadowToast.getTextOfLatestToast());
        assertTappable(templates);
    }

    /**
     * The user taps the template on the phone and, while it is unpacked, leaves the maker with its back button, or
     * turns the phone: the unpacked template reaches neither the page on its way out nor the one turned away, which
     * would crash the app (on a phone the error that RxJava reports ends it).
     */
    @Test
    public void aTemplateUnpackedAfterTheUserLeftCrashesNothing() throws Exception {
        assertEquals("[]", crashesWhenUnpackedAfter(maker -> {
            Taps.tap(maker.get().findViewById(R.id.tv_back));
            maker.pause().stop();
        }).toString());
        assertEquals("[]", crashesWhenUnpackedAfter(ActivityController::recreate).toString());
    }

    /**
     * The user taps the first template (on the phone) and does {@code leave} while it is unpacked: the errors RxJava
     * reports from the maker's code.
     */
    private static List<Throwable> crashesWhenUnpackedAfter(Consumer<ActivityController<VideoMakerActivity>> leave) throws Exception {
        ActivityController<VideoMakerActivity> maker = openMaker();
        RecyclerView templates = maker.get().findViewById(R.id.rv_template);
        List<Throwable> crashes = new CopyOnWriteArrayList<>();
        TestScheduler io = new TestScheduler(); // the unpacking waits until the user has left
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> io);
        RxJavaPlugins.setErrorHandler(crashes::add);
        try {
            Taps.tap(templates.getLayoutManager().findViewByPosition(((BaseQuickAdapter) templates.getAdapter()).getHeaderLayoutCount()));
            leave.accept(maker);
            io.triggerActions();
            settle();
        } finally {
            RxJavaPlugins.setIoSchedulerHandler(null);
            RxJavaPlugins.setErrorHandler(null);
        }
        crashes.removeIf(e -> Arrays.stream(e.getStackTrace()).noneMatch(f -> f.getClassName().startsWith(VideoMakerActivity.class.getName())));
        return crashes;
    }

    /** On mobile data, not asked yet today, the user taps the template at the position: the question the app shows. */
    private static MobileDataConfirmDialog askMobileData(VideoMakerActivity page, RecyclerView templates, int position) {
        SpUtils.getInstance().putLong(MobileDataConfirmDialog.SHOWN_TIME_KEY, 0L);
        Taps.tap(templates.getLayoutManager().findViewByPosition(position));
        for (Fragment f : page.getSupportFragmentManager().getFragments()) {
            if (f instanceof MobileDataConfirmDialog && f.isAdded()) {
                return (MobileDataConfirmDialog) f;
            }
        }
        throw new AssertionError("the mobile-data question");
    }

    /** Once the strip is drawn again (tapped and changed items get their views anew), it and all its items take taps. */
    private static void assertTappable(RecyclerView templates) throws InterruptedException {
        settle();
        assertTrue("the template strip", templates.isEnabled());
        for (int i = 0; i < templates.getChildCount(); i++) {
            assertTrue("template " + i, templates.getChildAt(i).isEnabled());
        }
    }

    /** A member's photo (a plain blue picture) opened in the photo detail, as the album opens it. */
    private static CommonPhotoDetailActivity openDetail() throws Exception {
        File jpg = new File(RuntimeEnvironment.getApplication().getFilesDir(), "me.jpg");
        Bitmap picture = Bitmap.createBitmap(90, 160, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.rgb(40, 90, 220));
        try (FileOutputStream out = new FileOutputStream(jpg)) {
            picture.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        PhotoEntity photo = new PhotoEntity();
        photo.setUrl(jpg.getAbsolutePath());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SignedInUser.member();
        Intent open = CommonPhotoDetailActivity.buildDefaultDetailIntent(RuntimeEnvironment.getApplication(),
                Collections.singletonList(photo), 0, "相机");
        CommonPhotoDetailActivity detail = Robolectric.buildActivity(CommonPhotoDetailActivity.class, open).setup().get();
        settle();
        return detail;
    }

    /** The position of the template titled {@code title} in the video maker's strip. */
    private static int indexOf(BaseQuickAdapter adapter, String title) {
        int i = 0;
        while (!title.equals(((PhotoToVideoTemplateEntity) adapter.getItem(i)).getTitle())) {
            i++;
        }
        return i;
    }

    /** "做视频" tapped on a photo the detector reports as a portrait: the video maker it opens. */
    private static Intent makerOpenedForAPortrait(CommonPhotoDetailActivity detail) throws Exception {
        detail.hasFaces = true; // what the detector reports for a portrait
        Taps.tap(detail.findViewById(R.id.tv_video));
        Intent maker = null;
        for (int i = 0; i < 50 && maker == null; i++) {
            settle();
            maker = shadowOf(detail).getNextStartedActivity();
        }
        assertNotNull("a matched template is downloaded and the video maker opens", maker);
        return maker;
    }

    /** The video maker as the photo detail's "做视频" opens it for a member's portrait, its first template previewed. */
    private static ActivityController<VideoMakerActivity> openMaker() throws Exception {
        CommonPhotoDetailActivity detail = openDetail();
        Intent maker = makerOpenedForAPortrait(detail);
        ActivityController<VideoMakerActivity> page = Robolectric.buildActivity(VideoMakerActivity.class, maker).setup();
        RecyclerView templates = page.get().findViewById(R.id.rv_template);
        for (int i = 0; i < 50 && !(templates.isEnabled() && templates.getAdapter().getItemCount() > 0); i++) {
            settle();
        }
        return page;
    }

    private static void settle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Thread.sleep(50);
    }
}
