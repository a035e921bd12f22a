/*
 * Declares empty view and model types that add nothing to the framework's interfaces.
 */
package com.seldeno.picent.contract;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

public interface PlainContract {
  interface PlainContractView extends IView {

  }

  interface PlainContractModel extends IModel {

  }

}
