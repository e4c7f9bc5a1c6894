/*
 * Signs a user in by posting the typed username and password as JSON and, on an OK status, saving
 * what the server returns: cooperative, produce and location lists go to the session, and
 * district, county, sub-county and thematic area rows go into the local database. The session is
 * marked logged in only after all of that succeeds, and the screen then closes. A reply with
 * another status shows its message, one without a status is read as field errors, and a request
 * failure shows a toast.
 */
package com.valtavik.ouspa.ui;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.valtavik.ouspa.R;
import com.valtavik.ouspa.models.database.AppDatabase;
import com.valtavik.ouspa.models.database.County;
import com.valtavik.ouspa.models.database.District;
import com.valtavik.ouspa.models.database.SubCounty;
import com.valtavik.ouspa.models.database.ThematicArea;
import com.valtavik.ouspa.utils.Configs;
import com.valtavik.ouspa.utils.SessionManager;
import com.valtavik.ouspa.utils.Utils;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends AppCompatActivity {
    private SessionManager mSession;
    private EditText mUsername, mPassword;
    private ProgressDialog progressDialog;
    private Utils utils;
    private RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSession = new SessionManager(this);
        mSession.checkIsLoggedIn();
        setContentView(R.layout.activity_login);
        utils = new Utils(this);
        progressDialog = new ProgressDialog(this);
        requestQueue = Volley.newRequestQueue(this);
        mUsername = (EditText) findViewById(R.id.edtUsername);
        mPassword = (EditText) findViewById(R.id.edtPassword);
        findViewById(R.id.btnLogin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                attemptLogin();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the queue created in onCreate when the screen is destroyed, so its worker threads
        // do not outlive the activity.
        requestQueue.stop();
    }

    private void attemptLogin() {
        // The username is trimmed but the password is not, so spaces around a password are sent as
        // typed.
        String username = mUsername.getText().toString().trim();
        String password = mPassword.getText().toString();
        boolean cancel = false;
        View focusView = null;
        mUsername.setError(null);
        mPassword.setError(null);

        if (TextUtils.isEmpty(username)) {
            mUsername.setError(getString(R.string.error_field_required));
            focusView = mUsername;
            cancel = true;
        }
        // When both fields are empty this check runs last, so focus lands on the password field
        // while both show the error.
        if (TextUtils.isEmpty(password)) {
            mPassword.setError(getString(R.string.error_field_required));
            focusView = mPassword;
            cancel = true;
        }
        if (cancel) {
            focusView.requestFocus();
            return;
        }
        // No request is sent until both fields pass; with two non-null string values, put does not
        // throw here.
        JSONObject params = new JSONObject();
        try {
            params.put("username", username);
            params.put("password", password);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        progressDialog.setMessage("Please Wait...");
        progressDialog.show();
        requestQueue.add(new JsonObjectRequest(Request.Method.POST, Configs.LOGIN_URL, params,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        progressDialog.dismiss();
                        try {
                            // Three reply shapes are handled: status OK saves the session, any
                            // other status shows the response text, and a reply with no status is
                            // taken as a map of field errors.
                            if (response.has("status")) {
                                if (response.getString("status").equals("OK")) {
                                    storeSession(response);
                                } else {
                                    utils.mDialog("Error", response.getString("response"));
                                }
                            } else {
                                StringBuilder errors = new StringBuilder();
                                Iterator<String> iter = response.keys();
                                while (iter.hasNext()) {
                                    String error = response.get(iter.next()).toString();
                                    // Each value's string form loses two characters at each end,
                                    // so a value written as ["Invalid."] shows as Invalid.; values
                                    // of three characters or fewer are shown whole, one per line.
                                    errors.append(error.length() > 3 ? error.substring(2, error.length() - 2) : error).append("\r\n");
                                }
                                utils.mDialog("Error", errors.toString());
                            }
                        } catch (JSONException e) {
                            // A missing key or wrong type in a reply ends up here: the progress
                            // dialog is already gone, nothing is shown, and the user stays on the
                            // login screen without being logged in.
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                Toast.makeText(LoginActivity.this, "Sorry, there seem to be a problem. Try again later", Toast.LENGTH_SHORT).show();
            }
        }));
    }

    private void storeSession(JSONObject response) throws JSONException {
        // Any missing array throws out of this method part way, leaving earlier stores and inserts
        // in place while setLoggedIn below is never reached.
        mSession.storeCooperatives(response.getJSONArray("cooperatives").toString());
        mSession.storeProduceDetails(response.getJSONArray("produce").toString(),
                response.getJSONArray("produce_variation").toString(),
                response.getJSONArray("produce_variation_price").toString());
        JSONArray districts = response.getJSONArray("district");
        JSONArray counties = response.getJSONArray("county");
        JSONArray subCounties = response.getJSONArray("sub_county");
        JSONArray thematicAreas = response.getJSONArray("thematic_area");
        // Only districts and sub-counties are saved as session text; counties and thematic areas
        // reach only the database.
        mSession.storeLocationDetails(districts.toString(), subCounties.toString());

        AppDatabase db = AppDatabase.getAppDatabase(this);
        for (int i = 0; i < districts.length(); i++) {
            JSONObject o = districts.getJSONObject(i);
            District district = new District();
            district.setDistrictId(o.getInt("id"));
            district.setDistrictName(o.getString("name"));
            db.districtDAO().insert(district);
        }
        for (int i = 0; i < counties.length(); i++) {
            JSONObject o = counties.getJSONObject(i);
            County county = new County();
            county.setCountyId(o.getInt("id"));
            county.setCountyName(o.getString("name"));
            // A county keeps its district id as a string read with getString, though a district's
            // own id is read as an int; sub-counties do the same with their county id.
            county.setCountyDistrictId(o.getString("district"));
            db.countyDAO().insert(county);
        }
        for (int i = 0; i < subCounties.length(); i++) {
            JSONObject o = subCounties.getJSONObject(i);
            SubCounty subCounty = new SubCounty();
            subCounty.setSubCountyId(o.getInt("id"));
            subCounty.setSubCountyName(o.getString("name"));
            subCounty.setSubCountyCountyId(o.getString("county"));
            db.subCountyDAO().insert(subCounty);
        }
        for (int i = 0; i < thematicAreas.length(); i++) {
            JSONObject o = thematicAreas.getJSONObject(i);
            ThematicArea thematicArea = new ThematicArea();
            thematicArea.setThematicId(o.getInt("id"));
            thematicArea.setThematicArea(o.getString("name"));
            db.thematicAreaDAO().insert(thematicArea);
        }
        // Marking the session logged in is the last step, so a failure in any earlier read or
        // insert leaves the user logged out; finish then closes the login screen.
        mSession.setLoggedIn(response.getString("token"), response.getString("user_type"), response.getBoolean("is_admin"));
        finish();
    }
}
