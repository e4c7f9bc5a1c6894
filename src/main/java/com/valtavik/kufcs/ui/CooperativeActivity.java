/*
 * Builds a picker list from the cooperatives JSON stored in the session, sorted by name without
 * regard to case and shown through CooperativesAdapter. Tapping an entry saves that cooperative
 * through a SessionManager built with it. The activity then returns the cooperative's name as the
 * "COOP" extra with RESULT_OK and finishes.
 */
package com.valtavik.kufcs.ui;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.valtavik.kufcs.adapters.CooperativesAdapter;
import com.valtavik.kufcs.models.Coop;
import com.valtavik.kufcs.utils.SessionManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CooperativeActivity extends ListActivity {
    private List<Coop> coopList;
    private static final String TAG = CooperativeActivity.class.getSimpleName();
    SessionManager sessionManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Touches outside the window do not close the activity, so a result is returned only
        // through a tap on an entry.
        setFinishOnTouchOutside(false);
        sessionManager = new SessionManager(this);
        coopList = new ArrayList<>();
        JSONArray coopJsonList = null;
        String cooperatives = sessionManager.getStringItem("cooperatives");
        try {
            // Wraps the stored string so it parses as the value of a "coop" key; the stored value
            // must be a JSON array text. If parsing fails, the list stays empty and a message is
            // shown.
            JSONObject jsonObject = new JSONObject("{coop: " + cooperatives + "}");
            coopJsonList = sortJsonArray(jsonObject.getJSONArray("coop"));
            Log.v(TAG, "AAAA" + coopJsonList);
            // getString throws when an entry lacks "name", "id" or "code", which ends the loop;
            // the entries already added stay in the list and the error toast is shown.
            for (int i = 0; i < coopJsonList.length(); i++) {
                Coop coop = new Coop();
                JSONObject jsonObj = coopJsonList.getJSONObject(i);
                coop.setmCoopName(jsonObj.getString("name"));
                coop.setPK(jsonObj.getString("id"));
                coop.setmCoopCode(jsonObj.getString("code"));
                coopList.add(coop);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "Cooperatives could not be loaded", Toast.LENGTH_LONG).show();
        }


        setListAdapter(new CooperativesAdapter(this, coopList));
        getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes coopList directly, since the adapter shows that same list
                // in the same order.
                Coop c = coopList.get(position);
                Intent returnIntent = new Intent();
                returnIntent.putExtra("COOP", c.getmCoopName());
                // Replaces the field with a session built from the chosen cooperative, so
                // createCoopData stores that cooperative.
                sessionManager = new SessionManager(CooperativeActivity.this, c);
                //save selected coop
                sessionManager.createCoopData();
                setResult(RESULT_OK, returnIntent);
                finish();
            }
        });

    }

    /**
     * Copies each element into a list, sorts by lower-cased "name" and returns a new array, e.g.
     * "beta", "Alpha" becomes "Alpha", "beta". getJSONObject throws if an element is not an
     * object.
     */
    public static JSONArray sortJsonArray(JSONArray array) throws JSONException {

        List<JSONObject> jsons = new ArrayList<JSONObject>();
        for (int i = 0; i < array.length(); i++) {
            jsons.add(array.getJSONObject(i));
        }
        Collections.sort(jsons, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject lhs, JSONObject rhs) {
                String lname = null;
                String rname = null;
                try {
                    lname = lhs.getString("name");
                    rname = rhs.getString("name");
                    return lname.toLowerCase().compareTo(rname.toLowerCase());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Reached when either object lacks "name"; the two are then treated as equal and
                // keep their relative order, since Collections.sort is stable.
                return 0;
            }
        });
        return new JSONArray(jsons);
    }
}
