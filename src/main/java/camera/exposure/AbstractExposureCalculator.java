/*
 * Base for exposure calculators: setInputs stores one frame's exposure time, sensitivity, gain,
 * face ratio, brightness and level, then computeExposure fills the result fields that the getters
 * return, so setInputs has to be called first. The tuning constants are read from HdrConfig when
 * each instance is constructed.
 */
package camera.exposure;

import app.hdr.capture.HdrConfig;

public abstract class AbstractExposureCalculator {

    protected long expTime;
    protected int sensitivity;
    protected int dGain;
    protected float faceRatio;
    protected float brightness;
    protected int level;

    protected long resultExpTime;
    protected int resultSensitivity;
    protected int resultGain;

    protected final long maxExpTime = HdrConfig.maxExposure;
    protected final long minExpTime = HdrConfig.minExposure;
    protected final int maxSensitivity = HdrConfig.maxSensitivity;
    protected final int minSensitivity = HdrConfig.minSensitivity;
    protected final int evSteps = HdrConfig.maxDgain;
    protected final int fpsLimit = HdrConfig.minDgain;
    /**
     * These names differ from their HdrConfig sources; the subclasses use gainScale as the
     * brighten coefficient, fixedRatio and ratioCap as the lower and upper bounds of the brighten
     * factor, and logSlope and exponent to shape the darken factor.
     */
    protected final double gainScale = HdrConfig.brightenCoeff;
    protected final double fixedRatio = HdrConfig.minBrightenTimes;
    protected final double ratioCap = HdrConfig.maxBrightenTimes;
    protected final boolean useBrightnessMode = HdrConfig.normalBrighten;
    protected final double logSlope = HdrConfig.darkenTimes;
    protected final double exponent = HdrConfig.darkenRate;
    protected final float brightnessThreshold = HdrConfig.lowThreshold;
    protected final boolean faceMode = HdrConfig.midMfnr;

    /**
     * Change of base: log2(8) = ln 8 / ln 2 = 3.
     */
    public static double log2(double x) {
        return Math.log(x) / Math.log(2.0);
    }

    public abstract void setInputs(long exp, int sen, int dgain, float ratio, float brightness,
                                   int level, boolean faceDetected);

    /**
     * adjEV below zero darkens and above zero brightens; zero keeps the inputs or adjusts them
     * slightly, depending on the subclass.
     */
    public abstract boolean computeExposure(int adjEV);

    public int getResultGain() {
        return resultGain;
    }

    public long getResultExpTime() {
        return resultExpTime;
    }

    public int getResultSensitivity() {
        return resultSensitivity;
    }

}
