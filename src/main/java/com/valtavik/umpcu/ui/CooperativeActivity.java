/*
 * Lists the cooperatives stored in the session. When one is tapped, the activity rebuilds the
 * session around that cooperative, returns the cooperative's name under the COOP extra with
 * RESULT_OK, and finishes. The session string is read as a JSON array of objects that each carry
 * name and id.
 */
package com.valtavik.umpcu.ui;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.valtavik.umpcu.adapters.CooperativesAdapter;
import com.valtavik.umpcu.models.Coop;
import com.valtavik.umpcu.utils.SessionManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/*
This Activity is for selecting a cooperative.

It displays a list of cooperatives.
 */
public class CooperativeActivity extends ListActivity {
    private static final String TAG = CooperativeActivity.class.getSimpleName();
    private List<Coop> coopList;
    SessionManager sessionManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Touches outside the window do not finish the activity, so it closes only through a
        // selection or back navigation.
        setFinishOnTouchOutside(false);


        sessionManager = new SessionManager(this);

        /*
        The list of cooperatives is built from the cooperatives stored in the session
         */
        coopList = new ArrayList<>();
        String cooperatives = sessionManager.getStringItem("cooperatives");
        try {
            // JSONObject cannot parse a bare array, so the text is wrapped as the value of key
            // coop; for example, [{"name":"A","id":"7"}] is read as {coop: [...]} and then
            // unwrapped.
            JSONArray jsonArray = new JSONObject("{coop: " + cooperatives + "}").getJSONArray("coop");

            Log.v(TAG, "AAAA" + jsonArray);
            for (int i = 0; i < jsonArray.length(); i++) {
                Coop coop = new Coop();
                JSONObject jsonObj = jsonArray.getJSONObject(i);

                coop.setmCoopName(jsonObj.getString("name"));
                coop.setPK(jsonObj.getString("id"));

                coopList.add(coop);
            }
        } catch (Exception e) {
            // A parse failure keeps the items already added before it and shows a toast. The
            // adapter is still set, so the screen may show a partial or empty list.
            e.printStackTrace();
            Toast.makeText(this, "Cooperatives could not be loaded", Toast.LENGTH_LONG).show();
        }

        /*
        This creates the cooperative adapter for displaying the list of cooperatives
         */
        setListAdapter(new CooperativesAdapter(this, coopList));
        getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Coop c = coopList.get(position);

                Intent returnIntent = new Intent();
                returnIntent.putExtra("COOP", c.getmCoopName());
                // The session field is replaced with a SessionManager built around the chosen Coop
                // before createCoopData is called on it.
                sessionManager = new SessionManager(CooperativeActivity.this, c);
                sessionManager.createCoopData();
                setResult(RESULT_OK, returnIntent);
                finish();
            }
        });
    }
}
