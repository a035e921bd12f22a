package com.seldeno.picent.mvp.contract;

/**
 * 抠图处理页：View 与 Model 即 cutoutprocess 包中的 CutoutProcessView 与 CutoutProcessModelContract
 */
public interface CutoutProcessContract {

    interface ICutoutProcessView extends com.seldeno.picent.mvp.contract.cutoutprocess.CutoutProcessView {
    }

    interface CutoutProcessModelContract extends com.seldeno.picent.mvp.contract.cutoutprocess.CutoutProcessModelContract {
    }
}
