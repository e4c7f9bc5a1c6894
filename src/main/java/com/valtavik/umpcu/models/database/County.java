/*
 * Room entity for the county table: an integer primary key, a name, and the id of the parent
 * district stored as a string. Room reads and writes the private fields through the getters and
 * setters, and the field names become the column names used in the schema.
 */
package com.valtavik.umpcu.models.database;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.NonNull;

@Entity(tableName = "county")
public class County {
    /**
     * autoGenerate is not set, so callers must set countyId before inserting. NonNull makes the
     * column NOT NULL.
     */
    @PrimaryKey
    @NonNull
    private Integer countyId;

    private String countyName;

    private String countyDistrictId;

    public String getCountyName() {
        return countyName;
    }

    public void setCountyName(String name) {
        this.countyName = name;
    }

    public String getCountyDistrictId() {
        return countyDistrictId;
    }

    public void setCountyDistrictId(String districtId) {
        this.countyDistrictId = districtId;
    }

    @NonNull
    public Integer getCountyId() {
        return countyId;
    }

    public void setCountyId(Integer id) {
        this.countyId = id;
    }
}
