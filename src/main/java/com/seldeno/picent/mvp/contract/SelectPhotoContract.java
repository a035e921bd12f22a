/*
 * Contract for the single-photo picker, which reuses AlbumSelectContract's members with a View
 * adding nothing to AlbumSelectView.
 */
package com.seldeno.picent.mvp.contract;

import com.seldeno.picent.contract.AlbumSelectContract;

/**
 * 选择单张照片页：由 SelectPhotoPresenter 驱动，即 AlbumSelectContract
 */
public interface SelectPhotoContract extends AlbumSelectContract {

    interface View extends AlbumSelectView {
    }
}
