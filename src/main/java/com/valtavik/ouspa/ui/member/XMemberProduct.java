/*
 * Shows one checkbox per produce variation cached in the session, then registers a member by
 * posting the business profile received from the previous screen with the ticked variation names
 * added as "breeds" and the session's "coop_id" as "cooperative". The checkbox array is built at
 * the end of onCreate, and the Finish listener reads it only when tapped, after onCreate has
 * returned. registerUser shows a progress dialog and builds the authenticated POST, the caller
 * enqueues it, and each of its listeners dismisses the dialog. A response with status OK moves to
 * the member list and closes this screen, while a response without a "status" key is read as a map
 * of field errors.
 */
package com.valtavik.ouspa.ui.member;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.valtavik.ouspa.R;
import com.valtavik.ouspa.models.Coop;
import com.valtavik.ouspa.models.ProduceVariation;
import com.valtavik.ouspa.utils.NetworkHelper;
import com.valtavik.ouspa.utils.SessionManager;
import com.valtavik.ouspa.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class XMemberProduct extends AppCompatActivity{

    /**
     * One box per element of the session's produce variation array, in the same order; the Finish
     * listener reads their checked state.
     */
    CheckBox[] dynamicCheckBoxes;
    Button mFinish, mBack;
    NetworkHelper nh;
    Utils helper;
    Boolean isInternetPresent = false;
    private RequestQueue requestQueue;
    private static final String TAG = XMemberProduct.class.getSimpleName();
    /**
     * Raw strings from the launching intent; business_profile must hold a JSON object, which is
     * parsed and extended on Finish.
     */
    String user_profile, business_profile;
    SessionManager mSession;
    ProgressDialog pbar;
    private ProduceVariation mVariation;
    Coop mCoop;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xmember_product);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar();

        getSupportActionBar().setTitle("Breeds");

        mCoop = new Coop();

        mSession = new SessionManager(this);

        nh = new NetworkHelper();
        helper = new Utils(this);
        // Connectivity is sampled once, when the screen is created.
        isInternetPresent = nh.hasNetworkAccess(this);

        pbar = new ProgressDialog(this);
        // Queue owned by this screen and stopped in onDestroy.
        requestQueue = Volley.newRequestQueue(this);

        // get events UI
        mFinish = (Button) findViewById(R.id.btnNext);
        mBack = (Button) findViewById(R.id.btnBack);

        user_profile = getIntent().getStringExtra("user_profile");
        business_profile = getIntent().getStringExtra("business_profile");

        mFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Integer[] breeds = new Integer[dynamicCheckBoxes.length];
                String[] ss =  new String[dynamicCheckBoxes.length];
                // collect all the checked items from the checkbox list
                ArrayList<String> sBreedL = new ArrayList<String>();
                // Gathers the label of each ticked box in display order, so ticking the first and
                // third of boxes A, B, C yields ["A","C"]; the server receives variation names,
                // not ids.
                for (int i = 0; i < dynamicCheckBoxes.length; i++) {
                    if ( dynamicCheckBoxes[i].isChecked()) {
                        sBreedL.add(dynamicCheckBoxes[i].getText().toString());
                    }
                }
                try {

                    Log.v(TAG,business_profile);
                    // get Business_profile
                    JSONObject post_dict =  new JSONObject(business_profile);

                    // add variation
                    post_dict.put("breeds", new JSONArray(sBreedL));

                    // add cooperative
                    post_dict.put("cooperative", mSession.getStringItem("coop_id"));

                    Log.v(TAG,post_dict.toString());

                    Log.v(TAG, breeds.toString());

                    // register user
                    requestQueue.add(registerUser(post_dict));

                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(XMemberProduct.this, "Sorry, there seem to be a problem. Try again later", Toast.LENGTH_SHORT).show();
                }

            }
        });

        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(XMemberProduct.this, XBusinessProfile.class);
                // REORDER_TO_FRONT brings an existing profile screen forward instead of creating a
                // new one, so its entered data is kept and this screen stays beneath it.
                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivityIfNeeded(intent, 0);
            }
        });

         String produceVariation = mSession.getStringItem("produce_variation");

        Log.v(TAG,produceVariation);

        Gson gson = new Gson();
        // The cached value must be a JSON array of objects that Gson can map onto
        // ProduceVariation; its length sets the number of checkboxes.
        ProduceVariation[] p = gson.fromJson(produceVariation, ProduceVariation[].class);


        LinearLayout checkboxLayout = (LinearLayout) findViewById(R.id.rlcheckboxes);
        dynamicCheckBoxes = new CheckBox[p.length];
        for( int i = 0; i < dynamicCheckBoxes.length; i ++ ) {

            // mVariation is overwritten on every pass and ends up holding the last variation.
            mVariation = p[i];

            final CheckBox cb = new CheckBox(this);
            cb.setText(mVariation.getName());
            cb.setTypeface(Typeface.MONOSPACE);
            cb.setFocusable(false);
            // ...with the checkboxes in the array you can
            // get the value of any at any time.
            dynamicCheckBoxes[i] = cb;

            checkboxLayout.addView(cb);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping the queue halts its dispatchers, so requests still waiting in it are not sent
        // after the screen is gone.
        requestQueue.stop();
    }

    /**
     * Shows the progress dialog and returns an unsent POST carrying postparams as its JSON body;
     * the caller must add it to requestQueue. Both listeners dismiss the dialog on completion.
     */
    private JsonObjectRequest registerUser(JSONObject postparams) {

        pbar.setMessage("Please Wait...");
        pbar.show();
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                Request.Method.POST, "https://api.coop-service.example//endpoint/member/register/",postparams,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            Log.v(TAG, "Response: " + response.toString());

                             if (response.has("status")) {

                                 String status = response.getString("status");

                                 if (status.equals("OK")) {

                                     Toast.makeText(XMemberProduct.this, response.getString("response"), Toast.LENGTH_LONG).show();
                                     // CLEAR_TOP removes the screens above an existing MemberList,
                                     // such as the registration steps, before showing it.
                                     Intent mainIntent = new Intent(XMemberProduct.this,MemberList.class);
                                     mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                     startActivity(mainIntent);
                                     XMemberProduct.this.finish();
                                 }
                                 // Any status other than OK or ERROR falls through without a
                                 // message; only the dialog is dismissed.
                                 if (status.equals("ERROR")) {

                                     helper.mDialog("Error", response.getString("response"));
                                 }
                             }else {

                                 // start parsing the errors
                                 Iterator iter = response.keys();
                                 // Every top-level key is treated as one field's error list; the
                                 // messages are joined one per line in the order the keys are
                                 // iterated.
                                 StringBuffer errors = new StringBuffer();
                                 while (iter.hasNext()) {
                                     String key = (String)iter.next();
                                     // A key whose value cannot be read is skipped and the
                                     // remaining keys are still collected.
                                     try {
                                         Object value = response.get(key);
                                         String errorString = value.toString();
                                         // Strips two characters from each end of a value, e.g.
                                         // ["Field required."] becomes Field required. A value
                                         // shorter than four characters is shown as it is.
                                         errorString = errorString.length() > 3 ? errorString.substring(2,errorString.length()-2) : errorString;
                                         errors.append(errorString).append("\r\n");

                                         Log.v(TAG, ""+ (errorString.length() > 3 ? errorString.substring(2,errorString.length()-2) : errorString));
                                     } catch (JSONException e) {
                                         // Something went wrong!
                                         e.printStackTrace();
                                     }
                                 }

                                 helper.mDialog("Error", errors.toString());

                             }
                        } catch (JSONException e) {
                            // Covers a missing "response" key in the OK or ERROR branch; the
                            // failure is only logged.
                            e.printStackTrace();
                        }
                        // Runs after every branch, including after finish() in the OK case.
                        pbar.dismiss();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network failures and HTTP error statuses arrive here instead of onResponse.
                pbar.dismiss();
                Log.v(TAG, ""+error);
                Toast.makeText(XMemberProduct.this, "Sorry, there seem to be a problem. Try again later", Toast.LENGTH_SHORT).show();
            }
        }) {
            /**
             * Passing some request headers
             */
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/json");
                // The token is read from the session each time headers are built, so the currently
                // saved value is sent.
                headers.put("Authorization", "Token " + mSession.getStringItem("token"));
                return headers;
            }
        };

        System.out.print(jsonObjectRequest);

        return jsonObjectRequest;

    }
}
