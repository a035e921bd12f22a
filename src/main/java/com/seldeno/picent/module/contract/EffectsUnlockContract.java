package com.seldeno.picent.module.contract;

/**
 * 特效解锁页的 contract，同 {@link com.seldeno.picent.contract.SettingsContract}（成员类型继承自它）
 */
public interface EffectsUnlockContract extends com.seldeno.picent.contract.SettingsContract {
}
