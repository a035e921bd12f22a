package app.album.core.mvp.contract;

import app.mvp.contract.AlbumContract;

/**
 * 相册页的 View：即 AlbumContract.AlbumView（由 AlbumPresenter 驱动）
 */
public interface AlbumView extends AlbumContract.AlbumView {
}
