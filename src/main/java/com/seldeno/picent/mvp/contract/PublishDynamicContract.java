package com.seldeno.picent.mvp.contract;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

/**
 * 发布圈圈动态页：发布在 PublishMomentTask 中完成，View 与 Model 不声明自己的方法。
 * View 同时是 PublishDynamicView 与 PublishMomentView，Model 即 PublishDynamicModel。
 */
public interface PublishDynamicContract {

    interface PublishDynamicView extends IView {
    }

    interface PublishMomentView extends IView {
    }

    interface View extends PublishDynamicView, PublishMomentView {
    }

    interface PublishDynamicModel extends IModel {
    }

    interface Model extends PublishDynamicModel {
    }
}
