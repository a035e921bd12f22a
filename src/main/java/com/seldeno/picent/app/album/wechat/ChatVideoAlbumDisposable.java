/*
 * Ends a ChatVideoAlbum.loadAsync subscription by removing its listener from the shared video
 * scanner. It does not stop the scan, and isDisposed always returns false.
 */
package com.seldeno.picent.app.album.wechat;

import io.reactivex.disposables.Disposable;

class ChatVideoAlbumDisposable implements Disposable {
    final ChatVideoAlbum album;
    final ChatVideoAlbum.ChatVideoLoadListener listener;

    ChatVideoAlbumDisposable(ChatVideoAlbum album, ChatVideoAlbum.ChatVideoLoadListener listener) {
        this.album = album;
        this.listener = listener;
    }

    @Override
    public void dispose() {
        WeChatVideoScanner.getInstance().getScanner().removeListener(listener);
    }

    @Override
    public boolean isDisposed() {
        return false;
    }
}
