package com.seldeno.picent.app.album.Similarity;

import com.seldeno.picent.app.album.AlbumExt;

import io.reactivex.ObservableEmitter;

/**
 * Copies each scan result into the album and pushes the album to every emitter that is not
 * disposed.
 */
class SimilarityAlbumUpdater implements SimilarityScanner.ScanListener {
    final SimilarityAlbum album;

    SimilarityAlbumUpdater(SimilarityAlbum album) {
        this.album = album;
    }

    @Override
    public void onScanResult(SimilarityScanner.ScanResult result) {
        album.setGroups(result.getGroups());
        album.setPhotos(result.getPhotos());
        album.setCachedPhotos(result.getPhotos());
        // The scanner's photo list is a synchronizedList. Holding its lock stops worker threads
        // adding photos while updateTotalSize runs.
        synchronized (result.getPhotos()) {
            album.updateTotalSize();
        }
        album.setTotalCount(result.getPhotos().size());
        album.setRatio(result.getProgress());
        // A later subscriber is added to emitters on its own thread while this runs on a scanner
        // worker, so the list is walked under its own lock, the lock the adding side must hold.
        synchronized (album.emitters) {
            for (ObservableEmitter<AlbumExt> emitter : album.emitters) {
                if (!emitter.isDisposed()) {
                    emitter.onNext(album);
                }
            }
        }
    }
}
