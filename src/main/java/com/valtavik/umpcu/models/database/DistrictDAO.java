/*
 * Declares the district table's access methods for Room: insert skips a row that breaks a
 * constraint, delete and update match rows by districtId, and the two queries return every row or
 * the row whose districtId equals the argument.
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
public interface DistrictDAO {
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    void insert(District district);

    @Delete
    void delete(District district);

    @Update
    void update(District district);

    @Query("Select * from district")
    List<District> getDistricts();

    @Query("SELECT * FROM district where districtId = :id")
    District getDistrictById(Integer id);
}
