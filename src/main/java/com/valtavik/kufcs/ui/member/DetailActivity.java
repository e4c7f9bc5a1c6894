/*
 * Shows a read-only profile of one cooperative member, whose integer id arrives in the launching
 * intent under "farmer". onCreate reads that id, opens the database and wires the edit button,
 * then calls initiate, which must run after setContentView so its view lookups find the layout's
 * views. initiate loads the member row, turns the district, county and sub-county ids stored on it
 * into named records, fills the text views and draws a letter avatar. The edit button passes the
 * same id on to XMemberProfile and closes this screen.
 */
package com.valtavik.kufcs.ui.member;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.amulyakhare.textdrawable.TextDrawable;
import com.amulyakhare.textdrawable.util.ColorGenerator;
import com.valtavik.kufcs.R;
import com.valtavik.kufcs.models.database.AppDatabase;
import com.valtavik.kufcs.models.database.CoopMember;
import com.valtavik.kufcs.models.database.County;
import com.valtavik.kufcs.models.database.District;
import com.valtavik.kufcs.models.database.SubCounty;
import com.valtavik.kufcs.utils.SessionManager;
import com.valtavik.kufcs.utils.Utils;

public class DetailActivity extends AppCompatActivity {
    /**
     * Static, so it is shared by every instance of this screen, and each onCreate assigns it
     * again.
     */
    static AppDatabase db;
    Utils utils;
    SessionManager sessionManager;
    ColorGenerator mGenerator = ColorGenerator.MATERIAL;
    /**
     * A builder reused for the avatar: a round shape with a border width of 2.
     */
    private TextDrawable.IBuilder mTextDrawable = TextDrawable.builder().beginConfig().withBorder(2).endConfig().round();
    TextView txtName, txtID, txtDOB, txtGender, txtPhoneNumber,
            txtVillage, txtUpdate, txtCreateDate, txtdfarmGroup,
            txtDistrict, txtCounty, txtSubCounty, txtLandAcreage, txtProducts, txtSyncError, txtEmail;
    int farmer;
    Button btnEdit;

    ImageView imageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);
        // If the intent has no extras, getExtras returns null and this line throws; if only the
        // key is missing, getInt returns 0.
        farmer = getIntent().getExtras().getInt("farmer");
        db = AppDatabase.getAppDatabase(this);
        utils = new Utils(this, this);
        sessionManager = new SessionManager(this);

        btnEdit = findViewById(R.id.btnEdit);
        btnEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(DetailActivity.this, XMemberProfile.class);
                i.putExtra("farmer", farmer);
                startActivity(i);
                // Finishing takes this screen off the back stack, so leaving the edit screen does
                // not return to the values shown before the edit.
                finish();
            }
        });
        initiate();
    }

    public void initiate() {
        imageView = findViewById(R.id.imgFarmerProfile);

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
        txtSyncError = findViewById(R.id.txtSyncError);


        // Every later step reads fo, so the id must match a stored member.
        CoopMember fo = db.coopMemberDAO().getCoopMemberById(farmer);
        District district = null;
        County county = null;
        SubCounty subCounty = null;

        System.out.println("District" + fo.getDistrict());
        // Location references are held as strings and parsed here, so "12" looks up id 12; a
        // non-numeric value makes Integer.valueOf throw NumberFormatException.
        if (fo.getDistrict() != null) {
            district = db.districtDAO().getDistrictById(Integer.valueOf(fo.getDistrict()));
        }
        if (fo.getCounty() != null) {
            county = db.countyDAO().getCountyById(Integer.valueOf(fo.getCounty()));
        }
        if (fo.getSub_county() != null) {
            subCounty = db.subCountyDAO().getSubCountyById(Integer.valueOf(fo.getSub_county()));
        }


        txtName.setText(fo.getFirst_name() + " " + fo.getSurname());
        txtID.setText(fo.getMember_id());
        txtGender.setText(fo.getGender());
        txtdfarmGroup.setText(fo.getCoop_role());
        txtDOB.setText(fo.getDate_of_birth());
        txtPhoneNumber.setText(fo.getPhone_number());
        txtVillage.setText(fo.getVillage());

        txtLandAcreage.setText(fo.getLand_acreage());
        txtProducts.setText(fo.getProducts());
        txtSyncError.setText(fo.getSync_fail_remark());

        // When a lookup found nothing, the view keeps whatever text the layout gave it.
        if (district != null) {
            txtDistrict.setText(district.getDistrictName());
        }

        if (county != null) {
            txtCounty.setText(county.getCountyName());
        }

        if (subCounty != null) {
            txtSubCounty.setText(subCounty.getSubCountyName());
        }

        txtCreateDate.setText(fo.getCreate_date());
        txtUpdate.setText(fo.getUpdate_date());

        // Round avatar showing the member's first initial
        TextDrawable image = mTextDrawable.build(String.valueOf(fo.getFirst_name().charAt(0)), mGenerator.getColor(fo.getFirst_name()));
        // charAt(0) on the line above means a member with an empty first name throws
        // StringIndexOutOfBoundsException before the avatar is set.
        imageView.setImageDrawable(image);
    }
}
