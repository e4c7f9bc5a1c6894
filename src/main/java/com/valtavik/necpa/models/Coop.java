/*
 * Holds a cooperative's key, name and code; the two-argument constructor sets only the key and
 * name, leaving the code null until setmCoopCode is called.
 */
package com.valtavik.necpa.models;

public class Coop {
    private String mPK;
    private String mCoopName;
    private String mCoopCode;
    public Coop(){}

    /**
     * Arguments are key first, then name.
     */
    public Coop(String id, String coop_name){
        this.mCoopName = coop_name;
        this.mPK = id;
    }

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
