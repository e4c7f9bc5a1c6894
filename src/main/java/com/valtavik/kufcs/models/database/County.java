/*
 * Entity for the county table. countyId is the non-null primary key, and countyName and
 * countyDistrictId are stored as nullable TEXT.
 */
package com.valtavik.kufcs.models.database;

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

    /**
     * The district link is a String, while district ids are INTEGER in their own table. Any match
     * between them is made as text.
     */
    public void setCountyDistrictId(String county_district_id) {
        this.countyDistrictId = county_district_id;
    }

    @NonNull
    public Integer getCountyId() {
        return countyId;
    }

    public void setCountyId(Integer countyId) {
        this.countyId = countyId;
    }

}
