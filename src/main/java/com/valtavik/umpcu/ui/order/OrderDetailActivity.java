/*
 * Shows one order's line items and header details, loaded by the order id in the launching intent,
 * and lets the user change the order's status from the options menu. onCreate checks the network
 * once, shows a blocking progress dialog and starts loadOrderItems, which POSTs on a background
 * thread and hands the raw response text to loadAdapter on the UI thread. loadAdapter builds the
 * item list, fills the header views from the nested order object and stores the order's status in
 * a shared field, then calls invalidateOptionsMenu so onCreateOptionsMenu rebuilds the action set
 * from that status. Menu choices call statusUpdate, which sends a Volley POST with the order id
 * appended and shows the server's reply message. Both requests send the session token as an
 * Authorization header.
 */
package com.valtavik.umpcu.ui.order;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;
import com.valtavik.umpcu.R;
import com.valtavik.umpcu.adapters.CollectionListAdapter;
import com.valtavik.umpcu.adapters.OrderDetailAdapter;
import com.valtavik.umpcu.models.Collection;
import com.valtavik.umpcu.models.OrderItem;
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

public class OrderDetailActivity extends AppCompatActivity {

    OrderDetailAdapter recyclerViewAdapter;

    private RecyclerView recyclerView;
    private RecyclerView.LayoutManager mLayoutManager;
    /**
     * Sampled once in onCreate; statusUpdate reuses this value rather than checking the network
     * again.
     */
    private Boolean isInternetPresent = false;
    private NetworkHelper nh;
    private Utils utils;
    ProgressDialog progressDialog;

    TextView mMember, mPhonenumber, mReference, mLocation, mTotalAmount, mCooperative;
    private CollectionListAdapter collectionListAdapter;
    private List<Collection> collectionList;
    private SessionManager mSession;
    private RequestQueue requestQueue;
    private String mCoop;
    /**
     * Written by loadAdapter from each parsed item, so it holds the last item's order status; it
     * stays null when no item is parsed, and then onCreateOptionsMenu hides all three actions.
     */
    String status;

    private static final String TAG = OrderDetailActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        setTitle("Order Detail");

        // The intent must carry extras; Bundle.getInt gives 0 when the "order" key is absent.
        // statusUpdate reads the same extra again when building its URL.
        int order = getIntent().getExtras().getInt("order");


        utils = new Utils(this, this);
        nh = new NetworkHelper();
        isInternetPresent = nh.hasNetworkAccess(this);

        mSession = new SessionManager(this);
        // One queue per screen, used only by statusUpdate and stopped in onDestroy.
        requestQueue = Volley.newRequestQueue(this);
        recyclerView = (RecyclerView) findViewById(R.id.recycleViewItems);
        progressDialog = new ProgressDialog(this);

        mMember=(TextView)findViewById(R.id.txtMember);
        mPhonenumber=(TextView)findViewById(R.id.txtPhoneNumber);
        mLocation=(TextView)findViewById(R.id.txtLocation);
        mTotalAmount=(TextView)findViewById(R.id.txtTotalAmount);
        mCooperative=(TextView)findViewById(R.id.txtCooperative);
        mReference=(TextView)findViewById(R.id.txtReference);

        progressDialog.setMessage("Loading, please wait..");
        progressDialog.setCancelable(false);
        // Not cancelable, so the user can't interact until the load finishes or the no-network
        // dialog replaces it.
        progressDialog.show();

        if (!isInternetPresent) {
            progressDialog.dismiss();
            utils.mDialogFinish("Info", "You do not have internet access!");
        } else {
            loadOrderItems(order);
        }

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the queue's dispatchers so queued status requests are not processed after the
        // screen is gone.
        requestQueue.stop();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.order_edetail_menu, menu);
        MenuItem collect = menu.findItem(R.id.menuCollected);
        MenuItem accept_Delivery = menu.findItem(R.id.menuAccept);
        MenuItem reject_delivery = menu.findItem(R.id.menuReject);

        // Everything starts hidden because this runs before the load finishes and again after each
        // invalidateOptionsMenu. For example, status "SHIP" shows accept and reject,
        // "ACCEPT_DELIVERY" shows collect, and any other value shows none.
        accept_Delivery.setVisible(false);
        reject_delivery.setVisible(false);
        collect.setVisible(false);

        if(status!=null) {

            if (status.equals("SHIP")) {
                accept_Delivery.setVisible(true);
                reject_delivery.setVisible(true);
            }
            if (status.equals("ACCEPT_DELIVERY")) {
                collect.setVisible(true);
            }
        }

        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // True for the three status actions and home; other items are passed to the superclass.
        boolean optionPressed = false;

        switch (item.getItemId()) {

            case android.R.id.home:

                finish();
                optionPressed = true;
                break;

            case R.id.menuAccept:
                optionPressed = true;
                // statusUpdate appends the order id and a trailing slash to this base path.
                statusUpdate("https://backend.example//endpoint/status/accept/");
                break;

            case R.id.menuCollected:

                optionPressed = true;
                statusUpdate("https://backend.example//endpoint/status/collect/");
                break;

            case R.id.menuReject:

                optionPressed = true;
                statusUpdate("https://backend.example//endpoint/status/reject/");
                break;

            default:

                optionPressed = super.onOptionsItemSelected(item);
                break;

        }

        return optionPressed;
    }

    private void loadOrderItems(int order) {
        new AsyncTask<Integer, String, String>() {


            @Override
            protected String doInBackground(Integer... params) {

                // The order id arrives as the single AsyncTask argument passed to execute.
                int _order = params[0];
                HttpURLConnection urlConnection = null;
                BufferedReader reader = null;

                String JsonResponse = null;


                try {

                    // The id goes into the path, so order 42 ends in "/list/42/".
                    URL url = new URL("https://backend.example//endpoint/order/oitem/list/"+ _order + "/");
                    urlConnection = (HttpURLConnection) url.openConnection();
                    // Needed before getOutputStream, which opens the body of the POST.
                    urlConnection.setDoOutput(true);
                    urlConnection.setRequestMethod("POST");
                    urlConnection.setRequestProperty("Content-Type", "application/json");
                    urlConnection.setRequestProperty("Accept","application/json");
                    urlConnection.setRequestProperty("Authorization", "Token "+mSession.getStringItem("token"));


                    // POST with an empty body
                    Writer writer = new BufferedWriter(new OutputStreamWriter(urlConnection.getOutputStream(), "UTF-8"));
                    writer.close();

                    // HttpURLConnection throws IOException here for an HTTP error status, so a
                    // rejected request ends in the catch and returns null.
                    InputStream inputStream = urlConnection.getInputStream();

                    StringBuffer buffer = new StringBuffer();
                    if (inputStream == null) {
                        // Nothing to do.
                        return null;
                    }
                    reader = new BufferedReader(new InputStreamReader(inputStream));

                    String line;

                    while ((line = reader.readLine()) != null) {
                        // readLine strips line endings, so one is added back; the buffer is empty
                        // only when the body had no lines at all.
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
                    // Any network failure yields null, which loadAdapter treats as an empty item
                    // list.
                    return null;
                } finally {
                    // The finally block runs on the early returns too, so the connection is always
                    // released.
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
            protected void onPostExecute(String orderDetailList) {
                // the screen was closed or rotated away while loading
                if (OrderDetailActivity.this.isDestroyed()) {
                    return;
                }
                progressDialog.dismiss();
                // onPostExecute runs on the UI thread, which loadAdapter needs because it writes
                // to views.
                loadAdapter(orderDetailList);

            }
        }.execute(order);

    }

    /**
     * Each array element is one order item whose order, member, item, supplier and cooperative
     * fields are nested objects. The header views are rewritten for every element, so they end up
     * showing the last element's order. A JSONException stops the loop; items added before it are
     * still shown, because the adapter is installed after the catch.
     */
    private void loadAdapter(String objectList) {

        List<OrderItem> orderItemList = new ArrayList<OrderItem>();
        JSONArray jsonArray;

        try {
            // no body when the request failed: no items
            jsonArray = new JSONArray(objectList != null ? objectList : "[]");
            Log.v(TAG, "Loading Order Items...");

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObj = jsonArray.getJSONObject(i);

                OrderItem orderItem = new OrderItem();

                orderItem.setQuantity(jsonObj.getString("quantity"));
                orderItem.setUnit_price(jsonObj.getString("unit_price"));
                orderItem.setTotal_price(jsonObj.getString("price"));

                // getString returns a nested object's JSON text, and new JSONObject parses it
                // again, so this works whether the field holds an embedded object or a JSON
                // string.
                JSONObject jsonObjectOrder = new JSONObject(jsonObj.getString("order"));
                JSONObject jsonObjectMember = new JSONObject(jsonObjectOrder.getString("member"));

                JSONObject jsonObjectItem = new JSONObject(jsonObj.getString("item"));

                orderItem.setItem(jsonObjectItem.getInt("id"));
                orderItem.setItem_name(jsonObjectItem.getString("name"));

                JSONObject jsonObjectSupplier = new JSONObject(jsonObjectItem.getString("supplier"));
                orderItem.setItem_supplier(jsonObjectSupplier.getString("name"));

                // Read for each item; onCreateOptionsMenu uses this value to decide which status
                // actions to show.
                status =jsonObjectOrder.getString("status");

                mReference.setText(jsonObjectOrder.getString("order_reference"));
                // Shown as surname, a space, then first name.
                mMember.setText(jsonObjectMember.getString("surname") + " " + jsonObjectMember.getString("first_name"));
                mPhonenumber.setText(jsonObjectMember.getString("phone_number"));
                mTotalAmount.setText(jsonObjectOrder.getString("order_price"));
                mLocation.setText(jsonObjectMember.getString("district"));

                JSONObject jsonObjectCoop = new JSONObject(jsonObjectOrder.getString("cooperative"));
                mCooperative.setText(jsonObjectCoop.getString("name"));

                orderItemList.add(orderItem);

                // refresh menu visibility for the new status
                invalidateOptionsMenu();


            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Runs even when parsing failed or the list is empty, so the RecyclerView always has an
        // adapter and layout manager.
        recyclerViewAdapter = new OrderDetailAdapter(OrderDetailActivity.this, orderItemList);
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new SimpleDividerItemDecoration(OrderDetailActivity.this));
        recyclerView.setAdapter(recyclerViewAdapter);
        mLayoutManager = new LinearLayoutManager(OrderDetailActivity.this);
        recyclerView.setLayoutManager(mLayoutManager);

    }

    /**
     * url is a status endpoint base such as the one for accept; the order id from the intent and
     * "/" are appended to it. The reply is expected to be a JSON array whose first object has a
     * "response" string.
     */
    public void statusUpdate(String url) {

        progressDialog.setMessage("Updating, please wait..");
        progressDialog.setCancelable(false);

        // Uses the connectivity value sampled in onCreate.
        if (!isInternetPresent) {

            utils.mDialog("Error!", "Items not Loaded. Please connect to the internet!");
            progressDialog.dismiss();

        } else {

            // The body is null, so the POST is sent with no content. A reply that does not parse
            // as a JSON array goes to the error listener, not onResponse.
            JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(
                    Request.Method.POST,
                    url + getIntent().getExtras().getInt("order") + "/",
                    null,
                    new Response.Listener<JSONArray>() {

                        @Override
                        public void onResponse(JSONArray response) {
                            try {
                                Log.d(TAG, response.toString());
                                // An empty array or a missing key throws here; that is only
                                // logged, and no message is shown.
                                utils.mDialog("Info", response.getJSONObject(0).getString("response"));
                            } catch (Exception e) {

                                Log.d(TAG, "Error: " + e.getMessage(), e);
                            }
                            // Runs after both success and a parse failure, so the dialog is always
                            // dismissed.
                            progressDialog.dismiss();
                        }
                    },
                    new Response.ErrorListener() {

                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // Network and HTTP errors are only logged; no message is shown to the
                            // user.
                            Log.d(TAG, "Error: " + error.getMessage(), error);
                            progressDialog.dismiss();
                        }
                    }
            ) {

                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {

                    Map<String, String> mHeaders = new HashMap<String, String>();
                    mHeaders.put("Authorization", "Token " + mSession.getStringItem("token"));


                    return mHeaders;
                }
            };

            requestQueue.add(jsonArrayRequest);
        }
    }

}
