/*
 * Declares the Room database for five entity tables and hands out one shared instance, built on
 * first request, through which callers reach the five DAOs.
 */
package com.valtavik.ouspa.models.database;

import android.arch.persistence.room.Database;
import android.arch.persistence.room.Room;
import android.arch.persistence.room.RoomDatabase;
import android.content.Context;

@Database(entities = {District.class, County.class, SubCounty.class, ThematicArea.class, CoopMember.class}, version = 2)
public abstract class AppDatabase extends RoomDatabase {
    public static final String DATABASE_NAME = "ouspa_database";
    // Volatile, so a thread that skips the lock in getAppDatabase sees a fully built instance
    // rather than a partly published one.
    private static volatile AppDatabase INSTANCE;

    public abstract CoopMemberDAO coopMemberDAO();
    public  abstract  DistrictDAO districtDAO();
    public abstract CountyDAO countyDAO();
    public abstract  SubCountyDAO subCountyDAO();
    public  abstract ThematicAreaDAO thematicAreaDAO();

    public static AppDatabase getAppDatabase(Context context) {
        if (INSTANCE == null) {
            synchronized (AppDatabase.class) {
                if (INSTANCE == null) {
                    // The application context keeps the static instance from holding an Activity.
                    // allowMainThreadQueries lets DAO calls run on the UI thread. Because no
                    // Migration is supplied, a stored version other than 2 makes Room drop and
                    // rebuild every table, losing its rows.
                    INSTANCE = Room
                            .databaseBuilder(context.getApplicationContext(), AppDatabase.class, DATABASE_NAME)
                            .allowMainThreadQueries()
                            .fallbackToDestructiveMigration()
                            .build();

                }
            }
        }
        return INSTANCE;
    }
}
