/*
 * Press-and-hold voice recorder that captures narration while the editor plays, then passes the
 * file and its start position to a listener. Showing the window pauses the editor and creates a
 * fresh handler and recorder. A long press mutes the editor, starts recording, the scale animation
 * and a one-second tick, and notes the player time. Lifting the finger calls pauseRecord, which
 * stores the file path. Confirm hands that path on, and dismiss clears the tick, releases the
 * recorder and resets state. The host activity must be a VideoOperateActivity.
 */
package com.seldeno.lansongvideoedit.popup;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.seldeno.lansongvideoedit.R;
import com.seldeno.lansongvideoedit.VideoOperateActivity;
import com.seldeno.lansongvideoedit.base.BasePopupWindow;
import com.seldeno.lansongvideoedit.util.TimeUtil;
import com.seldeno.lansongvideoedit.util.ToastUtil;
import com.lansosdk.box.LSOAudioRecorder;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class VoiceRecordingPopupWindow extends BasePopupWindow {
    /**
     * Created in showAtLocation and set to null in dismiss, so it exists only while the window is
     * shown.
     */
    Handler handler;
    ImageView confirm, cancel, start;
    TextView time;
    Message message;
    boolean recording = false;
    /**
     * Elapsed milliseconds shown in the time label; each tick adds 1000.
     */
    int countMs = 0;
    /**
     * Null means nothing has been recorded in this showing. A long press refuses to start while it
     * is non-null, so each showing allows one take. Confirm sets it to "", which keeps blocking
     * new takes until dismiss.
     */
    String path;
    /**
     * Player position in microseconds, taken from getCurrentTimeUs when recording began.
     */
    long startTime = 0;
    /**
     * Grows the button from 1 to 1.3 times its size over 300 ms; reverse shrinks it back.
     */
    final ValueAnimator animator = ValueAnimator.ofFloat(1, 1.3f)
            .setDuration(300);
    LSOAudioRecorder lsoAudioRecorder;
    private float volume;
    private onVideoRecordingAddedListener onVideoRecordingAddedListener;

    public VoiceRecordingPopupWindow(View contentView, int width, int height,
                                     final Activity context) {
        super(contentView, width, height, context);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                start.setScaleX((Float) animation.getAnimatedValue());
                start.setScaleY((Float) animation.getAnimatedValue());
            }
        });
        // Replaced by a new recorder on each show, because dismiss releases this one and sets it
        // to null.
        lsoAudioRecorder = new LSOAudioRecorder();
        confirm = contentView.findViewById(R.id.voice_recording_iv_confirm);
        cancel = contentView.findViewById(R.id.voice_recording_iv_close);
        start = contentView.findViewById(R.id.voice_recording_start_im);
        time = contentView.findViewById(R.id.voice_recording_time_tv);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Only a non-empty path is delivered, and the listener must have been set
                // beforehand.
                if (path != null && !path.isEmpty()){
                    onVideoRecordingAddedListener.onAudioAdded(path,startTime);
                    path ="";
                }
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Stops an active take before releasing the recorder, so cancel discards whatever
                // was recorded.
                if (lsoAudioRecorder.isRecording()){
                    lsoAudioRecorder.stop();
                }
                lsoAudioRecorder.release();
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        start.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // A non-null path means a take already exists; returning true consumes the press
                // without recording.
                if (path != null) {
                    return true;
                }
                ((VideoOperateActivity) activity).getPresenter().setMute();
                recording = true;
                animator.start();
                // Schedules the first one-second tick of the on-screen timer.
                message = handler.obtainMessage();
                message.what = 2101;
                handler.sendMessageDelayed(message, 1000);
                if (lsoAudioRecorder != null) {
                    try {
                        lsoAudioRecorder.start();
                    } catch (Exception e) {

                        ToastUtil.toastShortShow(context, context.getResources().
                                getString(R.string.jianying_popup_VoiceRecordingPopupWindow_recode_fail));

                        return  true ;
                    }
                    // Reads the position after the recorder starts, then plays the editor so the
                    // voice lines up with the video from that point.
                    startTime = ((VideoOperateActivity) activity).getEditPlayer().getCurrentTimeUs();
                    ((VideoOperateActivity) activity).play();
                } else {

                    ToastUtil.toastLongShow(context, context.getResources().
                            getString(R.string.jianying_popup_VoiceRecordingPopupWindow_recode_fail));

                }
                return true ;
            }
        });
        start.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // ACTION_UP ends the take; returning false leaves the event to the long-click
                // detection.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    pauseRecord();

                }

                return false;
            }
        });

        time.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });


    }

    private void initHandler() {
        handler = new Handler() {
            @Override
            public void handleMessage(@NonNull Message msg) {
                super.handleMessage(msg);
                // Each tick adds 1000 and schedules the next one, so after three ticks countMs is
                // 3000. The chain stops when removeMessages clears it.
                if (msg.what == 2101) {
                    countMs += 1000;
                    if (time != null) {
                        time.setText(TimeUtil.msToSecond(countMs));
                        message = handler.obtainMessage();
                        message.what = 2101;
                        handler.sendMessageDelayed(message, 1000);

                    }
                }
            }
        };
    }

    @Override
    public void dismiss() {
        // Restores the idle label text so the next showing starts from zero.
        time.setText(activity.getResources().
                getString(R.string.jianying_popup_VoiceRecordingPopupWindow_recode));
        if (handler != null) {
            handler.removeMessages(2101);
            handler = null;
        }
        if (message != null) {
            message = null;
        }
        if (lsoAudioRecorder != null) {
            lsoAudioRecorder.release();
            lsoAudioRecorder = null;
        }
        path = null;
        startTime = 0;
        countMs = 0;
        super.dismiss();
    }

    public onVideoRecordingAddedListener getOnVideoRecordingAddedListener() {
        return onVideoRecordingAddedListener;
    }

    public long getStartTime() {
        return startTime;
    }

    public void pauseRecord() {
        // The guard makes a repeated ACTION_UP harmless; only an active take is stopped.
        if (recording) {
            handler.removeMessages(2101);
            recording = false;
            animator.reverse();
            // stop returns the recorded file path, which enables confirm and blocks further long
            // presses.
            path = lsoAudioRecorder.stop();
            ((VideoOperateActivity) activity).pause();
            ((VideoOperateActivity) activity).getPresenter().cancelMute();
        }
    }

    public void setOnVideoRecordingAddedListener(VoiceRecordingPopupWindow.onVideoRecordingAddedListener onVideoRecordingAddedListener) {
        this.onVideoRecordingAddedListener = onVideoRecordingAddedListener;
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // Shows the window first, then builds a new handler and recorder, since dismiss discarded
        // both.
        super.showAtLocation(parent, gravity, x, y);
        initHandler();
        ((VideoOperateActivity) activity).pause();
        lsoAudioRecorder = new LSOAudioRecorder();
    }

    /**
     * Receives the recorded file path and the start time in microseconds.
     */
    public interface onVideoRecordingAddedListener {
        void onAudioAdded(String path, long startTime);
    }
}
