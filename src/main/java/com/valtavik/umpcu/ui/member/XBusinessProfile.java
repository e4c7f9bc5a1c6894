/*
 * Collects a member's farm details from six text fields and two checkboxes, merges them into the
 * JSON profile received from the previous screen under "user_profile", and hands both on to
 * XMemberProduct. The Next button runs initialize(), which does the reading, merging and
 * navigation. The Back button returns to XMemberProfile. The String and Boolean fields are
 * refilled on every press of Next, so they only mirror the form as it was at the last press.
 */
package com.valtavik.umpcu.ui.member;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.valtavik.umpcu.R;
import com.valtavik.umpcu.utils.SessionManager;

import org.json.JSONException;
import org.json.JSONObject;

public class XBusinessProfile extends AppCompatActivity {

    /**
     * TAG to access current class from log messages
     */
    private static final String TAG = XBusinessProfile.class.getSimpleName();

    /**
     * Scratch copies of the form values, overwritten by initialize(); profile holds the raw JSON
     * string taken from the launching intent.
     */
    String profile,business_name,land_size,water_source,animal_id,common_desease,tick_control;

    Boolean fenced, paddock;

    EditText mBusinessName;
    EditText mLandsize;
    EditText mWaterSource;
    EditText mAI;
    EditText mCommonDesease;
    EditText mTickControl;
    CheckBox mFenced;
    CheckBox mPaddocked;
    SessionManager mSession;

    Button mNext, mBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.activity_xbusiness_profile);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar();
        getSupportActionBar().setTitle("Business Profile");


        //Identify EditText, CheckBoxes and Button widgets using their ids defined on the XBusinessProfile Layout file
        mBusinessName = (EditText) findViewById(R.id.edtBName);
        mLandsize = (EditText) findViewById(R.id.edtSize);
        mWaterSource = (EditText) findViewById(R.id.edtWaterSource);
        mAI = (EditText) findViewById(R.id.edtAnimalID);
        mCommonDesease = (EditText) findViewById(R.id.edtCommonDeseases);
        mTickControl = (EditText) findViewById(R.id.edtTickControl);
        mFenced = (CheckBox) findViewById(R.id.chkFence);
        mPaddocked = (CheckBox) findViewById(R.id.chkPaddoct);
        mNext = (Button) findViewById(R.id.btnNext);
        mBack = (Button) findViewById(R.id.btnBack);

        mNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initialize();
            }
        });

        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(XBusinessProfile.this, XMemberProfile.class);
                // Reorder-to-front brings a XMemberProfile instance already in the task forward
                // rather than stacking a new one.
                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivityIfNeeded(intent, 0);
            }

        });
    }
    /**
     * Reads the form and parses the incoming profile string into a new JSONObject. It adds up to
     * eight business keys and starts XMemberProduct. If the profile string is not valid JSON, the
     * exception is only printed and no screen opens.
     */
    public void initialize(){


        //set String values based on the mobile device text entered
        business_name = mBusinessName.getText().toString();
        land_size = mLandsize.getText().toString();
        water_source = mWaterSource.getText().toString();
        animal_id = mAI.getText().toString();
        common_desease = mCommonDesease.getText().toString();
        tick_control = mTickControl.getText().toString();


        //set boolean values based on the checkbox check state
        fenced = mFenced.isChecked();
        paddock = mPaddocked.isChecked();

        // An empty name becomes null, and org.json's put with a null value removes the key, so the
        // outgoing JSON then has no business_name entry at all. Every other empty field is still
        // sent as an empty string.
        if (business_name.equals("")) {
            business_name = null;
        }


        try {
            //Get values from User Profile
            profile = getIntent().getStringExtra("user_profile");
            JSONObject post_dict = new JSONObject(profile); //profile is turned to JSONOBject

            //put the business details to the profile
            post_dict.put("business_name",business_name);
            // The land size goes under the key "size" as typed text, not converted to a number, so
            // "5" and "5 acres" both pass through unchanged.
            post_dict.put("size",land_size);
            post_dict.put("water_source",water_source);
            post_dict.put("animal_id",animal_id);
            post_dict.put("common_desease",common_desease);
            post_dict.put("tick_control",tick_control);
            // Checkbox states are stored as JSON booleans; a ticked fence box gives "fenced":true.
            post_dict.put("fenced",fenced);
            post_dict.put("paddock",paddock);

            Log.v(TAG,post_dict.toString());

            //call the product variation class
            Intent intent = new Intent(XBusinessProfile.this,XMemberProduct.class);
            // The original profile is forwarded unchanged alongside the enriched one;
            // XMemberProduct builds its request from business_profile.
            intent.putExtra("user_profile",profile);
            intent.putExtra("business_profile",post_dict.toString());
            startActivity(intent);


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
