/*
 * Shows the cooperatives stored in the session as a list and lets the user pick one. onCreate
 * parses the session's cooperatives JSON into Coop objects and hands them to a
 * CooperativesAdapter. A tap saves that cooperative to the session and finishes with RESULT_OK and
 * the cooperative's name in the COOP extra.
 */
package com.valtavik.necpa.ui;

import android.app.Activity;
import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.valtavik.necpa.adapters.CooperativesAdapter;
import com.valtavik.necpa.models.Coop;
import com.valtavik.necpa.utils.SessionManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CooperativeActivity extends ListActivity {

    private static final String TAG = CooperativeActivity.class.getSimpleName();
    /**
     * Backs the adapter; the click handler uses list positions as direct indexes into it.
     */
    private List<Coop> coopList;
    SessionManager sessionManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setFinishOnTouchOutside(false); //to prevent from dismissing dialog
        sessionManager = new SessionManager(this);
        coopList = new ArrayList<>();

        String cooperatives = sessionManager.getStringItem("cooperatives");

        try {
            // The stored value is wrapped as the value of a coop key, so a bare JSON array such as
            // [{...}] parses as an object whose coop field is that array.
            JSONObject json = new JSONObject("{coop: " + cooperatives + "}");
            JSONArray jsonArray = json.getJSONArray("coop");
            Log.v(TAG, "AAAA" + jsonArray);
            for (int i = 0; i < jsonArray.length(); i++) {
                Coop coop = new Coop();
                JSONObject jsonObj = jsonArray.getJSONObject(i);

                coop.setmCoopName(jsonObj.getString("name"));
                coop.setPK(jsonObj.getString("id"));
                coop.setmCoopCode(jsonObj.getString("code"));
                // If any element lacks name, id or code, the exception stops the loop;
                // cooperatives added before it stay in the list.
                coopList.add(coop);
            }

        } catch (Exception e) {
            e.printStackTrace();
            // After any parse failure the adapter is still set, with whatever was parsed, possibly
            // nothing.
            Toast.makeText(this, "Cooperatives could not be loaded", Toast.LENGTH_LONG).show();
        }

        setListAdapter(new CooperativesAdapter(this, coopList));

        getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView parent, View view,
                                    int position, long id) {
                Coop c = coopList.get(position);

                Intent returnIntent = new Intent();
                returnIntent.putExtra("COOP", c.getmCoopName());
                //store the selected cooperative in the session
                sessionManager = new SessionManager(CooperativeActivity.this, c);
                sessionManager.createCoopData();

                setResult(Activity.RESULT_OK, returnIntent);
                finish();
            }
        });
    }
}
