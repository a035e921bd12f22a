/*
 * Gives a screen empty view, model and listener types over the framework's base interfaces.
 */
package com.seldeno.picent.contract;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

public interface BlankContract {
  interface BlankContractView extends IView {

  }

  interface BlankContractModel extends IModel {

  }

  interface BlankContractListener {

  }
}
