/*
 * A custom view that collects labels, builds its tab manager lazily on the first draw once its
 * size is known, and draws the tabs plus a round dot under the center. Labels added via addTab and
 * the listener set via setOnSelectChangeListener are read only when the manager is created, so
 * both must be supplied before the first draw. Touches are turned into row drags, and releases are
 * turned into taps that center a tab or snaps to the nearest tab.
 */
package com.seldeno.lansongvideoedit.view.tabView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

public class ShootTabView extends View {

    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private ShootTabManager shootTabManager;
    private List<String> tabText = new ArrayList<>();
    /**
     * Serves three roles: the dot's stroke width, its distance from the bottom edge, and how far
     * the tab row sits above the vertical center. It is recomputed in onSizeChanged.
     */
    private int whitePoint = 20;
    private int textSize = 0;

    public void addTab(String str){
        tabText.add(str);
    }

    public ShootTabView(Context context) {
        super(context);
    }

    public ShootTabView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ShootTabView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Uses the same text size as onDraw so that measurement matches drawing. The rectangle's
     * height is font bottom minus top. Example: top -30 and bottom 8 give height 38, and showTabs
     * then draws the baseline at 38 - 8 = 30 below the rectangle's top.
     */
    private void tabInit(String text){

        //设置画笔的颜色
        paint.setColor(Color.WHITE);
        //设置文字大小
        paint.setTextSize(textSize);
        paint.setStyle(Paint.Style.FILL);

        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        int textBottom = (int) (fontMetrics.bottom - fontMetrics.top);
        int textRight = (int) paint.measureText(text);
        RectF rectF = new RectF(0, 0, textRight, textBottom);
        ShootTab tab = new ShootTab();
        tab.tabRectF = rectF;
        tab.content = text;
        tab.textBottom = fontMetrics.bottom;
        shootTabManager.addTab(tab);
    }



    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if(shootTabManager == null) {
            // Integer division sets the center. The row is lifted by whitePoint to leave room for
            // the dot below.
            shootTabManager = new ShootTabManager(getWidth() / 2, getHeight() / 2 - whitePoint,this);

            for(int i = 0; i < tabText.size(); i ++){
                tabInit(tabText.get(i));
            }

            // The listener is copied into the manager only here.
            shootTabManager.setOnSelectChangeListener(onSelectChangeListener);
        }

        //设置画笔的颜色
        paint.setColor(Color.WHITE);
        //设置文字大小
        paint.setTextSize(textSize);
        paint.setStyle(Paint.Style.FILL);

        shootTabManager.showTabs(canvas, paint);

        // A round cap turns the point into a dot of diameter whitePoint, centered horizontally and
        // whitePoint above the bottom edge.
        paint.setStrokeWidth(whitePoint);
        paint.setStrokeCap(Paint.Cap.ROUND);
        canvas.drawPoint(getWidth() / 2,getHeight() - whitePoint,paint);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Example: a measured height of 100 gives textSize 41 and whitePoint (int) 16.81 = 16.
        this.textSize = (int) (getMeasuredHeight() * 0.41f);
        whitePoint = (int) (textSize * 0.41f);
    }


    float distanceX;
    float firstDownX;
    float firstDownY;
    float lastDownX;
    float lastDownY;
    int downIndex;
    long downTime;

    /**
     * Whether the current gesture can still count as a tap. It is cleared by a press off every tab
     * or by moving more than 20 px.
     */
    boolean click = true;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:

                firstDownX = event.getX();
                firstDownY = event.getY();
                lastDownX = event.getX();
                lastDownY = event.getY();

                downIndex = shootTabManager.findClickTab(lastDownX, lastDownY);

                if(downIndex == -1) click = false;
                downTime = System.currentTimeMillis();
                break;
            case MotionEvent.ACTION_MOVE:

                // The horizontal test applies only while click is still true, while the vertical
                // test alone also clears it.
                if((click && Math.abs(firstDownX - event.getX()) > 20) || Math.abs(firstDownY - event.getY()) > 20)
                    click = false;
                //移动Tab
                this.distanceX = event.getX() - lastDownX;
                // Moves the row by the finger's movement since the previous event, so the tabs
                // follow the drag.
                shootTabManager.offsetAll(distanceX);
                invalidate();
                lastDownX = event.getX();
                lastDownY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                //手指抬起后调整位置
                if(System.currentTimeMillis() - downTime < 200 && click) {
                    // Counts as a tap only if it lasted under 200 ms, never moved too far, and was
                    // released over the same tab it was pressed on. That tab is then centered, and
                    // any other release snaps to the nearest tab.
                    if(downIndex == shootTabManager.findClickTab(event.getX(),event.getY())) {
                        shootTabManager.offsetIndexTo(downIndex);
                    }else {
                        shootTabManager.adjustPosition();
                    }
                }else {
                    shootTabManager.adjustPosition();
                }
                invalidate();
                // Gesture state is reset so that the next press starts clean.
                downIndex = -1;
                downTime = 0;
                distanceX = 0;
                click = true;
                break;
            case MotionEvent.ACTION_CANCEL:

                // A cancel resets state without snapping, so the row stays wherever the drag left
                // it.
                downIndex = -1;
                downTime = 0;
                distanceX = 0;
                click = true;

                break;
        }

        // Consuming every event keeps the rest of the gesture coming to this view.
        return  true;
    }

    private ShootTabManager.OnSelectChangeListener onSelectChangeListener;

    public void setOnSelectChangeListener(ShootTabManager.OnSelectChangeListener onSelectChangeListener) {
        this.onSelectChangeListener = onSelectChangeListener;
    }
}
