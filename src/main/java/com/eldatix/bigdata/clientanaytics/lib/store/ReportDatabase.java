/*
 * Keeps undelivered reports in one SQLite table, one row per report. The AUTOINCREMENT _id becomes
 * ReportItem.id. AggClient inserts a report whose upload failed and removes it by id once a resend
 * succeeds, and getPendingItems returns the rows for the resend passes. There is one instance per
 * process, and each table method is synchronized on it and logs its own exceptions instead of
 * throwing them.
 */
package com.eldatix.bigdata.clientanaytics.lib.store;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.eldatix.bigdata.clientanaytics.lib.ClientLogger;
import com.eldatix.bigdata.clientanaytics.lib.ReportItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Reports not delivered yet, kept in a small SQLite database until they are.
 */
public class ReportDatabase extends SQLiteOpenHelper {
    private static final String DB_NAME = "agg_analytics_reports.db";
    private static final String TABLE = "pending_report";
    /**
     * Created lazily, and guarded by the class lock in getInstance.
     */
    private static ReportDatabase instance;

    private ReportDatabase(Context context) {
        super(context, DB_NAME, null, 1);
    }

    /** Null when there is no context. */
    public static synchronized ReportDatabase getInstance(Context context) {
        if (instance == null && context != null) {
            // Built on the application context so the shared instance holds no Activity.
            instance = new ReportDatabase(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, event TEXT, payload TEXT, time INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public synchronized void insert(ReportItem item) {
        try {
            ContentValues values = new ContentValues();
            values.put("event", item.event);
            values.put("payload", item.payload);
            values.put("time", item.time);
            // SQLiteDatabase.insert returns the new row id, or -1 on error, and that value is
            // written into item.id.
            item.id = getWritableDatabase().insert(TABLE, null, values);
        } catch (Exception e) {
            ClientLogger.debug("insert error " + e.getMessage());
        }
    }

    public synchronized void remove(ReportItem item) {
        try {
            // Matches by id only, so an id with no row deletes nothing.
            getWritableDatabase().delete(TABLE, "_id = ?", new String[]{String.valueOf(item.id)});
        } catch (Exception e) {
            ClientLogger.debug("remove error " + e.getMessage());
        }
    }

    /** Oldest first. */
    public synchronized List<ReportItem> getPendingItems() {
        List<ReportItem> items = new ArrayList<>();
        Cursor cursor = null;
        try {
            // Ascending AUTOINCREMENT ids follow insertion order. On an error the rows read so far
            // are returned, so the list is never null.
            cursor = getReadableDatabase().query(TABLE, new String[]{"_id", "event", "payload", "time"},
                    null, null, null, null, "_id ASC");
            while (cursor.moveToNext()) {
                ReportItem item = new ReportItem(cursor.getString(1), cursor.getString(2), cursor.getLong(3));
                // resend is left false here, so the caller must set it before calling reportItem.
                item.id = cursor.getLong(0);
                items.add(item);
            }
        } catch (Exception e) {
            ClientLogger.debug("query error " + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return items;
    }
}
