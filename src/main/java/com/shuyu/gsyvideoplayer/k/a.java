/*
 * Lets the user drag a video player view by changing its left and top margins, clamped between 0
 * and the maxima passed to the constructor. On down it records the raw touch point and the
 * finger's offset from the view's margin origin. On move it subtracts that offset from the new raw
 * point to place the view. On up it tells a tap from a drag. The player's layout params must be
 * FrameLayout.LayoutParams, or the casts throw.
 */
package com.shuyu.gsyvideoplayer.k;

import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

public class a implements View.OnTouchListener {

    // 按下时的坐标
    private int a;
    private int b;
    // 手指相对view左上角的偏移
    private int e;
    private int f;

    // 左边距和上边距的最大值
    private int c;
    private int d;

    private GSYBaseVideoPlayer g;

    /**
     * marginLeft and marginTop are upper bounds for the view's left and top margins.
     */
    public a(GSYBaseVideoPlayer gsyBaseVideoPlayer, int marginLeft, int marginTop) {
        this.c = marginLeft;
        this.d = marginTop;
        g = gsyBaseVideoPlayer;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        int rawX = (int) event.getRawX();
        int rawY = (int) event.getRawY();

        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                a = rawX;
                b = rawY;

                FrameLayout.LayoutParams lp1 = (FrameLayout.LayoutParams) g.getLayoutParams();
                // 记录手指相对view左上角的偏移
                e = rawX - lp1.leftMargin;
                // For example, a down at raw (300, 500) with margins (100, 200) gives offsets
                // (200, 300).
                f = rawY - lp1.topMargin;
                break;
            case MotionEvent.ACTION_MOVE:
                FrameLayout.LayoutParams moveLayoutParas = (FrameLayout.LayoutParams) g.getLayoutParams();
                // 减去偏移量即view左上角的位置
                moveLayoutParas.leftMargin = rawX - e;
                moveLayoutParas.topMargin = rawY - f;
                // 不能左右拉过头
                if (moveLayoutParas.leftMargin >= c) {
                    moveLayoutParas.leftMargin = c;
                }

                if (moveLayoutParas.topMargin >= d) {
                    moveLayoutParas.topMargin = d;
                }

                if (moveLayoutParas.leftMargin <= 0) {
                    moveLayoutParas.leftMargin = 0;
                }
                // view不能拉过顶部
                if (moveLayoutParas.topMargin <= 0) {
                    moveLayoutParas.topMargin = 0;
                }
                g.setLayoutParams(moveLayoutParas);
                break;
            case MotionEvent.ACTION_UP:
                // An up less than 5 px from the down point on both axes counts as a tap and
                // returns false, so the view's own handling, such as a click, still runs; a larger
                // move consumes the event.
                if (Math.abs(b - rawY) < 5 && Math.abs(a - rawX) < 5) {
                    return false;
                }
                return true;
        }
        // Down, move and every other action return false here, so the view's own touch handling
        // still receives them.
        return false;
    }
}
