/*
 * Describes one row of the thematic_area table: a text label and an integer key.
 */
package com.valtavik.ouspa.models.database;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.NonNull;

@Entity(tableName =  "thematic_area")
public class ThematicArea {

    private String thematicArea;

    /**
     * The primary key; the DAO's delete, update and by-id lookup all match rows on it, and
     * inserting a repeated id is ignored.
     */
    @PrimaryKey
    @NonNull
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
