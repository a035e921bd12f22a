package com.seldeno.picent.app.contract;

/**
 * 发布圈圈动态页的 contract，同 {@link com.seldeno.picent.mvp.contract.PublishDynamicContract}（成员类型继承自它）
 */
public interface PublishMomentContract extends com.seldeno.picent.mvp.contract.PublishDynamicContract {
}
