package com.seldeno.picent.mvp.contract.cutout;

import com.seldeno.picent.contract.BannerContract;

/**
 * 换背景页的 View：即 BannerContract.BannerView（由 CutoutPresenter 驱动）
 */
public interface CutoutView extends BannerContract.BannerView {
}
