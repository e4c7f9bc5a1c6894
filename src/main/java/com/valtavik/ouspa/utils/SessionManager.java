/*
 * Keeps login state, cooperative details and cached lookup strings in one private preferences
 * file, and moves between the login and main screens as that state changes. Login writes a flag,
 * token, user type and admin bit, then opens the main screen. checkIsLoggedIn skips the login
 * screen when the flag is already set, and logOut wipes the whole file and returns to login. All
 * reads and writes go through one editor and one reused ContentValues, so values from earlier
 * reads stay in that object.
 */
package com.valtavik.ouspa.utils;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.valtavik.ouspa.models.Coop;
import com.valtavik.ouspa.ui.LoginActivity;
import com.valtavik.ouspa.ui.MainActivity;

public class SessionManager {

    public static final String COOP_NAME = "coop_name";
    public static final String COOP_CODE = "coop_code";
    public static final String COOP_ID = "coop_id";
    public static final String USER_TYPE = "user_type";
    public static final String TOKEN = "token";
    public static final String IS_ADMIN = "is_admin";
    public static final String PRODUCE = "produce";
    public static final String DISTRICT = "district";
    public static final String SUB_COUNTY = "sub_county";
    public static final String COOPERATIVES = "cooperatives";
    public static final String PRODUCE_VARIATION = "produce_variation";
    public static final String PRODUCE_VARIATION_PRICE = "produce_variation_price";
    /**
     * Set only by the two-argument constructor, and createCoopData needs it.
     */
    private Coop mCoop;
    SharedPreferences mSharedPref;
    SharedPreferences.Editor mEditor;
    Context mContext;
    /**
     * One instance per manager, filled by getCoopData and getItemDetail and returned directly, so
     * callers share it and see each other's entries.
     */
    private ContentValues mValues;
    private static final String LOGGED_IN = "isLoggedIn";
    public static final String PREFERENCE_FILE_NAME = "coopFileName";

    /**
     * Leaves context, preferences and editor null, so an instance built this way can only offer
     * the key constants.
     */
    public SessionManager(){

    }

    public SessionManager(Context context){
        mContext = context;
        mSharedPref = mContext.getSharedPreferences(PREFERENCE_FILE_NAME,Context.MODE_PRIVATE);
        mEditor = mSharedPref.edit();
        mValues = new ContentValues();
    }

    public SessionManager(Context context, Coop coop){
        mContext = context;
        mSharedPref =
                mContext.getSharedPreferences(PREFERENCE_FILE_NAME,Context.MODE_PRIVATE);
        mEditor = mSharedPref.edit();
        mCoop = coop;
        mValues = new ContentValues();

    }

    /**
     * Creating Coop Data in shared preferences
     * */
    public void createCoopData(){
        mEditor.putString(COOP_NAME,mCoop.getmCoopName());
        mEditor.putString(COOP_CODE,mCoop.getmCoopCode());
        // The id is stored from the model's primary key getter, and commit writes synchronously
        // before returning.
        mEditor.putString(COOP_ID,mCoop.getPK());
        mEditor.commit();
    }

    public ContentValues getCoopData(){
        // get coop data from shared preferences and store it in content values;
        mValues.put(COOP_NAME,mSharedPref.getString(COOP_NAME,null));
        mValues.put(COOP_CODE,mSharedPref.getString(COOP_CODE,null));
        mValues.put(COOP_ID,mSharedPref.getString(COOP_ID,null));
        return mValues;
    }

    /**
     * Adds only the requested key to the shared values; an unrecognised name falls through the
     * switch and returns the object with whatever earlier calls left in it.
     */
    public ContentValues getItemDetail(String item){
        switch (item){
            case COOP_NAME:
                mValues.put(COOP_NAME,mSharedPref.getString(COOP_NAME,null));
                break;
            case COOP_CODE:
                mValues.put(COOP_CODE,mSharedPref.getString(COOP_CODE,null));
                break;
            case COOP_ID:
                mValues.put(COOP_ID,mSharedPref.getString(COOP_ID,null));

        }
        return mValues;
    }

    public void setLoggedIn(String token,String user_type,Boolean is_admin){
        mEditor.putBoolean(LOGGED_IN, true);
        mEditor.putString(TOKEN,token);
        mEditor.putString(USER_TYPE,user_type);
        mEditor.putBoolean(IS_ADMIN,is_admin);
        // Committed before the activity starts, so the main screen reads the stored token and
        // flag.
        mEditor.commit();

        Intent mainIntent = new Intent(mContext, MainActivity.class);
        mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // NEW_TASK lets startActivity work when the stored context is not an activity, and
        // CLEAR_TOP drops screens above an existing main screen.
        mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // Starting Main Activity
        mContext.startActivity(mainIntent);
    }

    public boolean isLoggedIn(){
        return mSharedPref.getBoolean(LOGGED_IN,false);
    }

    /**
     * The context must be an Activity, because it is cast and finished after the main screen
     * starts; when the flag is unset nothing happens.
     */
    public void checkIsLoggedIn(){
        // Check login status
        if(isLoggedIn()){
            Intent activityIntent = new Intent(mContext, MainActivity.class);
            activityIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activityIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            mContext.startActivity(activityIntent);
            //This call finishes current activity.
            ((Activity)mContext).finish();
        }
    }

    /**
     * Clearing removes every key in the file, including coop data and cached produce and location
     * strings, not only the login entries.
     */
    public void logOut(){
        //Clear all data from shared preferences.
        mEditor.clear().commit();
        // After logout redirect user to LoginActivity
        Intent loginIntent = new Intent(mContext, LoginActivity.class);
        // Closing all activities
        loginIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Clear the existing task
        loginIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        loginIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Starting Login Activity
        mContext.startActivity(loginIntent);
    }

    public void storeProduceDetails(String produce,String variations,String variation_price){
        mEditor.putString(PRODUCE, produce);
        mEditor.putString(PRODUCE_VARIATION,variations);
        mEditor.putString(PRODUCE_VARIATION_PRICE,variation_price);
        // apply writes in the background, unlike the commit used for login and coop data.
        mEditor.apply();
    }

    public void storeCooperatives(String cooperatives){
        mEditor.putString(COOPERATIVES, cooperatives);
        mEditor.apply();
    }

    public void storeLocationDetails(String district,String sub_county){
        mEditor.putString(DISTRICT, district);
        mEditor.putString(SUB_COUNTY, sub_county);
        mEditor.apply();
    }

    /**
     * Missing keys read as an empty string, never null, so callers cannot tell an absent entry
     * from a stored empty one.
     */
    public  String getStringItem(String itemName){
        return mSharedPref.getString(itemName,"");
    }
}
