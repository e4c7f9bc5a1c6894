/*
 * Defines the app's Room database over five entity tables and hands out one shared instance whose
 * abstract DAO getters Room implements.
 */
package com.valtavik.kufcs.models.database;

import android.arch.persistence.room.Database;
import android.arch.persistence.room.Room;
import android.arch.persistence.room.RoomDatabase;
import android.content.Context;

@Database(entities = {District.class, County.class, SubCounty.class, ThematicArea.class, CoopMember.class}, version = 5)
public abstract class AppDatabase extends RoomDatabase {

    public static final String DATABASE_NAME = "necpa_database";

    // For Singleton instantiation
    private static volatile AppDatabase INSTANCE;

    // Double-checked locking on the volatile field builds the database only once, even when
    // several threads call at the same time; using the application context keeps a short-lived
    // Context from being held.
    public static AppDatabase getAppDatabase(Context context) {
        if (INSTANCE == null) {
            synchronized (AppDatabase.class) {
                if (INSTANCE == null) {
                    // Queries are allowed on the main thread, and a version change with no
                    // migration drops and recreates the tables, so stored rows are lost.
                    INSTANCE = Room.databaseBuilder(context.getApplicationContext(), AppDatabase.class, DATABASE_NAME)
                            .allowMainThreadQueries().fallbackToDestructiveMigration()
                            .build();
                }
            }
        }
        return INSTANCE;
    }

    public abstract DistrictDAO districtDAO();
    public abstract CountyDAO countyDAO();
    public abstract SubCountyDAO subCountyDAO();
    public abstract ThematicAreaDAO thematicAreaDAO();
    public abstract CoopMemberDAO coopMemberDAO();
}
