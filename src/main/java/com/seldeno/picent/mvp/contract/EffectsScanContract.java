/*
 * Contract whose View and Model are only the base IView and IModel markers.
 */
package com.seldeno.picent.mvp.contract;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

/**
 * 特效扫描页：View 与 Model 都不声明自己的方法（扫描与融合在页面内完成）
 */
public interface EffectsScanContract {

    interface View extends IView {
    }

    interface Model extends IModel {
    }
}
