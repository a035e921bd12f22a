/*
 * Maps a device model string to one Product entry and keeps both in static fields shared by every
 * caller. setModel must run before currentProduct is read, since the field is null until a model
 * matches one of the string constants.
 */
package com.syronix.android.utils;

public class NightProduct {
    public static final String N7PRO_MODEL = "n7pro";
    public static final String PIXEL_MODEL = "pixel";
    public static final String MEIZU_16TH_MODEL = "meizu_16th";
    public static final String BLACKVIEW_P60_MODEL = "blackview_p60";
    public static final String XIAOMI_MODEL = "xiaomi";
    public static final String LGE_MT6762_MODEL = "lge_mt6762";
    public static final String S3_PRO_MODEL = "s3_pro";
    public static final String TINNO_MODEL = "tinno";
    public static final String BV9700_MODEL = "bv9700";
    public static final String W9071C_MODEL = "9071C";
    public static final String S95PRO_MODEL = "S95Pro";
    public static final String S900_MODEL = "S900";
    public static final String S900A_MODEL = "S900A";

    /**
     * setModel never assigns DEFAULT.
     */
    public enum Product {
        DEFAULT,
        MEIZU16,
        ANDROID,
        N7PRO,
        BLACKVIEW,
        XIAOMI,
        LGE,
        S3,
        WIKO,
        BV9700,
        W9071C,
        S95PRO,
        S900,
        S900A,
    }

    /**
     * Stores the raw string first, then compares it case-insensitively with each constant, so
     * "PIXEL" and "pixel" both give ANDROID. Matches are exact, so "S900" and "S900A" can't shadow
     * each other and branch order doesn't matter. An unmatched or null model still overwrites
     * model but leaves currentProduct at its previous value.
     */
    public static void setModel(String model) {
        NightProduct.model = model;

        if (N7PRO_MODEL.equalsIgnoreCase(model)) {
            currentProduct = Product.N7PRO;
        }else if(PIXEL_MODEL.equalsIgnoreCase(NightProduct.model)){
            currentProduct = Product.ANDROID;
        }else if(MEIZU_16TH_MODEL.equalsIgnoreCase(NightProduct.model)){
            currentProduct = Product.MEIZU16;
        }else if(BLACKVIEW_P60_MODEL.equalsIgnoreCase((NightProduct.model))){
            currentProduct = Product.BLACKVIEW;
        }else if(XIAOMI_MODEL.equalsIgnoreCase((NightProduct.model))){
            currentProduct = Product.XIAOMI;
        }else if(LGE_MT6762_MODEL.equalsIgnoreCase(NightProduct.model)){
            currentProduct = Product.LGE;
        }else if(S3_PRO_MODEL.equalsIgnoreCase(NightProduct.model)){
            currentProduct = Product.S3;
        }else if(TINNO_MODEL.equalsIgnoreCase(NightProduct.model)){
            currentProduct = Product.WIKO;
        }else if (BV9700_MODEL.equalsIgnoreCase(NightProduct.model)){
            currentProduct = Product.BV9700;
        }else if(W9071C_MODEL.equalsIgnoreCase(NightProduct.model)){
            currentProduct = Product.W9071C;
        }else if(S900_MODEL.equalsIgnoreCase(NightProduct.model)){
            currentProduct = Product.S900;
        }else if(S900A_MODEL.equalsIgnoreCase(NightProduct.model)){
            currentProduct = Product.S900A;
        }else if(S95PRO_MODEL.equalsIgnoreCase(NightProduct.model)){
            currentProduct = Product.S95PRO;
        }
    }

    /**
     * Last string passed to setModel, kept even when it matches no constant.
     */
    public static String model;

    /**
     * Null until setModel matches a constant.
     */
    public static Product currentProduct;

}
