/*
 * Maps one row of the district table: a name and an Integer id that is the primary key.
 */
package com.valtavik.ouspa.models.database;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.NonNull;

@Entity(tableName = "district")
 public class District {

    private String districtName;


    /**
     * This is the key that the delete and update statements match on. The field starts null, so
     * set it before inserting.
     */
    @PrimaryKey @NonNull
    private Integer districtId;

    public District() {

    }

    public String getDistrictName() {
        return districtName;
    }

    public void setDistrictName(String name) {
        districtName = name;
    }

    @NonNull
    public Integer getDistrictId() {
        return districtId;
    }

    public void setDistrictId(Integer id) {
        this.districtId = id;
    }
}
