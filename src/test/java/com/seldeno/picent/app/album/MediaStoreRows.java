package com.seldeno.picent.app.album;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.Robolectric;

import java.io.File;

/**
 * The device's media index for tests of the album jobs: Robolectric has no MediaStore provider, so this one keeps
 * image rows in SQLite and answers the app's queries (projection, selection, order) on images; videos are none. An
 * app without storage access (READ_EXTERNAL_STORAGE) is refused.
 */
public class MediaStoreRows extends ContentProvider {
    private static SQLiteDatabase db;

    /** Registers the provider with no images. */
    public static void install() {
        db = SQLiteDatabase.create(null);
        db.execSQL("create table images (_id integer primary key, _data text, latitude text, longitude text, datetaken integer,"
                + " mime_type text, _size integer, bucket_id text, bucket_display_name text, date_modified integer,"
                + " width integer, height integer, orientation integer, date_added integer, _display_name text)");
        Robolectric.setupContentProvider(MediaStoreRows.class, MediaStore.AUTHORITY);
    }

    /** Indexes an image file taken at {@code takenMillis}. */
    public static void addImage(File file, long takenMillis) {
        ContentValues row = new ContentValues();
        row.put(MediaStore.Images.ImageColumns.DATA, file.getAbsolutePath());
        row.put(MediaStore.Images.ImageColumns.DATE_TAKEN, takenMillis);
        row.put(MediaStore.Images.ImageColumns.DATE_MODIFIED, takenMillis / 1000);
        row.put(MediaStore.Images.ImageColumns.DATE_ADDED, takenMillis / 1000);
        row.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/jpeg");
        row.put(MediaStore.Images.ImageColumns.SIZE, file.length());
        row.put(MediaStore.Images.ImageColumns.BUCKET_ID, String.valueOf(file.getParent().toLowerCase().hashCode()));
        row.put(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME, file.getParentFile().getName());
        row.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, file.getName());
        db.insert("images", null, row);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        // an app without storage access is refused, as Android 9 and earlier refuse it
        if (getContext().checkCallingOrSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            throw new SecurityException("no storage access");
        }
        if (!uri.getPathSegments().contains("images")) {
            return null;
        }
        return db.query("images", projection, selection, args, null, null, order);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return uri.getPathSegments().contains("images") ? db.delete("images", selection, args) : 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
