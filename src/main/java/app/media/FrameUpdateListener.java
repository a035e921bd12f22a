/*
 * On each animation frame, reports the owning AnimatedCanvas's progressSource progress to its
 * callback, skipping the report while no callback is set.
 */
package app.media;

import android.animation.ValueAnimator;

final class FrameUpdateListener implements
		android.animation.ValueAnimator.AnimatorUpdateListener {
	@Override
	public final void onAnimationUpdate(ValueAnimator valueanimator) {

		if (owner.callback != null) {
			owner.callback.onProgress(owner.progressSource.getProgress());
		}
	}

	FrameUpdateListener(AnimatedCanvas host) {
		owner = host;
	}

	private AnimatedCanvas owner;
}
