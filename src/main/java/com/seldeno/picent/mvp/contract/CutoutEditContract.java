package com.seldeno.picent.mvp.contract;

import com.seldeno.picent.contract.CutoutSaveContract;

/**
 * 换背景编辑页：由 CutoutEditPresenter 驱动，即 CutoutSaveContract
 */
public interface CutoutEditContract extends CutoutSaveContract {

    interface EditView extends CutoutSaveView {
    }
}
