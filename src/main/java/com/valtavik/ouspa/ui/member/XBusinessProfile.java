/*
 * Second step of the member form: it collects business details and passes them on to
 * XMemberProduct. Next reads the fields and merges them into the JSON profile received as
 * "user_profile". It then forwards both the received profile string and the merged JSON, the
 * latter as "business_profile". Back brings XMemberProfile to the front and does not finish this
 * screen.
 */
package com.valtavik.ouspa.ui.member;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.valtavik.ouspa.R;
import com.valtavik.ouspa.utils.SessionManager;

import org.json.JSONException;
import org.json.JSONObject;

public class XBusinessProfile extends AppCompatActivity {
    private static final String TAG = XBusinessProfile.class.getSimpleName();

    EditText mBusinessName, mLandsize, mWaterSource, mAI, mCommonDesease, mTickControl;
    CheckBox mFenced, mPaddocked;
    Button mNext, mBack;
    /**
     * Filled from the form on each press of Next; text values stay strings, and the two checkboxes
     * become booleans.
     */
    String business_name, land_size, water_source, animal_id, common_desease, tick_control;
    Boolean fenced, paddock;
    SessionManager mSession;
    String profile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xbusiness_profile);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar();
        getSupportActionBar().setTitle("Business Profile");

        mBusinessName =(EditText) findViewById(R.id.edtBName);
        mLandsize = (EditText) findViewById(R.id.edtSize);
        mWaterSource = (EditText)findViewById(R.id.edtWaterSource);
        mAI = (EditText) findViewById(R.id.edtAnimalID);
        mCommonDesease = (EditText) findViewById(R.id.edtCommonDeseases);
        mTickControl = (EditText) findViewById(R.id.edtTickControl);
        mFenced = (CheckBox) findViewById(R.id.chkFence);
        mPaddocked = (CheckBox) findViewById(R.id.chkPaddoct);
        mNext = (Button) findViewById(R.id.btnNext);
        mBack = (Button) findViewById(R.id.btnBack);

        mNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                initialize();
            }
        });

        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(XBusinessProfile.this, XMemberProfile.class);
                // REORDER_TO_FRONT brings an XMemberProfile already in the task to the front
                // instead of creating another one; this screen stays in the stack behind it.
                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivityIfNeeded(intent,0);

            }
        });

    }

    public void initialize(){
        business_name = mBusinessName.getText().toString();
        land_size = mLandsize.getText().toString();
        water_source = mWaterSource.getText().toString();
        animal_id = mAI.getText().toString();
        common_desease = mCommonDesease.getText().toString();
        tick_control = mTickControl.getText().toString();
        fenced = mFenced.isChecked();
        paddock = mPaddocked.isChecked();

        // Only the business name is changed to null when empty. org.json removes a key that is put
        // with a null value, so "business_name" is then missing from the JSON, while an empty land
        // size and the other empty fields are sent as "".
        if (business_name.equals("")){
            business_name = null;
        }

        try {
            // The profile extra must be valid JSON text; malformed text throws JSONException, and
            // then nothing is launched.
            profile = getIntent().getStringExtra("user_profile");
            JSONObject post_dict = new JSONObject(profile);
            post_dict.put("business_name",business_name);
            post_dict.put("size",land_size);
            post_dict.put("water_source",water_source);
            post_dict.put("animal_id",animal_id);
            post_dict.put("common_desease",common_desease);
            post_dict.put("tick_control",tick_control);
            // Booleans are stored as JSON true or false, so a checked Fenced box gives "fenced":
            // true.
            post_dict.put("fenced",fenced);
            post_dict.put("paddock",paddock);
            Log.v(TAG,post_dict.toString());
            Intent intent = new Intent(this, XMemberProduct.class);
            // The unchanged profile string goes along with the merged copy, so the next screen
            // receives the personal fields twice.
            intent.putExtra("user_profile",profile);
            intent.putExtra("business_profile", post_dict.toString());
            startActivity(intent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
