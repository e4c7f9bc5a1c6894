/*
 * Lets a user build a multi-line order for one member and post it to a remote order service. On
 * creation it reads the member id and name from the launching intent, checks network access once
 * and, if it is present, fetches the item catalogue; the first item becomes the default selection
 * and its price is copied into the unit price field. Quantity edits and item picks recompute a
 * line total. The Add button validates the form, appends an OrderItem to an in-memory list and
 * refreshes the list view and the order sum. The Save menu action turns that list, the member, the
 * session cooperative, the date and a fresh reference into JSON and posts it, showing a progress
 * dialog until the reply arrives. Both requests send the session token in an Authorization header.
 */
package com.valtavik.necpa.ui.order;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.jaredrummler.materialspinner.MaterialSpinner;
import com.valtavik.necpa.R;
import com.valtavik.necpa.adapters.CollectionListAdapter;
import com.valtavik.necpa.adapters.OrderDetailAdapter;
import com.valtavik.necpa.models.Collection;
import com.valtavik.necpa.models.Item;
import com.valtavik.necpa.models.OrderItem;
import com.valtavik.necpa.utils.NetworkHelper;
import com.valtavik.necpa.utils.SessionManager;
import com.valtavik.necpa.utils.SimpleDividerItemDecoration;
import com.valtavik.necpa.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderCreateActivity extends AppCompatActivity {
    private static final String TAG = OrderCreateActivity.class.getSimpleName();
    TextView mMember;
    EditText mOrderDate, mUnitPrice, mTotalPrice, mQuantity;
    TextView mOrderAmount;
    Button mAdd;
    ProgressDialog progressDialog;
    /**
     * Set once in onCreate from NetworkHelper and never rechecked; listItems only requests the
     * catalogue when it is true.
     */
    private Boolean isInternetPresent = false;
    /**
     * Holds the chosen order date. It starts at the current moment, so the picker first opens on
     * today, and updateLabel formats it into the date field.
     */
    Calendar myCalendar = Calendar.getInstance();
    private RequestQueue requestQueue;
    MaterialSpinner mItem;
    /**
     * The selected catalogue item. It is null until the item list loads, and Add refuses to create
     * a line while it stays null.
     */
    Item mOrderItem;
    String member_id;
    /**
     * Running order sum shown in mOrderAmount. order_total rebuilds it from every line, and
     * saveOrder sends the displayed text rather than this float.
     */
    float order_sum = 0;
    private RecyclerView recyclerView;
    OrderDetailAdapter recyclerViewAdapter;
    /**
     * Lines added on this screen, in the order they were added. saveOrder sends them in this
     * order, and the sum is computed from their total price strings.
     */
    List<OrderItem> orderItemList;
    private List<Collection> collectionList;
    private CollectionListAdapter collectionListAdapter;
    private RecyclerView.LayoutManager mLayoutManager;
    private SessionManager mSession;
    private Utils utils;
    private NetworkHelper nh;
    private String mCoop;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_create);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        this.setTitle("Order Create");

        // The intent must carry extras with the member id and display name; with no extras,
        // getExtras returns null and this line throws.
        member_id = this.getIntent().getExtras().getString("id");
        String member_name = this.getIntent().getExtras().getString("name");
        mMember = (TextView) findViewById(R.id.txtMember);
        mOrderDate = (EditText) findViewById(R.id.edtOrderDate);
        mQuantity = (EditText) findViewById(R.id.edtQuantity);
        mUnitPrice = (EditText) findViewById(R.id.edtUnitPrice);
        mTotalPrice = (EditText) findViewById(R.id.edtTotalPrice);
        mOrderAmount = (TextView) findViewById(R.id.txtOrderAMount);
        mItem = (MaterialSpinner) findViewById(R.id.spinnerItem);
        mAdd = (Button) findViewById(R.id.btnAdd);
        recyclerView = (RecyclerView) findViewById(R.id.rvOrderCreate);

        utils = new Utils(this);
        mSession = new SessionManager(this);
        nh = new NetworkHelper();
        // Connectivity is checked only here, before listItems runs, so the catalogue load depends
        // on the network state when the screen starts.
        isInternetPresent = nh.hasNetworkAccess(this);

        progressDialog = new ProgressDialog(this);
        requestQueue = Volley.newRequestQueue(this);
        mMember.setText(member_name);
        final DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // monthOfYear from the picker is zero-based like Calendar.MONTH, so it is stored
                // without adjustment.
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                updateLabel();
            }

        };
        mOrderDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatePickerDialog dialog = new DatePickerDialog(OrderCreateActivity.this, date, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH));
                // The maximum is today, so no future date can be picked.
                dialog.getDatePicker().setMaxDate(System.currentTimeMillis());
                dialog.show();
            }
        });
        // Created here so that Add, order_total and saveOrder always find a list, even an empty
        // one.
        orderItemList = new ArrayList<OrderItem>();
        listItems();

        //Total
        mQuantity.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s != null){
                    try {
                        // The total is quantity times unit price, both parsed as floats: quantity
                        // 3 with unit price 12.5 gives 37.5. An empty or non-numeric field makes
                        // parseFloat throw, which clears the total so that Add's empty check then
                        // rejects the line. Only quantity edits and item picks recompute it;
                        // editing the unit price alone leaves the total as it was.
                        float total = Float.parseFloat(""+s) * Float.parseFloat(mUnitPrice.getText().toString());
                        mTotalPrice.setText(""+total);
                    } catch(Exception e) {
                        mTotalPrice.setText("");
                        e.printStackTrace();
                    }
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        mAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mOrderItem is set only once the item list has loaded; until then no item is
                // chosen and the item check below rejects the line.
                OrderItem orderItem = new OrderItem();
                // Store values at the time of the add attempt.
                String item = mOrderItem != null ? mOrderItem.getName() : null,
                        quantity = mQuantity.getText().toString(),
                        order_date = mOrderDate.getText().toString(),
                        unit_price = mUnitPrice.getText().toString(),
                        total_price = mTotalPrice.getText().toString();
                boolean cancel = false;
                View focusView = null;
                // Reset errors.
                mItem.setError(null);
                mQuantity.setError(null);
                mOrderDate.setError(null);
                mUnitPrice.setError(null);
                mTotalPrice.setError(null);

                // All checks run so every missing field gets its error; focus goes to the last
                // failing one in this order.
                if (mOrderItem == null) {
                    mItem.setError(getString(R.string.error_field_required));
                    focusView = mItem;
                    cancel = true;
                }
                if (TextUtils.isEmpty(quantity)) {
                    mQuantity.setError(getString(R.string.error_field_required));
                    focusView = mQuantity;
                    cancel = true;
                }
                if (TextUtils.isEmpty(order_date)) {
                    mOrderDate.setError(getString(R.string.error_field_required));
                    focusView = mOrderDate;
                    cancel = true;
                }
                if (TextUtils.isEmpty(unit_price)) {
                    mUnitPrice.setError(getString(R.string.error_field_required));
                    focusView = mUnitPrice;
                    cancel = true;
                }
                if (TextUtils.isEmpty(total_price)) {
                    mTotalPrice.setError(getString(R.string.error_field_required));
                    focusView = mTotalPrice;
                    cancel = true;
                }

                if (cancel) {
                    // There was an error; don't add the item and focus the last
                    // form field with an error.
                    focusView.requestFocus();
                } else {
                    // Id, supplier and name come from the item selected at this moment. The other
                    // fields are the raw strings from the form, kept as text and parsed again only
                    // when summed.
                    orderItem.setItem(mOrderItem.getId());
                    orderItem.setItem_name(item);
                    orderItem.setItem_supplier(mOrderItem.getSupplier());
                    orderItem.setQuantity(quantity);
                    orderItem.setCreate_date(order_date);
                    orderItem.setUnit_price(unit_price);
                    orderItem.setTotal_price(total_price);
                    orderItemList.add(orderItem);

                    // A new adapter is built over the same list on each add, so the whole list is
                    // bound again instead of being notified of one insert, and the layout manager
                    // is replaced as well.
                    recyclerViewAdapter = new OrderDetailAdapter(OrderCreateActivity.this, orderItemList);
                    recyclerView.setHasFixedSize(true);
                    recyclerView.addItemDecoration(new SimpleDividerItemDecoration(OrderCreateActivity.this));
                    recyclerView.setAdapter(recyclerViewAdapter);
                    mLayoutManager = new LinearLayoutManager(OrderCreateActivity.this);
                    recyclerView.setLayoutManager(mLayoutManager);

                    // Only removals trigger a recount. If the adapter reports a deletion through
                    // notifyItemRangeRemoved, the sum follows it. A notifyDataSetChanged call
                    // reaches the empty onChanged and leaves the sum as it was.
                    RecyclerView.AdapterDataObserver emptyObserver = new RecyclerView.AdapterDataObserver() {

                        @Override
                        public void onChanged() {
                        }

                        @Override
                        public void onItemRangeRemoved(int positionStart, int itemCount) {
                            order_total();
                        }

                    };
                    recyclerViewAdapter.registerAdapterDataObserver(emptyObserver);

                    // Recount after the add, then clear quantity and total so the next line starts
                    // fresh. Clearing the quantity fires the watcher, whose failed parse also
                    // blanks the total. Date, item and unit price are kept for the next line.
                    order_total();
                    mQuantity.setText(null);
                    mTotalPrice.setText(null);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the queue's dispatchers when the screen is destroyed, so queued requests are not
        // processed for a finished activity.
        requestQueue.stop();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.order_create_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            // Save posts whatever lines are in the list; an empty list is still sent, with an
            // empty item array.
            case R.id.menuSave:
                Log.v(TAG, orderItemList.toString());
                saveOrder();
                return true;
            // The action bar Up button only closes this screen.
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Resets the sum to zero and adds each line's total price: lines of 37.5 and 10 give 47.5,
     * shown through Float.toString. A non-numeric total makes parseFloat throw
     * NumberFormatException, which propagates to the caller.
     */
    public void order_total(){
        order_sum = 0;
        for(int i = 0; i < orderItemList.size() ; i++){
            float tp = Float.parseFloat(orderItemList.get(i).getTotal_price());
            order_sum = order_sum+tp;
        }
        mOrderAmount.setText(Float.toString(order_sum));
    }

    /**
     * Subtracts each line's total from the current sum without resetting it first, then shows the
     * result. For example, a sum of 47.5 over lines of 37.5 and 10 gives 0.0.
     */
    public void order_subtr_total(){
        for(int i = 0; i < orderItemList.size() ; i++){
            float tp = Float.parseFloat(orderItemList.get(i).getTotal_price());
            order_sum = order_sum-tp;
        }
        mOrderAmount.setText(Float.toString(order_sum));
    }

    private void updateLabel() {

        // Produces year-month-day with zero-padded fields, and saveOrder appends a midnight time
        // to this text. The fixed locale keeps the output independent of the device locale.
        String myFormat = "yyyy-MM-dd";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.ENGLISH);
        mOrderDate.setText(sdf.format(myCalendar.getTime()));
    }

    public void listItems(){
        // With no network at start, a dialog is shown and no request is made. The spinner then
        // stays empty and Add keeps failing on the item check.
        if (!isInternetPresent) {
            utils.mDialog("Error!","Items not Loaded. Please connect to the internet!");
        }else{
            // The catalogue is fetched with a POST that has no body, and the reply is parsed as a
            // JSON array.
            JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(
                    Request.Method.POST,
                    "https://orders.example/endpoint/item/list/",
                    null,
                    new Response.Listener<JSONArray>() {
                        @Override
                        public void onResponse(JSONArray response) {
                            try {
                                Log.d(TAG, response.toString());
                                JSONArray jsonArray = new JSONArray(response.toString());
                                JSONObject jsonObject;
                                jsonObject = new JSONObject();
                                for (int t = 0; t < jsonArray.length(); t++) {

                                    JSONObject e = jsonArray.getJSONObject(t);
                                    jsonObject.put("id", e.getInt("id"));
                                    jsonObject.put("name", e.getString("name"));
                                    jsonObject.put("price", e.getString("price"));
                                }

                                Gson gson = new Gson();
                                // Gson maps each array element to an Item by field name. The
                                // spinner then holds those Item objects, which is why the listener
                                // below can cast its item back to Item.
                                Item[] items = gson.fromJson(jsonArray.toString(), Item[].class);
                                mItem.setItems(items);
                                if (mItem != null) {
                                    // The first item is preselected and its price copied into the
                                    // unit price field. An empty catalogue makes get(0) throw; the
                                    // outer catch only logs it, the selection listener below is
                                    // then never attached, and mOrderItem stays null.
                                    mOrderItem = (Item) mItem.getItems().get(0);
                                    mUnitPrice.setText(mOrderItem.getPrice());
                                    Log.v(TAG, "Collection_date " + mOrderItem.getName());
                                }

                                mItem.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener() {
                                    @Override
                                    public void onItemSelected(MaterialSpinner view, int position, long id, Object item) {
                                        // Picking an item replaces the selection and its price,
                                        // then recomputes the total from the current quantity. An
                                        // empty quantity makes the parse fail and blanks the
                                        // total.
                                        mOrderItem = (Item) item;
                                        mUnitPrice.setText(mOrderItem.getPrice());
                                        try {
                                            float total = Float.parseFloat(mQuantity.getText().toString()) * Float.parseFloat(mUnitPrice.getText().toString());
                                            mTotalPrice.setText(""+total);
                                        } catch(Exception e) {
                                            mTotalPrice.setText("");
                                            e.printStackTrace();
                                        }
                                    }
                                });

                            } catch (Exception e) {
                                Log.d(TAG, "Error: " + e.getMessage(), e);
                            }
                        }
                    },
                    new Response.ErrorListener() {

                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // Network or server errors are only logged; the user gets no message
                            // and the spinner stays empty.
                            Log.d(TAG, "Error: " + error.getMessage(), error);
                        }
                    }

            ) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {

                    final HashMap<String, String> headers = new HashMap<String, String>();
                    // The session value stored under token is sent with the Token scheme on every
                    // catalogue request.
                    headers.put("Authorization", "Token "+mSession.getStringItem("token"));
                    return headers;
                }
            };

            requestQueue.add(jsonArrayRequest);
        }

    }

    /**
     * Builds the create request body from the current list. Each line sends the item id, quantity,
     * unit price and its line total under the key price, using the values stored when the line was
     * added.
     */
    public void saveOrder(){
        // A new random reference is generated on every save, so pressing Save twice sends two
        // requests with different references.
        String member = member_id,
                status = "PENDING",
                order_date = mOrderDate.getText().toString(),
                cooperative = mSession.getStringItem("coop_id"),
                order_reference = UUID.randomUUID().toString();
        // The order total is taken from the displayed sum text, as last set by order_total.
        String order_price = mOrderAmount.getText().toString();

        try {
            JSONObject jsonObjectParams = new JSONObject();
            JSONArray jsonArray = new JSONArray();
            JSONObject jsonObject;
            for(int i = 0; i < orderItemList.size() ; i++){
                jsonObject = new JSONObject();
                jsonObject.put("item", orderItemList.get(i).getItem());
                jsonObject.put("quantity", orderItemList.get(i).getQuantity());
                jsonObject.put("unit_price", orderItemList.get(i).getUnit_price());
                jsonObject.put("price", orderItemList.get(i).getTotal_price());
                jsonArray.put(jsonObject);
            }

            jsonObjectParams.put("member",  member);
            jsonObjectParams.put("status", status);
            // The date field holds only year-month-day, so a midnight time is appended to make a
            // full timestamp; an empty date sends just the time part.
            jsonObjectParams.put("order_date", order_date+" 00:00:00");
            jsonObjectParams.put("cooperative", cooperative);
            jsonObjectParams.put("order_reference", order_reference);
            jsonObjectParams.put("order_price", order_price);
            jsonObjectParams.put("item", jsonArray);
            Log.v(TAG, "POst Data"+jsonObjectParams.toString());
            // createOrder shows the progress dialog while it builds the request. A JSONException
            // earlier in this method skips that call, so no dialog appears and nothing is sent.
            requestQueue.add(createOrder(jsonObjectParams));
        }catch(JSONException j){
            j.printStackTrace();
        }
    }

    private JsonObjectRequest createOrder(JSONObject postparams){
        progressDialog.setMessage("Please Wait...");
        progressDialog.show();

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                Request.Method.POST,
                "https://orders.example/endpoint/order/create/",
                postparams,
                new Response.Listener<JSONObject>()
                {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            Log.v(TAG, "Response: "+response.toString());

                            // A reply with a status field is a result. OK shows the server's
                            // message and returns to the order list, clearing activities above it;
                            // ERROR shows the message in a dialog. Any other status shows nothing.
                            if(response.has("status")){
                                String status = response.getString("status");
                                if(status.equals("OK")){
                                    Toast.makeText(OrderCreateActivity.this, response.getString("response"), Toast.LENGTH_LONG).show();
                                    Intent intent = new Intent(OrderCreateActivity.this, OrderListActivity.class);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(intent);
                                    finish();
                                }
                                if(status.equals("ERROR")){
                                    utils.mDialog("Error", response.getString("response"));
                                }
                            }else{
                                // Without a status field, every key of the reply is read as a
                                // field error, and their texts are joined one per line into a
                                // single dialog.
                                Iterator<String> iter = response.keys();
                                StringBuffer errors = new StringBuffer();
                                while (iter.hasNext()) {
                                    String key = iter.next();
                                    try {
                                        Object value = response.get(key);
                                        String errorString = value.toString();
                                        // Strips two characters from each end of the value's
                                        // string form, assuming a wrapper such as a one-element
                                        // JSON array of strings; a value shorter than four
                                        // characters is used as it is.
                                        errorString = errorString.length() > 3 ? errorString.substring(2,errorString.length() - 2) : errorString;
                                        // For example, a value printed as ["This field is
                                        // required."] becomes This field is required. before it is
                                        // appended with a line break.
                                        errors.append(errorString).append("\r\n");
                                        Log.v(TAG, ""+(errorString.length() > 3 ? errorString.substring(2,errorString.length() - 2) : errorString));
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                                utils.mDialog("Error", errors.toString());
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Dismissed after either branch, and also after a caught JSONException, so
                        // the dialog closes for any successful HTTP reply.
                        progressDialog.dismiss();
                    }
                },
                new Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Transport failures and error HTTP codes arrive here. The dialog is
                        // closed and a generic toast is shown, and the list is kept so the user
                        // can save again.
                        progressDialog.dismiss();
                        Log.v(TAG, ""+error);
                        Toast.makeText(OrderCreateActivity.this,"Sorry, there seem to be a problem. Try again later",Toast.LENGTH_SHORT).show();
                    }
                }){

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/json");
                // The same session token and Token scheme as the catalogue request, sent together
                // with a JSON content type for the posted body.
                headers.put("Authorization", "Token "+mSession.getStringItem("token"));
                return headers;
            }
        };
        System.out.print(jsonObjectRequest);
        return jsonObjectRequest;
    }
}
