package com.valtavik.necpa.ui.member;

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
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.valtavik.necpa.R;
import com.valtavik.necpa.adapters.OLMemberListAdapter;
import com.valtavik.necpa.models.CoopMember;
import com.valtavik.necpa.models.database.AppDatabase;
import com.valtavik.necpa.service.ContentUpdate;
import com.valtavik.necpa.utils.NetworkHelper;
import com.valtavik.necpa.utils.SessionManager;
import com.valtavik.necpa.utils.SimpleDividerItemDecoration;
import com.valtavik.necpa.utils.Utils;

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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen listing the cooperative's members from the local database, with a floating menu that
 * opens the add-member flow or pulls the member list from the server into the database.
 */
public class MemberList extends AppCompatActivity implements OLMemberListAdapter.ClickListener, AdapterView.OnItemSelectedListener {

    private static final String TAG = MemberList.class.getSimpleName();
    private Utils utils;
    private SwipeRefreshLayout swipeContainer;
    private RequestQueue requestQueue;
    private List<CoopMember> mCoopMember;
    private OLMemberListAdapter mMemberAdapter;
    private SessionManager mSession;
    private String mCoop;
    private Boolean isInternetPresent = false;
    static AppDatabase db;
    private NetworkHelper nh;
    private RecyclerView mRecyclerView;
    private RecyclerView.LayoutManager mLayoutManager;
    private SearchView searchView;
    ProgressDialog progressDialog;
    CoordinatorLayout coordinatorLayout;
    private FloatingActionButton fab_main, fab1_pull, fab2_add;
    private Animation fab_open, fab_close, fab_clock, fab_anticlock;
    TextView textview_pull, textview_add;
    Boolean  isOpen =false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_list);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        db = AppDatabase.getAppDatabase( this);
        swipeContainer = (SwipeRefreshLayout) findViewById(R.id.swipeContainerEvent);
        utils = new Utils(this, this);
        requestQueue = Volley.newRequestQueue(this);
        mCoopMember = new ArrayList<>();
        mSession = new SessionManager(this);
        // The cooperative id from the session scopes both the local query and the server request;
        // every later load uses this value read once here.
        mCoop = mSession.getStringItem("coop_id");
        nh = new NetworkHelper();
        // Network state is sampled once at creation and not refreshed, so listFarmers acts on the
        // state at launch.
        isInternetPresent = NetworkHelper.hasNetworkAccess(this);
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);

        fab_main = (FloatingActionButton) findViewById(R.id.fab);
        fab1_pull = (FloatingActionButton) findViewById(R.id.fab1);
        fab2_add = (FloatingActionButton) findViewById(R.id.fab2);

        fab_close = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fab_close);
        fab_open = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fab_open);
        fab_clock = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fab_rotate_clock);
        fab_anticlock = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fab_rotate_anticlock);
        textview_pull = (TextView) findViewById(R.id.textview_mail);
        textview_add = (TextView) findViewById(R.id.textview_share);

        Intent i = new Intent(this, com.valtavik.necpa.service.ContentUpdate.class);
        startService(i);

        mRecyclerView = (RecyclerView) findViewById(R.id.rvMember);

        // The list is filled from the database only; server data reaches the screen by being
        // written to the database first and then reloaded.
        try {
            loadLocal();
        } catch (Exception e) {
            e.printStackTrace();
        }

        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            public void onRefresh() {
                try {
                    // Clearing this list does not affect what is shown, because the adapter is
                    // built from the database rows that loadLocal returns.
                    mCoopMember.clear();
                    loadLocal();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The spinner stops as soon as the reload is queued, before the background query
                // finishes.
                swipeContainer.setRefreshing(false);
            }
        });

        fab_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // isOpen tracks whether the two secondary buttons are expanded; each tap flips it
               // and plays the matching open or close animations.
               if (isOpen){
                    textview_pull.setVisibility(View.INVISIBLE);
                    textview_add.setVisibility(View.INVISIBLE);
                    fab2_add.startAnimation(fab_close);
                    fab1_pull.startAnimation(fab_close);
                    fab_main.startAnimation(fab_anticlock);
                    // Clickability is switched along with the animation so the hidden buttons
                    // cannot be tapped while collapsed.
                    fab2_add.setClickable(false);
                    fab1_pull.setClickable(false);
                    isOpen = false;
                }
                else{
                    textview_pull.setVisibility(View.VISIBLE);
                    textview_add.setVisibility(View.VISIBLE);
                    fab2_add.startAnimation(fab_open);
                    fab1_pull.startAnimation(fab_open);
                    fab_main.startAnimation(fab_clock);
                    fab2_add.setClickable(true);
                    fab1_pull.setClickable(true);
                    isOpen = true;
                }
            }
        });


        fab2_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                        Intent i = new Intent(MemberList.this, XMemberProfile.class);
                        startActivity(i);
            }
        });
        fab1_pull.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                progressDialog.setMessage("Loading, please wait..");
                progressDialog.setCancelable(false);
                // The dialog is not cancelable, so it stays up until loadServerData's
                // onPostExecute dismisses it, on success or failure.
                progressDialog.show();
                loadServerData();
            }
        });


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        requestQueue.stop();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.farmer_menu, menu);
        SearchManager searchManager =
                (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        searchView =
                (SearchView) menu.findItem(R.id.action_search).getActionView();
        searchView.setSearchableInfo(
                searchManager.getSearchableInfo(getComponentName()));
        searchView.setMaxWidth(Integer.MAX_VALUE);

        // listening to search query text change
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String query) {
               // mMemberAdapter is created only after loadLocal's query completes; until then there
               // is nothing to filter.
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
        boolean h = false;
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                h = true;
                break;
            default:
                h = super.onOptionsItemSelected(item);
        }
        return h;
    }

    /**
     * Builds a new adapter on every reload; the divider decoration is added only once.
     */
    private void updateFarmerAdapter(List<com.valtavik.necpa.models.database.CoopMember> member){
        mMemberAdapter =  new OLMemberListAdapter(this, member, this );
        mRecyclerView.setHasFixedSize(true);
        if (mRecyclerView.getItemDecorationCount() == 0) {
            mRecyclerView.addItemDecoration(new SimpleDividerItemDecoration(this));
        }
        mRecyclerView.setAdapter(mMemberAdapter);
        mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);
    }

    /**
     * Maps a server JSON array to view models; getString throws on any missing key, so one
     * incomplete entry aborts the whole list.
     */
    private List<CoopMember> getRegisteredFarmers(JSONArray response) throws JSONException {
        List<CoopMember> members = new ArrayList<>();
        Log.v(TAG, ""+response.length());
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

    /**
     * The response listener is empty, so a successful request changes nothing on screen or in the
     * database.
     */
    public void listFarmers(){
        Log.v(TAG, "Token "+ mSession.getStringItem("token"));
        if (!isInternetPresent) {
            // coordinatorLayout is never assigned in this class, so the Snackbar is given a null
            // view.
            Snackbar.make(coordinatorLayout, "Network Unavailable!", Snackbar.LENGTH_LONG)
                    .setAction("Action", null).show();
        }else {



            HashMap<String, String> data = new HashMap<String, String>();
            data.put("cooperative", mCoop);
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, "https://members.example/endpoint/member/list/",
                    new JSONObject(data),
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.d(TAG, "Error: " + error.getMessage(), error);
                }
            }) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> headers = new HashMap<>();
                    headers.put("Authorization", "Token " + mSession.getStringItem("token"));
                    return headers;
                }
            };

            requestQueue.add(jsonObjectRequest);
        }

    }

    /**
     * Loads the current cooperative's members from the database off the main thread, then rebuilds
     * the adapter on the main thread.
     */
    private void loadLocal(){
        new AsyncTask<String, Void, List<com.valtavik.necpa.models.database.CoopMember>>() {

            protected List<com.valtavik.necpa.models.database.CoopMember> doInBackground(String... names) {
                return db.coopMemberDAO().getCoopMembersByCoop(mCoop);
            }
            protected void onPostExecute(List<com.valtavik.necpa.models.database.CoopMember> farmerList) {

                updateFarmerAdapter(farmerList);
            }
        }.execute();
    }

    /**
     * Posts the cooperative id to the member list endpoint and passes the raw body to
     * populateMembers; the result is null when the request fails or returns an empty body.
     */
    private void  loadServerData() {

        new AsyncTask<String, String, String>() {

            @Override
            protected void onPostExecute(String result) {
                progressDialog.dismiss();
                populateMembers(result);

            }

            @Override
            protected String doInBackground(String... params) {
                // If put fails the body is sent as an empty object.
                JSONObject postData = new JSONObject();
                try {
                    postData.put("cooperative", mCoop);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                HttpURLConnection urlConnection = null;
                BufferedReader reader = null;
                String resultJson = null;
                try {

                    URL url = new URL("https://members.example/endpoint/member/list/");
                    urlConnection = (HttpURLConnection) url.openConnection();
                    urlConnection.setDoOutput(true);
                    urlConnection.setRequestMethod("POST");
                    urlConnection.setRequestProperty("Content-Type", "application/json");
                    urlConnection.setRequestProperty("Accept", "application/json");
                    urlConnection.setRequestProperty("Authorization", "Token " + mSession.getStringItem("token"));
                    Writer writer = new BufferedWriter(new OutputStreamWriter(urlConnection.getOutputStream(), "UTF-8"));
                    System.out.println("AAAAA "+postData.toString());
                    writer.write(postData.toString());
                    writer.flush();
                    // getInputStream throws IOException on HTTP error statuses, which the catch
                    // below turns into a null result.
                    InputStream inputStream = urlConnection.getInputStream();
                    StringBuffer buffer = new StringBuffer();
                    if (inputStream == null) {

                        return null;
                    }
                    reader = new BufferedReader(new InputStreamReader(inputStream));

                    String line1;
                    while ((line1 = reader.readLine()) != null) {
                        // readLine strips line endings, so a newline is added back; the JSON
                        // parser ignores it.
                        buffer.append(line1 + "\n");
                    }

                    if (buffer.length() == 0) {
                        // Stream was empty.  No point in parsing.
                        return null;
                    }
                    resultJson = buffer.toString();
                    Log.i(TAG, resultJson);
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    // Runs on every path, including the early null returns above.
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
                return resultJson;
            }
        }.execute();

    }


    /**
     * Upserts each server member into the database keyed by member_id, then reloads the list from
     * the database.
     */
    public void populateMembers(String members){
        new AsyncTask<String, Void, Boolean>() {

            protected Boolean doInBackground(String... names) {
                // No response from the server (network or HTTP error)
                if (members == null) {
                    return false;
                }
                try {
                    // The body must be a JSON array; a parse error or a missing field stops
                    // processing at that entry, keeping rows already written, and the result is
                    // false.
                    JSONArray jsonArray = new JSONArray(members);
                    for (int i=0;i<jsonArray.length();i++) {
                        JSONObject jsonObj=jsonArray.getJSONObject(i);
                        System.out.println(jsonObj);
                        // getString throws here if a record has no county key, before any field of
                        // that record is stored.
                        System.out.println(jsonObj.getString("county"));

                        // An existing row is looked up so its local primary key can be reused and
                        // the row updated instead of duplicated.
                        com.valtavik.necpa.models.database.CoopMember cm = db.coopMemberDAO().getCoopMemberByMemberId(jsonObj.getString("member_id"));
                        com.valtavik.necpa.models.database.CoopMember d = new com.valtavik.necpa.models.database.CoopMember();

                        // Set member variables from response JSON object;
                        d.setMember_id(jsonObj.getString("member_id"));
                        d.setVillage(jsonObj.getString("village"));
                        // A JSON null reads back as the string "null" via getString; only non-null
                        // values are treated as objects and their id stored.
                        if(!jsonObj.getString("sub_county").equals("null")){
                            d.setSub_county(jsonObj.getJSONObject("sub_county").getString("id"));
                        }
                        if(!jsonObj.getString("county").equals("null")){
                            d.setCounty(jsonObj.getJSONObject("county").getString("id"));
                        }

                        if(!jsonObj.getString("district").equals("null")){
                            d.setDistrict(jsonObj.getJSONObject("district").getString("id"));

                        }
                        d.setFirst_name(jsonObj.getString("first_name"));
                        d.setSurname(jsonObj.getString("surname"));
                        d.setOther_name(jsonObj.getString("other_name"));
                        d.setDate_of_birth(jsonObj.getString("date_of_birth"));
                        // Unlike the location fields, cooperative is required to be an object; a
                        // null value throws and stops the loop.
                        d.setCoopertive(jsonObj.getJSONObject("cooperative").getString("id"));
                        d.setLand_acreage(jsonObj.getString("land_acreage"));
                        d.setProducts(jsonObj.getString("product"));
                        d.setPhone_number(jsonObj.getString("phone_number"));
                        d.setGender(jsonObj.getString("gender"));
                        d.setCoop_role(jsonObj.getString("coop_role"));
                        // Rows coming from the server are marked as already synced.
                        d.setIs_sync(true);

                        if (cm == null) {
                            addMember(d);
                        }else {
                            // Copying the local id makes the DAO update target the existing row.
                            d.setId(cm.getId());
                            updateMember(d);

                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    return false;
                }

                return true;
            }
            // Reloads even when the sync failed, so the list shows what is stored; a failure is
            // reported to the user.
            protected void onPostExecute(Boolean status) {
                if (!status) {
                    Toast.makeText(MemberList.this, "Sorry, there seem to be a problem. Try again later", Toast.LENGTH_SHORT).show();
                }
                loadLocal();
            }
        }.execute();

    }

    private static com.valtavik.necpa.models.database.CoopMember addMember(com.valtavik.necpa.models.database.CoopMember coopMember) {
        db.coopMemberDAO().insert(coopMember);
        return coopMember;
    }

    private static com.valtavik.necpa.models.database.CoopMember updateMember(com.valtavik.necpa.models.database.CoopMember coopMember) {
        db.coopMemberDAO().update(coopMember);
        return coopMember;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    public void launchIntent(com.valtavik.necpa.models.database.CoopMember member) {
        Intent i = new Intent(this, DetailActivity.class);
       // Passes the database row id, not the cooperative member_id, to the detail screen.
       i.putExtra("farmer", member.getId());
        startActivity(i);
    }
}
