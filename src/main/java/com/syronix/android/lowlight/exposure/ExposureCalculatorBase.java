package com.syronix.android.lowlight.exposure;

import android.hardware.camera2.params.Face;

/**
 * Holds the inputs, limits and the last results. Getters return whatever computeExposure or the
 * setters stored most recently.
 */
public abstract class ExposureCalculatorBase
{
    /**
     * Compute the expTime and sensitivity according to the current input
     * exposure and the direction of the EV adjustment
     * 
     * @param stepsEV
     *            adjust EV steps: < 0 decrease exposure, = 0 keep the input
     *            exposure unless the normal exposure rule applies, > 0
     *            increase exposure
     * @param isSrc
     *            whether to use the low-light mean and target when increasing
     *            exposure
     * @return true if a new exposure was computed
     */
    public abstract boolean computeExposure(double stepsEV,
            boolean isSrc);

    /**
     * set the camera parameters and histogram statistics
     */
    public abstract void setParameters(long inputExpTime, int sensitivity, int dgain,
            double currentLowlightPercent,  double currentLowLightMeanY, double currentHighlightPercent,
             double currentHighLightMeanY, double currentMeanY,  double histTotalRatio,
             double histHighRatio);

    /**
     * get the output digital gain
     */
    public int getDGain(){
        return dGain;
    }
        
    /**
     * sensitivityBase is only stored and returned; computeExposure never changes it.
     */
    public int getSensitivityBase(){
        return sensitivityBase;
    }

    /**
     * get the output exposure time
     */
    public long getExpTime()
    {
        return expTime;
    }

    /**
     * get the output sensitivity
     */
    public int getSensitivity()
    {
        return sensitivity;
    }

    /**
     * get gain times of current exposure value
     */
    public double getTimes()
    {
        return times;
    }

    /**
     * Null or empty means no face weighting. The array reference is kept as passed.
     */
    public void setFaces(Face[] faces)
    {
        this.faces = faces;
    }

    /**
     * These setters seed the results. The newPolicy-off branches keep and clamp whatever was set
     * here.
     */
    public void setDGain(int dGain)
    {
        this.dGain = dGain;
    }

    public void setSensitivityBase(int sensitivityBase)
    {
        this.sensitivityBase = sensitivityBase;
    }

    public void setExpTime(long expTime)
    {
        this.expTime = expTime;
    }

    public void setSensitivity(int sensitivity)
    {
        this.sensitivity = sensitivity;
    }

    // ============for histogram factor=======================
    protected double currentLowlightPercent = 0.0;
    /**
     * These histogram defaults only apply until setParameters overwrites them.
     */
    protected double currentLowLightMeanY = 100.0;
    protected double currentHighlightPercent = 0.0;
    protected double currentHighLightMeanY = 100;
    protected double currentMeanY = 0.0;
    protected double histTotalRatio = 0.0;
    protected double histHighRatio = 0.0;

    // ===============target==========================
    protected double lowlightAdaptiveExpThreshold = 1.0;

    /**
     * Default multiplier for the adaptive target; setParameters replaces it with the config value.
     */
    protected double lowlightAdaptiveExpTimes = 2.0;

    // ==============other parameters=============
    protected boolean newPolicy;
    protected double lowExpCoef;
    protected double highExpCoef;
    protected double minGain;
    protected double exponent;
    protected double gainCoef;
    protected double  lowLightExponent;
    protected double expScale;
    protected double sensitivityExponent;
    protected int sensitivityFloor;
    protected double ratioLimit;
    protected double highlightRef;
    protected Long expTimeThreshold;
    protected boolean clampDGain;
    protected boolean adjustSensitivity;
    protected boolean normalExpFlag;
    protected int dGainThreshold;
    protected int sensitivityThreshold;
    protected double expTimeMultiplier;
    protected double sensitivityDivisor;

    protected Face[] faces;

    protected long baseExpTime;
    protected int inputSensitivity;
    protected int inputDGain;
    // output results
    protected long expTime;
    protected int sensitivity;
    protected int dGain;
    protected double times;
    protected int sensitivityBase;

    // =======input parameter================
    protected long maxExpTime;
    protected long minExpTime;
    protected int maxSensitivity;
    protected int minSensitivity;
    protected int maxDGain;
    protected int minDGain;
    protected double targetY;
    protected double targetYRatio;
    protected double adjustedTargetY;
    protected double lowLumaThreshold;
    protected double histNormalizer;
}
