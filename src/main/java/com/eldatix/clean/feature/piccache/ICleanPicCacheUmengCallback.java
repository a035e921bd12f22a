/*
 * Analytics hooks the host implements as twelve numbered events. The named default methods map
 * screen actions onto those numbers, so an implementation only needs the numbered methods, and the
 * interface stays serializable inside the module config.
 */
package com.eldatix.clean.feature.piccache;

import android.content.Context;

import java.io.Serializable;

public interface ICleanPicCacheUmengCallback extends Serializable{
    
    /**
     * Each numbered method is one event slot. The host decides what it records, and more than one
     * named action never shares a slot.
     */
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

    // The screens report by name; each name is one of the numbered hooks above.
    default void onNewUserFastClean(Context context) { trackUmengEvent01(context); }

    default void onDeleteClick(Context context) { trackUmengEvent02(context); }

    default void onQuickClean(Context context) { trackUmengEvent03(context); }

    default void onSendToPhotoFirst(Context context) { trackUmengEvent04(context); }

    default void onItems1Click(Context context) { trackUmengEvent05(context); }

    default void onCheckAll1Click(Context context) { trackUmengEvent06(context); }

    default void onSendToPhotoSecond(Context context) { trackUmengEvent07(context); }

    default void onItems2Click(Context context) { trackUmengEvent08(context); }

    default void onCheckAll2Click(Context context) { trackUmengEvent09(context); }

    /**
     * Maps to 11; no named default in this interface calls event 10.
     */
    default void onFastCleanClick(Context context) { trackUmengEvent11(context); }

    /**
     * Confirming a delete is a separate slot from onDeleteClick, so the click and its confirmation
     * are counted apart.
     */
    default void onDeleteConfirm(Context context) { trackUmengEvent12(context); }
}
