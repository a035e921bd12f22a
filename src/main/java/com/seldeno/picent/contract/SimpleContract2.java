/*
 * A view and model pair that adds nothing beyond IView and IModel.
 */
package com.seldeno.picent.contract;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

public interface SimpleContract2 {
    interface SimpleView extends IView {
    }

    interface SimpleModel extends IModel {
    }
}
