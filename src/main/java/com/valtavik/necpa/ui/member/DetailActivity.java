/*
 * Shows a read-only profile of one cooperative member, chosen by the integer id passed in the
 * "farmer" intent extra. onCreate stores that id, opens the shared database and wires the edit
 * button, then calls initiate. initiate binds every view, loads the member and resolves its
 * district, county and sub-county names from ids stored as strings on the member record. The edit
 * button passes the same id on to XMemberProfile and closes this screen.
 */
package com.valtavik.necpa.ui.member;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.amulyakhare.textdrawable.TextDrawable;
import com.amulyakhare.textdrawable.util.ColorGenerator;
import com.valtavik.necpa.R;
import com.valtavik.necpa.models.database.AppDatabase;
import com.valtavik.necpa.models.database.CoopMember;
import com.valtavik.necpa.models.database.County;
import com.valtavik.necpa.models.database.District;
import com.valtavik.necpa.models.database.SubCounty;
import com.valtavik.necpa.utils.SessionManager;
import com.valtavik.necpa.utils.Utils;

public class DetailActivity extends AppCompatActivity  {


    TextView txtName, txtID, txtGender, txtDOB, txtEmail, txtPhoneNumber, txtCounty, txtVillage, txtCreateDate, txtUpdate, txtDistrict, txtSubCounty, txtdfarmGroup, txtLandAcreage, txtProducts, txtSyncError;
    /**
     * Static, so all instances share one reference; each onCreate reassigns it from
     * AppDatabase.getAppDatabase.
     */
    static AppDatabase db;
    Utils utils;
    SessionManager sessionManager;
    Button btnEdit;
    /**
     * Primary key of the member being shown; initiate and the edit listener both read it, so it
     * must be set before either runs.
     */
    int farmer;
    ImageView imageView;
    ColorGenerator mGenerator = ColorGenerator.MATERIAL;
    /**
     * Configured once with a 2-pixel border and round shape, then reused by initiate for each
     * avatar build.
     */
    private TextDrawable.IBuilder mTextDrawable = TextDrawable.builder()
            .beginConfig()
            .withBorder(2)
            .endConfig()
            .round();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);
        // getExtras() must be non-null; if the "farmer" key is missing, getInt returns 0 and that
        // id is looked up instead.
        farmer = getIntent().getExtras().getInt("farmer");
        db = AppDatabase.getAppDatabase(this);
        utils = new Utils(this, this);
        sessionManager = new SessionManager(this);
        btnEdit = (Button) findViewById(R.id.btnEdit);
        btnEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent xEdit = new Intent(DetailActivity.this, XMemberProfile.class);
                xEdit.putExtra("farmer", farmer);
                startActivity(xEdit);
                // Finishing removes this screen from the back stack, so leaving the edit screen
                // does not return here.
                finish();
            }
        });
        // Runs last because it reads both farmer and db, which are assigned above.
        initiate();
    }


    public void initiate() {
        imageView = (ImageView) findViewById(R.id.imgFarmerProfile);
        txtName = findViewById(R.id.txtdName);
        txtID = findViewById(R.id.txtdID);
        txtdfarmGroup = findViewById(R.id.txtdfarmGroup);
        txtGender = findViewById(R.id.txtdGender);
        txtDOB = findViewById(R.id.txtdDOB);
        txtPhoneNumber = findViewById(R.id.txtdPhonenumber);
        txtDistrict = findViewById(R.id.txtDistrict);
        txtCounty = findViewById(R.id.txtdCoop);
        txtSubCounty = findViewById(R.id.txtSubCounty);
        txtVillage = findViewById(R.id.txtVillage);
        txtLandAcreage = findViewById(R.id.txtLandAcreage);
        txtProducts = findViewById(R.id.txtProducts);
        txtCreateDate = findViewById(R.id.txtdCD);
        txtUpdate = findViewById(R.id.txtdUD);
        txtSyncError= findViewById(R.id.txtSyncError);

        // The member must exist; every following step dereferences it without a null check.
        CoopMember member = db.coopMemberDAO().getCoopMemberById(farmer);
        District district = null;
        County county = null;
        SubCounty subCounty = null;

        System.out.println("District" + member.getDistrict());
        // District, county and sub-county are stored as numeric strings, e.g. "12" is parsed to 12
        // before the lookup; a non-numeric value throws NumberFormatException, and a null skips
        // the lookup.
        if (member.getDistrict() != null) {
            district = db.districtDAO().getDistrictById(Integer.valueOf(member.getDistrict()));
        }
        if (member.getCounty() != null) {
            county = db.countyDAO().getCountyById(Integer.valueOf(member.getCounty()));
        }
        if (member.getSub_county() != null) {
            subCounty = db.subCountyDAO().getSubCountyById(Integer.valueOf(member.getSub_county()));
        }

        txtName.setText(member.getFirst_name() + " " + member.getSurname());
        txtID.setText(member.getMember_id());
        txtGender.setText(member.getGender());
        txtdfarmGroup.setText(member.getCoop_role());
        txtDOB.setText(member.getDate_of_birth());
        txtPhoneNumber.setText(member.getPhone_number());
        txtVillage.setText(member.getVillage());
        txtLandAcreage.setText(member.getLand_acreage());
        txtProducts.setText(member.getProducts());
        txtSyncError.setText(member.getSync_fail_remark());
        // A missing id or an unmatched lookup leaves the view with its layout text.
        if (district != null) {
            txtDistrict.setText(district.getDistrictName());
        }
        if (county != null) {
            txtCounty.setText(county.getCountyName());
        }
        if (subCounty != null) {
            txtSubCounty.setText(subCounty.getSubCountyName());
        }
        txtCreateDate.setText(member.getCreate_date());
        txtUpdate.setText(member.getUpdate_date());

        // Round avatar with the first letter of the first name, coloured by the name
        TextDrawable drawable = mTextDrawable.build(String.valueOf(member.getFirst_name().charAt(0)), mGenerator.getColor(member.getFirst_name()));
        // charAt(0) needs a non-empty first name; an empty one throws
        // StringIndexOutOfBoundsException before the image is set.
        imageView.setImageDrawable(drawable);
    }

}
