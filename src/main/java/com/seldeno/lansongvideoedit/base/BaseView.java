/*
 * Contract for views to show loading, report errors and toast messages.
 */
package com.seldeno.lansongvideoedit.base;

public interface BaseView {

    void showLoading(String title);

    void hideLoading();

    void onError(String message);

    void onToast(String message, boolean isFailed);
}
