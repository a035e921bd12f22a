package com.seldeno.lansongvideoedit.timeview;

import android.graphics.RectF;

import com.seldeno.lansongvideoedit.bean.Constant;
import com.seldeno.lansongvideoedit.manager.TotalLayer;

import java.util.ArrayList;
import java.util.List;

/**
 * The bars of the added layers under the thumbnail strips, one row each, PERBITMAP_SIZE pixels a
 * second from the timeline's left limit. A tap checks a bar; a long press and drag moves it in
 * time; dragging an end of the checked bar changes its length. Listeners hear each of these.
 */
public class TimeLinesManager {

    public interface OnTimeLineChangeListener {
        void onChangeTimeLine(TimeLine timeLine);

        void onChangeStop(TimeLine timeLine, float startTime, float endTime, float startCutTime, float endCutTime);

        void onDelete(TimeLine timeLine, int position);
    }

    public interface OnTimeLineClickListener {
        void onClickTimeLine(TimeLine timeLine);

        void onCancelChecked(TimeLine timeLine);
    }

    public interface OnTimeLineLongClickListener {
        void onLongClickTimeLine(TimeLine timeLine);

        void onSuccessChange(TimeLine timeLine, float timelineStartTime, float timelineChangedStartTime);

        void onLongClickStop(TimeLine timeLine);
    }

    static final int ROW_HEIGHT = 40;
    static final int ROW_SPACE = 8;

    private final List<TimeLine> timeLines = new ArrayList<>();
    private TimeLineView timeLineView;
    private int totalWidth;
    private int leftLimit;
    private int rightLimit = Integer.MAX_VALUE;
    private OnTimeLineClickListener onTimeLineClickListener;
    private OnTimeLineLongClickListener onTimeLineLongClickListener;
    private OnTimeLineChangeListener onTimeLineChangeListener;

    public TimeLinesManager() {
    }

    public TimeLinesManager(TimeLineView p0) {
        this.timeLineView = p0;
    }

    private void refresh() {
        if (timeLineView != null) {
            timeLineView.requestLayout();
            timeLineView.postInvalidate();
        }
    }

    List<TimeLine> getTimeLines() {
        return timeLines;
    }

    int getTotalWidth() {
        return totalWidth;
    }

    int getTotalHeight() {
        return Math.max(1, timeLines.size()) * (ROW_HEIGHT + ROW_SPACE);
    }

    private float seconds(float x) {
        return (x - leftLimit) / Constant.PERBITMAP_SIZE;
    }

    public void clearCheck() {
        for (TimeLine t : timeLines) t.checked = false;
        refresh();
    }

    /** The x where the timeline ends; bars cannot be dragged past it. */
    public void setEntiretyRightLimit(int p0) {
        rightLimit = p0;
    }

    /** The x of time 0; bars keep their times when it moves. */
    public void setEntiretyLeftLimit(int p0, boolean p1) {
        float dx = p0 - leftLimit;
        leftLimit = p0;
        for (TimeLine t : timeLines) t.rectF.offset(dx, 0);
        refresh();
    }

    public void deleteTimeLine(TotalLayer p0) {
        for (int i = 0; i < timeLines.size(); i++) {
            if (timeLines.get(i).getTotalLayer() == p0) {
                timeLines.remove(i);
                layoutRows();
                refresh();
                return;
            }
        }
    }

    public void setTotalWidth(int p0) {
        totalWidth = p0;
        refresh();
    }

    /** A clip before the bars was cut by p0 pixels: the bars move with the clips after the cut. */
    public void updateTimeLineStartTimeMapStrip(float p0, boolean p1) {
        for (TimeLine t : timeLines) {
            t.rectF.offset(p1 ? 0 : -p0, 0);
        }
        refresh();
    }

    public void setOnTimeLineClickListener(TimeLinesManager.OnTimeLineClickListener p0) {
        onTimeLineClickListener = p0;
    }

    public void setOnTimeLineLongClickListener(TimeLinesManager.OnTimeLineLongClickListener p0) {
        onTimeLineLongClickListener = p0;
    }

    public void setOnTimeLineChangeListener(TimeLinesManager.OnTimeLineChangeListener p0) {
        onTimeLineChangeListener = p0;
    }

    public void setCheckBodyByIndex(int p0, boolean p1) {
        for (int i = 0; i < timeLines.size(); i++) {
            timeLines.get(i).checked = i == p0 && p1;
        }
        refresh();
    }

    /** Adds a bar for the layer starting at x, as long as the layer lasts. */
    public void addTimeLine(TotalLayer p0, float p1, String p2) {
        if (p0 == null) return;
        TimeLine timeLine = new TimeLine(p0, p2);
        float width = Math.max(1f, 1.0f * p0.getDuration() / 1000 / 1000 * Constant.PERBITMAP_SIZE);
        timeLine.rectF.set(p1, 0, p1 + width, ROW_HEIGHT);
        timeLines.add(timeLine);
        layoutRows();
        refresh();
    }

    private void layoutRows() {
        for (int i = 0; i < timeLines.size(); i++) {
            RectF r = timeLines.get(i).rectF;
            float top = i * (ROW_HEIGHT + ROW_SPACE);
            r.set(r.left, top, r.right, top + ROW_HEIGHT);
        }
    }

    TimeLine find(float x, float y) {
        for (TimeLine t : timeLines) {
            if (t.rectF.contains(x, y)) return t;
        }
        return null;
    }

    void tap(float x, float y) {
        TimeLine hit = find(x, y);
        for (TimeLine t : timeLines) {
            if (t.checked && t != hit) {
                t.checked = false;
                if (onTimeLineClickListener != null) onTimeLineClickListener.onCancelChecked(t);
            }
        }
        if (hit != null) {
            hit.checked = !hit.checked;
            if (onTimeLineClickListener != null) {
                if (hit.checked) {
                    onTimeLineClickListener.onClickTimeLine(hit);
                } else {
                    onTimeLineClickListener.onCancelChecked(hit);
                }
            }
        }
        refresh();
    }

    void longPress(TimeLine t) {
        if (onTimeLineLongClickListener != null) onTimeLineLongClickListener.onLongClickTimeLine(t);
    }

    /** Moves a bar by dx within the limits. */
    void move(TimeLine t, float dx) {
        dx = Math.max(leftLimit - t.rectF.left, Math.min(rightLimit - t.rectF.right, dx));
        t.rectF.offset(dx, 0);
        refresh();
    }

    void moveEnd(TimeLine t, float startX) {
        if (onTimeLineLongClickListener != null) {
            onTimeLineLongClickListener.onSuccessChange(t, seconds(t.rectF.left), seconds(startX));
            onTimeLineLongClickListener.onLongClickStop(t);
        }
    }

    /** Moves the left (or right) end of the checked bar by dx. */
    void resize(TimeLine t, boolean left, float dx) {
        if (left) {
            t.rectF.left = Math.max(leftLimit, Math.min(t.rectF.right - 1, t.rectF.left + dx));
        } else {
            t.rectF.right = Math.min(rightLimit, Math.max(t.rectF.left + 1, t.rectF.right + dx));
        }
        if (onTimeLineChangeListener != null) onTimeLineChangeListener.onChangeTimeLine(t);
        refresh();
    }

    /** The new start and end (seconds on the timeline) and the cut of the layer's own time. */
    void resizeEnd(TimeLine t, float startX, float endX) {
        if (onTimeLineChangeListener == null) return;
        float startCut = 1.0f * t.getTotalLayer().getCutStartTime() / 1000 / 1000 + (t.rectF.left - startX) / Constant.PERBITMAP_SIZE;
        float endCut = startCut + t.rectF.width() / Constant.PERBITMAP_SIZE;
        onTimeLineChangeListener.onChangeStop(t, seconds(t.rectF.left), seconds(t.rectF.right), Math.max(0, startCut), endCut);
    }
}
