/*
 * Holds one cooperative member's record as plain strings. It is set either all at once through the
 * twelve-argument constructor or field by field through setters, and read back through getters.
 * Every value stays a String, including date of birth, animal count and shares, so any parsing or
 * formatting happens in the code that reads them.
 */
package com.valtavik.ouspa.models;

public class CoopMember {
    private String id;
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
    /**
     * Kept separate from id, so getID and getMemberId return different fields.
     */
    private String member_id;

    public CoopMember() {

    }

    /**
     * All twelve arguments are Strings, so the compiler cannot catch swapped arguments. The order
     * must be id, surname, first name, other name, gender, date of birth, phone, animal count,
     * shares, role, image, member id.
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

    public void setID(String mID) {
        this.id = mID;
    }

    public String getID() { return id;}

    /**
     * Writes member_id, the field that getMemberId returns, not id.
     */
    public void setMemeberId(String mID) {
        this.member_id = mID;
    }
    public String getMemberId() { return member_id;}

    public void setSurname(String mSurname) {
        this.surname = mSurname;
    }

    public String getSurname() { return surname;}

    public void setFirstName(String mFirstName) {
        this.first_name = mFirstName;
    }
    public String getFirstName() { return first_name;}

    public void setOtherName(String mOtherName) {
        this.other_name = mOtherName;
    }
    public String getOtherName() { return other_name;}

    public void setGender(String mGender) {
        this.gender = mGender;
    }
    public String getGender() { return gender;}

    public void setDOB(String mDOB) {
        this.date_of_birth = mDOB;
    }
    public String getDOB() { return date_of_birth;}

    public void setPhoneNumber(String mPhoneNumber) {
        this.phone_number = mPhoneNumber;
    }
    public String getPhoneNumber() { return phone_number;}

    public void setAnimalCount(String mAnimalCount) { this.animal_count = mAnimalCount; }

    public String getShares() { return shares;}

    public void setShares(String mShares) {
        this.shares = mShares;
    }

    public String getRole() { return role;}

    public void setRole(String mRole) {
        this.role = mRole;
    }

    public String getAnimalCount() { return animal_count;}

    /**
     * The image field is read and written only through the ImageUrl accessors.
     */
    public void setImageUrl(String mImage) { this.image = mImage; }

    public String getImageUrl() { return image;}
}
