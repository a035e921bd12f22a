package com.seldeno.picent.mvp.contract.cutoutprocess;

import com.jess.arms.mvp.IModel;

/**
 * 抠图处理页的 Model（不声明自己的方法）
 */
public interface CutoutProcessModelContract extends IModel {
}
