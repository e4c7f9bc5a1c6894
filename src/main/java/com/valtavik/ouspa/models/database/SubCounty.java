/*
 * Maps one row of the sub_county table: a name, the id of its county kept as text, and an Integer
 * primary key.
 */
package com.valtavik.ouspa.models.database;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.NonNull;

@Entity(tableName = "sub_county")
 public class SubCounty {

    private String subCountyName;

    /**
     * Stored as text, not Integer. SubCountyDAO matches it with LIKE, which compares the bound
     * number as text.
     */
    private String subCountyCountyId;

    /**
     * Starts null, so set it before inserting.
     */
    @PrimaryKey @NonNull
    private Integer subCountyId;





    public SubCounty() {

    }

    public String getSubCountyName() {
        return subCountyName;
    }

    public void setSubCountyName(String name) {
        subCountyName = name;
    }

    public String getSubCountyCountyId() {
        return subCountyCountyId;
    }

    public void setSubCountyCountyId(String countyId) {
        subCountyCountyId = countyId;
    }

    @NonNull
    public Integer getSubCountyId() {
        return subCountyId;
    }

    public void setSubCountyId(Integer id) {
        this.subCountyId = id;
    }
}
