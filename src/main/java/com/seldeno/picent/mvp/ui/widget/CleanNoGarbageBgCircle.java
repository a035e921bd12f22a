/*
 * Draws one stroked circle that grows outward from the view's centre and fades out while run()
 * executes, then starts again from smallR. run() sleeps in a loop, so it must run off the UI
 * thread; each step it changes radial and reduceTrasmit, and postInvalidate makes onDraw read
 * them. Nothing is drawn until onSizeChanged sets largeR above zero.
 */
package com.seldeno.picent.mvp.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.seldeno.picent.app.view.DimensionKt;

public class CleanNoGarbageBgCircle extends View implements Runnable {
    private int mCenterX;
    private int mCenterY;
    private int circleColor;
    private Paint mPaint;

    private boolean stopAnim = false;
    private int radial = 50;//all radial
    private int radial2 = 50;//all radial(for second circle)
    private int largeR = 0;//large radial of all radial
    private int smallR = 0;//small radial of all radial
    private int smallR2 = 0;//small radial of all radial(use for second circle)
    private int reduceTrasmit = 0;//reduce transmitivity
    private float lineWidth = 5;
    private int oneReduceTep = 0;
    private boolean isRun = true;

    public CleanNoGarbageBgCircle(Context context) {
        super(context, null);
        init();
    }

    public CleanNoGarbageBgCircle(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        stopAnim = false;
        circleColor = Color.parseColor("#33ceff");
        mPaint = new Paint();
        mPaint.setColor(circleColor);
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.STROKE);
        // Picks the radius step per frame from the pixel size of 1 dp: exactly 4 px keeps a step
        // of 4; otherwise the value is halved or reduced, scaled by 0.8 and floored at 2, so 3 px
        // gives 1, then 0, then 2.
        int dpIntToPx = DimensionKt.dpIntToPx(getContext(), 1);
        int reduceTep = 4;
        if (dpIntToPx != 4) {
            if (dpIntToPx >= 3) {
                dpIntToPx = dpIntToPx / 2;
            } else if (dpIntToPx == 2) {
                dpIntToPx--;
            }

            reduceTep = ((Double) (dpIntToPx * 0.8)).intValue();
            if (reduceTep <= 2) {
                reduceTep = 2;
            }
        }
        oneReduceTep = reduceTep;
    }


    public void justStopAnim(boolean shouldStop) {
        this.stopAnim = shouldStop;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (largeR > 0) {
            // reduceTrasmit is clamped to 255 in run(), so alpha falls toward 0 as the ring grows.
            mPaint.setAlpha(255 - reduceTrasmit);
            canvas.drawCircle(mCenterX, mCenterY, radial, mPaint);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mCenterX = w / 2;
        mCenterY = h / 2;
        // With a width of 10 px or less, largeR is not positive and onDraw draws nothing.
        largeR = mCenterX - (int) lineWidth;
        // The stroke is 1% of the width, with 2 px used for widths under 100.
        int strokeWidth = w / 100;
        if (strokeWidth > 0) {
            mPaint.setStrokeWidth(strokeWidth);
        } else {
            mPaint.setStrokeWidth(2);
        }
    }

    public void releaseView() {
        isRun = false;
        justStopAnim(true);
        clearAnimation();
    }

    @Override
    public void run() {
        // justStopAnim(true) also leaves the loop through the break, so resuming needs run() to be
        // called again.
        while (isRun) {
            if (!stopAnim) {
                if (radial <= largeR) {//not big circle
                    radial += oneReduceTep;
                    reduceTrasmit += 6;
                    postInvalidate();
                } else {
                    // Past the outer limit, the ring restarts at smallR fully opaque.
                    radial = smallR;
                    reduceTrasmit = 0;
                }
                if (reduceTrasmit > 245) {
                    reduceTrasmit = 255;
                }

                try {
                    Thread.sleep(25);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            } else {
                break;
            }
        }
    }

    public void setSmallR(int smallR) {
        this.smallR = smallR;
        // Also restarts the current ring at the new inner radius.
        radial = smallR;
    }

    public void setSmallR2(int smallR2) {
        this.smallR2 = this.smallR;
        radial2 = smallR2;
    }
}
