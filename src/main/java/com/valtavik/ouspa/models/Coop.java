/*
 * Holds a cooperative's key, name and code as plain strings.
 */
package com.valtavik.ouspa.models;

public class Coop {
    private String mCoopName;
    private String mPK;
    private String mCoopCode;

    public Coop() {
    }

    /**
     * Takes the id first and the name second. The code stays null until setmCoopCode is called.
     */
    public Coop(String id, String coop_name) {
        this.mCoopName = coop_name;
        this.mPK = id;
    }

    public String getPK() {
        return mPK;
    }

    public void setPK(String pk) { this.mPK = pk;}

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
