/*
 * Holds a reduced set of member fields: the two identifiers, three name parts and the phone
 * number, all as strings with no checks. The six-argument constructor fills them by position, and
 * the empty constructor leaves them null for the setters to fill.
 */
package com.valtavik.kufcs.models;

public class CooperativeMemberThin {

    public CooperativeMemberThin(){}

    public CooperativeMemberThin(String _id, String _surname, String _first_name, String _other_name,
                                 String _phone_number, String _member_id){
        this.id = _id;
        this.surname = _surname;
        this.first_name = _first_name;
        this.other_name = _other_name;
        this.phone_number = _phone_number;
        this.member_id = _member_id;
    }

    private String id;
    private String surname;
    private String first_name;
    private String other_name;
    private String phone_number;
    /**
     * member_id is separate from id: getMemberId and setMemeberId reach this field, while getID
     * and setID reach id.
     */
    private String  member_id;

    public void setID(String mID) {
        this.id = mID;
    }

    public String getID(){
        return this.id;
    }

    public void setMemeberId(String mID) {
        this.member_id = mID;
    }

    public String getMemberId(){
        return this.member_id;
    }


    public void setSurname(String mSurname){
        this.surname = mSurname;
    }

    public String getSurname(){
        return this.surname;
    }

    public void setFirstName(String mFirstName){
        this.first_name = mFirstName;
    }

    public String getFirstName(){
        return this.first_name;
    }

    public void setOtherName(String mOtherName){
        this.other_name = mOtherName;
    }

    public String getOtherName(){
        return this.other_name;
    }


    public void setPhoneNumber(String mPhoneNumber){
        this.phone_number = mPhoneNumber;
    }

    public String getPhoneNumber(){
        return this.phone_number;
    }
}
