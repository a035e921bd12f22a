/*
 * Reads image and video rows from the MediaStore Files table, newest taken first. Each row becomes
 * a PhotoEntity in photos2, which is then handed to setPhotos. getTotalCount reports the size of
 * that list. Numeric columns that fail to parse become 0, and the cursor is closed on every path.
 */
package com.seldeno.picent.app.album;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.seldeno.picent.mvp.model.entity.PhotoEntity;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public class AllPhotosAlbum extends AlbumExt {

    /**
     * The loop reads columns by position in this array, from index 0 through 13. Reordering or
     * inserting a name shifts every field that follows into the wrong PhotoEntity argument.
     */
    private final static String[] projection = new String[] {
            "_id", "_data", "mime_type", "width", "height", "duration", "_size",
            "bucket_display_name", "_display_name", "bucket_id", "datetaken", "date_added",
            "latitude", "longitude"
    };

    /**
     * Holds the rows read by the latest loadPhotos call that returned a cursor. getTotalCount
     * reports this list's size rather than a stored total.
     */
    private final List<PhotoEntity> photos2 = new ArrayList<>();

    public AllPhotosAlbum() {
        setTitle("全部照片");
    }

    @Override
    public void loadPhotos(Context context) {
        Cursor cursor = null;
        try {
            // 1 and 3 are the MediaStore.Files.FileColumns values MEDIA_TYPE_IMAGE and
            // MEDIA_TYPE_VIDEO, so only images and videos are returned.
            String[] selectionArgs = {String.valueOf(1), String.valueOf(3)};
            cursor = context.getContentResolver().query(MediaStore.Files.getContentUri("external"), projection,
                    "media_type=? or media_type=?", selectionArgs, "datetaken desc");
            // When the resolver returns null, photos2 is not cleared, and setPhotos below receives
            // the rows from the previous load.
            if (cursor != null) {
                // The list is cleared before reading, so a reload replaces the earlier rows
                // instead of adding onto them.
                photos2.clear();
                while (cursor.moveToNext()) {
                    String id = cursor.getString(cursor.getColumnIndex(projection[0]));
                    String url = cursor.getString(cursor.getColumnIndex(projection[1]));
                    String type = cursor.getString(cursor.getColumnIndex(projection[2]));
                    String width = cursor.getString(cursor.getColumnIndex(projection[3]));
                    String height = cursor.getString(cursor.getColumnIndex(projection[4]));
                    String duration = cursor.getString(cursor.getColumnIndex(projection[5]));
                    String size = cursor.getString(cursor.getColumnIndex(projection[6]));
                    String bucketDisplayName = cursor.getString(cursor.getColumnIndex(projection[7]));
                    String displayName = cursor.getString(cursor.getColumnIndex(projection[8]));
                    String bucketId = cursor.getString(cursor.getColumnIndex(projection[9]));
                    String takenTimestamp = cursor.getString(cursor.getColumnIndex(projection[10]));
                    String addedTimestamp = cursor.getString(cursor.getColumnIndex(projection[11]));
                    String latitude = cursor.getString(cursor.getColumnIndex(projection[12]));
                    String longitude = cursor.getString(cursor.getColumnIndex(projection[13]));

                    // Long.parseLong throws NumberFormatException on a null or non-numeric string,
                    // so a missing value falls back to 0. For example, an image row with a null
                    // duration gets durationValue 0.
                    long idValue = 0;
                    try {
                        idValue = Long.parseLong(id);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    long durationValue = 0L;
                    try {
                        durationValue = Long.parseLong(duration);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    long sizeValue = 0L;
                    try {
                        sizeValue = Long.parseLong(size);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    long takenTimestampValue = 0L;
                    try {
                        takenTimestampValue = Long.parseLong(takenTimestamp);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }

                    // Width, height, added timestamp, latitude and longitude are passed on as raw
                    // strings, with no parsing.
                    PhotoEntity p = new PhotoEntity(idValue, url, type, width, height, durationValue, sizeValue, bucketDisplayName, displayName, bucketId, takenTimestampValue, addedTimestamp, latitude, longitude);
                    photos2.add(p);
                }
            }
            // This runs whether or not a cursor came back. An exception thrown before it skips it,
            // so the album keeps whatever it held before.
            setPhotos(photos2);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Because this reads photos2, the count changes only after a load that got a cursor.
     */
    @Override
    public long getTotalCount() {
        return photos2.size();
    }

    @Override
    public void loadTotalCount(Context context) {

    }

    @Override
    public Observable<AlbumExt> loadAsync(Context context) {
        return null;
    }
}
