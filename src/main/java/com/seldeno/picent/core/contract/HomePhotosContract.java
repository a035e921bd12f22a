/*
 * Declares no members of its own; HomePhotosContractModel adds nothing to
 * PhotoToVideoContractModel and only renames it.
 */
package com.seldeno.picent.core.contract;

import com.seldeno.picent.contract.PhotoToVideoContract;

/**
 * 首页照片（HomePhotosFragment）：模型即 PhotoToVideoContract 的模型（按日期取照片、模板、检查照片）
 */
public interface HomePhotosContract extends PhotoToVideoContract {

    interface HomePhotosContractModel extends PhotoToVideoContractModel {
    }
}
