// Stand-in for the app's variant of BubbleSeekBar in the library's package (com.xw.repo.BubbleSeekBar2,
// not in the published library): the same seek bar, with its listener j_2 (a = onProgressChanged,
// b = getProgressOnActionUp, c = getProgressOnFinally) and P(section, state), which marks (state 1)
// or unmarks a section of the track.
package com.xw.repo;

import android.content.Context;
import android.util.AttributeSet;

public class BubbleSeekBar2 extends BubbleSeekBar {

    public interface j_2 {
        void a(BubbleSeekBar2 seekBar, int progress, float progressFloat, boolean fromUser);

        void b(BubbleSeekBar2 seekBar, int progress, float progressFloat);

        void c(BubbleSeekBar2 seekBar, int progress, float progressFloat, boolean fromUser);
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

    public void setOnProgressChangedListener(final j_2 listener) {
        setOnProgressChangedListener(listener == null ? null : new OnProgressChangedListener() {
            @Override
            public void a(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
                listener.a(BubbleSeekBar2.this, progress, progressFloat, fromUser);
            }

            @Override
            public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {
                listener.b(BubbleSeekBar2.this, progress, progressFloat);
            }

            @Override
            public void c(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
                listener.c(BubbleSeekBar2.this, progress, progressFloat, fromUser);
            }
        });
    }

    public void P(int section, int state) {
        markSection(section, state == 1);
    }
}
