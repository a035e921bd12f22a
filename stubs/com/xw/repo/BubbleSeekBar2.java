// Stand-in for the app's variant of BubbleSeekBar in the library's package (com.xw.repo.BubbleSeekBar2,
// not in the published library): the same seek bar, with its own progress listener and
// markSection(section, state), which marks (state 1) or unmarks a section of the track.
package com.xw.repo;

import android.content.Context;
import android.util.AttributeSet;

public class BubbleSeekBar2 extends BubbleSeekBar {

    public interface OnProgressChangedListener {
        void onProgressChanged(BubbleSeekBar2 seekBar, int progress, float progressFloat, boolean fromUser);

        void getProgressOnActionUp(BubbleSeekBar2 seekBar, int progress, float progressFloat);

        void getProgressOnFinally(BubbleSeekBar2 seekBar, int progress, float progressFloat, boolean fromUser);
    }

    public BubbleSeekBar2(Context context) {
        super(context);
    }

    public BubbleSeekBar2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BubbleSeekBar2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnProgressChangedListener(final OnProgressChangedListener listener) {
        setOnProgressChangedListener(listener == null ? null : new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
                listener.onProgressChanged(BubbleSeekBar2.this, progress, progressFloat, fromUser);
            }

            @Override
            public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {
                listener.getProgressOnActionUp(BubbleSeekBar2.this, progress, progressFloat);
            }

            @Override
            public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
                listener.getProgressOnFinally(BubbleSeekBar2.this, progress, progressFloat, fromUser);
            }
        });
    }

    public void markSection(int section, int state) {
        markSection(section, state == 1);
    }
}
