/*
 * Queries MediaStore's external audio table for rows flagged as music and turns each row into a
 * LocalMusicEntity, newest-modified first. queryLocalMusic opens and closes the cursor itself and
 * returns a list that is empty when the query gives no cursor or no rows. buildMusicUri turns an
 * id from those rows back into a content URI on the same table.
 */
package com.seldeno.picent.app.utils;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.seldeno.picent.mvp.model.entity.LocalMusicEntity;

import java.util.ArrayList;
import java.util.List;

public class LocalMusicUtils {
    /**
     * Shared by the query and buildMusicUri, so an id read from one resolves under the other.
     */
    private static Uri audioUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
    /**
     * Projection for the query; each column is later found by name, so the order here does not
     * matter.
     */
    private static String[] musicColumns = {
            MediaStore.Audio.Media._ID,
            MediaStore.Audio.Media.DISPLAY_NAME,
            MediaStore.Audio.Media.DATA,
            MediaStore.Audio.Media.ALBUM,
            MediaStore.Audio.Media.ARTIST,
            MediaStore.Audio.Media.DURATION,
            MediaStore.Audio.Media.SIZE
    };
    private static String musicSelection = "mime_type in ('audio/mpeg','audio/x-ms-wma') and bucket_display_name <> 'audio' and is_music > 0 ";

    /**
     * 获取系统音乐接口
     */
    public static List<LocalMusicEntity> queryLocalMusic(Context mContext) {

        List<LocalMusicEntity> musicList = new ArrayList<LocalMusicEntity>();

        ContentResolver contentResolver = mContext.getContentResolver();
        // Only rows the media scanner marks as music are returned, ordered newest-modified first.
        Cursor cursor = contentResolver.query(audioUri, musicColumns, MediaStore.Audio.Media.IS_MUSIC + " != 0", null, MediaStore.Images.Media.DATE_MODIFIED + " desc");

        // A null cursor or one with no rows is only logged, leaving the returned list empty.
        if (cursor == null) {
            DebugLog.logWarning("[MusicUtil:83-getLocalMusic]:[错误]---> ", "cursor == null");
        } else if (!cursor.moveToFirst()) {
            DebugLog.logWarning("[MusicUtil:85-getLocalMusic]:[错误]---> ", "cursor.moveToFirst() returns false");
        } else {
            // Indexes are looked up once, before the row loop, and reused for every row.
            int displayNameColumn = cursor.getColumnIndex(MediaStore.Audio.Media.DISPLAY_NAME);
            int albumColumn = cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM);
            int idColumn = cursor.getColumnIndex(MediaStore.Audio.Media._ID);
            int durationColumn = cursor.getColumnIndex(MediaStore.Audio.Media.DURATION);
            int sizeColumn = cursor.getColumnIndex(MediaStore.Audio.Media.SIZE);
            int artistColumn = cursor.getColumnIndex(MediaStore.Audio.Media.ARTIST);
            int urlColumn = cursor.getColumnIndex(MediaStore.Audio.Media.DATA);
            LocalMusicEntity musicEntity;
            // A do-while is used because moveToFirst has already put the cursor on the first row.
            do {
                String title = cursor.getString(displayNameColumn);
                String album = cursor.getString(albumColumn);
                long id = cursor.getLong(idColumn);
                int duration = cursor.getInt(durationColumn);
                long size = cursor.getLong(sizeColumn);
                String artist = cursor.getString(artistColumn);
                String url = cursor.getString(urlColumn);
                // A fresh entity per row, so list entries never share state.
                musicEntity = new LocalMusicEntity();
                musicEntity.setId(id);
                musicEntity.setTitle(title);
                musicEntity.setAlbum(album);
                musicEntity.setDuration(duration);
                musicEntity.setSize(size);
                musicEntity.setArtist(artist);
                musicEntity.setUrl(url);
                musicList.add(musicEntity);

            } while (cursor.moveToNext());
        }

        // Checked again because the null-cursor branch above falls through to here.
        if (cursor != null) {
            cursor.close();
        }
        return musicList;
    }

    /**
     * Appends the id as a path segment, e.g. id 42 gives the external audio URI ending in /42;
     * unlike queryLocalMusic this is an instance method.
     */
    public Uri buildMusicUri(long origId) {
        return ContentUris.withAppendedId(audioUri, origId);
    }
}
