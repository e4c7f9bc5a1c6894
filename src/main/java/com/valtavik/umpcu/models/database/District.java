/*
 * Room entity for the district table: each row is keyed by the non-null districtId, with
 * districtName as a plain column read and written through the getters and setters.
 */
package com.valtavik.umpcu.models.database;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.NonNull;

@Entity(tableName = "district")
public class District {

    @PrimaryKey
    @NonNull
    private Integer districtId;

    private String districtName;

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
