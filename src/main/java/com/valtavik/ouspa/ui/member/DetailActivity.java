/*
 * Shows one cooperative member read from the local database, picked by the int extra "farmer" that
 * MemberList.launchIntent supplies. onCreate wires the Edit button and then calls initiate.
 * initiate binds the views, loads the member and the names of its district, county and sub-county,
 * fills the text fields and draws a round one-letter avatar. Edit hands the same id to
 * XMemberProfile and closes this screen.
 */
package com.valtavik.ouspa.ui.member;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.amulyakhare.textdrawable.TextDrawable;
import com.amulyakhare.textdrawable.util.ColorGenerator;
import com.valtavik.ouspa.R;
import com.valtavik.ouspa.models.database.AppDatabase;
import com.valtavik.ouspa.models.database.CoopMember;
import com.valtavik.ouspa.models.database.County;
import com.valtavik.ouspa.models.database.District;
import com.valtavik.ouspa.models.database.SubCounty;
import com.valtavik.ouspa.utils.SessionManager;
import com.valtavik.ouspa.utils.Utils;

public class DetailActivity extends AppCompatActivity {
    TextView txtName, txtID, txtdfarmGroup, txtGender, txtDOB,
            txtPhoneNumber, txtEmail, txtDistrict, txtCounty, txtSubCounty, txtVillage,
            txtCreateDate,txtLandAcreage,txtProducts,txtUpdate;
    Button btnEdit;
    ImageView imageView;
    com.valtavik.ouspa.utils.Utils utils;

    SessionManager sessionManager;
    /**
     * The generator chooses a palette color from the key it is given, so one first name always
     * gets the same avatar color.
     */
    ColorGenerator mGenerator = ColorGenerator.MATERIAL;
    /**
     * Builder for circular text avatars with a 2-pixel border, built once and reused by initiate.
     */
    private TextDrawable.IBuilder mTextDrawable = TextDrawable.builder()
            .beginConfig()
            .withBorder(2)
            .endConfig()
            .round();


    static AppDatabase db;
    /**
     * Local database id of the member shown; it is also passed on to the editor.
     */
    int farmer;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);
        // Bundle.getInt returns 0 when the key is absent, so a caller that leaves out "farmer"
        // gets member id 0 instead of an error.
        farmer = getIntent().getExtras().getInt("farmer");
        db = AppDatabase.getAppDatabase(this);
        utils = new Utils(this, this);
        sessionManager = new SessionManager(this);

        /**
         * ADD or Update clicked
         */
        btnEdit = (Button) findViewById(R.id.btnEdit);
        btnEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(DetailActivity.this, XMemberProfile.class);
                i.putExtra("farmer", farmer);
                startActivity(i);
                // Finishing removes this screen from the back stack, so leaving the editor does
                // not come back to the details shown before the edit.
                finish();
            }
        });
        // Runs after the listener is set; its database lookups run on the calling main thread.
        initiate();
    }

    /**
     * Must run after setContentView, because every findViewById here searches the inflated layout.
     * It assumes the lookup finds a member; a missing row leaves fo null and the first getter
     * throws.
     */
    public void initiate(){
        imageView = (ImageView) findViewById(R.id.imgFarmerProfile);
        txtName = (TextView) findViewById(R.id.txtdName);
        txtID = (TextView) findViewById(R.id.txtdID);
        txtdfarmGroup = (TextView) findViewById(R.id.txtdfarmGroup);
        txtGender = (TextView) findViewById(R.id.txtdGender);
        txtDOB = (TextView) findViewById(R.id.txtdDOB);
        txtPhoneNumber = (TextView) findViewById(R.id.txtdPhonenumber);
        txtDistrict = (TextView) findViewById(R.id.txtDistrict);
        txtCounty = (TextView) findViewById(R.id.txtdCoop);
        txtSubCounty = (TextView) findViewById(R.id.txtSubCounty);
        txtVillage = (TextView) findViewById(R.id.txtVillage);
        txtLandAcreage = (TextView) findViewById(R.id.txtLandAcreage) ;
        txtProducts = (TextView) findViewById(R.id.txtProducts) ;
        txtCreateDate = (TextView) findViewById(R.id.txtdCD);
        txtUpdate = (TextView) findViewById(R.id.txtdUD);

        // Farmer data from database
        CoopMember fo = db.coopMemberDAO().getCoopMemberById(farmer);
        // District, county and sub-county are stored as numeric strings on the member; one that
        // is not set (null) is not looked up.
        District district = fo.getDistrict() == null ? null : db.districtDAO().getDistrictById(Integer.valueOf(fo.getDistrict()));
        // Each stored id string must parse as an integer; a non-numeric value makes
        // Integer.valueOf throw NumberFormatException.
        County county = fo.getCounty() == null ? null : db.countyDAO().getCountyById(Integer.valueOf(fo.getCounty()));
        SubCounty subCounty = fo.getSub_county() == null ? null : db.subCountyDAO().getSubCountyById(Integer.valueOf(fo.getSub_county()));


        txtName.setText(fo.getFirst_name() + " " + fo.getSurname());
        txtID.setText(fo.getMember_id());
        txtGender.setText(fo.getGender());
        txtdfarmGroup.setText(fo.getCoop_role());
        txtDOB.setText(fo.getDate_of_birth());
        txtPhoneNumber.setText(fo.getPhone_number());
        txtVillage.setText(fo.getVillage());
        txtLandAcreage.setText(fo.getLand_acreage());
        txtProducts.setText(fo.getProducts());
        // A location that is unset or not found leaves the field with the layout's own text
        // instead of writing null.
        if(district != null){
            txtDistrict.setText(district.getDistrictName());

        }
        if(county != null){
            txtCounty.setText(county.getCountyName());
        }

        if(subCounty !=null){
            txtSubCounty.setText(subCounty.getSubCountyName());
        }


        txtCreateDate.setText(fo.getCreate_date());
        txtUpdate.setText(fo.getUpdate_date());

        // The avatar letter is the first character of the first name, so "Anna" gives "A"; an
        // empty first name makes charAt(0) throw.
        TextDrawable image = mTextDrawable.build(String.valueOf(fo.getFirst_name().charAt(0)), mGenerator.getColor(fo.getFirst_name()));
        imageView.setImageDrawable(image);
    }
}
