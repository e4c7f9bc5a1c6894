/*
 * Room entity for the district table: one row per district, keyed by districtId and holding its
 * name.
 */
package com.valtavik.necpa.models.database;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.NonNull;

@Entity(tableName = "district")
public class District {

    /**
     * Primary key that DistrictDAO_Impl matches on in delete, update and getDistrictById.
     */
    @PrimaryKey
    @NonNull
    private Integer districtId;
    private String districtName;

    // Getters and Setters
    public String getDistrictName() {
        return districtName;
    }

    public void setDistrictName(String name) {
        this.districtName = name;
    }

    @NonNull
    public Integer getDistrictId() {
        return districtId;
    }

    public void setDistrictId(Integer id) {
        this.districtId = id;
    }

}
