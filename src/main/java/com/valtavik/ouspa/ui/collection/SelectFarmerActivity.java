package com.valtavik.ouspa.ui.collection;

import android.app.ProgressDialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

import com.valtavik.ouspa.R;
import com.valtavik.ouspa.adapters.MemberListAdapter;
import com.valtavik.ouspa.models.CoopMember;
import com.valtavik.ouspa.utils.NetworkHelper;
import com.valtavik.ouspa.utils.SessionManager;
import com.valtavik.ouspa.utils.SimpleDividerItemDecoration;
import com.valtavik.ouspa.utils.Utils;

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
 * Lists the cooperative's members; choosing one opens a collection for that member, and the
 * non-member menu item opens one for a farmer who is not a member.
 */
public class SelectFarmerActivity extends AppCompatActivity implements MemberListAdapter.ClickListener {

    private SessionManager mSession;
    private String mCoop;
    private static final String TAG = SelectFarmerActivity.class.getSimpleName();

    private RecyclerView mRecyclerView;
    private RecyclerView.LayoutManager mLayoutManager;
    private MemberListAdapter mMemberAdapter;
    private List<CoopMember> mCoopMember;
    private Boolean isInternetPresent = false;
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
        mCoopMember = new ArrayList<>();

        mSession = new SessionManager(this);
        mCoop = mSession.getStringItem("coop_id");
        utils = new Utils(this, this);

        mRecyclerView = (RecyclerView) findViewById(R.id.rvFarmer);
        isInternetPresent = NetworkHelper.hasNetworkAccess(this);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading, please wait..");
        progressDialog.setCancelable(false);
        progressDialog.show();

        if (!isInternetPresent) {
            progressDialog.dismiss();
            utils.mDialogFinish("Info", "You do not have internet access!");
        } else {
            loadServerData();
        }
    }

    @Override
    public void onBackPressed() {
        if (searchView != null && !searchView.isIconified()) {
            searchView.setIconified(true);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.select_farmer_menu, menu);

        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        searchView.setMaxWidth(Integer.MAX_VALUE);

        // listening to search query text change
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String query) {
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
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            case R.id.menuNonMember:
                // A non-member has no member record: the collection form takes their name and phone.
                Intent intent = new Intent(SelectFarmerActivity.this, CollectionCreateActivity.class);
                intent.putExtra("is_member", false);
                intent.putExtra("name", getString(R.string.collection_non_member));
                startActivity(intent);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void updateFarmerAdapter(List<CoopMember> member) {
        mMemberAdapter = new MemberListAdapter(this, member, this);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.addItemDecoration(new SimpleDividerItemDecoration(this));
        mRecyclerView.setAdapter(mMemberAdapter);
        mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);
    }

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

    /** POSTs {"cooperative": coop_id} to the member list off the main thread and shows the reply. */
    private void loadServerData() {
        new AsyncTask<String, String, String>() {
            @Override
            protected String doInBackground(String... strings) {
                HttpURLConnection urlConnection = null;
                BufferedReader reader = null;
                String JsonResponse = null;

                JSONObject postData = new JSONObject();
                try {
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

                    InputStream inputStream = urlConnection.getInputStream();
                    StringBuffer buffer = new StringBuffer();
                    if (inputStream == null) {
                        return null;
                    }
                    reader = new BufferedReader(new InputStreamReader(inputStream));
                    String line;
                    while ((line = reader.readLine()) != null) {
                        buffer.append(line + "\n");
                    }
                    if (buffer.length() == 0) {
                        return null;
                    }
                    JsonResponse = buffer.toString();
                    Log.i(TAG, JsonResponse);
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
                return JsonResponse;
            }

            @Override
            protected void onPostExecute(String s) {
                progressDialog.dismiss();
                // no body when the request failed
                if (s == null) {
                    return;
                }
                try {
                    mCoopMember = getRegisteredFarmers(new JSONArray(s));
                    updateFarmerAdapter(mCoopMember);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }.execute();
    }

    @Override
    public void launchIntent(CoopMember member) {
        Intent intent = new Intent(SelectFarmerActivity.this, CollectionCreateActivity.class);
        intent.putExtra("id", member.getID());
        intent.putExtra("member_id", member.getMemberId());
        intent.putExtra("is_member", true);
        // Shown as surname followed by first name.
        intent.putExtra("name", member.getSurname() + " " + member.getFirstName());
        startActivity(intent);
    }
}
