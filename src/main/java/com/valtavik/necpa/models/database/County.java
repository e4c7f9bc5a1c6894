/*
 * Row of the county table: a nullable name, a district reference stored as text, and a required
 * Integer primary key, countyId. Room reads and writes these private fields through the getters
 * and setters.
 */
package com.valtavik.necpa.models.database;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.NonNull;

@Entity(tableName = "county")
public class County {

    private String countyName;
    private String countyDistrictId;
    @PrimaryKey
    @NonNull
    private Integer countyId;

    public String getCountyName() {
        return countyName;
    }

    public void setCountyName(String countyName) {
        this.countyName = countyName;
    }

    public String getCountyDistrictId() {
        return countyDistrictId;
    }

    public void setCountyDistrictId(String countyDistrictId) {
        this.countyDistrictId = countyDistrictId;
    }

    @NonNull
    public Integer getCountyId() {
        return countyId;
    }

    public void setCountyId(@NonNull Integer countyId) {
        this.countyId = countyId;
    }
}
