/*
 * Pairs a view and a model that declare no methods of their own.
 */
package com.seldeno.picent.contract;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

public interface NoopContract {
  interface NoopView extends IView {
  }

  interface NoopModel extends IModel {
  }
}
