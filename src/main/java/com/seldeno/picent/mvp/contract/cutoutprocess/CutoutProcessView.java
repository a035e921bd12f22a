package com.seldeno.picent.mvp.contract.cutoutprocess;

import com.jess.arms.mvp.IView;

/**
 * 抠图处理页的 View（不声明自己的方法）
 */
public interface CutoutProcessView extends IView {
}
