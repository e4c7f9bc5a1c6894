/*
 * Room data access for the county table: list all rows, insert, update, delete, and look up a
 * county by its id.
 */
package com.valtavik.umpcu.models.database;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Update;

import java.util.List;

@Dao
public interface CountyDAO {
    @Query("Select * from County")
    List<County> getCountys();

    /**
     * IGNORE means that inserting a county whose countyId already exists leaves the stored row
     * unchanged and raises no error.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    void insert(County county);

    @Update
    void update(County county);

    @Delete
    void delete(County county);

    /**
     * Returns null when no row matches.
     */
    @Query("SELECT * FROM county where countyId LIKE  :id")
    County getCountyById(Integer id);
}
