/*
 * Builds an order for one member and posts it to the server. The member comes from the "id" and
 * "name" extras. The item catalogue is fetched with Volley into a spinner, whose current entry
 * sets the unit price, and quantity times unit price fills the line total. Add validates the
 * fields, appends an OrderItem to orderItemList, redraws the list and recomputes the order amount
 * from all line totals. The Save menu item turns the list into a JSON body with member,
 * cooperative, date and a random reference; the reply decides between returning to the order list
 * and showing the server's messages.
 */
package com.valtavik.umpcu.ui.order;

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
import com.valtavik.umpcu.R;
import com.valtavik.umpcu.adapters.CollectionListAdapter;
import com.valtavik.umpcu.adapters.OrderDetailAdapter;
import com.valtavik.umpcu.models.Collection;
import com.valtavik.umpcu.models.Item;
import com.valtavik.umpcu.models.OrderItem;
import com.valtavik.umpcu.utils.NetworkHelper;
import com.valtavik.umpcu.utils.SessionManager;
import com.valtavik.umpcu.utils.SimpleDividerItemDecoration;
import com.valtavik.umpcu.utils.Utils;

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

/**
 * Lines exist only in orderItemList until Save posts them.
 */
public class OrderCreateActivity extends AppCompatActivity {
    private static final String TAG = OrderCreateActivity.class.getSimpleName();
    TextView mMember;
    EditText mOrderDate;
    EditText mQuantity;
    EditText mUnitPrice;
    EditText mTotalPrice;
    TextView mOrderAmount;

    MaterialSpinner mItem;
    /**
     * Null until the item list arrives; Add refuses to create a line while it is null, and
     * otherwise reads the line's id, name and supplier from it.
     */
    Item mOrderItem;

    Button mAdd;

    private Boolean isInternetPresent = false;
    private RequestQueue requestQueue;
    private String mCoop;
    private NetworkHelper nh;
    private List<Collection> collectionList;
    private SessionManager mSession;
    /**
     * Holds the "id" extra, which OSelectFarmerActivity fills from CoopMember.getID() rather than
     * the member id; it is posted as "member".
     */
    String member_id;
    /**
     * Starts at the current time and keeps the last picked date, so the picker reopens on it.
     */
    Calendar myCalendar = Calendar.getInstance();
    List<OrderItem> orderItemList;
    OrderDetailAdapter recyclerViewAdapter;
    private RecyclerView.LayoutManager mLayoutManager;
    private CollectionListAdapter collectionListAdapter;
    ProgressDialog progressDialog;
    private RecyclerView recyclerView;
    private Utils utils;
    /**
     * Recomputed from scratch by order_total; the shown amount is its Float.toString form.
     */
    float order_sum = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_create);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        setTitle("Order Create");
        // getExtras() is null when the screen is started without extras, so this relies on a
        // launcher such as OSelectFarmerActivity.launchIntent supplying them.
        member_id = getIntent().getExtras().getString("id");
        String member_name = getIntent().getExtras().getString("name");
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
        isInternetPresent = NetworkHelper.hasNetworkAccess(this);
        progressDialog = new ProgressDialog(this);
        requestQueue = Volley.newRequestQueue(this);
        mMember.setText(member_name);


        final DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // DatePicker months are zero-based like Calendar.MONTH, so the value is stored
                // unchanged.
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
                // The picker's upper limit is today, so no future date can be picked.
                dialog.getDatePicker().setMaxDate(System.currentTimeMillis());

                dialog.show();
            }
        });

        orderItemList = new ArrayList<OrderItem>();

        // The request is asynchronous; until its reply arrives, mOrderItem stays null and Add
        // reports the item as missing.
        listItems();

        mQuantity.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                if (charSequence != null) {
                    try{
                            // For quantity "3" and unit price "2500" this shows "7500.0". An empty
                            // or non-numeric value in either field throws NumberFormatException,
                            // and the total is cleared instead.
                            float total = (Float.parseFloat(charSequence + "") * Float.parseFloat(mUnitPrice.getText().toString()));
                            mTotalPrice.setText("" + total);
                        } catch (Exception e) {
                            mTotalPrice.setText("");
                            e.printStackTrace();
                        }
                    }
                }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        mAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OrderItem orderItem = new OrderItem();
                // No item is chosen until the item list has loaded.
                String item = mOrderItem != null ? mOrderItem.getName() : null;
                // Values are taken untrimmed, so a field holding only spaces passes the emptiness
                // checks below.
                String quantity = mQuantity.getText().toString();
                String order_date = mOrderDate.getText().toString();
                String unit_price = mUnitPrice.getText().toString();
                String total_price = mTotalPrice.getText().toString();

                boolean cancel = false;
                View focusView = null;

                mItem.setError(null);
                mQuantity.setError(null);
                mOrderDate.setError(null);
                mUnitPrice.setError(null);
                mTotalPrice.setError(null);

                // Every empty field gets its own error. Each later failing check overwrites
                // focusView, so focus lands on the last failing field in the order item, quantity,
                // date, unit price, total.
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
                // Every failing check sets focusView, so it is never null here.
                if (cancel) {
                    focusView.requestFocus();
                } else {
                    // The line keeps the item's id for posting, plus its name and supplier.
                    orderItem.setItem(mOrderItem.getId());
                    orderItem.setItem_name(item);
                    orderItem.setItem_supplier(mOrderItem.getSupplier());
                    orderItem.setQuantity(quantity);
                    orderItem.setCreate_date(order_date);
                    orderItem.setUnit_price(unit_price);
                    orderItem.setTotal_price(total_price);

                    // Lines are never merged; adding the same item twice gives two lines.
                    orderItemList.add(orderItem);

                    // The adapter is rebuilt over the whole list on each add, so the display
                    // matches orderItemList.
                    recyclerViewAdapter = new OrderDetailAdapter(OrderCreateActivity.this, orderItemList);
                    recyclerView.setHasFixedSize(true);
                    recyclerView.addItemDecoration(new SimpleDividerItemDecoration(OrderCreateActivity.this));
                    recyclerView.setAdapter(recyclerViewAdapter);
                    mLayoutManager = new LinearLayoutManager(OrderCreateActivity.this);
                    recyclerView.setLayoutManager(mLayoutManager);

                    // Only removals reported through the range-removed notifications recompute the
                    // total; a plain data-set change reaches onChanged, which does nothing.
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

                    // Recomputed after the append so that the amount includes the new line.
                    order_total();
                    // Clearing quantity also fires its watcher, which fails to parse the empty
                    // text and clears the total as well. Item, unit price and date stay for the
                    // next line.
                    mQuantity.setText(null);
                    mTotalPrice.setText(null);
                }
            }


        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops queued Volley requests once the screen is gone.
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

        switch (item.getItemId()) {
            case android.R.id.home:
                // The up arrow just closes this screen.
                finish();
                break;
            // Save posts whatever lines are in orderItemList at that moment.
            case R.id.menuSave:
                Log.v(TAG, orderItemList.toString());
                saveOrder();
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    public void order_total(){
        // Reset first, so repeated calls do not count the same lines twice. Line totals "7500.0"
        // and "1200.0" give 8700.0, shown as "8700.0".
        order_sum = 0;
        for (int i = 0; i < orderItemList.size(); i++){
            // Each line total must parse as a float, otherwise NumberFormatException is thrown;
            // Add stores whatever text the total field held.
            float tp = Float.parseFloat(orderItemList.get(i).getTotal_price());
            order_sum +=tp;
        }
        mOrderAmount.setText(Float.toString(order_sum));
    }


    public void order_subtr_total(){
        for (int i = 0; i < orderItemList.size(); i++){
            float tp = Float.parseFloat(orderItemList.get(i).getTotal_price());
            order_sum -=tp;
        }
        mOrderAmount.setText(Float.toString(order_sum));
    }


    private void updateLabel() {

        // Locale.ENGLISH keeps ASCII digits whatever the device language; saveOrder appends "
        // 00:00:00" to this yyyy-MM-dd text.
        String myFormat = "yyyy-MM-dd";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.ENGLISH);
        mOrderDate.setText(sdf.format(myCalendar.getTime()));
    }



    public  void listItems(){
        if (!isInternetPresent){
            utils.mDialog("Error!", "Items not Loaded. Please connect to the internet!");
        }
        else {
            // A POST with a null body, authorized with the session token; the reply must be a JSON
            // array of items.
            JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(Request.Method.POST, "https://api.example/endpoint/item/list/", null,
                    new Response.Listener<JSONArray>() {

                        @Override
                        public void onResponse(JSONArray response) {
                            try {
                                Log.d(TAG, response.toString());
                                JSONArray jsonArray = new JSONArray(response.toString());
                                JSONObject jsonObject = new JSONObject();
                                for (int t = 0; t < jsonArray.length(); t++) {
                                    JSONObject e = jsonArray.getJSONObject(t);
                                    jsonObject.put("id", e.getInt("id"));
                                    jsonObject.put("name", e.getString("name"));
                                    jsonObject.put("price", e.getString("price"));

                                }
                                Gson gson = new Gson();
                                // Gson maps each array element onto Item by field name, so the
                                // reply's keys must match Item's fields.
                                Item[] items = gson.fromJson(jsonArray.toString(), Item[].class);
                                mItem.setItems(items);

                                // The first item is chosen and its price copied into the unit
                                // price, so a line can be added without touching the spinner. If
                                // anything in this block throws, the catch below only logs it;
                                // when that happens before this assignment, mOrderItem stays null.
                                if (mItem != null) {
                                    mOrderItem = (Item) mItem.getItems().get(0);
                                    mUnitPrice.setText(mOrderItem.getPrice());
                                    Log.v(TAG, "Collection_date "  + mOrderItem.getName());
                                }
                                mItem.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener() {
                                    @Override
                                    public void onItemSelected(MaterialSpinner view, int position, long id, Object item) {
                                        // Choosing another item replaces mOrderItem, copies its
                                        // price and recomputes the total from the current
                                        // quantity; with no quantity the total is cleared.
                                        mOrderItem = ((Item) item);
                                        mUnitPrice.setText(mOrderItem.getPrice());
                                        try{
                                            float total = (Float.parseFloat(mQuantity.getText().toString()) * Float.parseFloat(mUnitPrice.getText().toString()));
                                            mTotalPrice.setText("" + total);
                                        } catch (Exception e) {
                                            mTotalPrice.setText("");
                                            e.printStackTrace();
                                        }
                                    }
                                });

                            } catch (Exception e) {
                                // A failure while handling the reply is only logged.
                                Log.d(TAG, "Error: " + e.getMessage(), e);
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // A failed load is only logged; with no item chosen, Add keeps flagging the
                    // item field.
                    Log.d(TAG, "Error: " + error.getMessage(), error);
                }
            }) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    HashMap<String, String> headers = new HashMap<String, String>();
                    headers.put("Authorization", "Token " + mSession.getStringItem("token"));
                    return headers;
                }
            };
            requestQueue.add(jsonArrayRequest);
        }
    }

    public void saveOrder(){
        // Every new order is sent as PENDING.
        String status = "PENDING";
        String order_date = mOrderDate.getText().toString();
        String cooperative = mSession.getStringItem("coop_id");
        // A new random reference is made on each save, so saving twice sends two different
        // references.
        String order_reference = UUID.randomUUID().toString();
        // The amount is the text order_total last displayed, not a fresh sum.
        String order_price = mOrderAmount.getText().toString();
        try {
            JSONObject jsonObjectParams = new JSONObject();
            JSONArray jsonArray = new JSONArray();
            // Each line sends only the item id, quantity, unit price and its total as "price";
            // name, supplier and the line date are not sent.
            for (int i = 0; i < orderItemList.size(); i++) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("item", orderItemList.get(i).getItem());
                jsonObject.put("quantity", orderItemList.get(i).getQuantity());
                jsonObject.put("unit_price", orderItemList.get(i).getUnit_price());
                jsonObject.put("price", orderItemList.get(i).getTotal_price());
                jsonArray.put(jsonObject);
            }


            jsonObjectParams.put("member", member_id);
            jsonObjectParams.put("status", status);
            // The yyyy-MM-dd value gains a midnight time, giving yyyy-MM-dd 00:00:00.
            jsonObjectParams.put("order_date", order_date  + " 00:00:00");
            jsonObjectParams.put("cooperative", cooperative);
            jsonObjectParams.put("order_reference", order_reference);
            jsonObjectParams.put("order_price", order_price);
            jsonObjectParams.put("item", jsonArray);

            Log.v(TAG, "POst Data" + jsonObjectParams.toString());
            // createOrder shows the progress dialog while building the request, and both of its
            // listeners dismiss it.
            requestQueue.add(createOrder(jsonObjectParams));
        }catch (JSONException e) {
            e.printStackTrace();
        }

    }

    private JsonObjectRequest createOrder(JSONObject postparams) {
        progressDialog.setMessage("Please Wait...");
        progressDialog.show();
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                Request.Method.POST, "https://api.example/endpoint/order/create/", postparams,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            Log.v(TAG, "Response: " + response.toString());
                            // A "status" key selects the outcome. "OK" shows the "response"
                            // message, returns to OrderListActivity and closes this screen;
                            // "ERROR" shows "response" in a dialog; any other value only closes
                            // the progress dialog.
                            if (response.has("status")) {
                                String status = response.getString("status");
                                if (status.equals("OK")) {
                                    Toast.makeText(OrderCreateActivity.this, response.getString("response"), Toast.LENGTH_LONG).show();
                                    Intent intent = new Intent(OrderCreateActivity.this, OrderListActivity.class);
                                    // If an OrderListActivity is already in the task,
                                    // FLAG_ACTIVITY_CLEAR_TOP clears the screens above it.
                                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(intent);
                                    OrderCreateActivity.this.finish();
                                }
                                if (status.equals("ERROR")) {
                                    utils.mDialog("Error", response.getString("response"));
                                }

                            } else {

                                // Without "status", every key is treated as a field error, such as
                                // {"quantity": ["Required."]}, and its message is collected.
                                Iterator<String> iter = response.keys();
                                final StringBuffer errors = new StringBuffer();

                                while (iter.hasNext()) {
                                    String key = iter.next();
                                    try {
                                        Object value = response.get(key);
                                        String errorString = value.toString();
                                        // Each error value is expected in the form ["message"], so
                                        // two characters are cut from each end. For example,
                                        // ["Required."] becomes Required. A value shorter than
                                        // four characters is used as it is.
                                        errorString = errorString.length() > 3 ? errorString.substring(2, errorString.length() - 2) : errorString;
                                        // Each message goes on its own line.
                                        errors.append(errorString + "\r\n");
                                        Log.v(TAG, "" + (errorString.length() > 3 ? errorString.substring(2, errorString.length() - 2) : errorString));
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }

                                // All collected messages appear together in one dialog.
                                utils.mDialog("Error", errors.toString());

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Reached after any reply handled above, including a JSON failure, so the
                        // dialog closes in each of those cases.
                        progressDialog.dismiss();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Volley routes non-2xx replies here, so error bodies sent with such a status get
                // only this generic toast, not the field-error dialog.
                progressDialog.dismiss();
                Log.v(TAG, "" + error);
                Toast.makeText(OrderCreateActivity.this, "Sorry, there seem to be a problem. Try again later", Toast.LENGTH_SHORT).show();
            }
        }) {
            /** Passing some request headers* */
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                // Content-Type and the session token go with the JSON body.
                headers.put("Content-Type", "application/json");
                headers.put("Authorization", "Token " + mSession.getStringItem("token"));
                return headers;
            }
        };
        System.out.print(jsonObjectRequest);
        return jsonObjectRequest;
    }
}
