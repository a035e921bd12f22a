package com.seldeno.picent.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.seldeno.picent.R;
import com.seldeno.picent.Taps;
import com.seldeno.picent.app.push_message.MessageHandlerManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.time.Duration;

import okhttp3.HttpUrl;

/** Push command 3 opens the ringtone web page, command 7 the recommended-image gallery. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class RingAndGalleryPushTest {

    @BeforeClass
    public static void startBackend() {
        backend.BackendServer.start();
    }

    @Test
    public void pushOpensRingtonePageAndGallery() throws Exception {
        // the home screen hands push commands to the handlers with itself as the context
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        MessageHandlerManager.handleMessage(home, "{\"id\":3,\"content\":\"\"}");
        Intent ring = shadowOf(home).getNextStartedActivity();
        assertEquals(RingActivity.class.getName(), ring.getComponent().getClassName());
        RingActivity ringPage = Robolectric.buildActivity(RingActivity.class, ring).setup().get();
        WebView web = ringPage.agentWeb.getWebCreator().getWebView();
        assertTrue(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastLoadedUrl().contains("h5/ring.html?channel="));
        shadowOf(Looper.getMainLooper()).idle();
        // (Robolectric's WebView does not lay itself out: its frame shows the space the page gets)
        View page = (View) web.getParent();
        assertTrue("the page fills the screen below its title: " + page.getHeight(), web.isShown() && page.getHeight() > 1500);
        // with no page to go back to, the back button closes the page
        Taps.tap(ringPage.findViewById(R.id.rl_back));
        assertTrue(ringPage.isFinishing());

        MessageHandlerManager.handleMessage(home, "{\"id\":7,\"content\":\"\"}");
        Intent gallery = shadowOf(home).getNextStartedActivity();
        assertEquals(GalleyActivity.class.getName(), gallery.getComponent().getClassName());
        GalleyActivity galleryPage = Robolectric.buildActivity(GalleyActivity.class, gallery).setup().get();
        RecyclerView images = galleryPage.findViewById(R.id.rv_discovery_images);
        // the banner header is the adapter's first item; the backend's images follow it
        for (int i = 0; i < 60 && images.getAdapter().getItemCount() <= 1; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertTrue(images.getAdapter().getItemCount() > 1);
    }

    @Test
    public void galleryLoadsOnRetryAfterItsFirstLoadFailed() throws Exception {
        // the network is down while the gallery opens, so its first load fails and it offers a retry
        String backendUrl = System.getProperty(backend.BackendServer.PROPERTY);
        HttpUrl url = HttpUrl.parse(backendUrl);
        int closedPort;
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getByName(url.host()))) {
            closedPort = socket.getLocalPort();
        }
        System.setProperty(backend.BackendServer.PROPERTY, url.newBuilder().port(closedPort).build().toString());
        GalleyActivity galleryPage;
        View retry;
        try {
            galleryPage = Robolectric.buildActivity(GalleyActivity.class).setup().get();
            retry = galleryPage.findViewById(R.id.view_state_discovery).findViewById(R.id.btn_state_button);
            for (int i = 0; i < 60 && !retry.isShown(); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            }
        } finally {
            System.setProperty(backend.BackendServer.PROPERTY, backendUrl);
        }
        // back online, the retry loads the images
        Taps.tap(retry);
        RecyclerView images = galleryPage.findViewById(R.id.rv_discovery_images);
        for (int i = 0; i < 60 && images.getAdapter().getItemCount() <= 1; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertTrue(images.getAdapter().getItemCount() > 1);
    }
}
