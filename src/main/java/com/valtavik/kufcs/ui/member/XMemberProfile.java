/*
 * District, county and sub-county spinners cascade from the local database. loadCounties fills
 * counties for the chosen district and then calls loadSubCounties for the chosen county. Each
 * level tries to reselect the value stored on the edited member. A camera capture is kept as JPEG
 * bytes in photo. Next runs save, which checks the required fields, writes the row with a
 * generated local id, then builds the JSON profile handed to the next screen.
 */
package com.valtavik.kufcs.ui.member;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import com.valtavik.kufcs.R;
import com.valtavik.kufcs.adapters.AutoCompleteAdapter;
import com.valtavik.kufcs.models.database.AppDatabase;
import com.valtavik.kufcs.models.database.CoopMember;
import com.valtavik.kufcs.models.database.County;
import com.valtavik.kufcs.models.database.District;
import com.valtavik.kufcs.models.database.SubCounty;
import com.valtavik.kufcs.utils.SessionManager;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * First step of registering a member (or editing the one passed as int extra "farmer"): the
 * personal details and a photo. The member is saved in the local database unsynced, so that
 * ContentUpdate uploads it, and the profile goes on to XBusinessProfile as "user_profile".
 */
public class XMemberProfile extends AppCompatActivity {

    /**
     * Request code that onActivityResult matches to recognise the camera result.
     */
    private static final int REQUEST_IMAGE = 1;

    EditText mFirstName, mSurname, mOtherName, mDOB, mEmail, mRole, mVillage, mLandAcreage, mProducts;
    AutoCompleteTextView mPhone;
    Spinner mGender, mDistrict, mCounty, mSubCounty;
    CheckBox mRefugee;
    ImageView mPhoto;
    Button mTakePhoto, mNext;

    /**
     * Shared by all instances; set from AppDatabase.getAppDatabase on every create.
     */
    static AppDatabase db;
    SessionManager mSession;
    /**
     * Null while a new member is being entered. It is set from the database when the farmer extra
     * is present, or by the first save, after which later saves update that same row.
     */
    CoopMember member;
    /**
     * JPEG bytes of the current photo, from the edited member or the camera; save refuses to go on
     * while it is null.
     */
    byte[] photo;
    List<District> districts;
    /**
     * These start empty so save and loadSubCounties can test isEmpty safely. Each holds the rows
     * behind the matching spinner, index for index with its names.
     */
    List<County> counties = new ArrayList<>();
    List<SubCounty> subCounties = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xmember_profile);
        getSupportActionBar().setTitle("Member Profile");
        db = AppDatabase.getAppDatabase(this);
        mSession = new SessionManager(this);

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
        mRefugee = (CheckBox) findViewById(R.id.chkRefugee);
        mPhoto = (ImageView) findViewById(R.id.imgPhoto);
        mTakePhoto = (Button) findViewById(R.id.btnPhoto);
        mNext = (Button) findViewById(R.id.btnNext);

        mPhone.setAdapter(new AutoCompleteAdapter(this, android.R.layout.simple_dropdown_item_1line));
        ArrayAdapter<CharSequence> genders = ArrayAdapter.createFromResource(this, R.array.genders, android.R.layout.simple_spinner_item);
        genders.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mGender.setAdapter(genders);

        // The member is loaded before the place spinners are filled so its stored ids are known
        // when each list picks a selection. The gender adapter is set just above because fillForm
        // selects within it.
        if (getIntent().hasExtra("farmer")) {
            member = db.coopMemberDAO().getCoopMemberById(getIntent().getExtras().getInt("farmer"));
            fillForm();
        }

        districts = db.districtDAO().getDistricts();
        List<String> names = new ArrayList<>();
        for (District d : districts) {
            names.add(d.getDistrictName());
        }
        mDistrict.setAdapter(names(names));
        // indexOf returns -1 for a new member or an unknown id, and Math.max turns that into the
        // first entry. For example, a stored district "7" at position 2 of the id list selects the
        // third name.
        mDistrict.setSelection(Math.max(0, ids(districts).indexOf(member == null ? null : member.getDistrict())));
        // Called directly for the first fill; the listeners below refresh the lower levels on each
        // later choice.
        loadCounties();
        // Each district choice reloads counties and, through loadCounties, sub-counties, so the
        // lower spinners only show rows under the current district.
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

        mTakePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The intent carries no output location, so the camera returns only a small bitmap
                // in the result's data extra.
                startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_IMAGE);
            }
        });
        mNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    private void fillForm() {
        mFirstName.setText(member.getFirst_name());
        mSurname.setText(member.getSurname());
        mOtherName.setText(member.getOther_name());
        mDOB.setText(member.getDate_of_birth());
        mPhone.setText(member.getPhone_number());
        mEmail.setText(member.getEmail());
        mRole.setText(member.getCoop_role());
        mVillage.setText(member.getVillage());
        mLandAcreage.setText(member.getLand_acreage());
        mProducts.setText(member.getProducts());
        // Boolean.TRUE.equals leaves the box unchecked when the stored flag is null.
        mRefugee.setChecked(Boolean.TRUE.equals(member.getIs_refugee()));
        String[] genders = getResources().getStringArray(R.array.genders);
        for (int i = 0; i < genders.length; i++) {
            // Case-insensitive match against the stored gender text. When nothing matches, the
            // spinner keeps its default selection; when several match, the last one wins.
            if (genders[i].equalsIgnoreCase(String.valueOf(member.getGender()))) {
                mGender.setSelection(i);
            }
        }
        // The stored image is raw bytes, decoded straight into the preview.
        photo = member.getImage_url();
        if (photo != null) {
            mPhoto.setImageBitmap(BitmapFactory.decodeByteArray(photo, 0, photo.length));
        }
    }

    private void loadCounties() {
        // Queries counties of the district at the spinner's selected position; with no districts
        // the list is empty and no query runs.
        counties = districts.isEmpty() ? new ArrayList<County>()
                : db.countyDAO().getCountyByDistrict(districts.get(mDistrict.getSelectedItemPosition()).getDistrictId());
        List<String> names = new ArrayList<>();
        List<String> ids = new ArrayList<>();
        for (County c : counties) {
            names.add(c.getCountyName());
            // Ids are kept as strings because the member stores them as strings, so indexOf
            // compares like with like; county id 12 becomes "12".
            ids.add(String.valueOf(c.getCountyId()));
        }
        mCounty.setAdapter(names(names));
        mCounty.setSelection(Math.max(0, ids.indexOf(member == null ? null : member.getCounty())));
        // Chained so the sub-county spinner always follows the county just selected.
        loadSubCounties();
    }

    private void loadSubCounties() {
        // Same pattern one level down: an empty county list gives an empty sub-county list without
        // a query.
        subCounties = counties.isEmpty() ? new ArrayList<SubCounty>()
                : db.subCountyDAO().getSubCountyByCounty(counties.get(mCounty.getSelectedItemPosition()).getCountyId());
        List<String> names = new ArrayList<>();
        List<String> ids = new ArrayList<>();
        for (SubCounty s : subCounties) {
            names.add(s.getSubCountyName());
            ids.add(String.valueOf(s.getSubCountyId()));
        }
        mSubCounty.setAdapter(names(names));
        mSubCounty.setSelection(Math.max(0, ids.indexOf(member == null ? null : member.getSub_county())));
    }

    /**
     * Wraps names in a spinner adapter using the standard item and drop-down layouts; positions
     * line up with the list the names came from.
     */
    private ArrayAdapter<String> names(List<String> names) {
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, names);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        return adapter;
    }

    /**
     * District ids as strings in district order, to match member.getDistrict() as written by save.
     */
    private static List<String> ids(List<District> districts) {
        List<String> ids = new ArrayList<>();
        for (District d : districts) {
            ids.add(String.valueOf(d.getDistrictId()));
        }
        return ids;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_IMAGE && resultCode == RESULT_OK && data != null) {
            // The camera puts its bitmap under the data key of the extras.
            Bitmap bitmap = (Bitmap) data.getExtras().get("data");
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Compressed at JPEG quality 90; these bytes are what save stores on the member.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            photo = out.toByteArray();
            mPhoto.setImageBitmap(bitmap);
            // Clears the required-field error that save may have set on the photo button.
            mTakePhoto.setError(null);
        }
    }

    /** Flags the empty required fields; when there are none, saves the member and goes on. */
    private void save() {
        boolean cancel = false;
        // Every field is checked rather than stopping at the first empty one, so all missing
        // entries are flagged at once. Each error is cleared first so a filled field loses an old
        // error.
        for (EditText field : new EditText[]{mFirstName, mSurname, mDOB, mPhone, mVillage}) {
            field.setError(null);
            if (TextUtils.isEmpty(field.getText().toString().trim())) {
                field.setError(getString(R.string.error_field_required));
                cancel = true;
            }
        }
        if (photo == null) {
            mTakePhoto.setError(getString(R.string.error_field_required));
            cancel = true;
        }
        if (cancel) {
            return;
        }

        // Locale.US keeps digits and separators fixed whatever the device locale. A new member
        // gets this same timestamp as both create and update date.
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
        boolean created = member == null;
        if (created) {
            member = new CoopMember();
            // The new local id is one past the highest existing id and at least 1. For example,
            // ids 3 and 8 give 9, and an empty table gives 1.
            int id = 1;
            for (CoopMember m : db.coopMemberDAO().getCoopMembers()) {
                id = Math.max(id, m.getId() + 1);
            }
            member.setId(id);
            // Create date and cooperative are set only for a new member; an edit keeps the stored
            // ones.
            member.setCreate_date(now);
            member.setCoopertive(mSession.getStringItem("coop_id"));
        }
        member.setFirst_name(mFirstName.getText().toString().trim());
        member.setSurname(mSurname.getText().toString().trim());
        member.setOther_name(mOtherName.getText().toString().trim());
        member.setGender(mGender.getSelectedItem().toString());
        member.setDate_of_birth(mDOB.getText().toString().trim());
        member.setPhone_number(mPhone.getText().toString().trim());
        member.setEmail(mEmail.getText().toString().trim());
        member.setCoop_role(mRole.getText().toString().trim());
        // Spinner positions index the backing lists; an empty list stores null for that level.
        member.setDistrict(districts.isEmpty() ? null : String.valueOf(districts.get(mDistrict.getSelectedItemPosition()).getDistrictId()));
        member.setCounty(counties.isEmpty() ? null : String.valueOf(counties.get(mCounty.getSelectedItemPosition()).getCountyId()));
        member.setSub_county(subCounties.isEmpty() ? null : String.valueOf(subCounties.get(mSubCounty.getSelectedItemPosition()).getSubCountyId()));
        member.setVillage(mVillage.getText().toString().trim());
        member.setLand_acreage(mLandAcreage.getText().toString().trim());
        member.setProducts(mProducts.getText().toString().trim());
        member.setIs_refugee(mRefugee.isChecked());
        member.setImage_url(photo);
        // Every save marks the row unsynced and stamps update_date, even when no value changed.
        member.setIs_sync(false);
        member.setUpdate_date(now);
        // created was taken before member was assigned, so the first save inserts and later taps
        // on Next update the same row.
        if (created) {
            db.coopMemberDAO().insert(member);
        } else {
            db.coopMemberDAO().update(member);
        }

        try {
            // Built from the saved member, so trimmed values and string place ids go out.
            // JSONObject.put with a null value removes the key, so null fields are left out.
            JSONObject profile = new JSONObject();
            profile.put("app_id", member.getId());
            profile.put("member_id", member.getMember_id());
            profile.put("first_name", member.getFirst_name());
            profile.put("surname", member.getSurname());
            profile.put("other_name", member.getOther_name());
            profile.put("gender", member.getGender());
            profile.put("date_of_birth", member.getDate_of_birth());
            profile.put("phone_number", member.getPhone_number());
            profile.put("email", member.getEmail());
            profile.put("coop_role", member.getCoop_role());
            profile.put("district", member.getDistrict());
            profile.put("county", member.getCounty());
            profile.put("sub_county", member.getSub_county());
            profile.put("village", member.getVillage());
            profile.put("land_acreage", member.getLand_acreage());
            // Sent under the key product, while the member field is products.
            profile.put("product", member.getProducts());
            profile.put("is_refugee", member.getIs_refugee());
            // This screen is not finished, so going back returns to the filled form.
            Intent i = new Intent(this, XBusinessProfile.class);
            i.putExtra("user_profile", profile.toString());
            startActivity(i);
        } catch (JSONException e) {
            // If building the JSON fails, the member is already saved but no next screen opens.
            e.printStackTrace();
        }
    }

    /** A spinner listener that only reacts to a choice. */
    abstract static class Selected implements AdapterView.OnItemSelectedListener {
        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    }
}
