/*
 * Declares the operations on the district table that DistrictDAO_Impl carries out: insert, delete
 * and update of one District, a read of all rows, and a lookup by id.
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
public interface DistrictDAO {
    /**
     * IGNORE keeps the stored row when an insert repeats an existing districtId, and raises no
     * error.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    public void insert(District district);

    @Delete
    public void delete(District district);

    @Update
    public void update(District district);

    @Query("Select * from district")
    public List<District> getDistricts();

    @Query("SELECT * FROM district where districtId = :id")
    public District getDistrictById(Integer id);
}
