/*
 * Draws one text item held in a CustomText that can be dragged, rotated and scaled, and turns
 * touch gestures into changes to it. The first touch picks a mode. A hit on the zoom box starts
 * one-finger rotate-and-scale around the text centre, and a hit on the text box starts a drag. A
 * second finger landing inside the text starts two-finger rotate-and-scale. Each move then sends a
 * pixel offset, or an angle delta and a ratio, to the CustomText and redraws. Hit tests rotate the
 * box by the text's total angle, and onDraw scales by the size given to setCompSize.
 */
package com.seldeno.lansongvideoedit.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.seldeno.lansongvideoedit.bean.TextInfo;

public class ArbitraryTextView extends View {
    /**
     * Every setter and gesture here forwards to this object and then calls invalidate so onDraw
     * repaints with its new state.
     */
    CustomText customText = new CustomText();

    public static final int TEXT_MOVE = 1;//text移动
    public static final int TEXT_ZOOM = 4;//text缩放
    public static final int TEXT_ROTATE_SCALE = 3;// 缩放（含旋转）
    public static final int TEXT_NONE = 5;// 原始，无效状态
    /**
     * Static, so the current gesture mode is shared by every instance of this view rather than
     * kept per view.
     */
    public static int TEXT_ACTION;// 记录text当前状态

    /**
     * 上次触摸点x坐标
     */
    private int lastX;
    private int lastY;
    /**
     * Set through setCompSize and divided by the view size in onDraw; until that call both stay 0,
     * so the ratios passed on are 0.
     */
    float compWidth;
    float compHeight;
    /**
     * x坐标差
     */
    private int distanceX;
    /**
     * distanceX and distanceY hold the last drag step in whole pixels, the current minus previous
     * touch position truncated to int.
     */
    private int distanceY;

    /**
     * 本次旋转角度
     */
    private float angle;
    /**
     * 上次旋转角度
     */
    private float lastAngle = -1F;

    /**
     * 上次缩放比例
     */
    private float scaleRatio = 1;

    /**
     * 上一次两指间的距离
     */
    private float lastSpace = -1F;
    /**
     * 两指间的距离
     */
    private float space = -1F;

    public ArbitraryTextView(@NonNull Context context) {
        super(context);
        init();
    }

    public ArbitraryTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ArbitraryTextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {

    }

    /**
     * 判断是否点击在组件上，考虑了旋转的情况
     */
    public boolean clickHelpBoxRect(float x, float y, RectF rect, float deg) {
        // A null or empty box never counts as a hit. With a non-zero angle the four corners are
        // rotated about the centre of the text box, even when the zoom box is being tested, and
        // the point is checked against that rotated outline. With angle 0 the plain box test is
        // enough.
        if (rect == null || rect.isEmpty()) {
            return false;
        }
        boolean result;
        if (deg != 0) {
            Matrix m = new Matrix();
            m.setRotate(deg, customText.getTextRectF().centerX(), customText.getTextRectF().centerY());
            PointF a = getMapPoints(m, rect.left, rect.top);
            PointF b = getMapPoints(m, rect.right, rect.top);
            PointF c = getMapPoints(m, rect.left, rect.bottom);
            PointF d = getMapPoints(m, rect.right, rect.bottom);
            result = pointInRect(new PointF(x, y), a, b, c, d);

        } else {
            result = rect.contains(x, y);
        }
        return result;
    }

    /**
     * Matrix.mapPoints works in place on arrays, so the point is packed into a two-element array
     * and read back.
     */
    private PointF getMapPoints(Matrix m, float x, float y) {
        float[] srcPoint = new float[]{x, y};
        m.mapPoints(srcPoint);
        return new PointF(srcPoint[0], srcPoint[1]);
    }

    /**
     * Builds the drawing cache and returns a Bitmap made from it with Bitmap.createBitmap before
     * the cache is disabled again; returns null when no cache was produced.
     */
    public Bitmap getCacheBitmapFromView() {
        setDrawingCacheEnabled(true);
        buildDrawingCache(true);
        Bitmap drawingCache = getDrawingCache();
        if (drawingCache != null) {
            Bitmap resultBitmap = Bitmap.createBitmap(drawingCache);
            setDrawingCacheEnabled(false);
            return resultBitmap;
        } else {
            return null;
        }
    }

    /**
     * 获取文字bitmap
     */
    public Bitmap getTextBitmap() {
        return customText.getTextBitmap();
    }

    public TextInfo getTextInfo() {
        if (customText != null) {
            return customText.getTextInfo();
        }
        return null;
    }

    public void loadTextInfo(TextInfo textInfo) {
        if (textInfo == null) {
            return;
        }

        customText.loadTextInfo(textInfo);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The text is put at the view centre whenever either centre coordinate is 0, which covers
        // the first draw and also text dragged to exactly x 0 or y 0. For example, a 1080 by 1920
        // view gives a centre of (540, 960).
        if (customText.getCenterY() == 0 || customText.getCenterX() == 0) {
            customText.setCenter(getWidth() / 2, getHeight() / 2);
        }
        float h = compHeight;
        float w = compWidth;
        // Composition size over on-screen size: a 1920 wide composition shown in a 960 wide view
        // gives a width ratio of 2.0.
        float heightRate = h * 1.0f / getHeight();
        float widthRate = w * 1.0f / getWidth();
        customText.setConversionRatio(widthRate, heightRate);
        customText.showText(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Masking drops the pointer index bits so the pointer down and up cases match for any
        // finger.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            // 主点按下
            case MotionEvent.ACTION_DOWN:
                // 只有在touch的点在目标text范围内时，才会被相应点击事件
                lastX = (int) event.getX();
                lastY = (int) event.getY();
                // The zoom box is tested before the text box, so a touch inside both starts
                // rotate-and-scale. A touch in neither leaves the mode unchanged.
                if (clickHelpBoxRect(lastX, lastY, customText.getZoomRectF(), customText.getTotalAngle())) {
                    TEXT_ACTION = TEXT_ZOOM;
                    // Baselines are measured from the text centre to the finger, so later moves
                    // rotate and scale about that centre.
                    lastAngle = getDegree(customText.getTextRectF().centerX(), customText.getTextRectF().centerY(), event.getX(), event.getY());
                    lastSpace = getSpacing(customText.getTextRectF().centerX(), customText.getTextRectF().centerY(), event.getX(), event.getY());
                } else if (clickHelpBoxRect(lastX, lastY, customText.getTextRectF(), customText.getTotalAngle())) {
                    TEXT_ACTION = TEXT_MOVE;
                }
                break;
            // 副点按下,记录副点按下坐标,初始化角度 及记录两指间距离
            case MotionEvent.ACTION_POINTER_DOWN:
                // A second finger cannot switch a zoom-box gesture into two-finger mode, and both
                // fingers must lie inside the text box or the mode stays as it was.
                if (event.getPointerCount() == 2 && TEXT_ACTION != TEXT_ZOOM) {
                    if (clickHelpBoxRect(event.getX(0), event.getY(0), customText.getTextRectF(), customText.getTotalAngle()) &&
                            clickHelpBoxRect(event.getX(1), event.getY(1), customText.getTextRectF(), customText.getTotalAngle())) {
                        TEXT_ACTION = TEXT_ROTATE_SCALE;
                        lastAngle = getDegree(event);
                        lastSpace = getSpacing(event);
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:

                if (event.getPointerCount() == 1 && TEXT_ACTION == TEXT_MOVE) {
                    // 取得两次X坐标差
                    distanceX = (int) (event.getX() - lastX);
                    distanceY = (int) (event.getY() - lastY);
                    // Updating the last position every step makes each move relative to the
                    // previous event.
                    lastX = (int) event.getX();
                    lastY = (int) event.getY();
                    customText.move(distanceX, distanceY);
                    invalidate();
                } else if (event.getPointerCount() == 2 && TEXT_ACTION == TEXT_ROTATE_SCALE) {
                    // 得到缩放点及旋转角度
                    angle = getDegree(event) - lastAngle;
                    // Angle and distance advance every event, so each zoom call applies only the
                    // change since the last step.
                    lastAngle = getDegree(event);
                    space = getSpacing(event);
                    // Rounded to two decimals: fingers going from 100 to 150 px apart give 1.5,
                    // but 100 to 100.4 px gives 1.004, rounded to 1.00. Since lastSpace still
                    // advances, such tiny steps are lost, not accumulated.
                    scaleRatio = (float) (Math.round((space / lastSpace) * 100)) / 100;
                    customText.zoom(angle, scaleRatio);
                    lastSpace = space;
                    invalidate();
                } else if (TEXT_ACTION == TEXT_ZOOM) {
                    // Same as two-finger mode, but the text centre is the fixed pivot and the
                    // single finger is the moving point.
                    angle = getDegree(customText.getTextRectF().centerX(), customText.getTextRectF().centerY(), event.getX(), event.getY()) - lastAngle;
                    lastAngle = getDegree(customText.getTextRectF().centerX(), customText.getTextRectF().centerY(), event.getX(), event.getY());
                    space = getSpacing(customText.getTextRectF().centerX(), customText.getTextRectF().centerY(), event.getX(), event.getY());
                    scaleRatio = space / lastSpace;
                    lastSpace = space;
                    scaleRatio = (float) (Math.round(scaleRatio * 100)) / 100;
                    customText.zoom(angle, scaleRatio);
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
                release();
                break;
            // Lifting one of several fingers ends the gesture, so a finger left down moves nothing
            // until a new ACTION_DOWN.
            case MotionEvent.ACTION_POINTER_UP:
                // 副点up两指无交互
                TEXT_ACTION = TEXT_NONE;
                break;
            // ACTION_CANCEL and any other unmatched action reset touch state like ACTION_UP.
            default:
                release();
                break;
        }
        // Always consumes the event, even when the touch misses the text.
        return true;
    }

    /**
     * 恢复上下左右，缩放，旋转到初始状态
     */
    public void reset() {
        if (customText != null) {
            customText.reset();
            invalidate();
        }
    }

    /**
     * 设置背景颜色
     */
    public void setBackGroundColor(int color) {
        if (customText != null) {
            customText.setBackgroundColor(color);
            invalidate();
        }
    }

    /**
     * 设置边框颜色
     */
    public void setBorderColor(int color) {
        if (customText != null) {
            customText.setBorderColor(color);
            invalidate();
        }
    }

    /**
     * 设置边框宽度
     */
    public void setBorderWidth(float width) {
        if (customText != null) {
            customText.setBorderStrokeWidth(width);
            invalidate();
        }
    }

    public void setCompSize(float width, float height) {
        // A zero width or height is ignored, keeping the previous composition size.
        if (width == 0 || height == 0) return;
        compWidth = width;
        compHeight = height;
        invalidate();
    }

    /**
     * 设置文本
     */
    public void setContent(String content) {
        if (customText != null) {
            customText.setContent(content);
            invalidate();
        }
    }

    public void setShadowColor(int shadowColor) {
        if (customText != null) {
            customText.setShadowColor(shadowColor);
            invalidate();
        }
    }

    public void setTextAplha(int alpha) {
        if (customText != null) {
            customText.setTextAlpha(alpha);
            invalidate();
        }
    }

    public void setTextColor(int color) {
        if (customText != null) {
            customText.setTextColor(color);
            invalidate();
        }
    }

    /**
     * 重置触摸状态
     */
    private void release() {
        // lastAngle, lastSpace and scaleRatio are not cleared here; a new rotate-and-scale gesture
        // records fresh baselines on touch down.
        lastY = 0;
        lastX = 0;
        distanceX = 0;
        distanceY = 0;
        angle = 0;
        TEXT_ACTION = TEXT_NONE;
    }


    private float getSpacing(float x1, float y1, float x2, float y2) {
        double x = x1 - x2;
        double y = y1 - y2;
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * 取旋转角度
     *
     * @param x1,y1 点（x1,y1）
     * @param x2,y2 点（x2,y2）
     * @return 旋转角
     */
    private float getDegree(float x1, float y1, float x2, float y2) {
        // Angle in degrees, from -180 to 180, of the vector from the second point to the first,
        // with 0 along positive x.
        return (float) Math.toDegrees(Math.atan2(y1 - y2, x1 - x2));
    }

    /**
     * 触摸双点的距离
     */
    private float getSpacing(MotionEvent event) {
        // Reads only pointers 0 and 1; every caller here first checks for exactly two pointers.
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    /***
     * 触摸双点的角度
     */
    private float getDegree(MotionEvent event) {

        float deltaX = event.getX(0) - event.getX(1);
        float deltaY = event.getY(0) - event.getY(1);
        double radians = Math.atan2(deltaY, deltaX);
        return (float) Math.toDegrees(radians);
    }

    /**
     * Ray-crossing test: counts the edges crossed by a horizontal ray from p to the right, and an
     * odd count means inside.
     */
    private boolean pointInRect(PointF p, PointF a, PointF b, PointF c, PointF d) {

        // Corners go top-left, bottom-left, bottom-right, top-right, so consecutive entries trace
        // the outline instead of a diagonal.
        PointF[] polygon = new PointF[4];

        polygon[0] = a;
        polygon[1] = c;
        polygon[2] = d;
        polygon[3] = b;

        int intersectCount = 0;
        for (int i = 0; i < polygon.length; ++i) {
            PointF v1 = polygon[i];
            PointF v2 = polygon[(i + 1) % polygon.length];
            // Skipping horizontal edges also keeps the crossing formula below from dividing by
            // zero.
            if (v1.y == v2.y)
                continue;
            if (p.y < Math.min(v1.y, v2.y))
                continue;
            if (p.y > Math.max(v1.y, v2.y))
                continue;
            // For corners (0,0), (0,10), (10,10), (10,0) and p = (5,5), the left edge meets at x 0
            // and the right at x 10. Only 10 lies right of 5, so the count is 1 and p is inside.
            double x = (double) (p.y - v1.y) * (v2.x - v1.x) / (v2.y - v1.y) + v1.x;
            if (x > p.x) {
                ++intersectCount;
            }
        }
        return (intersectCount % 2 == 1);
    }
}
