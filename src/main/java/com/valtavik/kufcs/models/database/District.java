/*
 * Maps one row of the district table: a name that may be null and an integer districtId that is
 * the primary key, read and written through these getters and setters by DistrictDAO_Impl.
 */
package com.valtavik.kufcs.models.database;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.NonNull;

@Entity(tableName = "district")
public class District {


    private String districtName;
    @PrimaryKey
    @NonNull
    private Integer districtId;

    public String getDistrictName() {
        return this.districtName;
    }

    public void setDistrictName(String districtName) {
        this.districtName = districtName;
    }

    @NonNull
    public Integer getDistrictId() {
        return this.districtId;
    }

    public void setDistrictId(Integer districtId) {
        this.districtId = districtId;
    }
}
