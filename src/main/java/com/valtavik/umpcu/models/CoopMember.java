/*
 * Holds one cooperative member's profile, with all twelve fields as strings: names, birth date,
 * phone, role, gender, image reference, animal count, shares and two identifiers. It has no logic.
 * The no-argument constructor leaves every field null, the full constructor sets all of them from
 * its arguments, and each field has a plain getter and setter.
 */
package com.valtavik.umpcu.models;

public class CoopMember {
    private String first_name;
    private String surname;
    private String other_name;
    private String date_of_birth;
    private String phone_number;
    /**
     * id and member_id are separate values: getID and setID use the first, getMemberId and
     * setMemeberId the second.
     */
    private String id;
    private String member_id;
    private String role;
    private String gender;
    /**
     * Exposed through getImageUrl and setImageUrl.
     */
    private String image;
    /**
     * Counts and shares are kept as strings, so callers must parse them before doing any
     * arithmetic.
     */
    private String animal_count;
    private String shares;

    public CoopMember(){
    }

    /**
     * Argument order differs from field order: id, surname, first name, other name, gender, birth
     * date, phone, animal count, shares, role, image, member id. Every parameter is a String, so
     * two swapped arguments still compile and silently land in the wrong fields.
     */
    public CoopMember( String _id, String _surname, String _first_name, String _other_name,
            String _gender, String _date_of_birth, String _phone_number,
            String _animal_count, String _shares, String _role, String _image, String _member_id ){

        id = _id;
        surname = _surname;
        first_name = _first_name;
        other_name = _other_name;
        gender = _gender;
        date_of_birth = _date_of_birth;
        phone_number = _phone_number;
        animal_count = _animal_count;
        shares = _shares;
        role = _role;
        image = _image;
        member_id = _member_id;
    }

    public void setID(String mID) {
        this.id = mID;
    }
    public String getID() {
        return id;
    }
    public void setMemeberId(String mID) {
        this.member_id = mID;
    }
    public String getMemberId() {
        return member_id;
    }
    public void setSurname(String mSurname) {
        this.surname = mSurname;
    }
    public String getSurname() {
        return surname;
    }
    public void setFirstName(String mFirstName) {
        this.first_name = mFirstName;
    }
    public String getFirstName() {
        return first_name;
    }
    public void setOtherName(String mOtherName) {
        this.other_name = mOtherName;
    }
    public String getOtherName() {
        return other_name;
    }
    public void setGender(String mGender) {
        this.gender = mGender;
    }
    public String getGender() {
        return gender;
    }
    public void setDOB(String mDOB) {
        this.date_of_birth = mDOB;
    }
    public String getDOB() {
        return date_of_birth;
    }
    public void setPhoneNumber(String mPhoneNumber) {
        this.phone_number = mPhoneNumber;
    }
    public String getPhoneNumber() {
        return phone_number;
    }


    public void setAnimalCount(String mAnimalCount) {
        this.animal_count = mAnimalCount;
    }

    public String getShares() {
        return shares;
    }

    public void setShares(String mShares) {
        this.shares = mShares;
    }
    public String getRole() {
        return role;
    }
    public void setRole(String mRole) {
        this.role = mRole;
    }
    public String getAnimalCount() {
        return animal_count;
    }

    public void setImageUrl(String mImage) {
        this.image = mImage;
    }
    public String getImageUrl() {
        return image ;
    }
}
