/*
 * Lets the user tick which members of the cooperative attended a training session, then creates or
 * updates that session on the server with those members attached. onCreate reads the session JSON
 * and any earlier attendee ids from the intent. loadMembers then fetches the cooperative's members
 * on a background thread, and once they arrive showMembers builds the tickable list. Every tick
 * change comes back through launchIntent, which rebuilds mChosen and the attendees list below it.
 * saveSession sends whatever mChosen holds at the moment the button is pressed, and the select-all
 * box rebuilds the list through the same showMembers path.
 */
package com.valtavik.umpcu.ui.training;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.valtavik.umpcu.R;
import com.valtavik.umpcu.adapters.CMemberAdapter;
import com.valtavik.umpcu.adapters.MultipleMemberListAdapter;
import com.valtavik.umpcu.models.CoopMember;
import com.valtavik.umpcu.models.CooperativeMemberThin;
import com.valtavik.umpcu.utils.Configs;
import com.valtavik.umpcu.utils.SessionManager;
import com.valtavik.umpcu.utils.Utils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Picks the members who attended the session from TrainingSessionActivity ("training_session", and
 * "coop_members" when editing) and sends the session with their ids to the server.
 */
public class AttendanceActivity extends AppCompatActivity implements MultipleMemberListAdapter.ClickListener {

    private static final String TAG = AttendanceActivity.class.getSimpleName();
    private SessionManager mSession;
    private Utils utils;
    private RequestQueue requestQueue;
    private JSONObject mTraining;
    private RecyclerView mRecyclerView;
    private CheckBox mSelectAll;
    /**
     * Filled only by loadMembers, in the server's order; rows and chosen attendees both follow
     * this order.
     */
    private List<CoopMember> mMembers = new ArrayList<>();
    /** Member ids ticked in the list, and the ids of the attendees the session already had. */
    private List<String> mTicked = new ArrayList<>(), mAttendees = new ArrayList<>();
    /**
     * Rows of the attendees list and the source of the ids saveSession posts. It is shared by
     * reference with mChosenAdapter, so it is cleared and refilled in place on each launchIntent
     * call rather than replaced.
     */
    private ArrayList<CooperativeMemberThin> mChosen = new ArrayList<>();
    private CMemberAdapter mChosenAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attendance);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("Attendance");
        mSession = new SessionManager(this);
        utils = new Utils(this, this);
        requestQueue = Volley.newRequestQueue(this);
        try {
            mTraining = new JSONObject(getIntent().getStringExtra("training_session"));
            // Without a "coop_members" extra, mAttendees stays empty and no member starts ticked.
            if (getIntent().getStringExtra("coop_members") != null) {
                JSONArray ids = new JSONArray(getIntent().getStringExtra("coop_members"));
                for (int i = 0; i < ids.length(); i++) mAttendees.add(ids.getString(i));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        mRecyclerView = (RecyclerView) findViewById(R.id.rvMembers);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mChosenAdapter = new CMemberAdapter(this, mChosen);
        ((ListView) findViewById(R.id.lvAttendees)).setAdapter(mChosenAdapter);
        mSelectAll = (CheckBox) findViewById(R.id.chkSelectAll);
        // Toggling select-all rebuilds the adapter, and the ticks it starts from are recomputed
        // from the earlier attendees, not taken from mTicked.
        mSelectAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                showMembers();
            }
        });
        findViewById(R.id.btnSave).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveSession();
            }
        });
        loadMembers();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping the Volley queue halts its dispatch threads, so requests still waiting in it
        // are not processed after the screen closes.
        requestQueue.stop();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /** The adapter hands over the ticked member ids after every change. */
    @Override
    public void launchIntent(ArrayList<String> memberIds) {
        mTicked = memberIds;
        mChosen.clear();
        // Members are walked in list order, so mChosen keeps the server's order rather than tick
        // order. With select-all checked, every member is chosen whatever the ticks. Example:
        // members A, B and C with C then B ticked gives mChosen [B, C], and ticking A next gives
        // [A, B, C].
        for (CoopMember m : mMembers) {
            if (mSelectAll.isChecked() || mTicked.contains(m.getMemberId())) {
                mChosen.add(new CooperativeMemberThin(m.getID(), m.getSurname(), m.getFirstName(), "", m.getPhoneNumber(), m.getMemberId()));
            }
        }
        mChosenAdapter.notifyDataSetChanged();
    }

    /** Shows the members with the session's earlier attendees ticked. */
    private void showMembers() {
        // Earlier attendees are matched on getID but handed to the adapter as getMemberId values,
        // the form launchIntent compares against. An attendee id "7" ticks the member whose getID
        // is "7", and the list receives that member's member id.
        ArrayList<String> ticked = new ArrayList<>();
        for (CoopMember m : mMembers) {
            if (mAttendees.contains(m.getID())) ticked.add(m.getMemberId());
        }
        mRecyclerView.setAdapter(new MultipleMemberListAdapter(this, mMembers, this, mSelectAll.isChecked(), ticked));
        // Calling launchIntent directly fills the attendees list at once, before the user touches
        // any row.
        launchIntent(ticked);
    }

    private void loadMembers() {
        // The POST runs off the main thread, while parsing happens in onPostExecute on the main
        // thread, where mMembers and the views may be touched.
        new AsyncTask<String, String, String>() {
            @Override
            protected String doInBackground(String... strings) {
                HttpURLConnection urlConnection = null;
                try {
                    JSONObject postData = new JSONObject();
                    // The body names the cooperative from the stored session, and the token header
                    // authorises the call.
                    postData.put("cooperative", mSession.getStringItem("coop_id"));
                    urlConnection = (HttpURLConnection) new URL(Configs.MEMBER_LIST_URL).openConnection();
                    urlConnection.setDoOutput(true);
                    urlConnection.setRequestMethod("POST");
                    urlConnection.setRequestProperty("Content-Type", "application/json");
                    urlConnection.setRequestProperty("Accept", "application/json");
                    urlConnection.setRequestProperty("Authorization", "Token " + mSession.getStringItem("token"));
                    Writer writer = new BufferedWriter(new OutputStreamWriter(urlConnection.getOutputStream(), "UTF-8"));
                    writer.write(postData.toString());
                    writer.flush();

                    // Reading the response sends the request, and an error status makes
                    // getInputStream throw, so the call lands in the catch and yields null.
                    BufferedReader reader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                    StringBuilder buffer = new StringBuilder();
                    String line;
                    while ((line = reader.readLine()) != null) {
                        buffer.append(line).append("\n");
                    }
                    reader.close();
                    return buffer.toString();
                } catch (IOException | JSONException e) {
                    Log.e(TAG, "Member list failed", e);
                    return null;
                } finally {
                    if (urlConnection != null) urlConnection.disconnect();
                }
            }

            @Override
            protected void onPostExecute(String s) {
                // A null result means the request failed; the screen then stays without a member
                // list, and nothing is reported to the user.
                if (s == null) return;
                try {
                    // Each element must carry all seven keys. A missing or null key throws at that
                    // member, which keeps the members parsed before it and drops the rest;
                    // showMembers still runs on that partial list.
                    JSONArray jsonArray = new JSONArray(s);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject memberInfo = jsonArray.getJSONObject(i);
                        CoopMember member = new CoopMember();
                        member.setID(memberInfo.getString("id"));
                        member.setFirstName(memberInfo.getString("first_name"));
                        member.setSurname(memberInfo.getString("surname"));
                        member.setMemeberId(memberInfo.getString("member_id"));
                        member.setPhoneNumber(memberInfo.getString("phone_number"));
                        member.setShares(memberInfo.getString("shares"));
                        member.setImageUrl(memberInfo.getString("image"));
                        mMembers.add(member);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                showMembers();
            }
        }.execute();
    }

    /** Creates the session, or updates it when it came with a "session_id", with the chosen attendees. */
    private void saveSession() {
        // Defaults to the create endpoint. A "session_id" in the session JSON switches to the
        // update endpoint with the id and a trailing slash appended, so id "12" gives
        // TRAINING_UPDATE_URL + "12/".
        String url = Configs.TRAINING_CREATE_URL;
        try {
            JSONArray ids = new JSONArray();
            // The attendee array is rebuilt from mChosen on every save and overwrites any
            // "coop_member" value from an earlier attempt, so an empty selection sends an empty
            // array.
            for (CooperativeMemberThin m : mChosen) ids.put(m.getID());
            mTraining.put("coop_member", ids);
            mTraining.put("cooperative", mSession.getStringItem("coop_id"));
            if (mTraining.has("session_id")) url = Configs.TRAINING_UPDATE_URL + mTraining.getString("session_id") + "/";
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, mTraining, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // Only a "status" of exactly "OK" counts as success. Anything else, including a
                // missing status, opens a dialog with the server's "response" text, or with the
                // whole reply when that key is absent.
                if ("OK".equals(response.optString("status"))) {
                    Toast.makeText(AttendanceActivity.this, response.optString("response"), Toast.LENGTH_LONG).show();
                    Intent intent = new Intent(AttendanceActivity.this, TrainingListActivity.class);
                    // CLEAR_TOP returns to the training list already on the back stack and closes
                    // the screens above it. Without SINGLE_TOP that list activity is recreated, so
                    // its onCreate loads the sessions again.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                } else {
                    utils.mDialog("Error", response.has("response") ? response.optString("response") : response.toString());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network failures and error status codes end here with a generic message. The
                // user stays on this screen with the ticks intact, so pressing save again resends
                // the request.
                Toast.makeText(AttendanceActivity.this, "Sorry, there seem to be a problem. Try again later", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // Only the token header is added here; JsonObjectRequest supplies the JSON content
                // type itself.
                Map<String, String> headers = new HashMap<>();
                headers.put("Authorization", "Token " + mSession.getStringItem("token"));
                return headers;
            }
        };
        requestQueue.add(request);
    }
}
