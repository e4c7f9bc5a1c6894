/*
 * Lists the members of the cooperative stored in the session under "coop_id", reading them from
 * the local database on a background thread. onCreate checks network access once. Without access
 * it shows an error dialog and sets up neither the list nor refresh nor the add button. With
 * access it starts the ContentUpdate service, loads the list, reloads it on pull-to-refresh and
 * opens XMemberProfile from the add button. Each load builds a new adapter that the toolbar search
 * filters, and a tapped row opens DetailActivity with that member's id. A separate Volley path
 * posts the cooperative id, with the session token, to a remote member-list endpoint.
 */
package com.valtavik.ouspa.ui.member;

import android.app.ProgressDialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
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
import android.widget.AdapterView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.valtavik.ouspa.R;
import com.valtavik.ouspa.adapters.OLMemberListAdapter;
import com.valtavik.ouspa.models.CoopMember;
import com.valtavik.ouspa.models.database.AppDatabase;
import com.valtavik.ouspa.service.ContentUpdate;
import com.valtavik.ouspa.utils.NetworkHelper;
import com.valtavik.ouspa.utils.SessionManager;
import com.valtavik.ouspa.utils.SimpleDividerItemDecoration;
import com.valtavik.ouspa.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MemberList extends AppCompatActivity implements OLMemberListAdapter.ClickListener, AdapterView.OnItemSelectedListener{

    /**
     * Shared by all instances; onCreate sets it before any load can run.
     */
    static AppDatabase db;

    private String mCoop;
    private RecyclerView mRecyclerView;
    private OLMemberListAdapter mMemberAdapter;
    private SwipeRefreshLayout swipeContainer;
    private List<CoopMember> mCoopMember;
    private RequestQueue requestQueue;
    private RecyclerView.LayoutManager mLayoutManager;
    private Utils utils;
    private SearchView searchView;
    private SessionManager mSession;
    private NetworkHelper nh;
    /**
     * Set once in onCreate; listFarmers relies on this value and does not check connectivity
     * again.
     */
    private  Boolean isInternetPresent = false;
    ProgressDialog progressDialog;


    private static final String TAG = MemberList.class.getSimpleName();

    CoordinatorLayout coordinatorLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_list);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        db = AppDatabase.getAppDatabase(this);

        swipeContainer = (SwipeRefreshLayout) findViewById(R.id.swipeContainerEvent);
        utils = new Utils(this, this);
        requestQueue = Volley.newRequestQueue(this);
        mCoopMember = new ArrayList<>();
        mSession = new SessionManager(this);

        // Limits both the local query and the remote request to this cooperative.
        mCoop = mSession.getStringItem("coop_id");
        nh = new NetworkHelper();
        isInternetPresent = NetworkHelper.hasNetworkAccess(this);


        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        if (!isInternetPresent){
            utils.mDialogFinish("Network Error!", "Please make sure you are connected to the Internet");
        } else {

            startService(new Intent(this, ContentUpdate.class));

            // Assigned only in the online branch, which is also the only place a load starts, so
            // updateFarmerAdapter always has a view to fill.
            mRecyclerView = (RecyclerView) findViewById(R.id.rvMember);

            // This catch only sees errors raised while the task is scheduled; the query itself
            // runs later on a worker thread.
            try {
                loadLocal();
            } catch (Exception e) {
                e.printStackTrace();
            }

            swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    try {
                        mCoopMember.clear();
                        loadLocal();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // loadLocal returns as soon as the task is queued, so the spinner is hidden
                    // before the reloaded list arrives.
                    swipeContainer.setRefreshing(false);

                }
            });
            FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
            fab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent i = new Intent(MemberList.this, XMemberProfile.class);
                    // Unlike the edit button in DetailActivity, this sends no "farmer" extra.
                    startActivity(i);
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the Volley dispatchers so that queued requests are not sent after the screen is
        // gone.
        requestQueue.stop();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.farmer_menu, menu);
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        MenuItem searchItem = menu.findItem(R.id.action_search);
        searchView = (SearchView) searchItem.getActionView();
        // Binds the widget to this activity's searchable configuration; the maximum width lets the
        // expanded field span the toolbar.
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        searchView.setMaxWidth(Integer.MAX_VALUE);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submission to SearchView's default handling; filtering
                // already happens as the text changes.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                // filter recycler view as the query changes; before the first load there is
                // nothing to filter
                if (mMemberAdapter != null) {
                    // Android's Filter works asynchronously and acts on whichever adapter the
                    // field holds when the text changes, which is the newest one after a reload.
                    mMemberAdapter.getFilter().filter(query);
                }
                return false;
            }
        });
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returning true for Home tells the framework the click is handled; every other item goes
        // to the superclass.
        boolean bReturn = false;
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                bReturn = true;
                break;
            default:
                bReturn = super.onOptionsItemSelected(item);
                break;
        }
        return bReturn;
    }

    /**
     * Builds a new adapter on every load. The divider decoration is added only once.
     */
    private void updateFarmerAdapter(List<com.valtavik.ouspa.models.database.CoopMember> member) {

        // Passing this activity as the ClickListener sends row taps to launchIntent.
        mMemberAdapter = new OLMemberListAdapter(this, member, this);
        mRecyclerView.setHasFixedSize(true);
        if (mRecyclerView.getItemDecorationCount() == 0) {
            mRecyclerView.addItemDecoration(new SimpleDividerItemDecoration(this));
        }
        mRecyclerView.setAdapter(mMemberAdapter);
        mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);
    }

    /**
     * Turns a server JSON array into network-model members, a class separate from the database
     * entity. Every key is read with getString, so one entry missing a key throws JSONException
     * and stops the whole conversion. Numeric values such as "id" and "shares" are kept as text.
     */
    private List<CoopMember> getRegisteredFarmers(JSONArray response) throws JSONException {
        List<CoopMember> members = new ArrayList<>();
        // Logs only the entry count, for example "12" for twelve members.
        Log.v(TAG, "" + response.length());
        for(int i=0; i < response.length(); i++){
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

    public void listFarmers(){
        Log.v(TAG, "Fetching member list");

        if (!isInternetPresent){
            final Snackbar snackbar = Snackbar.make(coordinatorLayout, "Network Unavailable!", Snackbar.LENGTH_LONG).setAction("Action", null);
            snackbar.show();
        }

        else {
            HashMap<String, String> data = new HashMap<>();

            // The request body is a JSON object holding a single field, "cooperative", whose value
            // is the session's coop id.
            data.put("cooperative", mCoop);
            final JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                    Request.Method.POST, "https://coop-api.example//endpoint/member/list/", new JSONObject(data),
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {

                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // A failure is only logged; the user is not told.
                    Log.d(TAG, "Error: " + error.getMessage(), error);
                }
            }) {

                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    HashMap<String, String> headers = new HashMap<String, String>();
                    // Volley calls getHeaders when it sends the request, so the token is read from
                    // the session at that moment and sent in the form "Token <token>".
                    headers.put("Authorization", "Token " + mSession.getStringItem("token"));
                    return headers;
                }
            };
            requestQueue.add(jsonObjectRequest);
        }
    }

    private void loadLocal(){
        // The query runs on a worker thread, and onPostExecute runs on the main thread, which is
        // where the RecyclerView can be changed.
        new AsyncTask<String, Void, List<com.valtavik.ouspa.models.database.CoopMember>>() {
            @Override
            protected List<com.valtavik.ouspa.models.database.CoopMember> doInBackground(String... params) {
                // Returns the database entities that belong to the session's cooperative.
                return db.coopMemberDAO().getCoopMembersByCoop(mCoop);
            }

            @Override
            protected void onPostExecute(List<com.valtavik.ouspa.models.database.CoopMember> farmerList) {
                updateFarmerAdapter(farmerList);
            }
        }.execute();
    }

    /**
     * onItemSelected(AdapterView<?> adapterView, View view, int i, long l)
     * Function from interface fo AdapterView implementation
     */

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

    }

    /**
     * onNothingSelected(AdapterView<?> adapterView)
     * Function from interface fo AdapterView implementation
     */
    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
        // Do nothing
    }

    @Override
    public void launchIntent(com.valtavik.ouspa.models.database.CoopMember fo) {
        Intent i = new Intent(this, DetailActivity.class);
        i.putExtra("farmer", fo.getId());
        startActivity(i);

    }
}
