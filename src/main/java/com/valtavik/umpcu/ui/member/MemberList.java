/*
 * Fetches the cooperative's members from the server and shows them, with live search,
 * pull-to-refresh and a button to add a member. When offline, onCreate only shows a network
 * message and attaches no listeners. When online, it binds an empty adapter at once, shows the
 * dialog, starts loadServerData, and wires the refresh gesture to the same load. Each load's
 * onPostExecute clears the dialog and the refresh spinner, parses the reply with
 * getRegisteredFarmers, and rebinds through updateFarmerAdapter. updateFarmerAdapter adds the
 * divider and layout manager only on its first call.
 */
package com.valtavik.umpcu.ui.member;

import android.app.ProgressDialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.valtavik.umpcu.R;
import com.valtavik.umpcu.adapters.MemberListAdapter;
import com.valtavik.umpcu.models.CoopMember;
import com.valtavik.umpcu.utils.NetworkHelper;
import com.valtavik.umpcu.utils.SessionManager;
import com.valtavik.umpcu.utils.SimpleDividerItemDecoration;
import com.valtavik.umpcu.utils.Utils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the current cooperative's members as the server holds them (umpcu keeps no members in
 * the local database), with live search, pull-to-refresh and a button to add a member.
 */
public class MemberList extends AppCompatActivity implements MemberListAdapter.ClickListener {

    private static final String TAG = MemberList.class.getSimpleName();

    private String mCoop;
    private RecyclerView mRecyclerView;
    private MemberListAdapter mMemberAdapter;
    private SwipeRefreshLayout swipeContainer;
    /**
     * Replaced as a whole by each successful load or refresh.
     */
    private List<CoopMember> mCoopMember;
    private Utils utils;
    /**
     * Assigned in onCreateOptionsMenu; this class only uses it inside that method.
     */
    private SearchView searchView;
    private SessionManager mSession;
    /**
     * Shown only for the first load; refreshes show the swipe spinner instead, and dismissing the
     * dialog after a refresh has no visible effect.
     */
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_list);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        swipeContainer = (SwipeRefreshLayout) findViewById(R.id.swipeContainerEvent);
        utils = new Utils(this, this);
        mCoopMember = new ArrayList<>();
        mSession = new SessionManager(this);
        mCoop = mSession.getStringItem("coop_id");
        mRecyclerView = (RecyclerView) findViewById(R.id.rvMember);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading, please wait..");
        progressDialog.setCancelable(false);

        if (!NetworkHelper.hasNetworkAccess(this)) {
            // On this path neither the refresh listener nor the add button listener is attached.
            utils.mDialogFinish("Network Error!", "Please make sure you are connected to the Internet");
        } else {
            // Binding the empty list first gives the RecyclerView its adapter, divider and layout
            // manager before any data arrives, and gives search an adapter to filter.
            updateFarmerAdapter(mCoopMember);
            progressDialog.show();
            loadServerData();

            swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // Runs the same request as the first load; onPostExecute stops the spinner
                    // that the swipe started.
                    loadServerData();
                }
            });
            FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
            fab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens XMemberProfile without extras; the list is not reloaded on return, so
                    // a new member appears only after a pull to refresh.
                    startActivity(new Intent(MemberList.this, XMemberProfile.class));
                }
            });
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.farmer_menu, menu);
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        // R.menu.farmer_menu must contain action_search, or findItem returns null here.
        searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        searchView.setMaxWidth(Integer.MAX_VALUE);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                // Filters whichever adapter the latest load created; each reload makes a new
                // adapter, so text already in the field is not applied to the new list.
                if (mMemberAdapter != null) {
                    mMemberAdapter.getFilter().filter(query);
                }
                return false;
            }
        });
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only Up is handled here; every other item goes to the superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void updateFarmerAdapter(List<CoopMember> member) {
        // A new adapter per load, so the previous adapter's filter state is dropped.
        mMemberAdapter = new MemberListAdapter(this, member, this);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(mMemberAdapter);
        // The layout manager is null only on the first call, so dividers are not stacked and the
        // layout is not replaced on reloads.
        if (mRecyclerView.getLayoutManager() == null) {
            mRecyclerView.addItemDecoration(new SimpleDividerItemDecoration(this));
            mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        }
    }

    /**
     * Any element without one of the listed keys throws, which discards the whole reply; numeric
     * values such as shares are converted to their text form by getString.
     */
    private List<CoopMember> getRegisteredFarmers(JSONArray response) throws JSONException {
        List<CoopMember> members = new ArrayList<>();
        for (int i = 0; i < response.length(); i++) {
            CoopMember member = new CoopMember();
            JSONObject memberInfo = response.getJSONObject(i);
            member.setFirstName(memberInfo.getString("first_name"));
            member.setSurname(memberInfo.getString("surname"));
            member.setMemeberId(memberInfo.getString("member_id"));
            member.setPhoneNumber(memberInfo.getString("phone_number"));
            member.setID(memberInfo.getString("id"));
            member.setShares(memberInfo.getString("shares"));
            member.setRole(memberInfo.getString("coop_role"));
            member.setImageUrl(memberInfo.getString("image"));
            members.add(member);
        }
        return members;
    }

    /** POSTs the cooperative id to the member list endpoint and shows the reply's members. */
    private void loadServerData() {
        new AsyncTask<String, String, String>() {
            @Override
            protected String doInBackground(String... strings) {
                HttpURLConnection urlConnection = null;
                BufferedReader reader = null;
                String jsonResponse = null;
                JSONObject postData = new JSONObject();
                try {
                    // With org.json a null cooperative id removes the key, so the body becomes {}.
                    postData.put("cooperative", mCoop);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                try {
                    URL url = new URL("https://api.coop-service.example//endpoint/member/list/");
                    urlConnection = (HttpURLConnection) url.openConnection();
                    urlConnection.setDoOutput(true);
                    urlConnection.setRequestMethod("POST");
                    urlConnection.setRequestProperty("Content-Type", "application/json");
                    urlConnection.setRequestProperty("Accept", "application/json");
                    urlConnection.setRequestProperty("Authorization", "Token " + mSession.getStringItem("token"));
                    Writer writer = new BufferedWriter(new OutputStreamWriter(urlConnection.getOutputStream(), "UTF-8"));
                    writer.write(postData.toString());
                    writer.flush();
                    // HttpURLConnection throws IOException here for statuses of 400 and above, so
                    // error replies end in the catch and the task returns null.
                    InputStream inputStream = urlConnection.getInputStream();
                    StringBuffer buffer = new StringBuffer();
                    reader = new BufferedReader(new InputStreamReader(inputStream));
                    String line;
                    while ((line = reader.readLine()) != null) {
                        // A newline is put back after each line, because readLine drops it.
                        buffer.append(line + "\n");
                    }
                    // The finally block still runs before this null is returned.
                    if (buffer.length() == 0) {
                        return null;
                    }
                    jsonResponse = buffer.toString();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    if (urlConnection != null) {
                        urlConnection.disconnect();
                    }
                    if (reader != null) {
                        try {
                            reader.close();
                        } catch (final IOException e) {
                            Log.e(TAG, "Error closing stream", e);
                        }
                    }
                }
                return jsonResponse;
            }

            @Override
            protected void onPostExecute(String s) {
                // Both the dialog and the swipe spinner are cleared before any outcome, including
                // a failed load.
                progressDialog.dismiss();
                swipeContainer.setRefreshing(false);
                // A failed load or refresh keeps the previously shown list on screen.
                if (s == null) {
                    return;
                }
                try {
                    // If the top level of the reply is not an array, new JSONArray throws and the
                    // current list is left as it is.
                    mCoopMember = getRegisteredFarmers(new JSONArray(s));
                    updateFarmerAdapter(mCoopMember);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }.execute();
    }

    /** umpcu has no member detail screen: a tap on a row opens nothing. */
    @Override
    public void launchIntent(CoopMember member) {
    }
}
