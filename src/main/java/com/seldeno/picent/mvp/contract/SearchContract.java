package com.seldeno.picent.mvp.contract;

/**
 * 搜索页的 contract，同 {@link com.seldeno.picent.contract.PlaceholderContract}（成员类型继承自它）
 */
public interface SearchContract extends com.seldeno.picent.contract.PlaceholderContract {
}
