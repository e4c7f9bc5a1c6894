/*
 * Shows the cooperatives stored in the session as a tappable list and returns the chosen one to
 * the caller. onCreate parses the session's cooperatives JSON into Coop objects, each with a name,
 * id and code, and hands that list to a CooperativesAdapter. A tap on a row saves that Coop
 * through a SessionManager built for it. It then sets RESULT_OK with the cooperative name in the
 * COOP extra and finishes.
 */
package com.valtavik.ouspa.ui;

import android.app.Activity;
import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.valtavik.ouspa.adapters.CooperativesAdapter;
import com.valtavik.ouspa.models.Coop;
import com.valtavik.ouspa.utils.SessionManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CooperativeActivity extends ListActivity {
    private static final String TAG = CooperativeActivity.class.getSimpleName();
    private List<Coop> coopList;
    SessionManager sessionManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the activity is shown as a dialog, a touch outside the window does not finish it.
        setFinishOnTouchOutside(false);
        sessionManager = new SessionManager(CooperativeActivity.this);


        coopList = new ArrayList<>();
        String cooperatives = sessionManager.getStringItem("cooperatives");
        try {
            // The stored "cooperatives" string must be a JSON array. Wrapping it under the key
            // "coop" lets JSONObject parse it. Any parse or missing-field error shows a message,
            // leaving the entries read so far, or an empty list.
            JSONObject obj = new JSONObject("{coop: " + cooperatives + "}");
            JSONArray coopArray = obj.getJSONArray("coop");
            Log.v(TAG, "AAAA" + coopArray);
            for (int i = 0; i < coopArray.length(); i++) {
                Coop coop = new Coop();
                JSONObject jsonObj = coopArray.getJSONObject(i);
                coop.setmCoopName(jsonObj.getString("name"));
                // The JSON id becomes the Coop's PK.
                coop.setPK( jsonObj.getString("id"));
                coop.setmCoopCode( jsonObj.getString("code"));
                coopList.add(coop);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            Toast.makeText(this, "Cooperatives could not be loaded", Toast.LENGTH_LONG).show();
        }

        setListAdapter(new CooperativesAdapter(this,coopList));

        //Item Click listners

        getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


            // position indexes coopList directly because the adapter was built from this same
            // list.
            Coop c = coopList.get(position);
                Intent returnIntent = new Intent();
                returnIntent.putExtra("COOP",c.getmCoopName());
                // Replaces the session manager with one bound to the chosen coop, so
                // createCoopData stores that coop.
                sessionManager = new SessionManager(CooperativeActivity.this, c);
                sessionManager.createCoopData();
            setResult(Activity.RESULT_OK, returnIntent);
            finish();
            }
        });
    }

}
