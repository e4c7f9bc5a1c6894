/*
 * Room entity for the thematic_area table, holding a text name and an Integer primary key that
 * callers must set.
 */
package com.valtavik.necpa.models.database;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.NonNull;

/**
 * Thematic areas
 */
@Entity(tableName = "thematic_area")
public class ThematicArea {
    private String thematicArea;
    /**
     * No autoGenerate, so each row's id comes from the caller before insert.
     */
    @NonNull
    @PrimaryKey
    private Integer thematicId;

    public String getThematicArea() {
        return thematicArea;
    }

    public void setThematicArea(String thematicArea) {
        this.thematicArea = thematicArea;
    }

    @NonNull
    public Integer getThematicId() {
        return thematicId;
    }

    public void setThematicId(Integer thematicId) {
        this.thematicId = thematicId;
    }
}
