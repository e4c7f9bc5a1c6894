/*
 * Holds one cooperative's key, name and code as strings; the two-argument constructor sets the key
 * and name and leaves the code null until setmCoopCode is called.
 */
package com.valtavik.kufcs.models;

public class Coop {

    public Coop(){}
    public Coop(String id, String coop_name){
        this.mCoopName = coop_name;
        this.mPK = id;
    }
    private String mCoopName;
    private String mPK;
    private String mCoopCode;

    public String getPK() {
        return mPK;
    }

    public void setPK(String pk) {
        this.mPK = pk;
    }

    public String getmCoopName() {
        return mCoopName;
    }

    public void setmCoopName(String cn) {
        this.mCoopName = cn;
    }

    public String getmCoopCode() {
        return mCoopCode;
    }

    public void setmCoopCode(String mCoopCode) {
        this.mCoopCode = mCoopCode;
    }
}
