package com.seldeno.picent.core.contract;

/**
 * 换背景选图页的 contract，同 {@link com.seldeno.picent.contract.AlbumContract3}（成员类型继承自它）
 */
public interface ChangeBackgroundContract extends com.seldeno.picent.contract.AlbumContract3 {
}
