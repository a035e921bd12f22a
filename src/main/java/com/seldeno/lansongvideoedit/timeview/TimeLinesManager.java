package com.seldeno.lansongvideoedit.timeview;

/**
 * TimeLinesManager of the video editor module, written from its callers in com.seldeno.lansongvideoedit.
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

    public Object setOnTimeLineClickListener(Object p0) { /*?ret:other*/
        return null;
    }

    public Object setOnTimeLineLongClickListener(Object p0) { /*?ret:other*/
        return null;
    }

    public Object setOnTimeLineChangeListener(Object p0) { /*?ret:other*/
        return null;
    }

    public void setCheckBodyByIndex(int p0, boolean p1) {
    }

    public void addTimeLine(TotalLayer p0, float p1, String p2) {
    }
}
