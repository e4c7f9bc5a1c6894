/*
 * Declares the Room operations on the thematic_area table: an insert that skips conflicting rows,
 * delete and update matched by the entity's thematicId, a read of every row and a lookup of one
 * row by thematicId.
 */
package com.valtavik.umpcu.models.database;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Update;

import java.util.List;

/*
This interface declares the operations that can be carried out on the thematic_area table
 */
@Dao
public interface ThematicAreaDAO {
    /**
     * With IGNORE, an insert that hits a constraint conflict leaves the table unchanged and raises
     * no exception.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    void insert(ThematicArea thematicArea);

    @Delete
    void delete(ThematicArea thematicArea);

    @Update
    void update(ThematicArea thematicArea);

    @Query("Select * from thematic_area")
    List<ThematicArea> getThematicAreas();

    @Query("SELECT * FROM thematic_area where thematicId = :id")
    ThematicArea getThematicAreaByID(Integer id);
}
