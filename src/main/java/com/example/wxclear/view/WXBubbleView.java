/*
 * Draws up to twelve translucent circles that rise from below the bottom edge and vanish past the
 * top. A posted frame runnable advances them every 30 ms and redraws, rescheduling itself while
 * running or while any bubble remains, so stopping lets existing bubbles finish rising.
 */
package com.example.wxclear.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * White bubbles rising through the header while the scan runs. stopBubbles lets no new bubble
 * start; release also drops those still rising.
 */
public class WXBubbleView extends View {
    private static final int MAX_BUBBLES = 12;
    private static final long FRAME_MILLIS = 30;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<float[]> bubbles = new ArrayList<>();
    private final Random random = new Random();
    private boolean running;

    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            step();
            invalidate();
            if (running || !bubbles.isEmpty()) {
                postDelayed(this, FRAME_MILLIS);
            }
        }
    };

    public WXBubbleView(Context context) {
        this(context, null);
    }

    public WXBubbleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0x33FFFFFF);
    }

    public void startBubbles() {
        running = true;
        // Removing a pending frame first keeps repeated starts from running two frame loops at
        // once.
        removeCallbacks(frame);
        post(frame);
    }

    public void stopBubbles() {
        running = false;
    }

    public void release() {
        running = false;
        bubbles.clear();
        removeCallbacks(frame);
    }

    // each bubble: x, y, radius, speed
    private void step() {
        int w = getWidth();
        int h = getHeight();
        // Before layout there is no size to place bubbles in, so the frame only reschedules.
        if (w == 0 || h == 0) {
            return;
        }
        // About one frame in five adds a bubble: radius 4 to 15, x anywhere across the width,
        // starting just below the bottom and rising 2 to 5 px per frame.
        if (running && bubbles.size() < MAX_BUBBLES && random.nextInt(5) == 0) {
            float radius = 4 + random.nextInt(12);
            bubbles.add(new float[]{random.nextInt(w), h + radius, radius, 2 + random.nextInt(4)});
        }
        // Walks backwards so removing an index does not skip the following bubble.
        for (int i = bubbles.size() - 1; i >= 0; i--) {
            float[] b = bubbles.get(i);
            b[1] -= b[3];
            // A bubble is dropped once its whole circle is above the top edge.
            if (b[1] + b[2] < 0) {
                bubbles.remove(i);
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (float[] b : bubbles) {
            canvas.drawCircle(b[0], b[1], b[2], paint);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        release();
        super.onDetachedFromWindow();
    }
}
