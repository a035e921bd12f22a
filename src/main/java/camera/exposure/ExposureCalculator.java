/*
 * Computes a new exposure time and sensitivity for one frame and a requested EV direction.
 * Darkening lowers sensitivity first and moves any shortfall to exposure time; brightening
 * multiplies sensitivity or exposure time by a level-based factor bounded by fixedRatio and
 * ratioCap; zero EV keeps the inputs unless brightness mode lengthens exposure for a large face in
 * a dark frame. Every branch ends with exposure time clamped into the configured range.
 */
package camera.exposure;

public class ExposureCalculator extends AbstractExposureCalculator {

    private final static String TAG = "ExpCac";

    private double timesFactor;

    @Override
    public void setInputs(long exp, int sen, int dgain, float ratio, float bright, int level,
                          boolean faceDetected) {
        expTime = exp;
        sensitivity = sen;
        this.dGain = dgain;
        faceRatio = ratio;
        brightness = bright;
        this.level = level;
    }

    @Override
    public boolean computeExposure(final int adjEV) {

        String message = "expTime = " + expTime + " sensitity = " + sensitivity
                + " adjEV = " + adjEV;
        if (adjEV < 0) {
            // Brighter frames darken more: ln(1000 × brightness) grows with brightness and is
            // floored at zero, so brightness at or below 0.001 gives 1 before the power.
            timesFactor = logSlope * Math.max(Math.log(1000 * brightness), 0.0) + 1.0;
            // The floor of 1.2 means darkening always divides sensitivity by at least 1.2.
            timesFactor = Math.max(1.2f, Math.pow(timesFactor, exponent));
            message = "mTimes = " + timesFactor;
            resultSensitivity = (int) (sensitivity / timesFactor);
            // If sensitivity would fall below minSensitivity it is pinned there and the rest of
            // the cut moves to exposure time, keeping time × sensitivity reduced by the factor;
            // e.g. 10 ms, sensitivity 200, factor 2, minimum 150 gives 150 and 10 × 200 / (2 ×
            // 150) ≈ 6.67 ms.
            if (resultSensitivity < minSensitivity) {
                resultSensitivity = minSensitivity;
                resultExpTime =
                        (long) ((double) expTime * sensitivity / (timesFactor * minSensitivity));
            } else {
                resultExpTime = expTime;
            }
        } else if (adjEV > 0) {
            // darker scenes get a larger brighten factor, bounded by the configured range
            double brightenTimes;
            // Below level 128 the factor is gainScale × e^(128/level − 1); e.g. level 64 with
            // gainScale 1 gives e ≈ 2.72, then bounded by fixedRatio and ratioCap.
            if (level < 128) {
                double temp = gainScale * Math.exp((128.0 / level) - 1);
                temp = Math.max(fixedRatio, temp);
                brightenTimes = Math.min(ratioCap, temp);
            } else {
                brightenTimes = fixedRatio;
            }
            // With faceMode the factor goes to sensitivity and any part above maxSensitivity moves
            // to exposure time; without it only exposure time is scaled.
            if (faceMode) {
                resultSensitivity = (int) (sensitivity * brightenTimes);
                if (resultSensitivity > maxSensitivity) {
                    resultSensitivity = maxSensitivity;
                    resultExpTime = (long) ((double) expTime * sensitivity * brightenTimes
                            / maxSensitivity);
                } else {
                    resultExpTime = expTime;
                }
            } else {
                resultSensitivity = sensitivity;
                resultExpTime = (long) (expTime * brightenTimes);
            }
        } else {
            if (useBrightnessMode) {
                // A face ratio above 0.2 in a frame darker than 0.03 lengthens exposure by
                // ln(ratio / 0.2) + 1; e.g. ratio 0.4 gives ln 2 + 1 ≈ 1.69.
                if (faceRatio > 0.2f && brightness < 0.03f) {
                    resultSensitivity = sensitivity;
                    double scale = Math.log(faceRatio / (double) 0.2f) + 1.0;
                    resultExpTime = (long) (expTime * scale);
                } else {
                    resultSensitivity = sensitivity;
                    resultExpTime = expTime;
                }
            } else {
                resultSensitivity = sensitivity;
                resultExpTime = expTime;
            }
        }
        // Sensitivity is not rescaled when exposure time is cut here, so clamping can lose part of
        // a requested change.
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
