/*
 * Declares the sub_county table operations, with the SQL for each method fixed by its annotation.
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
public interface SubCountyDAO {

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    void insert(SubCounty item);

    @Delete
    void delete(SubCounty item);

    @Update
    void update(SubCounty item);

    @Query("Select * from sub_county")
    List<SubCounty> getSubCountys();

    /**
     * LIKE compares as text, and digits hold no wildcard, so only an equal id matches. With no
     * match, the method returns null.
     */
    @Query("SELECT * FROM sub_county where subCountyId LIKE :id")
    SubCounty getSubCountyById(Integer id);

    /**
     * Lists the sub-counties whose county id text equals the number's text.
     */
    @Query("SELECT * FROM sub_county where subCountyCountyId LIKE :id")
    List<SubCounty> getSubCountyByCounty(Integer id);


}
