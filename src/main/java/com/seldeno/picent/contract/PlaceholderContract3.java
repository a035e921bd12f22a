package com.seldeno.picent.contract;

/**
 * 特效扫描页的 contract，同 {@link com.seldeno.picent.mvp.contract.EffectsScanContract}（成员类型继承自它）
 */
public interface PlaceholderContract3 extends com.seldeno.picent.mvp.contract.EffectsScanContract {
}
