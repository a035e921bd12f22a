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
import java.util.Arrays;
import java.util.List;

/** Burst capture: each YUV image the reader hands over reaches the app once. */
@RunWith(RobolectricTestRunner.class)
public class BurstPictureCallbackTest {

    @Test
    public void twoYuvImagesBeforeTheHandlerRunsAreEachDeliveredOnce() {
        ImageReader reader = ImageReader.newInstance(64, 48, ImageFormat.YUV_420_888, 4);
        List<Image> delivered = new ArrayList<>();
        // every capture's result has arrived: the condition stays open
        ConditionVariable resultArrived = new ConditionVariable(true) {
            @Override
            public void close() {
            }
        };
        BurstPictureCallback burst = new BurstPictureCallback(new CameraImpl.PictureTaker(new CameraImpl()), null,
                new Handler(Looper.getMainLooper()), resultArrived, (jpeg, image, camera, result) -> delivered.add(image));

        List<Image> arrived = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            Surface surface = reader.getSurface();
            surface.unlockCanvasAndPost(surface.lockCanvas(new Rect()));
            burst.onImageAvailable(reader);
            arrived.add(burst.pictureTaker.cameraImpl.latestImage);
        }
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(arrived, delivered);
    }
}
