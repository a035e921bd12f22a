/*
 * Declares empty view and model roles for screens that need no data of their own.
 */
package com.seldeno.picent.contract;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

public interface EmptyContract {
    //对于经常使用的关于UI的方法可以定义到BaseView中,如显示隐藏进度条,和显示文字消息
    interface View2 extends IView {

    }

    //Model层定义接口,外部只需关心Model返回的数据，无需关心内部细节,即是否使用缓存
    interface Model extends IModel {

    }
}
