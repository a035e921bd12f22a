package com.seldeno.lansongvideoedit.util;

/**
 * The flags are public and non-final, so they can change at runtime.
 */
public class MarketConfig {
    /****是否使用友盟   true 使用  false  不用**/
    public static boolean useUmeng = false;
    /**是否隐藏滤镜 **/
    public static boolean hideFilterTest = true;
    /**区分渠道的词**/
    public static String downLoadFrom = "测试版本";


}
