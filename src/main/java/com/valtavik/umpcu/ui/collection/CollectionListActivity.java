/*
 * Shows the cooperative's produce collections as fetched from a server, with a button that starts
 * a new collection by first picking a farmer. onCreate reads the cooperative id from the session
 * and shows a blocking progress dialog. When there is no network it shows a message; otherwise it
 * calls loadCollections. loadCollections posts the id on a background thread, and its
 * onPostExecute, on the main thread, dismisses the dialog and passes the raw reply, or null, to
 * loadAdapter. loadAdapter builds Collection objects from the reply and binds them to the
 * RecyclerView.
 */
package com.valtavik.umpcu.ui.collection;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;

import com.valtavik.umpcu.R;
import com.valtavik.umpcu.adapters.CollectionListAdapter;
import com.valtavik.umpcu.models.Collection;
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

public class CollectionListActivity extends AppCompatActivity {

    /**
     * Log tag for the logged reply body and for stream-close errors.
     */
    private final static String TAG = CollectionListActivity.class.getSimpleName();
    private RecyclerView recyclerView;
    private RecyclerView.LayoutManager mLayoutManager;
    private List<Collection> collectionList;
    private CollectionListAdapter collectionListAdapter;
    private NetworkHelper nh;
    private Utils utils;
    private SessionManager mSession;
    private String mCoop;
    /**
     * Set once in onCreate, and it alone decides whether the list is requested at all.
     */
    private Boolean isInternetPresent = false;
    /**
     * Assigned in loadAdapter; holds the adapter currently bound to recyclerView.
     */
    CollectionListAdapter recyclerViewAdapter;
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collection_list);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The toolbar was installed as the action bar just above, so this is non-null; the Up
        // arrow it enables is handled in onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        setTitle("Collection List");
        utils = new Utils(this, this);
        nh = new NetworkHelper();
        isInternetPresent = nh.hasNetworkAccess(this);
        mSession = new SessionManager(this);
        // Captured once here and sent in the request body, so a later session change is not seen
        // until the screen is recreated.
        mCoop = mSession.getStringItem("coop_id");

        recyclerView = (RecyclerView) findViewById(R.id.rvCollection);

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading, please wait..");
        // Not cancelable, so back or an outside touch cannot close it; only the no-network branch
        // or onPostExecute dismisses it.
        progressDialog.setCancelable(false);
        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The list loads only in onCreate, so coming back from farmer selection still
                // shows the earlier list.
                Intent i = new Intent(CollectionListActivity.this, SelectFarmerActivity.class);
                startActivity(i);
            }
        });

        // Shown before the network check so that both branches below are responsible for
        // dismissing it.
        progressDialog.show();
        if(!isInternetPresent){
            progressDialog.dismiss();
            // No request is made on this path.
            utils.mDialogFinish("Info", "You do not have internet access!");
        }else {
            loadCollections();
        }

        
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                // Finishes this screen rather than navigating to a declared parent activity.
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void loadCollections(){
        // doInBackground runs on a worker thread and onPostExecute on the main thread; the
        // anonymous task keeps a reference to this activity until it completes.
        new AsyncTask<String, String, String>() {
            @Override
            protected String doInBackground(String... strings) {
                HttpURLConnection urlConnection = null;
                BufferedReader reader = null;
                // Stays null on an IOException or an empty body, and that null is what
                // onPostExecute hands to loadAdapter.
                String JsonResponse = null;
                StringBuffer buffer;

                JSONObject postData = new JSONObject();
                try {
                    // With org.json, putting a null value removes the key, so a missing coop_id
                    // sends the body {}.
                    postData.put("cooperative", mCoop);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                try {
                    URL url = new URL("https://coop-api.example/endpoint/collection/list/");

                    urlConnection = (HttpURLConnection) url.openConnection();
                    // Needed before getOutputStream so the POST can carry a body.
                    urlConnection.setDoOutput(true);
                    urlConnection.setRequestMethod("POST");
                    urlConnection.setRequestProperty("Content-Type","application/json");
                    urlConnection.setRequestProperty("Accept","application/json");
                    // The session's stored token is read on each request, not cached like the
                    // cooperative id.
                    urlConnection.setRequestProperty("Authorization", "Token " + mSession.getStringItem("token") );

                    Writer writer = new BufferedWriter(new OutputStreamWriter(urlConnection.getOutputStream(),"UTF-8"));
                    writer.write(postData.toString());
                    // Flushing before getInputStream makes sure the whole JSON body is sent before
                    // the reply is read.
                    writer.flush();

                    // HttpURLConnection throws IOException here for error statuses of 400 and
                    // above, so those replies end in the catch with a null result.
                    InputStream inputStream = urlConnection.getInputStream();
                    buffer = new StringBuffer();
                    if (inputStream == null) {
                        return null;
                    }
                    reader = new BufferedReader(new InputStreamReader(inputStream));
                    String inputLine;
                    while ((inputLine = reader.readLine()) != null) {
                        // readLine drops line endings and one newline is put back, so a body of
                        // the lines "[" and "]" becomes "[\n]\n", which still parses.
                        buffer.append(inputLine).append("\n");
                    }
                    // The finally block still disconnects and closes the reader before this null
                    // is returned.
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

                // Dismissed before parsing, so the dialog also goes away when the reply is null or
                // malformed.
                progressDialog.dismiss();
                loadAdapter(s);
            }
        }.execute();
    }

    /**
     * Parses the response as a top-level JSON array and binds it to the list. Malformed
     * input or a missing field stops parsing at that point, and the items gathered so far are
     * still shown, which may be none.
     */
    private void loadAdapter(String result){
        List<Collection> pList = new ArrayList<Collection>();

        try {
            // no body when the request failed: the list shows empty
            JSONArray jsonArray = new JSONArray(result == null ? "[]" : result);

            Log.v(TAG, "Loading Collections...");

            for (int i =0; i < jsonArray.length(); i++){
                JSONObject jsonObj = jsonArray.getJSONObject(i);
                Collection collection = new Collection();

                // The date string is converted by Utils.stringToDate; the expected format lives
                // there.
                collection.setCollection_date(utils.stringToDate(jsonObj.getString("collection_date")));
                // getBoolean accepts a JSON boolean or the strings "true" and "false".
                collection.setIs_member(jsonObj.getBoolean("is_member"));
                collection.setName(jsonObj.getString("name"));
                collection.setPhone_number(jsonObj.getString("phone_number"));
                collection.setCollection_reference(jsonObj.getString("collection_reference"));
                // getString also converts numbers to their text, so a quantity of 12.5 is stored
                // as "12.5"; the price fields behave the same way.
                collection.setQuantity(jsonObj.getString("quantity"));
                collection.setUnit_price(jsonObj.getString("unit_price"));
                collection.setTotal_price(jsonObj.getString("total_price"));
                collection.setCooperative(jsonObj.getString("cooperative"));

                // "member" and "product" are nested objects, read through their string form and
                // parsed again. A non-member's collection has no member: its name and phone show.
                if (jsonObj.isNull("member")) {
                    collection.setMember_name(jsonObj.getString("name"));
                    // For non-members the phone number fills member_id, and Member is left unset.
                    collection.setMember_id(jsonObj.getString("phone_number"));
                } else {
                JSONObject memberObject = new JSONObject(jsonObj.getString("member"));
                collection.setMember(memberObject.getString("id"));
                collection.setMember_id(memberObject.getString("member_id"));
                // Shown surname first, with a single space before the first name.
                collection.setMember_name(memberObject.getString("surname") + " " + memberObject.getString("first_name"));
                }

                JSONObject productObject = new JSONObject(jsonObj.getString("product"));
                collection.setProduct(productObject.getString("id"));
                collection.setProduct_name(productObject.getString("name"));
                collection.setCreated_by(jsonObj.getString("created_by"));

                // Added only after every field of the item has parsed, so an item that fails
                // partway is never half added.
                pList.add(collection);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        recyclerViewAdapter = new CollectionListAdapter(this, pList);
        // The RecyclerView's own size does not change with its contents, which lets it skip
        // relayout when items change.
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new SimpleDividerItemDecoration(this));
        recyclerView.setAdapter(recyclerViewAdapter);
        // Both the adapter and the layout manager must be set before any rows appear.
        mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);

    }
}
