package com.seldeno.picent.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;


import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.seldeno.picent.DecodedVideo;
import com.seldeno.picent.PickPhotos;
import com.seldeno.picent.R;
import com.seldeno.picent.SignedInUser;
import com.seldeno.picent.Taps;
import com.seldeno.picent.WeixinShare;
import com.seldeno.picent.mvp.model.entity.PhotoToVideoTemplateEntity;
import com.seldeno.picent.mvp.ui.dialogfragment.MobileDataConfirmDialog;
import com.seldeno.picent.mvp.ui.fragment.PhotoToVideoListFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * 做视频: video tab → template detail → "做同款" downloads and unpacks the template → the photo picker for it →
 * the preview of the chosen photos → "生成视频" → the movie is recorded → the result page with the video.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoToVideoJobTest {
    @BeforeClass
    public static void startBackend() {
        backend.BackendServer.start();
    }

    @Test
    public void chosenPhotosBecomeTheTemplatesVideo() throws Exception {
        SignedInUser.member();
        Photo2VideoActivity home = Robolectric.buildActivity(Photo2VideoActivity.class).setup().get();
        // the 节日 (festival) tab holds 节日快乐, a plain photo template
        RecyclerView rv = listed(home, 1);
        PhotoToVideoTemplateEntity festive = (PhotoToVideoTemplateEntity) ((BaseQuickAdapter) rv.getAdapter()).getItem(0);
        assertEquals("节日快乐", festive.getTitle());
        Taps.tap(rv.getLayoutManager().findViewByPosition(0));
        Intent detail = shadowOf(home).getNextStartedActivity();
        assertEquals(VideoTemplateDetailActivity.class.getName(), detail.getComponent().getClassName());

        VideoTemplateDetailActivity page = Robolectric.buildActivity(VideoTemplateDetailActivity.class, detail).setup().get();
        settle();
        assertEquals("节日快乐", ((TextView) page.findViewById(R.id.tv_template_detail_title)).getText().toString());
        Taps.tap(page.findViewById(R.id.cv_item_detail_content_create));
        settle();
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
        assertNotNull("the template is downloaded and unpacked, then the photo picker opens", pick);
        assertEquals(SelectMultiPhotoForVideoActivity.class.getName(), pick.getComponent().getClassName());

        // two photos ticked in the picker, then its confirm
        SelectMultiPhotoForVideoActivity picker = PickPhotos.choose(pick, photos(Color.rgb(220, 30, 40), Color.rgb(30, 200, 40)));
        Intent previewIntent = shadowOf(picker).getNextStartedActivity();
        assertEquals(PhotoToVideoPreviewActivity.class.getName(), previewIntent.getComponent().getClassName());

        PhotoToVideoPreviewActivity preview = Robolectric.buildActivity(PhotoToVideoPreviewActivity.class, previewIntent).setup().get();
        settle();
        // 节日快乐 is unlocked by an ad or VIP: a member makes it at once
        Taps.tap(preview.findViewById(R.id.ll_ok));
        Intent produceIntent = shadowOf(preview).getNextStartedActivity();
        // the template (video_2.zip): 3 photo slots (the 2 photos, then the first again), each 2.5 s followed by a
        // 0.5 s transition, recorded at 30 frames a second, 720x1280
        DecodedVideo video = DecodedVideo.producedBy(produceIntent);
        assertEquals(720, video.width);
        assertEquals(1280, video.height);
        assertEquals((3 * 2500 + 2 * 500) * 30 / 1000, video.centres.size());
        assertEquals("the first photo until its transition ends", 90, video.run(0, Color.rgb(220, 30, 40)));
        assertEquals("then the second photo", 90, video.run(90, Color.rgb(30, 200, 40)));
        assertEquals("then the first photo again", 75, video.run(180, Color.rgb(220, 30, 40)));
    }

    @Test
    public void theDetailOpensOnTheTappedTemplateAmongTheListed() throws Exception {
        Photo2VideoActivity home = Robolectric.buildActivity(Photo2VideoActivity.class).setup().get();
        RecyclerView rv = listed(home, 0);
        String second = ((PhotoToVideoTemplateEntity) ((BaseQuickAdapter) rv.getAdapter()).getItem(1)).getTitle();
        Taps.tap(rv.getLayoutManager().findViewByPosition(1));
        Intent detail = shadowOf(home).getNextStartedActivity();
        // the pages are the templates listed up to the tapped one, in the list's order
        VideoTemplateDetailActivity page = Robolectric.buildActivity(VideoTemplateDetailActivity.class, detail).setup().get();
        settle();
        assertEquals(second, ((TextView) page.findViewById(R.id.tv_template_detail_title)).getText().toString());
    }

    /** The preview of the chosen photos, rebuilt when the phone is turned, still holds its template and photos. */
    @Test
    public void thePreviewKeepsItsTemplateWhenThePhoneIsTurned() throws Exception {
        VideoTemplateDetailActivity page = memberOpensDetail();
        Taps.tap(page.findViewById(R.id.cv_item_detail_content_create));
        settle();
        for (Fragment f : page.getSupportFragmentManager().getFragments()) {
            if (f instanceof MobileDataConfirmDialog) {
                Taps.tap(((MobileDataConfirmDialog) f).getDialog().findViewById(R.id.tv_ok));
            }
        }
        Intent pick = null;
        for (int i = 0; i < 50 && pick == null; i++) {
            settle();
            pick = shadowOf(page).getNextStartedActivity();
        }
        SelectMultiPhotoForVideoActivity picker = PickPhotos.choose(pick, photos(Color.rgb(220, 30, 40), Color.rgb(30, 200, 40)));
        ActivityController<PhotoToVideoPreviewActivity> preview = Robolectric.buildActivity(PhotoToVideoPreviewActivity.class,
                shadowOf(picker).getNextStartedActivity()).setup();
        settle();
        preview.recreate();
        settle();
        assertFalse(preview.get().isFinishing());
        Taps.tap(preview.get().findViewById(R.id.ll_ok));
        assertEquals(PhotoToVideoProduceActivity.class.getName(),
                shadowOf(preview.get()).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * On one detail page the user makes the photo template 温馨相册, comes back, swipes to the LanSong template 动感卡点
     * and makes it, then back to 温馨相册 again: each time the picker opens for the template just made, not for the
     * one of the other kind made before.
     */
    @Test
    public void makingAnotherTemplateOnTheSamePageUsesThatTemplate() throws Exception {
        SignedInUser.member();
        Photo2VideoActivity home = Robolectric.buildActivity(Photo2VideoActivity.class).setup().get();
        RecyclerView rv = listed(home, 0);
        assertEquals("动感卡点", ((PhotoToVideoTemplateEntity) ((BaseQuickAdapter) rv.getAdapter()).getItem(1)).getTitle());
        Taps.tap(rv.getLayoutManager().findViewByPosition(1));
        VideoTemplateDetailActivity page = Robolectric.buildActivity(VideoTemplateDetailActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        settle();
        RecyclerView pages = page.findViewById(R.id.rv_template_detail_content);

        Intent photoTemplate = makeSame(page, pages, 0, "温馨相册");
        assertEquals(SelectMultiPhotoForVideoActivity.class.getName(), photoTemplate.getComponent().getClassName());
        assertEquals(SelectMultiPhotoForVideoActivity.TYPE_NORMAL, photoTemplate.getIntExtra("param_type", 0));

        Intent lanSong = makeSame(page, pages, 1, "动感卡点");
        assertEquals(SelectMultiPhotoForVideoActivity.class.getName(), lanSong.getComponent().getClassName());
        assertEquals("the picker for 动感卡点's LanSong template", SelectMultiPhotoForVideoActivity.TYPE_LANSONG, lanSong.getIntExtra("param_type", 0));

        Intent again = makeSame(page, pages, 0, "温馨相册");
        assertEquals("the picker for 温馨相册's photo template", SelectMultiPhotoForVideoActivity.class.getName(), again.getComponent().getClassName());
        assertEquals(SelectMultiPhotoForVideoActivity.TYPE_NORMAL, again.getIntExtra("param_type", 0));
        assertEquals("温馨相册", ((PhotoToVideoTemplateEntity) again.getSerializableExtra("param_template_data")).getTitle());
    }

    /** 一键成片 on a phone without photos finds none; the hint's 选照片 then opens the photo picker. */
    @Test
    public void noPhotosFoundOffersPickingThemByHand() throws Exception {
        VideoTemplateDetailActivity page = memberOpensDetail();
        Taps.tap(page.findViewById(R.id.cv_item_detail_content_auto_create));
        settle();
        VideoTemplateDetailActivity.SelectPhotoHintDialog hint = null;
        for (int i = 0; i < 50 && hint == null; i++) {
            for (Fragment f : page.getSupportFragmentManager().getFragments()) {
                if (f instanceof MobileDataConfirmDialog && f.isAdded()) {
                    Taps.tap(((MobileDataConfirmDialog) f).getDialog().findViewById(R.id.tv_ok));
                } else if (f instanceof VideoTemplateDetailActivity.SelectPhotoHintDialog) {
                    hint = (VideoTemplateDetailActivity.SelectPhotoHintDialog) f;
                }
            }
            settle();
        }
        assertNotNull("no matching photos: the hint is shown", hint);
        TextView pickButton = hint.getDialog().findViewById(R.id.btn_dialog_confirm);
        if (!"选照片".contentEquals(pickButton.getText())) {
            pickButton = hint.getDialog().findViewById(R.id.btn_dialog_cancel);
        }
        assertEquals("选照片", pickButton.getText().toString());
        Taps.tap(pickButton);
        Intent pick = shadowOf(page).getNextStartedActivity();
        assertNotNull("选照片 opens the photo picker", pick);
        assertEquals(SelectMultiPhotoForVideoActivity.class.getName(), pick.getComponent().getClassName());
    }

    /**
     * 做同款 on 动感卡点, not on the phone yet, then a swipe back to 温馨相册 while it downloads: the swipe cancels the
     * download, and the back button then closes the page.
     */
    @Test
    public void backClosesThePageOnceASwipeCancelledTheDownload() throws Exception {
        SignedInUser.member();
        Photo2VideoActivity home = Robolectric.buildActivity(Photo2VideoActivity.class).setup().get();
        Taps.tap(listed(home, 0).getLayoutManager().findViewByPosition(1));
        VideoTemplateDetailActivity page = Robolectric.buildActivity(VideoTemplateDetailActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        settle();
        RecyclerView pages = page.findViewById(R.id.rv_template_detail_content);
        TextView shown = page.findViewById(R.id.tv_template_detail_title);
        assertEquals("动感卡点", shown.getText().toString());
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> new TestScheduler()); // the download stays under way
        try {
            Taps.tap(pages.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.cv_item_detail_content_create));
            for (Fragment f : page.getSupportFragmentManager().getFragments()) {
                if (f instanceof MobileDataConfirmDialog && f.isAdded()) {
                    Taps.tap(((MobileDataConfirmDialog) f).getDialog().findViewById(R.id.tv_ok));
                }
            }
            pages.smoothScrollToPosition(0);
            for (int i = 0; i < 20 && !"温馨相册".equals(shown.getText().toString()); i++) {
                settle();
            }
        } finally {
            RxJavaPlugins.setIoSchedulerHandler(null);
        }
        assertEquals("温馨相册", shown.getText().toString());
        Taps.tap(page.findViewById(R.id.iv_template_detail_back));
        assertTrue(page.isFinishing());
    }

    /**
     * A member shares the template shown on the detail page to a WeChat chat: the card's link names the template and
     * carries the member's invite code, which reads back as the member's id.
     */
    @Test
    public void aSharedTemplatesLinkCarriesTheMembersInviteCode() throws Exception {
        VideoTemplateDetailActivity page = memberOpensDetail();
        Uri link = WeixinShare.toAFriend(page, R.id.tv_template_detail_share);
        // the template the page opened on, the one it shows
        PhotoToVideoTemplateEntity shown = (PhotoToVideoTemplateEntity) page.getIntent().getSerializableExtra("param_current_template");
        assertEquals(shown.getTemplateId(), link.getQueryParameter("configId"));
        WeixinShare.assertInvitesAsTheMember(link);
    }

    /**
     * Swipes the detail page to {@code position} unless it shows there, checks its title, then "做同款" there, mobile data
     * allowed: the template is downloaded (or already is) and unpacked, and the photo picker opens.
     */
    private static Intent makeSame(VideoTemplateDetailActivity page, RecyclerView pages, int position, String title) throws Exception {
        TextView shown = page.findViewById(R.id.tv_template_detail_title);
        if (!title.equals(shown.getText().toString())) {
            pages.smoothScrollToPosition(position);
            for (int i = 0; i < 20 && !title.equals(shown.getText().toString()); i++) {
                settle();
            }
        }
        assertEquals(title, shown.getText().toString());
        Taps.tap(pages.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.cv_item_detail_content_create));
        settle();
        for (Fragment f : page.getSupportFragmentManager().getFragments()) {
            if (f instanceof MobileDataConfirmDialog && f.isAdded()) {
                Taps.tap(((MobileDataConfirmDialog) f).getDialog().findViewById(R.id.tv_ok));
            }
        }
        Intent pick = null;
        for (int i = 0; i < 50 && pick == null; i++) {
            settle();
            pick = shadowOf(page).getNextStartedActivity();
        }
        assertNotNull("the template is downloaded and unpacked, then the photo picker opens", pick);
        return pick;
    }

    /** The templates listed under the video tab's category tab (tapped unless it is the first), once loaded. */
    /** A member taps the first template of the home's second tab: the detail page it opens. */
    private static VideoTemplateDetailActivity memberOpensDetail() throws Exception {
        SignedInUser.member();
        Photo2VideoActivity home = Robolectric.buildActivity(Photo2VideoActivity.class).setup().get();
        Taps.tap(listed(home, 1).getLayoutManager().findViewByPosition(0));
        VideoTemplateDetailActivity page = Robolectric.buildActivity(VideoTemplateDetailActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        settle();
        return page;
    }

    private static RecyclerView listed(Photo2VideoActivity home, int tab) throws Exception {
        // the categories come from the backend: wait for their tabs
        ViewGroup tabs = null;
        for (int i = 0; i < 50 && (tabs == null || tabs.getChildCount() <= tab); i++) {
            settle();
            ViewGroup bar = home.findViewById(R.id.tabLayout);
            tabs = bar == null ? null : (ViewGroup) bar.getChildAt(0);
        }
        if (tab > 0) {
            Taps.tap(tabs.getChildAt(tab));
        }
        for (int i = 0; i < 50; i++) {
            settle();
            for (Fragment f : home.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager().getFragments()) {
                // the pager's current page is the one whose menu shows
                if (f instanceof PhotoToVideoListFragment && f.isVisible() && f.isMenuVisible()) {
                    RecyclerView rv = f.getView().findViewById(R.id.recyclerView);
                    if (rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0) return rv;
                }
            }
        }
        throw new AssertionError("no templates listed");
    }

    /** Photos of one colour each, in the shared pictures folder. */
    private static File[] photos(int... colors) throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        File[] photos = new File[colors.length];
        for (int i = 0; i < colors.length; i++) {
            Bitmap bitmap = Bitmap.createBitmap(90, 160, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(colors[i]);
            photos[i] = new File(dir, "video_photo_" + i + ".jpg");
            try (FileOutputStream out = new FileOutputStream(photos[i])) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
            }
        }
        return photos;
    }

    private static void settle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Thread.sleep(50);
    }
}
