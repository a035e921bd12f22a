/*
 * Holds a start time, default 0, and a scale type, default CROP_FILL_COMPOSITION.
 */
package app.media;

import com.lansosdk.box.LSOScaleType;

public class RenderOptions {
	public long   startTime = 0;
	public LSOScaleType scaleType=LSOScaleType.CROP_FILL_COMPOSITION;
}
