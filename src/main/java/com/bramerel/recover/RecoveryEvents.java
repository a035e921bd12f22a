/*
 * Constants for the recovery page's show, button-click and scan-finish event names.
 */
package com.bramerel.recover;

class RecoveryEvents {
    public static final String PAGE_SHOW_EVENT = "photo_recovery_page_show";
    public static final String BTN_CLICK_EVENT = "photo_recovery_page_btn_click";
    public static final String SCAN_FINISH_EVENT = "photo_recovery_page_scan_finish";
}
