/*
 * Declares writes, id lookups, a district filter and a full listing for the county table.
 */
package com.valtavik.kufcs.models.database;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Update;

import java.util.List;

@Dao
public interface CountyDAO {

    @Update
    void update(County county);

    /**
     * A county whose countyId is already stored is skipped without error.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    void insert(County county);

    @Delete
    void delete(County county);

    @Query("SELECT * FROM county where countyId LIKE  :id")
    County getCountyById(Integer id);

    /**
     * LIKE compares the Integer argument with the TEXT column in text form, so an id of 3 matches
     * '3'.
     */
    @Query("SELECT * FROM county where countyDistrictId LIKE  :id")
    List<County> getCountyByDistrict(Integer id);

    @Query("Select * from County")
    List<County> getCountys();
}
