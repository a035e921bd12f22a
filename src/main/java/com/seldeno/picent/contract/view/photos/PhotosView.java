package com.seldeno.picent.contract.view.photos;

import com.seldeno.picent.contract.AlbumContract5;

/**
 * 单选照片页的 View：即 AlbumContract5.View2（由 PhotosPresenter 驱动）
 */
public interface PhotosView extends AlbumContract5.View2 {
}
