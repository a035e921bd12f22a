/*
 * Adds nothing to MyCreationContract; its View is exactly MyCreationView under this contract's
 * name.
 */
package com.seldeno.picent.arch.contract;

import com.seldeno.picent.contract.MyCreationContract;

/**
 * 旧版“我的”页（MineFragment2）：由 MinePresenter 驱动，即 MyCreationContract
 */
public interface MineContract extends MyCreationContract {

    interface View extends MyCreationView {
    }
}
