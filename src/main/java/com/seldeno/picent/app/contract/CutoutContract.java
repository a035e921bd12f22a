package com.seldeno.picent.app.contract;

/**
 * 换背景首页（CutoutFragment2）的 contract，同 {@link com.seldeno.picent.contract.BannerContract}
 */
public interface CutoutContract extends com.seldeno.picent.contract.BannerContract {

    interface CutoutView extends BannerView {
    }
}
