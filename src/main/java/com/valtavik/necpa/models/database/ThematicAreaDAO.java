/*
 * Room data-access interface for thematic_area: insert, delete or update one entity, list every
 * row, or fetch one by key.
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
public interface ThematicAreaDAO {
    /**
     * A row whose thematicId already exists is skipped, not replaced.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    void insert(ThematicArea area);

    @Delete
    void delete(ThematicArea thematicArea);

    @Update
    void update(ThematicArea thematicArea);

    @Query("Select * from thematic_area")
    public List<ThematicArea> getThematicAreas();

    /**
     * Returns null when no row has that id.
     */
    @Query("SELECT * FROM thematic_area where thematicId = :id")
    public ThematicArea getThematicAreaByID(Integer id);

}
