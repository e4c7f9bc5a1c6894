/*
 * Collects a new member's personal and location details, checks that the required ones are filled,
 * and passes them as one JSON string extra to the business-profile screen. The district, county
 * and sub-county spinners are chained. The districts come from the local database, and each choice
 * rebuilds the next level by scanning every County or SubCounty row for a matching parent id. Each
 * spinner is kept in step with a list field in the same order, so a spinner position is also an
 * index into that list, which next() uses to send ids instead of names.
 */
package com.valtavik.umpcu.ui.member;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import com.valtavik.umpcu.R;
import com.valtavik.umpcu.adapters.AutoCompleteAdapter;
import com.valtavik.umpcu.models.database.AppDatabase;
import com.valtavik.umpcu.models.database.County;
import com.valtavik.umpcu.models.database.District;
import com.valtavik.umpcu.models.database.SubCounty;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * First step of registering a member: the personal details, handed on to XBusinessProfile as
 * "user_profile" (umpcu keeps no members in the local database; the wizard's last step posts them).
 */
public class XMemberProfile extends AppCompatActivity {

    EditText mFirstName, mSurname, mOtherName, mDOB, mEmail, mRole, mVillage, mLandAcreage, mProducts;
    AutoCompleteTextView mPhone;
    Spinner mGender, mDistrict, mCounty, mSubCounty;
    Button mNext;

    /**
     * Shared by every instance and reassigned on each onCreate; the load methods query it
     * directly.
     */
    static AppDatabase db;
    /**
     * Same order as the district spinner's entries, so the spinner position indexes this list.
     */
    List<District> districts;
    /**
     * Replaced by loadCounties on each district change and kept parallel to the county spinner;
     * empty when the district has no counties.
     */
    List<County> counties = new ArrayList<>();
    /**
     * Parallel to the sub-county spinner in the same way; empty when no sub-county matches.
     */
    List<SubCounty> subCounties = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xmember_profile);
        getSupportActionBar().setTitle("Member Profile");
        db = AppDatabase.getAppDatabase(this);

        mFirstName = (EditText) findViewById(R.id.edtFirstName);
        mSurname = (EditText) findViewById(R.id.edtSurname);
        mOtherName = (EditText) findViewById(R.id.edtOtherName);
        mDOB = (EditText) findViewById(R.id.edtDOB);
        mPhone = (AutoCompleteTextView) findViewById(R.id.edtPhone);
        mEmail = (EditText) findViewById(R.id.edtEmail);
        mRole = (EditText) findViewById(R.id.edtRole);
        mVillage = (EditText) findViewById(R.id.edtVillage);
        mLandAcreage = (EditText) findViewById(R.id.edtLandAcreage);
        mProducts = (EditText) findViewById(R.id.edtProducts);
        mGender = (Spinner) findViewById(R.id.spGender);
        mDistrict = (Spinner) findViewById(R.id.spDistrict);
        mCounty = (Spinner) findViewById(R.id.spCounty);
        mSubCounty = (Spinner) findViewById(R.id.spSubCounty);
        mNext = (Button) findViewById(R.id.btnNext);

        mPhone.setAdapter(new AutoCompleteAdapter(this, android.R.layout.simple_dropdown_item_1line));
        ArrayAdapter<CharSequence> genders = ArrayAdapter.createFromResource(this, R.array.genders, android.R.layout.simple_spinner_item);
        genders.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mGender.setAdapter(genders);

        // Names are added in list order, so entry i of the spinner is districts.get(i).
        districts = db.districtDAO().getDistricts();
        List<String> names = new ArrayList<>();
        for (District d : districts) {
            names.add(d.getDistrictName());
        }
        mDistrict.setAdapter(names(names));
        // Fills the county and sub-county spinners for the initially shown district before any
        // listener is attached, so all three are populated as soon as the screen appears.
        loadCounties();
        mDistrict.setOnItemSelectedListener(new Selected() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                loadCounties();
            }
        });
        mCounty.setOnItemSelectedListener(new Selected() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                loadSubCounties();
            }
        });

        mNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                next();
            }
        });
    }

    /** The counties of the chosen district (this app's CountyDAO has no query by district). */
    private void loadCounties() {
        // A new list each time, so counties of a previously chosen district never remain.
        counties = new ArrayList<>();
        List<String> names = new ArrayList<>();
        // With no districts there is no selection to read, and the county spinner is set to an
        // empty list.
        if (!districts.isEmpty()) {
            // The id is turned into a String because the match below uses String.equals. A
            // district id of 7 becomes "7" and matches only counties whose getCountyDistrictId()
            // returns the String "7".
            String district = String.valueOf(districts.get(mDistrict.getSelectedItemPosition()).getDistrictId());
            for (County c : db.countyDAO().getCountys()) {
                if (district.equals(c.getCountyDistrictId())) {
                    counties.add(c);
                    names.add(c.getCountyName());
                }
            }
        }
        mCounty.setAdapter(names(names));
        // Sub-counties depend on the county list just built, so they are rebuilt here too rather
        // than waiting for a county selection event.
        loadSubCounties();
    }

    private void loadSubCounties() {
        // Same scheme one level down, keyed by the selected county's id as a String.
        subCounties = new ArrayList<>();
        List<String> names = new ArrayList<>();
        if (!counties.isEmpty()) {
            String county = String.valueOf(counties.get(mCounty.getSelectedItemPosition()).getCountyId());
            for (SubCounty s : db.subCountyDAO().getSubCountys()) {
                if (county.equals(s.getSubCountyCountyId())) {
                    subCounties.add(s);
                    names.add(s.getSubCountyName());
                }
            }
        }
        mSubCounty.setAdapter(names(names));
    }

    /**
     * Wraps plain names in a spinner adapter with the platform's standard item and drop-down
     * layouts; used for all three location spinners.
     */
    private ArrayAdapter<String> names(List<String> names) {
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, names);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        return adapter;
    }

    /** Flags the empty required fields; when there are none, hands the profile on. */
    private void next() {
        boolean cancel = false;
        // These are the five required fields; mPhone fits in the EditText array because
        // AutoCompleteTextView is an EditText. Every empty one is flagged, not only the first.
        for (EditText field : new EditText[]{mFirstName, mSurname, mDOB, mPhone, mVillage}) {
            // Clearing first removes the mark from fields the user has since filled.
            field.setError(null);
            // Text is trimmed, so a field holding only spaces counts as empty.
            if (TextUtils.isEmpty(field.getText().toString().trim())) {
                field.setError(getString(R.string.error_field_required));
                cancel = true;
            }
        }
        if (cancel) {
            return;
        }
        try {
            JSONObject profile = new JSONObject();
            profile.put("first_name", mFirstName.getText().toString().trim());
            profile.put("surname", mSurname.getText().toString().trim());
            profile.put("other_name", mOtherName.getText().toString().trim());
            profile.put("gender", mGender.getSelectedItem().toString());
            profile.put("date_of_birth", mDOB.getText().toString().trim());
            profile.put("phone_number", mPhone.getText().toString().trim());
            profile.put("email", mEmail.getText().toString().trim());
            profile.put("coop_role", mRole.getText().toString().trim());
            // The three location values are ids looked up through the spinner positions. When a
            // list is empty the value is null, and JSONObject.put with a null value leaves the key
            // out, so the next screen then sees no "district" key at all.
            profile.put("district", districts.isEmpty() ? null : districts.get(mDistrict.getSelectedItemPosition()).getDistrictId());
            profile.put("county", counties.isEmpty() ? null : counties.get(mCounty.getSelectedItemPosition()).getCountyId());
            profile.put("sub_county", subCounties.isEmpty() ? null : subCounties.get(mSubCounty.getSelectedItemPosition()).getSubCountyId());
            profile.put("village", mVillage.getText().toString().trim());
            profile.put("land_acreage", mLandAcreage.getText().toString().trim());
            profile.put("product", mProducts.getText().toString().trim());
            Intent i = new Intent(this, XBusinessProfile.class);
            // Sent as a string, so the receiving screen has to parse it back into JSON.
            i.putExtra("user_profile", profile.toString());
            startActivity(i);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /** A spinner listener that only reacts to a choice. */
    abstract static class Selected implements AdapterView.OnItemSelectedListener {
        /**
         * Losing a spinner selection leaves the dependent lists as they are.
         */
        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    }
}
