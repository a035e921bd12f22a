package com.seldeno.picent.mvp.ui.widget.luckymonkeypanel;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * The nine-square lottery board: eight prize cells (ItemView) round the edge of a 3×3 grid and the
 * draw cost in the middle. startGame runs a light round the cells, fast at first; tryToStop tells
 * it which cell to end on, and it slows down and stops there after at least one more round.
 */
public class LuckyMonkeyPanelView extends ViewGroup {

    /** Grid cell (row * 3 + column) of each prize in running order, clockwise from the top left. */
    private static final int[] RING = {0, 1, 2, 5, 8, 7, 6, 3};

    private static final int FAST_DELAY = 60;
    private static final int SLOW_DELAY = 300;

    private final ItemView[] itemViewArr = new ItemView[RING.length];
    private final TextView centerView;
    private final int gap;

    private boolean gameRunning;
    private int currentIndex;
    private int stopIndex = -1;
    private int stepsLeft = -1;
    private int delay = FAST_DELAY;

    private final Runnable stepTask = new Runnable() {
        @Override
        public void run() {
            if (!gameRunning) return;
            itemViewArr[currentIndex].setFocus(false);
            currentIndex = (currentIndex + 1) % itemViewArr.length;
            itemViewArr[currentIndex].setFocus(true);
            if (stepsLeft > 0) {
                stepsLeft--;
                // The last round slows down towards the chosen cell.
                if (stepsLeft < itemViewArr.length) delay = Math.min(SLOW_DELAY, delay + 30);
                if (stepsLeft == 0) {
                    gameRunning = false;
                    return;
                }
            }
            postDelayed(this, delay);
        }
    };

    public LuckyMonkeyPanelView(Context context) {
        this(context, null);
    }

    public LuckyMonkeyPanelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gap = (int) (6 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < itemViewArr.length; i++) {
            itemViewArr[i] = new ItemView(context);
            addView(itemViewArr[i]);
        }
        centerView = new TextView(context);
        centerView.setGravity(Gravity.CENTER);
        centerView.setTextColor(Color.WHITE);
        centerView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0xFFFF7043);
        bg.setCornerRadius(8 * getResources().getDisplayMetrics().density);
        centerView.setBackground(bg);
        addView(centerView);
    }

    public ItemView[] getItemViewArr() {
        return itemViewArr;
    }

    /**
     * The coins one draw costs, shown in the middle.
     */
    public void setCoin(int coin) {
        centerView.setText(coin + "金币\n抽一次");
    }

    public boolean isGameRunning() {
        return gameRunning;
    }

    public void startGame() {
        removeCallbacks(stepTask);
        gameRunning = true;
        stopIndex = -1;
        stepsLeft = -1;
        delay = FAST_DELAY;
        postDelayed(stepTask, delay);
    }

    /**
     * Ends the run on the prize at position (its index in getItemViewArr()).
     */
    public void tryToStop(int position) {
        if (!gameRunning) return;
        stopIndex = ((position % itemViewArr.length) + itemViewArr.length) % itemViewArr.length;
        int distance = (stopIndex - currentIndex + itemViewArr.length) % itemViewArr.length;
        stepsLeft = distance + itemViewArr.length;
    }

    /**
     * Stops at once; the light stays where it is.
     */
    public void stop() {
        gameRunning = false;
        removeCallbacks(stepTask);
    }

    @Override
    protected void onDetachedFromWindow() {
        stop();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int cell = (width - getPaddingLeft() - getPaddingRight() - gap * 2) / 3;
        int cellSpec = MeasureSpec.makeMeasureSpec(Math.max(0, cell), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(cellSpec, cellSpec);
        }
        setMeasuredDimension(width, cell * 3 + gap * 2 + getPaddingTop() + getPaddingBottom());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int cell = (getWidth() - getPaddingLeft() - getPaddingRight() - gap * 2) / 3;
        for (int i = 0; i < itemViewArr.length; i++) {
            layoutCell(itemViewArr[i], RING[i], cell);
        }
        layoutCell(centerView, 4, cell);
    }

    private void layoutCell(View view, int gridIndex, int cell) {
        int row = gridIndex / 3;
        int column = gridIndex % 3;
        int left = getPaddingLeft() + column * (cell + gap);
        int top = getPaddingTop() + row * (cell + gap);
        view.layout(left, top, left + cell, top + cell);
    }
}
