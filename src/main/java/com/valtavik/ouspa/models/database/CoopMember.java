/*
 * Maps one row of the Room table member, with one column per field and the integer id as primary
 * key. Room reads and writes rows through the public getters and setters, so each field keeps its
 * matching pair. Every value except id, is_sync and image_url is stored as text.
 */
package com.valtavik.ouspa.models.database;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.NonNull;

/**
 * With no column names given, Room uses the field names as column names, so renaming a field
 * renames its column and changes the table's schema.
 */
@Entity(tableName = "member")
public class CoopMember {

    /**
     * autoGenerate is not set, so Room does not assign ids; a caller must set id before inserting
     * a row.
     */
    @PrimaryKey
    @NonNull
    private Integer id;
    private String surname;
    private String first_name;
    private String other_name;
    private String gender;
    /**
     * Kept as free text with no date format enforced, as are create_date and update_date below.
     */
    private String date_of_birth;
    private String phone_number;
    private String email;
    /**
     * Stored as text, so the database does not compare or sum acreage values numerically.
     */
    private String land_acreage;
    private String products;
    private String role;
    private String image;
    private String district;
    private String county;
    private String sub_county;
    private String village;
    private String member_id;
    /**
     * A Boolean wrapper, so the column can hold null as well as true or false, and callers that
     * unbox it must handle null.
     */
    private Boolean is_sync;
    private String create_date;
    private String update_date;
    /**
     * These names, spellings included, are the column names, so queries and code must use them
     * exactly as written.
     */
    private String coopertive;
    private String coop_role;
    /**
     * Stored as a byte blob; the getter and setter hand over the same array reference, so changing
     * the returned array changes this entity's data.
     */
    private byte[] image_url;

    @NonNull
    public Integer getId() {
        return this.id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getSurname() {
        return this.surname;
    }

    public void setSurname(String surname) {
        this.surname = surname;
    }

    public String getFirst_name() {
        return this.first_name;
    }

    public void setFirst_name(String first_name) {
        this.first_name = first_name;
    }

    public String getOther_name() {
        return this.other_name;
    }

    public void setOther_name(String other_name) {
        this.other_name = other_name;
    }

    public String getGender() {
        return this.gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getDate_of_birth() {
        return this.date_of_birth;
    }

    public void setDate_of_birth(String date_of_birth) {
        this.date_of_birth = date_of_birth;
    }

    public String getPhone_number() {
        return this.phone_number;
    }

    public void setPhone_number(String phone_number) {
        this.phone_number = phone_number;
    }

    public String getEmail() {
        return this.email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getLand_acreage() {
        return this.land_acreage;
    }

    public void setLand_acreage(String land_acreage) {
        this.land_acreage = land_acreage;
    }

    public String getProducts() {
        return this.products;
    }

    public void setProducts(String products) {
        this.products = products;
    }

    public String getRole() {
        return this.role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getImage() {
        return this.image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getDistrict() {
        return this.district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getCounty() {
        return this.county;
    }

    public void setCounty(String county) {
        this.county = county;
    }

    public String getSub_county() {
        return this.sub_county;
    }

    public void setSub_county(String sub_county) {
        this.sub_county = sub_county;
    }

    public String getVillage() {
        return this.village;
    }

    public void setVillage(String village) {
        this.village = village;
    }

    public String getMember_id() {
        return this.member_id;
    }

    public void setMember_id(String member_id) {
        this.member_id = member_id;
    }

    public Boolean getIs_sync() {
        return this.is_sync;
    }

    public void setIs_sync(Boolean is_sync) {
        this.is_sync = is_sync;
    }

    public String getCreate_date() {
        return this.create_date;
    }

    public void setCreate_date(String create_date) {
        this.create_date = create_date;
    }

    public String getUpdate_date() {
        return this.update_date;
    }

    public void setUpdate_date(String update_date) {
        this.update_date = update_date;
    }

    public String getCoopertive() {
        return this.coopertive;
    }

    public void setCoopertive(String coopertive) {
        this.coopertive = coopertive;
    }

    public String getCoop_role() {
        return this.coop_role;
    }

    public void setCoop_role(String coop_role) {
        this.coop_role = coop_role;
    }

    public byte[] getImage_url() {
        return this.image_url;
    }

    public void setImage_url(byte[] image_url) {
        this.image_url = image_url;
    }
}
