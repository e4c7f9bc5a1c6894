/*
 * Room entity for the sub_county table: one row per sub-county, keyed by subCountyId and holding
 * its name and a county id kept as text.
 */
package com.valtavik.necpa.models.database;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.NonNull;

@Entity(tableName = "sub_county")
public class SubCounty {

    @PrimaryKey
    @NonNull
    private Integer subCountyId;
    private String subCountyName;
    /**
     * Links the row to a county id stored as a String; getSubCountyByCounty in SubCountyDAO
     * filters on this column.
     */
    private String subCountyCountyId;

    // Getters and Setters
    public String getSubCountyName() {
        return subCountyName;
    }

    public void setSubCountyName(String name) {
        this.subCountyName = name;
    }

    public String getSubCountyCountyId() {
        return subCountyCountyId;
    }

    public void setSubCountyCountyId(String countyId) {
        this.subCountyCountyId = countyId;
    }

    @NonNull
    public Integer getSubCountyId() {
        return subCountyId;
    }

    public void setSubCountyId(Integer id) {
        this.subCountyId = id;
    }

}
