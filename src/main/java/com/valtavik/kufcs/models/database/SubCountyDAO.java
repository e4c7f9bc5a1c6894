/*
 * Declares insert, delete and update of one SubCounty on the sub_county table, plus a read of
 * every row and two lookups. On insert, IGNORE keeps the stored row when a key repeats.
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
public interface SubCountyDAO {

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    public void insert(SubCounty subCounty);

    @Delete
    public void delete(SubCounty subCounty);

    @Update
    public void update(SubCounty subCounty);


    @Query("Select * from sub_county")
    public List<SubCounty> getSubCountys();

    /**
     * LIKE compares text, so integer id 4 matches a stored subCountyCountyId of 4 exactly but not
     * 04; a null id matches nothing.
     */
    @Query("SELECT * FROM sub_county where subCountyCountyId LIKE :id")
    public List<SubCounty> getSubCountyByCounty(Integer id);

    @Query("SELECT * FROM sub_county where subCountyId LIKE :id")
    public SubCounty getSubCountyById(Integer id);
}
