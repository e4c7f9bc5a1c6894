/*
 * Declares reads of the county table: all rows, one row by countyId, or the rows whose
 * countyDistrictId matches a given district. It also declares insert, update and delete of County
 * rows.
 */
package com.valtavik.necpa.models.database;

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

    @Query("SELECT * FROM county where countyId LIKE  :id")
    County getCountyById(Integer id);

    @Query("SELECT * FROM county where countyDistrictId LIKE  :id")
    List<County> getCountyByDistrict(Integer id);
    /**
     * With IGNORE, an existing row with the same countyId is kept and the new one is skipped.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    void insert(County county);

    @Update
    void update(County county);

    @Delete
    void delete(County county);

}
