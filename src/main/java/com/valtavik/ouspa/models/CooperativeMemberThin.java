/*
 * Carries a reduced member record as strings: id, surname, first and other name, phone number and
 * member id. It uses the same accessor names as CoopMember for those fields.
 */
package com.valtavik.ouspa.models;

public class CooperativeMemberThin {
    private String id;
    private String surname;
    private String first_name;
    private String other_name;
    private String phone_number;
    private String member_id;

    public CooperativeMemberThin() {

    }

    /**
     * Takes six positional String arguments in the order id, surname, first name, other name,
     * phone, member id. Swapping two of them still compiles.
     */
    public CooperativeMemberThin(String _id, String _surname, String _first_name, String _other_name, String _phone_number, String _member_id) {
        this.id = _id;
        this.surname = _surname;
        this.first_name = _first_name;
        this.other_name = _other_name;
        this.phone_number = _phone_number;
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

    public void setPhoneNumber(String mPhoneNumber) {
        this.phone_number = mPhoneNumber;
    }

    public String getPhoneNumber() { return phone_number;}
}
