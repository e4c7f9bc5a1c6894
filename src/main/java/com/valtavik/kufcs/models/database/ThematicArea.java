/*
 * Maps one row of the thematic_area table, a name plus an integer key, for Room to read and write.
 */
package com.valtavik.kufcs.models.database;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.NonNull;

@Entity(tableName = "thematic_area")
public class ThematicArea {
    private String thematicArea;
    /**
     * thematicId is the table's primary key, and the annotation marks it as non-null.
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

    public void setThematicId(@NonNull Integer thematicId) {
        this.thematicId = thematicId;
    }
}
