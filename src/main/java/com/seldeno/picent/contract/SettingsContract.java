package com.seldeno.picent.contract;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

/**
 * Settings screen contract: neither the view nor the model declares any methods.
 */
public interface SettingsContract {
    interface View2 extends IView {

    }

    //Model层定义接口,外部只需关心Model返回的数据，无需关心内部细节,即是否使用缓存
    interface Model extends IModel {

    }

    /**
     * The name the component builder takes.
     */
    interface SettingsView extends IView {
    }

    /**
     * The name the screen implements and the presenter drives; it is both View2 and SettingsView.
     */
    interface View extends View2, SettingsView {
    }
}
