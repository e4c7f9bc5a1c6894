/*
 * Room entity for the thematic_area table: each row pairs the thematicArea text with the non-null
 * integer primary key thematicId, read and written through plain getters and setters.
 */
package com.valtavik.umpcu.models.database;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.NonNull;

@Entity(tableName = "thematic_area")
public class ThematicArea {

    private String thematicArea;

    @PrimaryKey
    @NonNull
    private Integer thematicId;

    public String getThematicArea() {
        return thematicArea;
    }

    public void setThematicArea(String name) {
        this.thematicArea = name;
    }

    @NonNull
    public Integer getThematicId() {
        return thematicId;
    }

    public void setThematicId(Integer id) {
        this.thematicId = id;
    }


}
