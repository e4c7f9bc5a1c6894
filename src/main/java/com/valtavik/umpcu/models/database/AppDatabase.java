/*
 * Room database holding districts, counties, sub-counties and thematic areas, with one DAO
 * accessor for each table. getAppDatabase builds a single shared instance on first call and
 * returns that same instance on every later call.
 */
package com.valtavik.umpcu.models.database;

import android.arch.persistence.room.Database;
import android.arch.persistence.room.Room;
import android.arch.persistence.room.RoomDatabase;
import android.content.Context;

/**
 * Raising this version needs no migration code to open, because of the destructive fallback set in
 * getAppDatabase, but stored rows are then lost.
 */
@Database(entities = {
        District.class,
        County.class,
        SubCounty.class,
        ThematicArea.class
}, version = 5)
public abstract  class AppDatabase extends RoomDatabase {
    public final static String DATABASE_NAME = "umpcu_database";

    public abstract DistrictDAO districtDAO();
    public abstract CountyDAO countyDAO();
    public abstract SubCountyDAO subCountyDAO();
    public abstract ThematicAreaDAO thematicAreaDAO();


    // volatile, so the double-checked lock in getAppDatabase publishes a fully built instance to
    // other threads.
    private volatile static AppDatabase INSTANCE;

    public static AppDatabase getAppDatabase(Context context) {
        if (INSTANCE == null) {
            synchronized (AppDatabase.class) {
                if (INSTANCE == null) {
                    // The application context keeps the database from holding on to an Activity.
                    // Queries are allowed on the main thread, and a version change with no
                    // matching migration drops and recreates the tables, which discards their
                    // rows.
                    INSTANCE = Room.databaseBuilder(context.getApplicationContext(), AppDatabase.class, DATABASE_NAME)
                            .allowMainThreadQueries()
                            .fallbackToDestructiveMigration()
                            .build();
                }
            }
        }
        return INSTANCE;
    }
}
