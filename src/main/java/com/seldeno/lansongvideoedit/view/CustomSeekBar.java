/*
 * A horizontal slider that maps a value in [minValue, maxValue] to a filled part of a track, with
 * a round controller at the fill's edge. It can show an optional value label above and range
 * labels below. onSizeChanged lays out the track. Each onDraw derives the fill edge from
 * currentValue and recomputes the controller rectangle and its touch area. onTouchEvent reads that
 * touch area, so dragging uses the last drawn position. A drag moves the fill edge by the finger's
 * delta, converts the fill ratio back into currentValue and reports rounded values through
 * OnProgressListener.
 */
package com.seldeno.lansongvideoedit.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.annotation.Nullable;

import com.seldeno.lansongvideoedit.R;
import com.seldeno.lansongvideoedit.util.TimeUtil;

import java.util.Locale;

public class CustomSeekBar extends View {

    /**
     * A single paint is shared by all drawing. onDraw resets it before drawing the range labels
     * and sets the fill style again at the start of the next frame.
     */
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * 底部 控件的rectF值 即背景
     */
    private RectF bottomRectF = new RectF();
    /**
     * 顶部 控件的rectF值 即滑动块
     */
    private RectF topRectF = new RectF();
    /**
     * This is the system touch slop in pixels. It enlarges the controller's touch area on every
     * side.
     */
    int touchSlop;
    /**
     * These hold the x and y of the previous touch event, so each move applies only the delta
     * since then. They are set to -1 when a gesture ends.
     */
    private float lastX;
    private float lastY;
    private OnProgressListener onProgressListener;
    /**
     * Horizontal inset of the track on both sides, equal to 6% of the width. It is also the
     * threshold for moving range labels to the view's edges.
     */
    private int startX;
    private int startY;
    /**
     * Set on ACTION_DOWN on the controller and cleared by hideText.
     */
    private boolean showCurrentValueText = false;
    /**
     * 是否高精度
     * <p>true  精度=0.01</p>
     * <p>false 精度=0.1</p>
     */
    private boolean highPrecision = false;
    private float currentValue = 0f;
    private float minValue = 0f;
    private float maxValue = 1f;
    private boolean showCurrentValueTextEnable = true;
    private boolean showValueLimitText = true;
    float rectWidth;
    float rectHeight;
    float controllerSize;
    /**
     * 控制器区域
     */
    private RectF controller = new RectF();
    /**
     * 控制器touch区域  防误触
     */
    private RectF controllerTouchArea = new RectF();
    /**
     * When set, values are shown multiplied by 100 and rounded to whole numbers. This mode takes
     * priority over the minute:second mode.
     */
    private boolean isShowValueTextHundredfold = false;
    private boolean isShowValueMinSecond = false;
    /**
     * True when the range labels come from setValueLimitText instead of being formatted from
     * minValue and maxValue.
     */
    private boolean customShowText = false;
    private String minValueText;
    private String maxValueText;
    private int topRectColor, bottomRectColor, controllerColor, textColor;
    /**
     * Posted 2000 ms after a gesture ends to hide the value label. A new ACTION_DOWN on the
     * controller removes a pending post, so the label stays visible during the next drag.
     */
    private Runnable hideText = new Runnable() {
        @Override
        public void run() {
            showCurrentValueText = false;
            invalidate();
        }
    };
    /**
     * True only when the current gesture began inside controllerTouchArea. Move events are ignored
     * otherwise.
     */
    private boolean isCheck = false;

    private OnProgressTextShowListener onProgressTextShowListener;

    public CustomSeekBar(Context context) {
        super(context);
        init();
    }

    public CustomSeekBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
        // An inverted range from attributes falls back to 0..1, and the value starts at the
        // minimum.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomSeekBar);
        minValue = typedArray.getFloat(R.styleable.CustomSeekBar_minValue, 0.0F);
        maxValue = typedArray.getFloat(R.styleable.CustomSeekBar_maxValue, 1.0F);
        if (minValue > maxValue) {
            Log.e(" CustomSeekBar ", "minValue or maxValue  error : maxValue < minValue ");
            minValue = 0f;
            maxValue = 1f;
        }
        currentValue = minValue;

        topRectColor = typedArray.getColor(R.styleable.CustomSeekBar_topRectColor, Color.parseColor("#FFFFFF00"));
        bottomRectColor = typedArray.getColor(R.styleable.CustomSeekBar_bottomRectColor, Color.parseColor("#FF959595"));
        controllerColor = typedArray.getColor(R.styleable.CustomSeekBar_controllerColor, Color.parseColor("#FFFFFF"));
        textColor = typedArray.getColor(R.styleable.CustomSeekBar_controllerColor, Color.parseColor("#FFFFFF"));

        typedArray.recycle();
        init();
    }

    public CustomSeekBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Rounds currentValue to 2 decimals in high precision mode, otherwise to 1 decimal. Formatting
     * and parsing again drops float noise. Example: 0.456 becomes 0.5, or 0.46 in high precision.
     * Listeners and the value label receive this rounded value.
     */
    private float getDisposeValue() {
        if (highPrecision) {
            float i = (float) (Math.round(currentValue * 100)) * 1.0f / 100.0f;
            return Float.parseFloat(String.format(Locale.US, "%.2f", i));
        } else {
            float i = (float) (Math.round(currentValue * 10)) * 1.0f / 10.0f;
            return Float.parseFloat(String.format(Locale.US, "%.1f", i));
        }
    }

    private void init() {
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    /**
     * Runs on every ACTION_UP and ACTION_CANCEL, including gestures that did not start on the
     * controller, so onChangeEnd is reported for those too. It also lets the parent intercept
     * touches again.
     */
    private void progressChangeEnd() {
        getParent().requestDisallowInterceptTouchEvent(false);
        if (onProgressListener != null) {
            onProgressListener.onChangeEnd(getDisposeValue());
        }
        if (showCurrentValueTextEnable) {
            postDelayed(hideText, 2000);
        }
        isCheck = false;
        lastX = -1f;
        lastY = -1f;
    }

    public double getProgressValue() {
        // Returns the raw value without the rounding used for listeners.
        return currentValue;
    }

    @SuppressLint("DefaultLocale")
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(bottomRectColor);
        canvas.drawRoundRect(bottomRectF, 6, 6, paint);
        double progressRate;

        //计算当前进度
        if (currentValue <= minValue) {
            progressRate = 0;
        } else if (currentValue >= maxValue) {
            progressRate = 1;
        } else {
            if (minValue < 0) {
                progressRate = (double) Math.abs(currentValue - minValue) / (maxValue - minValue);
            } else {
                progressRate = (currentValue - minValue) / (maxValue - minValue);
            }
        }
        // Example: a track starting at 30 that is 440 wide, at rate 0.5, puts the fill edge at
        // 250.
        topRectF.right = (float) (bottomRectF.left + bottomRectF.width() * progressRate);

        paint.setColor(topRectColor);
        canvas.drawRoundRect(topRectF, 6, 6, paint);
        //更新控制器点击范围
        controller.left = topRectF.right - controllerSize / 2;
        controller.top = topRectF.top - (controllerSize - rectHeight) / 2;
        controller.right = topRectF.right + controllerSize / 2;
        controller.bottom = topRectF.bottom + (controllerSize - rectHeight) / 2;
        //设置触摸区域及防误触
        controllerTouchArea.left = controller.left - touchSlop;
        controllerTouchArea.top = controller.top - touchSlop;
        controllerTouchArea.right = controller.right + touchSlop;
        controllerTouchArea.bottom = controller.bottom + touchSlop;

        paint.setColor(controllerColor);
        // A corner radius as large as the whole square draws the controller round.
        canvas.drawRoundRect(controller, controllerSize, controllerSize, paint);
        if (showCurrentValueText && showCurrentValueTextEnable) {
            String text;
            if (onProgressTextShowListener != null) {
                // A text listener formats the label. In hundredfold mode it gets the value times
                // 100 rounded to a whole number. The minute:second mode skips the listener and
                // sends the value, truncated to int, to TimeUtil.formatSecond. Two trailing spaces
                // are added in every case.
                if (isShowValueTextHundredfold) {
                    text = onProgressTextShowListener.onProgressShow(Float.parseFloat(String.format(Locale.US, "%.0f", getDisposeValue() * 100))) + "  ";
                } else if (isShowValueMinSecond) {
                    text = TimeUtil.formatSecond((int) getDisposeValue()) + "  ";
                } else {
                    text = onProgressTextShowListener.onProgressShow(getDisposeValue()) + "  ";
                }
            } else {
                if (isShowValueTextHundredfold) {
                    text = String.format("%.0f", getDisposeValue() * 100) + "  ";
                } else if (isShowValueMinSecond) {
                    text = TimeUtil.formatSecond((int) getDisposeValue()) + "  ";
                } else {
                    text = getDisposeValue() + "  ";
                }
            }
            paint.setColor(textColor);
            paint.setTextSize(getHeight() * 0.26f);
            float textWidth = paint.measureText(text);

            // The label is centred horizontally on the fill edge, with its baseline at 26% of the
            // height, above the centred track.
            canvas.drawText(text, (topRectF.right - textWidth / 2), getHeight() * 0.26f, paint);
        }
        if (showValueLimitText) {
            float minValueFloat = minValue;
            float maxValueFloat = maxValue;
            // Unless custom labels are set, the labels are rebuilt from the range in the same mode
            // as the value label. The plain mode uses one decimal here.
            if (!customShowText) {
                if (isShowValueTextHundredfold) {
                    minValueText = String.format("%.0f", minValueFloat * 100);
                    maxValueText = String.format("%.0f", maxValueFloat * 100);
                } else if (isShowValueMinSecond) {
                    minValueText = TimeUtil.formatSecond((int) minValueFloat);
                    maxValueText = TimeUtil.formatSecond((int) maxValueFloat);
                } else {
                    minValueText = String.format("%.1f", minValueFloat);
                    maxValueText = String.format("%.1f", maxValueFloat);
                }
            }
            // The reset clears the fill style and other earlier settings before the labels are
            // drawn.
            paint.reset();
            paint.setAntiAlias(true);
            paint.setColor(textColor);
            paint.setTextSize(getHeight() * 0.25f);

            float maxValueTextWidth = paint.measureText(maxValueText);
            float minValueTextWidth = paint.measureText(minValueText);
            // A label is normally centred under its track end. When half its width reaches the
            // inset, it is pinned flush to the view's edge instead: x = 0 for the minimum, and for
            // the maximum x = w - width, since the track's right edge is w - startX.
            if (minValueTextWidth / 2 >= startX) {
                canvas.drawText(minValueText, bottomRectF.left - startX, getHeight() * 0.98f, paint);
            } else {
                canvas.drawText(minValueText, bottomRectF.left - (minValueTextWidth / 2), getHeight() * 0.98f, paint);
            }
            if (maxValueTextWidth / 2 >= startX) {
                canvas.drawText(maxValueText, bottomRectF.right - (maxValueTextWidth - startX), getHeight() * 0.98f, paint);
            } else {
                canvas.drawText(maxValueText, bottomRectF.right - maxValueTextWidth / 2, getHeight() * 0.98f, paint);
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Example with w = 500 and h = 100: the inset is 30, the track is 440 by 6 with its top at
        // 47, and the controller is 35.
        startX = (int) (w * 0.06f);
        rectWidth = w - 2 * startX;
        rectHeight = h * 0.06f;
        controllerSize = getHeight() * 0.35f;
        bottomRectF.left = startX;
        bottomRectF.top = (h - rectHeight) / 2;
        bottomRectF.right = bottomRectF.left + rectWidth;
        bottomRectF.bottom = bottomRectF.top + rectHeight;
        topRectF.left = bottomRectF.left;
        topRectF.top = bottomRectF.top;
        // The fill starts empty; onDraw sets its right edge from the value.
        topRectF.right = bottomRectF.left;
        topRectF.bottom = bottomRectF.bottom;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A drag starts only when the press lands inside the touch area. The method
                // returns true on every event, so the view still receives the rest of the gesture
                // even when the press misses.
                isCheck = controllerTouchArea.contains(event.getX(), event.getY());
                if (isCheck) {
                    lastX = event.getX();
                    lastY = event.getY();
                    if (showCurrentValueTextEnable) {
                        removeCallbacks(hideText);
                        if (!showCurrentValueText) {
                            showCurrentValueText = true;
                        }
                    }
                    if (onProgressListener != null) {
                        onProgressListener.onChangeStart(getDisposeValue());
                    }
                    // Stops ancestors from intercepting the gesture while the controller is
                    // dragged.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }

                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                progressChangeEnd();
                break;
            case MotionEvent.ACTION_MOVE:
                if (isCheck) {
                    float dx = event.getX() - lastX;
                    float deltaX = 0;
                    // No movement happens when the edge is already at the track's end and the
                    // finger keeps pushing outward. Otherwise the delta is clamped to the track.
                    // Example: with the fill edge at 450, the track end at 470 and dx = 30, the
                    // edge moves by 20.
                    if ((topRectF.right == bottomRectF.right && dx > 0) || (topRectF.right == bottomRectF.left && dx < 0)) {
                        // 已到边界，不再移动
                    } else {
                        if ((topRectF.right + dx) >= bottomRectF.right) {
                            deltaX = bottomRectF.right - topRectF.right;
                        } else if (topRectF.right + dx <= bottomRectF.left) {
                            deltaX = bottomRectF.left - topRectF.right;
                        } else {
                            deltaX = dx;
                        }
                    }
                    topRectF.right += deltaX;

                    float progressRate;
                    // The fill ratio maps linearly onto the range. When min < max, all three
                    // branches compute min + (max - min) * rate, since |min| - |max| equals max -
                    // min when both ends are negative. Example: a range of -10..-2 at rate 0.25
                    // gives -8.
                    progressRate = topRectF.width() / bottomRectF.width();
                    if (progressRate <= 0) {
                        currentValue = minValue;
                    } else if (progressRate >= 1) {

                        currentValue = maxValue;

                    } else {
                        if (maxValue < 0 && minValue < 0) {
                            currentValue = minValue + (Math.abs(minValue) - Math.abs(maxValue)) * progressRate;
                        } else if (minValue < 0 && maxValue > 0) {
                            currentValue = minValue + (maxValue - minValue) * progressRate;
                        } else {
                            currentValue = minValue + (maxValue - minValue) * progressRate;
                        }
                    }

                    if (onProgressListener != null) {
                        onProgressListener.onProgressChange(getDisposeValue());
                    }
                    // Only the x coordinate is updated here, which keeps later deltas relative to
                    // the last processed move.
                    lastX = event.getX();

                    invalidate();
                }
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * onChangeStart fires on a press that lands on the controller, onProgressChange on each move
     * of such a drag, and onChangeEnd on every release or cancel. Each receives the rounded value.
     */
    public interface OnProgressListener {

        void onProgressChange(float currentValue);

        void onChangeStart(float startValue);

        void onChangeEnd(float endValue);
    }

    public void setBottomColor(String bottomColor) {
        bottomRectColor = Color.parseColor(bottomColor);
        invalidate();
    }

    public void setControllerColor(String controllerColor) {
        this.controllerColor = Color.parseColor(controllerColor);
        invalidate();
    }

    public void setHighPrecision(boolean highPrecision) {
        this.highPrecision = highPrecision;
    }

    public void setOnProgressListener(OnProgressListener onProgressListener) {
        this.onProgressListener = onProgressListener;
    }

    public void setOnProgressTextShowListener(OnProgressTextShowListener onProgressTextShowListener) {
        this.onProgressTextShowListener = onProgressTextShowListener;
    }

    public void setProgressValue(float currentValue) {
        // An in-range value is stored and redrawn. An out-of-range value is logged and replaced by
        // 0 without a redraw, even when 0 lies outside the range.
        if (!(minValue > currentValue) && !(maxValue < currentValue)) {
            this.currentValue = currentValue;
            invalidate();
        } else {
            Log.e(" CustomSeekBar ", "setCurrentValue() warm : currentValue > maxValue or currentValue < minValue");
            this.currentValue = 0f;
        }
    }

    public void setRangeValue(float minValue, float maxValue) {
        // When min >= max, the range becomes min..min+1 without a redraw. Example: (5, 5) gives
        // 5..6. In neither case is currentValue clamped to the new range.
        if (minValue >= maxValue) {
            Log.e(" CustomSeekBar ", "setMinValue() error : maxValue =< minValue ");
            this.minValue = minValue;
            this.maxValue = minValue + 1;
        } else {
            this.minValue = minValue;
            this.maxValue = maxValue;
            invalidate();
        }
    }

    public void setShowCurrentValueTextEnable(boolean showCurrentValueTextEnable) {
        this.showCurrentValueTextEnable = showCurrentValueTextEnable;
        invalidate();
    }

    public void setShowValueLimitText(boolean showValueLimitText) {
        this.showValueLimitText = showValueLimitText;
        invalidate();
    }

    /**
     * 是否以分:秒格式显示数值
     */
    public void setShowValueMinSecond(boolean showValueMinSecond) {
        // There is no redraw; the change shows on the next draw.
        isShowValueMinSecond = showValueMinSecond;
    }

    /**
     * 是否显示百分比 只显示整数位 如  40%   98%
     */
    public void setShowValueTextHundredfold(boolean showValueTextHundredfold) {
        // There is no redraw; the change shows on the next draw.
        isShowValueTextHundredfold = showValueTextHundredfold;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
        invalidate();
    }

    public void setTopColor(String topColor) {
        topRectColor = Color.parseColor(topColor);
        invalidate();
    }

    public void setValueLimitText(String minText, String maxText) {
        // A null or empty text on either side switches back to formatted range labels. That switch
        // requests no redraw, and a valid pair redraws only when the range labels are shown.
        if (minText == null || minText.isEmpty() || maxText == null || maxText.isEmpty()) {
            this.customShowText = false;
        } else {
            this.customShowText = true;
            this.minValueText = minText;
            this.maxValueText = maxText;
            if (showValueLimitText) {
                invalidate();
            }
        }
    }

    /**
     * The returned text is drawn above the controller. It receives either the rounded value or, in
     * hundredfold mode, that value times 100 rounded to a whole number.
     */
    public interface OnProgressTextShowListener {

        String onProgressShow(float progressValue);
    }
}
