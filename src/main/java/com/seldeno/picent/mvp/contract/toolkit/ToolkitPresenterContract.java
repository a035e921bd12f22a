/*
 * Repeats the model's two call names as void methods.
 */
package com.seldeno.picent.mvp.contract.toolkit;

/**
 * 工具箱页的 Presenter 动作
 */
public interface ToolkitPresenterContract {

    void loadItems(int itemType, int pageSize);

    void loadRecommendImage();
}
