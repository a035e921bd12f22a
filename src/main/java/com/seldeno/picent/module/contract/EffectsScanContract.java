package com.seldeno.picent.module.contract;

/**
 * 特效扫描页的 contract，同 {@link com.seldeno.picent.mvp.contract.EffectsScanContract}（成员类型继承自它）
 */
public interface EffectsScanContract extends com.seldeno.picent.mvp.contract.EffectsScanContract {
}
