/*
 * Keeps the app's session in one private SharedPreferences file: cooperative name, code and id,
 * the login token, user type and admin flag, produce, location, cooperatives and GPS strings.
 * Every instance opens the same file and holds one Editor, so writes from different methods go
 * into one pending batch until commit or apply runs. Logging in saves the token and opens
 * MainActivity; logging out wipes every key and opens LoginActivity. Readers either fill a shared
 * ContentValues or return a single string.
 */
package com.valtavik.kufcs.utils;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.valtavik.kufcs.models.Coop;
import com.valtavik.kufcs.ui.LoginActivity;
import com.valtavik.kufcs.ui.MainActivity;

public class SessionManager {
    // Shared Preferences
    SharedPreferences mSharedPref;

    // Editor for Shared preferences
    SharedPreferences.Editor mEditor;

    // Context
    Context mContext;

    // Sharedpref file name
    public static final String PREFERENCE_FILE_NAME = "coopFileName";

    // All Shared Preferences Keys
    private static final String LOGGED_IN = "isLoggedIn";

    public static final String COOP_NAME = "coop_name";
    public static final String COOP_ID = "coop_id";
    public static final String COOP_CODE = "coop_code";
    public static final String USER_TYPE = "user_type";
    public static final String IS_ADMIN = "is_admin";
    public static final String TOKEN = "token";
    public static final String PRODUCE = "produce";
    public static final String PRODUCE_VARIATION = "produce_variation";
    public static final String PRODUCE_VARIATION_PRICE = "produce_variation_price";
    public static final String DISTRICT = "district";
    public static final String SUB_COUNTY = "sub_county";
    public static final String GPS = "gps_coodinates";
    public static final String COOPERATIVES = "cooperatives";


    /**
     * Only set by the two-argument constructor; createCoopData reads it, so that method needs the
     * constructor that takes a Coop.
     */
    private Coop mCoop;
    /**
     * One instance per SessionManager, reused by getCoopData and getItemDetail, so entries put by
     * an earlier call stay in the returned object.
     */
    private ContentValues mValues;

    /**
     * Leaves every field null, so calling any other method on an instance built this way throws a
     * NullPointerException.
     */
    public SessionManager() {

    }

    public SessionManager(Context context) {
        this.mContext = context;
        mSharedPref = mContext.getSharedPreferences(PREFERENCE_FILE_NAME, mContext.MODE_PRIVATE);
        mEditor = mSharedPref.edit();
        mValues = new ContentValues();
    }

    public SessionManager(Context context, Coop coop) {
        this.mContext = context;
        mSharedPref = mContext.getSharedPreferences(PREFERENCE_FILE_NAME, mContext.MODE_PRIVATE);
        mEditor = mSharedPref.edit();
        this.mCoop = coop;
        mValues = new ContentValues();
    }

    /**
     * Copies the Coop's name, code and primary key into preferences; commit writes synchronously,
     * so the values are on disk before the method returns.
     */
    public void createCoopData() {
        mEditor.putString(COOP_NAME, mCoop.getmCoopName());
        mEditor.putString(COOP_CODE, mCoop.getmCoopCode());
        mEditor.putString(COOP_ID, mCoop.getPK());

        // commit changes
        mEditor.commit();
    }

    /**
     * Get stored data
     */
    public ContentValues getCoopData() {
        // A missing key is stored as null here, unlike getStringItem, which falls back to an empty
        // string.
        mValues.put(COOP_NAME, mSharedPref.getString(COOP_NAME, null));
        mValues.put(COOP_CODE, mSharedPref.getString(COOP_CODE, null));
        mValues.put(COOP_ID, mSharedPref.getString(COOP_ID, null));

        return mValues;
    }

    /**
     * Refreshes only the requested key in the shared ContentValues; an unrecognised key leaves it
     * unchanged, and a null key throws, since a Java string switch cannot take null.
     */
    public ContentValues getItemDetail(String item){
        switch (item){
            case COOP_NAME :
                mValues.put(COOP_NAME, mSharedPref.getString(COOP_NAME, null));
                break;
            case COOP_ID :
                mValues.put(COOP_ID, mSharedPref.getString(COOP_ID, null));
                break;
            case COOP_CODE :
                mValues.put(COOP_CODE, mSharedPref.getString(COOP_CODE, null));
                break;

        }
        return mValues;
    }

    /**
     * Saves the login flag, token, user type and admin flag, then opens MainActivity;
     * FLAG_ACTIVITY_NEW_TASK lets the start succeed even when mContext is not an Activity.
     */
    public void setLoggedIn(String token, String user_type, Boolean is_admin) {
        mEditor.putBoolean(LOGGED_IN, true);
        mEditor.putString(TOKEN, token);
        mEditor.putString(USER_TYPE, user_type);
        mEditor.putBoolean(IS_ADMIN, is_admin);
        mEditor.commit();

        Intent mainIntent = new Intent(mContext, MainActivity.class);
        mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(mainIntent);
    }

    public boolean isLoggedIn() {
        return mSharedPref.getBoolean(LOGGED_IN, false);
    }

    /**
     * Only acts when the stored flag is true; the cast means mContext must be an Activity here, or
     * a ClassCastException follows.
     */
    public void checkIsLoggedIn() {
        if (isLoggedIn()) {
            // User is logged in send him to mainActivity
            Intent activityIntent = new Intent(mContext, MainActivity.class);
            activityIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // Close all the Activities
            activityIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);

            // Starting Main Activity
            mContext.startActivity(activityIntent);
            ((Activity) mContext).finish();
        }

    }

    /**
     * Clear session details
     */
    public void logOut() {
        // Clearing all data from Shared Preferences
        mEditor.clear().commit();

        // After logout redirect user to Login Activity
        Intent i = new Intent(mContext, LoginActivity.class);
        // Closing all the Activities
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);


        // Clear the task
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // NEW_TASK is needed for CLEAR_TASK to take effect, and it also allows starting from a
        // non-Activity context.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // Staring Login Activity
        mContext.startActivity(i);
    }

    /**
     * apply writes asynchronously, unlike the commits used for login and coop data; the values are
     * readable from this SharedPreferences at once.
     */
    public void storeProduceDetails(String produce, String variations, String variation_price){
        mEditor.putString(PRODUCE, produce);
        mEditor.putString(PRODUCE_VARIATION, variations);
        mEditor.putString(PRODUCE_VARIATION_PRICE, variation_price);
        mEditor.apply();
    }

    public void storeCooperatives(String cooperatives){
        mEditor.putString(COOPERATIVES, cooperatives);
        mEditor.apply();
    }

    public void storeLocationDetails(String district, String sub_county){
        mEditor.putString(DISTRICT, district);
        mEditor.putString(SUB_COUNTY, sub_county);
        mEditor.apply();
    }

    /**
     * Uses commit rather than apply, so the write is finished and its result known before
     * returning.
     */
    public void setGPS(String coodinates){
        mEditor.putString(GPS, coodinates);
        mEditor.commit();
    }

    /**
     * Reads any key by name; returns an empty string when the key is absent or was cleared by
     * logOut.
     */
    public String getStringItem(String itemName){
        return mSharedPref.getString(itemName, "");
    }

}
