package com.seldeno.picent.mvp.ui.dialogfragment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.seldeno.picent.R;
import com.seldeno.picent.Taps;
import com.seldeno.picent.ad.WeixinShareManager;
import com.seldeno.picent.mvp.model.entity.PhotoEntity;
import com.seldeno.picent.mvp.ui.activity.AboutActivity;
import com.seldeno.picent.mvp.ui.activity.CommonPhotoDetailActivity;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXEmojiObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * Share from a photo's detail page: a still photo opens ShareDialogFragment2, a GIF ShareDialogFragment; both
 * show dialog_share, each way once, and 更多 hands the file to another app through the system share sheet. WeChat gets
 * a GIF for a chat as an emoji, and About's 推荐给好友 as a card of the app's page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class ShareDialogTest {

    @BeforeClass
    public static void startBackend() {
        backend.BackendServer.start();
    }

    private ActivityController<CommonPhotoDetailActivity> detailPage;

    /**
     * androidx's FileProvider keeps an authority's folders in a static map from its first use, while Robolectric gives
     * each test new data and storage folders: forget the folders of the tests before and after this one.
     */
    @Before
    public void forgetFileProviderFolders() throws ReflectiveOperationException {
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /** The detail page listens on the app's event bus: closed, so no later test's event reaches it. */
    @After
    public void closeDetailPage() throws ReflectiveOperationException {
        if (detailPage != null) {
            detailPage.pause().stop().destroy();
        }
        forgetFileProviderFolders();
    }

    @Test
    public void aPhotosShareSheetHandsThePhotoToAnotherApp() throws Exception {
        File jpg = picture("share.jpg");
        FragmentActivity detail = openDetail(jpg);
        Taps.tap(detail.findViewById(R.id.tv_share2));
        View sheet = shownSheet(detail, ShareDialogFragment2.class);
        assertArrayEquals(new String[]{"分享到", "微信好友", "朋友圈", "更多"}, shownTexts(sheet).toArray());
        // the sheet wires the entry that holds the label 更多
        Taps.tap(sheet.findViewById(R.id.tv_save));
        assertSharedToAnotherApp(detail, jpg, "image/*");
    }

    @Test
    public void aGifsShareSheetHandsTheGifToAnotherApp() throws Exception {
        File gif = picture("share.gif");
        FragmentActivity detail = openDetail(gif);
        // a GIF's page has no bottom bar: 分享 is in the menu behind 更多
        Taps.tap(detail.findViewById(R.id.iv_more));
        Taps.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_share));
        View sheet = shownSheet(detail, ShareDialogFragment.class);
        assertArrayEquals(new String[]{"分享到", "微信好友", "朋友圈", "更多"}, shownTexts(sheet).toArray());
        Taps.tap(sheet.findViewById(R.id.btn_share_more));
        assertSharedToAnotherApp(detail, gif, "gif/*");
    }

    /** A GIF of WeChat's thumbnail size (150x150) goes to 朋友圈: the thumbnail is the picture itself. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aThumbnailSizedGifGoesToWeixinMoments() throws Exception {
        PackageInfo weixin = new PackageInfo();
        weixin.packageName = "com.tencent.mm";
        weixin.signatures = new Signature[]{new Signature("00")};
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weixin);
        File gif = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera/thumb.gif");
        gif.getParentFile().mkdirs();
        ImageIO.write(new BufferedImage(150, 150, BufferedImage.TYPE_BYTE_INDEXED), "gif", gif);
        FragmentActivity detail = openDetail(gif);
        Taps.tap(detail.findViewById(R.id.iv_more));
        Taps.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_share));
        View sheet = shownSheet(detail, ShareDialogFragment.class);
        Taps.tap(sheet.findViewById(R.id.btn_share_moments));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("the sheet closes once the GIF is handed to WeChat", !sheet.isAttachedToWindow());
    }

    /** Two GIFs, one after the other, to a WeChat chat: each goes as an emoji of itself. */
    @Test
    public void eachGifGoesToAWeixinChatAsAnEmojiOfItself() throws Exception {
        List<BaseReq> sent = weixinReceives();
        for (String name : new String[]{"first.gif", "second.gif"}) {
            closeDetailPage();
            File gif = picture(name);
            FragmentActivity detail = openDetail(gif);
            Taps.tap(detail.findViewById(R.id.iv_more));
            Taps.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_share));
            Taps.tap(shownSheet(detail, ShareDialogFragment.class).findViewById(R.id.btn_share_friends));
            WXMediaMessage message = ((SendMessageToWX.Req) sent.get(sent.size() - 1)).message;
            assertEquals(gif.getAbsolutePath(), ((WXEmojiObject) message.mediaObject).emojiPath);
        }
    }

    /** About's 推荐给好友 to a WeChat chat: a card of the app's page with its title and text. */
    @Test
    public void theAppsPageGoesToAWeixinChatAsACardThatOpensIt() {
        List<BaseReq> sent = weixinReceives();
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        Taps.tap(about.findViewById(R.id.ly_about_share_app));
        Taps.tap(shownSheet(about, ShareDialogFragment.class).findViewById(R.id.btn_share_friends));
        WXMediaMessage card = ((SendMessageToWX.Req) sent.get(0)).message;
        assertEquals(about.getString(R.string.share_app_url), ((WXWebpageObject) card.mediaObject).webpageUrl);
        assertEquals(about.getString(R.string.share_app_title), card.title);
        assertEquals(about.getString(R.string.share_app_content), card.description);
    }

    /** WeChat is on the phone; the app's WeChat link records what it hands to WeChat. */
    private static List<BaseReq> weixinReceives() {
        PackageInfo weixin = new PackageInfo();
        weixin.packageName = "com.tencent.mm";
        weixin.signatures = new Signature[]{new Signature("00")};
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weixin);
        List<BaseReq> sent = new ArrayList<>();
        WeixinShareManager.getInstance(RuntimeEnvironment.getApplication()).api = (IWXAPI) Proxy.newProxyInstance(
                IWXAPI.class.getClassLoader(), new Class<?>[]{IWXAPI.class}, (proxy, method, args) -> {
                    if (method.getName().equals("sendReq")) {
                        sent.add((BaseReq) args[0]);
                    }
                    return method.getReturnType() == boolean.class ? Boolean.TRUE : null;
                });
        return sent;
    }

    /** A 1x1 GIF: the app tells a GIF by its header. */
    private static final byte[] ONE_PIXEL_GIF = {0x47, 0x49, 0x46, 0x38, 0x39, 0x61, 0x01, 0x00, 0x01, 0x00, (byte) 0x80, 0x00, 0x00,
            0x00, 0x00, 0x00, (byte) 0xff, (byte) 0xff, (byte) 0xff, 0x21, (byte) 0xf9, 0x04, 0x01, 0x00, 0x00, 0x00, 0x00,
            0x2c, 0x00, 0x00, 0x00, 0x00, 0x01, 0x00, 0x01, 0x00, 0x00, 0x02, 0x02, 0x44, 0x01, 0x00, 0x3b};

    /** A picture in the camera folder: a JPEG, or the GIF above. */
    private static File picture(String name) throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            if (name.endsWith(".gif")) {
                out.write(ONE_PIXEL_GIF);
            } else {
                Bitmap picture = Bitmap.createBitmap(90, 160, Bitmap.Config.ARGB_8888);
                picture.eraseColor(Color.rgb(40, 90, 220));
                picture.compress(Bitmap.CompressFormat.JPEG, 95, out);
            }
        }
        return file;
    }

    /** The photo's detail page as an album opens it; an app on the phone takes shared files. */
    private FragmentActivity openDetail(File file) {
        ResolveInfo target = new ResolveInfo();
        target.activityInfo = new ActivityInfo();
        target.activityInfo.packageName = "com.example.gallery";
        target.activityInfo.name = "com.example.gallery.Receive";
        String type = file.getName().endsWith(".gif") ? "gif/*" : "image/*";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType(type), target);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PhotoEntity photo = new PhotoEntity();
        photo.setUrl(file.getAbsolutePath());
        photo.setType(273);
        Intent open = CommonPhotoDetailActivity.buildDefaultDetailIntent(RuntimeEnvironment.getApplication(),
                Collections.singletonList(photo), 0, "相机");
        detailPage = Robolectric.buildActivity(CommonPhotoDetailActivity.class, open).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return detailPage.get();
    }

    private static View shownSheet(FragmentActivity activity, Class<? extends DialogFragment> kind) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (kind.isInstance(f) && ((DialogFragment) f).getDialog().isShowing()) {
                return ((DialogFragment) f).getDialog().getWindow().getDecorView();
            }
        }
        throw new AssertionError(kind.getSimpleName() + " is not shown");
    }

    private static List<String> shownTexts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView && view.isShown()) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(shownTexts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /** The system share sheet was opened with the file, readable by the app that takes it. */
    private static void assertSharedToAnotherApp(Activity activity, File file, String type) throws Exception {
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertNotNull("the share sheet opens", chooser);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(type, send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // a FileProvider uri the receiving app may read: it reads the file
        assertEquals("content", stream.getScheme());
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        try (InputStream in = activity.getContentResolver().openInputStream(stream)) {
            assertArrayEquals(Files.readAllBytes(file.toPath()), in.readAllBytes());
        }
    }
}
