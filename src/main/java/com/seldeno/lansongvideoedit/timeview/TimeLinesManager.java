package com.seldeno.lansongvideoedit.timeview;

import com.seldeno.lansongvideoedit.manager.TotalLayer;
/**
 * TimeLinesManager of the video editor module. Its members are written from their callers in
 * com.seldeno.lansongvideoedit; properties with a getter and a setter are kept, but the other
 * method bodies are still placeholders (they do nothing and return defaults).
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

    public TimeLinesManager() {
    }

    public TimeLinesManager(TimeLineView p0) {
    }

    public void clearCheck() {
    }

    public void setEntiretyRightLimit(int p0) {
    }

    public void setEntiretyLeftLimit(int p0, boolean p1) {
    }

    public void deleteTimeLine(TotalLayer p0) {
    }

    public void setTotalWidth(int p0) {
    }

    public void updateTimeLineStartTimeMapStrip(float p0, boolean p1) {
    }

    public void setOnTimeLineClickListener(TimeLinesManager.OnTimeLineClickListener p0) {
    }

    public void setOnTimeLineLongClickListener(TimeLinesManager.OnTimeLineLongClickListener p0) {
    }

    public void setOnTimeLineChangeListener(TimeLinesManager.OnTimeLineChangeListener p0) {
    }

    public void setCheckBodyByIndex(int p0, boolean p1) {
    }

    public void addTimeLine(TotalLayer p0, float p1, String p2) {
    }
}
