/*
 * Drives push-command handling and two gallery pages through Robolectric, against a local backend
 * started once for the class. Each push message is JSON with an id and an empty content; a plain
 * Activity stands in as the home screen, and the intent it starts is read from its shadow and then
 * built as a real activity. Network-backed waits loop a bounded number of times: sleeping lets io
 * threads deliver, and idling the main looper runs their callbacks. The broken-download test runs
 * its own one-connection socket server, which holds the connection open on a latch until the test
 * releases it.
 */
package com.seldeno.picent.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.seldeno.picent.NetworkDown;
import com.seldeno.picent.R;
import com.seldeno.picent.Taps;
import com.seldeno.picent.app.push_message.MessageHandlerManager;
import com.seldeno.picent.mvp.model.entity.RecommendImageEntity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.concurrent.CountDownLatch;
import java.time.Duration;


/**
 * Push command 3 opens the ringtone web page, command 7 the recommended-image gallery; a gallery picture whose
 * download breaks off can be downloaded again.
 */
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
        // Id 3 with empty content; the handler starts its page on the context it is given, which
        // is why the next started activity is read from home.
        MessageHandlerManager.handleMessage(home, "{\"id\":3,\"content\":\"\"}");
        Intent ring = shadowOf(home).getNextStartedActivity();
        assertEquals(RingActivity.class.getName(), ring.getComponent().getClassName());
        RingActivity ringPage = Robolectric.buildActivity(RingActivity.class, ring).setup().get();
        WebView web = ringPage.agentWeb.getWebCreator().getWebView();
        // Only the path and the query key are checked, so any channel value passes.
        assertTrue(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastLoadedUrl().contains("h5/ring.html?channel="));
        // Runs the posted layout passes so the heights below are real and not zero.
        shadowOf(Looper.getMainLooper()).idle();
        // (Robolectric's WebView does not lay itself out: its frame shows the space the page gets)
        View page = (View) web.getParent();
        // The screen is 640dp at xxhdpi (3x), which is 1920 px tall, so 1500 px still leaves room
        // for the title bar.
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
        String backendUrl = NetworkDown.begin();
        GalleyActivity galleryPage;
        View retry;
        try {
            galleryPage = Robolectric.buildActivity(GalleyActivity.class).setup().get();
            retry = galleryPage.findViewById(R.id.view_state_discovery).findViewById(R.id.btn_state_button);
            // The retry button shows only once the failed first load has been handled on the main
            // thread, hence the polling.
            for (int i = 0; i < 60 && !retry.isShown(); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            }
        } finally {
            // Restoring the backend URL in finally is what brings the network back, and it also
            // runs when opening the page throws, so later tests still reach the backend.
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

    @Test
    public void aPictureWhoseDownloadBreaksOffCanBeDownloadedAgain() throws Exception {
        // the picture's server sends a part of it, then the connection drops
        CountDownLatch drop = new CountDownLatch(1);
        // Port 0 picks a free port; the backlog of 1 and the loopback address admit just this
        // test's client.
        ServerSocket server = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        Thread serving = new Thread(() -> {
            try (Socket socket = server.accept()) {
                // Reads the request once, up to 4096 bytes, so the reply follows it; its content
                // is ignored.
                socket.getInputStream().read(new byte[4096]);
                // The header promises 100000 bytes but only 20000 follow, leaving the client
                // waiting mid-body for the other 80000.
                socket.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Type: image/jpeg\r\nContent-Length: 100000\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                socket.getOutputStream().write(new byte[20000]);
                socket.getOutputStream().flush();
                // Holds the socket open until the test has seen "下载中", so the label check cannot
                // race the drop; leaving the try block then closes the socket.
                drop.await();
            } catch (Exception ignored) {
            }
        });
        serving.start();
        // Gson fills the entity's fields straight from JSON; the originalUrl points at the local
        // server's port.
        RecommendImageEntity picture = new com.google.gson.Gson().fromJson("{\"id\":\"drop56\",\"name\":\"海边\",\"unlockType\":0,\"originalUrl\":\"http://127.0.0.1:"
                + server.getLocalPort() + "/drop56.jpg\"}", RecommendImageEntity.class);
        DiscoveryDetailActivity page = Robolectric.buildActivity(DiscoveryDetailActivity.class,
                DiscoveryDetailActivity.newIntent(RuntimeEnvironment.getApplication(), Collections.singletonList(picture), 0)).setup().get();
        TextView label = page.findViewById(R.id.tv_download);
        assertEquals("下载", label.getText().toString());
        Taps.tap(page.findViewById(R.id.ll_download));
        for (int i = 0; i < 100 && !"下载中".contentEquals(label.getText()); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertEquals("下载中", label.getText().toString());
        // Releasing the latch closes the connection while the body is still short, which is what
        // makes the download fail.
        drop.countDown();
        for (int i = 0; i < 100 && !"下载失败，请稍后重试".equals(ShadowToast.getTextOfLatestToast()); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertEquals("下载失败，请稍后重试", ShadowToast.getTextOfLatestToast());
        // accept has already returned, so this only frees the port.
        server.close();
        // the button offers the download again, so the user can retry
        assertEquals("下载", label.getText().toString());
    }
}
