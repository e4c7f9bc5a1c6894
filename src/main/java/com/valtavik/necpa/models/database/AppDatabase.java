/*
 * Keeps one process-wide Room database over five tables. The database is built on the first call
 * to getAppDatabase and shared after that, and callers reach each table through the DAO getters.
 * Queries may run on the main thread. A version change with no migration drops and recreates every
 * table, so their rows are lost.
 */
package com.valtavik.necpa.models.database;

import android.arch.persistence.room.Database;
import android.arch.persistence.room.Room;
import android.arch.persistence.room.RoomDatabase;
import android.content.Context;

@Database(entities = {District.class,County.class,SubCounty.class,ThematicArea.class,CoopMember.class}, version = 4)
public abstract class AppDatabase extends RoomDatabase {
    // volatile makes the instance written inside the lock visible to threads that read it on the
    // unlocked first check.
    private static volatile AppDatabase INSTANCE;
    public static final String DATABASE_NAME="necpa_database";


    public abstract DistrictDAO districtDAO();
    public abstract CountyDAO countyDAO();
    public abstract SubCountyDAO subCountyDAO();
    public abstract ThematicAreaDAO thematicAreaDAO();
    public abstract CoopMemberDAO coopMemberDAO();




    public static AppDatabase getAppDatabase(Context context) {
        if (INSTANCE == null) {
            synchronized (AppDatabase.class) {
                if (INSTANCE == null) {
                    // The application context is passed so that the long-lived singleton holds no
                    // reference to whatever shorter-lived context the caller supplied.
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
