/*
 * Draws a fixed grid labelled 0.1x, 1x and 10x, then a smooth curve through the points in the
 * list, which are taken as pixel coordinates in the view. Consecutive points are joined by cubic
 * Bezier segments. onMeasure caches the size that the grid uses. updatePoint swaps in a new list
 * and asks for a redraw.
 */
package com.seldeno.lansongvideoedit.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.seldeno.lansongvideoedit.util.MeasureUtil;

import java.util.ArrayList;
import java.util.List;

public class CurveView extends View {

    private Paint mPaint;
    /**
     * updatePoint stores the caller's list reference itself, so later changes the caller makes to
     * that list appear on the next draw.
     */
    public List<PointF> points = new ArrayList<>();//曲线点的集合
    private Path mPath;
    /**
     * Control points reach out by this fraction of half the distance between a point's two
     * neighbours; 0 gives straight segments.
     */
    private float smoothness = 0.36f;//平滑度
    private float mWidth;//view的宽度
    private float mHeight;//view的高度
    private Paint linePaint;
    private Paint circlePaint;
    private Paint textPaint;

    public CurveView(Context context) {
        super(context);
        initPaint();
    }

    public CurveView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    /**
     * 初始化画笔
     */
    private void initPaint() {
        //网格线画笔
        linePaint = new Paint();
        linePaint.setColor(Color.parseColor("#17CAAA"));
        linePaint.setAntiAlias(true);
        linePaint.setTextSize(MeasureUtil.dip2px(getContext(), 12));
        linePaint.setStrokeWidth(MeasureUtil.dip2px(getContext(), 1));

        //曲线画笔
        mPaint = new Paint();
        mPaint.setColor(Color.parseColor("#17CAAA"));
        mPaint.setStrokeWidth(MeasureUtil.dip2px(getContext(), 2));
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        //圆圈的画笔
        circlePaint = new Paint();
        circlePaint.setColor(Color.parseColor("#8BE4D4"));
        circlePaint.setStyle(Paint.Style.FILL);

        //文字画笔
        textPaint = new Paint();
        textPaint.setColor(Color.parseColor("#999999"));
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(MeasureUtil.dip2px(getContext(), 11));

        mPath = new Path();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawLine(canvas);
        drawCurve(canvas);
    }

    /**
     * 画网格线
     */
    private void drawLine(Canvas canvas) {
        // Lines run along the bottom, the middle, the top and both sides. Each label sits 20 px
        // right of the left edge, above its line.
        canvas.drawText("0.1x", 20, mHeight - 20, textPaint);
        canvas.drawLine(0, mHeight, mWidth, mHeight, textPaint);
        canvas.drawText("1x", 20, mHeight / 2 - 20, textPaint);
        canvas.drawLine(0, mHeight / 2, mWidth, mHeight / 2, textPaint);
        canvas.drawText("10x", 20, 40, textPaint);
        canvas.drawLine(0, 0, mWidth, 0, textPaint);
        canvas.drawLine(0, 0, 0, mHeight, textPaint);
        canvas.drawLine(mWidth, 0, mWidth, mHeight, textPaint);
    }

    /**
     * 贝塞尔曲线算法
     */
    private void drawCurve(Canvas canvas) {
        // Without the reset, each frame would append segments to the previous frame's path.
        mPath.reset();
        // These carry the tangent offset computed for the previous point. Each segment's start
        // control therefore mirrors the previous segment's end control, which keeps the joint
        // smooth. For the first segment they are 0, so its start control is the first point
        // itself.
        float differX = 0;
        float differY = 0;
        // The path always starts at the first point, so an empty list draws no curve.
        if (points.isEmpty()) {
            return;
        }
        mPath.moveTo(points.get(0).x, points.get(0).y);
        for (int i = 1; i < points.size(); i++) {
            PointF currentPoint = points.get(i);
            PointF lastPoint = points.get(i - 1);
            float startControlX = lastPoint.x + differX;
            float startControlY = lastPoint.y + differY;
            PointF nextPoint;
            // The last point has no successor, so it stands in for its own next point. Example
            // with smoothness 0.36 and points (0,0), (100,100), (200,0): segment 2 starts its
            // control at (136,100). Its offsets are (200-100)/2*0.36 = 18 and (0-100)/2*0.36 =
            // -18, which gives an end control of (182,18).
            if (i + 1 < points.size()) {
                nextPoint = points.get(i + 1);
            } else {
                nextPoint = points.get(i);
            }
            differX = (nextPoint.x - lastPoint.x) / 2 * smoothness;
            differY = (nextPoint.y - lastPoint.y) / 2 * smoothness;
            float endControlX = currentPoint.x - differX;
            float endControlY;
            // When the start control is already level with the target point, the end control keeps
            // that height. The segment then arrives horizontally instead of along the tangent's
            // slope.
            if (startControlY == currentPoint.y) {
                endControlY = startControlY;
            } else {
                endControlY = currentPoint.y - differY;
            }
            mPath.cubicTo(startControlX, startControlY, endControlX, endControlY, currentPoint.x, currentPoint.y);
        }
        canvas.drawPath(mPath, mPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // drawLine reads these cached values; they are 0 until the first measure.
        mHeight = getMeasuredHeight();
        mWidth = getMeasuredWidth();
    }

    public void updatePoint(List<PointF> list) {
        this.points = list;
        // postInvalidate lets callers on any thread request the redraw.
        postInvalidate();
    }
}
