/*
 * Declares the Room operations on thematic_area: an insert that skips existing keys, a delete and
 * an update matched by primary key, and two reads.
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
public interface ThematicAreaDAO {

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    public void insert(ThematicArea thematicArea);

    @Delete
    public void delete(ThematicArea thematicArea);

    @Update
    public void update(ThematicArea thematicArea);

    @Query("Select * from thematic_area")
    public List<ThematicArea> getThematicAreas();

    /**
     * Returns null when no row has the given id.
     */
    @Query("SELECT * FROM thematic_area where thematicId = :id")
    public ThematicArea getThematicAreaByID(Integer id);
}
