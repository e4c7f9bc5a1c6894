/*
 * Declares the district table operations that DistrictDAO_Impl carries out: an insert that skips a
 * row whose districtId already exists, delete and update matched by districtId, a full listing,
 * and a lookup by id that returns null when no row matches.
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
