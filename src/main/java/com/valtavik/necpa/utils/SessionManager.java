package com.valtavik.necpa.utils;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;

import com.valtavik.necpa.models.Coop;
import com.valtavik.necpa.ui.LoginActivity;
import com.valtavik.necpa.ui.MainActivity;

/**
 * Handles the app's Session variables
 */
public class SessionManager {
    /**
     * Shared preferences file name
     */
    public final static String PREFERENCE_FILE_NAME = "coopFileName";
    /**
     * Cooperative name Key
     */
    public final static String COOP_NAME = "coop_name";
    /**
     * Cooperative Code Key
     */
    public final static String COOP_CODE = "coop_code";
    /**
     * Cooperative ID Key
     */
    public final static String COOP_ID = "coop_id";
    /**
     * User type Key
     */
    public final static String USER_TYPE = "user_type";
    /**
     * Token used to authenticate a user
     */
    public final static String TOKEN = "token";
    /**
     * Determines whether the user logged in is
     * a cooperative admin
     */
    public final static String IS_ADMIN = "is_admin";
    /**
     * Produces belonging to a cooperative {@link com.valtavik.necpa.models.BaseProduce}
     */
    public final static String PRODUCE = "produce";
    /**
     * Produce variations of the system {@link com.valtavik.necpa.models.BaseProduceVariation}
     */
    public final static String PRODUCE_VARIATION = "produce_variation";
    /**
     * Prices of the produce variations of the system {@link com.valtavik.necpa.models.BaseProduce}
     */
    public final static String PRODUCE_VARIATION_PRICE = "produce_variation_price";
    /**
     * Districts
     */
    public final static String DISTRICT = "district";
    /**
     * Sub counties
     */
    public final static String SUB_COUNTY = "sub_county";
    /**
     * Other cooperative centers
     * {@link com.valtavik.necpa.models.BaseCooperative}
     */
    public final static String COOPERATIVES = "cooperatives";
    /**
     * Context of the application
     */
    Context mContext;
    /**
     * {@link android.content.SharedPreferences}
     */
    SharedPreferences mSharedPref;
    /**
     * A SharedPreference editor
     */
    SharedPreferences.Editor mEditor;
    /**
     * Session boolean
     */
    private static final String LOGGED_IN = "isLoggedIn";
    /**
     * Object holding data to be stored in {@link android.content.SharedPreferences}
     */
    private ContentValues mValues;
    /**
     * Cooperative details {@link com.valtavik.necpa.models.Coop}
     */
    private Coop mCoop;

    /**
     * Class Constructor.
     */
    public SessionManager() {
    }

    /**
     * Class constructor
     *
     * @param context Activity creating the Class.
     */
    public SessionManager(final Context context) {
        // The constructor opens the private preferences file shared by every SessionManager. Calls
        // made without a context would leave these fields null.
        mContext = context;
        mSharedPref = mContext
                .getSharedPreferences(PREFERENCE_FILE_NAME,
                        ContextWrapper.MODE_PRIVATE);
        // A single editor is reused for every write made through this instance.
        mEditor = mSharedPref.edit();
        mValues = new ContentValues();
    }

    /**
     * Class constructor
     *
     * @param context Activity creating the Class
     * @param coop    Cooperative details
     */
    public SessionManager(final Context context, Coop coop) {
        // The same as the single-argument constructor, but it also keeps the coop that
        // createCoopData writes.
        mContext = context;
        mSharedPref = mContext
                .getSharedPreferences(PREFERENCE_FILE_NAME,
                        ContextWrapper.MODE_PRIVATE);
        mEditor = mSharedPref.edit();
        mCoop = coop;
        mValues = new ContentValues();
    }

    /**
     * Stores the cooperative details in the application scope
     */
    public void createCoopData() {
        // Storing cooperative details in pref
        mEditor.putString(COOP_NAME, mCoop.getmCoopName());
        // Needs the constructor that takes a Coop, because mCoop is null otherwise.
        mEditor.putString(COOP_CODE, mCoop.getmCoopCode());
        mEditor.putString(COOP_ID, mCoop.getPK());
        // commit writes synchronously, so the coop details are on disk before this returns.
        mEditor.commit();
    }

    /**
     * Gets the stored Cooperative details
     *
     * @return returns a {@link android.content.ContentValues} object containing cooperative details
     */
    public ContentValues getCoopData() {
        // Keys that were never stored come back as null values in the result.
        mValues.put(COOP_NAME, mSharedPref.getString(COOP_NAME, null));
        mValues.put(COOP_CODE, mSharedPref.getString(COOP_CODE, null));
        mValues.put(COOP_ID, mSharedPref.getString(COOP_ID, null));
        return mValues;
    }

    /**
     * Gets a specific item from the stored cooperative details
     *
     * @param item - COOP_NAME, COOP_CODE or COOP_ID
     * @return returns a {@link android.content.ContentValues} object containing the specific cooperative detail requested
     */
    public ContentValues getItemDetail(String item) {

        // A key outside the three coop keys is ignored. The shared mValues is returned unchanged
        // and may still hold entries from earlier calls.
        switch (item) {
            case COOP_NAME:
                mValues.put(COOP_NAME, mSharedPref.getString(COOP_NAME, null));
                break;
            case COOP_ID:
                mValues.put(COOP_ID, mSharedPref.getString(COOP_ID, null));
                break;
            case COOP_CODE:
                mValues.put(COOP_CODE, mSharedPref.getString(COOP_CODE, null));
                break;
        }
        return mValues;
    }

    /**
     * Sets whether the user is already logged in
     *
     * @param token     {@link com.valtavik.necpa.models.POJOS.Login}
     * @param user_type Type of user
     * @param is_admin  Used to define whether the user is a cooperative admin
     */
    public void setLoggedIn(final String token, final String user_type, final Boolean is_admin) {
        // The login flag and the credentials go in one synchronous commit before MainActivity
        // starts, so the new screen sees them.
        mEditor.putBoolean(LOGGED_IN, true);
        mEditor.putString(TOKEN, token);
        mEditor.putString(USER_TYPE, user_type);
        mEditor.putBoolean(IS_ADMIN, is_admin);
        mEditor.commit();
        Intent mainIntent = new Intent(mContext, MainActivity.class);
        mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // NEW_TASK lets this start from a context that is not an Activity.
        mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(mainIntent);
    }

    /**
     * Checks the pre-filled information on the {@link android.content.SharedPreferences} to determine
     * whether the user is already logged in
     *
     * @return returns whether the user is already logged in
     */
    public boolean isLoggedIn() {
        return mSharedPref.getBoolean(LOGGED_IN, false);
    }

    /**
     * If the user is logged in, the Login activity will not be available. User will be redirected to the home page
     */
    public void checkIsLoggedIn() {

        // The cast below requires mContext to be an Activity whenever the user is logged in.
        if (this.isLoggedIn()) {
            Intent activityIntent = new Intent(mContext, MainActivity.class);
            activityIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activityIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            mContext.startActivity(activityIntent);
            ((Activity) mContext).finish();
        }
    }

    /**
     * Clears the {@link android.content.SharedPreferences} and redirects the user to the login activity
     */
    public void logOut() {
        // Clears every key in the file, including the stored produce, location and cooperative
        // data, not only the login state.
        mEditor.clear().commit();

        Intent loginIntent = new Intent(mContext, LoginActivity.class);
        loginIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        loginIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        loginIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(loginIntent);
    }

    /**
     * Stores Produce details to be used for data entry
     *
     * @param produces  Produces to be supplied to the system {@link com.valtavik.necpa.models.BaseProduce}
     * @param variation Produce variations of the system {@link com.valtavik.necpa.models.BaseProduceVariation}
     * @param price    Prices of the produce variations {@link com.valtavik.necpa.models.BaseProduce}
     */
    public void storeProduceDetails(final String produces, final String variation, final String price) {
        mEditor.putString(PRODUCE, produces);
        mEditor.putString(PRODUCE_VARIATION, variation);
        mEditor.putString(PRODUCE_VARIATION_PRICE, price);
        // apply writes asynchronously, so a read through another instance straight after may not
        // see these values yet.
        mEditor.apply();
    }

    /**
     * Stores Cooperative centers to be used for data entry
     *
     * @param cooperatives Other cooperative centers
     *                     {@link com.valtavik.necpa.models.BaseCooperative}
     */
    public void storeCooperatives(final String cooperatives) {
        mEditor.putString(COOPERATIVES, cooperatives);
        mEditor.apply();
    }

    /**
     * Stores Location details to be used for data entry
     *
     * @param districts districts
     * @param sub_counties sub-counties
     */
    public void storeLocationDetails(final String districts, final String sub_counties) {
        mEditor.putString(DISTRICT, districts);
        mEditor.putString(SUB_COUNTY, sub_counties);
        mEditor.apply();
    }

    /**
     * Gets a stored string from the {@link android.content.SharedPreferences}
     *
     * @param itemName Key name
     * @return returns a String value
     */
    public String getStringItem(String itemName) {
        // Missing keys come back as "" rather than null. For TOKEN this yields the header "Token "
        // followed by nothing.
        return mSharedPref.getString(itemName, "");
    }

}
