/*
 * Draws an animated light border around its content, in one of two styles. In the lantern style, a
 * ring of dots sits along the four edges, each dot with two colors, and a background thread flips
 * isSecondColor every 100 ms so neighbouring dots swap colors. In the neon style, two gradient
 * arcs half a perimeter apart travel around a rounded rectangle, driven by a repeating
 * ValueAnimator that moves mFloatPos from 0 to 1 every two seconds. onSizeChanged builds only the
 * objects that the current style needs, so setStyle has to come before the view is first sized.
 */
package com.seldeno.picent.mvp.ui.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.seldeno.picent.R;
import com.seldeno.picent.app.AlbumApplication;
import com.seldeno.picent.app.utils.BitmapUtil;
import com.seldeno.picent.app.view.DimensionKt;

import java.util.ArrayList;
import java.util.List;

public class LanternAnimView extends RelativeLayout {
    public static final int STYLE_NEON = 0;
    public static final int STYLE_LANTERN = 1;
    /**
     * MAX_ROW_COUNT dots go in each of the top and bottom rows and MAX_COL_COUNT in each side
     * column, which makes 36 dots in all. Each count must be at least 2, because the spacing
     * divides by the count minus one.
     */
    int MAX_ROW_COUNT = 11;
    int MAX_COL_COUNT = 7;
    int width;
    int height;
    float padding;//圆点与控件的距离

    List<Point> points = new ArrayList<Point>();

    /**
     * raduisOuter is half the white bitmap's width and insets the edge dots so that the bitmap
     * stays inside the view. raduisInner is the radius of the solid circle drawn over each bitmap.
     */
    int raduisOuter;
    int raduisInner;
    /**
     * paddingRow insets the first and last dot of the top and bottom rows horizontally. paddingCol
     * does the same vertically for the side columns.
     */
    float paddingRow;
    float paddingCol;

    int lanternColor1 = Color.WHITE;
    int lanternColor2 = Color.parseColor("#FFE247");
    /**
     * isFinish stays true while no lantern thread runs. startAnim clears it, and the thread loops
     * until stopAnim sets it again.
     */
    boolean isFinish = true;

    Paint mPaint;

    Bitmap bitmapWhite;
    Bitmap bitmapYellow;

    boolean isSecondColor;

    int centerX;            //中心点 x 坐标
    int centerY;            //中心点 y 坐标

    String adCode;

    /**
     * The default of 0 equals STYLE_NEON, so the view is neon unless setStyle says otherwise.
     */
    int style;

    /**
     * Recycles both lantern bitmaps. onDraw then skips the bitmaps but still draws the inner
     * circles, and onSizeChanged does not reload them because the fields are not null.
     */
    public void detroy() {
        if (bitmapWhite != null) {
            bitmapWhite.recycle();
        }
        if (bitmapYellow != null) {
            bitmapYellow.recycle();
        }
    }

    /**
     * Holds one lantern dot: its centre and the two colors it alternates between. Adjacent dots
     * get the opposite pair.
     */
    class Point {
        @Override
        public String toString() {
            return "Point{" + "color = " + color + ",secondColor = " + secondColor + ", x = " + x + ", y = " + y + '}';
        }

        int x;
        int y;
        int color;
        int secondColor;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (style == STYLE_LANTERN) {
            for (Point point : points) {
                int tempColor;
                // A true isSecondColor draws point.color and a false one draws secondColor.
                // Because the flag only toggles, the starting phase makes no visible difference.
                if (isSecondColor) {
                    tempColor = point.color;
                } else {
                    tempColor = point.secondColor;
                }

                Bitmap bitmap;
                // The bitmap is picked by comparing with lanternColor1, so every other color gets
                // bitmapYellow.
                if(tempColor == lanternColor1) {
                    bitmap = bitmapWhite;
                } else {
                    bitmap = bitmapYellow;
                }

                mPaint.setColor(tempColor);
                if(!bitmap.isRecycled()) {
                    // The offsets by half the bitmap size centre the bitmap on the dot.
                    canvas.drawBitmap(bitmap, point.x - bitmap.getWidth()/2, point.y - bitmap.getHeight()/2, mPaint);
                }

                // The circle uses mPaint, whose color was set just above, so it matches the bitmap
                // chosen for this dot.
                canvas.drawCircle(point.x, point.y, raduisInner, mPaint);
            }
        } else {
            // Any exception is printed, and the frame keeps whatever was drawn before it.
            try {
                // The path is rebuilt each frame from rect and rounded, which are set in
                // onSizeChanged. forceClosed makes the measured length the full perimeter.
                mPath.reset();
                mPath.addRoundRect(rect, rounded, rounded, Path.Direction.CW);
                mPathMeasure.setPath(mPath, true);
                float length = mPathMeasure.getLength();

                mDest.reset();
                mDestPart2.reset();
                // Head of the first segment at fraction mFloatPos of the perimeter, with a tail
                // lineLength long. Example: length 1000, lineLength 600, mFloatPos 0.3 gives stop
                // 300. That draws 0..300 here and 700..1000 below, 600 in total.
                float stop = length * mFloatPos;
                float start = stop < lineLength ? 0 : stop - lineLength;
                mPathMeasure.getSegment(start, stop, mDest, true);
                canvas.drawPath(mDest, mNeonPaint);
                if (stop < lineLength) {
                    start = length - (lineLength - stop);
                    mPathMeasure.getSegment(start, length, mDestPart2, true);
                    canvas.drawPath(mDestPart2, mNeonPaint);
                }

                mDest2.reset();
                mDest2Part2.reset();
                // The second arc's head runs half a perimeter ahead and wraps past the end.
                // Example: length 1000 and mFloatPos 0.8 give 1300, which becomes 300, and that is
                // then split the same way as the first arc.
                float stop2 = length * mFloatPos + length / 2;
                if (stop2 > length) {
                    stop2 = stop2 - length;
                }
                float start2 = stop2 < lineLength ? 0 : stop2 - lineLength;
                mPathMeasure.getSegment(start2, stop2, mDest2, true);
                canvas.drawPath(mDest2, mNeonPaint);
                if (stop2 < lineLength) {
                    start2 = length - (lineLength - stop2);
                    mPathMeasure.getSegment(start2, length, mDest2Part2, true);
                    canvas.drawPath(mDest2Part2, mNeonPaint);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (style == STYLE_LANTERN) {
            setBackgroundResource(R.drawable.shape_common_corner);
            raduisInner = DimensionKt.dpIntToPx(getContext(), 3);
            paddingRow = DimensionKt.dpIntToPx(getContext(), 10);
            paddingCol = DimensionKt.dpIntToPx(getContext(), 4 * 6 + 1);
            padding = DimensionKt.dpIntToPx(getContext(), 2);

            mPaint = new Paint();
            mPaint.setAntiAlias(true);
            mPaint.setColor(Color.BLACK);
            mPaint.setStyle(Paint.Style.FILL);
            this.width = w;
            this.height = h;

            centerX = width / 2;
            centerY = height / 2;

            // The bitmaps load only once, so raduisOuter is taken only on that first load.
            if (bitmapWhite == null) {
                bitmapWhite = BitmapUtil.loadDrawableBitmap(getContext(), R.drawable.bg_lantern_white);
                raduisOuter = bitmapWhite.getWidth() / 2;
            }
            if (bitmapYellow == null) {
                bitmapYellow = BitmapUtil.loadDrawableBitmap(getContext(), R.drawable.bg_lantern_yellow);
            }

            // Clearing first keeps a resize from adding a second ring of dots.
            points.clear();
            int innerWidth = (int) (width - paddingRow * 2 - padding - padding);
            int innerHeight = (int) (height - paddingCol * 2 - padding - padding);
            // Example: width 1000 px, paddingRow 30 and padding 6 give innerWidth 1000 - 60 - 12 =
            // 928 and stepWidth 928 / 10 = 92, so x runs 36, 128, … 956. Integer division can
            // leave the last dot a little short of the right inset.
            int stepWidth = innerWidth / (MAX_ROW_COUNT - 1);
            int stepHeight = innerHeight / (MAX_COL_COUNT - 1);

            //上下侧 两行
            for (int i = 0; i < MAX_ROW_COUNT; i++) {
                Point point = new Point();
                point.x = (int) (paddingRow + i * stepWidth + padding);
                // The top row is inset by raduisOuter plus padding so that its bitmaps stay inside
                // the top edge. The bottom row mirrors this from the height.
                point.y = (int) (raduisOuter + padding);

                if (i % 2 == 0) {
                    point.color = lanternColor1;
                    point.secondColor = lanternColor2;
                } else {
                    point.color = lanternColor2;
                    point.secondColor = lanternColor1;
                }
                points.add(point);

                point = new Point();
                point.x = (int) (paddingRow + i * stepWidth + padding);
                point.y = (int) (height - padding - raduisOuter);
                if (i % 2 == 0) {
                    point.color = lanternColor1;
                    point.secondColor = lanternColor2;
                } else {
                    point.color = lanternColor2;
                    point.secondColor = lanternColor1;
                }
                points.add(point);

            }

            //左右侧 两行
            for (int i = 0; i < MAX_COL_COUNT; i++) {
                Point point = new Point();
                point.x = (int) (raduisOuter + padding);
                point.y = (int) (paddingCol + i * stepHeight + padding);
                // The side columns start with lanternColor2 at even indexes, the opposite phase to
                // the top and bottom rows.
                if (i % 2 == 0) {
                    point.color = lanternColor2;
                    point.secondColor = lanternColor1;
                } else {
                    point.color = lanternColor1;
                    point.secondColor = lanternColor2;
                }
                points.add(point);

                point = new Point();
                point.x = (int) (width - padding - raduisOuter);
                point.y = (int) (paddingCol + i * stepHeight + padding);
                if (i % 2 == 0) {
                    point.color = lanternColor2;
                    point.secondColor = lanternColor1;
                } else {
                    point.color = lanternColor1;
                    point.secondColor = lanternColor2;
                }
                points.add(point);
            }
        } else {
            setBackgroundResource(R.color.transparent);

            mPath = new Path();
            mDest = new Path();
            mDestPart2 = new Path();
            mDest2 = new Path();
            mDest2Part2 = new Path();
            mPathMeasure = new PathMeasure();
            rounded = DimensionKt.dpIntToPx(getContext(), 9);
            centerX = getMeasuredWidth() / 2;
            centerY = getMeasuredHeight() / 2;
            rect = new RectF();
            // The stroke is centred on the path, so insetting by half its width keeps it within
            // the view. Example: strokeSize 20 gives a rect from 10 to width - 9.5.
            rect.set(
                    strokeSize / 2,
                    strokeSize / 2,
                    getMeasuredWidth() - strokeSize / 2 + 0.5f,
                    getMeasuredHeight() - strokeSize / 2 + 0.5f
            );

            // Each arc is 200 dp long, measured along the perimeter.
            lineLength = DimensionKt.dpIntToPx(getContext(), 100 * 2);

            colors[0] = getContext().getResources().getColor(R.color.clean_neon_light_color1);
            colors[1] = getContext().getResources().getColor(R.color.clean_neon_light_color2);
            colors[2] = getContext().getResources().getColor(R.color.clean_neon_light_color3);
            colors[3] = getContext().getResources().getColor(R.color.clean_neon_light_color4);
            // The last stop repeats the first color, so the sweep joins without a seam where it
            // wraps at 360 degrees.
            colors[4] = getContext().getResources().getColor(R.color.clean_neon_light_color1);


            mNeonPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            mNeonPaint.setStrokeWidth(strokeSize);
            mNeonPaint.setStyle(Paint.Style.STROKE);
            mNeonPaint.setStrokeCap(Paint.Cap.ROUND);
            SweepGradient sweepGradient = new SweepGradient(
                    getWidth() / 2,
                    getHeight() / 2,
                    colors,
                    new float[]{0.1f, 0.2f, 0.5f, 0.8f, 1.0f}  // 指定每个position的颜色比例，如果为null，则说明全部按照1/（color.length -1）这样均分
            );
            Matrix matrix = new Matrix();
            // Rotates the gradient 130 degrees about a point near the centre, which shifts where
            // each color falls on the border.
            matrix.setRotate(130f, (getMeasuredWidth() - 40) / 2, (getMeasuredHeight() - 40) / 2);
            sweepGradient.setLocalMatrix(matrix);
            mNeonPaint.setShader(sweepGradient);
        }
    }

    public void setAdCode(String code){
        adCode = code;
    }

    /**
     * Pads the children of this RelativeLayout by 6 dp for neon and 14 dp otherwise. It does not
     * rebuild the dots or paths, which happens only in onSizeChanged.
     */
    public void setStyle(int i) {
        style = i;
        if(style == STYLE_NEON) {
            int padding = DimensionKt.dpIntToPx(getContext(), 6);
            setPadding(padding, padding, padding, padding);
        } else {
            int padding = DimensionKt.dpIntToPx(getContext(), 14);
            setPadding(padding, padding, padding, padding);
        }
    }

    public LanternAnimView(Context context) {
        this(context, null);
    }

    public LanternAnimView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LanternAnimView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * In lantern style, the isFinish guard stops repeated calls from starting a second thread. In
     * neon style, any running animator is cancelled and a new one starts again from position 0.
     */
    public void startAnim() {
        if(style == STYLE_LANTERN) {
            if (!isFinish) {
                return;
            }
            isFinish = false;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // After stopAnim, the loop can still finish its current sleep and make one
                    // last toggle and redraw before it exits.
                    while (!isFinish) {
                        try {
                            Thread.sleep(100);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        isSecondColor = !isSecondColor;
                        postInvalidate();
                    }
                }
            }).start();
        } else {
            if (valueAnimator != null) {
                valueAnimator.cancel();
                valueAnimator = null;
            }

            if (valueAnimator == null) {

                valueAnimator = ValueAnimator.ofFloat(0f, 1f);
                valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        // The animated value is the fraction of the perimeter that onDraw places
                        // the first arc's head at.
                        mFloatPos = (Float) animation.getAnimatedValue();
                        postInvalidate();
                    }
                });
                valueAnimator.setDuration(2 * 1000);
                valueAnimator.setRepeatCount(ValueAnimator.INFINITE);
                valueAnimator.setInterpolator(new LinearInterpolator());
                valueAnimator.start();
            }
        }
    }

    /**
     * Stops both kinds of animation, whatever the current style is.
     */
    public void stopAnim() {
        isFinish = true;
        if (valueAnimator != null) {
            valueAnimator.cancel();
            valueAnimator = null;
        }
    }



    private Path mPath;
    private Path mDest;
    private Path mDestPart2;
    private Path mDest2;
    private Path mDest2Part2;
    private float mFloatPos = 0;
    private Paint mNeonPaint;
    private PathMeasure mPathMeasure;
    /**
     * Computed at construction from the application context, 7 dp.
     */
    private float strokeSize = DimensionKt.dpIntToPx(AlbumApplication.getInstance(), 7);

    RectF rect;
    /**
     * Replaced in the neon setup by 9 dp.
     */
    private float rounded = 16;


    ValueAnimator valueAnimator;
    float lineLength = 0;
    int[] colors = new int[5];
}
