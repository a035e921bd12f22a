/*
 * Ends an EmojiAlbum.loadAsync subscription by unregistering its listener from the emoji scanner.
 * The scan keeps going, and isDisposed is constant false.
 */
package com.seldeno.picent.app.album.wechat;

import io.reactivex.disposables.Disposable;

class EmojiAlbumDisposable implements Disposable {
    final EmojiAlbum album;
    final EmojiAlbum.EmojiLoadListener listener;

    EmojiAlbumDisposable(EmojiAlbum album, EmojiAlbum.EmojiLoadListener listener) {
        this.album = album;
        this.listener = listener;
    }

    @Override
    public void dispose() {
        EmojiScanFilter.getInstance().getScanner().removeListener(listener);
    }

    @Override
    public boolean isDisposed() {
        return false;
    }
}
