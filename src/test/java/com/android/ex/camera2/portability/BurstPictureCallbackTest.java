/*
 * Checks that BurstPictureCallback and CancelableBurstPictureCallback, each handed two YUV images
 * from an ImageReader before the main looper runs, deliver each image to the app listener exactly
 * once and in arrival order. Both runs share one listener list, cleared between them, and compare
 * it with the images the callback took, as recorded from taker.cameraImpl.latestImage.
 */
package com.android.ex.camera2.portability;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.media.Image;
import android.media.ImageReader;
import android.os.ConditionVariable;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Burst capture: each YUV image the reader hands over reaches the app once. */
@RunWith(RobolectricTestRunner.class)
public class BurstPictureCallbackTest {

    @Test
    public void twoYuvImagesBeforeTheHandlerRunsAreEachDeliveredOnce() {
        // every capture's result has arrived: the condition stays open
        ConditionVariable resultArrived = new ConditionVariable(true) {
            // Making close() do nothing keeps the condition open, so the callbacks never wait on a
            // capture result.
            @Override
            public void close() {
            }
        };
        List<Image> delivered = new ArrayList<>();
        CameraImpl.PictureTaker taker = new CameraImpl.PictureTaker(new CameraImpl());
        // Deliveries posted here run only when twoArrivals idles the main looper, after both
        // images have arrived.
        Handler main = new Handler(Looper.getMainLooper());
        // twoArrivals runs before the comparison, so delivered is read after the looper has been
        // idled.
        assertEquals(twoArrivals(new BurstPictureCallback(taker, null, main, resultArrived,
                (jpeg, image, camera, result) -> delivered.add(image)), taker), delivered);
        // Empties the list so the second callback's deliveries are compared alone.
        delivered.clear();
        assertEquals(twoArrivals(new CancelableBurstPictureCallback(taker, null, main, resultArrived,
                (jpeg, image, camera, result) -> delivered.add(image)), taker), delivered);
    }

    /** Two YUV images reach the callback before the main thread runs; returns them in order. */
    private static List<Image> twoArrivals(CameraImpl.CaptureCallbackBase burst, CameraImpl.PictureTaker taker) {
        // maxImages of 4 lets both images stay acquired at once.
        ImageReader reader = ImageReader.newInstance(64, 48, ImageFormat.YUV_420_888, 4);
        List<Image> arrived = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            Surface surface = reader.getSurface();
            // Locking and posting a canvas queues a frame on the reader's surface, giving the
            // callback an image to take.
            surface.unlockCanvasAndPost(surface.lockCanvas(new Rect()));
            burst.onImageAvailable(reader);
            // Records which image the callback took, giving the expected delivery order.
            arrived.add(taker.cameraImpl.latestImage);
        }
        // Runs every posted delivery at once, the case where both arrivals are pending.
        shadowOf(Looper.getMainLooper()).idle();
        return arrived;
    }
}
