/*
 * Lists the orders of the cooperative saved in the session and opens a detail screen for the order
 * the user taps. onCreate reads the cooperative id from the session, checks the network once,
 * shows a progress dialog and starts loadOrders, which POSTs the id as JSON on a background
 * thread. onPostExecute passes the raw body to loadAdapter, which builds Order models and installs
 * an OrderListAdapter that reports taps back to launchIntent. launchIntent passes the order id
 * under the "order" extra that OrderDetailActivity reads. The floating action button opens
 * OSelectFarmerActivity.
 */
package com.valtavik.umpcu.ui.order;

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
import android.widget.AdapterView;
import android.widget.Toast;

import com.valtavik.umpcu.R;
import com.valtavik.umpcu.adapters.CollectionListAdapter;
import com.valtavik.umpcu.adapters.OrderListAdapter;
import com.valtavik.umpcu.models.Collection;
import com.valtavik.umpcu.models.Order;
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

public class OrderListActivity extends AppCompatActivity implements OrderListAdapter.ClickListener, AdapterView.OnItemSelectedListener {

    OrderListAdapter recyclerViewAdapter;

    private RecyclerView recyclerView;
    private RecyclerView.LayoutManager mLayoutManager;
    private Boolean isInternetPresent = false;
    private NetworkHelper nh;
    private Utils utils;
    ProgressDialog progressDialog;
    private CollectionListAdapter collectionListAdapter;
    private List<Collection> collectionList;
    private SessionManager mSession;
    /**
     * Read once in onCreate and sent as the "cooperative" field of the list request.
     */
    private String mCoop;

    private static final String TAG = OrderListActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_list);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        setTitle("Order List");

        utils = new Utils(this, this);
        nh = new NetworkHelper();
        isInternetPresent = nh.hasNetworkAccess(this);

        mSession = new SessionManager(this);
        mCoop = mSession.getStringItem("coop_id");
        recyclerView = (RecyclerView) findViewById(R.id.rvOrder);
        progressDialog = new ProgressDialog(this);

        progressDialog.setMessage("Loading, please wait..");
        progressDialog.setCancelable(false);

        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent i = new Intent(OrderListActivity.this, OSelectFarmerActivity.class);
                startActivity(i);

            }
        });

        // Stays up until onPostExecute dismisses it, or until the no-network path below dismisses
        // it.
        progressDialog.show();

        if (!isInternetPresent) {
            progressDialog.dismiss();
            utils.mDialogFinish("Info", "You do not have internet access!");
        } else {
            loadOrders();
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean optionPressed = false;

        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                optionPressed = true;
                break;
            default:
                optionPressed = super.onOptionsItemSelected(item);
                break;
        }
        return optionPressed;
    }

    private void loadOrders() {
        new AsyncTask<String, String, String>() {
            @Override
            protected String doInBackground(String... params) {

                HttpURLConnection urlConnection = null;
                BufferedReader reader = null;
                String JsonResponse = null;
                // Built before the connection opens. If the session has no coop id, put with a
                // null value removes the key and the body sent is "{}".
                JSONObject postData = new JSONObject();
                try {
                    postData.put("cooperative", mCoop);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                try {

                    URL url = new URL("https://backend.example//endpoint/order/list/");
                    urlConnection = (HttpURLConnection) url.openConnection();
                    urlConnection.setDoOutput(true);
                    urlConnection.setRequestMethod("POST");

                    urlConnection.setRequestProperty("Content-Type", "application/json");
                    urlConnection.setRequestProperty("Accept","application/json");
                    urlConnection.setRequestProperty("Authorization", "Token "+mSession.getStringItem("token"));


                    Writer writer = new BufferedWriter(new OutputStreamWriter(urlConnection.getOutputStream(), "UTF-8"));
                    // The id is sent as a JSON string, for example {"cooperative":"7"}.
                    writer.write(postData.toString());
                    writer.flush();

                    // An HTTP error status throws IOException here; the catch turns it into a null
                    // result.
                    InputStream inputStream = urlConnection.getInputStream();

                    StringBuffer buffer = new StringBuffer();
                    if (inputStream == null) {
                        // Nothing to do.
                        return null;
                    }
                    reader = new BufferedReader(new InputStreamReader(inputStream));

                    String line;

                    while ((line = reader.readLine()) != null) {
                        // Line endings are added back so the buffer holds the whole body; it is
                        // empty only when no lines were read.
                        buffer.append(line + "\n");
                    }
                    if (buffer.length() == 0) {
                        // Stream was empty. No point in parsing.
                        return null;
                    }
                    JsonResponse = buffer.toString();
                    Log.i(TAG, JsonResponse);


                } catch (IOException e) {
                    e.printStackTrace();
                    // A null result makes loadAdapter show an empty list.
                    return null;
                } finally {
                    if (urlConnection != null) {
                        // Runs on the early returns too, so the connection is always released.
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
            protected void onPostExecute(String orderList) {
                // the screen was closed or rotated away while loading
                if (OrderListActivity.this.isDestroyed()) {
                    return;
                }
                progressDialog.dismiss();
                // Runs on the UI thread, which the view work in loadAdapter needs.
                loadAdapter(orderList);

            }
        }.execute();

    }

    /**
     * Turns the response array into Order models, one per element, with the member's nested object
     * parsed from its JSON text. A JSONException keeps the orders parsed before it, shows a toast
     * and still installs the adapter, so the screen always ends with a list, possibly empty.
     */
    private void loadAdapter(String objectList) {

        List<Order> orderList = new ArrayList<Order>();
        JSONArray jsonArray;

        try {
            // no body when the request failed: no orders
            jsonArray = new JSONArray(objectList != null ? objectList : "[]");
            Log.v(TAG, "Loading Collections...");

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObj = jsonArray.getJSONObject(i);

                Order order = new Order();

                order.setId(jsonObj.getInt("id"));
                // The raw order_date text is converted by utils.stringToDate before it is stored.
                order.setOrder_date(utils.stringToDate(jsonObj.getString("order_date")));

                // getString yields the nested member object's JSON text, which is parsed again
                // here.
                JSONObject jsonObjectMember = new JSONObject(jsonObj.getString("member"));
                // The member id is read as text even when the JSON holds a number.
                order.setMember(jsonObjectMember.getString("id"));
                // Shown as surname, a space, then first name.
                order.setMember_name(jsonObjectMember.getString("surname") + " " + jsonObjectMember.getString("first_name"));

                order.setOrder_reference(jsonObj.getString("order_reference"));
                order.setOrder_price(jsonObj.getString("order_price"));
                order.setStatus(jsonObj.getString("status"));

                orderList.add(order);
            }

        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(OrderListActivity.this, "Sorry, there seem to be a problem. Try again later", Toast.LENGTH_SHORT).show();
        }

        // Passing this activity as the click listener routes row taps to launchIntent.
        recyclerViewAdapter = new OrderListAdapter(OrderListActivity.this, orderList, this);
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new SimpleDividerItemDecoration(OrderListActivity.this));
        recyclerView.setAdapter(recyclerViewAdapter);
        mLayoutManager = new LinearLayoutManager(OrderListActivity.this);
        recyclerView.setLayoutManager(mLayoutManager);

    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    @Override
    public void launchIntent(Order order) {
        Intent i = new Intent(this, OrderDetailActivity.class);
        i.putExtra("order", order.getId());
        startActivity(i);
    }

}
