/*
 * Declares the district table operations, with the SQL for each method fixed by its annotation.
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
public interface DistrictDAO {

    /**
     * A district whose insert breaks a constraint, such as a repeated id, is skipped without an
     * error.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    void insert(District item);

    @Delete
    void delete(District item);

    @Update
    void update(District item);

    @Query("Select * from district")
    List<District> getDistricts();

    /**
     * Returns null when no district has the id.
     */
    @Query("SELECT * FROM district where districtId = :id")
    District getDistrictById(Integer id);


}
