/*
 * Returns a new calculator on each call, ExposureCalculator or FrontExposureCalculator, typed as
 * the abstract base so callers use only its methods.
 */
package camera.exposure;

public class CalculatorFactory {

    private static final String TAG = "CaculatorFactory";

    public static AbstractExposureCalculator createCalculator() {

        AbstractExposureCalculator calculator = new ExposureCalculator();

        return calculator;

    }

    public static AbstractExposureCalculator createFrontCalculator() {

        AbstractExposureCalculator calculator = new FrontExposureCalculator();

        return calculator;

    }


}
