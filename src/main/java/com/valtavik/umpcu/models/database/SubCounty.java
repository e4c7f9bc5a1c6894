/*
 * Room entity for the sub_county table: each row holds a name, a parent county id kept as text,
 * and the non-null integer primary key subCountyId, all reached through plain getters and setters.
 */
package com.valtavik.umpcu.models.database;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.NonNull;

@Entity(tableName = "sub_county")
public class SubCounty {

    private String subCountyName;

    /**
     * Held as a String, so the DAO binds it with bindString and reads it with getString rather
     * than as an integer.
     */
    private String subCountyCountyId;

    @PrimaryKey
    @NonNull
    private Integer subCountyId;

    //region Getter & Setters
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
