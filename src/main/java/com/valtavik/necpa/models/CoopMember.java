/*
 * Plain holder for one cooperative member, with every value stored as a String, including date of
 * birth, animal count and shares. It can be filled either through the twelve-argument constructor
 * or through the empty constructor plus setters, and each getter returns its field unchanged.
 */
package com.valtavik.necpa.models;

public class CoopMember {
    private String id;
    private String member_id;
    private String surname;
    private String first_name;
    private String other_name;
    private String gender;
    private String date_of_birth;
    private String phone_number;
    private String animal_count;
    private String shares;
    private String role;
    private String image;

    public CoopMember() {}

    /**
     * The arguments do not follow the field order: _member_id comes last, after _image. id and
     * member_id are separate fields, so swapping those two arguments is easy to do by mistake.
     */
    public CoopMember(String _id, String _surname, String _first_name, String _other_name, String _gender, String _date_of_birth, String _phone_number, String _animal_count, String _shares, String _role, String _image, String _member_id) {
        this.id = _id;
        this.surname = _surname;
        this.first_name = _first_name;
        this.other_name = _other_name;
        this.gender = _gender;
        this.date_of_birth = _date_of_birth;
        this.phone_number = _phone_number;
        this.animal_count = _animal_count;
        this.shares = _shares;
        this.role = _role;
        this.image = _image;
        this.member_id = _member_id;
    }

    /**
     * setID and getID work on id, which is separate from member_id.
     */
    public void setID(String mID) { this.id = mID; }

    public String getID() { return this.id; }

    /**
     * This setter is spelled setMemeberId but writes member_id, the field getMemberId returns.
     */
    public void setMemeberId(String mID) { this.member_id = mID; }

    public String getMemberId() { return this.member_id; }

    public void setSurname(String mSurname) {
        this.surname = mSurname;
    }

    public String getSurname() { return this.surname; }

    public void setFirstName(String mFirstName) {
        this.first_name = mFirstName;
    }

    public String getFirstName() { return this.first_name; }

    public void setOtherName(String mOtherName) { this.other_name = mOtherName; }

    public String getOtherName() { return this.other_name; }

    public void setGender(String mGender) { this.gender = mGender; }

    public String getGender() { return this.gender; }

    /**
     * The date of birth is kept as the given string, with no parsing or format check.
     */
    public void setDOB(String mDOB) {
        this.date_of_birth = mDOB;
    }

    public String getDOB() { return this.date_of_birth; }

    public void setPhoneNumber(String mPhoneNumber) {
        this.phone_number = mPhoneNumber;
    }

    public String getPhoneNumber() {
        return this.phone_number;
    }

    /**
     * The animal count is a String, so any arithmetic on it needs a parse by the caller.
     */
    public void setAnimalCount(String mAnimalCount) {
        this.animal_count = mAnimalCount;
    }

    public String getShares() { return this.shares; }

    public void setShares(String mShares) { this.shares = mShares; }

    public String getRole() { return this.role; }

    public void setRole(String mRole) { this.role = mRole; }

    public String getAnimalCount() {
        return this.animal_count;
    }

    /**
     * setImageUrl and getImageUrl read and write the image field.
     */
    public void setImageUrl(String mImage) { this.image = mImage; }

    public String getImageUrl() {
        return this.image;
    }

}
