/*
 * Provides one process-wide Room database holding the ad page and ad record tables. It is created
 * lazily on the first getInstance call and reused after that, and callers reach the tables through
 * getAdDao.
 */
package com.seldeno.adlibrary.db;

import android.arch.persistence.room.Database;
import android.arch.persistence.room.Room;
import android.arch.persistence.room.RoomDatabase;
import android.content.Context;

import com.seldeno.adlibrary.entity.AdPageEntity;
import com.seldeno.adlibrary.entity.AdRecordEntity;

@Database(entities = {AdPageEntity.class, AdRecordEntity.class}, version = 6)
public abstract class AggAdDatabase extends RoomDatabase {
    private static volatile AggAdDatabase instance = null;

    public abstract AdDao getAdDao();

    public static AggAdDatabase getInstance(Context context) {
        if (instance == null) {
            synchronized (AggAdDatabase.class) {
                if (instance == null) {
                    // Uses the application context so no Activity is held; a version change with
                    // no migration drops and recreates the tables, so stored rows are lost.
                    instance = Room.databaseBuilder(context.getApplicationContext(),
                            AggAdDatabase.class,
                            "AggAd.db")
                            .allowMainThreadQueries()
                            .fallbackToDestructiveMigration()
                            .build();
                }
            }
        }
        return instance;
    }
}
