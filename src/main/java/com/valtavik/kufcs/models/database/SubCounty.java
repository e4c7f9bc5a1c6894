/*
 * Maps one row of the sub_county table: a name, the id of its county stored as text, and an
 * integer subCountyId that is the primary key.
 */
package com.valtavik.kufcs.models.database;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.NonNull;

@Entity(tableName = "sub_county")
public class SubCounty {

    private String  subCountyName;
    /**
     * Holds the county id as a String; SubCountyDAO finds rows by matching this column against an
     * integer with LIKE.
     */
    private String subCountyCountyId;
    @PrimaryKey
    @NonNull
    private Integer subCountyId;

    public String getSubCountyName() {
        return this.subCountyName;
    }

    public void setSubCountyName(String subCountyName) {
        this.subCountyName = subCountyName;
    }

    public String getSubCountyCountyId() {
        return this.subCountyCountyId;
    }

    public void setSubCountyCountyId(String subCountyCountyId) {
        this.subCountyCountyId = subCountyCountyId;
    }

    @NonNull
    public Integer getSubCountyId() {
        return this.subCountyId;
    }

    public void setSubCountyId(Integer subCountyId) {
        this.subCountyId = subCountyId;
    }
}
