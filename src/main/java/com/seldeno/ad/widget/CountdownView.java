package com.seldeno.ad.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * Skip button with a seconds countdown, drawn over a splash ad in place of the SDK's own
 * countdown. It shows "跳过 N" and counts down once a second; the listener hears the start,
 * a pause (when the view leaves the window) and the end.
 */
public class CountdownView extends AppCompatTextView {

    public interface OnCountdownListener {
        void onStart();

        void onPause();

        void onEnd();
    }

    /**
     * Splash ads run for five seconds.
     */
    private static final int DEFAULT_SECONDS = 5;

    private int secondsLeft = DEFAULT_SECONDS;
    private boolean running;
    @Nullable
    private OnCountdownListener countdownListener;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            secondsLeft--;
            if (secondsLeft <= 0) {
                running = false;
                showSeconds();
                if (countdownListener != null) {
                    countdownListener.onEnd();
                }
                return;
            }
            showSeconds();
            postDelayed(this, 1000);
        }
    };

    public CountdownView(@NonNull Context context) {
        this(context, null);
    }

    public CountdownView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        setBackgroundColor(Color.parseColor("#66000000"));
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
        setPadding(padding * 2, padding, padding * 2, padding);
        showSeconds();
    }

    public void setCountdownListener(@Nullable OnCountdownListener countdownListener) {
        this.countdownListener = countdownListener;
    }

    /**
     * Starts from five seconds; a second call while running restarts the count.
     */
    public void startCountdown() {
        removeCallbacks(tick);
        secondsLeft = DEFAULT_SECONDS;
        running = true;
        showSeconds();
        if (countdownListener != null) {
            countdownListener.onStart();
        }
        postDelayed(tick, 1000);
    }

    private void showSeconds() {
        setText("跳过 " + Math.max(secondsLeft, 0));
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (running) {
            running = false;
            removeCallbacks(tick);
            if (countdownListener != null) {
                countdownListener.onPause();
            }
        }
    }
}
