/*
 * Reads image rows from the external MediaStore collection, newest taken first, and maps each row
 * to an image-type entity. Column indexes are resolved on the first row and reused for the rest of
 * the cursor. A missing taken time falls back to the modification time. buildSelection forms a
 * condition that matches paths under given folders in external storage.
 */
package com.seldeno.picent.app.album.source;

import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.seldeno.picent.app.utils.AlbumUtils;
import com.seldeno.picent.mvp.model.entity.PhotoEntity;

import lib.log.core.Logger;

import java.io.File;
import java.util.List;

public class ImageSource extends CursorSource {
    /**
     * Public mutable statics; query2 passes both straight to the content resolver.
     */
    public static Uri imageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
    public static String[] PROJECTION = {MediaStore.Images.ImageColumns.DATA,
            MediaStore.Images.ImageColumns.LATITUDE,
            MediaStore.Images.ImageColumns.LONGITUDE,
            MediaStore.Images.ImageColumns.DATE_TAKEN,
            MediaStore.Images.ImageColumns.MIME_TYPE,
            MediaStore.Images.ImageColumns.SIZE,
            MediaStore.Images.ImageColumns.BUCKET_ID,
            MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME,
            MediaStore.Images.ImageColumns.DATE_MODIFIED};
    /**
     * -1 means not yet resolved; toEntity fills all eight indexes on its first call.
     */
    private int dataIndex = -1;
    private int latitudeIndex = -1;
    private int longitudeIndex = -1;
    private int takenIndex = -1;
    private int sizeIndex = -1;
    private int bucketIdIndex = -1;
    private int bucketNameIndex = -1;
    private int dateModifiedIndex = -1;
    /**
     * Optional where clause; when it is null the query returns every row of the collection.
     */
    protected Selection2 filter;

    /**
     * A where clause with ? placeholders, plus the values bound to them.
     */
    public class Selection2{
        String selection;             // 要查询的字段
        String[] selectionArgs;         // 要查询的字段值
    }

    public ImageSource(){}

    public ImageSource(Selection2 filter){
        this.filter = filter;
    }

    /**
     * Joins one LIKE prefix condition per folder with or, so a path matches if it lies under any
     * listed folder. Example: the folders DCIM/Camera and Pictures under root /storage/emulated/0
     * give _data like '/storage/emulated/0/DCIM/Camera%' or _data like
     * '/storage/emulated/0/Pictures%'. A null list gives null and an empty list gives an empty
     * string.
     */
    protected static String buildSelection(List<String> excludeFolders){
        String extPath = Environment.getExternalStorageDirectory().toString() + File.separator;

        StringBuilder sb = null;

        if(excludeFolders!=null) {
            // 拼接匹配列表中各文件夹路径的条件
            sb = new StringBuilder();

            for (int i = 0; i < excludeFolders.size(); i++) {
                if (i > 0) {
                    sb.append(String.format(" or "));
                }
                // 转义单引号，避免路径破坏查询语句
                sb.append(String.format("%s like '%s%%'", MediaStore.Images.ImageColumns.DATA,
                        (extPath + excludeFolders.get(i)).replace("'", "''")));
            }

            return sb.toString();
        }
        return null;
    }

    @Override
    public PhotoEntity toEntity(Cursor cursor) {
        PhotoEntity entity = new PhotoEntity();
        entity.setType(AlbumUtils.PHOTO_TYPE_IMAGE);
        // The indexes are cached per instance, which relies on every cursor having the same column
        // layout; getColumnIndex returns -1 for a missing column.
        if (dataIndex == -1) {
            dataIndex = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
            latitudeIndex = cursor.getColumnIndex(MediaStore.Images.ImageColumns.LATITUDE);
            longitudeIndex = cursor.getColumnIndex(MediaStore.Images.ImageColumns.LONGITUDE);
            takenIndex = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATE_TAKEN);
            sizeIndex = cursor.getColumnIndex(MediaStore.Images.ImageColumns.SIZE);
            bucketIdIndex = cursor.getColumnIndex(MediaStore.Images.ImageColumns.BUCKET_ID);
            bucketNameIndex = cursor.getColumnIndex(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME);
            dateModifiedIndex = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATE_MODIFIED);
        }

        entity.setUrl(cursor.getString(dataIndex));
        entity.setLatitude(cursor.getString(latitudeIndex));
        entity.setLongitude(cursor.getString(longitudeIndex));
        entity.setTakenTimestamp(cursor.getLong(takenIndex));
        entity.setSize(cursor.getLong(sizeIndex));
        entity.setBucketId(cursor.getString(bucketIdIndex));
        entity.setBucketDisplayName(cursor.getString(bucketNameIndex));

        if(entity.getTakenTimestamp() == 0){  // 拍摄时间缺失时使用修改时间
            // DATE_MODIFIED is stored in seconds while DATE_TAKEN is in milliseconds, hence the
            // multiplication; for example 1,000 s becomes 1,000,000 ms.
            entity.setTakenTimestamp(cursor.getLong(dateModifiedIndex) * 1000);
        }
        return entity;
    }

    @Override
    protected Cursor openCursor() {
        // Each instance queries once; a null filter means no where clause.
        return query2(filter);
    }

    /**
     * Any exception from the resolver is logged and becomes a null cursor, which scan reports as
     * an error.
     */
    protected Cursor query2(Selection2 filter){
        try {
            // 按拍摄时间降序查询
            StringBuilder orderBy = new StringBuilder().append(MediaStore.Images.ImageColumns.DATE_TAKEN).append(" desc");

            // 查询图片
            return context.getContentResolver().query(
                    imageUri,
                    PROJECTION,
                    filter==null? null : filter.selection,
                    filter==null? null : filter.selectionArgs,
                    orderBy.toString()
            );

        } catch (Exception e) {
            Logger.logException(e);
        }
        return null;
    }

}
