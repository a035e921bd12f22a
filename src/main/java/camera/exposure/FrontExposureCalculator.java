/*
 * Variant of the exposure calculation with the same setInputs, result and clamping flow as
 * ExposureCalculator but different rules. Darkening uses the same brightness curve without the 1.2
 * floor. Brightening and zero EV keep sensitivity and scale only exposure time, choosing by
 * brightness against brightnessThreshold and by the stored face flag rather than by level or
 * faceMode.
 */
package camera.exposure;

public class FrontExposureCalculator extends AbstractExposureCalculator {

    private final static String TAG = "ExpCacFront";

    private double timesFactor;
    /**
     * Copied from faceDetected in setInputs; it picks between the two bright-frame rules for
     * positive EV.
     */
    private boolean hasFace;

    @Override
    public void setInputs(long exp, int sen, int dgain, float ratio, float bright, int level,
                          boolean faceDetected) {
        expTime = exp;
        sensitivity = sen;
        this.dGain = dgain;
        faceRatio = ratio;
        brightness = bright;
        this.level = level;
        hasFace = faceDetected;
    }

    @Override
    public boolean computeExposure(final int adjEV) {
        String message =
                "expTime = " + expTime + " sensitity = " + sensitivity + " dGain = " + dGain + " hasFace = " + hasFace;
        if (adjEV < 0) {
            timesFactor = logSlope * Math.max(Math.log(1000 * brightness), 0.0) + 1.0;
            // Without a floor, brightness at or below 0.001 gives a factor of 1, so sensitivity is
            // not lowered.
            timesFactor = Math.pow(timesFactor, exponent);
            message = "mTimes = " + timesFactor;
            resultSensitivity = (int) (sensitivity / timesFactor);
            if (resultSensitivity < minSensitivity) {
                resultSensitivity = minSensitivity;
                resultExpTime =
                        (long) ((double) expTime * sensitivity / (timesFactor * minSensitivity));
            } else {
                resultExpTime = expTime;
            }
        } else if (adjEV > 0) {
            // Above the threshold, a face keeps exposure unless gainScale is at most 1.2, which
            // shortens it by 1.2 (12 ms becomes 10 ms); with no face, exposure is scaled by
            // gainScale × 3.2 and capped at 100000000 before the general clamp.
            if (brightness > brightnessThreshold) {
                resultSensitivity = sensitivity;
                //face exposure
                if (hasFace) {
                    if (gainScale > 1.2f) {
                        resultExpTime = expTime;
                    } else {
                        resultExpTime = (long) (expTime / 1.2f);
                    }
                } else { //no face exposure
                    resultExpTime = (long) (expTime * gainScale * 3.2f);
                    resultExpTime = resultExpTime > 100000000 ? 100000000 : resultExpTime;
                }
            } else {
                // At or below the threshold exposure is scaled by gainScale alone.
                resultSensitivity = sensitivity;
                resultExpTime = (long) (expTime * gainScale);
            }
        } else {
            // At zero EV only a brightness above brightnessThreshold and at most 0.3 scales
            // exposure by gainScale; other frames keep their inputs.
            if (brightness > brightnessThreshold) {
                if (brightness > 0.3f) {
                    resultSensitivity = sensitivity;
                    resultExpTime = expTime;
                } else {
                    resultSensitivity = sensitivity;
                    resultExpTime = (long) (expTime * gainScale);
                }
            } else {
                resultSensitivity = sensitivity;
                resultExpTime = expTime;
            }
        }
        // Only the darkening branch changes sensitivity, so exposure time is the only value
        // clamped here.
        if (resultExpTime > maxExpTime) {
            resultExpTime = maxExpTime;
        }
        if (resultExpTime < minExpTime) {
            resultExpTime = minExpTime;
        }
        message = ("result_ExpTime = " + resultExpTime);
        message = ("result_Sensitity = " + resultSensitivity);
        return true;
    }

}
