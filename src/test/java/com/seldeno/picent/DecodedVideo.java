/*
 * Decodes an MP4 frame by frame and keeps the picture size and the centre pixel's colour of each
 * frame, so tests can check what the app recorded. producedBy builds the app's produce page in
 * Robolectric, polls until it starts the result page, then decodes the file whose path that page
 * receives. run and near then measure how many consecutive frames, from a given index, hold
 * roughly one colour.
 */
package com.seldeno.picent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;

import com.seldeno.picent.mvp.ui.activity.PhotoToVideoDoneActivity;
import com.seldeno.picent.mvp.ui.activity.PhotoToVideoProduceActivity;

import org.jcodec.api.FrameGrab;
import org.jcodec.common.io.NIOUtils;
import org.jcodec.common.io.SeekableByteChannel;
import org.jcodec.common.model.ColorSpace;
import org.jcodec.common.model.Picture;
import org.jcodec.scale.ColorUtil;

import org.robolectric.Robolectric;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** A produced video decoded with JCodec: its size and, per frame, the colour at the frame's centre. */
public final class DecodedVideo {
    /**
     * Overwritten by each decoded frame, so after construction these hold the last frame's visible
     * size; they stay 0 if the file has no frames.
     */
    public int width;
    public int height;
    /**
     * One packed ARGB colour per frame in decoding order; run indexes into this list.
     */
    public final List<Integer> centres = new ArrayList<>();

    public DecodedVideo(File mp4) throws Exception {
        try (SeekableByteChannel channel = NIOUtils.readableChannel(mp4)) {
            FrameGrab grab = FrameGrab.createFrameGrab(channel);
            Picture frame;
            while ((frame = grab.getNativeFrame()) != null) {
                // Cropping first makes width and height the visible size, so the centre index
                // below lands in the shown picture rather than in the larger coded area the crop
                // trims.
                if (frame.getCrop() != null) frame = frame.cropped();
                width = frame.getWidth();
                height = frame.getHeight();
                Picture rgb = Picture.create(width, height, ColorSpace.RGB);
                ColorUtil.getTransform(frame.getColor(), ColorSpace.RGB).transform(frame, rgb);
                // Byte offset of the centre pixel in the packed RGB plane, 3 bytes per pixel: for
                // 640x360, i = 3 * (180 * 640 + 320) = 346560.
                int i = 3 * ((height / 2) * width + width / 2);
                byte[] data = rgb.getPlaneData(0);
                // JCodec holds 8-bit samples as signed bytes in -128..127, so adding 128 brings
                // each channel back to 0..255 for Color.rgb.
                centres.add(Color.rgb(data[i] + 128, data[i + 1] + 128, data[i + 2] + 128));
            }
        }
    }

    /** The video the app's produce page records from {@code produceIntent}, once it opens the result page. */
    public static DecodedVideo producedBy(Intent produceIntent) throws Exception {
        assertEquals(PhotoToVideoProduceActivity.class.getName(), produceIntent.getComponent().getClassName());
        PhotoToVideoProduceActivity produce = Robolectric.buildActivity(PhotoToVideoProduceActivity.class, produceIntent).setup().get();
        Intent done = null;
        // At most 600 polls, each advancing the main looper by 200 ms and sleeping 50 ms of real
        // time so the recording threads can progress; that is 120 s of looper time and at least 30
        // s of real time before the assertion below fails.
        for (int i = 0; i < 600 && done == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(50);
            done = shadowOf(produce).getNextStartedActivity();
        }
        assertNotNull("the movie is recorded and the result page opens", done);
        assertEquals(PhotoToVideoDoneActivity.class.getName(), done.getComponent().getClassName());
        // The recorded file's path reaches the result page as this string extra.
        return new DecodedVideo(new File(done.getStringExtra("param_music_video_path")));
    }

    /** How many frames in a row, from the first one on, are near the colour. */
    public int run(int from, int color) {
        // Counting stops at the end of the list or at the first frame that is not near; a start
        // index at or past the size returns 0.
        int n = 0;
        while (from + n < centres.size() && near(centres.get(from + n), color)) n++;
        return n;
    }

    /**
     * Each channel must differ by less than 40: red 255 against 220 (35) passes, against 210 (45)
     * fails.
     */
    public static boolean near(int a, int b) {
        return Math.abs(Color.red(a) - Color.red(b)) < 40 && Math.abs(Color.green(a) - Color.green(b)) < 40
                && Math.abs(Color.blue(a) - Color.blue(b)) < 40;
    }
}
