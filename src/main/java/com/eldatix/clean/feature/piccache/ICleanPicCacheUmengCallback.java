package com.eldatix.clean.feature.piccache;

import android.content.Context;

import java.io.Serializable;

/**
 * Twelve numbered event hooks, each given a Context. It is Serializable because the config
 * carrying it travels in an Intent.
 */
public interface ICleanPicCacheUmengCallback extends Serializable{
    
    void trackUmengEvent01(Context context);

    void trackUmengEvent02(Context context);
    
    void trackUmengEvent03(Context context);
    
    void trackUmengEvent04(Context context);

    void trackUmengEvent05(Context context);

    void trackUmengEvent06(Context context);

    void trackUmengEvent07(Context context);

    void trackUmengEvent08(Context context);

    void trackUmengEvent09(Context context);

    void trackUmengEvent10(Context context);

    void trackUmengEvent11(Context context);

    void trackUmengEvent12(Context context);
}
