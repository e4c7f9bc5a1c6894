/*
 * Records a produce collection for a member or a non-member and posts it to the server as JSON.
 * onCreate reads the member's id, name and membership flag from the intent. It fills a product
 * spinner from the price list in the session and wires the date, price and quantity fields so the
 * total follows the user's typing. Saving depends on the network state checked at creation. It
 * then validates the required fields and queues a Volley POST that carries a fresh UUID reference
 * and the session token. A success status opens the collection list, while an error status or a
 * per-field error object is shown in a dialog.
 */
package com.valtavik.umpcu.ui.collection;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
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
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.jaredrummler.materialspinner.MaterialSpinner;
import com.valtavik.umpcu.R;
import com.valtavik.umpcu.models.ProduceVariation;
import com.valtavik.umpcu.models.ProductVariationPrice;
import com.valtavik.umpcu.utils.NetworkHelper;
import com.valtavik.umpcu.utils.SessionManager;
import com.valtavik.umpcu.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class CollectionCreateActivity  extends AppCompatActivity {


    private static final String TAG = CollectionCreateActivity.class.getSimpleName();

    private EditText eUnitPrice, eTotalPrice, eQuantity, eCollectionDate, eName, ePhoneNumber;

    Button buttonSaveCollection;
    MaterialSpinner spinnerProduct;

    TextView textViewMemberName;
    ProgressDialog pbar;
    private ProduceVariation mVariation;
    /**
     * Holds the picked date; it starts at the current time, so the picker first opens on today.
     */
    Calendar myCalendar = Calendar.getInstance();

    private ProductVariationPrice mVariationPrice;

    /**
     * When this is false, the name and phone fields are sent; otherwise both are sent as empty
     * strings.
     */
    Boolean _is_member = false;

    private RequestQueue requestQueue;

    SessionManager mSession;

    Boolean isInternetPresent = false;
    NetworkHelper nh;

    HashMap<Integer, Integer> hashMapVariationPrice;
    HashMap<Integer, Integer> hashMapVariation;

    String _id, _member_id, _name, unit_price, total_price, quantity, dob;

    Utils utils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collection_create);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        setTitle("Collection");

        // getExtras must not be null, so the starting intent has to carry extras; a missing
        // is_member reads as false.
        _id = getIntent().getExtras().getString("id");
        _member_id = getIntent().getExtras().getString("member_id");
        _name = getIntent().getExtras().getString("name");
        _is_member = getIntent().getExtras().getBoolean("is_member");

        mSession = new SessionManager(this);
        nh = new NetworkHelper();
        utils = new Utils(this, this);
        isInternetPresent = NetworkHelper.hasNetworkAccess(this);
        pbar = new ProgressDialog(this);
        // The queue belongs to this activity and is stopped in onDestroy.
        requestQueue = Volley.newRequestQueue(this);

        eCollectionDate = (EditText) findViewById(R.id.edtCollectionDate);
        eUnitPrice = (EditText) findViewById(R.id.edtUnitPrice);
        eTotalPrice = (EditText) findViewById(R.id.edtTotalPrice);
        eQuantity = (EditText) findViewById(R.id.edtQuantity);

        spinnerProduct = (MaterialSpinner) findViewById(R.id.spinnerProduct);

        eName = (EditText) findViewById(R.id.edtName);
        ePhoneNumber = (EditText) findViewById(R.id.edtPhoneNumber);

        buttonSaveCollection = (Button) findViewById(R.id.btnSaveCollection);

        textViewMemberName = (TextView) findViewById(R.id.txtMemberName);
        textViewMemberName.setText(_name);

        /*
        Date picker is used to pick the date on which produce is delivered
         */
        final DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                // monthOfYear is 0-based like Calendar.MONTH, so it is stored without adjustment.
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                updateLabel();
            }

        };

        eCollectionDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog opens on the last picked date, or on today before any pick.
                DatePickerDialog dialog = new DatePickerDialog(CollectionCreateActivity.this, date, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH));
                dialog.show();

            }

        });

        // Both session values are JSON arrays; each price entry gives a product and its unit
        // price, and these entries fill the spinner.
        String variation = mSession.getStringItem("produce_variation");
        String variation_price = mSession.getStringItem("produce_variation_price");

        Log.v(TAG, variation_price);

        /*
        Parse the stored produce variations and their prices
         */
        Gson gson = new Gson();
        ProduceVariation[] variations = gson.fromJson(variation, ProduceVariation[].class);
        ProductVariationPrice[] gvariation_price = gson.fromJson(variation_price, ProductVariationPrice[].class);

        spinnerProduct.setItems(gvariation_price);

        // The first price entry is preselected, so a save works without touching the spinner. An
        // empty list throws here, and mDialogFinish then reports the error and setup returns, so
        // neither the spinner, quantity nor save listeners get attached.
        if (spinnerProduct != null) {
            try {
                mVariationPrice = (ProductVariationPrice) spinnerProduct.getItems().get(0);
                eUnitPrice.setText(mVariationPrice.getPrice());
                Log.v(TAG,"Collection_date "+mVariationPrice.getProduct());
            } catch (Exception e) {
                e.printStackTrace();
                utils.mDialogFinish("Product Error!", "Products have not been set up. Please Log out and Try again.");
                return ;
            }
        }
        spinnerProduct.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener() {

            @Override
            public void onItemSelected(MaterialSpinner view, int position, long id, Object item) {
                // The selected entry sets the price shown and the product sent with the request.
                mVariationPrice = (ProductVariationPrice) item;
                eUnitPrice.setText(mVariationPrice.getPrice());
                // Setting the quantity again makes its watcher recompute the total with this price.
                eQuantity.setText(eQuantity.getText());
            }
        });

        eQuantity.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Total is quantity times unit price, e.g. 2.5 x 400 gives "1000.0". A non-numeric
                // quantity such as "." is treated like empty text: the last total stays.
                if (!TextUtils.isEmpty(s) && !TextUtils.isEmpty(eUnitPrice.getText())) {
                    try {
                        float total_price = Float.parseFloat(s+"") * Float.parseFloat(eUnitPrice.getText().toString());
                        eTotalPrice.setText("" + total_price);
                    } catch (NumberFormatException e) {
                        // not a number yet, e.g. "."
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        /*
        Create the collection
         */
        buttonSaveCollection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // isInternetPresent was set once in onCreate, so a connection gained or lost later
                // is not noticed here.
                if (isInternetPresent)
                    saveCollection();
                else
                    utils.mDialog("Info", "You Do not have internet access!");
            }

        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the queue's dispatchers so that no further queued requests are processed after the
        // screen closes.
        requestQueue.stop();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean returnValue = true;
        switch (item.getItemId()) {
            // The action-bar up arrow simply finishes, which returns to the previous screen.
            case android.R.id.home:
                finish();
                return true;
            default:
                returnValue = super.onOptionsItemSelected(item);
                break;
        }
        return returnValue;
    }


    /*
    Capture details to create a collection
     */
    private void saveCollection() {
        try {
            String collection_date = "";
            String cooperative = "";
            boolean is_member = false;
            String member = "";
            String name = "";
            String phone_number = "";
            String product = "";
            String unit_price = "";
            String total_price = "";
            String quantity = "";
            String collection_reference = "";

            // The date is the yyyy-MM-dd text written by updateLabel, or whatever the field holds
            // if no date was picked.
            collection_date = eCollectionDate.getText().toString();
            cooperative = mSession.getStringItem("coop_id");
            is_member = _is_member;
            member = _member_id;

            // Only non-members supply a name and phone; for members, both stay as empty strings.
            if (!_is_member) {
                name = eName.getText().toString();
                phone_number = ePhoneNumber.getText().toString();
            }

            // A new random reference is made on each save attempt, so a retry after a failed
            // request sends a different reference.
            collection_reference = UUID.randomUUID().toString();
            product = mVariationPrice.getProduct();
            quantity = eQuantity.getText().toString();
            unit_price = eUnitPrice.getText().toString();
            total_price = eTotalPrice.getText().toString();
            View focusView = null;
            boolean cancel = false;

            // Reset errors.
            eCollectionDate.setError(null);
            eQuantity.setError(null);
            eTotalPrice.setError(null);

            // All four checks run, so every empty field is marked. Focus goes to the last failing
            // field in the order date, quantity, unit price, total.
            if (TextUtils.isEmpty(collection_date)) {
                eCollectionDate.setError(getString(R.string.error_field_required));
                focusView = eCollectionDate;
                cancel = true;
            }
            if (TextUtils.isEmpty(quantity)) {
                eQuantity.setError(getString(R.string.error_field_required));
                focusView = eQuantity;
                cancel = true;
            }
            if (TextUtils.isEmpty(unit_price)) {
                eUnitPrice.setError(getString(R.string.error_field_required));
                focusView = eUnitPrice;
                cancel = true;
            }
            if (TextUtils.isEmpty(total_price)) {
                eTotalPrice.setError(getString(R.string.error_field_required));
                focusView = eTotalPrice;
                cancel = true;
            }


            // cancel is set only together with focusView, so focusView is not null here.
            if (cancel) {
                focusView.requestFocus();
            } else {

                JSONObject params = new JSONObject();

                try {
                    // A midnight time is appended so the date text becomes a timestamp.
                    params.put("collection_date", collection_date + " 00:00:00");
                    params.put("cooperative", cooperative);
                    params.put("is_member", is_member);
                    // The member field carries the id extra read in onCreate.
                    params.put("member", _id);
                    params.put("name", name);
                    params.put("phone_number", phone_number);
                    params.put("product", product);
                    params.put("quantity", quantity);
                    params.put("unit_price", unit_price);
                    params.put("total_price", total_price);
                    params.put("collection_reference", collection_reference);

                    Log.v(TAG, "JSON POST" + params.toString());
                    // collectProduct shows the progress dialog when the request is built, just
                    // before the request is queued.
                    requestQueue.add(collectProduct(params));
                } catch (JSONException e) {
                    e.printStackTrace();
                    utils.mDialog("Error", "Request Failed.");
                }
            }
        } catch (Exception e) {
            // Any other exception is only printed; the user gets no message and the form stays as
            // it is.
            e.printStackTrace();
        }

    }

    /*
    Shows the selected date in the collection date field.
     */
    private void updateLabel() {

        // Locale.ENGLISH keeps the digits as 0-9 whatever the device locale is.
        String myFormat = "yyyy-MM-dd";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.ENGLISH);

        eCollectionDate.setText(sdf.format(myCalendar.getTime()));
    }

    private JsonObjectRequest collectProduct(JSONObject postparams) {
        pbar.setMessage("Please Wait...");
        pbar.show();

        // Volley calls onResponse for any successful reply with a JSON body, so the body's status
        // field, not the HTTP code, decides which branch runs.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, "https://api.example//endpoint/collection/create/", postparams, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    Log.v(TAG, "Response: " + response.toString());
                    // With status OK, the response text is shown and the collection list opens;
                    // with ERROR, the text is shown in a dialog; any other status only dismisses
                    // the progress dialog.
                    if (response.has("status")) {
                        String status = response.getString("status");
                        if (status.equals("OK")) {

                            Toast.makeText(CollectionCreateActivity.this, response.getString("response"), Toast.LENGTH_LONG).show();
                            Intent intent = new Intent(CollectionCreateActivity.this, CollectionListActivity.class);
                            // CLEAR_TOP reuses a collection list already in the back stack and
                            // finishes the screens above it, rather than stacking a new list on
                            // top.
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                            finish();
                        }
                        if (status.equals("ERROR")) {
                            utils.mDialog("Error", response.getString("response"));
                        }
                    }
                    else {
                        // Without a status, each top-level key is taken as a field error, and the
                        // messages are joined one per line into a single dialog; for example,
                        // {"quantity":["Required"]} shows Required.
                        Iterator<String> iter =  response.keys();
                        StringBuffer errors = new StringBuffer();
                        while(iter.hasNext()) {
                            String key = iter.next();
                            try {
                                Object value = response.get(key);
                                String d = value.toString();
                                // Each error value is assumed to be a one-element JSON string
                                // array; cutting 2 characters from each end turns ["msg"] into
                                // msg. Values shorter than four characters are shown as they are.
                                d = d.length() > 3 ? d.substring(2,d.length()-2) : d;
                                errors.append(d).append("\r\n");
                                Log.v(TAG, "" + (d.length() > 3 ? d.substring(2,d.length()-2) : d));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        utils.mDialog("Error", errors.toString());
                    }
                } catch (JSONException e) {
                    // If status or response is missing or unreadable, the exception is printed and
                    // only the progress dialog is dismissed below.
                    e.printStackTrace();
                }
                // This runs after every branch, including a JSON failure; on OK the activity is
                // already finishing.
                pbar.dismiss();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network failures and non-2xx replies arrive here; the user sees a short toast
                // and can tap save again.
                pbar.dismiss();
                Log.v(TAG, "" + error);
                Toast.makeText(CollectionCreateActivity.this, "Sorry, there seem to be a problem. Try again later", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // The headers are built each time Volley asks for them, so Authorization carries
                // whatever token the session holds at send time.
                Map<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/json");
                headers.put("Authorization", "Token " + mSession.getStringItem("token"));
                return headers;
            }
        };
        System.out.print(jsonObjectRequest);

        return jsonObjectRequest;

    }


}
