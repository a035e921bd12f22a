package com.seldeno.picent.contract.page;

/**
 * 相册分类页的 contract，同 {@link com.seldeno.picent.core.contract.SortContract}（成员类型继承自它）
 */
public interface SortContract extends com.seldeno.picent.core.contract.SortContract {
}
