/*
 * Declares empty view, model and callback interfaces for a screen needing only IView and IModel.
 */
package app.mvp.contract;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

public interface EmptyContract {

    interface EmptyView extends IView {
    }

    interface EmptyModel extends IModel {
    }

    interface EmptyCallback {
    }
}
