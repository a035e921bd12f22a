package com.seldeno.picent.module.contract;

/**
 * 照片视频模板详情页的 contract，同 {@link com.seldeno.picent.contract.PhotoToVideoContract2}（成员类型继承自它）
 */
public interface PhotoToVideoContract extends com.seldeno.picent.contract.PhotoToVideoContract2 {
}
