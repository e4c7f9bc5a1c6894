/*
 * Declares the sub_county access methods for Room: insert skips a row that breaks a constraint,
 * delete and update match by subCountyId, getSubCountys returns all rows, and getSubCountyById
 * compares subCountyId to the argument with LIKE.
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
public interface SubCountyDAO {
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    void insert(SubCounty subcounty);

    @Delete
    void delete(SubCounty subcounty);

    @Update
    void update(SubCounty subcounty);

    @Query("Select * from sub_county")
    List<SubCounty> getSubCountys();

    @Query("SELECT * FROM sub_county where subCountyId LIKE  :id")
    SubCounty getSubCountyById(Integer id);
}
