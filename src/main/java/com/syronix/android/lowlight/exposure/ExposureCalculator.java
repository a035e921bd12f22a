/*
 * Turns one frame's exposure time, sensitivity and digital gain, plus luminance histogram
 * statistics, into a new exposure that is darker, brighter or unchanged depending on the sign of
 * the EV step. setParameters must run first: it copies limits and tuning values from
 * NightShotConfig into the inherited fields and stores the frame inputs that computeExposure
 * reads. computeExposure writes its results into the inherited expTime, sensitivity, dGain and
 * times fields, which callers read back through the base class getters. It returns false on the
 * pass-through branches. Faces set separately through setFaces soften brightening and add a
 * darkening term.
 */
package com.syronix.android.lowlight.exposure;

import android.util.Log;

import com.syronix.android.lowlight.NightShotConfig;

public class ExposureCalculator extends ExposureCalculatorBase
{
    private static final String TAG = "ExpCac";

    @Override
    public boolean computeExposure(double stepsEV, boolean isLight)
    {
        String info = "";
        info += "expTime =" + baseExpTime;
        info += " sensitity =" + inputSensitivity;
        info += " dGain =" + inputDGain;
        Log.e(TAG, "currentHistHighLightMeanY = " + currentHighLightMeanY
                + " currentHistLowLightMeanY = " + currentLowLightMeanY + " currentMeanHistY = "
                + currentMeanY);
        boolean ret;
        // times is reset so that branches which compute no brightening or darkening factor report
        // 0 from getTimes.
        times = 0;

        // Negative steps darken and positive steps brighten. Zero keeps the exposure unless the
        // normal-exposure rule in the last branch applies.
        if (stepsEV < 0)
        {
            // A highlight mean of zero leaves nothing to pull down, so the input exposure is kept
            // and only the digital gain is capped at maxDGain. Returning false also skips the
            // final clamping.
            if (currentHighLightMeanY == 0)
            {
                expTime = baseExpTime;
                sensitivity = inputSensitivity;
                dGain = Math.min(maxDGain, inputDGain);
                ret = false;
            }
            else
            {
                int inputISO = inputSensitivity;
                long inputExp = baseExpTime;
                // adjEV becomes a lower bound on the darkening factor. For example, a highlight
                // mean of 200 over a histNormalizer of 160 gives 1.25, so times never ends below
                // 1.25.
                double adjEV = currentHighLightMeanY / histNormalizer;
                //computer adj to control iso and exp time
                if (newPolicy)
                {
                    double f1 = 0;
                    // f1 grows from 0 once the highlight mean passes lowLumaThreshold, as ((Y -
                    // thr) / (255 - thr)) raised to lowLightExponent. With thr 150, Y 201 and
                    // exponent 1, f1 = 51 / 105, about 0.49.
                    if (currentHighLightMeanY > lowLumaThreshold)
                    {
                        f1 = Math.pow((currentHighLightMeanY - lowLumaThreshold)
                                        / (255 - lowLumaThreshold),
                                lowLightExponent);
                    }

                    double f2 = 0;
                    // f2 darkens when at least half the frame is low light and the high share of
                    // histTotalRatio exceeds one half. For example, lowlight percent 0.6 and a
                    // high share of 0.8 give f2 = (0.6 / 0.5)^2 * (0.3 * 0.7) = 1.44 * 0.21 =
                    // 0.3024.
                    if (currentLowlightPercent >= 0.5
                            && histTotalRatio > 0.015
                            && (histHighRatio / histTotalRatio) > 0.5)
                    {
                        f2 = Math.pow(currentLowlightPercent / 0.5, 2.0)
                                * ((histHighRatio / histTotalRatio - 0.5) * 0.7);
                        // An extra term is added when histTotalRatio exceeds 70 percent of the
                        // highlight percent. For example, 0.08 against 0.1 adds 0.8 - 0.7 = 0.1.
                        if ((histTotalRatio / currentHighlightPercent) > 0.7 && histTotalRatio > 0.05)
                        {
                            f2 += histTotalRatio / currentHighlightPercent - 0.7;
                        }
                    }

                    double f3 = 0;
                    // With faces present, f3 darkens a mean that is over target. For mean 150 and
                    // target 100 the base term is 0.5^0.6 * 0.88, about 0.58, plus the high-share
                    // term when that share exceeds one half.
                    if (faces != null && faces.length > 0 && histTotalRatio > 0.03)
                    {
                        if (currentMeanY >= targetY)
                        {
                            f3 = Math.pow((currentMeanY - targetY) / targetY, 0.6) * 0.88;
                            if (histTotalRatio > 0 && (histHighRatio / histTotalRatio) > 0.5)
                            {
                                f3 += (histHighRatio / histTotalRatio - 0.5) * 0.7;
                            }
                        }
                        // When histTotalRatio is under 40 percent of a highlight percent above
                        // lowLumaThreshold / 256, f3 is scaled by ratio * 0.2 + 0.8, a value
                        // between 0.8 and 0.88. For example, a ratio of 0.2 gives 0.84.
                        if ((histTotalRatio / currentHighlightPercent) < 0.4
                                && currentHighlightPercent > lowLumaThreshold / 256)
                        {
                            f3 *= histTotalRatio * 0.2 / currentHighlightPercent + 0.8;
                        }

                    }
                    else if (currentLowlightPercent < 0.5)
                    {
                        // Without faces, and with under half the frame low light, f3 depends only
                        // on how far the high share exceeds one half. For example, 0.7 gives (0.7
                        // - 0.5) * 0.7 = 0.14.
                        if (histTotalRatio > 0.02
                                && (histHighRatio / histTotalRatio) > 0.5
                                && (histHighRatio / histTotalRatio) > 0.5)
                        {
                            f3 = (histHighRatio / histTotalRatio - 0.5) * 0.7;
                        }
                    }
                    info += "currentMeanHistY =" + currentMeanY + ", Ytarget =" + targetY;
                    info += ", f2 =" + f2 + ", f3 =" + f3;
                    // calculate brighten times
                    double times = (gainCoef * (1 + f1)) * (f2 + 1) * (f3 + 1);
                    // judge whether need multi sensitivity times

                    if (clampDGain && inputDGain > minDGain)
                    {
                        // The factor just computed is gainCoef * (1 + f1) * (1 + f2) * (1 + f3).
                        // When clampDGain is set and the input digital gain exceeds minDGain, the
                        // factor is divided by the gain ratio, because dropping that gain already
                        // darkens. For example, 3.0 with minDGain 1 and input gain 2 becomes 1.5.
                        times = times * minDGain / inputDGain;
                    }
                    // Darkening sets the digital gain to the smaller of the input and minDGain.
                    dGain = Math.min(inputDGain, minDGain);

                    // The histogram-based factor is raised to at least adjEV.
                    times = Math.max(times, adjEV);
                    // The local variable shadows the field, so it is copied into this.times for
                    // getTimes.
                    this.times = times;
                    // The factor is split between the two controls: sensitivity is divided by
                    // times^(1 - sensitivityExponent) after expScale, and exposure time by
                    // times^sensitivityExponent. With times 4, exponent 0.5 and expScale 1, ISO
                    // 800 and exposure 40000 each halve, to 400 and 20000.
                    sensitivity = (int) (inputISO / expScale / Math.pow(times, 1
                            - sensitivityExponent));
                    // If sensitivity falls outside [sensitivityFloor, maxSensitivity], exposure
                    // time is scaled by sensitivity / limit. That way it takes over the part the
                    // clamped sensitivity cannot deliver, and the product of the two still follows
                    // the factor.
                    if (sensitivity < sensitivityFloor)
                    {
                        expTime = (long) (inputExp * expScale / sensitivityFloor * sensitivity / Math
                                .pow(times, sensitivityExponent));

                    }
                    else if (sensitivity > maxSensitivity)
                    {
                        expTime = (long) (inputExp * expScale / maxSensitivity * sensitivity / Math
                                .pow(times, sensitivityExponent));

                    }
                    else
                    {
                        expTime = (long) (inputExp * expScale / Math
                                .pow(times, sensitivityExponent));

                        // With adjustSensitivity, an exposure time outside its limits is traded
                        // into sensitivity before clamping. For example, an expTime twice
                        // maxExpTime doubles the sensitivity.
                        if (adjustSensitivity)
                        {
                            if (expTime > maxExpTime)
                            {
                                sensitivity = (int) (sensitivity * (double) expTime / maxExpTime);
                            }
                            else if (expTime < minExpTime)
                            {
                                sensitivity = (int) (sensitivity * (double) expTime / minExpTime);
                            }
                        }

                    }
                    // clamp results; the digital gain keeps the value set above
                    expTime = Math.max(minExpTime, expTime);
                    expTime = Math.min(maxExpTime, expTime);
                    sensitivity = Math.max(sensitivityFloor, sensitivity);
                    sensitivity = Math.min(maxSensitivity, sensitivity);
                    Log.e(TAG, " adjEV < 0 result_ExpTime =" + expTime + " result_Sensitity ="
                            + sensitivity + " result_DGain =" + dGain + " ret = false");
                    // Returning here bypasses the shared clamp at the end, so sensitivity is
                    // bounded below by sensitivityFloor instead of minSensitivity.
                    return true;
                }

                ret = true;
            }
        }
        else if (stepsEV > 0)
        {
            int inputGain = inputDGain;
            int maxDigitalGain = maxDGain;
            int inputISO = inputSensitivity;
            double meanY = 0;
            double adjustMeanY = 0;
            // isLight compares the low-light mean with adjustedTargetY. Otherwise the overall mean
            // is compared with targetY, or with an adapted target.
            if (isLight)
            {
                meanY = currentLowLightMeanY;
                adjustMeanY = adjustedTargetY;
            }
            else
            {
                meanY = currentMeanY;
                double targetDivMean = 0.0;
                // When the highlight percent exceeds a positive threshold and the mean is below
                // target, the target becomes meanY * (1 + d^2.2 * (lowlightAdaptiveExpTimes - 1)),
                // with d = (targetY - meanY) / targetY. For mean 50, target 100 and times 2, that
                // is 50 * 1.218, about 60.9.
                if (lowlightAdaptiveExpThreshold > 0.0
                        && currentHighlightPercent > lowlightAdaptiveExpThreshold
                        && targetY > meanY)
                {
                    targetDivMean = (targetY - meanY) / targetY;
                    adjustMeanY = meanY * (1 + Math.pow(targetDivMean, 2.2)
                            * (lowlightAdaptiveExpTimes - 1));
                }
                else
                {
                    adjustMeanY = targetY;
                }
                Log.e(TAG, "currentHightlightPercent = " + currentHighlightPercent
                        + " lowlightAdaptiveExpThredhold = " + lowlightAdaptiveExpThreshold
                        + " lowlightAdaptiveExpTimes = " + lowlightAdaptiveExpTimes + " meanY = "
                        + meanY + " targetY = " + adjustMeanY);
            }
            // A mean already at or above its target, a NaN comparison, or a zero mean that would
            // divide by zero in adjEV all keep the input exposure and return false.
            if (!(meanY < adjustMeanY) || meanY == 0)
            {
                expTime = baseExpTime;
                sensitivity = inputSensitivity;
                dGain = inputDGain;
                ret = false;
            }
            else
            {
                // adjEV starts as target / mean, for example 100 / 40 = 2.5. With newPolicy and
                // isLight it is replaced by the factor model below.
                double adjEV = adjustMeanY / meanY;

                if (newPolicy)
                {
                    long newExpTime = baseExpTime;
                    // When digital gain above maxDGain is to be dropped, exposure time is
                    // lengthened by inputGain / maxDigitalGain to keep brightness. For example, a
                    // gain of 4 against a maximum of 2 doubles it.
                    if (clampDGain && inputGain > maxDigitalGain)
                    {
                        newExpTime = (long) ((double) newExpTime * inputGain / maxDigitalGain);
                    }
                    if (isLight)
                    {
                        double f1;
                        double f2;
                        double f3;
                        double f4;
                        double f5;
                        // Above expTimeThreshold, f1 lowers the factor the longer the base
                        // exposure, and highExpCoef scales the result. At or below it, f1 raises
                        // the factor and lowExpCoef applies. In both cases f2 grows with the gap
                        // to adjustedTargetY and f3 with the low-light percent, while f4 and f5
                        // reduce brightening.
                        if (newExpTime > expTimeThreshold)
                        {
                            // For example, a threshold of 50000 and a base exposure of 75000 give
                            // f1 = 25000 / 50000 * 0.1 = 0.05.
                            f1 = (double) (newExpTime - expTimeThreshold) / (double) expTimeThreshold
                                    * 0.1;
                            f2 = Math.pow((adjustedTargetY - currentLowLightMeanY)
                                    / adjustedTargetY, exponent) * 0.5;
                            f3 = Math.pow(currentLowlightPercent, exponent) * 0.7;
                            f4 = currentHighlightPercent / highlightRef * 0.5;
                            f5 = currentHighLightMeanY > lowLumaThreshold
                                    ? (currentHighLightMeanY - lowLumaThreshold)
                                    / (255 - lowLumaThreshold) * 0.2 : 0;
                            adjEV = highExpCoef * (1 - f1 + f2 + f3 - f4 - f5);
                        }
                        else
                        {
                            f1 = (double) (expTimeThreshold - newExpTime) / (double) expTimeThreshold
                                    * 0.1;
                            f2 = Math.pow((adjustedTargetY - currentLowLightMeanY)
                                    / adjustedTargetY, exponent) * 0.5;
                            f3 = Math.pow(currentLowlightPercent, exponent) * 0.8;
                            f4 = currentHighlightPercent / (highlightRef * 5.0) * 0.1;
                            f5 = currentMeanY / targetY * 0.6;
                            adjEV = lowExpCoef * (1 + f1 + f2 + f3 - f4 - f5);
                        }
                        Log.e(TAG, "adjEV>0 y =" + adjEV + " f1 =" + f1 + " f2 =" + f2 + " f3 =" + f3
                                + " f4 =" + f4 + " f5 =" + f5);
                    }

                    // minGain is applied first in both cases. Faces then keep only 80 percent of
                    // the gain above 1, so a factor of 2.0 becomes 1.8.
                    if (faces != null && faces.length > 0)
                    {
                        adjEV = 1 + 0.8 * (Math.max(minGain, adjEV) - 1);
                    }
                    else
                    {
                        adjEV = Math.max(minGain, adjEV);
                    }
                    times = adjEV;
                    // Brightening keeps sensitivity at inputISO / expScale and puts the whole
                    // factor into exposure time. A sensitivity outside its limits makes expTime
                    // absorb the clipped part through sensitivity / limit.
                    sensitivity = (int) ((inputISO / expScale));
                    if (sensitivity > maxSensitivity)
                    {
                        expTime = (long) (newExpTime * expScale / maxSensitivity * sensitivity * adjEV);
                    }
                    else if (sensitivity < minSensitivity)
                    {

                        expTime = (long) (newExpTime * expScale / minSensitivity * sensitivity * adjEV);
                    }
                    else
                    {
                        expTime = (long) (newExpTime * expScale * adjEV);
                        // As when darkening, an exposure time past its limits shifts the excess
                        // into sensitivity before both are clamped.
                        if (adjustSensitivity)
                        {
                            if (expTime > maxExpTime)
                            {
                                sensitivity = (int) (sensitivity * (double) expTime / maxExpTime);
                            }
                            else if (expTime < minExpTime)
                            {
                                sensitivity = (int) (sensitivity * (double) expTime / minExpTime);
                            }
                        }
                    }
                    expTime = Math.min(maxExpTime, expTime);
                    expTime = Math.max(minExpTime, expTime);
                    sensitivity = Math.min(maxSensitivity, sensitivity);
                    sensitivity = Math.max(minSensitivity, sensitivity);
                }

                // Both brightening paths, with or without newPolicy, cap the digital gain at
                // maxDGain.
                dGain = Math.min(maxDGain, inputDGain);
                ret = true;
            }
        }
        else
        // stepsEV == 0
        {

            // At zero steps the exposure changes only when normalExpFlag is set and the input gain
            // or sensitivity exceeds its threshold. Exposure time is then multiplied by
            // expTimeMultiplier and sensitivity divided by sensitivityDivisor. For example, 20000
            // and ISO 1600 with both values at 2 give 40000 and ISO 800.
            if (normalExpFlag && (inputDGain > dGainThreshold || inputSensitivity > sensitivityThreshold))
            {

                long inputExp = baseExpTime;
                int inputGain = inputDGain;
                int maxDigitalGain = maxDGain;
                double adjEV = 0;
                adjEV = expTimeMultiplier;
                // Digital gain above maxDGain is first folded into the exposure time, as in the
                // brightening path.
                if (inputGain > maxDigitalGain)
                {
                    inputExp = (long) ((double) inputExp * inputGain / maxDigitalGain);
                }
                expTime = (long) (inputExp * adjEV);
                expTime = Math.min(maxExpTime, expTime);

                sensitivity = (int) (inputSensitivity / sensitivityDivisor);
                sensitivity = Math.max(minSensitivity, sensitivity);

                ret = true;
                dGain = Math.min(maxDGain, inputGain);
            }
            else
            {
                expTime = baseExpTime;
                sensitivity = inputSensitivity;
                dGain = inputDGain;
                ret = false;
            }
        }
        //check parameter valid
        if (ret)
        {
            // Every branch that reaches here with ret true is clamped into the configured limits,
            // with dGain kept in [minDGain, maxDGain].
            expTime = Math.min(maxExpTime, expTime);
            expTime = Math.max(minExpTime, expTime);
            sensitivity = Math.min(maxSensitivity, sensitivity);
            sensitivity = Math.max(minSensitivity, sensitivity);
            dGain = Math.min(maxDGain, dGain);
            dGain = Math.max(minDGain, dGain);
        }

        Log.e(TAG, "result_ExpTime =" + expTime + " result_Sensitity =" + sensitivity
                + " result_DGain =" + dGain + " result_Times =" + times + " ret = " + ret);
        return ret;

    }

    /**
     * Each call reads the limits and tuning again from NightShotConfig's static fields, then
     * stores this frame's exposure and histogram statistics for computeExposure. Faces are left as
     * set by setFaces.
     */
    @Override
    public void setParameters(long baseExpTime, int inputSensitivity, int inputDGain,
            double currentLowlightPercent, double currentLowLightMeanY,
            double currentHighlightPercent, double currentHighLightMeanY, double currentMeanY,
            double histTotalRatio, double histHighRatio)
    {
        maxExpTime = NightShotConfig.maxExp;
        minExpTime = NightShotConfig.minExp;
        maxSensitivity = NightShotConfig.maxSensitity;
        minSensitivity = NightShotConfig.minSensitity;
        maxDGain = NightShotConfig.maxDgain;
        minDGain = NightShotConfig.minDgain;
        targetY = NightShotConfig.yTarget;
        targetYRatio = NightShotConfig.lowLightMeanYthr;
        adjustedTargetY = NightShotConfig.lowLightYtarget;
        lowLumaThreshold = NightShotConfig.highLightMeanYthr;
        histNormalizer = NightShotConfig.highLightYtarget;
        newPolicy = NightShotConfig.newPolicy;
        lowExpCoef = NightShotConfig.hfpsBrightenTimes;
        highExpCoef = NightShotConfig.lfpsBrightenTimes;
        minGain = NightShotConfig.minBrightenTimes;
        exponent = NightShotConfig.brightenRate;
        gainCoef = NightShotConfig.darkenTimes;
        lowLightExponent = NightShotConfig.darkenRate;
        expScale = NightShotConfig.expIsoRatio;
        sensitivityExponent = NightShotConfig.darkenExpIsoRatio;
        sensitivityFloor = NightShotConfig.darkenMinISO;
        ratioLimit = NightShotConfig.dGainReduce;
        highlightRef = NightShotConfig.lfpsHightlightThr;
        expTimeThreshold = NightShotConfig.lfpsExptimeThr;
        clampDGain = NightShotConfig.balanceISPExp;
        adjustSensitivity = NightShotConfig.balanceISOExp;
        lowlightAdaptiveExpThreshold = NightShotConfig.lowlightAdaptiveExpThredhold;
        lowlightAdaptiveExpTimes = NightShotConfig.lowlightAdaptiveExpTimes;
        normalExpFlag = NightShotConfig.normalExpFlag;
        dGainThreshold = NightShotConfig.dGainThr;
        sensitivityThreshold = NightShotConfig.sensitityThr;
        expTimeMultiplier = NightShotConfig.expMultiple;
        sensitivityDivisor = NightShotConfig.isoReduce;

        this.baseExpTime = baseExpTime;
        this.inputSensitivity = inputSensitivity;
        this.inputDGain = inputDGain;
        this.currentLowlightPercent = currentLowlightPercent;
        this.currentLowLightMeanY = currentLowLightMeanY;
        this.currentHighlightPercent = currentHighlightPercent;
        this.currentHighLightMeanY = currentHighLightMeanY;
        this.currentMeanY = currentMeanY;
        this.histTotalRatio = histTotalRatio;
        this.histHighRatio = histHighRatio;
        String info = "";
        info += "setPara Newpolicy = " + newPolicy;
        info += " currentHistHighLightMeanY = " + currentHighLightMeanY
                + " currentHistLowLightMeanY = " + currentLowLightMeanY + " currentMeanHistY = "
                + currentMeanY;
    }
}
