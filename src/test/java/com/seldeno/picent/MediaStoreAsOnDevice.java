package com.seldeno.picent;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * The media provider as Android answers an app that targets SDK 30 (this app): an insert that carries _data drops
 * that column, keeps the others and returns the new row's uri; queries return the stored rows. Robolectric's
 * FakeMediaProvider instead refuses every insert with _data, whatever the target. Call {@link #install()} in each
 * test (Robolectric forgets registered providers between tests); every install starts empty. As on a phone, the
 * shared storage the media live on is mounted (Robolectric's default is "removed").
 */
public class MediaStoreAsOnDevice extends ContentProvider {
    private static SQLiteDatabase db;

    private static boolean askForStorageAccess;

    /** As on a phone, queries without the storage permission are refused (SecurityException). */
    public static void installAskingForStorageAccess() {
        install();
        askForStorageAccess = true;
    }

    /** Registers an empty media provider for the "media" authority and mounts the shared storage. */
    public static void install() {
        askForStorageAccess = false;
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        db = SQLiteDatabase.create(null);
        Robolectric.setupContentProvider(MediaStoreAsOnDevice.class, MediaStore.AUTHORITY);
    }

    /** The phone's media scanner indexing a new picture on the shared storage: unlike an app, it keeps _data. */
    public static void scan(java.io.File picture) {
        addImage(picture, picture.lastModified());
    }

    /** Indexes an image file taken at {@code takenMillis}, with its folder as its bucket, as the scanner stores it. */
    public static void addImage(java.io.File file, long takenMillis) {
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
        scanned(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
    }

    /** Rows stored under {@code uri}'s collection (images, video, audio, files). */
    public static int count(Uri uri) {
        try (Cursor c = db.query(table(uri), null, null, null, null, null, null)) {
            return c.getCount();
        }
    }

    /** A file the system's media scanner indexed: the row as the scanner stores it, _data included. */
    public static void scanned(Uri collection, ContentValues row) {
        String table = table(collection);
        addColumns(table, row.keySet());
        db.insert(table, null, row);
    }

    /** The table of a media uri: content://media/external/images/media[/id] -> images; its rows carry date_added, the order the app lists by. */
    private static String table(Uri uri) {
        String table = uri.getPathSegments().size() > 1 ? uri.getPathSegments().get(1) : "files";
        db.execSQL("create table if not exists " + table + " (_id integer primary key, _data text, date_added integer)");
        return table;
    }

    /** A row's uri (…/media/12) selects that row: its id is the last argument. */
    private static String where(Uri uri, String selection) {
        if (rowId(uri) == null) {
            return selection;
        }
        return (selection == null ? "" : "(" + selection + ") and ") + "_id = ?";
    }

    private static String[] args(Uri uri, String[] args) {
        String id = rowId(uri);
        return id == null ? args : DatabaseUtils.appendSelectionArgs(args, new String[] {id});
    }

    private static String rowId(Uri uri) {
        String last = uri.getLastPathSegment();
        return last == null || !last.matches("\\d+") ? null : last;
    }

    /** Adds the columns a row or a projection names (the app's threads query while it saves). */
    private static synchronized void addColumns(String table, Iterable<String> names) {
        Set<String> have = new HashSet<>();
        try (Cursor c = db.rawQuery("pragma table_info(" + table + ")", null)) {
            while (c.moveToNext()) {
                have.add(c.getString(c.getColumnIndexOrThrow("name")).toLowerCase());
            }
        }
        for (String name : names) {
            if (name.matches("\\w+") && have.add(name.toLowerCase())) {
                db.execSQL("alter table " + table + " add column " + name);
            }
        }
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        ContentValues row = new ContentValues(values);
        row.remove(MediaStore.MediaColumns.DATA); // dropped for apps targeting below 34
        String table = table(uri);
        addColumns(table, row.keySet());
        long id = db.insert(table, null, row);
        return id < 0 ? null : ContentUris.withAppendedId(uri, id);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        if (askForStorageAccess && getContext().checkCallingOrSelfPermission(android.Manifest.permission.READ_EXTERNAL_STORAGE)
                != android.content.pm.PackageManager.PERMISSION_GRANTED) {
            throw new SecurityException("no storage access");
        }
        String table = table(uri);
        if (projection != null) {
            addColumns(table, Arrays.asList(projection));
        }
        return db.query(table, projection, where(uri, selection), args(uri, args), null, null, order);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return db.delete(table(uri), where(uri, selection), args(uri, args));
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        ContentValues row = new ContentValues(values);
        row.remove(MediaStore.MediaColumns.DATA);
        String table = table(uri);
        addColumns(table, row.keySet());
        return row.size() == 0 ? 0 : db.update(table, row, where(uri, selection), args(uri, args));
    }
}
