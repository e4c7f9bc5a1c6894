/*
 * A reduced member record holding only the id, member id, three name parts and phone number, all
 * as strings. Each field stays null until the six-argument constructor or its setter fills it, and
 * there is no other logic.
 */
package com.valtavik.umpcu.models;

public class CooperativeMemberThin {
    private String first_name;
    private String surname;
    private String other_name;
    private String phone_number;
    private String id;
    private String member_id;

    public CooperativeMemberThin(){
    }

    /**
     * Argument order is id, surname, first name, other name, phone, member id. All are Strings, so
     * a swapped pair still compiles and fills the wrong fields.
     */
    public CooperativeMemberThin( String _id, String _surname, String _first_name, String _other_name,
            String _phone_number, String _member_id ){

        id = _id;
        surname = _surname;
        first_name = _first_name;
        other_name = _other_name;
        phone_number = _phone_number;
        member_id = _member_id;
    }

    public void setID(String mID) {
        this.id = mID;
    }
    public String getID() {
        return id;
    }
    /**
     * Writes member_id, not id. Its name is spelled differently from the matching getMemberId.
     */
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

    public void setPhoneNumber(String mPhoneNumber) {
        this.phone_number = mPhoneNumber;
    }
    public String getPhoneNumber() {
        return phone_number;
    }


}
