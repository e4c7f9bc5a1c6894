/*
 * Second screen of the member form. It reads the business fields and two checkboxes, merges them
 * into the JSON profile passed in as "user_profile", and starts XMemberProduct with both the
 * original profile and the merged JSON. Back brings the existing XMemberProfile screen to the
 * front instead of creating a new one.
 */
package com.valtavik.kufcs.ui.member;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.valtavik.kufcs.R;
import com.valtavik.kufcs.utils.SessionManager;

import org.json.JSONException;
import org.json.JSONObject;

public class XBusinessProfile extends AppCompatActivity {

    private static final String TAG = XBusinessProfile.class.getSimpleName();

    EditText mBusinessName, mLandsize, mWaterSource, mAI, mCommonDesease, mTickControl;
    CheckBox mFenced, mPaddocked;
    Button mNext, mBack;

    String business_name, land_size, water_source, animal_id, common_desease, tick_control, profile;

    /**
     * Taken from the checkboxes and put into the JSON as booleans, not strings.
     */
    Boolean fenced, paddock;

    SessionManager mSession;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xbusiness_profile);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar();
        getSupportActionBar().setTitle("Business Profile");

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
                Intent myIntent = new Intent(XBusinessProfile.this, XMemberProfile.class);
                // REORDER_TO_FRONT moves an existing XMemberProfile instance to the top of the
                // stack, so the fields already entered there are kept.
                myIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT );
                startActivityIfNeeded( myIntent, 0 );
            }
        });

    }

    public void initialize() {
        business_name = mBusinessName.getText().toString();
        land_size = mLandsize.getText().toString();
        water_source = mWaterSource.getText().toString();
        animal_id = mAI.getText().toString();
        common_desease = mCommonDesease.getText().toString();
        tick_control = mTickControl.getText().toString();

        fenced = mFenced.isChecked();
        paddock = mPaddocked.isChecked();

        // A blank business name becomes null, and org.json's put then leaves "business_name" out
        // of the JSON. The other blank fields are sent as empty strings.
        if (business_name.equals("")){
            business_name = null;
        }
        try {
            // The profile must be valid JSON. If it is not, JSONException is caught below and the
            // next screen is never opened.
            profile = this.getIntent().getStringExtra("user_profile");
            JSONObject post_dict = new JSONObject(profile);
            post_dict.put("business_name", business_name);
            post_dict.put("size", land_size);
            post_dict.put("water_source", water_source);
            post_dict.put("animal_id", animal_id);
            post_dict.put("common_desease", common_desease);
            post_dict.put("tick_control", tick_control);
            post_dict.put("fenced", fenced);
            post_dict.put("paddock", paddock);

            Log.v(TAG, post_dict.toString());
            Intent i = new Intent( this, XMemberProduct.class);
            // Forwards the untouched profile alongside the merged copy, so later screens receive
            // both.
            i.putExtra("user_profile", profile);
            i.putExtra("business_profile", post_dict.toString() );
            startActivity(i);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
