/*
 * Room entity for the county table: a name, the id of its district stored as text, and an integer
 * primary key.
 */
package com.valtavik.ouspa.models.database;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.NonNull;

@Entity( tableName = "county")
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

    public void setCountyId(Integer countyId) {
        this.countyId = countyId;
    }
}
