/*
 * Declares the operations on thematic_area rows that ThematicAreaDAO_Impl carries out: insert,
 * delete, update, a full listing and a lookup by key.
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
public interface ThematicAreaDAO {
    /**
     * IGNORE skips an insert whose thematicId already exists instead of throwing, so the first
     * stored row is kept.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    void insert(ThematicArea thematicArea);

    @Delete
    void delete(ThematicArea thematicArea);

    @Update
    void update(ThematicArea thematicArea);

    @Query("Select * from thematic_area")
    List<ThematicArea> getThematicAreas();

    /**
     * Returns null when no row has the given id.
     */
    @Query("SELECT * FROM thematic_area where thematicId = :id")
    ThematicArea getThematicAreaByID(Integer id);
}
