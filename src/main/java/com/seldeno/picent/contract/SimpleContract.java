package com.seldeno.picent.contract;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

/**
 * Both interfaces declare no members of their own.
 */
public interface SimpleContract {
  interface SimpleContractView extends IView {

  }

  interface SimpleContractModel extends IModel {

  }

  /**
   * The name the screen implements; it is the SimpleContractView.
   */
  interface View extends SimpleContractView {
  }
}
