/*
 * Pairs a model that loads sign-in information and sign-in status, both as SignInfoEntity, with a
 * view holding one observer for each. View extends the view interface without adding members.
 */
package com.seldeno.picent.contract;

import cn.tellerel.bean.SignInfoEntity;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import io.reactivex.Observable;
import io.reactivex.Observer;

public interface SignInContract {
  interface SignInContractView extends IView {
    Observer<SignInfoEntity> getSignInfoObserver();

    Observer<SignInfoEntity> getSignStatusObserver();
  }

  interface SignInContractModel extends IModel {
    Observable<SignInfoEntity> getSignInfo();

    Observable<SignInfoEntity> getSignStatus();
  }

  /**
   * The name the screen implements; it is the SignInContractView.
   */
  interface View extends SignInContractView {
  }
}
