/*
 * Plain holder pairing a cooperative's name with its key string; note that the two-argument
 * constructor takes the key first and the name second.
 */
package com.valtavik.umpcu.models;

public class Coop {
    private String mCoopName;
    private String mPK;

    public Coop(){

    }

    public Coop( String id, String coop_name ) {
        mCoopName = coop_name;
        mPK = id;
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
}
