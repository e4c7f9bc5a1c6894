/*
 * Room DAO for the county table: insert that ignores an existing key, update, delete, and lookups
 * by id, by district, or of every row.
 */
package com.valtavik.ouspa.models.database;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Update;

import java.util.List;

@Dao
public interface CountyDAO {

    @Insert( onConflict = OnConflictStrategy.IGNORE)
    void insert(County county);

    @Update
    void update(County county);

    @Delete
    void delete(County county);

    @Query("SELECT * FROM county where countyId LIKE  :id")
    County getCountyById(Integer id);
    /**
     * The Integer is matched with LIKE against the text column countyDistrictId. The result is an
     * empty list when no row matches.
     */
    @Query("SELECT * FROM county where countyDistrictId LIKE  :id")
    List<County> getCountyByDistrict(Integer id);
    /**
     * SQLite table names ignore case, so County names the county table.
     */
    @Query("Select * from County")
    List<County> getCountys();

}
