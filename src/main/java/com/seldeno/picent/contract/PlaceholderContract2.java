/*
 * Pairs a view and a model that add no methods beyond IView and IModel.
 */
package com.seldeno.picent.contract;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

public interface PlaceholderContract2 {
    interface PlaceholderView extends IView {
    }

    interface PlaceholderModel extends IModel {
    }
}
