/*
 * Keeps login state and cached app data in one private SharedPreferences file, and moves between
 * screens around it. setLoggedIn stores the token, user type and admin flag, then opens
 * MainActivity. checkIsLoggedIn skips ahead to MainActivity when the flag is set, and logOut wipes
 * the file and returns to LoginActivity. Other methods cache coop, produce, cooperative and
 * location strings for the getters to read back.
 */
package com.valtavik.umpcu.utils;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.valtavik.umpcu.models.Coop;
import com.valtavik.umpcu.ui.LoginActivity;
import com.valtavik.umpcu.ui.MainActivity;

public class SessionManager {

    public static final String PREFERENCE_FILE_NAME="coopFileName";
    public static final String COOPERATIVES = "cooperatives";
    public static final String PRODUCE = "produce";
    public static final String PRODUCE_VARIATION =  "produce_variation";
    public static final String PRODUCE_VARIATION_PRICE = "produce_variation_price";
    public static final String TOKEN = "token";
    public static final String USER_TYPE = "user_type";
    public static final String IS_ADMIN = "is_admin";
    // Coop details
    public static final String COOP_NAME = "coop_name";
    public static final String COOP_ID = "coop_id";
    public static final String  DISTRICT = "district";
    public static final String  SUB_COUNTY = "sub_county";

    // login check
    private static final String LOGGED_IN = "isLoggedIn";

    Context mContext;

    /**
     * One ContentValues is reused, so getCoopData and getItemDetail return the same object, still
     * holding keys put by earlier calls.
     */
    private ContentValues mValues;

    private Coop mCoop;
    SharedPreferences mSharedPref;
    SharedPreferences.Editor mEditor;

    /**
     * Leaves the context, preferences and editor null, so any method touching preferences throws a
     * NullPointerException on this instance.
     */
    public SessionManager(){}

    public SessionManager(Context context){
        this.mContext = context;
        this.mSharedPref = mContext.getSharedPreferences(PREFERENCE_FILE_NAME,mContext.MODE_PRIVATE);
        this.mEditor = mSharedPref.edit();
        this.mValues = new ContentValues();
    }
    /**
     * Only this constructor sets mCoop, which createCoopData reads.
     */
    public SessionManager(Context context, Coop coop){
        this.mContext = context;
        this.mSharedPref = mContext.getSharedPreferences(PREFERENCE_FILE_NAME,mContext.MODE_PRIVATE);
        this.mEditor = mSharedPref.edit();
        this.mCoop = coop;
        this.mValues = new ContentValues();
    }




    public void createCoopData(){
        mEditor.putString(COOP_NAME,mCoop.getmCoopName());
        mEditor.putString(COOP_ID,mCoop.getPK());
        // commit writes synchronously, so the coop name and id are readable as soon as this
        // returns.
        mEditor.commit();

    }
    public ContentValues getCoopData(){
        mValues.put(COOP_NAME,mSharedPref.getString(COOP_NAME,null));
        mValues.put(COOP_ID,mSharedPref.getString(COOP_ID,null));
        return  mValues;
    }

    /**
     * Fills only the key named by field. Any other field leaves the map as it was, and a null
     * field throws, as switching on a null String does.
     */
    public ContentValues getItemDetail(String field){
        switch(field) {
            case COOP_NAME:
                mValues.put(COOP_NAME,mSharedPref.getString(COOP_NAME,null));
                break;
            case COOP_ID:
                mValues.put(COOP_ID,mSharedPref.getString(COOP_ID,null));
                break;
        }
        return  mValues;
    }

    public void setLoggedIn(String token,String userType,Boolean isAdmin){
        mEditor.putBoolean(LOGGED_IN, true);
        mEditor.putString(TOKEN, token);
        mEditor.putString(USER_TYPE,userType);
        mEditor.putBoolean(IS_ADMIN,isAdmin);
        // The values are committed synchronously before the new screen starts, so they are already
        // saved when it opens.
        mEditor.commit();
        // After login redirect user to MainActivity
        Intent mainIntent = new Intent(mContext,MainActivity.class);
        // setFlags replaces any earlier flags with CLEAR_TOP. NEW_TASK is then added, which
        // Android requires when starting an activity from a non-Activity Context.
        mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(mainIntent);
    }

    public boolean isLoggedIn(){
        return mSharedPref.getBoolean(LOGGED_IN,false);
    }

    /**
     * Redirect to Main Activity when already logged in
     * */
    public void checkIsLoggedIn(){
        // check User Login
        // if true means redirect activity
        if(this.isLoggedIn()){
            // The cast below needs mContext to be an Activity. With any other Context it throws
            // ClassCastException after MainActivity has already started.
            Intent mainActivity = new Intent(mContext, MainActivity.class);
            // closing activities
            mainActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // clear the task
            mainActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            // redirect to main activity
            mContext.startActivity(mainActivity);
            ((Activity) mContext).finish();
        }
    }

    public void logOut(){
        // clear removes every key in the file: the login data and also the cached produce,
        // cooperatives and location.
        mEditor.clear().commit();
        // Login Activity
        Intent loginIntent = new Intent(mContext, LoginActivity.class);
        loginIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        loginIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        loginIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(loginIntent);
    }

    /**
     * Store the produce details fetched by the json request
     */
    public void storeProduceDetails(String produce,String produce_variation,String produce_variation_price){
        mEditor.putString(PRODUCE,produce);
        mEditor.putString(PRODUCE_VARIATION,produce_variation);
        mEditor.putString(PRODUCE_VARIATION_PRICE,produce_variation_price);
        // apply saves asynchronously, unlike the commits used for login and coop data.
        mEditor.apply();
    }

    /**
     * Store all coops
     */
    public void storeCooperatives(String cooperatives) {
        mEditor.putString(COOPERATIVES, cooperatives);
        mEditor.apply();
    }

    /**
     * Store the location details for selective retrieval
     */
    public void storeLocationDetails(String District, String SubCounty){
        mEditor.putString(DISTRICT, District);
        mEditor.putString(SUB_COUNTY, SubCounty);
        mEditor.apply();
    }
    /**
     * Returns the stored string for the given field name, or an empty string
     **/
    public String getStringItem(String field){
        // A key holding a non-string value throws ClassCastException.
        return mSharedPref.getString(field,"");
    }

}
