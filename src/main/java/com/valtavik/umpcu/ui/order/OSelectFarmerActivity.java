/*
 * Lists the members of the signed-in cooperative so that one can be chosen for a new order. On
 * creation it checks network access once; without it a message dialog is shown, otherwise a
 * blocking progress dialog stays up while loadServerData posts the cooperative id with the session
 * token on a background thread. The JSON array reply becomes CoopMember objects in a RecyclerView
 * whose adapter filters on each change of the action-bar search text. Tapping a member goes
 * through launchIntent to OrderCreateActivity with that member's ids and name. listFarmers and
 * getDataFromServer build Volley requests to the same endpoint.
 */
package com.valtavik.umpcu.ui.order;

import android.app.ProgressDialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the list adapter's click listener, so taps arrive in launchIntent; the spinner listener
 * methods below have empty bodies.
 */
public class OSelectFarmerActivity extends AppCompatActivity
        implements MemberListAdapter.ClickListener,
        AdapterView.OnItemSelectedListener {



    private SessionManager mSession;
    /**
     * Cooperative id read from the session once in onCreate and sent as the "cooperative" field of
     * the request body.
     */
    private String mCoop;
    private static final String TAG = OSelectFarmerActivity.class.getSimpleName();

    private RecyclerView mRecyclerView;
    private RecyclerView.LayoutManager mLayoutManager;
    private MemberListAdapter mMemberAdapter;
    /**
     * Replaced, not appended to, after each successful parse.
     */
    private List<CoopMember> mCoopMember;
    private RequestQueue requestQueue;
    private NetworkHelper nh;
    /**
     * Sampled once in onCreate; later methods read this snapshot rather than checking again.
     */
    private Boolean isInternetPresent = false;
    CoordinatorLayout coordinatorLayout;
    ProgressDialog progressDialog;
    private SearchView searchView;
    Utils utils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_farmer);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        setTitle("Select Farmer");
        // One Volley queue per screen, stopped in onDestroy.
        requestQueue = Volley.newRequestQueue(this);
        mCoopMember = new ArrayList<>();

        mSession = new SessionManager(this);
        mCoop = mSession.getStringItem("coop_id");
        nh = new NetworkHelper();
        utils = new Utils(this,this);

        mRecyclerView = (RecyclerView) findViewById(R.id.rvFarmer);
        isInternetPresent = nh.hasNetworkAccess(this);
        progressDialog = new ProgressDialog(this);

        progressDialog.setMessage("Loading, please wait..");
        // Not cancelable, so the user waits until the load ends; onPostExecute or the no-network
        // branch dismisses it.
        progressDialog.setCancelable(false);
        progressDialog.show();

        if (!isInternetPresent) {
            // The dialog was already shown above, so it is closed before the no-network message
            // appears.
            progressDialog.dismiss();
            utils.mDialogFinish("Info", "You do not have internet access!");
        }
        else {
            loadServerData();
        }

    }

    @Override
    public void onBackPressed() {
        // searchView is only set in onCreateOptionsMenu, so it is null before the menu is built.
        if (searchView != null && !searchView.isIconified()) {
            // Back first collapses an open search field; only the next back press leaves the
            // screen.
            searchView.setIconified(true);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping the queue keeps queued Volley requests from being dispatched after the screen
        // is gone. The AsyncTask load does not use this queue, which is why onPostExecute checks
        // isDestroyed.
        requestQueue.stop();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.farmer_menu, menu);

        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
        // Links the view to the searchable configuration registered for this activity, if any.
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        // Lets the expanded search field take the full width of the action bar.
        searchView.setMaxWidth(Integer.MAX_VALUE);

        // listening to search query text change
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submission to the SearchView's default handling;
                // filtering already happens as the text changes.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                // mMemberAdapter only exists after the first successful load; until then there
                // is nothing to filter.
                if (mMemberAdapter != null) {
                    // The adapter's Filter runs on every keystroke, so the list narrows as the
                    // query is typed.
                    mMemberAdapter.getFilter().filter(query);
                }
                return false;
            }
        });
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        boolean status = false;

        switch (item.getItemId()){
            case android.R.id.home:
                // The up arrow closes this screen instead of navigating to a declared parent.
                this.finish();
                status = true;
                break;

            default:

                status = super.onOptionsItemSelected(item);
                break;
        }

        return status;
    }


    /**
     * Required by AdapterView.OnItemSelectedListener; selections are ignored.
     */
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    private void updateFarmerAdapter(List<CoopMember> member) {

        // A fresh adapter over the given list, with this activity as its click listener so that
        // taps reach launchIntent.
        mMemberAdapter = new MemberListAdapter(this, member,this);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.addItemDecoration(new SimpleDividerItemDecoration(this));
        mRecyclerView.setAdapter(mMemberAdapter);
        mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);
    }

    private List<CoopMember> getRegisteredFarmers(JSONArray response) throws JSONException {


        List<CoopMember> members = new ArrayList<>();

        Log.v(TAG, response.length()+"");

        // Every element must be an object carrying all eight keys. getString throws JSONException
        // on a missing key, which ends the whole parse, so one incomplete record means the caller
        // keeps its earlier list.
        for (int i = 0; i < response.length(); i++){

            CoopMember member = new CoopMember();
            JSONObject memberInfo = response.getJSONObject(i);
            // getString also coerces non-string values, so a numeric id such as 12 is stored as
            // "12".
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
     * Builds and queues a Volley POST whose body is {"cooperative": <coop id>}.
     */
    public void listFarmers() {

        if (!isInternetPresent) {
            Snackbar.make(coordinatorLayout, "Network Unavailable!", Snackbar.LENGTH_LONG)
                    .setAction("Action", null).show();
        }
        else {


            HashMap<String,String> data = new HashMap<>();
            data.put("cooperative",mCoop);

            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, "https://api.coop-service.example//endpoint/member/list/", new JSONObject(data), new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.d(TAG, "Error: " + error.getMessage(), error);
                }
            }) {
                /**
                 * Passing some request headers
                 */
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    HashMap<String, String> headers = new HashMap<String, String>();
                    // The session token goes in the Authorization header as "Token <token>", the
                    // same form every request on this screen uses.
                    headers.put("Authorization", "Token " + mSession.getStringItem( "token"));
                    return headers;
                }
            };

            // Adding request to request queue
            requestQueue.add(jsonObjectRequest);
        }
    }

     /**
      * Returns a Volley request to the same endpoint without queuing it; it expects a JSON array
      * back. Its body is null, so no cooperative id is sent.
      */
     private JsonArrayRequest getDataFromServer() {

         return new JsonArrayRequest(Request.Method.POST, "https://api.coop-service.example//endpoint/member/list/", null,
                 new Response.Listener<JSONArray>() {
                     @Override
                     public void onResponse(JSONArray response) {
                             Log.v(TAG, response.toString());

                         try {
                             // Parsed the same way as in onPostExecute; a parse failure keeps the
                             // previous list.
                             mCoopMember = getRegisteredFarmers(response);
                             updateFarmerAdapter(mCoopMember);
                         } catch (JSONException e) {
                             e.printStackTrace();
                         }
                         // Dismissed whether or not parsing succeeded.
                         progressDialog.dismiss();
                     }
                 }, new Response.ErrorListener() {
             @Override
             public void onErrorResponse(VolleyError error) {
                 progressDialog.dismiss();
                 // The Volley error, which also covers non-2xx replies, is appended to the
                 // message.
                 Toast.makeText(OSelectFarmerActivity.this, "Items not Available" + error, Toast.LENGTH_SHORT).show();
             }
               }

         ){
             /**
              * Passing some request headers
              */
             @Override
             public Map<String, String> getHeaders() throws AuthFailureError {

                 Map<String, String> headers = new HashMap<>();
                 headers.put("Content-Type", "application/json");
                 headers.put("Authorization","Token " + mSession.getStringItem( "token"));
                 return headers;
             }
         };
    }

    private void loadServerData() {
        // Runs the POST with HttpURLConnection on a background thread. It hands the body string,
        // or null on any failure, to onPostExecute on the main thread.
        new AsyncTask<String, String, String>() {
            @Override
            protected String doInBackground(String... strings) {
                HttpURLConnection urlConnection = null;
                BufferedReader reader = null;
                String JsonResponse = null;

                JSONObject postData = new JSONObject();

                try {
                    // The body is {"cooperative": <coop id>}.
                    postData.put("cooperative", mCoop);

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                try {
                    URL url = new URL("https://api.coop-service.example//endpoint/member/list/");
                    urlConnection = (HttpURLConnection) url.openConnection();
                    // Needed to send a request body; without it getOutputStream refuses to open a
                    // stream.
                    urlConnection.setDoOutput(true);
                    urlConnection.setRequestMethod("POST");
                    urlConnection.setRequestProperty("Content-Type", "application/json");
                    urlConnection.setRequestProperty("Accept", "application/json");
                    urlConnection.setRequestProperty("Authorization", "Token " + mSession.getStringItem( "token"));

                    // The body is written as UTF-8 to match the declared application/json content.
                    Writer writer = new BufferedWriter(new OutputStreamWriter(urlConnection.getOutputStream(), "UTF-8"));
                    System.out.println("AAAAA " + postData.toString());
                    writer.write(postData.toString());
                    writer.flush();

                    // For an HTTP error status getInputStream throws, so the IOException catch
                    // below leaves JsonResponse null.
                    InputStream inputStream = urlConnection.getInputStream();

                    StringBuffer buffer = new StringBuffer();

                    if (inputStream == null) {
                        return null;
                    }

                    reader = new BufferedReader(new InputStreamReader(inputStream));

                    String line;
                    while ((line = reader.readLine()) != null) {
                        // Lines are rejoined with newlines; the added whitespace does not affect
                        // JSON parsing.
                        buffer.append(line + "\n");
                    }

                    // An empty body is treated like a failure.
                    if (buffer.length() == 0) {
                        return null;
                    }

                    JsonResponse = buffer.toString();
                    Log.i(TAG, JsonResponse);

                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    // Runs on every path, including the early returns, so the connection and
                    // reader are released each time.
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
                return JsonResponse;
            }

            @Override
            protected void onPostExecute(String s) {
                // the screen was closed or rotated away while loading
                if (OSelectFarmerActivity.this.isDestroyed()) {
                    return;
                }
                progressDialog.dismiss();

                // no body when the request failed
                if (s == null) {
                    Toast.makeText(OSelectFarmerActivity.this, "Sorry, there seem to be a problem. Try again later", Toast.LENGTH_SHORT).show();
                    return;
                }

                try {
                    // The body must be a top-level JSON array. An object reply throws here and is
                    // only logged, leaving the list as it was with the dialog already closed.
                    JSONArray jsonArray = new JSONArray(s);

                    mCoopMember = getRegisteredFarmers(jsonArray);
                    updateFarmerAdapter(mCoopMember);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }.execute();
    }


    /**
     * Called by MemberListAdapter when a member is tapped. OrderCreateActivity reads the "id"
     * extra as the member it posts orders for and displays "name"; for surname A and first name B
     * the name is "A B".
     */
    @Override
    public void launchIntent(CoopMember member) {

        Intent intent = new Intent(OSelectFarmerActivity.this, OrderCreateActivity.class);
        intent.putExtra("id", member.getID());
        intent.putExtra("member_id", member.getMemberId());
        intent.putExtra("is_member", true);
        intent.putExtra("name", member.getSurname()+" "+member.getFirstName());
        startActivity(intent);
    }
}
