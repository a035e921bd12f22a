/*
 * Ends a ChatPhotoAlbum.loadAsync subscription by removing its listener from the shared photo
 * scanner. Photos already added and the running scan are left as they are, and isDisposed returns
 * false every time.
 */
package com.seldeno.picent.app.album.wechat;

import io.reactivex.disposables.Disposable;

class ChatPhotoAlbumDisposable implements Disposable {
    final ChatPhotoAlbum album;
    final ChatPhotoAlbum.ChatPhotoLoadListener listener;

    ChatPhotoAlbumDisposable(ChatPhotoAlbum album, ChatPhotoAlbum.ChatPhotoLoadListener listener) {
        this.album = album;
        this.listener = listener;
    }

    @Override
    public void dispose() {
        WeChatPhotoScanner.getInstance().getScanner().removeListener(listener);
    }

    @Override
    public boolean isDisposed() {
        return false;
    }
}
