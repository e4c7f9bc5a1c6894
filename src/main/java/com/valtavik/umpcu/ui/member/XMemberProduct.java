/*
 * Lets the user pick breeds and then submits the whole member registration. onCreate turns a JSON
 * array of produce variations stored in the session into one checkbox each. Finish takes the
 * business_profile JSON passed in by XBusinessProfile and adds the checked breed names and the
 * session's coop id. It then queues the POST built by registerUser(), which sends the session
 * token. The response handler either moves to MemberList, shows the server's error message, or
 * turns a field-error object into a line-per-field list. A ProgressDialog covers the request and
 * is dismissed in both Volley callbacks.
 */
package com.valtavik.umpcu.ui.member;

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
import com.valtavik.umpcu.R;
import com.valtavik.umpcu.models.Coop;
import com.valtavik.umpcu.models.ProduceVariation;
import com.valtavik.umpcu.utils.NetworkHelper;
import com.valtavik.umpcu.utils.SessionManager;
import com.valtavik.umpcu.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class XMemberProduct extends AppCompatActivity {

    private static final String TAG = XMemberProduct.class.getSimpleName();

    String user_profile, business_profile;

    SessionManager mSession;
    Button mFinish;
    Button mBack;
    private RequestQueue requestQueue;
    NetworkHelper nh;
    Boolean isInternetPresent = false;

    Coop mCoop;
    Utils helper;
    ProgressDialog pbar;

    private ProduceVariation mVariation;

    /**
     * One checkbox per produce variation, in the session array's order. It is filled at the end of
     * onCreate, which runs before any click can reach the Finish listener that reads it.
     */
    CheckBox[] dynamicCheckBoxes;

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
        isInternetPresent = NetworkHelper.hasNetworkAccess(this);
        pbar = new ProgressDialog(this);
        requestQueue = Volley.newRequestQueue(this);


        mFinish = (Button) findViewById(R.id.btnNext);
        mBack = (Button) findViewById(R.id.btnBack);

        //declare the profile
        user_profile = getIntent().getStringExtra("user_profile");
        business_profile = getIntent().getStringExtra("business_profile");


        mFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Integer breeds[] = new Integer[dynamicCheckBoxes.length];


                String[] ss = new String[dynamicCheckBoxes.length];
                ArrayList<String> sBreedL = new ArrayList<String>();

                // Breeds are sent by their displayed labels, not by any id. Ticking two boxes
                // labelled A and B gives "breeds":["A","B"], and ticking none gives an empty
                // array.
                for (int i = 0; i < dynamicCheckBoxes.length; i++) {
                    if (dynamicCheckBoxes[i].isChecked()) {
                        sBreedL.add(dynamicCheckBoxes[i].getText().toString());
                    }
                }


                try {
                    Log.v(TAG,business_profile);
                    JSONObject post_dict = new JSONObject(business_profile);
                    post_dict.put("breeds", new JSONArray(sBreedL));
                    // The cooperative comes from the session's stored coop_id rather than from any
                    // field on these forms.
                    post_dict.put("cooperative",mSession.getStringItem("coop_id"));


                    Log.v(TAG,post_dict.toString());
                    Log.v(TAG,breeds.toString());
                    // The request is only queued here; its outcome arrives later in registerUser's
                    // listeners, which Volley calls on the main thread.
                    requestQueue.add(registerUser(post_dict));
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(XMemberProduct.this,"Sorry, there seem to be a problem. Try again later",Toast.LENGTH_SHORT).show();
                }

            }
        });

        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(XMemberProduct.this,XBusinessProfile.class);
                // Brings an XBusinessProfile already in the task forward instead of creating a
                // fresh, empty form.
                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivityIfNeeded(intent,0);
            }
        });

        // This session item must hold a JSON array that Gson can map onto ProduceVariation; each
        // entry's name becomes one checkbox label.
        String produceVariation = mSession.getStringItem("produce_variation");
        Log.v(TAG, produceVariation);
        Gson gson = new Gson();
        ProduceVariation[] produceVariations = gson.fromJson(produceVariation, ProduceVariation[].class);

        LinearLayout checkboxLayout = (LinearLayout) findViewById(R.id.rlcheckboxes);


        dynamicCheckBoxes = new CheckBox[produceVariations.length];

        for(int i = 0; i < dynamicCheckBoxes.length; i++) {
            mVariation = produceVariations[i];
            CheckBox cb = new CheckBox(this);
            cb.setText(mVariation.getName());
            cb.setTypeface(Typeface.MONOSPACE);
            cb.setFocusable(false);
            dynamicCheckBoxes[i] = cb;
            checkboxLayout.addView(cb);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the dispatcher threads that Volley.newRequestQueue started for this activity, so
        // the queue does not outlive the screen.
        requestQueue.stop();
    }

    /**
     * Builds, but does not queue, a POST of postparams to the registration endpoint; the caller
     * adds it to requestQueue. The progress dialog opened here is closed by whichever listener
     * runs.
     */
    private JsonObjectRequest registerUser(JSONObject postparams) {
        pbar.setMessage("Please Wait...");
        pbar.show();

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, "https://registry.example//endpoint/member/register/", postparams, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                try {
                    Log.v(TAG, "Response: " + response.toString());

                    if (response.has("status")) {

                        String status = response.getString("status");

                        // On "OK" the server's "response" text is shown and MemberList opens with
                        // CLEAR_TOP, which removes activities stacked above an existing
                        // MemberList. This screen then finishes. A status other than OK or ERROR
                        // only dismisses the dialog.
                        if (status.equals("OK")) {
                            Toast.makeText(XMemberProduct.this, response.getString("response"), Toast.LENGTH_LONG).show();

                            Intent intent = new Intent(XMemberProduct.this,MemberList.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);

                            finish();

                        }

                        if (status.equals("ERROR")) {
                            helper.mDialog("Error",response.getString("response"));
                        }
                    } else {
                        // Without a status key the body is read as one entry per rejected field.
                        // Each value's text is trimmed and put on its own CRLF-ended line, and all
                        // of them are shown in a single dialog. The lines follow JSONObject's key
                        // iteration order.
                        Iterator<String> iter = response.keys();
                        StringBuffer errors = new StringBuffer();

                        while (iter.hasNext()) {
                            String key = iter.next();
                            try {
                                Object value = response.get(key);
                                String errorString = value.toString();

                                // Each value is expected to be a one-element string array such as
                                // ["Required."], and cutting two characters from each end leaves
                                // Required. A value shorter than four characters is shown as it is.
                                errorString = errorString.length() > 3 ? errorString.substring(2, errorString.length() - 2) : errorString;



                                errors.append(errorString).append("\r\n");
                                Log.v(TAG, "" + errorString);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        helper.mDialog("Error",errors.toString());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Sits after the try block, so the dialog closes even when reading status or
                // response throws.
                pbar.dismiss();
            }
        },

                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Network failures and HTTP error statuses arrive here; the user sees only
                        // a generic toast and the error goes to the log.
                        pbar.dismiss();

                        Log.v(TAG, "" + error);

                        Toast.makeText(XMemberProduct.this, "Sorry, there seem to be a problem. Try again later", Toast.LENGTH_SHORT).show();


                    }

                }) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                // Volley calls getHeaders when sending, so the token below is read from the
                // session at that moment, not when the request is built.
                headers.put("Content-Type", "application/json");

                //header includes access token
                headers.put("Authorization", "Token " + mSession.getStringItem("token"));
                return headers;
            }
        };

        System.out.print(jsonObjectRequest);
        return jsonObjectRequest;
    }
}
