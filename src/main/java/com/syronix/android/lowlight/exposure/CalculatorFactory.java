/*
 * Builds a fresh ExposureCalculator on each call, typed as its abstract base.
 */
package com.syronix.android.lowlight.exposure;

public class CalculatorFactory
{
    private static final String TAG = "CaculatorFactory";

    public static ExposureCalculatorBase create()
    {
        return new ExposureCalculator();
    }
}
